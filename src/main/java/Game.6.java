import com.jalrorel.sdk.HCLib;
import com.jalrorel.sdk.ProfileManager;
import com.jalrorel.sdk.Utils;

import java.io.DataInputStream;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Graphics;

public class Game implements Const, CommandListener
{
	public static boolean needHint=true; // нужно ли показывать хинт
	private static String[] names;
	private static int[] scores;
	public static String gamer_name_;
	private static int currentProfileInd = -1;
	private static int currentProfileIndInDialod = -1;

	public static long[] areas_;
	public static int[] area_rect_ = new int[4];

	private static boolean name_entered_;
	private static boolean low_memory_;

	private static int menuClickX, menuDX;
	
	private static PackFont font_gray_;
	private static PackFont font_standart_;
	public static PackFont font_dialog_;
	public static PackFont font_indicator_;

	public static Dialog dialog2_;
	public static Dialog dialog_;


	public static int soft_h_;
	public static int menu_item_h_;
	private static int action_super_x_;
	private static int action_x_;
	public static int view_h_,view_w_;
	private static int window_x_, window_w_, window_tab_, window_part_w_;
	private static int profiles_delete_x_;
	private static String[] stat_strings_;
	private static int scores_x_, scores_names_x_, places_x_;
	private static int scores_y_, arrow_h_;
	private static int statistics_y_;
	private static int statistics_h_;
	private static int statistics_icon_w_;
	private static int statistics_x_,statistics_x2_;
	private static int[] statistics_icons_;
	private static String[] statistics_names_;
	private static int[] globalPlaces;
	private static int globalScores[];
	private static String globalNames[];

	public static Animation yozhik_invis_anim_;
	public static Animation animation_;
	public static Animation animation_get_crystal_;
	private static VectorAnimation[] stars_;
	private static int[] star_coords_;

	public static byte[] level_checkers_ = new byte[5];
	public static byte level_flag_;
	
	// properties:
	public static int level_end_timer_,tip_timer_;

	public static int current_level_;
	public static boolean has_stylus_; // device has touchscreen interface
	private static int current_medal_;
	private static boolean statistics_is_shown_;
	private static int current_stat_line_;
	private static int first_stat_line_;// номер верхней видимой строки статистики

	private static int wKnopi; 
	private static int xCenPerk;
	private static int xCenUp;
	private static int xCenFire;
	private static int yCenPerk;
	private static int yCenUp;
	private static int yCenFire;
	private static int xCenLeft;
	private static int xCenRight;
	private static int yCenLeft;
	private static int yCenRight;

	
	///   МЕНЮШНАЯ ЛОГИКА   ///
	private static int[] blocks[][];

 	private static int cursorPos;
 	private static int currLvlBlock;	
 	
	private static int places[];

