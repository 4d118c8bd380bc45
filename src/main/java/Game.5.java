import com.jalrorel.sdk.HCLib;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Image;

public class Game implements Const, CommandListener
{
	public static int view_x_, view_y_, view_w_, view_h_;

	private static int arrow_h_;

	public static int soft_w_;
	public static int soft_h_;
	public static int play_h_;

	private static int window_part_w_;
	private static int window_tab_;

	public static int tip_text_x_, tip_text_y_;
    public static int tip_text_w_;

    private static int cell_w_, cell_h_, alphabet_x_, alphabet_y_,
			name_y_, num_columns_, num_rows_, last_row_max_x_;
	private static int action_x_, action_super_x_;

    public static int baloon_corner_, baloon_text_x_, baloon_text_y_, baloon_text_w_;
    private static int baloon_x_, baloon_y_, baloon_h_;
    public static int baloon_tail_dx_, baloon_tail_dy_;

    private static int max_baloon_limit_, max_statistics_lines_;

    private static int places_x_, scores_names_x_, scores_x_, scores_y_, scores_h_,
	                    statistics_x_, statistics_x2_, statistics_y_, statistics_h_,
	                      profiles_delete_w_, crystal_x_, crystal_y_, gold_x_, gold_y_,
						      target_icon_x_, target_icon_y_, target_icon_dy_;

    private static int perk_num_y_;

	/** number of sectors */
	private static int num_load_parts_;
	private static int load_part_mw_, load_part_lw_;
	private static int load_pad_x_, load_bar_x_, load_bar_y_, load_bar_w_,
			load_bar_h_;

	private static boolean horizontal_screen_;

	private static int statistics_icon_w_;

	public static PackFont font_dialog_;
	public static PackFont font_indicator_;
	private static PackFont font_standart_;

	private static Image jstUpp;
	private static Image jstLeft;
	private static Image jstRight;
	private static Image jstFire;
	private static Image jstButR;
	private static Image[] jstPerk;

	private static int[][][] blocks;

	private static String alphabet_;
	private static int LVL_BUTTON_X;
	private static int LVL_BUTTON_Y;
	private static int LVL_BUTTON_INTERVAL;

	private static int yCenUp;
	private static int yCenLeft;
	private static int yCenRight;
	private static int yCenFire;
	private static int xCenUp;
	private static int xCenLeft;
	private static int xCenRight;
	private static int xCenFire;
	private static int wKnopi;
	private static int yCenPerk;
	private static int xCenPerk;

	private static boolean bPerenos = false;
	private static int perenosX = 0;
	private static int perenosY = 0;

