#!/usr/bin/env python3
"""Stand-in for the department server, which can't be had here.

It answers the app's two calls from its own data file, stubs/data.json:
  POST /signin               form username, password -> the user's record as JSON; 401 otherwise
  GET  /agreement?number=N   {"works": [...], "measurements": [...], "materials": [...]},
                             the rows of agreement N; 404 when it has no works row
Start it with:  python3 stubs/server.py [port]   (on 127.0.0.1, port 8085 unless given)
"""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

DATA = os.path.join(os.path.dirname(os.path.abspath(__file__)), 'data.json')
TABLES = ('works', 'measurements', 'materials')
CREDENTIALS = ('username', 'password')


def load():
    with open(DATA, encoding='utf-8') as f:
        return json.load(f)


def sign_in(data, username, password):
    for user in data['users']:
        if user['username'] == username and user['password'] == password:
            return {k: v for k, v in user.items() if k not in CREDENTIALS}
    return None


def agreement(data, number):
    rows = {t: [r for r in data[t] if r['onlineAgreementNumber'] == number] for t in TABLES}
    return rows if rows['works'] else None


class Handler(BaseHTTPRequestHandler):
    def answer(self, body, refusal):
        if body is None:
            self.send_response(refusal)
            self.send_header('Content-Length', '0')
            self.end_headers()
            return
        raw = json.dumps(body).encode('utf-8')
        self.send_response(200)
        self.send_header('Content-Type', 'application/json; charset=utf-8')
        self.send_header('Content-Length', str(len(raw)))
        self.end_headers()
        self.wfile.write(raw)

    def do_POST(self):
        if urlparse(self.path).path != '/signin':
            return self.answer(None, 404)
        length = int(self.headers.get('Content-Length', 0))
        form = parse_qs(self.rfile.read(length).decode('utf-8'))
        field = lambda name: form.get(name, [''])[0]
        self.answer(sign_in(load(), field('username'), field('password')), 401)

    def do_GET(self):
        url = urlparse(self.path)
        if url.path != '/agreement':
            return self.answer(None, 404)
        number = parse_qs(url.query).get('number', [''])[0]
        self.answer(agreement(load(), number), 404)


if __name__ == '__main__':
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8085
    ThreadingHTTPServer(('127.0.0.1', port), Handler).serve_forever()
