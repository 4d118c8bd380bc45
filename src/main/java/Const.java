/**
 * Collects the constants shared across the game: resource paths, side codes, delays, kill-tally
 * ids, object init-parameter codes, script command codes, and index tables for menus, touch areas,
 * GUI frames, statistics and ranks. Classes reach them by implementing this interface, which also
 * brings in every constant of Import and Balance. Interface fields are implicitly public, static
 * and final, so members declared only "public final" are static constants like the rest. Many
 * groups are gapless index runs, and several sit beside a count member whose value equals the
 * run's length.
 */
public interface Const extends Import, Balance
{
	/**
	 * kAnimFile and kLevelFile end without a file extension, unlike kCommonFile, and kCfgFile
	 * below has no leading slash, unlike the three graphics paths.
	 */
	public static final String kAnimFile		= "/graphics/anims";
	public static final String kCommonFile 		= "/graphics/common.dat";
	public static final String kLevelFile		= "/graphics/level";
	public static final String kCfgFile		= "smeshariki";

	/**
	 * planeY of a plane the level does not have; Location reads no further fields for it.
	 */
	public static final int kNoPlane = 9999;
	/**
	 * Side codes pair up as negatives: kTop is -kBottom and kRight is -kLeft, so negating a code
	 * gives the opposite side, and kNone, 0, stays 0. A magnitude of 1 marks the vertical pair and
	 * 2 the horizontal pair.
	 */
	public static final int kBottom = -1;
	public static final int kTop = 1;
	public static final int kLeft = -2;
	public static final int kRight = 2;
	public static final int kNone = 0;
	public static final int kNyushaDiveQuakeDelay = 12;
	public static final int kMagnetEmitDelay = 50;
	public static final int kLucienPushDelay = 25;
	public static final int kHybridPlane = 0;
	public static final int kNumPlanes = 4;
	public static final int kAutoId = 1000;
	public static final int kPosId = 100;
	/**
	 * kFinalTalkId and kRightTalker below both hold 999, so a comparison against either value also
	 * matches the other.
	 */
	public static final int kFinalTalkId = 999;
	public static final int kRightTalker = 999;
	/**
	 * kBackColor and LEVEL_FILL_COLOR are 24-bit RGB values with no alpha byte: 0x000000 is black
	 * and 0xFFFFFF is white.
	 */
	public static final int kBackColor = 0x000000;
	public static final int kStampQuakeDelay = 7;
	public static final int kKroshRunDelay = 125;
	public static final int kYozhikInvisDelay = 125;
	public static final int kYozhikRollDelay = 50;

	//============================================================
	// Perk Constants

	public static final int PERK_FIRE_TICK = 50;

	//============================================================
	// Boss Bat Constants

	public static final int BOSS_BAT_CALL_DELAY = 25;
	public static final int BOSS_BAT_ATTACK_DELAY = 75;
	public static final int BOSS_BAT_DAMAGE_DELAY = 25;
	public static final int BOSS_BAT_FALL_DELAY = 75;
	public static final int BOSS_BAT_NUM_STONES = 9;


	//============================================================
	// Decoration Constants

	public static final int DECOR_PERIODIC_MIN_TIME = 50;
	/**
	 * Together with DECOR_PERIODIC_MIN_TIME this bounds a range of 50 to 125, which stays
	 * non-empty only while this value is not below the minimum.
	 */
	public static final int DECOR_PERIODIC_MAX_TIME = 125;


	//============================================================
	// Angel Constants

	public static final int ANGEL_NUM_STEPS = 4;


	//============================================================
	// Dracula Constants

	public static final int DRACULA_DIVE_MAX_TIME = 10 * 3 / 2;
	/**
	 * Integer arithmetic gives 10 * 3 / 2 = 30 / 2 = 15 for the dive time above and 10 * 4 / 2 =
	 * 40 / 2 = 20 here. The multiplication runs first, so neither result loses a fraction.
	 */
	public static final int DRACULA_DOWN_MAX_TIME = 10 * 4 / 2;
	public static final int DRACULA_DAMAGE_DELAY = 50;


