/*
 * Holds every kind of level object in one class. type_ picks which Init, Process, Draw and damage
 * routine runs, while state_ and the int array data_ hold per-type state whose slot meanings
 * differ from type to type. Load reads an object's boxes, position, animations, layer, type and
 * init parameters from a stream and then calls Init, which must consume the shared init_params_
 * array or Load throws. Process moves objects through Collider queries and updates Game, Location
 * and Kbd; Draw culls against the view and records on_the_screen_, which many Process routines
 * read. DAMAGE routes hits to type handlers only while lives_ is positive, and a checkpoint keeps
 * Clone copies of every dynamic object so the level can be restored.
 */
import java.io.DataInputStream;
import javax.microedition.lcdui.Graphics;

/**
 * An object of a level, of any type. Its constants are object type codes, state codes, per-type
 * variable slot indices and per-type variable counts. Type codes must stay distinct from each
 * other, while state and slot values are only unique within the object type that uses them.
 */
public class GameObject implements Const {
    
	/**
	 * Type 0 is never loaded directly. The playable subtypes 1 to 6 each call GamerInit, which
	 * rewrites type_ to 0 and keeps the subtype code in data_[14], so per-subtype behaviour is
	 * chosen from that slot rather than from type_.
	 */
	public final static int kTypeGamer = 0;
	public final static int kTypeNyusha = 1;
	public final static int kTypeLucien = 3;
	public final static int kTypeKrosh = 4;
	public final static int kTypeYozhik = 6;
	/**
	 * Tip subtypes 201 to 205, 210 and 280 are all stored with type_ 200 after TipInit. Their own
	 * code stays in data_[0], and TipProcess, TipActivate and TipDraw switch on that slot.
	 */
	public final static int kTypeTip = 200;
	public final static int kTypeTipText = 201;
	public final static int kTypeTipBaloon = 210;
	public final static int kTypeTipSwitcher = 205;
	/**
	 * Platforms (303), plates (301) and balloons (302) are rewritten to type_ kTypeBasement by
	 * their Init methods. Collision code then treats them as one-way floors, while
	 * basement_process picks the mover from data_[0].
	 */
	public final static int kTypePlatform = 303;
	public final static int kTypeDecoration = 30;
	public final static int kTypeHooligan = 690;
	public final static int kTypeSovunya = 672;
	public final static int kTypeLosyash = 673;
	
	/**
	 * Each *VarsCount constant records the data_ length one type uses. Several Init methods
	 * allocate with a literal of the same value, so adding a slot means updating both.
	 */
	static private final int kGorillaGuardVarsCount = 5;
	static private final int kGamerVarsCount = 44;
	
	/**
	 * Values of box_type_: Load reads a length byte and that many shorts into data_ only when
	 * box_type_ is kComplexBox (1).
	 */
	public static final byte kStandartBox = 0x00;
	public static final byte kComplexBox = 0x01;
	
	/**
	 * Static scratch array shared by all objects. Load fills it with the parameter words of the
	 * object being loaded, the type's Init reads it as parameter-id/value words and must set it
	 * back to null, and Load throws if it is still set after Init. Loads therefore must not
	 * overlap.
	 */
	private static short[] init_params_;
	
	/**
	 * Bullet slots: a direction vector in 0 and 1 that getBresLinePoint walks along, the remaining
	 * flight ticks in 2, the break animation in 3, the per-tick step in 4, then the weapon code,
	 * the damage and a fall-instead-of-break flag in 5 to 7.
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

	/**
	 * Bullet states: fly moves and hits, break plays the data_[3] animation and then destroys the
	 * bullet, and fall drops a spent bullet backwards under gravity until it leaves the screen.
	 */
	private final static int kStateBulletFly = 0;
	private final static int kStateBulletBreak = 1;
	private final static int kStateBulletFall = 2;

	/**
	 * Lifetimes in ticks. The shooting code writes the same numbers as literals into the bullet's
	 * data_[2]: 125 for spores, bubbles and crab bullets, 100 for stars.
	 */
	private final static int kBallLifetime = 125;
	private final static int kSporeLifetime = 125;
	private final static int kStarLifetime = 100;
	private final static int kCrabShooterBulletLifetime = 125;

	/**
	 * FallableInit and FallableProcess use data_[0] and data_[1] as horizontal and vertical speed.
	 * Every type that falls keeps its speed in those two slots and must not reuse them.
	 */
	private final static int kFallableVarsCount = 2;
	private final static int kVarFallableDx = 0;
	private final static int kVarFallableDy = 1;
	
	private static final int kHiddenBlockVarsCount = 2;
	
	/**
	 * Trigger states. kStateTriggerInitialSwitchingOn is entered only from the STATE init
	 * parameter and lasts a single tick before the trigger settles in kStateTriggerOn.
	 */
	private static final int kStateTriggerOff = 0;
	private static final int kStateTriggerOn = 1;
	private static final int kStateTriggerSwitching = 2;
	private static final int kStateTriggerWaitBefore = 3;
	private static final int kStateTriggerInitialSwitchingOn = 4;
	
	/**
	 * HiddenBlockOn and HiddenBlockOff store the target state (off or on) in data_[1] and park the
	 * block in kStateHiddenBlockWait until its stagger timer runs out.
	 */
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
	
	/**
	 * The active gamer's id_ is 0. GamerSetOff gives the parked gamer id 1 (kIdGamerInactive), and
	 * GamerSwitch resets the newly active one to 0.
	 */
	private final static int kIdGamer = 0;
	
	/**
	 * Gamer states below kStateGamerLastCommon (99) are shared by all six subtypes. Each subtype's
	 * own states sit in its own hundred (100s Nyusha, 200s Barash, 0x12c = 300 Lucien, 400 Krosh,
	 * 500 Pin, 600 Yozhik); GamerSwitch relies on this split when it decides whether a state can
	 * be copied to the other gamer.
	 */
	private final static int kStateGamerStand = 0;
	private final static int kStateGamerFall = 1;
	private final static int kStateGamerDie = 2;
	private final static int kStateGamerFallDie = 10;
	private final static int kStateGamerDeathFall = 12;
	private final static int kStateGamerAngelDie = 11;
	private final static int kStateGamerIdle = 7;
	private final static int kStateGamerPreJump = 8;
	private final static int kStateGamerLand = 9;
	private final static int kStateGamerOff = 14;
	private final static int kStateGamerHang = 15;
	
	/**
	 * GamerSetAnim(n) reads its animation id from data_[n + 21], so these slots are the kAnimState
	 * values shifted by 21. For example kAnimStateFall (4) reads slot 25, and kAnimStateJump (9)
	 * reads slot 30.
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

	/**
	 * The same 75-tick value that GamerDamage writes into the blink timer data_[3] after a hit the
	 * gamer survives.
	 */
	private final static int kGamerShieldDelay = 75;
	/**
	 * GamerSwitch copies data_ slots 0 up to this index (0 to 12) from the outgoing gamer to the
	 * incoming one.
	 */
	private final static int kGamerLastSynchronized = 13;
	
	/**
	 * data_ slot of a boss that holds its full lives; boss_check_condition divides by it to get a
	 * health percentage.
	 */
	public final static int kVarBossMaxLives = 3;
	
	private static final int kCyberVarsCount = 30;

	/**
	 * Cyber slots 27 to 29 hold the grab flag (0 free, 2 carrying the gamer; the police variant
	 * also uses 1 to mark a grab already tried) and the gamer's offset from the attack rect while
	 * carried. Police slots 30 and 31 are the drop-off point.
	 */
	private final static int kVarCyberHold = 27;	
	private final static int kVarCyberDx = 28;
	private final static int kVarCyberDy = 29;
	private final static int kVarCyberPolicePX = 30;
	private final static int kVarCyberPolicePY = 31;
	
	private static final int kStateGorillaGuardStand = 0;
	private static final int kStateGorillaGuardPush = 1;
		
	/**
	 * 0x12c to 0x12e are 300 to 302, the Lucien range of subtype states.
	 */
	private static final int kStateLucienPrePush = 0x12c;
	private static final int kStateLucienPush = 0x12d;
	private static final int kStateLucienKick = 0x12e;
	
	/**
	 * Camera slot holding the id of the tip or trigger that started it; CameraWait reads the route
	 * from it, and CameraOff may destroy it.
	 */
	private final static int kVarCameraParentId = 5;
	static public final int kTypeSarcophagus = 780;
	
	/**
	 * 0x0168 is 360, the literal used by the Init and Process switches. The other hex T_ codes
	 * likewise equal literals there: 0x012d 301, 0x012e 302, 0x01b8 440, 0x01cc 460, 0x01d6 470,
	 * 0x0230 560, 0x023a 570, 0x0244 580, 0x00aa 170, 0x00ca 202.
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
	
	/**
	 * 0x024e (590) and 0x0258 (600) are overlap-only markers. The gamer touches a checkpoint to
	 * snapshot the level, and EnemyCollision records a stopper's contact side in an enemy's
	 * data_[26].
	 */
	public static final int T_CHECKPOINT = 0x024e;
	public static final int T_STOPPER = 0x0258;
	
	public static final int T_BALOON = 0x012e;
	private static final int BALOON_VARS_COUNT = 5;
	
	private static final int VAR_BASEMENT_SUBTYPE = 0;
	
	/**
	 * Balloon slots: data_[1] bob direction, data_[2] rest base y, data_[3] current base y that
	 * sinks under the gamer, data_[4] bob offset. The drawn y is always data_[3] - data_[4].
	 */
	private static final int VAR_BALOON_DIR = 1;
	private static final int VAR_BALOON_ORIG_Y = 2;
	private static final int VAR_BALOON_DY = 4;
	private static final int VAR_BALOON_Y = 3;
	
	/**
	 * LevelCollectAll keeps a 0/1 requirement flag per collectable in slots 1 to 4 and a
	 * go-to-next-level flag in slot 0; LevelCollect uses slots 1 and 2 for target counts.
	 */
	private static final int LEVEL_COLLECT_VARS_COUNT = 3;
	private static final int LEVEL_COLLECT_ALL_VARS_COUNT = 5;
	private static final int VAR_LEVEL_COLLECT_ALL_GOLD = 1;
	private static final int VAR_LEVEL_COLLECT_ALL_CRYSTAL = 2;
	private static final int VAR_LEVEL_COLLECT_ALL_TABLE = 3;
	private static final int VAR_LEVEL_COLLECT_ALL_AMULET = 4;
	
	public static final int T_LANDSCAPE = 0x0028;
	
	private static final int VAR_LEVEL_COLLECT_GOLD = 1;
	private static final int VAR_LEVEL_COLLECT_CRYSTAL = 2;
	
	/**
	 * LevelKillInit allocates this many slots and writes each target count at its kKill index, so
	 * it must cover every kill id that LevelKillProcess walks up to NUM_KILL_IDS.
	 */
	private static final int LEVEL_KILL_VARS_COUNT = 22;
	
	private static final int VAR_LEVEL_CHECKER_LEVEL_NEXT = 0;
	
	public static final int T_BOOM = 0x01d6;
	private static final int BOOM_VARS_COUNT = 26;
	public static final int VAR_BOOM_TIMER = 0;
	private final static int VAR_BOOM_COUNTER = 1;
	private final static int VAR_BOOM_COORDS = 2;

	private static final int TIP_ARROW_VARS_COUNT = 3;
	
	private static final int kIdGamerInactive = 1;
	
	/**
	 * 0x22 is 34, the periodic decoration handled by decor_periodic_init and
	 * decor_periodic_process; 35 (T_DECOR_FIXED) is a decoration whose animation is stopped at
	 * Init.
	 */
	public static final int T_DECOR_PERIODIC = 0x22;
	
	public static final int T_EFFECT = 0x01b8;
	private static final int EFFECT_VARS_COUNT = 17;

	private static final int STATE_DRAGON_FIRE = 5;

	public static final int T_TALK = 0x01cc;
	/**
	 * Talk data_: slot 0 is the finish flag, slot 1 the id copied in when a conversation starts,
	 * then (person, string id) pairs from slot 2. The whole array is handed to Game.phrases_.
	 */
	public static final int kTalkVarsCount = 2;
	/**
	 * Level-end code sets this state on the object with id 999 to start the final conversation;
	 * talk_process acts only in this state.
	 */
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
	
	private final static int kVarBossTimer = 12;
	
	private static final int kBossButterflyVarsCount = 23;
	
	/**
	 * Same values as the BOSS_MODE_* constants that BossButterflyProcess switches on.
	 */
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
	
	/**
	 * Plate slots: data_[1] is the current downward offset in pixels, data_[2] the direction (-1
	 * sinking, 1 rising).
	 */
	private static final int VAR_PLATE_DIR = 2;
	private static final int VAR_PLATE_COUNTER = 1;
	
	/**
	 * Cloud generator slots, filled by cloud_generator_init from the ROUTE/PATH, DELAY and STEP
	 * parameters.
	 */
	private static final int VAR_CLOUD_GENERATOR_ROUTE = 3;
	private static final int VAR_CLOUD_GENERATOR_STEP = 2;
	private static final int VAR_CLOUD_GENERATOR_DELAY = 1;
	private static final int VAR_CLOUD_GENERATOR_TIMER = 0;
	
	private static final int VAR_DRAGON_BIG_HANG_STEP = 34;
	private static final int VAR_DRAGON_BIG_STEP = 33;
	
	public static final int T_TIP_CAMERA = 0xca;
	private static final int TIP_CAMERA_VARS_COUNT = 2;
	
	private static final int WEAPON_FIREBALL = 6;
	
	private static final int kLusterVarsCount = 3;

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
    
    /**
     * Barash states; GamerInertia also checks kStateBarashStrike to turn a strike that runs off a
     * ledge into a fall that keeps the strike speed.
     */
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
    /**
     * Enemy slots (array of 27): 2 facing, 3 route (-1 none), 4 route point, 5 step, 6 alarm zone
     * rect, 7 to 16 animation ids by direction, 17 movement kind, 18 contact damage, 19 attack
     * distance, 20 cooldown (-1 ready), 21 cooldown length, 22 and 23 the home position routes are
     * relative to, 24 gold dropped, 25 hit flicker, 26 stopper side.
     */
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
     * Length of the hit flicker; EnemyDamage writes the same 37 as a literal into data_[25].
     */
    private static final int kEnemyDamageDelay = 37;
    /**
     * data_[17] values. 1 walks along x with gravity (EnemyGo1D, EnemyFollow1D); 2 flies on a
     * straight line in 2D (EnemyGo2D, EnemyFollow2D).
     */
    private static final int kEnemyGo1D = 1;
    private static final int kEnemyGo2D = 2;
    /**
     * Result codes of the follow helpers: 1 means the target was lost and 2 means close enough to
     * attack; 0 means keep following.
     */
    private static final int kEnemyTargetNear = 2;
    private static final int kEnemyNoTarget = 1;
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
    
    public static final int T_DECOR_FIXED = 35 /* 0x23 */;

    private static final int kTriggerVarsCount = 3;

    /**
     * Set to 1 when a camera tip starts the camera, which CameraOff then destroys. Left 0 when a
     * trigger starts it, and the camera then switches the trigger's blocks on when it arrives.
     */
    private static final int kVarCameraFlag = 7;
    
    /**
     * Robber boss slots run up to 23, and its script is copied in from slot 24.
     */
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
    
    /**
     * Bonus states. kStateBonusUp is entered from GamerCollision when the bonus is collected and
     * ends with Destroy after the pickup animation.
     */
    private static final int kStateBonusUpdate = 0;
    private static final int kStateBonusActivating = 1;
    private static final int kStateBonusDeactivating = 2;
    private static final int kStateBonusFlash = 3;
    private static final int kStateBonusUp = 4;
    /**
     * Bonus slots: 2 kind (gold or crystal type code), 3 lifetime (-1 forever), 4 flash countdown,
     * 5 set to 1 when the bonus falls under gravity.
     */
    private static final int kVarBonusSubtype = 2;
    private static final int kVarBonusFallable = 5;
    private static final int kVarBonusTimer = 3;
    private static final int kVarBonusFlashTimer = 4;
    
    /**
     * Bin slots: the fallable speed pair plus data_[2], the bonus dropped on break (1 gold, 2
     * crystal).
     */
    private static final int kBinVarsCount = 3;
    private static final int kStateBinBreak = 1;
    private static final int kVarBinBonus = 2;
    
    private static final int VAR_DRAGON_KEY_TIME = 5;
    private static final int VAR_DRAGON_PREV_DMG_ID = 11;
    private static final int VAR_DRAGON_A_ANGEL = 32;
    private static final int VAR_DRAGON_A_HANG = 27;
    private static final int VAR_DRAGON_A_HANG_GO = 28;
    
    private static final int VAR_DRAGON_HANG_STEP = 20;
    
    /**
     * Facing is stored as -2 for left and 2 for right. Animation tables put the left id first, and
     * the right id is left + 1.
     */
    public static final int kVarGamerDir = 2;
    private static final int kAnimStateStand = 1;
    private static final int kAnimStateGo = 2;
    private static final int kAnimStatePreJump = 8;
    private static final int kAnimStateFall = 4;
    private static final int kAnimStateJump = 9;
    private static final int kAnimStateStop = 10;
    private static final int kAnimStateLand = 5;

	/**
	 * Camera slots: 0 current route point (-1 none), 1 and 2 target scroll position, 3 and 4
	 * scroll position to return to, 5 parent id, 6 wait timer, 7 tip flag.
	 */
	private final static int kVarCameraPoint = 0;

	private final static int kCameraVarsCount = 8;

	private final static int kVarCameraTx = 1;

	private final static int kVarCameraTy = 2;

	private final static int kVarCameraX0 = 3;

	private final static int kVarCameraY0 = 4;

	private final static int kVarCameraTimer = 6;

	/**
	 * Gorilla boss slots 21 to 26: disturb point timer, tornado push type, gamer position at
	 * scream start, stamps left and a flag set after the first full stamp. The script starts at
	 * slot 27.
	 */
	private final static int kVarBossGorillaTx = 23;

	private final static int kVarBossGorillaTy = 24;

	private final static int kVarBossGorillaScreamPower = 22;

	private final static int kVarBossGorillaStampsCount = 25;

	private final static int kVarBossGorillaDisturbTimer = 21;

	/**
	 * Boss slots shared by the gorilla and robber scripts: 9 path, 10 alarm zone, 8 call zone, 4
	 * loop start offset, 5 to 7 condition, 20 script pointer.
	 */
	static private final int kVarBossRoute = 9;

	static private final int kVarBossZone = 10;

	static private final int kVarBossCallZone = 8;

	/**
	 * Animation state numbers for hanging; the gamer subtypes set the table slots for them (27,
	 * 28) to -1, so GamerSetAnim leaves the animation unchanged.
	 */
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
	/**
	 * Entered when a camera takes over. The previous state is stored in data_[4], and CameraOff
	 * restores it.
	 */
	private static final int kStateGamerDeactivated = 13;
	/**
	 * Boundary between common gamer states and subtype states; GamerSwitch copies a state only
	 * when it is below this value.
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
	/**
	 * Subtype states; each lives in the hundred of its subtype so it never collides with a common
	 * state.
	 */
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

    private static final int kVarGamerDy = 1;

    private static final int kVarGamerFallTimer = 12;

    private static final int kVarGamerIdleTimer = 6;

    private static final int kVarGamerJumpDamage = 15;

    private static final int kVarGamerJumpDx = 17;

    private static final int kVarGamerJumpDy = 18;

    private static final int kVarGamerLinkType = 35;

    private static final int kVarGamerPrevDy = 8;

    private static final int kVarGamerPrevState = 4;

    private static final int kVarGamerShieldTimer = 3;

    private static final int kVarGamerSitLinkType = 36;

    private static final int kVarGamerStep = 16;

    public static final int kVarGamerSubtype = 14;

    private static final int kVarGorillaGuardDir = 2;

    private static final int kVarGorillaGuardTimer = 4;

    private static final int kVarGorillaGuardZone = 3;

    private static final int kVarHiddenBlockNextState = 1;

    private static final int kVarHiddenBlockTimer = 0;

    private static final int kVarKroshRunTimer = 40;

    private static final int kVarKroshSwing = 41;

    private static final int kVarLusterDy = 0;

    private static final int kVarLusterSingleUse = 2;

    private static final int kVarLusterZone = 1;

    private static final int kVarMagnetControlId = 2;

    private static final int kVarMagnetDir = 0;

    private static final int kVarMagnetTimer = 1;

    private static final int kVarNyushaDive = 38;

    private static final int kVarNyushaSlideTimer = 37;

    private static final int kVarPlatformPoint = 2;

    private static final int kVarPlatformPx = 3;

    private static final int kVarPlatformRoute = 1;

    private static final int kVarPlatformSingleUse = 5;

    private static final int kVarPlatformStep = 4;

    private static final int kVarPlatformTick = 8;

    private static final int kVarPlatformX0 = 6;

    private static final int kVarPlatformY0 = 7;

    private static final int kVarPosLaserId = 0;

    private static final int kVarPosZone = 1;

    private static final int kVarStoneBonus = 3;

    private static final int kVarStoneSubtype = 2;

    public static final int kVarTalkFinish = 0;

    public static final int kVarTalkId = 1;

    private static final int kVarTipSwitcherChar = 1;

    private static final int kVarTornadoDx = 0;

    private static final int kVarTornadoDy = 1;

    private static final int kVarTornadoPower = 3;

    private static final int kVarTornadoStep = 2;

    private static final int kVarTriggerOrigAnim = 0;

    private static final int kVarTriggerTimer = 2;

    private static final int kVarTriggerZone = 1;

    private static final int kVarYozhikInvisTimer = 43;

    private static final int kVarYozhikRollTimer = 42;

    /**
     * Weapon codes passed to DAMAGE. kWeaponDeath bypasses the gamer's blink timer;
     * kWeaponFakePlate, kWeaponPot and kWeaponArmour set hit flags; kWeaponWater counts hydrant
     * kills; only kWeaponLucienKick breaks phone boxes; any weapon other than WEAPON_FIREBALL
     * clears Game.only_fire_kill_.
     */
    private static final int kWeaponArmour = 15;

    private static final int kWeaponBall = 3;

    private static final int kWeaponBarashStrike = 300;

    private static final int kWeaponCrabShooterBullet = 4;

    private static final int kWeaponDeath = 8;

    private static final int kWeaponFakePlate = 5;

    private static final int kWeaponGamerJump = 100;

    private static final int kWeaponLaser = 13;

    private static final int kWeaponLucienKick = 200;

    private static final int kWeaponPot = 14;

    private static final int kWeaponSpore = 2;

    private static final int kWeaponStar = 11;

    private static final int kWeaponWater = 12;

    /**
     * Object id used by Engine.FindObject. Talk objects may set it from a parameter, Pos objects
     * set 100 plus a parameter, and gamers use 0 for the active one and 1 for the parked one.
     */
    public int id_;

    public int type_;

    /**
     * Only meaningful on layer 1. Load clears it for other layers, and SetCollidable refuses to
     * change it there.
     */
    public boolean collidable_;

    /**
     * Movable objects are shoved with Collider.Push by gamers, falling objects and enemies,
     * instead of stopping them through Collider.Back.
     */
    public boolean movable_;

    /**
     * Overlap-only objects. Physics loops skip them as obstacles, while gamer, bullet and enemy
     * code still reacts to them as pickups, tips, enemies or zones.
     */
    public boolean ignored_;

    /**
     * Makes Draw run the type's drawing even when the object's vis rect is outside the view;
     * attacks and breaks set it so the animation keeps going off screen.
     */
    public boolean always_draw_;

    /**
     * Set by Destroy; the object stays in the engine's array until Engine compacts it.
     */
    public boolean deleted_;

    public int x_, y_;

    public int state_;

    public short lives_;

    /**
     * Grid cells the object occupies in the collider, -1 after Reset.
     */
    public int cell_x0_, cell_y0_;

    public int cell_x1_, cell_y1_;

    public int collision_marker_;

    /**
     * False for scenery and level-rule types listed in Init. A checkpoint shares those objects by
     * reference instead of cloning them, so their state is not restored.
     */
    public boolean dynamic_;

    // bounding rect
    private int box_x0_, box_y0_; // relative to x_, y_

    private int box_x1_, box_y1_; // relative to x_, y_

    private int vis_x0_, vis_y0_; // relative to x_, y_

    private int vis_x1_, vis_y1_; // relative to x_, y_

    /**
     * Refreshed only in Draw; Reset starts it true.
     */
    public boolean on_the_screen_;

    /**
     * Box format read by Load; 1 means a data_ array follows in the stream.
     */
    public byte box_type_;

    /**
     * Palette passed to every animation draw; Init starts it from the animation's first palette,
     * and type Inits may override it.
     */
    private int palette_;

    /**
     * Index into Location.lx/ly, the per-layer scroll offsets; layer 1 is the one that collides.
     */
    public byte layer_;

    // animation stuff
    private Animation animation_;

    private VectorAnimation vector_animation_;

    /**
     * Per-type state array. Its length and slot meanings depend on type_, and it is null for types
     * whose Init never allocates one.
     */
    public int[] data_;

    /**
     * Box edges are stored relative to x_, y_, so every getter adds the current position.
     */
    public int GetBoxX() { return x_ + box_x0_; }

    public int GetBoxY() { return y_ + box_y0_; }

    /**
     * Width from the stored corners, one pixel wider on screens more than 128 pixels wide; for
     * example x0 -8 and x1 8 give 16, or 17 on a wider screen.
     */
    public int GetBoxW() { int r = box_x1_-box_x0_; if(ScreenCanvas.width>128) r++; return r; }

    public int GetBoxH() { int r = box_y1_-box_y0_; if(ScreenCanvas.width>128) r++; return r; }

    public int GetBoxRight() { return x_ + box_x1_; }

    public int GetBoxBottom() { return y_ + box_y1_; }

    /**
     * Sets type_ and the palette, marks static types, runs the type's own Init and finally
     * registers the object in the collider grid. Callers creating objects at run time set box, vis
     * box, position and often animation before calling this, because the type Inits read them.
     */
    public final void Init(int type)
    {
        type_ = type;

        if(animation_ != null)
            palette_ = Animation.GetFirstPalette(animation_.id_);

        // Scenery, blocks, platforms and level-rule objects are not dynamic, so a checkpoint keeps
        // the original object instead of a clone.
        if(
           type == kTypeDecoration ||
           type == T_LANDSCAPE ||
           type == kTypeBlock ||
           type == kTypeBlockSuper ||
           type == kTypeBasement ||
           type == kTypeDeath ||
           type == kTypeLevelFinish ||
           type == kTypeLevelTimer ||
           type == kTypeLevelKill ||
           type == kTypeLevelCollect ||
           type == kTypeLevelCollectAll ||
           type == kTypeLevelLasers ||
           type == kTypeHookSpot)
            dynamic_ = false;
        else
            dynamic_ = true;

        switch(type)
        {
            // Cases 1 to 6 are the gamer subtypes; each runs GamerInit, which changes type_ to
            // kTypeGamer.
            case 1:
                NyushaInit();
                break;
            case 2:
                BarashInit();
                break;
            case 3:
                LucienInit();
                break;
            case 4:
                KroshInit();
                break;
            case 5:
                PinInit();
                break;
            case 6:
                YozhikInit();
                break;
            case 30:
                DecorationInit();
                break;
            case 34:
                decor_periodic_init();
                break;
            // Fixed decoration: same as a plain decoration but with its animation stopped on the
            // current frame.
            case 35:
                DecorationInit();
                animation_.play_ = false;
                break;
            case 90:
                BonusInit();
                break;
            case 91:
                BonusGoldInit();
                break;
            case 92:
                BonusCrystalInit();
                break;
            case 100:
                ArmadilloInit();
                break;
            case 101:
                ArmadilloStrongInit();
                break;
            case 110:
                MushroomInit();
                break;
            case 111:
                MushroomMobileInit();
                break;
            case 120:
                StoneInit();
                break;
            case 130:
                ButterflyInit();
                break;
            case 131:
                ButterflyPollenInit();
                break;
            case 150:
                BulletInit();
                break;
            case 160:
                FragileInit();
                break;
            case 170:
                BalkInit();
                break;
            // Hook spots, checkpoints and stoppers need only to be found by overlap, so they are
            // just marked ignored.
            case kTypeHookSpot:
            case T_CHECKPOINT:
            case T_STOPPER:
                ignored_ = true;
                break;
            case 190:
                FakePlateInit();
                break;
            case 201:
                TipTextInit();
                break;
            case 202:
                tip_camera_init();
                break;
            case 203:
                tip_bonus_init();
                break;
            case 204:
                tip_key_init();
                break;
            case 205:
                TipSwitcherInit();
                break;
            case 210:
                TipBaloonInit();
                break;
            case 280:
                TipArrowInit();
                break;
            case 301:
                plate_init();
                break;
            case 302:
                baloon_init();
                break;
            case 303:
                PlatformInit();
                break;
            case 330:
                DeathInit();
                break;
            case 340:
                CameraInit();
                break;
            case 350:
                BossButterflyInit();
                break;
            case 351:
                BossGorillaInit();
                break;
            case 352:
                BossRobberInit();
                break;
            case 360:
                cloud_generator_init();
                break;
            case 370:
                LevelFinishInit();
                break;
            case 371:
                LevelTimerInit();
                break;
            case 372:
                LevelKillInit();
                break;
            case 373:
                LevelCollectInit();
                break;
            case 374:
                LevelCollectAllInit();
                break;
            case 375:
                LevelLasersInit();
                break;
            case 410:
                TriggerInit();
                break;
            case 420:
                HiddenBlockInit();
                break;
            case 440:
                effect_init();
                break;
            // The generic talk type and the three character types share one Init and Process;
            // talk_init may turn the object into a level finish zone or destroy it.
            case 460:
            case 671:
            case 672:
            case 673:
                talk_init();
                break;
            case 470:
                boom_init();
                break;
            case 560:
                luster_init();
                break;
            case 570:
                nails_init();
                break;
            case 580:
                bars_init();
                break;
            case 610:
                PhoneBoxInit();
                break;
            case 620:
                BrokenCarInit();
                break;
            case 630:
                HydrantInit();
                break;
            case 640:
                BinInit();
                break;
            case 650:
                GorillaGuardInit();
                break;
            case 660:
                GorillaInit();
                break;
            case 680:
                FanInit();
                break;
            case 690:
                HooliganInit();
                break;
            case 700:
                CyberInit();
                break;
            case 710:
                CyberPoliceInit();
                break;
            case 720:
                RobberInit();
                break;
            case 730:
                RobberAngryInit();
                break;
            case 740:
                NinjaInit();
                break;
            case 760:
                CrabInit();
                break;
            case 770:
                CrabShooterInit();
                break;
            case 800:
                TornadoInit();
                break;
            case 810:
                FlowerInit();
                break;
            case 811:
                BoxInit();
                break;
            case 820:
                LaserInit();
                break;
            case 830:
                RadioInit();
                break;
            case 840:
                PosInit();
                break;
            case 850:
                MagnetInit();
                break;
        }

        // Registers the final box and position with the collider; this must come after the type
        // Init, because several Inits change the box or position.
        Collider.UpdateVisits(this);
    }

    /**
     * Per-tick update, chosen by type_. Types with no case here, such as decorations, blocks and
     * level finish zones, are not updated.
     */
    public final void Process()
    {
        switch(type_)
        {
            case 0:
                GamerProcess();
                break;
            case 34:
                decor_periodic_process();
                break;
            case 90:
                BonusProcess();
                break;
            case kTypeArmadillo:
            case kTypeArmadilloStrong:
            case kTypeButterfly:
            case kTypeButterflyPollen:
            case kTypeHooligan:
            case kTypeCyber:
            case kTypeGorilla:
            case kTypeRobber:
            case kTypeRobberAngry:
            case kTypeNinja:
            case kTypeCrab:
            case kTypeCrabShooter:
            case kTypeMushroomMobile:
                // Mobile enemies share EnemyProcess. Stationary mushrooms, fans and cyber police
                // have their own process routines.
                EnemyProcess();
                break;
            case 110:
                MushroomProcess();
                break;
            case 120:
                StoneProcess();
                break;
            case 150:
                BulletProcess();
                break;
            case 160:
                FragileProcess();
                break;
            case 170:
                BalkProcess();
                break;
            case 190:
                FakePlateProcess();
                break;
            case 200:
                TipProcess();
                break;
            case 300:
                basement_process();
                break;
            case 330:
                DeathProcess();
                break;
            case 340:
                CameraProcess();
                break;
            case 350:
                BossButterflyProcess();
                break;
            case 351:
                BossGorillaProcess();
                break;
            case 352:
                BossRobberProcess();
                break;
            case 360:
                cloud_generator_process();
                break;
            case 370:
                LevelFinishProcess();
                break;
            case 371:
                LevelTimerProcess();
                break;
            case 372:
                LevelKillProcess();
                break;
            case 373:
                LevelCollectProcess();
                break;
            case 374:
                LevelCollectAllProcess();
                break;
            case 375:
                LevelLasersProcess();
                break;
            case 410:
                TriggerProcess();
                break;
            case 420:
                HiddenBlockProcess();
                break;
            case 440:
                effect_process();
                break;
            case 460:
            case 671:
            case 672:
            case 673:
                talk_process();
                break;
            case 470:
                boom_process();
                break;
            case 560:
                luster_process();
                break;
            case 570:
                nails_process();
                break;
            case 580:
                bars_process();
                break;
            case 610:
                PhoneBoxProcess();
                break;
            case 620:
                BrokenCarProcess();
                break;
            case 630:
                HydrantProcess();
                break;
            case 640:
                BinProcess();
                break;
            case 650:
                GorillaGuardProcess();
                break;
            case 680:
                FanProcess();
                break;
            case 710:
                CyberPoliceProcess();
                break;
            case 800:
                TornadoProcess();
                break;
            case 810:
                FlowerProcess();
                break;
            case 811:
                BoxProcess();
                break;
            case 820:
                LaserProcess();
                break;
            case 830:
                RadioProcess();
                break;
            case 850:
                MagnetProcess();
                break;
        }
    }

    /**
     * Converts the position to screen coordinates for the object's layer, updates on_the_screen_,
     * and draws by type. Off-screen objects return early unless always_draw_ is set.
     */
    public final void Draw(Graphics g)
    {
        // Each layer scrolls by its own offset, so px and py are the screen position for this
        // object's layer.
        int lx = Location.lx[layer_];
        int ly = Location.ly[layer_];
        
        int px = x_ - lx;
        int py = y_ - ly;

        // Visible when the vis rect overlaps the view rectangle 0..view_w_ by 0..view_h_; the
        // comparisons are inclusive, so a rect touching an edge counts as on screen.
        if(vis_x1_ + px >= 0 && vis_x0_ + px <= Game.view_w_ &&
           vis_y1_ + py >= 0 && vis_y0_ + py <= Game.view_h_)
        {
            // Many Process routines end a one-shot animation early when on_the_screen_ is false,
            // so breaks and deaths found off screen here finish on their next update.
            on_the_screen_ = true;
        }
        else
        {
            on_the_screen_ = false;

            if(!always_draw_) return;
        }

        switch(type_)
        {
            case kTypeGamer:
                GamerDraw(g, px, py);
                break;
            case kTypeTip:
                TipDraw(g, px, py);
                break;
            case T_EFFECT:
                effect_draw(g, px, py);
                break;
            case T_TALK:
            case kTypeKarkarych:
            case kTypeSovunya:
            case kTypeLosyash:
                // A talk object in STATE_TALK_INACTIVE is not drawn until level-end code switches
                // it to waiting.
                if(state_ != STATE_TALK_INACTIVE && animation_ != null)
                    animation_.Draw(g, px, py, palette_);
                break;
            case kTypeCamera:
                CameraDraw(g);
                break;
            case kTypeLevelFinish:
                Game.DrawStars(g, px, py);
                break;
            case kTypeArmadillo:
            case kTypeArmadilloStrong:
            case kTypeMushroom:
            case kTypeMushroomMobile:
            case kTypeButterfly:
            case kTypeButterflyPollen:
            case kTypeRobber:
            case kTypeRobberAngry:
            case kTypeNinja:
            case kTypeHooligan:
            case kTypeCyber:
            case kTypeCyberPolice:
            case kTypeCrab:
            case kTypeCrabShooter:
            case kTypeFan:
            case kTypeGorilla:
                // hidden on every 4th tick while the flicker counter runs
                if(data_[25] > 0 && (data_[25]%4 != 0) ||
                   data_[25] == 0)
                {
                    // The flicker counter data_[25] draws on counts not divisible by 4 and hides
                    // on positive multiples of 4; a fresh 37 is hidden at 36, 32 and so on down to
                    // 4.
                    animation_.Draw(g, px, py, palette_);
                }
                else
                {
                    // Hidden frames still call Draw, with show_ off, and restore show_ straight
                    // after.
                    animation_.show_ = false;
                    animation_.Draw(g, px, py, palette_);
                    animation_.show_ = true;
                }
                break;
            default:
                if(animation_ != null) animation_.Draw(g, px, py, palette_);
                if(vector_animation_ != null) vector_animation_.draw(g, px, py);
                break;
        }
    }

    /**
     * Routes a hit to the type's handler. Objects with lives_ 0 or less ignore every hit, and
     * types with no case ignore damage entirely. weapon is a code such as kWeaponDeath or -1 for
     * crushing by a falling object.
     */
    public final void DAMAGE(int weapon, int damage)
    {
        if(lives_>0)
        {
            switch(type_)
            {
                case kTypeGamer:
                    GamerDamage(weapon, damage);
                    break;
                case kTypeArmadillo:
                case kTypeArmadilloStrong:
                case kTypeMushroom:
                case kTypeMushroomMobile:
                case kTypeButterfly:
                case kTypeButterflyPollen:
                case kTypeRobber:
                case kTypeRobberAngry:
                case kTypeNinja:
                case kTypeHooligan:
                case kTypeCyber:
                case kTypeCyberPolice:
                case kTypeCrab:
                case kTypeCrabShooter:
                case kTypeFan:
                case kTypeGorilla:
                    EnemyDamage(weapon, damage);
                    break;
                case kTypeStone:
                    StoneDamage(damage);
                    break;
                case kTypeBullet:
                    BulletDamage(damage);
                    break;
                case kTypeFragile:
                    FragileDamage(damage);
                    break;
                case kTypePhoneBox:
                    PhoneBoxDamage(weapon, damage);
                    break;
                case kTypeHydrant:
                    HydrantDamage();
                    break;
                case kTypeBin:
                    BinDamage(damage);
                    break;
                case kTypeRadio:
                    RadioDamage(damage);
                    break;
            }
        }
    }

    /**
     * Returns a pooled object to defaults: no type, layer 1, collidable, not ignored, no data or
     * animations, and on_the_screen_ true until the next Draw says otherwise.
     */
    public void Reset()
    {
        type_ = -1;

        x_ = y_ = 0;
        state_ = 0;

        lives_ = 0;

        cell_x0_ = cell_y0_ = -1;
        cell_x1_ = cell_y1_ = -1;
        collision_marker_ = 0;

        box_x0_ = box_y0_ = box_x1_ = box_y1_ = 0;
        vis_x0_ = vis_y0_ = vis_x1_ = vis_y1_ = 0;

        collidable_ = true;
        ignored_ = false;
        always_draw_ = false;
        
        movable_ = false;

        data_ = null;

        deleted_ = false;

        layer_ = 1;

        animation_ = null;
        vector_animation_ = null;

        box_type_ = 0;

        on_the_screen_ = true;

        palette_ = 0;
    }

