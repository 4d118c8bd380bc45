import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;

public class GameObject implements Const
{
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

    public int id_;
    public int type_;
    public boolean collidable_;
    public boolean movable_;
    public boolean ignored_;
    public boolean always_draw_;
    public boolean deleted_;

    public int x_, y_;
    public int state_;

    public short lives_;

    public int cell_x0_, cell_y0_;
    public int cell_x1_, cell_y1_;
    public int collision_marker_;

    public boolean dynamic_;

    // bounding rect
    private int box_x0_, box_y0_; // relative to x_, y_
    private int box_x1_, box_y1_; // relative to x_, y_

    private int vis_x0_, vis_y0_; // relative to x_, y_
    private int vis_x1_, vis_y1_; // relative to x_, y_

    public boolean on_the_screen_;

    public byte box_type_;

    private int palette_;

    public byte layer_;

    // animation stuff
    private Animation animation_;
    private VectorAnimation vector_animation_;

    public int[] data_;

    private static short[] init_params_;

    public int GetBoxX() { return x_ + box_x0_; }
    public int GetBoxY() { return y_ + box_y0_; }

    /**
     * On screens wider than 128 pixels the width counts both edges, so the 2..10 box above is 9
     * wide instead of 8. GetBoxH follows the same rule.
     */
    public int GetBoxW() { int r = box_x1_-box_x0_; if(ScreenCanvas.width>128) r++; return r; }
    public int GetBoxH() { int r = box_y1_-box_y0_; if(ScreenCanvas.width>128) r++; return r; }

    public int GetBoxRight() { return x_ + box_x1_; }
    public int GetBoxBottom() { return y_ + box_y1_; }