	//============================================================
	// Gold Box Constants

	public static final int GOLD_BOX_DELAY = 200;

	/**
	 * The gold, score and platinum groups each use the same three tiers, 10, 20 and 30, selected
	 * by the trailing digit 0 to 2.
	 */
	public static final int GOLD_AMOUNT0 = 10;
	public static final int GOLD_AMOUNT1 = 20;
	public static final int GOLD_AMOUNT2 = 30;


	//============================================================
	// Score Box Constants

	public static final int SCORE_AMOUNT0 = 10;
	public static final int SCORE_AMOUNT1 = 20;
	public static final int SCORE_AMOUNT2 = 30;


	//============================================================
	// Platinum Box Constants

	public static final int PLATINUM_AMOUNT0 = 10;
	public static final int PLATINUM_AMOUNT1 = 20;
	public static final int PLATINUM_AMOUNT2 = 30;


	//============================================================
	// Castle Gate Constants

	public static final int HIDDEN_BLOCK_DELAY_DELTA = 5;


	//============================================================
	// Nails Constants

	public static final int NAILS_DELAY = 10;


	//============================================================
	// Cool Area Constants

	public static final int POOL_SPLASH_DELAY = 15;


	//============================================================
	// Jumper Constants

	public static final int JUMPER_PERCENT = 143;


	//============================================================
	// Level Constants

	public static final int NUM_AREAS = 32;

	/**
	 * Three parts with three variants each give 3 * 3 = 9 combinations.
	 */
	public static final int NUM_CUSTOM_PARTS = 3;
	public static final int NUM_CUSTOM_VARIANTS = 3;

	public static final int LEVEL_END_DELAY = 60;
	public static final int LEVEL_FILL_COLOR = 0xFFFFFF;
	
public static final int SERVER_PRICE_ID = 6;

	//============================================================
	// Poks Constants

	public final byte	CATEGORY_HEAD = 0,
						CATEGORY_NECK = 1,
						CATEGORY_TAIL = 2,
						CATEGORY_COLOR = 3,
						CATEGORY_MINIGAMES = 4;

	/**
	 * Equals the number of CATEGORY_ byte codes above, which run from CATEGORY_HEAD 0 to
	 * CATEGORY_MINIGAMES 4.
	 */
	public final int	NUM_CATEGORY_PRICES = 5;
	public final int	NUM_IDLE_ANIMS = 1;

	/**
	 * Equals the number of kKill ids that follow, which run from kKillButterfly 0 to kKillGlass
	 * 21.
	 */
	public final short	NUM_KILL_IDS = 22;

	//============================================================
	// Enemy Constants
	public final short	kKillButterfly = 0;
	/**
	 * Each id is the previous one plus 1, so inserting a member renumbers every later id and
	 * leaves NUM_KILL_IDS one short until it is raised.
	 */
	public final short	kKillButterflyPollen = kKillButterfly + 1;
	public final short	kKillArmadillo = kKillButterflyPollen + 1;
	public final short	kKillArmadilloStrong = kKillArmadillo + 1;
	public final short	kKillMushroom = kKillArmadilloStrong + 1;
	public final short	kKillMushroomMobile = kKillMushroom + 1;
	public final short	kKillGorilla = kKillMushroomMobile + 1;
	public final short	kKillFan = kKillGorilla + 1;
	public final short	kKillHooligan = kKillFan + 1;
	public final short	kKillCyber = kKillHooligan + 1;
	public final short	kKillCyberPolice = kKillCyber + 1;
	public final short	kKillRobber = kKillCyberPolice + 1;
	public final short	kKillRobberAngry = kKillRobber + 1;
	public final short	kKillNinja = kKillRobberAngry + 1;
	public final short	kKillSensor = kKillNinja + 1;
	public final short	kKillCrab = kKillSensor + 1;
	public final short	kKillCrabShooter = kKillCrab + 1;
	public final short	kKillStone = kKillCrabShooter + 1;
	// destroyables
	public final short	kKillBin = kKillStone + 1;
	/**
	 * The four destroyable ids, kKillBin 18 through kKillGlass 21, come after kKillStone 17.
	 */
	public final short	kKillPhoneBox = kKillBin + 1;
	public final short	kKillSarcophagus = kKillPhoneBox + 1;
	public final short	kKillGlass = kKillSarcophagus + 1;

