#!/usr/bin/env bash
# Unpacks each AAR that Maven copied to target/aar/<classes folder>, puts its classes.jar in that
# folder of target/, and makes R and the resource package with Debian's aapt from the app's res and
# every AAR's res. Robolectric finds the package through com/android/tools/test_config.properties.
set -e
t=$PWD/target; res=(); pk=()
for a in "$t"/aar/*/*.aar; do
  d=${a%.aar}; c=$t/$(basename "$(dirname "$a")"); rm -rf "$d"; mkdir -p "$d" "$c"
  (cd "$d" && jar xf "$a") && (cd "$c" && jar xf "$d/classes.jar")
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pk+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml"))
done
mkdir -p "$t/generated-sources/r" "$t/classes/com/android/tools"
aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${pk[*]}")" \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/classes/com/android/tools/test_config.properties" <<END
android_resource_apk=$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.pelrotro.rumah2017
END
