import com.jalrorel.sdk.Strings;
import com.jalrorel.sdk.YourCraftProfile;

import java.io.DataInputStream;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MidletAppConfig;

public class Game implements Const, CommandListener {
    private static PackFont font_standart_;
    private static PackFont font_gray_;
    public static PackFont font_dialog_;
    private static int window_part_w_;
    private static int window_tab_;
    private static int window_x_;
    private static int window_y_;
    private static int window_w_;
    private static int window_h_;
    public static int view_w_;
    public static int view_h_;
    public static int soft_h_;
    private static int arrow_h_;
    public static int menu_item_h_;
    public static int state_ = -1;
    public static int ticks_;
    public static int tip_timer_;
    public static boolean needHint = true;
    public static boolean has_stylus_;
    public static boolean volumeOn = false;
    public static byte vibraOn = 1;
    public static boolean[] keys_ = new boolean[9];
    public static boolean[] marked_keys_ = new boolean[9];
    public static boolean show_marked_keys_;
    public static int[] target_icons_ = new int[2];
    public static int checkpoint_id_;
    public static int respawn_count_;
    public static GameObject boss_obj_;
    public static GameObject fred_obj_;
    public static int crystals_to_collect_;
    public static int gold_to_collect_;
    private static int lives_x_;
    private static int lives_y_;
    public static int current_level_;
    public static byte level_flag_;
    public static int level_end_timer_;
    public static int level_end_timer_initial_;
    private static int current_stat_line_;
    private static int first_stat_line_;
    private static int max_statistics_lines_;
    public static int current_line_;
    public static int start_line_;
    private static int rank_step_;
    private static int selected_rank_;
    private static int treasury_rank_y_;
    private static int rank_rows_;
    private static int rank_cols_;
    private static int rank_space_;
    private static int rank_x_;
    private static int rank_start_x_;
    private static int rank_start_y_;
    private static int rank_zag_y_;
    private static String rank_zag_;
    public static int kNumRealRanks = 41;
    private static String rank_str_;
    private static int rank_str_x_;
    public static int vibro_click_delay_;
    public static int baloon_text_w_;
    public static int baloon_last_char_;
    public static Animation animation_left_talk_;
    public static Animation animation_right_talk_;
    public static Animation animation_current_talk_;
    private static int phrase_pnt_;
    public static int[] phrases_;
    public static Dialog dialog2_;
    /**
     * Resets the per-location state, reads the location and its objects from the stream, and
     * clears all key flags. The stream must be positioned at the start of the location record.
     */
    private static void LoadLocationData(DataInputStream dis) throws Exception
    {
        int i;

        for(i = 0; i < target_icons_.length; i++) target_icons_[i] = -1; // no targets yet
        checkpoint_id_ = -1;                 // no check point yet
        respawn_count_ = 0;

        Location.load(dis);
        boss_obj_ = null;
        fred_obj_ = null;
        crystals_to_collect_ = 0;
        gold_to_collect_ = 0;

        // Every object is created and loaded from the stream in file order; Load has to read
        // exactly its own record, or every later object is read out of step.
        final int numObj = dis.readShort();
        int num_dyn = 0;
        out("numObj: " + numObj);
        int ilen=0; 
        for(i = 0; i < numObj; i++) {
            GameObject obj = Engine.CreateObject(); // obj to add
            obj.Load(dis);
            if (obj.data_!=null) ilen+=obj.data_.length;
            if (obj.dynamic_) num_dyn++;      // obj dynamc count
        }
        out("dynamic: "+num_dyn);
        out("static: "+(numObj-num_dyn));
        out("total data[] size in ints: "+ilen);

        // The extra buffer is set up only for a nonzero perspective type, after all objects are
        // loaded.
        if (Location.perspectiveType != 0)
            Location.setBuffer();

        // The lives counter position is taken from collision rect 0 of animation 23.
        int[] rect = Engine.GetRect(Animation.GetCollisionRectId(23, 0));
        lives_x_ = rect[0];
        lives_y_ = rect[1];

		if (boss_obj_ != null) { }
        for(i = 0; i < keys_.length; i++) marked_keys_[i] = keys_[i] = false;

        show_marked_keys_ = false;
    }
    public static void DrawWindow(Graphics g, int win_y, int win_w, int win_h)
    {
        // A window is never narrower or shorter than two corner parts, so the inner width and
        // height below are never negative.
        if (win_w < window_part_w_*2) win_w = window_part_w_*2;
        if (win_h < window_part_w_*2) win_h = window_part_w_*2;
    
        int clip_x = g.getClipX();
        int clip_y = g.getClipY();
        int clip_w = g.getClipWidth();
        int clip_h = g.getClipHeight();

        // The caller's clip was saved above and is put back at the end; every step in between
        // clips inside the view.
        g.setClip(0, 0, view_w_, view_h_);

        int win_x = ScreenCanvas.width/2 - win_w/2;
        int win_cl_w = win_w - window_part_w_*2;
        int win_cl_h = win_h - window_part_w_*2;
        // Number of edge tiles across, rounded up. Example: part width 8 and inner width 20 gives
        // 20/8 = 2 with remainder 4, so 3 tiles, and the clip trims the overflow.
        int win_aw = (win_w - window_part_w_*2)/window_part_w_; 
            if ((win_w - window_part_w_*2)%window_part_w_ > 0) win_aw++;

        int win_ah = (win_h - window_part_w_*2)/window_part_w_; 
            if ((win_h - window_part_w_*2)%window_part_w_ > 0) win_ah++;


        int win_x_curr = win_x; int win_y_curr = win_y;
        Animation.DrawFrame(g, win_x_curr, win_y_curr, 23, 2, 1); 
        
        win_x_curr += window_part_w_;
     
        // Clips the top edge strip to the gap between the corners, so the last tile (rounded up to
        // cover a remainder) never paints over the right corner.
        g.setClip(win_x + window_part_w_, win_y_curr, win_w - window_part_w_*2, window_part_w_);
        for(int i = 0; i < win_aw; i++) {
            Animation.DrawFrame(g, win_x_curr, win_y_curr, 23, 3, 1);
            win_x_curr += window_part_w_;
        }
        g.setClip(0, 0, view_w_, view_h_);
        
        Animation.DrawFrame(g, win_x + win_w - window_part_w_, win_y_curr, 23, 4, 1);

        // The inner fill is clipped to the client area, so the rounded-up tiles stay inside the
        // border.
        g.setClip(win_x + window_part_w_, win_y + window_part_w_, win_cl_w, win_cl_h);

        win_y_curr = win_y + window_part_w_;
        for(int j = 0; j < win_ah; j++) {
            win_x_curr = win_x + window_part_w_;
            for(int i = 0; i < win_aw; i++) {
                Animation.DrawFrame(g, win_x_curr, win_y_curr, 23, 6, 1);
                win_x_curr += window_part_w_;
            }
            win_y_curr += window_part_w_;
        }
        
        // The side edges are clipped to the client height only, so the rounded-up vertical tiles
        // never overlap the bottom corners.
        g.setClip(0, win_y + window_part_w_, view_w_, win_cl_h);

        int win_y_old = win_y;
        win_y = win_y + window_part_w_;
        for(int i = 0; i < win_ah; i++) {
            Animation.DrawFrame(g, win_x, win_y, 23, 5, 1);
            Animation.DrawFrame(g, win_x + win_w - window_part_w_, win_y, 23, 7, 1);
            win_y += window_part_w_;
        }
       
        g.setClip(0, 0, view_w_, view_h_);
        win_x_curr = win_x;
        // The bottom row starts one part above the bottom of the window, measured from the
        // original win_y, because win_y itself was moved by the side-edge loop.
        win_y_curr = win_y_old + win_h - window_part_w_;
        
        
        Animation.DrawFrame(g, win_x_curr, win_y_curr, 23, 8, 1); 
        
        win_x_curr += window_part_w_;
        g.setClip(win_x + window_part_w_, win_y_curr, win_w - window_part_w_*2, window_part_w_);
        for(int i = 0; i < win_aw; i++) {
            Animation.DrawFrame(g, win_x_curr, win_y_curr, 23, 9, 1); 
            win_x_curr += window_part_w_;
        }
        g.setClip(0, 0, view_w_, view_h_);
        Animation.DrawFrame(g, win_x + win_w - window_part_w_, win_y_curr, 23, 10, 1);

        // Restores the clip the caller had on entry.
        g.setClip(clip_x, clip_y, clip_w, clip_h);    
    }
    private static void DrawWindow(Graphics g)
    {
        DrawWindow(g, window_y_, window_w_, window_h_);
    }
    private static int GetWindowTextX(int win_x)
    {
        return window_tab_ + win_x;
    }
    private static int GetWindowTextW(int win_w)
    {
        return win_w - window_tab_*2;
    }
    private static int GetWindowTextY(int win_y)
    {
       return window_tab_ + win_y;
    }
    private static int GetWindowTextH(int win_h)
    {
        return win_h - window_tab_*2;
    }
    /**
     * Same minimum size as DrawWindow enforces, so the text area computed from these values
     * matches the frame that is drawn.
     */
    private static int GetWindowW(int w)
    {
        return w < window_part_w_*2 ? window_part_w_*2 : w;
    }
    private static int GetWindowX(int win_w)
    {
        return ScreenCanvas.width/2 - win_w/2;
    }
    private static int GetWindowH(int h)
    {
        return h < window_part_w_*2 ? window_part_w_*2 : h;
    }
    /**
     * The x argument is ignored: the window is always centred horizontally on the screen.
     */
    private static void SetWindow(int x, int y, int w, int h)
    {
        window_w_ = GetWindowW(w);
        window_x_ = GetWindowX(window_w_);
        window_y_ = y;
        window_h_ = GetWindowH(h);
    }
    private static void SetWindowDialog(Dialog dialog, String text)
    {
        int text_y = GetWindowTextY(window_y_);
        int text_h = GetWindowTextH(window_h_);
        dialog.Set(GetWindowTextX(window_x_), text_y, GetWindowTextW(window_w_), text_h, text, 1, font_standart_, font_gray_);
        dialog.CenterH();
    }
    private static void DrawBack(Graphics g)
    {
        g.setColor(0);
        g.fillRect(0, 0, ScreenCanvas.width, ScreenCanvas.height);
        if (Animation.IsLoaded(8)) {
            if (MidletAppConfig.ENABLE_OPENGL) {
                try {
                    g.drawImage(image_back_, view_w_ >> 1, ScreenCanvas.height >> 1, Graphics.VCENTER | Graphics.HCENTER);
                } catch (Throwable t) {
                }
            } else {
                animation_back_.Draw(g, view_w_/2, view_h_/2, 0);
            }
            
            if (Main.curLangIdx != -1 && Main.LANG_NUM > 1 && Main.langs[Main.curLangIdx].equals("ru") ||
                Main.LANG_NUM == 1 && Strings.getProperty("LANG_ID").equals("ru"))
            {
                try {
                    g.drawImage(title2, view_w_ >> 1,
                        (ScreenCanvas.height >> 1) - Ports.yTitle,
                        Graphics.TOP | Graphics.HCENTER);
                } catch(Throwable t) {
                }
            } else {
                try {
                    g.drawImage(title1, view_w_ >> 1,
                        (ScreenCanvas.height >> 1) - Ports.yTitle,
                        Graphics.TOP | Graphics.HCENTER);
                } catch(Throwable t) {
                }
            }
        }
    }

