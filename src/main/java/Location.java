/*
 * Holds one level's scrolling state in static fields and uses it to load the level, move the
 * camera and draw the scenery. load reads the level's map, parallax and routes from a stream, and
 * setBuffer then fills a view-sized back buffer. Each frame, recalcMapCoords moves the camera (x,
 * y) toward the focused object and derives per-layer parallax offsets. drawBackBuffer then redraws
 * only the strips of tiles the move exposed, into a buffer that wraps around. In FULL mode,
 * drawPlane and drawFarPlane draw parallax planes between the bands covered by opaque planes in
 * front, and the far plane is cached in the back buffer.
 */
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MidletAppConfig;

public class Location implements Const {

	public static final int FULL = 0;// parallax planes with a far background
	public static final int SIMPLE = 1; // tiles only
	public static final int HYBRID = 2; // tiles over a single plane with sky & ground
	/**
	 * Link types choose how recalcMapCoords makes the camera follow the focused object.
	 */
	public static final int kLinkStandart = 0;
	public static final int kLinkSit = 1;
	public static final int kLinkFixed = 2;
	public static final int kLinkDirect = 3;
	/**
	 * World coordinates of the map's top-left pixel.
	 */
	public static int mapOriginX;
	public static int mapOriginY;
	/**
	 * Largest camera x and y that still fit the view on the map, set by load.
	 */
	public static int maxX;
	public static int maxY;
	private static int palette;
	private static short animId;
	/**
	 * Tile ids indexed [row][column], read as unsigned by adding 256 to negative bytes.
	 */
	private static byte[][] map;
	/**
	 * Camera top-left in world coordinates.
	 */
	public static int x;
	public static int y;
	public static int tileSize;
	public static int maxMapX;
	public static int maxMapY;
	public static int linkType;
	/**
	 * Frames of random camera shake remaining.
	 */
	public static int quakeTimer;
	/**
	 * Percentage scroll speed per layer; layer 2+i belongs to plane i.
	 */
	public static int[] PARALLAX = new int[6];
	public static int[] planeY = new int[kNumPlanes];
	private static int[] planeCol = new int[kNumPlanes];
	/**
	 * Width and height of each plane frame, stored at [i*2] and [i*2+1].
	 */
	private static int[] planeSize = new int[8];
	private static int planesAnimId;
	private static int planesPalette;
	public static int[] lx = new int[kNumPlanes + 2];
	public static int[] ly = new int[kNumPlanes + 2];
	public static int skyColor;
	private static int prevBackLy;
	private static int prevBackLx;
	public static short[][][] routes;
	/**
	 * Opaque edge of the first three planes, in world Y and in screen Y after parallax.
	 */
	public static int[] opaqueY = new int[3];
	public static int[] opaqueScrY = new int[3];
	public static boolean backBufferInvalid;
	/**
	 * Type 0 makes a plane hide everything behind it below its opaque edge, and any other type
	 * hides everything above it.
	 */
	public static byte[] planeType = new byte[kNumPlanes];
	/**
	 * Set when the cached far plane in backBuffer must be redrawn.
	 */
	private static boolean farBackInvalid;
	private static Animation backAnim;
	public static int perspectiveType;
	public static Graphics backG;
	public static Image backBuffer;
	public static int prevX;
	public static int prevY;
	/**
	 * Wrap origin: the buffer pixel at (buffX, buffY) shows the view's top-left.
	 */
	public static int buffX;
	public static int buffY;
	/**
	 * Vertical anchor for kLinkStandart, moved only when the object leaves the middle band.
	 */
	public static int fixY;
	public static boolean smoothScroll;

	/**
	 * In FULL mode the buffer only caches the far plane strip, whose height is planeSize[7]; other
	 * modes cache a view-sized tile image.
	 */
	private static void initBackBuffer() {
		if (perspectiveType == FULL) {
			backBuffer = Image.createImage(Game.view_w_, planeSize[7]);
		} else {
			backBuffer = Image.createImage(Game.view_w_, Game.view_h_);
		}
		backG = backBuffer.getGraphics();
	}

