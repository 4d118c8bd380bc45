/*
 * Loads animation packages from resources and draws their frames out of small sprite pieces,
 * keeping all loaded data in static tables indexed by package id. An animation id holds the
 * package in the bits above kExtendedShift and the animation index in the low 10 bits. Loading
 * runs in a fixed order: LoadAnimationData reads the description file and clears the package's
 * colour table, RegisterPalettes numbers the sprite slots it needs, and CreateSprites fills those
 * slots from the image pack. Each instance keeps its own playback position, which Draw advances on
 * every call, and GetCollisionRectId reports on the frame Draw last drew.
 */
import com.jalrorel.sdk.Utils;

import java.io.DataInputStream;
import java.io.IOException;
import java.lang.reflect.Array;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MidletAppConfig;

public class Animation
{
	/**
	 * The order matters: LoadAnimationData resets sprites_count_ to 0, the RegisterPalettes calls
	 * count the slots, and CreateSprites sizes the image array from that count.
	 */
	public static void Init(String resource_string, int animation_package_id)
	{
		LoadAnimationData(resource_string, animation_package_id);

		for (int a = 0; a < animation_data_[animation_package_id].length; a++)
		{
			// Builds the combined id, e.g. package 3 and animation 5 give (3 << 10) + 5 = 3077.
			RegisterPalettes((animation_package_id << kExtendedShift) + a, kAllPalettes);
		}

		CreateSprites(resource_string, animation_package_id);
	}

	public static boolean IsLoaded(int animation_package_id)
	{
		return animation_data_ != null && animation_data_[animation_package_id] != null;
	}

	public static void DrawFrame(Graphics g, int x, int y, int anim_id, int frame_number, int palette)
	{
		DrawFrame(g, x, y, anim_id, frame_number, palette, false);
	}

