import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

/**
 * Holds every screen state, menu layout and per-level counter as statics, so there is only one
 * game session per process. DeInit releases only the sound manager and leaves the rest of this
 * state in place.
 */
public class Game implements Const, CommandListener {
    /**
     * The state codes are not contiguous, and some numbers are skipped. New codes must not reuse
     * an existing value, because states are told apart only by their integer.
     */
    private static final int kStateNone = 0;
    public static final int kStateMenuMain = 1;
    private static final int kStateHelp = 2;
    private static final int kStateExitDialog = 3;
    public static final int kStateAbout = 4;
    private static final int kStateMoreGames = 5;
    public static final int kStateGame = 6;
    private static final int kStateShowSplash = 7;
    private static final int kStateEnterName = 8;
    private static final int kStatePause = 9;
    public static final int kStateBaloonOn = 12;
    private static final int kStateBaloonPrint = 13;
    private static final int kStateScores = 15;
    private static final int kStateScoresMenu = 16;
    private static final int kStateTreasury = 20;
    public static final int kStateShowStat = 29;
    private static final int kStateStatBonus = 33;
    public static final int kStateStatGameOver = 34;
    private static final int kStateScoreInfo = 40;
    public static final int kStateSmallMenu = 41;
    private static final int kStateAbortDialog = 42;
    private static final int kStateSoundDialog = 43;
    private static final int kStateShowLogo = 44;
    private static final int kStateVictory = 46;
    private static final int kStateMap = 48;
    private static final int kStateProfiles = 49;
    private static final int kStateProfilesMenu = 50;
    private static final int kStateProfileDeleteDialog = 51;
    private static final int kStateClearDialog = 96;
    private static final int kStateBuySuperActionDlg = 93;
    private static final int kStateSmallHelpDialog = 99;
    private static final int kStateSyncRanksQ = 100;
    private static final int kStateHintNeed = 101;
    private static final int kStateTellFriendResult = 92;
    private static final int kStateTellFriendDialog = 91;
    private static final int kStateNameBad = 94;
    private static final int kStateSendError = 19;
    private static final int kStateTargetDialog = 98;
    private static final int kStateSyncDialog = 97;
    private static final int kStateAfterLevelText = 95;
    private static final int kStateNewRankInTreasury = 89;
    private static final int kStateLoading = 11;
    private static final int kStateLoadDone = 59;
    private static final int kStateRespawnDialog = 65;
    private static final int kStateRespawnKupDialog = 67;
    private static final int kStateRespawnSMSDialog = 66;
    private static final int kStateScoresGlobal = 68;
    private static final int kStateRegisterLogin = 70;
    private static final int kStateNewRank = 36;
    private static final int kStateBaloonOff = 58;
    private static final int kStateShowClock = 57;
    private static final int kStateSelectMultilang = 71;
    /**
     * Each purchase-wait state pairs with a product constant: this one with PRODUCT_ACTION (0),
     * the next with PRODUCT_RESPAWN (1).
     */
    private static final int kStateWaitPurchaseDialog_PRODUCT_ACTION = 102;
    public static final int kStateWaitPurchaseDialog_PRODUCT_RESPAWN = 103;
    private static int next_state_;
    private static int previous_state_;
    private static boolean back_to_profiles_ = false;
    private static boolean low_memory_ = false;
    /**
     * Main-menu item ids run from 0 to 20. The Info and small-menu ids below start again at 0, so
     * an id is only meaningful within its own menu.
     */
    private static final int kMenuItemGame = 0;
    private static final int kMenuItemAchievements = 1;
    private static final int kMenuItemPlay = 2;
    private static final int kMenuItemOnline = 3;
    private static final int kMenuItemOptions = 4;
    private static final int kMenuItemAdventures = 5;
    private static final int kMenuItemHelp = 6;
    private static final int kMenuItemInfo = 7;
    private static final int kMenuItemScores = 8;
    private static final int kMenuItemSMS = 9;
    private static final int kMenuItemTwitter = 10;
    private static final int kMenuItemFacebook = 11;
    private static final int kMenuItemMura1 = 12;
    private static final int kMenuItemMura2 = 13;
    private static final int kMenuItemMoreGames = 14;
    private static final int kMenuItemOptionsSound = 15;
    private static final int kMenuItemOptionsVibro = 16;
    private static final int kMenuItemOptionsProfile = 17;
    private static final int kMenuItemOptionsClear = 18;
    private static final int kMenuItemOptionsLanguage = 19;
    private static final int kMenuItemTreasury = 20;
    /**
     * These ids overlap the main-menu ids, for example 0 is also kMenuItemGame. Do not compare
     * them across menus.
     */
    private static final int kMenuItemInfoHelp = 0;
    private static final int kMenuItemInfoAbout = 1;
    private static final int kMenuItemSmallAbort = 0;
    private static final int kMenuItemSmallSound = 1;
    private static final int kMenuItemSmallVibro = 2;
    private static final int kMenuItemSmallBuyAction = 3;
    private static final int kMenuItemSmallTarget = 4;
    private static final int kMenuItemSmallHelp = 5;
    private static final int kMenuItemSmallHint = 6;
    private static final int kMenuItemSmallContr = 7;
    /**
     * Caps the number of entries in a score table.
     */
    private static final int MAX_SCORES = 10;
    private static boolean shop_back_to_main_menu_ = false;
    private static boolean bPerenos = false;
    private static int perenosX = 0;
    private static int perenosY = 0;
    private static final int kFromNewGame = 0;
    private static final int kFromNewProfile = 1;
    private static boolean toFyber = true;
    public static boolean count_butterflies_ = false;
    public static boolean count_fans_ = false;
    public static boolean count_crabs_ = false;
    public static int level_total_butterflies_ = 0;
    public static int level_total_fans_ = 0;
    public static int level_total_crabs_ = 0;
    public static int level_total_gold_ = 0;
    public static int level_total_stones_ = 0;
    public static int level_total_flowers_ = 0;
    public static boolean bFullscreenBannerOnScreen = false;
    public static boolean admob_location_game = true;
    public static int level_total_tables_ = 0;
    public static int level_total_cybers_ = 0;
    public static int level_total_ninjas_ = 0;
    public static int level_total_mummies_ = 0;
    public static int level_total_radios_ = 0;
    public static int level_total_phoneboxes_ = 0;
    public static int level_total_boxes_ = 0;
    public static Animation yozhik_invis_anim_ = null;
    public static int level_total_gorillas_ = 0;
    public static int level_total_hiddenblocks_ = 0;
    public static int level_hiddenblocks_on_ = 0;
    public static int level_active_lasers_ = 0;
    public static int level_total_lasers_ = 0;
    public static boolean lasers_should_be_on_ = false;
    public static int level_broken_radios_ = 0;
    public static int level_broken_boxes_ = 0;
    public static int level_broken_flowers_ = 0;
    public static int level_total_enemies_ = 0;
    public static int level_total_armadillos_ = 0;
    public static int level_total_robbers_ = 0;
    public static int level_total_crystals_ = 0;
    public static int level_crystals_ = 0;
    public static int level_total_amulets_ = 0;
    public static int level_amulets_ = 0;
    public static int level_total_mushrooms_ = 0;
    public static int level_gold_ = 0;
    public static int level_killed_;
    public static int level_superactions_;
    public static int level_tables_;
    public static long level_start_time_ = 0;
    public static boolean only_fire_kill_ = false;
    public static int level_time_ = 0;
    public static int level_timer_ = 0;
    public static int level_end_timer_ = 0;
    public static int level_end_timer_initial_ = 0;
    public static int ticks_ = 0;
    public static int level_hydrant_kill_ = 0;
    public static int current_level_ = 0;
    public static int checkpoint_id_;
    public static int tip_timer_ = 0;
    public static int saved_loc_x_;
    public static int saved_loc_y_;
    public static int curr_crystal_set_;
    public static int crystals_to_collect_ = 0;
    public static int saved_link_type_;
    public static int saved_focused_obj_id_;
    public static Animation animation_current_talk_;
    public static int saved_gamer0_id_, saved_gamer1_id_;
    public static int saved_gamer_obj_id_;
    public static boolean hit_by_armour_ = false, hit_by_pot_ = false;
    public static boolean hit_by_hole_ = false;
    public static boolean saved_hit_by_armour_, saved_hit_by_pot_, saved_hit_by_hole_;
    public static boolean is_fire_ = false;
    public static boolean is_fire_long_ = false;
    public static boolean damaged_in_level_ = false;
    public static int saved_crystal_set_;
    public static int saved_charges_, saved_active_lasers_, saved_broken_flowers_, saved_broken_boxes_, saved_broken_radios_, saved_hydrant_kill_;
    public static int saved_hiddenblocks_on_;
    public static int saved_total_enemies_, saved_total_crystals_, saved_total_gold_;
    public static int saved_crystals_;
    public static int saved_gold_;
    public static int saved_level_timer_;
    public static int saved_killed_;
    public static int num_charges_ = 0;
    /**
     * Has the same length (22) as killed_ so the two can be copied element by element. Change both
     * sizes together.
     */
    public static short[] saved_killed_arr_ = new short[22];
    public static boolean perk_is_ready_;
    public static int gold_to_collect_;
    public static int gold_per_perk_;
    public static GameObject fred_obj_, boss_obj_;
    public static Animation animation_left_talk_;
    public static Animation animation_right_talk_;
    public static int talk_pal_;
    public static int dragon_pal_;
    /**
     * Per-kind kill counts with 22 slots. saved_killed_arr_ keeps a copy of the same length.
     */
    public static short[] killed_ = new short[22];
    public static boolean step_back_ = false;

