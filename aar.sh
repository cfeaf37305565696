#!/bin/sh
# Puts the library AARs' classes into target/classes and makes R with aapt; run by the build with
# the jetifier's class path ($1), which rewrites SmartRefreshLayout from the support library to AndroidX.
set -e
cd target
rm -rf aars && mkdir -p aars classes generated-sources/r
cat > aars/Jetify.java <<'J'
class Jetify { public static void main(String[] a) {
  com.android.tools.build.jetifier.processor.Processor.Companion.createProcessor3(com.android.tools.build.jetifier.core.config.ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, false, null)
    .transform2(java.util.Set.of(new com.android.tools.build.jetifier.processor.FileMapping(new java.io.File(a[0]), new java.io.File(a[1]))), true, false);
} }
J
for a in aar/*.aar; do
  d=aars/$(basename "$a" .aar)
  case $a in *refresh*) java -cp "$1" aars/Jetify.java "$a" "$d.aar"; a=$d.aar ;; esac
  unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ ! -f "$j" ] || unzip -qo "$j" -d classes; done
  if [ -d "$d/res" ]; then
    sed -i 's/<id name=/<item type="id" name=/' "$d"/res/values/values.xml 2>/dev/null || true
    res="$res -S $d/res"
  fi
  [ ! -s "$d/R.txt" ] || pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F app.ap_ --extra-packages "${pkgs#:}"
