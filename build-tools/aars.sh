#!/usr/bin/env bash
# Run by the build (generate-sources): unpacks the AAR dependencies that Maven resolves but puts on
# no class path, and links the app's resources with theirs through Debian's aapt.
#   classes.jar and libs/*.jar of compile AARs -> target/classes, of test-only AARs -> target/test-classes
#   R.java for com.mitao.xs and each AAR's package -> target/generated-sources/r
#   binary resources for Robolectric -> target/resources.ap_, named in test_config.properties
set -euo pipefail
base=$1
target=$base/target
work=$target/aars
mkdir -p "$work" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

res_args=()
packages=()
unpack() { # <aar list file> <class folder> <link resources: yes|no>
    [ -s "$1" ] || return 0
    local aar dir jar
    for aar in $(tr ':' ' ' < "$1"); do
        dir=$work/$(basename "$aar" .aar)
        if [ ! -d "$dir" ]; then
            mkdir -p "$dir"
            unzip -qo "$aar" -d "$dir"
        fi
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
        done
        if [ "$3" = yes ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
            res_args+=(-S "$dir/res")
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
        fi
    done
}
unpack "$target/aars-compile.txt" "$target/classes" yes
unpack "$target/aars-test.txt" "$target/test-classes" no

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S "$base/src/main/res" "${res_args[@]}" \
    --extra-packages "$extra" \
    -J "$target/generated-sources/r" \
    -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
PROPS