	public static void load(DataInputStream dis) throws IOException {
		smoothScroll = true;
		// Clears the previous level first so that stale map, routes and cache flags are not
		// reused.
		reset();
		int x = dis.readShort();
		int y = dis.readShort();
		int w = dis.readShort();
		int h = dis.readShort();
		Collider.InitCellMap(x, y, w, h);

		perspectiveType = dis.readByte();

		mapOriginX = dis.readShort();
		mapOriginY = dis.readShort();

		int mapH, mapW;
		mapW = dis.readShort();
		mapH = dis.readShort();
		animId = dis.readShort();
		palette = dis.readByte();

		tileSize = Ports.kSegmentLen;
		map = new byte[mapH][mapW];
		for (int i = 0; i < mapH; i++) {
			dis.readFully(map[i]);
		}

		// Example: origin 0, tileSize 16, 40 columns, view 240 wide gives maxX = 399 and maxMapX =
		// 639, the last map pixel.
		maxX = mapOriginX + tileSize * mapW - 1 - Game.view_w_;
		maxY = mapOriginY + tileSize * mapH - 1 - Game.view_h_;
		maxMapX = maxX + Game.view_w_;
		maxMapY = maxY + Game.view_h_;

		linkType = kLinkStandart;

		for (int i = 0; i < PARALLAX.length; i++) {
			PARALLAX[i] = dis.readShort();
		}
		if (perspectiveType == FULL) {
			planesAnimId = dis.readShort();
			planesPalette = dis.readByte();
			for (int i = 0; i < kNumPlanes; i++) {
				planeY[i] = dis.readShort();
				// A missing plane has no further record in the stream, and its opaque edge is
				// parked at the screen bottom.
				if (planeY[i] != kNoPlane) {
					planeCol[i] = dis.readInt();
					int[] rect = Animation.GetRect(planesAnimId, i);
					planeSize[i * 2] = rect[2];
					planeSize[i * 2 + 1] = rect[3];
					// Only the first three planes carry an opaque edge, matching the size of
					// opaqueY.
					if (i < 3) {
						opaqueY[i] = dis.readShort();
					}
					planeType[i] = dis.readByte();
				} else {
					opaqueScrY[i] = Game.view_h_;
					planeType[i]=0;
				}
			}
			skyColor = dis.readInt();
			int bkAnimId = dis.readShort();
			// A negative id means no background animation; auto play is off because drawBackAnim
			// advances the frames itself.
			if (bkAnimId > -1) {
				backAnim = new Animation(bkAnimId);
				backAnim.auto_play_ = false;
			}
		} else if (perspectiveType == HYBRID) {
			planesAnimId = dis.readShort();
			planesPalette = dis.readByte();
			planeY[0] = dis.readShort();
			planeCol[0] = dis.readInt();
			int[] rect = Animation.GetRect(planesAnimId, 0);
			planeSize[0] = rect[2];
			planeSize[1] = rect[3];
			skyColor = dis.readInt();
		}
		// Must come after plane sizes are read, since FULL sizes the buffer from planeSize[7].
		initBackBuffer();
		// Each route is a list of (x, y) short pairs, and its point count is a signed byte.
		int routesCount = dis.readShort();
		routes = new short[routesCount][][];
		for (int i = 0; i < routesCount; i++) {
			byte points = dis.readByte();
			routes[i] = new short[points][2];
			for (int j = 0; j < points; j++) {
				routes[i][j][0] = dis.readShort();
				routes[i][j][1] = dis.readShort();
			}
		}
	}