	/**
	 * The chain gives INIT_PARAM_ROUTE 0 up to INIT_PARAM_LABEL 21, one apart, which stays below
	 * the enemy codes that start at 100.
	 */
	public static final short	INIT_PARAM_ROUTE = 0,
				INIT_PARAM_ALARM = INIT_PARAM_ROUTE + 1,
				INIT_PARAM_BONUS = INIT_PARAM_ALARM + 1,
				INIT_PARAM_ID = INIT_PARAM_BONUS + 1,
				INIT_PARAM_SINGLE_USE = INIT_PARAM_ID + 1,
				INIT_PARAM_DELAY = INIT_PARAM_SINGLE_USE + 1,
				INIT_PARAM_STEP = INIT_PARAM_DELAY + 1,
				INIT_PARAM_PATH = INIT_PARAM_STEP + 1,
				INIT_PARAM_GOLD = INIT_PARAM_PATH + 1,
				INIT_PARAM_CRYSTAL = INIT_PARAM_GOLD + 1,
				INIT_PARAM_SCRIPT = INIT_PARAM_CRYSTAL + 1,
				INIT_PARAM_COLOR = INIT_PARAM_SCRIPT + 1,
				INIT_PARAM_STATE = INIT_PARAM_COLOR + 1,
				INIT_PARAM_TEXT_ID = INIT_PARAM_STATE + 1,
				INIT_PARAM_TABLE = INIT_PARAM_TEXT_ID + 1,
				INIT_PARAM_AMULET = INIT_PARAM_TABLE + 1,
				INIT_PARAM_PHRASES = INIT_PARAM_AMULET + 1,
				INIT_PARAM_LEVEL_NEXT = INIT_PARAM_PHRASES + 1,
				INIT_PARAM_KEY = INIT_PARAM_LEVEL_NEXT + 1,
				INIT_PARAM_FINISH = INIT_PARAM_KEY + 1,
				INIT_PARAM_CHAR = INIT_PARAM_FINISH + 1,
				INIT_PARAM_LABEL = INIT_PARAM_CHAR + 1;

	/**
	 * Enemy codes form families spaced 10 apart, with a variant at +1: ARMADILLO 100 and STRONG
	 * 101, MUSHROOM 110 and MOBILE 111, STONE 120, then BUTTERFLY 130 and POLLEN 131.
	 */
	public static final short	INIT_PARAM_ARMADILLO = 100,
				INIT_PARAM_ARMADILLO_STRONG = INIT_PARAM_ARMADILLO + 1,
				INIT_PARAM_MUSHROOM = INIT_PARAM_ARMADILLO + 10,
				INIT_PARAM_MUSHROOM_MOBILE = INIT_PARAM_MUSHROOM + 1,
				INIT_PARAM_STONE = INIT_PARAM_MUSHROOM + 10,
				INIT_PARAM_BUTTERFLY = INIT_PARAM_STONE + 10,
				INIT_PARAM_BUTTERFLY_POLLEN = INIT_PARAM_BUTTERFLY + 1;

	/**
	 * This chain steps by 10: CYBER 700, CYBER_POLICE 710, ROBBER 720, ROBBER_ANGRY 730, NINJA
	 * 740, SENSOR 750, CRAB 760, CRAB_SHOOTER 770.
	 */
	public static final short	INIT_PARAM_CYBER = 700,
				INIT_PARAM_CYBER_POLICE = INIT_PARAM_CYBER + 10,
				INIT_PARAM_ROBBER = INIT_PARAM_CYBER_POLICE + 10,
				INIT_PARAM_ROBBER_ANGRY = INIT_PARAM_ROBBER + 10,
				INIT_PARAM_NINJA = INIT_PARAM_ROBBER_ANGRY + 10,
				INIT_PARAM_SENSOR = INIT_PARAM_NINJA + 10,
				INIT_PARAM_CRAB = INIT_PARAM_SENSOR + 10,
				INIT_PARAM_CRAB_SHOOTER = INIT_PARAM_CRAB + 10;