	///////////
	public static void reInitDimensions(boolean toDj)
	{
	    // Default touch-zone width is one and a half softkey heights, e.g. soft_h_=20 gives w=30
	    // and h=20; a 240-wide screen taller than 320 doubles the height, and a 480x320 screen
	    // doubles the width.
	    int w = soft_h_ * 3 / 2;
        int h = soft_h_;
        if (ScreenCanvas.width==240 && ScreenCanvas.height>320) h=h+h;
        else if (ScreenCanvas.width==480 && ScreenCanvas.height==320) w=w+w;
        int[] rect = Animation.GetRect(0, 0);
        
        if (!toDj) {
        	// Large screens split the lower two thirds into three rows of height/3: side zones sit
        	// at the bottom and middle, and zone 17 fills the middle between them.
        	if (ScreenCanvas.width > 1100 && ScreenCanvas.height > 700) {
	            int hh = ScreenCanvas.height / 3;
	            AddArea(19, 0, ScreenCanvas.height - hh, w, hh);
	            AddArea(20, ScreenCanvas.width - w, ScreenCanvas.height - hh, w, hh);
	            AddArea(17, w, ScreenCanvas.height - hh - hh, ScreenCanvas.width - w * 2, hh);	            
	            AddArea(21, 0, ScreenCanvas.height - hh - hh, w, hh);
	            AddArea(22, ScreenCanvas.width - w, ScreenCanvas.height - hh - hh, w, hh);
	        } else if (ScreenCanvas.width == 1024) {
	            h += h;
	            // The side zones reach to half an action button's width before action_x_, so
	            // action_x_ must already be set before this is called.
	            w = action_x_ - (rect[2] >> 1);
	            int hhh = (ScreenCanvas.height - h) >> 1;
	            AddArea(19, 0, h + hhh, w, hhh);
	            AddArea(20, ScreenCanvas.width - w, h + hhh, w, hhh);
	            AddArea(17, 0, 0, ScreenCanvas.width, h);
	            AddArea(21, 0, h, w, hhh);
	            AddArea(22, ScreenCanvas.width - w, h, w, hhh);
	        } else if (ScreenCanvas.width >= 800) {
	            h += h;
	            w = action_x_ - (rect[2] >> 1);
	            int hhh = ScreenCanvas.height >> 1;
	            AddArea(19, 0, hhh, w, hhh);
	            AddArea(20, ScreenCanvas.width - w, hhh, w, hhh);
	            AddArea(17, w, 0, ScreenCanvas.width - w * 2, h);
	            AddArea(21, 0, 0, w, hhh);
	            AddArea(22, ScreenCanvas.width - w, 0, w, hhh);
	        } else {
	            h += h;
	            if (ScreenCanvas.width > 640) w = action_x_ - (rect[2] >> 1);
	            AddArea(19, 0, h, w, ScreenCanvas.height - h);
	            AddArea(20, ScreenCanvas.width - w, h, w, ScreenCanvas.height - h);
	            AddArea(17, w, 0, ScreenCanvas.width - w * 2, h);
	            AddArea(21, 0, 0, w, h);
	            AddArea(22, ScreenCanvas.width - w, 0, w, h);
	        }
	        AddArea(23, action_x_ + rect[0], view_h_ + rect[1], rect[2], rect[3]);
	        AddArea(24, action_super_x_ + rect[0], view_h_ + rect[1], rect[2], rect[3]);
	        
        } /* СТИЛУС*/ else {
        	// Stylus layout: all on-screen buttons are placed from wKnopi, with half and
        	// one-eighth of it used as gaps and padding. Example: wKnopi=40 gives wKnopi2=20,
        	// wKnopi8=5 and hit boxes 65 wide.
        	int wKnopi2 = wKnopi>>1;
        	int wKnopi8 = wKnopi>>3;
		    	xCenUp = xCenFire = ScreenCanvas.width - wKnopi;
		    	xCenPerk = xCenFire - wKnopi - wKnopi2;
		    	yCenFire = yCenPerk = ScreenCanvas.height - wKnopi;
		    	yCenUp = yCenPerk - wKnopi - wKnopi2;
		    	yCenLeft = yCenRight = yCenFire;
		    	xCenLeft = wKnopi;
		    	xCenRight = xCenLeft + wKnopi + wKnopi2;
        	   // Zones 21, 22 and 18 are cleared to empty rectangles so that layouts from an
        	   // earlier call cannot still catch presses; zone 21 is set again at the end of this
        	   // branch to the size of frame 0 of animation 23.
        	   AddArea(21, 0, 0, 0, 0);
        	   AddArea(22, 0, 0, 0, 0);

        	   AddArea(19, xCenLeft -wKnopi, yCenLeft-wKnopi, wKnopi+wKnopi2+wKnopi8, wKnopi+wKnopi);
			   AddArea(20, xCenRight-wKnopi2-wKnopi8, yCenRight-wKnopi, wKnopi+wKnopi2+wKnopi8, wKnopi+wKnopi);
			   AddArea(18, 0, 0, 0, 0);
			   AddArea(23, xCenFire-wKnopi2-wKnopi8, yCenFire-wKnopi2-wKnopi8, wKnopi+wKnopi2+wKnopi8, wKnopi+wKnopi2+wKnopi8);
			   AddArea(24, xCenPerk-wKnopi, 		 yCenPerk-wKnopi2-wKnopi8,  wKnopi+wKnopi2+wKnopi8, wKnopi+wKnopi2+wKnopi8);
		
				AddArea(17, xCenUp-wKnopi2-wKnopi8, yCenUp-wKnopi, wKnopi+wKnopi2+wKnopi8, wKnopi+wKnopi2+wKnopi8);

				int ww = Animation.GetWidth(23, 0);
				int hh = Animation.GetHeight(23, 0);
				AddArea(21, 0, 0, ww, hh);
        }
    }

