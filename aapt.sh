#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars: their classes go to target/classes (androidx.test's monitor, a test
# library, to target/test-classes), their res to aapt.
# Makes R (for the app and for each library package whose classes read their own R) with Debian's aapt,
# packs the resources, and tells Robolectric where they are.
# Usage: aapt.sh <framework-res.apk>   (run from the project root by the build)
set -euo pipefail
cd "$(dirname "$0")"
out=target
mkdir -p "$out/classes" "$out/test-classes"
for f in "$out"/aars/*.aar; do
    d="$out/aar/$(basename "$f" .aar)"
    [ -d "$d" ] && [ "$d" -nt "$f" ] && continue
    rm -rf "$d"; mkdir -p "$d"; (cd "$d" && jar xf "$OLDPWD/$f")
    case "$d" in */monitor-*|*/espresso-*) classes="$out/test-classes" ;; *) classes="$out/classes" ;; esac
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && (cd "$classes" && jar xf "$OLDPWD/$j")
    done
done
res=(-S src/main/res)
pkgs=()
for aar in "$out"/aar/*/; do
    [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ] && res+=(-S "$aar/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
done
mkdir -p "$out/generated-sources/r" "$out/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -I "$1" \
    -A src/main/assets -J "$out/generated-sources/r" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$out/resources.ap_"
# aapt writes Manifest.java for the custom permission; the committed com.sytanex.app2.Manifest stays the only one
rm -f "$out/generated-sources/r/com/sytanex/app2/Manifest.java"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$out/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.sytanex.app2
PROPS