	/**
	 * GORILLA is FAN minus 20, so 680 - 20 = 660, which places it below FAN.
	 */
	public static final short	INIT_PARAM_FAN = 680,
				INIT_PARAM_GORILLA = INIT_PARAM_FAN - 20;

	public static final short	INIT_PARAM_HOOLIGAN = 690;

	/**
	 * PHONEBOX 610 is set directly, as are BIN 640, FAN 680 and HOOLIGAN 690, outside the chained
	 * 700 run; GORILLA 660 is derived from FAN.
	 */
	public static final short	INIT_PARAM_PHONEBOX = 610;

	/**
	 * SARCOPHAGUS continues the 700 run at 770 + 10 = 780, and GLASS is 790. BIN, in the same
	 * declaration, is fixed at 640. Moving CRAB_SHOOTER therefore also moves SARCOPHAGUS and
	 * GLASS.
	 */
	public static final short	INIT_PARAM_SARCOPHAGUS = INIT_PARAM_CRAB_SHOOTER + 10,
				INIT_PARAM_GLASS = INIT_PARAM_SARCOPHAGUS + 10,
				INIT_PARAM_BIN = 640;


	/**
	 * Command codes run one apart from CMD_GO 30000 to CMD_MAGNET 30030. That is above every
	 * INIT_PARAM value and within the short maximum of 32767.
	 */
	public final short	CMD_GO = 30000,
		CMD_WAIT = CMD_GO + 1,
		CMD_FLY = CMD_WAIT + 1,
		CMD_HIT = CMD_FLY + 1,
		CMD_THROW = CMD_HIT + 1,
		CMD_DIVE = CMD_THROW + 1,
		CMD_TELEPORT = CMD_DIVE + 1,
		CMD_CALL = CMD_TELEPORT + 1,
		CMD_MUTATE = CMD_CALL + 1,
		CMD_HEAL = CMD_MUTATE + 1,
		CMD_VAMPIRE = CMD_HEAL + 1,
		CMD_QUAKE = CMD_VAMPIRE + 1,
		CMD_RETURN = CMD_QUAKE + 1,
		CMD_SHOW = CMD_RETURN + 1,
		CMD_IDDQD = CMD_SHOW + 1,
		CMD_LEFT = CMD_IDDQD + 1,
		CMD_RIGHT = CMD_LEFT + 1,
		CMD_HUNT = CMD_RIGHT + 1,
		CMD_LOOP = CMD_HUNT + 1,
		CMD_CONDITION_LIVES = CMD_LOOP + 1,
		CMD_CONDITION_ENEMIES = CMD_CONDITION_LIVES + 1,
		CMD_CONDITION_TIMER = CMD_CONDITION_ENEMIES + 1,
		CMD_SET_SCRIPT = CMD_CONDITION_TIMER + 1,
		CMD_CRYSTAL_QUAKE = CMD_SET_SCRIPT + 1,
		CMD_TALK = CMD_CRYSTAL_QUAKE + 1,
		CMD_ZONE_WAIT = CMD_TALK + 1,
		CMD_DISTURB = CMD_ZONE_WAIT + 1,
		CMD_ALIGN = CMD_DISTURB + 1,
		CMD_TORNADO = CMD_ALIGN + 1,
		CMD_STAMP = CMD_TORNADO + 1,
		CMD_MAGNET = CMD_STAMP + 1;


	//============================================================
	// Path Getter Constants

	public static final int RUNNER_ANIM_DELAY = 1;


	//============================================================
	// Game Constants

	public static final byte kLevelPlaying = 0;
	/**
	 * kLevelPlaying 0, kLevelDone 1 and kLevelNext 2 are non-negative while kGameOver is -1, so a
	 * sign test alone separates game over from the other states.
	 */
	public static final byte kLevelDone = 1;
	public static final byte kGameOver = -1;