    // упаковывает прямоугольник в long: x и y со смещением 32000, по 16 бит на каждое поле
    private static void AddArea(int id, int x, int y, int w, int h) {
        // Each field takes 16 bits: x and y are stored with 32000 added so negative coordinates
        // survive, and w and h go in as they are, so they must lie in 0..65535 and x, y in
        // -32000..33535. Example: x=-10, y=5, w=40, h=20 packs as 31990, 32005, 40, 20; a negative
        // h would sign-extend and overwrite the other fields.
        areas_[id] = ((long)(x + 32000) << 48) | ((long)(y + 32000) << 32) | ((long)w << 16) | h;
    }

    public static boolean StylusPressedIn(int area_id)
    {
        // A press counts only while Kbd.stylus is 1 and inside the zone, and then it also
        // vibrates; in any other case nothing happens.
        if (Kbd.stylus == 1 && Kbd.stylusIn(area_id)) {
        	VibrateIfStylus(); 
	        return true;
	    } else {
        	return false;
	    }
	}

	private static void DrawMenuSelector(Graphics g, Dialog dialog)
	{
		int y = dialog.GetCurrentY() + dialog.line_h_ / 2;
		if (y > dialog.y_ && y < dialog.y_ + dialog.visible_h_)
		{
			int clipX = g.getClipX();
			int clipY = g.getClipY();
			int clipW = g.getClipWidth();
			int clipH = g.getClipHeight();

			g.setClip(0, 0, view_w_, view_h_);
			Animation.DrawFrame(g, window_x_ + window_tab_, y, 23, 11, 1);

			// The selector bar has a left cap, a tiled middle and a right cap. The middle is
			// rounded up to whole tiles and clipped to mid_w, e.g. mid_w=50 with 16-wide tiles
			// draws 4 tiles and cuts the last one. The old clip is put back at the end.
			int mid_w = window_w_ - window_tab_ * 2 - window_part_w_ * 2;
			if (mid_w < 0) mid_w = 0;
			int count = mid_w / window_part_w_;
			if (mid_w % window_part_w_ > 0) count++;

			int x = window_x_ + window_tab_ + window_part_w_;
			g.setClip(x, 0, mid_w, view_h_);
			for (int i = 0; i < count; i++)
			{
				Animation.DrawFrame(g, x, y, 23, 12, 1);
				x += window_part_w_;
			}

			g.setClip(0, 0, view_w_, view_h_);
			Animation.DrawFrame(g, window_x_ + window_w_ - window_tab_ - window_part_w_, y, 23, 13, 1);
			g.setClip(clipX, clipY, clipW, clipH);
		}
	}

	private static void DrawScores(Graphics g, boolean global)
	{
		int score = GetScore();
		String gamer_name_ = Game.gamer_name_;
		int[] places_;
		String[] names_;
		int[] scores_;
		String userName;
		if (global)
		{
			places_ = globalPlaces;
			names_ = globalNames;
			scores_ = globalScores;
			userName = Profile.active.getYourCraftLogin();
		}
		else
		{
			places_ = places;
			names_ = names;
			scores_ = scores;
			userName = Game.gamer_name_;
		}

		DrawBack(g);
		DrawWindow(g, 0, ScreenCanvas.width, ScreenCanvas.height - soft_h_);

		String s = StringManager.getProperty(global ? "GLOBAL_SCORES" : "LOCAL_SCORES");
		font_standart_.drawString(g, s, ScreenCanvas.width / 2, scores_y_ - font_standart_.getHeight() - arrow_h_, 17);

		if (font_standart_.fDefaultFont)
			g.setClip(dialog2_.x_ - 1, dialog2_.y_ - 1, dialog2_.w_ + 2, dialog2_.visible_h_ + 2);
		else
			g.setClip(dialog2_.x_, dialog2_.y_, dialog2_.w_, dialog2_.visible_h_);

		int item = 0;
		int y = dialog2_.GetItemY(item);
		// At most 10 rows are drawn. A zero score takes one line, since no score line is drawn,
		// and a non-zero score takes two; drawing stops once y passes the visible area.
		while (item < scores_.length && item < 10)
		{
			// результат текущего игрока выделяется основным шрифтом
			PackFont font;
			// A global entry counts as the player's own when its score is negative, and only the
			// absolute value is shown. A local entry counts when both the name and the score match
			// the current total.
			if ((global && scores_[item] < 0)
					|| (!global && userName != null && names_[item].equals(userName) && scores_[item] == score))
				font = font_standart_;
			else
				font = font_gray_;

			// A place of 0 is left blank.
			if (places_[item] != 0)
				font.drawString(g, "" + places_[item], places_x_, y, 20);
			font.drawString(g, names_[item], scores_names_x_, y, 20);
			y += dialog2_.line_h_;

			if (scores_[item] != 0)
			{
				font.drawString(g, "" + Math.abs(scores_[item]), scores_names_x_, y, 20);
				item++;
				y += dialog2_.line_h_;
			}
			else
			{
				item++;
			}

			g.setColor(102, 164, 25);
			g.drawLine(places_x_, y, scores_x_, y);

			if (y > dialog2_.y_ + dialog2_.visible_h_) break;
		}

		g.setClip(0, 0, ScreenCanvas.width, ScreenCanvas.height);
		DrawScrollBar(g, dialog2_);
	}

