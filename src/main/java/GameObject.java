/**
 * Holds only constants shared by the game objects: object type codes, state codes, per-type
 * variable slot indices and per-type variable counts. Type codes must stay distinct from each
 * other, while state and slot values are only unique within the object type that uses them.
 */
public class GameObject implements Const {
    
	public final static int kTypeGamer = 0;
	public final static int kTypeNyusha = 1;
	public final static int kTypeLucien = 3;
	public final static int kTypeKrosh = 4;
	public final static int kTypeYozhik = 6;
	public final static int kTypeTip = 200;
	public final static int kTypeTipText = 201;
	public final static int kTypeTipBaloon = 210;
	public final static int kTypeTipSwitcher = 205;
	public final static int kTypePlatform = 303;
	public final static int kTypeDecoration = 30;
	public final static int kTypeHooligan = 690;
	public final static int kTypeSovunya = 672;
	public final static int kTypeLosyash = 673;
	
	/**
	 * Each VarsCount constant is the number of variable slots an object of that type carries.
	 * Every slot index used for the type must be below its count, or it falls outside the type's
	 * variables.
	 */
	static private final int kGorillaGuardVarsCount = 5;
	static private final int kGamerVarsCount = 44;
	
	public static final byte kStandartBox = 0x00;
	public static final byte kComplexBox = 0x01;
	
	/**
	 * Shared static array with no per-object copy, so it is visible to every GameObject.
	 */
	private static short[] init_params_;
	
	/**
	 * Slot indices need not be declared in order. Here step is 4 while anim break is 3, and all
	 * eight bullet slots 0 to 7 fit within kBulletVarsCount.
	 */
	private final static int kVarBulletDx = 0;
	private final static int kVarBulletDy = 1;
	private final static int kVarBulletTimer = 2;
	private final static int kVarBulletStep = 4;
	private final static int kVarBulletAnimBreak = 3;
	private final static int kVarBulletWeapon = 5;
	private final static int kVarBulletDamage = 6;
	private final static int kVarBulletBreakFall = 7;

	public final static int kTypeBullet = 150;
	private final static int kBulletVarsCount = 8;

	private final static int kStateBulletFly = 0;
	private final static int kStateBulletBreak = 1;
	private final static int kStateBulletFall = 2;

	/**
	 * Lifetimes are frame counts for short-lived projectiles. Balls, spores, crab shooter bullets,
	 * swords, fireballs and ghost heads share 125, while stars use 100.
	 */
	private final static int kBallLifetime = 125;
	private final static int kSporeLifetime = 125;
	private final static int kStarLifetime = 100;
	private final static int kCrabShooterBulletLifetime = 125;

	private final static int kFallableVarsCount = 2;
	private final static int kVarFallableDx = 0;
	private final static int kVarFallableDy = 1;
	
	private static final int kHiddenBlockVarsCount = 2;
	
	private static final int kStateTriggerOff = 0;
	private static final int kStateTriggerOn = 1;
	private static final int kStateTriggerSwitching = 2;
	private static final int kStateTriggerWaitBefore = 3;
	/**
	 * The initial switching-on state is numbered after the four regular trigger states, so adding
	 * a regular state means renumbering it.
	 */
	private static final int kStateTriggerInitialSwitchingOn = 4;
	
	private static final int kStateHiddenBlockOff = 0;
	private static final int kStateHiddenBlockOn = 1;
	private static final int kStateHiddenBlockWait = 2;
	
	public final static int kTypeArmadillo = 100;
	public final static int kTypeArmadilloStrong = 101;
	public final static int kTypeStone = 120;
	public final static int kTypeFragile = 160;
	static private final int kFragileVarsCount = 3;

	private final static int kStateStoneBreak = 1;
	public final static int kTypeMushroom = 110;
	public final static int kTypeMushroomMobile = 111;
	public final static int kTypeButterfly = 130;
	public final static int kTypeButterflyPollen = 131;

	private final static int kStoneVarsCount = 4;
	
	private final static int kIdGamer = 0;
	
