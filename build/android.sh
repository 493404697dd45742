#!/usr/bin/env bash
# Android build step, run by Maven in generate-sources: unpacks the AARs that the dependency
# plugin copied to target/aars, puts their classes in target/classes (where javac and surefire
# see them), and makes R for the app and each library, plus target/resources.ap_ (compiled
# manifest and resources, read by Robolectric), in one aapt call.
set -euo pipefail
framework_res=$1
target=target
mkdir -p "$target/classes" "$target/generated-sources/r"
res_dirs=(-S src/main/res)
packages=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aar/$name"
  rm -rf "$dir" && mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes"
  done
  packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  # androidx core and appcompat 1.0.0 define the same attributes as support 28: their R comes
  # from the support resources.
  case "$name" in core-1.0.0|appcompat-1.0.0) continue ;; esac
  [ -d "$dir/res" ] && res_dirs+=(-S "$dir/res")
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework_res" \
  "${res_dirs[@]}" -J "$target/generated-sources/r" --extra-packages "$extra" -F "$target/resources.ap_"
