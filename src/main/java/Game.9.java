import com.jalrorel.sdk.YourCraftProfile;
import java.io.IOException;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Game implements Const, CommandListener {

    private static int
            LVL_BUTTON_Y,
            LVL_BUTTON_INTERVAL;

    private static boolean only_music_;

    public static boolean
            has_stylus_,
            NESMT = false, NEALL = false;

    public static int state_ = -1;

    public static int view_w_, view_h_, soft_w_, soft_h_;
    public static String gamer_name_;

    private static int[][][] blocks;
    private static int currLvlBlock;

    public static PackFont font_dialog_;
    private static PackFont font_standart_;
    public static PackFont font_indicator_;

    public static Dialog dialog_;
    public static Dialog dialog2_;

    private static int final_text_y_;

    private static boolean has_ranks_;

    private static String alphabet_;

    private static Image imgLock;

    private static int places_x_;

    public static int
            level_hydrant_kill_, saved_hydrant_kill_,
            level_broken_flowers_, saved_broken_flowers_,
            level_broken_boxes_, saved_broken_boxes_,
            level_broken_radios_, saved_broken_radios_,
            level_killed_, saved_killed_,
            level_active_lasers_, saved_active_lasers_,
            level_gold_, saved_gold_, // локальное золото на уровне
            level_crystals_, saved_crystals_, // локальное количество взятых кристаллов на уровне

            level_superactions_,

            level_timer_, saved_level_timer_,
            level_end_timer_,

            level_hiddenblocks_on_, saved_hiddenblocks_on_,

            level_total_gold_, saved_total_gold_,
            level_total_enemies_, saved_total_enemies_,
            level_total_crystals_, saved_total_crystals_,

            saved_charges_,
            saved_loc_x_, saved_loc_y_,
            saved_focused_obj_id_,
            saved_gamer_obj_id_,
            saved_gamer0_id_,
            saved_gamer1_id_,

            curr_crystal_set_, saved_crystal_set_,
            num_charges_;

    public static boolean
            hit_by_armour_, saved_hit_by_armour_,
            hit_by_pot_, saved_hit_by_pot_,
            hit_by_hole_, saved_hit_by_hole_;

    public static byte level_flag_;

    public static short[] killed_ = new short[22];
    public static short[] saved_killed_arr_ = new short[22];

    public static boolean[] keys_ = new boolean[9];
    public static boolean[] marked_keys_ = new boolean[9];

    public static int[] area_rect_ = new int[4];

    public static GameObject gamer_obj_, gamer0_, gamer1_;

    // messages
    public static int[] phrases_;

    private static int cursorPos;
    private static Animation cursor_anim_;

    private static int[] scores;
    private static int scores_x_, scores_y_, scores_h_, window_part_w_;
    private static int[] globalScores;
    private static boolean low_memory_;

    public static int current_level_;

    /** разговорные переклейки*/
    public static int talk_pal_;
    // talking animations
    public static Animation animation_left_talk_, animation_right_talk_;

    public static boolean show_marked_keys_;
    private static boolean multi_sound_;

    public void init0() throws IOException {

        try {
            StringManager.init("/translate", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Kbd.cheatMode = StringManager.getProperty("CHEAT", 0) == 1;
        NESMT = StringManager.getProperty("NESMT", 0) == 1;
        NEALL = StringManager.getProperty("NEALL", 0) == 1;

        gamer_name_ = StringManager.getProperty("DEFNAME", "PLAYER");
        low_memory_ = StringManager.getProperty("LMEM", 1) == 1;

        multi_sound_ = StringManager.getProperty("MULTISOUND", 0) == 1;

        Main.libCanvas.Init();
        has_ranks_ = true;

        only_music_ = StringManager.getProperty("ONMU", 0) == 1;

        alphabet_ = StringManager.getProperty("ABC");
    }

    private static void GotoMoreGames() {
        Profile.active.openMoreGamesURL();
    }

    /**
     * Restores the level to the last checkpoint snapshot: every saved_* field is copied back into
     * its level_* counterpart and the object table is rebuilt from Engine.saved_objects_.
     */
    public static void Respawn() {
        level_timer_ = saved_level_timer_;
        Collider.ClearCellMap();
        int i = 0;

        // Dynamic objects are cloned so the snapshot stays untouched for later respawns; static
        // objects are shared with the snapshot as they stand.
        for (; i < Engine.saved_objects_.length; i++) {
            if (Engine.saved_objects_[i].dynamic_) {
                Engine.objects_[i] = Engine.saved_objects_[i].Clone();
            } else {
                Engine.objects_[i] = Engine.saved_objects_[i];
            }
            // Cell bounds of -1 mark the object as not yet placed in the cell map, which was just
            // cleared, so UpdateVisits registers it afresh.
            Engine.objects_[i].cell_x0_
                    = Engine.objects_[i].cell_y0_
                    = Engine.objects_[i].cell_x1_
                    = Engine.objects_[i].cell_y1_ = -1;
            Engine.objects_[i].collision_marker_ = 0;
            // Deleted objects are kept in their slot but are never entered into the cell map.
            if (!Engine.objects_[i].deleted_) {
                Collider.UpdateVisits(Engine.objects_[i]);
            }
        }
        Engine.obj_count_ = Engine.saved_objects_.length;
        // Slots beyond the snapshot up to the fixed capacity of 300 are reset so that objects
        // spawned after the checkpoint disappear.
        for (i = Engine.obj_count_; i < 300; i++) {
            Engine.objects_[i].Reset();
        }
        // Object lookups run only after the table is rebuilt, because they must resolve to the
        // restored instances and not the pre-respawn ones; an id of -1 leaves the current
        // reference in place.
        gamer_obj_ = Engine.FindObject(saved_gamer_obj_id_);
        if (saved_focused_obj_id_ > -1) {
            Engine.focused_obj_ = Engine.FindObject(saved_focused_obj_id_);
        }
        if (saved_gamer0_id_ > -1) {
            gamer0_ = Engine.FindObject(saved_gamer0_id_);
        }
        if (saved_gamer1_id_ > -1) {
            gamer1_ = Engine.FindObject(saved_gamer1_id_);
        }

        level_gold_ = saved_gold_;
        level_killed_ = saved_killed_;
        level_crystals_ = saved_crystals_;
        level_total_gold_ = saved_total_gold_;
        level_total_crystals_ = saved_total_crystals_;
        level_total_enemies_ = saved_total_enemies_;
        level_active_lasers_ = saved_active_lasers_;
        level_broken_boxes_ = saved_broken_boxes_;
        level_broken_flowers_ = saved_broken_flowers_;
        level_broken_radios_ = saved_broken_radios_;

        curr_crystal_set_ = saved_crystal_set_;
        num_charges_ = saved_charges_;
        level_hiddenblocks_on_ = saved_hiddenblocks_on_;
        hit_by_armour_ = saved_hit_by_armour_;
        hit_by_pot_ = saved_hit_by_pot_;
        hit_by_hole_ = saved_hit_by_hole_;
        level_hydrant_kill_ = saved_hydrant_kill_;

        // Copies all 22 per-type kill counters; both arrays are allocated with that length.
        System.arraycopy(saved_killed_arr_, 0, killed_, 0, 22);

        Location.x = saved_loc_x_;
        Location.y = saved_loc_y_;
        // Map coordinates are derived from Location.x and Location.y, so they are recalculated
        // after both are restored.
        Location.recalcMapCoords();

        // -1 cancels any level-end countdown that was running at the moment of respawn.
        level_end_timer_ = -1;
        level_flag_ = 0;

        for (int k = 0; k < keys_.length; k++) {
            marked_keys_[k] = keys_[k] = false;
        }
        show_marked_keys_ = false;
        // Requests compaction of the object table, presumably to clean up the deleted entries
        // restored above.
        Engine.need_compacting_ = true;
        out("respawned");
    }

    /**
     * Ends the current dialogue. phrases_[0] == 1 marks a dialogue that completes the level, and
     * phrases_[1] holds the id of the talking object.
     */
    private static void StopTalking() {
        if (phrases_[0] == 1) {
            SetLevelDone();
        }
        // finish talking
        GameObject talker = Engine.FindObject(phrases_[1]);
        boolean activate_next = false;

        // When the talker is of type 460, no hero is reactivated afterwards.
        if (talker.type_ != 460) {
            activate_next = true;
        }
        talker.Destroy();
        if (activate_next) {
            // activate hero
            for (int i = 0; i < Engine.obj_count_; i++) {
                GameObject obj = Engine.objects_[i];
                // Only the first live object of types 671 to 673 is set back to state 0.
                if (!obj.deleted_ &&
                        (obj.type_ == 672 || obj.type_ == 673 || obj.type_ == 671)) {
                    obj.state_ = 0;
                    break;
                }
            }
        }
        // Clearing phrases_ marks that no dialogue is active; this method must not be called again
        // until new phrases are set, since it reads phrases_ first.
        phrases_ = null;
    }

    private static void processLevelSelect(int level) {

        // Levels above 19 are ignored. A level may be chosen only when it is at most one beyond
        // the last completed level, unless cheat mode is on.
        if (level > 19) {
            return;
        }
        // locked levels are selectable only in cheat mode
        if (level > Profile.active.last_done_level_ + 1) {
            if (!Kbd.cheatMode) {
                return;
            }
        }

        MenuClick();
        VibrateIfStylus();
        current_level_ = level;

        // The background is unloaded and the loading screen is shown before switching to state 11,
        // where the chosen level is loaded.
        Game.UnloadBack();
        Game.SetLoadingScreen();
        StopSounds();

        Game.state_ = 11;
        out("selected level: " + level);
    }

    private static boolean stylusClickedIn(int areaId) {

        GetArea(areaId);
        return stylusClickedIn(area_rect_[0], area_rect_[1],
                area_rect_[2], area_rect_[3]);
    }

    /**
     * Fires only on stylus release (stylus == -1) when both the press point and the release point
     * lie inside the rect, so dragging off a button cancels it. The release is consumed by setting
     * stylus to 0, so a single tap triggers at most one button.
     */
    private static boolean stylusClickedIn(int x, int y, int w, int h) {

        if (Kbd.stylus == -1 &&
                Kbd.pointInRect(Kbd.stylusPressedX, Kbd.stylusPressedY, x, y, w, h) &&
                Kbd.pointInRect(Kbd.stylusX, Kbd.stylusY, x, y, w, h)) {
            Kbd.stylus = 0;
            VibrateIfStylus();
            return true;
        }
        return false;
    }

    /**
     * Draws a grid of level buttons; blocks[block][row][col] holds 1-based level numbers. Columns
     * whose centre is more than half an interval off screen are skipped, which allows horizontal
     * scrolling via startX.
     */
    private static void DrawLvlBlock(Graphics g, int block, int startX) {

        int y = LVL_BUTTON_Y;
        int[][] curr_block = blocks[block];

        for (int j = 0; j < curr_block.length; j++) {
            int x = startX;
            for (int i = 0; i < curr_block[j].length; i++) {
                if (x + LVL_BUTTON_INTERVAL/2 > 0
                        &&
                        x - LVL_BUTTON_INTERVAL/2 < ScreenCanvas.width)
                {
                    int lvl = curr_block[j][i];
                    int frame;
                    // Completed levels display a medal based on their stored score; all others use
                    // frame 2.
                    if (lvl <= Profile.active.last_done_level_) {
                        frame = GetMedal(Profile.active.level_info_[lvl - 1][1]);
                    } else {
                        frame = 2;
                    }
                    Animation.DrawFrame(g, x, y, 8195, frame, 2);
                    if (lvl > Profile.active.last_done_level_ + 1 && !Kbd.cheatMode) {
                        try {
                            // The lock image may be missing; any failure to draw it is ignored.
                            g.drawImage(imgLock, x, y, 3);
                        } catch (Throwable t) {}
                    } else {
                        // The text offsets are derived from the dialog font height even though the
                        // indicator font draws the text.
                        font_indicator_.drawString(g, "" + lvl, x - font_dialog_.getHeight() / 12, y - font_dialog_.getHeight() / 8, Graphics.HCENTER | Graphics.BASELINE);
                    }
                    if (!has_stylus_) {
                        if (lvl == cursorPos) {
                            cursor_anim_.Draw(g, x, y, 1);
                        }
                    }
                }
                x += LVL_BUTTON_INTERVAL;
            }
            y += LVL_BUTTON_INTERVAL;
        }
    }

    /**
     * Maps a percentage-like score to a medal frame: 0 to 80 gives 5, 81 to 99 gives 4, and 100 or
     * more gives 3. For example, 95 gives frame 4.
     */
    public static int GetMedal(int effect) {
        return effect < 81 ? 5 : effect < 100 ? 4 : 3;
    }

    private static void DrawGamerFaces(Graphics g) {

        if (gamer_obj_ != null) {
            switch (gamer_obj_.data_[14]) {
                case 1:
                    Animation.DrawFrame(g, 0, 0, 10258, 0, 0);
                    break;
                case 2:
                    Animation.DrawFrame(g, 0, 0, 1044, 0, 0);
                    break;
                case 3:
                    Animation.DrawFrame(g, 0, 0, 7188, 0, 0);
                    break;
                case 4:
                    Animation.DrawFrame(g, 0, 0, 5138, 0, 0);
                    break;
                case 5:
                    Animation.DrawFrame(g, 0, 0, 11282, 0, 0);
                    break;
                case 6:
                    Animation.DrawFrame(g, 0, 0, 15377, 0, 0);
                    break;
                default:
                    break;
            }
        }
    }

    private static void DrawTalkers(Graphics g) {
        if (animation_left_talk_ != null) {
            Animation.DrawFrame(g, 0, 0, animation_left_talk_.id_, 0, 0);
        }
        if (animation_right_talk_ != null) {
            animation_right_talk_.Draw(g, view_w_, 0, talk_pal_);
        }
    }

    /**
     * Local level charges are spent first. Once they are exhausted, a bought charge is taken from
     * the profile and saved immediately. The shown code performs no check on the bought count
     * here.
     */
    public static void UseCharge() {
        if (num_charges_ > 0) {
            num_charges_--;
        } else {
            Profile.active.num_bought_charges_--;
            Profile.active.save();
        }

        level_superactions_++;
        playSound(Ports.kSndSuperAction);
    }

    private static void SetBuySuperActionDlg() {

        // The dialog height is four window parts, capped at the screen height, and the dialog is
        // centred vertically.
        int h = window_part_w_ * 4;
        if (h > ScreenCanvas.height) {
            h = ScreenCanvas.height;
        }
        SetWindow(0, ScreenCanvas.height / 2 - h / 2,
                ScreenCanvas.width, h);

        // Billing type 2 offers a rewarded option and requests it at once; otherwise an SMS
        // purchase prompt is shown with the value 5 substituted into it.
        if( YourCraftProfile.isBillingTypeSupported(2)  ) {
            SetWindowDialog(dialog2_, StringManager.getProperty("BUY_ACTION") + "?^^" + StringManager.getProperty(
                    "TXTRV1"));
                ZeeCtrl.fyber.requestRW();
        }
        else {
            String msg = StringManager.getProperty("SMS_ACTION_Q");
            SetWindowDialog(dialog2_, PackFont.format(msg, new Object[]{new Integer(5)}));
        }
    }

    private static void DrawFinalText(Graphics g) {
        int y = final_text_y_;

        // The clip excludes the soft-key bar so that the scrolling text cannot overdraw it, and it
        // is restored to the full view afterwards.
        g.setClip(0, 0, view_w_, view_h_ - soft_h_);
        for (int i = 0; i < dialog_.num_lines_; i++) {
            // Only lines that intersect the visible area are drawn. final_text_y_ is the scroll
            // position of the first line.
            if (y + dialog_.line_h_ >= 0 && y <= view_h_ - soft_h_) {
                font_standart_.drawString(g, (String) dialog_.text_.elementAt(i),
                        view_w_ / 2, y, Graphics.HCENTER | Graphics.TOP);
            }
            y += dialog_.line_h_;
        }
        g.setClip(0, 0, view_w_, view_h_);
    }

    /**
     * The line count is 10 plus one extra line for each of the first 10 entries that is set: for
     * global scores this means nonzero, for local scores greater than zero. For example, 3 set
     * entries give 13 lines.
     */
    private static void SetScoresDlg(boolean glob) {

        if (glob) {
            int dopLine = 0;
            for (int ii = 0; ii < globalScores.length && ii < 10; ii++) {
                if (globalScores[ii] != 0) {
                    dopLine++;
                }
            }
            setFakeDlg(dialog2_, places_x_, scores_y_, scores_x_ - places_x_,
                    scores_h_, 10 + dopLine, false, font_standart_);

        } else {
            int dopLine = 0;
            for (int ii = 0; ii < scores.length && ii < 10; ii++) {
                if (scores[ii] > 0) {
                    dopLine++;
                }
            }
            setFakeDlg(dialog2_, places_x_, scores_y_, scores_x_ - places_x_,
                    scores_h_, 10 + dopLine, false, font_standart_);
        }
    }

    private static void SetMapTitle() {

        dialog_.Set(0, 0, view_w_, 2 * font_dialog_.getHeight(), StringManager
                .getProperty("EPISODE" + currLvlBlock), 1, font_dialog_,
                font_dialog_);
    }

    private static void FillBackground(Graphics g) {
        // Tiles frame 18 of animation 23 across the whole view. Each step uses that frame's size,
        // so a frame of zero size would never advance the loop.
        for (int y = 0; y < view_h_; y += Animation.GetHeight(23, 18)) {
            for (int x = 0; x < view_w_; x += Animation.GetWidth(23, 18)) {
                Animation.DrawFrame(g, x, y, 23, 18, 1);
            }
        }
    }

    private static void SetAfterLevelText(int text_id) {
        dialog_.Set(soft_w_ / 4, 0, view_w_ - soft_w_ / 2, view_h_ - soft_h_,
                StringManager.getProperty("AFTER" + text_id), 1, font_standart_,
                font_standart_);
    }
}