	public static void InitDimensions()
	{
		// set dimentions
		view_x_ = 0;
		view_y_ = 0;
		view_w_ = ScreenCanvas.width;
		view_h_ = ScreenCanvas.height;

		arrow_h_ = Animation.GetHeight(0x16, 0x15);

		soft_w_ = Animation.GetWidth(0x16, 10);
		soft_h_ = Animation.GetHeight(0x16, 10);
		play_h_ = Animation.GetHeight(0x2001, 2) + soft_h_ / 3;
		window_part_w_ = Animation.GetWidth(0x17, 6);
		window_tab_ = window_part_w_ / 2;

		// Baloon tuning
		baloon_corner_ = Animation.GetWidth(0x17, 0x15);
		baloon_x_ = view_w_ / 25;
		baloon_h_ = font_standart_.getHeight() * 3 + 2 * baloon_corner_
				+ Animation.GetHeight(0x16, 26);
		// tail size
		final int tail_w_ = Animation.GetWidth(0x17, 0);
		final int tail_h_ = Animation.GetHeight(0x17, 0);
		// If the balloon cannot be centred in the space below the tail, it is pinned just under
		// the tail and may run past the bottom edge.
		if ((view_h_ - tail_h_) < baloon_h_)
		{
			baloon_y_ = tail_h_;
		} else
		{
			baloon_y_ = (view_h_ - tail_h_) / 2 + tail_h_ - baloon_h_ / 2;
		}

		baloon_text_x_ = baloon_x_ + baloon_corner_;
		baloon_text_y_ = baloon_y_ + baloon_corner_;
		// baloon w
		baloon_text_w_ = view_w_ - 2 * baloon_x_ - 2 * baloon_corner_;
		// tail offset
		baloon_tail_dx_ = tail_w_ * 85 / 100;
		baloon_tail_dy_ = tail_h_ * 80 / 100;

		tip_text_y_ = tail_h_;
		tip_text_x_ = baloon_text_x_;
		tip_text_w_ = baloon_text_w_;
		// On screens under 130 pixels wide the tip text takes the full width and moves up 3
		// pixels.
		if (ScreenCanvas.width < 130)
		{
			tip_text_y_ -= 3;
			tip_text_x_ = 0;
			tip_text_w_ = ScreenCanvas.width;
		}

		// One sixth of the balloon margin, never below 2.
		max_baloon_limit_ = baloon_x_ / 6;
		if (max_baloon_limit_ < 2)
		{
			max_baloon_limit_ = 2;
		}

		// ALPHABET
		alphabet_x_ = window_tab_;
		// One "W" wide is the smallest cell allowed.
		final int cell_min_w = 1 * font_standart_.stringWidth("W");
		// maximum
		if (font_standart_.fDefaultFont)
		{
			// The starting cell width is twice the font height with the default font and three "W"
			// widths with other fonts.
			cell_w_ = font_standart_.getHeight() << 1;
		} else
		{
			cell_w_ = 3 * font_standart_.stringWidth("W");
		}
		final int wh = GetWindowH(ScreenCanvas.height);
		{
			final int w = GetWindowTextW(GetWindowW(ScreenCanvas.width));
			// Two font lines are kept back for hints and the name.
			final int h = GetWindowTextH(wh)
					- 2 * font_standart_.getHeight(); // - space for hints and
														// names
			while (cell_w_ > cell_min_w)
			{
				final int cols = w / cell_w_;
				final int rows = h / cell_w_;

				if (cols * rows >= alphabet_.length())
				{
					break;
				}

				cell_w_--;
			}
		}
		// square for font
		cell_h_ = cell_w_;

		// use all empty space
		num_columns_ = (view_w_ - 2 * alphabet_x_) / cell_w_;
		alphabet_x_ = view_w_ / 2 - cell_w_ * num_columns_ / 2; // center it

		// A short alphabet gives one row. Otherwise last_row_max_x_ is the last column index used
		// in the bottom row, e.g. 26 letters in 8 columns give 4 rows with last_row_max_x_ = 1.
		if (alphabet_.length() < num_columns_)
		{
			num_columns_ = alphabet_.length();
			num_rows_ = 1;
			last_row_max_x_ = num_columns_ - 1;
		} else
		{
			num_rows_ = alphabet_.length() / num_columns_;
			if ((alphabet_.length() % num_columns_) > 0)
			{
				++num_rows_;
				last_row_max_x_ = (alphabet_.length() % num_columns_) - 1;
			} else
			{
				last_row_max_x_ = num_columns_ - 1;
			}
		}
		final int alphabet_h_ = num_rows_ * cell_h_;

		// The alphabet is centred vertically only when that leaves two font lines above it for the
		// name; otherwise the name goes at the top and the alphabet sits one line plus 4 pixels
		// below it.
		if ((window_tab_ + GetWindowTextH(wh) / 2 - alphabet_h_ / 2) >= (window_tab_ + font_standart_
				.getHeight() * 2))
		{
			alphabet_y_ = window_tab_ + GetWindowTextH(wh) / 2
					- alphabet_h_ / 2;
			name_y_ = alphabet_y_ - font_standart_.getHeight() * 2;
		} else
		// else on top of scrren
		{
			name_y_ = window_tab_;
			alphabet_y_ = name_y_ + font_standart_.getHeight() + 4;
		}

		final int w_ = GetWindowW(ScreenCanvas.width);

		final int scores_x_tab = window_tab_;

		places_x_ = GetWindowX(w_) + scores_x_tab;

		// 999999 nested in rect
		scores_names_x_ = places_x_
				+ font_standart_.stringWidth("999999");

		scores_x_ = GetWindowX(w_) + w_ - window_tab_ - arrow_h_;

		scores_y_ = window_tab_ + font_standart_.getHeight() + arrow_h_;

		scores_h_ = GetWindowH(ScreenCanvas.height - soft_h_)
				- (window_tab_ + font_standart_.getHeight()) - arrow_h_
				- window_tab_;

		{
			statistics_icon_w_ = Animation.GetWidth(0x16, 0x12) + 2;

			statistics_x_ = places_x_ + statistics_icon_w_;

			statistics_x2_ = scores_x_;

			statistics_h_ = font_dialog_.getHeight();

			statistics_y_ = window_tab_ + font_dialog_.getHeight() + arrow_h_;

			max_statistics_lines_ = (GetWindowH(ScreenCanvas.height
					- soft_h_)
					- window_tab_ - statistics_y_)
					/ statistics_h_;
		}

		// baloon cross area
		final int ball_cross_w_h = Animation.GetHeight(0x16, 26);
		final int ball_cross_w_h2 = ball_cross_w_h << 1;
		final int ball_cross_w_h_2 = ball_cross_w_h >> 1;
		int ball_cross_x, ball_cross_y;

		ball_cross_x = baloon_x_ + baloon_corner_
				- ball_cross_w_h_2;
		ball_cross_y = baloon_y_ + baloon_h_ - ball_cross_w_h
				- ball_cross_w_h_2;
		AddArea(3, ball_cross_x, ball_cross_y, ball_cross_w_h2,
				ball_cross_w_h2);

		ball_cross_x = view_w_ - baloon_x_ - baloon_corner_
				- ball_cross_w_h - ball_cross_w_h_2;
		AddArea(2, ball_cross_x, ball_cross_y, ball_cross_w_h2,
				ball_cross_w_h2);

		// full area for typing
		AddArea(4, alphabet_x_, alphabet_y_, cell_w_ * num_columns_, cell_h_
				* num_rows_);

		// ---- separate arrow areas ----
		int[] collision_arr_;

		// L
		collision_arr_ = Animation.GetRect(0x16, 0);
		AddArea(0, 0, ScreenCanvas.height - collision_arr_[3],
				collision_arr_[2], collision_arr_[3]);

		// R
		AddArea(1, ScreenCanvas.width - collision_arr_[2],
				ScreenCanvas.height - collision_arr_[3], collision_arr_[2],
				collision_arr_[3]);

		AddArea(31, (ScreenCanvas.width - collision_arr_[2]) / 2,
				ScreenCanvas.height - collision_arr_[3], collision_arr_[2],
				collision_arr_[3]);

		collision_arr_ = Engine
				.GetRect(Animation.GetCollisionRectId(0x17, 1));
		// A collision rect wider than tall puts the crystal and gold counters side by side and
		// shifts them by a fixed offset picked from the screen size. Otherwise gold is stacked
		// below the crystal.
		if (collision_arr_[2] > collision_arr_[3])
		{
			// Adding the screen width to the rect's x means the rect's x is measured back from the
			// right edge.
			crystal_x_ = ScreenCanvas.width + collision_arr_[0];
			gold_x_ = crystal_x_+collision_arr_[2];
			crystal_y_ = gold_y_ = collision_arr_[1];
			
			bPerenos = true;
			if (ScreenCanvas.height <= 780 && ScreenCanvas.width <= 1024)
			{
				perenosX = 97;
				perenosY = 38;
			}
			else
			{
				perenosX = 192;
				perenosY = 72;
			}
			crystal_x_ += perenosX;
			gold_y_ += perenosY;
		} else
		{
			crystal_x_ = gold_x_ = ScreenCanvas.width + collision_arr_[0];
			crystal_y_ = collision_arr_[1];
			gold_y_ = collision_arr_[1] + collision_arr_[3];
		}

		target_icon_x_ = ScreenCanvas.width / 2;
		target_icon_y_ = font_indicator_.getHeight();
		target_icon_dy_ = font_indicator_.getHeight() * 2;

		int soft_btn_w, soft_btn_h;
		soft_btn_w = soft_h_ * 3 / 2;
		soft_btn_h = soft_h_;
		
		// At 240 wide and taller than 320 the soft button is twice as tall; at 480x320 it is twice
		// as wide.
		if (ScreenCanvas.width == 240 && ScreenCanvas.height > 320)
		{
			soft_btn_h += soft_btn_h;
		}
		else if (ScreenCanvas.width == 480 && ScreenCanvas.height == 320)
		{
			soft_btn_w += soft_btn_w;
		}

		collision_arr_ = Animation.GetRect(0, 0);

		int perk_w_d2;
		// separate window buttons
		perk_w_d2 = view_w_ / 4;
		if (soft_w_ > (perk_w_d2 - collision_arr_[2] / 2))
		{
			perk_w_d2 = soft_w_ + collision_arr_[2] / 2;
		}

		action_x_ = perk_w_d2;
		action_super_x_ = view_w_ - perk_w_d2;

		// Areas 17 and 19 to 24 are laid out differently for each platform and screen size. Area
		// 23 and area 24 are always placed at the action_x_ and action_super_x_ positions.
		if (!ScreenCanvas.DJ)
		{
			if (HCLib.getPlatform() == 1)
			{
				// Large screens split the lower two thirds of the height into rows of side buttons
				// with a centre strip above them.
				if (ScreenCanvas.width > 1100 && ScreenCanvas.height > 700)
				{
					int hh = ScreenCanvas.height / 3;
					AddArea(19, 0, ScreenCanvas.height - hh, soft_btn_w, hh);
					AddArea(20, ScreenCanvas.width - soft_btn_w, ScreenCanvas.height - hh, soft_btn_w, hh);

					AddArea(17, soft_btn_w, ScreenCanvas.height - hh - hh, ScreenCanvas.width - soft_btn_w * 2, hh);
					AddArea(21, 0, ScreenCanvas.height - hh - hh, soft_btn_w, hh);
					AddArea(22, ScreenCanvas.width - soft_btn_w, ScreenCanvas.height - hh - hh, soft_btn_w, hh);
				}
				else
					if (ScreenCanvas.width == 1024)
					{
						soft_btn_h += soft_btn_h;
						// From here on the side buttons reach in to the left half of the action
						// button's collision rect.
						soft_btn_w = action_x_ - (collision_arr_[2] >> 1);
						int hhh = (ScreenCanvas.height - soft_btn_h) >> 1;
						AddArea(19, 0, soft_btn_h + hhh, soft_btn_w, hhh);
						AddArea(20, ScreenCanvas.width - soft_btn_w, soft_btn_h + hhh, soft_btn_w, hhh);

						AddArea(17, 0, 0, ScreenCanvas.width, soft_btn_h);
						AddArea(21, 0, soft_btn_h, soft_btn_w, hhh);
						AddArea(22, ScreenCanvas.width - soft_btn_w, soft_btn_h, soft_btn_w, hhh);
					}
					else if (ScreenCanvas.width >= 800)
					{
						soft_btn_h += soft_btn_h;
						soft_btn_w = action_x_ - (collision_arr_[2] >> 1);
						int hhh = ScreenCanvas.height >> 1;
						AddArea(19, 0, hhh, soft_btn_w, hhh);
						AddArea(20, ScreenCanvas.width - soft_btn_w, hhh, soft_btn_w, hhh);

						AddArea(17, soft_btn_w, 0, ScreenCanvas.width - soft_btn_w * 2, soft_btn_h);
						AddArea(21, 0, 0, soft_btn_w, hhh);
						AddArea(22, ScreenCanvas.width - soft_btn_w, 0, soft_btn_w, hhh);
					}
				else
					{
						soft_btn_h += soft_btn_h;
						if (ScreenCanvas.width > 640)
						{
							soft_btn_w = action_x_ - (collision_arr_[2] >> 1);
						}
						AddArea(19, 0, soft_btn_h, soft_btn_w, ScreenCanvas.height - soft_btn_h);
						AddArea(20, ScreenCanvas.width - soft_btn_w, soft_btn_h, soft_btn_w, ScreenCanvas.height - soft_btn_h);

						AddArea(17, soft_btn_w, 0, ScreenCanvas.width - soft_btn_w * 2, soft_btn_h);
						AddArea(21, 0, 0, soft_btn_w, soft_btn_h);
						AddArea(22, ScreenCanvas.width - soft_btn_w, 0, soft_btn_w, soft_btn_h);
					}
			}
			else
			{
				int hhh = (ScreenCanvas.height - soft_btn_h) >> 1;
				AddArea(19, 0, hhh, soft_btn_w, hhh);
				AddArea(20, ScreenCanvas.width - soft_btn_w, hhh, soft_btn_w, hhh);

				AddArea(17, soft_btn_w, 0, ScreenCanvas.width - soft_btn_w * 2, soft_btn_h);
				AddArea(21, 0, 0, soft_btn_w, hhh);
				AddArea(22, ScreenCanvas.width - soft_btn_w, 0, soft_btn_w, hhh);
				// Area 18 fills the gap between the two action buttons along the bottom edge.
				AddArea(18, action_x_ + collision_arr_[2] / 2, view_h_+ collision_arr_[1], action_super_x_ - action_x_ - collision_arr_[2], collision_arr_[3]);
			}

			AddArea(23, action_x_ + collision_arr_[0], view_h_+ collision_arr_[1], collision_arr_[2], collision_arr_[3]);
			AddArea(24, action_super_x_ + collision_arr_[0], view_h_+ collision_arr_[1], collision_arr_[2], collision_arr_[3]);
		}
		else
		{
			String gdeDj;
			// The image folder is chosen by screen height; up to 800 high, widths up to 1024 use
			// folder 4 and wider ones folder 5.
			if (ScreenCanvas.height <= 240)
			{
				gdeDj = "/jst/0/";
			}
			else
				if (ScreenCanvas.height <= 320)
				{
					gdeDj = "/jst/1/";
				}
				else
					if (ScreenCanvas.height <= 480)
					{
						gdeDj = "/jst/2/";
					}
					else
						if (ScreenCanvas.height <= 540)
						{
							gdeDj = "/jst/3/";
						}
						else
							if (ScreenCanvas.height <= 600)
							{
								gdeDj = "/jst/4/";
							}
							else
								if (ScreenCanvas.height <= 800)
								{
									if (ScreenCanvas.width <= 1024)
									{
										gdeDj = "/jst/4/";
									}
								else
									{
									gdeDj = "/jst/5/";
								}
							}
						else
							{
								gdeDj = "/jst/5/";
							}
			jstUpp = LoadImage(gdeDj + "button-jump");
			jstLeft = LoadImage(gdeDj + "button-left");
			jstRight = LoadImage(gdeDj + "button-right");
			jstPerk = new Image[3];
			jstPerk[0] = LoadImage(gdeDj + "button-super0");
			jstPerk[1] = LoadImage(gdeDj + "button-super1");
			jstPerk[2] = LoadImage(gdeDj + "button-super2");
			jstFire = LoadImage(gdeDj + "button-star");
			jstButR = LoadImage(gdeDj + "button-marker");
			// All joystick positions are measured in multiples of the marker image width. The left
			// and right buttons sit on the bottom row; up, perk and fire are placed from the
			// bottom right corner.
			wKnopi = jstButR.getWidth();
			int wKnopi2 = wKnopi>>1;
			int wKnopi8 = wKnopi>>3;
			xCenUp = xCenFire = ScreenCanvas.width - wKnopi;
			xCenPerk = xCenFire - wKnopi - wKnopi2;
			yCenFire = yCenPerk = ScreenCanvas.height - wKnopi;
			yCenUp = yCenPerk - wKnopi - wKnopi2;
			yCenLeft = yCenRight = yCenFire;
			xCenLeft = wKnopi;
			xCenRight = xCenLeft + wKnopi + wKnopi2;

			// Areas 18, 21 and 22 are given zero size first. Area 21 is then set again to the
			// first image size of animation 0x17.
			AddArea(21, 0, 0, 0, 0);
			AddArea(22, 0, 0, 0, 0);
			AddArea(19, xCenLeft - wKnopi, yCenLeft - wKnopi, wKnopi + wKnopi2 + wKnopi8, wKnopi + wKnopi);
			AddArea(20, xCenRight - wKnopi2 - wKnopi8, yCenRight - wKnopi, wKnopi + wKnopi2 + wKnopi8, wKnopi + wKnopi);
			AddArea(18, 0, 0, 0, 0);
			AddArea(23, xCenFire - wKnopi2 - wKnopi8, yCenFire - wKnopi2 - wKnopi8, wKnopi + wKnopi2 + wKnopi8, wKnopi + wKnopi2 + wKnopi8);
			AddArea(24, xCenPerk - wKnopi, yCenPerk - wKnopi2 - wKnopi8, wKnopi + wKnopi2 + wKnopi8, wKnopi + wKnopi2 + wKnopi8);
			AddArea(17, xCenUp - wKnopi2 - wKnopi8, yCenUp - wKnopi, wKnopi + wKnopi2 + wKnopi8, wKnopi + wKnopi2 + wKnopi8);

			int ww = Animation.GetWidth(0x17, 0);
			int hh = Animation.GetHeight(0x17, 0);

			AddArea(21, 0, 0, ww, hh);
				if (!ScreenCanvas.DJ || !ScreenCanvas.DJnow)
			{
				reInitDimensions(false);
			}
		}

		perk_num_y_ = view_h_ - collision_arr_[3] / 2
				- font_indicator_.getHeight() / 3;

		load_part_mw_ = Animation.GetWidth(0x17, 15);
		final int work_w_ = ScreenCanvas.width / 2;
		// The number of middle bar segments that fit in half the screen width; load_pad_x_ centres
		// them along with one end piece width.
		num_load_parts_ = work_w_ / load_part_mw_;

		load_part_lw_ = Animation.GetWidth(0x17, 14);

		load_pad_x_ = (ScreenCanvas.width / 2)
				- num_load_parts_ * load_part_mw_ / 2 - load_part_lw_;

		collision_arr_ = Engine
				.GetRect(Animation.GetCollisionRectId(0x17, 14));
		load_bar_x_ = load_pad_x_ + collision_arr_[0];
		load_bar_y_ = collision_arr_[1];
		// The bar covers the segments plus two collision widths, one at each end.
		load_bar_w_ = 2 * collision_arr_[2] + num_load_parts_
				* load_part_mw_;
		load_bar_h_ = collision_arr_[3];

		// A square screen counts as horizontal.
		if (ScreenCanvas.width >= ScreenCanvas.height)
		{
			horizontal_screen_ = true;
		} else
		{
			horizontal_screen_ = false;
		}

		profiles_delete_w_ = Animation.GetWidth(0x16, 26);

		// levels
		{
			final int block_w = Animation.GetWidth(0x2003, 2);

			int interval = block_w
					+ block_w / 3;

			// Buttons get a gap of one third of a block unless the row would not fit between the
			// soft keys; then they touch.
			if (view_w_ - 2 * soft_w_ < blocks[0][0].length * interval)
			{
				interval = block_w;
			}
			
			LVL_BUTTON_INTERVAL = interval;

			// The row is centred by its span without the trailing gap. Adding half a block makes
			// LVL_BUTTON_X the centre of the first button, e.g. 3 blocks 30 wide with interval 40
			// on a 240 screen give 120 - 55 + 15 = 80.
			LVL_BUTTON_X = ScreenCanvas.width
					/ 2
					- (blocks[0][0].length * interval - (interval - block_w))
					/ 2 + block_w / 2;

			LVL_BUTTON_Y = ScreenCanvas.height
					/ 2
					- (blocks[0].length * interval - (interval - block_w))
					/ 2 + block_w / 2;

			// Two dialog font lines are kept clear above the level grid.
			if ((LVL_BUTTON_Y - block_w / 2) < font_dialog_.getHeight() * 2)
			{
				LVL_BUTTON_Y = font_dialog_.getHeight() * 2 + block_w / 2;
			}

		}

	}

}