	private final static int kStateGamerStand = 0;
	private final static int kStateGamerFall = 1;
	private final static int kStateGamerDie = 2;
	/**
	 * Gamer state codes are not contiguous: 3 to 6 are unnamed here, and fall die (10), angel die
	 * (11) and death fall (12) sit after land (9).
	 */
	private final static int kStateGamerFallDie = 10;
	private final static int kStateGamerDeathFall = 12;
	private final static int kStateGamerAngelDie = 11;
	private final static int kStateGamerIdle = 7;
	private final static int kStateGamerPreJump = 8;
	private final static int kStateGamerLand = 9;
	private final static int kStateGamerOff = 14;
	private final static int kStateGamerHang = 15;
	
	/**
	 * Gamer animation slots start at 21, above the movement slots such as kVarGamerDx at 0, and
	 * all must stay under kGamerVarsCount (44).
	 */
	private final static int kVarGamerAnimIdle = 21;
	private final static int kVarGamerAnimStand = 22;
	private final static int kVarGamerAnimGo = 23;
	private final static int kVarGamerAnimDie = 24;
	private final static int kVarGamerAnimFall = 25;
	private final static int kVarGamerAnimLand = 26;
	private final static int kVarGamerAnimPreJump = 29;
	private final static int kVarGamerAnimJump = 30;
	
	private final static int kVarGamerDx = 0;

	private final static int kGamerShieldDelay = 75;
	/**
	 * Shares the value 13 with kStateGamerDeactivated, so it is read against state codes rather
	 * than slot indices.
	 */
	private final static int kGamerLastSynchronized = 13;
	
	public final static int kVarBossMaxLives = 3;
	
	private static final int kCyberVarsCount = 30;

	/**
	 * Cyber slots 27 to 29 fit the 30 Cyber variables. The police slots 30 and 31 only fit the 32
	 * variables of kCyberPoliceVarsCount, so a plain Cyber object has no room for them.
	 */
	private final static int kVarCyberHold = 27;	
	private final static int kVarCyberDx = 28;
	private final static int kVarCyberDy = 29;
	private final static int kVarCyberPolicePX = 30;
	private final static int kVarCyberPolicePY = 31;
	
	private static final int kStateGorillaGuardStand = 0;
	private static final int kStateGorillaGuardPush = 1;
		
	/**
	 * Lucien states start at 0x12c, which is 300, so they stay clear of the common gamer states up
	 * to kStateGamerLastCommon (99). The other characters likewise use their own blocks: Nyusha
	 * 100, Barash 200, Krosh 400, Pin 500, Yozhik 600.
	 */
	private static final int kStateLucienPrePush = 0x12c;
	private static final int kStateLucienPush = 0x12d;
	private static final int kStateLucienKick = 0x12e;
	
	private final static int kVarCameraParentId = 5;
	static public final int kTypeSarcophagus = 780;
	
	/**
	 * Hexadecimal type codes equal decimal ones used elsewhere. T_PLATE 0x012d is 301 and T_BALOON
	 * 0x012e is 302, which sit right beside kTypeBasement (300) and kTypePlatform (303). A new
	 * code must be checked in decimal against every other type before use.
	 */
	public static final int T_CLOUD_GENERATOR = 0x0168;
	private static final int CLOUD_GENERATOR_VARS_COUNT = 4;
	
	public static final int T_PLATE = 0x012d;
	private static final int PLATE_VARS_COUNT = 3;
	
	private static final int WOLF_MONUMENT_VARS_COUNT = 1;
	
	private static final int NAILS_VARS_COUNT = 1;
	public static final int T_NAILS = 0x023a;
	private static final int VAR_NAILS_TIMER = 0;
	
	private static final int STATE_NAILS_IN = 0;
	private static final int STATE_NAILS_GO_OUT = 1;
	private static final int STATE_NAILS_OUT = 2;
	private static final int STATE_NAILS_GO_IN = 3;
	private static final int STATE_NAILS_WAIT_IN = 4;
	
	public static final int T_CHECKPOINT = 0x024e;
	public static final int T_STOPPER = 0x0258;
	