	/**
	 * Draws the world rectangle (sx, sy, w, h) into the back buffer at (x, y), taken modulo the
	 * view size. A rectangle crossing the right or bottom edge is split, and the second part
	 * starts at view_w_ or view_h_, which wraps to 0 in the recursive call. Example: view 240
	 * wide, x=200, w=80 gives l1=40, so 40 px are drawn at 200 and 40 px at 0.
	 */
	private static void tileArea(int x, int y, int sx, int sy, int w, int h) {
		// x,y координаты в буфере
		// sx,sy координаты области на карте
		x %= Game.view_w_;
		if (x < 0) {
			x += Game.view_w_;
		}
		y %= Game.view_h_;
		if (y < 0) {
			y += Game.view_h_;
		}

		int l1 = x + w - Game.view_w_;
		int l2 = y + h - Game.view_h_;
		if (l1 > 0) {
			// 1st part
			tileArea(x, y, sx, sy, w - l1, h);
			// 2nd part
			tileArea(Game.view_w_, y, sx + w - l1, sy, l1, h);
		} else if (l2 > 0) {
			// 1st part
			tileArea(x, y, sx, sy, w, h - l2);
			// 2nd part
			tileArea(x, Game.view_h_, sx, sy + h - l2, w, l2);
		} else {
			// The clip keeps tiles that start left of or above the area from overwriting
			// neighbouring buffer pixels.
			backG.setClip(x, y, w, h);
			// ---drawing plane---
			if (perspectiveType == Location.HYBRID) {
				// Shifts the plane's world Y by the same offset that maps sy to y.
				int planeY = Location.planeY[0] + y - sy;
				if (planeY <= y + h && Location.planeSize[1] + planeY >= y) {
					// Aligns plane copies to world multiples of the plane width; negative sx needs
					// one extra step back because Java's % keeps the sign.
					int planeX = x - sx % Location.planeSize[0];
					if (sx < 0) {
						planeX -= Location.planeSize[0];
					}
					for (int i = planeX; i < x + w; i += Location.planeSize[0]) {
						Animation.DrawFrame(backG, i, planeY, Location.planesAnimId, 0, planesPalette);
					}
				}
				// Fills the sky colour above the plane and planeCol below it, so empty tiles show
				// a full backdrop.
				if (planeY > y) {
					int ph = planeY - y;
					if (ph > h) {
						ph = h;
					}
					backG.setColor(Location.skyColor);
					backG.fillRect(x, y, w, ph);
				}
				if (Location.planeSize[1] + planeY < (y + h)) {
					int py = planeY + Location.planeSize[1];
					if (py < y) {
						py = y;
					}
					backG.setColor(Location.planeCol[0]);
					backG.fillRect(x, py, w, (y + h) - py);
				}
			}
			// ---drawing tiles---
			int xx = sx - mapOriginX;
			int yy = sy - Location.mapOriginY;
			// Buffer position of the tile containing sx. Example with tileSize 16 and xx=-5: left
			// = x+5-16 = x-11 and mx = -1, so tile -1, which covers world -16..-1, lands 11 px
			// left of x.
			int left = x - xx % Location.tileSize;
			if (xx < 0) {
				left -= Location.tileSize;
			}
			int top = y - yy % Location.tileSize;
			if (yy < 0) {
				top -= Location.tileSize;
			}

			int mx = xx / Location.tileSize;
			if (xx < 0) {
				mx--;
			}
			int my = yy / Location.tileSize;
			if (yy < 0) {
				my--;
			}
			// Counts the tiles covering xx..xx+w. Example: xx=10, w=20, tileSize 16 gives
			// 30/16-0+1 = 2 tiles.
			int mw = (xx + w) / Location.tileSize - mx;
			if (xx + w >= 0) {
				mw++;
			}
			int mh = (yy + h) / Location.tileSize - my;
			if (yy + h >= 0) {
				mh++;
			}

			x = left;
			y = top;
			int id;
			for (int j = 0; j < mh; j++) {
				for (int i = 0; i < mw; i++) {
					// Tiles outside the map are skipped, except in SIMPLE mode, where they are
					// filled with the current colour.
					if (mx + i >= 0 && my + j >= 0 && mx + i < Location.map[0].length && my + j < Location.map.length) {
						id = Location.map[my + j][mx + i];
						if (id < 0) {
							id += 256;
						}
						// In HYBRID mode id 0 is empty so the plane shows through, and the frame
						// index is id-1.
						if (perspectiveType == HYBRID) {
							id--;
							if (id > -1) {
								Animation.DrawFrame(backG, x, y, Location.animId, id, palette);
							}
						} else {
							Animation.DrawFrame(backG, x, y, Location.animId, id, palette);
						}
					} else {
						// outside the map
						if (perspectiveType == SIMPLE) {
							backG.fillRect(x, y, tileSize, tileSize);
						}
					}
					x += Location.tileSize;
				}
				x = left;
				y += Location.tileSize;
			}
		}
	}

