#!/usr/bin/env python3
"""图片服务器的替身（开发与测试用，不是真正的图片服务器）。

只按调用方 common/service/ImagesServiceImpl 写成：global_images 一行的
c_uploadsite/c_uploadServer/c_uploadurl 拼成的地址（默认 /upload/image）收 POST，
字段 markid、username、password、action（upload：multipart，文件在 file 部分；
remove：表单）、path、filename；文件存放在 <目录>/<path>/<filename>，
回答 JSON {"status":"200","capacity":"<字节数>"}（字符串，调用方按字符串读取）。
c_imagessite/c_imagesServer 拼成的显示地址（默认 /images）以 GET 取回文件。
只监听 127.0.0.1。

    python3 stubs/imageserver/imageserver.py --port 8091 --dir /tmp/images
"""
import argparse
import json
import os
import re
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, unquote, urlparse

args = None


def parse_multipart(body, content_type):
	"""multipart/form-data：返回 {名称: 字节}（文本字段按其 charset 解码为字符串）"""
	boundary = re.search(r'boundary="?([^";]+)"?', content_type).group(1).encode()
	fields = {}
	for chunk in body.split(b"--" + boundary)[1:-1]:
		head, _, data = chunk.partition(b"\r\n\r\n")
		head = head.decode("iso-8859-1")
		name = re.search(r'name="([^"]*)"', head).group(1)
		data = data[:-2]  # 去掉分隔线前的 \r\n
		if name != "file":
			charset = re.search(r'charset=([\w-]+)', head)
			data = data.decode(charset.group(1) if charset else "utf-8")
		fields[name] = data
	return fields


def target(path, filename):
	"""<目录>/<path>/<filename>，不允许出目录"""
	root = os.path.realpath(args.dir)
	file = os.path.realpath(os.path.join(root, (path or "").lstrip("/"), filename or ""))
	if not file.startswith(root + os.sep) or not filename:
		raise ValueError("文件路径不正确")
	return file


class Handler(BaseHTTPRequestHandler):

	def read_body(self):
		if "chunked" in self.headers.get("Transfer-Encoding", "").lower():
			data = b""
			while True:
				size = int(self.rfile.readline().split(b";")[0], 16)
				if size == 0:
					while self.rfile.readline() not in (b"\r\n", b"\n", b""):
						pass
					return data
				data += self.rfile.read(size)
				self.rfile.readline()
		return self.rfile.read(int(self.headers.get("Content-Length", 0)))

	def reply(self, code, body, content_type="application/json; charset=UTF-8"):
		if isinstance(body, dict):
			body = json.dumps(body, ensure_ascii=False).encode("utf-8")
		self.send_response(code)
		self.send_header("Content-Type", content_type)
		self.send_header("Content-Length", str(len(body)))
		self.end_headers()
		self.wfile.write(body)

	def do_POST(self):
		if urlparse(self.path).path != args.upload:
			return self.reply(404, {"status": "404", "message": "地址不存在"})
		body = self.read_body()
		content_type = self.headers.get("Content-Type", "")
		if content_type.startswith("multipart/form-data"):
			f = parse_multipart(body, content_type)
		else:
			charset = re.search(r"charset=([\w-]+)", content_type)
			form = parse_qs(body.decode("ascii"), keep_blank_values=True, encoding=charset.group(1) if charset else "utf-8")
			f = {k: v[0] for k, v in form.items()}
		if f.get("username") != args.username or f.get("password") != args.password:
			return self.reply(200, {"status": "403", "message": "用户名或密码不正确"})
		try:
			file = target(f.get("path"), f.get("filename"))
		except ValueError as e:
			return self.reply(200, {"status": "400", "message": str(e)})
		if f.get("action") == "upload" and isinstance(f.get("file"), bytes):
			os.makedirs(os.path.dirname(file), exist_ok=True)
			with open(file, "wb") as out:
				out.write(f["file"])
			return self.reply(200, {"status": "200", "capacity": str(len(f["file"]))})
		if f.get("action") == "remove":
			size = 0
			if os.path.isfile(file):
				size = os.path.getsize(file)
				os.remove(file)
			return self.reply(200, {"status": "200", "capacity": str(size)})
		return self.reply(200, {"status": "400", "message": "操作不正确"})

	def do_GET(self):
		path = unquote(urlparse(self.path).path)
		if path.startswith(args.images + "/"):
			try:
				file = target(os.path.dirname(path[len(args.images):]), os.path.basename(path))
				if os.path.isfile(file):
					with open(file, "rb") as f:
						return self.reply(200, f.read(), "application/octet-stream")
			except ValueError:
				pass
		self.reply(404, b"", "text/plain")


if __name__ == "__main__":
	p = argparse.ArgumentParser(description="图片服务器的替身")
	p.add_argument("--port", type=int, default=8091)
	p.add_argument("--dir", default="target/imageserver", help="存放图片的目录")
	p.add_argument("--username", default="images")
	p.add_argument("--password", default="images")
	p.add_argument("--upload", default="/upload/image", help="上传与删除的地址（c_uploadServer/c_uploadurl）")
	p.add_argument("--images", default="/images", help="显示地址（c_imagesServer）")
	args = p.parse_args()
	os.makedirs(args.dir, exist_ok=True)
	server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
	print("图片服务器替身：http://127.0.0.1:%d%s，目录 %s" % (args.port, args.upload, os.path.abspath(args.dir)), flush=True)
	server.serve_forever()
