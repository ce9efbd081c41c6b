#!/usr/bin/env python3
"""Stand-in for the app's server: answers POST /api/todayItems, the one call the widget makes.

Usage: python3 stubs/server.py TASKS.json [PORT]   (the port defaults to 8080, as the app's does)
TASKS.json maps each token to its tasks: {"TOKEN": [{"day": "yyyy-MM-dd", "rank": 1, "title": "..."}]}.
The answer is the token's tasks whose day is the X-Date header, as a JSON array; another token gets 401.
"""
import json
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer

with open(sys.argv[1]) as f:
    tasks = json.load(f)


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        if self.path != "/api/todayItems":
            return self.send_error(404)
        token = self.headers.get("X-Zapier-Token")
        if token not in tasks:
            return self.send_error(401)
        body = json.dumps([t for t in tasks[token] if t["day"] == self.headers.get("X-Date")]).encode()
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


HTTPServer(("localhost", int(sys.argv[2]) if len(sys.argv) > 2 else 8080), Handler).serve_forever()