	/**
	 * Draws the visible tiles straight to g without the back buffer, clamping the tile index range
	 * to the map.
	 */
	public static void drawTileMap(Graphics g) {
		if (map == null) {
			return;
		}
		int xx = x - mapOriginX;
		int yy = y - mapOriginY;

		int indX1 = xx / tileSize;
		if (indX1 < 0) {
			indX1 = 0;
		}
		int indY1 = yy / tileSize;
		if (indY1 < 0) {
			indY1 = 0;
		}
		int indX2 = (Game.view_w_ + xx) / tileSize;
		if (indX2 >= map[0].length) {
			indX2 = map[0].length - 1;
		}
		int indY2 = (Game.view_h_ + yy) / tileSize;
		if (indY2 >= map.length) {
			indY2 = map.length - 1;
		}
		int start_x = tileSize * indX1 - xx;
		int start_y = tileSize * indY1 - yy;
		int x = start_x;
		int y = start_y;
		int tId = 0;
		for (int i = indY1; i <= indY2; i++) {
			for (int j = indX1; j <= indX2; j++) {
				tId = map[i][j];
				if (tId < 0) {
					tId = tId + 256;
				}
				// Id 0 is empty and frames are id-1, except with OpenGL in SIMPLE mode, where
				// every id is drawn as its own frame.
				if(MidletAppConfig.ENABLE_OPENGL) {
					if (perspectiveType != SIMPLE) {
						tId--;	
					}
				} else {
					tId--;	
				}
				if (tId >= 0) {
					Animation.DrawFrame(g, (x), (y), animId, tId, palette);
				}

				x += tileSize;
			}
			x = start_x;
			y += tileSize;
		}
	}

	public static void recalcMapCoords() {
		int objX, objY;
		if (Engine.focused_obj_ != null) {
			objX = Engine.focused_obj_.x_;
			objY = Engine.focused_obj_.y_;
			int wantedX = 0, wantedY = 0;

			switch (linkType) {
			case kLinkStandart:
				// data_[2] is the facing direction; the object sits a third of the view from the
				// edge behind it. Example: view 240 wide, facing right gives wantedX = objX-80.
				int faceDir = Engine.focused_obj_.data_[2];
				if (faceDir == kRight) {// look right
					wantedX = objX - Game.view_w_ / 3;
				} else {// look left
					wantedX = objX - Game.view_w_ * 2 / 3;
				}
				// Dead zone: with view 320 high the camera only moves when the object leaves
				// screen rows 64..256.
				if (objY < fixY + Game.view_h_ / 5) {
					fixY = objY - Game.view_h_ / 5;
				} else if (objY > fixY + Game.view_h_ * 4 / 5) {
					fixY = objY - Game.view_h_ * 4 / 5;
				}
				wantedY = fixY;
				break;
			case kLinkSit:
				faceDir = Engine.focused_obj_.data_[2];
				if (faceDir == kRight) {// look right
					wantedX = objX - Game.view_w_ / 3;
				} else {// look left
					wantedX = objX - Game.view_w_ * 2 / 3;
				}
				wantedY = objY - Game.view_h_ / 3;
				break;
			// Keeps the current position; quake and clamping still apply.
			case kLinkFixed:
				wantedX = x;
				wantedY = y;
				break;
			case kLinkDirect:
				wantedX = objX;
				wantedY = objY;
				break;
			}
			if (smoothScroll) {
				if (x != wantedX) {
					// Closes 1/8 of the horizontal gap and 1/6 of the vertical gap each call, at
					// least 1 px in the gap's direction. Example: a gap of 100 moves 12, and a gap
					// of 5 moves 1.
					int dx = (wantedX - x) >> 3;
					if (dx == 0) {
						dx = (wantedX - x) / Math.abs(wantedX - x);
					}
					x += dx;
				}
				if (y != wantedY) {
					int dy = (wantedY - y) / 6;
					if (dy == 0) {
						dy = (wantedY - y) / Math.abs(wantedY - y);
					}
					y += dy;
				}
				// Hard limit so smoothing never lets the object drop below 4/5 of the view.
				if (objY > y + Game.view_h_ * 4 / 5) {
					fixY = y = objY - Game.view_h_ * 4 / 5;
				}
			} else {
				x = wantedX;
				y = wantedY;
			}
		}
		// Shake is added after following, so it is not smoothed, and before clamping, so it stays
		// inside the map.
		if (quakeTimer > 0) {
			quakeTimer--;
			x += MyUtils.rnd(-Ports.kQuakeDelta, Ports.kQuakeDelta);
			y += MyUtils.rnd(-Ports.kQuakeDelta, Ports.kQuakeDelta);
		}
		// Horizontal clamping applies only when the map is at least view-wide. The top limit
		// applies only in SIMPLE mode, while the bottom limit always applies.
		if (maxX >= mapOriginX) {
			if (x < mapOriginX) {
				x = mapOriginX;
			} else if (x > maxX) {
				x = maxX;
			}
		}
		if (perspectiveType == SIMPLE) {
			if (maxY >= mapOriginY) {
				if (y < mapOriginY) {
					y = mapOriginY;
				}
			}
		}
		if (y > maxY) {
			y = maxY;
		}
		// ly scales relative to the view's bottom edge. Example: y=200, view 320 high, 50% gives
		// 520*50/100-320 = -60.
		for (int i = 0; i < lx.length; i++) {
			lx[i] = x * PARALLAX[i] / 100;
			ly[i] = ((y + Game.view_h_) * PARALLAX[i] / 100) - Game.view_h_;
		}
		// reset's -99999 guarantees the first call marks the far plane dirty.
		if (prevBackLx != lx[kNumPlanes + 2 - 1] || prevBackLy != ly[kNumPlanes + 2 - 1]) {
			farBackInvalid = true;
			prevBackLx = lx[kNumPlanes + 2 - 1];
			prevBackLy = ly[kNumPlanes + 2 - 1];
		}

		// Converts each present plane's opaque edge to screen Y using that plane's layer offset
		// ly[2+j].
		for (int j = 0; j < opaqueY.length; j++) {
			if (planeY[j] != kNoPlane) {
				opaqueScrY[j] = opaqueY[j] - ly[2 + j];
			}
		}
	}