	public static final int T_BALOON = 0x012e;
	private static final int BALOON_VARS_COUNT = 5;
	
	private static final int VAR_BASEMENT_SUBTYPE = 0;
	
	/**
	 * Baloon slots are declared out of order. Y is 3 and DY is 4, with slot 0 left to the shared
	 * basement subtype index, for 5 slots in total.
	 */
	private static final int VAR_BALOON_DIR = 1;
	private static final int VAR_BALOON_ORIG_Y = 2;
	private static final int VAR_BALOON_DY = 4;
	private static final int VAR_BALOON_Y = 3;
	
	private static final int LEVEL_COLLECT_VARS_COUNT = 3;
	/**
	 * The collect-all variant adds table and amulet slots 3 and 4 after the gold and crystal
	 * slots, so it needs 5 variables against 3 for the plain collect type.
	 */
	private static final int LEVEL_COLLECT_ALL_VARS_COUNT = 5;
	private static final int VAR_LEVEL_COLLECT_ALL_GOLD = 1;
	private static final int VAR_LEVEL_COLLECT_ALL_CRYSTAL = 2;
	private static final int VAR_LEVEL_COLLECT_ALL_TABLE = 3;
	private static final int VAR_LEVEL_COLLECT_ALL_AMULET = 4;
	
	public static final int T_LANDSCAPE = 0x0028;
	
	private static final int VAR_LEVEL_COLLECT_GOLD = 1;
	private static final int VAR_LEVEL_COLLECT_CRYSTAL = 2;
	
	private static final int LEVEL_KILL_VARS_COUNT = 22;
	
	private static final int VAR_LEVEL_CHECKER_LEVEL_NEXT = 0;
	
	public static final int T_BOOM = 0x01d6;
	/**
	 * The 26 boom variables are the timer and counter, followed by a coordinate block that starts
	 * at slot 2, leaving 24 slots for coordinates.
	 */
	private static final int BOOM_VARS_COUNT = 26;
	public static final int VAR_BOOM_TIMER = 0;
	private final static int VAR_BOOM_COUNTER = 1;
	private final static int VAR_BOOM_COORDS = 2;

	private static final int TIP_ARROW_VARS_COUNT = 3;
	
	private static final int kIdGamerInactive = 1;
	
	public static final int T_DECOR_PERIODIC = 0x22;
	
	public static final int T_EFFECT = 0x01b8;
	/**
	 * Effect coordinates likewise start at slot 1 after the timer, leaving 16 slots of the 17 for
	 * coordinates.
	 */
	private static final int EFFECT_VARS_COUNT = 17;

	private static final int STATE_DRAGON_FIRE = 5;

	public static final int T_TALK = 0x01cc;
	/**
	 * Public, unlike most counts, because talk objects are referenced from outside this class.
	 */
	public static final int kTalkVarsCount = 2;
	public static final int STATE_TALK_WAIT = 0;
	private static final int STATE_TALK_INACTIVE = 1;

	private static final int kMagnetVarsCount = 3;
	
	public static final int T_BARS = 0x0244;
	private static final int STATE_BARS_OUT = 0;
	private static final int STATE_BARS_GO_OUT = 1;
	private static final int STATE_BARS_IN = 2;
	private static final int STATE_BARS_GO_IN = 3;
	public static final int T_LUSTER = 0x0230;
	
	private static final int SWORD_LIFETIME = 125;

	public static final int kTypeBossButterfly = 350;
	
	/**
	 * Boss slots are shared by all bosses. Gorilla, Butterfly and Robber add their own slots from
	 * 21 upward, so the same index, such as 21, has a different meaning in each boss.
	 */
	private final static int kVarBossTimer = 12;
	
	private static final int kBossButterflyVarsCount = 23;
	
	private final static int kStateBossButterflyZoneWait = 0;
	private final static int kStateBossButterflyDisturb = 1;
	private final static int kStateBossButterflyCall = 2;
	private final static int kStateBossButterflyAlign = 3;
	private final static int kStateBossButterflyTornado = 4;
	private final static int kStateBossButterflyFlyAway = 5;
	