	public static void GetArea(final int area_id){
		final long val = areas_[area_id];
		// Reverses AddArea: the unsigned shift plus the 0xFFFF mask keeps a sign bit from leaking
		// in, then the 32000 offset is taken off x and y. The result goes into the shared
		// area_rect_ array, so callers must read it before the next GetArea call.
		area_rect_[0] = (int)(val >>> 48 & 0xFFFF) - 32000;
		area_rect_[1] = (int)(val >>> 32 & 0xFFFF) - 32000;
		area_rect_[2] = (int)(val >>> 16 & 0xFFFF);
		area_rect_[3] = (int)(val & 0xFFFF);	
	}
	
	private static void DrawArrow(Graphics g, int x, int y, int dir)
	{
		if (dir == 1)
			Animation.DrawFrame(g, x, y, 22, 21, 0);
		else if (dir == -1)
			Animation.DrawFrame(g, x, y, 22, 22, 0);
		else if (dir == -2)
			Animation.DrawFrame(g, x, y, 22, 23, 0);
		else
			Animation.DrawFrame(g, x, y, 22, 24, 0);
	}	

	private static void DrawStatLines(Graphics g)
	{
		if (!statistics_is_shown_)
		{
			int cY = statistics_y_;
			// While the statistics are still being revealed, the lines before current_stat_line_
			// are shown in full. The current line plays animation_ in place of its value while
			// that animation runs.
			for (int I = first_stat_line_; I < current_stat_line_; I++)
			{
				font_dialog_.drawString(g,
						StringManager.getProperty(statistics_names_[I]),
						statistics_x_, cY, 20);
				Animation.DrawFrame(g, statistics_x_ - statistics_icon_w_ / 2,
						cY + statistics_h_ / 2, 22, statistics_icons_[I], 0);
				font_indicator_.drawString(g, stat_strings_[I], statistics_x2_, cY,
						24);
			// Line 5 also gets the medal frame drawn to the left of its value text.
			if (I == 5)	Animation.DrawFrame(g, statistics_x2_ - font_indicator_.stringWidth(stat_strings_[I]), cY, 22, current_medal_, 0);	

				cY += statistics_h_;
			}

			font_dialog_.drawString(g,
					StringManager.getProperty(statistics_names_[current_stat_line_]),
					statistics_x_, cY, 20);
			Animation.DrawFrame(g, statistics_x_ - statistics_icon_w_ / 2,
					cY + statistics_h_ / 2, 22, statistics_icons_[current_stat_line_], 0);

			if (current_stat_line_ == 5)	Animation.DrawFrame(g, statistics_x2_ - font_indicator_.stringWidth(stat_strings_[current_stat_line_]), cY, 22, current_medal_, 0);	

			if (animation_ != null && animation_.play_)	animation_.Draw(g, statistics_x2_, cY, 0);
			else font_indicator_.drawString(g,stat_strings_[current_stat_line_],statistics_x2_, cY, 24);
		}
		else
		{
			g.setClip(0, dialog_.y_, ScreenCanvas.width, dialog_.visible_h_);

			int I = dialog_.GetFirstVisibleLine();
			int cY = dialog_.GetItemY(I);
			// This is a do-while, so at least one line is drawn. Lines are drawn until the visible
			// height is filled, so statistics_names_ and stat_strings_ must have entries for every
			// line that fits.
			do
			{
				font_dialog_.drawString(g,
						StringManager.getProperty(statistics_names_[I]),
						statistics_x_, cY, 20);
				font_indicator_.drawString(g, "" + stat_strings_[I], statistics_x2_,
						cY, 24);
				Animation.DrawFrame(g, statistics_x_ - statistics_icon_w_ / 2, cY
						+ statistics_h_ / 2, 22, statistics_icons_[I], 0);
		if (I == 5)	Animation.DrawFrame(g, statistics_x2_ - font_indicator_.stringWidth(stat_strings_[I]), cY, 22, current_medal_, 0);	

				I++;
				cY += dialog_.line_h_;
			} while ((cY < dialog_.y_ + dialog_.visible_h_));

			g.setClip(0, 0, ScreenCanvas.width, ScreenCanvas.height);
			DrawScrollBar(g, dialog_);
		}
	}



