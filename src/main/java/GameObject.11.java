// This file shows part 11 of 12 of the GameObject class. It holds the cyber, police cyber, ninja,
// fragile object, laser and boss gorilla behaviour, with their init, process and state methods.
// The listed members below are declared in other parts of the class and are used here.
//   public final void Init(int type)
//   public final void DAMAGE(int weapon, int value)
//   public int GetBoxX()
//   public int GetBoxY()
//   public int GetBoxW()
//   public int GetBoxH()
//   public int GetBoxRight()
//   private void SetAnimation(int animId)
//   public void SetX(int newX)
//   public void SetXY(int newX, int newY)
//   public void SetCollidable(boolean flag)
//   private void SetBox(int boxRectId)
//   private void SetVisBox(int visRectId)
//   private static void out(String s)
//   public boolean IsEnemy()
//   private static void RegisterKill(int type)
//   private void GamerSetFall()
//   private void GamerSetHang()
//   private void GamerSetUnhang()
//   private void FallableInit()
//   private void EnemyInit()
//   private GameObject EnemyZoneCheck(int zoneId)
//   private void EnemySetUsual()
//   private void EnemyUpdate()
//   private void EnemyDie()
//   private void EnemyStay()
//   private void EnemyPreFollow()
//   private void EnemyCollision()
//   private void EnemyInertia()
//   private void EnemyKicked()
//   private boolean boss_check_condition()
//   private void BossGorillaScream()
//   private void BossGorillaStamp()
public class GameObject implements Const
{
    private static short[] init_params_;

    public int x_;
    public int y_;
    public int type_;
    private Animation animation_;
    public int state_;

    public int[] data_;

    public short lives_;
    private int palette_;
    private int box_x0_;
    private int box_x1_;

    public boolean ignored_;