	private static final int FIREBALL_LIFETIME = 125;
	private static final int GHOST_WIZ_HEAD_LIFETIME = 125;

	public static final int T_BALK = 0xaa;
	private static final int BALK_VARS_COUNT = 2;
	
	private static final int VAR_PLATE_DIR = 2;
	private static final int VAR_PLATE_COUNTER = 1;
	
	private static final int VAR_CLOUD_GENERATOR_ROUTE = 3;
	private static final int VAR_CLOUD_GENERATOR_STEP = 2;
	private static final int VAR_CLOUD_GENERATOR_DELAY = 1;
	private static final int VAR_CLOUD_GENERATOR_TIMER = 0;
	
	/**
	 * Dragon slots reach 34, well above most counts here, so the object holding them must have at
	 * least 35 variables.
	 */
	private static final int VAR_DRAGON_BIG_HANG_STEP = 34;
	private static final int VAR_DRAGON_BIG_STEP = 33;
	
	public static final int T_TIP_CAMERA = 0xca;
	private static final int TIP_CAMERA_VARS_COUNT = 2;
	
	private static final int WEAPON_FIREBALL = 6;
	
	private static final int kLusterVarsCount = 3;

	/**
	 * Animation state codes come in two groups with separate numbering: the AS_ group and the
	 * kAnimState group. Values repeat across the groups, so they must not be mixed.
	 */
	private final static int AS_DIE = 3;

    private static final int kStateBoxUpdate = 0;
    private static final int kStateBoxBreak = 1;
    
    private static final int kStateFlowerUpdate = 0;
    private static final int kStateFlowerBreak = 1;
    private static final int kStateFlowerBroken = 2;
    private static final int kStateRadioUpdate = 0;
    private static final int kStateRadioBreak = 1;
    private static final int kStatePhoneBoxStand = 0;
    private static final int kStatePhoneBoxBreak = 1;
    private static final int kStateHydrantStand = 0;
    private static final int kStateHydrantFire = 1;
    
    private static final int kStateBarashStrike = 200;
    private static final int kStateBarashFly = 201;
    
    private static final int kStateEnemyUpdate = 0;
    private static final int kStateEnemyDie = 1;
    private static final int kStateEnemyFollow = 2;
    private static final int kStateEnemyAttack = 3;
    private static final int kStateEnemyStay = 4;
    private static final int kStateEnemyKicked = 5;
    private static final int kStateEnemyPreFollow = 6;
    public static final int kTypeCrab = 760;
    public static final int kTypeSensor = 750;
    public static final int kTypeCyberPolice = 710;
    private static final int kVarEnemyPoint = 4;
    private static final int kVarEnemyRoute = 3;
    private static final int kVarEnemyStep = 5;
    private static final int kVarEnemyZone = 6;
    private static final int kVarEnemyDir = 2;
    private static final int kVarEnemyGoType = 17;
    private static final int kVarEnemyDamage = 18;
    private static final int kVarEnemyAttackDistance = 19;
    private static final int kVarEnemyTimer = 20;
    private static final int kVarEnemyAttackDelay = 21;
    private static final int kVarEnemyX0 = 22;
    private static final int kVarEnemyY0 = 23;
    private static final int kVarEnemyGold = 24;
    private static final int kVarEnemyDamageTimer = 25;
    private static final int kVarEnemyStopper = 26;
    private static final int kVarEnemyAnimGoRight = 8;
    private static final int kVarEnemyAnimIdleRight = 12;
    private static final int kVarEnemyAnimAttackRight = 10;
    private static final int kVarEnemyAnimGoLeft = 7;
    private static final int kVarEnemyAnimIdleLeft = 11;
    private static final int kVarEnemyAnimAttackLeft = 9;
    private static final int kVarEnemyAnimPreIdleRight = 14;
    private static final int kVarEnemyAnimPreIdleLeft = 13;
    private static final int kVarEnemyAnimPreGoRight = 16;
    private static final int kVarEnemyAnimPreGoLeft = 15;
    private static final int kEnemyVarsCount = 27;
    /**
     * Frames between hits an enemy can take, as counted by the kVarEnemyDamageTimer slot.
     */
    private static final int kEnemyDamageDelay = 37;
    /**
     * The 1D and 2D go types are values stored in the kVarEnemyGoType slot. They are not slot
     * indices.
     */
    private static final int kEnemyGo1D = 1;
    private static final int kEnemyGo2D = 2;
    /**
     * kEnemyTargetNear and kEnemyGo2D share the value 2 but are compared in different contexts.
     */
    private static final int kEnemyTargetNear = 2;
    private static final int kEnemyNoTarget = 1;
    /**
     * Counts the enemy states 0 to 6. Any new enemy state must take the value 7 and raise this
     * count.
     */
    private static final int kEnemyStatesCount = 7;