    /**
     * One flag per screen key. The size 9 equals kNumScreenKeys, and the kScreenKey constants (0
     * to 8) index it.
     */
    public static boolean[] keys_ = new boolean[9];
    /**
     * Uses the same indexing and size as keys_.
     */
    public static boolean[] marked_keys_ = new boolean[9];

    /**
     * Four ints describing one rectangle.
     */
    public static int[] area_rect_ = new int[4];
    /**
     * Sized 41, the same as kNumRealRanks. kNumRealRanks is not final, and changing it does not
     * resize this array.
     */
    private static byte[] ranks_after_level_ = new byte[41];
    public static byte level_flag_ = 0;
    /**
     * Has a fixed size of 5, so the valid indices are 0 to 4.
     */
    public static byte[] level_checkers_ = new byte[5];
    public static int view_x_, view_y_, view_w_, view_h_;
    private static long process_time_;
    private static long prev_time_;
    private static long full_time_;
    public static GameObject gamer0_, gamer1_, gamer_obj_;
    private static int[] score_info_;
    public static int menu_item_h_;

    public static PackFont font_dialog_;
    public static PackFont font_indicator_;
    private static PackFont font_gray_, font_standart_;

    public static int current_line_;
    public static int start_line_;

    private static int arrow_h_, shop_w_, shop_x_, shop_roll_w_;
    private static int statistics_x_, statistics_y_, statistics_h_, statistics_x2_, current_stat_line_;
    private static int max_statistics_lines_;
    private static String[] stat_strings_;
    private static int statistics_icon_w_, statistics_bonus_icon_, statistics_bonus_crystal_, statistics_bonus_enemies_, statistics_bonus_gold_, statistics_bonus_x_, statistics_bonus_y_;
    private static int[] statistics_icons_;
    private static String[] statistics_names_;
    private static int first_stat_line_, last_stat_line_;
    private static String statistics_bonus_string_;
    private static boolean statistics_is_shown_ = false;