    public final void Init(int type)
    {
        type_ = type;

        // Needs the animation already set, as Load does before calling Init; otherwise palette_
        // keeps its current value.
        if(animation_ != null)
            palette_ = Animation.GetFirstPalette(animation_.id_);

        // Types listed here are treated as static; every other type is marked dynamic.
        if(
           type == 30 ||
           type == 40 ||
           type == 60 ||
           type == 62 ||
           type == 300 ||
           type == 330 ||
           type == 370 ||
           type == 371 ||
           type == 372 ||
           type == 373 ||
           type == 374 ||
           type == 375 ||
           type == 180)
            dynamic_ = false;
        else
            dynamic_ = true;

        switch(type)
        {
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
            case 35:
                DecorationInit();
                // Same setup as a plain decoration, but the animation starts paused. Requires the
                // level data to have given this object an animation, or this throws.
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
            case 180:
            case 590:
            case 600:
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

        // Runs after the type-specific init so the cell map sees the final position and box.
        Collider.UpdateVisits(this);
    }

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
            case 100:
            case 101:
            case 130:
            case 131:
            case 690:
            case 700:
            case 660:
            case 720:
            case 730:
            case 740:
            case 760:
            case 770:
            case 111:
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

    public final void Draw(Graphics g)
    {
        // Position is shifted by the scroll offset of the object's own layer, so objects on other
        // layers scroll at their own rate.
        int lx = Location.lx[layer_];
        int ly = Location.ly[layer_];
        
        int px = x_ - lx;
        int py = y_ - ly;

        // The visible rect is relative to x_, y_; the object counts as on screen if any part of it
        // overlaps the view, edges included.
        if(vis_x1_ + px >= 0 && vis_x0_ + px <= Game.view_w_ &&
           vis_y1_ + py >= 0 && vis_y0_ + py <= Game.view_h_)
        {
            on_the_screen_ = true;
        }
        else
        {
            on_the_screen_ = false;

            // Off-screen objects are skipped unless always_draw_ is set, but on_the_screen_ is
            // updated either way.
            if(!always_draw_) return;
        }

        switch(type_)
        {
            case 0:
                GamerDraw(g, px, py);
                break;
            case 200:
                TipDraw(g, px, py);
                break;
            case 440:
                effect_draw(g, px, py);
                break;
            case 460:
            case 671:
            case 672:
            case 673:
                // State 1 hides a talk object without removing its animation.
                if(state_ != 1 && animation_ != null)
                    animation_.Draw(g, px, py, palette_);
                break;
            case 340:
                CameraDraw(g);
                break;
            case 370:
                Game.DrawStars(g, px, py);
                break;
            case 100:
            case 101:
            case 110:
            case 111:
            case 130:
            case 131:
            case 720:
            case 730:
            case 740:
            case 690:
            case 700:
            case 710:
            case 760:
            case 770:
            case 680:
            case 660:
                // hidden on every 4th tick while the flicker counter runs
                if(data_[25] > 0 && (data_[25]%4 != 0) ||
                   data_[25] == 0)
                {
                    animation_.Draw(g, px, py, palette_);
                }
                else
                {
                    // The animation is still drawn with show_ off, so its frame timing keeps
                    // advancing while the object is invisible.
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

    public final void DAMAGE(int type, int damage)
    {
        // Objects with no lives left ignore further damage, so a killed object cannot be damaged
        // or counted twice.
        if(lives_>0)
        {
            switch(type_)
            {
                case 0:
                    GamerDamage(type, damage);
                    break;
                case 100:
                case 101:
                case 110:
                case 111:
                case 130:
                case 131:
                case 720:
                case 730:
                case 740:
                case 690:
                case 700:
                case 710:
                case 760:
                case 770:
                case 680:
                case 660:
                    EnemyDamage(type, damage);
                    break;
                case 120:
                    StoneDamage(damage);
                    break;
                case 150:
                    BulletDamage(damage);
                    break;
                case 160:
                    FragileDamage(damage);
                    break;
                case 610:
                    PhoneBoxDamage(type, damage);
                    break;
                case 630:
                    HydrantDamage();
                    break;
                case 640:
                    BinDamage(damage);
                    break;
                case 830:
                    RadioDamage(damage);
                    break;
            }
        }
    }

    /**
     * Returns the object to its defaults so it can be loaded again; type -1 matches no case in
     * Init, Process, Draw or DAMAGE.
     */
    public void Reset()
    {
        type_ = -1;

        x_ = y_ = 0;
        state_ = 0;

        lives_ = 0;

        // -1 marks that no cells of the collision grid are occupied yet.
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

        // Layer 1 is the collision layer; see Load and SetCollidable.
        layer_ = 1;

        animation_ = null;
        vector_animation_ = null;

        box_type_ = 0;

        // Starts as visible until the first Draw call recomputes it.
        on_the_screen_ = true;

        palette_ = 0;
    }

    /**
     * The object is only flagged; Engine removes flagged objects later, when it compacts. It
     * leaves the cell map at once so it is no longer hit by collisions.
     */
    public void Destroy()
    {
        Collider.RemoveFromCellMap(this);

        deleted_ = true;
        Engine.need_compacting_ = true;

        // Focus is dropped so the engine keeps no reference to a removed object.
        if(Engine.focused_obj_==this) Engine.focused_obj_ = null;
    }

    /**
     * Switching to a different id restarts the animation; setting the same id again leaves the
     * running animation untouched.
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
     * Same rule as SetVectorAnim: only a change of id resets playback.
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
        // A negative id means the object has no bitmap animation; the same rule applies to the
        // vector animation below.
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
        // Objects outside layer 1 never take part in collisions; SetCollidable also refuses to
        // change anything for them.
        if(layer_ != 1) collidable_ = false;

        // The type is read before the box data but applied only after all parameters are loaded,
        // so Init sees the full box, position and data_.
        type = dis.readShort();

        box_type_ = dis.readByte();
        if(box_type_==1)
        {
            k = dis.readByte();
            // The count is read as a signed byte, so a stored value above 127 comes out negative
            // and the array allocation throws.
            data_ = new int[k];
            for(i=0; i<k; i++)
            {
                data_[i] = dis.readShort();
            }
        }
        // init params
        try
        {
            k = dis.readShort();
            if(k>0)
            {
                // Static, so it is shared by every object; it only carries one object's parameters
                // from Load into Init. A count of zero or less leaves it untouched, so a stale
                // array left here would be blamed on the next object.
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

        // The type's init routine is expected to consume the static init_params_ and set it back
        // to null; anything left means the routine ignored parameters the level data supplied, and
        // loading stops with an exception naming the type.
        if(init_params_ != null)
        {
            throw new Exception("forgotten initParams, obj type: "+type);
        }
    }

    /**
     * Every move goes through Collider.UpdateVisits so the cell map stays in step with the
     * position; writing x_ or y_ directly skips this.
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
     * Has no effect outside layer 1. Turning collisions off takes the object out of the cell map;
     * turning them on puts it back.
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
     * The rect is stored as x, y, width, height and turned into corner offsets; for example x 2, y
     * -10, w 8, h 10 gives corners (2,-10) and (10,0).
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

    public boolean IsEnemy()
    {
        return (type_==100 ||
                 type_==101 ||
                 type_==130 ||
                 type_==131 ||
                 type_==110 ||
                 type_==111 ||
                 type_==660 ||
                 type_==680 ||
                 type_==690 ||
                 type_==760 ||
                 type_==770 ||
                 type_==720 ||
                 type_==730 ||
                 type_==700 ||
                 type_==710 ||
                 type_==740
               );
               
    }

    /**
     * Each killable type has its own slot in Game.killed_; a type not listed gets no slot but is
     * still counted below.
     */
    private static void RegisterKill(int type)
    {
        switch(type)
        {
            case 130: Game.killed_[0]++; break;
            case 131: Game.killed_[1]++; break;
            case 100: Game.killed_[2]++; break;
            case 101: Game.killed_[3]++; break;
            case 110: Game.killed_[4]++; break;
            case 111: Game.killed_[5]++; break;
            case 660: Game.killed_[6]++; break;
            case 680: Game.killed_[7]++; break;
            case 690: Game.killed_[8]++; break;
            case 700: Game.killed_[9]++; break;
            case 710: Game.killed_[10]++; break;
            case 720: Game.killed_[11]++; break;
            case 730: Game.killed_[12]++; break;
            case 740: Game.killed_[13]++; break;
            case 750: Game.killed_[14]++; break;
            case 760: Game.killed_[15]++; break;
            case 770: Game.killed_[16]++; break;
            case 120: Game.killed_[17]++; break;
            case 640: Game.killed_[18]++; break;
            case 610: Game.killed_[19]++; break;
            case 780: Game.killed_[20]++; break;
            case 790: Game.killed_[21]++; break;
        }

        // Stones, bins, phone boxes and types 780 and 790 count as destroyed objects in the
        // profile; everything else counts toward the level kill total.
        if(
           type != 120 &&
           type != 640 &&
           type != 610 &&
           type != 780 &&
           type != 790
          )
            Game.level_killed_++;
        else
            Profile.active.num_destroyed_objects_++;
    }

    private void drawLifeBar(Graphics g, int max_lives)
    {
        if(lives_>0)
        {
            int brdrW = GetBoxW();
            // Bar length is scaled to the box width; for example 3 of 6 lives over a 20-pixel box
            // gives 10 pixels. max_lives must not be zero.
            int curLifeW = lives_*brdrW/max_lives;

            g.setColor(0xFF0000);
            // The bar is drawn 30 pixels above the box, using the Location scroll offset rather
            // than the per-layer offset Draw uses.
            g.fillRect(GetBoxX()-Location.x, GetBoxY()-Location.y-30, curLifeW, 5);

            g.setColor(0xDDDDDD);
            g.drawRect(GetBoxX()-Location.x, GetBoxY()-Location.y-30, GetBoxW(), 5);
        }
    }

    /**
     * data_ and the animations are given their own copies, so changes to the clone do not reach
     * the source through them. The static init_params_ is not part of the copy.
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

        // dynamic_ is copied, not recomputed, because Init is not called on the clone.
        go.dynamic_ = dynamic_;

        return go;
    }
}
