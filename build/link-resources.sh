#!/usr/bin/env bash
# Puts the AARs' classes on the class path (target/classes), links the app's resources with the AARs'
# through Debian's aapt, writes R for the app and every library package, and tells Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-$PWD/target}
mkdir -p "$T/classes" "$T/aar" "$T/aar-res" "$T/test-classes/com/android/tools"

packages="com.calderex.common_ui:com.calderex.wheelpicker:com.huawei.hms.maps"
res_args=()
for file in "$T"/aar-files/*.aar; do
  name=$(basename "$file" .aar); aar="$T/aar/$name/"
  [ -d "$aar" ] || unzip -qo "$file" -d "$aar"
  stamp="$T/aar-res/$name.done"
  if [ ! -e "$stamp" ]; then
    for jar in "$aar"classes.jar "$aar"libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$T/classes"
    done
    if [ -d "$aar/res" ]; then
      rm -rf "$T/aar-res/$name"; cp -r "$aar/res" "$T/aar-res/$name"
      # Four text fixes that Debian's aapt needs, made on the copies only
      find "$T/aar-res/$name" -name '*.xml' -print0 | xargs -0r perl -0pi -e '
        s/(<attr\b[^>]*?)\s+format="[^"]*"([^>]*name="android:)/$1$2/g;
        s/(<attr\b[^>]*name="android:[^"]*"[^>]*?)\s+format="[^"]*"/$1/g;
        s/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g;
        s/"\@id\//"\@+id\//g;
        s/<dimen name="([^"]*)">([0-9.]+%)<\/dimen>/<item type="dimen" format="fraction" name="$1">$2<\/item>/g;'
    fi
    touch "$stamp"
  fi
  [ -d "$T/aar-res/$name" ] && res_args+=(-S "$T/aar-res/$name")
  pkg=$(grep -o 'package="[^"]*"' "$aar/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && packages="$packages:$pkg"
done

framework="$T/framework-res.zip"
[ -f "$framework" ] || (cd "$T/framework-res" && zip -qr ../framework-res.zip resources.arsc AndroidManifest.xml)

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I "$framework" -J "$T/src" -F "$T/resources.ap_" \
  --extra-packages "$packages"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.calderex.parents
PROPS