    public static final int kTypeCyber = 700;
    public static final int kTypeGorillaGuard = 650;
    public static final int kTypeGorilla = 660;
    public static final int kTypeBossGorilla = 351;
    public static final int kTypeBlock = 60;
    public static final int kTypeBlockSuper = 62;
    public static final int kTypeRobber = 720;
    public static final int kTypeRobberAngry = 730;
    public static final int kTypeBossRobber = 352;
    public static final int kTypeCrabShooter = 770;

    
    private static final int kBonusVarsCount = 6;
    
    /**
     * Only a few codes carry their hex form in a comment. Here 35 is 0x23, right next to
     * T_DECOR_PERIODIC 0x22.
     */
    public static final int T_DECOR_FIXED = 35 /* 0x23 */;

    private static final int kTriggerVarsCount = 3;

    /**
     * Camera flag at slot 7 is the last slot of the 8 camera variables. The camera parent id at
     * slot 5 also sits within that range.
     */
    private static final int kVarCameraFlag = 7;
    
    private static final int kBossRobberVarsCount = 24;
    private static final int kStateBossRobberGo = 0;
    private static final int kStateBossRobberMove = 1;
    private static final int kStateBossRobberPreJump = 2;
    private static final int kStateBossRobberJump = 3;
    private static final int kStateBossRobberFall = 4;
    private static final int kStateBossRobberLand = 5;
    private static final int kStateBossRobberPreFall = 6;
    private static final int kStateBossRobberCall = 7;
    private static final int kStateBossRobberWait = 8;
    private static final int kStateBossRobberMagnet = 9;
    private static final int kStateBossRobberInactive = 10;

    private static final int kStateCameraGoto = 0;
    private static final int kStateCameraWait = 1;
    private static final int kStateCameraGoBack = 2;
    
    private static final int kStateBonusUpdate = 0;
    private static final int kStateBonusActivating = 1;
    private static final int kStateBonusDeactivating = 2;
    private static final int kStateBonusFlash = 3;
    private static final int kStateBonusUp = 4;
    private static final int kVarBonusSubtype = 2;
    private static final int kVarBonusFallable = 5;
    private static final int kVarBonusTimer = 3;
    private static final int kVarBonusFlashTimer = 4;
    
    private static final int kBinVarsCount = 3;
    private static final int kStateBinBreak = 1;
    private static final int kVarBinBonus = 2;
    
    private static final int VAR_DRAGON_KEY_TIME = 5;
    private static final int VAR_DRAGON_PREV_DMG_ID = 11;
    private static final int VAR_DRAGON_A_ANGEL = 32;
    private static final int VAR_DRAGON_A_HANG = 27;
    private static final int VAR_DRAGON_A_HANG_GO = 28;
    
    private static final int VAR_DRAGON_HANG_STEP = 20;
    
    public static final int kVarGamerDir = 2;
    private static final int kAnimStateStand = 1;
    private static final int kAnimStateGo = 2;
    private static final int kAnimStatePreJump = 8;
    private static final int kAnimStateFall = 4;
    private static final int kAnimStateJump = 9;
    private static final int kAnimStateStop = 10;
    private static final int kAnimStateLand = 5;

