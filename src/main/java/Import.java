/**
 * Holds only integer constants that name animation ids (A_), vector-frame offsets (V_), pack
 * numbers (kPack), palette indices (kPalette) and rectangle indices (kRect). There are no methods
 * and no state: every field is implicitly public, static and final. A class that implements or
 * imports the interface reads the values without qualification. The A_ ids are laid out so that
 * each group's value divided by 1024 equals the kPack constant of the same name. For example,
 * A_BARASHFALLLEFT = 1024 gives 1024 / 1024 = 1 = kPackBarash, and A_ADVERTA = 13312 gives 13 =
 * kPackTown. Java inlines these compile-time constants into the classes that read them, so a
 * changed value reaches those classes only when they are rebuilt.
 */
public interface Import {
	/**
	 * The first group starts at 0, so its high bits are 0, matching kPack0common. Its ids run
	 * consecutively from 0 to 33 in alphabetical order of name. A new entry placed in the middle
	 * would shift every later id, so appending at the end of the group keeps existing values
	 * stable.
	 */
	final int	A_ACTIONSUPER			=	0;
	final int	A_ARROW_DOWN			=	1;
	final int	A_ARROW_LEFT			=	2;
	final int	A_ARROW_RIGHT			=	3;
	final int	A_ARROW_UP				=	4;
	final int	A_BONUS_CRYSTAL			=	5;
	/**
	 * The activating, deactivating, flash and up variants of each bonus sit next to their base id.
	 * The crystal set uses 5 to 9 and the gold set uses 10 to 14, in the same order.
	 */
	final int	A_BONUS_CRYSTAL_ACTIVATING		=	6;
	final int	A_BONUS_CRYSTAL_DEACTIVATING	=	7;
	final int	A_BONUS_CRYSTAL_FLASH	=	8;
	final int	A_BONUS_CRYSTAL_UP		=	9;
	final int	A_BONUS_GOLD			=	10;
	final int	A_BONUS_GOLD_ACTIVATING			=	11;
	final int	A_BONUS_GOLD_DEACTIVATING		=	12;
	final int	A_BONUS_GOLD_FLASH		=	13;
	final int	A_BONUS_GOLD_UP			=	14;
	final int	A_CHECKPOINT_OFF		=	15;
	final int	A_CHECKPOINT_ON			=	16;
	final int	A_DIE					=	17;
	final int	A_ENEMYBREAK			=	18;
	final int	A_FLASH					=	19;
	final int	A_GET_BONUS_CRYSTAL		=	20;
	final int	A_GET_BONUS_GOLD		=	21;
	final int	A_GUI					=	22;
	final int	A_GUI2					=	23;
	final int	A_KARKARYCH				=	24;
	final int	A_KARKARYCHTALK			=	25;
	final int	A_LOADER				=	26;
	final int	A_LOSYASH				=	27;
	final int	A_LOSYASHTALK			=	28;
	final int	A_MARKER				=	29;
	final int	A_SOVUNYA				=	30;
	final int	A_SOVUNYATALK			=	31;
	final int	A_STAT_FADE_IN			=	32;
	final int	A_STONE_BIG				=	33;
	/**
	 * This group appears out of numeric order but belongs to pack 13. 13312 = 13 * 1024 matches
	 * kPackTown = 0xd, and its ids run consecutively to 13361, 50 entries in all. The position in
	 * the file has no effect on the values.
	 */
	final int	A_ADVERTA				=	13312;
	final int	A_ADVERTB				=	13313;
	final int	A_ADVERTC				=	13314;
	final int	A_ADVERTD				=	13315;
	final int	A_BALCONY				=	13316;
	final int	A_BALCONYBIG			=	13317;
	final int	A_BALLBREAK				=	13318;
	/**
	 * Within facing pairs the left id comes first, so a right variant is its left partner plus
	 * one. Here 13319 + 1 = 13320.
	 */
	final int	A_BALLGOLEFT			=	13319;
	final int	A_BALLGORIGHT			=	13320;
	final int	A_BIN					=	13321;
	final int	A_BROKENCAR				=	13322;
	final int	A_CYBERGOLEFT			=	13323;
	final int	A_CYBERGORIGHT			=	13324;
	final int	A_CYBERIDLE				=	13325;
	final int	A_CYBERPOLICEBRINGLEFT			=	13326;
	final int	A_CYBERPOLICEBRINGRIGHT			=	13327;
	final int	A_CYBERPOLICETAKELEFT			=	13328;
	final int	A_CYBERPOLICETAKERIGHT			=	13329;
	final int	A_CYBERPOLICETHROWLEFT			=	13330;
	final int	A_CYBERPOLICETHROWRIGHT			=	13331;
	final int	A_CYBERTHROWLEFT		=	13332;
	final int	A_CYBERTHROWRIGHT		=	13333;
	final int	A_FANATTACKLEFT			=	13334;
	final int	A_FANATTACKRIGHT		=	13335;
	final int	A_FANIDLELEFT			=	13336;
	final int	A_FANIDLERIGHT			=	13337;
	final int	A_FLOWERPOTRED			=	13338;
	final int	A_FLOWERPOTYELLOW		=	13339;
	final int	A_GORILLAGOLEFT			=	13340;
	final int	A_GORILLAGORIGHT		=	13341;
	final int	A_GORILLAGUARDPUSHLEFT			=	13342;
	final int	A_GORILLAGUARDPUSHRIGHT			=	13343;
	final int	A_GORILLAGUARDSTANDLEFT			=	13344;
	final int	A_GORILLAGUARDSTANDRIGHT		=	13345;
	final int	A_GORILLAPUSHLEFT		=	13346;
	final int	A_GORILLAPUSHRIGHT		=	13347;
	final int	A_GORILLASTANDLEFT		=	13348;
	final int	A_GORILLASTANDRIGHT		=	13349;
	final int	A_HOOLIGANATTACKLEFT	=	13350;
	final int	A_HOOLIGANATTACKRIGHT	=	13351;
	final int	A_HOOLIGANGOLEFT		=	13352;
	final int	A_HOOLIGANGORIGHT		=	13353;
	final int	A_HOOLIGANIDLELEFT		=	13354;
	final int	A_HOOLIGANIDLERIGHT		=	13355;
	final int	A_HYDRANTLEFT			=	13356;
	final int	A_HYDRANTRIGHT			=	13357;
	final int	A_PHONEBOX				=	13358;
	final int	A_PLANESHYBRID_TOWN		=	13359;
	final int	A_POST					=	13360;
	final int	A_TILESTOWN				=	13361;
	/**
	 * Pack 1 block: 1024 = 1 * 1024 matches kPackBarash. Ids run without gaps from 1024 to 1044,
	 * and the single non-directional A_BARASHTALK closes the block because it sorts last.
	 */
	final int	A_BARASHFALLLEFT		=	1024;
	final int	A_BARASHFALLRIGHT		=	1025;
	final int	A_BARASHFLYLEFT			=	1026;
	final int	A_BARASHFLYRIGHT		=	1027;
	final int	A_BARASHGOLEFT			=	1028;
	final int	A_BARASHGORIGHT			=	1029;
	final int	A_BARASHIDLELEFT		=	1030;
	final int	A_BARASHIDLERIGHT		=	1031;
	final int	A_BARASHJUMPLEFT		=	1032;
	final int	A_BARASHJUMPRIGHT		=	1033;
	final int	A_BARASHPREFLYLEFT		=	1034;
	final int	A_BARASHPREFLYRIGHT		=	1035;
	final int	A_BARASHPREJUMPLEFT		=	1036;
	final int	A_BARASHPREJUMPRIGHT	=	1037;
	final int	A_BARASHSTANDLEFT		=	1038;
	final int	A_BARASHSTANDRIGHT		=	1039;
	final int	A_BARASHSTRIKEBACKLEFT	=	1040;
	final int	A_BARASHSTRIKEBACKRIGHT	=	1041;
	final int	A_BARASHSTRIKELEFT		=	1042;
	final int	A_BARASHSTRIKERIGHT		=	1043;
	final int	A_BARASHTALK			=	1044;
	/**
	 * Pack 2 block: 2048 / 1024 = 2 = kPackButterflyBoss. It holds the boss together with its
	 * flower and tornado ids, 2048 to 2055.
	 */
	final int	A_BUTTERFLYBOSSCALLLEFT			=	2048;
	final int	A_BUTTERFLYBOSSCALLRIGHT		=	2049;
	final int	A_BUTTERFLYBOSSGOLEFT			=	2050;
	final int	A_BUTTERFLYBOSSGORIGHT			=	2051;
	final int	A_FLOWER				=	2052;
	final int	A_FLOWERBREAK			=	2053;
	final int	A_TORNADOLEFT			=	2054;
	final int	A_TORNADORIGHT			=	2055;
	/**
	 * Pack 3 block: 3072 / 1024 = 3 = kPackGorillaBoss. It covers 3072 to 3091, including radio
	 * and scream ids that share the boss pack.
	 */
	final int	A_GORILLABOSSGOLEFT		=	3072;
	final int	A_GORILLABOSSGORIGHT	=	3073;
	final int	A_GORILLABOSSIDLELEFT	=	3074;
	final int	A_GORILLABOSSIDLERIGHT	=	3075;
	/**
	 * The 0, 30 and 60 scream variants each take a left and right id in turn, 3076 to 3081. The
	 * plain scream set at 3086 to 3091 repeats that layout.
	 */
	final int	A_GORILLABOSSSCREAM0LEFT		=	3076;
	final int	A_GORILLABOSSSCREAM0RIGHT		=	3077;
	final int	A_GORILLABOSSSCREAM30LEFT		=	3078;
	final int	A_GORILLABOSSSCREAM30RIGHT		=	3079;
	final int	A_GORILLABOSSSCREAM60LEFT		=	3080;
	final int	A_GORILLABOSSSCREAM60RIGHT		=	3081;
	final int	A_GORILLABOSSSTAMPLEFT	=	3082;
	final int	A_GORILLABOSSSTAMPRIGHT	=	3083;
	final int	A_RADIO					=	3084;
	final int	A_RADIOBREAK			=	3085;
	final int	A_SCREAM0LEFT			=	3086;
	final int	A_SCREAM0RIGHT			=	3087;
	final int	A_SCREAM30LEFT			=	3088;
	final int	A_SCREAM30RIGHT			=	3089;
	final int	A_SCREAM60LEFT			=	3090;
	final int	A_SCREAM60RIGHT			=	3091;
	/**
	 * Pack 4 block: 4096 / 1024 = 4 = kPackIsland. It mixes enemies, scenery, tiles and triggers
	 * in one alphabetical run from 4096 to 4138.
	 */
	final int	A_ARMADILLOGOLEFT		=	4096;
	final int	A_ARMADILLOGORIGHT		=	4097;
	final int	A_ARMADILLOIDLELEFT		=	4098;
	final int	A_ARMADILLOIDLERIGHT	=	4099;
	final int	A_ARMADILLOPREGOLEFT	=	4100;
	final int	A_ARMADILLOPREGORIGHT	=	4101;
	final int	A_ARMADILLOPREIDLELEFT	=	4102;
	final int	A_ARMADILLOPREIDLERIGHT	=	4103;
	final int	A_ARMADILLOSTRONGGOLEFT			=	4104;
	final int	A_ARMADILLOSTRONGGORIGHT		=	4105;
	final int	A_BALK					=	4106;
	final int	A_BROKENTREE			=	4107;
	final int	A_BUSHBIG				=	4108;
	final int	A_BUSHSMALL				=	4109;
	final int	A_BUTTERFLYGOLEFT		=	4110;
	final int	A_BUTTERFLYGORIGHT		=	4111;
	final int	A_BUTTERFLYPOLLENATTACKLEFT		=	4112;
	final int	A_BUTTERFLYPOLLENATTACKRIGHT	=	4113;
	final int	A_FAKEPLATE				=	4114;
	final int	A_GROUNDPLATFORM		=	4115;
	final int	A_MUSHROOMATTACKLEFT	=	4116;
	final int	A_MUSHROOMATTACKRIGHT	=	4117;
	final int	A_MUSHROOMIDLELEFT		=	4118;
	final int	A_MUSHROOMIDLERIGHT		=	4119;
	final int	A_MUSHROOMMOBILEATTACKLEFT		=	4120;
	final int	A_MUSHROOMMOBILEATTACKRIGHT		=	4121;
	final int	A_MUSHROOMMOBILEGOLEFT			=	4122;
	final int	A_MUSHROOMMOBILEGORIGHT			=	4123;
	final int	A_MUSHROOMMOBILEIDLELEFT		=	4124;
	final int	A_MUSHROOMMOBILEIDLERIGHT		=	4125;
	final int	A_MUSHROOMMOBILEPREGOLEFT		=	4126;
	final int	A_MUSHROOMMOBILEPREGORIGHT		=	4127;
	final int	A_MUSHROOMMOBILEPREIDLELEFT		=	4128;
	final int	A_MUSHROOMMOBILEPREIDLERIGHT	=	4129;
	final int	A_PLANESHYBRID_ISLAND	=	4130;
	final int	A_SPOREBREAK			=	4131;
	final int	A_SPOREGO				=	4132;
	final int	A_SPRUCE				=	4133;
	final int	A_STONE					=	4134;
	final int	A_TILESISLAND			=	4135;
	final int	A_TREE					=	4136;
	/**
	 * These share their meaning with the museum pair A_TRIGGEROFF and A_TRIGGERON, yet have
	 * different ids, because each lives in its own pack block.
	 */
	final int	A_TRIGGER_OFF			=	4137;
	final int	A_TRIGGER_ON			=	4138;
	/**
	 * Pack 5 block: 5120 / 1024 = 5 = kPackKrosh, ids 5120 to 5138.
	 */
	final int	A_KROSHFALLLEFT			=	5120;
	final int	A_KROSHFALLRIGHT		=	5121;
	final int	A_KROSHGOLEFT			=	5122;
	final int	A_KROSHGORIGHT			=	5123;
	final int	A_KROSHIDLELEFT			=	5124;
	final int	A_KROSHIDLERIGHT		=	5125;
	final int	A_KROSHJUMPLEFT			=	5126;
	final int	A_KROSHJUMPRIGHT		=	5127;
	final int	A_KROSHNOSWINGLEFT		=	5128;
	final int	A_KROSHNOSWINGRIGHT		=	5129;
	final int	A_KROSHPREJUMPLEFT		=	5130;
	final int	A_KROSHPREJUMPRIGHT		=	5131;
	final int	A_KROSHRUNLEFT			=	5132;
	final int	A_KROSHRUNRIGHT			=	5133;
	final int	A_KROSHSTANDLEFT		=	5134;
	final int	A_KROSHSTANDRIGHT		=	5135;
	final int	A_KROSHSWINGLEFT		=	5136;
	final int	A_KROSHSWINGRIGHT		=	5137;
	final int	A_KROSHTALK				=	5138;
	/**
	 * 6144 = 6 * 1024 matches kPacklogo; this is the only id in that block.
	 */
	final int	A_LOGO					=	6144;
	/**
	 * 12288 = 12 * 1024 matches kPackRobberBoss. The magnet ids therefore belong to the
	 * robber-boss pack even though their names do not say so.
	 */
	final int	A_MAGNET				=	12288;
	final int	A_MAGNETWAVE			=	12289;
	final int	A_ROBBERBOSSATTACKLEFT	=	12290;
	final int	A_ROBBERBOSSATTACKRIGHT	=	12291;
	final int	A_ROBBERBOSSCALLLEFT	=	12292;
	final int	A_ROBBERBOSSCALLRIGHT	=	12293;
	final int	A_ROBBERBOSSFALLLEFT	=	12294;
	final int	A_ROBBERBOSSFALLRIGHT	=	12295;
	final int	A_ROBBERBOSSGOLEFT		=	12296;
	final int	A_ROBBERBOSSGORIGHT		=	12297;
	final int	A_ROBBERBOSSIDLELEFT	=	12298;
	final int	A_ROBBERBOSSIDLERIGHT	=	12299;
	final int	A_ROBBERBOSSJUMPLEFT	=	12300;
	final int	A_ROBBERBOSSJUMPRIGHT	=	12301;
	final int	A_ROBBERBOSSLANDLEFT	=	12302;
	final int	A_ROBBERBOSSLANDRIGHT	=	12303;
	final int	A_ROBBERBOSSPREJUMPLEFT	=	12304;
	final int	A_ROBBERBOSSPREJUMPRIGHT	=	12305;
	/**
	 * Pack 8 block: 8192 / 1024 = 8 = kPackmenu. The four selection ids 8196 to 8199 follow the
	 * fixed alphabetical order LD, LU, RD, RU.
	 */
	final int	A_MENU					=	8192;
	final int	A_MENU_BUTTONS			=	8193;
	final int	A_MENU_CURSOR			=	8194;
	final int	A_MENU_LEVELS			=	8195;
	final int	A_MENU_SEL_LD			=	8196;
	final int	A_MENU_SEL_LU			=	8197;
	final int	A_MENU_SEL_RD			=	8198;
	final int	A_MENU_SEL_RU			=	8199;
	/**
	 * Pack 9 block: 9216 / 1024 = 9 = kPackMuseum. It is the largest run here, 9216 to 9276, which
	 * is 61 consecutive ids.
	 */
	final int	A_ARMOUR				=	9216;
	final int	A_BENCH					=	9217;
	final int	A_BOW					=	9218;
	final int	A_BOX					=	9219;
	final int	A_CONTROLOFF			=	9220;
	final int	A_CONTROLON				=	9221;
	final int	A_CRABGOLEFT			=	9222;
	final int	A_CRABGORIGHT			=	9223;
	final int	A_CRABIDLELEFT			=	9224;
	final int	A_CRABIDLERIGHT			=	9225;
	final int	A_CRABSHOOTERATTACKLEFT			=	9226;
	final int	A_CRABSHOOTERATTACKRIGHT		=	9227;
	final int	A_CRABSHOOTERBULLETBREAK		=	9228;
	final int	A_CRABSHOOTERBULLETLEFT			=	9229;
	final int	A_CRABSHOOTERBULLETRIGHT		=	9230;
	final int	A_CRABSHOOTERGOLEFT				=	9231;
	final int	A_CRABSHOOTERGORIGHT			=	9232;
	final int	A_CRABSHOOTERIDLELEFT			=	9233;
	final int	A_CRABSHOOTERIDLERIGHT			=	9234;
	final int	A_CROSSBOW				=	9235;
	final int	A_DINO					=	9236;
	final int	A_GLASS					=	9237;
	final int	A_GLASSBIG				=	9238;
	final int	A_GLASSBIGDINO			=	9239;
	/**
	 * Off and on states are separate consecutive ids, off first, as with the laser and
	 * vertical-laser pairs that follow.
	 */
	final int	A_HIDDENBLOCKOFF		=	9240;
	final int	A_HIDDENBLOCKON			=	9241;
	final int	A_LASEROFF				=	9242;
	final int	A_LASERON				=	9243;
	final int	A_LASERVERTICALOFF		=	9244;
	final int	A_LASERVERTICALON		=	9245;
	final int	A_MUMMY					=	9246;
	final int	A_NINJAATTACKLEFT		=	9247;
	final int	A_NINJAATTACKRIGHT		=	9248;
	final int	A_NINJAGOLEFT			=	9249;
	final int	A_NINJAGORIGHT			=	9250;
	final int	A_NINJAIDLELEFT			=	9251;
	final int	A_NINJAIDLERIGHT		=	9252;
	final int	A_PICTURE1				=	9253;
	final int	A_PICTURE2				=	9254;
	final int	A_PLATE					=	9255;
	final int	A_ROBBERANGRYATTACKLEFT			=	9256;
	final int	A_ROBBERANGRYATTACKRIGHT		=	9257;
	final int	A_ROBBERANGRYGOLEFT				=	9258;
	final int	A_ROBBERANGRYGORIGHT			=	9259;
	final int	A_ROBBERANGRYIDLELEFT			=	9260;
	final int	A_ROBBERANGRYIDLERIGHT			=	9261;
	final int	A_ROBBERATTACKLEFT		=	9262;
	final int	A_ROBBERATTACKRIGHT		=	9263;
	final int	A_ROBBERGOLEFT			=	9264;
	final int	A_ROBBERGORIGHT			=	9265;
	final int	A_ROBBERIDLELEFT		=	9266;
	final int	A_ROBBERIDLERIGHT		=	9267;
	final int	A_SHELF					=	9268;
	final int	A_SHIELD1				=	9269;
	final int	A_SHIELD2				=	9270;
	final int	A_STARGO				=	9271;
	final int	A_STEP					=	9272;
	final int	A_SWORD					=	9273;
	final int	A_TILESMUSEUM			=	9274;
	final int	A_TRIGGEROFF			=	9275;
	final int	A_TRIGGERON				=	9276;
	/**
	 * Pack 10 block: 10240 / 1024 = 10 = kPackNyusha (0xa), ids 10240 to 10258.
	 */
	final int	A_NYUSHADIVELANDLEFT	=	10240;
	final int	A_NYUSHADIVELANDRIGHT	=	10241;
	final int	A_NYUSHAFALLLEFT		=	10242;
	final int	A_NYUSHAFALLRIGHT		=	10243;
	final int	A_NYUSHAGOLEFT			=	10244;
	final int	A_NYUSHAGORIGHT			=	10245;
	final int	A_NYUSHAIDLELEFT		=	10246;
	final int	A_NYUSHAIDLERIGHT		=	10247;
	final int	A_NYUSHAJUMPLEFT		=	10248;
	final int	A_NYUSHAJUMPRIGHT		=	10249;
	final int	A_NYUSHALANDLEFT		=	10250;
	final int	A_NYUSHALANDRIGHT		=	10251;
	final int	A_NYUSHAPREJUMPLEFT		=	10252;
	final int	A_NYUSHAPREJUMPRIGHT	=	10253;
	final int	A_NYUSHASLIDELEFT		=	10254;
	final int	A_NYUSHASLIDERIGHT		=	10255;
	final int	A_NYUSHASTANDLEFT		=	10256;
	final int	A_NYUSHASTANDRIGHT		=	10257;
	final int	A_NYUSHATALK			=	10258;
	/**
	 * Pack 11 block: 11264 / 1024 = 11 = kPackPin (0xb), ids 11264 to 11282.
	 */
	final int	A_PINFALLLEFT			=	11264;
	final int	A_PINFALLRIGHT			=	11265;
	final int	A_PINFLYLEFT			=	11266;
	final int	A_PINFLYRIGHT			=	11267;
	final int	A_PINGOLEFT				=	11268;
	final int	A_PINGORIGHT			=	11269;
	final int	A_PINIDLELEFT			=	11270;
	final int	A_PINIDLERIGHT			=	11271;
	final int	A_PINJUMPLEFT			=	11272;
	final int	A_PINJUMPRIGHT			=	11273;
	final int	A_PINLANDLEFT			=	11274;
	final int	A_PINLANDRIGHT			=	11275;
	final int	A_PINPREJUMPLEFT		=	11276;
	final int	A_PINPREJUMPRIGHT		=	11277;
	final int	A_PINSTANDLEFT			=	11278;
	final int	A_PINSTANDRIGHT			=	11279;
	final int	A_PINSWITCHLEFT			=	11280;
	final int	A_PINSWITCHRIGHT		=	11281;
	final int	A_PINTALK				=	11282;
	/**
	 * 14336 = 14 * 1024 matches kPacktreasury (0xe); this is a single id.
	 */
	final int	A_TREASURY				=	14336;
	/**
	 * Pack 15 block: 15360 / 1024 = 15 = kPackYozhik (0xf). A_YOZHIKINVISIBLE has no facing pair,
	 * so the left/right ids after it sit one place higher in parity than those before it.
	 */
	final int	A_YOZHIKFALLLEFT		=	15360;
	final int	A_YOZHIKFALLRIGHT		=	15361;
	final int	A_YOZHIKGOLEFT			=	15362;
	final int	A_YOZHIKGORIGHT			=	15363;
	final int	A_YOZHIKIDLELEFT		=	15364;
	final int	A_YOZHIKIDLERIGHT		=	15365;
	final int	A_YOZHIKINVISIBLE		=	15366;
	final int	A_YOZHIKJUMPLEFT		=	15367;
	final int	A_YOZHIKJUMPRIGHT		=	15368;
	final int	A_YOZHIKLANDLEFT		=	15369;
	final int	A_YOZHIKLANDRIGHT		=	15370;
	final int	A_YOZHIKPREJUMPLEFT		=	15371;
	final int	A_YOZHIKPREJUMPRIGHT	=	15372;
	final int	A_YOZHIKROLLLEFT		=	15373;
	final int	A_YOZHIKROLLRIGHT		=	15374;
	final int	A_YOZHIKSTANDLEFT		=	15375;
	final int	A_YOZHIKSTANDRIGHT		=	15376;
	final int	A_YOZHIKTALK			=	15377;
	/**
	 * The V_ values are not in the A_ id space. Within each set the FRAME values strictly
	 * increase, and the set's own name is larger than its last frame: here 0x7b < 0x88.
	 */
	final int	V_STAR					=	0x88;
	final int	V_STAR_FRAME0			=	0x0;
	final int	V_STAR_FRAME1			=	0x8;
	final int	V_STAR_FRAME2			=	0x17;
	final int	V_STAR_FRAME3			=	0x2b;
	final int	V_STAR_FRAME4			=	0x41;
	final int	V_STAR_FRAME5			=	0x64;
	final int	V_STAR_FRAME6			=	0x7b;
	/**
	 * For the big star the frames run from 0x16d to 0x1e8 and V_BIG_STAR = 0x1f5 lies above them.
	 * This range sits wholly above the clock values, so the three sets do not overlap.
	 */
	final int	V_BIG_STAR				=	0x1f5;
	final int	V_BIG_STAR_FRAME0		=	0x16d;
	final int	V_BIG_STAR_FRAME1		=	0x175;
	final int	V_BIG_STAR_FRAME2		=	0x184;
	final int	V_BIG_STAR_FRAME3		=	0x198;
	final int	V_BIG_STAR_FRAME4		=	0x1ae;
	final int	V_BIG_STAR_FRAME5		=	0x1d1;
	final int	V_BIG_STAR_FRAME6		=	0x1e8;
	/**
	 * V_CLOCK_BASE = 0xb2 lies between the star set (ending at 0x88) and the first clock frame
	 * 0xd7.
	 */
	final int	V_CLOCK_BASE			=	0xb2;
	/**
	 * The clock frames 0xd7 to 0x142 step by 8 or 13, and V_CLOCK = 0x14f follows the last frame
	 * by 13.
	 */
	final int	V_CLOCK					=	0x14f;
	final int	V_CLOCK_FRAME0			=	0xd7;
	final int	V_CLOCK_FRAME1			=	0xdf;
	final int	V_CLOCK_FRAME2			=	0xec;
	final int	V_CLOCK_FRAME3			=	0xf9;
	final int	V_CLOCK_FRAME4			=	0x106;
	final int	V_CLOCK_FRAME5			=	0x113;
	final int	V_CLOCK_FRAME6			=	0x11b;
	final int	V_CLOCK_FRAME7			=	0x128;
	final int	V_CLOCK_FRAME8			=	0x135;
	final int	V_CLOCK_FRAME9			=	0x142;
	/**
	 * The sixteen pack numbers run 0 to 15 with no gaps or repeats. Each is also the high part (id
	 * / 1024) of the A_ ids for that pack, so adding a pack means choosing an unused multiple of
	 * 1024 for its ids.
	 */
	final int	kPack0common			=	0x0;
	final int	kPackBarash				=	0x1;
	final int	kPackButterflyBoss		=	0x2;
	final int	kPackGorillaBoss		=	0x3;
	final int	kPackIsland				=	0x4;
	final int	kPackKrosh				=	0x5;
	final int	kPacklogo				=	0x6;
	final int	kPackLucien				=	0x7;
	final int	kPackmenu				=	0x8;
	final int	kPackMuseum				=	0x9;
	final int	kPackNyusha				=	0xa;
	final int	kPackPin				=	0xb;
	final int	kPackRobberBoss			=	0xc;
	final int	kPackTown				=	0xd;
	final int	kPacktreasury			=	0xe;
	final int	kPackYozhik				=	0xf;
	/**
	 * The palette values repeat across names and never exceed 9. For example, kPaletteBarash,
	 * kPaletteIsland and kPaletteTown are all 0, and kPaletteCrab and kPaletteFan are both 2. A
	 * palette number alone therefore cannot be mapped back to a single name.
	 */
	final int	kPalette0common			=	0x0;
	final int	kPaletteArmadillo		=	0x1;
	final int	kPaletteArmadilloStrong	=	0x2;
	final int	kPaletteBarash			=	0x0;
	final int	kPaletteButterfly		=	0x3;
	final int	kPaletteButterflyBoss	=	0x0;
	final int	kPaletteCrab			=	0x2;
	final int	kPaletteCrabShooter		=	0x3;
	final int	kPaletteCyber			=	0x3;
	final int	kPaletteCyberPolice		=	0x4;
	final int	kPaletteFan				=	0x2;
	final int	kPaletteFlower			=	0x1;
	final int	kPaletteGorilla			=	0x5;
	final int	kPaletteGorillaBoss		=	0x0;
	final int	kPaletteGorillaGuard	=	0x6;
	final int	kPaletteHooligan		=	0x7;
	final int	kPaletteIsland			=	0x0;
	final int	kPaletteKarkarych		=	0x2;
	final int	kPaletteKrosh			=	0x0;
	final int	kPaletteLoader			=	0x3;
	final int	kPaletteLosyash			=	0x4;
	final int	kPaletteLucien			=	0x0;
	final int	kPaletteMuseum			=	0x0;
	final int	kPaletteMuseumExt		=	0x1;
	final int	kPaletteMushroom		=	0x5;
	final int	kPaletteNinja			=	0x5;
	final int	kPaletteNyusha			=	0x0;
	final int	kPalettePin				=	0x0;
	/**
	 * The two planes palettes use 6 and 8, and kPaletteTilesTown uses 9, the highest palette value
	 * in the file.
	 */
	final int	kPalettePlanes_Island	=	0x6;
	final int	kPalettePlanes_Town		=	0x8;
	final int	kPaletteRadio			=	0x1;
	final int	kPaletteRobber			=	0x7;
	final int	kPaletteRobberAngry		=	0x6;
	final int	kPaletteRobberBoss		=	0x0;
	final int	kPaletteSovunya			=	0x5;
	final int	kPaletteTilesIsland		=	0x4;
	final int	kPaletteTilesMuseum		=	0x4;
	final int	kPaletteTilesTown		=	0x9;
	final int	kPaletteTown			=	0x0;
	final int	kPaletteTownExt			=	0x1;
	final int	kPaletteYozhik			=	0x0;
	final int	kPalettegui2			=	0x1;
	final int	kPalettelogo			=	0x0;
	final int	kPalettemenu			=	0x0;
	final int	kPalettemenu_buttons	=	0x1;
	final int	kPalettemenu_levels		=	0x2;
	final int	kPalettetreasury		=	0x0;
	/**
	 * The 35 rectangle indices cover 0 to 34 (0x0 to 0x22) exactly once each, with no duplicates
	 * and no gaps. A new rectangle can take 35 without clashing.
	 */
	final int	kRectBarashBox			=	0xf;
	final int	kRectBonusCrystalBox	=	0xa;
	final int	kRectBonusCrystalVisbox		=	0xb;
	/**
	 * A box and its visbox usually take adjacent indices, but the order varies. Gold has its
	 * visbox at 5 and its box at 6, while crystal has its box at 0xa and its visbox at 0xb.
	 */
	final int	kRectBonusGoldBox		=	0x6;
	final int	kRectBonusGoldVisbox	=	0x5;
	final int	kRectBossChildZone		=	0xe;
	final int	kRectButterflyBox		=	0x17;
	final int	kRectButterflyVisBox	=	0x18;
	final int	kRectCrabBox			=	0x1f;
	final int	kRectCrabShooterBox		=	0x1b;
	final int	kRectCrabShooterVisBox	=	0x1c;
	final int	kRectCrabVisBox			=	0x20;
	final int	kRectDragonDeadBox		=	0x4;
	final int	kRectFireballBox		=	0x8;
	final int	kRectFireballVisbox		=	0x9;
	final int	kRectGhostWizHeadBox	=	0x1;
	/**
	 * The ghost-wizard head pair follows the same varied order: the visbox is 0 and the box (named
	 * kRectGhostWizHeadBox) is 1.
	 */
	final int	kRectGhostWizardHeadVisbox	=	0x0;
	final int	kRectKroshBox			=	0x10;
	final int	kRectLucienBox			=	0x11;
	final int	kRectMagnetBox			=	0x21;
	final int	kRectMagnetVisBox		=	0x22;
	final int	kRectNinjaBox			=	0x1d;
	final int	kRectNinjaVisBox		=	0x1e;
	final int	kRectNyushaBox			=	0x12;
	final int	kRectPhoneBoxBroken		=	0x16;
	final int	kRectPinBox				=	0x13;
	final int	kRectScreamBox			=	0x1a;
	final int	kRectSmallStoneBox		=	0x3;
	final int	kRectSmallStoneVisbox	=	0x2;
	final int	kRectSplashVisbox		=	0xc;
	final int	kRectSporeBox			=	0x7;
	final int	kRectSwordBox			=	0xd;
	final int	kRectTornadoBox			=	0x19;
	final int	kRectYozhikBox			=	0x14;
	final int	kRectYozhikRollBox		=	0x15;

}
