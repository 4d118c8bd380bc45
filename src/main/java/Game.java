/*
 * Runs every screen of the game as one state machine kept in static fields. Process is called once
 * per tick: it reads the Kbd key and stylus flags, moves state_ between menus, level loading,
 * play, talk balloons, statistics, ranks, scores and purchase dialogs, and changes shared layout
 * and dialog contents on the way. Draw then paints whatever screen state_ names. Most transitions
 * follow one pattern: clear the input flag that was used, call a Set... helper that sizes the
 * shared window and fills dialog_ or dialog2_, then assign state_. Level files flow through
 * LoadLevel into Engine and Location, and PrepareStatOk folds the level counters into the active
 * Profile, the local score table and the achievements. Startup has a required order: init0 loads
 * strings and alphabet_, initFont builds the fonts that init and InitDimensions measure, init
 * allocates the dialogs and areas_, and initSubmenu then lays out the touch areas and the icon
 * menu.
 */
import com.jalrorel.sdk.HCLib;
import com.jalrorel.sdk.OnResultListener;
import com.jalrorel.sdk.ProfileManager;
import com.jalrorel.sdk.ServerAd;
import com.jalrorel.sdk.Strings;
import com.jalrorel.sdk.Utils;
import com.jalrorel.sdk.YourCraftException;
import com.jalrorel.sdk.YourCraftProfile;
import java.io.DataInputStream;
import java.io.IOException;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MidletAppConfig;

/**
 * Holds every screen state, menu layout and per-level counter as statics, so there is only one
 * game session per process. DeInit releases only the sound manager and leaves the rest of this
 * state in place.
 * Screen controller: state_ selects what Draw renders each frame.
 */
public class Game implements Const, CommandListener {
    /**
     * Values for state_. They are not contiguous and only need to be distinct, because Process and
     * Draw test them with switch and ==. Draw paints nothing for kStateNone. PrepareStatOk and
     * PrepareStatGameOver run while state_ is kStateNone, so a repaint during the unload shows
     * nothing half torn down.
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
     * These two states wait on bWaitForMarket. Process returns to play as soon as the flag is
     * false, and the respawn variant first decides between a respawn and game over.
     */
    private static final int kStateWaitPurchaseDialog_PRODUCT_ACTION = 102;
    public static final int kStateWaitPurchaseDialog_PRODUCT_RESPAWN = 103;
    private static int next_state_;
    /**
     * State that kStatePause goes back to on soft-left. In-game music restarts only when that
     * state is kStateGame, and menu music restarts only for states outside play and its overlays.
     */
    private static int previous_state_;
    /**
     * Set when name entry was opened from the profile screens. Confirming or skipping the name
     * then returns to kStateProfiles instead of the level map, and the flag is cleared as soon as
     * it has been used.
     */
    private static boolean back_to_profiles_ = false;
    /**
     * Comes from the LMEM property, default 1. When true, UnloadLevel frees extended animation
     * data and SetLevelNext unloads every package the level's second part does not list.
     */
    private static boolean low_memory_ = false;
    /**
     * Keys given to IconMenu items. Process switches on the key of the chosen item, not on its
     * position, so items can be added or left out per build without renumbering.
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
    private static final int kMenuItemInfoHelp = 0;
    private static final int kMenuItemInfoAbout = 1;
    /**
     * Keys for the in-game small menu in dialog2_. They overlap the main menu keys because the two
     * menus never share a dialog; the smallXxxNom fields hold where each row actually landed.
     */
    private static final int kMenuItemSmallAbort = 0;
    private static final int kMenuItemSmallSound = 1;
    private static final int kMenuItemSmallVibro = 2;
    private static final int kMenuItemSmallBuyAction = 3;
    private static final int kMenuItemSmallTarget = 4;
    private static final int kMenuItemSmallHelp = 5;
    private static final int kMenuItemSmallHint = 6;
    private static final int kMenuItemSmallContr = 7;
    /**
     * Size of the local and global score tables. SaveCommon, LoadCommon and DrawScores use the
     * literal 10 for the same size, so those must change together.
     */
    private static final int MAX_SCORES = 10;
    private static boolean shop_back_to_main_menu_ = false;
    /**
     * Set by InitDimensions when the indicator rectangle is wider than it is tall. DrawGame then
     * draws the side panel twice under a clip, and crystal and gold counters are shifted by
     * perenosX and perenosY so they sit side by side.
     */
    private static boolean bPerenos = false;
    private static int perenosX = 0;
    private static int perenosY = 0;
    /**
     * Values of online_from_. processRegLoginAuthOk and processRegLoginAuthFail use them to choose
     * between the level map and the profile list after the login step.
     */
    private static final int kFromNewGame = 0;
    private static final int kFromNewProfile = 1;
    /**
     * startReklama flips this on every call, so the two interstitial calls on ZeeCtrl take turns,
     * starting with the first branch.
     */
    private static boolean toFyber = true;
    public static boolean count_butterflies_ = false; /* special options for index 2 target: count fans, count butterflies... */
    public static boolean count_fans_ = false;
    public static boolean count_crabs_ = false;
    /**
     * Per-level totals and counters. ClearStatistics resets them on every LoadLevel. CheckRanks
     * compares killed_ entries with these totals to mark the level goals in level_info_, and
     * DrawGame shows them as progress counters.
     */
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
    /**
     * level_active_lasers_ counts lasers currently on. DrawGame shows the active count when
     * lasers_should_be_on_ is set, otherwise it shows how many are off, both out of
     * level_total_lasers_.
     */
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
    public static int level_crystals_ = 0; // локальное количество взятых кристаллов на уровне
    public static int level_total_amulets_ = 0;
    public static int level_amulets_ = 0;
    public static int level_total_mushrooms_ = 0;
    public static int level_gold_ = 0; // локальное золото на уровне
    public static int level_killed_;
    public static int level_superactions_;
    public static int level_tables_;
    public static long level_start_time_ = 0;
    public static boolean only_fire_kill_ = false;
    /**
     * Ticks spent in kStateGame for the current level. It is zeroed when the load-done screen is
     * left, so loading time is not counted. PrepareStatOk prints it as h:mm:ss by dividing by 25,
     * treating 25 ticks as a second, and CheckRanks compares it with tick limits: 8250 ticks is 5
     * min 30 s.
     */
    public static int level_time_ = 0;
    /**
     * Level timer shown by DrawGame as m:ss from level_timer_ / 25. Respawn restores it from
     * saved_level_timer_.
     */
    public static int level_timer_ = 0;
    /**
     * Countdown before leaving the level. -1 means no end is pending. A positive value drops by
     * one per game tick, and reaching 0 makes Process act on level_flag_. SetLevelDone sets it to
     * 60 and SetGameOver to the caller's tick count.
     */
    public static int level_end_timer_ = 0;
    public static int level_end_timer_initial_ = 0;
    /**
     * Counts Process ticks that reach the state machine. Blink effects use it, for example (ticks_
     * / 8) % 2 switches every 8 ticks, and the balloon decay uses ticks_ % 6.
     */
    public static int ticks_ = 0;
    public static int level_hydrant_kill_ = 0;
    public static int current_level_ = 0;
    /**
     * -1 until a checkpoint is reached; LoadLocationData resets it for each level part. The
     * respawn dialogs are offered only when it is above -1.
     */
    public static int checkpoint_id_;
    /**
     * Number of drawn frames left for the current tip. Draw decrements it only in kStateGame and
     * only when the frame is actually painted.
     */
    public static int tip_timer_ = 0;
    /**
     * Checkpoint snapshot. Respawn copies all saved_ values back into the live counters, the
     * camera position and the hero references.
     */
    public static int saved_loc_x_;
    public static int saved_loc_y_;
    public static int curr_crystal_set_;
    /**
     * When 0, the crystal indicator shows level_total_crystals_ as the target instead;
     * gold_to_collect_ works the same way for gold.
     */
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
     * Snapshot of killed_. Respawn copies its first 22 entries back into killed_.
     */
    public static short[] saved_killed_arr_ = new short[NUM_KILL_IDS];
    /**
     * Recomputed on every game tick as free charges plus bought charges above 0. It also decides
     * whether a long fire runs the perk or opens the purchase dialog.
     */
    public static boolean perk_is_ready_;
    public static int gold_to_collect_;
    public static int gold_per_perk_;
    public static GameObject fred_obj_, boss_obj_;
    public static Animation animation_left_talk_;
    public static Animation animation_right_talk_;
    public static int talk_pal_; /** разговорные переклейки*/
    public static int dragon_pal_;
    /**
     * Kill counters by kill id, cleared by LoadLevel. Some goals add two ids together: DrawGame
     * and CheckRanks compare killed_[0] + killed_[1] with level_total_butterflies_, 7 + 8 with
     * fans and 15 + 16 with crabs.
     */
    public static short[] killed_ = new short[NUM_KILL_IDS];
    public static boolean step_back_ = false;

    /**
     * On-screen direction and button state, indexed by the kScreenKey constants. Draw frames each
     * true entry with pulsing corners taken from the matching touch area.
     */
    public static boolean[] keys_ = new boolean[9];
    /**
     * Keys to highlight as hints while show_marked_keys_ is set. Entry 8 frames the hero on touch
     * builds, or the soft-right area on key builds, instead of a key area.
     */
    public static boolean[] marked_keys_ = new boolean[9];

    /**
     * Scratch output of GetArea as x, y, w, h. Every GetArea call overwrites it, so read it before
     * the next call.
     */
    public static int[] area_rect_ = new int[4];
    /**
     * getRankFrame returns and clears the lowest set entry, so each newly granted achievement is
     * shown once in the new-rank window.
     */
    private static byte[] ranks_after_level_ = new byte[41]; // 1 when that achievement was granted in CheckRanks
    /**
     * 0 while playing, 1 after the level is won, -1 after game over, and 2 to load the level's
     * second part. Process acts on it once level_end_timer_ reaches 0.
     */
    public static byte level_flag_ = 0;
    public static byte[] level_checkers_ = new byte[5];
    public static int view_x_, view_y_, view_w_, view_h_;
    /**
     * Milliseconds taken by the last processed game tick, measured around the in-game branch of
     * Process.
     */
    private static long process_time_;
    private static long prev_time_;
    private static long full_time_;
    public static GameObject gamer0_, gamer1_, gamer_obj_;
    /**
     * Array returned by submitServerScores. kStateScoreInfo prints entries 1 to 3, only entry 1
     * when YourCraftProfile mode is 1, and shows -1000 as a dash.
     */
    private static int[] score_info_;
    /**
     * Height of one menu row, set in init to 1.5 font heights. Menu windows are sized as a
     * multiple of it plus the window frame.
     */
    public static int menu_item_h_;

    public static PackFont font_dialog_;
    public static PackFont font_indicator_; /* timer, kills, crystals, gems, etc */
    private static PackFont font_gray_, font_standart_;

    /**
     * Balloon paging. start_line_ is the first of up to three wrapped lines in view, and
     * current_line_ (0 to 2) is the line being typed.
     */
    public static int current_line_;
    public static int start_line_;

    private static int arrow_h_, shop_w_, shop_x_, shop_roll_w_;
    /**
     * Statistics layout set in InitDimensions. current_stat_line_ is the last line revealed so
     * far, and max_statistics_lines_ is how many fit above the soft keys.
     */
    private static int statistics_x_, statistics_y_, statistics_h_, statistics_x2_, current_stat_line_;
    private static int max_statistics_lines_;
    private static String[] stat_strings_;
    private static int statistics_icon_w_, statistics_bonus_icon_, statistics_bonus_crystal_, statistics_bonus_enemies_, statistics_bonus_gold_, statistics_bonus_x_, statistics_bonus_y_;
    private static int[] statistics_icons_;
    private static String[] statistics_names_;
    private static int first_stat_line_, last_stat_line_; // номер верхней видимой строки статистики
    private static String statistics_bonus_string_;
    /**
     * False while statistic lines are revealed one at a time. True once the whole list is shown
     * through a scrolling fake dialog, which is when Draw shows the continue key.
     */
    private static boolean statistics_is_shown_ = false;

    private static int[] scores;
    private static int scores_x_, scores_y_, scores_names_x_, places_x_;

    /**
     * Global table from the server, filled in kStateScoresMenu and dropped when leaving it. A
     * negative score marks the player's own row; DrawScores prints its absolute value in the main
     * font.
     */
    private static String[] globalNames;
    private static int[] globalScores;
    private static int[] globalPlaces;
    private static String[] names;
    private static int[] places;

    /**
     * Treasury grid state. selected_rank_ is the row-major rank index, rank_x_ is the x of the
     * first column (it scrolls sideways), and rank_start_x_ and rank_start_y_ are the fixed
     * top-left of the visible grid. cursorPos is the level under the map cursor.
     */
    private static int selected_rank_, cursorPos, rank_start_x_, rank_start_y_, rank_space_, rank_frame_, rank_x_, rank_y_, cell_w_, cell_h_, rank_cols_, rank_rows_, cursor_x_, cursor_y_;
    private static Animation cursor_anim_;
    private static int back0_x_;
    private static boolean rank_confirmed_ = false; // flag showing that selected rank was confirmed
    /**
     * True when the player had no achievement before this level. After the new-rank window this
     * leads to the treasury instead of back to the statistics.
     */
    private static boolean rank_first_time_ = false;
    private static boolean ranks_are_visible_ = false;
    private static String rank_zag_, rank_str_;
    private static int rank_step_, rank_interval_, cell_x_, cell_y_;
    /**
     * treasury_rank_y_ is the vertical wiggle offset of the new medal; WiggleRanks keeps it
     * between Ports.RANK_DY and 0.
     */
    private static int rank_zag_y_, rank_str_x_, treasury_rank_y_;

    private static int scores_h_;

    /**
     * Tick at which the fire key was first seen held. A hold longer than Ports.kFireLongDelay
     * ticks counts as a long press.
     */
    private static int fire_time_;
    /**
     * Starting bounce amplitude of the balloon, set from the screen width in InitDimensions, never
     * below 2.
     */
    private static int max_baloon_limit_;

    /**
     * The two shared dialogs. Nearly every screen reuses one of them, so any Set call replaces the
     * text and layout of the screen that used it last.
     */
    public static Dialog dialog_, dialog2_;
    private static int current_rank_;
    static int plane = 0;
    static int mode = 0;

    /**
     * Where DrawGame prints level_gold_ on the face panel, taken from the collision rectangle of
     * frame 0 in animation 23.
     */
    private static int lives_x_, lives_y_;
    private static boolean horizontal_screen_;
    private static final int kNumScreenKeys = 9;
    /**
     * Indexes into keys_ and marked_keys_. Draw maps index i to touch area i + AR_UP, so this
     * order must match the area ids that start at AR_UP.
     */
    public static final int kScreenKeyUp = 0, kScreenKeyDown = 1, kScreenKeyLeft = 2, kScreenKeyRight = 3, kScreenKeyUpLeft = 4, kScreenKeyUpRight = 5;
    public static final int kScreenKeyFire = 6, kScreenKeyPerk = 7;
    private static final int kScreenKeySoftRight = 8;

    /**
     * Up to two goal icons shown at the top by DrawGame. -1 ends the list, and LoadLocationData
     * sets both to -1 before level objects can fill them.
     */
    public static int[] target_icons_ = new int[2];
    private static int target_icon_x_, target_icon_y_, target_icon_dy_;
    /**
     * GetPricesFromCfg fills the first five entries from UNLOCK_PRICE0 to UNLOCK_PRICE4.
     */
    private static int[] prices_ = new int[6];

    /**
     * Letters offered on the name screen, from the ABC property. The cell at the last row and
     * column last_row_max_x_ acts as erase, whatever character it shows.
     */
    private static int alphabet_x_, alphabet_y_;
    private static String alphabet_;

    private static int shop_dialog_x_, shop_dialog_y_, shop_dialog_w_, shop_dialog_h_;
    /**
     * Centres of the on-screen joystick images, set in InitDimensions and reInitDimensions in
     * steps of wKnopi.
     */
    private static int xCenUp, yCenUp;
    private static int xCenRight, yCenRight;
    private static int xCenLeft, yCenLeft;
    private static int xCenFire, yCenFire;
    private static int xCenPerk, yCenPerk;

    private static int credit_icon_;
    private static int name_y_;
    private static int final_text_y_;

    /**
     * Last stylus x while a treasury drag is in progress; each move scrolls rank_x_ by the
     * difference.
     */
    private static int stylus_previous_x_;

    /**
     * Number typed into the tell-a-friend form, trimmed by commandAction.
     */
    private static String string_phone_;
    private static int current_medal_;

    /**
     * Width of the button-marker image. Every joystick position and touch zone is laid out in
     * multiples of it.
     */
    private static int wKnopi;

    private static Image imgLock;

    /**
     * Current window set by SetWindow. window_part_w_ is the tile size of the frame, and
     * window_tab_ is half of it, used as the text inset.
     */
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
    /**
     * Chooses where the register/login step returns: kFromNewGame or kFromNewProfile.
     */
    private static int online_from_;
    private static int bank_;
    /**
     * Instance fields used only by ShowTellFriendForm and commandAction, which run on a Game made
     * just for the form.
     */
    private Command cmd_ok_;
    private Command cmd_cancel_;
    private Form form_ = null;
    private TextField field_phone_ = null;

    /**
     * Written by commandAction and polled by ShowTellFriendForm's wait loop, which may run on
     * different threads. volatile makes the loop see the change.
     */
    private volatile boolean form_is_active_ = false;
    private boolean form_ok_ = false;
    /**
     * Set by start and processSizeChanging. Process restarts the last looping track once
     * TickBeforeSound reaches 0, then clears it.
     */
    public boolean startMusic = false;

    /**
     * Level map layout from InitDimensions: spacing between button centres, and the centre of the
     * first button of a block.
     */
    private static int LVL_BUTTON_INTERVAL;
    private static int LVL_BUTTON_X;
    private static int LVL_BUTTON_Y;


    /**
     * Name-entry grid size. last_row_max_x_ is the last column index used in the final row.
     */
    private static int num_rows_;
    private static int num_columns_;
    private static int last_row_max_x_;
    public static int play_h_;

    /**
     * From MULTISOUND. When false, MenuClick and the points sound stay silent, and
     * StartIngameMusic plays only if only_music_ is set.
     */
    private static boolean multi_sound_ = false;
    /**
     * Set true by init0. It enables the treasury and scores submenu and CheckRanks after each
     * level.
     */
    private static boolean has_ranks_;
    private static boolean has_plus_;
    public static boolean has_stylus_; // device has touchscreen interface
    /**
     * x,y pairs for stars_, two ints per star.
     */
    private static int[] star_coords_;

    private static Image[] jstPerk;

    private static int thing_price_ = 0;
    private static int unlock_price_ = 0;

    /**
     * Image shown by Draw while state_ is kStateShowSplash; init nulls it after each splash.
     */
    private static Image imgage_splash_;

    private static Image image_back_;

    /**
     * draw_done_ links Draw and Process for in-game states. Draw sets it when it paints a frame
     * and Process clears it when it advances, so each step is drawn once and simulated once.
     */
    private static boolean after_victory_, draw_done_;
    private static boolean something_bought_;
    /**
     * Name being typed on the name screen, otherwise the active profile's name.
     */
    public static String gamer_name_;

    /**
     * Reused for several animations in turn: the logo at startup, the side-panel effect during
     * play, and the points animation on the statistics screens.
     */
    public static Animation animation_;
    private static long draw_time_;
    private static Animation animation_back_;
    public static Animation animation_get_crystal_;
    private static Animation animation_shop_candle_;
    private static Animation animation_shop_talk_;

    /**
     * Set before a purchase or video is started. The wait states go back to play as soon as it is
     * false.
     */
    public static boolean bWaitForMarket = false;
    /**
     * Saved as nameEntered. Until it is true, Play opens the name screen first, and the first
     * confirmed name renames the initial profile instead of creating another.
     */
    private static boolean name_entered_;
    /**
     * Set when loading finishes to the current time plus counter seconds, 6 by default.
     */
    private static long stopTime;
    /**
     * Decides where leaving the scores or treasury goes: true returns to the main menu, false to
     * the level map or the statistics.
     */
    private static boolean back_to_menu_;
    public static int backId;
    /**
     * -1 before init and while library calls run inside initSubmenu and toSoundQ; Draw returns at
     * once for it. soft_w_ and soft_h_ are the size of soft-key frame 10 in animation 22.
     */
    public static int state_ = -1, soft_w_, soft_h_;
    /**
     * currLvlBlock is the map block in view, menuDX the drag offset, and menuClickX -1 when no map
     * press is being tracked.
     */
    private static int currLvlBlock, menuDX, menuClickX, menuClickY;
    public static int iLastSizeChangingW, iLastSizeChangingH;
    /**
     * Set in init to blocksNorm or blocksDemo. Map code treats the last entry of a block's last
     * row as that block's highest level.
     */
    private static int[][][] blocks;
    /**
     * Nineteen levels in three blocks: 1 to 7, 8 to 13 and 14 to 19. The last row of the first
     * block holds only level 7.
     */
    private static final int[][][] blocksNorm = {
            {{1, 2, 3}, {4, 5, 6}, {7}},
            {{8, 9, 10}, {11, 12, 13}},
            {{14, 15, 16}, {17, 18, 19}}
    };
    /**
     * One block with levels 1 to 5. kStateShowStat leaves for demo builds before it reads
     * blocks[1].
     */
    private static final int[][][] blocksDemo = {
            {{1, 2, 3}, {4, 5}}
    };

    /**
     * Touch rectangles packed by AddArea and indexed by area id. init allocates NUM_AREAS entries,
     * so AddArea cannot run before init.
     */
    public static long[] areas_;
    /**
     * phrases_ holds a flag and a talker object id at indexes 0 and 1, then pairs of speaker code
     * and text number from index 2. phrase_pnt_ points at the current pair.
     */
    private static int phrase_pnt_;
    public static int[] phrases_;
    private static final int COLOR = 0xA0000000;

    private static Image imgFog = null;
    private static Image imgCamera;
    private static Image title1;
    private static Image title2;
    private static boolean fire_pressed_ = false;

    private static Animation animation_map_selector_;

    private static Animation animation_perk_button_;
    /**
     * Sparkles around the new-rank medal, created by InitStars and drawn by DrawStars.
     */
    private static VectorAnimation[] stars_;
    private static int stars_x0_;
    private static int stars_y0_;
    private static int stars_x1_;
    private static int stars_y1_;

    /**
     * When set, Paused returns at once.
     */
    public static boolean theEnd = false;
    /**
     * Set by LoadLevel. It enables mapping stylus presses on the movement zones to Kbd flags
     * during play.
     */
    public static boolean use_screen_keys_;
    public static boolean show_marked_keys_;
    /**
     * Pending screen size from a resize, -1 when none. Process applies it with processSizeChanging
     * before anything else runs that tick.
     */
    public static int iSizeChangedW = -1, iSizeChangedH = -1;
    public static Image imgNotRotate = null;
    public static boolean supportEnabled = false;
    public static boolean isMoreGame = false;
    /**
     * -1 when vibration is off in the build (VIBRA property 0), otherwise 0 or 1 mirroring
     * SoundManager.VibraIsOn. The vibration menu items exist only when it is not -1.
     */
    public static byte vibraOn = 1;
    /**
     * Music for each level, indexed by current_level_ - 1, 19 entries in all. Levels 7, 13 and 19,
     * the last of each block, use the boss track: level 7 reads kLevelMusic[6].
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
     * Product ids passed to purchaseProduct and isProductSupported: 0 buys super-action charges
     * and 1 buys a respawn.
     */
    public static final int PRODUCT_ACTION = 0;
    public static final int PRODUCT_RESPAWN = 1;

    /**
     * Resource paths given once to the SoundManager constructor in init; init then drops the
     * array.
     */
    private static String[] sound_names_ = {"/sounds/ability", "/sounds/achievement", "/sounds/advice",
            "/sounds/appeared_on_checkpoint", "/sounds/bonus_pickup", "/sounds/button", "/sounds/coins",
            "/sounds/enemy_distant_shot", "/sounds/enemy_melee_attack", "/sounds/hydrant", "/sounds/jump_on_obstacle",
            "/sounds/level_complete", "/sounds/menu_click", "/sounds/movin", "/sounds/phone_crash", "/sounds/points",
            "/sounds/smesh_hit", "/sounds/stone_movin", "/sounds/super_ability", "/sounds/text", "/sounds/menu",
            "/sounds/ingame", "/sounds/boss"};
    /**
     * Clock animation that Draw shows in kStateShowClock. Code sets that state around blocking
     * loads so any repaint during the load shows it.
     */
    private static VectorAnimation vector_animation_clock_;
    /**
     * Row positions in dialog2_.text_ of the small menu items. Toggles replace a row's text with
     * setElementAt. Target, abort and hints are always rows 0 to 2, and SetSmallMenu numbers the
     * optional rows from 3 each time it builds the menu.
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
    /**
     * Sound switch, saved as soundNN 1 or 0. playMusic, playSound and playSoundKakMusic do nothing
     * while it is false.
     */
    public static boolean volumeOn = false;
    /**
     * Index of the looping track playing now, or -1. playMusic records it even while sound is
     * paused, so Process can restart it after a pause; StopSounds and stopMusic clear it.
     */
    public static int lastMusic = -1;
    public static boolean needMusic = false;
    /**
     * Set by Paused and cleared by start and processSizeChanging. While true, playMusic only
     * records the track.
     */
    static boolean paused = false;
    /**
     * Ticks to wait before restarting music after start() (5), counted down by Process.
     */
    static int TickBeforeSound = 0;
    /**
     * Vibration length passed to SoundManager.vibrate on touch feedback, from VCLCK, default 50.
     */
    public static int vibro_click_delay_;
    /**
     * Percentage result of the last won level from PrepareStatOk, -1 before it is computed.
     * CheckRanks reads it for the timed achievements.
     */
    private static int statEffect = -1;
    private static Image jstLeft, jstRight, jstUpp, jstButR, jstFire;
    /**
     * Set by LoadLevel. It allows the in-game menu on soft-left and the action buttons in Draw.
     */
    public static boolean menu_button_available_;

    /**
     * 1 when no online item exists, 0 otherwise. The options column index is 4 - notOnline,
     * because the online column is left out.
     */
    public static int notOnline = 0;

    /**
     * currentProfileIndInDialod is the active profile's row in the profile list, marked with an
     * arrow. currentProfileInd is the profile index saved by SaveCommon.
     */
    private static int currentProfileIndInDialod = -1;
    private static int currentProfileInd = -1;
    private static boolean isToFriend = false;

    /**
     * Delete icon column in the profile list, placed right of the widest name by SetMenuProfiles.
     */
    private static int profiles_delete_x_, profiles_delete_w_;
    private static int profile_to_delete_;

    /**
     * Free respawns used in the current level part. Two are allowed, and LoadLocationData resets
     * it.
     */
    public static int respawn_count_ = 0;


    /**
     * Short code of the active localization, set by loadStrings.
     */
    public static String izik = null;
    /**
     * Raised when play is chosen. Leaving the main menu then asks about syncing first, when
     * YourCraftProfile is enabled.
     */
    public static boolean needSync = false;

    /**
     * From ORIENT: 0 accepts any orientation, 1 rejects width greater than height, 2 rejects
     * height greater than width. bWrongOrient holds whether the current size is rejected.
     */
    public static int nNotRotate = 0;
    public static boolean bWrongOrient = false;

    /**
     * Set by setStateDefAbout. The about screen's soft keys then open defTxt's URL or send its SMS
     * and end the app.
     */
    private static boolean defAbout = false;
    private static boolean defAboutLeft = false;

    /**
     * defTxt holds text, SMS number, SMS text and URL, in that order.
     */
    private static String[] defTxt = null;

    public static boolean needHint = true; // нужно ли показывать хинт
    /**
     * Game ticks left to show marked joystick hints; -1 when none are shown.
     */
    public static int jstKeyTipDelay = -1;
    /**
     * Set once a map drag has moved the blocks, so the release changes or settles the block
     * instead of selecting a level.
     */
    private static boolean menuDragged;
    private static boolean buttOk = false;
    /**
     * Seconds added to the current time for stopTime when loading ends.
     */
    private static int counter = 6;
    private static final int W = 64;
    private static final int H = 64;
    /**
     * Balloon height: three font lines, two corners and the icon height.
     */
    private static int baloon_h_;

    public static boolean NESMT = false;
    /**
     * From the NEALL property. StopSounds then uses soundManager.stop() instead of stopAll, and
     * Paused does not stop lastMusic on its own.
     */
    public static boolean NEALL = false;
    public static boolean isDF = false;

    /**
     * 41 when billing supports product 0, otherwise 39. The lower value leaves out indexes 39 and
     * 40, which CheckRanks grants for num_boughts_. The treasury grid and the "all ranks"
     * achievement count only this many.
     */
    public static int kNumRealRanks = 41;

    /**
     * Any exception from destroy is ignored. soundManager is nulled only when destroy returns
     * normally.
     */
    public static void DeInit() {
        try {
            if (soundManager != null) {
                soundManager.destroy();
                soundManager = null;
            }
        } catch (Exception e) {
        }
    }

	/**
	 * Applies the size stored in iSizeChangedW and iSizeChangedH to ScreenCanvas and resets both
	 * to -1, so Process applies it only once. Outside the empty and splash states it also ends the
	 * pause and asks the running game to restart its music.
	 */
	public static void processSizeChanging()
	{

		ScreenCanvas.width = iSizeChangedW;
		ScreenCanvas.height = iSizeChangedH;

		iSizeChangedH = -1;
		iSizeChangedW = -1;

		Game.iLastSizeChangingW = ScreenCanvas.width;
		Game.iLastSizeChangingH = ScreenCanvas.height;
		if (state_ != kStateNone && state_ != kStateShowSplash)
		{
			Game.paused = false;
			if (Main.currentGame != null)
			{
				Main.currentGame.startMusic = true;
			}
		}
	}

