#!/usr/bin/env bash
# Run by Maven before compiling: puts the classes of the AARs that Maven copied to target/aar on
# the class paths, makes R and the resource APK with Debian's aapt, and tells Robolectric of them.
set -euo pipefail
cd "$(dirname "$0")"
t=target
mkdir -p $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
res=(-S src/main/res)
packages=()
for aar in $t/aar/all/*.aar; do
    name=$(basename "$aar" .aar)
    x=$t/aar/x/$name
    mkdir -p "$x"
    unzip -qo "$aar" -d "$x"
    dest=$t/test-classes
    if [ -f "$t/aar/main/$name.aar" ]; then
        dest=$t/classes
        [ -d "$x/res" ] && res+=(-S "$x/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml")")
    fi
    [ -f "$x/classes.jar" ] && unzip -qo "$x/classes.jar" -d "$dest"
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -F $t/resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=online.mirator.shopping\n' \
    "$PWD/src/main/AndroidManifest.xml" "$PWD/$t/resources.ap_" > $t/test-classes/com/android/tools/test_config.properties
