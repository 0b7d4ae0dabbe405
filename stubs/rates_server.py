#!/usr/bin/env python3
"""Stand-in for the exchange-rates server, another program that this machine lacks.

Serves the rates JSON that app.currency.ExchangeRates downloads, at /rates/rates.json, from the
file given on the command line: an object whose values are objects with a "code" string and a
numeric "rate" per US dollar. The file is sent as one line, as the app reads one line.

Usage: python3 stubs/rates_server.py RATES_FILE [PORT]   (listens on 127.0.0.1, port 8080 by default)
"""
import json
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer


class RatesHandler(BaseHTTPRequestHandler):
    def do_GET(self):
        if self.path != "/rates/rates.json":
            self.send_error(404)
            return
        with open(sys.argv[1], encoding="utf-8") as rates_file:
            body = json.dumps(json.load(rates_file)).encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == "__main__":
    port = int(sys.argv[2]) if len(sys.argv) > 2 else 8080
    HTTPServer(("127.0.0.1", port), RatesHandler).serve_forever()