    /**
     * Paints one frame for state_. Overlay states such as balloons, the small menu and in-game
     * dialogs first repaint the level with DrawGame, with Animation.global_play_ switched off for
     * that repaint and back on afterwards. Menu screens draw the background, the shared window and
     * one of the two dialogs, then soft-key frames from animation 22 in the bottom corners.
     */
    public void Draw(Graphics g)
    {
		// -1 is the state before init and during library calls in initSubmenu and toSoundQ;
		// nothing is drawn then.
		if (state_ == -1)
			return;

		// Device is held in an unsupported orientation: show the rotate hint
		if ((bWrongOrient) && (state_ != kStateShowSplash))
		{
			// The rotate hint image is loaded on first need and kept. A failed load leaves it
			// null, so the next frame tries again, and the later drawImage is guarded for that
			// case.
			if (imgNotRotate == null)
			{
				try
				{
					imgNotRotate = Image.createImage("/other/noflip.png");
					Thread.sleep(50);
				}
				catch (Throwable e)
				{
				}
			}

			int width = Main.libCanvas.getWidth();
			int height = Main.libCanvas.getHeight();
			g.setClip(0, 0, width, height);
			g.setColor(0x000000);
			g.fillRect(0, 0, width, height);
			// drawImage is guarded because imgNotRotate can still be null when loading failed.
			try
			{
				g.drawImage(imgNotRotate, width >> 1, height >> 1,
						Graphics.HCENTER | Graphics.VCENTER);
			}
			catch (Throwable e)
			{

			}
			return;
		}

		// Every frame starts with the button hidden. Only the main menu shows it again, so leaving
		// the menu hides it on the next frame.
		ScreenCanvas.novHideButton();

		switch (state_)
		{
		// The splash background colour comes from ProvColor; init sets it to "0" before the logo
		// splashes.
		case kStateShowSplash:
			if (imgage_splash_ != null)
			{
				int width = Main.libCanvas.getWidth();
				int height = Main.libCanvas.getHeight();
				g.setClip(0, 0, width, height);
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

		case kStateMenuMain:
			DrawBack(g);
			IconMenu.Draw(g);
			// The corner icon is drawn only on touch builds that have a more-games URL, matching
			// the AR_MOREGAMES area added in initSubmenu.
			if (has_stylus_ && isMoreGame)
				Animation.DrawFrame(g, ScreenCanvas.width, 0, 8193, 15, 1);
			if (HCLib.getPlatform() != 1)
				Animation.DrawFrame(g, ScreenCanvas.width, ScreenCanvas.height, 22, 9, 0);
			ScreenCanvas.novShowButton();
			break;

		case kStateHelp:
		case kStateAbout:
			DrawBack(g);
			DrawWindow(g);
			dialog2_.Draw(g);
			DrawScrollBar(g, dialog2_);

			Animation.DrawFrame(g, ScreenCanvas.width, ScreenCanvas.height, 22, 8, 0);

			// The left soft frame on the about screen appears when support is enabled or when the
			// setStateDefAbout data has both SMS fields.
			if (state_ == kStateAbout)
			{
				if (supportEnabled)
				    Animation.DrawFrame(g, 0, ScreenCanvas.height, 22, 11, 0);
                if (defAbout && defAboutLeft)
					Animation.DrawFrame(g, 0, ScreenCanvas.height, 22, 10, 0);
			}
			break;

		case kStateExitDialog:
		case kStateSyncDialog:
		case kStateSyncRanksQ:
			DrawBack(g);
			DrawWindow(g);
			dialog_.Draw(g);
			Animation.DrawFrame(g, 0, ScreenCanvas.height, 22, 10, 0);
			Animation.DrawFrame(g, ScreenCanvas.width, ScreenCanvas.height, 22, 9, 0);
			break;

		case kStateGame:
		{
			// In-game states skip the whole redraw once SkipRedraw() reports the frame as already
			// drawn; draw_done_ is set before drawing so the same frame is not painted twice.
			if (SkipRedraw())
			{
				break;
			}
			draw_done_ = true;

			DrawGame(g);

			// Action buttons appear only while the level is not lost, some gold has been collected
			// and the in-game menu is available.
			if (level_flag_ != -1 && level_gold_ > 0 && menu_button_available_)
			{
				if (has_stylus_)
				{
					// On-screen joystick mode means ScreenCanvas.DJ and DJnow are both true. It
					// draws the loaded button images at the xCen/yCen centres instead of animation
					// frames.
					if(ScreenCanvas.DJ && ScreenCanvas.DJnow)
						g.drawImage(jstFire, xCenFire, yCenFire, Graphics.HCENTER | Graphics.VCENTER);
					else
						Animation.DrawFrame(g, action_x_, view_h_, 22, 28, 0);

				} // has_stylus_
				if (perk_is_ready_)
				{
					// The ready perk image switches between jstPerk[1] and jstPerk[2] every 8
					// ticks: ticks 0 to 7 show [1], ticks 8 to 15 show [2].
					if(ScreenCanvas.DJ && ScreenCanvas.DJnow)
						g.drawImage(jstPerk[1+((ticks_ / 8) % 2)],  xCenPerk, yCenFire, Graphics.HCENTER | Graphics.VCENTER);
					else
						animation_perk_button_.Draw(g, action_super_x_, view_h_, 0);

					// The count shown is free plus bought charges, clamped to 0 before it is
					// printed.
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

			// set chooses which array gets highlight corners: marked hints first, otherwise any
			// pressed direction key, and nothing in joystick mode.
			boolean[] set = null;
			if (show_marked_keys_)
			{
				set = marked_keys_;
			} // show_marked_keys_
			else
			{
			    if(!ScreenCanvas.DJ || !ScreenCanvas.DJnow)
				    if (keys_[kScreenKeyLeft] || keys_[kScreenKeyRight] || keys_[kScreenKeyUp]
						|| keys_[kScreenKeyDown] || keys_[kScreenKeyUpLeft] || keys_[kScreenKeyUpRight])
				    {
					    set = keys_;
				    }
			} // else

			if(!ScreenCanvas.DJ || !ScreenCanvas.DJnow)
			if (set != null)
			{
				// Corners move out by 0 to 3 pixels with (ticks_ / 2) % 4, so the highlight
				// pulses; for example ticks_ 6 gives 3 and ticks_ 8 gives 0.
				int shift = ((ticks_ / 2) % 4);

				// Entry 8 frames the hero's box in screen coordinates (box minus Location offset)
				// on touch builds, or the soft-right area on key builds.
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
						GetArea(AR_SOFT_RIGHT);

						hero_x = area_rect_[0];
						hero_y = area_rect_[1];
						hero_w = area_rect_[2];
						hero_h = area_rect_[3];
					} // else

					Animation.DrawFrame(g, hero_x - shift, hero_y - shift, 29, 0, 0);
					Animation.DrawFrame(g, hero_x + hero_w + shift, hero_y - shift, 29,
							1, 0);
					Animation.DrawFrame(g, hero_x + hero_w + shift, hero_y + hero_h
							+ shift, 29, 2, 0);
					Animation.DrawFrame(g, hero_x - shift, hero_y + hero_h + shift, 29, 3,
							0);
				} // super action

				// Key index i takes the rectangle of area i + AR_UP.
				for (int i = 0; i < set.length; i++)
				{
					if (set[i])
					{
						GetArea(i + AR_UP);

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
			// The menu button frame is drawn during play except when HCLib.getPlatform() returns
			// 1.
			if (menu_button_available_ && (HCLib.getPlatform() != 1))
			    Animation.DrawFrame(g, 0, ScreenCanvas.height, 22, 0, 0);

			if(ScreenCanvas.DJ && ScreenCanvas.DJnow)
			{
				g.drawImage(jstUpp, xCenUp, yCenUp, Graphics.HCENTER | Graphics.VCENTER);
				g.drawImage(jstLeft, xCenLeft, yCenLeft, Graphics.HCENTER | Graphics.VCENTER);
				g.drawImage(jstRight, xCenRight, yCenRight, Graphics.HCENTER | Graphics.VCENTER);
				// In joystick mode, hinted jump, perk and fire buttons blink with the marker image
				// every 8 ticks while tips are on.
				if (set != null && Game.needHint && ((ticks_ / 8) % 2) != 0)
				{
					if(set[kScreenKeyUp])
						g.drawImage(jstButR, xCenUp, yCenUp, Graphics.HCENTER | Graphics.VCENTER);
					if(set[kScreenKeyPerk])
						g.drawImage(jstButR, xCenPerk, yCenPerk, Graphics.HCENTER | Graphics.VCENTER);
					if(set[kScreenKeyFire])
						g.drawImage(jstButR, xCenFire, yCenFire, Graphics.HCENTER | Graphics.VCENTER);

				}
			}

			// The tip shows while tip_timer_ is positive. The timer drops once per painted frame
			// even when tips are switched off, so a hidden tip expires on the same schedule.
			if (Game.tip_timer_ > 0 && Game.state_ == kStateGame)
			{
				if (Game.needHint)
				{
					// Each tip line gets a strip of background tiles across the whole view,
					// stepping one tile width at a time.
					for (int i = 0; i < dialog_.num_lines_; i++)
					{
						int y = dialog_.GetItemY(i);

						for (int x = 0; x < view_w_; x += Animation.GetWidth(23, 18))
							Animation.DrawFrame(g, x, y, 23, 18, 1);
					}

					if(ScreenCanvas.width < 130)
						dialog_.Draw_(g, 3);
					else
						dialog_.Draw(g);
				}

				Game.tip_timer_--;
			}
			break;
		}

		case kStateEnterName:
		{
			DrawBack(g);

			DrawWindow(g, 0, ScreenCanvas.width, ScreenCanvas.height);

			font_standart_.drawString(g, gamer_name_, ScreenCanvas.width >> 1,
					name_y_, 17);
			// The underscore after the name is shown for 8 ticks and hidden for 8. It starts at
			// the right edge of the centred name and is one "A" wide.
			if (((ticks_ / 8) % 2) != 0) {
				g.setColor(0xD6B10E);
				g.fillRect((ScreenCanvas.width >> 1) + (font_standart_.stringWidth(gamer_name_) >> 1), name_y_ + font_standart_.getHeight(), font_standart_.stringWidth("A"), 3);
				g.setColor(0x8C4B04);
				g.drawRect((ScreenCanvas.width >> 1) + (font_standart_.stringWidth(gamer_name_) >> 1), name_y_ + font_standart_.getHeight(), font_standart_.stringWidth("A"), 3);
			}

			// letter grid for name input
			int picker_x = alphabet_x_;
			int picker_y = alphabet_y_;

			// Letters are laid out row by row: cell (row i, column j) shows character i *
			// num_columns_ + j, so with 8 columns row 2, column 3 is character 19. The final row
			// stops after last_row_max_x_, and drawing stops early if the next row would reach the
			// window's bottom tab.
			for (int i = 0; i < num_rows_; i++)
			{
				int j;
				for (j = 0; j < num_columns_; j++)
				{
					if (i == num_rows_ - 1 && j > last_row_max_x_)
						break;

					font_standart_.drawString(g, alphabet_.substring(i
							* num_columns_ + j, i * num_columns_ + j + 1), picker_x
							+ (cell_w_ >> 1), picker_y + (cell_h_ >> 1),
							65);

					// The cursor sits on the cell whose linear index matches cell_y_ *
					// num_columns_ + cell_x_.
					if (i * num_columns_ + j == cell_y_ * num_columns_ + cell_x_)
						cursor_anim_.Draw(g, picker_x + cell_w_ / 2, picker_y + cell_h_
								/ 2, 1);

					picker_x += cell_w_;
				}

				picker_x = alphabet_x_;
				picker_y += cell_h_;

				if (picker_y >= GetWindowH(ScreenCanvas.height) - window_tab_
						- cell_h_)
					break;
			}

			Animation.DrawFrame(g, 0, ScreenCanvas.height, 22, 10, 0);
			Animation.DrawFrame(g, ScreenCanvas.width, ScreenCanvas.height, 22, 9, 0);

			break;
		}

		case kStatePause:
			DrawBack(g);
			DrawWindow(g, ScreenCanvas.height / 4, ScreenCanvas.width,
					ScreenCanvas.height / 2);
			font_standart_.drawString(g, StringManager.getProperty("PAUSE"),
					ScreenCanvas.width / 2, ScreenCanvas.height / 4
							+ GetWindowH(ScreenCanvas.height / 2) / 2,
					65);
			Animation.DrawFrame(g, 0, ScreenCanvas.height, 22, 10, 0);
			break;

		// The progress frame scales load_factor_ over the animation's frames: with 11 frames and
		// load_factor_ at half of Ports.kMaxLoadFactor, frame (11 - 1) * 1/2 = 5 is drawn.
		case kStateLoading:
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

		// The balloon body is two overlapping filled rectangles forming a cross, with four corner
		// frames and four border lines. Its width is view_w_ - 2 * baloon_current_x_, so on a
		// 240-wide view it is 0 at x 120 and 220 at x 10 while sliding. With OpenGL the fills grow
		// by a pixel at each edge.
		case kStateBaloonOn:
		case kStateBaloonOff:
		{
			if (SkipRedraw())
			{
				break;
			}
			draw_done_ = true;

			Animation.global_play_ = false;
			DrawGame(g);

			int width = view_w_ - baloon_current_x_ * 2;
			g.setColor(g.getDisplayColor(Ports.kCloudColor));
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

		case kStateBaloonPrint:
			if (SkipRedraw())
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

		// The left soft frame, which leads to the online scores menu, is drawn only when
		// YourCraftProfile is enabled.
		case kStateScores:
			DrawScores(g, false);

			if (YourCraftProfile.isEnabled())
				Animation.DrawFrame(g, 0, ScreenCanvas.height, 22, 0, 0);

			Animation.DrawFrame(g, ScreenCanvas.width, ScreenCanvas.height, 22, 8, 0);
			break;

		case kStateScoresMenu:
			DrawScores(g, false);
			DrawWindow(g);
			DrawMenuSelector(g, dialog_);
			dialog_.Draw(g);

			Animation.DrawFrame(g, ScreenCanvas.width, ScreenCanvas.height, 22, 9, 0);
			break;

		case kStateSendError:
			DrawScores(g, false);
			DrawWindow(g);
			dialog_.Draw(g);

			Animation.DrawFrame(g, ScreenCanvas.width, ScreenCanvas.height, 22, 9, 0);

			break;

		case kStateTreasury:
			DrawTreasury(g);

			if (YourCraftProfile.isEnabled())
				Animation.DrawFrame(g, 0, ScreenCanvas.height, 22, 11, 0);

			Animation.DrawFrame(g, ScreenCanvas.width, ScreenCanvas.height, 22, 9, 0);

			break;

		case kStateShowStat:
			DrawBack(g);

			DrawWindow(g, 0, ScreenCanvas.width, ScreenCanvas.height - soft_h_);
			font_dialog_.drawString(g, StringManager.getProperty("LEVEL_DONE"),
					ScreenCanvas.width / 2, window_tab_, 17);

			DrawStatLines(g);

			if (statistics_is_shown_)
			    Animation.DrawFrame(g, 0, ScreenCanvas.height, 22, 10, 0);
			break;

		case kStateStatBonus:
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

		case kStateStatGameOver:
			DrawBack(g);

			DrawWindow(g, 0, ScreenCanvas.width, ScreenCanvas.height - soft_h_);
			font_dialog_.drawString(g, StringManager.getProperty("GAME_OVER"),
					ScreenCanvas.width / 2, window_tab_, 17);

			DrawStatLines(g);

			if (statistics_is_shown_)
				Animation.DrawFrame(g, 0, ScreenCanvas.height, 22, 10, 0);
			break;

		case kStateNewRank:
			DrawBack(g);

			DrawWindow(g, 0, ScreenCanvas.width, ScreenCanvas.height - soft_h_);
			font_dialog_.drawString(g, StringManager.getProperty("LEVEL_DONE"),
					ScreenCanvas.width / 2, window_tab_, 17);

			DrawStatLines(g);

			DrawWindow(g);
			dialog2_.Draw(g);
			Animation.DrawFrame(g, rank_x_, rank_y_ + treasury_rank_y_, 14336, pereschet(rank_frame_), 0);
			DrawStars(g, rank_x_, rank_y_);

			Animation.DrawFrame(g, 0, ScreenCanvas.height, 22, 10, 0);
			break;

		// Prints the score rows after the info text, starting at mid-window.
		case kStateScoreInfo:
		{
			DrawBack(g);
			DrawWindow(g);
			dialog_.Draw(g);

			int y = window_y_ + window_h_ / 2;
			int cc = 3;
			if(YourCraftProfile.getMode() == 1)
				cc = 1;
		    // YourCraftProfile mode 1 shows only the first row of score_info_; other modes show
		    // rows 1 to 3.
		    for(int i = 1; i <= cc; i++)
		    {
			    font_standart_.drawString(g, StringManager.getProperty("SCORE_INFO" + i), places_x_,
					y, 20);
			    String s = "";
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

		case kStateSmallMenu:
			if (SkipRedraw())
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

		case kStateAbortDialog:
		case kStateTargetDialog:
		case kStateSmallHelpDialog:
			if (SkipRedraw())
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

			if (state_ == kStateAbortDialog)
				Animation.DrawFrame(g, 0, ScreenCanvas.height, 22, 10, 0);

			Animation.DrawFrame(g, ScreenCanvas.width, ScreenCanvas.height, 22, 9, 0);

			break;

		case kStateSoundDialog:
			DrawBack(g);
			DrawWindow(g);
			dialog_.Draw(g);

			DrawScrollBar(g, dialog_);

			Animation.DrawFrame(g, 0, ScreenCanvas.height, 22, 10, 0);
			Animation.DrawFrame(g, ScreenCanvas.width, ScreenCanvas.height, 22, 9, 0);
			break;

		case kStateShowLogo:
			g.setColor(0);
			g.fillRect(0, 0, ScreenCanvas.width, ScreenCanvas.height);
			if (animation_ != null)
				animation_.Draw(g, ScreenCanvas.width / 2, ScreenCanvas.height / 2, 0);
			break;

		case kStateVictory:
			DrawBack( g );
			FillBackground(g);
			DrawFinalText( g );
			Animation.DrawFrame(g, 0, ScreenCanvas.height, 22, 10, 0);
			break;

		// The current block is drawn at LVL_BUTTON_X plus the drag offset menuDX. While dragging,
		// the other blocks are drawn beside it one block width plus half an interval apart, so the
		// neighbours slide in. With interval 40 and 3 columns that step is 40 * 3 + 20 = 140
		// pixels.
		case kStateMap:
			DrawBack(g);

			for (int i = 0; i < dialog_.num_lines_; i++)
			{
				int y = dialog_.GetItemY(i);

				for (int x = 0; x < view_w_; x += Animation.GetWidth(23, 18))
					Animation.DrawFrame(g, x, y, 23, 18, 1);
			}

			dialog_.Draw(g);

			DrawLvlBlock(g, currLvlBlock, LVL_BUTTON_X + menuDX);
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

			g.setClip(0, 0, ScreenCanvas.width, ScreenCanvas.height);

			// Side arrows appear only when there is a block in that direction.
			if (currLvlBlock > 0)
				Animation.DrawFrame(g, soft_w_ / 2, ScreenCanvas.height / 2, 8195, 0, 2);
			if (currLvlBlock < blocks.length - 1)
				Animation.DrawFrame(g, ScreenCanvas.width - soft_w_ / 2,
						ScreenCanvas.height / 2, 8195, 1, 2);

			Animation.DrawFrame(g, ScreenCanvas.width, ScreenCanvas.height, 22, 8, 0);

			break;

		case kStateProfiles:
			DrawProfiles(g);
			DrawDialogArrows(g, dialog_);

			if(has_stylus_)
			{

				// The add-profile key is shown on touch builds only while fewer than 5 profiles
				// exist, the same limit Process applies.
				if(ProfileManager.getProfileQty() < 5 && ProfileManager.getProfileQty() < 20)
					Animation.DrawFrame(g, 0, ScreenCanvas.height, 22, 25, 0);
			}
			else
				Animation.DrawFrame(g, 0, ScreenCanvas.height, 22, 0, 0);

			Animation.DrawFrame(g, ScreenCanvas.width, ScreenCanvas.height, 22, 8, 0);

			break;

		case kStateProfilesMenu:
			DrawBack(g);
			DrawWindow(g);
			DrawMenuSelector(g, dialog2_);
			dialog2_.Draw(g);
			DrawDialogArrows(g, dialog2_);

			Animation.DrawFrame(g, ScreenCanvas.width, ScreenCanvas.height, 22, 9, 0);

			break;

		case kStateProfileDeleteDialog:
			DrawBack(g);
			DrawWindow(g);

			dialog2_.Draw(g);

			Animation.DrawFrame(g, 0, ScreenCanvas.height, 22, 10, 0);
			Animation.DrawFrame(g, ScreenCanvas.width, ScreenCanvas.height, 22, 9, 0);

			break;

		case kStateShowClock:
			vector_animation_clock_.draw(g, ScreenCanvas.width >> 1, ScreenCanvas.height >> 1);

			break;

		// The bar is drawn at its last frame, and soft-left starts play.
		case kStateLoadDone:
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

		// Purchase and respawn overlays redraw the frozen level under a window holding dialog2_.
		case kStateRespawnDialog:
		case kStateRespawnSMSDialog:
		case kStateRespawnKupDialog:
		case kStateBuySuperActionDlg:
		case kStateWaitPurchaseDialog_PRODUCT_ACTION:
		case kStateWaitPurchaseDialog_PRODUCT_RESPAWN:
			if (SkipRedraw())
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

			if (state_ == kStateRespawnDialog || state_ == kStateRespawnSMSDialog || state_ == kStateBuySuperActionDlg || state_ == kStateRespawnKupDialog)
				Animation.DrawFrame(g, ScreenCanvas.width, ScreenCanvas.height, 22, 9, 0);

			// centered camera button
			if (state_ == kStateBuySuperActionDlg || state_ == kStateRespawnSMSDialog)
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

		case kStateScoresGlobal:
			DrawScores(g, true);

			Animation.DrawFrame(g, 0, ScreenCanvas.height, 22, 10, 0);

			break;

		case kStateRegisterLogin:
			DrawBack(g);
			dialog_.Draw(g);
			break;

		case kStateSelectMultilang:
			DrawBack(g);
			drawMultiLang(g);
			// Right soft, which leaves the list, is shown only once a language has been chosen;
			// the first run must pick one.
			if(Main.curLangIdx > -1)
			    Animation.DrawFrame(g, ScreenCanvas.width, ScreenCanvas.height, 22, 8, 0);
			break;

		case kStateNewRankInTreasury:
			DrawTreasury(g);
			DrawWindow(g);
			dialog2_.Draw(g);
			DrawStars(g, rank_x_, rank_y_);

			Animation.DrawFrame(g, 0, ScreenCanvas.height, 22, 10, 0);
			break;

		case kStateTellFriendDialog:
		case kStateClearDialog:
		case kStateHintNeed:
			DrawBack(g);
			DrawWindow(g);
			dialog2_.Draw(g);
			DrawScrollBar(g, dialog2_);

			Animation.DrawFrame(g, 0, ScreenCanvas.height, 22, 10, 0);
			Animation.DrawFrame(g, ScreenCanvas.width, ScreenCanvas.height, 22, 9, 0);
			break;

		case kStateTellFriendResult:
		case kStateNameBad:
			DrawBack(g);
			DrawWindow(g);
			dialog2_.Draw(g);
			DrawScrollBar(g, dialog2_);

			Animation.DrawFrame(g, ScreenCanvas.width, ScreenCanvas.height, 22, 9, 0);
			break;

		case kStateAfterLevelText:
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

	/**
	 * Advances one tick. Waiting for orientation, applying a pending resize and a true
	 * HCLib.update() each use up the whole tick, so the state machine runs only when none of them
	 * applies. The stateSwitch label lets nested switches leave the outer switch directly.
	 */
	public void Process() 
	{
		if (bWrongOrient) 
		{
			try 
			{
				Thread.sleep(100L);
			} 
			catch (Throwable e) 
			{
			}
		} 
		else if (iSizeChangedW != -1 && iSizeChangedH != -1) 
		{
			processSizeChanging();
		} 
		else if (HCLib.update()) 
		{
			Utils.sleep(5L);
		} 
		else 
		{
			ticks_++;
			// restart the pending music once the sound delay has run out
			if (startMusic && !paused) 
			{
				if (TickBeforeSound == 0) 
				{
					if (soundManager != null && needMusic && lastMusic != -1) 
					{
						// The index is copied first because stopMusic sets lastMusic to -1, and
						// playMusic with loop -1 records it again.
						int ii = lastMusic;
						stopMusic(lastMusic);
						Utils.sleep(100L);
						playMusic(ii, -1);
						Utils.sleep(100L);
					}
					startMusic = false;
				} 
				else if (TickBeforeSound > 0) 
				{
					TickBeforeSound--;
				}
			}
			// Ad slots 0 and 1 play on the main menu. Slot 0 is stopped in every other state
			// except the load-done screen, which leaves it as it is.
			if (state_ == kStateMenuMain) 
			{
				ServerAd.play(0);
				ServerAd.play(1);
			} 
			else if (state_ == kStateGame) 
			{
				ServerAd.stop(0, false);
			} 
			else if (state_ != kStateLoadDone) 
			{
				ServerAd.stop(0, false);
			}
			ScreenCanvas.clearKbd();
			stateSwitch: switch (state_) 
			{
			// Soft-right, or a soft-right tap except on platform 1, leads to the exit question.
			// Any other input goes to the icon menu, whose chosen key is handled below.
			case kStateMenuMain:
				// main menu
				if (!Kbd.softRight && (!StylusPressedIn(AR_SOFT_RIGHT) || HCLib.getPlatform() == 1)) 
				{
					if (has_stylus_ && isMoreGame && stylusClickedIn(AR_MOREGAMES)) 
					{
						MenuClick();
						GotoMoreGames();
						break;
					}
					IconMenu.Process();
					if (IconMenu.selected_item_key_ != -1) 
					{
						MenuClick();
						// Items that act right away leave through stateSwitch. Achievements
						// without ranks, and Scores, break only the inner switch and so open the
						// scores screen below.
						switch (IconMenu.selected_item_key_) 
						{
						case kMenuItemAchievements:
							if (!has_ranks_) 
							{
								break;
							}
							break stateSwitch;
						// needSync makes the exit path offer a sync later. Without a saved name,
						// the player picks one first, and the name screen continues to the map.
						case kMenuItemPlay:
						case kMenuItemAdventures:
							needSync = true;
							if (!name_entered_) 
							{
								cell_y_ = 0;
								cell_x_ = 0;
								state_ = kStateEnterName;
								break stateSwitch;
							}
							// The map opens with the cursor on the level after the last one
							// completed.
							SetMenuSelectLevel(Profile.active.last_done_level_ + 1);
							back_to_menu_ = true;
							SetMapTitle();
							state_ = kStateMap;
							break stateSwitch;
						case kMenuItemHelp:
							SetWindow(0, 0, ScreenCanvas.width, ScreenCanvas.height - soft_h_);
							if (ScreenCanvas.DJ && ScreenCanvas.DJnow) 
							{
								SetWindowDialog(dialog2_, StringManager.getProperty("HELPTEXTj"));
							} 
							else 
							{
								SetWindowDialog(dialog2_, StringManager.getProperty("HELPTEXT"));
							}
							state_ = kStateHelp;
							break stateSwitch;
						case kMenuItemInfo:
							// A 240-wide screen gets a window 6 pixels wider than the screen for
							// the about text.
							SetWindow(0, 0, ScreenCanvas.width + (ScreenCanvas.width == 240 ? 6 : 0), 
									ScreenCanvas.height - soft_h_);
							// The version string gets a leading "." in demo builds and a trailing
							// "." when HCLib.isDefUp() is true.
							SetWindowDialog(dialog2_, 
									PackFont.format(StringManager.getProperty("ABOUTTEXT"), 
									new Object[] { (HCLib.isDemoVersion() ? "." : "") + Main.version 
									+ (HCLib.isDefUp() ? "." : "") }));
							// The support option is turned off for this visit when no support URL
							// is available.
							if (supportEnabled && !Profile.active.isSupportURLAvailable()) 
							{
								supportEnabled = false;
							}
							state_ = kStateAbout;
							break stateSwitch;
						case kMenuItemScores:
							break;
						case kMenuItemSMS:
							if (isToFriend) 
							{
								SetWindow(0, ScreenCanvas.height / 4, ScreenCanvas.width, ScreenCanvas.height / 2);
								SetWindowDialog(dialog2_, StringManager.getProperty("TFQ"));
								state_ = kStateTellFriendDialog;
							}
							break stateSwitch;
						case kMenuItemTwitter:
							Profile.active.openExternalNetworkURL(2);
							break stateSwitch;
						case kMenuItemFacebook:
							Profile.active.openExternalNetworkURL(1);
							break stateSwitch;
						case kMenuItemMura1:
							Profile.active.openDiscussionURL();
							break stateSwitch;
						case kMenuItemMoreGames:
							if (isMoreGame) 
							{
								GotoMoreGames();
							}
							break stateSwitch;
						// The choice is stored as soundNN 1 or 0 and saved at once. Turning sound
						// on stops everything and starts menu music again, and the icon frame
						// follows the state.
						case kMenuItemOptionsSound:
							volumeOn = !volumeOn;
							if (volumeOn) 
							{
								IconMenu.SetFrameId(kMenuItemOptionsSound, MENU_BUTTON_OPTIONS_SOUND_ON);
								soundManager.stop();
								playMusic(Ports.kSndMenu, -1);
								HCLib.setGlobalProperty("soundNN", 1);
							} 
							else 
							{
								IconMenu.SetFrameId(kMenuItemOptionsSound, MENU_BUTTON_OPTIONS_SOUND_OFF);
								StopSounds();
								HCLib.setGlobalProperty("soundNN", 0);
							}
							HCLib.saveGlobalProperties();
							break stateSwitch;
						// Only when vibration exists in the build. vibraOn mirrors the toggled
						// SoundManager.VibraIsOn and is saved.
						case kMenuItemOptionsVibro:
							if (vibraOn != -1) 
							{
								SoundManager.VibraIsOn = !SoundManager.VibraIsOn;
								vibraOn = (byte) (SoundManager.VibraIsOn ? 1 : 0);
								if (SoundManager.VibraIsOn) 
								{
									IconMenu.SetFrameId(kMenuItemOptionsVibro, MENU_BUTTON_OPTIONS_VIBRO_ON);
								} 
								else 
								{
									IconMenu.SetFrameId(kMenuItemOptionsVibro, MENU_BUTTON_OPTIONS_VIBRO_OFF);
								}
								HCLib.setGlobalProperty("vibraOn", vibraOn);
								HCLib.saveGlobalProperties();
							}
							break stateSwitch;
						// Before any name was entered, the profile option asks for one first and
						// then returns to the profile list.
						case kMenuItemOptionsProfile:
							if (name_entered_) 
							{
								SetMenuProfiles();
								state_ = kStateProfiles;
								break stateSwitch;
							}
							cell_y_ = 0;
							cell_x_ = 0;
							back_to_profiles_ = true;
							state_ = kStateEnterName;
							break stateSwitch;
						case kMenuItemOptionsClear:
							SetWindow(0, view_h_ / 4, view_w_, view_h_ / 2);
							SetWindowDialog(dialog2_, StringManager.getProperty("CLEAR_Q"));
							state_ = kStateClearDialog;
							break stateSwitch;
						case kMenuItemOptionsLanguage:
							setMenuMultiLang();
							state_ = kStateSelectMultilang;
							break stateSwitch;
						case kMenuItemTreasury:
							back_to_menu_ = true;
							SetTreasury();
							state_ = kStateTreasury;
							break stateSwitch;
						default:
							break stateSwitch;
						}
						// items that break out of the inner switch open the scores
						back_to_menu_ = true;
						SetScoresDlg(false);
						state_ = kStateScores;
					}
					break;
				}
				// Leaving the menu: when play was started this session and YourCraftProfile is
				// enabled, the sync question comes first, otherwise the exit question.
				Kbd.softRight = false;
				Kbd.stylus = 0;
				MenuClick();
				SetWindow(0, ScreenCanvas.height / 4, ScreenCanvas.width, ScreenCanvas.height / 2);
				if (needSync && YourCraftProfile.isEnabled()) 
				{
					SetWindowDialog(dialog_, StringManager.getProperty("SYNC_Q"));
					dialog_.Set(window_tab_ >> 1, 0, ScreenCanvas.width - window_tab_, ScreenCanvas.height, 
							StringManager.getProperty("SYNC_Q"), 1, font_standart_, font_gray_);
					dialog_.CenterH();
					state_ = kStateSyncDialog;
					break;
				}
				SetWindowDialog(dialog_, StringManager.getProperty("EXITQ"));
				dialog_.Set(0, 0, ScreenCanvas.width, ScreenCanvas.height, StringManager.getProperty("EXITQ"), 1, 
						font_standart_, font_gray_);
				dialog_.CenterH();
				state_ = kStateExitDialog;
				break;
			case kStateHelp:
				dialog2_.Process();
				if (!Kbd.softRight && !StylusPressedIn(AR_SOFT_RIGHT)) 
				{
					break;
				}
				Kbd.releaseKeys();
				Kbd.stylus = 0;
				MenuClick();
				SetMenuMain();
				IconMenu.SetSelector(kMenuItemHelp);
				state_ = kStateMenuMain;
				break;
			// Soft-left confirms and ends the app. Soft-right returns to the menu without
			// rebuilding it, because the menu was not changed.
			case kStateExitDialog:
				if (!Kbd.softLeft && !StylusPressedIn(AR_SOFT_LEFT)) 
				{
					if (!Kbd.softRight && !StylusPressedIn(AR_SOFT_RIGHT)) 
					{
						break;
					}
					Kbd.releaseKeys();
					Kbd.stylus = 0;
					MenuClick();
					state_ = kStateMenuMain;
					break;
				}
				Kbd.releaseKeys();
				Kbd.stylus = 0;
				MenuClick();
				Main.self.destroyApp(true);
				break;
			// Soft-right returns to the menu, or in setStateDefAbout mode opens defTxt[3] if set
			// and ends the app. Soft-left opens the support URL and ends the app when support is
			// available, disables support for this visit when the URL is missing, and in def mode
			// with SMS data sends that SMS, opens the URL and ends the app.
			case kStateAbout:
				dialog2_.Process();
				if (!Kbd.softLeft && !StylusPressedIn(AR_SOFT_LEFT)) 
				{
					if (!Kbd.softRight && !StylusPressedIn(AR_SOFT_RIGHT)) 
					{
						break;
					}
					Kbd.releaseKeys();
					Kbd.stylus = 0;
					MenuClick();
					if (defAbout) 
					{
						if (defTxt[3] != null) 
						{
							Utils.openBrowser(defTxt[3]);
						}
						Main.self.destroyApp(true);
						return;
					}
					SetMenuMain();
					IconMenu.SetSelector(kMenuItemInfo);
					state_ = kStateMenuMain;
					break;
				}
				Kbd.releaseKeys();
				Kbd.stylus = 0;
				if (supportEnabled) 
				{
					if (Profile.active.isSupportURLAvailable()) 
					{
						Profile.active.openSupportURL();
						Main.isActive = false;
						Main.self.destroyApp(true);
						return;
					}
					supportEnabled = false;
					break;
				}
				if (defAbout && defAboutLeft) 
				{
					try 
					{
						Utils.sendSMS(defTxt[1], defTxt[2]);
					} 
					catch (Exception e) 
					{
					}
					if (defTxt[3] != null) 
					{
						Utils.openBrowser(defTxt[3]);
					}
					Main.self.destroyApp(true);
					return;
				}
				break;
			case kStateGame:
				// in-game
				if (ProcessReady()) 
				{
					// Cleared so the next Draw paints this step. ProcessReady stays false until it
					// does.
					draw_done_ = false;
					long time = System.currentTimeMillis();
					// The marked joystick hints are removed when the delay runs out or joystick
					// mode is off.
					if (jstKeyTipDelay > 0) 
					{
						jstKeyTipDelay--;
						if (jstKeyTipDelay == 0 || !ScreenCanvas.DJ || !ScreenCanvas.DJnow) 
						{
							jstKeyTipDelay = -1;
							for (int ii = 0; ii < marked_keys_.length; ii++) 
							{
								marked_keys_[ii] = false;
							}
							show_marked_keys_ = false;
						}
					}
					if (num_charges_ + Profile.active.num_bought_charges_ > 0) 
					{
						perk_is_ready_ = true;
					} 
					else 
					{
						perk_is_ready_ = false;
					}
					// Stylus states 1 and 2 are read as press and hold, -1 as release. While
					// pressed, each direction zone drives its Kbd flag and keys_ entry, vibrating
					// once when an entry turns on. A release clears all six direction keys.
					if (use_screen_keys_) 
					{
						if (ScreenCanvas.DJ && ScreenCanvas.DJnow) 
						{
							ScreenCanvas.djProcess();
						} 
						else if (Kbd.stylus != 1 && Kbd.stylus != 2) 
						{
							if (Kbd.stylus == -1) 
							{
								keys_[kScreenKeyUpRight] = keys_[kScreenKeyUpLeft] = keys_[kScreenKeyDown] = keys_[kScreenKeyUp] = keys_[kScreenKeyRight] = keys_[kScreenKeyLeft] = false;
								Kbd.releaseKeys();
								Kbd.stylus = 0;
							}
						} 
						else 
						{
							if (Kbd.stylusIn(AR_LEFT)) 
							{
								if (!keys_[kScreenKeyLeft]) 
								{
									VibrateIfStylus();
								}
								keys_[kScreenKeyLeft] = true;
								Kbd.anyKey = true;
								Kbd.left = true;
							} 
							else 
							{
								keys_[kScreenKeyLeft] = false;
								Kbd.left = false;
							}
							if (Kbd.stylusIn(AR_RIGHT)) 
							{
								if (!keys_[kScreenKeyRight]) 
								{
									VibrateIfStylus();
								}
								keys_[kScreenKeyRight] = true;
								Kbd.anyKey = true;
								Kbd.right = true;
							} 
							else 
							{
								keys_[kScreenKeyRight] = false;
								Kbd.right = false;
							}
							if (Kbd.stylusIn(AR_UP)) 
							{
								if (!keys_[kScreenKeyUp]) 
								{
									VibrateIfStylus();
								}
								keys_[kScreenKeyUp] = true;
								Kbd.anyKey = true;
								Kbd.up = true;
							} 
							else 
							{
								keys_[kScreenKeyUp] = false;
								Kbd.up = false;
							}
							if (Kbd.stylusIn(AR_DOWN)) 
							{
								if (!keys_[kScreenKeyDown]) 
								{
									VibrateIfStylus();
								}
								keys_[kScreenKeyDown] = true;
								Kbd.anyKey = true;
								Kbd.down = true;
							} 
							else 
							{
								keys_[kScreenKeyDown] = false;
								Kbd.down = false;
							}
							if (Kbd.stylusIn(AR_UPLEFT)) 
							{
								if (!keys_[kScreenKeyUpLeft]) 
								{
									VibrateIfStylus();
								}
								keys_[kScreenKeyUpLeft] = true;
								Kbd.anyKey = true;
								Kbd.upLeft = true;
							} 
							else 
							{
								keys_[kScreenKeyUpLeft] = false;
								Kbd.upLeft = false;
							}
							if (Kbd.stylusIn(AR_UPRIGHT)) 
							{
								if (!keys_[kScreenKeyUpRight]) 
								{
									VibrateIfStylus();
								}
								keys_[kScreenKeyUpRight] = true;
								Kbd.anyKey = true;
								Kbd.upRight = true;
							} 
							else 
							{
								keys_[kScreenKeyUpRight] = false;
								Kbd.upRight = false;
							}
						}
					}
					// Outside joystick mode: a soft-left tap opens the menu except on platform 1;
					// a tap on the hero, or on soft-right for key builds, becomes a soft-right
					// that switches heroes; fire and perk zone taps set is_fire_ and
					// is_fire_long_.
					if (!ScreenCanvas.DJ || !ScreenCanvas.DJnow) 
					{
						if (HCLib.getPlatform() != 1 && StylusPressedIn(AR_SOFT_LEFT)) 
						{
							Kbd.stylus = 0;
							Kbd.anyKey = true;
							Kbd.softLeft = true;
						} 
						else 
						{
							if (Kbd.stylus == 1 && Kbd.stylusInRect(gamer_obj_.GetBoxX() - Location.x, 
									gamer_obj_.GetBoxY() - Location.y, gamer_obj_.GetBoxW(), gamer_obj_.GetBoxH())) 
							{
								Kbd.stylus = 0;
								Kbd.anyKey = true;
								Kbd.softRight = true;
							}
							if (!has_stylus_ && StylusPressedIn(AR_SOFT_RIGHT)) 
							{
								Kbd.stylus = 0;
								Kbd.anyKey = true;
								Kbd.softRight = true;
							}
						}
						if (StylusPressedIn(AR_FIRE)) 
						{
							VibrateIfStylus();
							Kbd.stylus = 0;
							is_fire_ = true;
						} 
						else if (StylusPressedIn(AR_PERK)) 
						{
							// Touch feedback for the perk zone is given only when it can act: with
							// charges ready, or when the purchase dialog can open instead.
							if (perk_is_ready_ || YourCraftProfile.isBillingSupported() 
									&& YourCraftProfile.isProductSupported(0)) 
							{
								VibrateIfStylus();
							}
							Kbd.stylus = 0;
							is_fire_long_ = true;
						} 
						else if (!Kbd.fire) 
						{
							// Fire is tracked over several ticks. A short press fires on release.
							// A hold longer than Ports.kFireLongDelay ticks fires the long action
							// once and consumes the key, so the release does not fire again. With
							// a delay of 10, a press at tick 100 turns long at tick 111.
							if (fire_pressed_) 
							{
								is_fire_ = true;
								fire_pressed_ = false;
							}
						} 
						else if (!fire_pressed_) 
						{
							fire_pressed_ = true;
							fire_time_ = ticks_;
						} 
						else if (Math.abs(ticks_ - fire_time_) > Ports.kFireLongDelay) 
						{
							// fire held long enough counts as a long press
							is_fire_long_ = true;
							fire_pressed_ = false;
							Kbd.fire = false;
						}
					}
					// Soft-right switches heroes only when the focused object is of type 0.
					if (Kbd.softRight && Engine.focused_obj_ != null && Engine.focused_obj_.type_ == 0) 
					{
						Kbd.softRight = false;
						GameObject.GamerSwitch();
					}
					// A long fire with no charges opens the purchase dialog instead of running the
					// level step, when billing sells product 0.
					if (is_fire_long_ && !perk_is_ready_ && YourCraftProfile.isBillingSupported() 
							&& YourCraftProfile.isProductSupported(0)) 
					{
						is_fire_long_ = false;
						SetBuySuperActionDlg();
						state_ = kStateBuySuperActionDlg;
						break;
					}
					// The fire flags are cleared after Engine.Process, so each press acts on
					// exactly one simulated step.
					Engine.Process();
					is_fire_long_ = false;
					is_fire_ = false;
					// Soft-left opens the in-game menu and stops all sounds; StartIngameMusic
					// resumes them on return.
					if (Kbd.softLeft && menu_button_available_) 
					{
						Kbd.releaseKeys();
						SetSmallMenu();
						StopSounds();
						state_ = kStateSmallMenu;
					}
					if (level_end_timer_ > 0) 
					{
						level_end_timer_--;
					}
					if (level_end_timer_ == 0) 
					{
						statistics_is_shown_ = false;
						// Level won. state_ goes to kStateNone first so a repaint during
						// PrepareStatOk's unloading paints nothing. From level 2 on, an
						// interstitial is shown while needInter is 1, which is its default.
						if (level_flag_ == 1) 
						{
							state_ = kStateNone;
							PrepareStatOk();
							StopSounds();
							soundManager.setToStart(Ports.kSndMenu);
							playMusic(Ports.kSndMenu, -1);
							state_ = kStateShowStat;
							if (current_level_ > 1 && HCLib.getGlobalProperty("needInter", 1) == 1) 
							{
								startReklama();
							}
						} 
						else if (level_flag_ == -1) 
						{
							// Offers are tried in order: a respawn already bought for this level,
							// then up to two free ones, then a paid or video respawn, then game
							// over. The free dialog shows 2 - respawn_count_ + 1 after the
							// increment, so 2 and then 1.
							if (checkpoint_id_ > -1 && Profile.active.pokupRespawnLevels[current_level_ - 1]) 
							{
								SetRespawnDialog(StringManager.getProperty("RESPAWNKUP"));
								state_ = kStateRespawnKupDialog;
							} 
							else if (checkpoint_id_ > -1 && respawn_count_ < 2) 
							{
								respawn_count_++;
								SetRespawnDialog(StringManager.getProperty("RESPAWN") + " " 
										+ (2 - respawn_count_ + 1));
								state_ = kStateRespawnDialog;
							} 
							else 
							{
								// With billing type 2 the dialog also offers a video and requests
								// one early. The return also skips the timing below and the
								// stylusPressedFlag reset at the end of Process.
								if (checkpoint_id_ > -1 && YourCraftProfile.isBillingSupported() 
										&& YourCraftProfile.isProductSupported(1)) 
								{
									if (YourCraftProfile.isBillingTypeSupported(2)) 
									{
										SetRespawnDialog(StringManager.getProperty("RESPAWN_AM") + "^^" 
												+ StringManager.getProperty("TXTRV2"));
										ZeeCtrl.fyber.requestRW();
									} 
									else 
									{
										SetRespawnDialog(StringManager.getProperty("RESPAWN_SMS"));
									}
									state_ = kStateRespawnSMSDialog;
									return;
								}
								state_ = kStateNone;
								PrepareStatGameOver();
								StopSounds();
								soundManager.setToStart(Ports.kSndMenu);
								playMusic(Ports.kSndMenu, -1);
								state_ = kStateStatGameOver;
							}
						} 
						else if (level_flag_ == 2) 
						{
							// Second part of the level: kStateShowClock covers repaints while
							// SetLevelNext loads, then play continues.
							state_ = kStateShowClock;
							SetLevelNext();
							ReleaseScreenKeys();
							state_ = kStateGame;
						}
					}
					process_time_ = Math.abs(System.currentTimeMillis() - time);
					level_time_++;
				}
				break;
			case kStateEnterName:
				// name entry
				if (Kbd.right) 
				{
					Kbd.right = false;
					cell_x_++;
					// Right on the last row wraps from past last_row_max_x_ to the first cell. On
					// other rows, passing the last column moves to the next row.
					if (cell_y_ == num_rows_ - 1) 
					{
						if (cell_x_ > last_row_max_x_) 
						{
							cell_y_ = 0;
							cell_x_ = 0;
						}
						break;
					}
					if (cell_x_ > num_columns_ - 1) 
					{
						cell_x_ = 0;
						cell_y_++;
					}
					break;
				}
				if (Kbd.left) 
				{
					Kbd.left = false;
					cell_x_--;
					// Left from the first cell wraps to the erase cell at the end. On other rows,
					// passing column 0 moves to the end of the row above.
					if (cell_y_ == 0) 
					{
						if (cell_x_ < 0) 
						{
							cell_x_ = last_row_max_x_;
							cell_y_ = num_rows_ - 1;
						}
						break;
					}
					if (cell_x_ < 0) 
					{
						cell_x_ = num_columns_ - 1;
						cell_y_--;
					}
					break;
				}
				if (Kbd.up) 
				{
					Kbd.up = false;
					cell_y_--;
					// Up from row 0 wraps to the last row, clamping the column to last_row_max_x_.
					// With 6 letters on a final row of 8 columns, column 7 becomes 5.
					if (cell_y_ < 0) 
					{
						cell_y_ = num_rows_ - 1;
						if (cell_x_ > last_row_max_x_) 
						{
							cell_x_ = last_row_max_x_;
						}
					}
					break;
				}
				if (Kbd.down) 
				{
					Kbd.down = false;
					// Down into the last row clamps the column the same way, and down past it
					// wraps to row 0.
					cell_y_++;
					if (cell_y_ == num_rows_ - 1) 
					{
						if (cell_x_ > last_row_max_x_) 
						{
							cell_x_ = last_row_max_x_;
						}
						break;
					}
					if (cell_y_ > num_rows_ - 1) 
					{
						cell_y_ = 0;
					}
					break;
				}
				if (!Kbd.softRight && !StylusPressedIn(AR_SOFT_RIGHT)) 
				{
					if (Kbd.fire) 
					{
						Kbd.fire = false;
						MenuClick();
						// the last cell of the last row erases a character
						if (cell_y_ == num_rows_ - 1 && cell_x_ == last_row_max_x_) 
						{
							if (gamer_name_.length() > 0) 
							{
								gamer_name_ = gamer_name_.substring(0, gamer_name_.length() - 1);
							}
							break;
						}
						// Names are limited to 8 characters; extra letters are ignored.
						if (gamer_name_.length() < 8) 
						{
							gamer_name_ = gamer_name_ + alphabet_.substring(cell_y_ * num_columns_ + cell_x_, 
									cell_y_ * num_columns_ + cell_x_ + 1);
						}
						break;
					}
					if (!Kbd.softLeft && !StylusPressedIn(AR_SOFT_LEFT)) 
					{
						if (StylusPressedIn(AR_ALPHABET)) 
						{
							Kbd.stylus = 0;
							MenuClick();
							// A tap finds its cell by dividing the offset from the grid origin by
							// the cell size. With 20-pixel cells, a tap 45 pixels right of
							// alphabet_x_ picks column 2. Taps past the short last row are
							// ignored.
							int clickedX = (Kbd.stylusX - alphabet_x_) / cell_w_;
							int clickedY = (Kbd.stylusY - alphabet_y_) / cell_h_;
							if (clickedY == num_rows_ - 1 && clickedX > last_row_max_x_) 
							{
								break;
							}
							cell_x_ = clickedX;
							cell_y_ = clickedY;
							if (cell_y_ == num_rows_ - 1 && cell_x_ == last_row_max_x_) 
							{
								if (gamer_name_.length() > 0) 
								{
									gamer_name_ = gamer_name_.substring(0, gamer_name_.length() - 1);
								}
								break;
							}
							if (gamer_name_.length() < 8) 
							{
								gamer_name_ = gamer_name_ + alphabet_.substring(cell_y_ * num_columns_ + cell_x_, 
										cell_y_ * num_columns_ + cell_x_ + 1);
							}
						}
						break;
					}
					Kbd.softLeft = false;
					Kbd.stylus = 0;
					MenuClick();
					// An empty name keeps the player on this screen.
					if (gamer_name_.length() != 0) 
					{
						// A name already in use is refused only after the first name. For the
						// first name, an existing name is simply taken. Later new names create a
						// profile, and the first new name renames the profile made by InitCommon.
						if (ProfileManager.nameExists(gamer_name_)) 
						{
							if (name_entered_) 
							{
								int h = menu_item_h_ * 3 + window_part_w_ * 2;
								int y = (ScreenCanvas.height - soft_h_) / 2 - h / 2;
								SetWindow(0, y, ScreenCanvas.width, h);
								dialog2_.Set(GetWindowTextX(window_x_), GetWindowTextY(window_y_), 
										GetWindowTextW(window_w_), GetWindowTextH(window_h_), 
										StringManager.getProperty("PROFILE_EXIST"), 1, font_standart_, font_gray_);
								dialog2_.CenterH();
								state_ = kStateNameBad;
								return;
							}
						} 
						else if (name_entered_) 
						{
							ProfileManager.newProfile(gamer_name_);
							currentProfileInd = ProfileManager.getActiveProfileIndex();
							SaveCommon();
						} 
						else 
						{
							ProfileManager.renameActiveProfile(gamer_name_);
							currentProfileInd = ProfileManager.getActiveProfileIndex();
							SaveCommon();
						}
						name_entered_ = true;
						if (back_to_profiles_) 
						{
							back_to_profiles_ = false;
							SetMenuProfiles();
							state_ = kStateProfiles;
							break;
						}
						SetMenuSelectLevel(1);
						back_to_menu_ = true;
						SetMapTitle();
						state_ = kStateMap;
					}
					break;
				}
				// Skipping: the first time keeps DEFNAME as the name and marks a name as entered;
				// later it restores the active profile's name.
				Kbd.softRight = false;
				Kbd.stylus = 0;
				MenuClick();
				if (!name_entered_) 
				{
					gamer_name_ = StringManager.getProperty("DEFNAME", "PLAYER");
					name_entered_ = true;
					SaveCommon();
				} 
				else 
				{
					gamer_name_ = Profile.active.getProfileName();
				}
				if (back_to_profiles_) 
				{
					back_to_profiles_ = false;
					SetMenuProfiles();
					state_ = kStateProfiles;
					break;
				}
				SetMenuSelectLevel(1);
				back_to_menu_ = true;
				SetMapTitle();
				state_ = kStateMap;
				break;
			case kStatePause:
				if (!Kbd.softLeft && !StylusPressedIn(AR_SOFT_LEFT)) 
				{
					break;
				}
				Kbd.releaseKeys();
				Kbd.stylus = 0;
				ReleaseScreenKeys();
				MenuClick();
				// Music restarts to match the state returned to: in-game music for play, menu
				// music for menu screens, nothing for in-play overlays and loading.
				state_ = previous_state_;
				if (state_ == kStateGame) 
				{
					StartIngameMusic();
					break;
				}
				if (state_ != kStateSmallMenu && state_ != kStateLoading && state_ != kStateLoadDone && state_ != kStateShowLogo && state_ != kStateShowSplash && state_ != kStateNone 
						&& state_ != kStateAbortDialog && state_ != kStateTargetDialog && state_ != kStateSmallHelpDialog && state_ != kStateSoundDialog && state_ != kStateBuySuperActionDlg 
						&& state_ != kStateRespawnDialog && state_ != kStateRespawnSMSDialog && state_ != kStateRespawnKupDialog && state_ != kStateBaloonOn && state_ != kStateBaloonPrint 
						&& state_ != kStateBaloonOff) 
				{
					playMusic(Ports.kSndMenu, -1);
				}
				break;
			// Loading runs in one tick. It requests ads, frees the menu background, loads the
			// level, forces the load factor to full and repaints ten times before the load-done
			// screen.
			case kStateLoading:
				// level loading
				ZeeCtrl.fyber.requestFyberInt();
				ZeeCtrl.fyber.requestRW();
				fyberSP.clearRVcnt();
				UnloadBack();
				LoadLevel();
				Animation.load_factor_ = Ports.kMaxLoadFactor;
				for (int i = 0; i < 10; i++) 
				{
					Main.libCanvas.redraw();
				}
				state_ = kStateLoadDone;
				stopTime = System.currentTimeMillis() + counter * 1000;
				buttOk = false;
				break;
			// The balloon slides in by a twentieth of the view width per processed tick (12 pixels
			// on a 240 view) until it reaches baloon_x_. Then the first phrase pair at index 2
			// starts, the bounce resets to full amplitude and the text sound starts.
			case kStateBaloonOn:
				// talk balloon slides in
				if (ProcessReady()) 
				{
					draw_done_ = false;
					baloon_current_x_ -= view_w_ / 20;
					if (baloon_current_x_ <= baloon_x_) 
					{
						baloon_current_x_ = baloon_x_;
						phrase_pnt_ = 2;
						SetCurrentPhrase();
						baloon_delta_ = 0;
						baloon_direction_ = 0;
						baloon_limit_ = max_baloon_limit_;
						playSoundKakMusic(Ports.kSndText, -1);
						state_ = kStateBaloonPrint;
					}
				}
				break;
			case kStateBaloonPrint:
				// talking
				if (ProcessReady()) 
				{
					draw_done_ = false;
					// The current line is revealed 8 characters per step. A 20-character line
					// (last index 19) shows 0, 8, 16 and then 19.
					int last_char = ((String) dialog2_.text_.elementAt(start_line_ + current_line_)).length() - 1;
					// When a line is complete, the next of up to three lines starts. After the
					// third line, or the last wrapped line, the talking animation and text sound
					// stop until the player continues.
					if (baloon_last_char_ < last_char) 
					{
						baloon_last_char_ += 8;
						if (baloon_last_char_ >= last_char) 
						{
							baloon_last_char_ = last_char;
						}
					} 
					else if (current_line_ == 2) 
					{
						soundManager.stop(Ports.kSndText);
						animation_current_talk_.play_ = false;
						animation_current_talk_.current_frame_ = 0;
					} 
					else if (start_line_ + current_line_ + 1 < dialog2_.num_lines_) 
					{
						current_line_++;
						baloon_last_char_ = 0;
					} 
					else 
					{
						soundManager.stop(Ports.kSndText);
						animation_current_talk_.play_ = false;
						animation_current_talk_.current_frame_ = 0;
					}
					// Continue (soft-right, down, right, fire or the OK area) pages three lines
					// forward, else moves to the next phrase pair, else closes the balloon. Cancel
					// (soft-left or the cross area) ends the talk at once.
					if (!Kbd.softLeft && !StylusPressedIn(AR_BALOON_CANCEL)) 
					{
						if (!Kbd.softRight && !Kbd.down && !Kbd.right && !Kbd.fire && !StylusPressedIn(AR_BALOON_OK)) 
						{
							break;
						}
						Kbd.fire = false;
						Kbd.right = false;
						Kbd.down = false;
						Kbd.softRight = false;
						Kbd.stylus = 0;
						MenuClick();
						if (start_line_ + 3 < dialog2_.num_lines_) 
						{
							start_line_ += 3;
							current_line_ = 0;
							baloon_last_char_ = 0;
							animation_current_talk_.play_ = true;
							playSoundKakMusic(Ports.kSndText, -1);
							break;
						}
						// The last pair starts at phrases_.length - 2. With 8 entries the pairs
						// are at 2, 4 and 6, so continuing from 6 closes the balloon.
						if (phrase_pnt_ == phrases_.length - 2) 
						{
							animation_current_talk_.play_ = false;
							animation_current_talk_.current_frame_ = 0;
							soundManager.stop(Ports.kSndText);
							state_ = kStateBaloonOff;
							break;
						}
						phrase_pnt_ += 2;
						SetCurrentPhrase();
						playSoundKakMusic(Ports.kSndText, -1);
						break;
					}
					Kbd.softLeft = false;
					Kbd.stylus = 0;
					soundManager.stop(Ports.kSndText);
					MenuClick();
					// The talk animations are dropped before StopTalking, which may end the level
					// and may wake the hero.
					animation_current_talk_ = null;
					animation_right_talk_ = null;
					animation_left_talk_ = null;
					StopTalking();
					ReleaseScreenKeys();
					state_ = kStateGame;
				}
				break;
			case kStateScores:
				// scores
				dialog2_.Process();
				// Soft-left opens the online menu when YourCraftProfile is enabled. With a total
				// score of 0, Send is disabled and the global list is preselected.
				if (YourCraftProfile.isEnabled() && (Kbd.softLeft || StylusPressedIn(AR_SOFT_LEFT))) 
				{
					Kbd.softLeft = false;
					Kbd.stylus = 0;
					MenuClick();
					int h = menu_item_h_ * 4;
					SetWindow(0, ScreenCanvas.height / 2 - h / 2, ScreenCanvas.width, h);
					dialog_.Set(GetWindowTextX(window_x_), GetWindowTextY(window_y_), GetWindowTextW(window_w_), 
							GetWindowTextH(window_h_), null, 1, font_standart_, font_gray_);
					dialog_.AddMenuItem(StringManager.getProperty("SEND"), 0);
					dialog_.AddMenuItem(StringManager.getProperty("GLOBAL_SCORES"), 1);
					dialog_.CenterH();
					if (GetScore() == 0) 
					{
						dialog_.SetStatus(0, false);
						dialog_.SetCurrentItem(1);
					}
					state_ = kStateScoresMenu;
					break;
				}
				if (!Kbd.softRight && !StylusPressedIn(AR_SOFT_RIGHT)) 
				{
					break;
				}
				Kbd.softRight = false;
				Kbd.stylus = 0;
				MenuClick();
				// Soft-right leaves. After the victory text it goes to the menu on Play, from the
				// menu to the menu on Achievements, otherwise to the level map.
				if (after_victory_) 
				{
					after_victory_ = false;
					SetMenuMain();
					IconMenu.SetSelector(kMenuItemPlay);
					state_ = kStateMenuMain;
					break;
				}
				if (back_to_menu_) 
				{
					SetMenuMain();
					IconMenu.SetSelector(kMenuItemAchievements);
					state_ = kStateMenuMain;
					break;
				}
				SetMenuSelectLevel(Profile.active.last_done_level_ + 1);
				back_to_menu_ = false;
				SetMapTitle();
				state_ = kStateMap;
				break;
			case kStateScoresMenu:
				// online scores menu
				if (!Kbd.softRight && !StylusPressedIn(AR_SOFT_RIGHT)) 
				{
					dialog_.Process();
					if (dialog_.selected_item_ != -1) 
					{
						MenuClick();
						switch (dialog_.selected_item_) 
						{
						// Send stores the total score and submits it. The returned array is shown
						// by kStateScoreInfo, and a failure goes back to the local scores.
						case 0:
							SetSendingDialog();
							try 
							{
								Profile.active.setScore("smeshariki", GetScore());
								score_info_ = Profile.active.submitServerScores("smeshariki");
								SetWindow(0, 0, ScreenCanvas.width, ScreenCanvas.height - soft_h_);
								dialog_.Set(places_x_, window_tab_, scores_x_ - places_x_, 
										(window_h_ >> 1) - window_tab_, StringManager.getProperty("SCORE_INFO"), 
										1, font_standart_, font_gray_);
								state_ = kStateScoreInfo;
							} 
							catch (YourCraftException e) 
							{
								SetScoresDlg(false);
								state_ = kStateScores;
							}
							break;
						case 1:
							// Global scores need feature 2. Modes 0 and 2 open a scores URL and
							// end the tick. Mode 1 first submits a positive score not yet sent,
							// then fetches the table with arguments (0, 3, 3, 3) for a positive
							// score and (0, 10, 0, 0) otherwise.
							if (YourCraftProfile.isFeatureSupported(2L)) 
							{
								if (YourCraftProfile.getMode() != 0 && YourCraftProfile.getMode() != 2) 
								{
									if (YourCraftProfile.getMode() == 1) 
									{
										SetSendingDialog();
										Profile.active.setScore("smeshariki", GetScore());
										if (GetScore() > 0 && !Profile.active.isScoreSubmitted("smeshariki")) 
										{
											try 
											{
												Profile.active.submitServerScores("smeshariki");
											} 
											catch (YourCraftException e) 
											{
											}
										}
										globalNames = new String[MAX_SCORES];
										globalScores = new int[MAX_SCORES];
										globalPlaces = new int[MAX_SCORES];
										try 
										{
											String[][] res;
											if (GetScore() > 0) 
											{
												res = Profile.active.getServerScores("smeshariki", 0, 3, 3, 3);
											} 
											else 
											{
												res = Profile.active.getServerScores("smeshariki", 0, 10, 0, 0);
											}
											// Each row is place, name, score and a mark; "*" turns
											// the score negative so DrawScores can pick out the
											// player's row.
											for (int ii = 0; ii < res.length && ii < MAX_SCORES; ii++) 
											{
												globalPlaces[ii] = Integer.parseInt(res[ii][0]);
												globalNames[ii] = res[ii][1];
												globalScores[ii] = Integer.parseInt(res[ii][2]);
												// a marked row is stored as a negative score
												if (res[ii][3].equals("*")) 
												{
													globalScores[ii] = -globalScores[ii];
												}
											}
											// Rows the server did not fill get place 0, name " "
											// and score 0; DrawScores skips a zero place and a
											// zero score.
											if (res.length < MAX_SCORES) 
											{
												for (int ii = res.length; ii < MAX_SCORES; ii++) 
												{
													globalPlaces[ii] = 0;
													globalNames[ii] = " ";
													globalScores[ii] = 0;
												}
											}
											SetScoresDlg(true);
											state_ = kStateScoresGlobal;
										} 
										catch (YourCraftException e) 
										{
											globalPlaces = null;
											globalNames = null;
											globalScores = null;
											SetScoresDlg(false);
											state_ = kStateScores;
										}
									}
									break;
								}
								Profile.active.openScoresURL("smeshariki", 0, 3, 3, 3);
								return;
							}
							break;
						default:
							break;
						}
					}
					break;
				}
				Kbd.softRight = false;
				Kbd.stylus = 0;
				MenuClick();
				SetScoresDlg(false);
				state_ = kStateScores;
				break;
			case kStateSendError:
			case kStateScoreInfo:
				if (!Kbd.softRight && !StylusPressedIn(AR_SOFT_RIGHT)) 
				{
					break;
				}
				Kbd.softRight = false;
				Kbd.stylus = 0;
				MenuClick();
				SetScoresDlg(false);
				state_ = kStateScores;
				break;
			// Treasury input. Side-edge taps scroll one column. Arrow keys move the selection and
			// keep its column on screen. A tap selects a cell and starts a drag, a drag scrolls
			// freely, and the release snaps to the column grid. Soft-left asks about syncing and
			// soft-right leaves.
			case kStateTreasury:
				// treasury (ranks)
				if (!Kbd.softRight && !StylusPressedIn(AR_SOFT_RIGHT)) 
				{
					if ((!Kbd.softLeft && !StylusPressedIn(AR_SOFT_LEFT)) || !YourCraftProfile.isEnabled()) 
					{
						if (Kbd.stylus == 1 && Kbd.stylusInRect(0, 0, rank_start_x_, view_h_)) 
						{
							Kbd.stylus = 0;
							rank_x_ += rank_space_;
							AlignTreasury();
							AlignByGrid();
							break;
						}
						if (Kbd.stylus == 1 && Kbd.stylusInRect(view_w_ - rank_start_x_, 0, rank_start_x_, view_h_)) 
						{
							Kbd.stylus = 0;
							rank_x_ -= rank_space_;
							AlignTreasury();
							AlignByGrid();
							break;
						}
						if (Kbd.left) 
						{
							Kbd.releaseKeys();
							// Left moves only within the row; the grid then scrolls so the
							// selected column starts at rank_start_x_.
							int col = selected_rank_ % rank_cols_;
							if (col > 0) 
							{
								selected_rank_--;
								setRankText();
							}
							if (rank_x_ + selected_rank_ % rank_cols_ * rank_space_ >= rank_start_x_ 
									&& rank_x_ + selected_rank_ % rank_cols_ * rank_space_ < view_w_ - rank_start_x_) 
							{
								break;
							}
							rank_x_ = rank_start_x_ - selected_rank_ % rank_cols_ * rank_space_;
							AlignTreasury();
							AlignByGrid();
							break;
						}
						if (Kbd.right) 
						{
							Kbd.releaseKeys();
							int col = selected_rank_ % rank_cols_;
							if (col < rank_cols_ - 1) 
							{
								selected_rank_++;
								// Moving right past the last real rank jumps one row up in the
								// next column. With 11 columns and 41 ranks, 40 + 1 = 41 becomes
								// 30.
								if (selected_rank_ > kNumRealRanks - 1) 
								{
									selected_rank_ -= rank_cols_;
								}
								setRankText();
							}
							if (rank_x_ + selected_rank_ % rank_cols_ * rank_space_ >= rank_start_x_ 
									&& rank_x_ + selected_rank_ % rank_cols_ * rank_space_ < view_w_ - rank_start_x_) 
							{
								break;
							}
							// Scrolls so the selected column's right edge sits at view_w_ -
							// rank_start_x_.
							rank_x_ = view_w_ - rank_start_x_ 
									- (selected_rank_ % rank_cols_ * rank_space_ + rank_space_ - rank_interval_);
							AlignTreasury();
							AlignByGrid();
							break;
						}
						if (Kbd.up) 
						{
							Kbd.releaseKeys();
							int row = selected_rank_ / rank_cols_;
							if (row > 0) 
							{
								selected_rank_ -= rank_cols_;
								setRankText();
							}
							break;
						}
						if (Kbd.down) 
						{
							Kbd.releaseKeys();
							int row = selected_rank_ / rank_cols_;
							if (row < rank_rows_ - 1) 
							{
								selected_rank_ += rank_cols_;
								// Moving down past the last rank clamps to it. With 11 columns, 32
								// + 11 = 43 becomes 40, and the grid scrolls if that column is off
								// screen.
								if (selected_rank_ >= kNumRealRanks) 
								{
									selected_rank_ = kNumRealRanks - 1;
									if (rank_x_ + selected_rank_ % rank_cols_ * rank_space_ < rank_start_x_) 
									{
										rank_x_ = rank_start_x_ - selected_rank_ % rank_cols_ * rank_space_;
										AlignTreasury();
										AlignByGrid();
									}
								}
								setRankText();
							}
							break;
						}
						if (Kbd.stylus == 1) 
						{
							stylus_previous_x_ = Kbd.stylusX;
							Kbd.stylus = 2;
							VibrateIfStylus();
							// A tap turns the stylus into a drag (state 2). Row and column come
							// from the offsets from rank_start_y_ and rank_x_ divided by
							// rank_space_: with spacing 50, a tap 120 pixels down is row 2.
							if (Kbd.stylusInRect(rank_start_x_, 0, view_w_ - rank_start_x_ * 2, view_h_ - soft_h_)) 
							{
								int row = (Kbd.stylusY - rank_start_y_) / rank_space_;
								if (row < 0) 
								{
									row = 0;
								}
								int col = (Kbd.stylusX - rank_x_) / rank_space_;
								selected_rank_ = rank_cols_ * row + col;
								if (selected_rank_ >= kNumRealRanks) 
								{
									selected_rank_ = kNumRealRanks - 1;
								}
								setRankText();
							}
							break;
						}
						if (Kbd.stylus == 2) 
						{
							// dragging scrolls the ranks horizontally
							int r = Kbd.stylusX - stylus_previous_x_;
							if (Math.abs(r) > 0) 
							{
								rank_x_ += r;
								AlignTreasury();
								stylus_previous_x_ = Kbd.stylusX;
							}
							break;
						}
						if (Kbd.stylus == -1) 
						{
							Kbd.stylus = 0;
							AlignTreasury();
							AlignByGrid();
						}
						break;
					}
					Kbd.softLeft = false;
					Kbd.stylus = 0;
					SetWindow(0, ScreenCanvas.height >> 2, ScreenCanvas.width, ScreenCanvas.height >> 1);
					SetWindowDialog(dialog_, StringManager.getProperty("SYNC_RANKS_Q"));
					state_ = kStateSyncRanksQ;
					break;
				}
				// Leaving frees the rank package and the stars, then returns to the menu or to the
				// full statistics, as back_to_menu_ says.
				Kbd.softRight = false;
				Kbd.stylus = 0;
				Animation.UnloadPackage(14);
				stars_ = null;
				star_coords_ = null;
				if (back_to_menu_) 
				{
					SetMenuMain();
					IconMenu.SetSelector(kMenuItemTreasury);
					state_ = kStateMenuMain;
					break;
				}
				gotoFullStat(false);
				state_ = kStateShowStat;
				break;
			case kStateShowStat:
				// level statistics
				if (!statistics_is_shown_) 
				{
					if (!Kbd.down && !Kbd.fire && !Kbd.softLeft && Kbd.stylus != 1) 
					{
						if (!animation_.play_) 
						{
							if (multi_sound_) 
							{
								playSound(Ports.kSndPoints);
							}
							if (current_stat_line_ < last_stat_line_) 
							{
								if (current_stat_line_ == 1 && statistics_bonus_gold_ > 0) 
								{
									statistics_bonus_y_ = statistics_y_ + current_stat_line_ * statistics_h_;
									statistics_bonus_string_ = "+" + statistics_bonus_gold_;
									statistics_bonus_x_ = statistics_x2_ 
											- font_standart_.stringWidth(statistics_bonus_string_) 
											- statistics_icon_w_;
									statistics_bonus_icon_ = 13;
									state_ = kStateStatBonus;
									break;
								}
								current_stat_line_++;
								calcFirstStatLine();
								animation_.Reset();
								animation_.play_once_ = true;
								break;
							}
							gotoFullStat(true);
						}
						break;
					}
					Kbd.softLeft = false;
					Kbd.fire = false;
					Kbd.down = false;
					Kbd.stylus = 0;
					MenuClick();
					VibrateIfStylus();
					animation_.play_ = false;
					gotoFullStat(true);
					break;
				}
				// Leaving the statistics: the final level goes to the victory text, demo builds to
				// the map, the last level of block 0 or 1 (7 or 13 in normal builds) to that
				// block's closing text, and any other level to the map at the next level.
				dialog_.Process();
				if (!Kbd.softLeft && !StylusPressedIn(AR_SOFT_LEFT)) 
				{
					break;
				}
				Kbd.softLeft = false;
				Kbd.stylus = 0;
				MenuClick();
				animation_ = null;
				stat_strings_ = null;
				if (current_level_ == kNumLevels) 
				{
					dialog_.Set(0, 0, view_w_, view_h_, 
							PackFont.format(StringManager.getProperty("FINAL") 
							+ StringManager.getProperty("ABOUTTEXT"), new Object[] { Main.version }), 1, 
							font_standart_, font_standart_);
					final_text_y_ = view_h_ - soft_h_;
					state_ = kStateVictory;
					break;
				}
				if (HCLib.isDemoVersion()) 
				{
					SetMenuSelectLevel(Profile.active.last_done_level_ + 1);
					back_to_menu_ = false;
					SetMapTitle();
					state_ = kStateMap;
					break;
				}
				// the last level of a block shows its closing text
				if (current_level_ == blocks[0][blocks[0].length - 1][blocks[0][blocks[0].length - 1].length - 1]) 
				{
					SetAfterLevelText(0);
					state_ = kStateAfterLevelText;
					break;
				}
				if (current_level_ == blocks[1][blocks[1].length - 1][blocks[1][blocks[1].length - 1].length - 1]) 
				{
					SetAfterLevelText(1);
					state_ = kStateAfterLevelText;
					break;
				}
				SetMenuSelectLevel(Profile.active.last_done_level_ + 1);
				back_to_menu_ = false;
				SetMapTitle();
				state_ = kStateMap;
				break;
			// The "+gold" line rises by Ports.kStatBonusStep per tick until it is off the top,
			// then the next statistic line is revealed. Input skips to the full list.
			case kStateStatBonus:
				// bonus gold flies up
				if (!Kbd.down && !Kbd.fire && !Kbd.softLeft && Kbd.stylus != 1) 
				{
					if (statistics_bonus_y_ > 0) 
					{
						statistics_bonus_y_ -= Ports.kStatBonusStep;
						break;
					}
					current_stat_line_++;
					calcFirstStatLine();
					animation_.Reset();
					animation_.play_once_ = true;
					state_ = kStateShowStat;
					break;
				}
				Kbd.softLeft = false;
				Kbd.fire = false;
				Kbd.down = false;
				Kbd.stylus = 0;
				MenuClick();
				VibrateIfStylus();
				animation_.play_ = false;
				gotoFullStat(true);
				break;
			case kStateStatGameOver:
				// game over statistics
				if (!statistics_is_shown_) 
				{
					// Game-over lines are revealed the same way. Only fire, down or a tap skip,
					// and once the list is complete fire or soft-left leaves to the local scores.
					if (!Kbd.fire && !Kbd.down && Kbd.stylus != 1) 
					{
						if (!animation_.play_) 
						{
							if (multi_sound_) 
							{
								playSound(Ports.kSndPoints);
							}
							if (current_stat_line_ < last_stat_line_) 
							{
								current_stat_line_++;
								calcFirstStatLine();
								animation_.Reset();
								animation_.play_once_ = true;
								break;
							}
							statistics_is_shown_ = true;
							setFakeDlg(dialog_, statistics_x_, statistics_y_, statistics_x2_ - statistics_x_, 
									max_statistics_lines_ * statistics_h_, 4, true, font_dialog_);
						}
						break;
					}
					Kbd.down = false;
					Kbd.fire = false;
					Kbd.stylus = 0;
					MenuClick();
					VibrateIfStylus();
					current_stat_line_ = last_stat_line_;
					calcFirstStatLine();
					statistics_is_shown_ = true;
					setFakeDlg(dialog_, statistics_x_, statistics_y_, statistics_x2_ - statistics_x_, 
							max_statistics_lines_ * statistics_h_, 4, true, font_dialog_);
					animation_.play_ = false;
					break;
				}
				dialog_.Process();
				if (!Kbd.fire && !Kbd.softLeft && !StylusPressedIn(AR_SOFT_LEFT)) 
				{
					break;
				}
				Kbd.softLeft = false;
				Kbd.stylus = 0;
				MenuClick();
				animation_ = null;
				stat_strings_ = null;
				back_to_menu_ = false;
				SetScoresDlg(false);
				state_ = kStateScores;
				break;
			case kStateNewRank:
			case kStateNewRankInTreasury:
				// new rank window slides in, waits for confirmation, then slides out
				if (window_y_ > ScreenCanvas.height / 2 - window_h_ / 2) 
				{
					// The window rises by one font height per tick, together with its text and
					// medal, until it is centred.
					int dy = font_standart_.getHeight();
					window_y_ -= dy;
					dialog2_.y_ -= dy;
					rank_y_ -= dy;
					break;
				}
				// While waiting, the medal wiggles. Each soft-left shows the next queued rank, and
				// once none is left rank_confirmed_ lets the window rise off the top.
				if (!rank_confirmed_) 
				{
					WiggleRanks();
					if (!Kbd.softLeft && !StylusPressedIn(AR_SOFT_LEFT)) 
					{
						break;
					}
					Kbd.softLeft = false;
					Kbd.stylus = 0;
					int newRankFrame = getRankFrame();
					if (newRankFrame == -1) 
					{
						rank_confirmed_ = true;
						break;
					}
					rank_frame_ = newRankFrame;
					setNewRankWindow(false);
					break;
				}
				if (window_y_ + window_h_ > 0) 
				{
					int dy = font_standart_.getHeight();
					window_y_ -= dy;
					dialog2_.y_ -= dy;
					rank_y_ -= dy;
					break;
				}
				Animation.UnloadPackage(14);
				stars_ = null;
				star_coords_ = null;
				// After the first rank ever, the treasury opens; otherwise the player returns to
				// the full statistics.
				if (rank_first_time_) 
				{
					SetTreasury();
					back_to_menu_ = false;
					state_ = kStateTreasury;
					break;
				}
				gotoFullStat(false);
				state_ = kStateShowStat;
				break;
			case kStateSmallMenu:
				// in-game menu
				if (ProcessReady()) 
				{
					draw_done_ = false;
					// In-game menu: soft-right returns to play. A chosen row acts by its key,
					// because the row positions vary with the build.
					if (!Kbd.softRight && !StylusPressedIn(AR_SOFT_RIGHT)) 
					{
						dialog2_.Process();
						if (dialog2_.selected_item_ > -1) 
						{
							MenuClick();
							switch (dialog2_.GetKey(dialog2_.selected_item_)) 
							{
							case kMenuItemSmallAbort:
								SetWindow(0, ScreenCanvas.height / 4, ScreenCanvas.width, ScreenCanvas.height / 2);
								SetWindowDialog(dialog2_, StringManager.getProperty("ABORTQ"));
								state_ = kStateAbortDialog;
								break;
							case kMenuItemSmallSound:
							{
								// The row text is swapped through smallSoundNom and the setting
								// saved. Music stays stopped either way until StartIngameMusic
								// runs on the way back to play.
								volumeOn = !volumeOn;
								String s;
								if (volumeOn) 
								{
									s = StringManager.getProperty("SOUND_ON");
									HCLib.setGlobalProperty("soundNN", 1);
								} 
								else 
								{
									s = StringManager.getProperty("SOUND_OFF");
									StopSounds();
									HCLib.setGlobalProperty("soundNN", 0);
								}
								HCLib.saveGlobalProperties();
								dialog2_.text_.setElementAt(s, smallSoundNom);
								if (volumeOn) 
								{
									soundManager.stop();
									break;
								}
								soundManager.stop();
								break;
							}
							case kMenuItemSmallVibro:
								if (vibraOn != -1) 
								{
									SoundManager.VibraIsOn = !SoundManager.VibraIsOn;
									vibraOn = (byte) (SoundManager.VibraIsOn ? 1 : 0);
									String s;
									if (SoundManager.VibraIsOn) 
									{
										s = StringManager.getProperty("VIBRA_ON");
									} 
									else 
									{
										s = StringManager.getProperty("VIBRA_OFF");
									}
									dialog2_.text_.setElementAt(s, smallVibroNom);
									HCLib.setGlobalProperty("vibraOn", vibraOn);
									HCLib.saveGlobalProperties();
								}
								break;
							case kMenuItemSmallBuyAction:
								SetBuySuperActionDlg();
								state_ = kStateBuySuperActionDlg;
								break;
							case kMenuItemSmallTarget:
								SetWindow(0, 0, ScreenCanvas.width, ScreenCanvas.height - soft_h_);
								SetWindowDialog(dialog2_, 
										StringManager.getProperty("LEVEL") + " " + current_level_ + "^" 
										+ StringManager.getProperty("TARGET" + current_level_));
								state_ = kStateTargetDialog;
								break;
							case kMenuItemSmallHelp:
								SetWindow(0, 0, ScreenCanvas.width, ScreenCanvas.height - soft_h_);
								if (ScreenCanvas.DJ && ScreenCanvas.DJnow) 
								{
									SetWindowDialog(dialog2_, StringManager.getProperty("HELPTEXTj"));
								} 
								else 
								{
									SetWindowDialog(dialog2_, StringManager.getProperty("HELPTEXT"));
								}
								state_ = kStateSmallHelpDialog;
								break;
							case kMenuItemSmallHint:
								// The tip setting is saved at once and the row text updated
								// through smallHintNom.
								needHint = !needHint;
								SaveCommon();
								dialog2_.text_.setElementAt(needHint ? StringManager.getProperty("TIPS_ON") 
										: StringManager.getProperty("TIPS_OFF"), smallHintNom);
								break;
							case kMenuItemSmallContr:
								// Switching between joystick and touch zones rebuilds the input
								// areas with reInitDimensions and saves the choice.
								if (ScreenCanvas.DJ) 
								{
									ScreenCanvas.DJnow = !ScreenCanvas.DJnow;
									reInitDimensions(ScreenCanvas.DJnow);
									SaveCommon();
									dialog2_.text_.setElementAt(ScreenCanvas.DJnow 
											? StringManager.getProperty("JST_ON") 
											: StringManager.getProperty("ZONE_ON"), smallContrNom);
								}
								break;
							default:
								break;
							}
						}
						break;
					}
					Kbd.softRight = false;
					Kbd.stylus = 0;
					ReleaseScreenKeys();
					MenuClick();
					StartIngameMusic();
					state_ = kStateGame;
				}
				break;
			case kStateAbortDialog:
				// abort level question
				if (ProcessReady()) 
				{
					draw_done_ = false;
					if (!Kbd.softLeft && !StylusPressedIn(AR_SOFT_LEFT)) 
					{
						if (!Kbd.softRight && !StylusPressedIn(AR_SOFT_RIGHT)) 
						{
							break;
						}
						Kbd.softRight = false;
						Kbd.stylus = 0;
						MenuClick();
						SetSmallMenu();
						state_ = kStateSmallMenu;
						break;
					}
					Kbd.softLeft = false;
					Kbd.stylus = 0;
					MenuClick();
					// Soft-left aborts the level: it unloads it, reloads the menu background and
					// goes to the main menu on Play with menu music.
					UnloadLevel();
					LoadBack();
					SetMenuMain();
					IconMenu.SetSelector(kMenuItemPlay);
					soundManager.setToStart(Ports.kSndMenu);
					playMusic(Ports.kSndMenu, -1);
					state_ = kStateMenuMain;
				}
				break;
			case kStateSoundDialog:
				// sound on/off question
				if (!Kbd.softLeft && !StylusPressedIn(AR_SOFT_LEFT)) 
				{
					if (!Kbd.softRight && !StylusPressedIn(AR_SOFT_RIGHT)) 
					{
						break;
					}
					Kbd.softRight = false;
					Kbd.stylus = 0;
					// Soft-right turns sound and, where it exists, vibration on; soft-left below
					// turns both off. Either answer is saved so the question is not asked again.
					volumeOn = true;
					if (vibraOn != -1) 
					{
						vibraOn = 1;
						SoundManager.VibraIsOn = true;
					}
					HCLib.setGlobalProperty("vibraOn", vibraOn);
					HCLib.setGlobalProperty("soundNN", 1);
					HCLib.saveGlobalProperties();
					MenuClick();
					playMusic(Ports.kSndMenu, -1);
					SetMenuMain();
					IconMenu.SetSelector(kMenuItemPlay);
					state_ = kStateMenuMain;
					break;
				}
				Kbd.softLeft = false;
				Kbd.stylus = 0;
				volumeOn = false;
				if (vibraOn != -1) 
				{
					vibraOn = 0;
					SoundManager.VibraIsOn = false;
				}
				HCLib.setGlobalProperty("vibraOn", vibraOn);
				HCLib.setGlobalProperty("soundNN", 0);
				HCLib.saveGlobalProperties();
				SetMenuMain();
				IconMenu.SetSelector(kMenuItemPlay);
				state_ = kStateMenuMain;
				break;
			// The final text scrolls up one pixel every Ports.kFinalTextTick ticks until it is
			// fully above the top. With 30 lines of 16 pixels it stops at -480.
			case kStateVictory:
				// final text scrolling
				if (ticks_ % Ports.kFinalTextTick == 0 && final_text_y_ > -dialog_.num_lines_ * dialog_.line_h_) 
				{
					final_text_y_--;
				}
				if (!Kbd.softLeft && !StylusPressedIn(AR_SOFT_LEFT)) 
				{
					break;
				}
				Kbd.releaseKeys();
				Kbd.stylus = 0;
				MenuClick();
				after_victory_ = true;
				SetScoresDlg(false);
				state_ = kStateScores;
				break;
			case kStateMap:
				// level map
				if (!has_stylus_) 
				{
					// Key builds first find the cursor's row and column in the current block.
					int cx = 0;
					int cy = 0;
					// find the cursor's cell in the current block
					search: for (int i = 0; i < blocks[currLvlBlock].length; i++) 
					{
						for (int j = 0; j < blocks[currLvlBlock][i].length; j++) 
						{
							if (blocks[currLvlBlock][i][j] == cursorPos) 
							{
								cx = j;
								cy = i;
								break search;
							}
						}
					}
					if (Kbd.left) 
					{
						Kbd.releaseKeys();
						// Left from column 0 moves to the previous block's last column in the same
						// row, clamped to that block's row count. In the first block it stays at
						// column 0.
						if (--cx < 0) 
						{
							if (currLvlBlock > 0) 
							{
								currLvlBlock--;
								SetMapTitle();
								if (cy > blocks[currLvlBlock].length - 1) 
								{
									cy = blocks[currLvlBlock].length - 1;
								}
								cx = blocks[currLvlBlock][cy].length - 1;
							} 
							else 
							{
								cx = 0;
							}
						}
					} 
					else if (Kbd.right) 
					{
						Kbd.releaseKeys();
						// Right steps only while the cursor is below the last level. Past the row
						// end it enters the next block at column 0, or stays on the last column of
						// the last block.
						if (cursorPos < kNumLevels) 
						{
							cx++;
						}
						if (cx == blocks[currLvlBlock][cy].length) 
						{
							if (currLvlBlock < blocks.length - 1) 
							{
								currLvlBlock++;
								SetMapTitle();
								cx = 0;
								if (cy > blocks[currLvlBlock].length - 1) 
								{
									cy = blocks[currLvlBlock].length - 1;
								}
							} 
							else 
							{
								cx = blocks[currLvlBlock][cy].length - 1;
							}
						}
					} 
					else if (Kbd.up) 
					{
						Kbd.releaseKeys();
						// Up from row 0 wraps to the last row, or to the row above it when the
						// last row is too short. In block 0, column 2 wraps to row 1 because the
						// last row holds only level 7.
						if (--cy < 0) 
						{
							if (cx < blocks[currLvlBlock][blocks[currLvlBlock].length - 1].length) 
							{
								cy = blocks[currLvlBlock].length - 1;
							} 
							else 
							{
								cy = blocks[currLvlBlock].length - 2;
							}
						}
					} 
					else if (Kbd.down) 
					{
						Kbd.releaseKeys();
						// Down wraps to row 0 past the last row, or when the next row has no entry
						// in this column: level 6 in block 0 goes down to level 3.
						cy++;
						if (cy == blocks[currLvlBlock].length) 
						{
							cy = 0;
						} 
						else if (cx >= blocks[currLvlBlock][cy].length) 
						{
							cy = 0;
						}
					}
					cursorPos = blocks[currLvlBlock][cy][cx];
					// Level 1 first asks whether to show tips; other levels load directly if
					// unlocked.
					if (Kbd.softLeft || Kbd.fire) 
					{
						Kbd.releaseKeys();
						if (cursorPos == 1) 
						{
							toStateHintNeed();
						} 
						else 
						{
							processLevelSelect(cursorPos);
						}
					}
				}
				if (!Kbd.softRight && !StylusPressedIn(AR_SOFT_RIGHT)) 
				{
					// Taps on the left or right soft-width strips change the block.
					if (stylusClickedIn(0, 0, soft_w_, ScreenCanvas.height - soft_h_)) 
					{
						menuClickX = -1;
						MenuClick();
						if (currLvlBlock > 0) 
						{
							currLvlBlock--;
							SetMapTitle();
						}
						break;
					}
					if (stylusClickedIn(ScreenCanvas.width - soft_w_, 0, soft_w_, ScreenCanvas.height - soft_h_)) 
					{
						menuClickX = -1;
						MenuClick();
						if (currLvlBlock < blocks.length - 1) 
						{
							currLvlBlock++;
							SetMapTitle();
						}
						break;
					}
					int xx = LVL_BUTTON_X - LVL_BUTTON_INTERVAL / 2;
					int yy = LVL_BUTTON_Y - LVL_BUTTON_INTERVAL / 2;
					// A press in the middle area starts tracking and does nothing else yet.
					if (Kbd.stylus == 1) 
					{
						Kbd.stylus = 0;
						if (Kbd.stylusInRect(soft_w_, 0, view_w_ - soft_w_ * 2, view_h_)) 
						{
							menuClickX = Kbd.stylusX;
							menuClickY = Kbd.stylusY;
							menuDragged = false;
						}
						break;
					}
					if (Kbd.stylus == -1 && menuClickX > -1) 
					{
						Kbd.stylus = 0;
						// a short tap selects a level, a swipe changes the block
						if (Math.abs(Kbd.stylusX - menuClickX) <= Ports.MENU_TOUCH_DELTA 
								&& Math.abs(Kbd.stylusY - menuClickY) <= Ports.MENU_TOUCH_DELTA && !menuDragged) 
						{
							// A short tap selects the button under it. The column is the offset
							// from the top-left of the first button's cell divided by the
							// interval: with interval 40, a tap 90 pixels right of xx is column 2.
							int cellX = (Kbd.stylusX - xx) / LVL_BUTTON_INTERVAL;
							int cellY = (Kbd.stylusY - yy) / LVL_BUTTON_INTERVAL;
							if (cellX >= 0 && cellY >= 0 && cellY < blocks[currLvlBlock].length 
									&& cellX < blocks[currLvlBlock][cellY].length) 
							{
								int ii = blocks[currLvlBlock][cellY][cellX];
								if (ii == 1) 
								{
									toStateHintNeed();
								} 
								else 
								{
									processLevelSelect(ii);
								}
							}
						} 
						else if (Math.abs(Kbd.stylusX - menuClickX) > LVL_BUTTON_INTERVAL / 2) 
						{
							// A swipe wider than half an interval changes the block: a swipe to
							// the right shows the previous block. Any other release snaps the drag
							// offset back to 0.
							if (Kbd.stylusX > menuClickX) 
							{
								if (currLvlBlock > 0) 
								{
									currLvlBlock--;
									SetMapTitle();
								}
							} 
							else if (currLvlBlock < blocks.length - 1) 
							{
								currLvlBlock++;
								SetMapTitle();
							}
							menuDX = 0;
						} 
						else 
						{
							menuDX = 0;
						}
						menuClickX = -1;
						break;
					}
					// menuDX follows the finger only past MENU_TOUCH_DELTA and only toward a block
					// that exists.
					if (Kbd.stylus == 2 && menuClickX > -1 && ((Kbd.stylusX - menuClickX > Ports.MENU_TOUCH_DELTA 
							&& currLvlBlock > 0) 
							|| (menuClickX - Kbd.stylusX > Ports.MENU_TOUCH_DELTA && currLvlBlock < blocks.length - 1))) 
					{
						menuDX = Kbd.stylusX - menuClickX;
						menuDragged = true;
					}
					break;
				}
				Kbd.releaseKeys();
				Kbd.stylus = 0;
				MenuClick();
				SetMenuMain();
				ResetMenuOptions();
				IconMenu.SetSelector(kMenuItemPlay);
				state_ = kStateMenuMain;
				break;
			case kStateProfiles:
			{
				// profiles
				if (!Kbd.softLeft && !StylusPressedIn(AR_SOFT_LEFT)) 
				{
					if (!Kbd.softRight && !StylusPressedIn(AR_SOFT_RIGHT)) 
					{
						// On touch builds with more than one profile, a tap in the delete column
						// finds the visible row under it and asks to delete that profile.
						if (has_stylus_ && ProfileManager.getProfileQty() > 1 && Kbd.stylus == 1 
								&& Kbd.stylusInRect(profiles_delete_x_, dialog_.y_, profiles_delete_w_, dialog_.h_)) 
						{
							Kbd.stylus = 0;
							MenuClick();
							int item = -1;
							for (int i = dialog_.GetFirstVisibleLine(); i < ProfileManager.getProfileQty(); i++) 
							{
								int y = dialog_.GetItemY(i);
								if (Kbd.stylusY >= y && Kbd.stylusY < dialog_.line_h_ + y) 
								{
									item = i;
									break;
								}
							}
							if (item > -1) 
							{
								profile_to_delete_ = ProfileManager.getIndexByName(dialog_.getText(item));
								SetProfileDeleteDialog();
								state_ = kStateProfileDeleteDialog;
							}
							break;
						}
						// Taps just above or below the list scroll it by one row, only when
						// align_y_ is -1.
						if (Kbd.stylus == 1 && Kbd.stylusInRect(ScreenCanvas.width / 2 - arrow_h_, 
								dialog_.y_ - arrow_h_ * 3 / 2, arrow_h_ * 2, arrow_h_) && dialog_.align_y_ == -1) 
						{
							dialog_.Scroll(-1);
							MenuClick();
							VibrateIfStylus();
						} 
						else if (Kbd.stylus == 1 && Kbd.stylusInRect(ScreenCanvas.width / 2 - arrow_h_, 
								dialog_.y_ + dialog_.visible_h_ + arrow_h_ / 2, arrow_h_ * 2, arrow_h_) 
								&& dialog_.align_y_ == -1) 
						{
							dialog_.Scroll(1);
							MenuClick();
							VibrateIfStylus();
						}
						dialog_.Process();
						if (dialog_.selected_item_ != -1) 
						{
							MenuClick();
							// Choosing another row activates that profile. Strings are reloaded
							// when its language differs from the current one, unless no language
							// was chosen yet, and the choice is saved.
							if (dialog_.selected_item_ != currentProfileIndInDialod) 
							{
								gamer_name_ = dialog_.getText(dialog_.selected_item_);
								ProfileManager.activateProfile(ProfileManager.getIndexByName(gamer_name_));
								currentProfileInd = ProfileManager.getActiveProfileIndex();
								currentProfileIndInDialod = dialog_.selected_item_;
								if (Main.curLangIdx != Profile.active.curLangIdx && Main.curLangIdx != -1) 
								{
									Main.curLangIdx = Profile.active.curLangIdx;
									loadStrings(1);
								}
								SaveCommon();
							}
						}
						break;
					}
					Kbd.softRight = false;
					Kbd.stylus = 0;
					MenuClick();
					SetMenuMain();
					ResetMenuOptions();
					IconMenu.SetSelector(kMenuItemOptionsProfile);
					state_ = kStateMenuMain;
					break;
				}
				Kbd.softLeft = false;
				Kbd.stylus = 0;
				MenuClick();
				// Touch builds go straight to naming a new profile while there are fewer than 5.
				// Key builds open a menu with add and delete, where add is disabled at 5 profiles
				// and delete at 1.
				if (has_stylus_) 
				{
					if (ProfileManager.getProfileQty() < 5 && ProfileManager.getProfileQty() < 20) 
					{
						gamer_name_ = StringManager.getProperty("DEFNAME", "PLAYER");
						cell_y_ = 0;
						cell_x_ = 0;
						back_to_profiles_ = true;
						state_ = kStateEnterName;
					}
					break;
				}
				int h = menu_item_h_ * 2 + window_part_w_ * 2;
				int y = (ScreenCanvas.height - soft_h_) / 2 - h / 2;
				SetWindow(0, y, ScreenCanvas.width, h);
				dialog2_.Set(GetWindowTextX(window_x_), GetWindowTextY(window_y_), GetWindowTextW(window_w_), 
						GetWindowTextH(window_h_), null, 1, font_standart_, font_gray_);
				dialog2_.AddMenuItem(StringManager.getProperty("ADDPROFILE"), 0);
				dialog2_.AddMenuItem(StringManager.getProperty("DELPROFILE"), 1);
				if (ProfileManager.getProfileQty() == 5 && ProfileManager.getProfileQty() < 20) 
				{
					dialog2_.SetStatus(0, false);
					dialog2_.SetCurrentItem(1);
				}
				if (ProfileManager.getProfileQty() == 1) 
				{
					dialog2_.SetStatus(1, false);
				}
				dialog2_.CenterH();
				state_ = kStateProfilesMenu;
				break;
			}
			case kStateProfilesMenu:
				// profile actions
				if (!Kbd.softRight && !StylusPressedIn(AR_SOFT_RIGHT)) 
				{
					dialog2_.Process();
					if (dialog2_.selected_item_ != -1) 
					{
						MenuClick();
						switch (dialog2_.selected_item_) 
						{
						case 0:
							gamer_name_ = StringManager.getProperty("DEFNAME", "PLAYER");
							cell_y_ = 0;
							cell_x_ = 0;
							back_to_profiles_ = true;
							state_ = kStateEnterName;
							break;
						case 1:
							// Delete takes the row highlighted in the profile list behind this
							// menu.
							profile_to_delete_ = ProfileManager.getIndexByName(dialog_.getText(dialog_.current_item_));
							SetProfileDeleteDialog();
							state_ = kStateProfileDeleteDialog;
							break;
						default:
							break;
						}
					}
					break;
				}
				Kbd.softRight = false;
				Kbd.stylus = 0;
				MenuClick();
				SetMenuProfiles();
				state_ = kStateProfiles;
				break;
			case kStateProfileDeleteDialog:
				// delete profile question
				if (!Kbd.softLeft && !StylusPressedIn(AR_SOFT_LEFT)) 
				{
					if (!Kbd.softRight && !StylusPressedIn(AR_SOFT_RIGHT)) 
					{
						break;
					}
					Kbd.softRight = false;
					Kbd.stylus = 0;
					MenuClick();
					SetMenuProfiles();
					state_ = kStateProfiles;
					break;
				}
				Kbd.softLeft = false;
				Kbd.stylus = 0;
				MenuClick();
				DeleteProfile(profile_to_delete_);
				SetMenuProfiles();
				state_ = kStateProfiles;
				break;
			case kStateBaloonOff:
				// talk balloon slides out
				if (ProcessReady()) 
				{
					draw_done_ = false;
					// The balloon slides out by a twentieth of the view width per processed tick
					// until it is almost closed at the centre, then play resumes.
					baloon_current_x_ += view_w_ / 20;
					if (baloon_current_x_ >= view_w_ / 2 - baloon_corner_) 
					{
						animation_current_talk_ = null;
						animation_right_talk_ = null;
						animation_left_talk_ = null;
						StopTalking();
						ReleaseScreenKeys();
						state_ = kStateGame;
					}
				}
				break;
			case kStateLoadDone:
				if (!Kbd.softLeft && !StylusPressedIn(AR_SOFT_LEFT)) 
				{
					break;
				}
				Kbd.softLeft = false;
				Kbd.stylus = 0;
				MenuClick();
				StartIngameMusic();
				// level_time_ restarts here so the load-done screen does not count toward the
				// level time.
				level_time_ = 0;
				ReleaseScreenKeys();
				state_ = kStateGame;
				break;
			// Free respawn: soft-left respawns at the checkpoint and soft-right goes to game over.
			case kStateRespawnDialog:
				// free respawn
				if (ProcessReady()) 
				{
					draw_done_ = false;
					dialog2_.Process();
					if (!Kbd.softLeft && !StylusPressedIn(AR_SOFT_LEFT)) 
					{
						if (!Kbd.softRight && !StylusPressedIn(AR_SOFT_RIGHT)) 
						{
							break;
						}
						Kbd.releaseKeys();
						Kbd.stylus = 0;
						MenuClick();
						state_ = kStateNone;
						PrepareStatGameOver();
						StopSounds();
						soundManager.setToStart(Ports.kSndMenu);
						playMusic(Ports.kSndMenu, -1);
						state_ = kStateStatGameOver;
						break;
					}
					Kbd.releaseKeys();
					Kbd.stylus = 0;
					MenuClick();
					Respawn();
					ReleaseScreenKeys();
					state_ = kStateGame;
				}
				break;
			case kStateRespawnSMSDialog:
				// paid respawn
				if (ProcessReady()) 
				{
					draw_done_ = false;
					dialog2_.Process();
					if (!Kbd.softLeft && !StylusPressedIn(AR_SOFT_LEFT)) 
					{
						if (!Kbd.softRight && !StylusPressedIn(AR_SOFT_RIGHT)) 
						{
							// A tap on the video button waits for a video when one is ready and
							// allowed for slot 2, otherwise it shows the network error text and
							// stays.
							if (StylusPressedIn(AR_RV)) 
							{
								Kbd.releaseKeys();
								Kbd.stylus = 0;
								MenuClick();
								bWaitForMarket = true;
								if (ZeeCtrl.fyber.isVideo() && fyberSP.enabledRV(2)) 
								{
									SetRespawnDialog(StringManager.getProperty("WAIT"));
									ReleaseScreenKeys();
									state_ = kStateWaitPurchaseDialog_PRODUCT_RESPAWN;
									ZeeCtrl.fyber.showRW(2);
									break;
								}
								ZeeCtrl.fyber.showErr(StringManager.getProperty("TXTRVNET"));
								ReleaseScreenKeys();
							}
							break;
						}
						Kbd.releaseKeys();
						Kbd.stylus = 0;
						MenuClick();
						state_ = kStateNone;
						PrepareStatGameOver();
						StopSounds();
						soundManager.setToStart(Ports.kSndMenu);
						playMusic(Ports.kSndMenu, -1);
						state_ = kStateStatGameOver;
						break;
					}
					Kbd.releaseKeys();
					Kbd.stylus = 0;
					MenuClick();
					// Soft-left first spends a stored respawn credit (the global respCNT). That
					// marks this level as bought, counts the purchase (capped at 127) and saves.
					// Without credit it starts buying product 1 and waits, and ends the game when
					// the purchase cannot start.
					if (HCLib.getGlobalProperty("respCNT", 0) > 0) 
					{
						HCLib.setGlobalProperty("respCNT", HCLib.getGlobalProperty("respCNT", 0) - 1);
						HCLib.saveGlobalProperties();
						Profile.active.pokupRespawnLevels[current_level_ - 1] = true;
						Respawn();
						if (Profile.active.num_bought_checkpoints_ < 127) 
						{
							Profile.active.num_bought_checkpoints_++;
						}
						Profile.active.save();
						ReleaseScreenKeys();
						StartIngameMusic();
						state_ = kStateGame;
						break;
					}
					bWaitForMarket = true;
					if (Profile.active.purchaseProduct(1)) 
					{
						SetRespawnDialog(StringManager.getProperty("WAIT"));
						ReleaseScreenKeys();
						state_ = kStateWaitPurchaseDialog_PRODUCT_RESPAWN;
						break;
					}
					bWaitForMarket = false;
					state_ = kStateNone;
					PrepareStatGameOver();
					StopSounds();
					soundManager.setToStart(Ports.kSndMenu);
					playMusic(Ports.kSndMenu, -1);
					state_ = kStateStatGameOver;
				}
				break;
			// A respawn already bought for this level is reused without counting a free one.
			case kStateRespawnKupDialog:
				// already bought respawn
				if (ProcessReady()) 
				{
					draw_done_ = false;
					dialog2_.Process();
					if (!Kbd.softLeft && !StylusPressedIn(AR_SOFT_LEFT)) 
					{
						if (!Kbd.softRight && !StylusPressedIn(AR_SOFT_RIGHT)) 
						{
							break;
						}
						Kbd.releaseKeys();
						Kbd.stylus = 0;
						MenuClick();
						state_ = kStateNone;
						PrepareStatGameOver();
						StopSounds();
						soundManager.setToStart(Ports.kSndMenu);
						playMusic(Ports.kSndMenu, -1);
						state_ = kStateStatGameOver;
						break;
					}
					Kbd.releaseKeys();
					Kbd.stylus = 0;
					MenuClick();
					Respawn();
					ReleaseScreenKeys();
					StartIngameMusic();
					state_ = kStateGame;
				}
				break;
			case kStateScoresGlobal:
				// global scores
				dialog2_.Process();
				if (!Kbd.softLeft && !StylusPressedIn(AR_SOFT_LEFT)) 
				{
					break;
				}
				Kbd.softLeft = false;
				Kbd.stylus = 0;
				MenuClick();
				globalPlaces = null;
				globalNames = null;
				globalScores = null;
				SetScoresDlg(false);
				state_ = kStateScores;
				break;
			// Login is a blocking call inside one tick, shown with the sending dialog. Both
			// outcomes go to the screen chosen by online_from_.
			case kStateRegisterLogin:
				SetSendingDialog();
				try 
				{
					Profile.active.authorizationForm();
					processRegLoginAuthOk();
				} 
				catch (YourCraftException e) 
				{
					processRegLoginAuthFail();
				}
				break;
			case kStateSelectMultilang:
				// language selection
				dialog_.Process();
				// Without a chosen language, soft-right is ignored and a row must be picked.
				if (Main.curLangIdx > -1 && (Kbd.softRight || StylusPressedIn(AR_SOFT_RIGHT))) 
				{
					Kbd.softRight = false;
					Kbd.stylus = 0;
					SetMenuMain();
					IconMenu.SetSelector(kMenuItemOptions);
					state_ = kStateMenuMain;
					break;
				}
				if (dialog_.selected_item_ > -1) 
				{
					// Picking a language saves it in the common properties and the profile. On the
					// first run, when the old index was -1, the sound question follows.
					int tmp = Main.curLangIdx;
					Profile.active.curLangIdx = Main.curLangIdx = dialog_.selected_item_;
					loadStrings(1);
					SaveCommon();
					Profile.active.save();
					// first start goes on to the sound question
					if (tmp == -1) 
					{
						toSoundQ();
						break;
					}
					state_ = kStateMenuMain;
				}
				break;
			case kStateTellFriendDialog:
				// tell a friend
				dialog2_.Process();
				if (!Kbd.softLeft && !StylusPressedIn(AR_SOFT_LEFT)) 
				{
					if (!Kbd.softRight && !StylusPressedIn(AR_SOFT_RIGHT)) 
					{
						break;
					}
					Kbd.releaseKeys();
					Kbd.stylus = 0;
					MenuClick();
					state_ = kStateMenuMain;
					break;
				}
				Kbd.releaseKeys();
				Kbd.stylus = 0;
				MenuClick();
				// A new Game carries the form because its fields and command listener are instance
				// members. The call blocks until the form is answered, and a non-empty number is
				// sent the TFT text by SMS, counting an invitation on success.
				if (new Game().ShowTellFriendForm()) 
				{
					SetSendingDialog2();
					String message = StringManager.getProperty("TFT");
					if (Utils.sendSMS(string_phone_, message)) 
					{
						Profile.active.num_invitations_++;
						SetWindowDialog(dialog2_, StringManager.getProperty("SMS_OK"));
						state_ = kStateTellFriendResult;
						break;
					}
					SetWindowDialog(dialog2_, StringManager.getProperty("SMS_ERR"));
					state_ = kStateTellFriendResult;
					break;
				}
				state_ = kStateMenuMain;
				break;
			case kStateTellFriendResult:
				dialog2_.Process();
				if (!Kbd.softRight && !StylusPressedIn(AR_SOFT_RIGHT)) 
				{
					break;
				}
				Kbd.softRight = false;
				Kbd.stylus = 0;
				MenuClick();
				state_ = kStateMenuMain;
				break;
			case kStateBuySuperActionDlg:
				// buy super action
				if (ProcessReady()) 
				{
					draw_done_ = false;
					dialog2_.Process();
					if (!Kbd.softLeft && !StylusPressedIn(AR_SOFT_LEFT)) 
					{
						if (!Kbd.softRight && !StylusPressedIn(AR_SOFT_RIGHT)) 
						{
							// The video offer works as in the paid respawn dialog, using slot 1
							// and the super-action wait state.
							if (StylusPressedIn(AR_RV)) 
							{
								Kbd.releaseKeys();
								Kbd.stylus = 0;
								MenuClick();
								bWaitForMarket = true;
								if (ZeeCtrl.fyber.isVideo() && fyberSP.enabledRV(1)) 
								{
									SetRespawnDialog(StringManager.getProperty("WAIT"));
									ReleaseScreenKeys();
									state_ = kStateWaitPurchaseDialog_PRODUCT_ACTION;
									ZeeCtrl.fyber.showRW(1);
									break;
								}
								ZeeCtrl.fyber.showErr(StringManager.getProperty("TXTRVNET"));
								ReleaseScreenKeys();
							}
							break;
						}
						Kbd.releaseKeys();
						Kbd.stylus = 0;
						MenuClick();
						StartIngameMusic();
						ReleaseScreenKeys();
						state_ = kStateGame;
						break;
					}
					Kbd.releaseKeys();
					Kbd.stylus = 0;
					MenuClick();
					bWaitForMarket = true;
					// Soft-left starts buying product 0 and waits. If the purchase cannot start,
					// play resumes.
					if (Profile.active.purchaseProduct(0)) 
					{
						SetRespawnDialog(StringManager.getProperty("WAIT"));
						ReleaseScreenKeys();
						state_ = kStateWaitPurchaseDialog_PRODUCT_ACTION;
						break;
					}
					bWaitForMarket = false;
					StartIngameMusic();
					ReleaseScreenKeys();
					state_ = kStateGame;
				}
				break;
			// Back to name entry with the typed name kept so it can be edited.
			case kStateNameBad:
				// profile already exists
				dialog2_.Process();
				if (!Kbd.softRight && !StylusPressedIn(AR_SOFT_RIGHT)) 
				{
					break;
				}
				Kbd.softRight = false;
				Kbd.stylus = 0;
				MenuClick();
				state_ = kStateEnterName;
				break;
			case kStateAfterLevelText:
				// text after the last level of a block
				dialog_.Process();
				if (!Kbd.softLeft && !StylusPressedIn(AR_SOFT_LEFT)) 
				{
					break;
				}
				Kbd.stylus = 0;
				Kbd.releaseKeys();
				MenuClick();
				SetMenuSelectLevel(Profile.active.last_done_level_ + 1);
				back_to_menu_ = false;
				SetMapTitle();
				state_ = kStateMap;
				break;
			case kStateClearDialog:
				// clear profile data question
				dialog2_.Process();
				if (!Kbd.softLeft && !StylusPressedIn(AR_SOFT_LEFT)) 
				{
					if (!Kbd.softRight && !StylusPressedIn(AR_SOFT_RIGHT)) 
					{
						break;
					}
					Kbd.releaseKeys();
					Kbd.stylus = 0;
					MenuClick();
					state_ = kStateMenuMain;
					break;
				}
				Kbd.releaseKeys();
				Kbd.stylus = 0;
				MenuClick();
				// Soft-left clears the profile's progress, removes its local score entry and saves
				// both stores.
				Profile.active.ClearProfileData(false);
				Profile.active.save();
				deleteRecord(gamer_name_);
				SaveCommon();
				ResetMenuOptions();
				IconMenu.SetSelector(kMenuItemPlay);
				state_ = kStateMenuMain;
				break;
			case kStateSyncDialog:
				// sync before exit question
				if (!Kbd.softLeft && !StylusPressedIn(AR_SOFT_LEFT)) 
				{
					if (!Kbd.softRight && !StylusPressedIn(AR_SOFT_RIGHT)) 
					{
						break;
					}
					Kbd.releaseKeys();
					Kbd.stylus = 0;
					SetWindowDialog(dialog_, StringManager.getProperty("EXITQ"));
					dialog_.Set(0, 0, ScreenCanvas.width, ScreenCanvas.height, StringManager.getProperty("EXITQ"), 
							1, font_standart_, font_gray_);
					dialog_.CenterH();
					state_ = kStateExitDialog;
					break;
				}
				Kbd.releaseKeys();
				Kbd.stylus = 0;
				MenuClick();
				// Both answers lead to the exit question. Soft-left syncs first and ignores a
				// failed sync.
				SetSendingDialog();
				try 
				{
					Profile.active.syncToServer();
				} 
				catch (YourCraftException e) 
				{
				}
				SetWindowDialog(dialog_, StringManager.getProperty("EXITQ"));
				dialog_.Set(0, 0, ScreenCanvas.width, ScreenCanvas.height, StringManager.getProperty("EXITQ"), 1, 
						font_standart_, font_gray_);
				dialog_.CenterH();
				state_ = kStateExitDialog;
				break;
			case kStateTargetDialog:
			case kStateSmallHelpDialog:
				// level info / help from the in-game menu
				if (ProcessReady()) 
				{
					draw_done_ = false;
					dialog2_.Process();
					if (!Kbd.softRight && !StylusPressedIn(AR_SOFT_RIGHT)) 
					{
						break;
					}
					Kbd.softRight = false;
					Kbd.stylus = 0;
					MenuClick();
					SetSmallMenu();
					state_ = kStateSmallMenu;
				}
				break;
			case kStateSyncRanksQ:
				// sync ranks question
				if (!Kbd.softLeft && !StylusPressedIn(AR_SOFT_LEFT)) 
				{
					if (!Kbd.softRight && !StylusPressedIn(AR_SOFT_RIGHT)) 
					{
						break;
					}
					Kbd.softRight = false;
					Kbd.stylus = 0;
					state_ = kStateTreasury;
					break;
				}
				Kbd.softLeft = false;
				Kbd.stylus = 0;
				MenuClick();
				SetSendingDialog();
				try 
				{
					// Achievements are sent only when not already synchronized; errors are ignored
					// and the treasury shows again.
					if (!Profile.active.isAchievementsSynchronized()) 
					{
						Profile.active.syncAchievements();
					}
				} 
				catch (YourCraftException e) 
				{
				}
				state_ = kStateTreasury;
				break;
			case kStateHintNeed:
				// hints question before the first level
				dialog2_.Process();
				if (!Kbd.softLeft && !StylusPressedIn(AR_SOFT_LEFT)) 
				{
					if (!Kbd.softRight && !StylusPressedIn(AR_SOFT_RIGHT)) 
					{
						break;
					}
					Kbd.releaseKeys();
					Kbd.stylus = 0;
					MenuClick();
					// Soft-right turns tips on and soft-left turns them off. Both save and start
					// level 1.
					needHint = true;
					SaveCommon();
					processLevelSelect(1);
					break;
				}
				Kbd.releaseKeys();
				Kbd.stylus = 0;
				MenuClick();
				needHint = false;
				SaveCommon();
				processLevelSelect(1);
				break;
			case kStateWaitPurchaseDialog_PRODUCT_ACTION:
				// waiting for the super action purchase
				if (ProcessReady()) 
				{
					draw_done_ = false;
					// The wait ends as soon as bWaitForMarket is false, or when the player cancels
					// with soft-left.
					if (!bWaitForMarket) 
					{
						ReleaseScreenKeys();
						StartIngameMusic();
						state_ = kStateGame;
						break;
					}
					dialog2_.Process();
					if (!Kbd.softLeft && !StylusPressedIn(AR_SOFT_LEFT)) 
					{
						break;
					}
					Kbd.releaseKeys();
					Kbd.stylus = 0;
					MenuClick();
					bWaitForMarket = false;
					ReleaseScreenKeys();
					StartIngameMusic();
					state_ = kStateGame;
				}
				break;
			case kStateWaitPurchaseDialog_PRODUCT_RESPAWN:
				// waiting for the respawn purchase
				if (ProcessReady()) 
				{
					draw_done_ = false;
					if (!bWaitForMarket) 
					{
						// When the wait ends: with no bought respawn for this level and both free
						// respawns used, the game is over. Otherwise the player respawns, using
						// one free respawn if any is left.
						if (!Profile.active.pokupRespawnLevels[current_level_ - 1] && respawn_count_ >= 2) 
						{
							state_ = kStateNone;
							PrepareStatGameOver();
							StopSounds();
							soundManager.setToStart(Ports.kSndMenu);
							playMusic(Ports.kSndMenu, -1);
							state_ = kStateStatGameOver;
							break;
						}
						if (!Profile.active.pokupRespawnLevels[current_level_ - 1] && respawn_count_ < 2) 
						{
							respawn_count_++;
						}
						Respawn();
						ReleaseScreenKeys();
						StartIngameMusic();
						state_ = kStateGame;
						break;
					}
					dialog2_.Process();
					if (!Kbd.softLeft && !StylusPressedIn(AR_SOFT_LEFT)) 
					{
						break;
					}
					Kbd.releaseKeys();
					Kbd.stylus = 0;
					MenuClick();
					bWaitForMarket = false;
					if (!Profile.active.pokupRespawnLevels[current_level_ - 1] && respawn_count_ >= 2) 
					{
						state_ = kStateNone;
						PrepareStatGameOver();
						StopSounds();
						soundManager.setToStart(Ports.kSndMenu);
						playMusic(Ports.kSndMenu, -1);
						state_ = kStateStatGameOver;
						break;
					}
					if (!Profile.active.pokupRespawnLevels[current_level_ - 1] && respawn_count_ < 2) 
					{
						respawn_count_++;
					}
					Respawn();
					ReleaseScreenKeys();
					StartIngameMusic();
					state_ = kStateGame;
				}
				break;
			default:
				break;
			}
			// Cleared at the end of each processed tick. Early returns inside the switch skip
			// this.
			Kbd.stylusPressedFlag = false;
		}
	}

	public void Paused()
	{
		// Only one pause runs until start or processSizeChanging clears paused.
		if(theEnd)
			return;
		if(paused)
		    	return;
		if(Game.soundManager != null)
 		{
 			// With NEALL the looping track is not stopped on its own, only by the global stop.
 			if(lastMusic != -1 && !Game.NEALL)
 	 		{
 				Game.soundManager.stop(lastMusic);
 	 		}
 			Game.soundManager.stop();
 		}
		paused = true;
		// During play the game switches to the in-game menu. lastMusic is cleared so the restart
		// in Process does not replay in-game music over the menu.
		if (state_==kStateGame)
              {
            	  if (!Main.exiting)
            	  {
            	  Kbd.releaseKeys(); 
            	  Game.SetSmallMenu();
  	           	  Game.state_ = kStateSmallMenu; //pause
  	           	  Game.lastMusic=-1;
            	  }
              }
	}

	/**
	 * Tries name.png, then name.jpg, and returns null when neither loads.
	 */
	public static Image LoadImage( String file_name)
	{
		Image img = null;
		try
		{
			img = Image.createImage(file_name + ".png");
		} catch(Exception e) 
		{
			try
			{
				img = Image.createImage(file_name + ".jpg");
			}
			catch(Exception e1) 
			{
			}
		}
		return img;		
	}

	/**
	 * Logging hook with an empty body, so out calls only build their string argument.
	 */
	private static void out( String s)
	{
	}

	/**
	 * Draws a bar only when the text is taller than its view. The frame sits right of the dialog,
	 * shortened by arrow_h_ at both ends. The thumb starts at h * visible_y_ / full_h_ and is h *
	 * visible_h_ / full_h_ tall: with h 100, full 400, view 100 and scroll 200, it is 25 pixels
	 * tall at offset 50.
	 */
	public static void DrawScrollBar(Graphics g, Dialog dialog)
	{
		int x,y,w,h,tl,vl,vy;
		if (dialog.full_h_ > dialog.visible_h_)					/*	text is scrolled? draw scrollbar on the right */
		{
			x  = dialog.x_ + dialog.w_;
			y  = dialog.y_ + arrow_h_;
			w  = arrow_h_ / 2;
			h  = dialog.visible_h_ - 2 * arrow_h_;
			tl = dialog.full_h_;
			vl = dialog.visible_h_;
			vy = dialog.visible_y_;

			g.setColor( 0x3D630E );
			g.drawLine(x, y+1, x, y+h-1);							// left  vertical line
			g.drawLine(x+w, y+1, x+w, y+h-1);						// right vertical line
			g.drawLine(x+1, y, x+w-1, y);							// top horizontal line
			g.drawLine(x+1, y+h, x+w-1, y+h);						// bottom horizontal line

			int sy = y + h * vy / tl;
			int sh = h * vl / tl;

			int r = 0xDE;
			int gr = 0xF7;
			int b = 0x7B;
			int nr=0,ng=0,nb=0;
			if (w > 1)
			{
				// The thumb is shaded column by column from 0xDEF77B toward darker. With w 5 the
				// red, green and blue steps are -38, -42 and -21 per column.
				nr = -154 / (w-1);
				ng = -171 / (w-1);
				nb =  -85 / (w-1);
			}

			for(int k=0; k<w-1; k++)								/* draw the selector with a color gradient */
			{
				g.setColor( r<<16|gr<<8|b );
				g.drawLine(k+x+1, sy+1, k+x+1, sy+sh);
				r  += nr;
				gr += ng;
				b  += nb;
			}
		}
	}

	/**
	 * Resets level state, then reads /graphics/levelN.dat: a count byte and that many animation
	 * package ids to load if missing, then the location and objects through LoadLocationData. Read
	 * errors are printed and skipped. It finishes by creating the side-panel effect animations and
	 * setting level_flag_ to 0.
	 */
	private static void LoadLevel()
	{
	    level_end_timer_=-1;
	    ClearStatistics();
	    use_screen_keys_ = true;
		for(int i=0; i<5; i++)
			level_checkers_[i] = -1;

		for(int i=0; i<killed_.length; i++)
			killed_[i] = 0;

		tip_timer_ = 0;

		gamer1_ = null;
		gamer0_ = null;
		gamer_obj_ = null;

		Engine.Reset();
	    // HCLib.demoEnd is called for level 5 and above before loading.
	    if (current_level_ > 4)
	    	HCLib.demoEnd();

		try
		{
			String	s = "/graphics/level" + current_level_;
			out("Loading level: " + s);
			DataInputStream dis = new DataInputStream( Utils.getResourceAsStream(s + ".dat") );
			int num_cached_anims = dis.readByte();			/* load some cached animations for current level */
			for(int i=0; i<num_cached_anims; i++)
			{
				int id = dis.readByte();
				if (!Animation.IsLoaded(id) )
					Animation.Init("/graphics/anims", id);
			}
			LoadLocationData( dis );
			dis.close();
		} catch(Exception e) { e.printStackTrace(); }

		out("gold: " + level_total_gold_);
		out("crystal: " + level_total_crystals_);
		out("enemies: " + level_total_enemies_);
		animation_ = new Animation(21);
		animation_.play_ = false;
		animation_.play_once_ = true;

		animation_get_crystal_ = new Animation( 20 );
		animation_get_crystal_.play_ = false;
		animation_get_crystal_.play_once_ = true;

		menu_button_available_ = true;

		is_fire_ = is_fire_long_ = false;
		fire_pressed_ = false;
		fire_time_ = 0;
		level_flag_=0;
	}

	private static void ClearStatistics()
	{
	    level_total_stones_ = level_total_amulets_ = level_amulets_ = 0;
	    level_total_tables_ = level_tables_ = level_total_enemies_ = 0;
	    level_total_crystals_ = level_total_gold_ = level_crystals_ = 0;
	    level_killed_ = level_gold_ = level_active_lasers_ = 0;
	    level_total_lasers_ = level_broken_boxes_ = level_total_boxes_ = 0;
	    level_broken_flowers_ = level_total_flowers_ = level_broken_radios_ = 0;
	    // Free charges are cleared per level; bought charges live in the profile and carry over.
	    level_total_radios_ =                       num_charges_ = 0;
	    curr_crystal_set_ = 0;
	    damaged_in_level_ = step_back_ = false;
	    // only_fire_kill_ starts true for each level.
	    only_fire_kill_ = true;
	    level_total_crabs_=0;
	    level_total_fans_=0;
	    level_total_butterflies_=0;
	    count_crabs_=false;
	    count_fans_=false;
	    count_butterflies_=false;
	    level_total_mummies_=0;
	    level_total_hiddenblocks_=0;
	    level_total_ninjas_=0;
	    level_total_robbers_=0;
	    level_total_phoneboxes_=0;
	    level_total_cybers_=0;
	    level_total_gorillas_=0;
	    level_total_mushrooms_=0;
	    level_total_armadillos_=0;
	    level_hydrant_kill_=0;
	    level_superactions_=0;
	    level_hiddenblocks_on_=0;
	    hit_by_hole_ = false;
	    hit_by_pot_ = false;
	    hit_by_armour_= false;
	}

	public static int SetBit(int value, int bit_id, int bit_value)
	{
	    // A non-zero bit_value sets the bit and 0 clears it: SetBit(10, 1, 0) gives 8 and
	    // SetBit(0, 3, 5) gives 8.
	    return (bit_value == 0) ? value &~(1<<bit_id) : value | (1<<bit_id);
	}

	public static boolean GetBit(int value, int bit_id)
	{
	    // True when bit bit_id of value is 1: GetBit(8, 3) is true, GetBit(8, 2) false.
	    return  ((value>>bit_id) & 1) == 1;
	}

	private static void DrawGame(Graphics g)
	{
		g.setColor(0x000000);
		g.fillRect(0,0, ScreenCanvas.width, ScreenCanvas.height);

		// The primitive counter restarts each frame.
		VectorAnimation.primCount = 0;

		// Perspective 0 draws back to front, interleaving Engine layers 5, 4, 2, 1 and 0 with the
		// far plane, planes 2, 1 and 0 and the tile map. Other perspectives draw a prepared
		// background, or the OpenGL tile map, and then only layers 1 and 0.
		if ( Location.perspectiveType == 0 )
		{
			Location.drawFarPlane(g);
			Engine.Draw(g, 5);
			Location.drawPlane(g, 2);
			Engine.Draw(g, 4);
			Location.drawPlane(g, 1);
			Location.drawPlane(g, 0);
			Engine.Draw(g, 2);
			Location.drawTileMap(g);
			Engine.Draw(g, 1);
			Engine.Draw(g, 0);
		}
		else
		{
			if (MidletAppConfig.ENABLE_OPENGL)
			{
				if ( Location.perspectiveType == 2)
				{
					g.setColor(Location.skyColor);
					g.fillRect(0, 0, ScreenCanvas.width, ScreenCanvas.height);
					Location.drawPlane(g, 0);
				}
				Location.drawTileMap(g);
			}
			else
			{
				Location.drawBackBuffer(g);
			}

			Engine.Draw(g, 1);

			Engine.Draw(g, 0);
		}

		if (gamer_obj_ != null)
		{
			Animation.DrawFrame(g, 0, 0, 23, 0, 1);
			// Hero faces are hidden while a left speaker talks and once the hero has no lives.
			if ( animation_left_talk_ == null && gamer_obj_.lives_>0)
				DrawGamerFaces(g);
			font_indicator_.drawString( g, "" + level_gold_, lives_x_, lives_y_, 65 );		/* draw total gold */
		}

		if ( target_icons_[0] != -1 )
		{
			String s;
			int y=target_icon_y_;
			for(int k=0; k<target_icons_.length; k++)
			{
				int icon_no = target_icons_[k];
				if (icon_no == -1)
					break;

				Animation.DrawFrame(g, target_icon_x_, y, 22, icon_no, 0);
				switch(icon_no)	{										/* draw statistics */
				case 1:	{
							// Timer icon: level_timer_ 1875 gives 75 seconds, shown as "1:15".
							int secs = level_timer_ / 25;
							int mins = secs / 60 ;
							secs = secs % 60;
							s = "" + mins + ":" + (secs<10?"0":"") + secs;
							font_indicator_.drawString(g, s, target_icon_x_, y, 68);
						}													break;

				case 2: {
							// The enemy goal counts only the selected kind when a count_ flag is
							// set, tested in the order butterflies, fans, crabs; otherwise it
							// counts all enemies.
							if (count_butterflies_)
								s = (killed_[0]+killed_[1]) + "/" + level_total_butterflies_;
							else if (count_fans_)
								s = (killed_[7]+killed_[8]) + "/" + level_total_fans_;
							else if (count_crabs_)
								s = (killed_[15]+killed_[16]) + "/" + level_total_crabs_;
							else
								s = ("" + level_killed_ + "/" + level_total_enemies_);

							font_indicator_.drawString(g, s , target_icon_x_, y, 68);
						}													break;

				case 3:	{	s = killed_[17] + "/" + level_total_stones_;
							font_indicator_.drawString(g, s , target_icon_x_, y, 68);
						}													break;

				case 4: {	s = ("" + level_broken_boxes_ + "/" + level_total_boxes_);
							font_indicator_.drawString(g, s, target_icon_x_, y, 68 );
						}													break;

				case 5: {
							int val = 0;
							// When lasers should be on, the active ones are counted; otherwise the
							// ones already switched off.
							if (lasers_should_be_on_)	val = level_active_lasers_;
							else						val = level_total_lasers_ - level_active_lasers_;

							s = ""+ val +"/"+ level_total_lasers_;
							font_indicator_.drawString(g, s, target_icon_x_, y, 68);
						}													break;

				case 6:	{	s = "" + level_broken_flowers_ + "/" + level_total_flowers_;
							font_indicator_.drawString(g, s, target_icon_x_, y, 68);
						}													break;

				case 7:	{	s = "" + level_broken_radios_ + "/" + level_total_radios_;
							font_indicator_.drawString(g, s, target_icon_x_, y, 68);
						}													break;

				}
				y += target_icon_dy_;
		    }
 		}

		if ( animation_right_talk_ != null )								/* draw dialog or side-panel */
		{
			Animation.DrawFrame(g, ScreenCanvas.width, 0, 23, 17, 1);
		}
		else	{

			// With the split panel, the frame is drawn twice under a clip perenosX wide at the
			// right edge, the second copy perenosY lower. A 1.0-pixel nudge is added on screens
			// over 1024 by 600.
			if(bPerenos)
			{
				int tempx = g.getClipX();
				int tempy = g.getClipY();
				int tempx1 = g.getClipWidth();
				int tempy1 = g.getClipHeight();
				boolean flag = ScreenCanvas.height > 600 &&  ScreenCanvas.width > 1024;
				g.setClip(ScreenCanvas.width - perenosX, 0, perenosX, perenosY*2);
				Animation.DrawFrame(g, ScreenCanvas.width + perenosX, 0, 23, 1, 1);
				Animation.DrawFrame(g, ScreenCanvas.width + (flag?1:0), perenosY, 23, 1, 1);
				g.setClip(tempx, tempy, tempx1, tempy1);
			}
			else
			{
				Animation.DrawFrame(g, ScreenCanvas.width, 0, 23, 1, 1);
			}

			if(bPerenos)
			{
				if (animation_ != null && animation_.play_)
					animation_.Draw(g, ScreenCanvas.width, perenosY, 0);
				if (animation_get_crystal_ != null && animation_get_crystal_.play_)
					animation_get_crystal_.Draw(g, ScreenCanvas.width+perenosX, 0, 0);
			}
			else
			{
				if (animation_ != null && animation_.play_)
					animation_.Draw(g, ScreenCanvas.width, 0, 0);
				if (animation_get_crystal_ != null && animation_get_crystal_.play_)
					animation_get_crystal_.Draw(g, ScreenCanvas.width, 0, 0);
			}

			// A zero collect target falls back to the level totals.
			int val = gold_to_collect_==0 ? level_total_gold_ : gold_to_collect_;
			font_indicator_.drawString(g,"" + level_gold_ + "/" + val, gold_x_, gold_y_, 20 );		/* draw total gold */
			val = crystals_to_collect_==0 ? level_total_crystals_ : crystals_to_collect_;
			font_indicator_.drawString(g, ""+level_crystals_ + "/" + val , 	crystal_x_, crystal_y_, 20);
		}
	}	

	private static void DrawBaloon(Graphics g)
	{
		// The balloon grows by baloon_delta_ on every side, so the bounce is symmetric.
		int x = baloon_current_x_ - baloon_delta_;
		int y = baloon_y_ - baloon_delta_;
		int w = view_w_ - 2*baloon_current_x_ + 2*baloon_delta_;
		int h = baloon_h_ + 2*baloon_delta_;
		int dx1 = w * 25 / 100;									/* tail base, in percent of the balloon width */
		int dx2 = w * 35 / 100;

		g.setColor( g.getDisplayColor(Ports.kCloudColor) );
		if (MidletAppConfig.ENABLE_OPENGL)
		{
			g.fillRect(x, y+baloon_corner_-1, w, h-2*baloon_corner_+2);
			g.fillRect(x+baloon_corner_-1, y, w-2*baloon_corner_+2, h);
		}
		else
		{
			g.fillRect(x, y+baloon_corner_, w, h-2*baloon_corner_);
			g.fillRect(x+baloon_corner_, y, w-2*baloon_corner_, h);
		}
		Animation.DrawFrame(g, x,   y,   23, 21, 1);			/* corners */
		Animation.DrawFrame(g, x+w, y,   23, 22, 1);
		Animation.DrawFrame(g, x+w, y+h, 23, 23, 1);
		Animation.DrawFrame(g, x,   y+h, 23, 24, 1);

		g.setColor( Ports.kCloudBorderColor );
		g.drawLine(x,   y+baloon_corner_, x,   y+h-baloon_corner_);
		g.drawLine(x+w, y+baloon_corner_, x+w, y+h-baloon_corner_);
		g.drawLine(x+baloon_corner_, y,   x+w-baloon_corner_, y);
		g.drawLine(x+baloon_corner_, y+h, x+w-baloon_corner_, y+h);

		if (baloon_direction_ == 0)							/* bouncing: grow up to the limit, then shrink back */
		{
			baloon_delta_++;
			if (baloon_delta_ > baloon_limit_)
			{
				baloon_delta_ = baloon_limit_;
				baloon_direction_ = 1;
			}
		}
		else
		{
			baloon_delta_--;
			if (baloon_delta_ < 0)
			{
				baloon_delta_ = 0;
				baloon_direction_ = 0;
			}
		}
		// The amplitude drops by one every 6 ticks, so the wobble settles. A limit of 4 reaches 0
		// after about 24 ticks.
		if (baloon_limit_ > 0 && ticks_ % 6 == 0)
			baloon_limit_--;

		if (animation_current_talk_ == animation_left_talk_)		/* tail points to the current speaker */
		{
			g.setColor( g.getDisplayColor(Ports.kCloudColor) );
			g.fillTriangle(baloon_tail_dx_, baloon_tail_dy_, x+dx1, y+1, x+dx2, y+1);
			g.setColor( Ports.kCloudBorderColor );
			g.drawLine(baloon_tail_dx_, baloon_tail_dy_, x+dx1, y+1);
			g.drawLine(baloon_tail_dx_, baloon_tail_dy_, x+dx2, y+1);
		}
		else
		{
			g.setColor( g.getDisplayColor(Ports.kCloudColor) );
			g.fillTriangle(view_w_-baloon_tail_dx_, baloon_tail_dy_, x+w-dx1, y+1, x+w-dx2, y+1);
			g.setColor( Ports.kCloudBorderColor );
			g.drawLine(view_w_-baloon_tail_dx_, baloon_tail_dy_, x+w-dx1, y+1);
			g.drawLine(view_w_-baloon_tail_dx_, baloon_tail_dy_, x+w-dx2, y+1);
		}
	}

	private static void DrawPhrase(Graphics g)
	{
		// Lines are centred vertically: current_line_ + 1 lines of font height inside baloon_h_.
		// Full lines come first, then the prefix up to baloon_last_char_ inclusive.
		int strY = baloon_y_ + ((baloon_h_ - (current_line_+1) * font_dialog_.getHeight()) >> 1);
		for(int i=0; i<current_line_; i++)							/* lines already shown in full */
		{
			String s = (String)dialog2_.text_.elementAt(start_line_ + i);
			font_dialog_.drawString(g, s, baloon_text_x_ + baloon_text_w_/2, strY, 17);
			strY += dialog2_.line_h_;
		}

		String currS = (String)dialog2_.text_.elementAt(start_line_ + current_line_);	/* line being typed */
		String partS;
		// An empty wrapped line prints nothing, so substring is not called on it.
		if (currS.length() == 0)
			partS = "";
		else
			partS = currS.substring(0, baloon_last_char_ + 1);
		font_dialog_.drawString(g, partS, baloon_text_x_ + baloon_text_w_/2, strY, 17);

		// The two buttons sit on the lower corners and move with the bounce, near the
		// AR_BALOON_CANCEL and AR_BALOON_OK areas from InitDimensions.
		int bw = Animation.GetHeight(22, 26);
		int x = baloon_x_ + baloon_corner_ - baloon_delta_;
		int y = baloon_y_ + baloon_h_ + baloon_delta_ - bw/2;
		Animation.DrawFrame(g, x, y, 22, 26, 0);
		x = view_w_ - baloon_x_ - baloon_corner_ - bw + baloon_delta_;
		Animation.DrawFrame(g, x, y, 22, 27, 0);
	}

	public static void InitDimensions()
	{
		// set dimentions
		view_x_ = 0;
		// Derives the layout from the screen size, fonts and animation frame sizes, and registers
		// touch areas with AddArea. It needs fonts, alphabet_, blocks, dialogs and areas_ set
		// first.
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
		// The balloon is inset a twenty-fifth of the view width. It is centred in the space under
		// the speaker tail, or placed right under the tail when that space is too small: view 320,
		// tail 60 and balloon 100 give y 130 + 60 - 50 = 140.
		baloon_x_ = view_w_ / 25;
		baloon_h_ = font_standart_.getHeight() * 3 + 2 * baloon_corner_
				+ Animation.GetHeight(0x16, 26);
		// tail size
		final int tail_w_ = Animation.GetWidth(0x17, 0);
		final int tail_h_ = Animation.GetHeight(0x17, 0);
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
		// Screens under 130 wide use the full width for tips and lift them 3 pixels.
		if (ScreenCanvas.width < 130)
		{
			tip_text_y_ -= 3;
			tip_text_x_ = 0;
			tip_text_w_ = ScreenCanvas.width;
		}

		// A 240 view gives baloon_x_ 9 and 9 / 6 = 1, raised to the minimum of 2.
		max_baloon_limit_ = baloon_x_ / 6;
		if (max_baloon_limit_ < 2)
		{
			max_baloon_limit_ = 2;
		}

		// ALPHABET
		alphabet_x_ = window_tab_;
		// The cell starts large (twice the font height for default fonts, three "W" widths
		// otherwise) and shrinks one pixel at a time until the alphabet fits the text area less
		// two lines for the name. It never goes below one "W". For 40 letters in 220 by 160, size
		// 30 gives 7 by 5 = 35 cells, too few, while 27 gives 8 by 5 = 40.
		final int cell_min_w = 1 * font_standart_.stringWidth("W");
		// maximum
		if (font_standart_.fDefaultFont)
		{
			cell_w_ = font_standart_.getHeight() << 1;
		} else
		{
			cell_w_ = 3 * font_standart_.stringWidth("W");
		}
		final int wh = GetWindowH(ScreenCanvas.height);
		{
			final int w = GetWindowTextW(GetWindowW(ScreenCanvas.width));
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

		// Columns are then recomputed over the full view and the grid centred. Rows round up, and
		// last_row_max_x_ is the last index in the final row: 42 letters in 8 columns give 6 rows
		// with last_row_max_x_ 1.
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

		// The grid is centred vertically when that leaves two font lines above it for the name;
		// otherwise the name goes to the top with the grid just below.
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

		places_x_ = GetWindowX(w_) + window_tab_;

		// 999999 nested in rect
		scores_names_x_ = places_x_
				+ font_standart_.stringWidth("999999");

		scores_x_ = GetWindowX(w_) + w_ - window_tab_ - arrow_h_;

		scores_y_ = window_tab_ + font_standart_.getHeight() + arrow_h_;

		// Score list height: the window above the soft keys minus the title line, the arrows and
		// the bottom tab.
		scores_h_ = GetWindowH(ScreenCanvas.height - soft_h_)
				- (window_tab_ + font_standart_.getHeight()) - arrow_h_
				- window_tab_;

		{
			statistics_icon_w_ = Animation.GetWidth(0x16, 0x12) + 2;

			statistics_x_ = places_x_ + statistics_icon_w_;

			statistics_x2_ = scores_x_;

			statistics_h_ = font_dialog_.getHeight();

			statistics_y_ = window_tab_ + font_dialog_.getHeight() + arrow_h_;

			// How many statistic lines fit between their top and the window's bottom tab.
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

		// Each balloon button gets a touch area twice the icon size, centred on it.
		ball_cross_x = baloon_x_ + baloon_corner_
				- ball_cross_w_h_2;
		ball_cross_y = baloon_y_ + baloon_h_ - ball_cross_w_h
				- ball_cross_w_h_2;
		AddArea(AR_BALOON_CANCEL, ball_cross_x, ball_cross_y, ball_cross_w_h2,
				ball_cross_w_h2);

		ball_cross_x = view_w_ - baloon_x_ - baloon_corner_
				- ball_cross_w_h - ball_cross_w_h_2;
		AddArea(AR_BALOON_OK, ball_cross_x, ball_cross_y, ball_cross_w_h2,
				ball_cross_w_h2);

		// full area for typing
		AddArea(AR_ALPHABET, alphabet_x_, alphabet_y_, cell_w_ * num_columns_, cell_h_
				* num_rows_);

		// ---- separate arrow areas ----
		int[] collision_arr_;

		// L
		collision_arr_ = Animation.GetRect(0x16, 0);
		// Soft-key areas take the size of frame 0 of animation 22 at the bottom corners. AR_RV is
		// the same size, centred.
		AddArea(AR_SOFT_LEFT, 0, ScreenCanvas.height - collision_arr_[3],
				collision_arr_[2], collision_arr_[3]);

		// R
		AddArea(AR_SOFT_RIGHT, ScreenCanvas.width - collision_arr_[2],
				ScreenCanvas.height - collision_arr_[3], collision_arr_[2],
				collision_arr_[3]);

		AddArea(AR_RV, (ScreenCanvas.width - collision_arr_[2]) / 2,
				ScreenCanvas.height - collision_arr_[3], collision_arr_[2],
				collision_arr_[3]);

		collision_arr_ = Engine
				.GetRect(Animation.GetCollisionRectId(0x17, 1));
		// A wide indicator rectangle puts crystal and gold side by side with the split panel. The
		// offsets are 97 and 38 up to 1024 by 780 and 192 and 72 above that. Otherwise the two
		// counters are stacked.
		if (collision_arr_[2] > collision_arr_[3])
		{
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
		// Touch zone size starts at 1.5 by 1 soft-key heights. It is doubled in height on 240-wide
		// tall screens and in width on 480 by 320.
		soft_btn_w = soft_h_ * 3 / 2;
		soft_btn_h = soft_h_;
		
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
		// Action buttons sit a quarter of the width in from each side, pushed inward when the soft
		// keys would overlap them.
		if (soft_w_ > (perk_w_d2 - collision_arr_[2] / 2))
		{
			perk_w_d2 = soft_w_ + collision_arr_[2] / 2;
		}

		action_x_ = perk_w_d2;
		action_super_x_ = view_w_ - perk_w_d2;

		// Without joystick images, movement and action zones are registered by numeric area id,
		// with a separate layout for platform 1 at several widths and one for all other platforms.
		if (!ScreenCanvas.DJ)
		{
			if (HCLib.getPlatform() == 1)
			{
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
				AddArea(18, action_x_ + collision_arr_[2] / 2, view_h_+ collision_arr_[1], action_super_x_ - action_x_ - collision_arr_[2], collision_arr_[3]);
			}

			AddArea(23, action_x_ + collision_arr_[0], view_h_+ collision_arr_[1], collision_arr_[2], collision_arr_[3]);
			AddArea(24, action_super_x_ + collision_arr_[0], view_h_+ collision_arr_[1], collision_arr_[2], collision_arr_[3]);
		}
		else
		{
			String gdeDj;
			// The image folder is picked by screen height: up to 240 uses 0, 320 uses 1, 480 uses
			// 2, 540 uses 3, 600 uses 4, 800 uses 4 up to 1024 wide and 5 wider, and anything
			// taller uses 5.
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
			wKnopi = jstButR.getWidth();
			int wKnopi2 = wKnopi>>1;
			int wKnopi8 = wKnopi>>3;
			// Buttons are placed in units of wKnopi. With wKnopi 64 on 480 by 320: fire at (416,
			// 256), perk at (320, 256), jump at (416, 160), left at (64, 256), right at (160,
			// 256).
			xCenUp = xCenFire = ScreenCanvas.width - wKnopi;
			xCenPerk = xCenFire - wKnopi - wKnopi2;
			yCenFire = yCenPerk = ScreenCanvas.height - wKnopi;
			yCenUp = yCenPerk - wKnopi - wKnopi2;
			yCenLeft = yCenRight = yCenFire;
			xCenLeft = wKnopi;
			xCenRight = xCenLeft + wKnopi + wKnopi2;

			// Zero-sized areas switch those zones off in joystick mode. Area 21 is then given the
			// size of the top-left panel frame.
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
				// When joystick mode is not in use now, the touch zones replace the joystick ones.
				if (!ScreenCanvas.DJ || !ScreenCanvas.DJnow)
			{
				reInitDimensions(false);
			}
		}

		perk_num_y_ = view_h_ - collision_arr_[3] / 2
				- font_indicator_.getHeight() / 3;

		// The load bar is built from middle parts over half the screen width, centred, with end
		// caps of frame 14.
		load_part_mw_ = Animation.GetWidth(0x17, 15);
		final int work_w_ = ScreenCanvas.width / 2;
		num_load_parts_ = work_w_ / load_part_mw_;

		load_part_lw_ = Animation.GetWidth(0x17, 14);

		load_pad_x_ = (ScreenCanvas.width / 2)
				- num_load_parts_ * load_part_mw_ / 2 - load_part_lw_;

		collision_arr_ = Engine
				.GetRect(Animation.GetCollisionRectId(0x17, 14));
		load_bar_x_ = load_pad_x_ + collision_arr_[0];
		load_bar_y_ = collision_arr_[1];
		load_bar_w_ = 2 * collision_arr_[2] + num_load_parts_
				* load_part_mw_;
		load_bar_h_ = collision_arr_[3];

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
			// Level buttons are spaced at 4/3 of their width, or exactly their width when a row
			// does not fit between the soft-key columns. The grid is centred and kept below two
			// title lines. With width 30 the interval is 40, and on a 240 screen the first centre
			// is 120 - 110 / 2 + 15 = 80.
			final int block_w = Animation.GetWidth(0x2003, 2);

			int interval = block_w
					+ block_w / 3;

			if (view_w_ - 2 * soft_w_ < blocks[0][0].length * interval)
			{
				interval = block_w;
			}
			
			LVL_BUTTON_INTERVAL = interval;

			LVL_BUTTON_X = ScreenCanvas.width
					/ 2
					- (blocks[0][0].length * interval - (interval - block_w))
					/ 2 + block_w / 2;

			LVL_BUTTON_Y = ScreenCanvas.height
					/ 2
					- (blocks[0].length * interval - (interval - block_w))
					/ 2 + block_w / 2;

			if ((LVL_BUTTON_Y - block_w / 2) < font_dialog_.getHeight() * 2)
			{
				LVL_BUTTON_Y = font_dialog_.getHeight() * 2 + block_w / 2;
			}

		}

	}

	///////////
	public static void reInitDimensions(boolean toDj)
	{
	    // Rebuilds movement and action zones for touch mode (toDj false) or joystick mode,
	    // following InitDimensions. It reuses action_x_, action_super_x_ and wKnopi from there, so
	    // it must run after InitDimensions.
	    int w = soft_h_ * 3 / 2;
        int h = soft_h_;
        if (ScreenCanvas.width==240 && ScreenCanvas.height>320) h=h+h;
        else if (ScreenCanvas.width==480 && ScreenCanvas.height==320) w=w+w;
        int[] rect = Animation.GetRect(0, 0);
        
        if (!toDj) {
        	if (ScreenCanvas.width > 1100 && ScreenCanvas.height > 700) {
	            int hh = ScreenCanvas.height / 3;
	            AddArea(19, 0, ScreenCanvas.height - hh, w, hh);
	            AddArea(20, ScreenCanvas.width - w, ScreenCanvas.height - hh, w, hh);
	            AddArea(17, w, ScreenCanvas.height - hh - hh, ScreenCanvas.width - w * 2, hh);	            
	            AddArea(21, 0, ScreenCanvas.height - hh - hh, w, hh);
	            AddArea(22, ScreenCanvas.width - w, ScreenCanvas.height - hh - hh, w, hh);
	        } else if (ScreenCanvas.width == 1024) {
	            h += h;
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
        	// Joystick positions are recomputed from wKnopi in case another mode moved them.
        	int wKnopi2 = wKnopi>>1;
        	int wKnopi8 = wKnopi>>3;
		    	xCenUp = xCenFire = ScreenCanvas.width - wKnopi;
		    	xCenPerk = xCenFire - wKnopi - wKnopi2;
		    	yCenFire = yCenPerk = ScreenCanvas.height - wKnopi;
		    	yCenUp = yCenPerk - wKnopi - wKnopi2;
		    	yCenLeft = yCenRight = yCenFire;
		    	xCenLeft = wKnopi;
		    	xCenRight = xCenLeft + wKnopi + wKnopi2;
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
        // Worked example: x -5, y 10, w 40, h 20 store 31995 in bits 48 to 63, 32010 in bits 32 to
        // 47, then 40 and 20; GetArea subtracts 32000 again. Coordinates must lie in -32000 to
        // 33535 and sizes in 0 to 65535 to survive the 16-bit fields.
        areas_[id] = ((long)(x + 32000) << 48) | ((long)(y + 32000) << 32) | ((long)w << 16) | h;
    }

    public static boolean StylusPressedIn(int area_id)
    {
        // True only on a fresh press (stylus state 1) inside the area. It vibrates on touch builds
        // but does not consume the press, so callers reset Kbd.stylus themselves.
        if (Kbd.stylus == 1 && Kbd.stylusIn(area_id)) {
        	VibrateIfStylus(); 
	        return true;
	    } else {
        	return false;
	    }
	}

	private static void DrawMenuSelector(Graphics g, Dialog dialog)
	{
		// The bar is drawn only when the current item's centre is inside the visible part of the
		// dialog.
		int y = dialog.GetCurrentY() + dialog.line_h_ / 2;
		if (y > dialog.y_ && y < dialog.y_ + dialog.visible_h_)
		{
			int clipX = g.getClipX();
			int clipY = g.getClipY();
			int clipW = g.getClipWidth();
			int clipH = g.getClipHeight();

			g.setClip(0, 0, view_w_, view_h_);
			Animation.DrawFrame(g, window_x_ + window_tab_, y, 23, 11, 1);

			// The middle is tiled in window_part_w_ steps under a clip, rounding the count up so a
			// partial tile fills the gap. The caller's clip is restored at the end.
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
		// Draws up to 10 rows. Each row uses one line for place and name and a second for the
		// score, unless the score is 0, with a separator after each row. Drawing stops once past
		// the visible height.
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
		while (item < scores_.length && item < 10)
		{
			// результат текущего игрока выделяется основным шрифтом
			PackFont font;
			// The player's row uses the main font: in the global list it is the one with a
			// negative score, in the local list the one whose name and score equal the active name
			// and total.
			if ((global && scores_[item] < 0)
					|| (!global && userName != null && names_[item].equals(userName) && scores_[item] == score))
				font = font_standart_;
			else
				font = font_gray_;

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
		// Inverse of AddArea; the result goes to area_rect_.
		area_rect_[0] = (int)(val >>> 48 & 0xFFFF) - 32000;
		area_rect_[1] = (int)(val >>> 32 & 0xFFFF) - 32000;
		area_rect_[2] = (int)(val >>> 16 & 0xFFFF);
		area_rect_[3] = (int)(val & 0xFFFF);	
	}

	private static void DrawArrow(Graphics g, int x, int y, int dir)
	{
		// dir 1, -1 and -2 select frames 21, 22 and 23. Any other value, such as the 2 used by
		// DrawProfiles, selects frame 24.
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
			for (int I = first_stat_line_; I < current_stat_line_; I++)
			{
				font_dialog_.drawString(g,
						StringManager.getProperty(statistics_names_[I]),
						statistics_x_, cY, 20);
				Animation.DrawFrame(g, statistics_x_ - statistics_icon_w_ / 2,
						cY + statistics_h_ / 2, 22, statistics_icons_[I], 0);
				font_indicator_.drawString(g, stat_strings_[I], statistics_x2_, cY,
						24);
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
			// When complete, lines are drawn from dialog_'s first visible line downward while
			// inside its view, so the fake dialog supplies scrolling.
			g.setClip(0, dialog_.y_, ScreenCanvas.width, dialog_.visible_h_);

			int I = dialog_.GetFirstVisibleLine();
			int cY = dialog_.GetItemY(I);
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
		// In low-memory mode extended animation data is freed as well.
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

	private static void SetMenuSelectLevel(int level)
	{
		// Clamps to 1..kNumLevels and picks the block by comparing with each block's last level:
		// in normal builds level 9 is above 7 and at most 13, so block 1.
		if(level < 1) level = 1;
		if(level > kNumLevels) level = kNumLevels;
		// блок выбирается по последнему уровню последней строки блока
		if(level <= blocks[0][blocks[0].length - 1][blocks[0][blocks[0].length - 1].length - 1]) currLvlBlock = 0;
		else if(level <= blocks[1][blocks[1].length - 1][blocks[1][blocks[1].length - 1].length - 1]) currLvlBlock = 1;
		else currLvlBlock = 2;
		menuClickX = -1;
		menuDX = 0;

		cursorPos = level;
	}

	public static int  GetScore()
	{
		int res = 0;
		// Sum of the best score column over all completed levels: three levels at 120, 80 and 0
		// give 200.
		for(int i=1; i <= Profile.active.last_done_level_; i++)
		{
			res+=Profile.active.level_info_[i - 1][0];
		}
		return res;
	}

    private static void DeleteProfile(int profileInd) {
    	// Nothing happens while only one profile is left. Otherwise the target is activated so it
    	// can be deleted, then the previous profile, or failing that the next, becomes active and
    	// its name and language are adopted.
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
		// currentProfileInd -1 means nothing was saved, so InitCommon creates the first profile.
		if (currentProfileInd != -1) {
			resetScores();
	
			String scores__ = HCLib.getGlobalProperty("scores", null);
			if (scores__ != null) {
				// The table is stored as ten "name:score|" pairs, as SaveCommon writes them.
				String[] elements = Utils.splitString(scores__, '|');
				for (int i = 0; i < 10; i++) {
					final String[] stroka = Utils.splitString(elements[i], ':');
					names[i] = stroka[0];
					scores[i] = Integer.parseInt(stroka[1]);
				}
			}

			name_entered_ = HCLib.getGlobalProperty("nameEntered", false);
			needHint = HCLib.getGlobalProperty("nadoHint", true);
			// In joystick builds a saved DJnow false turns joystick mode off.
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

		// The first profile takes the current gamer_name_, normally DEFNAME. name_entered_ stays
		// false, so Play asks for a real name later.
		ProfileManager.newProfile(gamer_name_);
		currentProfileInd = ProfileManager.getActiveProfileIndex();

		SaveCommon();
	}

	public static void SaveCommon()
	{
		HCLib.setGlobalProperty("currentProfileInd", currentProfileInd);

		// The table is written as "name:score|" ten times, for example "EMPTY:0|" for an empty
		// slot, then every setting is saved at once.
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

        // The arrow marks the active profile only when its row is on the current page; y is
        // measured from the current item's position.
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
	    		for (int I = dialog_.GetFirstVisibleLine();	I < (dialog_.num_lines_); I++) {
	    			int y = dialog_.GetItemY(I) + dialog_.line_h_ / 2;
	    			if ((y > dialog_.y_) && (y < (dialog_.y_ + dialog_.h_))) {
	    				Animation.DrawFrame(g, profiles_delete_x_, y, 22, 26, 0);
	    			}
	    		}
	    	}
	}

    private static void SetLevelNext() {
        // Loads /graphics/levelNb.dat for the level's second part without clearing the statistics.
        // In low-memory mode it first unloads packages from 1 up that the file does not list, then
        // loads the listed ones that are missing.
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
            int numExtAnims = dis.readByte();
            
            final byte[] extAnims = new byte[numExtAnims];
            
            for (i = 0; i < numExtAnims; i++) {
                extAnims[i] = dis.readByte();
            }
            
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
                final int extId = extAnims[i];
                
                if (!Animation.IsLoaded(extId)) {
                    Animation.Init("/graphics/anims", extId);
                }                
            }
            
            // The next part's hero is a new object, maybe in the old hero's slot: it must not
            // take the old one for a first hero and switch it (itself) off. It keeps the gold.
            int gold = level_gold_;
            gamer1_ = gamer0_ = null;
            LoadLocationData(dis);
            level_gold_ = gold;
            level_total_gold_ -= 12;
            dis.close();
        }
        catch (Exception e) {
            e.printStackTrace();
        }        

        level_flag_ = 0x00;
	}

    private static void LoadLocationData(DataInputStream dis) throws Exception
    {
        int i;

        // Order matters: Location.load reads the first part of the stream, then numObj objects
        // load themselves in sequence from the same stream.
        for(i = 0; i < target_icons_.length; i++) target_icons_[i] = -1; // no targets yet
        checkpoint_id_ = -1;                 // no check point yet
        respawn_count_ = 0;

        Location.load(dis);
        boss_obj_ = null;
        fred_obj_ = null;
        crystals_to_collect_ = 0;
        gold_to_collect_ = 0;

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

        // Non-zero perspectives prepare their background buffer once the objects are in place.
        if (Location.perspectiveType != 0)
            Location.setBuffer();

        int[] rect = Engine.GetRect(Animation.GetCollisionRectId(23, 0));
        lives_x_ = rect[0];
        lives_y_ = rect[1];

		if (boss_obj_ != null) { }
        // Keys are cleared so input held before loading does not act in the new part.
        for(i = 0; i < keys_.length; i++) marked_keys_[i] = keys_[i] = false;

        show_marked_keys_ = false;
    }

    public static void DrawWindow(Graphics g, int win_y, int win_w, int win_h)
    {
        // Windows are at least two tiles in each direction. They are centred horizontally at
        // win_y, and the caller's clip is restored at the end.
        if (win_w < window_part_w_*2) win_w = window_part_w_*2;
        if (win_h < window_part_w_*2) win_h = window_part_w_*2;
    
        int clip_x = g.getClipX();
        int clip_y = g.getClipY();
        int clip_w = g.getClipWidth();
        int clip_h = g.getClipHeight();

        g.setClip(0, 0, view_w_, view_h_);

        int win_x = ScreenCanvas.width/2 - win_w/2;
        int win_cl_w = win_w - window_part_w_*2;
        int win_cl_h = win_h - window_part_w_*2;
        // Edge and fill tiles are counted rounding up, with clips cutting the last partial tile:
        // width 100 with 16-pixel tiles leaves 68 inside, so 5 tiles.
        int win_aw = (win_w - window_part_w_*2)/window_part_w_; 
            if ((win_w - window_part_w_*2)%window_part_w_ > 0) win_aw++;

        int win_ah = (win_h - window_part_w_*2)/window_part_w_; 
            if ((win_h - window_part_w_*2)%window_part_w_ > 0) win_ah++;


        int win_x_curr = win_x; int win_y_curr = win_y;
        Animation.DrawFrame(g, win_x_curr, win_y_curr, 23, 2, 1); 
        
        win_x_curr += window_part_w_;
     
        g.setClip(win_x + window_part_w_, win_y_curr, win_w - window_part_w_*2, window_part_w_);
        for(int i = 0; i < win_aw; i++) {
            Animation.DrawFrame(g, win_x_curr, win_y_curr, 23, 3, 1);
            win_x_curr += window_part_w_;
        }
        g.setClip(0, 0, view_w_, view_h_);
        
        Animation.DrawFrame(g, win_x + win_w - window_part_w_, win_y_curr, 23, 4, 1);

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

        g.setClip(clip_x, clip_y, clip_w, clip_h);    
    }

    private static void DrawWindow(Graphics g)
    {
        DrawWindow(g, window_y_, window_w_, window_h_);
    }

    /**
     * Text area helpers inset the window by window_tab_ on each side.
     */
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

    private static void SetWindow(int x, int y, int w, int h)
    {
        // The x argument is not used; windows are always centred horizontally and at least two
        // tiles in size.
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
        // The background exists only while package 8 is loaded; otherwise the screen stays black.
        if (Animation.IsLoaded(8)) {
            if (MidletAppConfig.ENABLE_OPENGL) {
                try {
                    g.drawImage(image_back_, view_w_ >> 1, ScreenCanvas.height >> 1, Graphics.VCENTER | Graphics.HCENTER);
                } catch (Throwable t) {
                }
            } else {
                animation_back_.Draw(g, view_w_/2, view_h_/2, 0);
            }
            
            // title2 is used when the chosen language, or the single localization, is "ru"; title1
            // otherwise.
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

    private static void LoadBack(){
        
        // kStateShowClock covers repaints while package 8 loads, then the old state is restored.
        int old = state_; state_ = kStateShowClock;
    
        Animation.Init("/graphics/anims", 8);
        if (!MidletAppConfig.ENABLE_OPENGL) {
             animation_back_ = new Animation(8192);
        }
        
        cursor_anim_ = new Animation(8194);
        state_ = old;
    }

    private static void UnloadBack()
    {
        if (!MidletAppConfig.ENABLE_OPENGL) {
            animation_back_ = null;
        }    
        
        Animation.UnloadPackage(8);
    }

    public static void SetSmallMenu() {
        // The window height is fixed at four rows plus a tile, and the dialog scrolls when more
        // items exist.
        int menu_h = menu_item_h_*4 + window_part_w_;
        
        SetWindow(0, (ScreenCanvas.height/2 - menu_h/2), ScreenCanvas.width, menu_h);
        
        dialog2_.Set(GetWindowTextX(window_x_), GetWindowTextY(window_y_), GetWindowTextW(window_w_), GetWindowTextH(window_h_), null, 1, font_standart_, font_gray_);
        
        dialog2_.AddMenuItem(StringManager.getProperty("TARGET"), kMenuItemSmallTarget);
        dialog2_.AddMenuItem(StringManager.getProperty("ABORT"), kMenuItemSmallAbort);
        dialog2_.AddMenuItem(needHint ? StringManager.getProperty("TIPS_ON") :StringManager.getProperty("TIPS_OFF"), kMenuItemSmallHint);
        
        // Target, abort and tips always take rows 0 to 2. Each optional row records its position
        // so the toggles can rewrite it later.
        int num = 3;
        if (ScreenCanvas.DJ) {
            dialog2_.AddMenuItem(ScreenCanvas.DJnow ? StringManager.getProperty("JST_ON") :StringManager.getProperty("ZONE_ON"), kMenuItemSmallContr);
            smallContrNom = num++;
        }
        
        dialog2_.AddMenuItem(StringManager.getProperty(volumeOn ? "SOUND_ON" : "SOUND_OFF"), kMenuItemSmallSound);
        smallSoundNom = num++;
        
        if (Game.vibraOn != -1) {
            dialog2_.AddMenuItem(StringManager.getProperty(SoundManager.VibraIsOn ? "VIBRA_ON" : "VIBRA_OFF"), kMenuItemSmallVibro);
            smallVibroNom = num++;
        }
        dialog2_.AddMenuItem(StringManager.getProperty("HELP"), kMenuItemSmallHelp);
        smallHelpNom = num++;
        if (YourCraftProfile.isBillingSupported() && YourCraftProfile.isProductSupported(0)) {
            dialog2_.AddMenuItem(StringManager.getProperty("BUY_ACTION"), kMenuItemSmallBuyAction);

            smallBuyActionNom = num++;
        }


        dialog2_.CenterH();
    }

     private static void calcFirstStatLine()
    {
        if(current_stat_line_ - first_stat_line_ >= max_statistics_lines_){ 
            first_stat_line_ = current_stat_line_ - max_statistics_lines_ + 1;
        }
    }

    public static void InitStars(int num_stars, int vector_animation_id, int x0, int y0, int x1, int y1)
    {
        stars_x0_ = x0;
        stars_y0_ = y0;
        stars_x1_ = x1;
        stars_y1_ = y1;
        star_coords_ = new int[num_stars*2];

        stars_ = new VectorAnimation[num_stars];
        for(int i = 0; i < num_stars; i++) { 
            stars_[i] = new VectorAnimation(vector_animation_id); 
            stars_[i].playOnce = true;
            // Stars start on a random frame and at a random point in the given rectangle, so they
            // do not blink together.
            for(int r = MyUtils.rnd(0,7); r > 0; r--) stars_[i].setNextFrame(); // shift to random frame

            star_coords_[i*2] = MyUtils.rnd(stars_x0_, stars_x1_);
            star_coords_[i*2 + 1] = MyUtils.rnd(stars_y0_, stars_y1_);
        }
    }

    private static void WiggleRanks()
    {
        // Every other tick the medal moves one step, reversing at 0 and at Ports.RANK_DY.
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
        // The side arrows appear when columns are hidden to the left or right.
        if (rank_x_ + rank_cols_*rank_space_ - rank_space_/2 > view_w_ - rank_start_x_)
            Animation.DrawFrame(g, view_w_ - window_tab_ - arrow_h_, (view_h_ - soft_h_)/2,
                22, 24, 0);
       
        int draw_x_ = rank_x_;
        int draw_y_ = rank_start_y_;
        int rw = Animation.GetWidth(14336, 41);
        
        int c_x = 0;
        int c_y = 0;
        g.setClip(rank_start_x_ - 5, 0, view_w_ - rank_start_x_*2 + 10, view_h_);
        ranks:
        for(int t = 0, i = 0; i < rank_rows_; i++) {
            for(int j = 0; j < rank_cols_; j++) {
                int frame;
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
        // Text wider than the window scrolls left by a sixth of the font height per frame, with a
        // second copy following half a screen behind, and jumps back once the first copy has
        // passed.
        if (len > view_w_ - window_tab_*2) {            
            int step = font_dialog_.getHeight()/ 6;
            if (step == 0) step = 1;
            rank_str_x_ -= step;
            if (rank_str_x_+len < view_w_/2)
                font_dialog_.drawString(g, rank_str_, rank_str_x_+len+view_w_/2-window_tab_,
                          (view_h_ - soft_h_) - window_tab_, Graphics.BOTTOM | Graphics.LEFT);
             if (rank_str_x_+len < window_tab_)
                 rank_str_x_ = rank_str_x_+len+view_w_/2-window_tab_;
        }

        // draw cursor
        g.setClip(0, 0, view_w_, view_h_);
        if ( c_x>=rank_start_x_ && c_x < view_w_-rank_start_x_)
                cursor_anim_.Draw(g, rw/2 + c_x, rw/2 + c_y, Graphics.HCENTER);
    }

    private static void setRankText(){
        String new_str = StringManager.getProperty("RANK" + selected_rank_) + ": " + StringManager.getProperty("RANKTXT" + selected_rank_);
        
        // The text is re-positioned only when it changes, so the scroll continues while the same
        // rank stays selected. Long texts start at mid-screen.
        if (!new_str.equals(rank_str_)) {
            rank_str_ = new_str;
            int len = font_dialog_.stringWidth(rank_str_);
            if (len<=view_w_-window_tab_*2) rank_str_x_ = view_w_/2-len/2; else
                rank_str_x_ = view_w_/2;
        }
       
    }

    public static void SetBaloonText(int textno) {
        // The height 9999 lets every wrapped line of STR<textno> fit, so DrawPhrase can page
        // through them three at a time.
        dialog2_.Set(0, 0, baloon_text_w_, 9999,
            StringManager.getProperty("STR" + textno), 0,
            font_dialog_, font_dialog_);

        current_line_ = 0;
        start_line_ = 0;
        baloon_last_char_ = 0;
    }

    private static void setFakeDlg(Dialog dlg, int x, int y, int w, int h, int num_lines, boolean down_scroll, PackFont font) {
        String star = "";
        for(int i = 0; i < num_lines-1; i++) {
            star += "^";
        }
        // num_lines - 1 "^" separators give num_lines empty lines, so the Dialog supplies scroll
        // state and line positions for content drawn by other code. down_scroll starts at the
        // bottom.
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

    private static void SetCurrentPhrase() {
        
        // 999 marks a phrase of the right speaker
        if (phrases_[phrase_pnt_] != 999) {
            // Speaker codes 1 to 6 create the left talking animation; 999 switches to the right
            // speaker's animation, which must already exist. The other speaker's animation is
            // stopped and rewound.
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
			// Each star drifts up one pixel per frame and restarts at a random spot once its
			// single play ends.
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

        // 60 ticks pass before the statistics open. Three objects of type 470 are added meanwhile,
        // and SetGameOver removes them again.
        level_end_timer_ = 60;
        level_end_timer_initial_ = level_end_timer_;
        StopSounds();
        playSound(Ports.kSndLevelDone);
	
        final int TYPE_SMOKE = 470;
        for(int i = 0; i < 3; i++) {
            final GameObject object = Engine.CreateObject();
            object.Init(TYPE_SMOKE);
        }
	}

    public static void SetGameOver(int ticks) {
		// Removes every object of type 470 before the game-over countdown starts.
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

       private static int getPrevScore() {
        int score = 0;
        for (int i=1;i<current_level_;i++)
            score += Profile.active.level_info_[i-1][0];
        return score;
    }

	private static void SetLoadingScreen()
	{
		SetWindow(0, 0, ScreenCanvas.width, ScreenCanvas.height);
		String s = StringManager.getProperty("TARGET" + current_level_);
		// The target text fills the lower half of the window, or from one third down on screens
		// under 130 wide. The load factor restarts at 0.
		if (ScreenCanvas.width < 130)
		{
			dialog_.Set(GetWindowTextX(window_x_), GetWindowTextY(window_y_) + GetWindowTextH(window_h_) / 3, GetWindowTextW(window_w_), ScreenCanvas.height - GetWindowTextH(window_h_) / 3 - soft_h_, s, 1, font_standart_, font_standart_);
		}
		else
		{
			dialog_.Set(GetWindowTextX(window_x_), GetWindowTextY(window_y_) + GetWindowTextH(window_h_) / 2, GetWindowTextW(window_w_), GetWindowTextH(window_h_) / 2 - soft_h_, s, 1, font_standart_, font_standart_);
		}
		Animation.load_factor_ = 0;
	}

	private static void gotoFullStat(boolean checkRanks){
		statistics_is_shown_ = true;
		// The full statistics list has seven lines. With checkRanks, a queued new rank opens its
		// window first.
		int numLines = 7;
		
		setFakeDlg(dialog_, statistics_x_, statistics_y_, statistics_x2_ - statistics_x_, max_statistics_lines_ * statistics_h_, numLines, true, font_dialog_);
		if(checkRanks){
			rank_frame_ = getRankFrame();
			if(rank_frame_ > -1){
				SetNewRankScreen();
				state_ = kStateNewRank;
			}
		}
	}

	//
	// other menus
	//

	private static void SetTreasury()
	{
		int w, h;
		
		rank_zag_ = StringManager.getProperty("ACHI");
		state_ = kStateShowClock;
		Animation.Init("/graphics/anims", 14);
		// The grid is sized from the medal width: the gap is 70 percent of it. A 40-pixel medal
		// gives a 28 gap and 68 spacing.
		w = Animation.GetWidth(14336, 41); //width of one medal
		rank_interval_ = w * 70 / 100;
		rank_space_ = rank_interval_ + w;
		//vars for orientation by the whole height
		w = view_w_ - window_tab_*2 - arrow_h_*2;
		h = view_h_ - soft_h_ - window_tab_*2 - (font_dialog_.getHeight() << 1) + rank_interval_;
		rank_cols_ = w/rank_space_;
		rank_rows_ = h/rank_space_;
		
		// When the visible cells cannot hold every rank, columns grow and the grid scrolls
		// sideways: 4 rows need 41 / 4 + 1 = 11 columns. Otherwise rows shrink to what is needed.
		if(rank_cols_ * rank_rows_ < kNumRealRanks)
		{
			rank_cols_ = kNumRealRanks/rank_rows_;
			if(kNumRealRanks%rank_rows_ > 0) rank_cols_++;
		}
		else
		{
			rank_rows_ = kNumRealRanks/rank_cols_;
			if(kNumRealRanks%rank_cols_ > 0) rank_rows_++;
		}
		
		// rank_start_x_ centres the columns that fit on screen, not the whole grid.
		rank_start_x_ = view_w_/2 - ((w/rank_space_)*rank_space_ - rank_interval_)/2;
		rank_start_y_ = window_tab_ + font_dialog_.getHeight() + (h - rank_interval_)/2 - (rank_rows_*rank_space_ - rank_interval_)/2;
		rank_zag_y_ = view_y_ + window_tab_;
				
		// select the first achieved rank
		selected_rank_ = 0;
		for (int i = 0; i < kNumRealRanks; i++)
		{
			if ( Profile.active.getAchievement(i) )
			{
				selected_rank_ = i;
				break;
			}
		}
		rank_x_ = rank_start_x_ - selected_rank_%rank_cols_ * rank_space_;
		AlignTreasury();
		AlignByGrid();
		setRankText();
	}

	private static void AlignTreasury()
	{
		// Clamps scrolling so the first column never starts right of rank_start_x_ and the last
		// never ends left of the right margin.
		if (rank_x_ > rank_start_x_)
		{
			rank_x_ = rank_start_x_;
		}
		else
		if (rank_x_ + rank_cols_ * rank_space_ < view_w_ - rank_start_x_)
		{
			rank_x_ = view_w_ - rank_start_x_ - rank_cols_ * rank_space_;
		}
	}

	private static void AlignByGrid()
	{
		// Snaps to the nearest column: with spacing 68 an offset of 40 moves on to 68, and an
		// offset of 20 moves back to 0. It expects rank_x_ at or left of rank_start_x_, which
		// AlignTreasury ensures.
		int mod = (rank_start_x_ - rank_x_) % rank_space_;
		if (mod != 0)
		{
			if (mod >= rank_space_ / 2)
			{
				rank_x_ -= rank_space_ - mod;
			}
			else
			{
				rank_x_ += mod;
			}
		}
	}

	private static void setNewRankWindow(boolean init)
	{
		int [] rect = Animation.GetRect(14336, 41);

		// The window starts at the bottom of the screen, so Process slides it up, and the medal
		// sits centred under the text.
		dialog2_.Set(window_tab_, 0, ScreenCanvas.width-window_tab_*2, ScreenCanvas.height, StringManager.getProperty("ACHIP")+"^"+StringManager.getProperty("RANK"+ rank_frame_), 1, font_dialog_, font_dialog_);
		int h = dialog2_.num_lines_ * dialog2_.line_h_;
		dialog2_.h_ = h;

		h += window_tab_*3 + rect[3] + window_part_w_;
		
		//really set window parameters
		SetWindow(0, ScreenCanvas.height, ScreenCanvas.width, h);
		dialog2_.y_ = window_y_+window_tab_;
		rank_x_ = ScreenCanvas.width/2 - rect[0] - rect[2]/2;
		rank_y_ = dialog2_.y_ + dialog2_.h_ + window_tab_ - rect[1];

		// Stars and wiggle are set up only for the first rank; later ranks keep them.
		if(init) {
			InitStars(10, 136, rect[0], rect[1] - rect[3] / 2, rect[0] + rect[2], rect[1] - rect[3] / 2 + rect[3] * 2);
			rank_step_ = -1;
			treasury_rank_y_ = 0;
		}
	}

	private static int getRankFrame(){
		for (int frame=0; frame<kNumRealRanks; frame++)
		{
			if (ranks_after_level_[frame] == 1){
				ranks_after_level_[frame] = 0;
				return frame;
			}
		}
		return -1;
	}

	//
	//  prepare menus
	//

	public static void SetMenuMain()
	{
		// The vibration icon is set only when vibration exists, hence the early return.
		IconMenu.CloseAll();
		int frame = -1;

		// sound&vibro
		if (volumeOn)
		{
			frame = MENU_BUTTON_OPTIONS_SOUND_ON;
		}
		else
		{
			frame = MENU_BUTTON_OPTIONS_SOUND_OFF;
		}
		IconMenu.SetFrameId(kMenuItemOptionsSound, frame);

		if (vibraOn == -1)
		{
			return;
		}
		if (SoundManager.VibraIsOn)
		{
			frame = MENU_BUTTON_OPTIONS_VIBRO_ON;
		}
		else
		{
			frame = MENU_BUTTON_OPTIONS_VIBRO_OFF;
		}
		IconMenu.SetFrameId(kMenuItemOptionsVibro, frame);
	}

	private static void resetMenuOnlineItems()
	{
		// Rebuilds the online column after a language change, only when that column exists.
		if (notOnline == 0)
		{
			isToFriend = HCLib.isSMSEnabled() && StringManager.getProperty("FRIEND", 0) == 1 ? true: false;
			IconMenu.DeleteItem(3);
			if(isToFriend)IconMenu.AddSubItem(3, kMenuItemSMS, MENU_BUTTON_SMS);
			if(Profile.active.isExternalNetworkURLAvailable(2))IconMenu.AddSubItem(3, kMenuItemTwitter, MENU_BUTTON_TWITTER);
			if(Profile.active.isExternalNetworkURLAvailable(1))IconMenu.AddSubItem(3, kMenuItemFacebook, MENU_BUTTON_FACEBOOK);
			if(YourCraftProfile.isFeatureSupported(256L))IconMenu.AddSubItem(3, kMenuItemMura1, MENU_BUTTON_MURA1);
		}
	}

	public static void ResetMenuOptions()
	{
		// Adds or removes the Clear option so it matches Profile.active.needBu.
		if(Profile.active.needBu !=  IconMenu.EstTakoiPunkt(4 - notOnline, kMenuItemOptionsClear))
			if(Profile.active.needBu) IconMenu.AddSubItem(4 - notOnline, kMenuItemOptionsClear, MENU_BUTTON_OPTIONS_CLEAR);
			else IconMenu.DelSubItem(4 - notOnline, kMenuItemOptionsClear);
	}

	private static void SetMenuProfiles()
	{
		// One row per profile. The active name's row becomes the current item and the delete
		// column goes right of the widest name.
		int maxW = 0;
		int currW;
		int kolvo = ProfileManager.getProfileQty();
		SetMenuDialog(kolvo);
		String[] str = ProfileManager.getProfileNames();
		for (int i=0; i<kolvo; i++)
		{			
			dialog_.AddMenuItem(str[i], i);			
			if ((currW=font_standart_.stringWidth(str[i])) > maxW )
			{
				maxW = currW;
			}
			
			if(str[i].equals(Game.gamer_name_)) Game.currentProfileIndInDialod = i;
		}
		profiles_delete_x_ = dialog_.x_ + dialog_.w_/2 + maxW/2 + arrow_h_;
		dialog_.SetCurrentItem(currentProfileIndInDialod);
		dialog_.CenterH();
	}

	private static void SetMenuDialog(int num_items)
	{
		int x = 0;
		int w = ScreenCanvas.width;
		// The menu fits its rows when possible, centred above the soft keys, and otherwise is cut
		// to the free height so the list scrolls.
		int h = menu_item_h_ * num_items + window_part_w_*2;
		int y = 0;
		int freeH = ScreenCanvas.height - soft_h_;
		if( freeH > h ) y = freeH/2 - h/2;
		else 
			if( h > (freeH) ) h = freeH; 
		SetWindow(x, y, w, h);

		final int textX = GetWindowTextX(window_x_);
		final int textY = GetWindowTextY(window_y_);
		final int textW = GetWindowTextW(window_w_);
		final int textH = GetWindowTextH(window_h_);
		dialog_.Set(textX, textY, textW, textH, null, 1, font_standart_, font_gray_);
	}

	/**
	 * set up menu with yes/no
	 */
	private static void SetProfileDeleteDialog()
	{
		int h = menu_item_h_ * 3 + window_part_w_*2;
		int y = (ScreenCanvas.height - soft_h_) / 2 - h / 2;
		SetWindow(0, y, ScreenCanvas.width, h);
		dialog2_.Set(GetWindowTextX(window_x_), GetWindowTextY(window_y_), GetWindowTextW(window_w_), GetWindowTextH(window_h_), StringManager.getProperty("DELPROFILEQ")+" \""+ProfileManager.getNameByIndex(profile_to_delete_)+"\"?", 1, font_standart_, font_gray_);
		dialog2_.CenterH();
	}

	/**
	 * setup window with string on it
	 * @param s
	 */
	public static void SetRespawnDialog(String s)
	{
		// A small window four tiles high, capped at the screen height.
		int h = window_part_w_*4;
		if ( h > ScreenCanvas.height ) h = ScreenCanvas.height;
		SetWindow(0, ScreenCanvas.height/2 - h/2, ScreenCanvas.width, h);
		SetWindowDialog(dialog2_, s);
	}

	private static void processRegLoginAuthFail()
	{
		// Login failure leads to the same screens as success.
		switch (online_from_)
		{
			case kFromNewGame: //select level (standalone)
				Game.SetMenuSelectLevel(1);
				back_to_menu_ = true;
				SetMapTitle();
				Game.state_ = kStateMap;
				break;
			case kFromNewProfile: //set profile
				Game.SetMenuProfiles();
				Game.state_ = kStateProfiles;
				break;
		}		
	}

	private static void processRegLoginAuthOk(){
		switch (online_from_)
		{
			case kFromNewGame: //select level (standalone)
				Game.SetMenuSelectLevel(1);
				back_to_menu_ = true;
				SetMapTitle();
				Game.state_ = kStateMap;
				break;
			case kFromNewProfile: //set profile
				Game.SetMenuProfiles();
				Game.state_ = kStateProfiles;
				break;
		}
	}

	private static int getLevelInfo(int info){
		// Sums column info of level_info_ over completed levels, as GetScore does for column 0.
		int summa = 0;
		for (int i = 1; i<=Profile.active.last_done_level_; i++){
			summa += Profile.active.level_info_[i-1][info];
		}
		return summa;
	}

	private static int Gold2Hrubles(int gold_amount)
	{
		// Integer halving: 7 gives 3.
		return gold_amount * 1 / 2;
	}

	/**
	 * preparing to show STAT OK (level result panel)
	 */
	private static void PrepareStatOk()
	{
		// Turns the finished level into statistics: records first completion, unloads the level,
		// computes score and effect, keeps the profile's best values, checks achievements, builds
		// the stat strings, records the local high score, reloads the menu background and saves.
		statEffect = -1;
		//first completion of this level: it becomes the last done level
		if( Profile.active.level_info_[current_level_-1][1] == -1 ) Profile.active.last_done_level_ = current_level_;
		
		// A completed level makes the Clear option available.
		Profile.active.needBu = true;
		
		UnloadLevel();

		current_stat_line_ = 0;
		first_stat_line_ = 0;
		last_stat_line_ = 6;

		animation_ = new Animation(32);
		animation_.play_once_ = true;

		int goldPercent = 0;
		int enemyPercent = 0;
		int tmp;
		int div = 2;
		statistics_bonus_enemies_ = 0;
		statistics_bonus_crystal_ = 0;
		statistics_bonus_gold_ = 0;
		
		for (int i=0; i < 41; ++i)
		{
			ranks_after_level_[i] = 0;
		}
		
		// rank_first_time_ is true when no real rank was owned before this level.
		rank_first_time_ = true;
		for (int i=0; i < kNumRealRanks; ++i) //don't go through bonus achievements
		{
			if ( Profile.active.getAchievement(i) ) 
			{
				rank_first_time_ = false;
				break;
			}
		}
		
		int statScore = level_gold_;
		
		// Collecting at least 90 percent of the gold doubles it in the score: 45 of 50 is 90
		// percent, giving 90.
		if ( level_total_gold_ > 0)
		{
			goldPercent = level_gold_ * 100 / level_total_gold_;
			if ( goldPercent >= 90 )
			{
				// bonus for collecting at least 90% of the gold
				statistics_bonus_gold_ = level_gold_;
				statScore += statistics_bonus_gold_;
			}
		}
		else
		{
			--div;
		}
		
		if ( level_total_enemies_ > 0)
		{
			enemyPercent = level_killed_ * 100 / level_total_enemies_;
		}
		else
		{
			--div;
		}
		
		// div starts at 2 and drops by one for each category with no total, so the effect is the
		// mean of the percentages that exist. With neither gold nor enemies nothing was missed: 100.
		statEffect = div == 0 ? 100 : (goldPercent + enemyPercent) / div ;
		
		// With 80 percent gold and 60 percent enemies the effect is 70. With no enemies div is 1
		// and the effect is 80. The medal frame is 31 to 33.
		current_medal_ = GetMedal(statEffect) - 3 + 31; 
		
		// Only improvements are kept for the effect and score columns.
		if ( statEffect > Profile.active.level_info_[current_level_-1][1] )
		{
			Profile.active.level_info_[current_level_-1][1] = statEffect;
		}
		
		if (statScore > Profile.active.level_info_[current_level_-1][0] )
		{
			Profile.active.level_info_[current_level_-1][0] = statScore;
		}



		statistics_names_ = kStatOkName;
		statistics_icons_ = kStatOkIcons;

		stat_strings_ = new String[kNumStatOk];

		int hour, min, sec;
		// level_time_ 93750 is 3750 seconds, shown as "1:02:30".
		tmp = level_time_ / 25;
		hour = tmp / 3600;
		tmp %= 3600;
		min = tmp / 60;
		sec = tmp % 60;
		stat_strings_[kStatOkTime] = hour + ":";
		if ( min < 10 )
		{
			stat_strings_[kStatOkTime] += "0";
		}
		stat_strings_[kStatOkTime] += min + ":";
		if ( sec < 10 )
		{
			stat_strings_[kStatOkTime] += "0";
		}
		stat_strings_[kStatOkTime] += sec;

		// CheckRanks runs after statEffect and the best values are stored, because the timed and
		// medal achievements read them.
		if ( has_ranks_ )
		{
			CheckRanks();
		}

		stat_strings_[kStatOkGold] = level_gold_ + "/" + level_total_gold_;
		stat_strings_[kStatOkCrystal] = level_crystals_ + "/" + level_total_crystals_;
		stat_strings_[kStatOkNumKilled] = level_killed_ + "/" + level_total_enemies_;

		stat_strings_[kStatOkScore] = statScore + "";
		stat_strings_[kStatOkEffect] = statEffect + "%";
		stat_strings_[kStatOkTotalScore] = Game.GetScore() + "";  //score

		// The score table records the new total for the active name.
		final int score = Game.GetScore();
		Game.addRecord(Game.gamer_name_, score);
		
		LoadBack();

		SaveCommon();
		
		Profile.active.save();
	}

	/**
	 * preparing to show STAT GO (death panel)
	 */
	private static void PrepareStatGameOver()
	{
		UnloadLevel();

		// Game over keeps the level's best values but still adds the super actions used to column
		// 9.
		statistics_names_ = kStatGameOverName;
		statistics_icons_ = kStatGameOverIcons;

		stat_strings_ = new String[kNumStatGameOver];

		current_stat_line_ = 0;
		first_stat_line_ = 0;
		last_stat_line_ = 3;

		animation_ = new Animation(32);
		animation_.play_once_ = true;

		stat_strings_[kStatGameOverGold] = level_gold_ + "/" + level_total_gold_;
		stat_strings_[kStatGameOverCrystal] = level_crystals_ + "/" + level_total_crystals_;
		stat_strings_[kStatGameOverNumKilled] = level_killed_ + "/" + level_total_enemies_;
		stat_strings_[kStatGameOverTotalScore] = Game.GetScore() + "";
		
		// plus superactions
		Profile.active.level_info_[current_level_-1][9] += level_superactions_;
	
		
		Profile.active.save();
		
		LoadBack();
	}

	/**
	 * parse the cfg and get prices
	 */
	private static void GetPricesFromCfg()
	{
		int num = 5;
		for (byte i=0; i<num; i++) prices_[i] = StringManager.getProperty("UNLOCK_PRICE"+i, 0);
		thing_price_ = StringManager.getProperty("THING_PRICE", 0);
	}

	/**
	 * this method set local bank - fill current bank_
	 */
	private static void SetLocalBank()
	{
		bank_ = Profile.active.local_money_.get();
	}

	/**
	 * set dialog1 as sending box and redraw the screen
	 */
	private static void SetSendingDialog()
	{
		// Shows SENDING and forces a repaint before the blocking network call that follows.
		dialog_.Set(0, 0, ScreenCanvas.width, ScreenCanvas.height, StringManager.getProperty("SENDING"), 1, font_standart_, font_gray_);
		dialog_.CenterH();
		try
		{
			Main.libCanvas.redraw();
			Utils.sleep(20L);
		}
		catch (Throwable e)
		{
		}
	}

	/**
	 * set dialog2 as sending box and redraw the screen
	 */
	private static void SetSendingDialog2()
	{
		dialog2_.Set(0, 0, ScreenCanvas.width, ScreenCanvas.height, StringManager.getProperty("SENDING"), 1, font_standart_, font_gray_);
		dialog2_.CenterH();
		try
		{
			Main.libCanvas.redraw();
			Utils.sleep(20L);
		}
		catch (Throwable e)
		{
		}
	}

	private static void SetNewRankScreen()
	{
		if (!Animation.IsLoaded(14))
		{
			state_ = kStateShowClock;
			Animation.Init("/graphics/anims", 14);
		}
		setNewRankWindow(true);
		rank_confirmed_ = false;
	}

	@Override
	public void commandAction(Command cmd, Displayable parent)
	{
		// OK with an empty number leaves the form open.
		if (cmd == cmd_cancel_)
		{
			form_is_active_ = false;
			form_ok_ = false;
		}
		else if (cmd == cmd_ok_)
		{
			string_phone_ = field_phone_.getString().trim();
			if (string_phone_.length() ==0) return;
			form_ok_ = true;
			form_is_active_ = false;
		}
	}

	private boolean ShowTellFriendForm()
	{
		form_ = new Form(StringManager.getProperty("TELL_FRIEND"));
		cmd_ok_ = new Command(StringManager.getProperty("OK"), Command.OK, 1);
		cmd_cancel_ = new Command(StringManager.getProperty("CANCEL"), Command.CANCEL, 2);
		form_.addCommand(cmd_ok_);
		form_.addCommand(cmd_cancel_);
		form_.setCommandListener(this);
		field_phone_ = new TextField(StringManager.getProperty("PHONE"), "", 25, TextField.PHONENUMBER);
		form_.append(field_phone_);
		form_is_active_ = true;
		Main.setCurrent(form_);
		// Polls every 30 milliseconds until commandAction clears the flag, so commandAction has to
		// run on another thread for the loop to end.
		while (form_is_active_)
		{
			MyUtils.pause(30L);
		}
		Main.setCurrent(null);
		return form_ok_;
	}

	/**
	 * release all on-screen keys and pointers
	 */
	private static void ReleaseScreenKeys()
	{
		// Clears the direction and fire entries and every pointer, so a held touch does not carry
		// into the next screen, and requests a video ahead of time.
		keys_[kScreenKeyLeft] = keys_[kScreenKeyRight] = keys_[kScreenKeyUp] = keys_[kScreenKeyDown] = keys_[kScreenKeyUpLeft] = keys_[kScreenKeyUpRight] = keys_[kScreenKeyFire] = keys_[kScreenKeyFire] = false;
		ScreenCanvas.clearAllPointers();
		ZeeCtrl.fyber.requestRW();
	}

	private static void DrawDialogArrows(Graphics g, Dialog dialog)
	{
		// Up and down arrows show when the dialog has text above or below its view.
		if (dialog.visible_y_ > 0) DrawArrow(g, ScreenCanvas.width/2, dialog.y_ - arrow_h_/2, 1);
		if (dialog.visible_y_ + dialog.visible_h_ < dialog.full_h_) DrawArrow(g, ScreenCanvas.width/2, dialog.y_ + dialog.visible_h_ - arrow_h_/2, -1);
	}

    public void init0() throws IOException {

        try {
            // Strings must load first: every setting below and in initFont comes from them.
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
     * Restores the checkpoint snapshot. Dynamic objects are cloned so the snapshot stays intact
     * for later respawns, static ones are shared. Every object's collider cells are reset and live
     * ones re-registered, and the remaining slots up to 300 are reset.
     */
    public static void Respawn() {
        level_timer_ = saved_level_timer_;
        Collider.ClearCellMap();
        int i = 0;

        for (; i < Engine.saved_objects_.length; i++) {
            if (Engine.saved_objects_[i].dynamic_) {
                Engine.objects_[i] = Engine.saved_objects_[i].Clone();
            } else {
                Engine.objects_[i] = Engine.saved_objects_[i];
            }
            Engine.objects_[i].cell_x0_
                    = Engine.objects_[i].cell_y0_
                    = Engine.objects_[i].cell_x1_
                    = Engine.objects_[i].cell_y1_ = -1;
            Engine.objects_[i].collision_marker_ = 0;
            if (!Engine.objects_[i].deleted_) {
                Collider.UpdateVisits(Engine.objects_[i]);
            }
        }
        Engine.obj_count_ = Engine.saved_objects_.length;
        for (i = Engine.obj_count_; i < 300; i++) {
            Engine.objects_[i].Reset();
        }
        // Hero and focus references are found again by id, because the object instances were
        // replaced.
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

        // The first 22 kill counters are restored.
        System.arraycopy(saved_killed_arr_, 0, killed_, 0, 22);

        Location.x = saved_loc_x_;
        Location.y = saved_loc_y_;
        Location.linkType = saved_link_type_;
        Location.recalcMapCoords();

        // Any pending level end or game over is cancelled.
        level_end_timer_ = -1;
        level_flag_ = 0;

        for (int k = 0; k < keys_.length; k++) {
            marked_keys_[k] = keys_[k] = false;
        }
        show_marked_keys_ = false;
        Engine.need_compacting_ = true;
        out("respawned");
    }

    private static void StopTalking() {
        // phrases_[0] == 1 ends the level after the talk. The talker object phrases_[1] is
        // destroyed, and unless it is type 460 the first living object of type 671, 672 or 673
        // gets state 0.
        if (phrases_[0] == 1) {
            SetLevelDone();
        }
        // finish talking
        GameObject talker = Engine.FindObject(phrases_[1]);
        boolean activate_next = false;

        if (talker.type_ != 460) {
            activate_next = true;
        }
        talker.Destroy();
        if (activate_next) {
            // activate hero
            for (int i = 0; i < Engine.obj_count_; i++) {
                GameObject obj = Engine.objects_[i];
                if (!obj.deleted_ &&
                        (obj.type_ == 672 || obj.type_ == 673 || obj.type_ == 671)) {
                    obj.state_ = 0;
                    break;
                }
            }
        }
        phrases_ = null;
    }

    private static void processLevelSelect(int level) {

        // Levels above kNumLevels are ignored, and locked ones too unless cheat mode is on.
        if (level > kNumLevels) {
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

        // The menu background is freed and the loading screen set up; the level itself loads on
        // the next kStateLoading tick.
        Game.UnloadBack();
        Game.SetLoadingScreen();
        StopSounds();

        Game.state_ = kStateLoading;
        out("selected level: " + level);
    }

    /**
     * True when the press began and the release ended inside the area; it consumes the release.
     */
    private static boolean stylusClickedIn(int areaId) {

        GetArea(areaId);
        return stylusClickedIn(area_rect_[0], area_rect_[1],
                area_rect_[2], area_rect_[3]);
    }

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

    private static void DrawLvlBlock(Graphics g, int block, int startX) {

        int y = LVL_BUTTON_Y;
        int[][] curr_block = blocks[block];

        for (int j = 0; j < curr_block.length; j++) {
            int x = startX;
            for (int i = 0; i < curr_block[j].length; i++) {
                // Buttons fully off screen are skipped. Completed levels show their medal from the
                // best effect and others frame 2. Locked levels show the lock image, the rest
                // their number.
                if (x + LVL_BUTTON_INTERVAL/2 > 0
                        &&
                        x - LVL_BUTTON_INTERVAL/2 < ScreenCanvas.width)
                {
                    int lvl = curr_block[j][i];
                    int frame;
                    if (lvl <= Profile.active.last_done_level_) {
                        frame = GetMedal(Profile.active.level_info_[lvl - 1][1]);
                    } else {
                        frame = 2;
                    }
                    Animation.DrawFrame(g, x, y, 8195, frame, 2);
                    if (lvl > Profile.active.last_done_level_ + 1 && !Kbd.cheatMode) {
                        try {
                            g.drawImage(imgLock, x, y, 3);
                        } catch (Throwable t) {}
                    } else {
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
     * 100 gives 3, 81 to 99 give 4, and anything lower, including -1 for a level never won, gives
     * 5.
     */
    public static int GetMedal(int effect) {
        return effect < 81 ? 5 : effect < 100 ? 4 : 3;
    }

    private static void DrawGamerFaces(Graphics g) {

        if (gamer_obj_ != null) {
            // Face codes 1 to 6 use the same animations as the speaker codes in SetCurrentPhrase.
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

    public static void UseCharge() {
        // Free charges are spent first. After that a bought charge is taken from the profile and
        // saved at once.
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

        int h = window_part_w_ * 4;
        if (h > ScreenCanvas.height) {
            h = ScreenCanvas.height;
        }
        SetWindow(0, ScreenCanvas.height / 2 - h / 2,
                ScreenCanvas.width, h);

        // With billing type 2 the dialog offers a video; otherwise it asks about the SMS purchase
        // with 5 filled into the text.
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

        g.setClip(0, 0, view_w_, view_h_ - soft_h_);
        for (int i = 0; i < dialog_.num_lines_; i++) {
            // Only lines overlapping the area above the soft keys are drawn.
            if (y + dialog_.line_h_ >= 0 && y <= view_h_ - soft_h_) {
                font_standart_.drawString(g, (String) dialog_.text_.elementAt(i),
                        view_w_ / 2, y, Graphics.HCENTER | Graphics.TOP);
            }
            y += dialog_.line_h_;
        }
        g.setClip(0, 0, view_w_, view_h_);
    }

    private static void SetScoresDlg(boolean glob) {

        // The fake dialog gets 10 lines plus one per scored row, matching the second line
        // DrawScores uses for scores: 3 scored rows give 13 lines.
        if (glob) {
            int dopLine = 0;
            for (int ii = 0; ii < globalScores.length && ii < MAX_SCORES; ii++) {
                if (globalScores[ii] != 0) {
                    dopLine++;
                }
            }
            setFakeDlg(dialog2_, places_x_, scores_y_, scores_x_ - places_x_,
                    scores_h_, 10 + dopLine, false, font_standart_);

        } else {
            int dopLine = 0;
            for (int ii = 0; ii < scores.length && ii < MAX_SCORES; ii++) {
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

    public void init()
        throws IOException
    {
		// ORIENT 1 rejects a landscape screen and 2 a portrait one.
		nNotRotate = StringManager.getProperty("ORIENT", 0);

		ScreenCanvas.width    = Main.libCanvas.getWidth();
		ScreenCanvas.height    = Main.libCanvas.getHeight();

        if (nNotRotate == 1 && ScreenCanvas.width>ScreenCanvas.height ||
            nNotRotate == 2 && ScreenCanvas.width<ScreenCanvas.height)
        {
            bWrongOrient = true;
        }
        iSizeChangedH = -1;
        iSizeChangedW = -1;
        iLastSizeChangingW = ScreenCanvas.width;
		iLastSizeChangingH = ScreenCanvas.height;

        { // splash
            // Each splash is tried as png then jpg and shown for a second when found.
            try { imgage_splash_ = Image.createImage("/prov.png"); } catch(IOException ioe) {try { imgage_splash_ = Image.createImage("/prov.jpg"); } catch(IOException ioe2) { System.out.println("prov - image not found"); }   }
            if(imgage_splash_ != null)
            {
                state_ = kStateShowSplash;
                Main.libCanvas.redraw();
                Utils.sleep(1000);
            }
            imgage_splash_ = null;
            try { imgage_splash_ = Image.createImage("/prov2.png"); } catch(IOException ioe) {try { imgage_splash_ = Image.createImage("/prov2.jpg"); } catch(IOException ioe2) { System.out.println("prov2 - image not found"); }  }
            if(imgage_splash_ != null)
            {
                state_ = kStateShowSplash;
                Main.libCanvas.redraw();
                Utils.sleep(1000);
            }
            imgage_splash_ = null;
        }
		state_ = kStateNone;

        // Waits here, repainting the rotate hint, until the orientation is accepted, then applies
        // any resize that came in meanwhile.
        if(nNotRotate != 0)
        {
            // wait until the screen has the required orientation
            while (bWrongOrient)
			{
				try
				{
					Main.libCanvas.redraw();
					Utils.sleep(10);
				}
				catch (Throwable t)
				{
				}
			}

			//очищаем накопившийся resize

			if (iSizeChangedW != -1 && iSizeChangedH != -1)
			{
				processSizeChanging();
			}
        }

        { // splash
            try { imgage_splash_ = Image.createImage("/graphics/logo.png"); } catch(IOException ioe) { System.out.println("logo - image not found"); }
            if(imgage_splash_ != null)
            {
                StringManager.setProperty("ProvColor", "0");
                state_ = kStateShowSplash;

                // The logo stays for 2000 ms in 50 ms steps, repainted 40 times.
                for(int ii=0; ii<2000; ii+=50)
                {
                    Main.libCanvas.redraw();
                    Utils.sleep(50);
                }
            }
            imgage_splash_ = null;
        }
        System.gc();

        ticks_ = 0;
        long lastTick = System.currentTimeMillis();

        // Shared engine and vector animation data come from one stream, in that order.
        try {
			DataInputStream dis = new DataInputStream(Utils.getResourceAsStream("/graphics/common.dat"));
			Engine.Init(dis);
			VectorAnimation.init(dis);
			Utils.closeInputStream(dis);
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}

        if (MidletAppConfig.ENABLE_OPENGL) {

            { // splash
                try { imgage_splash_ = Image.createImage("/graphics/L.png"); } catch(IOException ioe) { System.out.println("logo - image not found"); }
                if(imgage_splash_ != null)
                {
                    StringManager.setProperty("ProvColor", "0");
                    state_ = kStateShowSplash;

                    for(int ii=0; ii<2000; ii+=50)
                    {
                        Main.libCanvas.redraw();
                        Utils.sleep(50);
                    }
                }
                imgage_splash_ = null;
            }
            System.gc();

            vector_animation_clock_ = new VectorAnimation(335);
            state_ = kStateShowClock;
            Animation.Init("/graphics/anims", 0);
            state_ = kStateShowClock;
            Main.libCanvas.redraw();
        } else {

            vector_animation_clock_ = new VectorAnimation(335);
            state_ = kStateShowClock;
            Animation.Init("/graphics/anims", 0);
            state_ = kStateShowClock;
            Main.libCanvas.redraw();

            try {
                // splash animation pack, played once
                Animation.Init("/graphics/anims", 6);
                animation_ = new Animation(6144);

                animation_.play_once_ = true;
                state_ = kStateShowLogo;
                // Plays the logo animation once at about 30 ms per frame, then frees its package.
                while (animation_.play_)
                {
                    Main.libCanvas.redraw();
                    lastTick = System.currentTimeMillis() - lastTick;
                    if (lastTick < 30) {
                        try { Thread.sleep(30 - lastTick); } catch (Exception e) {}
                    }
                    lastTick = System.currentTimeMillis();
                }

                animation_ = null;
                Animation.UnloadPackage(6);
            } catch (Exception e) { e.printStackTrace(); }

        }

        if (MidletAppConfig.ENABLE_OPENGL) {
            try { image_back_ = Image.createImage("/graphics/back.png"); } catch (IOException ioe) {}
        }

        try {
			title1 = Image.createImage("/graphics/title.png");
			title2 = Image.createImage("/graphics/title2.png");
		} catch (IOException ioe) {}
        try { imgLock = Image.createImage("/graphics/lock.png"); } catch (IOException 	ioe) {}
        try { imgCamera = Image.createImage("/graphics/camera.png"); } catch (IOException 	ioe) {}

        HCLib.setDelay(585231, 601172);
        HCLib.setDebugDefenceEnabled(StringManager.getProperty("DBGDEF", false));
        isDF = StringManager.getProperty("DBGDEF", false);
        if (StringManager.getProperty("DFVAL", 0) == 1) {
            // DFVAL 1 starts HCLib here; otherwise ScreenCanvas starts the library.
            HCLib.init(ScreenCanvas.width, ScreenCanvas.height, null, false, 41, 2, 52, Profile.class);
        } else {
            ScreenCanvas.initLIB();
        }

        if (YourCraftProfile.isBillingSupported() && YourCraftProfile.isProductSupported(0)) {
            kNumRealRanks = 41;
        } else {
            kNumRealRanks = 39;
        }

		has_stylus_  = Strings.getProperty("TS", false);
        supportEnabled = Strings.getProperty("SPRT", false);

		Main.version = HCLib.getAppVersion();
		Main.version += " (" + HCLib.getProviderID() +")";
		
		// Soft-key codes default to -6 and -7. CMDLSTNR forces those and enables the command
		// listener.
		Kbd.KEY_LEFTSOFT =  Strings.getProperty("LSK1", -6);
		Kbd.KEY_LEFTSOFT2 =  Strings.getProperty("LSK2", -6);
		Kbd.KEY_RIGHTSOFT = Strings.getProperty("RSK1", -7);
		Kbd.KEY_RIGHTSOFT2 = Strings.getProperty("RSK2", -7);
		Kbd.KEY_MIDDLESOFT = StringManager.getProperty("MSK", 0);

		if (Strings.getProperty("CMDLSTNR", 0) == 1) {
			Kbd.KEY_LEFTSOFT = -6;
			Kbd.KEY_RIGHTSOFT = -7;
			Kbd.KEY_MIDDLESOFT = 0;
			Main.libCanvas.enableCommandListener();
		}

        if (ZeeCtrl.FyberBuild)
        {
            ZeeCtrl.initFyber();
        }

		resetScores();

		// The sound manager is built from sound_names_, which is then dropped.
		soundManager = new SoundManager(Main.self, Main.libCanvas, sound_names_, StringManager.getProperty("SMTYPE", 0), false);
		soundManager.setPriority(StringManager.getProperty("SOUND_PRIORITY"));
		SoundManager.SoundIsOn = true;
		sound_names_ = null;

		vibro_click_delay_ = StringManager.getProperty("VCLCK", 50);

		// VIBRA 0 removes vibration entirely; otherwise the saved vibraOn decides whether it
		// starts on.
		if (StringManager.getProperty("VIBRA", 0) == 0) {
			vibraOn = -1;
			SoundManager.VibraIsOn = false;
		}

		if (vibraOn != -1){
			vibraOn = (byte) HCLib.getGlobalProperty("vibraOn", 0);
			if(vibraOn == 1){
				SoundManager.VibraIsOn = true;
			}
		}

        try { LoadCommon(); } catch (Exception e) { e.printStackTrace(); }

		// keep the loading screen up for at least 1.5 seconds
		lastTick = System.currentTimeMillis() - lastTick;
		// The startup screens stay for at least 1.5 seconds, measured from lastTick.
		if (lastTick < 1500) {
			try { Thread.sleep(1500 - lastTick); } catch (InterruptedException ie) {}
		}
		System.gc();

        menu_item_h_ = font_standart_.getHeight() * 3 / 2;
		dialog_ = new Dialog();
		dialog2_ = new Dialog();
		// areas_ is allocated here, so InitDimensions and AddArea can run only after init.
		areas_ = new long[NUM_AREAS];

        animation_perk_button_ = new Animation(0);

        LoadBack();

        if (HCLib.isDemoVersion()) {
            supportEnabled = false;
        }

        // Demo builds use the single five-level block.
        if (HCLib.isDemoVersion()) {
            blocks = blocksDemo;
        } else {
            blocks = blocksNorm;
        }

        ServerAd.init(0, 0, 2, 10L, 1L, 1, 5, false, true, 0, 0);

        // The listener keeps bFullscreenBannerOnScreen in step with ad slot 1's fullscreen banner.
        OnResultListener orl = new OnResultListener() {
            @Override
            public void onResult(Object data) {
                try {
                    onFullscreenBannerStateChanged(data == ServerAd.ON_BANNER_SHOW);
                } catch (Throwable t) { t.printStackTrace(); }
            }
        };
        ServerAd.init(1, 2, 2, 300L, 1L, 50, 10, false, false, 0, 0, orl);

        SetWindow(0, ScreenCanvas.height / 4,
                  ScreenCanvas.width, ScreenCanvas.height / 2);
    }

    public void initSubmenu() {

		// state_ is -1 while HCLib.ready runs, so Draw paints nothing meanwhile.
		int saved_state = state_;
		state_ = -1;
		
		Strings.activateLocalization(-1);
		HCLib.ready();
		state_ = saved_state;

		InitDimensions();

		// Touch builds have no menu selector animation.
		int selector_anim = has_stylus_ ? -1 : 8196;
        IconMenu.Reset(soft_w_, 0, view_w_ - soft_w_*2, view_h_ - soft_h_/3, 8193, selector_anim);

        IconMenu.AddItem(kMenuItemGame, MENU_BUTTON_GAME);
        IconMenu.AddItem(kMenuItemAchievements, MENU_BUTTON_ACHIEVEMNETS);
        IconMenu.AddItem(kMenuItemPlay, MENU_BUTTON_PLAY);

        // Columns: 0 game (info, help, more games), 1 achievements (treasury, scores), 2 play, 3
        // online when any online item exists, then options at 4 or 3.
        notOnline = needOnline() ? 0 : 1;
        if(notOnline == 0) {
            IconMenu.AddItem(kMenuItemOnline, MENU_BUTTON_ONLINE);
        }
        
		IconMenu.AddItem(kMenuItemOptions, MENU_BUTTON_OPTIONS);

        IconMenu.AddSubItem(0, kMenuItemInfo, MENU_BUTTON_INFO);
        IconMenu.AddSubItem(0, kMenuItemHelp, MENU_BUTTON_HELP);

        if(has_ranks_) {
            IconMenu.AddSubItem(1, kMenuItemTreasury, MENU_BUTTON_TREASURY);
            IconMenu.AddSubItem(1, kMenuItemScores, MENU_BUTTON_SCORES);
        }

        isMoreGame = Profile.active.isMoreGamesURLAvailable();
        if (!has_stylus_) {
            if (isMoreGame)
            {
                IconMenu.AddSubItem(0, kMenuItemMoreGames, MENU_BUTTON_MOREGAMES_IN_MENU);
            }
        } else
        {
            {
				// touch areas for the corner buttons
				int[] rect = Animation.GetRect(8193, MENU_BUTTON_SHOP);
				// Touch builds get corner areas instead of menu items for the shop and more games.
				Game.AddArea(AR_SHOP, 0, 0, rect[2], rect[3]);
				if (isMoreGame)
				{
					rect = Animation.GetRect(8193, MENU_BUTTON_MOREGAMES);
					Game.AddArea(AR_MOREGAMES, ScreenCanvas.width - rect[2], 0, rect[2], rect[3]);
				}
            }
        }
        
        if (notOnline == 0) {
			isToFriend = HCLib.isSMSEnabled() && StringManager.getProperty("FRIEND", 0) == 1 ? true : false;
			if (isToFriend){
				IconMenu.AddSubItem(3, kMenuItemSMS, MENU_BUTTON_SMS);
			}
			if (HCLib.isInternetEnabled() && Profile.active.isExternalNetworkURLAvailable(2)) {
                IconMenu.AddSubItem(3, kMenuItemTwitter, MENU_BUTTON_TWITTER);
            }
            if (HCLib.isInternetEnabled() && Profile.active.isExternalNetworkURLAvailable(1)) {
                IconMenu.AddSubItem(3, kMenuItemFacebook, MENU_BUTTON_FACEBOOK);
            }

            if (HCLib.isInternetEnabled() && YourCraftProfile.isFeatureSupported(256L))
            {
                IconMenu.AddSubItem(3, kMenuItemMura1, MENU_BUTTON_MURA1);
            }
        }

        int options_column = notOnline==0 ? 4 : 3;
        IconMenu.AddSubItem(options_column, kMenuItemOptionsSound, MENU_BUTTON_OPTIONS_SOUND_ON);
        if (vibraOn != -1){
            IconMenu.AddSubItem(options_column, kMenuItemOptionsVibro, MENU_BUTTON_OPTIONS_VIBRO_ON);
        }
		IconMenu.AddSubItem(options_column, kMenuItemOptionsProfile, MENU_BUTTON_OPTIONS_PROFILES);
		if (Profile.active.needBu) {
			IconMenu.AddSubItem(options_column, kMenuItemOptionsClear, MENU_BUTTON_OPTIONS_CLEAR);
		}
    }

	public void initFont() {
        if (StringManager.getProperty("DFVAL", 0) == 1) {
            font_standart_ = new PackFont("/fonts/fontstd_", false, 2);
            font_standart_.fontColor = 0xffff00;
            font_standart_.borderColor = 0x000000;
            font_standart_.fDefaultFont = true;

            font_gray_ = new PackFont("/fonts/fontstd_", false, 1);
            font_gray_.fontColor = 0xa2a2a2;
            font_gray_.borderColor = 0x000000;
            font_gray_.fDefaultFont = true;

            font_dialog_ = new PackFont("/fonts/fontdlg_", false, 0);
            font_dialog_.fontColor = 0xd5004b;
            font_dialog_.borderColor = 0xffffff;
            font_dialog_.fDefaultFont = true;

            // DFVAL 1 builds coloured default-style fonts and a separate indicator font; otherwise
            // the packed fonts are used and the indicator shares the dialog font.
            font_indicator_ = new PackFont("/fonts/fontdlg_");
            font_indicator_.fontColor = 0xd5004b;
            font_indicator_.borderColor = 0xffffff;
            font_indicator_.fDefaultFont = false;
        } else {
            //font_standart_
		    font_standart_ = new PackFont("/fonts/fontstd_", 0);

		    //font_gray_
		    font_gray_ = new PackFont("/fonts/fontstd_", 1);

		    //font_dialog_
		    font_dialog_ = new PackFont("/fonts/fontdlg_");

		    font_indicator_ = font_dialog_;
        }
	}

	public void initMultiLang () {
		// A single localization loads directly. With several, the saved choice is loaded if any,
		// otherwise the language list comes before the sound question.
		if (!Strings.isMultilang()) {
			Main.LANG_NUM = 1;
			loadStrings(-1);
        }
		else {
            Main.langs = Strings.getLocalizationsShort();
            Main.LANG_NUM = Main.langs.length;
            Main.langMenu = Strings.getLocalizationsFull();

			if (Main.curLangIdx > -1) {
				loadStrings(1);
            }
		}
		// The language option goes into the options column, 4 - notOnline.
		if(Main.LANG_NUM > 1) {
			IconMenu.AddSubItem(4-notOnline, kMenuItemOptionsLanguage, MENU_BUTTON_OPTIONS_LANGUAGE);
		}

		if (Main.LANG_NUM > 1 && Main.curLangIdx == -1) {
            setMenuMultiLang();
			state_ = kStateSelectMultilang;
		} else {
			toSoundQ();
		}
	}

	private void toSoundQ() {
		// soundNN -1 means never chosen: the question screen opens. Otherwise the menu starts with
		// the saved setting.
		int sou = HCLib.getGlobalProperty("soundNN", -1);
		if(sou >=0){
			if(sou == 0){
				volumeOn = false;
				SetMenuMain();
				IconMenu.SetSelector(kMenuItemPlay);
				state_ = kStateMenuMain;
			} else {
				volumeOn = true;
				playMusic(Ports.kSndMenu, -1);
				SetMenuMain();
				IconMenu.SetSelector(kMenuItemPlay);
				state_ = kStateMenuMain;
			}
		} else {
			// sound not chosen yet: ask the user
			SetWindow(0, ScreenCanvas.height>>2,  ScreenCanvas.width,  ScreenCanvas.height>>1);
			SetWindowDialog(dialog_, StringManager.getProperty("SOUNDQ") );
			// state_ is -1 while ScreenCanvas.novInit runs.
			state_ = -1;
			ScreenCanvas.novInit();
			state_ = kStateSoundDialog;
		}
	}

    private static void setMenuMultiLang() {
        SetMenuDialog(Main.LANG_NUM);
        for(int i=0; i<Main.LANG_NUM; i++) {
			String s = StringManager.getProperty(Main.langMenu[i]);
            dialog_.AddMenuItem(s, i);

			// The current language is preselected and disabled so it cannot be chosen again.
			if(Main.curLangIdx == i) {
				dialog_.SetCurrentItem(i);
				dialog_.SetStatus(i, false);
            }
        }
		dialog_.CenterH();
    }

	public static void loadStrings(int language) {
        try {
			String name = "/translateloc";

			// One localization with language -1 activates localization 0. With several, the one
			// whose short code matches Main.langs[Main.curLangIdx] is activated. Errors are
			// ignored.
			if (Main.LANG_NUM == 1 && language == -1) {
				StringManager.init(name, true);
				Strings.activateLocalization(0);
				izik = new String(Strings.getLocalizationsShort()[0]);
            } else if (Main.LANG_NUM != 1) {
				StringManager.init(name, Main.curLangIdx, true);
				String[] langs = Strings.getLocalizationsShort();

				for (int i=0; i<langs.length ; i++) {
					if (langs[i].equals(Main.langs[Main.curLangIdx])) {
						Strings.activateLocalization(i);
						izik = new String(langs[i]);
						break;
                    }
                }
            }
			// Online items are rebuilt because their availability can depend on the strings.
			resetMenuOnlineItems();
        } catch (Exception ex) {}
    }

	public void start() {
        paused = false;
		// Music restarts 5 ticks after the app resumes.
		TickBeforeSound = 5;
        startMusic = true;
    }

	private static void resetScores() {
        names = new String[MAX_SCORES];
        scores = new int[MAX_SCORES];
        places = new int[MAX_SCORES];
		// Empty slots are "EMPTY" with score 0 and places 1 to 10.
		for (int i=0; i < MAX_SCORES; ++i){
			names[i] = "EMPTY";
			places[i] = i + 1;
			scores[i] = 0;
		}
	}

    public static void addRecord(String nameStr, int score) {
		// A zero score is ignored. An existing name is updated only upward. A new name replaces
		// the last slot unless its score is lower. The table is then sorted descending: [500, 300,
		// 0, ...] plus B 400 becomes [500, 400, 300, ...].
		if (score == 0) return;

		int k = -1;
        for (int j = 0; j < scores.length; ++j){
			if (names[j].equals(nameStr)) {
				k = j;
				break;
			}
		}
		if (k > -1){
			if (scores[k] > score) return;
			scores[k] = score;
		} else {
			if (scores[scores.length-1] > score) return;

			names[names.length-1] = nameStr;
			scores[scores.length-1] = score;
		}

		for (int i=0; i < scores.length - 1; ++i) {
			for (int j=i+1; j < scores.length; ++j){
				if (scores[j] > scores[i]){
					int tmp = scores[i];
					String tmpS = names[i];

					scores[i] = scores[j];
					names[i] = names[j];

					scores[j] = tmp;
					names[j] = tmpS;
				}
			}
		}
	}

	private static void deleteRecord(String nameStr){
        // The first entry with that name becomes an empty slot and sinks to the end.
        for (int i = 0; i < scores.length; ++i){
			if (names[i].equals(nameStr)){
				names[i] = "EMPTY";
				scores[i] = 0;
				sortRecords();
				break;
			}
		}
	}

	private static void sortRecords(){
        for (int i = 0; i < scores.length - 1; ++i) {
			for (int j=i+1; j < scores.length; ++j){
				if (scores[j] > scores[i]){
					int tmp = scores[i];
					String tmpS = names[i];

					scores[i] = scores[j];
					names[i] = names[j];

					scores[j] = tmp;
					names[j] = tmpS;
				}
			}
		}
	}

    public static void playMusic(int index, int loop) {
        // Nothing plays while sound is off or ZeeCtrl.zvonokTut is true. While paused only
        // lastMusic is recorded, so Process can restart it. A non-looping call leaves lastMusic at
        // -1.
        if (volumeOn) {
			needMusic = loop == -1;

			if (!ZeeCtrl.zvonokTut) {
                if (lastMusic >= 0 && lastMusic != index) {
                    soundManager.stop(lastMusic);
                }
				if (!paused) {
            		soundManager.play(index, loop);
            	}
        	}
        }

		lastMusic = loop != -1 ? -1 : index;
    }

	public static void playSound(int index) {
        if (volumeOn && !ZeeCtrl.zvonokTut) {
            soundManager.play(index, 1);
        }
    }

	public static void StopSounds() {
		// Waits 50 ms after stopping.
		if (NEALL) soundManager.stop();
		else soundManager.stopAll(true);
			
		lastMusic = -1;
		needMusic = false;

		try {
			Thread.sleep(50);
		} catch(Exception e) {};
	}

	private static void MenuClick() {
		if (multi_sound_) { playSound(Ports.kSndClick); }
    }

	/**
	 * Needs current_level_ of 1 or more. ONMU plays the menu track in levels, and music plays only
	 * with multi_sound_ or only_music_.
	 */
	private static void StartIngameMusic() {
        int snd = kLevelMusic[current_level_ - 1];
		if (only_music_) snd = Ports.kSndMenu;

        if(multi_sound_ || only_music_)
        {
			if (!soundManager.isPlaying(snd)) {
				soundManager.setToStart(snd);
            }
            playMusic(snd, -1);
        }
    }

    /**
     * Plays with a loop count like music but leaves lastMusic and needMusic unchanged.
     */
    public static void playSoundKakMusic(int index, int loop) {
        if (volumeOn && !ZeeCtrl.zvonokTut) {
            soundManager.play(index, loop);
        }
    }

	public static void stopMusic(int index) {
        if(index >= 0) {
            soundManager.stop(index);
			lastMusic = -1;
			needMusic = false;
        }
    }

    public static void setStateDefAbout(String tittle, String text, String sms_num, String sms_text, String url)
    {
		// Replaces the about screen with the given data. Soft-left actions exist only when both
		// SMS fields are present, and the support option is turned off.
		defAbout = true;
    	defTxt = null;
    	defAboutLeft = false;
    	defTxt = new String[4];
    	defTxt[0] = text;
    	defTxt[1] = sms_num;
    	defTxt[2] = sms_text;
    	defTxt[3] = url;
    	
    	defAboutLeft = (sms_num != null && sms_text != null);
    	
    	supportEnabled = false;
        
        String txt = text != null ? text : StringManager.getProperty("ABOUTTEXT");
    	txt = PackFont.format (txt, new Object [] { (HCLib.isDemoVersion() ? "." : "") + Main.version + "." });
        
    	
        int x,y,w,h;
    	w = ScreenCanvas.width;
        h = ScreenCanvas.height - soft_h_;
        x = 0;y=0;
        
        SetWindow (x, y, w, h);
        SetWindowDialog (dialog2_, txt);
		
        state_ = kStateAbout;
    }

	private static void drawMultiLang(Graphics g)
	{
		dialog_.Draw(g);
		DrawWindow(g);
		
		DrawMenuSelector(g, dialog_);

		dialog_.Draw(g);
		DrawDialogArrows(g, dialog_);
	}

    // Updates the per-level statistics of the active profile and grants the achievements earned so far
    private static void CheckRanks()
    {
    	// Goals met in this run set the level's flag to 1, and flags are never cleared. A zero
    	// total meets its goal too, so a level without such objects counts as cleared for it.
    	if(level_gold_ == level_total_gold_)
    		Profile.active.level_info_[current_level_ - 1][2] = 1;
    	if(level_crystals_ == level_total_crystals_)
    		Profile.active.level_info_[current_level_ - 1][3] = 1;
    	if(killed_[0] + killed_[1] == level_total_butterflies_)
    		Profile.active.level_info_[current_level_ - 1][4] = 1;
    	if(killed_[2] + killed_[3] == level_total_armadillos_)
    		Profile.active.level_info_[current_level_ - 1][5] = 1;
    	if(killed_[4] + killed_[5] == level_total_mushrooms_)
    		Profile.active.level_info_[current_level_ - 1][6] = 1;
    	if(killed_[6] == level_total_gorillas_)
			Profile.active.level_info_[current_level_ - 1][10] = 1;
		if(killed_[9] + killed_[10] == level_total_cybers_)
			Profile.active.level_info_[current_level_ - 1][12] = 1;
		if(killed_[15] + killed_[16] == level_total_crabs_)
			Profile.active.level_info_[current_level_ - 1][17] = 1;
		if(killed_[11] + killed_[12] == level_total_robbers_)
			Profile.active.level_info_[current_level_ - 1][16] = 1;
		if(killed_[13] == level_total_ninjas_)
			Profile.active.level_info_[current_level_ - 1][18] = 1;
		if(killed_[17] == level_total_stones_)
			Profile.active.level_info_[current_level_ - 1][7] = 1;
		if(killed_[7] + killed_[8] == level_total_fans_)
			Profile.active.level_info_[current_level_ - 1][11] = 1;
		if(killed_[20] == level_total_mummies_)
			Profile.active.level_info_[current_level_ - 1][21] = 1;
		if(killed_[19] == level_total_phoneboxes_)
			Profile.active.level_info_[current_level_ - 1][13] = 1;
		if(level_hiddenblocks_on_ == level_total_hiddenblocks_)
			Profile.active.level_info_[current_level_ - 1][20] = 1;
		if(level_active_lasers_ == 0)
			Profile.active.level_info_[current_level_ - 1][19] = 1;
		if(!hit_by_hole_)
			Profile.active.level_info_[current_level_ - 1][8] = 1;
		if(!hit_by_armour_)
			Profile.active.level_info_[current_level_ - 1][22] = 1;
		if(!hit_by_pot_)
			Profile.active.level_info_[current_level_ - 1][14] = 1;
		
		// Column 9 adds up super actions over all runs; column 15 keeps the best hydrant count.
		Profile.active.level_info_[current_level_ - 1][9] += level_superactions_;
		if (level_hydrant_kill_ > Profile.active.level_info_[current_level_ - 1][15])
			Profile.active.level_info_[current_level_ - 1][15] = level_hydrant_kill_;
		
		// Each achievement is granted once and queued in ranks_after_level_ for the new-rank
		// window. Block-wide checks read levels 1 to 7 (indexes 0 to 6), 8 to 13 and 14 to 19.
		if(!Profile.active.getAchievement(0) && Profile.active.level_info_[0][2] == 1 && Profile.active.level_info_[1][2] == 1 && Profile.active.level_info_[2][2] == 1 && Profile.active.level_info_[3][2] == 1 && Profile.active.level_info_[4][2] == 1 && Profile.active.level_info_[5][2] == 1 && Profile.active.level_info_[6][2] == 1)
		{
			Profile.active.addAchievement(0);
			ranks_after_level_[0] = 1;
		}
		if(!Profile.active.getAchievement(1) && Profile.active.level_info_[0][3] == 1 && Profile.active.level_info_[1][3] == 1 && Profile.active.level_info_[2][3] == 1 && Profile.active.level_info_[3][3] == 1 && Profile.active.level_info_[4][3] == 1 && Profile.active.level_info_[5][3] == 1 && Profile.active.level_info_[6][3] == 1)
		{
			Profile.active.addAchievement(1);
			ranks_after_level_[1] = 1;
		}
		if(!Profile.active.getAchievement(2) && Profile.active.level_info_[7][2] == 1 && Profile.active.level_info_[8][2] == 1 && Profile.active.level_info_[9][2] == 1 && Profile.active.level_info_[10][2] == 1 && Profile.active.level_info_[11][2] == 1 && Profile.active.level_info_[12][2] == 1)
		{
			Profile.active.addAchievement(2);
			ranks_after_level_[2] = 1;
		}
		if(!Profile.active.getAchievement(3) && Profile.active.level_info_[7][3] == 1 && Profile.active.level_info_[8][3] == 1 && Profile.active.level_info_[9][3] == 1 && Profile.active.level_info_[10][3] == 1 && Profile.active.level_info_[11][3] == 1 && Profile.active.level_info_[12][3] == 1)
		{
			Profile.active.addAchievement(3);
			ranks_after_level_[3] = 1;
		}
		if(!Profile.active.getAchievement(4) && Profile.active.level_info_[13][2] == 1 && Profile.active.level_info_[14][2] == 1 && Profile.active.level_info_[15][2] == 1 && Profile.active.level_info_[16][2] == 1 && Profile.active.level_info_[17][2] == 1 && Profile.active.level_info_[18][2] == 1)
		{
			Profile.active.addAchievement(4);
			ranks_after_level_[4] = 1;
		}
		if(!Profile.active.getAchievement(5) && Profile.active.level_info_[13][3] == 1 && Profile.active.level_info_[14][3] == 1 && Profile.active.level_info_[15][3] == 1 && Profile.active.level_info_[16][3] == 1 && Profile.active.level_info_[17][3] == 1 && Profile.active.level_info_[18][3] == 1)
		{
			Profile.active.addAchievement(5);
			ranks_after_level_[5] = 1;
		}
		if(!Profile.active.getAchievement(6) && Profile.active.level_info_[1][4] == 1 && Profile.active.level_info_[2][4] == 1 && Profile.active.level_info_[3][4] == 1 && Profile.active.level_info_[4][4] == 1 && Profile.active.level_info_[5][4] == 1)
		{
			Profile.active.addAchievement(6);
			ranks_after_level_[6] = 1;
		}
		if(!Profile.active.getAchievement(7) && Profile.active.level_info_[1][5] == 1 && Profile.active.level_info_[2][5] == 1 && Profile.active.level_info_[3][5] == 1 && Profile.active.level_info_[4][5] == 1 && Profile.active.level_info_[5][5] == 1 && Profile.active.level_info_[6][5] == 1)
		{
			Profile.active.addAchievement(7);
			ranks_after_level_[7] = 1;
		}
		if(!Profile.active.getAchievement(8) && Profile.active.level_info_[4][6] == 1 && Profile.active.level_info_[5][6] == 1 && Profile.active.level_info_[6][6] == 1)
		{
			Profile.active.addAchievement(8);
			ranks_after_level_[8] = 1;
		}
		if(!Profile.active.getAchievement(9) && Profile.active.level_info_[0][7] == 1 && Profile.active.level_info_[1][7] == 1 && Profile.active.level_info_[2][7] == 1 && Profile.active.level_info_[3][7] == 1 && Profile.active.level_info_[4][7] == 1 && Profile.active.level_info_[5][7] == 1 && Profile.active.level_info_[6][7] == 1)
		{
			Profile.active.addAchievement(9);
			ranks_after_level_[9] = 1;
		}
		// Timed achievements need the top medal under a tick limit: 8250 ticks is 5 min 30 s on
		// level 4.
		if(!Profile.active.getAchievement(10) && current_level_ == 4 && GetMedal(statEffect) == 3 && level_time_ < 8250)
		{
			Profile.active.addAchievement(10);
			ranks_after_level_[10] = 1;
		}
		if(!Profile.active.getAchievement(20) && current_level_ == 9 && GetMedal(statEffect) == 3 && level_time_ < 7500)
		{
			Profile.active.addAchievement(20);
			ranks_after_level_[20] = 1;
		}
		if(!Profile.active.getAchievement(21) && current_level_ == 12 && GetMedal(statEffect) == 3 && level_time_ < 12000)
		{
			Profile.active.addAchievement(21);
			ranks_after_level_[21] = 1;
		}
		if(!Profile.active.getAchievement(29) && current_level_ == 15 && GetMedal(statEffect) == 3 && level_time_ < 7500)
		{
			Profile.active.addAchievement(29);
			ranks_after_level_[29] = 1;
		}
		
		
		if(!Profile.active.getAchievement(11) && Profile.active.level_info_[2][8] == 1 && Profile.active.level_info_[3][8] == 1 && Profile.active.level_info_[4][8] == 1 && Profile.active.level_info_[5][8] == 1)
		{
			Profile.active.addAchievement(11);
			ranks_after_level_[11] = 1;
		}
		if(!Profile.active.getAchievement(12) && current_level_ == 7 && level_killed_ == 0)
		{
			Profile.active.addAchievement(12);
			ranks_after_level_[12] = 1;
		}
		if(!Profile.active.getAchievement(14) && Profile.active.level_info_[9][10] == 1 && Profile.active.level_info_[10][10] == 1 && Profile.active.level_info_[11][10] == 1 && Profile.active.level_info_[12][10] == 1)
		{
			Profile.active.addAchievement(14);
			ranks_after_level_[14] = 1;
		}
		if(!Profile.active.getAchievement(15) && Profile.active.level_info_[7][11] == 1 && Profile.active.level_info_[8][11] == 1 && Profile.active.level_info_[9][11] == 1 && Profile.active.level_info_[10][11] == 1)
		{
			Profile.active.addAchievement(15);
			ranks_after_level_[15] = 1;
		}
		if(!Profile.active.getAchievement(16) && Profile.active.level_info_[8][12] == 1 && Profile.active.level_info_[9][12] == 1 && Profile.active.level_info_[10][12] == 1 && Profile.active.level_info_[11][12] == 1 && Profile.active.level_info_[12][12] == 1)
		{
			Profile.active.addAchievement(16);
			ranks_after_level_[16] = 1;
		}
		if(!Profile.active.getAchievement(17) && Profile.active.level_info_[7][13] == 1 && Profile.active.level_info_[8][13] == 1 && Profile.active.level_info_[9][13] == 1 && Profile.active.level_info_[10][13] == 1 && Profile.active.level_info_[11][13] == 1)
		{
			Profile.active.addAchievement(17);
			ranks_after_level_[17] = 1;
		}
		if(!Profile.active.getAchievement(18) && Profile.active.level_info_[7][14] == 1 && Profile.active.level_info_[8][14] == 1 && Profile.active.level_info_[9][14] == 1 && Profile.active.level_info_[11][14] == 1)
		{
			Profile.active.addAchievement(18);
			ranks_after_level_[18] = 1;
		}
		if(!Profile.active.getAchievement(19) && Profile.active.level_info_[7][15] + Profile.active.level_info_[8][15] + Profile.active.level_info_[9][15] + Profile.active.level_info_[10][15] + Profile.active.level_info_[11][15] + Profile.active.level_info_[12][15] >= 10)
		{
			Profile.active.addAchievement(19);
			ranks_after_level_[19] = 1;
		}
		
		// A best effect of 0 or more means the level was won at least once, since -1 marks never
		// won.
		if(!Profile.active.getAchievement(13) && Profile.active.level_info_[0][1] >= 0 && Profile.active.level_info_[1][1] >= 0 && Profile.active.level_info_[2][1] >= 0 && Profile.active.level_info_[3][1] >= 0 && Profile.active.level_info_[4][1] >= 0 && Profile.active.level_info_[5][1] >= 0 && Profile.active.level_info_[6][1] >= 0 && Profile.active.level_info_[0][9] + Profile.active.level_info_[1][9] + Profile.active.level_info_[2][9] + Profile.active.level_info_[3][9] + Profile.active.level_info_[4][9] + Profile.active.level_info_[5][9] + Profile.active.level_info_[6][9] >= 10)
		{
			Profile.active.addAchievement(13);
			ranks_after_level_[13] = 1;
		}
		if(!Profile.active.getAchievement(22) && Profile.active.level_info_[7][1] >= 0 && Profile.active.level_info_[8][1] >= 0 && Profile.active.level_info_[9][1] >= 0 && Profile.active.level_info_[10][1] >= 0 && Profile.active.level_info_[11][1] >= 0 && Profile.active.level_info_[12][1] >= 0 && Profile.active.level_info_[7][9] + Profile.active.level_info_[8][9] + Profile.active.level_info_[9][9] + Profile.active.level_info_[10][9] + Profile.active.level_info_[11][9] + Profile.active.level_info_[12][9] >= 15)
		{
			Profile.active.addAchievement(22);
			ranks_after_level_[22] = 1;
		}
		if(!Profile.active.getAchievement(31) && Profile.active.level_info_[13][1] >= 0 && Profile.active.level_info_[14][1] >= 0 && Profile.active.level_info_[15][1] >= 0 && Profile.active.level_info_[16][1] >= 0 && Profile.active.level_info_[17][1] >= 0 && Profile.active.level_info_[18][1] >= 0 && Profile.active.level_info_[13][9] + Profile.active.level_info_[14][9] + Profile.active.level_info_[15][9] + Profile.active.level_info_[16][9] + Profile.active.level_info_[17][9] + Profile.active.level_info_[18][9] >= 20)
		{
			Profile.active.addAchievement(31);
			ranks_after_level_[31] = 1;
		}
		
		if(!Profile.active.getAchievement(23) && Profile.active.level_info_[13][16] == 1 && Profile.active.level_info_[14][16] == 1 && Profile.active.level_info_[15][16] == 1 && Profile.active.level_info_[16][16] == 1)
		{
			Profile.active.addAchievement(23);
			ranks_after_level_[23] = 1;
		}
		if(!Profile.active.getAchievement(24) && Profile.active.level_info_[15][17] == 1 && Profile.active.level_info_[16][17] == 1 && Profile.active.level_info_[17][17] == 1 && Profile.active.level_info_[18][17] == 1)
		{
			Profile.active.addAchievement(24);
			ranks_after_level_[24] = 1;
		}
		if(!Profile.active.getAchievement(25) && Profile.active.level_info_[16][18] == 1 && Profile.active.level_info_[17][18] == 1 && Profile.active.level_info_[18][18] == 1)
		{
			Profile.active.addAchievement(25);
			ranks_after_level_[25] = 1;
		}
		if(!Profile.active.getAchievement(26) && Profile.active.last_done_level_ == kNumLevels && Profile.active.level_info_[13][19] == 1 && Profile.active.level_info_[14][19] == 1 && Profile.active.level_info_[15][19] == 1 && Profile.active.level_info_[16][19] == 1  && Profile.active.level_info_[17][19] == 1)
		{
			Profile.active.addAchievement(26);
			ranks_after_level_[26] = 1;
		}
		if(!Profile.active.getAchievement(27) && Profile.active.level_info_[13][20] == 1 && Profile.active.level_info_[14][20] == 1 && Profile.active.level_info_[15][20] == 1 && Profile.active.level_info_[16][20] == 1  && Profile.active.level_info_[17][20] == 1)
		{
			Profile.active.addAchievement(27);
			ranks_after_level_[27] = 1;
		}
		if(!Profile.active.getAchievement(28) && Profile.active.level_info_[14][21] == 1 && Profile.active.level_info_[15][21] == 1 && Profile.active.level_info_[16][21] == 1 && Profile.active.level_info_[17][21] == 1)
		{
			Profile.active.addAchievement(28);
			ranks_after_level_[28] = 1;
		}
		if(!Profile.active.getAchievement(30) && Profile.active.level_info_[13][22] == 1 && Profile.active.level_info_[14][22] == 1 && Profile.active.level_info_[15][22] == 1 && Profile.active.level_info_[17][22] == 1)
		{
			Profile.active.addAchievement(30);
			ranks_after_level_[30] = 1;
		}
		
		if(!Profile.active.getAchievement(33) && current_level_ > 1 && GetMedal(Profile.active.level_info_[current_level_ - 1][1]) == 3)
		{
			Profile.active.addAchievement(33);
			ranks_after_level_[33] = 1;
		}
		if(!Profile.active.getAchievement(35) && GetMedal(Profile.active.level_info_[0][1]) == 3 && GetMedal(Profile.active.level_info_[1][1]) == 3 && GetMedal(Profile.active.level_info_[2][1]) == 3 && GetMedal(Profile.active.level_info_[3][1]) == 3 && GetMedal(Profile.active.level_info_[4][1]) == 3 && GetMedal(Profile.active.level_info_[5][1]) == 3 && GetMedal(Profile.active.level_info_[6][1]) == 3)
		{
			Profile.active.addAchievement(35);
			ranks_after_level_[35] = 1;
		}
		if(!Profile.active.getAchievement(36) && GetMedal(Profile.active.level_info_[7][1]) == 3 && GetMedal(Profile.active.level_info_[8][1]) == 3 && GetMedal(Profile.active.level_info_[9][1]) == 3 && GetMedal(Profile.active.level_info_[10][1]) == 3 && GetMedal(Profile.active.level_info_[11][1]) == 3 && GetMedal(Profile.active.level_info_[12][1]) == 3)
		{
			Profile.active.addAchievement(36);
			ranks_after_level_[36] = 1;
		}
		if(!Profile.active.getAchievement(37) && GetMedal(Profile.active.level_info_[13][1]) == 3 && GetMedal(Profile.active.level_info_[14][1]) == 3 && GetMedal(Profile.active.level_info_[15][1]) == 3 && GetMedal(Profile.active.level_info_[16][1]) == 3 && GetMedal(Profile.active.level_info_[17][1]) == 3 && GetMedal(Profile.active.level_info_[18][1]) == 3)
		{
			Profile.active.addAchievement(37);
			ranks_after_level_[37] = 1;
		}
		if(!Profile.active.getAchievement(38) && Profile.active.getAchievement(35) && Profile.active.getAchievement(36) && Profile.active.getAchievement(37))
		{
			Profile.active.addAchievement(38);
			ranks_after_level_[38] = 1;
		}
		if(!Profile.active.getAchievement(34))
		{
			// three gold medals on consecutive levels
			int last = 0;
			// The scan starts at index 1, the second level, and needs three top medals in a row.
			for(int i = 1; i < kNumLevels; ++i)
			{
				if(GetMedal(Profile.active.level_info_[i][1]) == 3)
					last++;
				else
					last = 0;
				if(last == 3)
				{
					Profile.active.addAchievement(34);
					ranks_after_level_[34] = 1;
					break;
				}
			}
		}
		if(!Profile.active.getAchievement(39) && Profile.active.num_boughts_ >= 5)
		{
			Profile.active.addAchievement(39);
			ranks_after_level_[39] = 1;
		}
		if(!Profile.active.getAchievement(40) && Profile.active.num_boughts_ >= 15)
		{
			Profile.active.addAchievement(40);
			ranks_after_level_[40] = 1;
		}
		if(!Profile.active.getAchievement(32))
		{
			// granted once every other achievement is owned
			int numt = 0;
			for(int i = 0; i < kNumRealRanks; ++i)
			{
				if(Profile.active.getAchievement(i))
					numt++;
			}
			if(numt == kNumRealRanks - 1)
			{
				Profile.active.addAchievement(32);
				ranks_after_level_[32] = 1;
			}
		}
    }

	// Remaps an index: 39 and 40 take the slots 32 and 33, indexes from 32 on move up by two.
	private static int pereschet(int t) {
		// Gives the medal frame for a rank index in animation 14336: 35 gives 37 and 39 gives 32.
		if (t < 32)
			return t;
		if (t == 39)
			return 32;
		if (t == 40)
			return 33;
		return t + 2;
	}

	private static boolean needOnline() {
		// Online items exist when any of SMS invitations, either external network URL or feature
		// 256 is available.
		if ((!HCLib.isSMSEnabled() || StringManager.getProperty("FRIEND", 0) != 1) && 
				!Profile.active.isExternalNetworkURLAvailable(2) && 
				!Profile.active.isExternalNetworkURLAvailable(1) && 
				!YourCraftProfile.isFeatureSupported(256L))
			return false;
		return true;
	}

	private void toStateHintNeed()
	{
		SetWindow(0, view_h_ / 4, view_w_, view_h_ / 2);
		SetWindowDialog(dialog2_, StringManager.getProperty("TIPS_DIAG"));
		state_ = kStateHintNeed;		
	}

	private static void DrawButtonWithText(Graphics g, String text) {
		Animation.GetHeight(23, 12);
		int y = ScreenCanvas.height >> 1;
		int clip_x = g.getClipX();
		int clip_y = g.getClipY();
		int clip_w = g.getClipWidth();
		int clip_h = g.getClipHeight();
	
		g.setClip(0, 0, view_w_, view_h_);
		Animation.DrawFrame(g, window_x_ + window_tab_, y, 23, 11, 1);
	
		int w = window_w_ - window_tab_ * 2 - window_part_w_ * 2;
		if (w < 0)
			w = 0;
	
		int n = w / window_part_w_;
	
		if (w % window_part_w_ > 0)
			n++;
	
		int x = window_x_ + window_tab_ + window_part_w_;
		g.setClip(x, 0, w, view_h_);
		for (int i = 0; i < n; i++) {
			Animation.DrawFrame(g , x, y, 23, 12, 1);
			x += window_part_w_;
		}
		
		g.setClip(0, 0, view_w_, view_h_);
		Animation.DrawFrame(g, window_x_ + window_w_ - window_tab_ - window_part_w_, y, 23, 13, 1);
		g.setClip(clip_x, clip_y, clip_w, clip_h);
		
		// Draws a menu-style bar across the window at mid-screen with the text centred on it.
		font_standart_.drawString(g, text, ScreenCanvas.width >> 1, ScreenCanvas.height - font_standart_.getHeight() >> 1, Graphics.TOP | Graphics.HCENTER);
	}

	private static void onFullscreenBannerStateChanged(boolean bShown)
	{
		if (bShown)
			bFullscreenBannerOnScreen = true;
		else
			bFullscreenBannerOnScreen = false;
	}

	private static boolean SkipRedraw()
	{
		// These two pair up for in-game states: Draw skips once the step is drawn and Process
		// waits until it is. On platform 1 neither applies, so every call draws and every tick
		// runs.
		return draw_done_ && (HCLib.getPlatform() != 1);
	}

	private static boolean ProcessReady()
	{
		return draw_done_ || (HCLib.getPlatform() == 1);
	}		

	// Alternates between the two interstitial providers on each call.
	public static void startReklama() {
		if (toFyber) {
			ZeeCtrl.fyber.showFyberInt();
		} else {
			ZeeCtrl.showCB();
		}
		toFyber = ! toFyber;
	}
}