	public static final byte kLevelNext = 2;


	//============================================================
	// Menu Constants

	public static final int MENU_LEVELS_ARROW_LEFT = 0,
							MENU_LEVELS_ARROW_RIGHT = 1,
							MENU_LEVELS_EMPTY = 2,
							MENU_LEVELS_GOLD = 3,
							MENU_LEVELS_SILVER = 4,
							MENU_LEVELS_BRONZE = 5;

	public static final int TREASURY_K = 120;
	public static final int TREASURY_COLOR = 0x101012;

	/**
	 * Treasury frame indices cover 0 to 9 without gaps: BACK 0 and 1, GOLD 2 to 5 below, and
	 * PLATINUM 6 to 9.
	 */
	public static final int TREASURY_PLATINUM0 = 6,
							TREASURY_PLATINUM1 = 7,
							TREASURY_PLATINUM2 = 8,
							TREASURY_PLATINUM3 = 9;
	public static final int TREASURY_GOLD0 = 2,
							TREASURY_GOLD1 = 3,
							TREASURY_GOLD2 = 4,
							TREASURY_GOLD3 = 5;

	public static final int TREASURY_BACK0 = 0,
							TREASURY_BACK1 = 1;

	/**
	 * The second treasury table covers 0 to 9: RANK 0 to 3, CRYSTAL 4 to 7, RANK_BASE 8 and RANK
	 * 9.
	 */
	public static final int TREASURY2_RANK0 = 0,
							TREASURY2_RANK1 = 1,
							TREASURY2_RANK2 = 2,
							TREASURY2_RANK3 = 3;

	public static final int TREASURY2_CRYSTAL0 = 4,
							TREASURY2_CRYSTAL1 = 5,
							TREASURY2_CRYSTAL2 = 6,
							TREASURY2_CRYSTAL3 = 7;

	public static final int TREASURY2_RANK_BASE = 8,
							TREASURY2_RANK = 9;

	/**
	 * The SHOP_ order differs from the CATEGORY_ byte codes. For example, SHOP_HEAD is 4 but
	 * CATEGORY_HEAD is 0, and SHOP_TAIL is 5 but CATEGORY_TAIL is 2, so a value from one scheme
	 * can't be used as an index in the other.
	 */
	public static final int SHOP_BACK = 0,
							SHOP_NECK = 1,
							SHOP_COLOR = 2,
							SHOP_MINIGAMES = 3,
							SHOP_HEAD = 4,
							SHOP_TAIL = 5,
							SHOP_PRICE_TIP = 6;

	// touch areas
	public static final int AR_SOFT_LEFT = 0,
							AR_SOFT_RIGHT = 1,
							AR_BALOON_OK = 2,
							AR_BALOON_CANCEL = 3,
							AR_ALPHABET = 4,
							AR_TREASURY_GOLD = 5,
							AR_TREASURY_SCORE = 6,
							AR_TREASURY_PLATINUM = 7,
							AR_TREASURY_RANK0 = 8,
							AR_TREASURY_RANK1 = 9,
							AR_TREASURY_RANK2 = 10,
							AR_TREASURY_RANK3 = 11,
							AR_SHOP_NECK = 12,
							AR_SHOP_COLOR = 13,
							AR_SHOP_MINIGAMES = 14,
							AR_SHOP_HEAD = 15,
							AR_SHOP_TAIL = 16,
							AR_UP = 17,
							AR_DOWN = 18,
							AR_LEFT = 19,
							AR_RIGHT = 20,
							AR_UPLEFT = 21,
							AR_UPRIGHT = 22,
							AR_FIRE = 23,
							AR_PERK = 24,
							AR_RANK0 = 25,
							AR_RANK1 = 26,
							AR_RANK2 = 27,
							AR_RANK3 = 28,
							AR_SHOP = 29,
							AR_MOREGAMES = 30,
							AR_RV = 31;

