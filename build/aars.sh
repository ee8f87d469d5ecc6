#!/usr/bin/env bash
# Opens each AAR that Maven copied to target/aars: its classes go beside the app's (androidx.test's
# beside the tests'), and one aapt call makes R for the app and every library, and the resource
# package that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
top=$PWD
gen=target/generated-sources/r
rm -rf target/aar "$gen"
mkdir -p "$gen" target/classes target/test-classes
res=() pkgs=()
for aar in target/aars/*.aar; do
    dir=target/aar/$(basename "$aar" .aar)
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$top/$aar")
    dest=target/classes
    case "$dir" in target/aar/androidx.test.*) dest=target/test-classes ;; esac
    if [ -f "$dir/classes.jar" ]; then (cd "$dest" && jar xf "$top/$dir/classes.jar"); fi
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then res+=(-S "$dir/res"); fi
    pkgs+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
rm -rf target/classes/META-INF target/test-classes/META-INF
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$gen" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F target/resources.ap_
