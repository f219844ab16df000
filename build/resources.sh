#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, puts their classes where javac and the tests see them,
# and builds R and the resource package with Debian's aapt.
#   build/resources.sh BUILD_DIR R_PACKAGES
set -euo pipefail
build=$1; packages=$2
root=$(cd "$(dirname "$0")/.." && pwd)
unpack() { # aar folder, classes folder
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    dir=${aar%.aar}
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    fi
    mkdir -p "$2"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -q -o "$jar" -d "$2"
    done
  done
  return 0
}
unpack "$build/aar" "$build/classes"
unpack "$build/aar-test" "$build/test-classes"

res=(-S "$root/src/main/res"); extra=$packages
for dir in "$build"/aar/*/; do
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    extra="$extra:$pkg"
  fi
done
mkdir -p "$build/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M "$root/src/main/AndroidManifest.xml" "${res[@]}" -A "$root/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$build/generated-sources/r" -F "$build/resources.ap_" --extra-packages "$extra"