    private static int[] scores;
    private static int scores_x_, scores_y_, scores_names_x_, places_x_;

    private static String[] globalNames;
    private static int[] globalScores;
    private static int[] globalPlaces;
    private static String[] names;
    private static int[] places;

    private static int selected_rank_, cursorPos, rank_start_x_, rank_start_y_, rank_space_, rank_frame_, rank_x_, rank_y_, cell_w_, cell_h_, rank_cols_, rank_rows_, cursor_x_, cursor_y_;
    private static Animation cursor_anim_;
    private static int back0_x_;
    private static boolean rank_confirmed_ = false;
    private static boolean rank_first_time_ = false;
    private static boolean ranks_are_visible_ = false;
    private static String rank_zag_, rank_str_;
    private static int rank_step_, rank_interval_, cell_x_, cell_y_;
    private static int rank_zag_y_, rank_str_x_, treasury_rank_y_;

    private static int scores_h_;

    private static int fire_time_;
    private static int max_baloon_limit_;

    public static Dialog dialog_, dialog2_;
    private static int current_rank_;
    static int plane = 0;
    static int mode = 0;

    private static int lives_x_, lives_y_;
    private static boolean horizontal_screen_;
    private static final int kNumScreenKeys = 9;
    public static final int kScreenKeyUp = 0, kScreenKeyDown = 1, kScreenKeyLeft = 2, kScreenKeyRight = 3, kScreenKeyUpLeft = 4, kScreenKeyUpRight = 5;
    public static final int kScreenKeyFire = 6, kScreenKeyPerk = 7;
    private static final int kScreenKeySoftRight = 8;