	private static void UnloadLevel()
	{
		if (low_memory_)
			Animation.FreeExtendedData();

		animation_get_crystal_ = null;
		animation_ = null;

		Location.reset();
		Engine.clear();

		stars_ = null;
		star_coords_ = null;
		yozhik_invis_anim_ = null;
	}


	private static void SetMenuSelectLevel(int minusone)
	{
		// The level is clamped to 1..19. Its block is the first one whose last row ends with a
		// level that is greater than or equal to it, and any level past block 1 goes to block 2.
		if(minusone < 1) minusone = 1;
		if(minusone > 19) minusone = 19;
		// блок выбирается по последнему уровню последней строки блока
		if(minusone <= blocks[0][blocks[0].length - 1][blocks[0][blocks[0].length - 1].length - 1]) currLvlBlock = 0;
		else if(minusone <= blocks[1][blocks[1].length - 1][blocks[1][blocks[1].length - 1].length - 1]) currLvlBlock = 1;
		else currLvlBlock = 2;
		// Menu drag state is reset, so a new press is treated as fresh.
		menuClickX = -1;
		menuDX = 0;

		cursorPos = minusone;
	}

	public static int  GetScore()
	{
		int res = 0;
		// The total is the sum of column 0 of level_info_ for every completed level, with level i
		// stored at index i-1.
		for(int i=1; i <= Profile.active.last_done_level_; i++)
		{
			res+=Profile.active.level_info_[i - 1][0];
		}
		return res;
	}

    private static void DeleteProfile(int profileInd) {
    	// With only one profile nothing is done. After deleting, the previous profile is made
    	// active, or the next one if there is no previous, and then the language and saved state
    	// follow the new active profile.
    	if (ProfileManager.getProfileQty() >= 2) {
    		// нельзя оставить 0 профилей
    		ProfileManager.activateProfile(profileInd);
    		ProfileManager.deleteActiveProfile();

    		if (ProfileManager.activatePrev() == -1)
    			ProfileManager.activateNext();

    		currentProfileInd = ProfileManager.getActiveProfileIndex();
    		gamer_name_ = Profile.active.getProfileName();
    		if ((Main.curLangIdx != Profile.active.curLangIdx)&&(Main.curLangIdx!=-1)) {
    			Main.curLangIdx=Profile.active.curLangIdx;
    			loadStrings(1);
    		}
    		SaveCommon();
    	}
    }

	private static void LoadCommon() {
	    currentProfileInd=HCLib.getGlobalProperty("currentProfileInd", currentProfileInd);
		// -1 means no saved state, so a fresh profile is created in that case.
		if (currentProfileInd != -1) {
			resetScores();
	
			String scores__ = HCLib.getGlobalProperty("scores", null);
			if (scores__ != null) {
				String[] elements = Utils.splitString(scores__, '|');
				// Exactly 10 "name:score|" entries are expected, matching what SaveCommon writes.
				// Fewer entries or a score that is not a number throws an exception here.
				for (int i = 0; i < 10; i++) {
					final String[] stroka = Utils.splitString(elements[i], ':');
					names[i] = stroka[0];
					scores[i] = Integer.parseInt(stroka[1]);
				}
			}

			name_entered_ = HCLib.getGlobalProperty("nameEntered", false);
			needHint = HCLib.getGlobalProperty("nadoHint", true);
			if (ScreenCanvas.DJ && !HCLib.getGlobalProperty("DJnow", true)) ScreenCanvas.DJnow=false;

			ProfileManager.activateProfile(currentProfileInd);
			Main.curLangIdx=Profile.active.curLangIdx;
			gamer_name_ = ProfileManager.getNameByIndex(currentProfileInd);
		} else {
			InitCommon();
		}
	}