    /**
     * Leaves the collider grid immediately and marks the object for removal; Engine compacts the
     * array later, and the focus is dropped if the camera followed this object.
     */
    public void Destroy()
    {
        Collider.RemoveFromCellMap(this);

        deleted_ = true;
        Engine.need_compacting_ = true;

        if(Engine.focused_obj_==this) Engine.focused_obj_ = null;
    }

    /**
     * Reuses the existing vector animation and resets it only when the id changes.
     */
    private void SetVectorAnim(int id)
    {
        if(vector_animation_ == null)
        {
            vector_animation_ = new VectorAnimation(id);
        }
        else if(vector_animation_.id!=id)
        {
            vector_animation_.id = id;
            vector_animation_.reset();
        }
    }

    /**
     * Reuses the Animation object and calls Reset only when the id differs. Calling it every tick
     * with the same id, as walking code does, does not restart the animation.
     */
    private void SetAnimation(int id)
    {
        if(animation_ == null)
        {
            animation_ = new Animation(id);
        }
        else if(animation_.id_!=id)
        {
            animation_.id_ = id;
            animation_.Reset();
        }
    }

    public void SetFocus()
    {
        Engine.focused_obj_ = this;
    }

    /**
     * Stream layout: four shorts for the collision box corners, four for the visual box, two for
     * position, an animation id and a vector animation id (-1 for none), a layer byte, a type
     * short, a box-type byte with an optional byte count and that many shorts of data_, then a
     * short count of init parameter words followed by the words.
     */
    public void Load(DataInputStream dis) throws Exception
    {
        int i, k, type;

        box_x0_ = dis.readShort();
        box_y0_ = dis.readShort();

        box_x1_ = dis.readShort();
        box_y1_ = dis.readShort();

        vis_x0_ = dis.readShort();
        vis_y0_ = dis.readShort();

        vis_x1_ = dis.readShort();
        vis_y1_ = dis.readShort();

        x_ = dis.readShort();
        y_ = dis.readShort();

        // animation
        k = dis.readShort();
        if(k>-1)
        {
            SetAnimation(k);
        }
        // vector animation
        k = dis.readShort();
        if(k>-1)
        {
            SetVectorAnim(k);
        }

        layer_ = dis.readByte();
        // Only layer 1 collides; objects on other layers are drawn but never enter collision.
        if(layer_ != 1) collidable_ = false;

        type = dis.readShort();

        box_type_ = dis.readByte();
        // A complex box brings its own data_ from the stream; type Inits that allocate data_
        // replace it.
        if(box_type_==1)
        {
            k = dis.readByte();
            data_ = new int[k];
            for(i=0; i<k; i++)
            {
                data_[i] = dis.readShort();
            }
        }
        // init params
        try
        {
            // A count of 0 leaves init_params_ null, so the type Init sees no parameters.
            k = dis.readShort();
            if(k>0)
            {
                init_params_ = new short[k];
                for(i=0; i<k; i++)
                {
                    init_params_[i] = dis.readShort();
                }
            }
        }catch(Exception e)
        {
            out("type: "+type);
            e.printStackTrace();
        }

        Init(type);

        // Every type that receives parameters must clear init_params_ in its Init; an object whose
        // type never reads them stops loading here.
        if(init_params_ != null)
        {
            throw new Exception("forgotten initParams, obj type: "+type);
        }
    }

    /**
     * Position setters keep the collider grid in step with x_ and y_. Code that writes x_ or y_
     * directly must call one of these afterwards before the object is queried.
     */
    public void SetX(int x)
    {
        x_ = x;
        Collider.UpdateVisits(this);
    }

    public void SetY(int y)
    {
        y_ = y;
        Collider.UpdateVisits(this);
    }

    public void SetXY(int x, int y)
    {
        x_ = x;
        y_ = y;
        Collider.UpdateVisits(this);
    }

    /**
     * Ignored on layers other than 1. Turning collision off removes the object from the cell map,
     * and turning it on re-registers it at its current box.
     */
    public void SetCollidable(boolean collidable)
    {
        if(layer_ != 1) return;
        
        collidable_ = collidable;

        if(collidable)
        {
            Collider.UpdateVisits(this);
        }
        else
        {
            Collider.RemoveFromCellMap(this);
        }
    }

    /**
     * Engine rects are {x, y, w, h}; they are stored as corner offsets. For example {-8, -20, 16,
     * 20} gives x0 -8, y0 -20, x1 8, y1 0.
     */
    private void SetBox(int rect_id)
    {
        int[] rect = Engine.GetRect(rect_id);

        box_x0_ = rect[0];
        box_y0_ = rect[1];
        box_x1_ = rect[0] + rect[2];
        box_y1_ = rect[1] + rect[3];
    }

    private void SetVisBox(int rect_id)
    {
        int[] rect = Engine.GetRect(rect_id);

        vis_x0_ = rect[0];
        vis_y0_ = rect[1];
        vis_x1_ = rect[0] + rect[2];
        vis_y1_ = rect[1] + rect[3];
    }

    private static void out(String s)
    {
    }

    /**
     * Enemy test used by contact damage, bullets, lasers, water and pushing. Bosses and the
     * gorilla guard are not in the list.
     */
    public boolean IsEnemy()
    {
        return (type_==kTypeArmadillo ||
                 type_==kTypeArmadilloStrong ||
                 type_==kTypeButterfly ||
                 type_==kTypeButterflyPollen ||
                 type_==kTypeMushroom ||
                 type_==kTypeMushroomMobile ||
                 type_==kTypeGorilla ||
                 type_==kTypeFan ||
                 type_==kTypeHooligan ||
                 type_==kTypeCrab ||
                 type_==kTypeCrabShooter ||
                 type_==kTypeRobber ||
                 type_==kTypeRobberAngry ||
                 type_==kTypeCyber ||
                 type_==kTypeCyberPolice ||
                 type_==kTypeNinja
               );
               
    }

    /**
     * Counts a kill in Game.killed_ by type. Stones, bins, phone boxes, sarcophagi and glass count
     * as destroyed objects in the active profile, and every other type raises Game.level_killed_.
     */
    private static void RegisterKill(int type)
    {
        switch(type)
        {
            case kTypeButterfly: Game.killed_[kKillButterfly]++; break;
            case kTypeButterflyPollen: Game.killed_[kKillButterflyPollen]++; break;
            case kTypeArmadillo: Game.killed_[kKillArmadillo]++; break;
            case kTypeArmadilloStrong: Game.killed_[kKillArmadilloStrong]++; break;
            case kTypeMushroom: Game.killed_[kKillMushroom]++; break;
            case kTypeMushroomMobile: Game.killed_[kKillMushroomMobile]++; break;
            case kTypeGorilla: Game.killed_[kKillGorilla]++; break;
            case kTypeFan: Game.killed_[kKillFan]++; break;
            case kTypeHooligan: Game.killed_[kKillHooligan]++; break;
            case kTypeCyber: Game.killed_[kKillCyber]++; break;
            case kTypeCyberPolice: Game.killed_[kKillCyberPolice]++; break;
            case kTypeRobber: Game.killed_[kKillRobber]++; break;
            case kTypeRobberAngry: Game.killed_[kKillRobberAngry]++; break;
            case kTypeNinja: Game.killed_[kKillNinja]++; break;
            case kTypeSensor: Game.killed_[kKillSensor]++; break;
            case kTypeCrab: Game.killed_[kKillCrab]++; break;
            case kTypeCrabShooter: Game.killed_[kKillCrabShooter]++; break;
            case kTypeStone: Game.killed_[kKillStone]++; break;
            case kTypeBin: Game.killed_[kKillBin]++; break;
            case kTypePhoneBox: Game.killed_[kKillPhoneBox]++; break;
            case kTypeSarcophagus: Game.killed_[kKillSarcophagus]++; break;
            case kTypeGlass: Game.killed_[kKillGlass]++; break;
        }

        if(
           type != kTypeStone &&
           type != kTypeBin &&
           type != kTypePhoneBox &&
           type != kTypeSarcophagus &&
           type != kTypeGlass
          )
            Game.level_killed_++;
        else
            Profile.active.num_destroyed_objects_++;
    }

    /**
     * Red fill proportional to lives_ inside a grey frame 30 pixels above the box; for example 15
     * of 30 lives over a 40-pixel box fills 20 pixels.
     */
    private void drawLifeBar(Graphics g, int max_lives)
    {
        if(lives_>0)
        {
            int brdrW = GetBoxW();
            int curLifeW = lives_*brdrW/max_lives;

            g.setColor(0xFF0000);
            g.fillRect(GetBoxX()-Location.x, GetBoxY()-Location.y-30, curLifeW, 5);

            g.setColor(0xDDDDDD);
            g.drawRect(GetBoxX()-Location.x, GetBoxY()-Location.y-30, GetBoxW(), 5);
        }
    }

    /**
     * Copies every field into a new object; data_ gets its own array and the animations go through
     * their own Clone. Checkpoints store these copies so later play does not change them.
     */
    public GameObject Clone()
    {
        GameObject go = new GameObject();

        go.type_ = type_;
        go.id_ = id_;

        go.lives_ = lives_;

        go.state_ = state_;
        go.x_ = x_;
        go.y_ = y_;

        go.box_x0_ = box_x0_;
        go.box_y0_ = box_y0_;
        go.box_x1_ = box_x1_;
        go.box_y1_ = box_y1_;

        go.vis_x0_ = vis_x0_;
        go.vis_y0_ = vis_y0_;
        go.vis_x1_ = vis_x1_;
        go.vis_y1_ = vis_y1_;

        go.collidable_ = collidable_;
        go.movable_ = movable_;
        go.ignored_ = ignored_;

        go.always_draw_ = always_draw_;

        go.deleted_ = deleted_;
        
        if(data_!=null)
        {
            go.data_ = new int[data_.length];
            System.arraycopy(data_, 0, go.data_, 0, data_.length);
        }

        go.box_type_ = box_type_;

        if(animation_!=null) go.animation_ = animation_.Clone();
        if(vector_animation_!=null) go.vector_animation_ = vector_animation_.Clone();

        go.layer_ = layer_;

        go.cell_x0_ = cell_x0_;
        go.cell_y0_ = cell_y0_;
        go.cell_x1_ = cell_x1_;
        go.cell_y1_ = cell_y1_;

        go.collision_marker_ = collision_marker_;

        go.on_the_screen_ = on_the_screen_;

        go.palette_ = palette_;

        go.dynamic_ = dynamic_;

        return go;
    }

//}}}

//{{{ GAMER
//GAMER -----------------------------------------------------------------------

	private void GamerInit()
	{
		// Shared gamer setup, run by each subtype Init before it fills its animation table and
		// speeds. It resets motion, sets facing right and clears the blink timer.
		type_					= kTypeGamer;
		data_					= new int[44];
		data_[0]				= 0;
		data_[1]				= 0;
		data_[2]				= 2;	// facing: 2 = right, -2 = left
		data_[3]				= -1;	// damage blink timer
		id_						= 0;
		// Link types picked by GamerProcess for Location.linkType: data_[35] normally and
		// data_[36] while down is held.
		data_[35]				= 0;
		data_[36]				= 1;
		// The first gamer loaded becomes gamer0 and starts the level with 12 gold, counted in the
		// level total. A second becomes gamer1, and its subtype Init then parks gamer0 with
		// GamerSetOff.
		if (Game.gamer0_ == null)
		{
			Game.gamer0_ = this;
			Game.level_gold_ = 12;
			Game.level_total_gold_ += 12;
		}
		else
		{
			Game.gamer1_ = this;
		}
		SetFocus();
		Game.gamer_obj_ = this;
		// Centres the view on the gamer, with the fixed line placed 4/5 of the view height above
		// it.
		Location.x = x_ - Game.view_w_/2;
		Location.y = y_ - Game.view_h_/2;
		Location.fixY = y_ - Game.view_h_*4/5;
		Location.recalcMapCoords();
		lives_ = 1;
	}

	private void GamerProcess()
	{
		switch (state_)
		{
		// A deactivated gamer (camera running) or a parked one does nothing at all.
		case kStateGamerDeactivated:
		case kStateGamerOff:
			return;
		default:break;
		}
		// Once the level is flagged finished the gamer stops colliding, and after 15 ticks of the
		// end timer all input is dropped.
		if (Game.level_flag_ == 1)
		{
			if (collidable_) SetCollidable(false);
			//stop playing near the end of the level
			if (Game.level_end_timer_initial_-Game.level_end_timer_ > 15)
			{
				Kbd.releaseKeys();
				Game.is_fire_long_ = false;
				Game.is_fire_ = false;
			}
		}
		// The blink timer counts down to -1; -1 is the idle value other code tests.
		if (data_[3]>-1) data_[3]--;

		if (Kbd.down)
			Location.linkType = data_[36];
		else Location.linkType = data_[35];

		if ((Kbd.left) || (Kbd.upLeft))
		{
			Game.step_back_ = true;
		}

		switch (state_)
		{
		case kStateGamerLand:
			GamerLand(); break;
		case kStateGamerStand:
			GamerStand(); break;
		case kStateGamerFall:
			GamerFall(); break;
		case kStateGamerIdle:
			GamerIdle(); break;
		case kStateGamerDie:
			GamerDie(); break;
		case kStateGamerPreJump:
			GamerPreJump(); break;
		default: break;
		}
		// vehicle-specific processing
		switch (data_[14])
		{
		// Subtype logic runs after the common state handlers, so a subtype state (100 and above)
		// is handled only here.
		case 1: NyushaProcess(); break;
		case 2: BarashProcess(); break;
		case 3: LucienProcess(); break;
		case 4: KroshProcess(); break;
		case 5: PinProcess(); break;
		case 6: YozhikProcess(); break;
		default: break;
		}
	}//end of GamerProcess

	private void GamerSetAnim(int anim_state_id)
	{
		// Example: GamerSetAnim(4) reads data_[25]; for Nyusha that is 10242, or 10243 when facing
		// right. A stored -1 keeps the current animation.
		int anim_id = data_[anim_state_id + 21];
		if (anim_id != -1)
		{
			if (data_[2] == 2) anim_id++;
			SetAnimation(anim_id);
		}
	}

	private void GamerSetPreJump()
	{
		// The pre-jump animation plays once; GamerPreJump launches when it ends.
		GamerSetAnim(8);
		animation_.play_once_ = true;
		state_ = kStateGamerPreJump;
	}

	private void GamerPreJump()
	{
		// At the end of the pre-jump the upward speed becomes -data_[18]; until then a diagonal
		// key may still change the facing.
		if (!animation_.play_)
		{
			data_[1] = -data_[18];
			GamerSetAnim(9);//"jump"
			animation_.play_once_ = true;
			state_ = kStateGamerFall;
		}
		else
		if (Kbd.upLeft) data_[2] = -2;
		else if (Kbd.upRight) data_[2] = 2;
		GamerInertia();
		GamerCollision();
	}

	private void GamerLand()
	{
		// After the landing animation an up key chains straight into the next jump; otherwise the
		// gamer stands.
		if (!animation_.play_)
		{
			if (Kbd.up)
			{
				GamerSetPreJump();
			}
			else
			if (Kbd.upLeft)
			{
				data_[2] = -2;
				GamerSetPreJump();
			}
			else
			if (Kbd.upRight)
			{
				data_[2] = 2;
				GamerSetPreJump();
			}
			else
			GamerSetStand();
		}
		GamerInertia();
		GamerCollision();
	}

	private void GamerFall()
	{
		// top of the jump has just been passed
		if ((data_[8] <= 0) && (data_[1] >= 0))
		{
			// Passing the apex switches to the fall animation and restarts the fall timer in
			// data_[12].
			GamerSetAnim(4);//"fall"
			animation_.play_once_ = true;
			data_[12] = 0;
			// A dive requested on the ground with fire sets data_[38]; the dive starts at the apex
			// of that jump.
			if ((data_[kVarGamerSubtype] == kTypeNyusha) && (data_[kVarNyushaDive] == 1))
			{
				NyushaSetDive();
				data_[38] = 0;
				return;
			}
			if ((data_[kVarGamerSubtype] == kTypeKrosh) && (data_[kVarKroshSwing] == 1))
			{
				if (data_[2] == -2)
					SetAnimation(5128);
				else
					SetAnimation(5129);
				animation_.play_once_ = true;
			}
		}
		// data_[8] keeps this tick's vertical speed, so the apex test above can see the sign
		// change on the next tick.
		data_[8] = data_[1];
		if (data_[1] > 0)
		{
			data_[12]++;
			// After more than 20 ticks of falling with no up key held, the camera switches to the
			// sit link type.
			if (data_[12]>20 && !Kbd.up
				&& !Kbd.upLeft && !Kbd.upRight)
			{
				Location.linkType = data_[36];
			}
		}

		if ((data_[kVarGamerSubtype] == kTypeNyusha) && Game.is_fire_)
		{
			NyushaSetDive();
		}
		else
		{
			// look for a hook spot above to swing on
			if ((data_[kVarGamerSubtype] == kTypeKrosh) && (Game.is_fire_ || (data_[kVarKroshSwing] == 1)))
			{
				// Searches the half-box strip just above the gamer for a hook spot; the do-while
				// skips other overlapping objects.
				Collider.Prepare(this, GetBoxX(), GetBoxY() - GetBoxH()/2, GetBoxW(), GetBoxH()/2);
				GameObject hook_spot;
				do
				{
					hook_spot = Collider.GetNextObject();
				} while ((hook_spot != null) && (hook_spot.type_ != kTypeHookSpot));
				if (hook_spot != null)
				{
					KroshSetSwing(hook_spot);
					return;
				}
			}

			// air control
			if (Kbd.left || Kbd.upLeft)
			{
				// Air control moves by the jump step data_[17] each tick and cancels carried
				// horizontal speed.
				data_[2] = -2;
				data_[0] = 0;
				SetX(x_ - data_[17]);
				GamerSetAnim(4);//"fall"
				animation_.play_once_ = true;
			}
			else
			if (Kbd.right || Kbd.upRight)
			{
				data_[2] = 2;
				data_[0] = 0;
				SetX(x_ + data_[17]);
				GamerSetAnim(4);//"fall"
				animation_.play_once_ = true;
			}
			GamerInertia();
			GamerCollision();
		}
	}

	public void GamerSetStand()
	{
		// The stand speed keeps the gamer pressed toward the floor, so GamerInertia finds the
		// floor again every tick; data_[6] restarts the idle countdown at 100 ticks.
		state_ = kStateGamerStand;
		data_[0] = 0;
		data_[1] = Ports.kGamerStandDy;
		GamerSetAnim(1);//"stand"
		data_[6] = 100;
	}

	private void GamerSetLand()
	{
		state_ = kStateGamerLand;
		data_[0] = 0;
		data_[1] = Ports.kGamerStandDy;
		// Clears the id of the last stomped object, so any object can be stomped again after
		// landing.
		data_[11] = -1;
		GamerSetAnim(5);//"land"
		animation_.play_once_ = true;
		if (data_[kVarGamerSubtype] == kTypeKrosh)
		{
			data_[41] = 0;
		}
	}

	private void GamerSetFall()
	{
		state_ = kStateGamerFall;
		data_[1] = 0;
		GamerSetAnim(4);//fall
	}

	private void GamerInertia()
	{
		// Friction: every 6th tick horizontal speed moves one step toward 0; gravity adds kGStep
		// up to kMaxGSpeed.
		if (Game.ticks_%6 == 0)
		{
			if (data_[0]>0) data_[0]--;
			else if (data_[0]<0) data_[0]++;
		}
		if (data_[1] < Ports.kMaxGSpeed)
			data_[1] += Ports.kGStep;
		else
			data_[1] = Ports.kMaxGSpeed;
		SetXY(x_ + data_[0], y_ + data_[1]);

		// Looks for the deepest floor contact among everything the moved box overlaps.
		Collider.Prepare(this, GetBoxX(), GetBoxY(), GetBoxW(), GetBoxH());
		GameObject floor_obj = null;
		int depth = 0;
		int max_depth = 0;
		boolean basement_collision = false;
		while (true)
		{
			GameObject obj = Collider.GetNextObject();
			if (obj == null) break;

			if (obj.ignored_) continue;

			// Basements are one-way floors: they count only while moving down and when the box
			// bottom is at most half the box height into them.
			if (obj.type_ == kTypeBasement)
			{
				if (data_[1] >= 0)
				{
					depth = GetBoxBottom() -
						obj.GetBoxY() + 1;
					if ((depth <= GetBoxH()/2) && (depth > max_depth))
					{
						floor_obj = obj;
						max_depth = depth;
						basement_collision = true;
					}
				}
				continue;
			}

			// Other solids count only when the collider reports side -1, treated here as a floor
			// contact.
			if ((Collider.side_ == -1) &&
				 (Collider.depth_ > max_depth))
			{
				floor_obj = obj;
				max_depth = Collider.depth_;
				basement_collision = false;
			}
		}//while
		if (floor_obj != null)
		{
			// Landing at kGDamageSpeed or faster on an object with lives stomps it: the gamer
			// bounces at 70% of the jump speed and the object takes data_[15] damage. For example,
			// a jump speed of 20 bounces with -14.
			if ((data_[1] >= Ports.kGDamageSpeed) &&
				 (floor_obj.lives_ > 0) && (floor_obj.id_ != data_[11]))
			{
				data_[1] = -data_[18]*70/100;
				floor_obj.DAMAGE(kWeaponGamerJump, data_[15]);
				if (floor_obj.type_ != kTypeHydrant)
					Game.playSound(Ports.kSndBreak);
			}//if big speed
			else
			{
				// Landing changes state only from kStateGamerFall: speed of kGamerLandDy or more
				// plays the land animation, and slower contact goes straight to stand.
				if (state_ == kStateGamerFall)
				{
					if (data_[1] >= Ports.kGamerLandDy)
						GamerSetLand();
					else
						GamerSetStand();
				}
				data_[1] = Ports.kGamerStandDy;
			}//if small speed
			
			// Basements are snapped to by moving the box bottom one pixel above their top; solid
			// floors are pushed out by Collider.Back.
			if (basement_collision)
			{
				SetY(y_ - (GetBoxBottom() - floor_obj.GetBoxY() + 1));
			}
			else
				Collider.Back(this, floor_obj, -1, max_depth);
		}//if collision with floor object
		else if (((state_ != kStateGamerStand) && (state_ != kStateNyushaSlide) &&
					 (state_ != kStateLucienPrePush) && (state_ != kStateLucienPush))
		)
		{
			// No floor while in a ground state: a Barash strike becomes a fall that keeps the
			// strike speed, a Yozhik roll ends, and the states named in the condition fall through
			// to the final else.
			if (state_ == kStateBarashStrike)
			{
				if (data_[2] == -2)
					data_[0] = -Ports.kBarashStrikeStep;
				else
					data_[0] = Ports.kBarashStrikeStep;
				GamerSetFall();
			}
			else
			if (state_ == kStateYozhikRoll)
			{
				YozhikExitRoll();
				GamerSetFall();
			}
		}//if just free falling
		else
		{
			// Standing, sliding or pushing with no floor below starts a fall.
			GamerSetFall();
		}
	}//end of GamerInertia

	private void GamerCollision()
	{
		// Resolves everything the gamer overlaps after moving: bashing, pickups, tips,
		// checkpoints, stomps, contact damage and solid obstacles.
		Collider.Prepare(this, GetBoxX(), GetBoxY(), GetBoxW(), GetBoxH());
		while (true)
		{
			GameObject obj = Collider.GetNextObject();
			if (obj == null) break;

			// A Barash strike that reaches a solid or an enemy from the side deals 20 damage and
			// bounces the gamer back up, away from the target.
			if ((state_ == kStateBarashStrike) &&
				 ((Collider.side_ == -2)||
				  (Collider.side_ == 2)) &&
				 ((!obj.ignored_)||(obj.IsEnemy())))
			{
				obj.DAMAGE(kWeaponBarashStrike, 20);
				data_[0] = Ports.kBarashReJumpDx;
				data_[1] = -Ports.kBarashReJumpDy;
				if (data_[2] == 2)
				{
					data_[0] *= -1;
					SetAnimation(1041);
				}
				else
					SetAnimation(1040);
				animation_.play_once_ = true;
				state_ = kStateGamerFall;
			}//bashing

			else if (obj.ignored_ && (Game.level_gold_>0))
			{
				// Pickups and other overlap objects count only while the gamer still holds gold,
				// that is, while not dying.
				if (obj.type_ == kTypeBonus)
				{
					Game.playSound(Ports.kSndBonus);
					switch(obj.data_[2])
					{
					case kTypeBonusGold:
						Game.level_gold_++;
						if (Game.animation_ != null)
						{
							if (!Game.animation_.play_)
							{
								Game.animation_.play_ = true;
								Game.animation_.current_frame_ = 0;
							}
						}
						obj.SetAnimation(14);
						obj.animation_.play_once_ = true;
						obj.SetCollidable(false);
						obj.state_ = kStateBonusUp;
						break;

					case kTypeBonusCrystal:
						// Every fifth crystal gives a charge, or first pays back a negative
						// bought-charges balance; the set counter restarts at 0.
						Game.level_crystals_++;
						Game.curr_crystal_set_++;
						if (Game.curr_crystal_set_ == 5)
						{
							Game.curr_crystal_set_ = 0;
							if (Profile.active.num_bought_charges_<0) Profile.active.num_bought_charges_++;
							else Game.num_charges_++;
						}
						if (!Game.animation_get_crystal_.play_)
						{
							Game.animation_get_crystal_.play_ = true;
							Game.animation_get_crystal_.current_frame_ = 0;
						}
						obj.SetAnimation(9);
						obj.animation_.play_once_ = true;
						obj.SetCollidable(false);
						obj.state_ = kStateBonusUp;
						break;

					default: break;
					}
				}
				else
				if (obj.type_ == kTypeTip)
				{
					obj.TipActivate();
				}
				else
				if (obj.type_ == T_CHECKPOINT)
				{
					if (Game.checkpoint_id_ > -1) Game.playSound(Ports.kSndCheckpoint);
					Game.checkpoint_id_ = obj.id_;
					out("checkpoint: " + Game.checkpoint_id_);
					// The checkpoint snapshot saves counters, camera and focus, then keeps a clone
					// of every dynamic object and the original reference of every static one.
					Engine.saved_objects_ = new GameObject[Engine.obj_count_];
					Game.saved_gold_ = Game.level_gold_;
					Game.saved_killed_ = Game.level_killed_;
					Game.saved_crystals_ = Game.level_crystals_;
					Game.saved_level_timer_ = Game.level_timer_;
					Game.saved_gamer_obj_id_ = Game.gamer_obj_.id_;
					Game.saved_total_gold_ = Game.level_total_gold_;
					Game.saved_total_crystals_ = Game.level_total_crystals_;
					Game.saved_total_enemies_ = Game.level_total_enemies_;
					Game.saved_active_lasers_ = Game.level_active_lasers_;
					Game.saved_broken_boxes_ = Game.level_broken_boxes_;
					Game.saved_broken_flowers_ = Game.level_broken_flowers_;
					Game.saved_broken_radios_ = Game.level_broken_radios_;
					Game.saved_crystal_set_ = Game.curr_crystal_set_;
					Game.saved_charges_ = Game.num_charges_;
					Game.saved_hiddenblocks_on_ = Game.level_hiddenblocks_on_;
					Game.saved_hit_by_armour_ = Game.hit_by_armour_;
					Game.saved_hit_by_pot_ = Game.hit_by_pot_;
					Game.saved_hit_by_hole_ = Game.hit_by_hole_;
					Game.saved_hydrant_kill_ = Game.level_hydrant_kill_;
					
					if (Engine.focused_obj_ != null) Game.saved_focused_obj_id_ = Engine.focused_obj_.id_;
					else Game.saved_focused_obj_id_ = -1;
					if (Game.gamer0_ != null) Game.saved_gamer0_id_ = Game.gamer0_.id_;
					else Game.saved_gamer0_id_ = -1;
					if (Game.gamer1_ != null) Game.saved_gamer1_id_ = Game.gamer1_.id_;
					else Game.saved_gamer1_id_ = -1;
					Game.saved_link_type_ = Location.linkType;
					Game.saved_loc_x_ = Location.x;
					Game.saved_loc_y_ = Location.y;
					for (int i=0; i<Engine.obj_count_; i++)
					{
						if (Engine.objects_[i].dynamic_)
							Engine.saved_objects_[i] = Engine.objects_[i].Clone();
						else
							Engine.saved_objects_[i] = Engine.objects_[i];
					}
					System.arraycopy(Game.killed_, 0, Game.saved_killed_arr_, 0, NUM_KILL_IDS);
					if (obj.animation_ != null)
					{
						obj.SetAnimation(16);
						obj.animation_.play_once_ = true;
					}
					obj.SetCollidable(false);
				}
				else
				if (obj.lives_ > 0)
				{
					// A stomp needs downward speed above kGDamageSpeed and the gamer's bottom
					// within the top third of its own height into the object; for example, with a
					// 30-pixel box the bottom must be less than 10 pixels below the object's top.
					if ((data_[1] > Ports.kGDamageSpeed) &&
						((GetBoxBottom() - obj.GetBoxY()) < GetBoxH()/3) &&
						(obj.id_ != data_[11]))
					{
						data_[1] = -data_[18]*70/100;
						obj.DAMAGE(kWeaponGamerJump, data_[15]);
						if (obj.type_ != kTypeHydrant)
							Game.playSound(Ports.kSndBreak);
						// A stomp during a Nyusha dive also shakes the view for 12 ticks and
						// vibrates.
						if (state_ == kStateNyushaDive)
						{
							Location.quakeTimer = 12;
							SoundManager.vibrate(120);
						}
					}
					else
					if (obj.IsEnemy() && 
						 !((data_[kVarGamerSubtype] == kTypeLucien) && (state_ == kStateLucienKick)) &&
						 !((data_[kVarGamerSubtype] == kTypeBarash) && (state_ == kStateBarashStrike)) &&
						 !((data_[kVarGamerSubtype] == kTypeYozhik)&&(data_[kVarYozhikInvisTimer]>0))&&
						 (obj.data_[25] == 0) &&
						 (data_[1] >= 0)) //contact damage unless moving up
					{
						// Contact damage applies only to enemies not flickering and not while
						// moving up, and not during Lucien's kick, Barash's strike or Yozhik's
						// invisibility.
						DAMAGE(0, obj.data_[18]);
					}
				}
			}//if collision with ignored obj and gold > 0
			else if (obj.type_ != kTypeBasement)//collision with obstacles
			{
				// Movable obstacles are pushed only from the sides, and not during a Nyusha slide.
				if (obj.movable_)
				{
					if ((Collider.side_ == -2) ||
						 (Collider.side_ == 2))
					if (state_ != kStateNyushaSlide)
						Collider.Push(this, obj, Collider.side_, Collider.depth_, false);
				}
				else if (((obj.type_ == kTypePhoneBox) || (obj.type_ == kTypeBrokenCar)) && (state_ == kStateLucienPush))
				{
					Collider.Push(this, obj, Collider.side_, Collider.depth_, false);
				}//if collision with lift in certain state
				else
				{
					// A Nyusha slide passes through ordinary solids and is stopped only by super
					// blocks.
					if ((state_ != kStateNyushaSlide) || (obj.type_ == kTypeBlockSuper))
						Collider.Back(this, obj, Collider.side_, Collider.depth_);
				}
				// Hitting something above stops horizontal motion and starts falling at speed 1.
				if (Collider.side_ == 1)
				{
					data_[0] = 0;
					data_[1] = 1;
				}
			}//if collision with obstacles
		}//while
	}//end of GamerCollision

	private void GamerDamage(int weapon, int val)
	{
		// Damage applies only while the level-end timer is not running and the gamer still holds
		// gold; kWeaponDeath ignores the blink timer and takes all gold at once.
		if ((Game.level_end_timer_ <= 0) && ((data_[3] <= 0) || (weapon == kWeaponDeath)) &&
			 (Game.level_gold_ != 0))
		{
			// The hit flags record what hurt the gamer; other level code reads them.
			if (weapon == kWeaponFakePlate) Game.hit_by_hole_ = true;
			else if (weapon == kWeaponPot) Game.hit_by_pot_ = true;
			else if (weapon == kWeaponArmour) Game.hit_by_armour_ = true;
			Game.playSound(Ports.kSndGamerDamage);
			int decrement;
			if (weapon == kWeaponDeath)
			{
				decrement = Game.level_gold_;
			}
			else
			{
				// Normal hits take a quarter of the gold, at least 3 and never more than held. 20
				// gold loses 5, 8 loses 3, and 2 loses 2 and dies.
				decrement = Game.level_gold_/4;
				if (decrement<3) decrement = 3;
				if (decrement > Game.level_gold_)
					decrement = Game.level_gold_;
			}
			Game.level_gold_ -= decrement;
			Game.damaged_in_level_ = true;
			// No gold left means death: the die animation plays once and GamerDie ends the game
			// when it finishes.
			if (Game.level_gold_<=0)
			{
				Game.level_gold_ = 0;
				SetAnimation(17);
				animation_.play_once_ = true;
				state_ = kStateGamerDie;
			}
			else
			{
				// A surviving gamer gets 75 ticks of blink timer, during which hits other than
				// kWeaponDeath are ignored.
				data_[3] = 75;
				if (state_ == kStateGamerIdle)
					GamerSetStand();
			}
			// kWeaponDeath can drain a large amount, so at most 10 coins are scattered; the rest are
			// simply lost.
			if ((weapon == kWeaponDeath) && (decrement>10)) decrement =10;
			// scatter the lost gold around the gamer
			for (int i=0; i<decrement; i++)
			{
				// Each lost coin is spawned as a falling gold bonus with a 75-tick lifetime. The
				// level total is lowered first, because BonusGoldInit raises it again.
				GameObject obj = Engine.CreateObject();
				obj.SetBox(6);
				obj.SetVisBox(5);
				obj.x_ = x_;
				obj.y_ = y_ - GetBoxH();
				obj.Init(kTypeBonusGold);
				obj.data_[3] = 75;
				Game.level_total_gold_--;
				obj.data_[5] = 1;
				// Sideways speed is 15 to 30 percent of kNyushaJumpDy to a random side, upward 70
				// percent; with a jump speed of 20 that is 3 to 6 sideways and -14 up.
				int dx = MyUtils.rnd(15, 30);
				if (MyUtils.rnd(0,1) == 0) dx *= -1;
				int dy = 70;
				obj.data_[0] = Ports.kNyushaJumpDy*dx/100;
				obj.data_[1] = -Ports.kNyushaJumpDy*dy/100;
			}
		}
	}//end of GamerDamage

	private void GamerDraw(Graphics g, int scr_x, int scr_y)
	{
		// A parked gamer is never drawn. A dying gamer uses palette 0.
		if (state_ == kStateGamerOff) return;
		int pal = palette_;
		if (state_ == kStateGamerDie) pal = 0;
		// While the blink timer is positive, counts not divisible by 4 draw normally and multiples
		// of 4 draw hidden, but only in the game state.
		if ((data_[3] > 0) &&
			 (data_[3]%4 != 0))
		{
			animation_.Draw(g, scr_x, scr_y, pal);
			if (vector_animation_ != null) vector_animation_.draw(g, scr_x, scr_y);
		}
		else
		if ((data_[3] > 0) &&
			 (Game.state_ == Game.kStateGame))
		{
			// blink while recovering from damage
			animation_.show_ = false;
			animation_.Draw(g, scr_x, scr_y, pal);
			animation_.show_ = true;
		}
		else
		{
			animation_.Draw(g, scr_x, scr_y, pal);
			if (vector_animation_ != null) vector_animation_.draw(g, scr_x, scr_y);
		}
		// Yozhik's invisibility overlay is held in Game and drawn over whichever gamer is drawn.
		if (Game.yozhik_invis_anim_ != null)
			Game.yozhik_invis_anim_.Draw(g, scr_x, scr_y, pal);
	}

	private void GamerSetIdle()
	{
		data_[6] = 100;
		// Idle starts only when the blink timer is idle (-1); the idle animation comes from slot
		// 21 plus one for facing right.
		if ((data_[3] <= -1))
		{
			int animId = data_[21] + MyUtils.rnd(0, 0)*2;
			if (data_[2] == 2) animId++;
			SetAnimation(animId);
			animation_.play_once_ = true;
			state_ = kStateGamerIdle;
		}
	}

	private void GamerIdle()
	{
		// Any key or the end of the idle animation returns to standing.
		if (!animation_.play_ || Kbd.anyKey)
		{
			GamerSetStand();
		}
		GamerCollision();
		GamerInertia();
	}

	private void GamerSetDeactivated()
	{
		// Keeps the current state in data_[4] for CameraOff to restore, and freezes the animation.
		data_[4] = state_;
		data_[3] = -1;
		SetCollidable(false);
		state_ = kStateGamerDeactivated;
		animation_.play_ = false;
	}

	private void GamerSetOff()
	{
		// Parks this gamer: id 1, no blink, out of collision and skipped by GamerProcess and
		// GamerDraw.
		id_ = 1;
		data_[3] = -1;
		SetCollidable(false);
		state_ = kStateGamerOff;
	}

	private void GamerDie()
	{
		if (!animation_.play_)
		{
			// level_flag_ -1 suppresses the game over when the die animation ends.
			if (Game.level_flag_ != -1)
			Game.SetGameOver(0);
		}//anim end
	}

	private void GamerSetHang()
	{
		// While hanging the gamer is removed from collision and its position is driven by the
		// cyber enemy holding it.
		SetCollidable(false);
		GamerSetFall();
		state_ = kStateGamerHang;
	}

	private void GamerSetUnhang()
	{
		SetCollidable(true);
		GamerSetFall();
		// Releases the keys so input held while carried does not act on landing.
		Kbd.releaseKeys();
	}

	private void StoneProcess()
	{
		// The speed before the fall step decides whether the landing crushes what the stone fell
		// on.
		int prevDY = data_[1];
		GameObject obj = FallableProcess(true);
		// A stone landing at kGDamageSpeed or faster deals 10 to whatever it lands on, except
		// another stone.
		if ((obj != null) && (prevDY >= Ports.kGDamageSpeed) && (lives_ > 0))
		{
			if (obj.type_ != kTypeStone)
				obj.DAMAGE(-1, 10);
		}
		if (state_ == kStateStoneBreak)
		{
			if (!animation_.play_ || !on_the_screen_)
			{
				// When the break animation ends or the stone is off screen, it releases its bonus
				// (1 gold, 2 crystal); the totals drop first because the bonus Init raises them
				// again.
				if (data_[3] == 1)//gold
				{
					obj = Engine.CreateObject();
					obj.SetBox(6);
					obj.SetVisBox(5);
					obj.x_ = x_;
					obj.y_ = y_ - GetBoxH()/2;
					obj.Init(kTypeBonusGold);
					obj.data_[3] = 200;
					Game.level_total_gold_--;
					Game.playSound(Ports.kSndStarsOut);
				}
				else if (data_[3] == 2)//crystal
				{
					obj = Engine.CreateObject();
					obj.SetBox(10);
					obj.SetVisBox(11);
					obj.SetAnimation(5);
					obj.x_ = x_;
					obj.y_ = y_ - GetBoxH()/2;
					obj.Init(kTypeBonusCrystal);
					Game.level_total_crystals_--;
					Game.playSound(Ports.kSndStarsOut);
				}
				Destroy();
			}
		}
	}//end of StoneProcess