    public static int[] target_icons_ = new int[2];
    private static int target_icon_x_, target_icon_y_, target_icon_dy_;
    private static int[] prices_ = new int[6];

    private static int alphabet_x_, alphabet_y_;
    private static String alphabet_;

    private static int shop_dialog_x_, shop_dialog_y_, shop_dialog_w_, shop_dialog_h_;
    private static int xCenUp, yCenUp;
    private static int xCenRight, yCenRight;
    private static int xCenLeft, yCenLeft;
    private static int xCenFire, yCenFire;
    private static int xCenPerk, yCenPerk;

    private static int credit_icon_;
    private static int name_y_;
    private static int final_text_y_;

    private static int stylus_previous_x_;

    private static String string_phone_;
    private static int current_medal_;

    private static int wKnopi;

    private static Image imgLock;

    private static int window_x_, window_y_, window_w_, window_h_, window_part_w_, window_tab_;
    private static int treasury_w1_, treasury_w_, treasury_d_, treasury_x_, treasury_step_, treasury_clip_x_, treasury_clip_w_;


    private static int roll_text_x_, roll_text_y_, roll_text_w_, roll_text_h_, roll_left_w_, roll_mid_w_, roll_y_, roll_h_;
    public static int tip_text_x_, tip_text_y_, tip_text_w_;
    public static int baloon_current_x_, baloon_text_x_, baloon_text_y_, baloon_text_w_, baloon_last_char_, baloon_corner_, baloon_tail_dx_, baloon_tail_dy_;
    private static int baloon_x_, baloon_y_, baloon_limit_, baloon_delta_, baloon_direction_;

    private static int action_x_, action_super_x_;
    private static int crystal_x_, crystal_y_, gold_x_, gold_y_, perk_num_y_;
    private static int load_bar_x_, load_bar_y_, load_part_mw_, load_part_lw_, load_bar_w_, load_bar_h_, load_pad_x_, num_load_parts_;


    private static int server_limit_;
    private static int online_from_;
    private static int bank_;
    private Command cmd_ok_;
    private Command cmd_cancel_;
    private Form form_ = null;
    private TextField field_phone_ = null;

    private boolean form_is_active_ = false;
    private boolean form_ok_ = false;
    public boolean startMusic = false;

    private static int LVL_BUTTON_INTERVAL;
    private static int LVL_BUTTON_X;
    private static int LVL_BUTTON_Y;


