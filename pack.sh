# Packs the manifest and resources into target/app.apk, each with the id that R.java names.
set -e
r=src/main/java/com/elnera/R.java
mkdir -p target/gen/values target/gen/raw target/gen/drawable
(cd target && jar xf "$2" classes.jar)
npm ci --legacy-peer-deps
awk 'BEGIN{print "<resources>"} /class [a-z]+ /{t=$5} /int /{split($4,a,/[=;]/); if(t=="style") gsub("_",".",a[1]); print "<public type=\""t"\" name=\""a[1]"\" id=\""a[2]"\"/>"} END{print "</resources>"}' $r > target/gen/values/public.xml
for f in node_modules/@expo/vector-icons/build/vendor/react-native-vector-icons/Fonts/*.ttf node_modules/@react-navigation/elements/lib/module/assets/*.png; do
  n=$(echo "${f%.*}" | tr A-Z/ a-z_ | tr -cd a-z0-9_)
  d=drawable; case $f in *.ttf) d=raw;; esac
  if grep -q "int $n=" $r; then cp "$f" "target/gen/$d/$n.${f##*.}"; fi
done
aapt package -f -I "$1" -M src/main/AndroidManifest.xml -S target/gen -S src/main/res --auto-add-overlay -F target/app.apk
