#!/usr/bin/env bash
# Unpacks each AAR that the build copied to target/aar, then builds the app's resources with Debian's aapt:
# merges src/main/res, stubs/res and every AAR's res/, writes R for the app package and for each AAR
# package, and packs target/resources.ap_.
set -euo pipefail
target=$1
res=(-S src/main/res)
[ -d stubs/res ] && res+=(-S stubs/res)
packages=com.google.android.utils:com.github.javiersantos.piracychecker
for file in "$target"/aar/*.aar; do
    aar=${file%.aar}
    rm -rf "$aar" && mkdir -p "$aar" && (cd "$aar" && jar xf "$file")
    [ -d "$aar/res" ] && res+=(-S "$aar/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)
    packages=$packages:$pkg
done
mkdir -p "$target/generated-sources/r"
aapt package -f -m -M src/main/AndroidManifest.xml "${res[@]}" --auto-add-overlay \
    --extra-packages "$packages" -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"