	private static void InitCommon() {
		resetScores();
		name_entered_ = false;

		// The new profile's index is read back after newProfile, so it must already be active at
		// that point.
		ProfileManager.newProfile(gamer_name_);
		currentProfileInd = ProfileManager.getActiveProfileIndex();

		SaveCommon();
	}

	public static void SaveCommon()
	{
		HCLib.setGlobalProperty("currentProfileInd", currentProfileInd);

		String temp = "";
		for(int i = 0; i < 10; i++) {
			temp+=names[i]+":"+scores[i] + "|";
		}
		HCLib.setGlobalProperty("scores", temp);
		HCLib.setGlobalProperty("nameEntered", name_entered_);
		HCLib.setGlobalProperty("nadoHint", needHint);
		HCLib.setGlobalProperty("DJnow", ScreenCanvas.DJnow);
		HCLib.saveGlobalProperties();
	}

    private static void DrawProfiles(Graphics g) {
        DrawBack(g);
        DrawWindow(g);

        if (!has_stylus_) DrawMenuSelector(g, dialog_);
        dialog_.Draw(g);

        // The arrow is drawn only when the current profile's row is on the visible page, and it is
        // placed to the left of the centred name.
        if (currentProfileIndInDialod >=
                dialog_.GetFirstVisibleLine() &&
                currentProfileIndInDialod <
                        (dialog_.GetFirstVisibleLine() + dialog_.GetLinesPerPage())) {
            final int halfStrW =
                    font_standart_.stringWidth((String) dialog_.text_.elementAt(currentProfileIndInDialod)) / 2
                            + arrow_h_;
            final int y =
                    dialog_.GetCurrentY() + (currentProfileIndInDialod - dialog_.current_item_) *
                            menu_item_h_ + menu_item_h_ / 2;
            final int x = dialog_.x_ + dialog_.w_ / 2;

            if ((y >= dialog_.y_) && (y < (dialog_.y_ + dialog_.h_))) {
                DrawArrow(g, x - halfStrW - arrow_h_ / 2, y, 2);
            }
        }

    		if (has_stylus_ && ProfileManager.getProfileQty() > 1) {
	    		// On touch devices every visible row gets a delete icon, but only when deleting
	    		// would still leave at least one profile.
	    		for (int I = dialog_.GetFirstVisibleLine();	I < (dialog_.num_lines_); I++) {
	    			int y = dialog_.GetItemY(I) + dialog_.line_h_ / 2;
	    			if ((y > dialog_.y_) && (y < (dialog_.y_ + dialog_.h_))) {
	    				Animation.DrawFrame(g, profiles_delete_x_, y, 22, 26, 0);
	    			}
	    		}
	    	}
	}

    private static void SetLevelNext() {
        level_end_timer_ = -1;
        
        int i;
        for (i = 0; i < 5; i++) {
            level_checkers_[i] = -1;
        }
        tip_timer_ = 0;
                
        Engine.Reset();

        try {
            DataInputStream dis =
                    new DataInputStream(Utils.getResourceAsStream("/graphics/level" + (current_level_) +
                            "b.dat"));
            // The level file starts with a count byte followed by that many animation package ids,
            // and then the location data comes after them.
            int numExtAnims = dis.readByte();
            
            final byte[] extAnims = new byte[numExtAnims];
            
            for (i = 0; i < numExtAnims; i++) {
                extAnims[i] = (byte)(dis.readByte());
            }
            
            // In low-memory mode, loaded packages that this level does not list are unloaded
            // first, before the new ones are loaded. Package 0 is never unloaded.
            if (low_memory_) {
                for (i = 1; i < Animation.num_animation_packages_; i++) {
                    if (Animation.IsLoaded(i)) {                
                        boolean needToLoad = false;
                    
                        for (int j = 0; j < numExtAnims; j++) {                    
                            if (extAnims[j] == i) {
                                needToLoad = true;

                                break;
                            }
                        }
                        
                        if (!needToLoad) {
                            Animation.UnloadPackage(i);
                        }
                    }
                }
            }

            
            for (i = 0; i < numExtAnims; i++) {
                final int extId = (int)(extAnims[i]);
                
                if (!Animation.IsLoaded(extId)) {
                    Animation.Init("/graphics/anims", extId);
                }                
            }
            
            LoadLocationData(dis);
            dis.close();
        }
        catch (Exception e) {
            e.printStackTrace();
        }        

        level_flag_ = 0x00;
	}


}