    private static Image image_back_;
    private static  Image title1;
    private static Image title2;
    private static Animation animation_back_;
    private static void LoadBack(){
        
        // state_ is held at 57 while the package loads and restored afterwards, so any code that
        // checks state_ during loading sees 57.
        int old = state_; state_ = 57;
    
        Animation.Init("/graphics/anims", 8);
        if (!MidletAppConfig.ENABLE_OPENGL) {
             animation_back_ = new Animation(8192);
        }
        
        cursor_anim_ = new Animation(8194);
        state_ = old;
    }

    private static Animation cursor_anim_;
    /**
     * Only the background animation is dropped here; cursor_anim_ stays set.
     */
    private static void UnloadBack()
    {
        if (!MidletAppConfig.ENABLE_OPENGL) {
            animation_back_ = null;
        }    
        
        Animation.UnloadPackage(8);
    }
  
    private static int smallContrNom = -1;
    private static int smallSoundNom = -1;
    private static int smallVibroNom = -1;
    private static int smallHelpNom = -1;
    private static int smallBuyActionNom = -1;

    /**
     * Builds the in-game menu. The sm*Nom fields record the row index of each optional item, so
     * rows that are not added shift the later indices. Example: without the DJ item, sound is row
     * 3, vibra row 4 and help row 5.
     */
    public static void SetSmallMenu() {
        // The height is four item rows plus one border part, whatever the number of items added.
        int menu_h = menu_item_h_*4 + window_part_w_;
        
        SetWindow(0, (ScreenCanvas.height/2 - menu_h/2), ScreenCanvas.width, menu_h);
        
        dialog2_.Set(GetWindowTextX(window_x_), GetWindowTextY(window_y_), GetWindowTextW(window_w_), GetWindowTextH(window_h_), null, 1, font_standart_, font_gray_);
        
        dialog2_.AddMenuItem(StringManager.getProperty("TARGET"), 4);
        dialog2_.AddMenuItem(StringManager.getProperty("ABORT"), 0);
        dialog2_.AddMenuItem(needHint ? StringManager.getProperty("TIPS_ON") :StringManager.getProperty("TIPS_OFF"), 6);
        
        // Rows 0 to 2 are always target, abort and tips.
        int num = 3;
        if (ScreenCanvas.DJ) {
            dialog2_.AddMenuItem(ScreenCanvas.DJnow ? StringManager.getProperty("JST_ON") :StringManager.getProperty("ZONE_ON"), 7);
            smallContrNom = num++;
        }
        
        dialog2_.AddMenuItem(StringManager.getProperty(volumeOn ? "SOUND_ON" : "SOUND_OFF"), 1);
        smallSoundNom = num++;
        
        if (Game.vibraOn != -1) {
            dialog2_.AddMenuItem(StringManager.getProperty(SoundManager.VibraIsOn ? "VIBRA_ON" : "VIBRA_OFF"), 2);
            smallVibroNom = num++;
        }
        dialog2_.AddMenuItem(StringManager.getProperty("HELP"), 5);
        smallHelpNom = num++;
        if (YourCraftProfile.isBillingSupported() && YourCraftProfile.isProductSupported(0)) {
            dialog2_.AddMenuItem(StringManager.getProperty("BUY_ACTION"), 3);

            smallBuyActionNom = num++;
        }


        dialog2_.CenterH();
    }
    