	/**
	 * MENU_BUTTON_ indices run from 0 to 24 without gaps, as the touch-area AR_ ids above run from
	 * 0 to 31.
	 */
	public static final int MENU_BUTTON_GAME = 0,
							MENU_BUTTON_ACHIEVEMNETS = 1,
							MENU_BUTTON_PLAY = 2,
							MENU_BUTTON_ONLINE = 3,
							MENU_BUTTON_OPTIONS = 4,
							MENU_BUTTON_ADVENTURES = 5,
							MENU_BUTTON_INFO = 6,
							MENU_BUTTON_TREASURY = 7,
							MENU_BUTTON_SCORES = 8,
							MENU_BUTTON_SMS = 9,
							MENU_BUTTON_TWITTER = 10,
							MENU_BUTTON_FACEBOOK = 11,
							MENU_BUTTON_MURA1 = 12,
							MENU_BUTTON_MURA2 = 13,
							MENU_BUTTON_SHOP = 14,
							MENU_BUTTON_MOREGAMES = 15,
							MENU_BUTTON_OPTIONS_SOUND_ON = 16,
							MENU_BUTTON_OPTIONS_SOUND_OFF = 17,
							MENU_BUTTON_OPTIONS_VIBRO_ON = 18,
							MENU_BUTTON_OPTIONS_VIBRO_OFF = 19,
							MENU_BUTTON_OPTIONS_PROFILES = 20,
							MENU_BUTTON_OPTIONS_CLEAR = 21,
							MENU_BUTTON_OPTIONS_LANGUAGE = 22,
							MENU_BUTTON_MOREGAMES_IN_MENU = 23,
							MENU_BUTTON_HELP = 24;

	/**
	 * GUI_ indices run from 0 to 33. The stat icon arrays near the end draw only on GUI_STAT_TIME
	 * 12 through GUI_STAT_TOTAL_SCORE 18.
	 */
	public static final int GUI_MENU_ICON = 0,
							GUI_TIME = 1,
							GUI_ENEMIES = 2,
							GUI_STONES = 3,
							GUI_BOXES = 4,
							GUI_TRIGGERS = 5,
							GUI_FLOWERS = 6,
							GUI_RADIOS = 7,
							GUI_BACK = 8,
							GUI_CANCEL = 9,
							GUI_OK = 10,
							GUI_SHOP = 11,
							GUI_STAT_TIME = 12,
							GUI_STAT_GOLD = 13,
							GUI_STAT_CRYSTAL = 14,
							GUI_STAT_ENEMIES = 15,
							GUI_STAT_SCORE = 16,
							GUI_STAT_EFFECT = 17,
							GUI_STAT_TOTAL_SCORE = 18,
							GUI_STAT_HRUBLES = 19,
							GUI_STAT_CREDITS = 20,
							GUI_ARROW_UP = 21,
							GUI_ARROW_DOWN = 22,
							GUI_ARROW_LEFT = 23,
							GUI_ARROW_RIGHT = 24,
							GUI_PLUS = 25,
							GUI_NO = 26,
							GUI_YES = 27,
							GUI_ACTION = 28,
							GUI_ACTION_SUPER = 29,
							GUI_SWITCH = 30,
							GUI_MEDAL_GOLD = 31,
							GUI_MEDAL_SILVER = 32,
							GUI_MEDAL_BRONZE = 33;

	/**
	 * Declared out of numeric order, but together with GUI2_BONUSES the members cover 0 to 24 once
	 * each: GAMER 0, BONUSES 1, nine window pieces 2 to 10, PAD 11 to 13, LOAD 14 to 16,
	 * RIGHT_TALKER 17, TEXT_SUB 18, HUD_BOTTOM 19 and 20, and the balloon corners 21 to 24 in the
	 * order UL, UR, DR, DL.
	 */
	public static final int GUI2_HUD_BOTTOM = 19,
							GUI2_HUD_BOTTOM2 = 20,

