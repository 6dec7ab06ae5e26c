#!/bin/bash
# Unpacks the AAR dependencies (classes onto the class path, res for aapt) and
# generates R with Debian's aapt against framework-res.apk. Run by Maven at generate-sources.
set -e
cd "$(dirname "$0")/.."
T=${1:-target}
mkdir -p $T/aar/x $T/classes $T/generated-sources/r
args=() pkgs=()
for f in $T/aar/files/*.aar; do
  n=$(basename "$f" .aar); d=$T/aar/x/$n
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $T/classes -x 'META-INF/*'
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d $T/classes -x 'META-INF/*'; done
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    args+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" --auto-add-overlay \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  -F $T/resources.ap_ ${extra:+--extra-packages $extra}
