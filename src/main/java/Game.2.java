import com.jalrorel.sdk.HCLib;
import com.jalrorel.sdk.ProfileManager;
import com.jalrorel.sdk.YourCraftProfile;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MidletAppConfig;

/**
 * Screen controller: state_ selects what Draw renders each frame; all layout and UI state is kept
 * in static fields shared across the program.
 */
public class Game implements Const, CommandListener
{
    public static int iLastSizeChangingH = 0;
    public static int iLastSizeChangingW = 0;

	public static int iSizeChangedW = -1;
	public static int iSizeChangedH = -1;

	public static int state_ = -1;
	public static byte level_flag_;
	public static int[] area_rect_ = new int[4];
	public static boolean[] keys_ = new boolean[9];
	public static boolean[] marked_keys_ = new boolean[9];

	public static PackFont font_indicator_;
	private static PackFont font_standart_;

	public static PackFont font_dialog_;

	public static String gamer_name_;
	public static Dialog dialog_;
	public static Dialog dialog2_;

	private static int[] score_info_;
	public static GameObject gamer_obj_;
	public static int level_gold_;
	public static int num_charges_;
	public static boolean perk_is_ready_;
	public static boolean menu_button_available_;
	public static boolean show_marked_keys_;
	public static int ticks_;
	public static int tip_timer_;
	public static int view_w_;
	public static int view_h_;
	public static int soft_w_;
	public static int soft_h_;
	public static boolean has_stylus_;

	static boolean paused = false;
	public static boolean bWrongOrient = false;
	public static boolean supportEnabled = false;
	public static boolean isMoreGame = false;

	// animations
	private static VectorAnimation vector_animation_clock_;
	private static Animation cursor_anim_;
	public static Animation animation_;
	private static Animation animation_perk_button_;

	// menu
	private static int[][][] blocks;
	private static int LVL_BUTTON_INTERVAL;
	private static int LVL_BUTTON_X;
	private static int menuDX;
	private static int rank_x_;
	private static int rank_y_;
	private static int rank_frame_;
	private static int scores_x_;
	private static int places_x_;
	private static int action_x_;
	private static int action_super_x_;
	private static int perk_num_y_;
	private static int currLvlBlock;
	private static int treasury_rank_y_;

	// alphabet
	private static String alphabet_;
	private static int num_rows_;
	private static int num_columns_;
	private static int cell_w_;
	private static int cell_h_;
	private static int cell_x_;
	private static int cell_y_;
	private static int name_y_;
	private static int alphabet_x_;
	private static int alphabet_y_;
	private static int last_row_max_x_;

	// camera
	private static Image imgCamera;

	public static Image iNotRotate = null;

	private static boolean defAbout = false;

	private static boolean defAboutLeft = false;

	// baloon
	private static int baloon_y_;
	private static int baloon_h_;
	public static int baloon_current_x_;
	public static int baloon_corner_;

	// window
	private static int window_y_;
	private static int window_h_;
	private static int window_tab_;

	// splash
	private static Image imgage_splash_;

	public static boolean needHint = true;
	private static int statistics_icon_w_;
	private static int statistics_h_;
	private static int statistics_x2_;
	private static int statistics_bonus_x_;
	private static int statistics_bonus_y_;
	private static int statistics_bonus_icon_;
	private static String statistics_bonus_string_;
	private static boolean statistics_is_shown_;

	private static boolean draw_done_;
	private static Image jstPerk[];
	private static Image jstUpp, jstLeft, jstRight;
	private static Image jstButR, jstFire;

	// on-screen joystick centers
	private static int xCenFire;
	private static int yCenFire;
	private static int xCenLeft;
	private static int yCenLeft;
	private static int xCenPerk;
	private static int yCenPerk;
	private static int xCenRight;
	private static int yCenRight;
	private static int xCenUp;
	private static int yCenUp;

	/**
	 * Applies a pending size change recorded in iSizeChangedW/H; the -1 values written back mark
	 * that no change is pending, so the caller must only invoke this after both fields were set.
	 */
	public static void processSizeChanging()
	{

		ScreenCanvas.width = iSizeChangedW;
		ScreenCanvas.height = iSizeChangedH;

		iSizeChangedH = -1;
		iSizeChangedW = -1;

		// Remembers the applied size separately, because the pending fields are cleared just
		// above.
		Game.iLastSizeChangingW = ScreenCanvas.width;
		Game.iLastSizeChangingH = ScreenCanvas.height;
		// Outside states 0 and 7 a resize also lifts the pause and asks the current game to
		// restart music.
		if (state_ != 0 && state_ != 7)
		{
			Game.paused = false;
			if (Main.currentGame != null)
			{
				Main.currentGame.startMusic = true;
			}
		}
	}