     /**
      * Scrolls the stat list just far enough to keep the current line visible. Example: with 5
      * visible lines, current line 7 and first line 2, first becomes 3.
      */
     private static void calcFirstStatLine()
    {
        if(current_stat_line_ - first_stat_line_ >= max_statistics_lines_){ 
            first_stat_line_ = current_stat_line_ - max_statistics_lines_ + 1;
        }
    }
    private static VectorAnimation[] stars_;
    private static int[] star_coords_;
    private static int stars_x0_;
    private static int stars_x1_;
    private static int stars_y0_;
    private static int stars_y1_;
    public static void InitStars(int num_stars, int vector_animation_id, int x0, int y0, int x1, int y1)
    {
        stars_x0_ = x0;
        stars_y0_ = y0;
        stars_x1_ = x1;
        stars_y1_ = y1;
        // The coordinates are stored as x,y pairs: star i uses slots 2i and 2i+1.
        star_coords_ = new int[num_stars*2];

        stars_ = new VectorAnimation[num_stars];
        for(int i = 0; i < num_stars; i++) { 
            stars_[i] = new VectorAnimation(vector_animation_id); 
            stars_[i].playOnce = true;
            // Starts each star at a random frame, so stars do not blink in step.
            for(int r = MyUtils.rnd(0,7); r > 0; r--) stars_[i].setNextFrame(); // shift to random frame

            star_coords_[i*2] = MyUtils.rnd(stars_x0_, stars_x1_);
            star_coords_[i*2 + 1] = MyUtils.rnd(stars_y0_, stars_y1_);
        }
    }
    /**
     * Moves the rank row on every second tick, reversing at 0 going down and at Ports.RANK_DY
     * going up.
     */
    private static void WiggleRanks()
    {
        if(ticks_ % 2 == 0) { 
            treasury_rank_y_ += rank_step_;
            if(rank_step_ > 0) { 
                if(treasury_rank_y_ >= 0) { 
                    rank_step_ = -rank_step_; 
                }
            }
            else {
                if(treasury_rank_y_ <= Ports.RANK_DY) { 
                    rank_step_ = -rank_step_; 
                }
            }
        }
    }
    private static void DrawTreasury(Graphics g)
    {
        DrawBack(g);
        DrawWindow(g, 0, view_w_, (view_h_ - soft_h_));
        Animation.DrawFrame(g, view_w_, view_h_, 22, 9, 0);
        
        // draw arrows
        if (rank_x_ < rank_start_x_)
            Animation.DrawFrame(g, window_tab_, (view_h_ - soft_h_)/2,
                22, 23, 0); 
        // The right arrow shows only when the last column is past the right margin.
        if (rank_x_ + rank_cols_*rank_space_ - rank_space_/2 > view_w_ - rank_start_x_)
            Animation.DrawFrame(g, view_w_ - window_tab_ - arrow_h_, (view_h_ - soft_h_)/2,
                22, 24, 0);
       
        int draw_x_ = rank_x_;
        int draw_y_ = rank_start_y_;
        int rw = Animation.GetWidth(14336, 41);
        
        int c_x = 0;
        int c_y = 0;
        g.setClip(rank_start_x_ - 5, 0, view_w_ - rank_start_x_*2 + 10, view_h_);
        // The grid is filled row by row, and the labelled break stops at kNumRealRanks even when
        // that is partway through a row.
        ranks:
        for(int t = 0, i = 0; i < rank_rows_; i++) {
            for(int j = 0; j < rank_cols_; j++) {
                int frame;
                // Ranks that are not achieved all use frame 41; achieved ranks get their frame
                // from pereschet.
                if (Profile.active.getAchievement(t)) {
                    frame = pereschet(t);
                } else {
                    frame = 41; // not achieved
                }
                Animation.DrawFrame(g, draw_x_, draw_y_, 14336, frame, 0);
                if(t == selected_rank_) { 
                    c_x = draw_x_;
                    c_y = draw_y_;
                }
                draw_x_ += rank_space_;
                t++;
                if (t == kNumRealRanks) 
                    break ranks;
            }
            draw_x_ = rank_x_;
            draw_y_ += rank_space_;
        }
        
        // draw text
        g.setClip(window_tab_, 0, view_w_ - window_tab_*2, view_h_);
       
        font_dialog_.drawString(g, rank_zag_, ScreenCanvas.width >> 1, rank_zag_y_, Graphics.TOP | Graphics.HCENTER);
    
        font_dialog_.drawString(g, rank_str_, rank_str_x_, (view_h_ - soft_h_) - window_tab_, Graphics.BOTTOM | Graphics.LEFT);
        int len = font_dialog_.stringWidth(rank_str_);
        // Text wider than the window scrolls left by a sixth of the font height each frame, at
        // least 1 pixel.
        if (len > view_w_ - window_tab_*2) {            
            int step = font_dialog_.getHeight()/ 6;
            if (step == 0) step = 1;
            rank_str_x_ -= step;
            // Once the tail has moved left of the centre, a second copy is drawn half a view
            // behind it, so the text appears to loop.
            if (rank_str_x_+len < view_w_/2)
                font_dialog_.drawString(g, rank_str_, rank_str_x_+len+view_w_/2-window_tab_,
                          (view_h_ - soft_h_) - window_tab_, Graphics.BOTTOM | Graphics.LEFT);
             // When the first copy has fully left the text area, it jumps to where the second copy
             // is, so the scroll continues without a gap.
             if (rank_str_x_+len < window_tab_)
                 rank_str_x_ = rank_str_x_+len+view_w_/2-window_tab_;
        }

        // draw cursor
        g.setClip(0, 0, view_w_, view_h_);
        // The cursor is drawn only when the selected rank lies inside the clipped grid area.
        if ( c_x>=rank_start_x_ && c_x < view_w_-rank_start_x_)
                cursor_anim_.Draw(g, rw/2 + c_x, rw/2 + c_y, Graphics.HCENTER);
    }
    private static void setRankText(){
        String new_str = StringManager.getProperty("RANK" + selected_rank_) + ": " + StringManager.getProperty("RANKTXT" + selected_rank_);
        
        // The scroll position is reset only when the text changes, so calling this every frame
        // does not restart the scroll.
        if (!new_str.equals(rank_str_)) {
            rank_str_ = new_str;
            int len = font_dialog_.stringWidth(rank_str_);
            if (len<=view_w_-window_tab_*2) rank_str_x_ = view_w_/2-len/2; else
                rank_str_x_ = view_w_/2;
        }
       
    }
    public static void SetBaloonText(int textno) {
        // A height of 9999 lets the dialog lay out the whole phrase; the visible part is handled
        // through current_line_ and start_line_.
        dialog2_.Set(0, 0, baloon_text_w_, 9999,
            StringManager.getProperty("STR" + textno), 0,
            font_dialog_, font_dialog_);

        current_line_ = 0;
        start_line_ = 0;
        baloon_last_char_ = 0;
    }
    
