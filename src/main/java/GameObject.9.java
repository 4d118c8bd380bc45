public class GameObject implements Const {

    private static short[] init_params_;
    public boolean always_draw_;
    private Animation animation_;
    public int[] data_;
    public int id_;
    public boolean ignored_;
    public short lives_;
    public boolean movable_;
    public boolean on_the_screen_;
    private int palette_;
    public int state_;
    public int type_;
    private int vis_x1_;
    public int x_;
    public int y_;

    /**
     * data_[2] holds the facing, -2 for left and 2 for right. The step is applied before the
     * blocking probe, so the probe tests the position one step beyond the current one.
     */
    private void YozhikRoll() {
        int dx;
        if (data_[2] == -2) dx = -Ports.kYozhikRollStep;
        else dx = Ports.kYozhikRollStep;
        SetX(x_ + dx);

        // Reversing is only possible while rolling. The direction flag and the animation change
        // together, so the sprite matches the direction used by the next step.
        if (data_[2] == -2 && Kbd.right) {
            data_[2] = 2;
            SetAnimation(15374);
        } else if (data_[2] == 2 && Kbd.left) {
            data_[2] = -2;
            SetAnimation(15373);
        }
        // Only 21 keeps the roll going. On 11 the hedgehog moves one more step before leaving the
        // roll. Any other result, including 22 and 12, leaves the roll without that extra step.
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

    /**
     * Restores box 20 before the uncollide and stand calls, so both of them work with the normal
     * box.
     */
    private void YozhikExitRoll() {
        SetBox(20); NyushaYozhikUncollide(false); GamerSetStand();
    }

    // tens digit: box 20 ahead blocked (2) or free (1); units digit: the same for box 21
    private int YozhikRollCheck() {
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
        return (10*res0 + res1);
    }

    /**
     * Swaps control between the two gamer objects. Nothing happens when level_gold_ is 0 or there
     * is no other gamer. Some states of the current gamer block the swap and return before
     * anything is changed: state 101 for kind 1, state 600 for kind 6, and states 300 and 301 for
     * kind 3.
     */
    public static void GamerSwitch() {
        GameObject gamer_obj = Game.gamer_obj_;
        GameObject new_gamer_obj;
        if (gamer_obj == Game.gamer0_)
            new_gamer_obj = Game.gamer1_;
        else
            new_gamer_obj = Game.gamer0_;

        if (Game.level_gold_ > 0 && new_gamer_obj != null) {
            // Kind-specific cleanup must run before the state is copied. Otherwise the new gamer
            // would inherit an unfinished run or an active invisibility.
            if (gamer_obj.data_[14] == 4) {
                gamer_obj.KroshExitRun();
                gamer_obj.data_[41] = 0;
            }
            if (gamer_obj.data_[14] == 1) {
                if (gamer_obj.state_ == 101)
                    return;
                gamer_obj.data_[38] = 0;
            }
            if (gamer_obj.data_[14] == 6) {
                if (gamer_obj.state_ == 600)
                    return;
                gamer_obj.YozhikExitInvis();
            }
            if (gamer_obj.data_[14] == 3 && (gamer_obj.state_ == 300 || gamer_obj.state_ == 301))
                return;
            new_gamer_obj.SetCollidable(true);
            new_gamer_obj.SetXY(gamer_obj.x_, gamer_obj.y_);
            // Only the first 13 data slots are carried over, such as speed and facing. Higher
            // slots stay specific to each gamer, for example slot 14, which holds the kind.
            for (int i = 0; i < 13; i++) new_gamer_obj.data_[i] = gamer_obj.data_[i];
            int anim_id;
            // States below 99 are shared and can be copied directly. Higher states belong to one
            // kind, so they are turned into a fall or a stand for the new gamer.
            if (gamer_obj.state_ < 99) {
                new_gamer_obj.state_ = gamer_obj.state_;
                switch (new_gamer_obj.state_) {
                    case 0:
                        new_gamer_obj.GamerSetAnim(1);
                        break;
                    case 1:
                        // A negative data_[0] in state 1 selects the one-shot animation 9.
                        // Otherwise animation 4 is used.
                        if (new_gamer_obj.data_[0] < 0) {
                            new_gamer_obj.GamerSetAnim(9);
                            new_gamer_obj.animation_.play_once_ = true;
                        } else
                            new_gamer_obj.GamerSetAnim(4);
                        break;
                    case 7:
                        anim_id = new_gamer_obj.data_[21];
                        // Right-facing animations are the left id plus 1, so the id from slot 21
                        // moves forward by one when facing 2.
                        if (new_gamer_obj.data_[2] == 2) anim_id++;
                        new_gamer_obj.SetAnimation(anim_id);
                        new_gamer_obj.animation_.play_once_ = true;
                        break;
                    case 8:
                    case 9:
                        new_gamer_obj.GamerSetAnim(8);
                        new_gamer_obj.animation_.play_once_ = true;
                        break;
                }
            } else {
                switch (gamer_obj.state_) {
                    case 100:
                    case 200:
                    case 201:
                    case 300:
                    case 301:
                    case 302:
                    case 400:
                    case 500:
                    case 501:
                    case 601:
                        new_gamer_obj.GamerSetFall();
                        break;
                    case 101:
                        // The old gamer's special collision box is undone first, and the new gamer
                        // is then placed at the old position again.
                        gamer_obj.NyushaYozhikUncollide(false);
                        new_gamer_obj.SetXY(gamer_obj.x_, gamer_obj.y_);
                        new_gamer_obj.GamerSetStand();
                        break;
                    case 600:
                        gamer_obj.YozhikExitRoll();
                        new_gamer_obj.SetXY(gamer_obj.x_, gamer_obj.y_);
                        new_gamer_obj.GamerSetStand();
                        break;
                }
            }
            // The new gamer takes focus before the old one is switched off. id_ 0 marks the object
            // under control.
            new_gamer_obj.SetFocus();
            gamer_obj.GamerSetOff();
            new_gamer_obj.id_ = 0;
            Game.gamer_obj_ = new_gamer_obj;
        }
    }

    private void ButterflyInit() {
        // Enemy data slots 7 to 16 hold animation ids in left and right pairs. Slot 5 is the step,
        // slot 19 the attack distance, slot 21 the attack cooldown reload and slot 24 a per-type
        // value. Every enemy allocates 27 slots.
        data_ = new int[27];
        EnemyInit();
        palette_ = 3;
        data_[2] = -2;
        data_[5] = Ports.kButterflyStep;
        data_[7] = 4110;
        data_[8] = 4111;
        data_[9] = 4110;
        data_[10] = 4111;
        // Butterflies use the same pair for slots 11 to 14. Types that leave slots 15 and 16 at 0
        // have no animation there.
        data_[11] = data_[13] = 4110;
        data_[12] = data_[14] = 4111;
        data_[17] = 2;
        data_[18] = 20;
        data_[19] = Ports.kButterflyAttackDistance;
        data_[21] = 75;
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
        state_ = 0;
        Game.level_total_mushrooms_++;
    }

    private void MushroomProcess() {
        // data_[25] counts down once per tick and stops at 0.
        if (data_[25] > 0) data_[25]--;
        if (state_ == 5)
            MushroomKicked();
        else {
            // Inertia only applies while the enemy is alive. Collision is still checked so a dead
            // enemy can be hit and finish dying.
            if (lives_ > 0) EnemyInertia();
            EnemyCollision();
        }
        switch (state_) {
            case 0:
                MushroomUpdate();
                break;
            case 1:
                EnemyDie();
                break;
            case 3:
                MushroomAttack();
        }
    }

    private void MushroomUpdate() {
        // data_[20] is the attack cooldown. MushroomAttack sets it from data_[21], so a reload of
        // 40 means 40 ticks before the next zone check.
        if (data_[20] > 0) {
            data_[20]--;
            return;
        }
        GameObject enemy = EnemyZoneCheck(data_[6]);
        if (enemy != null) {
            if (enemy.x_ < x_) {
                data_[2] = -2;
                SetAnimation(4116);
            } else {
                data_[2] = 2;
                SetAnimation(4117);
            }
            animation_.play_once_ = true;
            always_draw_ = true;
            state_ = 3;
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
        state_ = 0;
    }

    private void MushroomAttack() {
        // When the attack animation ends, type 110 goes back to standing. Other mushrooms chase a
        // target in range, but only while level_gold_ is above 0.
        if (!animation_.play_) {
            always_draw_ = false;
            data_[20] = data_[21];
            if (type_ == 110)
                MushroomSetUpdate();
            else {
                GameObject enemy = EnemyZoneCheck(data_[6]);
                if (enemy != null && Game.level_gold_ > 0) {
                    EnemySetFollow(enemy);
                    animation_.play_once_ = false;
                    animation_.play_ = true;
                } else
                    EnemySetUsual();
            }
        } else {
            int col_rect_id = animation_.GetCollisionRectId();
            // 4095 means the current frame has no collision rect. Each frame that has one releases
            // a spore at that rect's offset.
            if (col_rect_id != 4095) {
                Game.playSound(Ports.kSndShot);
                GameObject mushroom_spore_obj = Engine.CreateObject();
                int rect[] = Engine.GetRect(col_rect_id);
                mushroom_spore_obj.x_ = x_ + rect[0];
                mushroom_spore_obj.y_ = y_ + rect[1];
                mushroom_spore_obj.SetBox(7);
                mushroom_spore_obj.SetVisBox(7);
                mushroom_spore_obj.SetAnimation(4132);
                mushroom_spore_obj.Init(150);
                mushroom_spore_obj.palette_ = 5;
                // Spore data_[0] is ±100, depending on facing. data_[2] is written after
                // Init(150), so Init cannot overwrite it.
                if (data_[2] == -2) mushroom_spore_obj.data_[0] = -100;
                else mushroom_spore_obj.data_[0] = 100;
                mushroom_spore_obj.data_[1] = 0;
                mushroom_spore_obj.data_[3] = 4131;
                mushroom_spore_obj.data_[4] = Ports.kSporeStep;
                mushroom_spore_obj.data_[5] = 2;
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
        // The fall speed is read before FallableProcess, because landing resets it. Only a fall at
        // or above kGDamageSpeed hurts the object landed on.
        int dy = data_[1];
        GameObject colliding_obj = FallableProcess(true);
        if (colliding_obj != null && dy >= Ports.kGDamageSpeed)
            colliding_obj.DAMAGE(-1, 10);
        // After the break animation finishes, the box switches to 22 and the object returns to
        // state 0.
        if (state_ == 1 && !animation_.play_) {
            SetBox(22);
            state_ = 0;
        }
    }

    private void PhoneBoxDamage(int weapon, int atk) {
        // Only weapon 200 breaks a phone box. Lives are clamped to 0, so the break, the kill count
        // and the sound happen only once.
        if (lives_ != 0) {
            switch (weapon) {
                case 200:
                    lives_ -= atk;
                    if (lives_ <= 0) {
                        lives_ = 0;
                        animation_.play_once_ = true;
                        animation_.play_ = true;
                        state_ = 1;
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
        lives_ = 1;
    }

    private void HydrantProcess() {
        // The spray deals damage only on frames that have a collision rect. Each enemy inside that
        // rect takes a hit on each such frame.
        if (state_ == 1) {
            if (!animation_.play_) {
                animation_.current_frame_ = 0;
                always_draw_ = false;
                state_ = 0;
            } else {
                int rect_id = animation_.GetCollisionRectId();
                if (rect_id != 4095) {
                    int[] rect = Engine.GetRect(rect_id);
                    Collider.Prepare(this, x_+rect[0], y_+rect[1], rect[2], rect[3]);
                    GameObject obj;
                    while ((obj = Collider.GetNextObject()) != null) {
                        if (obj.IsEnemy())
                            obj.DAMAGE(12, 10);
                    }
                }
            }
        }
    }

    private void HydrantDamage() {
        // A hydrant that is already spraying ignores further hits until it resets to state 0.
        if (state_ == 0) {
            always_draw_ = true;
            animation_.play_ = true;
            state_ = 1;
            Game.playSound(Ports.kSndHydrant);
        }
    }

    private void BinInit() {
        data_ = new int[3];
        FallableInit();
        movable_ = true;

        // init_params_ is a flat list of key and value pairs, shared by all objects. Key 2 is the
        // content kind. It is cleared after reading so the next object does not read it again.
        if (init_params_ != null) {
            int j = 0;
            while (j < init_params_.length) {
                switch (init_params_[j++]) {
                    case 2:
                        data_[2] = init_params_[j++];
                        break;
                    default:
                        out("UNKNOWN INITPARAM: objType=" + type_ + " param=" + init_params_[j - 1]);
                }
            }
            init_params_ = null;

        }

        // A bin's content counts toward the level total now. The total is lowered again when the
        // bin releases it, so it is not counted twice.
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
        if (state_ == 1) {
            // The bin also releases its content when it is off screen, because the break animation
            // may not advance there.
            if (!animation_.play_ || !on_the_screen_) {
                if (data_[2] == 1) {
                    colliding_obj = Engine.CreateObject();
                    colliding_obj.SetBox(6);
                    colliding_obj.SetVisBox(5);
                    colliding_obj.x_ = x_;
                    // The spawned item is centered vertically on the bin's box.
                    colliding_obj.y_ = y_ - GetBoxH() / 2;
                    colliding_obj.Init(91);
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
                    colliding_obj.Init(92);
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
            state_ = 1;
        }
    }

    private void GorillaGuardInit() {
        ignored_ = true;
        data_ = new int[5];
        FallableInit();
        data_[2] = -2;
        if (init_params_ != null) {
            int i = 0;
            while (i < init_params_.length) {
                switch (init_params_[i++]) {
                    case 1:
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
            case 0:
                GorillaGuardStand();
                break;
            case 1:
                GorillaGuardPush();
        }
    }

    private void GorillaGuardStand() {
        boolean see_left = false;
        // A standing guard always turns to face the controlled gamer, even outside the attack
        // zone.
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
                state_ = 1;
                // The next push is delayed by 0, 12, 24 or 36 ticks. The delay counts down only
                // while a gamer stays in the zone and is rolled again when the gamer leaves.
                data_[4] = MyUtils.rnd(0, 3) * 12;
            }
        } else
            data_[4] = MyUtils.rnd(0, 3) * 12;
    }

    private void GorillaGuardPush() {
        GorillaGuardInertia();
        if (!animation_.play_ || !on_the_screen_) {
            if (type_ == 660) {
                data_[20] = data_[21];
                EnemySetUsual();
            } else {
                if (data_[2] == -2)
                    SetAnimation(13344);
                else
                    SetAnimation(13345);
                state_ = 0;
            }
        }

        // The hit is checked on every tick, including the tick on which the push ends. The
        // collision rect id is also passed as the zone to EnemyZoneCheck.
        int cr_id = animation_.GetCollisionRectId();
        if (cr_id != 4095) {
            Game.playSound(Ports.kSndHit);
            GameObject gamer_obj = EnemyZoneCheck(cr_id);
            if (gamer_obj != null) {
                gamer_obj.DAMAGE(0, 1);
                // Knockback happens only while level_gold_ is above 0. Keyboard input toward the
                // guard is cleared so the throw is not cancelled at once.
                if (Game.level_gold_ > 0) {
                    gamer_obj.GamerSetFall();
                    gamer_obj.data_[1] = -Ports.kGorillaPushDy;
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
        // Horizontal speed decays by 1 toward 0 every 6 ticks. Gravity grows by kGStep up to
        // kMaxGSpeed.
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
            // Only landing contacts count (side -1). They zero the horizontal speed and set the
            // standing fall speed. Type 0 objects are passed through.
            if (obj.type_ == 0 || Collider.side_ != -1) continue;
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
        // The attack distance comes from vis_x1_, not from a port constant.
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
        state_ = 0;
        Game.level_total_fans_++;
    }

    private void FanProcess() {
        if (data_[25] > 0) data_[25]--;
        if (state_ == 5)
            FanKicked();
        else {
            // Same order as the mushroom: the countdown, then kicked or physics, then the state
            // handler.
            if (lives_ > 0) EnemyInertia();
            EnemyCollision();
        }
        switch (state_) {
            case 0:
                FanUpdate();
                break;
            case 1:
                EnemyDie();
                break;
            case 3:
                FanHooliganAttack();
        }
    }

}