	/**
	 * Decorations never collide.
	 */
	private void DecorationInit()
	{
		SetCollidable(false);
	}

	private void FallableInit()
	{
		data_[0] = 0;
		data_[1] = 0;
	}

	/**
	 * Applies friction and gravity, moves, and resolves overlaps. Side hits against non-gamer
	 * solids stop horizontal speed, and the first floor contact stops the object and is returned;
	 * null means it is still in the air.
	 */
	private GameObject FallableProcess(boolean backSideFromGamer)
	{
		if (Game.ticks_%6 == 0)
		{
			if (data_[0]>0) data_[0]--;
			else if (data_[0]<0) data_[0]++;
		}
		if (data_[1] < Ports.kMaxGSpeed)
			data_[1] += Ports.kGStep;
		else
			data_[1] = Ports.kMaxGSpeed;
		SetXY(x_ + data_[0], y_ + data_[1]);

		Collider.Prepare(this, GetBoxX(), GetBoxY(), GetBoxW(), GetBoxH());
		GameObject obj;
		while (true)
		{
			obj = Collider.GetNextObject();
			if (obj == null) return null;

			if (obj.ignored_) continue;
			// A kicked enemy falls through the gamer.
			if ((obj.type_ == kTypeGamer) &&
				 (IsEnemy()) && (state_ == kStateEnemyKicked))
				continue;
			// Bonuses fall through gamers and enemies.
			if ((type_ == kTypeBonus) &&
				 ((obj.type_ == kTypeGamer) ||
				  (obj.IsEnemy())))
				continue;

			if (Collider.side_ == -1)
			{
				break;
			}//if floor obstacle

			if (((Collider.side_ == -2) ||
				 (Collider.side_ == 2)) && (obj.type_ != kTypeGamer))
			{
				if (obj.movable_)
					Collider.Push(this, obj, Collider.side_, Collider.depth_, false);
				else
					Collider.Back(this, obj, Collider.side_, Collider.depth_);
				data_[0] = 0;
			}//if side obstacle
		}//while loop
		// After the floor is found the object is pushed out of it and given the stand speed, so it
		// stays pressed to the floor on later ticks.
		if (!obj.ignored_)
			Collider.Back(this, obj, Collider.side_, Collider.depth_);
		data_[0] = 0;
		data_[1] = Ports.kGamerStandDy;
		return obj;
	}//end of FallableProcess()

//}}}


	////////////////// BONUS ///////////////////

	private void BonusInit() {
		type_ = kTypeBonus; // BONUS
		data_ = new int[6];
		FallableInit();
		// -1 lifetime means the bonus never expires; spawned bonuses set a positive value after
		// Init.
		data_[3] = -1; // lifetime counter
		ignored_ = true;
		// Starts in the appear state, so BonusProcess switches to the idle animation and enables
		// collision when the appear animation ends.
		state_ = kStateBonusActivating;
	}

	private void BonusProcess() {
		boolean isGold = false;
		if (data_[2] == kTypeBonusGold) {
			isGold = true;
		}
		// Spawned coins set data_[5] and fall under gravity; placed bonuses stay where they are.
		if (data_[5] == 1) {
			FallableProcess(false);
		}
		switch (state_) {
		case kStateBonusUpdate:
			// Expiring bonuses blink for their last 75 ticks, alternating every 4 ticks.
			if (data_[3] > 0) {
				data_[3]--;
				// blink before disappearing
				if (data_[3] <= 75) {
					if ((Game.ticks_/4)%2 == 0) {
						animation_.show_ = false;
					} else {
						animation_.show_ = true;
					}
				}
				if (data_[3] == 0) {
					animation_.show_ = true;
					// An expired bonus on screen plays its vanish animation; off screen it is
					// removed at once. Both paths lower the level total because the bonus is lost.
					if (on_the_screen_) {
						if (isGold) {
							SetAnimation(12);
						} else {
							SetAnimation(7);
						}
						animation_.play_once_ = true;
						state_ = kStateBonusDeactivating;
					} else {
						Destroy();
						if (isGold) {
							Game.level_total_gold_--;
						} else {
							Game.level_total_crystals_--;
						}
					}
				}
			}
			if (data_[4] > 0) {
				// The flash countdown runs only while the bonus is not blinking, and it triggers a
				// one-off flash animation.
				if (data_[3] < 0 || data_[3] > 75) {
					data_[4]--;
					if (data_[4] == 0) {
						switch (data_[2]) {
						case kTypeBonusGold: // GOLD
							SetAnimation(13);
							break;
						case kTypeBonusCrystal: // CRYSTAL
							SetAnimation(8);
							break;
						}
						animation_.play_once_ = true;
						state_ = kStateBonusFlash;
					}
				}
			}
			break;
			/* INIT = 1 */
		case kStateBonusActivating:
			if (data_[3] > 0) {
				data_[3]--;
			}
			// The appear animation switches to the idle one, and the bonus joins collision only
			// now so it cannot be picked up while appearing.
			if (!animation_.play_ || !on_the_screen_) {
				if (isGold) {
					SetAnimation(10);
				} else {
					SetAnimation(5);
				}
				if (!collidable_) {
					SetCollidable(true);
				}
				state_ = kStateBonusUpdate;
			}
			break;
			/* DISAPPEAR = 2 */
		case kStateBonusDeactivating:
			if (!animation_.play_ || !on_the_screen_) {
				Destroy();
				if (isGold) {
					Game.level_total_gold_--;
				} else {
					Game.level_total_crystals_--;
				}
			}
			break;
			/* ANIM = 3 */
		case kStateBonusFlash:
			if (!animation_.play_ || !on_the_screen_) {
				switch (data_[2]) {
				case kTypeBonusGold: // GOLD
					SetAnimation(10);
					break;
				case kTypeBonusCrystal: // CRYSTAL
					SetAnimation(5);
					break;
				}				
				// After a flash the next one is scheduled 25 to 100 ticks later.
				data_[4] = MyUtils.rnd(25, 100);
				state_ = kStateBonusUpdate;
			}
			break;
		case kStateBonusUp:
			if (!animation_.play_ || !on_the_screen_) {
				Destroy();
			}
			break;
		}
	}

	private void BonusGoldInit() {
		BonusInit();
		data_[2] = kTypeBonusGold;
		data_[4] = MyUtils.rnd(25, 100);
		SetAnimation(11);
		animation_.play_once_ = true;
		// Spawned or placed, a gold bonus is counted in the level total and stays out of collision
		// until its appear animation ends.
		SetCollidable(false);
		state_ = kStateBonusActivating;
		Game.level_total_gold_++;
	}

	private void BonusCrystalInit() {
		BonusInit();
		data_[2] = kTypeBonusCrystal;
		data_[4] = MyUtils.rnd(25, 100);
		SetAnimation(6);
		animation_.play_once_ = true;
		SetCollidable(false);
		state_ = kStateBonusActivating;
		Game.level_total_crystals_++;
	}

	////////////////// ENEMY /////////////////
	
	private void EnemyInit() {
		// Shared enemy setup; callers allocate a 27-slot data_ first. Enemies are ignored so they
		// never block, the cooldown is ready, there is no route, and the home position is the load
		// position.
		ignored_ = true;
		data_[20] = -1;
		data_[3] = -1;
		data_[22] = x_;
		data_[23] = y_;
		// Parameters come in pairs; ROUTE and PATH both choose the route and ALARM the zone rect.
		// Unknown ids skip their value.
		if (init_params_ != null) {
			// pairs of (param id, value)
			for (int ip = 0; ip < init_params_.length; ) {
				switch (init_params_[ip++]) {
				case INIT_PARAM_ROUTE:
				case INIT_PARAM_PATH:
					data_[3] = init_params_[ip++];
					break;
				case INIT_PARAM_ALARM:
					data_[6] = init_params_[ip++];
					break;
				default:
					out("UNKNOWN INITPARAM: objType=" + type_ + " param=" + init_params_[ip-1]);
					ip++;
					break;
				}
			}
			init_params_ = null;
		}
		// No pre-follow animation unless the type sets slots 15 and 16.
		data_[15] = -1;
		data_[16] = -1;
		Game.level_total_enemies_++;
	}

	// FOR ALL 
	
	private GameObject EnemyZoneCheck(int zone_id) {
		// Returns the gamer if it overlaps zone rect zone_id placed relative to this object,
		// otherwise null; a Yozhik with running invisibility is never returned.
		int rect[] = Engine.GetRect(zone_id); // {x0, y0, w, h};
		Collider.Prepare(this, x_+rect[0], y_+rect[1], rect[2], rect[3]);
		GameObject obj;
		while ((obj = Collider.GetNextObject()) != null) {
			if (obj.type_ == kTypeGamer) {
				// a gamer under influence 6 with a running counter is not noticed
				if (obj.data_[kVarGamerSubtype] != kTypeYozhik || 
					obj.data_[43] <= 0) {
					return obj;
				}				
			}
		}
		return null;
	}

	/**
	 * Walks along x toward the current route point. It returns the gamer instead of moving when
	 * the gamer is seen while holding gold.
	 */
	private GameObject EnemyGo1D() {
		GameObject obj = EnemyZoneCheck(data_[6]);
		if (obj != null && Game.level_gold_ > 0) {			
			return obj;
		}
		// Route points are offsets from the home position in data_[22], data_[23].
		int point_x = data_[22] + Location.routes[data_[3]][data_[4]][0];
		if (x_ < point_x) {
			data_[2] = 2;
			SetAnimation(data_[8]);
			x_ += data_[5];
		} else {
			data_[2] = -2;
			SetAnimation(data_[7]);
			x_ -= data_[5];
		}
		// Snaps onto the point when closer than one step. With step 2, x 99 and point 100, x first
		// becomes 101, and the gap of 1 snaps it to 100.
		if (Math.abs(point_x - x_) < data_[5]) {
			x_ = point_x;
			// A single-point route makes the enemy stand there; longer routes cycle back to point
			// 0.
			if (Location.routes[data_[3]].length == 1) {
				EnemySetStay();
			} else {
				data_[4]++;
				if (data_[4] == Location.routes[data_[3]].length) {
					data_[4] = 0;
				}
			}
		}
		// x_ was written directly above, so SetX re-registers the box.
		SetX(x_); // PLACE INTO BOX
		return null;
	}

	private GameObject EnemyGo2D() {
		GameObject obj = EnemyZoneCheck(data_[6]);
		if (obj != null && Game.level_gold_ > 0) {			
			return obj;
		}
		int point_x = data_[22] + Location.routes[data_[3]][data_[4]][0];
		int point_y = data_[23] + Location.routes[data_[3]][data_[4]][1];
		if (x_ < point_x) {
			data_[2] = 2;
			SetAnimation(data_[8]);
		} else {
			data_[2] = -2;
			SetAnimation(data_[7]);
		}
		// A null result from getBresLinePoint is treated as arrival at the point.
		int res[] = MyUtils.getBresLinePoint(x_, y_, point_x, point_y, data_[5]);
		if (res == null) {
			x_ = point_x;
			y_ = point_y;
			if (Location.routes[data_[3]].length == 1) {
				EnemySetStay();
			} else {
				data_[4]++;
				if (data_[4] == Location.routes[data_[3]].length) {
					data_[4] = 0;
				}
			}
		} else {
			x_ = res[0];
			y_ = res[1];			
		}		
		// PLACE INTO BOX
		SetXY(x_, y_);		
		return null;
	}

	/**
	 * Plays the pre-idle animation once; EnemyStay switches to the looping idle when it ends.
	 */
	private void EnemySetStay() {
		if (data_[2] == -2) {
			SetAnimation(data_[13]);
		}  else {
			SetAnimation(data_[14]);
		}		
		animation_.play_once_ = true;
		state_ = kStateEnemyStay;
	}

	// 0 - all is good; 1 - lost; 2 - attack
	
	private int EnemyFollow1D() {
		int res = 0;
		// A stopper touched on the facing side ends the chase, and the enemy stands.
		if (data_[26] == data_[2]) {
			EnemySetStay();
		} else {
			GameObject obj = EnemyZoneCheck(data_[6]);
			if (obj == null) {
				res = 1;
			} else {				
				if (x_ < obj.x_) {
					data_[2] = 2;
					SetAnimation(data_[8]);
				} else {
					data_[2] = -2;
					SetAnimation(data_[7]);
				}
			
				// Already within half the gamer's width means attack without moving; otherwise it
				// steps and attacks when within the attack distance data_[19].
				if (Math.abs(obj.x_ - x_) <= obj.GetBoxW()/2) {
					res = 2;
				} else {
					if (data_[2] == 2) {
						x_ += data_[5];
					} else {
						x_ -= data_[5];
					}
					SetX(x_);
					if (Math.abs(obj.x_ - x_) <= data_[19]) {
						res = 2;
					}
				}
			}
		}
		return res;
	}

	/**
	 * Flies straight at the gamer's box centre. It attacks when the centres are within half the
	 * gamer's height, or within data_[19] after the step.
	 */
	private int EnemyFollow2D() {
		int res = 1;
		GameObject obj = EnemyZoneCheck(data_[6]);
		if (obj != null) {
			// LR
			if (x_ < obj.x_) {
				data_[2] = 2;
				SetAnimation(data_[8]);
			} else {
				data_[2] = -2;
				SetAnimation(data_[7]);
			}
			// attack radius FOR CENTR COORDS
			int my_c_x = GetBoxX() + GetBoxW()/2;
			int my_c_y = GetBoxY() + GetBoxH()/2;
			int obj_c_x = obj.GetBoxX() + obj.GetBoxW()/2;
			int obj_c_y = obj.GetBoxY() + obj.GetBoxH()/2;

			int gamer_d = (obj_c_x - my_c_x)*(obj_c_x - my_c_x) + (obj_c_y - my_c_y)*(obj_c_y - my_c_y);
			int attack_r = obj.GetBoxH()/2;
			// Distances are compared squared: a 40-pixel-tall gamer gives radius 20, so a squared
			// distance of 400 or less attacks.
			if (gamer_d <= attack_r*attack_r) {
				res = 2;
			} else {
				int res_xy[] = MyUtils.getBresLinePoint(x_, y_, obj_c_x, obj_c_y, data_[5]);
				if (res_xy != null) {
					x_ = res_xy[0];
					y_ = res_xy[1];
					SetXY(x_, y_);
					int attack_rad = data_[19];					
					my_c_x = GetBoxX() + GetBoxW()/2;
					my_c_y = GetBoxY() + GetBoxH()/2;
					gamer_d = (obj_c_x - my_c_x)*(obj_c_x - my_c_x) + (obj_c_y - my_c_y)*(obj_c_y - my_c_y);
					int limit_d = attack_rad*attack_rad;
					if (gamer_d <= limit_d) {
						res = 2;
					} else {
						res = 0;
					}
				} else {					
					res = 2; // nowhere to follow					
				}
			}
		}
		return res;
	}

	/**
	 * With a route the enemy patrols; without one (data_[3] -1) it stands.
	 */
	private void EnemySetUsual() {
		if (data_[3] >= 0) {
			EnemySetUpdate();
		} else {
			EnemySetStay();
		}
	}

	// FOR ALL
	private void EnemySetUpdate() {
		if (data_[2] == -2) {
			SetAnimation(data_[7]);
		}  else {
			SetAnimation(data_[8]);
		}		
		state_ = kStateEnemyUpdate;
	}

	private void EnemySetFollow(GameObject obj) {
		if (obj.x_ < x_) {
			data_[2] = -2;
			SetAnimation(data_[7]);
		}  else {
			data_[2] = 2;
			SetAnimation(data_[8]);
		}		
		state_ = kStateEnemyFollow;
	}

	private void EnemyUpdate() {
		GameObject gamer;
		// A patrol that sees the gamer turns toward it and starts following.
		if (data_[17] == 1) {
			gamer = EnemyGo1D();
		} else {
			gamer = EnemyGo2D();
		}
		if (gamer != null) {
			EnemySetFollow(gamer);
		}
	}

	private void EnemyFollow() {
		// The cooldown counts down to -1 while following; an attack starts only at -1, so a close
		// enemy keeps following until then.
		if (data_[20] > -1) {
			data_[20]--;
		}
		int res;
		if (data_[17] == 1) {
			res = EnemyFollow1D();
		} else {
			res = EnemyFollow2D();
		}
		switch (res) {
		case 0: break;
		case 1: EnemySetUsual(); break;
		case 2: 
			if (data_[20] == -1) {
				EnemySetAttack(); 
			}
		}
	}

	private void EnemySetAttack() {
		if (data_[2] == -2) {
			SetAnimation(data_[9]);
		}  else {
			SetAnimation(data_[10]);
		}
		animation_.play_once_ = true;
		// always_draw_ keeps the attack animation running even if the enemy leaves the screen.
		always_draw_ = true;
		if (type_ == kTypeRobber || type_ == kTypeRobberAngry) {
			Game.playSound(Ports.kSndHit);
		} else if (type_ == kTypeButterflyPollen) {
			Game.playSound(Ports.kSndShot);
		}
		state_ = kStateEnemyAttack;
	}

	private void EnemyAttack() {
		// Frames without a collision rect report 0xFFF; each frame with one damages the gamer it
		// overlaps.
		int attack_rect_id = animation_.GetCollisionRectId();
		if (attack_rect_id != 0xFFF) {
			int rect[] = Engine.GetRect(attack_rect_id); // {x0, y0, w, h};
			Collider.Prepare(this, x_ + rect[0], y_ + rect[1], rect[2], rect[3]);
			GameObject obj;
			while ((obj = Collider.GetNextObject()) != null) {
				if (obj.type_ == kTypeGamer) {
					obj.DAMAGE(0, data_[18]);
					break;
				}
			}
		}
		if (!animation_.play_) {
			always_draw_ = false;
			// After an attack the cooldown restarts from data_[21]; the chase continues only if
			// the gamer is still in the zone and alive.
			data_[20] = data_[21];
			GameObject obj = EnemyZoneCheck(data_[6]);
			if (obj == null || Game.level_gold_ <= 0) {
				EnemySetUsual();
			} else {
				EnemySetFollow(obj);
				animation_.play_once_ = false;
				animation_.play_ = true;
			}
		}		
	}

	/**
	 * Subtracts damage from lives_. A survivor flickers for 37 ticks; a killed enemy plays the
	 * death animation, leaves collision, registers the kill and may scatter its gold.
	 */
	private void EnemyDamage(int damage_type, int damage) {
		lives_ -= damage;
		// Any kill not made by WEAPON_FIREBALL clears the fire-only flag for the level.
		if (damage_type != WEAPON_FIREBALL) {
			Game.only_fire_kill_ = false;
		}
		if (lives_ <= 0) {
			lives_ = 0;
			state_ = kStateEnemyDie;
			if (damage_type == kWeaponWater) {
				Game.level_hydrant_kill_++;
			}
			SetAnimation(18);
			palette_ = 0;
			animation_.play_once_ = true;
			SetCollidable(false);
			RegisterKill(type_);
			// No gold is dropped once the kill checker is active and every enemy is dead, or on
			// level 10 once all fans and hooligans are down.
			if (
				(Game.level_checkers_[1] >= 0 && 
					Game.level_killed_ >= Game.level_total_enemies_) 
				||
				(Game.current_level_ == 10 && 
					Game.killed_[kKillFan] + Game.killed_[kKillHooligan] == Game.level_total_fans_)
			) {
				// all is well
			} else {
				Game.playSound(Ports.kSndStarsOut);
				// scatter falling gold bonuses
				for (int i = 0; i < data_[24]; ++i) {
					GameObject obj = Engine.CreateObject();
					obj.SetBox(6);
					obj.SetVisBox(5);
					obj.x_ = GetBoxX() + GetBoxW()/2;
					obj.y_ = GetBoxY() + GetBoxH()/2;
					obj.Init(kTypeBonusGold);
					obj.data_[3] = 200;
					// Coins go out in rows of three: row = i/3 raises the upward speed, the first
					// coin flies right scaled by row + 2 and the other two by 7 - row to the right
					// and left. Coin 3 is row 1 and rises at 8 tenths of kNyushaJumpDy.
					int row = i/3;
					obj.data_[5] = 1;
					obj.data_[1] = (-Ports.kNyushaJumpDy*10/100)*(row+7);
					if (i%3 == 0) {
						obj.data_[0] = (Ports.kNyushaJumpDx*10/100)*(row+2); 
					} else if (i%3 == 1) {
						obj.data_[0] = (Ports.kNyushaJumpDx*10/100)*(7-row); 
					} else {
						obj.data_[0] = (-Ports.kNyushaJumpDx*10/100)*(7-row); 
					}
				}
			}
		} else {
			data_[25] = 37;
		}
	}

	/**
	 * Removes the enemy when the death animation ends or it is off screen.
	 */
	private void EnemyDie() {
		// анимация - неупр.
		if (!animation_.play_ || !on_the_screen_) {
			Destroy();
		}
	}

	private void EnemyStay() {
		// зацикленная анимация
		if (!animation_.play_) {
			if (data_[2] == -2) {
				SetAnimation(data_[11]);
			} else {
				SetAnimation(data_[12]);
			}
			animation_.play_once_ = false;
			animation_.play_ = true;
		}
		// A standing enemy notices the gamer only on the side away from a recorded stopper. With a
		// stopper at -2 (left) the gamer must be at or right of it.
		GameObject obj = EnemyZoneCheck(data_[6]);
		if (
			obj != null && Game.level_gold_ > 0 &&
			(
				data_[26] == 0 || 
				(data_[26] == -2 && obj.x_ >= x_) ||
				(data_[26] == 2 && obj.x_ < x_)
			)
		) {
			// With a pre-follow animation the enemy first plays it once, and EnemyPreFollow then
			// starts the chase.
			if (data_[15] == -1) {
				EnemySetFollow(obj);
				animation_.play_once_ = false;
				animation_.play_ = true;
			} else {
				if (obj.x_ < x_) {
					data_[2] = -2;
					SetAnimation(data_[15]);
				}  else {
					data_[2] = 2;
					SetAnimation(data_[16]);
				}
				animation_.play_once_ = true;
				state_ = kStateEnemyPreFollow;				
			}
		}
	}

	private void EnemyPreFollow() {
		if (!animation_.play_ || !on_the_screen_) {
			if (data_[2] == -2) {
				SetAnimation(data_[7]);
			}  else {
				SetAnimation(data_[8]);
			}
			state_ = kStateEnemyFollow;
		}
	}

	private void EnemyProcess() {
		// The hit flicker counts down every tick regardless of state.
		if (data_[25] > 0) {
			data_[25]--;
		}
		// A kicked enemy only falls; otherwise 1D walkers get gravity while alive, and all resolve
		// overlaps before the state handler runs.
		if (state_ == kStateEnemyKicked) {
			EnemyKicked();
		} else {
			if (data_[17] == 1 && lives_ > 0) {
				EnemyInertia();
			}
			EnemyCollision();
		}
		switch (state_) {
		/* update = 0 */
		case kStateEnemyUpdate:
			EnemyUpdate();
			break;
		/* die = 1 */ 
		case kStateEnemyDie:
			EnemyDie();
			break;
		/* follow = 2 */
		case kStateEnemyFollow:
			// Types replace the follow and attack handlers here while sharing the rest of the
			// state machine.
			switch (type_) {
			case 700: CyberFollow(); break;
			default: EnemyFollow(); break;
			}
			break;
		/* attack = 3 */
		case kStateEnemyAttack:
			switch (type_) {
			case 111: MushroomAttack(); break;
			case 660: GorillaGuardPush(); break;
			case 690: FanHooliganAttack(); break;
			case 770: CrabShooterAttack(); break;
			case 700: CyberAttack(); break;
			case 740: NinjaAttack(); break;
			default: EnemyAttack(); break;
			}
			break;
		/* stay = 4 */
		case kStateEnemyStay:
			EnemyStay();
			break;
		/* prefollow = 6 */
		case kStateEnemyPreFollow:
			EnemyPreFollow();
			break;
		}
	}

	private void EnemyCollision() {
		GameObject obj;
		Collider.Prepare(this, GetBoxX(), GetBoxY(), GetBoxW(), GetBoxH());
		// Bosses keep other data in slot 26 (the gorilla's stamp flag, part of the robber's
		// script), so only ordinary enemies clear and record the stopper side.
		if (type_ != kTypeBossGorilla && type_ != kTypeBossRobber) {
			data_[26] = 0;
		}
		while ((obj = Collider.GetNextObject()) != null) {
			if (obj.ignored_) {
				// remember the side touched by an object of type 600
				if (obj.type_ == T_STOPPER && type_ != kTypeBossGorilla && type_ != kTypeBossRobber) {
					data_[26] = Collider.side_;
				}
				continue;					
			} else if (obj.type_ == kTypeGamer || obj.type_ == kTypeBasement || obj.type_ == kTypeRadio) {
				// Enemies pass through the gamer, basements and radios here; floors are handled by
				// EnemyHasFloor.
				continue;
			}
			if (obj.movable_) {
				if (Collider.side_ == -2 || Collider.side_ == 2) {
					Collider.Push(this, obj, Collider.side_, Collider.depth_, false);
				}
			} else {
				Collider.Back(this, obj, Collider.side_, Collider.depth_);					
			}
		}
	}

	// INERTIA

	private void EnemyInertia() {
		// Moves by the current speed first, then applies gravity and snaps to any floor.
		SetY(y_ + data_[1]);
		if (data_[1] < Ports.kMaxGSpeed) {
			data_[1] += Ports.kGStep;
		} else {
			data_[1] = Ports.kMaxGSpeed;
		}
		EnemyHasFloor(true);
	}

	/**
	 * Finds the deepest floor: basements only while falling and no more than half the height deep,
	 * solids on side -1. It snaps onto it and returns whether one was found. for_stand skips
	 * ignored objects and the gamer; otherwise ignored enemies count as floor.
	 */
	private boolean EnemyHasFloor(boolean for_stand) {
		boolean res = true;
		Collider.Prepare(this, GetBoxX(), GetBoxY(), GetBoxW(), GetBoxH());
		GameObject maxgo = null;
		int depth = 0;
		GameObject obj; 
		boolean haveBasement = false;		
		while ((obj = Collider.GetNextObject()) != null) {
			if (for_stand) {
				if (obj.ignored_ || obj.type_ == kTypeGamer) {
					continue;
				}
			} else {
				if (obj.ignored_ && !obj.IsEnemy()) {
					continue;
				}
			}
			// platform that can be stood on only from above
			if (obj.type_ == kTypeBasement) {
				if (data_[1] >= 0) {
					int cur_depth = GetBoxBottom() - obj.GetBoxY();
					if (cur_depth <= GetBoxH()/2 && cur_depth > depth) {
						depth = cur_depth;
						maxgo = obj;
						haveBasement = true;
					}					
				}
				continue;
			}
			if (Collider.side_ == -1 && Collider.depth_ > depth) {
				depth = Collider.depth_;
				maxgo = obj;
				haveBasement = false;
			}
		}
		if (maxgo != null) {
			if (haveBasement) {
				// Basement snapping puts the bottom exactly on the top edge, one pixel lower than
				// the gamer's rule.
				SetY(y_ - (GetBoxBottom()-maxgo.GetBoxY()));
			} else {
				Collider.Back(this, maxgo, -1, depth);
			}
			data_[1] = Ports.kGamerStandDy;
		} else {
			res = false;
		}
		return res;
	}

	private void EnemySetKicked() {
		state_ = kStateEnemyKicked;
	}

	private void EnemyKicked() {
		GameObject obj = FallableProcess(false);
		if (obj != null) {
			EnemySetUsual();
		}
	}

	/**
	 * Flies to a point beside the gamer at 70 percent of the attack distance, on a side chosen at
	 * random and re-chosen every 40 ticks. It fires only when close and more level than diagonal;
	 * with data_[19] 100 the point is 70 pixels left or right of the gamer.
	 */
	private void EnemySectorFollow(int varSector) {
		GameObject gamer = EnemyZoneCheck(data_[6]);
		if (data_[20] > -1) {
			data_[20]--;
		}
		if (gamer == null) {
			data_[varSector] = 0;			
			EnemySetUsual();
		} else {
			// pick the side of the target to approach
			if (data_[varSector] == 0) {
				if (MyUtils.rnd(0, 1) == 0) {
					data_[varSector] = -2;
				} else {
					data_[varSector] = 2;
				}
			}
			int attack_x;
			if (data_[varSector] == -2) {
				attack_x = gamer.x_  - data_[19]*70/100;
			} else {
				attack_x = gamer.x_ + data_[19]*70/100;
			}
			int gamer_c_y = gamer.GetBoxY() + gamer.GetBoxH()/2;
			int res_xy[] = MyUtils.getBresLinePoint(x_, y_, attack_x, gamer_c_y, data_[5]);			
			if (res_xy != null) {
				if (x_ < attack_x) {
					data_[2] = 2;
					SetAnimation(data_[8]);	
				} else {
					data_[2] = -2;					
					SetAnimation(data_[7]);	
				}				
				x_ = res_xy[0];
				y_ = res_xy[1];
				SetXY(x_, y_);				
			} else {
				if (x_ < gamer.x_) {
					data_[2] = 2;
					SetAnimation(data_[8]);	
				} else {
					data_[2] = -2;					
					SetAnimation(data_[7]);	
				}
			}
			// каждые 40 тиков можно развернуться
			if ((Game.ticks_%40) == 0) {
				data_[varSector] = 0;
			}
			// если целишься по диагонали - не стреляем
			long gamer_d = (gamer.x_ - x_)*(gamer.x_ - x_) + (gamer.y_ - y_)*(gamer.y_ - y_); 
			long att_rad = data_[19]*data_[19];
			// Attack needs the squared distance within data_[19] squared and a horizontal gap
			// larger than the vertical one.
			if (gamer_d <= att_rad) {
				if (Math.abs(gamer.x_ - x_) > Math.abs(gamer.y_ - y_)) {
					if (data_[20] == -1) {
						if (x_ < gamer.x_) {
							data_[2] = 2;
						} else {
							data_[2] = -2;
						}
						EnemySetAttack();							
						always_draw_ = true;
					}						
				}
			}			
		}
	}

	////////////////// BULLET /////////////////

	private void BulletInit() {
		// Shooters fill every slot after Init, because Init allocates a fresh zeroed array.
		data_ = new int[8];
		ignored_ = true;
	}

	private void BulletProcess() {
		switch (state_) {
		/* fly = 0 */
		case kStateBulletFly:
			BulletFly();
			break;
		/* break = 1 */
		case kStateBulletBreak:
			BulletBreak();
			break;
		/* fall = 2 */
		case kStateBulletFall:
			BulletFall();
			break;
		}
	}

	private void BulletFly() {
		// The flight timer is decremented first, so a bullet given 125 flies 124 ticks before
		// breaking.
		data_[2]--;
		if (data_[2] == 0) {
			// flight time is over
			BulletSetBreak();
			return;
		}
		// Moves data_[4] pixels toward a point one direction vector away, so the vector sets only
		// the direction.
		int res_xy[] = MyUtils.getBresLinePoint(x_, y_, x_ + data_[0], y_ + data_[1], data_[4]);
		if (res_xy != null) {
			x_ = res_xy[0];
			y_ = res_xy[1];
			SetXY(x_, y_);
		}
		Collider.Prepare(this, GetBoxX(), GetBoxY(), GetBoxW(), GetBoxH());
		GameObject obj;
		while ((obj = Collider.GetNextObject()) != null) {
			boolean skip;
			// Bullets whose animation id is below 1024 ignore the gamer and hit enemies, triggers
			// and solids; any other bullet hits anything not ignored.
			if ((animation_.id_ >> 10) == 0) {
				// does not hit the gamer
				skip = obj.type_ == kTypeGamer || (obj.ignored_ && !obj.IsEnemy() && obj.type_ != kTypeTrigger);
			} else {
				skip = obj.ignored_;
			}
			if (skip) {
				continue;
			}
			// Only the first overlapping target is hit; data_[7] then chooses between breaking and
			// dropping back.
			obj.DAMAGE(data_[5], data_[6]);
			if (data_[7] == 0) {
				BulletSetBreak();
			} else {
				BulletSetFall();
			}
			return;
		}
	}

	/**
	 * Leaves collision at once, so a breaking bullet cannot hit again.
	 */
	private void BulletSetBreak() {
		SetCollidable(false);
		SetAnimation(data_[3]);
		animation_.play_once_ = true;
		state_ = kStateBulletBreak;
	}

	private void BulletBreak() {
		if (!animation_.play_ || !on_the_screen_) {
			Destroy();
		}
	}

  // Bullet section ///////////////////////////////////////
  private void BulletSetFall()
  {
    // Turns around: the bullet drops backwards from what it hit, with kBulletBackDx against its
    // flight and kBulletBackDy vertically.
    SetCollidable( false );
    SetAnimation( data_[3] );
    
    if ( data_[0] >= 0 )
      data_[0] = -Ports.kBulletBackDx;
    else
      data_[0] = Ports.kBulletBackDx;
    
    data_[1] = Ports.kBulletBackDy;
    
    state_ = kStateBulletFall; // fall state
  }

  /**
   * Bullets with lives can be shot down; they break when lives reach 0.
   */
  private void BulletDamage( int val )
  {
    if (lives_ > 0) {
      lives_-=val;
      if (lives_ <= 0) BulletSetBreak();
    }
  }

  private void BulletFall()
  {
    // The spent bullet disappears once it is off screen; there is no floor test.
    if ( !on_the_screen_ ) Destroy();
    
    if ( (Game.ticks_ % 6) == 0 )
    {
      if ( data_[0] > 0 )
        data_[0]--;
      else if ( data_[0] < 0 )
        data_[0]++;
    }
    
    if ( data_[1] < Ports.kMaxGSpeed )
      data_[1] += Ports.kGStep;
    else
      data_[1] = Ports.kMaxGSpeed;
    
    SetXY( x_ + data_[0], y_ + data_[1] );
  }

  // Balk section ///////////////////////////////////////
  private void BalkInit()
  {
    // A balk is a movable weight that falls and can be pushed.
    data_ = new int[2];
    FallableInit();
    movable_ = true;
  }

  private void BalkProcess()
  {
    GameObject floor_obj;
    int prev_dy;
    
    // Speed before the fall step, so a fast landing crushes the object below for 10.
    prev_dy = data_[1];         
    floor_obj = FallableProcess( true ); 
    
    if ( floor_obj != null )
      if ( prev_dy >= Ports.kGDamageSpeed )
        floor_obj.DAMAGE( -1, 10 );
  }

  // FakePlate section ////////////////////////////////
  private void FakePlateInit()
  {
    // Fake plate slots: 0 and 1 load position, 3 -1 until the plate loses collision.
    data_ = new int[4];
    data_[3] = -1; // -1: !visited, 0: visited 
    
    data_[0] = x_; // start_x_
    data_[1] = y_; // start_y_
    
    // The crumble animation stays stopped until the gamer steps on the plate; palette 4 is fixed.
    animation_.play_ = false;
    palette_ = 4;
    
    state_ = kStateFakePlateStand;
  }

  private void FakePlateProcess()
  {
    switch( state_ )
    {
      case kStateFakePlateStand: FakePlateStand(); break;
      case kStateFakePlateFall: FakePlateFall(); break;
    }
  }

  private void FakePlateStand()
  {
    // Triggers only when the gamer stands on the middle fifth of the plate: the probe starts 2/5
    // in, is 1/5 wide and starts one pixel above the box.
    Collider.Prepare( this, GetBoxX() + GetBoxW() * 2 / 5, GetBoxY() - 1, GetBoxW() / 5, GetBoxH() );
    
    GameObject obj;
    while( (obj = Collider.GetNextObject()) != null )
      if ((obj.type_ == kTypeGamer) && (Collider.side_ == 1))
      {
        animation_.play_once_ = true;
        animation_.play_ = true;
        state_ = kStateFakePlateFall;
        break;
      }
  }

  private void FakePlateFall()
  {
    if ( data_[3] == -1 )
    {
      // While still solid, the collision box sinks one pixel every kFakePlateTick ticks, carrying
      // the gamer down with it.
      if ( (Game.ticks_ % Ports.kFakePlateTick) == 0 )
      {
        box_y0_++;
        box_y1_++;
      }
      
      Collider.UpdateVisits( this );
    }
    
    // The first animation frame with a collision rect makes the plate non-solid.
    if ( animation_.GetCollisionRectId() != 4095 )
    {
      data_[3] = 0;
      SetCollidable( false );
    }
    
    // удаление плашки
    if ( !animation_.play_ || !on_the_screen_ )
    {
      GameObject obj;
      // When the animation ends, a gamer in the lowest tile-high strip of the visual box is hit
      // with kWeaponFakePlate, then the plate is removed.
      Collider.Prepare( this, GetBoxX(), y_ + vis_y1_ - Location.tileSize, GetBoxW(), Location.tileSize );
      while( (obj = Collider.GetNextObject()) != null )
        if ( obj.type_ == kTypeGamer )
        {
          obj.DAMAGE( kWeaponFakePlate, 20 );
          break;
        }
      
      Destroy();
    }
  }

  // tip box section ///////////////////////////////////////
  private void TipInit()
  {
    // Tips never block; GamerCollision activates them on overlap.
    ignored_ = true;
    type_ = kTypeTip;
  }

  private void TipProcess()
  {
    switch( data_[0] )
    {
      case 203: tip_bonus_process(); break;
      case 204: tip_key_process(); break;
      case 280: TipArrowProcess(); break;
    }
  }

  /**
   * Tips fire only while Game.needHint is set; the key tip is also skipped in the mode flagged by
   * ScreenCanvas.DJ and DJnow.
   */
  private void TipActivate()
  {
    if ( Game.needHint )
      switch( data_[0] )
      {
        case 201: TipTextActivate(); break;
        case 202: tip_camera_activate(); break;
        case 203: tip_bonus_activate(); break;
        case 204:
          if ( !(ScreenCanvas.DJ && ScreenCanvas.DJnow) )
            tip_key_activate();
          break;
        case 280: TipArrowActivate(); break;
        case 210: TipBaloonActivate(); break;
        case 205: TipSwitcherActivate(); break;
      }
  }

  /**
   * Only bonus and arrow tips draw anything.
   */
  private void TipDraw( Graphics g, int rel_x, int rel_y )
  {
    switch( data_[0] )
    {
      case 203: tip_bonus_draw( g, rel_x, rel_y ); break;
      case 280: TipArrowDraw( g, rel_x, rel_y ); break;
    }
  }

  /////////////////////////////////////////////////////
  private void TipBaloonInit()
  {
    // Balloon tip: data_[1] holds the text id from INIT_PARAM_TEXT_ID.
    TipInit();
    
    data_ = new int[2];
    data_[0] = 210;
    
    if (init_params_ != null) {
      int ip=0;
      while (ip < init_params_.length) {
        switch (init_params_[ip++]) {
          case INIT_PARAM_TEXT_ID: data_[1] = init_params_[ip++]; break;
          
          default:
            out("UNKNOWN INITPARAM: objType="+type_+" param="+init_params_[ip-1]);
          break;
        }
      }
      init_params_ = null;
    }
  }