							GUI2_WND_UL = 2,
							GUI2_WND_U = 3,
							GUI2_WND_UR = 4,
							GUI2_WND_L = 5,
							GUI2_WND_M = 6,
							GUI2_WND_R = 7,
							GUI2_WND_DL = 8,
							GUI2_WND_D = 9,
							GUI2_WND_DR = 10,

							GUI2_PAD_L = 11,
							GUI2_PAD_M = 12,
							GUI2_PAD_R = 13,

							GUI2_LOAD_L = 14,
							GUI2_LOAD_M = 15,
							GUI2_LOAD_R = 16,

							GUI2_BALOON_UL = 21,
							GUI2_BALOON_UR = 22,
							GUI2_BALOON_DR = 23,
							GUI2_BALOON_DL = 24,

							GUI2_RIGHT_TALKER = 17,

							GUI2_TEXT_SUB = 18,

							GUI2_GAMER = 0;

	public static final int GUI2_BONUSES = 1;

	/**
	 * kBonusFlashDelayMin 25 and kBonusFlashDelayMax 100 bound a range, and kNumCheckers 5 equals
	 * the count of CHECKER_ indices 0 to 4 that follow.
	 */
	public static final int kNumBaloonLines = 3,
							kTipDelay = 175,
							kMaxGamerNameLen = 8,
							kGamerIdleDelay = 100,
							kGamerGoldDelay = 75,
							kMaxProfiles = 5,
							kBonusFlashDelayMin = 25,
							kBonusFlashDelayMax = 100,
							kNumCheckers = 5;
	public static final int CHECKER_FINISH = 0,
							CHECKER_KILL = 1,
							CHECKER_COLLECT = 2,
							CHECKER_COLLECT_ALL = 3,
							CHECKER_LASERS = 4;
	public static final int kNumLevels = 19;

	public static final int COURSE_HRUBLES = 1;
	public static final int COURSE_GOLD = 2;
	//============================================================
	// Pawn Constants

	public static final int BUTTON_TICK = 3;

	public static final int BARS_DELAY = 5;


	public static final int ROLL_LEFT = 0,
			ROLL_MID = 1,
			ROLL_RIGHT = 2;

	public static final int BOOM_LIFETIME = 25;


	//============================================================
	// Common Constants

	public static final int NUM_INFOS = 23;

	/**
	 * INFO_ indices run from 0 to 22, matching NUM_INFOS 23.
	 */
	public static final int	INFO_SCORE	= 0,
							INFO_EFFECT = 1,
							INFO_ALL_STARS = 2,
							INFO_ALL_CRYSTALS = 3,
							INFO_ALL_BUTTERFLIES = 4,
							INFO_ALL_ARMADILLOS = 5,
							INFO_ALL_MUSHROOMS = 6,
							INFO_ALL_STONES = 7,
							INFO_NO_HOLES = 8,
							INFO_SUPERACTIONS = 9,
							INFO_ALL_GORILLAS = 10,
							INFO_ALL_HOOLIGANS = 11,
							INFO_ALL_CYBERS = 12,
							INFO_ALL_PHONEBOXES = 13,
							INFO_NO_POTS = 14,
							INFO_HYDRANT_KILL = 15,
							INFO_ALL_ROBBERS = 16,
							INFO_ALL_CRABS = 17,
							INFO_ALL_NINJAS = 18,
							INFO_ALL_LASERS = 19,
							INFO_ALL_HIDDENBLOCKS = 20,
							INFO_ALL_MUMMIES = 21,
							INFO_NO_ARMOURS = 22;

