#!/bin/sh
# Run by the pom in target/: unpacks each AAR into its own folder and its classes into classes/,
# then has Debian's aapt make R for the app and each AAR with resources, and the resource table
# that Robolectric reads through com/android/tools/test_config.properties.
# Arguments: the project's folder, Debian's framework-res.apk.
set -e
base=$1
rm -rf aar generated-sources/r
mkdir -p aar classes generated-sources/r test-classes/com/android/tools
res=''
pkgs=''
for f in aars/*.aar; do
  d=aar/$(basename "$f" .aar)
  mkdir -p "$d"
  unzip -qo "$f" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d classes; fi
  if [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ]; then
    res="$res -S $d/res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
  fi
done
aapt package -f -m --auto-add-overlay -J generated-sources/r -M "$base/src/main/AndroidManifest.xml" \
  -A "$base/src/main/assets" -S "$base/src/main/res" $res -I "$2" --extra-packages "${pkgs#:}" \
  -F resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_merged_assets=%s\nandroid_custom_package=com.fennonor.firesword\n' \
  "$PWD/resources.ap_" "$base/src/main/AndroidManifest.xml" "$base/src/main/assets" \
  > test-classes/com/android/tools/test_config.properties