  private void TipBaloonActivate()
  {
    Game.playSound( Ports.kSndTip );
    // The balloon runs as a one-phrase talk of the hero; StopTalking destroys the tip.
    Game.phrases_ = new int[] { 0, id_, Game.gamer_obj_.data_[14], data_[1] };
    Game.SetBaloonText( data_[1] );
    Kbd.releaseKeys();
    // The balloon is placed at the view centre minus the corner size, and the game enters the
    // balloon state until it closes.
    Game.baloon_current_x_ = Game.view_w_/2 - Game.baloon_corner_;
    Game.state_ = Game.kStateBaloonOn;
  }

  /////////////////////////////////////////////////////
  private void TipArrowInit()
  {
    // Arrow tip: data_[1] display countdown, data_[2] 1 when single use.
    TipInit();
    
    data_ = new int[3];
    data_[0] = 280;
    
    if (init_params_ != null) {
      int ip=0;
      while (ip < init_params_.length) {
        switch (init_params_[ip++]) {          
          case INIT_PARAM_SINGLE_USE: 
          data_[2] = 1; 
          break;
          
          default:
            out("UNKNOWN INITPARAM: objType="+type_+" param="+init_params_[ip-1]);
          break;
        }
      }
      init_params_ = null;
    }
  }

  private void TipArrowProcess()
  {
    // A single-use arrow destroys itself when its 175-tick display ends; a reusable one can be
    // activated again once the countdown is back at 0.
    if (data_[1] > 0) {
      data_[1]--;
      if (data_[2] > 0)
        if (data_[1] == 0) Destroy();
        
    }
  }

  private void TipArrowActivate() 
  {
    // Touching restarts the arrow only once the previous display has finished.
    if (data_[1] == 0) {
      data_[1] = 175;
      Game.playSound( Ports.kSndTip );
      
    }
  }

  private void TipArrowDraw( Graphics g, int rel_x, int rel_y )
  {
    if (data_[1] > 0) 
      animation_.Draw(g, rel_x, rel_y, 0);
  }

  /////////////////////////////////////////////////////
  private void TipTextInit()
  {
    // Text tip: data_[1] starts at -1, data_[2] holds the text id.
    TipInit();
    
    data_ = new int[3];
    data_[0] = 201;
    data_[1] = -1;
    
    if (init_params_ != null)
    {
      int ip=0;
      while (ip < init_params_.length) {
        switch (init_params_[ip++]) {
          case INIT_PARAM_TEXT_ID: data_[2] = init_params_[ip++]; break;
          
          default:
            out("UNKNOWN INITPARAM: objType="+type_+" param="+init_params_[ip-1]);
          break;
        }
      }
      init_params_ = null;
    }
  }

  private void TipTextActivate()
  {

    // In the mode flagged by ScreenCanvas.DJ and DJnow, text 10 is skipped and the tip removed
    // silently.
    if (ScreenCanvas.DJ && ScreenCanvas.DJnow && data_[2] == 10)
    {
      Destroy();
    }
    else
    {
      Game.playSound( Ports.kSndTip );
      
      // In that mode texts 1, 3, 9 and 28 use the key suffix "j", and the listed texts mark a key
      // for 175 ticks when no key hint is already showing.
      String suff = "";
      if (ScreenCanvas.DJ && ScreenCanvas.DJnow) 
      {
        int nom = data_[2];
        if (nom == 1 || nom == 3 || nom == 9 || nom == 28) suff = suff + "j";
        
        int klu = -1;
        switch (nom) 
        {
          case 12:
          case 15:
          case 23:
          case 29:
          case 36:
          case 37:
            klu = 6;
            break;
          case 19:
          case 22:
          case 28:
          case 30:
          case 40:
          case 41:
            klu = 7;
            break;
          case 3:
          case 9:
            klu = 0;
            break;
        }
        
        if (Game.jstKeyTipDelay == -1 && klu != -1) 
        {
          Game.jstKeyTipDelay = 175;
          Game.marked_keys_[klu] = true;
          Game.show_marked_keys_ = true;
        }
      }

      // At 128 pixels wide with Spanish, German or French text, the dialog is widened by one pixel
      // on each side.
      if (ScreenCanvas.width == 128
      && (Game.izik.equals("es") || Game.izik.equals("de") || Game.izik.equals("fr"))) 
      {
        Game.dialog_.Set( Game.tip_text_x_-1, Game.tip_text_y_, Game.tip_text_w_+2, Game.view_h_,
            			    StringManager.getProperty( "TIP"+data_[2]+suff ), 1,
                          Game.font_dialog_, Game.font_dialog_ );
      } 
      else 
      {
        Game.dialog_.Set( Game.tip_text_x_, Game.tip_text_y_, Game.tip_text_w_, Game.view_h_,
    			    StringManager.getProperty( "TIP"+data_[2]+suff ), 1,
                      Game.font_dialog_, Game.font_dialog_ );
      }
      // The tip shows for 175 ticks and is removed right away, so each text tip fires once.
      Game.tip_timer_ = 175;
      
      Destroy();
    }
    
  }

  /////////////////////////////////////////////////////
  private void tip_camera_init()
  {
    // Camera tip: data_[1] holds the route to fly along.
    TipInit();
    
    data_ = new int[2];
    
    data_[0] = 202; 
    
    if (init_params_ != null) {
      int ip=0;
      while (ip < init_params_.length) {
        switch (init_params_[ip++]) {
          case INIT_PARAM_PATH: data_[1] = init_params_[ip++]; break;
          
          default:
            out("UNKNOWN INITPARAM: objType="+type_+" param="+init_params_[ip-1]);
          break;
        }
      }
      init_params_ = null;
    }
  }

  private void tip_camera_activate()
  {
    Game.playSound( Ports.kSndTip );
    // The gamer is frozen while the camera flies; CameraOff restores it.
    Game.gamer_obj_.GamerSetDeactivated();
    
    GameObject camera = Engine.CreateObject();
    camera.Init( kTypeCamera );
    
    camera.x_ = Location.x;
    camera.y_ = Location.y;
    
    int path = data_[1];
    camera.data_[0] = 0;
    // Targets are route points relative to the tip, shifted by half the view so the point ends up
    // centred.
    camera.data_[1] = x_ + Location.routes[ path ][ 0 ][ 0 ] - Game.view_w_/2;
    camera.data_[2] = y_ + Location.routes[ path ][ 0 ][ 1 ] - Game.view_h_/2;
    
    camera.data_[3] = Location.x;
    camera.data_[4] = Location.y;
    
    camera.data_[5] = id_;
    // Flag 1 makes CameraOff destroy this tip and skips switching blocks on; starting at route
    // point 0 makes CameraWait walk the rest of the route.
    camera.data_[7] = 1;
    
    camera.SetFocus();
    
    // Link type 3 with smooth scrolling off lets the camera object drive the view directly.
    Location.linkType = 3;
    Location.smoothScroll = false;
    Location.recalcMapCoords();
  }

  /////////////////////////////////////////////////////
  private void tip_bonus_init()
  {
    // Bonus tip: data_[2] text id, data_[3] the bonus kind to highlight; only the kind parameter's
    // presence matters.
    TipInit();
    
    data_ = new int[4];
    data_[0] = 203; 
    
    if (init_params_ != null) {
      int ip=0;
      while (ip < init_params_.length) {
        switch (init_params_[ip++]) {
          case INIT_PARAM_TEXT_ID: data_[2] = init_params_[ip++]; break;
          // вид бонуса, который нужно 'подсвечивать' (значение параметра пропускается)
          case INIT_PARAM_GOLD: data_[3] = kTypeBonusGold; ip++; break;
          case INIT_PARAM_CRYSTAL: data_[3] = kTypeBonusCrystal; ip++; break;
          
          default:
            out("UNKNOWN INITPARAM: objType="+type_+" param="+init_params_[ip-1]);
          break;
        }
      }
      init_params_ = null;
    }
  }

  private void tip_bonus_activate()
  {
    // Activates once: it shows the text, starts the 175-tick highlight, and removes every other
    // bonus tip for the same kind.
    if ( state_ == STATE_TIP_BONUS_WAIT )
    {
      Game.playSound( Ports.kSndTip );
      
      Game.dialog_.Set( Game.tip_text_x_, Game.tip_text_y_, Game.tip_text_w_, Game.view_h_,
                        StringManager.getProperty( "TIP"+data_[2] ), 1,
                        Game.font_dialog_, Game.font_dialog_ );
      
      data_[1] = 175;
      Game.tip_timer_ = data_[1];
      
      // все другие объекты TIP_BONUS с тем ж самым типом бонуса
      // следует закрыть
      GameObject[] tips = Engine.GetObjects( kTypeTip );
      GameObject obj;
      for( int i=0; i<tips.length; i++ )
        if ( (obj = tips[ i ]) != this )
          if ( obj.data_[ 0 ] == T_TIP_BONUS )
            if ( obj.data_[ 3 ] == data_[3] )
              obj.Destroy();
      
      state_ = STATE_TIP_BONUS_UPDATE;
    }
  }

  private void tip_bonus_process()
  {
    if ( state_ == STATE_TIP_BONUS_UPDATE )
    {
      // Looks for a bonus of its kind inside its own visual box. If none is left the tip and its
      // dialog close at once; otherwise it closes after 175 ticks.
      Collider.Prepare( this, x_+vis_x0_, y_+vis_y0_, vis_x1_-vis_x0_, vis_y1_-vis_y0_ );
      
      GameObject obj;
      while( (obj = Collider.GetNextObject()) != null )
        if ( obj.type_ == kTypeBonus )
          if ( obj.data_[2] == data_[3] )
            break;
      
      if ( obj == null )
      {
        Destroy();
        Game.tip_timer_ = 0;  // dialog hint "close"
      }
      else
      {
        data_[1]--;
        if ( data_[1] == 0 )
          Destroy();
      }
    }
  }

  private void tip_bonus_draw( Graphics g, int rel_x, int rel_y )
  {
    // Markers blink on and off in 8-tick periods around the highlighted area.
    if ( state_ == STATE_TIP_BONUS_UPDATE )
      if ( (Game.ticks_ >> 3) % 2 == 0 )
      {
        Animation.DrawFrame( g, rel_x + vis_x0_, rel_y + (vis_y1_-vis_y0_)/2, 3, 0, 0 );
        Animation.DrawFrame( g, rel_x + vis_x1_, rel_y + (vis_y1_-vis_y0_)/2, 2, 0, 0 );
        Animation.DrawFrame( g, rel_x + (vis_x1_-vis_x0_)/2, rel_y + vis_y0_, 1, 0, 0 );
        Animation.DrawFrame( g, rel_x + (vis_x1_-vis_x0_)/2, rel_y + vis_y1_, 4, 0, 0 );
      }
  }

  /////////////////////////////////////////////////////
  private void tip_key_init()
  {
    // Key tip: data_[1] countdown (-1 never shown), data_[2] key index into Game.marked_keys_.
    TipInit();
    
    data_ = new int[3];
    data_[0] = 204;
    data_[1] = -1;
    
    if (init_params_ != null) {
      int ip=0;
      while (ip < init_params_.length) {
        switch (init_params_[ip++]) {
          case INIT_PARAM_KEY: data_[2] = init_params_[ip++]; break;
          
          default:
            out("UNKNOWN INITPARAM: objType="+type_+" param="+init_params_[ip-1]);
          break;
        }
      }
      init_params_ = null;
    }
  }

  private void tip_key_activate()
  {
    // Only on stylus devices, and only once per tip.
    if ( Game.has_stylus_ )
      if ( data_[1] == -1 )
      {
        data_[1] = 175;
        int keyId = data_[2];
        Game.marked_keys_[ keyId ] = true;
        Game.show_marked_keys_ = true;
        Game.playSound( Ports.kSndTip );
      }
  }

  private void tip_key_process()
  {
    if ( data_[1] > 0 )
    {
      // When the 175 ticks end the key mark is cleared and the tip removed.
      data_[1]--;
      if ( data_[1] == 0 )
      {
        int keyId = data_[2];
        Game.marked_keys_[ keyId ] = false;
        Game.show_marked_keys_ = false;
        Destroy();
      }
    }
  }

  /////////////////////////////////////////////////////
  private void TipSwitcherInit()
  {
    // Switcher tip: data_[1] is the subtype the gamer should become.
    TipInit();
    
    data_ = new int[2];
    data_[0] = 205;
    
    if (init_params_ != null) {
      int ip=0;
      while (ip < init_params_.length) {
        switch (init_params_[ip++]) {
          case INIT_PARAM_CHAR: data_[1] = init_params_[ip++]; break;
          
          default:
            out("UNKNOWN INITPARAM: objType="+type_+" param="+init_params_[ip-1]);
          break;
        }
      }
      init_params_ = null;
    }
  }

  private void TipSwitcherActivate()
  {
    Game.playSound( Ports.kSndTip );
    // Switches only if the active gamer is another subtype; the tip goes away either way.
    if ( Game.gamer_obj_.data_[ 14 ] != data_[1] )
      GamerSwitch();
    Destroy();
  }

  /////////////////////////////////////////////////////
  private void PlatformInit()
  {
    // Platform slots: 1 route, 2 route point, 3 x before this move, 4 step, 5 single use, 6 and 7
    // home position, 8 ticks per move.
    data_ = new int[9];
    
    type_ = kTypeBasement;
    data_[0] = 303;
    data_[1] = -1;  // path
    data_[6] = x_;  // base x
    data_[7] = y_;  // base y
    
    data_[3] = x_;  // previous x for moving mobs
    
    data_[4] = Ports.kPlatformStep;  // moving speed
    data_[8] = 1;  // tick_len
    
    if (init_params_ != null) {
      int ip=0;
      while (ip < init_params_.length) {
        switch (init_params_[ip++]) {
          case INIT_PARAM_ROUTE: 
          case INIT_PARAM_PATH: 
          data_[1] = init_params_[ip++]; 
          break; 
          case INIT_PARAM_STEP: 
          data_[4] = init_params_[ip++]; 
          break;
          case INIT_PARAM_SINGLE_USE: 
          data_[5] = 1; 
          break;
          
          default:
            out("UNKNOWN INITPARAM: objType="+type_+" param="+init_params_[ip-1]);
          break;
        }
      }
      init_params_ = null;
    }
  }

  private void PlatformProcess()
  {
    // No route means a still platform; otherwise it moves only on ticks divisible by data_[8].
    if ((data_[1] == -1) || (Game.ticks_ % data_[8] != 0)) return;

    int xx,yy;
    
    xx = data_[6] + Location.routes[ data_[1] ][ data_[2] ][ 0 ];
    yy = data_[7] + Location.routes[ data_[1] ][ data_[2] ][ 1 ];
    
    data_[3] = x_;
    int[] res = MyUtils.getBresLinePoint( x_, y_, xx, yy, data_[4] );
    if (res == null) 
    {
      x_ = xx;
      y_ = yy;
      data_[2]++;
      
      // A single-use platform is destroyed after its last route point; otherwise it loops to point
      // 0.
      if ( data_[2] == Location.routes[ data_[1] ].length )
      {
        if (data_[5] != 0) {
          Destroy();
          return;
        }
        data_[2] = 0;
      }      
    } 
    else 
    {
      x_ = res[0];
      y_ = res[1];
    }
    SetXY( x_, y_ );
    
    ///////////////////////////////////////////
    // устранение следствий движения платформы
    ///////////////////////////////////////////
    // Сдвинуть по горизонтали объекты, стоящие на платформе
    GameObject obj;
    // Objects standing on the platform are moved by the same horizontal delta; the probe starts 4
    // pixels above so riders are found even when slightly above.
    Collider.Prepare( this, GetBoxX(), GetBoxY()-4, GetBoxW(), GetBoxH() );
    
    while( (obj = Collider.GetNextObject()) != null )
      if ( !obj.ignored_ )
        if ( Collider.side_ == 1 )  // тот, кто 'на плаформе'
          obj.SetX( obj.x_ + ( x_ - data_[3] ) );
  }

  /////////////////////////////////////////////////////
  private void baloon_init()
  {
    // Balloons start at a random bob offset from 1 to BALOON_MAX_DY - 1, with both base values at
    // the load y.
    data_ = new int[5];
    
    type_ = kTypeBasement;
    data_[0] = 302;
    data_[4] = MyUtils.rnd( 1, Ports.BALOON_MAX_DY-1 );
    data_[2] = data_[3] = y_;
  }

  private void baloon_process()
  {
    boolean with_gamer = false;
    boolean with_other = false;
    GameObject obj;
    
    // Probes one pixel above the box, so a gamer standing on top reports side 1.
    Collider.Prepare( this, GetBoxX(), GetBoxY()-1, GetBoxW(), GetBoxH() );
    
    while( (obj = Collider.GetNextObject()) != null )
      if ( !obj.ignored_ )
        if ( obj.type_ == kTypeGamer && Collider.side_ == 1 )
          with_gamer = true;
        else
          with_other = true;

    // Everything moves only every BALOON_MOVE_DELAY ticks. For example, with delay 3, a gamer
    // alone on top sinks the balloon one pixel every 3 ticks.
    if (Game.ticks_ % Ports.BALOON_MOVE_DELAY == 0)
    {
      if (with_gamer)
      {
        // The balloon sinks under the gamer only when nothing else is touching it.
        if (!with_other)
        {
          data_[ 3 ]++;
          SetY(data_[3] - data_[4]);
        }
      }
      else
      {
        // Without the gamer the balloon first rises back to its rest height and only then bobs.
        if (data_[3] > data_[2])
        {
          data_[3]--;
        }
        else
        {
          if (data_[1] == 0)
          {
            data_[4]++;
            if (data_[4]==Ports.BALOON_MAX_DY) data_[1] = 1;
          }
          else
          {
            data_[4]--;
            if (data_[4] == 0) data_[1] = 0;
          }
        }
        SetY( data_[3] - data_[ 4 ] );
      }
    }
  }

  /////////////////////////////////////////////////////
  private void decor_periodic_init()
  {
    // Periodic decoration: hidden and stopped, waiting 50 to 125 ticks before each one-shot play.
    DecorationInit();
    data_ = new int[2];
    data_[ 0 ] = MyUtils.rnd( 50, 125 );
    animation_.show_ = false;
    animation_.play_ = false;
    animation_.play_once_ = true;
  }

  private void decor_periodic_process()
  {
    // When a play ends the decoration hides again and the countdown restarts from a new random
    // value.
    if (animation_.show_)
    {
      if ( !animation_.play_ ) 
      {
        animation_.show_ = false;
      }
    }
    else
    {
      data_[0]--;
      if (data_[0] < 0)
      {
        animation_.current_frame_ = 0;
        animation_.show_ = true;
        animation_.play_ = true;
        data_[0] = MyUtils.rnd( 50, 125 );
      }
    }
  }

  /////////////////////////////////////////////////////
  private void DeathInit()
  {
    // Death zones stay out of collision themselves; DeathProcess still queries the zone every
    // tick.
    SetCollidable( false ); // выключим коллизию
    
  }

  private void DeathProcess()
  {
    GameObject obj;
    // Everything overlapping the zone takes 127 with kWeaponDeath, which drains all the gamer's
    // gold. Bonuses inside are removed and dropped from the level totals.
    Collider.Prepare( this, GetBoxX(), GetBoxY(), GetBoxW(), GetBoxH() );
    while( (obj = Collider.GetNextObject()) != null )
    {
      obj.DAMAGE( kWeaponDeath, 127 );
      if (obj.type_ == kTypeBonus)
      {
        if (obj.data_[2] == kTypeBonusGold)
          Game.level_total_gold_--;
        else
          Game.level_total_crystals_--;
        obj.Destroy();
      }
    }
  }

		//
		// STONE
		//

		private void StoneInit()
		{
			data_ = new int[4];
			FallableInit();
			// Keeps the load type in data_[2]; data_[3] holds the bonus inside (1 gold, 2
			// crystal).
			data_[2] = type_;
			type_ = kTypeStone;
			movable_ = true;
			if(init_params_!=null)
			{
				int ip = 0;
				while(ip < init_params_.length)
				{
					switch(init_params_[ip++])
					{
						case INIT_PARAM_BONUS:
							data_[3] = init_params_[ip++];
							break;
					default:
						out("UNKNOWN INITPARAM: objType=" + type_ + " param=" + init_params_[ip-1]);
						break;
					}
				}
				init_params_ = null;
			}
			// A hidden bonus is counted in the level total from the start.
			if(data_[3]==1)
			{
				Game.level_total_gold_++;
			}
			else if(data_[3]==2)
			{
				Game.level_total_crystals_++;
			}

			// The stone frame stays still; the break animation plays once only after the last hit.
			animation_.play_ = false;
			animation_.play_once_ = true;
			lives_ = 15;
			Game.level_total_stones_++;
		}

		private void StoneDamage(int val)
		{
			lives_ -= val;
			if(lives_ <= 0)
			{
				animation_.play_ = true;
				SetCollidable(false);
				state_ = kStateStoneBreak;
				RegisterKill(type_);
				// Breaking through the death zone's 127 damage loses the hidden bonus: the totals
				// drop and nothing spawns.
				if(val == 127)
				{
					if(data_[3]==1)
					{
						Game.level_total_gold_--;
					}
					else if(data_[3]==2)
					{
						Game.level_total_crystals_--;
					}
					data_[3] = 0;
				}
			}
			else
			{
				// A hit that does not break the stone shows frame 1 as a cracked look.
				animation_.current_frame_ = 1;
			}
		}

		//
		// CAMERA
		//
		
		private void CameraInit()
		{
			// Camera objects are invisible to collision, start with no route point (-1), and block
			// the menu button until CameraOff.
			SetCollidable(false);
			data_ = new int[8];
			data_[0] = -1;
			always_draw_ = true;
			Game.menu_button_available_ = false;
		}

		private void CameraProcess()
		{
			switch(state_)
			{
				case kStateCameraGoto:
					CameraGoto();
					break;
				case kStateCameraWait:
					CameraWait();
					break;
				case kStateCameraGoBack:
					CameraGoBack();
					break;
			}
		}

		private void CameraGoto()
		{
			// Skipping still switches on the blocks of a trigger camera (data_[7] 0); skipping during
			// the wait or the return skips this call, since by then the blocks were already on.
			if(Kbd.softRight || Game.StylusPressedIn(1))
			{
				Kbd.releaseKeys();
				if(data_[7]==0) SwitchableBlocksOn(data_[5]);
				CameraOff();
				return;
			}
			
			// Flies toward the target at kCameraStep per tick; arrival waits 25 ticks plus the
			// trigger's block stagger.
			int tx = data_[1];
			int ty = data_[2];
			
			int[] curTarget = MyUtils.getBresLinePoint(x_, y_, tx, ty, Ports.kCameraStep);
			
			if(curTarget == null)
			{
				x_ = tx;
				y_ = ty;
				// A trigger camera switches the blocks on when it arrives. Three hidden blocks
				// return 15, so the wait is 40 ticks.
				int timer = data_[7]==0 ? SwitchableBlocksOn(data_[5]) : 25;
				data_[6] = timer + 25;
				state_ = kStateCameraWait;
				return;
			}
			else
			{
				x_ = curTarget[0];
				y_ = curTarget[1];
			}
		}

		private void CameraWait()
		{
			if(Kbd.softRight || Game.StylusPressedIn(1))
			{
				Kbd.releaseKeys();
				CameraOff();
				return;
			}
			
			data_[6]--;
			if(data_[6] == 0)
			{
				// A tip camera steps to the next route point after each wait and returns after the
				// last; a trigger camera, with data_[0] -1, returns after one wait.
				if(data_[0] >= 0)
				{
					GameObject tip = Engine.FindObject(data_[5]);
					int path = tip.data_[1];
					data_[0]++;
					if(data_[0] == Location.routes[path].length)
					{
						state_ = kStateCameraGoBack;
					}
					else
					{
						// Route points are relative to the tip's position, centred in the view.
						data_[1] = Location.routes[path][data_[0]][0] + tip.x_ - Game.view_w_/2;
						data_[2] = Location.routes[path][data_[0]][1] + tip.y_ - Game.view_h_/2;
						state_ = kStateCameraGoto;
					}
				}
				else
				{
					state_ = kStateCameraGoBack;
				}
			}
		}

		private void CameraGoBack()
		{
			if(Kbd.softRight || Game.StylusPressedIn(1))
			{
				Kbd.releaseKeys();
				CameraOff();
				return;
			}
			
			// Returns to the saved scroll position, then hands control back to the gamer.
			int tx = data_[3];
			int ty = data_[4];
			
			int[] curTarget = MyUtils.getBresLinePoint(x_, y_, tx, ty, Ports.kCameraStep);
			
			if(curTarget == null)
			{
				x_ = tx;
				y_ = ty;
				CameraOff();
			}
			else
			{
				x_ = curTarget[0];
				y_ = curTarget[1];
			}
		}

		/**
		 * Runs over everything in the trigger's alarm rect: hidden blocks appear 5 ticks apart and
		 * lasers switch off. The return value is the total stagger, so four blocks start at 0, 5,
		 * 10 and 15 and return 20.
		 */
		private static int SwitchableBlocksOn(int triggerId)
		{
			GameObject trigger = Engine.FindObject(triggerId);
			int[] rect = Engine.GetRect(trigger.data_[1]); // trigger rect
			Collider.Prepare(trigger, trigger.x_ + rect[0], trigger.y_ + rect[1], rect[2], rect[3]);
			GameObject obj;
			int timer = 0;
			while((obj = Collider.GetNextObject()) != null)
			{
				if(obj.type_ == kTypeHiddenBlock)
				{
					obj.HiddenBlockOn(timer);
					timer += 5;
				}
				else if(obj.type_ == kTypeLaser)
				{
					obj.LaserOff();
				}
			}
			return timer;
		}

		private void CameraOff()
		{
			Game.gamer_obj_.SetCollidable(true);
			// Restores the state saved by GamerSetDeactivated and restarts the animation; link
			// type 0 with smooth scrolling returns the view to the gamer.
			Game.gamer_obj_.state_ = Game.gamer_obj_.data_[4];
			Game.gamer_obj_.SetFocus();
			Game.gamer_obj_.animation_.play_ = true;
			Location.linkType = 0;
			Location.recalcMapCoords();
			Location.smoothScroll = true;
			// A tip camera removes its tip so it cannot trigger again.
			if(data_[7]==1)
			{
				GameObject trigger = Engine.FindObject(data_[5]);
				trigger.Destroy();
			}
			Destroy();
			Game.menu_button_available_ = true;
		}

		private void CameraDraw(Graphics g)
		{
			Animation.DrawFrame(g, ScreenCanvas.width, ScreenCanvas.height, 22, 9, 0);
			// Route markers are drawn only while waiting at a point of a tip camera, blinking
			// every 4 ticks.
			if((data_[0]<0) || (state_ != kStateCameraWait) || ((Game.ticks_ >> 2) & 1) != 0)
			{
				return;
			}
			int dx = x_ + Game.view_w_/2 - Location.x;
			int dy = y_ + Game.view_h_/2 - Location.y;
			int size = Game.soft_h_;
			
			Animation.DrawFrame(g, dx - size, dy, 3, 0, 0);
			Animation.DrawFrame(g, dx + size, dy, 2, 0, 0);
			Animation.DrawFrame(g, dx, dy + size, 4, 0, 0);
			Animation.DrawFrame(g, dx, dy - size, 1, 0, 0);
		}

		//
		// LEVEL END CONTROL
		//

		private void LevelFinishInit()
		{
			SetCollidable(false);
			ignored_ = true;
			Game.level_checkers_[0] = 0;
			// The visual box is made equal to the trigger box, so the star effect fills the finish
			// area.
			vis_x0_ = box_x0_;
			vis_y0_ = box_y0_;
			vis_x1_ = box_x1_;
			vis_y1_ = box_y1_;
			Game.InitStars(10, 501, vis_x0_, vis_y0_, vis_x1_, vis_y1_);
		}

		/**
		 * Marks level_checkers_[0] only while the gamer is inside the finish area, and completes
		 * the level when the other four checkers are also set.
		 */
		private void LevelFinishProcess()
		{
			if(Game.level_flag_ != 0)
			{
				return;
			}
			boolean ok = false;
			GameObject obj;
			Collider.Prepare(this, GetBoxX(), GetBoxY(), GetBoxW(), GetBoxH());
			while((obj = Collider.GetNextObject()) != null)
			{
				if(obj.type_ == kTypeGamer)
				{
					ok = true;
					break;
				}
			}
			if(ok)
			{
				Game.level_checkers_[0] = 1;
				if(Game.level_checkers_[1] != 0 && Game.level_checkers_[2] != 0 && Game.level_checkers_[4] != 0 && Game.level_checkers_[3] != 0)
				{
					Game.SetLevelDone();
				}
			}
			else
			{
				// Leaving the area clears the mark again, so the other checkers cannot complete
				// the level without the gamer standing in it.
				Game.level_checkers_[0] = 0;
			}
		}

		private void LevelTimerInit()
		{
			SetCollidable(false);
			ignored_ = true;
			always_draw_ = true;
			if(init_params_!=null)
			{
				int ip = 0;
				while(ip < init_params_.length)
				{
					switch(init_params_[ip++])
					{
						case INIT_PARAM_DELAY:
							Game.level_timer_ = init_params_[ip++];
							break;
					default:
						out("UNKNOWN INITPARAM: objType=" + type_ + " param=" + init_params_[ip-1]);
						break;
					}
				}
				init_params_ = null;
			}
			// The first level goal fills target_icons_[0] and any later one fills [1].
			if(Game.target_icons_[0] == -1)
			{
				Game.target_icons_[0] = 1;
			}
			else
			{
				Game.target_icons_[1] = 1;
			}
		}

		private void LevelTimerProcess()
		{
			// A timer at 0 or below is inactive; reaching 0 during play ends the game.
			if(Game.level_timer_ <= 0)
			{
				return;
			}
			Game.level_timer_--;
			if(Game.level_timer_ != 0)
			{
				return;
			}
			if(Game.level_flag_ == 0)
			{
				Game.SetGameOver(0);
			}
		}

		private void LevelKillInit()
		{
			SetCollidable(false);
			ignored_ = true;
			data_ = new int[LEVEL_KILL_VARS_COUNT];
			if(init_params_!=null)
			{
				int ip = 0;
				while(ip < init_params_.length)
				{
					// Each known parameter id selects a kill index and its value becomes the
					// required count at that index.
					int param = init_params_[ip++];
					int paramNum = -1;
					switch(param)
					{
						case INIT_PARAM_ARMADILLO:
							paramNum = kKillArmadillo;
							break;
						case INIT_PARAM_ARMADILLO_STRONG:
							paramNum = kKillArmadilloStrong;
							break;
						case INIT_PARAM_MUSHROOM:
							paramNum = kKillMushroom;
							break;
						case INIT_PARAM_MUSHROOM_MOBILE:
							paramNum = kKillMushroomMobile;
							break;
						case INIT_PARAM_STONE:
							paramNum = kKillStone;
							break;
						case INIT_PARAM_BUTTERFLY:
							paramNum = kKillButterfly;
							break;
						case INIT_PARAM_BUTTERFLY_POLLEN:
							paramNum = kKillButterflyPollen;
							break;
						case INIT_PARAM_PHONEBOX:
							paramNum = kKillPhoneBox;
							break;
						case INIT_PARAM_BIN:
							paramNum = kKillBin;
							break;
						case INIT_PARAM_GORILLA:
							paramNum = kKillGorilla;
							break;
						case INIT_PARAM_FAN:
							paramNum = kKillFan;
							break;
						case INIT_PARAM_HOOLIGAN:
							paramNum = kKillHooligan;
							break;
						case INIT_PARAM_CYBER:
							paramNum = kKillCyber;
							break;
						case INIT_PARAM_CYBER_POLICE:
							paramNum = kKillCyberPolice;
							break;
						case INIT_PARAM_ROBBER:
							paramNum = kKillRobber;
							break;
						case INIT_PARAM_ROBBER_ANGRY:
							paramNum = kKillRobberAngry;
							break;
						case INIT_PARAM_NINJA:
							paramNum = kKillNinja;
							break;
						case INIT_PARAM_SENSOR:
							paramNum = kKillSensor;
							break;
						case INIT_PARAM_CRAB:
							paramNum = kKillCrab;
							break;
						case INIT_PARAM_CRAB_SHOOTER:
							paramNum = kKillCrabShooter;
							break;
						case INIT_PARAM_SARCOPHAGUS:
							paramNum = kKillSarcophagus;
							break;
						case INIT_PARAM_GLASS:
							paramNum = kKillGlass;
							break;
					}
					if(paramNum != -1)
					{
						data_[paramNum] = init_params_[ip++];
					}
					else
					{
						out("UNKNOWN INITPARAM: objType=" + type_ + " param=" + init_params_[ip-1]);
					}
				}
				init_params_ = null;
			}
			// The kill goal starts unmet.
			Game.level_checkers_[1] = 0;
			// The icon choice depends on which kill slots hold targets: slot 17 gives icon 3, and
			// the listed slots give icon 2.
			if(data_[17]>0)
			{
				if(Game.target_icons_[0] == -1)
				{
					Game.target_icons_[0] = 3;
				}
				else
				{
					Game.target_icons_[1] = 3;
				}
			}
			if(
                            (data_[0]>0) ||
                            (data_[1]>0) ||
                            (data_[2]>0) ||
                            (data_[3]>0) ||
                            (data_[4]>0) ||
                            (data_[5]>0) ||
                            (data_[6]>0) ||
                            (data_[7]>0) ||
                            (data_[8]>0) ||
                            (data_[9]>0) ||
                            (data_[10]>0) ||
                            (data_[11]>0) ||
                            (data_[12]>0) ||
                            (data_[13]>0) ||
                            (data_[15]>0) ||
                            (data_[16]>0)
                        )
			{
				if(Game.target_icons_[0] == -1)
				{
					Game.target_icons_[0] = 2;
				}
				else
				{
					Game.target_icons_[1] = 2;
				}
			}
			// Counting flags let the HUD show specific enemy groups.
			if(data_[0]>0 || data_[1]>0)
			{
				Game.count_butterflies_ = true;
			}
			if(data_[7]>0 || data_[8]>0)
			{
				Game.count_fans_ = true;
			}
			if(data_[15]>0 || data_[16]>0)
			{
				Game.count_crabs_ = true;
			}
		}

		/**
		 * Met when every kill slot with a positive target has at least that many kills; the level
		 * is done when the other four checkers are also set.
		 */
		private void LevelKillProcess()
		{
			if(Game.level_flag_ != 0)
			{
				return;
			}
			boolean ok = true;
			for(int i=0;i<NUM_KILL_IDS;i++)
			{
				if(data_[i] <= 0)
				{
					continue;
				}
				if(Game.killed_[i] < data_[i])
				{
					ok = false;
					break;
				}
			}
			if(!ok)
			{
				return;
			}
			Game.level_checkers_[1] = 1;
			if(Game.level_checkers_[0] == 0 || Game.level_checkers_[2] == 0 || Game.level_checkers_[4] == 0 || Game.level_checkers_[3] == 0)
			{
				return;
			}
			Game.SetLevelDone();
		}

		/**
		 * Collect goal: data_[1] gold, data_[2] crystals, data_[0] 1 to move straight to the next
		 * level.
		 */
		private void LevelCollectInit()
		{
			SetCollidable(false);
			ignored_ = true;
			Game.level_checkers_[2] = 0;
			data_ = new int[3];
			if(init_params_!=null)
			{
				int ip = 0;
				while(ip < init_params_.length)
				{
					switch(init_params_[ip++])
					{
						case INIT_PARAM_GOLD:
							data_[1] = init_params_[ip++];
							Game.gold_to_collect_ = data_[1];
							break;
						case INIT_PARAM_CRYSTAL:
							data_[2] = init_params_[ip++];
							Game.crystals_to_collect_ = data_[2];
							break;
						case INIT_PARAM_LEVEL_NEXT:
							data_[0] = 1;
							break;
					default:
						out("UNKNOWN INITPARAM: objType=" + type_ + " param=" + init_params_[ip-1]);
						break;
					}
				}
				init_params_ = null;
			}
		}

		private void LevelCollectProcess()
		{
			if(Game.level_flag_ != 0)
			{
				return;
			}
			boolean ok = true;
			if(data_[1]>0)
			{
				// The 12 starting gold does not count toward the target; a target of 30 needs 42
				// held.
				if((Game.level_gold_ - 12) < data_[1])
				{
					ok = false;
				}
			}
			if(data_[2]>0)
			{
				if(Game.level_crystals_ < data_[2])
				{
					ok = false;
				}
			}
			if(!ok)
			{
				return;
			}
			Game.level_checkers_[2] = 1;
			if(Game.level_checkers_[0] == 0 || Game.level_checkers_[1] == 0 || Game.level_checkers_[4] == 0 || Game.level_checkers_[3] == 0)
			{
				return;
			}
			// With the next-level flag the level ends through level_flag_ 2 and a 15-tick end
			// timer instead of SetLevelDone.
			if(data_[0]==0)
			{
				Game.SetLevelDone();
			}
			else
			{
				Game.level_flag_ = 2;
				Game.level_end_timer_ = 15;
			}
		}

		/**
		 * Collect-all goal: data_[1] to data_[4] flag gold, crystals, tables and amulets; data_[0]
		 * is the next-level flag.
		 */
		private void LevelCollectAllInit()
		{
			SetCollidable(false);
			ignored_ = true;
			Game.level_checkers_[3] = 0;
			data_ = new int[5];
			if(init_params_!=null)
			{
				int ip = 0;
				while(ip < init_params_.length)
				{
					// the values of these params are skipped, only their presence counts
					switch(init_params_[ip++])
					{
						case INIT_PARAM_GOLD:
							data_[1] = 1;
							ip++;
							break;
						case INIT_PARAM_CRYSTAL:
							data_[2] = 1;
							ip++;
							break;
						case INIT_PARAM_TABLE:
							data_[3] = 1;
							ip++;
							break;
						case INIT_PARAM_AMULET:
							data_[4] = 1;
							ip++;
							break;
						case INIT_PARAM_LEVEL_NEXT:
							data_[0] = 1;
							break;
					default:
						out("UNKNOWN INITPARAM: objType=" + type_ + " param=" + init_params_[ip-1]);
						break;
					}
				}
				init_params_ = null;
			}
		}

		/**
		 * Needs every flagged collectable held up to its level total, then the other four
		 * checkers.
		 */
		private void LevelCollectAllProcess()
		{
			if(Game.level_flag_ != 0)
			{
				return;
			}
			boolean ok = true;
			if(data_[1]==1 && Game.level_gold_ < Game.level_total_gold_)
			{
				ok = false;
			}
			if(data_[2]==1 && Game.level_crystals_ < Game.level_total_crystals_)
			{
				ok = false;
			}
			if(data_[3]==1 && Game.level_tables_ < Game.level_total_tables_)
			{
				ok = false;
			}
			if(data_[4]==1 && Game.level_amulets_ < Game.level_total_amulets_)
			{
				ok = false;
			}
			if(!ok)
			{
				return;
			}
			Game.level_checkers_[3] = 1;
			if(Game.level_checkers_[0] == 0 || Game.level_checkers_[1] == 0 || Game.level_checkers_[4] == 0 || Game.level_checkers_[2] == 0)
			{
				return;
			}
			if(data_[0]==0)
			{
				Game.SetLevelDone();
			}
			else
			{
				Game.level_flag_ = 2;
				Game.level_end_timer_ = 15;
			}
		}

		//
		// BOSS BAT
		//