	/**
	 * Scrolls the wrap-around buffer by the camera move since the last call. The wrap origin
	 * advances modulo the view size, and tileArea redraws up to three exposed strips (the side
	 * column, the top or bottom row and their corner) for the four sign cases. The buffer is then
	 * blitted four times so that its wrapped quarters form the full view.
	 */
	public static void drawBackBuffer(Graphics g) {
		int x1 = 0, y1 = 0, w = 0, h = 0;
		int w2 = 0, h2 = 0;
		int buffX2 = 0, buffY2 = 0;
		int x3 = 0, y3 = 0, w3 = 0, h3 = 0;
		int buffX3 = 0, buffY3 = 0;
		int x4 = 0, y4 = 0, w4 = 0, h4 = 0;
		int buffX4 = 0, buffY4 = 0;

		int relX = prevX;
		int relY = prevY;
		int deltaX = x - relX;
		int deltaY = y - relY;
		if (deltaX != 0 || deltaY != 0) {
			// A jump of a whole view or more redraws everything as strip 2 from wrap origin 0.
			if (Math.abs(deltaX) >= Game.view_w_ || Math.abs(deltaY) >= Game.view_h_) {
				// redraw the whole buffer
				buffX = buffY = 0;
				x1 = x;
				y1 = y;
				w2 = Game.view_w_;
				h2 = Game.view_h_;
			} else {
				buffX += deltaX;
				buffX %= Game.view_w_;
				if (buffX < 0) {
					buffX += Game.view_w_;
				}
				buffY += deltaY;
				buffY %= Game.view_h_;
				if (buffY < 0) {
					buffY += Game.view_h_;
				}
				// Example: view 240x320, deltaX=5, deltaY=0 gives w=235, h=320; strip 2 is world
				// x+235, 5 px wide, at buffer buffX-5, and strips 3 and 4 have zero height.
				if (deltaX >= 0 && deltaY >= 0) {
					w = Game.view_w_ - deltaX;
					h = Game.view_h_ - deltaY;
					// 2
					x1 = x + w;
					y1 = y;
					w2 = deltaX;
					h2 = h;
					buffX2 = buffX - w2;
					buffY2 = buffY;
					// 3
					x3 = x;
					y3 = y + h;
					w3 = w;
					h3 = Game.view_h_ - h;
					buffX3 = buffX;
					buffY3 = buffY - h3;
					// 4
					x4 = x + w;
					y4 = y + h;
					w4 = Game.view_w_ - w;
					h4 = Game.view_h_ - h;
					buffX4 = buffX - w4;
					buffY4 = buffY - h4;
				} else if (deltaX >= 0 && deltaY < 0) {
					w = Game.view_w_ - deltaX;
					h = Game.view_h_ + deltaY;
					// 2
					x1 = x + w;
					y1 = prevY;
					w2 = deltaX;
					h2 = h;
					buffX2 = buffX - w2;
					buffY2 = buffY - h2;
					// 3
					x3 = x;
					y3 = y;
					w3 = w;
					h3 = -deltaY;
					buffX3 = buffX;
					buffY3 = buffY;
					// 4
					x4 = x + w;
					y4 = y;
					w4 = deltaX;
					h4 = -deltaY;
					buffX4 = buffX - w4;
					buffY4 = buffY;
				} else if (deltaX < 0 && deltaY >= 0) {
					w = Game.view_w_ + deltaX;
					h = Game.view_h_ - deltaY;
					// 2
					x1 = x;
					y1 = y;
					w2 = -deltaX;
					h2 = h;
					buffX2 = buffX;
					buffY2 = buffY;
					// 3
					x3 = prevX;
					y3 = y + h;
					w3 = w;
					h3 = deltaY;
					buffX3 = buffX - w3;
					buffY3 = buffY - h3;
					// 4
					x4 = x;
					y4 = y + h;
					w4 = -deltaX;
					h4 = deltaY;
					buffX4 = buffX;
					buffY4 = buffY - h4;
				} else {
					w = Game.view_w_ + deltaX;
					h = Game.view_h_ + deltaY;
					// 2
					x1 = x;
					y1 = prevY;
					w2 = -deltaX;
					h2 = h;
					buffX2 = buffX;
					buffY2 = buffY - h2;
					// 3
					x3 = prevX;
					y3 = y;
					w3 = w;
					h3 = -deltaY;
					buffX3 = buffX - w3;
					buffY3 = buffY;
					// 4
					x4 = x;
					y4 = y;
					w4 = -deltaX;
					h4 = -deltaY;
					buffX4 = buffX;
					buffY4 = buffY;
				}
			}
			// Zero-sized strips are skipped.
			if (w2 != 0 && h2 != 0) {
				tileArea(buffX2, buffY2, x1, y1, w2, h2);
			}
			if (w3 != 0 && h3 != 0) {
				tileArea(buffX3, buffY3, x3, y3, w3, h3);
			}
			if (w4 != 0 && h4 != 0) {
				tileArea(buffX4, buffY4, x4, y4, w4, h4);
			}
		}
		// Anchor 20 is TOP|LEFT; the four copies cover the horizontal and vertical wrap seams.
		g.drawImage(backBuffer, -buffX, -buffY, 20);
		g.drawImage(backBuffer, Game.view_w_ - buffX, -buffY, 20);
		g.drawImage(backBuffer, -buffX, Game.view_h_ - buffY, 20);
		g.drawImage(backBuffer, Game.view_w_ - buffX, Game.view_h_ - buffY, 20);
		// Remembered so the next call knows how far the camera moved.
		prevX = x;
		prevY = y;
	}