    /**
     * Renders one frame for the current state_. A state_ of -1 draws nothing; states with no case
     * fall to default and also draw nothing.
     */
    public void Draw(Graphics g)
    {
		if (state_ == -1)
			return;

		// Device is held in an unsupported orientation: show the rotate hint
		if ((bWrongOrient) && (state_ != 7))
		{
			// The hint image is loaded lazily once; if loading fails it stays null and is retried
			// on the next frame.
			if (iNotRotate == null)
			{
				try
				{
					iNotRotate = Image.createImage("/other/noflip.png");
					Thread.sleep(50);
				}
				catch (Throwable e)
				{
				}
			}

			// Uses the real canvas size rather than ScreenCanvas.width/height, since the layout
			// values may not match the wrong orientation.
			int width = Main.libCanvas.getWidth();
			int height = Main.libCanvas.getHeight();
			g.setClip(0, 0, width, height);
			g.setColor(0x000000);
			g.fillRect(0, 0, width, height);
			// drawImage is guarded because iNotRotate can still be null when loading failed.
			try
			{
				g.drawImage(iNotRotate, width >> 1, height >> 1,
						Graphics.HCENTER | Graphics.VCENTER);
			}
			catch (Throwable e)
			{

			}
			return;
		}

		// Hides the on-screen button by default each frame; only the state 1 case shows it again.
		ScreenCanvas.novHideButton();

		switch (state_)
		{
		case 7:
			// The splash is drawn only once its image exists; until then the frame is left
			// untouched.
			if (imgage_splash_ != null)
			{
				int width = Main.libCanvas.getWidth();
				int height = Main.libCanvas.getHeight();
				g.setClip(0, 0, width, height);
				// Background colour comes from the "ProvColor" property, defaulting to 0 (black).
				g.setColor(StringManager.getProperty("ProvColor", 0));
				g.fillRect(0, 0, width, height);
				try
				{
					g.drawImage(imgage_splash_, width >> 1, height >> 1,
							Graphics.HCENTER | Graphics.VCENTER);
				}
				catch (Throwable e)
				{

				}
			}
			break;

		case 1:
			DrawBack(g);
			IconMenu.Draw(g);
			if (has_stylus_ && isMoreGame)
				Animation.DrawFrame(g, ScreenCanvas.width, 0, 8193, 15, 1);
			if (HCLib.getPlatform() != 1)
				Animation.DrawFrame(g, ScreenCanvas.width, ScreenCanvas.height, 22, 9, 0);
			ScreenCanvas.novShowButton();
			break;

		case 2:
		case 4:
			DrawBack(g);
			DrawWindow(g);
			dialog2_.Draw(g);
			DrawScrollBar(g, dialog2_);

			Animation.DrawFrame(g, ScreenCanvas.width, ScreenCanvas.height, 22, 8, 0);

			if (state_ == 4)
			{
				if (supportEnabled)
				    Animation.DrawFrame(g, 0, ScreenCanvas.height, 22, 11, 0);
                if (defAbout && defAboutLeft)
					Animation.DrawFrame(g, 0, ScreenCanvas.height, 22, 10, 0);
			}
			break;

		case 3:
		case 97:
		case 100:
			DrawBack(g);
			DrawWindow(g);
			dialog_.Draw(g);
			Animation.DrawFrame(g, 0, ScreenCanvas.height, 22, 10, 0);
			Animation.DrawFrame(g, ScreenCanvas.width, ScreenCanvas.height, 22, 9, 0);
			break;

		case 6:
		{
			// In-game states skip the whole redraw once draw_done_() reports the frame as already
			// drawn; draw_done_ is set before drawing so the same frame is not painted twice.
			if (draw_done_())
			{
				break;
			}
			draw_done_ = true;

			DrawGame(g);

			// Action and perk buttons appear only on a level with gold, and only while the menu
			// button is available.
			if (level_flag_ != -1 && level_gold_ > 0 && menu_button_available_)
			{
				if (has_stylus_)
				{
					// With the on-screen joystick active (DJ and DJnow), joystick images replace
					// the animation frames; the same test picks the style everywhere below.
					if(ScreenCanvas.DJ && ScreenCanvas.DJnow)
						g.drawImage(jstFire, xCenFire, yCenFire, Graphics.HCENTER | Graphics.VCENTER);
					else
						Animation.DrawFrame(g, action_x_, view_h_, 22, 28, 0);

				} // has_stylus_
				if (perk_is_ready_)
				{
					if(ScreenCanvas.DJ && ScreenCanvas.DJnow)
						g.drawImage(jstPerk[1+((ticks_ / 8) % 2)],  xCenPerk, yCenFire, Graphics.HCENTER | Graphics.VCENTER);
					else
						animation_perk_button_.Draw(g, action_super_x_, view_h_, 0);

					// Shown charges combine level charges with the profile's bought charges,
					// clamped at 0 so a negative sum never prints.
					int val = num_charges_ + Profile.active.num_bought_charges_;
					if(val < 0)
						val = 0;
					if(ScreenCanvas.DJ && ScreenCanvas.DJnow)
						font_indicator_.drawString(g, "" + val, xCenPerk,
							yCenPerk - font_indicator_.getHeight() / 3,
							65);
					else
						font_indicator_.drawString(g, "" + val,
							action_super_x_ - ((ScreenCanvas.width < 130) ? 1 : 0), perk_num_y_ + ((ScreenCanvas.width < 130) ? 2 : 0),
							65);

				} // perk_is_ready_
				else
				{
					if(ScreenCanvas.DJ && ScreenCanvas.DJnow)
						g.drawImage(jstPerk[0],  xCenPerk, yCenFire, Graphics.HCENTER | Graphics.VCENTER);
					else
						Animation.DrawFrame(g, action_super_x_, view_h_, 22, 29, 0);
				}

				if (!has_stylus_)
				    Animation.DrawFrame(g, view_w_, view_h_, 22, 30, 0);
			} // level_flag_

			// set selects which key highlights to draw: marked keys when hints are forced,
			// otherwise the currently pressed keys, but only when at least one of keys 0-5 is down
			// and the joystick is not active.
			boolean[] set = null;
			if (show_marked_keys_)
			{
				set = marked_keys_;
			} // show_marked_keys_
			else
			{
			    if(!ScreenCanvas.DJ || !ScreenCanvas.DJnow)
				    if (keys_[2] || keys_[3] || keys_[0]
						|| keys_[1] || keys_[4] || keys_[5])
				    {
					    set = keys_;
				    }
			} // else

			if(!ScreenCanvas.DJ || !ScreenCanvas.DJnow)
			if (set != null)
			{
				// Highlight corners pulse outward by 0-3 px, stepping every 2 ticks.
				int shift = ((ticks_ / 2) % 4);

				// marked_keys_[8] also outlines the hero. With a stylus the hero box is converted
				// to screen space by subtracting the Location offset; otherwise area 1 supplies
				// the rectangle.
				if (set == marked_keys_ && marked_keys_[8])
				{
					int hero_x;
					int hero_y;
					int hero_w;
					int hero_h;

					if (has_stylus_)
					{
						hero_x = gamer_obj_.GetBoxX() - Location.x;
						hero_y = gamer_obj_.GetBoxY() - Location.y;
						hero_w = gamer_obj_.GetBoxW();
						hero_h = gamer_obj_.GetBoxH();
					} // has_stylus_
					else
					{
						GetArea(1);

						hero_x = area_rect_[0];
						hero_y = area_rect_[1];
						hero_w = area_rect_[2];
						hero_h = area_rect_[3];
					} // else

					// The four corner frames 0-3 are placed top-left, top-right, bottom-right and
					// bottom-left of the rectangle.
					Animation.DrawFrame(g, hero_x - shift, hero_y - shift, 29, 0, 0);
					Animation.DrawFrame(g, hero_x + hero_w + shift, hero_y - shift, 29,
							1, 0);
					Animation.DrawFrame(g, hero_x + hero_w + shift, hero_y + hero_h
							+ shift, 29, 2, 0);
					Animation.DrawFrame(g, hero_x - shift, hero_y + hero_h + shift, 29, 3,
							0);
				} // super action

				for (int i = 0; i < set.length; i++)
				{
					if (set[i])
					{
						// Key i is outlined using screen area i + 17, so the nine key entries map
						// to areas 17-25.
						GetArea(i + 17);

						int area_x = area_rect_[0];
						int area_y = area_rect_[1];
						int area_w = area_rect_[2];
						int area_h = area_rect_[3];

						Animation.DrawFrame(g, area_x - shift, area_y - shift, 29, 0, 0);
						Animation.DrawFrame(g, area_x + area_w + shift, area_y - shift, 29,
								1, 0);
						Animation.DrawFrame(g, area_x + area_w + shift, area_y + area_h
								+ shift, 29, 2, 0);
						Animation.DrawFrame(g, area_x - shift, area_y + area_h + shift, 29,
								3, 0);
					} // set[i]
				}

				g.setStrokeStyle(Graphics.SOLID);
			} // set != null
			if (menu_button_available_ && (HCLib.getPlatform() != 1))
			    Animation.DrawFrame(g, 0, ScreenCanvas.height, 22, 0, 0);

			if(ScreenCanvas.DJ && ScreenCanvas.DJnow)
			{
				g.drawImage(jstUpp, xCenUp, yCenUp, Graphics.HCENTER | Graphics.VCENTER);
				g.drawImage(jstLeft, xCenLeft, yCenLeft, Graphics.HCENTER | Graphics.VCENTER);
				g.drawImage(jstRight, xCenRight, yCenRight, Graphics.HCENTER | Graphics.VCENTER);
				// In joystick mode hints blink every 8 ticks: set[0] marks up, set[7] the perk
				// button and set[6] fire.
				if (set != null && Game.needHint && ((ticks_ / 8) % 2) != 0)
				{
					if(set[0])
						g.drawImage(jstButR, xCenUp, yCenUp, Graphics.HCENTER | Graphics.VCENTER);
					if(set[7])
						g.drawImage(jstButR, xCenPerk, yCenPerk, Graphics.HCENTER | Graphics.VCENTER);
					if(set[6])
						g.drawImage(jstButR, xCenFire, yCenFire, Graphics.HCENTER | Graphics.VCENTER);

				}
			}

			// The tip is shown while tip_timer_ counts down once per drawn frame; the countdown
			// continues even when needHint hides the tip.
			if (Game.tip_timer_ > 0 && Game.state_ == 6)
			{
				if (Game.needHint)
				{
					for (int i = 0; i < dialog_.num_lines_; i++)
					{
						int y = dialog_.GetItemY(i);

						// Tiles frame 18 of animation 23 across the view width behind every tip
						// line.
						for (int x = 0; x < view_w_; x += Animation.GetWidth(23, 18))
							Animation.DrawFrame(g, x, y, 23, 18, 1);
					}

					// Screens narrower than 130 px use the Draw_ variant with argument 3.
					if(ScreenCanvas.width < 130)
						dialog_.Draw_(g, 3);
					else
						dialog_.Draw(g);
				}

				Game.tip_timer_--;
			}
			break;
		}

		case 8:
		{
			DrawBack(g);

			DrawWindow(g, 0, ScreenCanvas.width, ScreenCanvas.height);

			font_standart_.drawString(g, gamer_name_, ScreenCanvas.width >> 1,
					name_y_, 17);
			// The cursor after the typed name blinks every 8 ticks and is placed at the end of the
			// centred name, one "A" wide.
			if (((ticks_ / 8) % 2) != 0) {
				g.setColor(0xD6B10E);
				g.fillRect((ScreenCanvas.width >> 1) + (font_standart_.stringWidth(gamer_name_) >> 1), name_y_ + font_standart_.getHeight(), font_standart_.stringWidth("A"), 3);
				g.setColor(0x8C4B04);
				g.drawRect((ScreenCanvas.width >> 1) + (font_standart_.stringWidth(gamer_name_) >> 1), name_y_ + font_standart_.getHeight(), font_standart_.stringWidth("A"), 3);
			}

			// letter grid for name input
			int picker_x = alphabet_x_;
			int picker_y = alphabet_y_;

			for (int i = 0; i < num_rows_; i++)
			{
				int j;
				for (j = 0; j < num_columns_; j++)
				{
					// The last row stops after column last_row_max_x_, because the alphabet may
					// not fill the grid.
					if (i == num_rows_ - 1 && j > last_row_max_x_)
						break;

					// Letter index is row * num_columns_ + column; for example with 7 columns, row
					// 2 column 3 is character 17.
					font_standart_.drawString(g, alphabet_.substring(i
							* num_columns_ + j, i * num_columns_ + j + 1), picker_x
							+ (cell_w_ >> 1), picker_y + (cell_h_ >> 1),
							65);

					// The cursor is drawn on the cell whose index matches cell_y_ * num_columns_ +
					// cell_x_.
					if (i * num_columns_ + j == cell_y_ * num_columns_ + cell_x_)
						cursor_anim_.Draw(g, picker_x + cell_w_ / 2, picker_y + cell_h_
								/ 2, 1);

					picker_x += cell_w_;
				}

				picker_x = alphabet_x_;
				picker_y += cell_h_;

				// Stops adding rows once the next row would go past the window bottom less its
				// tab.
				if (picker_y >= GetWindowH(ScreenCanvas.height) - window_tab_
						- cell_h_)
					break;
			}

			Animation.DrawFrame(g, 0, ScreenCanvas.height, 22, 10, 0);
			Animation.DrawFrame(g, ScreenCanvas.width, ScreenCanvas.height, 22, 9, 0);

			break;
		}

		case 9:
			DrawBack(g);
			DrawWindow(g, ScreenCanvas.height / 4, ScreenCanvas.width,
					ScreenCanvas.height / 2);
			font_standart_.drawString(g, StringManager.getProperty("PAUSE"),
					ScreenCanvas.width / 2, ScreenCanvas.height / 4
							+ GetWindowH(ScreenCanvas.height / 2) / 2,
					65);
			Animation.DrawFrame(g, 0, ScreenCanvas.height, 22, 10, 0);
			break;

		case 11:
		{
			g.setColor(0x000000);
			g.fillRect(0, 0, ScreenCanvas.width, ScreenCanvas.height);
			DrawWindow(g);
			int y = GetWindowTextY(window_y_) + GetWindowTextH(window_h_) / 4;
			// progress frame follows the load factor
			int frameId = (Animation.GetFrameCount(26) - 1) * Animation.load_factor_
					/ Ports.kMaxLoadFactor;

			Animation.DrawFrame(g, view_w_ / 2, y, 26, frameId, 0x03);

			dialog_.Draw(g);
			break;
		}

		case 12:
		case 58:
		{
			if (draw_done_())
			{
				break;
			}
			draw_done_ = true;

			// Animations are frozen while the scene is drawn behind a dialog, then resumed after
			// it.
			Animation.global_play_ = false;
			DrawGame(g);

			// The balloon spans the view minus baloon_current_x_ on both sides; the fills form a
			// cross and the corner frames round it off.
			int width = view_w_ - baloon_current_x_ * 2;
			g.setColor(g.getDisplayColor(Ports.kCloudColor));
			// The OpenGL path widens each fill by 1 px on every side so that it meets the corner
			// frames without gaps.
			if (MidletAppConfig.ENABLE_OPENGL)
			{
				g.fillRect(baloon_current_x_, baloon_y_ + baloon_corner_ - 1, width, baloon_h_ - baloon_corner_
						* 2 + 2);
				g.fillRect(baloon_current_x_ + baloon_corner_ - 1, baloon_y_, width
						- baloon_corner_ * 2 + 2, baloon_h_);
			}
			else
			{
				g.fillRect(baloon_current_x_, baloon_y_ + baloon_corner_, width,
						baloon_h_ - baloon_corner_ * 2);
				g.fillRect(baloon_current_x_ + baloon_corner_, baloon_y_, width
						- baloon_corner_ * 2, baloon_h_);
			}
			Animation.DrawFrame(g, baloon_current_x_, baloon_y_, 23, 21, 1);
			Animation.DrawFrame(g, baloon_current_x_ + width, baloon_y_, 23, 22, 1);
			Animation.DrawFrame(g, baloon_current_x_ + width, baloon_y_ + baloon_h_,
					23, 23, 1);
			Animation.DrawFrame(g, baloon_current_x_, baloon_y_ + baloon_h_, 23, 24,
					1);
			g.setColor(Ports.kCloudBorderColor);
			g.drawLine(baloon_current_x_, baloon_y_ + baloon_corner_, baloon_current_x_,
					baloon_y_ + baloon_h_ - baloon_corner_);
			g.drawLine(baloon_current_x_ + width, baloon_y_ + baloon_corner_,
					baloon_current_x_ + width, baloon_y_ + baloon_h_ - baloon_corner_);
			g.drawLine(baloon_current_x_ + baloon_corner_, baloon_y_, baloon_current_x_
					+ width - baloon_corner_, baloon_y_);
			g.drawLine(baloon_current_x_ + baloon_corner_, baloon_y_ + baloon_h_,
					baloon_current_x_ + width - baloon_corner_, baloon_y_ + baloon_h_);

			DrawTalkers(g);

			Animation.global_play_ = true;

			break;
		}

		case 13:
			if (draw_done_())
			{
				break;
			}
			draw_done_ = true;

			Animation.global_play_ = false;
			DrawGame(g);
			DrawBaloon(g);

			Animation.global_play_ = true;

			DrawTalkers(g);
			DrawPhrase(g);

			break;

		case 15:
			DrawScores(g, false);

			if (YourCraftProfile.isEnabled())
				Animation.DrawFrame(g, 0, ScreenCanvas.height, 22, 0, 0);

			Animation.DrawFrame(g, ScreenCanvas.width, ScreenCanvas.height, 22, 8, 0);
			break;

		case 16:
			DrawScores(g, false);
			DrawWindow(g);
			DrawMenuSelector(g, dialog_);
			dialog_.Draw(g);

			Animation.DrawFrame(g, ScreenCanvas.width, ScreenCanvas.height, 22, 9, 0);
			break;

		case 19:
			DrawScores(g, false);
			DrawWindow(g);
			dialog_.Draw(g);

			Animation.DrawFrame(g, ScreenCanvas.width, ScreenCanvas.height, 22, 9, 0);

			break;

		case 20:
			DrawTreasury(g);

			if (YourCraftProfile.isEnabled())
				Animation.DrawFrame(g, 0, ScreenCanvas.height, 22, 11, 0);

			Animation.DrawFrame(g, ScreenCanvas.width, ScreenCanvas.height, 22, 9, 0);

			break;

		case 29:
			DrawBack(g);

			DrawWindow(g, 0, ScreenCanvas.width, ScreenCanvas.height - soft_h_);
			font_dialog_.drawString(g, StringManager.getProperty("LEVEL_DONE"),
					ScreenCanvas.width / 2, window_tab_, 17);

			DrawStatLines(g);

			if (statistics_is_shown_)
			    Animation.DrawFrame(g, 0, ScreenCanvas.height, 22, 10, 0);
			break;

		case 33:
			DrawBack(g);

			DrawWindow(g, 0, ScreenCanvas.width, ScreenCanvas.height - soft_h_);
			font_dialog_.drawString(g, StringManager
					.getProperty("LEVEL_DONE"), ScreenCanvas.width / 2, window_tab_,
					17);

			DrawStatLines(g);

			font_indicator_.drawString(g, statistics_bonus_string_, statistics_bonus_x_,
					 statistics_bonus_y_, 20);
			Animation.DrawFrame(g, statistics_x2_ - statistics_icon_w_/2,
					statistics_bonus_y_ + statistics_h_ / 2, 22, statistics_bonus_icon_, 0);

			break;

		case 34:
			DrawBack(g);

			DrawWindow(g, 0, ScreenCanvas.width, ScreenCanvas.height - soft_h_);
			font_dialog_.drawString(g, StringManager.getProperty("GAME_OVER"),
					ScreenCanvas.width / 2, window_tab_, 17);

			DrawStatLines(g);

			if (statistics_is_shown_)
				Animation.DrawFrame(g, 0, ScreenCanvas.height, 22, 10, 0);
			break;

		case 36:
			DrawBack(g);

			DrawWindow(g, 0, ScreenCanvas.width, ScreenCanvas.height - soft_h_);
			font_dialog_.drawString(g, StringManager.getProperty("LEVEL_DONE"),
					ScreenCanvas.width / 2, window_tab_, 17);

			DrawStatLines(g);

			DrawWindow(g);
			dialog2_.Draw(g);
			// The rank frame index goes through pereschet before drawing.
			Animation.DrawFrame(g, rank_x_, rank_y_ + treasury_rank_y_, 14336, pereschet(rank_frame_), 0);
			DrawStars(g, rank_x_, rank_y_);

			Animation.DrawFrame(g, 0, ScreenCanvas.height, 22, 10, 0);
			break;

		case 40:
		{
			DrawBack(g);
			DrawWindow(g);
			dialog_.Draw(g);

			int y = window_y_ + window_h_ / 2;
			int cc = 3;
			// Profile mode 1 shows only the first score line; otherwise lines 1-3 are shown.
			if(YourCraftProfile.getMode() == 1)
				cc = 1;
		    for(int i = 1; i <= cc; i++)
		    {
			    font_standart_.drawString(g, StringManager.getProperty("SCORE_INFO" + i), places_x_,
					y, 20);
			    String s = "";
			    // A value of -1000 marks a missing score and is printed as "-".
			    if(score_info_[i] == -1000)
				    s = "-";
			    else
			        s = score_info_[i] + "";
			    font_standart_.drawString(g, s, scores_x_,
					     y, 24);
			    y += font_standart_.getHeight();

		    }

			Animation.DrawFrame(g, ScreenCanvas.width, ScreenCanvas.height, 22, 9, 0);

			break;
		}

		case 41:
			if (draw_done_())
			{
				break;
			}
			draw_done_ = true;

			Animation.global_play_ = false;
			DrawGame(g);
			Animation.global_play_ = true;

			DrawWindow(g);
			DrawMenuSelector(g, dialog2_);
			dialog2_.Draw(g);
			DrawDialogArrows(g, dialog2_);

			Animation.DrawFrame(g, ScreenCanvas.width, ScreenCanvas.height, 22, 9, 0);

			break;

		case 42:
		case 98:
		case 99:
			if (draw_done_())
			{
				break;
			}
			draw_done_ = true;

			Animation.global_play_ = false;
			DrawGame(g);
			Animation.global_play_ = true;

			DrawWindow(g);
			dialog2_.Draw(g);
			DrawScrollBar(g, dialog2_);

			if (state_ == 42)
				Animation.DrawFrame(g, 0, ScreenCanvas.height, 22, 10, 0);

			Animation.DrawFrame(g, ScreenCanvas.width, ScreenCanvas.height, 22, 9, 0);

			break;

		case 43:
			DrawBack(g);
			DrawWindow(g);
			dialog_.Draw(g);

			DrawScrollBar(g, dialog_);

			Animation.DrawFrame(g, 0, ScreenCanvas.height, 22, 10, 0);
			Animation.DrawFrame(g, ScreenCanvas.width, ScreenCanvas.height, 22, 9, 0);
			break;

		case 44:
			g.setColor(0);
			g.fillRect(0, 0, ScreenCanvas.width, ScreenCanvas.height);
			if (animation_ != null)
				animation_.Draw(g, ScreenCanvas.width / 2, ScreenCanvas.height / 2, 0);
			break;

		case 46:
			DrawBack( g );
			FillBackground(g);
			DrawFinalText( g );
			Animation.DrawFrame(g, 0, ScreenCanvas.height, 22, 10, 0);
			break;

		case 48:
			DrawBack(g);

			for (int i = 0; i < dialog_.num_lines_; i++)
			{
				int y = dialog_.GetItemY(i);

				for (int x = 0; x < view_w_; x += Animation.GetWidth(23, 18))
					Animation.DrawFrame(g, x, y, 23, 18, 1);
			}

			dialog_.Draw(g);

			DrawLvlBlock(g, currLvlBlock, LVL_BUTTON_X + menuDX);
			// While the level pages scroll (menuDX != 0), neighbouring blocks are drawn on both
			// sides, each spaced by a full row of buttons plus half an interval.
			if (menuDX != 0)
			{
				int stp = 1;
				for (int i = currLvlBlock + 1; i < blocks.length; i++)
				{
					DrawLvlBlock(g, i, LVL_BUTTON_X + menuDX + (LVL_BUTTON_INTERVAL
								* blocks[0][0].length + (LVL_BUTTON_INTERVAL >> 1)) * stp);
					stp++;
				}
				stp = 1;
				for (int i = currLvlBlock - 1; i >= 0; i--)
				{
					DrawLvlBlock(g, i, LVL_BUTTON_X + menuDX - (LVL_BUTTON_INTERVAL
							* blocks[0][0].length + (LVL_BUTTON_INTERVAL >> 1)) * stp);
					stp++;
				}
			}

			// Resets the clip, since block drawing may narrow it.
			g.setClip(0, 0, ScreenCanvas.width, ScreenCanvas.height);

			// Page arrows appear only when a previous or next block exists.
			if (currLvlBlock > 0)
				Animation.DrawFrame(g, soft_w_ / 2, ScreenCanvas.height / 2, 8195, 0, 2);
			if (currLvlBlock < blocks.length - 1)
				Animation.DrawFrame(g, ScreenCanvas.width - soft_w_ / 2,
						ScreenCanvas.height / 2, 8195, 1, 2);

			Animation.DrawFrame(g, ScreenCanvas.width, ScreenCanvas.height, 22, 8, 0);

			break;

		case 49:
			DrawProfiles(g);
			DrawDialogArrows(g, dialog_);

			if(has_stylus_)
			{

				// The add-profile button appears only while fewer than 5 profiles exist.
				if(ProfileManager.getProfileQty() < 5 && ProfileManager.getProfileQty() < 20)
					Animation.DrawFrame(g, 0, ScreenCanvas.height, 22, 25, 0);
			}
			else
				Animation.DrawFrame(g, 0, ScreenCanvas.height, 22, 0, 0);

			Animation.DrawFrame(g, ScreenCanvas.width, ScreenCanvas.height, 22, 8, 0);

			break;

		case 50:
			DrawBack(g);
			DrawWindow(g);
			DrawMenuSelector(g, dialog2_);
			dialog2_.Draw(g);
			DrawDialogArrows(g, dialog2_);

			Animation.DrawFrame(g, ScreenCanvas.width, ScreenCanvas.height, 22, 9, 0);

			break;

		case 51:
			DrawBack(g);
			DrawWindow(g);

			dialog2_.Draw(g);

			Animation.DrawFrame(g, 0, ScreenCanvas.height, 22, 10, 0);
			Animation.DrawFrame(g, ScreenCanvas.width, ScreenCanvas.height, 22, 9, 0);

			break;

		case 57:
			vector_animation_clock_.draw(g, ScreenCanvas.width >> 1, ScreenCanvas.height >> 1);

			break;

		case 59:
		{
			g.setColor(0x000000);
			g.fillRect(0, 0, ScreenCanvas.width, ScreenCanvas.height);
			DrawWindow(g);
			int frameId = (Animation.GetFrameCount(26) - 1);
			int y = GetWindowTextY(window_y_) + GetWindowTextH(window_h_) / 4;

			Animation.DrawFrame(g, view_w_ / 2, y, 26, frameId, 0x03);

			dialog_.Draw(g);

			Animation.DrawFrame(g, 0, ScreenCanvas.height, 22, 10, 0);
			break;
		}

		case 65:
		case 66:
		case 67:
		case 93:
		case 102:
		case 103:
			if (draw_done_())
			{
				break;
			}
			draw_done_ = true;

			Animation.global_play_ = false;
			DrawGame(g);
			Animation.global_play_ = true;

			DrawWindow(g);
			dialog2_.Draw(g);
			DrawScrollBar(g, dialog2_);

			Animation.DrawFrame(g, 0, ScreenCanvas.height, 22, 10, 0);

			if (state_ == 65 || state_ == 66 || state_ == 93 || state_ == 67)
				Animation.DrawFrame(g, ScreenCanvas.width, ScreenCanvas.height, 22, 9, 0);

			// centered camera button
			if (state_ == 93 || state_ == 66)
			{
				Animation.DrawFrame(g, (ScreenCanvas.width - Animation.GetWidth(22, 10)) / 2,
						ScreenCanvas.height, 22, 10, 0, true);
				try
				{
					g.drawImage(imgCamera, ScreenCanvas.width / 2,
							ScreenCanvas.height - Animation.GetHeight(22, 10) / 2,
							Graphics.HCENTER | Graphics.VCENTER);
				}
				catch (Throwable e)
				{
				}
			}

			break;

		case 68:
			DrawScores(g, true);

			Animation.DrawFrame(g, 0, ScreenCanvas.height, 22, 10, 0);

			break;

		case 70:
			DrawBack(g);
			dialog_.Draw(g);
			break;

		case 71:
			DrawBack(g);
			drawMultiLang(g);
			// The confirm button appears only after a language has been chosen.
			if(Main.curLangIdx > -1)
			    Animation.DrawFrame(g, ScreenCanvas.width, ScreenCanvas.height, 22, 8, 0);
			break;

		case 89:
			DrawTreasury(g);
			DrawWindow(g);
			dialog2_.Draw(g);
			DrawStars(g, rank_x_, rank_y_);

			Animation.DrawFrame(g, 0, ScreenCanvas.height, 22, 10, 0);
			break;

		case 91:
		case 96:
		case 101:
			DrawBack(g);
			DrawWindow(g);
			dialog2_.Draw(g);
			DrawScrollBar(g, dialog2_);

			Animation.DrawFrame(g, 0, ScreenCanvas.height, 22, 10, 0);
			Animation.DrawFrame(g, ScreenCanvas.width, ScreenCanvas.height, 22, 9, 0);
			break;

		case 92:
		case 94:
			DrawBack(g);
			DrawWindow(g);
			dialog2_.Draw(g);
			DrawScrollBar(g, dialog2_);

			Animation.DrawFrame(g, ScreenCanvas.width, ScreenCanvas.height, 22, 9, 0);
			break;

		case 95:
			DrawBack(g);
			FillBackground(g);
			dialog_.Draw(g);

			DrawScrollBar(g, dialog_);
			Animation.DrawFrame(g, 0, ScreenCanvas.height, 22, 10, 0);
			break;

		default:
			break;

		} // switch
    } // Draw()

}