		private void boss_bat_process() { }

		private void boss_bat_fly() { }

		private void boss_bat_wait()
		{
			data_[12]--;
			if(data_[12] <= 0)
			{
			}
		}

		private void cloud_generator_init()
		{
			SetCollidable(false);

			data_=new int[4];

			// Default step and a 100-tick delay, which the parameters may replace.
			data_[2]=Ports.kPlatformStep;
			data_[1]=100;

			if(init_params_!=null)
			{
				int ii=0;
				while(ii<init_params_.length)
				{
					switch(init_params_[ii++])
					{
					case INIT_PARAM_ROUTE:
					case INIT_PARAM_PATH:
						data_[3]=init_params_[ii++];
						break;
					case INIT_PARAM_DELAY:
						data_[1]=init_params_[ii++];
						break;
					case INIT_PARAM_STEP:
						data_[2]=init_params_[ii++];
						break;
					default:
						out("UNKNOWN INITPARAM: objType="+type_+" param="+init_params_[ii-1]);
							break;
					}
				}
			init_params_=null;
			}
		}

		private void cloud_generator_process()
		{
		}

	/**
	 * Laser goal: lasers must all be off, unless a non-zero STATE parameter asks for them all on.
	 */
	private void LevelLasersInit() {
		SetCollidable(false);
		ignored_=true;
		Game.level_checkers_[4]=0;
		data_=new int[3];
		
		Game.lasers_should_be_on_=false;

		if (init_params_ != null) {
			for (int ip = 0; ip < init_params_.length; ) {
				switch (init_params_[ip++]) {
					case INIT_PARAM_STATE:
						int val=init_params_[ip++];
						if (val!=0) {
							Game.lasers_should_be_on_=true;
						}
						break;
					case INIT_PARAM_LEVEL_NEXT:
						data_[0]=1;
						break;
					default:
						out("UNKNOWN INITPARAM: objType="+type_+" param="+init_params_[ip-1]);
				}
			}
			init_params_=null;
		}
		if (Game.target_icons_[0]==-1) {
			Game.target_icons_[0]=5;
		} else {
			Game.target_icons_[1]=5;
		}
	}

	/**
	 * Checked only after the level has run 25 ticks and while it is still in play.
	 */
	private void LevelLasersProcess() {
		if (Game.level_time_<25 || Game.level_flag_!=0) return;
		
		// true when the lasers are in the state the level asks for
		boolean lasers_in_place=false;
		if (Game.lasers_should_be_on_) {
			if (Game.level_active_lasers_==Game.level_total_lasers_) {
				lasers_in_place=true;
			} 
		} else {
			if (Game.level_active_lasers_==0) {
				lasers_in_place=true;
			} 
		}

		if (lasers_in_place) {
			// The goal counts only while the gamer holds gold.
			if (Game.level_gold_>0) {
				Game.level_checkers_[4]=1;
				if (Game.level_checkers_[0]==0 || Game.level_checkers_[1]==0 || Game.level_checkers_[2]==0 || Game.level_checkers_[3]==0) {
					return;
				}
				if (data_[0]==0) {
					// With animation 12 loaded, the robber boss is stopped and the final talk (id
					// 999) starts; without that talk the level ends with a 30-tick end timer.
					if (!Animation.IsLoaded(12)) {
						Game.SetLevelDone();							
					} else {
						GameObject final_talk=Engine.FindObject(999);
						GameObject boss=Engine.FindObjectByType(kTypeBossRobber);
						boss.BossRobberSetInactive();
						if (final_talk==null) {
							Game.SetLevelDone();							
							Game.level_end_timer_=30;
						} else {
							final_talk.state_=STATE_TALK_WAIT;
						}							
					}
				} else {
					Game.level_flag_=2;
					Game.level_end_timer_=15;
				}
			}
		}
	}

	/**
	 * Returns false when the boss's current condition fails: health percent below the argument,
	 * kills reaching it, or its timer running out. Any other code, including -1 after a failure,
	 * always passes.
	 */
	private boolean boss_check_condition() {
		switch (data_[5]) {
			case CMD_CONDITION_LIVES:
				// For example, 30 of 60 lives is 50 percent, which fails an argument of 60.
				int boss_health=(lives_*100)/data_[3];
				if (boss_health < data_[6]) {
					return false;
				}
				break;

			case CMD_CONDITION_ENEMIES:
				if (Game.level_killed_>=data_[6]) {
					return false;
				}
				break;
				
			case CMD_CONDITION_TIMER:
				// The timer condition uses its argument as a countdown, so the condition fails a
				// fixed number of ticks after it was read.
				data_[6]--;
				if (data_[6]<=0) {
					return false;
				}
				break;
		}
		
		return true;
	}

//////////////////////////////////////////////
//
// TRIGGER
//
// states: 0 - off, 1 - on, 2 - switching, 3 - delay before the camera move,
//         4 - switch on at start

	private void TriggerInit() {
		int ip;

		this.data_=new int[3];
		this.ignored_=true;

		// data_[0] is the off animation and data_[0] + 1 the on animation; showing the last frame
		// makes the trigger look settled.
		this.data_[0]=this.animation_.id_;
		this.animation_.current_frame_=Animation.GetFrameCount(this.animation_.id_)-1;

		// ALARM names the rect whose blocks and lasers the trigger controls.
		for (ip=0; this.init_params_!=null && ip<this.init_params_.length;) {
			switch (this.init_params_[ip++]) {
				case INIT_PARAM_ALARM:
					this.data_[1]=this.init_params_[ip++];
					break;
				case INIT_PARAM_STATE:
					// 0 - the trigger starts off, otherwise it starts on
					if (this.init_params_[ip++]==0) {
						this.state_=kStateTriggerOff;
					} else {
						this.state_=kStateTriggerInitialSwitchingOn;
					}
					break;
				default:
					out("UNKNOWN INITPARAM: objType="+this.type_+" param="+this.init_params_[ip-1]);
			}
		}
		this.init_params_=null;

		// анимация не должна проигрываться
		this.animation_.play_=false;
	}

	private void TriggerProcess() {
		int hb_timer, rect[];
		GameObject obj;
		
		switch (this.state_) {
			case kStateTriggerSwitching:
			// Waits for the switch animation unless the trigger is off screen.
			if (this.animation_.play_ && this.on_the_screen_) break;
			// Switching back to the off animation turns the controlled blocks off and lasers on at
			// once; switching on waits 25 ticks and then sends the camera.
			if (this.animation_.id_==this.data_[0]) {
				this.state_=kStateTriggerOff;
			} else {
				this.data_[2]=25;
				this.state_=kStateTriggerWaitBefore;
				break;
			}
			
			rect=Engine.GetRect(this.data_[1]);
			Collider.Prepare(this, this.x_+rect[0], this.y_+rect[1], rect[2], rect[3]);

			// Hidden blocks vanish 5 ticks apart, in collider order.
			for (hb_timer=0; (obj=Collider.GetNextObject())!=null;) {
				switch (obj.type_) {
					case kTypeHiddenBlock:
						obj.HiddenBlockOff(hb_timer);
						hb_timer+=5;
						break;
					case kTypeLaser:
						obj.LaserOn();
						break;
				}
			}
			break;
			
			case kStateTriggerWaitBefore:
			this.data_[2]--;
			if (this.data_[2]==0) {
				// If the gamer has lost all gold by then, no camera is sent and the trigger
				// returns to off.
				if (Game.level_gold_==0) {
					this.state_=kStateTriggerOff;
					break;
				}
				Game.gamer_obj_.GamerSetDeactivated();
				obj=Engine.CreateObject();
				obj.Init(kTypeCamera);
				obj.x_=Location.x;
				obj.y_=Location.y;
				rect=Engine.GetRect(this.data_[1]);
				// The camera centres on the middle of the alarm rect; its flag stays 0, so it
				// switches the blocks on when it arrives.
				obj.data_[1]=this.x_+rect[0]+rect[2]/2-Game.view_w_/2;
				obj.data_[2]=this.y_+rect[1]+rect[3]/2-Game.view_h_/2;
				obj.data_[3]=Location.x;
				obj.data_[4]=Location.y;
				obj.data_[5]=this.id_;
				obj.SetFocus();
				Location.linkType=3;
				Location.smoothScroll=false;
				Location.recalcMapCoords();
				this.state_=kStateTriggerOn;
			}
			break;

			case kStateTriggerInitialSwitchingOn:
			// Starts already on: the on animation rests on its last frame and the blocks switch on
			// without a camera.
			this.SetAnimation(this.data_[0]+1);
			this.animation_.current_frame_=Animation.GetFrameCount(this.animation_.id_)-1;
			this.animation_.play_=false;
			SwitchableBlocksOn(this.id_);
			this.state_=kStateTriggerOn;
			break;
		}
	}

	/**
	 * Flips an idle trigger by playing the opposite switch animation once; triggers mid-switch or
	 * waiting ignore the call.
	 */
	private void TriggerSwitch() {
		switch (this.state_) {
			case kStateTriggerOff:
			this.SetAnimation(this.data_[0]+1);
			this.state_=kStateTriggerSwitching;
			this.animation_.play_=this.animation_.play_once_=true;
			break;
			
			case kStateTriggerOn:
			this.SetAnimation(this.data_[0]);
			this.state_=kStateTriggerSwitching;
			this.animation_.play_=this.animation_.play_once_=true;
			break;
		}
	}

//////////////////////////////////////////////
//
// HIDDEN BLOCK
//
// states: 0 - hidden, 1 - shown, 2 - waiting to change

	private void HiddenBlockInit() {
		// Hidden blocks start invisible and passable; every block counts toward the level total.
		this.data_=new int[2];

		this.animation_.play_=false;
		this.animation_.show_=false;
		this.ignored_=true;

		Game.level_total_hiddenblocks_++;
	}

	private void HiddenBlockProcess() {
		switch (this.state_) {
			case kStateHiddenBlockOff:
			// Once the hide animation ends the block stops drawing.
			if (!this.animation_.play_) {
				this.always_draw_=false;
				this.animation_.show_=false;
			}
			break;
			
			case kStateHiddenBlockOn:
			if (!this.animation_.play_) {
				this.always_draw_=false;
			}
			break;
			
			case kStateHiddenBlockWait:
			this.data_[0]--;
			if (this.data_[0]<=0) {
				// On the wait's end the block becomes solid and plays the appear animation, or
				// becomes passable and plays the vanish one.
				this.state_=this.data_[1];
				if (this.state_==kStateHiddenBlockOn) {
					this.SetAnimation(9241);
					this.ignored_=false;
					this.animation_.show_=true;
					this.animation_.play_once_=true;
					this.animation_.play_=true;
				} else {
					this.SetAnimation(9240);
					this.ignored_=true;
					this.animation_.play_once_=true;
					this.animation_.play_=true;
				}
				this.always_draw_=true;
				// The sound is skipped during the first 75 ticks of a level, so blocks switched on
				// at start stay silent.
				if (Game.level_time_>75) {
					Game.playSound(Ports.kSndHiddenBlock);
				}
			}
			break;
		}
	}

	/**
	 * Queues the block to appear after timer ticks; the level counter of shown blocks rises at
	 * once.
	 */
	private void HiddenBlockOn(int timer) {
		this.data_[1]=kStateHiddenBlockOn;
		this.data_[0]=timer;
		this.state_=kStateHiddenBlockWait;
		Game.level_hiddenblocks_on_++;
	}

	/**
	 * Queues the block to vanish after timer ticks and lowers the level counter.
	 */
	private void HiddenBlockOff(int timer) {
		this.data_[1]=kStateHiddenBlockOff;
		this.data_[0]=timer;
		this.state_=kStateHiddenBlockWait;
		Game.level_hiddenblocks_on_--;
	}

//////////////////////////////////////////////
//
// EFFECT
//
// 8 particles; each one keeps x,y and dx,dy in two ints,
// every value in a 16-bit half offset by 32000

	// Эффект брызгов лавы
	private void effect_init() {
		// Lava splash: data_[0] delay, then 8 particles in pairs of packed position and speed from
		// slot 1.
		data_=new int[17];
		effect_reset();
	}

	private void effect_reset() {
		// Waits 25 to 125 ticks between bursts.
		data_[0]=MyUtils.rnd(25,125);
		int i, k;
		for (i=0, k=1; i<8; i++, k+=2) {
			// x=0, y=0
			data_[k]=2097184000;
			int dx=MyUtils.rnd(-1, 1);
			int dy=MyUtils.rnd(Ports.LAVA_EFFECT_MIN_DY, Ports.LAVA_EFFECT_MAX_DY);
			data_[k+1]=((dx+32000)|(dy+32000<<16));
		}
		// A reset burst waits before playing.
		state_=STATE_EFFECT_WAIT;
	}

	private void effect_process() {
		if (state_==STATE_EFFECT_WAIT) {
			data_[0]--;
			if (data_[0]<0) {
				// Each burst starts at a random x across the view, measured on layer 5.
				this.x_=MyUtils.rnd(0, Game.view_w_)+Location.lx[5];
				state_=STATE_EFFECT_PLAY;
			}
		} else {
			int i, k=1;
			boolean has_particles=false;
			for (i=0; i<8; i++) {
				int x=(short)((data_[k]&0xFFFF)-32000);
				int y=(short)(((data_[k]>>16)&0xFFFF)-32000);
				int dx=(short)((data_[k+1]&0xFFFF)-32000);
				int dy=(short)(((data_[k+1]>>16)&0xFFFF)-32000);
				// x -1000 marks a finished particle.
				if (x==-1000) {
				} else {
					has_particles=true;
					x+=dx;
					y+=dy;
					// Particles gain one pixel of downward speed per tick up to kMaxGSpeed, and
					// finish once y turns positive, back below the start line.
					dy++;
					if (dy>Ports.kMaxGSpeed) {
						dy=Ports.kMaxGSpeed;
					}
					if (y>0) {
						x=-1000;
					}
					data_[k]=((x+32000)|(y+32000<<16));
					data_[k+1]=((dx+32000)|(dy+32000<<16));
				}
				k+=2;
			}
			// When all 8 have finished, the effect rearms for the next burst.
			if (!has_particles) {
				effect_reset();
			}
		}
	}

	private void effect_draw(Graphics g, int x, int y) {
		if (state_==STATE_EFFECT_PLAY) {
			int i, k=1;
			for (i=0; i<8; i++) {
				int ix=(short)((data_[k]&0xFFFF)-32000);
				int iy=(short)(((data_[k]>>16)&0xFFFF)-32000);
				int idy=(short)(((data_[k+1]>>16)&0xFFFF)-32000);
				if (ix!=-1000) {
					// Colour follows vertical speed: rising particles use the first colour, slow
					// falling ones the second and fast ones the third.
					if (idy<0) {
						g.setColor(0xFEE542);
					} else if (idy<Ports.kMaxGSpeed/2) {
						g.setColor(0xEFAB3E);
					} else {
						g.setColor(0xE56B3B);
					}
					g.fillRect(x+ix, y+iy, 2, 2);
				}
				k+=2;
			}
		}
	}

	private void boom_init() {
		data_=new int[26];
		// Booms always use animation 17, whatever was loaded, and draw even off screen.
		animation_=new Animation(17);
		boom_reset();
		always_draw_=true;
		SetCollidable(false);
	}

//////////////////////////////////////////////
//
// BOOMS
//

	private void boom_process() {
		// After the explosion finishes the boom jumps to a new random place.
		if (data_[0]==0) {
			if (!animation_.play_) {
				boom_reset();
			}
		} else {
			data_[0]--;
			if (data_[0]==0) {
				animation_.show_=true;
				animation_.play_=true;
			}
		}
	}

	private void boom_reset() {
		animation_.Reset();
		animation_.play_once_=true;
		animation_.show_=false;
		animation_.play_=false;
		// Waits 1 to 10 ticks, then appears at a random point in the view below the soft-key band.
		data_[0]=MyUtils.rnd(1, 10);
		x_=Location.x+MyUtils.rnd(0, Game.view_w_);
		y_=Location.y+MyUtils.rnd(Game.soft_h_, Game.view_h_);		
	}

	private void talk_init() {
		int ip;
		SetCollidable(false);
		int num_phrases=0;

		// Without parameters data_ stays null.
		if (init_params_==null) {
		} else {
			for (ip=0; ip<init_params_.length;) {
				switch (init_params_[ip++]) {
					case INIT_PARAM_PHRASES:
					int k=init_params_[ip++];
					// Phrases are read as person and string pairs; pairs whose text looks up as
					// empty or as its own key are dropped, and data_ keeps only the rest after the
					// two header slots.
					int phrases[]=new int[k*2];
					int curr=0;
					for (int i1=0; i1<k; i1++) {
						int person_id=init_params_[ip++];
						int str_id=init_params_[ip++];
						// only phrases that have a text
						if (StringManager.getProperty("STR"+str_id).length()>0 &&
								!StringManager.getProperty("STR"+str_id).equals("STR"+str_id)) {
							phrases[curr++]=person_id;
							phrases[curr++]=str_id;
						}
					}
					num_phrases=k=curr/2;
					data_=new int[k*2+2];
					System.arraycopy(phrases, 0, data_, 2, curr);
					break;
					case INIT_PARAM_FINISH:
						out("here");
						data_[0]=1;
						break;
					case INIT_PARAM_ID:
						id_=init_params_[ip++];
						out("talk_id: "+id_);
						break;
					default:
						out("UNKNOWN INITPARAM: objType="+type_+" param="+init_params_[ip-1]);
				}
			}
			init_params_=null;
		}

		// With no usable phrases, a talk with the finish flag (other than 999) becomes a level
		// finish zone; any other is destroyed.
		if (num_phrases==0) {
			if (data_[0]!=0 && this.id_!=999) {
				data_=null;
				animation_=null;
				type_=kTypeLevelFinish;
				LevelFinishInit();
			} else {
				Destroy();
			}
		} else {
			if (animation_!=null) {
				// Character talks with an animation start inactive when more than one such
				// character is in the level; the final talk 999 always starts inactive.
				if (Engine.GetObjectsCount(kTypeSovunya)+Engine.GetObjectsCount(kTypeLosyash)+Engine.GetObjectsCount(kTypeKarkarych)>1) {
					state_=STATE_TALK_INACTIVE;					
				}
			}
			if (id_==999) {
				state_=STATE_TALK_INACTIVE;									
			}
		}
	}

	private void talk_process() {
		// Waits until the gamer overlaps the talk box, then opens the balloon with this object's
		// phrases.
		if (this.state_==STATE_TALK_WAIT) {
			GameObject obj;
			Collider.Prepare(this, GetBoxX(), GetBoxY(), GetBoxW(), GetBoxH());
			do {
				obj=Collider.GetNextObject();
				if (obj==null) return;
			} while (obj.type_!=kTypeGamer);
			Kbd.releaseKeys();
			data_[1]=this.id_;
			Game.phrases_=data_;
			Game.baloon_current_x_=Game.view_w_/2-(Game.baloon_corner_);
			Game.state_=Game.kStateBaloonOn;
			// The character types pick the right-hand talk animation and palette.
			if (type_==kTypeLosyash) {
				Game.animation_right_talk_=new Animation(28);
				Game.talk_pal_=4;
			} else if (type_==kTypeSovunya) {
				Game.animation_right_talk_=new Animation(31);
				Game.talk_pal_=5;
			} else if (type_==kTypeKarkarych) {
				Game.animation_right_talk_=new Animation(25);
				Game.talk_pal_=2;
			}
		}
	}

	/**
	 * Fills the screen in 8 bands that grow with deep: colour brightens with deep and bands
	 * alternate between left and right edges. For example, a view 160 tall gives step_count 20 and
	 * a colour step of 12, so deep 5 draws grey 60; deep 20 or more fills white.
	 */
	private static void level_fill(Graphics g, int deep) {
		int step, R=0, G=0, B=0;
		int step_count=Game.view_h_/8;
		int dx=Game.view_w_/step_count*deep;

		if (deep<step_count) {
			step=255/step_count;
			if (step==0) step=1;
			R+=step*deep; if (R>255) R=255;
			step=255/step_count;
			if (step==0) step=1;
			G+=step*deep; if (G>255) G=255;
			step=255/step_count;
			if (step==0) step=1;
			B+=step*deep; if (B>255) B=255;
			g.setColor(R, G, B);

			int i, y=Game.view_h_/16;
			for (i=0; i<8; i++) {
				int y1=y-deep/2;
				if (i%2==0) {
					g.fillRect(0, y1, dx, deep);
					g.fillTriangle(dx, y1, dx+deep, y1, dx, y1+deep);
				} else {
					g.fillRect(Game.view_w_-dx, y1, dx, deep);
					g.fillTriangle(Game.view_w_-dx, y1, Game.view_w_-dx-deep, y1+deep, Game.view_w_-dx, y1+deep);
				}
				y+=step_count;
			}
		} else {
			g.setColor(0x00FFFFFF);
			g.fillRect(0, 0, Game.view_w_, Game.view_h_);
		}
		Game.DrawStars(g, 0, 0);
	}

//////////////////////////////////////////////
//
// LUSTERS
//
// states: 0 - waiting for the gamer, 1 - falling, 2 - breaking,
//         3 - animation that hurts the gamer, 4 - done

	private void luster_init() {
		// Luster slots: 0 fall speed, 1 alarm rect, 2 single use; the animation waits stopped.
		int ip;

		this.data_=new int[3];
		this.ignored_=true;

		for (ip=0; this.init_params_!=null && ip<this.init_params_.length;) {
			switch (this.init_params_[ip++]) {
				case INIT_PARAM_ALARM:
					this.data_[1]=this.init_params_[ip++];
					break;
				case INIT_PARAM_SINGLE_USE:
					this.data_[2]=1;
					break;
				default:
					out("UNKNOWN INITPARAM: objType="+this.type_+" param="+this.init_params_[ip-1]);
			}
		}
		this.init_params_=null;

		// анимация не должна проигрываться
		this.animation_.play_=false;
	}

	private void luster_process() {
		GameObject obj;
		int rect[];

		switch (this.state_) {
			case kStateLusterWait:
			rect=Engine.GetRect(this.data_[1]);
			Collider.Prepare(this, this.x_+rect[0], this.y_+rect[1], rect[2], rect[3]);
			do {
				obj=Collider.GetNextObject();
				if (obj==null) break;
			} while (obj.type_!=kTypeGamer);
			if (obj!=null) {
				// A single-use luster falls onto the gamer; others play their break animation in
				// place.
				if (this.data_[2]==1) {
					this.state_=kStateLusterFall;
					break;
				}
				this.animation_.play_=this.animation_.play_once_=true;
				this.always_draw_=true;
				this.state_=kStateLusterBreak;
			}
			break;
			
			case kStateLusterFall:
			// The fall uses gravity; the first floor of blocks or the gamer stops it.
			if (this.data_[0]<Ports.kMaxGSpeed) {
		   		this.data_[0]+=Ports.kGStep;
			} else { 
		   		this.data_[0]=Ports.kMaxGSpeed;
			}
			int y=this.y_+this.data_[0];
			this.SetY(y);
			Collider.Prepare(this, this.GetBoxX(), this.GetBoxY(), this.GetBoxW(), this.GetBoxH());
			for (;;) {
				obj=Collider.GetNextObject();
				if (obj==null) break;
				
				if (obj.ignored_) continue;

				if (obj.type_==kTypeBlock || obj.type_==kTypeBlockSuper || obj.type_==kTypeGamer) {
					if (Collider.side_==-1) {
						Collider.Back(this, obj, Collider.side_, Collider.depth_);
						this.data_[0]=Ports.kGamerStandDy;
						break;
					}
					if (obj.type_==kTypeGamer) {
						break;
					}
				}
			}
			// A luster that landed on the gamer damages it, with the weapon code chosen from the
			// animation id; then it breaks and is removed.
			if (obj!=null) {
				if (obj.type_==kTypeGamer) {
					if (this.animation_.id_==13338 || this.animation_.id_==13339) {
						obj.DAMAGE(kWeaponPot, 20);
					} else if (this.animation_.id_==9216) {
						obj.DAMAGE(kWeaponArmour, 20);
					}
				}
				this.SetCollidable(false);
				this.animation_.play_=this.animation_.play_once_=true;
				this.state_=kStateLusterBreakAndDestroy;
				Game.playSound(Ports.kSndBreak);
			}
			break;

			case kStateLusterBreakAndDestroy:
			if (this.animation_.play_&&this.on_the_screen_) return;
			this.Destroy();
			break;

			case kStateLusterBreak:
			// The in-place break hurts the gamer under it for 20 when the animation ends, then
			// stays as debris.
			if (!this.animation_.play_) {
				this.always_draw_=false;
				Collider.Prepare(this, this.GetBoxX(), this.GetBoxY(), this.GetBoxW(), this.GetBoxH());
				for (;;) {
					obj=Collider.GetNextObject();
					if (obj==null) break;
					if (obj.type_==kTypeGamer) {
						obj.DAMAGE(0, 20);
						break;
					}
				}
				this.SetCollidable(false);
				this.state_=kStateLusterBroken;
			}
		}
	}

//////////////////////////////////////////////
//
// NAILS
//

	private void nails_init() {
		// Nails start hidden and stopped.
		this.data_=new int[1];
		this.SetCollidable(false);
		this.animation_.play_=false;
		this.animation_.show_=false;
	}

	private void nails_process() {
	}

//////////////////////////////////////////////
//
// BARS
//

	private void bars_init() {
		this.animation_.play_=false;
	}

	private void bars_process() {
	}

	/**
	 * Plays the bars' animation once and makes them passable.
	 */
	private void bars_on() {
		this.animation_.play_=this.animation_.play_once_=true;
		this.state_=STATE_BARS_GO_IN;
		this.ignored_=true;
	}

	private void bars_off() {
		this.animation_.play_=this.animation_.play_once_=true;
		this.state_=STATE_BARS_GO_OUT;
	}

//////////////////////////////////////////////
//
// BASEMENT
//
// data_[0]: 301 - plate, 302 - balloon, 303 - platform

	private void basement_process() {
		// Placed basements without data_ are plain one-way floors and never move.
		if (data_!=null) {
			switch (data_[0]) {
				case 301:
					plate_process();
					break;
				case 302:
					baloon_process();
					break;
				case 303:
					PlatformProcess();
					break;
			}
		}
	}

	/**
	 * Plate: data_[1] offset, data_[2] starts at -1, so the plate first sinks.
	 */
	private void plate_init() {
		data_=new int[3];
		type_=kTypeBasement;
		data_[0]=301;
		data_[2]=-1; 
	}

	private void plate_process() {
		// Moves one pixel every 3 ticks, down to PLATE_MAX_DY and back up to 0.
		if (Game.ticks_%3==0) {
			if (data_[2]==-1) {
				this.SetY(this.y_+1);
				data_[1]++;
				if (data_[1]==Ports.PLATE_MAX_DY) {
					data_[2]=1;
				}
				} else {
				this.SetY(this.y_-1);
				data_[1]--;
				if (data_[1]==0) {
					data_[2]=-1;
				}
			}
		}
	}

	private void NyushaInit() {
		
		GamerInit();

		// Animation table in slots 21 to 30: the left ids of each state, with right = left + 1; -1
		// in slots 27 and 28 means no change.
		data_[14] = 1;
		data_[21] = 10240 + 6;
		data_[22] = 10240 + 16;
		data_[23] = 10240 + 4;
		data_[25] = 10240 + 2;
		data_[26] = 10240 + 10;
		data_[27] = -1;
		data_[28] = -1;
		data_[29] = 10240 + 12;
		data_[30] = 10240 + 8;

		//speed
		data_[16] = Ports.kNyushaStep;
		data_[33] = Ports.DRAGON1_BIG_STEP;
		data_[17] = Ports.kNyushaJumpDx;
		data_[18] = Ports.kNyushaJumpDy;

		// Stomp damage for every subtype is 10.
		data_[15] = 10;

		GamerSetFall();

		// The subtype loaded second becomes gamer1, so the first gamer is parked and the second
		// starts active.
		if(Game.gamer1_ == this)
			Game.gamer0_.GamerSetOff();
		
		// Every subtype sets the gold cost of a perk to 10.
		Game.gold_per_perk_ = 10;
	}

	private void NyushaProcess() {
		switch(state_) {
			case kStateNyushaDive:
				NyushaDive();
				break;
			case kStateNyushaSlide:
				NyushaSlide();
				break;
		}
	}

	/**
	 * The dive cancels horizontal speed; NyushaDive then accelerates by kNyushaDiveYStep.
	 */
	private void NyushaSetDive() {
		if(data_[2] == -2) //left
			SetAnimation(10240 + 2);
		else
			SetAnimation(10240 + 3);
		data_[0] = 0;
		Game.playSound(Ports.kSndAction);
		state_ = kStateNyushaDive;
	}

	private void NyushaDive() {
		if(Kbd.left) {
			data_[2] = -2;
			SetAnimation(10240 + 2);
			SetX(x_ - Ports.kNyushaDiveStep);
			data_[0] = 0;
		}
		if(Kbd.right) {
			data_[2] = 2;
			SetAnimation(10240 + 3);
			SetX(x_ + Ports.kNyushaDiveStep);
			data_[0] = 0;
		}
		// Down cancels horizontal speed during the dive.
		if(Kbd.down)
			data_[0] = 0;

		//gravity
		if(data_[1] < Ports.kMaxGSpeed) data_[1] += Ports.kNyushaDiveYStep;
		else data_[1] = Ports.kNyushaMaxDiveSpeed;
		y_ += data_[1];
		SetXY(x_,y_);

		Collider.Prepare(this,GetBoxX(),GetBoxY(),GetBoxW(),GetBoxH());
		GameObject obj;
		while((obj = Collider.GetNextObject()) != null) {
			if(obj.ignored_ == false && Collider.side_ == -1) {
				Collider.Back(this,obj,Collider.side_,Collider.depth_);
				// Hitting a floor at 80 percent of kMaxGSpeed or more smashes an object with lives
				// for 100 and bounces at -70 percent; otherwise Nyusha lands.
				if(data_[1] >= Ports.kMaxGSpeed*80/100 && obj.lives_ > 0) {
					data_[1] = -Ports.kMaxGSpeed*70/100;
					obj.DAMAGE(kWeaponGamerJump,100);
					Game.playSound(Ports.kSndBreak);
					Location.quakeTimer = 12;
					SoundManager.vibrate(12);
				} else {
					GamerSetLand();
					if(data_[2] == -2) //left
						SetAnimation(10240 + 0);
					else
						SetAnimation(10240 + 1);
					animation_.play_once_ = true;
				}
				return;
			}
		}
		GamerCollision();
	}

	/**
	 * The slide lasts 75 ticks.
	 */
	private void NyushaSetSlide() {
		int anim_id = 14 + 10240;
		if(data_[2] == 2)
			anim_id++;
		SetAnimation(anim_id);
		data_[37] = 75;
		state_ = kStateNyushaSlide;
	}

	/**
	 * Slides forward each tick; at the end she is pushed out of any block she slid into and
	 * stands.
	 */
	private void NyushaSlide() {
		if(data_[2] == -2) //left
			SetX(x_ - Ports.kNyushaSlideStep);
		else
			SetX(x_ + Ports.kNyushaSlideStep);
		data_[37]--;
		if(data_[37] <= 0) {
			data_[37] = 0;
			//check top collision with Yozhik
			Collider.Prepare(this,GetBoxX(),GetBoxY(),GetBoxW(),GetBoxH());
			GameObject obj;
			while((obj = Collider.GetNextObject()) != null) {
				if(obj.type_ == kTypeBlock) {
					break;
				}
			}
			if(obj == null) {
				NyushaYozhikUncollide(false);
				GamerSetStand();
			} else {
				//stay here, no jump
				NyushaYozhikUncollide(false);
				GamerSetStand();
			}
		}
		GamerInertia();
		GamerCollision();
	}

	/**
	 * Pushes the gamer out of the first overlapped block by the shorter distance, backward or (if
	 * allowed) upward. Facing right it backs out by right edge minus block left: 110 against 100
	 * moves x back by 10.
	 */
	private void NyushaYozhikUncollide(boolean top_allowed) {
		Collider.Prepare(this,GetBoxX(),GetBoxY(),GetBoxW(),GetBoxH());
		GameObject obj;
		while((obj = Collider.GetNextObject()) != null) {
			if(obj.type_ == kTypeBlock) {
				int d1 = GetBoxRight() - obj.GetBoxX();
				int d2 = obj.GetBoxRight() - GetBoxX();
				int d3 = GetBoxBottom() - obj.GetBoxY();
				if(top_allowed == false)
					d3 = 99999;
				if(data_[2] == -2) //left
					d1 = 99999;
				else
					d2 = 99999;
				if(d1 <= d2) {
					if(d1 <= d3)
						SetX(x_ - d1);
					else
						SetY(y_ - d3);
				} else {
					if(d2 <= d3)
						SetX(x_ + d2);
					else
						SetY(y_ - d3);
				}
				break;
			}
		}
	}

	private void GamerStand() {
		// Walking moves by data_[16] per tick and switches to the walk animation.
		if(Kbd.left) {
			data_[2] = -2;
			GamerSetAnim(2);
			int step = data_[16];
			SetX(x_ - step);
		}
		if(Kbd.right) {
			data_[2] = 2;
			GamerSetAnim(2);
			int step = data_[16];
			SetX(x_ + step);
		}
		if(Kbd.up)
			GamerSetPreJump();
		if(Kbd.upLeft) {
			data_[2] = -2;
			GamerSetPreJump();
		}
		if(Kbd.upRight) {
			data_[2] = 2;
			GamerSetPreJump();
		}
		// A long fire with a ready perk spends a charge on the subtype's special move; Lucien pays
		// only when the push really starts, and Krosh only if not already running.
		if(Game.is_fire_long_ && Game.perk_is_ready_) {
			switch(data_[14]) { //perk number
				case 1:
					Game.UseCharge();
					NyushaSetSlide();
					return;
				case 2:
					Game.UseCharge();
					BarashSetFly();
					return;
				case 3:
					LucienSetPrePush();
					return;
				case 4:
					if(data_[40] == 0) {
						Game.UseCharge();
						KroshSetRun();
					}
					return;
				case 5:
					Game.UseCharge();
					PinSetPreFly();
					return;
			}
		}
		// A short fire does the subtype's free action: jump with dive or swing flag, strike, kick,
		// switch or roll.
		if(Game.is_fire_) {
			switch(data_[14]) { //perk number
				case 1:
					data_[38] = 1;
					GamerSetPreJump();
					break;
				case 2:
					BarashSetStrike();
					return;
				case 3:
					LucienSetKick();
					return;
				case 4:
					data_[41] = 1;
					GamerSetPreJump();
					break;
				case 5:
					PinSetSwitch();
					return;
				case 6:
					YozhikSetRoll();
					return;
			}
		}
		// Any input restarts the idle countdown; after 100 quiet ticks the idle animation starts.
		if(Kbd.left || Kbd.right || Kbd.up || Kbd.upLeft || Kbd.upRight || Kbd.fire || Game.is_fire_ || Game.is_fire_long_)
			data_[6] = 100;
		else {
			data_[6]--;
			if(data_[6] <= 0)
				GamerSetIdle();
			else
				GamerSetAnim(1);
		}
		GamerInertia();
		GamerCollision();
	}

	private void BarashInit() {
		
		GamerInit();

		data_[14] = 2;
		data_[21] = 1024 + 6;
		data_[22] = 1024 + 14;
		data_[23] = 1024 + 4;
		data_[25] = 1024;
		data_[26] = 1024 + 12;
		data_[27] = -1;
		data_[28] = -1;
		data_[29] = 1024 + 12;
		data_[30] = 1024 + 8;

		//speed
		data_[16] = Ports.kBarashStep;
		data_[33] = Ports.DRAGON1_BIG_STEP;
		data_[17] = Ports.kBarashJumpDx;
		data_[18] = Ports.kBarashJumpDy;

		data_[15] = 10;

		GamerSetFall();

		if(Game.gamer1_ == this)
			Game.gamer0_.GamerSetOff();
		
		Game.gold_per_perk_ = 10;
	}

	/**
	 * Barash adds strike and fly on top of the common states.
	 */
	private void BarashProcess() {
		switch(state_) {
			case kStateBarashStrike:
				BarashStrike();
				break;
			case kStateBarashFly:
				BarashFly();
				break;
		}
	}

	private void BarashSetStrike() {
		int anim_id = 18 + 1024;
		if(data_[2] == 2)
			anim_id++;
		SetAnimation(anim_id);
		animation_.play_once_ = true;
		Game.playSound(Ports.kSndAction);
		state_ = kStateBarashStrike;
	}

	private void BarashStrike() {
		if(animation_.play_ == false)
			GamerSetStand();
		else {
			// The strike moves forward only on frames without a collision rect.
			if(animation_.GetCollisionRectId() == 4095) {
				if(data_[2] == -2) //left
					SetX(x_ - Ports.kBarashStrikeStep);
				else
					SetX(x_ + Ports.kBarashStrikeStep);
			}
			GamerInertia();
			GamerCollision();
		}
	}

	private void BarashSetFly() {
		int anim_id = 10 + 1024;
		if(data_[2] == 2)
			anim_id++;
		SetAnimation(anim_id);
		animation_.play_once_ = true;
		// Flight lasts 100 ticks, rising each tick; down or the timer ending drops into a fall.
		data_[39] = 100;
		state_ = kStateBarashFly;
	}

	private void BarashFly() {
		if(animation_.play_ == false || on_the_screen_ == false) {
			if(data_[2] == -2) //left
				SetAnimation(2 + 1024);
			else
				SetAnimation(2+1 + 1024);
		}
		//rise
		SetY(y_ - Ports.kBarashFlyStep);

		if(Kbd.left) {
			data_[2] = -2;
			SetAnimation(2 + 1024);
			SetX(x_ - Ports.kBarashFlySideStep);
		} else if(Kbd.right) {
			data_[2] = 2;
			SetAnimation(2+1 + 1024);
			SetX(x_ + Ports.kBarashFlySideStep);
		}

		if(Kbd.down)
			GamerSetFall();

		data_[39]--;
		if(data_[39] == 0)
			GamerSetFall();

		GamerCollision();
	}

	private void LucienInit() {
		
		GamerInit();

		data_[14] = 3;
		data_[21] = 7*1024 + 4;
		data_[22] = 7*1024 + 18;
		data_[23] = 7*1024 + 2;
		data_[25] = 7*1024 + 6;
		data_[26] = 7*1024 + 10;
		data_[27] = -1;
		data_[28] = -1;
		data_[29] = 7*1024 + 12;
		data_[30] = 7*1024 + 6;

		//speed
		data_[16] = Ports.kLucienStep;
		data_[33] = Ports.DRAGON1_BIG_STEP;
		data_[17] = Ports.kLucienJumpDx;
		data_[18] = Ports.kLucienJumpDy;

		data_[15] = 10;

		
		GamerSetFall();

		if(Game.gamer1_ == this)
			Game.gamer0_.GamerSetOff();
		
		Game.gold_per_perk_ = 10;
	}

	/**
	 * Lucien adds push and kick states.
	 */
	private void LucienProcess() {
		switch(state_) {
			case kStateLucienPrePush:
				LucienPrePush();
				break;
			case kStateLucienPush:
				LucienPush();
				break;
			case kStateLucienKick:
				LucienKick();
				break;
		}
	}