	/**
	 * RANK_ indices run from 0 to 40, and kNumRanks 41, declared in the same list, is one past the
	 * last, so adding a rank also means raising kNumRanks.
	 */
	public static final int	RANK_ALL_STARS_ISLAND = 0,
							RANK_ALL_CRYSTALS_ISLAND = 1,
							RANK_ALL_STARS_TOWN = 2,
							RANK_ALL_CRYSTALS_TOWN = 3,
							RANK_ALL_STARS_MUSEUM = 4,
							RANK_ALL_CRYSTALS_MUSEUM = 5,
							RANK_ALL_BUTTERFLIES = 6,
							RANK_ALL_ARMADILLOS = 7,
							RANK_ALL_MUSHROOMS = 8,
							RANK_ALL_STONES = 9,
							RANK_QUICK_GOLD_4 = 10,
							RANK_NO_HOLES = 11,
							RANK_FLOWERS_NO_KILL = 12,
							RANK_SUPERACTION_ISLAND = 13,
							RANK_ALL_GORILLAS = 14,
							RANK_ALL_HOOLIGANS = 15,
							RANK_ALL_CYBERS = 16,
							RANK_ALL_PHONEBOXES = 17,
							RANK_NO_POTS = 18,
							RANK_HYDRANT_KILL = 19,
							RANK_QUICK_GOLD_9 = 20,
							RANK_QUICK_GOLD_12 = 21,
							RANK_SUPERACTION_TOWN = 22,
							RANK_ALL_ROBBERS = 23,
							RANK_ALL_CRABS = 24,
							RANK_ALL_NINJAS = 25,
							RANK_ALL_LASERS = 26,
							RANK_ALL_HIDDENBLOCKS = 27,
							RANK_ALL_MUMMIES = 28,
							RANK_QUICK_GOLD_15 = 29,
							RANK_NO_ARMOURS = 30,
							RANK_SUPERACTION_MUSEUM = 31,
							RANK_ALL_RANKS = 32,
							RANK_SINGLE_GOLD = 33,
							RANK_TRIPLE_GOLD = 34,
							RANK_ISLAND_GOLD = 35,
							RANK_TOWN_GOLD = 36,
							RANK_MUSEUM_GOLD = 37,
							RANK_FULL_GOLD = 38,
							RANK_BUY = 39,
							RANK_BUY_MORE = 40,
							kNumRanks = 41;


	//============================================================
	// Mummifier Constants

	public static final int kNumStars = 10;


	//============================================================
	// Story Constants

	public final  static String[] kStatOkName = {"TIME", "STARS", "SIGNS", "ENEMIES", "SCORE", "EFFECT", "TOT_SCORE"};
	/**
	 * kStatOkName above and kStatOkIcons hold 7 entries in matching order, and this array and
	 * kStatGameOverIcons hold 4. Entry i of a name array pairs with entry i of its icon array.
	 * Final fixes only the array reference: the elements stay writable and are shared by every
	 * implementer.
	 */
	public final  static String[] kStatGameOverName = {"STARS", "SIGNS", "ENEMIES", "TOT_SCORE"};
	public final  static int[] kStatOkIcons = {GUI_STAT_TIME, GUI_STAT_GOLD, GUI_STAT_CRYSTAL, GUI_STAT_ENEMIES, GUI_STAT_SCORE, GUI_STAT_EFFECT, GUI_STAT_TOTAL_SCORE};
	public final  static int[] kStatGameOverIcons = {GUI_STAT_GOLD, GUI_STAT_CRYSTAL, GUI_STAT_ENEMIES, GUI_STAT_TOTAL_SCORE};
	public static final int kNumStatOk = 7;
	/**
	 * Listed out of order, these indices still follow array positions: Time 0, Gold 1, Crystal 2,
	 * NumKilled 3, Score 4, Effect 5, TotalScore 6. So the Gold slot holds the name "STARS" and
	 * the Crystal slot holds "SIGNS".
	 */
	public static final int kStatOkTime = 0,
							kStatOkGold = 1,
							kStatOkCrystal = 2,
							kStatOkEffect = 5,
							kStatOkNumKilled = 3,
							kStatOkTotalScore = 6,
							kStatOkScore = 4;

	public static final int kNumStatGameOver = 4;
	/**
	 * Game-over indices 0 to 3 select "STARS", "SIGNS", "ENEMIES" and "TOT_SCORE". The same stats
	 * sit at 1, 2, 3 and 6 in the kStatOk arrays.
	 */
	public static final int kStatGameOverGold = 0,
							kStatGameOverCrystal = 1,
							kStatGameOverNumKilled = 2,
							kStatGameOverTotalScore = 3;

}