    private static int num_rows_;
    private static int num_columns_;
    private static int last_row_max_x_;
    public static int play_h_;

    private static boolean multi_sound_ = false;
    private static boolean has_ranks_;
    private static boolean has_plus_;
    public static boolean has_stylus_;
    private static int[] star_coords_;

    private static Image[] jstPerk;

    private static int thing_price_ = 0;
    private static int unlock_price_ = 0;

    private static Image imgage_splash_;

    private static Image image_back_;

    private static boolean after_victory_, draw_done_;
    private static boolean something_bought_;
    public static String gamer_name_;

    public static Animation animation_;
    private static long draw_time_;
    private static Animation animation_back_;
    public static Animation animation_get_crystal_;
    private static Animation animation_shop_candle_;
    private static Animation animation_shop_talk_;

    public static boolean bWaitForMarket = false;
    private static boolean name_entered_;
    private static long stopTime;
    private static boolean back_to_menu_;
    public static int backId;
    /**
     * state_ starts at -1, which is different from kStateNone (0). Code can therefore tell "never
     * set" apart from an explicit "no state".
     */
    public static int state_ = -1, soft_w_, soft_h_;
    private static int currLvlBlock, menuDX, menuClickX, menuClickY;
    public static int iLastSizeChangingW, iLastSizeChangingH;
    /**
     * Set to either blocksNorm or blocksDemo. The outer index is a block, the middle index a row,
     * and the innermost values are level numbers.
     */
    private static int[][][] blocks;
    /**
     * Holds 19 level numbers (1 to 19) in three blocks. The last row of the first block holds only
     * one entry, so rows can differ in length.
     */
    private static final int[][][] blocksNorm = {
            {{1, 2, 3}, {4, 5, 6}, {7}},
            {{8, 9, 10}, {11, 12, 13}},
            {{14, 15, 16}, {17, 18, 19}}
    };
    /**
     * Holds a single block with levels 1 to 5, the second row being shorter.
     */
    private static final int[][][] blocksDemo = {
            {{1, 2, 3}, {4, 5}}
    };

    public static long[] areas_;
    private static int phrase_pnt_;
    public static int[] phrases_;
    /**
     * Packed as ARGB. The alpha byte 0xA0 is 160 of 255, which gives black at about 63% opacity.
     * The top byte is set, so the value is negative as an int.
     */
    private static final int COLOR = 0xA0000000;

    private static Image imgFog = null;
    private static Image imgCamera;
    private static Image title1;
    private static Image title2;
    private static boolean fire_pressed_ = false;

    private static Animation animation_map_selector_;

    private static Animation animation_perk_button_;
    private static VectorAnimation[] stars_;
    private static int stars_x0_;
    private static int stars_y0_;
    private static int stars_x1_;
    private static int stars_y1_;

    public static boolean theEnd = false;
    public static boolean use_screen_keys_;
    public static boolean show_marked_keys_;
    /**
     * -1 means no size change has been recorded yet.
     */
    public static int iSizeChangedW = -1, iSizeChangedH = -1;
    public static Image iNotRotate = null;
    public static boolean supportEnabled = false;
    public static boolean isMoreGame = false;
    public static byte vibraOn = 1;
    /**
     * Indexed by level, from 0 to 18. Every sixth level (6, 12 and 18) plays the boss track and
     * the rest play the in-game track. An index of 19 or more throws
     * ArrayIndexOutOfBoundsException, so new levels need new entries here.
     */
    public static final int kLevelMusic[] = {
            Ports.kSndIngame,// 0
            Ports.kSndIngame, Ports.kSndIngame, Ports.kSndIngame, Ports.kSndIngame,
            Ports.kSndIngame,
            Ports.kSndBoss,// 1-6
            Ports.kSndIngame, Ports.kSndIngame, Ports.kSndIngame, Ports.kSndIngame, Ports.kSndIngame,
            Ports.kSndBoss,// 7-12
            Ports.kSndIngame, Ports.kSndIngame, Ports.kSndIngame, Ports.kSndIngame,
            Ports.kSndIngame, Ports.kSndBoss//13-18
    };
    /**
     * Product ids, numbered from 0. They match the two purchase-wait states,
     * kStateWaitPurchaseDialog_PRODUCT_ACTION and kStateWaitPurchaseDialog_PRODUCT_RESPAWN.
     */
    public static final int PRODUCT_ACTION = 0;
    public static final int PRODUCT_RESPAWN = 1;