    /**
     * Fills the dialog with num_lines - 1 "^" characters so it gets num_lines lines and a
     * scrollbar. With down_scroll it starts scrolled to the bottom.
     */
    private static void setFakeDlg(Dialog dlg, int x, int y, int w, int h, int num_lines, boolean down_scroll, PackFont font) {
        String star = "";
        for(int i = 0; i < num_lines-1; i++) {
            star += "^";
        }
        dlg.Set(x, y, w+arrow_h_, h,
            star, 4,
            font, font);
          if (down_scroll) dlg.visible_y_ = dlg.full_h_ - dlg.visible_h_;
    }
    public static void VibrateIfStylus() {
		if (has_stylus_) {
                    SoundManager.vibrate(vibro_click_delay_);
        }
	}
    /**
     * phrases_ is read in pairs from phrase_pnt_: a speaker code, then a text number. Any code
     * other than 999 that is not listed keeps the previous left animation.
     */
    private static void SetCurrentPhrase() {
        
        // 999 marks a phrase of the right speaker
        if (phrases_[phrase_pnt_] != 999) {
            switch(phrases_[phrase_pnt_]) {
                case  6:    animation_left_talk_ = new Animation(15377); break;
                case  2:    animation_left_talk_ = new Animation(1044); break;
                case  1:    animation_left_talk_ = new Animation(10258); break;
                case  3:    animation_left_talk_ = new Animation(7188); break;
                case  4:    animation_left_talk_ = new Animation(5138); break;
                case  5:    animation_left_talk_ = new Animation(11282); break;
            }
            animation_current_talk_ = animation_left_talk_;
            animation_left_talk_.play_ = true;
            if (animation_right_talk_ != null) {
                animation_right_talk_.play_ = false;
                animation_right_talk_.current_frame_ = 0;
            }
        }
        else {
            // For right-speaker phrases animation_right_talk_ must already be set; it is used here
            // without a null check.
            animation_current_talk_ = animation_right_talk_;
            animation_right_talk_.play_ = true;
            if (animation_left_talk_ != null) {
                animation_left_talk_.play_ = false;
                animation_left_talk_.current_frame_ = 0;
            }
        }
        SetBaloonText(phrases_[phrase_pnt_+1]);
       
    }