	/**
	 * Snaps the camera without smoothing, restoring the flag afterwards, then fills the whole
	 * buffer and resets the wrap origin.
	 */
	public static void setBuffer() {
		boolean oldSmooth = smoothScroll;
		smoothScroll = false;
		recalcMapCoords();
		smoothScroll = oldSmooth;

		tileArea(0, 0, x, y, Game.view_w_, Game.view_h_);
		prevX = x;
		prevY = y;
		buffX = buffY = 0;
	}

	/**
	 * Draws plane idx between maxY, the lowest edge of front planes covering the top, and minY,
	 * the highest edge of front planes covering the bottom. Lower indices are in front, and
	 * nothing is drawn if the two edges cross. The frame is repeated across the width, and
	 * planeCol fills below a type 0 plane or above any other type.
	 */
	public static void drawPlane(Graphics g, int idx) {
		// ---drawing plane---
		int pw, y, py;
		if (planeY[idx] != kNoPlane) {
			int px;
			pw = planeSize[idx * 2];
			// px lies in (-pw, 0]. Example: lx=-10, pw=100 gives -(-10+100) = -90, so copies sit
			// at -90 and 10.
			if (lx[2 + idx] >= 0) {
				px = -lx[2 + idx] % pw;
			} else {
				px = -(lx[2 + idx] % pw + pw);
			}
			int fy = 0, fh = 0;
			py = planeY[idx] - ly[2 + idx];
			int bottomScreenY = py + planeSize[idx * 2 + 1];
			int maxY = 0;
			int minY = Game.view_h_;
			// narrow the visible band by the opaque planes in front
			for (int i = idx - 1; i >= 0; i--) {
				y = opaqueScrY[i];
				if (planeY[i] != kNoPlane) {
					if (planeType[i] == 0) {
						if (y < minY) {
							minY = y;
						}
					} else if (y > maxY) {
						maxY = y;
					}
				}
			}
			if (maxY <= minY) {
				boolean drawFrame = false;
				if (py <= minY && (bottomScreenY) >= maxY) {
					drawFrame = true;
				}
				boolean drawRect = true;
				// Type 0 fills from the plane bottom, or maxY if lower, down to minY; otherwise it
				// fills from maxY to the plane top, capped at minY.
				if (planeType[idx]==0) {
					if ((bottomScreenY) > minY) {
						drawRect = false;
					} else {
						if (bottomScreenY < maxY) {
							fy = maxY;
						} else {
							fy = bottomScreenY;
						}
						fh = minY - fy;
					}
				} else {
					if (py < maxY) {
						drawRect = false;
					} else {
						if (py > minY) {
							fh = minY - maxY;
						} else {
							fh = py - maxY;
						}
						fy = maxY;
					}
				}
				if (drawFrame) {
					/* draw frame until it falls out of the screen */
					do {
						Animation.DrawFrame(g, px, py, planesAnimId, idx, planesPalette);
						px += pw;
					} while (px < Game.view_w_);
				}
				/* draw background color */
				if (drawRect) {
					g.setColor(planeCol[idx]);
					g.fillRect(0, fy, Game.view_w_, fh);
				}
			}
		}
	}

