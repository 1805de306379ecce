#!/usr/bin/env bash
# Puts the AndroidX AARs' classes on the class path and makes R + target/resources.ap_ with Debian's aapt.
set -euo pipefail
framework=${1:-/usr/share/android-framework-res/framework-res.apk}
t=target
mkdir -p $t/aar $t/classes $t/generated-sources/r
for f in $t/aar-files/*.aar; do
  n=$(basename "$f" .aar)
  if [ ! -d "$t/aar/$n" ] || [ "$f" -nt "$t/aar/$n" ]; then
    rm -rf "$t/aar/$n"; mkdir -p "$t/aar/$n"; unzip -qo "$f" -d "$t/aar/$n"
    [ -f "$t/aar/$n/classes.jar" ] && unzip -qo "$t/aar/$n/classes.jar" -d $t/classes -x 'META-INF/*'
  fi
done
res=(); pkgs=()
for n in appcompat appcompat-resources core recyclerview drawerlayout cardview viewpager fragment glide; do
  [ -d "$t/aar/$n/res" ] || continue
  res+=(-S "$t/aar/$n/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$t/aar/$n/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${pkgs[*]}")
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m -J $t/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  "${assets[@]}" --auto-add-overlay --extra-packages "$extra" -I "$framework" -F $t/resources.ap_
