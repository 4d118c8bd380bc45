#!/usr/bin/env python3
# Writes the placeholder graphics data into src/main/assets (run by hand; output is committed).
# Formats as their readers take them: Engine and VectorAnimation (common.dat), Animation (anims*.dat),
# ImagePack1 (anims*.pak), Game (level*.dat).
import os, struct, zlib, shutil, math, re
A = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'src', 'main', 'assets')
def out(p, b):
	p = os.path.join(A, p); os.makedirs(os.path.dirname(p), exist_ok=True); open(p, 'wb').write(b)
def S(*v): return struct.pack('>%dh' % len(v), *v)
def chunk(t, d): return struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d))
# colour classes (index 1..) of every palette; index 0 transparent, 255 black border
COL = [0, 0x4060ff, 0xff60c0, 0xffe000, 0x40e0ff, 0xa0a0a0, 0x30c030, 0xff8000, 0xe02020, 0x805020,
	0x90d0ff, 0x2040a0, 0xffffff, 0x8040c0, 0x606060, 0x00a0a0, 0xc0ff40, 0x402000]
(BLUE, PINK, GOLD, CYAN, GREY, GREEN, ORANGE, RED, BROWN, SKY, NAVY, WHITE, PURPLE, DARK, TEAL, LIME, SOIL) = range(1, 18)
TINT = [None, 0xff0000, 0x00ff00, 0x0000ff, 0xffff00, 0x00ffff, 0xff00ff, 0xffffff]
def mix(c, t, k): return [((c >> s & 255) * (100 - k) + (t >> s & 255) * k) // 100 for s in (16, 8, 0)]
def plte(p):
	rgb = []
	for i in range(256):
		c = COL[i] if i < len(COL) else 0
		rgb += mix(c, TINT[p], 40) if TINT[p] is not None and 0 < i < len(COL) else mix(c, 0, 0)
	return chunk(b'PLTE', bytes(rgb)) + chunk(b'tRNS', b'\0')
# 3x5 letters, a row an octal digit; a word's lines are split by spaces, in black or white by its ground
G = dict((g[0], g[1:]) for g in '<12421 >42124 ^27222 v22272 A25755 B65656 C34443 D65556 E74647 F74644 G34553 H55755 I72227 J11152 K55655 L44447 M57755 N65555 O75557 P65644 R65655 S34216 T72222 U55557 V55552 W55775 X55255 Y55222'.split())
def idat(w, h, col, hollow, word=''):
	rows = [bytearray([col]) * w for y in range(h)]
	for y in range(h):
		if hollow and 3 < y < h - 4: rows[y][4:w - 4] = bytes(w - 8)
		rows[y][0] = rows[y][-1] = 255
	rows[0] = rows[-1] = bytearray([255]) * w
	ls = word.split()
	if ls:
		c = COL[col]
		ink = 255 if (c >> 16) * 3 + (c >> 8 & 255) * 6 + (c & 255) > 1400 else WHITE
		n = max(map(len, ls))
		k = max(1, min(w // 16, (w - 8) // (4 * n - 1), (h - 8) // (6 * len(ls) - 1)))
		for i, l in enumerate(ls):
			for j, ch in enumerate(l):
				for r in range(5 * k):
					for b in range(3 * k):
						if int(G[ch][r // k]) >> 2 - b // k & 1:
							rows[(h - (6 * len(ls) - 1) * k) // 2 + 6 * k * i + r][(w - (4 * len(l) - 1) * k) // 2 + 4 * k * j + b] = ink
	return chunk(b'IDAT', zlib.compress(b''.join(b'\0' + bytes(r) for r in rows), 9))
def ihdr(w, h): return b'IHDR' + struct.pack('>IIBBBBB', w, h, 8, 3, 0, 0, 0)
def png(w, h, col, hollow=False, p=0, word=''):
	return b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', ihdr(w, h)[4:]) + plte(p) + idat(w, h, col, hollow, word) + chunk(b'IEND', b'')

# An animation is a list of frames; a frame is (delay, [forms]); a form is (sprite key, dx, dy, rect)
def anim(n, w, h, col, at='feet', rect=4095, hollow=False, delay=2, grow=0, word=''):
	dx, dy = {'feet': (-w // 2, -h), 'c': (-w // 2, -h // 2), 'tl': (0, 0), 'bl': (0, -h), 'br': (-w, -h), 'tr': (-w, 0)}[at]
	return [(delay, [((w, h + grow * (f % 2), col, hollow, word), dx, dy - grow * (f % 2), rect)]) for f in range(n)]
def pack(n, anims, npal):
	keys = []
	for a in anims:
		for d, fs in a:
			for k, *_ in fs:
				if k not in keys: keys.append(k)
	b = (b'\x10' if n == 0 else b'') + struct.pack('>BbH', len(anims), npal, len(keys))
	for a in anims:
		b += struct.pack('>b', npal) + bytes(range(npal)) + struct.pack('>B', len(a))
		for d, fs in a:
			b += struct.pack('>BB', d, len(fs))
			for k, dx, dy, r in fs:
				b += struct.pack('>Q', (dx + 2048) | (dy + 2048) << 12 | keys.index(k) << 24 | r << 39)
	out('graphics/anims%d.dat' % n, b)
	p = b'HGIM\0\0\0\x01' + S(npal) + b''.join(S(len(str(i))) + str(i).encode() for i in range(npal))
	p += S(len(keys)) + b''.join(S(len(str(i))) + str(i).encode() for i in range(len(keys)))
	p += b''.join(S(w, h) + struct.pack('>i', struct.unpack('>i', struct.pack('>I', zlib.crc32(ihdr(w, h))))[0]) for w, h, *k in keys)
	p += b''.join(S(len(plte(i))) + plte(i) for i in range(npal))
	for k in keys:
		d = idat(*k)
		p += (S(len(d)) if len(d) < 32768 else struct.pack('>HB', 0x8000 | len(d) & 0x7fff, len(d) >> 15)) + d
	out('graphics/anims%d.pak' % n, p)

# common.dat: rects (x, y, w, h); 35-37 anchors of anim 23 frames 0/1/14, 38 enemy/boss zone, 39 trigger zone
R = [(-16, -32, 32, 32)] * 35
R[5] = R[6] = R[10] = R[11] = (-12, -24, 24, 24)
for i in range(15, 22): R[i] = (-16, -48, 32, 48)
R[20], R[21] = (-16, -32, 32, 32), (-16, -32, 32, 32)
R += [(48, 6, 64, 24), (-72, 4, 56, 28), (2, 2, 12, 12), (-320, -192, 640, 256), (-64, -256, 2048, 320)]
c = S(len(R)) + b''.join(struct.pack('>Q', (x + 32000) | (y + 32000) << 16 | w << 32 | h << 48) for x, y, w, h in R)
# vector animations: short count; count x {short id; byte frames; frames x {byte n; n x (int rgb; short x, y, w, h)}}
def star(s, col): return [[(col, -k, -k, 2 * k, 2 * k)] for k in list(range(1, s + 1)) + list(range(s, 0, -1))]
V = {0: [[]], 136: star(4, 0xffff60), 501: star(6, 0xffffff),
	335: [[(0x303030, -20, -20, 40, 40), (0xffffff, [0, 6, 12, 6, 0, -10, -16, -10][f] - 2, [-16, -10, 0, 6, 12, 6, 0, -10][f] - 2, 4, 4)] for f in range(8)]}
c += S(len(V))
for i, fr in V.items():
	c += S(i) + bytes([len(fr)]) + b''.join(bytes([len(f)]) + b''.join(struct.pack('>i', col) + S(x, y, w, h) for col, x, y, w, h in f) for f in fr)
out('graphics/common.dat', c)

# package 0 (common); GUI frames (Const GUI_*): soft keys at the bottom corners, action buttons on their touch areas
W22 = 'MENU TIME FOE ROCK BOX LASR FLWR RAD BACK NO OK WEB TIME GOLD GEM FOE PTS BON SUM - - ^ v < > ADD X > FIRE PERK SWAP G S B'.split()
C22 = [NAVY, SKY, RED, GREY, BROWN, ORANGE, PINK, TEAL, TEAL, RED, GREEN, BLUE, SKY, GOLD, CYAN, RED, WHITE, LIME, PURPLE] + [CYAN] * 6 + [LIME, RED, GREEN, ORANGE, GREY, PURPLE, GOLD, GREY, ORANGE]
g22 = []
for f in range(34):
	at = 'bl' if f in (0, 10, 11, 25) else 'br' if f in (8, 9, 30) else 'feet' if f in (28, 29) else 'c'
	s = 64 if at != 'c' else 24 if 18 < f < 25 else 32
	g22 += anim(1, s, s, C22[f], at, word=W22[f].strip('-'))
# the video button draws OK less its last form: the word goes on a form of its own
g22[10][1].insert(0, (g22[10][1][0][0][:4] + ('',),) + g22[10][1][0][1:])
g23 = anim(1, 48, 32, NAVY, 'tl', 35) + anim(1, 80, 40, NAVY, 'tr', 36)
g23 += [f for i in range(9) for f in anim(1, 16, 16, [BLUE, NAVY][i == 4], 'tl')]
g23 += anim(3, 16, 48, GOLD, 'tl') + anim(1, 16, 16, GREEN, 'tl', 37) + anim(2, 16, 16, GREEN, 'tl')
g23 += anim(1, 96, 96, PURPLE, 'tr') + anim(1, 64, 64, SKY, 'tl') + anim(2, 8, 8, GREY, 'tl') + anim(4, 16, 16, WHITE, 'tl')
face = [anim(2, 64, 64, c, 'tl', grow=4) for c in (BLUE, PINK, GREEN)]
p0 = [anim(1, 64, 64, GOLD, word='PERK')] + [anim(1, 24, 24, GOLD, 'c') for i in range(4)]
p0 += [anim(4, 24, 24, CYAN, 'feet', 10, grow=2) for i in range(5)] + [anim(4, 24, 24, GOLD, 'feet', 6, grow=2) for i in range(5)]
p0 += [anim(1, 24, 64, GREY), anim(2, 24, 64, GREEN), anim(4, 48, 48, ORANGE, 'c', grow=8), anim(4, 40, 40, RED, 'c', grow=8), anim(1, 8, 8, GREY)]
p0 += [anim(4, 24, 24, CYAN, 'tr', grow=4), anim(4, 24, 24, GOLD, 'tr', grow=4), g22, g23, face[0], face[0], anim(1, 32, 32, GOLD, 'c')]
p0 += [face[1], face[1], [(1, [((16, 16, WHITE, False), dx, dy, 4095)]) for dx, dy in ((0, 0), (-16, 0), (-16, -16), (0, -16))]]
p0 += [face[2], face[2], anim(4, 24, 24, GOLD, 'c', grow=2), anim(1, 64, 64, GREY), [(1, [((64, 64, c, False), 0, 0, 4095)]) for c in (SKY, SOIL, BROWN)]]
pack(0, p0, 6)
pack(6, [anim(1, 320, 120, PINK, 'c')], 1)
# menu icons (Const MENU_BUTTON_*): 5 columns of 38 fit the 192 between the soft keys; 14 and 15 are the 40x40 corners
W8 = 'GAME RANK PLAY NET OPTS ADV INFO CUPS TOP SMS TW FB CHAT CHAT SHOP MORE SND_ON SND_OFF VIB_ON VIB_OFF USER WIPE LANG MORE_GAME HELP'.split()
C8 = [BLUE, GOLD, GREEN, CYAN, PURPLE, ORANGE, SKY, TEAL, PINK, ORANGE, SKY, NAVY, TEAL, DARK, GOLD, ORANGE, GREEN, RED, LIME, DARK, PINK, BROWN, WHITE, ORANGE, LIME]
m8 = [f for i in range(25) for f in anim(1, 40 if i in (14, 15) else 38, 40 if i in (14, 15) else 52, C8[i], {14: 'tl', 15: 'tr'}.get(i, 'c'), word=W8[i].replace('_', ' '))]
pack(8, [anim(1, 480, 320, NAVY, 'c'), m8, anim(1, 92, 92, GOLD, 'c', hollow=True), anim(1, 48, 48, GOLD, 'c', word='<') + anim(1, 48, 48, GOLD, 'c', word='>') + anim(1, 64, 64, GREY, 'c') + [(1, [((64, 64, c, False), -32, -32, 4095)]) for c in (ORANGE, WHITE, BROWN)]]
	+ [anim(1, 16, 16, GOLD, 'c') for i in range(4)], 3)
pack(14, [[f for i in range(41) for f in anim(1, 64, 64, 1 + i % 16, 'c')] + anim(1, 64, 64, DARK, 'c')], 1)
# players: every animation a left/right pair of the hero's colour, short play-once steps; swing rects for Krosh
for n, cnt, col in ((10, 19, PINK), (1, 21, WHITE), (7, 21, LIME), (5, 19, BLUE), (11, 19, TEAL), (15, 18, PURPLE)):
	pack(n, [anim(2, 64, 64, col, 'tl', grow=4) if i == cnt - 1 else anim(2, 32, 48, col, rect=16 if n == 5 and i in (16, 17) else 4095, grow=4) for i in range(cnt)], 1)
# enemies (island 4), boss (3), lasers and trigger (museum 9)
pack(4, [anim(4, 40, 32, RED, grow=4) for i in range(43)], 8)
pack(3, [anim(4, 80, 96, PURPLE, grow=8) for i in range(20)], 8)
pack(9, [anim(2, 24, 128, ORANGE) if 26 <= i < 30 else anim(2, 32, 48, [LIME, GREY][i % 2]) for i in range(61)], 8)

# levels: 24 x 16 tiles of 64 px, floor on the last row, walls at both ends
T, MW, MH, FY = 64, 24, 16, 15 * 64
def obj(x, y, t, anim=-1, box=(-16, -32, 16, 0), params=(), vec=-1):
	return S(*box) + S(*box) + S(x, y, anim, vec) + b'\1' + S(t) + b'\0' + S(len(params), *params)
def level(name, pkgs, objs, player=1, routes=((-128, 0), (128, 0)), fin=True):
	b = bytes([len(pkgs)] + pkgs) + S(0, 0, MW * T, MH * T) + b'\1' + S(0, 0, MW, MH, 34) + b'\0'
	b += (b'\2' + bytes(MW - 2) + b'\2') * (MH - 1) + b'\2' + b'\1' * (MW - 2) + b'\2' + S(*[100] * 6) + S(1) + bytes([len(routes)]) + b''.join(S(*r) for r in routes)
	objs = [obj(2 * T, FY, player, box=(-16, -48, 16, 0)), obj(0, FY, 60, box=(0, 0, MW * T, T)), obj(21 * T, FY, 370, box=(-T, -2 * T, T, 0))][:2 + fin] + [obj(x, FY, 60, box=(0, -14 * T, T, 0)) for x in (0, (MW - 1) * T)] + objs
	out('graphics/%s.dat' % name, b + S(len(objs)) + b''.join(objs))
PK = {1: 10, 2: 1, 3: 7, 4: 5, 5: 11, 6: 15}
def enemy(x, t=100, a=4096): return obj(x, FY, t, a, (-20, -32, 20, 0), (7, 0, 1, 38))
def bonus(x, t): return obj(x, FY - 40, t, 10 if t == 91 else 5, (-12, -24, 12, 0))
def boss(x): return obj(x, FY, 351, 3074, (-40, -96, 40, 0), (7, 0, 1, 38, 10, 3, 30025, 30022, 0))
def talk(x, t, who, k): return obj(x, FY, t, -1, (-64, -64, 64, 0), (16, 2, who, k, 999, k + 1))  # hero, then the right-hand talker
# laser, its trigger under the hero's start (only Pin, type 5, works it: fire) and the laser goal
def lasers(want, more=()): return [obj(16 * T, FY, 820, 9243, (-12, -128, 12, 0)), obj(2 * T, FY, 410, 9246, (-32, -48, 32, 0), (1, 39, 12, 0)), obj(0, 0, 375, params=(12, want) + more)]
pk4 = [4]
L = {
	1: ([], [obj(4 * T, FY, 201, params=(13, 1)), talk(10 * T, 671, 1, 1)], 1),
	2: (pk4, [enemy(6 * T), enemy(8 * T), obj(0, 0, 372, params=(100, 2))], 1),
	3: ([], [bonus(6 * T + 150 * i, 92) for i in range(3)] + [obj(10 * T, FY, 590, 15), obj(5 * T, FY, 201, params=(13, 2)), obj(0, 0, 373, params=(9, 3))], 2),
	4: ([], [bonus(6 * T + 150 * i, 91) for i in range(3)] + [obj(0, 0, 373, params=(8, 3))], 3),
	5: ([], [obj(0, 0, 371, params=(5, 1500))], 4),
	6: ([], [bonus(6 * T + 150 * i, 91 + i % 2) for i in range(4)] + [obj(0, 0, 374, params=(8, 0, 9, 0))], 6),
	7: ([3], [boss(13 * T)], 1),
	8: ([9], lasers(0), 5),
	9: (pk4, [enemy(6 * T), obj(0, 0, 372, params=(100, 1)), obj(0, 0, 371, params=(5, 2500))], 1),
	10: ([], [bonus(6 * T + 150 * i, 92) for i in range(2)] + [obj(0, 0, 373, params=(9, 2, 17))], 2),
	11: ([], [bonus(6 * T + 150 * i, 91) for i in range(3)] + [obj(0, 0, 374, params=(8, 0, 17))], 3),
	12: (pk4, [enemy(6 * T, 130, 4110), enemy(8 * T, 130, 4110), obj(0, 0, 372, params=(130, 2))], 4),
	13: ([3], [boss(13 * T)], 6),
	14: ([7], [obj(6 * T, FY, 3, box=(-16, -48, 16, 0)), obj(4 * T, FY, 205, params=(20, 3)), obj(8 * T, FY, 201, params=(13, 5))], 1),
	15: ([9], lasers(0, (17,)), 5),
	16: (pk4, [enemy(6 * T, 101, 4104), enemy(8 * T, 101, 4104), obj(0, 0, 372, params=(101, 2))], 6),
	17: ([], [bonus(6 * T + 200 * i, 92) for i in range(3)] + [obj(11 * T, FY, 590, 15), obj(0, 0, 373, params=(9, 3))], 6),
	18: ([], [bonus(6 * T + 150 * i, 91) for i in range(3)] + [obj(0, 0, 373, params=(8, 3)), obj(0, 0, 371, params=(5, 2500))], 3),
	19: ([3], [boss(13 * T)], 1),
}
# a level with a part 2 has its finish there only: the finish would end the level before its goal's next-part flag
for n, (pk, o, pl) in L.items(): level('level%d' % n, [PK[pl]] + pk, o, pl, fin=n not in (10, 11, 15))
for n in (10, 11, 15): level('level%db' % n, [PK[L[n][2]]], [talk(10 * T, 673, 2, 4)] if n == 10 else [], L[n][2])

# images that Game loads with Image.createImage, and joystick buttons for each screen-height folder
for p, w, h, col, *word in (('prov.png', 240, 120, WHITE), ('graphics/logo.png', 240, 120, PINK), ('graphics/L.png', 240, 120, PINK),
		('graphics/title.png', 400, 100, GOLD), ('graphics/title2.png', 400, 100, ORANGE), ('graphics/lock.png', 32, 40, DARK),
		('graphics/camera.png', 64, 48, GREY, 'VIDEO'), ('graphics/back.png', 480, 320, NAVY), ('other/noflip.png', 160, 160, RED)):
	out(p, png(w, h, col, word=''.join(word)))
for k, s in enumerate((40, 48, 64, 80, 96, 128)):
	for b, col, word in (('jump', GREEN, 'JUMP'), ('left', BLUE, '<'), ('right', BLUE, '>'), ('super0', GREY, 'PERK'), ('super1', GOLD, 'PERK'), ('super2', RED, 'PERK'), ('star', ORANGE, 'FIRE'), ('marker', GREY, '')):
		out('jst/%d/button-%s.png' % (k, b), png(s, s, col, b == 'marker', word=word))
# fonts: copies of DejaVu under the names PackFont opens
for n, f in (('fontstd_', 'DejaVuSans-Bold.ttf'), ('fontdlg_', 'DejaVuSans.ttf')):
	os.makedirs(os.path.join(A, 'fonts'), exist_ok=True)
	shutil.copy('/usr/share/fonts/truetype/dejavu/' + f, os.path.join(A, 'fonts', n + '.ttf'))
# sounds for SoundManager, every name Game loads: a fading tone each, 8-bit mono WAV at 8 kHz; the last three (music) a few notes
def wav(fs, d):
	n = int(8000 * d)
	b = bytes(128 + int(50 * (1 - i / n) * math.sin(2 * math.pi * f * i / 8000)) for f in fs for i in range(n))
	return b'RIFF' + struct.pack('<I', 36 + len(b)) + b'WAVEfmt ' + struct.pack('<IHHIIHH', 16, 1, 1, 8000, 8000, 1, 8) + b'data' + struct.pack('<I', len(b)) + b
snd = re.findall(r'"/(sounds/\w+)"', open(os.path.join(A, '..', 'java', 'Game.java')).read())
for i, n in enumerate(snd): out(n + '.wav', wav([300 + 60 * i], 0.1) if i < 20 else wav([f * (i - 16) // 4 for f in (262, 330, 392, 330)], 0.15))