    /**
     * Holds 23 resource paths without a file extension. Inserting or removing an entry shifts the
     * position of every later one.
     */
    private static String[] sound_names_ = {"/sounds/ability", "/sounds/achievement", "/sounds/advice",
            "/sounds/appeared_on_checkpoint", "/sounds/bonus_pickup", "/sounds/button", "/sounds/coins",
            "/sounds/enemy_distant_shot", "/sounds/enemy_melee_attack", "/sounds/hydrant", "/sounds/jump_on_obstacle",
            "/sounds/level_complete", "/sounds/menu_click", "/sounds/movin", "/sounds/phone_crash", "/sounds/points",
            "/sounds/smesh_hit", "/sounds/stone_movin", "/sounds/super_ability", "/sounds/text", "/sounds/menu",
            "/sounds/ingame", "/sounds/boss"};
    private static VectorAnimation vector_animation_clock_;
    /**
     * Menu positions of the small in-game menu. Target, abort and hint start at positions 0 to 2.
     * The others start at -1.
     */
    private static int smallTargetNom = 0;
    private static int smallAbortNom = 1;
    private static int smallHintNom = 2;
    private static int smallContrNom = -1;
    private static int smallSoundNom = -1;
    private static int smallVibroNom = -1;
    private static int smallHelpNom = -1;
    private static int smallBuyActionNom = -1;

    public static SoundManager soundManager;
    private static boolean only_music_ = false;
    public static boolean volumeOn = false;
    /**
     * -1 means no music track has been recorded yet.
     */
    public static int lastMusic = -1;
    public static boolean needMusic = false;
    static boolean paused = false;
    static int TickBeforeSound = 0;
    public static int vibro_click_delay_;
    private static int statEffect = -1;
    private static Image jstLeft, jstRight, jstUpp, jstButR, jstFire;
    public static boolean menu_button_available_;

    public static int notOnline = 0;

    /**
     * -1 means no profile is selected.
     */
    private static int currentProfileIndInDialod = -1;
    private static int currentProfileInd = -1;
    private static boolean isToFriend = false;

    private static int profiles_delete_x_, profiles_delete_w_;
    private static int profile_to_delete_;

    public static int respawn_count_ = 0;


    public static String izik = null;
    public static boolean needSync = false;

    public static int nNotRotate = 0;
    public static boolean bWrongOrient = false;

    private static boolean defAbout = false;
    private static boolean defAboutLeft = false;

    private static String[] defTxt = null;

    public static boolean needHint = true;
    public static int jstKeyTipDelay = -1;
    private static boolean menuDragged;
    private static boolean buttOk = false;
    private static int counter = 6;
    /**
     * W and H are both 64.
     */
    private static final int W = 64;
    private static final int H = 64;
    private static int baloon_h_;

    public static boolean NESMT = false;
    public static boolean NEALL = false;
    public static boolean isDF = false;

    /**
     * Public and not final, so its value can change at run time. ranks_after_level_ keeps its
     * initial size of 41 regardless.
     */
    public static int kNumRealRanks = 41;

    /**
     * Calling this more than once is harmless: after a successful destroy the field is null and
     * later calls skip it.
     */
    public static void DeInit() {
        // Any exception is swallowed so shutdown can continue. If destroy() throws, soundManager
        // keeps its old reference, because the assignment to null is skipped.
        try {
            if (soundManager != null) {
                soundManager.destroy();
                soundManager = null;
            }
        } catch (Exception e) {
        }
    }


}
