#!/usr/bin/env python3
# Writes the StringManager files from tools/strings.txt: a "[name]" line starts a file
# (src/main/assets/<name>), then one "KEY: value" line per record, "#" lines are comments.
# Each record is stored as Java DataOutputStream.writeUTF would store it.
import os, struct, sys

root = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..')
files, cur = {}, None
for n, line in enumerate(open(os.path.join(root, 'tools', 'strings.txt'), encoding='utf-8'), 1):
	line = line.rstrip('\n')
	if not line or line.startswith('#'):
		continue
	if line.startswith('['):
		cur = files.setdefault(line.strip('[]'), [])
		continue
	key, sep, val = line.partition(': ')
	if not sep and line.endswith(':'):
		key, sep = line[:-1], ':'
	# keys of 2+ chars; in the per-language file a plain key must not end in a language code
	if not sep or len(key) < 2 or ':' in key or (cur is files.get('translateloc') and key[-3:] not in ('_en', '_ru') and key[-2:] in 'en,ru'):
		sys.exit('strings.txt:%d: bad record' % n)
	cur.append(key + ': ' + val)
for name, recs in files.items():
	with open(os.path.join(root, 'src', 'main', 'assets', name), 'wb') as f:
		for r in recs:
			b = r.encode('utf-8')
			# modified UTF-8 equals UTF-8 without NUL and outside the BMP
			assert '\0' not in r and max(map(ord, r)) < 0x10000 and len(b) < 65536
			f.write(struct.pack('>H', len(b)) + b)
