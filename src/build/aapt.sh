#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): unpacks the AndroidX AARs that Maven copied to
# target/aar, puts their classes in target/classes, compiles src/main/res with them through Debian's
# aapt into target/resources.ap_, keeps the library R classes (the app's R.java is the committed one)
# and tells Robolectric where the resources and the manifest are.
set -euo pipefail
cd "$(dirname "$0")/../.."
out=$PWD/target
gen=$out/generated-sources/r
rm -rf "$gen"
mkdir -p "$gen" "$out/classes" "$out/test-classes/com/android/tools"
res=()
packages=()
for aar in "$out"/aar/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir"
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$out/classes"; fi
    if [ -d "$dir/res" ]; then
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -F "$out/resources.ap_" -J "$gen" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"
rm "$gen/taltania/kim/soundcounter/R.java"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$out/resources.ap_" "$PWD/src/main/AndroidManifest.xml" \
    > "$out/test-classes/com/android/tools/test_config.properties"
