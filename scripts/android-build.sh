#!/usr/bin/env bash
# Android build steps Maven has no plugin for: puts the AARs' classes on the class paths, makes
# the AIDL interfaces with Debian's aidl, and R plus the resource apk (read by Robolectric) with
# Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes $T/aars/x $T/generated-sources/r $T/generated-sources/aidl

# unzip exits 1 or 11 on harmless cases (nothing matched, warnings)
quiet_unzip() { unzip -qo "$@" >/dev/null 2>&1 || [ $? -le 11 ]; }

extract() { # aar, class output folder
  local name dir
  name=$(basename "$1" .aar); dir=$T/aars/x/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"; quiet_unzip "$1" -d "$dir"
  fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then quiet_unzip "$jar" -d "$2" -x 'META-INF/*'; fi
  done
}

packages=""; res_args=()
for aar in $T/aars/main/*.aar; do
  extract "$aar" $T/classes
  dir=$T/aars/x/$(basename "$aar" .aar)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    packages="${packages:+$packages:}$pkg"
  fi
done
for aar in $T/aars/test/*.aar; do
  if [ ! -f "$T/aars/main/$(basename "$aar")" ]; then extract "$aar" $T/test-classes; fi
done

for f in $(find src/main/aidl -name '*.aidl'); do
  aidl -Isrc/main/aidl -o$T/generated-sources/aidl "$f"
done

assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" --extra-packages "$packages" "${assets[@]}" \
  -I $FRAMEWORK -J $T/generated-sources/r -F $T/resources.ap_
