#!/bin/sh
# Run by pom.xml in generate-sources: unzips the AARs that Maven copied into $1/aar, puts their
# classes into $1/classes, builds R (the app's and every AAR package's) and the resource apk
# $1/resources.ap_ (with the assets) with aapt, and points Robolectric at the manifest and apk.
set -e
target="$1"
mkdir -p "$target/generated-sources/r" "$target/classes" "$target/test-classes/com/android/tools"
res=''
pkgs=''
for aar in "$target"/aar/*.aar; do
  dir="${aar%.aar}"
  rm -rf "$dir"
  unzip -qo "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*'; fi
  if [ -d "$dir/res" ]; then res="$res -S $dir/res"; fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  if [ -n "$pkg" ]; then pkgs="$pkgs:$pkg"; fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "${pkgs#:}" -J "$target/generated-sources/r" -F "$target/resources.ap_"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=ralvonix.villagephoto\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/$target/resources.ap_" \
  > "$target/test-classes/com/android/tools/test_config.properties"