	private void LucienSetPrePush() {
		int anim_id;
		if(data_[2] == -2) //left
			anim_id = 7*1024 + 14;
		else
			anim_id = 7*1024 + 15;
		SetAnimation(anim_id);
		animation_.play_once_ = true;
		state_ = kStateLucienPrePush;
	}

	private void LucienPrePush() {
		if(animation_.play_ == false || on_the_screen_ == false) {
			GameObject obj;
			// After the pre-push animation the push starts only if a phone box or car is in front;
			// that is when the charge is spent.
			if((obj = LucienPushCheck()) == null) {
				GamerSetStand();
				return;
			}
			Game.UseCharge();
			int anim_id;
			if(data_[2] == -2) //left
				anim_id = 7*1024 + 16;
			else
				anim_id = 7*1024 + 17;
			SetAnimation(anim_id);
			state_ = kStateLucienPush;
		}
		GamerCollision();
		GamerInertia();
	}

	private GameObject LucienPushCheck() {
		GameObject obj;
		int x;
		if(data_[2] == -2) //left
			x = GetBoxX() - 3;
		else
			x = GetBoxRight();
		// Probes a 3-pixel strip in front, across the middle fifth of the box height.
		Collider.Prepare(this,x,GetBoxY() + GetBoxH()*2/5,3,GetBoxH()/5);
		while((obj = Collider.GetNextObject()) != null) {
			if(obj.type_ == kTypePhoneBox || obj.type_ == kTypeBrokenCar)
				break;
		}
		return obj;
	}

	private void LucienPush() {
		GameObject obj;
		if((obj = LucienPushCheck()) == null) {
			Game.soundManager.stop(Ports.kSndMove);
			GamerSetStand();
		} else {
			if(Game.soundManager.isPlaying(Ports.kSndMove) == false)
				Game.playSound(Ports.kSndMove);
			if(data_[2] == -2) { //left
				// The pushed object moves only if the space one step beyond it is free of solids,
				// enemies, gorilla guards and hydrants.
				Collider.Prepare(obj,obj.GetBoxX() - Ports.kLucienStep,obj.GetBoxY(),obj.GetBoxW(),obj.GetBoxH());
				GameObject next_obj;
				while((next_obj = Collider.GetNextObject()) != null) {
					if(next_obj.ignored_ == false ||
							next_obj.IsEnemy() ||
							next_obj.type_ == kTypeGorillaGuard ||
							next_obj.type_ == kTypeHydrant
					  )
						break;
				}
				if(next_obj == null) {
					SetX(x_ - Ports.kLucienStep);
					obj.SetX(obj.x_ - Ports.kLucienStep);
					// A pushed car rolls its wheel frame every second tick in the push direction.
					if(obj.type_ == kTypeBrokenCar) {
						if(Game.ticks_ % 2 == 0) {
							obj.animation_.current_frame_--;
							if(obj.animation_.current_frame_ < 0)
								obj.animation_.current_frame_ = Animation.GetFrameCount(13*1024 + 2) - 1;
						}
					}
				} else {
					GamerSetStand();
					Game.soundManager.stop(Ports.kSndMove);
				}
				// Pressing the opposite direction ends the push.
				if(Kbd.right) {
					GamerSetStand();
					Game.soundManager.stop(Ports.kSndMove);
				}
			} else {
				Collider.Prepare(obj,obj.GetBoxX() + Ports.kLucienStep,obj.GetBoxY(),obj.GetBoxW(),obj.GetBoxH());
				GameObject next_obj;
				while((next_obj = Collider.GetNextObject()) != null) {
					if(next_obj.ignored_ == false ||
							next_obj.IsEnemy() ||
							next_obj.type_ == kTypeGorillaGuard ||
							next_obj.type_ == kTypeHydrant
					  )
						break;
				}
				if(next_obj == null) {
					SetX(x_ + Ports.kLucienStep);
					obj.SetX(obj.x_ + Ports.kLucienStep);
					if(obj.type_ == kTypeBrokenCar) {
						if(Game.ticks_ % 2 == 0) {
							obj.animation_.current_frame_++;
							if(obj.animation_.current_frame_ == Animation.GetFrameCount(13*1024 + 2))
								obj.animation_.current_frame_ = 0;
						}
					}
				} else {
					GamerSetStand();
					Game.soundManager.stop(Ports.kSndMove);
				}
				if(Kbd.left) {
					GamerSetStand();
					Game.soundManager.stop(Ports.kSndMove);
				}
			}
			GamerCollision();
			GamerInertia();
		}
	}

	private void LucienSetKick() {
		int anim_id;
		if(data_[2] == -2) //left
			anim_id = 7*1024 + 8;
		else
			anim_id = 7*1024 + 9;
		SetAnimation(anim_id);
		animation_.play_once_ = true;
		Game.playSound(Ports.kSndAction);
		state_ = kStateLucienKick;
	}

	private void LucienKick() {
		if(animation_.play_ == false)
			GamerSetStand();
		else {
			// Each frame with a collision rect damages phone boxes and bins inside it for 5 with
			// kWeaponLucienKick.
			int rectId = animation_.GetCollisionRectId();
			if(rectId != 4095) {
				int rect[] = Engine.GetRect(rectId);
				Collider.Prepare(this,x_ + rect[0],y_ + rect[1],rect[2],rect[3]);
				GameObject obj;
				while((obj = Collider.GetNextObject()) != null) {
					if(obj.type_ == kTypePhoneBox || obj.type_ == kTypeBin)
						obj.DAMAGE(kWeaponLucienKick,5);
				}
			}
		}
		GamerCollision();
		GamerInertia();
	}

	private void KroshInit() {
		
		GamerInit();

		data_[14] = 4;
		data_[21] = 5*1024 + 4;
		data_[22] = 5*1024 + 14;
		data_[23] = 5*1024 + 2;
		data_[25] = 5*1024;
		data_[26] = 5*1024 + 10;
		data_[27] = -1;
		data_[28] = -1;
		data_[29] = 5*1024 + 10;
		data_[30] = 5*1024 + 6;

		//speed
		data_[16] = Ports.kKroshStep;
		data_[33] = Ports.DRAGON1_BIG_STEP;
		data_[17] = Ports.kKroshJumpDx;
		data_[18] = Ports.kKroshJumpDy;

		data_[15] = 10;

		GamerSetFall();

		if(Game.gamer1_ == this)
			Game.gamer0_.GamerSetOff();
		
		Game.gold_per_perk_ = 10;
	}

	/**
	 * Krosh's run timer counts down every tick and restores normal speed at 0.
	 */
	private void KroshProcess() {
		if(data_[40] > 0) {
			data_[40]--;
			if(data_[40] == 0)
				KroshExitRun();
		}
		switch(state_) {
			case kStateKroshSwing:
				KroshSwing();
				break;
		}
	}

	/**
	 * The run swaps in the run animation and speed for 125 ticks.
	 */
	private void KroshSetRun() {
		data_[40] = 125;
		data_[23] = 5*1024 + 12;
		data_[16] = Ports.kKroshRunStep;
	}

	private void KroshExitRun() {
		data_[40] = 0;
		data_[23] = 5*1024 + 2;
		data_[16] = Ports.kKroshStep;
	}

	private void KroshSetSwing(GameObject hook_spot) {
		data_[41] = 0;
		if(data_[2] == -2) //left
			SetAnimation(5*1024 + 16);
		else
			SetAnimation(5*1024 + 17);
		animation_.play_once_ = true;
		// Places Krosh so that frame 0's collision rect offset meets the hook spot.
		int rect[] = Engine.GetRect(Animation.GetCollisionRectId(animation_.id_,0));
		SetXY(hook_spot.x_ - rect[0],hook_spot.y_ - rect[1]);
		Game.playSound(Ports.kSndAction);
		state_ = kStateKroshSwing;
	}

	private void KroshSwing() {
		if(animation_.play_ == false) {
			// At the end of the swing, moves by the last frame's rect offset and launches a jump
			// in the facing direction.
			int rect[] = Engine.GetRect(Animation.GetCollisionRectId(
					animation_.id_, Animation.GetFrameCount(animation_.id_)-1));
			SetXY(x_ + rect[0], y_ + rect[1]);
			GamerSetAnim(9);
			animation_.play_once_ = true;
			data_[1] = -Ports.kKroshJumpDy;
			if(data_[2] == -2) //left
				data_[0] = -Ports.kKroshJumpDx;
			else
				data_[0] = Ports.kKroshJumpDx;
			state_ = kStateGamerFall;
		}
	}

	private void PinInit() {
		
		GamerInit();

		data_[14] = 5;
		data_[21] = 11*1024 + 6;
		data_[22] = 11*1024 + 14;
		data_[23] = 11*1024 + 4;
		data_[25] = 11*1024;
		data_[26] = 11*1024 + 12;
		data_[27] = -1;
		data_[28] = -1;
		data_[29] = 11*1024 + 12;
		data_[30] = 11*1024 + 8;

		//speed
		data_[16] = Ports.kPinStep;
		data_[33] = Ports.DRAGON1_BIG_STEP;
		data_[17] = Ports.kPinJumpDx;
		data_[18] = Ports.kPinJumpDy;

		data_[15] = 10;

		GamerSetFall();

		if(Game.gamer1_ == this)
			Game.gamer0_.GamerSetOff();
		
		Game.gold_per_perk_ = 10;
	}

	private void PinProcess() {
		switch(state_) {
			case kStatePinPreFly:
				PinPreFly();
				break;
			case kStatePinSwitch:
				PinSwitch();
				break;
		}
	}

	private void PinSetPreFly() {
		if(data_[2] == -2) //left
			SetAnimation(11*1024 + 12);
		else
			SetAnimation(11*1024 + 13);
		animation_.play_once_ = true;
		state_ = kStatePinPreFly;
	}

	private void PinPreFly() {
		if(animation_.play_ == false) {
			// Pin launches with kPinFlyDy after the pre-fly animation.
			data_[1] = -Ports.kPinFlyDy;
			if(data_[2] == -2) //left
				SetAnimation(11*1024 + 2);
			else
				SetAnimation(11*1024 + 3);
			state_ = kStateGamerFall;
		} else if(Kbd.upLeft) {
			data_[2] = -2;
		} else if(Kbd.upRight) {
			data_[2] = 2;
		}
		GamerInertia();
		GamerCollision();
	}

	private void PinSetSwitch() {
		if(data_[2] == -2) //left
			SetAnimation(11*1024 + 16);
		else
			SetAnimation(11*1024 + 17);
		animation_.play_once_ = true;
		Game.playSound(Ports.kSndAction);
		state_ = kStatePinSwitch;
	}

	private void PinSwitch() {
		if(animation_.play_ == false) {
			// When the switch animation ends, Pin toggles the first trigger he overlaps.
			Collider.Prepare(this,GetBoxX(),GetBoxY(),GetBoxW(),GetBoxH());
			GameObject obj;
			while((obj = Collider.GetNextObject()) != null) {
				if(obj.type_ == kTypeTrigger) {
					obj.TriggerSwitch();
					Game.playSound(Ports.kSndSwitch);
					break;
				}
			}
			GamerSetStand();
		}
		GamerCollision();
		GamerInertia();
	}

	private void YozhikInit() {
		
		GamerInit();

		data_[14] = 6;
		data_[21] = 15*1024 + 4;
		data_[22] = 15*1024 + 15;
		data_[23] = 15*1024 + 2;
		data_[25] = 15*1024;
		data_[26] = 15*1024 + 9;
		data_[27] = -1;
		data_[28] = -1;
		data_[29] = 15*1024 + 11;
		data_[30] = 15*1024 + 7;

		//speed
		data_[16] = Ports.kYozhikStep;
		data_[33] = Ports.DRAGON1_BIG_STEP;
		data_[17] = Ports.kYozhikJumpDx;
		data_[18] = Ports.kYozhikJumpDy;

		data_[15] = 10;

		GamerSetFall();

		if(Game.gamer1_ == this)
			Game.gamer0_.GamerSetOff();
		
		Game.gold_per_perk_ = 10;
	}

	private void YozhikProcess() {
		// Invisibility counts down every tick; at 0 the overlay is removed.
		if(data_[43] > 0) {
			data_[43]--;
			if(data_[43] == 0)
				YozhikExitInvis();
		}
		// A long fire with a ready perk buys 125 ticks of invisibility, during which
		// EnemyZoneCheck ignores Yozhik.
		if(Game.is_fire_long_ && Game.perk_is_ready_) {
			if(data_[43] == 0) {
				Game.UseCharge();
				data_[43] = 125;
				Game.yozhik_invis_anim_ = new Animation(15*1024 + 6);
			}
		}
		switch(state_) {
			case kStateYozhikRoll:
				YozhikRoll();
				break;
			case kStateYozhikNoRoll:
				YozhikNoRoll();
				break;
		}
	}

	private void YozhikExitInvis() {
		data_[43] = 0;
		Game.yozhik_invis_anim_ = null;
	}

	private void YozhikSetRoll() {
		// Rolling starts only when the check returns 21; otherwise the same animation plays once
		// as a refusal.
		if(YozhikRollCheck() != 21) {
			//no room to roll
			if(data_[2] == -2) //left
				SetAnimation(15*1024 + 13);
			else
				SetAnimation(15*1024 + 14);
			animation_.play_once_ = true;
			state_ = kStateYozhikNoRoll;
			return;
		}
		if(data_[2] == -2) //left
			SetAnimation(15*1024 + 13);
		else
			SetAnimation(15*1024 + 14);
		// Rolling uses the small box 21 until YozhikExitRoll restores box 20.
		SetBox(21);
		Game.playSound(Ports.kSndAction);
		state_ = kStateYozhikRoll;
	}

    private void YozhikRoll() {
        int dx;
        if (data_[2] == -2) dx = -Ports.kYozhikRollStep;
        else dx = Ports.kYozhikRollStep;
        SetX(x_ + dx);

        if (data_[2] == -2 && Kbd.right) {
            data_[2] = 2;
            SetAnimation(15374);
        } else if (data_[2] == 2 && Kbd.left) {
            data_[2] = -2;
            SetAnimation(15373);
        }
        // 21 keeps rolling: box 20 ahead is blocked but the roll box 21 is free. 11 (both free)
        // takes one extra step and stands up; a blocked roll box ends the roll.
        int res = YozhikRollCheck();
        if (res == 21) {
            // both boxes blocked: keep rolling
        } else if (res == 11) {
            if (data_[2] == -2)
                SetX(x_ - Ports.kYozhikRollStep);
            else
                SetX(x_ + Ports.kYozhikRollStep);
            YozhikExitRoll();
        } else
            YozhikExitRoll();
        GamerCollision();
        GamerInertia();
    }

    private void YozhikNoRoll() {
        if (!animation_.play_)
            GamerSetStand();        // exit YOZHIK_NO_ROLL
        GamerCollision();
        GamerInertia();
    }

    private void YozhikExitRoll() {
        SetBox(20); NyushaYozhikUncollide(false); GamerSetStand();
    }

    // tens digit: box 20 ahead blocked (2) or free (1); units digit: the same for box 21
    private int YozhikRollCheck() {
        // Both boxes are tested one roll step ahead of the current position.
        int x = x_;
        if (data_[2] == -2) x-= Ports.kYozhikRollStep; else x+= Ports.kYozhikRollStep;
        int res0 = 1, res1 = 1;
        GameObject obj;
        int[] rect = Engine.GetRect(20);
        Collider.Prepare(this, x+rect[0], y_+rect[1], rect[2], rect[3]);
        while ((obj = Collider.GetNextObject()) != null) {
            if (!obj.ignored_) {
                res0 = 2;
                break;
            }
        }
        rect = Engine.GetRect(21);
        Collider.Prepare(this, x+rect[0], y_+rect[1], rect[2], rect[3]);
        while ((obj = Collider.GetNextObject()) != null) {
            if (obj.ignored_) continue;
            res1 = 2;
            break;
        }
        // For example, box 20 free and box 21 blocked gives 12.
        return (10*res0 + res1);
    }

    /**
     * Swaps control to the other gamer, placing it at the same spot with the same motion.
     */
    public static void GamerSwitch() {
        GameObject gamer_obj = Game.gamer_obj_;
        GameObject new_gamer_obj;
        if (gamer_obj == Game.gamer0_)
            new_gamer_obj = Game.gamer1_;
        else
            new_gamer_obj = Game.gamer0_;

        // Swapping needs gold and a second gamer, and is refused during a Nyusha slide, a Yozhik
        // roll or a Lucien push.
        if (Game.level_gold_ > 0 && new_gamer_obj != null) {
            if (gamer_obj.data_[kVarGamerSubtype] == kTypeKrosh) {
                gamer_obj.KroshExitRun();
                gamer_obj.data_[41] = 0;
            }
            if (gamer_obj.data_[kVarGamerSubtype] == kTypeNyusha) {
                if (gamer_obj.state_ == kStateNyushaSlide)
                    return;
                gamer_obj.data_[38] = 0;
            }
            if (gamer_obj.data_[kVarGamerSubtype] == kTypeYozhik) {
                if (gamer_obj.state_ == kStateYozhikRoll)
                    return;
                gamer_obj.YozhikExitInvis();
            }
            if (gamer_obj.data_[kVarGamerSubtype] == kTypeLucien && (gamer_obj.state_ == kStateLucienPrePush || gamer_obj.state_ == kStateLucienPush))
                return;
            new_gamer_obj.SetCollidable(true);
            new_gamer_obj.SetXY(gamer_obj.x_, gamer_obj.y_);
            // Copies slots 0 to 12: speeds, facing, blink timer, saved state and timers.
            for (int i = 0; i < 13; i++) new_gamer_obj.data_[i] = gamer_obj.data_[i];
            int anim_id;
            // Common states carry over with matching animations; subtype states become a fall, or
            // a stand after the old gamer is pushed out of blocks.
            if (gamer_obj.state_ < kStateGamerLastCommon) {
                new_gamer_obj.state_ = gamer_obj.state_;
                switch (new_gamer_obj.state_) {
                    case kStateGamerStand:
                        new_gamer_obj.GamerSetAnim(1);
                        break;
                    case kStateGamerFall:
                        if (new_gamer_obj.data_[0] < 0) {
                            new_gamer_obj.GamerSetAnim(9);
                            new_gamer_obj.animation_.play_once_ = true;
                        } else
                            new_gamer_obj.GamerSetAnim(4);
                        break;
                    case kStateGamerIdle:
                        anim_id = new_gamer_obj.data_[21];
                        if (new_gamer_obj.data_[2] == 2) anim_id++;
                        new_gamer_obj.SetAnimation(anim_id);
                        new_gamer_obj.animation_.play_once_ = true;
                        break;
                    case kStateGamerPreJump:
                    case kStateGamerLand:
                        new_gamer_obj.GamerSetAnim(8);
                        new_gamer_obj.animation_.play_once_ = true;
                        break;
                }
            } else {
                switch (gamer_obj.state_) {
                    case kStateNyushaDive:
                    case kStateBarashStrike:
                    case kStateBarashFly:
                    case kStateLucienPrePush:
                    case kStateLucienPush:
                    case kStateLucienKick:
                    case kStateKroshSwing:
                    case kStatePinPreFly:
                    case kStatePinSwitch:
                    case kStateYozhikNoRoll:
                        new_gamer_obj.GamerSetFall();
                        break;
                    case kStateNyushaSlide:
                        gamer_obj.NyushaYozhikUncollide(false);
                        new_gamer_obj.SetXY(gamer_obj.x_, gamer_obj.y_);
                        new_gamer_obj.GamerSetStand();
                        break;
                    case kStateYozhikRoll:
                        gamer_obj.YozhikExitRoll();
                        new_gamer_obj.SetXY(gamer_obj.x_, gamer_obj.y_);
                        new_gamer_obj.GamerSetStand();
                        break;
                }
            }
            // The new gamer takes focus and id 0, and the old one is parked.
            new_gamer_obj.SetFocus();
            gamer_obj.GamerSetOff();
            new_gamer_obj.id_ = 0;
            Game.gamer_obj_ = new_gamer_obj;
        }
    }

    private void ButterflyInit() {
        data_ = new int[27];
        EnemyInit();
        palette_ = 3;
        data_[2] = -2;
        data_[5] = Ports.kButterflyStep;
        data_[7] = 4110;
        data_[8] = 4111;
        data_[9] = 4110;
        data_[10] = 4111;
        data_[11] = data_[13] = 4110;
        data_[12] = data_[14] = 4111;
        // Butterflies fly in 2D; both use one animation pair for all states.
        data_[17] = 2;
        data_[18] = 20;
        data_[19] = Ports.kButterflyAttackDistance;
        data_[21] = 75;
        // data_[21] is the attack cooldown in ticks and data_[24] the coins dropped.
        data_[24] = 1;

        lives_ = 5;
        EnemySetUsual();
        Game.level_total_butterflies_++;
    }

    private void ButterflyPollenInit() {
        data_ = new int[27];
        EnemyInit();
        palette_ = 3;
        data_[2] = -2;
        data_[5] = Ports.kButterflyPollenStep;
        data_[7] = 4110;
        data_[8] = 4111;
        data_[9] = 4112;
        data_[10] = 4113;
        data_[11] = data_[13] = 4110;
        data_[12] = data_[14] = 4111;
        data_[17] = 2;
        data_[18] = 25;
        data_[19] = Ports.kButterflyPollenAttackDistance;
        data_[21] = 75;
        data_[24] = 2;
        lives_ = 5;
        EnemySetUsual();
        Game.level_total_butterflies_++;
    }

    private void ArmadilloInit() {
        data_ = new int[27];
        EnemyInit();
        FallableInit();
        data_[2] = -2;
        data_[5] = Ports.kArmadilloStep;
        data_[7] = 4096;
        data_[8] = 4097;
        data_[9] = 4096;
        data_[10] = 4097;
        data_[11] = 4098;
        data_[12] = 4099;
        data_[13] = 4102;
        data_[14] = 4103;
        // Armadillos have pre-follow animations in slots 15 and 16, so they pause before chasing.
        data_[15] = 4100;
        data_[16] = 4101;
        data_[17] = 1;
        data_[18] = 25;
        data_[19] = Ports.kArmadilloAttackDistance;
        data_[21] = 40;
        data_[24] = 4;
        lives_ = 20;
        palette_ = 1;
        EnemySetUsual();
        Game.level_total_armadillos_++;
    }

    private void ArmadilloStrongInit() {
        data_ = new int[27];
        EnemyInit();
        FallableInit();
        data_[2] = -2;
        data_[5] = Ports.kArmadilloStrongStep;
        data_[7] = 4104;
        data_[8] = 4105;
        data_[9] = 4104;
        data_[10] = 4105;
        data_[11] = 4098;
        data_[12] = 4099;
        data_[13] = 4102;
        data_[14] = 4103;
        data_[15] = 4100;
        data_[16] = 4101;
        data_[17] = 1;
        data_[18] = 50;
        data_[19] = Ports.kArmadilloStrongAttackDistance;
        data_[21] = 20;
        data_[24] = 4;
        lives_ = 35;
        palette_ = 2;
        EnemySetUsual();
        Game.level_total_armadillos_++;
    }

    private void MushroomInit() {
        data_ = new int[27];
        EnemyInit();
        data_[2] = -2;
        data_[18] = 25;
        data_[21] = 40;
        data_[24] = 3;
        lives_ = 20;
        palette_ = 5;
        // The stationary mushroom starts in update and stays put.
        state_ = kStateEnemyUpdate;
        Game.level_total_mushrooms_++;
    }

    private void MushroomProcess() {
        if (data_[25] > 0) data_[25]--;
        if (state_ == kStateEnemyKicked)
            MushroomKicked();
        else {
            if (lives_ > 0) EnemyInertia();
            EnemyCollision();
        }
        switch (state_) {
            case kStateEnemyUpdate:
                MushroomUpdate();
                break;
            case kStateEnemyDie:
                EnemyDie();
                break;
            case kStateEnemyAttack:
                MushroomAttack();
        }
    }

    private void MushroomUpdate() {
        // Waits out its cooldown, then attacks whenever the gamer is in the zone.
        if (data_[20] > 0) {
            data_[20]--;
            return;
        }
        GameObject gamer = EnemyZoneCheck(data_[6]);
        if (gamer != null) {
            if (gamer.x_ < x_) {
                data_[2] = -2;
                SetAnimation(4116);
            } else {
                data_[2] = 2;
                SetAnimation(4117);
            }
            animation_.play_once_ = true;
            always_draw_ = true;
            state_ = kStateEnemyAttack;
        }
    }

    private void MushroomKicked() {
        GameObject colliding_obj = FallableProcess(false);
        if (colliding_obj != null) {
            MushroomSetUpdate();
        }
    }

    private void MushroomSetUpdate() {
        if (data_[2] == -2)
            SetAnimation(4118);
        else
            SetAnimation(4119);
        always_draw_ = false;
        state_ = kStateEnemyUpdate;
    }

    private void MushroomAttack() {
        if (!animation_.play_) {
            always_draw_ = false;
            data_[20] = data_[21];
            // A stationary mushroom returns to update; a mobile one chases if the gamer is still
            // visible.
            if (type_ == kTypeMushroom)
                MushroomSetUpdate();
            else {
                GameObject gamer = EnemyZoneCheck(data_[6]);
                if (gamer != null && Game.level_gold_ > 0) {
                    EnemySetFollow(gamer);
                    animation_.play_once_ = false;
                    animation_.play_ = true;
                } else
                    EnemySetUsual();
            }
        } else {
            // Each frame with a collision rect fires a spore from that point.
            int col_rect_id = animation_.GetCollisionRectId();
            if (col_rect_id != 4095) {
                Game.playSound(Ports.kSndShot);
                GameObject mushroom_spore_obj = Engine.CreateObject();
                int rect[] = Engine.GetRect(col_rect_id);
                mushroom_spore_obj.x_ = x_ + rect[0];
                mushroom_spore_obj.y_ = y_ + rect[1];
                mushroom_spore_obj.SetBox(7);
                mushroom_spore_obj.SetVisBox(7);
                mushroom_spore_obj.SetAnimation(4132);
                mushroom_spore_obj.Init(kTypeBullet);
                mushroom_spore_obj.palette_ = 5;
                // Spore data_[0] is ±100, depending on facing. data_[2] is written after
                // Init(kTypeBullet), so Init cannot overwrite it.
                if (data_[2] == -2) mushroom_spore_obj.data_[0] = -100;
                else mushroom_spore_obj.data_[0] = 100;
                mushroom_spore_obj.data_[1] = 0;
                mushroom_spore_obj.data_[3] = 4131;
                mushroom_spore_obj.data_[4] = Ports.kSporeStep;
                mushroom_spore_obj.data_[5] = 2;
                // Spores deal 10 with weapon 2 and break after 125 ticks.
                mushroom_spore_obj.data_[6] = 10;
                mushroom_spore_obj.data_[2] = 125;
            }
        }
    }

    private void MushroomMobileInit() {
        data_ = new int[27];
        EnemyInit();
        FallableInit();
        data_[2] = -2;
        data_[5] = Ports.kMushroomMobileStep;
        data_[7] = 4122;
        data_[8] = 4123;
        data_[9] = 4120;
        data_[10] = 4121;
        data_[11] = 4124;
        data_[13] = 4128;
        data_[12] = 4125;
        data_[14] = 4129;
        data_[15] = 4126;
        data_[16] = 4127;
        data_[17] = 1;
        data_[18] = 25;
        data_[19] = Ports.kMushroomMobileAttackDistance;
        data_[21] = 40;
        data_[24] = 3;
        lives_ = 20;
        palette_ = 5;
        EnemySetUsual();
        Game.level_total_mushrooms_++;
    }

    private void PhoneBoxInit() {
        animation_.play_ = false;
        data_ = new int[2];
        FallableInit();
        palette_ = 1;
        lives_ = 1;
        Game.level_total_phoneboxes_++;
    }

    private void PhoneBoxProcess() {
        int dy = data_[1];
        GameObject colliding_obj = FallableProcess(true);
        // A phone box landing at kGDamageSpeed or more crushes what it lands on for 10.
        if (colliding_obj != null && dy >= Ports.kGDamageSpeed)
            colliding_obj.DAMAGE(-1, 10);
        // After the break the box switches to rect 22 and stands again.
        if (state_ == kStatePhoneBoxBreak && !animation_.play_) {
            SetBox(22);
            state_ = kStatePhoneBoxStand;
        }
    }

    private void PhoneBoxDamage(int weapon, int atk) {
        // Only kWeaponLucienKick breaks a phone box. Lives are clamped to 0, so the break, the kill
        // count and the sound happen only once.
        if (lives_ != 0) {
            switch (weapon) {
                case kWeaponLucienKick:
                    lives_ -= atk;
                    if (lives_ <= 0) {
                        lives_ = 0;
                        animation_.play_once_ = true;
                        animation_.play_ = true;
                        state_ = kStatePhoneBoxBreak;
                        RegisterKill(type_);
                        Game.playSound(Ports.kSndPhoneBreak);
                    }
            }
        }
    }

    private void BrokenCarInit() {
        animation_.play_ = false;
        data_ = new int[2];
        FallableInit();
    }

    private void BrokenCarProcess() {
        int dy = data_[1];
        GameObject colliding_obj = FallableProcess(true);
        if (colliding_obj != null && dy >= Ports.kGDamageSpeed)
            colliding_obj.DAMAGE(-1, 10);
    }

    private void HydrantInit() {
        animation_.play_ = false;
        animation_.play_once_ = true;
        ignored_ = true;
        // Hydrant lives never drop, so it can fire again whenever it is back in stand.
        lives_ = 1;
    }

    private void HydrantProcess() {
        if (state_ == kStateHydrantFire) {
            if (!animation_.play_) {
                animation_.current_frame_ = 0;
                always_draw_ = false;
                state_ = kStateHydrantStand;
            } else {
                // Each spray frame damages every enemy in the rect for 10 with kWeaponWater.
                int rect_id = animation_.GetCollisionRectId();
                if (rect_id != 4095) {
                    int[] rect = Engine.GetRect(rect_id);
                    Collider.Prepare(this, x_+rect[0], y_+rect[1], rect[2], rect[3]);
                    GameObject obj;
                    while ((obj = Collider.GetNextObject()) != null) {
                        if (obj.IsEnemy())
                            obj.DAMAGE(kWeaponWater, 10);
                    }
                }
            }
        }
    }

    /**
     * Any damage to a standing hydrant starts the spray.
     */
    private void HydrantDamage() {
        if (state_ == kStateHydrantStand) {
            always_draw_ = true;
            animation_.play_ = true;
            state_ = kStateHydrantFire;
            Game.playSound(Ports.kSndHydrant);
        }
    }

    private void BinInit() {
        data_ = new int[3];
        FallableInit();
        movable_ = true;

        if (init_params_ != null) {
            int j = 0;
            while (j < init_params_.length) {
                switch (init_params_[j++]) {
                    case INIT_PARAM_BONUS:
                        data_[2] = init_params_[j++];
                        break;
                    default:
                        out("UNKNOWN INITPARAM: objType=" + type_ + " param=" + init_params_[j - 1]);
                }
            }
            init_params_ = null;

        }

        // A hidden bonus is counted in the level totals at load.
        if (data_[2] == 1)
            Game.level_total_gold_++;
        else if (data_[2] == 2)
            Game.level_total_crystals_++;

        animation_.play_ = false;
        animation_.play_once_ = true;
        lives_ = 1;
    }

    private void BinProcess() {
        int dy = data_[1];
        GameObject colliding_obj = FallableProcess(true);
        if (colliding_obj != null && dy >= Ports.kGDamageSpeed)
            colliding_obj.DAMAGE(-1, 10);
        // When the break animation ends or the bin is off screen, it releases its bonus and is
        // removed.
        if (state_ == kStateBinBreak) {
            if (!animation_.play_ || !on_the_screen_) {
                if (data_[2] == 1) {
                    colliding_obj = Engine.CreateObject();
                    colliding_obj.SetBox(6);
                    colliding_obj.SetVisBox(5);
                    colliding_obj.x_ = x_;
                    colliding_obj.y_ = y_ - GetBoxH() / 2;
                    colliding_obj.Init(kTypeBonusGold);
                    colliding_obj.data_[3] = 200;
                    Game.level_total_gold_--;
                    Game.playSound(Ports.kSndStarsOut);
                }
                else if (data_[2] == 2) {
                    colliding_obj = Engine.CreateObject();
                    colliding_obj.SetBox(10);
                    colliding_obj.SetVisBox(11);
                    colliding_obj.SetAnimation(5);
                    colliding_obj.x_ = x_;
                    colliding_obj.y_ = y_ - GetBoxH() / 2;
                    colliding_obj.Init(kTypeBonusCrystal);
                    Game.level_total_crystals_--;
                    Game.playSound(Ports.kSndStarsOut);
                }
                Destroy();
            }
        }
    }

    private void BinDamage(int atk) {
        lives_ -= atk;
        if (lives_ <= 0) {
            lives_ = 0;
            animation_.play_ = true;
            state_ = kStateBinBreak;
            RegisterKill(type_);
        }
    }

    /**
     * Gorilla guard slots: 0 and 1 speed, 2 facing, 3 alarm rect, 4 push delay.
     */
    private void GorillaGuardInit() {
        ignored_ = true;
        data_ = new int[5];
        FallableInit();
        data_[2] = -2;
        if (init_params_ != null) {
            int i = 0;
            while (i < init_params_.length) {
                switch (init_params_[i++]) {
                    case INIT_PARAM_ALARM:
                        data_[3] = init_params_[i++];
                        break;
                    default:
                        out("UNKNOWN INITPARAM: objType=" + type_ + " param=" + init_params_[i - 1]);
                }
            }
            init_params_ = null;
        }
        palette_ = 6;
    }

    private void GorillaGuardProcess() {
        switch (state_) {
            case kStateGorillaGuardStand:
                GorillaGuardStand();
                break;
            case kStateGorillaGuardPush:
                GorillaGuardPush();
        }
    }

    private void GorillaGuardStand() {
        boolean see_left = false;
        // Always faces the active gamer.
        if (Game.gamer_obj_.x_ <= x_) {
            data_[2] = -2;
            SetAnimation(13344);
            see_left = true;
        } else {
            data_[2] = 2;
            SetAnimation(13345);
        }
        GorillaGuardInertia();

        // check GAMER
        GameObject gamer_obj = EnemyZoneCheck(data_[3]);
        if (gamer_obj != null) {
            if (data_[4] > 0)
                data_[4]--;
            if (data_[4] == 0) {
                if (see_left)
                    SetAnimation(13342);
                else
                    SetAnimation(13343);
                animation_.play_once_ = true;
                state_ = kStateGorillaGuardPush;
                // Waits 0, 12, 24 or 36 ticks, chosen at random, between pushes while the gamer
                // stays in the zone.
                data_[4] = MyUtils.rnd(0, 3) * 12;
            }
        } else
            data_[4] = MyUtils.rnd(0, 3) * 12;
    }

    private void GorillaGuardPush() {
        GorillaGuardInertia();
        if (!animation_.play_ || !on_the_screen_) {
            // A normal gorilla uses this as its attack and returns to patrol after its cooldown.
            if (type_ == kTypeGorilla) {
                data_[20] = data_[21];
                EnemySetUsual();
            } else {
                if (data_[2] == -2)
                    SetAnimation(13344);
                else
                    SetAnimation(13345);
                state_ = kStateGorillaGuardStand;
            }
        }

        int cr_id = animation_.GetCollisionRectId();
        if (cr_id != 4095) {
            Game.playSound(Ports.kSndHit);
            // The attack frame's rect is used as the zone; a gamer in it takes 1 damage and is
            // thrown.
            GameObject gamer_obj = EnemyZoneCheck(cr_id);
            if (gamer_obj != null) {
                gamer_obj.DAMAGE(0, 1);
                if (Game.level_gold_ > 0) {
                    gamer_obj.GamerSetFall();
                    gamer_obj.data_[1] = -Ports.kGorillaPushDy;
                    // Keys toward the gorilla are released so held input cannot cancel the throw.
                    if (data_[2] == -2) {
                        gamer_obj.data_[0] = -Ports.kGorillaPushDx;
                        Kbd.upRight = Kbd.right = false;
                    }
                    else {
                        gamer_obj.data_[0] = Ports.kGorillaPushDx;
                        Kbd.upLeft = Kbd.left = false;
                    }
                }
            }
        }
    }

    private void GorillaGuardInertia() {
        if (Game.ticks_ % 6 == 0) {
            if (data_[0] > 0) data_[0]--;
            else if (data_[0] < 0) data_[0]++;
        }
        if (data_[1] < Ports.kMaxGSpeed)
            data_[1] += Ports.kGStep;
        else data_[1] = Ports.kMaxGSpeed;
        SetXY(x_+data_[0], y_+data_[1]);
        Collider.Prepare(this, GetBoxX(), GetBoxY(), GetBoxW(), GetBoxH());
        GameObject obj;
        while ((obj = Collider.GetNextObject()) != null) {
            if (obj.ignored_) continue;
            // Only floors stop it; side contacts and the gamer are ignored.
            if (obj.type_ == kTypeGamer || Collider.side_ != -1) continue;
            if (!obj.ignored_) Collider.Back(this, obj, Collider.side_, Collider.depth_);
            data_[0] = 0;
            data_[1] = Ports.kGamerStandDy;
        }
    }

    private void GorillaInit() {
        data_ = new int[27];
        EnemyInit();
        FallableInit();
        data_[2] = -2;          // looking left
        data_[5] = Ports.kGorillaStep;
        data_[7]= 13340;
        data_[8]= 13341;
        data_[9] = 13346;
        data_[10] = 13347;
        data_[11] = data_[13] = 13348;
        data_[12] = data_[14] = 13349;
        data_[17] = 1;
        data_[18] = 1;
        // Attack distance uses the right edge of the visual box.
        data_[19] = vis_x1_;
        data_[21] = 1;
        data_[24] = 2;
        lives_ = 1;
        palette_ = 5;
        EnemySetUsual();
        Game.level_total_gorillas_++;
    }

    private void FanInit() {
        data_ = new int[27];
        EnemyInit();
        data_[2] = -2;
        data_[18] = 10;
        data_[21] = 75;
        data_[24] = 3;
        lives_ = 20;
        palette_ = 2;
        // Fans stand in place and shoot.
        state_ = kStateEnemyUpdate;
        Game.level_total_fans_++;
    }

    private void FanProcess() {
        if (data_[25] > 0) data_[25]--;
        if (state_ == kStateEnemyKicked)
            FanKicked();
        else {
            if (lives_ > 0) EnemyInertia();
            EnemyCollision();
        }
        switch (state_) {
            case kStateEnemyUpdate:
                FanUpdate();
                break;
            case kStateEnemyDie:
                EnemyDie();
                break;
            case kStateEnemyAttack:
                FanHooliganAttack();
        }
    }

	// -- Fan Hooligan ----------------------------------------------
	
	// Animations (F - facing left, B - facing right)
	
	private static final int FARHOA_F_STAND = 13336;

	private static final int FARHOA_B_STAND = 13337;

	private static final int FARHOA_F_ATTACK = 13334;

	private static final int FARHOA_B_ATTACK = 13335;

	// Parameter names
	
	private static final int FARHOA_DIR_IDX = 2;

			// -2 when facing left, 2 when facing right
	private static final int FARHOA_STEP_NORMAL_IDX = 5;

			// move step length
	private static final int FARHOA_ZONE_IDX = 6;

