#!/usr/bin/env python3
"""Stand-in for the SMS gateway, which can't be had here: only enough GDPP for the example and tests.
Usage in README.md. Prints each frame a client sends, and each frame it sends as `sent ...`."""
import hashlib, itertools, socket, struct, sys, threading, time

port, source_addr, secret = int(sys.argv[1]), sys.argv[2], sys.argv[3]
sys.stdout.reconfigure(line_buffering=True)
# Command_Id: name, and the body's fields after Sequence_Id as (field, width, s text / i number / x hex)
FRAMES = {
	1: ('Connect', [('source_addr', 6, 's'), ('authenticator', 16, 'x'), ('timestamp', 4, 'i')]),
	37: ('Batch', [('batch_id', 20, 's'), ('type', 1, 'i'), ('compress', 1, 'i'), ('name', 30, 's'), ('size', 4, 'i')]),
	-2147483643: ('DeliverRep', [('msg_id', 20, 's'), ('result', 1, 'i')]),
	-2147483610: ('CheckResp', [('check_msg_id', 20, 's'), ('result', 1, 'i')]),
	-2147483640: ('ActiveRep', [('reserved', 1, 'i')]),
	-2147483646: ('TerminateRep', []),
}
ids, seqs, lock = itertools.count(1), itertools.count(1), threading.Lock()
client = None


def new_id():
	return time.strftime('%m%d%H%M%S') + '%010d' % next(ids)


def fixed(text, width):
	return text.encode().ljust(width, b'\0')


def send(conn, frame, command_id, seq, body=b'', **shown):
	with lock:
		conn.sendall(struct.pack('>iii', 12 + len(body), command_id, seq) + body)
	print('sent', frame, 'seq=%d' % seq, *('%s=%s' % f for f in shown.items()))


def read(conn, n):
	data = b''
	while len(data) < n:
		chunk = conn.recv(n - len(data))
		if not chunk:
			raise EOFError
		data += chunk
	return data


def serve(conn):
	global client
	while True:
		length, command_id, seq = struct.unpack('>iii', read(conn, 12))
		body = read(conn, length - 12)
		if command_id not in FRAMES:
			print('Command_Id=%d seq=%d' % (command_id, seq))
			continue
		name, layout = FRAMES[command_id]
		fields, pos = {}, 0
		for field, width, kind in layout:
			raw, pos = body[pos:pos + width], pos + width
			fields[field] = raw.rstrip(b'\0').decode() if kind == 's' else raw.hex() if kind == 'x' else int.from_bytes(raw, 'big')
		print(name, 'seq=%d' % seq, *('%s=%s' % f for f in fields.items()))
		if name == 'Connect':
			auth = hashlib.md5(source_addr.encode() + bytes(9) + secret.encode() + b'%010d' % fields['timestamp'])
			status = 0 if fields['source_addr'] == source_addr and fields['authenticator'] == auth.hexdigest() else 3
			client = None if status else conn
			send(conn, 'ConnectRep', -2147483647, seq, bytes([status]), status=status)
			if status:
				return
		elif name == 'Batch':
			msg_id, result = new_id(), 0 if fields['name'] else 1
			send(conn, 'BatchResp', -2147483611, seq, fixed(msg_id, 20) + bytes([result]), msg_id=msg_id, result=result)
		elif name == 'TerminateRep':
			return


def accept(server):
	global client
	while True:
		conn = server.accept()[0]
		try:
			serve(conn)
		except (EOFError, OSError):
			pass
		client = None
		conn.close()


server = socket.socket()
server.setsockopt(socket.SOL_SOCKET, socket.SO_REUSEADDR, 1)
server.bind(('127.0.0.1', port))
server.listen()
print('listening on', server.getsockname()[1])
threading.Thread(target=accept, args=(server,), daemon=True).start()
for line in sys.stdin:
	words, conn = line.split(None, 3), client
	if not words or conn is None:
		print('no client logged in' if words else '')
		continue
	seq, msg_id = next(seqs), new_id()
	if words[0] == 'deliver' and len(words) == 4:
		text = words[3].strip().encode()
		body = fixed(msg_id, 20) + fixed(words[2], 21) + fixed(words[1], 21) + bytes([len(text)]) + text
		send(conn, 'Deliver', 5, seq, body, msg_id=msg_id, src_terminal_id=words[1], dest_id=words[2])
	elif words[0] == 'check' and len(words) == 3:
		body = fixed(msg_id, 20) + fixed(words[1], 30) + time.strftime('%Y%m%d').encode() + b'0' + struct.pack('>i', int(words[2]))
		send(conn, 'Check', 38, seq, body, check_msg_id=msg_id, name=words[1], size=words[2])
	elif words[0] in ('active', 'terminate'):
		send(conn, words[0].capitalize(), 8 if words[0] == 'active' else 2, seq)
	else:
		print('unknown command:', line.strip())
