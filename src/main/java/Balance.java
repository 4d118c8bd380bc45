//! All game constants are here.
public interface Balance
{
    //Damage for various entities.
    int kDamageG = 10;
    /**
     * Interface fields are implicitly public static final, so each value is a compile-time
     * constant copied into the classes that read it; after a change those classes must be
     * recompiled.
     */
    int kDamageSpore = 10;
    int kDamageBall = 10;
    int kDamageStar = 10;
    int kDamageLaser = 20;
    int kDamageFakePlate = 20;
    int kDamageNyushaJump = 10;
    int kDamageNyushaActionJump = 100;
    int kDamagePinJump = 10;
    int kDamageBarashJump = 10;
    int kDamageKroshJump = 10;
    int kDamageWater = 10;
    int kDamageFan = 10;
    int kDamageLucienJump = 10;
    int kDamageYozhikJump = 10;
    int kDamageLucienKick = 5;
    int kDamageBarashStrike = 20;
    int kDamageLuster = 20;
    int kDamageButterfly = 20;
    int kDamageButterflyPollen = 25;
    int kDamageMushroom = 25;
    int kDamageMushroomMobile = 25;
    int kDamageCrabShooterBullet = 10;
    int kDamageArmadillo = 25;
    int kDamageArmadilloStrong = 50;
    int kDamageBerserk = 127;

    //Lives for various entities.
    int kLivesRadio = 1;
    int kLivesFragile = 1;
    int kLivesGorilla = 1;
    int kLivesBin = 1;
    int kLivesRobber = 1;
    int kLivesCyber = 1;
    int kLivesCyberPolice = 1;
    int kLivesButterflyPollen = 5;
    int kLivesButterfly = 5;
    int kLivesCrab = 5;
    int kLivesHooligan = 20;
    int kLivesRobberAngry = 20;
    int kLivesCrabShooter = 20;
    int kLivesFan = 20;
    int kLivesNinja = 20;
    int kLivesMushroom = 20;
    int kLivesMushroomMobile = 20;
    int kLivesArmadillo = 20;
    int kLivesArmadilloStrong = 35;

    //Rewards for various entities.
    int kGoldFan = 3;
    int kGoldNinja = 1;
    int kGoldRobber = 2;
    int kGoldRobberAngry = 3;
    int kGoldHooligan = 3;
    int kGoldCyber = 2;
    int kGoldCyberPolice = 3;
    int kGoldButterfly = 1;
    int kGoldButterflyPollen = 2;
    int kGoldMushroom = 3;
    int kGoldMushroomMobile = 3;
    int kGoldCrab = 2;
    int kGoldCrabShooter = 2;
    int kGoldGorilla = 2;
    int kGoldArmadillo = 4;
    int kGoldArmadilloStrong = 4;

    //Attack frequencies for various entities.
    int kAttackDelayGorilla = 1;
    int kAttackDelayButterfly = 75;
    int kAttackDelayButterflyPollen = 75;
    int kAttackDelayCrab = 75;
    int kAttackDelayCrabShooter = 75;
    int kAttackDelayHooligan = 75;
    int kAttackDelayRobberAngry = 50;
    int kAttackDelayFan = 75;
    int kAttackDelayNinja = 50;
    int kAttackDelayCyber = 50;
    int kAttackDelayCyberPolice = 50;
    int kAttackDelayRobber = 50;
    int kAttackDelayMushroom = 40;
    int kAttackDelayMushroomMobile = 40;
    int kAttackDelayArmadillo = 40;
    int kAttackDelayArmadilloStrong = 20;

    //Game progress constants.
    int kGamerGold = 12;
    int kCrystalsPerPerk = 5;
    int kMaxRespawn = 2;
    int kChargesToBuy = 5;

    //Rank values constants.
    int kRankParamHydrantKill = 10;
    int kRankParamSuperActionsIsland = 10;
    int kRankParamSuperActionsTown = 15;
    int kRankParamSuperActionsMuseum = 20;
    int kRankParamQuickGold4 = 8250;
    int kRankParamQuickGold9 = 7500;
    int kRankParamQuickGold12 = 12000;
    int kRankParamQuickGold15 = 7500;
    int kRankParamBuy = 5;
    int kRankParamBuyMore = 15;

    //Intervals for various patterns.
    int kNyushaSlideDelay = 75;
    int kBarashFlyDelay = 100;

    /**
     * These upper-case names are constants of this interface just like the k-prefixed ones above.
     */
    int POST_ATTACK_DELAY_BAT_BOMBER = 30;
    int WOLF_MONUMENT_DELAY = 20;
    int DAMAGE_BAT_BOMBER = 25;
    int DAMAGE_NAILS = 50;
    int LIVES_BAT_BOMBER = 5;
    int POST_ATTACK_DELAY_BAT_PSYCHO = 30;
    int LIVES_BAT_PSYCHO = 5;
    int LAMP_DELAY = 425;
    int DAMAGE_BAT_STATIC = 10;
    int DRAGON_SHOCK_DELAY = 40;

    //Dragon.
    int LIVES_DRAGON3 = 500;
    int DAMAGE_DRAGON2_JUMP = 15;
    int DAMAGE_DRAGON3_JUMP = 25;

    //Dracula.
    int LIVES_DRACULA = 1000;
    int DAMAGE_DRACULA_DIVE = 20;
    int DAMAGE_DRACULA_HIT = 60;
    /**
     * Declared short, so it can be assigned to a short variable without a cast; 50 fits the short
     * range.
     */
    short DRACULA_HEAL_VALUE = 50;

    //Boss bat.
    int DAMAGE_BOSS_BAT = 30;
    int DAMAGE_STONE_BOSS_BAT = 10;
    int LIVES_BOSS_BAT = 70;
    int LIVES_STONE = 15;
    int LIVES_ICE = 30;

    //Boss ghost.
    int LIVES_BOSS_GHOST = 250;
    int DAMAGE_BOSS_GHOST = 50;
    int LIVES_GHOST = 5;
    int DAMAGE_GHOST = 25;
    int GOLD_GHOST = 3;
    int LIVES_GHOST_WIZ = 25;
    int DAMAGE_GHOST_WIZ_HEAD = 20;
    int GOLD_GHOST_WIZ = 3;
    int DAMAGE_GHOST_BANSHEE = 30;
    int LIVES_RAT = 5;
    int DAMAGE_RAT = 10;
    int GOLD_RAT = 3;
    int LIVES_RAT_BLACK = 10;
    int DAMAGE_RAT_BLACK = 30;
    int GOLD_RAT_BLACK = 3;
    int DAMAGE_FIREBALL = 15;

    //Mini-games.
    int GOLD_BAT_PSYCHO = 3;
    int GOLD_BAT_BOMBER = 3;
    int MINIGAME1_GENERATOR_MIN_DELAY = 25;
    int MINIGAME1_GENERATOR_MAX_DELAY = 75;
    int MINIGAME1_STONE_PROB = 50;
    int MINIGAME_GOLD_VALUE = 10;
    int GOLD_PER_PERK1 = 10;
    int GOLD_PER_PERK2 = 12;
    int GOLD_PER_PERK3 = 15;
}