	public static void DrawFrame(Graphics g, int x, int y, int anim_id, int frame_number, int palette, boolean only_first_sprite)
	{
		// Splits the combined id, e.g. 3077 gives package 3 and animation 5.
		int animation_package_id = anim_id >> kExtendedShift;
		int animation_id = anim_id & kExtendedMask;

		if (animation_data_ == null || animation_data_[animation_package_id] == null)
		{
			return;
		}

		long[][][] desc = animation_data_[animation_package_id];
		Image[] spr = sprites_[animation_package_id];
		short[][] ind = color_table_[animation_package_id];

		int num_sprite_forms = desc[animation_id][frame_number].length;
		if (only_first_sprite)
		{
			// Drops the last piece of the frame, so every piece but the last is drawn.
			num_sprite_forms -= 1;
		}

		for (int i = 0; i < num_sprite_forms; i++)
		{
			long composed_data = desc[animation_id][frame_number][i];
			// Each piece packs dx in bits 0-11, dy in 12-23, sprite id in 24-35, transform in
			// 36-38 and collision id in 39-50. The offsets are stored plus 2048, so a field of
			// 2040 gives dx = -8, covering -2048..2047.
			int dx = (int)((composed_data >>> 0) & 0xFFFL);
			dx -= 2048;
			int dy = (int)((composed_data >>> 12) & 0xFFFL);
			dy -= 2048;
			int sprite_id = (int)((composed_data >>> 24) & 0xFFFL);
			int trans = (int) ((composed_data >>> 36) & 7L);

			// The palette row maps a sprite id to its image slot; an unregistered sprite holds -1,
			// and spr[-1] throws ArrayIndexOutOfBoundsException.
			Image image = spr[ind[palette][sprite_id]];

			if (trans == 0)
			{
				g.drawImage(image, x + dx, y + dy, Graphics.LEFT | Graphics.TOP);
			}
			else
			{
				// Non-zero values are MIDP Sprite transform constants, which drawRegion applies to
				// the whole image.
				g.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), trans, x + dx, y + dy, Graphics.LEFT | Graphics.TOP);
			}
		}
	}

	public void Draw(Graphics g, int x, int y, int color_index)
	{
		if (show_)
		{
			DrawFrame(g, x, y, id_, current_frame_, color_index);
		}

		// Saved before advancing, so GetCollisionRectId reports the frame drawn on this call, not
		// the next one.
		last_rendered_frame_ = current_frame_;
		last_count_ = count_;

		if (play_ && global_play_)
		{
			// The delay is read again from the current frame on each call, so each frame can have
			// its own duration; with auto_play_ off the caller must call SetNextFrame itself.
			delay_ = delays_[id_ >> kExtendedShift][id_ & kExtendedMask][current_frame_];

			if (auto_play_)
			{
				SetNextFrame();
			}
		}
	}

	public void SetNextFrame()
	{
		// With delay_ 3 a frame lasts three calls; a delay of 0 or less still advances on every
		// call.
		if (++count_ >= delay_)
		{
			long[][][] desc = animation_data_[id_ >> kExtendedShift];
			int animation_id = id_ & kExtendedMask;

			count_ = 0;
			current_frame_ += frame_increment_;

			if (current_frame_ >= desc[animation_id].length)
			{
				// A one-shot animation stops and holds its last frame; otherwise it wraps around
				// to frame 0.
				if (play_once_)
				{
					play_ = false;
					current_frame_ = desc[animation_id].length - 1;
				}
				else
				{
					current_frame_ = 0;
				}
			}
		}
	}

	public static int GetWidth(int anim_id, int frame)
	{
		return GetRect(anim_id, frame)[2];
	}

	public static int GetHeight(int anim_id, int frame)
	{
		return GetRect(anim_id, frame)[3];
	}

	public static int GetFrameCount(int anim_id)
	{
		return animation_data_[anim_id >> kExtendedShift][anim_id & kExtendedMask].length;
	}

	/**
	 * Returns {x, y, width, height} of the frame's bounding box relative to the draw point, or
	 * null if some sprite is in no palette. The result is the shared rect_ array, which the next
	 * call overwrites, and GetWidth/GetHeight throw NullPointerException on the null case. A frame
	 * with no pieces gives {9999, 9999, -19998, -19998}.
	 */
	public static int[] GetRect(int anim_id, int frame_number)
	{
		int x_min = 9999;
		int y_min = 9999;
		int x_max = -9999;
		int y_max = -9999;
		int animation_package_id = anim_id >> kExtendedShift;
		int animation_id = anim_id & kExtendedMask;

		long[][][] desc = animation_data_[animation_package_id];
		Image[] spr = sprites_[animation_package_id];
		short[][] ind = color_table_[animation_package_id];

		for (int i = 0; i < desc[animation_id][frame_number].length; i++)
		{
			long composed_data = desc[animation_id][frame_number][i];
			int dx = (int)( (composed_data >>  0) & 0xFFFL);
			dx -= 2048;
			int dy = (int)((composed_data >> 12) & 0xFFFL);
			dy -= 2048;
			int shape   = (int)((composed_data >> 24) & 0xFFFL);

			byte palette = 0;

			// Measures the sprite with the first palette that has a slot for it.
			while (palette < ind.length)
			{
				if (ind[palette][shape] > -1)
				{
					break;
				}
				else
				{
					palette++;
				}
			}

			if (palette == ind.length)
			{
				return null;
			}

			int sprId = color_table_[animation_package_id][palette][shape];
			int width = 0, height = 0;
			boolean obvodit = false;

			// Under OpenGL, sprites in packages 4, 9 and 13 are measured 2 pixels narrower, the
			// same packages CreateSprites loads with obvodit set.
			if (MidletAppConfig.ENABLE_OPENGL) {
				if ((animation_package_id == Import.kPackIsland) || (animation_package_id == Import.kPackMuseum)
						|| (animation_package_id == Import.kPackTown)) {
					obvodit = true;
				}
			}

			if (obvodit)
			{
				width = spr[sprId].getWidth() - 2;
				height = spr[sprId].getHeight();
			}
			else
			{
				width = spr[sprId].getWidth();
				height = spr[sprId].getHeight();
			}

			int trans = (int)((composed_data >> 36) & 7L);

			// Transforms 4-7 rotate by 90 or 270 degrees, so the drawn width is the image height.
			if (trans == 5 || trans == 7 || trans == 6 || trans == 4)
			{
				int tmp = width;
				width = height;
				height = tmp;
			}

			if (dx < x_min)
			{
				x_min = dx;
			}

			if (dy < y_min)
			{
				y_min = dy;
			}

			if (dx + width > x_max)
			{
				x_max = dx + width;
			}

			if (dy + height > y_max)
			{
				y_max = dy + height;
			}
		}

		rect_[0] = x_min;
		rect_[1] = y_min;
		rect_[2] = x_max - x_min;
		rect_[3] = y_max - y_min;

		return rect_;
	}

	/**
	 * Unites the boxes of all frames. Each GetRect(anim_id, i) call overwrites rect_, but c_rect
	 * is read before the next call and the result is written after the loop. Example: frames
	 * {-5,-10,20,10} and {0,-12,30,8} give {-5,-12,35,12}.
	 */
	public static int[] GetRect(int anim_id)
	{
		int x_min = 9999;
		int y_min = 9999;
		int x_max = -9999;
		int y_max = -9999;

		int size = GetFrameCount(anim_id);

		for (int i = 0; i < size; i++)
		{
			int[] c_rect = GetRect(anim_id, i);

			if (c_rect[0] < x_min)
			{
				x_min = c_rect[0];
			}

			if (c_rect[1] < y_min)
			{
				y_min = c_rect[1];
			}

			if (c_rect[0] + c_rect[2] > x_max)
			{
				x_max = c_rect[0] + c_rect[2];
			}

			if (c_rect[1] + c_rect[3] > y_max)
			{
				y_max = c_rect[1] + c_rect[3];
			}
		}

		rect_[0] = x_min;
		rect_[1] = y_min;
		rect_[2] = x_max - x_min;
		rect_[3] = y_max - y_min;

		return rect_;
	}

	//! Get collision rectangle id during current animation frame.
	public int GetCollisionRectId()
	{
		// last_count_ is 0 only when the frame was drawn on its first tick, because SetNextFrame
		// sets count_ to 0 when it switches frames. So each frame reports its id once, and every
		// other call reports kNoCollisionRect.
		if (last_rendered_frame_ != -1 && last_count_ <= 0)
		{
			return GetCollisionRectId(id_, last_rendered_frame_);
		}

		return kNoCollisionRect;
	}

	//! Get collision rectangle id for given animation and frame.
	public static int GetCollisionRectId(int anim_id, int to_frame)
	{
		int animation_package_id = anim_id >> kExtendedShift;
		int animation_id = anim_id & kExtendedMask;

		long[][][] desc = animation_data_[animation_package_id];

		long composed_data = desc[animation_id][to_frame][0];
		// Uses the first piece of the frame only, so the frame must have at least one piece.
		return (int) ((composed_data >>> 39) & 0xFFFL);
	}

	public static void FreeExtendedData()
	{
		// Package 0 is kept; every other package is dropped.
		for (int a = 1; a < num_animation_packages_; a++)
		{
			UnloadPackage(a);
		}

		System.gc();
	}

	public static void UnloadPackage(int package_id)
	{
		if (IsLoaded(package_id))
		{
			// After this IsLoaded is false and DrawFrame draws nothing; using the package again
			// takes another Init.
			animation_data_[package_id] = null;
			delays_[package_id] = null;
			sprites_[package_id] = null;

			palettes_[package_id] = null;
			color_table_[package_id] = null;
		}
	}

	/**
	 * Restores the playback defaults but leaves id_ and global_play_ unchanged.
	 */
	public void Reset()
	{
		current_frame_ = 0;
		delay_ = 1;
		//noframe
		last_rendered_frame_ = -1;
		last_count_ = 0;
		count_ = 0;
		frame_increment_ = 1;
		auto_play_ = true;
		show_ = true;
		play_ = true;
		play_once_ = false;
	}

	public static void ClearColorTable(int package_id)
	{
		for (int a = 0; a < color_table_[package_id].length; a++)
		{
			for (int b = 0; b < color_table_[package_id][a].length; b++)
			{
				color_table_[package_id][a][b] = -1;
			}
		}

		// sprites_count_ is one counter shared by all packages, so one package's registration and
		// CreateSprites must finish before another package is cleared.
		sprites_count_ = 0;
	}

	/**
	 * Gives a new slot to every (palette, sprite) pair used by any frame of the animation; a pair
	 * that already has a slot keeps it. Example: sprite 7 listed under palettes 0 and 2 gets two
	 * slots, say 0 and 1. kAllPalettes registers every palette the animation lists. Calls must
	 * come before CreateSprites, which clears palettes_ for the package and sizes the image array
	 * from sprites_count_.
	 */
	public static void RegisterPalettes(int anim_id, int palette_id)
	{
		int animation_package_id = anim_id >> kExtendedShift;
		int animation_id = anim_id & kExtendedMask;

		short[][] indecess = color_table_[animation_package_id];
		byte[] palettes = palettes_[animation_package_id][animation_id];
		long[][] descrs = animation_data_[animation_package_id][animation_id];

		for (int a = 0; a < descrs.length; a++)
		{
			for (int b = 0; b < descrs[a].length; b++)
			{
				int sprite_id = (int)((descrs[a][b] >> 24) & 0xFFFL);

				for (int c = 0; c < palettes.length; c++)
				{
					int pid = palettes[c];

					if (palette_id == pid || palette_id == kAllPalettes)
					{
						if (indecess[pid][sprite_id] == -1)
						{
							indecess[pid][sprite_id] = sprites_count_;
							sprites_count_++;
						}
					}
				}
			}
		}
	}

	/**
	 * Same as the overload above, but for the pieces of one frame only.
	 */
	public static void RegisterPalettes(int anim_id, int frame, int palette_id)
	{
		int animation_package_id = anim_id >> kExtendedShift;
		int animation_id = anim_id & kExtendedMask;

		short[][] indecess = color_table_[animation_package_id];
		byte[] palettes = palettes_[animation_package_id][animation_id];
		long[][] descrs = animation_data_[animation_package_id][animation_id];

		for (int b = 0; b < descrs[frame].length; b++)
		{
			int sprite_id = (int)((descrs[frame][b] >> 24) & 0xFFFL);

			for (int c = 0; c < palettes.length; c++)
			{
				int pid = palettes[c];

				if (palette_id == pid || palette_id == kAllPalettes)
				{
					if (indecess[pid][sprite_id] == -1)
					{
						indecess[pid][sprite_id] = sprites_count_;
						sprites_count_++;
					}
				}
			}
		}
	}

	public static boolean IsPaletteRegistered(int animation_package_id, int palette_id)
	{
		short[][] indecess = color_table_[animation_package_id];

		for (int a = 0; a < indecess[palette_id].length; a++)
		{
			if (indecess[palette_id][a] > -1)
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * Opens res_string + package_id + ".pak", e.g. "anim" and 4 give "anim4.pak". Each slot is
	 * filled with the image keyed by the sprite id and palette as strings. An exception is only
	 * printed, which leaves later slots null.
	 */
	public static void CreateSprites(String res_string, int package_id)
	{
		try
		{
			// With the palette lists gone, RegisterPalettes on this package throws
			// NullPointerException until the package is loaded again.
			palettes_[package_id] = null;

			DataInputStream file = new DataInputStream(
					Utils.getResourceAsStream(res_string + package_id + ".pak"));
			ImagePack1 package_ = new ImagePack1(file);

			sprites_[package_id] = new Image[sprites_count_];

			short[][] indecess = color_table_[package_id];

			for (int a = 0; a < indecess[0].length; a++)
			{
				for (int b = 0; b < indecess.length; b++)
				{
					int s_inner = indecess[b][a];

					if (s_inner != -1)
					{
						boolean obvodit = false;

						if (MidletAppConfig.ENABLE_OPENGL) {
							if ((package_id == Import.kPackIsland) || (package_id == Import.kPackMuseum)
									|| (package_id == Import.kPackTown)) {
								obvodit = true;
							}
						}

						sprites_[package_id][s_inner] = package_.getImage(obvodit,
								a + "", b + "");
					}
				}

				package_.deleteImageFromHash(a + "");

				load_factor_++;
				// load_factor_ counts sprite ids across all packages; the canvas is redrawn at
				// every multiple of 16.
				if ((load_factor_ & 0xF) == 0)
				{
					Main.libCanvas.redraw();
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Reads big-endian values: the animation count, then palette and sprite counts for the colour
	 * table, then for each animation its palette ids and frames, and for each frame a delay and
	 * its packed pieces.
	 */
	public static void LoadAnimationData(String resource_string, int animation_package_id)
	{
		try
		{
			DataInputStream file = new DataInputStream(
					Utils.getResourceAsStream(resource_string + animation_package_id + ".dat"));

			if (file != null)
			{
				//Allocate class arrays for everything else when loading global animatons.
				if (animation_package_id == Import.kPack0common)
				{
					num_animation_packages_ = file.readByte();

					animation_data_ = null;
					delays_ = null;
					sprites_ = null;

					animation_data_ = new long[num_animation_packages_][][][];
					delays_ = new byte[num_animation_packages_][][];
					sprites_ = new Image[num_animation_packages_][];

					color_table_ = new short[num_animation_packages_][][];

					palettes_ = new byte[num_animation_packages_][][];

					System.gc();
				}

				int num_animation_elements = file.readUnsignedByte();

				palettes_[animation_package_id] = new byte[num_animation_elements][];

				int[] dimensions = { file.readByte(), file.readShort() };

				// Builds a short[palettes][sprites] table from the two counts read just above.
				color_table_[animation_package_id]
						= (short[][]) Array.newInstance(short.class, dimensions);

				long[][][] anm = new long[num_animation_elements][][];
				byte[][] delays = new byte[num_animation_elements][];

				for (int i = 0; i < num_animation_elements; i++)
				{
					int bl = file.readByte();

					palettes_[animation_package_id][i] = new byte[bl];

					for (int b = 0; b < bl; b++)
					{
						palettes_[animation_package_id][i][b] = file.readByte();
					}

					int frames_in_this_animation = file.readUnsignedByte();

					anm[i] = new long[frames_in_this_animation][];
					delays[i] = new byte[frames_in_this_animation];

					for (int j = 0; j < frames_in_this_animation; j++)
					{
						delays[i][j] = file.readByte();
						int sprite_forms_current_frames = file.readUnsignedByte();
						anm[i][j] = new long[sprite_forms_current_frames];

						for (int r = 0; r < sprite_forms_current_frames; r++)
						{
							anm[i][j][r] = file.readLong();
						}
					}
				}

				file.close();

				//Assigning current arrays to global arrays for that package.
				animation_data_[animation_package_id] = anm;
				delays_[animation_package_id] = delays;

				ClearColorTable(animation_package_id);

				System.gc();
			}
		}
		catch (IOException ignored)
		{
			// Only printed, so tables may be partly filled; animation_data_ is set only after a
			// full read.
			System.out.println("IOException during animations loading.");
		}
	}

	/**
	 * Returns the lowest palette with a slot for the sprite of the first piece of frame 0, or -1
	 * if there is none.
	 */
	public static byte GetFirstPalette(int anim_id)
	{
		byte palette = -1;
		int animation_package_id = anim_id >> kExtendedShift;

		int sprite_id = (int)((animation_data_[animation_package_id][anim_id
									 & kExtendedMask][0][0] >>> 24) & 0xFFFL);

		for (int i = 0; i < color_table_[animation_package_id].length; i++)
		{
			if (color_table_[animation_package_id][i][sprite_id] != -1)
			{
				palette = (byte) i;
				break;
			}
		}

		return palette;
	}

	public Animation(int id)
	{
		id_ = id;
		//noframe
		last_rendered_frame_ = -1;
	}

	public Animation Clone()
	{
		// The id 0 passed here is overwritten by the copy of id_ below.
		Animation instance = new Animation(0);
		instance.current_frame_ = current_frame_;
		instance.delay_ = delay_;
		instance.last_rendered_frame_ = last_rendered_frame_;
		instance.last_count_ = last_count_;
		instance.frame_increment_ = frame_increment_;
		instance.play_ = play_;
		instance.show_ = show_;
		instance.play_once_ = play_once_;
		instance.auto_play_ = auto_play_;
		instance.count_ = count_;
		instance.id_ = id_;
		return instance;
	}

	/**
	 * One buffer shared by both GetRect overloads; callers must copy values they want to keep.
	 */
	private static int[] rect_ = new int[4];
	private static String[] packNames = {"0common", "Barash", "ButterflyBoss", "GorillaBoss", "Island", "Krosh", "logo",
			"Lucien", "menu", "Museum", "Nyusha", "Pin", "RobberBoss", "Town", "treasury", "Yozhik"};
	/**
	 * Indexed [package][animation][frame][piece], each entry a packed long as decoded in
	 * DrawFrame.
	 */
	public static long[][][][] animation_data_;
	public static byte[][][] delays_;
	/**
	 * Indexed [package][palette][sprite id], giving a slot in sprites_[package], or -1 if not
	 * registered.
	 */
	public static short[][][] color_table_;
	public static Image[][] sprites_;
	/**
	 * Indexed [package][animation], listing the palette ids that animation uses.
	 */
	public static byte[][][] palettes_;
	public static final int kAllPalettes = -1;
	public static short sprites_count_;
	public static int load_factor_;
	public static int num_animation_packages_;
	/**
	 * 4095 is the 12-bit field with all bits set, so a piece storing it has no collision
	 * rectangle.
	 */
	public static final int kNoCollisionRect = 4095;
	public static final int kExtendedShift = 10;
	/**
	 * 1023, allowing up to 1024 animations per package.
	 */
	public static final int kExtendedMask = (1 << kExtendedShift) - 1;

	public int id_;
	public int current_frame_;
	public int delay_ = 1;
	public int last_rendered_frame_;
	public int last_count_;
	public int frame_increment_ = 1;
	public int count_;
	public boolean play_ = true;
	public boolean show_ = true;
	public boolean play_once_ = false;
	public boolean auto_play_ = true;
	public static boolean global_play_ = true; //!< Affects only auto frame switching.
}
