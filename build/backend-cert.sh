#!/usr/bin/env bash
# Makes the TLS key pair of the backend replacement (stubs/java/backend) and the trust store that tests and the
# start command pass as -Djavax.net.ssl.trustStore. Made on this machine; skipped when both files exist.
set -euo pipefail
dir=target/backend
ks=$dir/keystore.jks
ts=$dir/truststore.jks
[ -f $ks ] && [ -f $ts ] && exit 0
mkdir -p $dir
rm -f $ks $ts $dir/backend.crt
keytool -genkeypair -alias backend -keyalg RSA -keysize 2048 -validity 3650 -dname CN=localhost \
  -ext san=dns:localhost,ip:127.0.0.1 -keystore $ks -storetype JKS -storepass changeit -keypass changeit -noprompt
keytool -exportcert -rfc -alias backend -keystore $ks -storepass changeit -file $dir/backend.crt
keytool -importcert -alias backend -file $dir/backend.crt -keystore $ts -storetype JKS -storepass changeit -noprompt