			// zone checked for the gamer before attacking
	private static final int FARHOA_ATTACK_DISTANCE_IDX = 19;

			// attack distance
	private static final int FARHOA_ATTACK_TIME_IDX = 20;

			// time to attack
	private static final int FARHOA_ATTACK_DELAY_IDX = 21;

			// time to wait after an attack
	
	// Implementation
	
	final private void FanSetUpdate()
	{
		// The stand animation follows the facing.
		if(data_[FARHOA_DIR_IDX] == -2)
			SetAnimation(FARHOA_F_STAND);
		else
			SetAnimation(FARHOA_B_STAND);
		always_draw_ = false;
		state_ = kStateEnemyUpdate;
	}

	final private void FanUpdate()
	{
		// Face the gamer
		
		boolean see_left;
		GameObject go = Game.gamer_obj_;
		if(go.x_ <= x_)
		{
			data_[FARHOA_DIR_IDX] = -2;
			SetAnimation(FARHOA_F_STAND);
			see_left = true;
		}
		else
		{
			data_[FARHOA_DIR_IDX] = 2;
			SetAnimation(FARHOA_B_STAND);
			see_left = false;
		}
		
		// Handle the temporary freeze, attack when it's time
		
		if(data_[FARHOA_ATTACK_TIME_IDX] > 0)
			data_[FARHOA_ATTACK_TIME_IDX] --;
		else
		{
			// Attacks when the attack timer is at 0 and the gamer is in the zone.
			go = EnemyZoneCheck(data_[FARHOA_ZONE_IDX]);
			if(go != null)
			{
				if(see_left)
					SetAnimation(FARHOA_F_ATTACK);
				else
					SetAnimation(FARHOA_B_ATTACK);
				animation_.play_once_ = true;
				always_draw_ = true;
				state_ = kStateEnemyAttack;
			}
		}
	}

	final private void FanHooliganAttack()
	{
		// Finish the attack, setting the next interaction moment
		
		if (!animation_.play_)
			if(type_ == kTypeFan)
			{
				// A fan waits 75 ticks after an attack; a hooligan waits its delay and resumes
				// patrol.
				data_[FARHOA_ATTACK_TIME_IDX] = 75;
				FanSetUpdate();
			}
			else
			{
				data_[FARHOA_ATTACK_TIME_IDX] = data_[FARHOA_ATTACK_DELAY_IDX];
				EnemySetUsual();
			}
		
		// Create the bubble in case there's an attack animation interaction
		
		int rect = animation_.GetCollisionRectId ();
		// Each frame with a collision rect spawns a bubble bullet aimed at the gamer's box centre.
		if (rect != 0xFFF)
		{
			Game.playSound (Ports.kSndShot);
			GameObject go = Engine.CreateObject();
			int[] r = Engine.GetRect (rect);
			go.x_ = x_ + r[0];
			go.y_ = y_ + r[1];
			go.SetBox (7);
			go.SetVisBox (7);
			if(data_[FARHOA_DIR_IDX] == -2)
				go.SetAnimation (13319);
			else
				go.SetAnimation (13320);
			go.Init(kTypeBullet);
			go.palette_ = FARHO_HYDRANT_BLUBB_CLUT;
			GameObject gamer = Game.gamer_obj_;
			if(data_[FARHOA_DIR_IDX] == -2)
				go.data_[0] = -100;
			else
				go.data_[0] = 100;
			go.data_[1] = gamer.GetBoxY() + gamer.GetBoxH() / 2 - go.y_;
			go.data_[3] = 13318;
			go.data_[4] = Ports.kBallStep;
			go.data_[5] = 2;
			go.data_[6] = 10;
			// Bubbles drop back instead of breaking after a hit, because data_[7] is set.
			go.data_[7] = 1;
			go.data_[2] = 125;
		}
	}

	final private void FanKicked()
	{
		GameObject go = FallableProcess(false);
		if(go != null)
			FanSetUpdate();
	}

	// Constructor
	
	final private static int FARHO_HYDRANT_BLUBB_CLUT = 2;

	final private void HooliganInit()
	{
		// Basic attributes
		
		data_ = new int[27];
		
		// Parent's normal ones
		
		EnemyInit();
		
		// Fallable
		
		FallableInit();
		
		// Other parameters
		
		data_[FARHOA_DIR_IDX] = -2;
		data_[FARHOA_STEP_NORMAL_IDX] = Ports.kHooliganStep;
		data_[7] = 13352;
		data_[8] = 13353;
		data_[9] = 13350;
		data_[10] = 13351;
		data_[11] = data_[13] = 13354;
		data_[12] = data_[14] = 13355;
		data_[17] = 1;
		data_[18] = 1;
		// Hooligans walk in 1D and attack from Ports.kHooliganAttackDistance.
		data_[FARHOA_ATTACK_DISTANCE_IDX] = Ports.kHooliganAttackDistance;
		data_[FARHOA_ATTACK_DELAY_IDX] = 75;
		data_[24] = 3;
		lives_ = 20;
		
		palette_ = 7;
		
		EnemySetUsual();
		
		// Update level statistics
		
		Game.level_total_fans_ ++;
	}

	// -- Boss ------------------------------------------------------
	
	// Animations
	
	private static final int BOSH_CALL_LEFT = 2048;

	private static final int BOSH_CALL_RIGHT = 2049;

	private static final int BOSH_FLY_LEFT = 2050;

	private static final int BOSH_FLY_RIGHT = 2051;

	// Parameter names
	
	private static final int BOSH_LOOP_IDX = 4;

			// script offset the loop opcode jumps back to
	private static final int BOSH_COMMAND_IDX = 5;

			// condition opcode or -1 for none
	private static final int BOSH_COMMAND_ARG_IDX = 6;

			// condition argument
	private static final int BOSH_CALL_POINT_IDX = 7;

			// script offset taken when the condition fails
	private static final int BOSH_ZONE_CALL_IDX = 8;

			// zone to call small fries in
	private static final int BOSH_PATH_IDX = 9;

			// path init parameter
	private static final int BOSH_ZONE_ALARM_IDX = 10;

			// zone to wait for
	private static final int BOSH_DISTURB_POINT_IDX = 11;

			// current disturbance point
	private static final int BOSH_DISTURB_LEFT_IDX = 12;

			// disturbance time left
	private static final int BOSH_HOME_X_IDX = 14;

	private static final int BOSH_HOME_Y_IDX = 15;

			// initial position, origin of the call zone
	private static final int BOSH_REPEAT_IDX = 17;

			// value set by OP_SET_REPEAT
	private static final int BOSH_FRY_BUTTERFLY_COUNT_IDX = 18;

			// number of type 130 fries to call
	private static final int BOSH_FRY_POLLEN_COUNT_IDX = 19;

			// number of type 131 fries to call
	private static final int BOSH_CURRENT_SCR_IDX = 20;

			// current script instruction offset
	private static final int BOSH_POINT_TIME_IDX = 21;

			// time left until the next disturbance point
	private static final int BOSH_TORNADO_TYPE_IDX = 22;

			// push type of the next tornado
	private static final int BOSH_DATA_LEN = 23;

			// the script starts here in data_
	
	// State contstants
	
	private static final int BOSS_MODE_ZONE_WAIT = 0;

	private static final int BOSS_MODE_DISTURB = 1;

	private static final int BOSS_MODE_CALL = 2;

	private static final int BOSS_MODE_ALIGN = 3;

	private static final int BOSS_MODE_TORNADO = 4;

	private static final int BOSS_MODE_FLY_AWAY = 5;

	// Instruction opcodes
	
	private static final int OP_CALL_FRIES = 30007;

	private static final int OP_SET_REPEAT = 30014;

	private static final int OP_LOOK_LEFT = 30015;

	private static final int OP_LOOK_RIGHT = 30016;

	private static final int OP_LOOP = 30018;

	private static final int OP_COND_1 = 30019;

	private static final int OP_COND_2 = 30020;

	private static final int OP_COND_3 = 30021;

	private static final int OP_GOTO = 30022;

	private static final int OP_ZONE_WAIT = 30025;

	private static final int OP_DISTURB = 30026;

	private static final int OP_ALIGN = 30027;

	private static final int OP_TORNADO = 30028;

	// Init parameter codes
	
	private static final int BOSS_PARAM_ALARM = 1;

	private static final int BOSS_PARAM_PATH = 7;

	private static final int BOSS_PARAM_SCRIPT = 10;

	// Implementation
	
	final private void BossButterflySetDisturbPoint()
	{
		// Picks one of 5 points around the gamer for 75 to 250 ticks.
		data_[BOSH_DISTURB_POINT_IDX] = MyUtils.rnd(0, 4);
		data_[BOSH_POINT_TIME_IDX] = MyUtils.rnd(BOSH_DISTURB_TIME_MIN, BOSH_DISTURB_TIME_MAX);
	}

	final private void BossButterflyZoneWait()
	{
		// Waits until the gamer enters the alarm zone, then runs the next script command.
		GameObject go = EnemyZoneCheck(data_[BOSH_ZONE_ALARM_IDX]);
		if (go != null)
			// continue the script
			BossButterflyInterpret();
	}

	final private void BossButterflyDisturb()
	{
		int x = 0;
		int y = 0;
		
		// Disturb time counts down; at 0 the script continues.
		data_[BOSH_DISTURB_LEFT_IDX] --;
		if (data_[BOSH_DISTURB_LEFT_IDX] == 0)
			// disturbance is over, continue the script
			BossButterflyInterpret();
		else
		{
			// determine move point
			
			GameObject gamer = Game.gamer_obj_;
			// Points 0 to 4: left low, left high, above, right high, right low, measured in gamer
			// box sizes.
			switch (data_[BOSH_DISTURB_POINT_IDX])
			{
			case 0:
				x = gamer.x_ - gamer.GetBoxW () * 3;
				y = gamer.GetBoxY ();
				break;
			case 1:
				x = gamer.x_ - gamer.GetBoxW () * 3;
				y = gamer.y_ - gamer.GetBoxH () * 2;
				break;
			case 2:
				x = gamer.x_;
				y = gamer.y_ - gamer.GetBoxH () * 3;
				break;
			case 3:
				x = gamer.x_ + gamer.GetBoxW () * 3;
				y = gamer.y_ - gamer.GetBoxH () * 2;
				break;
			case 4:
				x = gamer.x_ + gamer.GetBoxW () * 3;
				y = gamer.GetBoxY ();
				break;
			}
			
			// disturbance point countdown
			
			data_[BOSH_POINT_TIME_IDX] --;
			if (data_[BOSH_POINT_TIME_IDX] == 0)
				BossButterflySetDisturbPoint ();
			
			// determine in which direction to rush to while moving to disturbance point
			
			if (x_ < x)
			{
				data_[FARHOA_DIR_IDX] = 2;
				SetAnimation (BOSH_FLY_RIGHT);
			}
			else
			{
				data_[FARHOA_DIR_IDX] = -2;
				SetAnimation (BOSH_FLY_LEFT);
			}
			
			// set new coordinates
			
			int[] np = MyUtils.getBresLinePoint (x_, y_,
				x, y, Ports.kBossButterflyStep);
			// Arriving at the point picks another.
			if (np == null)
			{
				x_ = x;
				y_ = y;
				BossButterflySetDisturbPoint ();
			}
			else
			{
				x_ = np[0];
				y_ = np[1];
			}
			
			SetXY (x_, y_);
		}
	}

	final private void BossButterflyCall()
	{
		int x, y;
		
		// Wait until the animation ends
		
		if(animation_.play_ == false || on_the_screen_ == false)
		{
			// create type 130 fries
			
			for (int i = 0; i < data_[BOSH_FRY_BUTTERFLY_COUNT_IDX]; i ++)
			{
				// determine the location randomly
				
				int[] rect = Engine.GetRect (data_[BOSH_ZONE_CALL_IDX]);
				// Spawns fries in the call rect relative to the home position, standing and
				// watching zone 14.
				x = MyUtils.rnd (rect[0], rect[0] + rect[2]) +
					data_[BOSH_HOME_X_IDX];
				y = MyUtils.rnd (rect[1], rect[1] + rect[3]) +
					data_[BOSH_HOME_Y_IDX];
				
				// create the object
				
				GameObject go = Engine.CreateObject ();
				go.SetAnimation(4110);
				go.SetBox (23);
				go.SetVisBox (24);
				go.SetXY (x, y);
				go.Init (kTypeButterfly);
				go.data_[6] = 14;
				go.state_ = kStateEnemyStay;
			}
			
			// create type 131 fries
			
			for (int i = 0; i < data_[BOSH_FRY_POLLEN_COUNT_IDX]; i ++)
			{
				// determine the location randomly
				
				int[] rect = Engine.GetRect (data_[BOSH_ZONE_CALL_IDX]);
				x = MyUtils.rnd (rect[0], rect[0] + rect[2]) +
					data_[BOSH_HOME_X_IDX];
				y = MyUtils.rnd (rect[1], rect[1] + rect[3]) +
					data_[BOSH_HOME_Y_IDX];
				
				// create the object
				
				GameObject go = Engine.CreateObject ();
				go.SetAnimation(4110);
				go.SetBox (23);
				go.SetVisBox (24);
				go.SetXY (x, y);
				go.Init (kTypeButterflyPollen);
				go.data_[6] = 14;
				go.state_ = kStateEnemyStay;
			}
			
			// finish call
			
			BossButterflyInterpret ();
		}
	}

	final private void BossButterflyAlign()
	{
		// Get gamer position
		
		GameObject gamer = Game.gamer_obj_;
		int y = gamer.GetBoxY ();
		
		// Set animation and update X, Y
		
		if (gamer.x_ < x_)
		{
			data_[FARHOA_DIR_IDX] = -2;
			SetAnimation (BOSH_FLY_LEFT);
		}
		else
		{
			data_[FARHOA_DIR_IDX] = 2;
			SetAnimation (BOSH_FLY_RIGHT);
		}
		
		boolean yok = false;
		boolean xok = false;
		
		// Aligns within one step vertically to the gamer's box top, and within 5 gamer widths
		// horizontally.
		if (y_ <= y - Ports.kBossButterflyStep)
			y_ += Ports.kBossButterflyStep;
		else if (y_ >= y + Ports.kBossButterflyStep)
			y_ -= Ports.kBossButterflyStep;
		else
			yok = true;

		if (x_ <= gamer.x_ - gamer.GetBoxW () * 5)
			x_ += Ports.kBossButterflyStep;
		else if (x_ >= gamer.x_ + gamer.GetBoxW () * 5)
			x_ -= Ports.kBossButterflyStep;
		else
			xok = true;
		
		if (xok && yok)
			BossButterflyInterpret ();
	}

	final private void BossButterflyTornado()
	{
		// Launch the tornado
		
		if (animation_.play_ == false || on_the_screen_ == false)
		{
			// reset animation
			
			animation_.Reset ();
			
			// fly tornado
			
			Game.playSound (Ports.kSndShot);
			// Fires a tornado with the queued push type, then continues the script.
			GameObject tornado = Engine.CreateObject ();
			if (data_[FARHOA_DIR_IDX] == -2)
				tornado.SetAnimation (BOSH_TORNADO_LEFT);
			else
				tornado.SetAnimation (BOSH_TORNADO_RIGHT);
			tornado.SetXY (x_, y_);
			tornado.Init (kTypeTornado);
			
			tornado.SetBox (BOSH_TORNADO_BOX);
			tornado.SetVisBox (BOSH_TORNADO_BOX);
			
			if (data_[FARHOA_DIR_IDX] == -2)
				tornado.data_[TORNADO_DX_IDX] = -100;
			else
				tornado.data_[TORNADO_DX_IDX] = 100;
			tornado.data_[TORNADO_DY_IDX] = 0;
			tornado.data_[TORNADO_STEP_IDX] = Ports.kTornadoStep;
			tornado.data_[TORNADO_TYPE_IDX] = data_[BOSH_TORNADO_TYPE_IDX];
			
			// process new command
				
			BossButterflyInterpret ();
		}
	}

	final private void BossButterflySetFlyAway()
	{
		// Set animation
		
		SetAnimation (BOSH_FLY_RIGHT);
		animation_.Reset ();
		state_ = BOSS_MODE_FLY_AWAY;
	}

	final private void BossButterflyFlyAway()
	{
		if(on_the_screen_ == false)
		{
			// After flying off screen the boss ends the level, or starts the final talk if there
			// is one.
			GameObject go = Engine.FindObject(999);
			if(go == null)
				Game.SetLevelDone();
			else
				go.state_ = STATE_TALK_WAIT;
			Destroy();
		}
		else
		{
			x_ += Ports.kBossButterflyStep;
			y_ -= Ports.kBossButterflyStep;
			SetXY(x_, y_);
		}
	}

	/**
	 * Runs script commands from data_[20]: setup commands chain to the next one, action commands
	 * set a state and stop.
	 */
	final private void BossButterflyInterpret()
	{
		int repeats = 1;
		int si = data_[BOSH_CURRENT_SCR_IDX];
		
		while(repeats > 0)
		{
			repeats --;
			
			// read the instruction
			
			int instr = data_[si ++];
			
			// dispatch
			
			switch(instr)
			{
			case OP_CALL_FRIES:
				// call zone and numbers of fries
				data_[BOSH_ZONE_CALL_IDX] = data_[si ++];
				data_[BOSH_FRY_BUTTERFLY_COUNT_IDX] = data_[si ++];
				data_[BOSH_FRY_POLLEN_COUNT_IDX] = data_[si ++];
				
				// set animation
				if(data_[FARHOA_DIR_IDX] == -2)
					SetAnimation(BOSH_CALL_LEFT);
				else
					SetAnimation(BOSH_CALL_RIGHT);
				animation_.play_once_ = true;
				
				// play sound
				
				Game.playSound (Ports.kSndHit);
				state_ = BOSS_MODE_CALL;
				break;
			// OP_SET_REPEAT stores a value and reads on.
			case OP_SET_REPEAT:
				data_[BOSH_REPEAT_IDX] = data_[si ++];
				// do it again
				repeats = 1;
				break;
			case OP_LOOK_LEFT:
				data_[FARHOA_DIR_IDX] = -2;
				// do it again
				repeats = 1;
				break;
			case OP_LOOK_RIGHT:
				data_[FARHOA_DIR_IDX] = 2;
				// do it again
				repeats = 1;
				break;
			case OP_LOOP:
				// jump back to the loop start
				si = data_[BOSH_LOOP_IDX] + BOSH_DATA_LEN;
				repeats = 1;
				break;
			// A condition also moves the loop start past itself, so a LOOP back does not read it
			// again. With the condition at offset 0, the loop start becomes 3 and LOOP goes to 23
			// + 3.
			case OP_COND_1:
			case OP_COND_2:
			case OP_COND_3:
				// remember the condition
				data_[BOSH_COMMAND_IDX] = instr;
				data_[BOSH_COMMAND_ARG_IDX] = data_[si ++];
				data_[BOSH_CALL_POINT_IDX] = data_[si ++];
				// advance the loop start by the instruction's length
				data_[BOSH_LOOP_IDX] += 3;
				repeats = 1;
				break;
			// GOTO jumps and makes the target the new loop start.
			case OP_GOTO:
				// the target also becomes the new loop start
				data_[BOSH_LOOP_IDX] = data_[si];
				si = data_[BOSH_LOOP_IDX] + BOSH_DATA_LEN;
				repeats = 1;
				break;
			case OP_ZONE_WAIT:
				if(data_[FARHOA_DIR_IDX] == -2)
					SetAnimation (BOSH_FLY_LEFT);
				else
					SetAnimation (BOSH_FLY_RIGHT);
				state_ = BOSS_MODE_ZONE_WAIT;
				break;
			case OP_DISTURB:
				// disturbance time
				data_[BOSH_DISTURB_LEFT_IDX] = data_[si ++];
				BossButterflySetDisturbPoint ();
				state_ = BOSS_MODE_DISTURB;
				break;
			case OP_ALIGN:
				state_ = BOSS_MODE_ALIGN;
				break;
			case OP_TORNADO:
				// set animation
				if(data_[FARHOA_DIR_IDX] == -2)
					SetAnimation (BOSH_FLY_LEFT);
				else
					SetAnimation (BOSH_FLY_RIGHT);
				animation_.play_once_ = true;
				// push type of the tornado
				data_[BOSH_TORNADO_TYPE_IDX] = data_[si ++];
				state_ = BOSS_MODE_TORNADO;
				break;
			}
		}
		
		// Store current instruction position
		
		data_[BOSH_CURRENT_SCR_IDX] = si;
	}

	// Constants
	
	private static final int BOSH_TORNADO_LEFT = 2054;

	private static final int BOSH_TORNADO_RIGHT = 2055;

	private static final int BOSH_TORNADO_BOX = 25;

	private static final int BOSH_DISTURB_TIME_MIN = 75;

	private static final int BOSH_DISTURB_TIME_MAX = 250;

	final private void BossButterflyInit()
	{
		// Do not collide with other objects
		
		ignored_ = true;
		
		// Preprocess the init script if any
		
		int path = 0;
		// data_ exists only after the SCRIPT parameter, which must therefore be present.
		int alarm_point = 0;
		if(init_params_ != null)
		{
			int i = 0;
			while(i < init_params_.length)
			{
				// Get instruction code
				
				int instr = init_params_[i++];
				// dispatch it
				
				switch(instr)
				{
				case BOSS_PARAM_ALARM:
					// zone the boss waits for
					alarm_point = init_params_[i ++];
					break;
				case BOSS_PARAM_PATH:
					path = init_params_[i ++];
					break;
				case BOSS_PARAM_SCRIPT:
					// get the script length
					int len = init_params_[i++];
					// allocate boss script length
					data_ = new int[len + BOSH_DATA_LEN];
					for(int j = 0; j < len; j ++)
						// copy the script itself
						data_[j + BOSH_DATA_LEN] = init_params_[i ++];
					// The script pointer starts at the first script word.
					data_[BOSH_CURRENT_SCR_IDX] = BOSH_DATA_LEN;
					break;
				default:
					out("UNKNOWN INITPARAM: objType=" + type_ +  " param=" + init_params_[i - 1]);
					break;
				}
			}
			
			init_params_ = null;
		}
		
		// Boss is a fallable
		
		FallableInit();
		
		// Initialize parameters
		
		data_[FARHOA_DIR_IDX] = -2;
		data_[BOSH_HOME_X_IDX] = x_;
		data_[BOSH_HOME_Y_IDX] = y_;
		data_[BOSH_PATH_IDX] = path;
		data_[BOSH_ZONE_ALARM_IDX] = alarm_point;
		
		// Register as the level's boss
		
		Game.boss_obj_ = this;
		
		// Begin interpretation
		
		BossButterflyInterpret ();
	}

	final private void BossButterflyProcess()
	{
		// When the condition fails, continue the script from its escape offset
		
		if (!boss_check_condition ())
		{
			// A failed condition jumps to its escape offset, which becomes the loop start, and
			// clears the condition.
			data_[BOSH_LOOP_IDX] = data_[BOSH_CALL_POINT_IDX];
			data_[BOSH_CURRENT_SCR_IDX] = data_[BOSH_LOOP_IDX] + BOSH_DATA_LEN;
			
			// clear the condition and go on
			
			data_[BOSH_COMMAND_IDX] = -1;
			BossButterflyInterpret ();
			
			always_draw_ = false;
		}
		
		// Process current state
		
		switch (state_)
		{
		case BOSS_MODE_ZONE_WAIT:
			BossButterflyZoneWait ();
			break;
		case BOSS_MODE_DISTURB:
			BossButterflyDisturb ();
			break;
		case BOSS_MODE_CALL:
			BossButterflyCall ();
			break;
		case BOSS_MODE_ALIGN:
			BossButterflyAlign ();
			break;
		case BOSS_MODE_TORNADO:
			BossButterflyTornado ();
			break;
		case BOSS_MODE_FLY_AWAY:
			BossButterflyFlyAway();
			break;
		}
	}

	// -- Tornado ---------------------------------------------------
	
	// Parameters
	
	private static final int TORNADO_DX_IDX = 0;

			// current X increment
	private static final int TORNADO_DY_IDX = 1;

			// current Y increment
	private static final int TORNADO_STEP_IDX = 2;

			// tornado step
	private static final int TORNADO_TYPE_IDX = 3;

			// push type
	
	// Implementation

	final private void TornadoInit()
	{
		// Tornado slots: direction vector in 0 and 1, step in 2, push type in 3.
		SetCollidable (false);
		ignored_ = true;
		data_ = new int[4];
	}

	final private void TornadoProcess()
	{
		// If tornado lives, set its new coordinates
		
		if (on_the_screen_)
		{
			// set new coordinates
			
			int[] newPoint = MyUtils.getBresLinePoint (x_, y_,
				x_ + data_[TORNADO_DX_IDX],
				y_ + data_[TORNADO_DY_IDX],
				data_[TORNADO_STEP_IDX]);
			
			// gotta move
			
			if (newPoint != null)
			{
				x_ = newPoint[0];
				y_ = newPoint[1];
				SetXY (x_, y_);
			}
			
			// prepare collision list
			
			Collider.Prepare (this, GetBoxX(), GetBoxY(), GetBoxW(), GetBoxH());
			
			// if it finds the gamer, do all actions
			
			GameObject go;
			while(true)
			{
				go = Collider.GetNextObject ();
				if (go == null)
					// tornado has not found anything - leave
					break;
				
				// only the gamer with data_[3] == -1 gets hit
				
				if (go.type_ == kTypeGamer && go.data_[3] == -1)
				{
					// Only a gamer whose blink timer is -1 is hit for 1 and thrown.
					go.DAMAGE (0, 1);
					
					if (Game.level_gold_ > 0)
					{
						// gamer starts falling around
						
						// Set gamer fall parameters
						
						go.GamerSetFall ();
						
						int px, py;
						px = py = 0;
						
						// Push types 1 to 5 choose the push strength from Ports.
						switch (data_[TORNADO_TYPE_IDX])
						{
						case 1:
							px = Ports.kTornadoPushDx1;
							py = Ports.kTornadoPushDy1;
							break;
						case 2:
							px = Ports.kTornadoPushDx2;
							py = Ports.kTornadoPushDy2;
							break;
						case 3:
							px = Ports.kTornadoPushDx3;
							py = Ports.kTornadoPushDy3;
							break;
						case 4:
							px = Ports.kTornadoPushDx4;
							py = Ports.kTornadoPushDy4;
							break;
						case 5:
							px = Ports.kTornadoPushDx5;
							py = Ports.kTornadoPushDy5;
							break;
						}
						
						go.data_[1] = -py;
						
						// Keys toward the tornado are released so input cannot cancel the throw.
						if (data_[TORNADO_DX_IDX] < 0)
						{
                            go.data_[0] = -px;
                            Kbd.upRight = false;
                            Kbd.right = false;
						}
						else
						{
                            go.data_[0] = px;
                            Kbd.upLeft = false;
                            Kbd.left = false;
						}
					}
					
					// only the first hit counts
					
					break;
				}
			}
		}
		else
			// tornado leaves its room
			Destroy ();
	}

	// -- Flower ----------------------------------------------------
	
	// Implementation
	
	final private void FlowerInit ()
	{
		ignored_ = true;
		SetCollidable (false);
		Game.level_total_flowers_ ++;
		// Flowers set the first target icon directly.
		Game.target_icons_[0] = 6;
	}

	private final static int FLOWER_NORMAL_STATE = 0;

	private final static int FLOWER_BREAK_STATE = 1;

	private final static int FLOWER_BROKEN_STATE = 2;

	final private void FlowerProcess ()
	{
		switch (state_)
		{
		case FLOWER_NORMAL_STATE:
			// When players meets the flower, break it!!
			
			Collider.Prepare (this, GetBoxX(), GetBoxY(), GetBoxW(), GetBoxH());
			
			GameObject go;
			while(true)
			{
				go = Collider.GetNextObject ();
				if(go == null)
					break;
				
				// Touching a flower plays its break animation once.
				if(go.type_ == kTypeGamer)
				{
					SetAnimation (2053);
					animation_.play_once_ = true;
					Game.playSound (Ports.kSndBonus);
					state_ = FLOWER_BREAK_STATE;
					break;
				}
			}
			break;
		case FLOWER_BREAK_STATE:
			// wait until the animation ends
			
			if (animation_.play_ == false || on_the_screen_ == false)
			{
				// increment the number
				
				Game.level_broken_flowers_ ++;
				
				// if gamer has broken all flowers, the boss leaves
				
				if(Game.level_broken_flowers_ == Game.level_total_flowers_)
				{
					// When the last flower breaks the butterfly boss flies away.
					GameObject boss = Engine.FindObjectByType(kTypeBossButterfly);
					boss.BossButterflySetFlyAway();
				}
				
				// just leave
				
				state_ = FLOWER_BROKEN_STATE;
			}
			break;
		}
	}

	// -- Red Crab --------------------------------------------------
	
	// Constructor
	
	final private void CrabInit()
	{
		// Basic attributes
		
		data_ = new int[27];
		
		// Parent's normal ones
		
		EnemyInit();
		
		// Other parameters
		
		palette_ = CRAB_HYDRANT_CLUT;
		data_[FARHOA_DIR_IDX] = -2;
		data_[FARHOA_STEP_NORMAL_IDX] = Ports.kCrabStep;
		data_[7] = 9222;
		data_[8] = 9223;
		data_[9] = 9222;
		data_[10] = 9223;
		data_[11] = data_[13] = 9224;
		data_[12] = data_[14] = 9225;
		data_[17] = 1;
		data_[18] = 1;
		data_[FARHOA_ATTACK_DISTANCE_IDX] = Ports.kCrabAttackDistance;
		data_[FARHOA_ATTACK_DELAY_IDX] = 75;
		data_[24] = 2;
		// Crabs patrol in 1D.
		lives_ = 5;
		
		EnemySetUsual();
		
		// Update level statistics
		
		Game.level_total_crabs_ ++;
	}

	final private static int CRAB_HYDRANT_CLUT = 2;

	final private void CrabShooterInit()
	{
		// Basic attributes
		
		data_ = new int[27];
		
		// Parent's normal ones
		
		EnemyInit();
		
		// Other parameters
		
		palette_ = CRABH_HYDRANT_CLUT;
		data_[FARHOA_DIR_IDX] = -2;
		data_[FARHOA_STEP_NORMAL_IDX] = Ports.kCrabStep;
		data_[7] = 9231;
		data_[8] = 9232;
		data_[9] = 9226;
		data_[10] = 9227;
		data_[11] = data_[13] = 9233;
		data_[12] = data_[14] = 9234;
		data_[17] = 1;
		data_[18] = 1;
		data_[FARHOA_ATTACK_DISTANCE_IDX] = Ports.kCrabShooterAttackDistance;
		data_[FARHOA_ATTACK_DELAY_IDX] = 75;
		data_[24] = 2;
		lives_ = 20;
		
		EnemySetUsual();
		
		// Update level statistics
		
		Game.level_total_crabs_ ++;
	}

	final private static int CRABH_HYDRANT_CLUT = 3;

	final private void CrabShooterAttack()
	{
		// Finish the attack, setting the next interaction moment
		
		if (!animation_.play_)
		{
			// After the attack the cooldown restarts and the crab resumes.
			data_[FARHOA_ATTACK_TIME_IDX] = data_[FARHOA_ATTACK_DELAY_IDX];
			EnemySetUsual();
		}
		
		// Create the bullet in case there's an attack animation interaction
		
		int rect = animation_.GetCollisionRectId ();
		if (rect != 0xFFF)
		{
			Game.playSound (Ports.kSndShot);
			GameObject go = Engine.CreateObject();
			int[] r = Engine.GetRect (rect);
			go.x_ = x_ + r[0];
			go.y_ = y_ + r[1];
			go.SetBox (7);
			go.SetVisBox (7);
			if(data_[FARHOA_DIR_IDX] == -2)
				go.SetAnimation (9229);
			else
				go.SetAnimation (9230);
			go.Init(kTypeBullet);
			go.palette_ = CRABH_HYDRANT_CLUT;
			GameObject gamer = Game.gamer_obj_;
			if(data_[FARHOA_DIR_IDX] == -2)
				go.data_[0] = -100;
			else
				go.data_[0] = 100;
			// Aims vertically at the gamer's y offset.
			go.data_[1] = gamer.y_ - y_;
			go.data_[3] = 9228;
			go.data_[4] = Ports.kCrabShooterBulletStep;
			go.data_[5] = 4;
			go.data_[6] = 10;
			go.data_[2] = 125;
		}
	}

	// -- Robber ----------------------------------------------------
	
	// Main methods
	
	final private void RobberInit()
	{
		// Basic attributes
		
		data_ = new int[27];
		
		// Parent's normal ones
		
		EnemyInit();
		
		// Fallable
		
		FallableInit();
		
		// Other parameters
		
		data_[FARHOA_DIR_IDX] = -2;
		data_[FARHOA_STEP_NORMAL_IDX] = Ports.kRobberStep;
		data_[7] = 9264;
		data_[8] = 9265;
		data_[9] = 9262;
		data_[10] = 9263;
		data_[11] = data_[13] = 9266;
		data_[12] = data_[14] = 9267;
		data_[17] = 1;
		data_[18] = 1;
		// Robbers use the right edge of the visual box as attack distance.
		data_[FARHOA_ATTACK_DISTANCE_IDX] = vis_x1_;
		data_[FARHOA_ATTACK_DELAY_IDX] = 50;
		data_[24] = 2;
		lives_ = 1;
		
		palette_ = ROBB_HYDRANT_CLUT;
		
		EnemySetUsual();
		
		// Update level statistics
		
		Game.level_total_robbers_ ++;
	}

	final private static int ROBB_HYDRANT_CLUT = 7;

	final private void RobberAngryInit()
	{
		// Basic attributes
		
		data_ = new int[27];
		
		// Parent's normal ones
		
		EnemyInit();
		
		// Fallable
		
		FallableInit();
		
		// Other parameters
		
		data_[FARHOA_DIR_IDX] = -2;
		data_[FARHOA_STEP_NORMAL_IDX] = Ports.kRobberAngryStep;
		data_[7] = 9258;
		data_[8] = 9259;
		data_[9] = 9256;
		data_[10] = 9257;
		data_[11] = data_[13] = 9260;
		data_[12] = data_[14] = 9261;
		data_[17] = 1;
		data_[18] = 1;
		data_[FARHOA_ATTACK_DISTANCE_IDX] = vis_x1_;
		data_[FARHOA_ATTACK_DELAY_IDX] = 50;
		data_[24] = 3;
		lives_ = 20;
		
		palette_ = 6;
		
		EnemySetUsual();
		
		// Update level statistics
		
		Game.level_total_robbers_ ++;
	}

    private void CyberInit()
    {
        data_ = new int[30];
        EnemyInit();
        FallableInit();
        data_[2] = -2;
        data_[5] = Ports.kCyberStep;
        data_[7] = 0x340B;
        data_[8] = 0x340C;
        data_[11] = data_[13] = 0x340D;
        // Cybers use one idle animation for both sides.
        data_[12] = data_[14] = 0x340D;
        data_[17] = 0x02;
        data_[18] = 0x01;
        data_[21] = 50;
        data_[24] = 2;
        lives_ = 1;
        palette_ = 3;
        EnemySetUsual();
        Game.level_total_cybers_++;
    }

    private void CyberFollow()
    {
        // The cooldown counts down while chasing.
        if (data_[20] > -1)
        {
            data_[20]--;
        }
        GameObject target = EnemyZoneCheck(data_[6]);
        if (target == null)
        {
            EnemySetUsual();
        }
        else
        {
            // Targets a point two thirds of the gamer's height above the box, half a width outside
            // the near side.
            int tx, ty = target.GetBoxY() - target.GetBoxH() * 2 / 3;
            if (x_ < target.x_)
            {
                data_[2] = 2;
                SetAnimation(data_[8]);
                tx = target.GetBoxX() - target.GetBoxW() / 2;
            }
            else
            {
                data_[2] = -2;
                SetAnimation(data_[7]);
                tx = target.GetBoxRight() + target.GetBoxW() / 2;
            }
            int[] res = MyUtils.getBresLinePoint(x_, y_, tx, ty, data_[5]);
            if (res != null)
            {
                x_ = res[0];
                y_ = res[1];
                SetXY(x_, y_);
            }
            else if (data_[20] == -1)
            {
                // Once there with the cooldown ready it attacks.
                if (type_ == kTypeCyber)
                {
                    if (data_[2] == -2)
                    {
                        SetAnimation(0x3414);
                    }
                    else
                    {
                        SetAnimation(0x3415);
                    }
                }
                else
                {
                    if (data_[2] == -2)
                    {
                        SetAnimation(0x3410);
                    }
                    else
                    {
                        SetAnimation(0x3411);
                    }
                }
                animation_.play_once_ = true;
                always_draw_ = true;
                state_ = kStateEnemyAttack;
            }
        }
    }

    private void CyberAttack()
    {
        if (!animation_.play_)
        {
            always_draw_ = false;
            // A carried gamer is thrown away from the cyber when the attack ends.
            if (data_[27] == 2)
            {
                Game.gamer_obj_.GamerSetUnhang();
                Game.gamer_obj_.data_[1] = -Ports.kCyberPushDy;
                if (data_[2] == -2)
                    Game.gamer_obj_.data_[0] = -Ports.kCyberPushDx;
                else
                    Game.gamer_obj_.data_[0] = Ports.kCyberPushDx;
            }
            data_[27] = 0;
            data_[20] = data_[21];
            EnemySetUsual();
        }
        else
        {
            int rectId = animation_.GetCollisionRectId();
            if (rectId != 4095)
            {
                int[] rect = Engine.GetRect(rectId);
                int rx = x_ + rect[0];
                int ry = y_ + rect[1];
                // On the first collision frame, a gamer in the rect is grabbed and its offset
                // saved; no gamer ends the attack.
                if (data_[27] == 0)
                {
                    GameObject obj;
                    Collider.Prepare(this, rx, ry, rect[2], rect[3]);
                    while ((obj = Collider.GetNextObject()) != null)
                    {
                        if (obj.type_ == kTypeGamer)
                        {
                            if (Game.level_gold_ > 0)
                            {
                                obj.GamerSetHang();
                                data_[27] = 2;
                                data_[28] = obj.x_ - rx;
                                data_[29] = obj.y_ - ry;
                                Game.playSound(Ports.kSndHit);
                                break;
                            }
                        }
                    }
                    if (obj == null)
                    {
                        always_draw_ = false;
                        EnemySetUsual();
                    }
                }
                else if (data_[27] == 2)
                {
                    // While carried, the gamer follows the rect each frame.
                    Game.gamer_obj_.SetXY(data_[28] + rx, data_[29] + ry);
                }
            }
        }
    }