	public static void DrawStars(Graphics g, int offX, int offY) {
		for(int i = 0; i < stars_.length; i++) {
			stars_[i].draw(g, star_coords_[i*2] + offX, star_coords_[i*2+1] + offY);
			// Each star rises one pixel per frame; when its one-shot animation ends, it restarts
			// at a new random position.
			star_coords_[i*2 + 1]--;
			if(!stars_[i].play) { 
				stars_[i].reset();
				stars_[i].playOnce = true;
				star_coords_[i*2] = MyUtils.rnd(stars_x0_, stars_x1_);
				star_coords_[i*2 + 1] = MyUtils.rnd(stars_y0_, stars_y1_);
			}
		}
	}
	public static void SetLevelDone() {
        level_flag_ = 1;

        level_end_timer_ = 60;
        level_end_timer_initial_ = level_end_timer_;
        StopSounds();
        playSound(Ports.kSndLevelDone);
	
        // Three smoke objects of type 470 are spawned here; SetGameOver destroys every object of
        // that type.
        final int TYPE_SMOKE = 470;
        for(int i = 0; i < 3; i++) {
            final GameObject object = Engine.CreateObject();
            object.Init(TYPE_SMOKE);
        }
	}
    public static void SetGameOver(int ticks) {
		// Destroys objects one at a time until no object of type 470 is left.
		for (;;) {
	        final GameObject object = Engine.FindObjectByType(470);
	        if (object == null) {
				break;
	        }
	        object.Destroy();
		}
        tip_timer_ = 0;
        level_flag_ = -1;
        level_end_timer_initial_ = ticks;
        level_end_timer_ = ticks;
	}
       /**
        * Adds up the first value of level_info_ for every level before current_level_. Example: at
        * level 3 this is rows 0 and 1. Level 1 or lower gives 0.
        */
       private static int getPrevScore() {
        int score = 0;
        for (int i=1;i<current_level_;i++)
            score += Profile.active.level_info_[i-1][0];
        return score;
    }
}
