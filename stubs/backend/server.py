#!/usr/bin/env python3
"""Stand-in for the app's backend service (the /ST/... and /FUP/... calls the app makes).

The real service can't be had. This one keeps its state in memory, seeded from data.json beside
it, listens on port 443 only (https, with the PEM key+cert given by --cert: every call carries
the user's credentials, so none goes over plain http) and checks every request's Basic auth
against the seeded users (401 when it fails).

Endpoints live in ROUTES, keyed by (method, path). Every other *.py module in this folder that has
a register(routes) function is loaded at start and adds its own. A handler is called as
handler(state, user, query, body): the state dict, the authenticated user's record, the query
parameters (name -> first value) and the raw request body (bytes). It returns (status, answer):
a dict or list is sent as JSON, bytes or str as they are, None as an empty body.
"""
import base64
import glob
import importlib.util
import json
import os
import ssl
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
ROUTES = {}
LOCK = threading.Lock()
with open(os.path.join(HERE, "data.json")) as f:
    STATE = json.load(f)


def authenticate(header):
    """The user record whose id and password the Basic header carries, else None."""
    if not header or not header.startswith("Basic "):
        return None
    try:
        user_id, _, password = base64.b64decode(header[6:]).decode("utf-8").partition(":")
    except ValueError:
        return None
    for user in STATE["users"]:
        if user["user_id"] == user_id and user["password"] == password:
            return user
    return None


def login(state, user, query, body):
    details = {k: user[k] for k in ("Name", "Email", "Phone", "FLAG", "KEY", "Locations",
                                    "Territories", "Region_Territories", "Dealer_Master")}
    return 200, {"User_Details": [details]}


def find(state, number):
    """The complaint with this number, else None (the modules share it: `from server import find`)."""
    return next((c for c in state["complaints"] if c["ComplaintNo"] == number), None)


ROUTES[("POST", "/ST/login")] = login
ROUTES[("GET", "/ST/getDetails")] = login


class Handler(BaseHTTPRequestHandler):
    def handle_request(self):
        url = urlsplit(self.path)
        body = self.rfile.read(int(self.headers.get("Content-Length") or 0))
        user = authenticate(self.headers.get("Authorization"))
        handler = ROUTES.get((self.command, url.path))
        if user is None:
            status, answer = 401, {"MESSAGE": "Unauthorized"}
        elif handler is None:
            status, answer = 404, {"MESSAGE": "No such service"}
        else:
            query = {k: v[0] for k, v in parse_qs(url.query, keep_blank_values=True).items()}
            with LOCK:
                status, answer = handler(STATE, user, query, body)
        if isinstance(answer, (dict, list)):
            answer = json.dumps(answer)
        if isinstance(answer, str):
            answer = answer.encode("utf-8")
        self.send_response(status)
        if answer:
            self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(answer or b"")))
        self.end_headers()
        if answer:
            self.wfile.write(answer)

    do_GET = do_POST = do_PUT = do_DELETE = handle_request


def load_modules():
    sys.modules.setdefault("server", sys.modules[__name__])
    for path in sorted(glob.glob(os.path.join(HERE, "*.py"))):
        name = os.path.splitext(os.path.basename(path))[0]
        if name == "server":
            continue
        spec = importlib.util.spec_from_file_location("backend_" + name, path)
        module = importlib.util.module_from_spec(spec)
        spec.loader.exec_module(module)
        if hasattr(module, "register"):
            module.register(ROUTES)


def main():
    cert = sys.argv[sys.argv.index("--cert") + 1]
    load_modules()
    https = ThreadingHTTPServer(("127.0.0.1", 443), Handler)
    context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    context.load_cert_chain(cert)
    https.socket = context.wrap_socket(https.socket, server_side=True,
                                       do_handshake_on_connect=False)
    print("backend stand-in on https://127.0.0.1:443", flush=True)
    https.serve_forever()


if __name__ == "__main__":
    main()