    private void CyberPoliceInit()
    {
        data_ = new int[32];
        // Cyber police repeat EnemyInit inline to also read the LABEL drop-off point.
        ignored_ = true;
        data_[20] = -1;
        data_[3] = -1;
        data_[22] = x_;
        data_[23] = y_;
        if (init_params_ != null)
        {
            int ip = 0;
            while (ip < init_params_.length)
            {
                switch (init_params_[ip++])
                {
                    case INIT_PARAM_ROUTE:
                    case INIT_PARAM_PATH:
                        data_[3] = init_params_[ip++];
                    break;
                    case INIT_PARAM_ALARM:
                        data_[6] = init_params_[ip++];
                    break;
                    case INIT_PARAM_LABEL:
                        data_[30] = init_params_[ip++];
                        data_[31] = init_params_[ip++];
                    break;
                    default:
                        out("UNKNOWN INITPARAM: objType=" + type_ + " param=" + init_params_[ip - 1]);
                    break;
                }
            }
            init_params_ = null;
        }
        data_[15] = -1;
        data_[16] = -1;
        Game.level_total_enemies_++;
        FallableInit();
        data_[2] = -2;
        data_[5] = Ports.kCyberPoliceStep;
        data_[7] = 0x340B;
        data_[8] = 0x340C;
        data_[11] = data_[13] = 0x340D;
        data_[12] = data_[14] = 0x340D;
        data_[17] = 0x02;
        data_[18] = 0x01;
        data_[21] = 50;
        data_[24] = 3;
        lives_ = 1;
        palette_ = 4;
        EnemySetUsual();
        Game.level_total_cybers_++;
    }

    private void CyberPoliceProcess()
    {
        if (data_[25] > 0)
        {
            data_[25]--;
        }
        if (state_ == kStateEnemyKicked)
        {
            EnemyKicked();
        }
        else if (state_ != kStateCyberPoliceBring)
        {
            // While bringing the gamer the police do not collide.
            EnemyCollision();
        }
        switch (state_)
        {
            case kStateEnemyUpdate:
                EnemyUpdate();
            break;
            case kStateEnemyDie:
                EnemyDie();
            break;
            case kStateEnemyFollow:
                CyberFollow();
            break;
            case kStateEnemyAttack:
                CyberPoliceTake();
            break;
            case kStateEnemyStay:
                EnemyStay();
            break;
            case kStateEnemyPreFollow:
                EnemyPreFollow();
            break;
            case kStateCyberPoliceBring:
                CyberPoliceBring();
            break;
            case kStateCyberPoliceThrow:
                CyberPoliceThrow();
            break;
            default:
            break;
        }
    }

    private void CyberPoliceTake()
    {
        if (!animation_.play_)
        {
            always_draw_ = false;
            if (data_[27] == 2)
            {
                SetCollidable(false);
                // A grab turns into a bring toward the label; a miss restarts the cooldown.
                if (data_[30] > x_)
                {
                    data_[2] = 2;
                    SetAnimation(0x340F);
                }
                else
                {
                    data_[2] = -2;
                    SetAnimation(0x340E);
                }
                state_ = kStateCyberPoliceBring;
            }
            else
            {
                data_[20] = data_[21];
                EnemySetUsual();
            }
            data_[27] = 0;
        }
        else
        {
            int rectId = animation_.GetCollisionRectId();
            if (rectId != 4095)
            {
                int[] rect = Engine.GetRect(rectId);
                int rx = x_ + rect[0];
                int ry = y_ + rect[1];
                if (data_[27] == 0)
                {
                    GameObject obj;
                    // Slot 27 is set to 1 first, so the grab is tried only on the first rect
                    // frame.
                    data_[27] = 1;
                    Collider.Prepare(this, rx, ry, rect[2], rect[3]);
                    while ((obj = Collider.GetNextObject()) != null)
                    {
                        if (obj.type_ == kTypeGamer)
                        {
                            if (Game.level_gold_ > 0)
                            {
                                obj.GamerSetHang();
                                data_[27] = 2;
                                data_[28] = obj.x_ - rx;
                                data_[29] = obj.y_ - ry;
                                Game.playSound(Ports.kSndHit);
                                break;
                            }
                        }
                    }
                }
                else if (data_[27] == 2)
                {
                    Game.gamer_obj_.SetXY(data_[28] + rx, data_[29] + ry);
                }
            }
        }
    }

    private void CyberPoliceBring()
    {
        int tx = data_[30];
        int ty = data_[31];
        if (tx > x_)
        {
            data_[2] = 2;
            SetAnimation(0x340F);
        }
        else
        {
            data_[2] = -2;
            SetAnimation(0x340E);
        }
        // Carries the gamer along the straight line to the label, keeping its offset from the
        // frame's rect.
        int[] res = MyUtils.getBresLinePoint(x_, y_, tx, ty, data_[5]);
        if (res != null)
        {
            x_ = res[0];
            y_ = res[1];
            SetXY(x_, y_);
            int rectId = animation_.GetCollisionRectId();
            // Frames without their own rect fall back to the animation's rect for the current
            // frame.
            if (rectId == 4095)
            {
                rectId = Animation.GetCollisionRectId(animation_.id_, animation_.current_frame_);
            }
            int[] rect = Engine.GetRect(rectId);
            Game.gamer_obj_.SetXY(x_ + rect[0] + data_[28],
                                  y_ + rect[1] + data_[29]);
        }
        else
        {
            // At the label it plays the throw.
            if (data_[2] == -2)
            {
                SetAnimation(0x3412);
            }
            else
            {
                SetAnimation(0x3413);
            }
            animation_.play_once_ = true;
            state_ = kStateCyberPoliceThrow;
        }
    }

    private void CyberPoliceThrow()
    {
        if (!animation_.play_)
        {
            // The throw releases the gamer and the police rejoin collision.
            Game.gamer_obj_.GamerSetUnhang();
            SetCollidable(true);
            data_[20] = data_[21];
            EnemySetUsual();
        }
    }

    private void NinjaInit()
    {
        data_ = new int[27];
        EnemyInit();
        palette_ = 5;
        data_[2] = -2;
        data_[5] = Ports.kNinjaStep;
        data_[7] = 0x2421;
        data_[8] = 0x2422;
        data_[9] = 0x241F;
        data_[10] = 0x2420;
        data_[11] = data_[13] = 0x2423;
        data_[12] = data_[14] = 0x2424;
        data_[17] = 0x01;
        data_[18] = 0x01;
        data_[19] = Ports.kNinjaAttackDistance;
        data_[21] = 50;
        data_[24] = 1;
        lives_ = 20;
        EnemySetUsual();
        Game.level_total_ninjas_++;
    }

    private void NinjaAttack()
    {
        if (!animation_.play_)
        {
            data_[20] = data_[21];
            EnemySetUsual();
        }
        // Each frame with a collision rect throws a star at the gamer's y.
        int rectId = animation_.GetCollisionRectId();
        if (rectId != 4095)
        {
            GameObject obj, target;
            Game.playSound(Ports.kSndShot);
            obj = Engine.CreateObject();
            int[] rect = Engine.GetRect(rectId);
            obj.x_ = x_ + rect[0];
            obj.y_ = y_ + rect[1];
            obj.SetBox(7);
            obj.SetVisBox(7);
            if (data_[2] == -2)
            {
                obj.SetAnimation(0x2437);
            }
            else
            {
                obj.SetAnimation(0x2437);
            }
            obj.Init(kTypeBullet);
            obj.palette_ = 5;
            target = Game.gamer_obj_;
            if (data_[2] == -2)
            {
                obj.data_[0] = -100;
            }
            else
            {
                obj.data_[0] = 100;
            }
            obj.data_[1] = target.y_ - y_;
            obj.data_[3] = 0x2437;
            obj.data_[4] = Ports.kStarStep;
            obj.data_[5] = 11;
            obj.data_[6] = 10;
            obj.data_[2] = 100;
        }
    }

    private void FragileInit()
    {
        data_ = new int[3];
        ignored_ = true;
        animation_.play_ = false;
        animation_.play_once_ = true;
        lives_ = 1;
        // Fragile objects with that animation are counted as mummies and register as sarcophagus
        // kills.
        if (animation_.id_ == 0x241E)
        {
            Game.level_total_mummies_++;
        }
    }

    private void FragileProcess()
    {
    }

    private void FragileDamage(int val)
    {
        lives_ -= val;
        if (lives_ <= 0)
        {
            lives_ = 0;
            animation_.play_ = true;
            state_ = kStateFragileBreak;
            if (animation_.id_ == 0x241E)
            {
                RegisterKill(kTypeSarcophagus);
            }
        }
    }

    private void LaserInit()
    {
        ignored_ = true;
        Game.level_total_lasers_++;
        // Lasers start on and count toward the active total.
        state_ = kStateLaserOn;
        Game.level_active_lasers_++;
    }

    private void LaserProcess()
    {
        if (state_ != kStateLaserOff)
        {
            GameObject obj;
            Collider.Prepare(this, GetBoxX(), GetBoxY(), GetBoxW(), GetBoxH());
            while ((obj = Collider.GetNextObject()) != null)
            {
                if (obj.type_ == kTypeGamer)
                {
                    // The gamer takes 1, is pushed out to the side it came from and thrown away.
                    obj.DAMAGE(kWeaponLaser, 1);
                    Collider.Push(this, obj, Collider.side_, Collider.depth_, false);
                    if (Game.level_gold_ > 0)
                    {
                        obj.GamerSetFall();
                        if (obj.GetBoxX() < GetBoxX())
                        {
                            obj.SetX(GetBoxX() - obj.box_x1_);
                            obj.data_[0] = -Ports.kLaserPushDx;
                            Kbd.right = Kbd.upRight = false;
                        }
                        else
                        {
                            obj.SetX(GetBoxRight() - obj.box_x0_);
                            obj.data_[0] = Ports.kLaserPushDx;
                            Kbd.left = Kbd.upLeft = false;
                        }
                    }
                }
                else if (obj.IsEnemy())
                {
                    // Enemies take 20, are pushed out sideways and knocked up or down.
                    obj.DAMAGE(kWeaponLaser, 20);
                    if (obj.GetBoxX() < GetBoxX())
                    {
                        obj.SetX(GetBoxX() - obj.box_x1_);
                    }
                    else
                    {
                        obj.SetX(GetBoxRight() - obj.box_x0_);
                    }
                    if (obj.GetBoxY() < GetBoxY())
                    {
                        obj.data_[1] = -Ports.kGorillaPushDy;
                    }
                    else
                    {
                        obj.data_[1] = Ports.kGorillaPushDy;
                    }
                }
            }
        }
    }

    private void LaserOn()
    {
        if (animation_.id_ == 0x241A)
        {
            SetAnimation(0x241B);
        }
        else
        {
            SetAnimation(0x241D);
        }
        state_ = kStateLaserOn;
        // Each switch adjusts the active laser count used by the laser goal.
        Game.level_active_lasers_++;
    }

    private void LaserOff()
    {
        if (animation_.id_ == 0x241B)
        {
            SetAnimation(0x241A);
        }
        else
        {
            SetAnimation(0x241C);
        }
        state_ = kStateLaserOff;
        Game.level_active_lasers_--;
    }

    private void BossGorillaInit()
    {
        ignored_ = true;
        int ip, path = 0, alarm = 0;
        if (init_params_ != null)
        {
            ip = 0;
            while (ip < init_params_.length)
            {
                switch (init_params_[ip++])
                {
                    case INIT_PARAM_PATH:
                        path = init_params_[ip++];
                    break;
                    case INIT_PARAM_ALARM:
                        alarm = init_params_[ip++];
                    break;
                    case INIT_PARAM_SCRIPT:
                        int scriptLen = init_params_[ip++];
                        // Gorilla script starts at slot 27.
                        data_ = new int[scriptLen + 27];
                        for (int i = 0; i < scriptLen; i++)
                        {
                            data_[i + 27] = init_params_[ip++];
                        }
                        data_[20] = 27;
                    break;
                    default:
                        out("UNKNOWN INITPARAM: objType=" + type_ + " param=" + init_params_[ip - 1]);
                    break;
                }
            }
            init_params_ = null;
        }
        // data_ exists only after SCRIPT, which must be present.
        FallableInit();
        data_[2] = -2;
        data_[14] = x_;
        data_[15] = y_;
        data_[9] = path;
        data_[10] = alarm;
        Game.boss_obj_ = this;
        BossGorillaInterpret();
    }

    private void BossGorillaProcess()
    {
        if (!boss_check_condition())
        {
            // A failed condition jumps to its escape offset and clears the condition.
            data_[4] = data_[7];
            data_[20] = 27 + data_[4];
            data_[5] = -1;
            BossGorillaInterpret();
            always_draw_ = false;
        }
        switch (state_)
        {
            case kStateBossGorillaZoneWait:
                BossGorillaZoneWait();
            break;
            case kStateBossGorillaDisturb:
                BossGorillaDisturb();
            break;
            case kStateBossGorillaScream:
                BossGorillaScream();
            break;
            case kStateBossGorillaStamp:
                BossGorillaStamp();
            break;
        }
        // The gorilla boss collides and falls after its state handler.
        EnemyCollision();
        EnemyInertia();
    }

    private void BossGorillaInterpret()
    {
        int ip = data_[20];
        boolean oneMore;
        do
        {
            oneMore = false;
            switch (data_[ip++])
            {
                // Setup commands chain; CMD_IDDQD stores a value in slot 17.
                case CMD_IDDQD:
                    data_[17] = data_[ip++];
                    oneMore = true;
                break;
                case CMD_LEFT:
                    data_[2] = -2;
                    oneMore = true;
                break;
                case CMD_RIGHT:
                    data_[2] = 2;
                    oneMore = true;
                break;
                case CMD_LOOP:
                    ip = 27 + data_[4];
                    oneMore = true;
                    break;
                case CMD_CONDITION_LIVES:
                case CMD_CONDITION_ENEMIES:
                case CMD_CONDITION_TIMER:
                {
                    data_[5] = data_[ip - 1];
                    data_[6] = data_[ip++];
                    data_[7] = data_[ip++];
                    // Conditions move the loop start by 3 so LOOP skips them.
                    data_[4] += 3;
                    oneMore = true;
                }
                break;
                case CMD_SET_SCRIPT:
                    data_[4] = data_[ip++];
                    ip = 27 + data_[4];
                    oneMore = true;
                break;
                case CMD_ZONE_WAIT:
                    if (data_[2] == -2)
                        SetAnimation(0x0C02);
                    else
                        SetAnimation(0x0C03);
                    state_ = kStateBossGorillaZoneWait;
                break;
                case CMD_DISTURB:
                    data_[12] = data_[ip++];
                    BossGorillaSetDisturbPoint();
                    state_ = kStateBossGorillaDisturb;
                break;
                case CMD_TORNADO:
                    int dx = Game.gamer_obj_.x_ >= x_ ? Game.gamer_obj_.x_ - x_ : x_ - Game.gamer_obj_.x_;
                    int dy = y_ - Game.gamer_obj_.y_;
                    // Angle by gap ratio: dx 100, dy 30 gives 0; dx 20, dy 50 gives 60; dx 40, dy
                    // 50 gives 30.
                    int angle = dx >= dy * 2 ? 0 :
                                dx * 2 <= dy ? 60 :
                                30;
                    if (Game.gamer_obj_.x_ >= x_)
                    {
                        data_[2] = 2;
                        if (angle == 0)
                            SetAnimation(0x0C05);
                        else if (angle == 30)
                            SetAnimation(0x0C07);
                        else
                            SetAnimation(0x0C09);
                    }
                    else
                    {
                        data_[2] = -2;
                        if (angle == 0)
                            SetAnimation(0x0C04);
                        else if (angle == 30)
                            SetAnimation(0x0C06);
                        else
                            SetAnimation(0x0C08);
                    }
                    animation_.play_once_ = true;
                    always_draw_ = true;
                    // The gamer's position is fixed at scream start.
                    data_[22] = data_[ip++];
                    data_[23] = Game.gamer_obj_.x_;
                    data_[24] = Game.gamer_obj_.y_;
                    state_ = kStateBossGorillaScream;
                break;
                case CMD_STAMP:
                    data_[25] = data_[ip++];
                    if (Game.gamer_obj_.x_ >= x_)
                    {
                        SetAnimation(0x0C0A);
                    }
                    else
                    {
                        SetAnimation(0x0C0B);
                    }
                    animation_.play_once_ = true;
                    always_draw_ = true;
                    // The stamp flag clears so the first stamp does not hurt.
                    data_[26] = 0;
                    state_ = kStateBossGorillaStamp;
                break;
            }
        } while (oneMore);
        data_[20] = ip;
    }

    private void BossGorillaZoneWait()
    {
        if (EnemyZoneCheck(data_[10]) != null)
        {
            BossGorillaInterpret();
        }
    }

    private void BossGorillaDisturb()
    {
        int tx = 0;
        GameObject gamer = Game.gamer_obj_;
        // Disturb time counts down; at 0 the script continues.
        --data_[12];
        if (data_[12] == 0)
        {
            BossGorillaInterpret();
        }
        else
        {
            // Определение текущей точки цели гориллы
            switch (data_[11])
            {
                case 0:
                    tx = gamer.x_ - gamer.GetBoxW() * 3;
                    break;
                case 1:
                    tx = gamer.x_ + gamer.GetBoxW() * 3;
                    break;
                case 2:
                    tx = gamer.x_ - gamer.GetBoxW() * 6;
                    break;
                case 3:
                    tx = gamer.x_ + gamer.GetBoxW() * 6;
                    break;
            }
            // The point timer and reaching the point both pick a new point.
            data_[21]--;
            if (data_[21] == 0)
            {
                BossGorillaSetDisturbPoint();
            }
            // Дошли ли до точки цели
            if (Math.abs(x_ - tx) < Ports.kBossGorillaStep)
            {
                BossGorillaSetDisturbPoint();
            }
            else
            {
                if (x_ < tx)
                {
                    data_[2] = 2;
                    SetAnimation(0x0C01);
                    SetX(x_ + Ports.kBossGorillaStep);
                }
                else
                {
                    data_[2] = -2;
                    SetAnimation(0x0C00);
                    SetX(x_ - Ports.kBossGorillaStep);
                }
            }
        }
    }

    /**
     * Picks one of 4 points for 75 to 250 ticks.
     */
    private void BossGorillaSetDisturbPoint()
    {
        data_[11] = MyUtils.rnd(0, 3);
        data_[21] = MyUtils.rnd(75, 250);
    }

	private void BossGorillaScream() {
		if (!animation_.play_) {
			always_draw_ = false;
			BossGorillaInterpret();
		}
		else {
			int rect_id = animation_.GetCollisionRectId();
			if (rect_id != 0xFFF) {
				Game.playSound(Ports.kSndShot);

				// Each rect frame spawns a tornado aimed at the stored gamer position.
				GameObject o = Engine.CreateObject();
				o.Init(kTypeTornado);
				int rect[] = Engine.GetRect(rect_id);
				o.x_ = x_ + rect[0];
				o.y_ = y_ + rect[1];
				o.SetBox(26);
				o.SetVisBox(26);
				int anim_id = 0;
				switch (animation_.id_) {
				case 3076:
					anim_id = 3086;
					break;
				case 3077:
					anim_id = 3087;
					break;
				case 3078:
					anim_id = 3088;
					break;
				case 3079:
					anim_id = 3089;
					break;
				case 3080:
					anim_id = 3090;
					break;
				case 3081:
					anim_id = 3091;
					break;
				}
				o.SetAnimation(anim_id);
				o.palette_ = 0;
				
				o.data_[3] = data_[22];
				
				if (data_[23] >= x_)
					o.data_[0] = 100;
				else
					o.data_[0] = -100;
				
				o.data_[1] = data_[24] - y_;
				
				o.data_[2] = Ports.kScreamStep;
			}
		}
	}

	private void BossGorillaStamp() {
		if (!animation_.play_) {
			// After each full stamp the count drops and the hurt flag turns on.
			data_[25]--;
			if (data_[26] == 0)
				data_[26] = 1;
			if (data_[25] <= 0) {
				always_draw_ = false;
				BossGorillaInterpret();
			}
			else {
				animation_.Reset();
				animation_.play_once_ = true;
			}
			
		}
		else {
			int rect_id = animation_.GetCollisionRectId();
			if (rect_id != 0xFFF) {
				// Each rect frame adds 7 ticks of quake.
				Location.quakeTimer += 7;
				SoundManager.vibrate(Game.vibro_click_delay_);
				Game.playSound(Ports.kSndHit);
			}
			
			// After the first stamp, a grounded gamer during a quake takes 1.
			if (data_[26] == 1) {

				if (Location.quakeTimer > 0)
					if (Game.gamer_obj_.state_ == kStateGamerStand || Game.gamer_obj_.state_ == kStateGamerIdle || Game.gamer_obj_.state_ == kStateGamerPreJump || Game.gamer_obj_.state_ == kStateGamerLand)
						Game.gamer_obj_.DAMAGE(0, 1);
			}

		}
	}

	private void RadioInit() {
		data_ = new int[2];
		
		FallableInit();
		
		lives_ = 1;
		
		movable_ = true;

		Game.level_total_radios_++;
		// Radios set the first target icon.
		Game.target_icons_[0] = 7;
	}

	private void RadioProcess() {
		//state 0 - moving
		if (state_ == kStateRadioUpdate) {
			//Physics
			int prev_dy = data_[1];
			if (data_[1] < Ports.kMaxGSpeed)
				data_[1] += Ports.kGStep;
			else
				data_[1] = Ports.kMaxGSpeed;
			
		    SetXY(x_ + data_[0], y_ + data_[1]);
			Collider.Prepare(this, GetBoxX(), GetBoxY(), GetBoxW(), GetBoxH());
			GameObject obj;
			while ((obj = Collider.GetNextObject())!=null) {
				if (Collider.side_ == -1) {
					// Only blocks and basements stop a radio.
					if ((obj.type_ == kTypeBlock) || (obj.type_ == kTypeBasement)) {
						Collider.Back(this, obj, Collider.side_, Collider.depth_);
						data_[0] = 0;
						data_[1] = Ports.kGamerStandDy;
						break;
					}
				}
			}
			
			// A hard landing breaks the radio itself.
			if ((obj!=null) && (prev_dy >= Ports.kGDamageSpeed))
				DAMAGE(-1, 10);
		}	
		else if (!animation_.play_ || !on_the_screen_) {
			Destroy();

			Game.level_broken_radios_++;
			// The last broken radio ends the level or starts the final talk.
			if (Game.level_broken_radios_ == Game.level_total_radios_) {
				GameObject final_talk = Engine.FindObject(999);
				if (final_talk == null)
					Game.SetLevelDone();
				else
					final_talk.state_ = STATE_TALK_WAIT;
			}
		}
	}

	private void RadioDamage(int val) {
		lives_ -= val;
		if (lives_ <= 0) {
			lives_ = 0;
			SetAnimation(3085);
			animation_.play_once_ = true;
			state_ = kStateRadioBreak;
		}		
	}

	private void PosInit() {
		ignored_ = true;
		
		data_ = new int[2];
		
		if (init_params_ != null) {
			int ip = 0;
			while (ip < init_params_.length) {
				switch (init_params_[ip++]) {
				case INIT_PARAM_ALARM:
					data_[1] = init_params_[ip++];
					break;
				case INIT_PARAM_ID:
					// Pos ids are 100 plus the parameter, matching CMD_GO.
					id_ = 100 + init_params_[ip++];
					break;
				default:
					out("UNKNOWN INITPARAM: objType="+type_+" param="+init_params_[ip-1]);
				}
				
			}
			init_params_ = null;
		}
		
		// Finds the laser under the position at load.
		Collider.Prepare(this, GetBoxX(), GetBoxY(), GetBoxW(), GetBoxH());
		GameObject obj;
		do {
			obj = Collider.GetNextObject();
			if (obj != null) {
				if (obj.type_ == kTypeLaser) {
					break;
				}
			}
		} while (obj != null);
		
		if (obj != null)
			data_[0] = obj.id_;
		else
			out("NO LASER IN POSITION!");
	}

	private int PosGetLaserState() {
		GameObject obj = Engine.FindObject(data_[0]);
		return obj.state_;
	}

	/**
	 * Robber script starts at slot 24.
	 */
	private void BossRobberInit() {
		ignored_ = true;
		
		int i, ip;
		int alarm = 0, path_id = 0;
		
		if (init_params_ != null) {
			ip = 0;
			while (ip < init_params_.length) {
				switch (init_params_[ip++]) {
				case INIT_PARAM_ALARM:
					alarm = init_params_[ip++];
					break;
				case INIT_PARAM_PATH:
					path_id = init_params_[ip++];
					break;
				case INIT_PARAM_SCRIPT:			
					int len = init_params_[ip++];
					data_ = new int[24 + len];
					
					// the script is stored in data_ after 24 state slots
					for (i = 0; i < len; i++)
						data_[24 + i] = init_params_[ip++];
					data_[20] = 24;
					break;
				default:
					out("UNKNOWN INITPARAM: objType="+type_+" param="+init_params_[ip-1]);
				}				
			}
			init_params_ = null;
		}
		
		FallableInit();
		
		data_[2] = -2;
		data_[14] = x_;
		data_[15] = y_;
		data_[9] = path_id;
		data_[10] = alarm;

		Game.boss_obj_ = this;
		always_draw_ = true;
		
		BossRobberInterpret();
	}

	private void BossRobberProcess() {
		if (!boss_check_condition()) {
			// A failed condition jumps to its escape offset.
			data_[4] = data_[7];
			data_[20] = 24 + data_[4];
			data_[5] = -1;
			BossRobberInterpret();
			always_draw_ = false;
		}
		
		switch (state_) {
		case kStateBossRobberGo:
			BossRobberGo();			
			break;
		case kStateBossRobberPreJump:
			BossRobberPreJump();
			break;
		case kStateBossRobberJump:
			BossRobberJump();
			break;
		case kStateBossRobberFall:
			BossRobberFall();
			break;
		case kStateBossRobberLand:
			BossRobberLand();
			break;
		case kStateBossRobberPreFall:
			BossRobberPreFall();
			break;
		case kStateBossRobberCall:
			BossRobberCall();
			break;
		case kStateBossRobberWait:
			BossRobberWait();
			break;
		case kStateBossRobberMagnet:
			BossRobberMagnet();
			break;
		}
		
		// Contact with the robber boss damages the gamer every tick.
		BossRobberCollision();
	}

	// Runs script commands from data_[20]; commands that only set parameters go on with the next one.
	private void BossRobberInterpret() {
		int ip = data_[20];
		boolean oneMore;
		do {
			oneMore = false;
			// Commands 30015, 30016, 30018, 30019..30021, 30022 and a 30030 with no target set
			// oneMore and read on; the other commands start a state and end this run.
			switch (data_[ip++]) {
			case CMD_GO:
				// CMD_GO targets the Pos object with id argument plus 100.
				data_[11] = data_[ip++] + 100;
				GameObject point = Engine.FindObject(data_[11]);
				data_[21] = point.x_;
				data_[22] = point.y_;
				data_[23] = 0;
				state_ = kStateBossRobberGo;
				break;
			case CMD_WAIT:
				data_[12] = data_[ip++];
				if (data_[2] == -2)
					SetAnimation(12298);
				else
					SetAnimation(12299);
				state_ = kStateBossRobberWait;
				break;
				
			// Goes to the Pos nearest the gamer, then calls fries there.
			case CMD_CALL:
				data_[8] = data_[ip++];
				data_[18] = data_[ip++];
				data_[19] = data_[ip++];
				GameObject[] points = Engine.GetObjects(kTypePos);
				long min_dist = Long.MAX_VALUE, dist;
				int min_dist_id = 0, cx, cy;
				for (int i = 0; i < points.length; i++) {
					cx = Game.gamer_obj_.x_ - points[i].x_;
					cy = Game.gamer_obj_.y_ - points[i].y_;
					dist = cx*cx + cy*cy;
					if (dist < min_dist) {
						min_dist = dist;
						min_dist_id = i;
					}
				}
				data_[11] = points[min_dist_id].id_;
				data_[21] = points[min_dist_id].x_;
				data_[22] = points[min_dist_id].y_;
				data_[23] = 1;
				state_ = kStateBossRobberGo;
				break;
			// Goes to the nearest Pos whose laser is not off; with none, reads on.
			case CMD_MAGNET:
				points = Engine.GetObjects(kTypePos);
				min_dist = Long.MAX_VALUE;
				min_dist_id = 0;
				for (int i = 0; i < points.length; i++) {
					if (points[i].PosGetLaserState() != kStateLaserOff) {
						cx = x_ - points[i].x_;
						cy = y_ - points[i].y_;
						dist = cx*cx + cy*cy;
						if (dist < min_dist) {
							min_dist = dist;
							min_dist_id = i;
						}						
					}
				}
				if (min_dist != Long.MAX_VALUE) {
					data_[11] = points[min_dist_id].id_;
					data_[21] = points[min_dist_id].x_;
					data_[22] = points[min_dist_id].y_;
					data_[23] = 2;
					state_ = kStateBossRobberGo;
				}
				else
					oneMore = true;
				break;
			case CMD_LEFT:
				data_[2] = -2;
				oneMore = true;
				break;
			case CMD_RIGHT:
				data_[2] = 2;
				oneMore = true;
				break;
			case CMD_LOOP:
				ip = 24 + data_[4];
				oneMore = true;
				break;
		    case CMD_CONDITION_LIVES:
			case CMD_CONDITION_ENEMIES:
			case CMD_CONDITION_TIMER:
				data_[5] = data_[ip-1];
				data_[6] = data_[ip++];
				data_[7] = data_[ip++];
				data_[4] += 3;
				oneMore = true;
				break;
			// Sets the loop start and jumps there.
			case CMD_SET_SCRIPT:
				data_[4] = data_[ip++];
				ip = 24 + data_[4];
				oneMore = true;
				break;
			}
		} while (oneMore);
		data_[20] = ip;
	}

	private void BossRobberGo() {
		int x = data_[21];
		int y = data_[22];
		
		// Jumps if the target is above, falls if it is well below, otherwise walks.
		if (y < GetBoxY()) {
			if (data_[2] == -2)
				SetAnimation(12304);
			else
				SetAnimation(12305);
			animation_.play_once_ = true;
			state_ = kStateBossRobberPreJump;
		}
		else if (y > GetBoxBottom() + GetBoxH() / 2) {
			if (data_[2] == -2)
				SetAnimation(12304);
			else
				SetAnimation(12305);
			animation_.play_once_ = true;
			state_ = kStateBossRobberPreFall;
		}
		else if (x_ >= x + Ports.kBossRobberStep) {
			data_[2] = -2;
			SetAnimation(12296);
			SetX(x_ - Ports.kBossRobberStep);
		}
		else if (x_ <= x - Ports.kBossRobberStep) {
			data_[2] = 2;
			SetAnimation(12297);
			SetX(x_ + Ports.kBossRobberStep);						
		}
		else {
			// Arrival continues the script, or starts a call or a magnet.
			SetX(x);
			if (data_[23] == 0)
				BossRobberInterpret();
			else if (data_[23] == 1)
				BossRobberSetCall();
			else if (data_[23] == 2)
				BossRobberSetMagnet();
		}
	}

	private void BossRobberPreJump() {
		if (!animation_.play_) {
			if (data_[2] == -2)
				SetAnimation(12300);
			else
				SetAnimation(12301);
			animation_.play_once_ = true;
			
			state_ = kStateBossRobberJump;
		}
	}

	private void BossRobberJump() {
		SetY(y_ - Ports.kBossRobberJumpStep);
		
		Collider.Prepare(this, GetBoxX(), GetBoxY(), GetBoxW(), GetBoxH());
		GameObject obj;
		do {
			obj = Collider.GetNextObject();
			if (obj == null)
				break;
			if (obj.type_ == kTypeBasement || obj.type_ == kTypeBlock) {
				// Lands on the first block or basement whose top is below the box middle.
				if (obj.GetBoxY() > GetBoxY()+GetBoxH()/2) {
					SetY(obj.GetBoxY()-box_y1_-1);
					if (data_[2] == -2)
						SetAnimation(12302);
					else
						SetAnimation(12303);
					animation_.play_once_ = true;
					
					state_ = kStateBossRobberLand;
					break;
				}
			}
		} while (obj != null); 
	}

	private void BossRobberLand() {
		if (!animation_.play_)
			state_ = kStateBossRobberGo;
	}

	private void BossRobberPreFall() {
		if (!animation_.play_) {
			if (data_[2] == -2)
				SetAnimation(12294);
			else
				SetAnimation(12295);
			animation_.play_once_ = true;

			// Starts falling one pixel further than the max speed.
			SetY(y_ + Ports.kMaxGSpeed + 1);
			state_ = kStateBossRobberFall;
		}
	}

	private void BossRobberFall() {
		SetY(y_ + Ports.kMaxGSpeed);
		
		Collider.Prepare(this, GetBoxX(), GetBoxY(), GetBoxW(), GetBoxH());
		GameObject obj;
		do {
			obj = Collider.GetNextObject();
			if (obj == null)
				break;
			if (obj.type_ == kTypeBasement || obj.type_ == kTypeBlock) {
				// Lands on a floor whose top is within one fall step of the bottom.
				if (obj.GetBoxY() > GetBoxBottom()-Ports.kMaxGSpeed) {
					SetY(obj.GetBoxY()-box_y1_-1);
					if (data_[2] == -2)
						SetAnimation(12302);
					else
						SetAnimation(12303);
					animation_.play_once_ = true;
					
					state_ = kStateBossRobberLand;
					break;
				}
			}
		} while (obj != null); 
	}

	private void BossRobberCollision() {
		Collider.Prepare(this, GetBoxX(), GetBoxY(), GetBoxW(), GetBoxH());
		GameObject obj;
		do {
			obj = Collider.GetNextObject();
			if (obj == null)
				break;
			if (obj.type_ == kTypeGamer) {
				obj.DAMAGE(0, 1);
				break;
			}
		} while (obj != null); 
	}

	private void BossRobberSetCall() {
		GameObject point = Engine.FindObject(data_[11]);
		// A call is skipped if that laser is on.
		if (point.PosGetLaserState() == kStateLaserOn)
			BossRobberInterpret();
		else {
			if (point.GetBoxX() < GetBoxX()) {
				data_[2] = -2;
				SetAnimation(12292);
			}
			else {
				data_[2] = 2;
				SetAnimation(12293);
			}
			animation_.play_once_ = true;
			
			state_ = kStateBossRobberCall;			
		}
	}

	private void BossRobberCall() {
		if (!animation_.play_) {
			GameObject point = Engine.FindObject(data_[11]);
			if (point.PosGetLaserState() == kStateLaserOn)
				BossRobberInterpret();
			else {
				// Spawns crabs and ninjas in the Pos alarm rect, watching zone 14.
				int rect_id = point.data_[1], i, x, y;
				int rect[];
				for (i = 0; i < data_[18]; i++) {
					Game.playSound(Ports.kSndHit);
					
					rect = Engine.GetRect(rect_id);
					x = MyUtils.rnd(rect[0], rect[0]+rect[2]) + point.x_;
					y = MyUtils.rnd(rect[1], rect[1]+rect[3]) + point.y_;

					GameObject e = Engine.CreateObject();
					e.SetAnimation(9224);
					e.SetBox(31);
					e.SetVisBox(32);
					e.SetXY(x, y);
					e.Init(kTypeCrab);
					e.data_[6] = 14;
					e.state_ = kStateEnemyStay;
				}
				for (i = 0; i < data_[19]; i++) {				
					rect = Engine.GetRect(rect_id);
					x = MyUtils.rnd(rect[0], rect[0]+rect[2]) + point.x_;
					y = MyUtils.rnd(rect[1], rect[1]+rect[3]) + point.y_;

					GameObject e = Engine.CreateObject();
					e.SetAnimation(9251);
					e.SetBox(29);
					e.SetVisBox(30);
					e.SetXY(x, y);
					e.Init(kTypeNinja);
					e.data_[6] = 14;
					e.state_ = kStateEnemyStay;
				}
				
				BossRobberInterpret();
			}
		}
	}

	private void BossRobberWait() {
		data_[12]--;
		if (data_[12] == 0)
			BossRobberInterpret();
	}

	private void BossRobberSetMagnet() {
		GameObject point = Engine.FindObject(data_[11]);
		// A magnet is skipped if that laser is off.
		if (point.PosGetLaserState() == kStateLaserOff)
			BossRobberInterpret();
		else {
			if (point.GetBoxX() < GetBoxX()) {
				data_[2] = -2;
				SetAnimation(12290);
			}
			else {
				data_[2] = 2;
				SetAnimation(12291);
			}
			animation_.play_once_ = true;
			
			state_ = kStateBossRobberMagnet;			
		}
	}

	private void BossRobberMagnet() {
		if (!animation_.play_)
			BossRobberInterpret();
		else {
			int rect_id = animation_.GetCollisionRectId();
			
			if (rect_id != 0xFFF) {				
				Game.playSound(Ports.kSndShot);
				
				GameObject o = Engine.CreateObject();
				
				int rect[] = Engine.GetRect(rect_id);
				o.x_ = x_ + rect[0];
				o.y_ = y_ + rect[1];

				o.Init(kTypeMagnet);
				// Each rect frame launches a magnet in the boss's facing.
				o.data_[0] = data_[2];
			}
		}			
	}

	/**
	 * Stops the boss on its wait frame.
	 */
	private void BossRobberSetInactive() {
		if (data_[2] == -2)
			SetAnimation(12298);
		else
			SetAnimation(12299);
		animation_.play_ = false;
		state_ = kStateBossRobberInactive;
	}

	/**
	 * The magnet uses fixed box, vis box and fly animation.
	 */
	private void MagnetInit() {
		SetCollidable(false);
		SetBox(33);
		SetVisBox(34);
		SetAnimation(12288);
		
		data_ = new int[3];
	}

	private void MagnetProcess() {
		if (state_ == kStateMagnetFly)
			if (data_[0] == -2)
				SetX(x_ - Ports.kMagnetStep);
			else
				SetX(x_ + Ports.kMagnetStep);
		
		// A magnet touching a trigger parks there for 50 ticks, then switches it on if off.
		if (state_ == kStateMagnetFly) {
			Collider.Prepare(this, GetBoxX(), GetBoxY(), GetBoxW(), GetBoxH());
			GameObject obj;
			do {
				obj = Collider.GetNextObject();
				if (obj == null)
					break;
				if (obj.type_ == kTypeTrigger) {
					data_[1] = 50;
					data_[2] = obj.id_;
					
					SetX(obj.x_);
					SetAnimation(12289);
					state_ = kStateMagnetEmit;
					break;
				}
			} while (obj != null); 
		}
		else {
			data_[1]--;
			if (data_[1] == 0) {
				GameObject control = Engine.FindObject(data_[2]);
				if (control.state_ == kStateTriggerOff)
					control.TriggerSwitch();
				Destroy();
			}
		}
	}

	private void BoxInit() {
		ignored_ = true;
		
		SetCollidable(false);
		animation_.play_ = false;

		Game.level_total_boxes_++;
		// Boxes set the first target icon.
		Game.target_icons_[0] = 4;
	
	}

	private void BoxProcess() {
		if (state_ == kStateBoxUpdate) {
			Collider.Prepare(this, GetBoxX(), GetBoxY(), GetBoxW(), GetBoxH());
			GameObject obj;
			do {
				obj = Collider.GetNextObject();
				if (obj == null)
					break;
				if (obj.type_ == kTypeGamer) {
					animation_.play_ = true;
					animation_.play_once_ = true;
					Game.playSound(Ports.kSndBonus);
					
					state_ = kStateBoxBreak;
					break;
				}
			} while (obj != null); 
		}
		else if (state_ == kStateBoxBreak) {
			// When the last box breaks, the level is done.
			if (!animation_.play_ || !on_the_screen_) {
				Game.level_broken_boxes_++;
				if (Game.level_broken_boxes_ == Game.level_total_boxes_) {
					Game.SetLevelDone();
				}
				
				Destroy();
			}
		}		
	}
}