    public boolean always_draw_;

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
        if (data_[20] > -1)
        {
            data_[20]--;
        }
        // data_[6] is the zone to watch; leaving it drops back to the usual patrol behaviour.
        GameObject target = EnemyZoneCheck(data_[6]);
        if (target == null)
        {
            EnemySetUsual();
        }
        else
        {
            // Aim at about two thirds of the target's box height above its box y, and half a box
            // width outside the side facing the cyber, so it lands beside rather than on the
            // gamer.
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
            // A null result means the step reached the aim point; the grab starts only once the
            // cooldown data_[20] has run down to -1.
            int[] res = MyUtils.getBresLinePoint(x_, y_, tx, ty, data_[5]);
            if (res != null)
            {
                x_ = res[0];
                y_ = res[1];
                SetXY(x_, y_);
            }
            else if (data_[20] == -1)
            {
                // Type 700 uses its own grab animations.
                if (type_ == 700)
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
                state_ = 3;
            }
        }
    }

    private void CyberAttack()
    {
        if (!animation_.play_)
        {
            always_draw_ = false;
            // data_[27] is the grab state: 0 not yet tested, 1 tested with no hit, 2 holding the
            // gamer. Release throws the gamer away in the facing direction.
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
            // Restart the attack cooldown from the value set at init.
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
                if (data_[27] == 0)
                {
                    GameObject obj;
                    Collider.Prepare(this, rx, ry, rect[2], rect[3]);
                    while ((obj = Collider.GetNextObject()) != null)
                    {
                        // Only the gamer (type 0) is grabbed, and only while level gold is above
                        // zero.
                        if (obj.type_ == 0)
                        {
                            if (Game.level_gold_ > 0)
                            {
                                obj.GamerSetHang();
                                data_[27] = 2;
                                // Offset of the gamer from the hit rect, kept so the gamer follows
                                // the rect as the animation moves it.
                                data_[28] = obj.x_ - rx;
                                data_[29] = obj.y_ - ry;
                                Game.playSound(Ports.kSndHit);
                                break;
                            }
                        }
                    }
                    // No gamer found in the first collision frame, so the attack is abandoned
                    // immediately.
                    if (obj == null)
                    {
                        always_draw_ = false;
                        EnemySetUsual();
                    }
                }
                else if (data_[27] == 2)
                {
                    Game.gamer_obj_.SetXY(data_[28] + rx, data_[29] + ry);
                }
            }
        }
    }

    private void CyberPoliceInit()
    {
        data_ = new int[32];
        ignored_ = true;
        data_[20] = -1;
        data_[3] = -1;
        data_[22] = x_;
        data_[23] = y_;
        // Init params are pairs of key and value, except key 21 which takes two values as the drop
        // point x, y. The static buffer is consumed and cleared here so the next object does not
        // reuse it.
        if (init_params_ != null)
        {
            int ip = 0;
            while (ip < init_params_.length)
            {
                switch (init_params_[ip++])
                {
                    case 0:
                    case 7:
                        data_[3] = init_params_[ip++];
                    break;
                    case 1:
                        data_[6] = init_params_[ip++];
                    break;
                    case 21:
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
        // The kicked state handles its own collision; while carrying the gamer (state 7)
        // collisions are skipped entirely.
        if (state_ == 5)
        {
            EnemyKicked();
        }
        else if (state_ != 7)
        {
            EnemyCollision();
        }
        switch (state_)
        {
            case 0:
                EnemyUpdate();
            break;
            case 1:
                EnemyDie();
            break;
            case 2:
                CyberFollow();
            break;
            case 3:
                CyberPoliceTake();
            break;
            case 4:
                EnemyStay();
            break;
            case 6:
                EnemyPreFollow();
            break;
            case 7:
                CyberPoliceBring();
            break;
            case 8:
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
                // The carrier becomes non-collidable while it brings the gamer to the drop point
                // in data_[30], data_[31].
                SetCollidable(false);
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
                state_ = 7;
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
                    // Marked as tested before the search, so a miss is not retried on later frames
                    // of the same attack.
                    data_[27] = 1;
                    Collider.Prepare(this, rx, ry, rect[2], rect[3]);
                    while ((obj = Collider.GetNextObject()) != null)
                    {
                        if (obj.type_ == 0)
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
        int[] res = MyUtils.getBresLinePoint(x_, y_, tx, ty, data_[5]);
        if (res != null)
        {
            x_ = res[0];
            y_ = res[1];
            SetXY(x_, y_);
            int rectId = animation_.GetCollisionRectId();
            // Some frames have no collision rect; fall back to the rect defined for the current
            // frame so the carried gamer keeps a valid position.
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
            if (data_[2] == -2)
            {
                SetAnimation(0x3412);
            }
            else
            {
                SetAnimation(0x3413);
            }
            animation_.play_once_ = true;
            state_ = 8;
        }
    }

    private void CyberPoliceThrow()
    {
        if (!animation_.play_)
        {
            // The gamer is released only when the throw animation finishes; collision is restored
            // at the same time.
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
        // The star is still spawned on the finishing frame if it carries a collision rect.
        if (!animation_.play_)
        {
            data_[20] = data_[21];
            EnemySetUsual();
        }
        // Every frame whose animation has a collision rect spawns a star of type 150 at that
        // rect's corner.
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
            obj.Init(150);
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
            // Vertical component is the gamer's y offset at launch, paired with horizontal 100 so
            // the star travels along that line.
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
        // Only this animation id counts toward the level mummy total and registers a kill.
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
        // Damage at or past the remaining lives clamps to zero and plays the break animation once.
        lives_ -= val;
        if (lives_ <= 0)
        {
            lives_ = 0;
            animation_.play_ = true;
            state_ = 1;
            if (animation_.id_ == 0x241E)
            {
                RegisterKill(780);
            }
        }
    }

    private void LaserInit()
    {
        ignored_ = true;
        Game.level_total_lasers_++;
        // Lasers start on, so the active count is raised here to match LaserOn.
        state_ = 1;
        Game.level_active_lasers_++;
    }

    private void LaserProcess()
    {
        if (state_ != 0)
        {
            GameObject obj;
            Collider.Prepare(this, GetBoxX(), GetBoxY(), GetBoxW(), GetBoxH());
            while ((obj = Collider.GetNextObject()) != null)
            {
                if (obj.type_ == 0)
                {
                    // The gamer takes damage and is pushed out; with gold it is also knocked into
                    // a fall on the side it came from, and the key toward the laser is released so
                    // it can't walk straight back in.
                    obj.DAMAGE(13, 1);
                    Collider.Push(this, obj, Collider.side_, Collider.depth_, false);
                    if (Game.level_gold_ > 0)
                    {
                        obj.GamerSetFall();
                        if (obj.GetBoxX() < GetBoxX())
                        {
                            // Places the gamer's box flush against the laser edge using its box
                            // offsets.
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
                    // Enemies take heavy damage, are moved outside the laser and pushed vertically
                    // away from its top.
                    obj.DAMAGE(13, 20);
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
        // Each on/off pair toggles between two animation ids; LaserOn and LaserOff must alternate
        // or level_active_lasers_ drifts.
        if (animation_.id_ == 0x241A)
        {
            SetAnimation(0x241B);
        }
        else
        {
            SetAnimation(0x241D);
        }
        state_ = 1;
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
        state_ = 0;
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
                    case 7:
                        path = init_params_[ip++];
                    break;
                    case 1:
                        alarm = init_params_[ip++];
                    break;
                    case 10:
                        // Opcode 10 carries the script: its length, then the words, copied after
                        // the 27 fixed slots so data_ is sized scriptLen + 27. Without this
                        // parameter data_ is never allocated and the writes below fail.
                        int scriptLen = init_params_[ip++];
                        data_ = new int[scriptLen + 27];
                        for (int i = 0; i < scriptLen; i++)
                        {
                            data_[i + 27] = init_params_[ip++];
                        }
                        // Script pointer starts at the first script word.
                        data_[20] = 27;
                    break;
                    default:
                        out("UNKNOWN INITPARAM: objType=" + type_ + " param=" + init_params_[ip - 1]);
                    break;
                }
            }
            init_params_ = null;
        }
        FallableInit();
        data_[2] = -2;
        data_[14] = x_;
        data_[15] = y_;
        data_[9] = path;
        data_[10] = alarm;
        // Registered globally as the level boss before its first script instruction runs.
        Game.boss_obj_ = this;
        BossGorillaInterpret();
    }

    private void BossGorillaProcess()
    {
        // When the boss condition fails, the script restarts from the offset in data_[7], data_[5]
        // is cleared to -1, and the new instruction runs at once before the state switch below.
        if (!boss_check_condition())
        {
            data_[4] = data_[7];
            data_[20] = 27 + data_[4];
            data_[5] = -1;
            BossGorillaInterpret();
            always_draw_ = false;
        }
        switch (state_)
        {
            case 0:
                BossGorillaZoneWait();
            break;
            case 1:
                BossGorillaDisturb();
            break;
            case 2:
                BossGorillaScream();
            break;
            case 3:
                BossGorillaStamp();
            break;
        }
        EnemyCollision();
        EnemyInertia();
    }

    private void BossGorillaInterpret()
    {
        // Runs the boss script stored from data_[27] on, starting at the saved pointer data_[20].
        // Opcodes that set oneMore chain into the next instruction in the same frame; any other
        // opcode starts a state and stops, saving the pointer for the next call.
        int ip = data_[20];
        boolean oneMore;
        do
        {
            oneMore = false;
            switch (data_[ip++])
            {
                case 30014:
                    data_[17] = data_[ip++];
                    oneMore = true;
                break;
                case 30015:
                    data_[2] = -2;
                    oneMore = true;
                break;
                case 30016:
                    data_[2] = 2;
                    oneMore = true;
                break;
                case 30018:
                    // Jump back to the script offset kept in data_[4], relative to the script base
                    // 27.
                    ip = 27 + data_[4];
                    oneMore = true;
                    break;
                case 30019:
                case 30020:
                case 30021:
                {
                    // 30019..30021 record their own opcode in data_[5] with two operands in
                    // data_[6] and data_[7], and advance data_[4] by the three words they occupy.
                    data_[5] = data_[ip - 1];
                    data_[6] = data_[ip++];
                    data_[7] = data_[ip++];
                    data_[4] += 3;
                    oneMore = true;
                }
                break;
                case 30022:
                    // Absolute jump: the operand is a script offset, stored in data_[4] and turned
                    // into an index by adding the base 27.
                    data_[4] = data_[ip++];
                    ip = 27 + data_[4];
                    oneMore = true;
                break;
                case 30025:
                    if (data_[2] == -2)
                        SetAnimation(0x0C02);
                    else
                        SetAnimation(0x0C03);
                    state_ = 0;
                break;
                case 30026:
                    data_[12] = data_[ip++];
                    BossGorillaSetDisturbPoint();
                    state_ = 1;
                break;
                case 30028:
                    // Aim bucket from the gamer's offset: dy counts upward because screen y grows
                    // downward. Example: dx 100, dy 40 gives 0 since 100 >= 80; dx 30, dy 80 gives
                    // 60 since 60 <= 80; otherwise 30.
                    int dx = Game.gamer_obj_.x_ >= x_ ? Game.gamer_obj_.x_ - x_ : x_ - Game.gamer_obj_.x_;
                    int dy = y_ - Game.gamer_obj_.y_;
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
                    // Operand and the gamer position at the moment of aiming are stored for the
                    // scream state, so the shot uses where the gamer was, not where they move to.
                    data_[22] = data_[ip++];
                    data_[23] = Game.gamer_obj_.x_;
                    data_[24] = Game.gamer_obj_.y_;
                    state_ = 2;
                break;
                case 30029:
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
                    data_[26] = 0;
                    state_ = 3;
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
        // data_[12] is the remaining disturb duration loaded by opcode 30026; when it reaches zero
        // the script resumes with the next instruction.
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
            // data_[21] is a countdown of frames before a new disturb point is chosen even if the
            // current one is never reached; it is seeded with 75..250 by
            // BossGorillaSetDisturbPoint.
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

    private void BossGorillaSetDisturbPoint()
    {
        // Chooses one of the four offsets in BossGorillaDisturb and a fresh 75..250 frame timeout.
        data_[11] = MyUtils.rnd(0, 3);
        data_[21] = MyUtils.rnd(75, 250);
    }

}