	private final static int kVarCameraPoint = 0;

	private final static int kCameraVarsCount = 8;

	private final static int kVarCameraTx = 1;

	private final static int kVarCameraTy = 2;

	private final static int kVarCameraX0 = 3;

	private final static int kVarCameraY0 = 4;

	private final static int kVarCameraTimer = 6;

	private final static int kVarBossGorillaTx = 23;

	private final static int kVarBossGorillaTy = 24;

	private final static int kVarBossGorillaScreamPower = 22;

	private final static int kVarBossGorillaStampsCount = 25;

	private final static int kVarBossGorillaDisturbTimer = 21;

	static private final int kVarBossRoute = 9;

	static private final int kVarBossZone = 10;

	static private final int kVarBossCallZone = 8;

	private static final int AS_HANG = 6;
	private static final int AS_HANG_GO = 7;
	private static final int DECOR_PERIODIC_VARS_COUNT = 2;
	private static final int FAKE_PLATE_VARS_COUNT = 4;
	private static final int FLIES_VARS_COUNT = 21;
	private static final int LAMP_VARS_COUNT = 1;
	private static final int STATE_BOOM_UPDATE = 1;
	private static final int STATE_BOOM_WAIT = 0;
	private static final int STATE_EFFECT_PLAY = 1;
	private static final int STATE_EFFECT_WAIT = 0;
	private static final int STATE_FAKE_PLATE_ON = 3;
	private static final int STATE_FAKE_PLATE_WAIT = 2;
	private static final int STATE_TIP_BONUS_UPDATE = 1;
	private static final int STATE_TIP_BONUS_WAIT = 0;
	private static final int TIP_BALOON_VARS_COUNT = 2;
	private static final int TIP_BONUS_VARS_COUNT = 4;
	private static final int TIP_KEY_VARS_COUNT = 3;
	private static final int TIP_TEXT_VARS_COUNT = 3;
	public static final int T_TIP_BONUS = 203;
	public static final int T_TIP_KEY = 204;
	private static final int VAR_DECOR_PERIODIC_TIMER = 0;
	private static final int VAR_EFFECT_COORDS = 1;
	private static final int VAR_EFFECT_TIMER = 0;
	private static final int VAR_FAKE_PLATE_DY = 2;
	private static final int VAR_FAKE_PLATE_TIMER = 3;
	private static final int VAR_FAKE_PLATE_X0 = 0;
	private static final int VAR_FAKE_PLATE_Y0 = 1;
	private static final int VAR_FLIES_COLOR = 0;
	private static final int VAR_FLIES_COORDS = 1;
	private static final int VAR_LAMP_TIMER = 0;
	private static final int VAR_TIP_ARROW_SINGLE_USE = 2;
	private static final int VAR_TIP_ARROW_TIMER = 1;
	private static final int VAR_TIP_BALOON_STR = 1;
	private static final int VAR_TIP_BONUS_BONUS = 3;
	private static final int VAR_TIP_BONUS_STR = 2;
	private static final int VAR_TIP_BONUS_TIMER = 1;
	private static final int VAR_TIP_CAMERA_PATH = 1;
	private static final int VAR_TIP_KEY = 2;
	private static final int VAR_TIP_KEY_TIMER = 1;
	private static final int VAR_TIP_SUBTYPE = 0;
	private static final int VAR_TIP_TEXT_ID = 2;
	private static final int VAR_TIP_TEXT_TIMER = 1;
	private static final int VAR_WOLF_MONUMENT_TIMER = 0;
	private static final int WEAPON_BERSERK = 7;

	private static final int kBossGorillaVarsCount = 27;
	private static final int kCyberPoliceVarsCount = 32;
	private static final int kPlatformVarsCount = 9;
	private static final int kPosVarsCount = 2;

