#!/bin/sh
# Android build step that Maven lacks: unpacks the AARs that maven-dependency-plugin copied to target/aar,
# puts their classes on the class paths, links the app's resources with Debian's aapt (R.java and the
# resource table) and writes the test_config.properties through which Robolectric finds them.
set -e
cd "$(dirname "$0")"
fw=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$fw" ]; then
    apt-get update -qq && apt-get install -y -qq aapt android-framework-res >/dev/null
fi
t=$PWD/target
res="-S src/main/res" pkgs=""
for kind in main test; do
    [ $kind = main ] && out=$t/classes || out=$t/test-classes
    mkdir -p "$out"
    for aar in "$t"/aar/$kind/*.aar; do
        [ -f "$aar" ] || continue
        dir=$t/aar/unpacked/$(basename "$aar" .aar)
        rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
        done
        if [ $kind = main ] && [ -d "$dir/res" ]; then
            # aapt 1 does not know <id name="x"/> in values
            find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
            res="$res -S $dir/res"
            pkgs="$pkgs${pkgs:+:}$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
        fi
    done
done
mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $res -I "$fw" \
    -J "$t/generated-sources/r" --extra-packages "$pkgs" -F "$t/resources.ap_"
mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_resources=$PWD/src/main/res
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$t/resources.ap_
android_custom_package=traveling24.ir
PROPS