	/**
	 * The -99999 previous offsets make the next camera update mark the far plane dirty.
	 */
	public static void reset() {
		backBuffer = null;
		routes = null;
		map = null;
		linkType = kLinkStandart;
		quakeTimer = 0;
		backAnim = null;
		prevBackLy = -99999;
		prevBackLx = -99999;
		farBackInvalid = true;
	}

	/**
	 * Repeats plane 3's frame across the back buffer at its layer offset; the cache then stays
	 * valid until farBackInvalid is set again.
	 */
	public static void drawBack2BackBuffer() {
		int planeNum = 3;

		int w = planeSize[planeNum * 2];
		int px;
		if (lx[planeNum + 2] >= 0) {
			px = -lx[planeNum + 2] % w;
		} else {
			px = -(lx[planeNum + 2] % w + w);
		}
		do {
			Animation.DrawFrame(backG, px, 0, planesAnimId, planeNum, planesPalette);
			px += w;
		} while (px < Game.view_w_);
		farBackInvalid = false;
	}

	/**
	 * Frame 0 is not drawn but the animation still advances, and copies repeat at plane 3's width
	 * planeSize[6].
	 */
	public static void drawBackAnim(Graphics g, int py) {
		int w = planeSize[6];
		int px;
		if (lx[5] >= 0) {
			px = -lx[5] % w;
		} else {
			px = -(lx[5] % w + w);
		}
		if (backAnim.current_frame_ > 0) {
			do {
				backAnim.Draw(g, px, py, planesPalette);
				px += w;
			} while (px < Game.view_w_);
		}
		backAnim.SetNextFrame();
	}

	/**
	 * Draws far plane 3 within the band left by front planes. It draws the sky above the plane,
	 * then the cached image with the optional animation, then planeCol below it, redrawing the
	 * cache first when it is dirty.
	 */
	public static void drawFarPlane(Graphics g) {
		int planeNum = 3;
		int h = planeSize[planeNum * 2 + 1];
		int py = planeY[planeNum] - ly[planeNum + 2];
		int bottomScreenY = py + h;
		int maxY = 0;
		int minY = Game.view_h_;
		for (int i = planeNum - 1; i >= 0; i--) {
			int y = opaqueScrY[i];
			if (planeY[i] != kNoPlane) {
				if (planeType[i] == 0) {
					if (y < minY) {
						minY = y;
					}
				} else if (y > maxY) {
					maxY = y;
				}
			}
		}
		if (maxY <= minY) {
			int fy, fh;
			// sky above the plane
			if (py > maxY) {
				if ((py) < minY) {
					fh = py - maxY;
				} else {
					fh = minY - maxY;
				}
				g.setColor(skyColor);
				g.fillRect(0, maxY, Game.view_w_, fh);
			} 
			if(py <= minY && (bottomScreenY) >= maxY) {
				if (farBackInvalid) {
					drawBack2BackBuffer();
				}
				g.drawImage(backBuffer, 0, py, 20);
				if (backAnim != null) {
					drawBackAnim(g, py);
				}
			}
			if ((bottomScreenY) < minY) {
				if (bottomScreenY < maxY) {
					fy = maxY;
				} else {
					fy = bottomScreenY;
				}
				g.setColor(planeCol[planeNum]);
				g.fillRect(0, fy, Game.view_w_, minY - fy);
			}
		}
	}
}