	private static final int kStateBossGorillaZoneWait = 0;
	private static final int kStateBossGorillaDisturb = 1;
	private static final int kStateBossGorillaScream = 2;
	private static final int kStateBossGorillaStamp = 3;
	private static final int kStateCyberPoliceBring = 7;
	private static final int kStateCyberPoliceThrow = 8;
	private static final int kStateFakePlateStand = 0;
	private static final int kStateFakePlateFall = 1;
	private static final int kStateFragileBreak = 1;
	private static final int kStateGamerDeactivated = 13;
	/**
	 * Marks the top of the common gamer state range. Character-specific states are numbered above
	 * it.
	 */
	private static final int kStateGamerLastCommon = 99;
	private static final int kStateKroshSwing = 400;
	private static final int kStateLaserOff = 0;
	private static final int kStateLaserOn = 1;
	private static final int kStateLusterWait = 0;
	private static final int kStateLusterFall = 1;
	private static final int kStateLusterBreakAndDestroy = 2;
	private static final int kStateLusterBreak = 3;
	private static final int kStateLusterBroken = 4;
	private static final int kStateMagnetFly = 0;
	private static final int kStateMagnetEmit = 1;
	private static final int kStateNyushaDive = 100;
	private static final int kStateNyushaSlide = 101;
	private static final int kStatePinPreFly = 500;
	private static final int kStatePinSwitch = 501;
	private static final int kStateYozhikRoll = 600;
	private static final int kStateYozhikNoRoll = 601;
	private static final int kTipSwitcherVarsCount = 2;
	private static final int kTornadoVarsCount = 4;

	public static final int kTypeBarash = 2;
	public static final int kTypeBasement = 300;
	public static final int kTypeBin = 640;
	public static final int kTypeBonus = 90;
	public static final int kTypeBonusCrystal = 92;
	public static final int kTypeBonusGold = 91;
	public static final int kTypeBox = 811;
	public static final int kTypeBrokenCar = 620;
	public static final int kTypeCamera = 340;
	public static final int kTypeDeath = 330;
	public static final int kTypeFakePlate = 190;
	public static final int kTypeFan = 680;
	public static final int kTypeFlower = 810;
	public static final int kTypeGlass = 790;
	public static final int kTypeHiddenBlock = 420;
	public static final int kTypeHookSpot = 180;
	public static final int kTypeHydrant = 630;
	public static final int kTypeKarkarych = 671;
	public static final int kTypeLaser = 820;
	public static final int kTypeLevelCollect = 373;
	public static final int kTypeLevelCollectAll = 374;
	public static final int kTypeLevelFinish = 370;
	public static final int kTypeLevelKill = 372;
	public static final int kTypeLevelLasers = 375;
	public static final int kTypeLevelTimer = 371;
	public static final int kTypeMagnet = 850;
	public static final int kTypeNinja = 740;
	public static final int kTypePhoneBox = 610;
	public static final int kTypePin = 5;
	public static final int kTypePos = 840;
	public static final int kTypeRadio = 830;
	public static final int kTypeTipArrow = 280;
	public static final int kTypeTornado = 800;
	public static final int kTypeTrigger = 410;

	private static final int kVarBarashFlyTimer = 39;
	private static final int kVarBossButterflyDisturbTimer = 21;
	private static final int kVarBossButterflyTornadoPower = 22;
	private static final int kVarBossCallType1 = 18;
	private static final int kVarBossCallType2 = 19;
	private static final int kVarBossConditionId = 5;
	private static final int kVarBossConditionScript = 7;
	private static final int kVarBossConditionVal = 6;
	private static final int kVarBossDamageTimer = 13;
	private static final int kVarBossDir = 2;
	private static final int kVarBossGorillaQuakeFlag = 26;
	private static final int kVarBossIddqd = 17;
	private static final int kVarBossIp = 20;
	private static final int kVarBossPoint = 11;
	private static final int kVarBossPrevState = 16;
	private static final int kVarBossRobberGoFlag = 23;
	private static final int kVarBossRobberTx = 21;
	private static final int kVarBossRobberTy = 22;
	private static final int kVarBossSelfBegin = 4;
	private static final int kVarBossX0 = 14;
	private static final int kVarBossY0 = 15;

}
