#!/usr/bin/env bash
# Builds the native VPN engine stand-in (stubs/native) as target/native/libTunVpnService.so, when its source is there.
set -euo pipefail
src=stubs/native
[ -d $src ] || exit 0
jh=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
mkdir -p target/native
gcc -shared -fPIC -O2 -Wall -I"$jh/include" -I"$jh/include/linux" -o target/native/libTunVpnService.so $src/*.c -lpthread
