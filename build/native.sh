#!/usr/bin/env bash
# Builds the native VPN engine stand-in (stubs/native) as target/native/libTunVpnService.so.
set -euo pipefail
src=stubs/native
jh=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
mkdir -p target/native
gcc -shared -fPIC -O2 -Wall -I"$jh/include" -I"$jh/include/linux" -o target/native/libTunVpnService.so $src/*.c -lpthread
