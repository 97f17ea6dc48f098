#!/bin/sh
# Runs a command with the backend stand-in (stubs/backend/server.py) up on port 443:
#   stubs/with-backend.sh CMD ARGS...
# Makes (if missing) a self-signed certificate for the app's host names under target/stubs/: a
# PEM key+cert for the server and a PKCS12 truststore for the app's JVM (pom.xml's surefire
# argLine names it). Starts the server, waits until it answers, runs CMD, stops the server and
# exits with CMD's status.
ROOT=$(cd "$(dirname "$0")/.." && pwd)
OUT=$ROOT/target/stubs
HOSTS="mserve.example backend.example service.example sync.example complaints-api.example mobile-service.example api.complaints.example mserve.complaints.example"

if [ ! -f "$OUT/backend.p12" ] || [ ! -f "$OUT/backend.pem" ]; then
  mkdir -p "$OUT"
  SAN=$(for h in $HOSTS; do printf 'DNS:%s,' "$h"; done)
  openssl req -x509 -newkey rsa:2048 -nodes -days 3650 -subj /CN=sync.example \
    -addext "subjectAltName=${SAN%,}" -keyout "$OUT/backend.key" -out "$OUT/backend.crt" 2>/dev/null &&
  cat "$OUT/backend.key" "$OUT/backend.crt" > "$OUT/backend.pem" &&
  rm -f "$OUT/backend.p12" &&
  keytool -importcert -noprompt -alias backend -file "$OUT/backend.crt" -storetype PKCS12 \
    -keystore "$OUT/backend.p12" -storepass changeit >/dev/null || exit 1
fi

python3 "$ROOT/stubs/backend/server.py" --cert "$OUT/backend.pem" &
PID=$!
trap 'kill $PID 2>/dev/null' EXIT
trap 'exit 130' INT TERM
i=0
until python3 -c "
import ssl, urllib.request as u
c = ssl.create_default_context(cafile='$OUT/backend.crt'); c.check_hostname = False
try: u.urlopen('https://127.0.0.1:443/ST/getDetails', timeout=1, context=c)
except u.HTTPError: pass" 2>/dev/null; do
  i=$((i + 1))
  if [ $i -gt 100 ] || ! kill -0 $PID 2>/dev/null; then
    echo "backend stand-in did not start" >&2
    exit 1
  fi
  sleep 0.1
done

"$@"
STATUS=$?
kill $PID 2>/dev/null
wait $PID 2>/dev/null
exit $STATUS
