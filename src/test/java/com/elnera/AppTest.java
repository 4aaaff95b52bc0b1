/*
 * Robolectric tests that check the generated R class against the packaged resources and the launch
 * path. They check that every R id resolves back to its own type and name. They check that bundled
 * font files and image drawables are real files. They check that the launcher intent opens
 * MainActivity with the splash theme, and that the running activity then carries the app's primary
 * color and title.
 */
package com.elnera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import java.io.DataInputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
  private final Resources res = RuntimeEnvironment.getApplication().getResources();

  @Test
  public void everyIdNamesItsResource() throws Exception {
    for (Class<?> type : R.class.getClasses()) {
      for (Field field : type.getFields()) {
        // Fields are static, so the instance argument is null.
        int id = field.getInt(null);
        assertEquals(type.getSimpleName(), res.getResourceTypeName(id));
        // R field names swap dots for underscores, so the resolved entry name is converted the
        // same way before comparing.
        assertEquals(field.getName(), res.getResourceEntryName(id).replace('.', '_'));
      }
    }
  }

  @Test
  public void bundledAssetsAreThePackagesFiles() throws Exception {
    for (Field field : R.raw.class.getFields()) {
      if (field.getName().contains("_fonts_")) {
        try (DataInputStream in = new DataInputStream(res.openRawResource(field.getInt(null)))) {
          // The first four bytes, read big-endian, must equal this header value.
          assertEquals(0x00010000, in.readInt());
        }
      }
    }
    for (Field field : R.drawable.class.getFields()) {
      if (field.getName().startsWith("node_modules_")) {
        // Decoding must succeed and give an image wider than one pixel.
        assertTrue(BitmapFactory.decodeResource(res, field.getInt(null)).getWidth() > 1);
      }
    }
  }

  @Test
  public void launcherStartsMainActivity() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
    // The manifest's launch theme; MainActivity swaps it for AppTheme in onCreate, which the color
    // check below relies on.
    assertEquals(R.style.Theme_App_SplashScreen, app.getPackageManager().getActivityInfo(launch.getComponent(), 0).theme);
    MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    // The default of 0 is returned only if the attribute is missing, which would not match the
    // expected color.
    int primary = activity.obtainStyledAttributes(new int[] {android.R.attr.colorPrimary}).getColor(0, 0);
    assertEquals(activity.getColor(R.color.colorPrimary), primary);
    assertEquals(app.getString(R.string.app_name), activity.getTitle().toString());
  }
}
