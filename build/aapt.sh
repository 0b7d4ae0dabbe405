#!/usr/bin/env bash
# Unpacks the support AARs (classes into target/classes, res for aapt) and runs Debian's aapt,
# which writes R for the app and the libraries into $1 and the resource apk to target/app.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
out="$1"
work=target/aar-unpacked
rm -rf "$work" "$out"
mkdir -p "$work" "$out" target/classes
res_args=()
packages=()
for aar in target/aars/*.aar; do
  dir="$work/$(basename "$aar" .aar)"
  unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d target/classes -x 'META-INF/*'
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J "$out" \
  --extra-packages "$extra" -F target/app.ap_
