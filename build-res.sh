#!/usr/bin/env bash
# Run by Maven in generate-sources: unzips the AARs' classes onto the class paths and makes R and the
# resource package with aapt, then tells Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")"
t=$PWD/target
r=$t/generated-sources/r
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$r"
res=()
pkgs=()
for aar in "$t"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$t/aar/$name
    case $name in androidx.test*) out=$t/test-classes ;; *) out=$t/classes ;; esac
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$out" -x 'META-INF/*'
        done
    fi
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
if [ ! -f "$t/resources.ap_" ] || [ -n "$(find src/main/res src/main/AndroidManifest.xml "$t/aars" -newer "$t/resources.ap_")" ]; then
    aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
        -I /usr/share/android-framework-res/framework-res.apk -J "$r" -F "$t/resources.ap_" \
        --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
fi
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.fenlelin.lake.environmental
EOF
