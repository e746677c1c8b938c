#!/bin/sh
# Starts the stand-in for the real backend (stubs/server), for local runs and tests; not the product's server.
# Usage: stubs/server/run.sh [port]   (default 8080; prints the base URL to pass as -Dvt.api.baseUrl=...)
set -e
cd "$(dirname "$0")"
R="${M2_REPO:-$HOME/.m2/repository}"
CP="$R/com/squareup/moshi/moshi/1.12.0/moshi-1.12.0.jar:$R/com/squareup/okio/okio/2.10.0/okio-2.10.0.jar:$R/org/jetbrains/kotlin/kotlin-stdlib/1.4.31/kotlin-stdlib-1.4.31.jar"
for a in com.squareup.moshi:moshi:1.12.0 com.squareup.okio:okio:2.10.0 org.jetbrains.kotlin:kotlin-stdlib:1.4.31; do
  g=${a%%:*}; rest=${a#*:}; n=${rest%%:*}; v=${rest#*:}
  [ -f "$R/$(echo "$g" | tr . /)/$n/$v/$n-$v.jar" ] || mvn -q dependency:get -Dartifact="$a"
done
OUT="${TMPDIR:-/tmp}/vt-backend-stub"
rm -rf "$OUT" && mkdir -p "$OUT"
javac -d "$OUT" -cp "$CP" java/stubs/backend/*.java
cp -r resources/. "$OUT/"
exec java -cp "$OUT:$CP" stubs.backend.BackendStub "${1:-8080}"
