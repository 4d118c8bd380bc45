import javax.microedition.lcdui.Graphics;

public class GameObject implements Const
{
  // static ////////////////////////////////////////////////////
  private static short[] init_params_ = null;
  
  // member ////////////////////////////////////////////////////
  public int type_;
  public int id_;
  public int x_; 
  public int y_;
  public int state_;
  public int[] data_;
  public boolean on_the_screen_;
  public boolean movable_;
  public boolean ignored_;
  public short lives_;
  
  private int vis_x0_;
  private int vis_y0_;
  private int vis_x1_;
  private int vis_y1_;
  private int box_y0_;
  private int box_y1_;
  
  private int palette_;

  private Animation animation_;
  
  // Bullet section ///////////////////////////////////////
  private void BulletSetFall()
  {
    // Falling bullets stop colliding, so a spent bullet can no longer hit anything on its way
    // down.
    SetCollidable( false );
    SetAnimation( data_[3] );
    
    // The bullet bounces back against its travel direction; a zero dx counts as moving right, so
    // it falls back to the left.
    if ( data_[0] >= 0 )
      data_[0] = -Ports.kBulletBackDx;
    else
      data_[0] = Ports.kBulletBackDx;
    
    data_[1] = Ports.kBulletBackDy;
    
    state_ = 2; // fall state
  }
  
  private void BulletDamage( int val )
  {
    // Only a live bullet takes damage, so the break step runs once, on the hit that first brings
    // lives_ to zero or below.
    if (lives_ > 0) {
      lives_-=val;
      if (lives_ <= 0) BulletSetBreak();
    }
  }
  
  private void BulletFall()
  {
    // Destroy does not return from this method, so the rest of this tick's movement still runs
    // after an off-screen bullet is destroyed.
    if ( !on_the_screen_ ) Destroy();
    
    // The horizontal speed moves one step toward zero every 6 ticks, so a dx of 3 reaches 0 after
    // 18 ticks.
    if ( (Game.ticks_ % 6) == 0 )
    {
      if ( data_[0] > 0 )
        data_[0]--;
      else if ( data_[0] < 0 )
        data_[0]++;
    }
    
    // Vertical speed grows by kGStep each tick and is clamped at kMaxGSpeed.
    if ( data_[1] < Ports.kMaxGSpeed )
      data_[1] += Ports.kGStep;
    else
      data_[1] = Ports.kMaxGSpeed;
    
    SetXY( x_ + data_[0], y_ + data_[1] );
  }
  
  // Balk section ///////////////////////////////////////
  private void BalkInit()
  {
    data_ = new int[2];
    FallableInit();
    movable_ = true;
  }
  
  private void BalkProcess()
  {
    GameObject gamer_obj;
    int prev_dy;
    
    // The fall speed is read before FallableProcess, because that call may reset data_[1] on
    // landing; the speed at impact decides the damage.
    prev_dy = data_[1];         
    gamer_obj = FallableProcess( true ); 
    
    if ( gamer_obj != null )
      if ( prev_dy >= Ports.kGDamageSpeed )
        gamer_obj.DAMAGE( -1, 10 );
  }
  
  // FakePlate section ////////////////////////////////
  private void FakePlateInit()
  {
    data_ = new int[4];
    // data_[3] stays -1 until the collision rect id differs from 4095; after that the plate stops
    // sinking and stops colliding.
    data_[3] = -1; // -1: !visited, 0: visited 
    
    data_[0] = x_; // start_x_
    data_[1] = y_; // start_y_
    
    // The plate stays frozen on its first frame until something steps on it.
    animation_.play_ = false;
    palette_ = 4;
    
    state_ = 0;
  }
  
  private void FakePlateProcess()
  {
    switch( state_ )
    {
      case 0: FakePlateStand(); break;
      case 1: FakePlateFall(); break;
    }
  }
  
  private void FakePlateStand()
  {
    // Only a thin strip, the middle fifth of the box starting one pixel above its top, is tested,
    // so the plate reacts only when the gamer stands near its centre (side_ 1).
    Collider.Prepare( this, GetBoxX() + GetBoxW() * 2 / 5, GetBoxY() - 1, GetBoxW() / 5, GetBoxH() );
    
    GameObject obj;
    while( (obj = Collider.GetNextObject()) != null )
      if ((obj.type_ == 0) && (Collider.side_ == 1))
      {
        // The animation plays once, and its end (play_ false) is what removes the plate in
        // FakePlateFall.
        animation_.play_once_ = true;
        animation_.play_ = true;
        state_ = 1;
        break;
      }
  }
  
  private void FakePlateFall()
  {
    if ( data_[3] == -1 )
    {
      if ( (Game.ticks_ % Ports.kFakePlateTick) == 0 )
      {
        // Both box edges move together, so the box keeps its height while it sinks one pixel every
        // kFakePlateTick ticks.
        box_y0_++;
        box_y1_++;
      }
      
      // The box has moved, so Collider must refresh the visits of this object.
      Collider.UpdateVisits( this );
    }
    
    if ( animation_.GetCollisionRectId() != 4095 )
    {
      data_[3] = 0;
      SetCollidable( false );
    }
    
    // удаление плашки
    if ( !animation_.play_ || !on_the_screen_ )
    {
      GameObject obj;
      // The strip tested is one tile high at the bottom of the visible rect; at most one gamer in
      // it takes damage before the plate goes away.
      Collider.Prepare( this, GetBoxX(), y_ + vis_y1_ - Location.tileSize, GetBoxW(), Location.tileSize );
      while( (obj = Collider.GetNextObject()) != null )
        if ( obj.type_ == 0 )
        {
          obj.DAMAGE( 5, 20 );
          break;
        }
      
      Destroy();
    }
  }
  
  // tip box section ///////////////////////////////////////
  private void TipInit()
  {
    // Tips are ignored by platforms and balloons that carry objects, and they all share type 200
    // so they can be found with Engine.GetObjects.
    ignored_ = true;
    type_ = 200;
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
  
  private void TipActivate()
  {
    // Without needHint no tip reacts to activation; it simply stays.
    if ( Game.needHint )
      switch( data_[0] )
      {
        case 201: TipTextActivate(); break;
        case 202: tip_camera_activate(); break;
        case 203: tip_bonus_activate(); break;
        case 204:
          // A 204 key tip is not shown while both DJ and DJnow are set.
          if ( !(ScreenCanvas.DJ && ScreenCanvas.DJnow) )
            tip_key_activate();
          break;
        case 280: TipArrowActivate(); break;
        case 210: TipBaloonActivate(); break;
        case 205: TipSwitcherActivate(); break;
      }
  }
  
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
    TipInit();
    
    data_ = new int[2];
    data_[0] = 210;
    
    // Init params come in id/value pairs; only id 13 takes a value here. An unknown id is logged
    // and its value is then read as the next id. The params are cleared so the next object does
    // not reuse them.
    if (init_params_ != null) {
      int ip=0;
      while (ip < init_params_.length) {
        switch (init_params_[ip++]) {
          case 13: data_[1] = init_params_[ip++]; break;
          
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
    Destroy();
    Game.SetBaloonText( data_[1] );
    Kbd.releaseKeys();
    // The balloon starts at the centre of the view, less its corner size.
    Game.baloon_current_x_ = Game.view_w_/2 - Game.baloon_corner_;
    Game.state_ = 12;
  }
  
  /////////////////////////////////////////////////////
  private void TipArrowInit()
  {
    TipInit();
    
    data_ = new int[3];
    data_[0] = 280;
    
    if (init_params_ != null) {
      int ip=0;
      while (ip < init_params_.length) {
        switch (init_params_[ip++]) {          
          // Id 4 takes no value; it marks the arrow to be destroyed when its countdown ends,
          // instead of staying for another activation.
          case 4: 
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
    if (data_[1] > 0) {
      data_[1]--;
      if (data_[2] > 0)
        if (data_[1] == 0) Destroy();
        
    }
  }
  
  private void TipArrowActivate() 
  {
    // A running countdown is not restarted; the arrow can be activated again only once data_[1] is
    // back at 0.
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
    TipInit();
    
    data_ = new int[3];
    data_[0] = 201;
    // The key "TIP"+data_[2]+suff is looked up; for example tip 3 under DJ and DJnow gives
    // "TIP3j".
    data_[1] = -1;
    
    if (init_params_ != null)
    {
      int ip=0;
      while (ip < init_params_.length) {
        switch (init_params_[ip++]) {
          case 13: data_[2] = init_params_[ip++]; break;
          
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

    // Under DJ and DJnow, tip 10 is removed without being shown.
    if (ScreenCanvas.DJ && ScreenCanvas.DJnow && data_[2] == 10)
    {
      Destroy();
    }
    else
    {
      Game.playSound( Ports.kSndTip );
      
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
        
        // Only one joystick key hint runs at a time: -1 means none, and 175 is the same tick count
        // used by the other tip timers.
        if (Game.jstKeyTipDelay == -1 && klu != -1) 
        {
          Game.jstKeyTipDelay = 175;
          Game.marked_keys_[klu] = true;
          Game.show_marked_keys_ = true;
        }
      }

      // On 128-wide screens the es, de and fr texts get a box one pixel wider on each side.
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
      Game.tip_timer_ = 175;
      
      Destroy();
    }
    
  }
  
  /////////////////////////////////////////////////////
  private void tip_camera_init()
  {
    TipInit();
    
    data_ = new int[2];
    
    data_[0] = 202; 
    
    if (init_params_ != null) {
      int ip=0;
      while (ip < init_params_.length) {
        switch (init_params_[ip++]) {
          case 7: data_[1] = init_params_[ip++]; break;
          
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
    Game.gamer_obj_.GamerSetDeactivated();
    
    GameObject camera = Engine.CreateObject();
    camera.Init( 340 );
    
    camera.x_ = Location.x;
    camera.y_ = Location.y;
    
    int path = data_[1];
    camera.data_[0] = 0;
    // The camera target is the first route point of the given path, taken relative to this tip,
    // and shifted by half the view so that point ends up centred.
    camera.data_[1] = x_ + Location.routes[ path ][ 0 ][ 0 ] - Game.view_w_/2;
    camera.data_[2] = y_ + Location.routes[ path ][ 0 ][ 1 ] - Game.view_h_/2;
    
    camera.data_[3] = Location.x;
    camera.data_[4] = Location.y;
    
    // The tip id and the old Location x and y are handed to the camera.
    camera.data_[5] = id_;
    camera.data_[7] = 1;
    
    camera.SetFocus();
    
    Location.linkType = 3;
    Location.smoothScroll = false;
    Location.recalcMapCoords();
  }
  
  /////////////////////////////////////////////////////
  private void tip_bonus_init()
  {
    TipInit();
    
    data_ = new int[4];
    data_[0] = 203; 
    
    if (init_params_ != null) {
      int ip=0;
      while (ip < init_params_.length) {
        switch (init_params_[ip++]) {
          case 13: data_[2] = init_params_[ip++]; break;
          // вид бонуса, который нужно 'подсвечивать' (значение параметра пропускается)
          case 8: data_[3] = 91; ip++; break;
          case 9: data_[3] = 92; ip++; break;
          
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
    // state_ 0 to 1 makes activation happen once; other bonus tips for the same bonus kind are
    // destroyed, so only one hint shows.
    if ( state_ == 0 )
    {
      Game.playSound( Ports.kSndTip );
      
      Game.dialog_.Set( Game.tip_text_x_, Game.tip_text_y_, Game.tip_text_w_, Game.view_h_,
                        StringManager.getProperty( "TIP"+data_[2] ), 1,
                        Game.font_dialog_, Game.font_dialog_ );
      
      data_[1] = 175;
      Game.tip_timer_ = data_[1];
      
      // все другие объекты TIP_BONUS с тем ж самым типом бонуса
      // следует закрыть
      GameObject[] tips = Engine.GetObjects( 200 );
      GameObject obj;
      for( int i=0; i<tips.length; i++ )
        if ( (obj = tips[ i ]) != this )
          if ( obj.data_[ 0 ] == 203 )
            if ( obj.data_[ 3 ] == data_[3] )
              obj.Destroy();
      
      state_ = 1;
    }
  }
  
  private void tip_bonus_process()
  {
    if ( state_ == 1 )
    {
      Collider.Prepare( this, x_+vis_x0_, y_+vis_y0_, vis_x1_-vis_x0_, vis_y1_-vis_y0_ );
      
      GameObject obj;
      while( (obj = Collider.GetNextObject()) != null )
        if ( obj.type_ == 90 )
          if ( obj.data_[2] == data_[3] )
            break;
      
      // The hint closes early, and clears the dialog timer, when no bonus of the matching kind
      // overlaps the tip any more, that is once it has been collected.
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
    if ( state_ == 1 )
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
    TipInit();
    
    data_ = new int[3];
    data_[0] = 204;
    data_[1] = -1;
    
    if (init_params_ != null) {
      int ip=0;
      while (ip < init_params_.length) {
        switch (init_params_[ip++]) {
          case 18: data_[2] = init_params_[ip++]; break;
          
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
    // Key hints appear only on stylus devices; data_[1] -1 lets it fire once.
    if ( Game.has_stylus_ )
      if ( data_[1] == -1 )
      {
        data_[1] = 175;
        int keyId = data_[2];
        // keyId comes from param 18 and must be a valid index into marked_keys_.
        Game.marked_keys_[ keyId ] = true;
        Game.show_marked_keys_ = true;
        Game.playSound( Ports.kSndTip );
      }
  }
  
  private void tip_key_process()
  {
    if ( data_[1] > 0 )
    {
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
    TipInit();
    
    data_ = new int[2];
    data_[0] = 205;
    
    if (init_params_ != null) {
      int ip=0;
      while (ip < init_params_.length) {
        switch (init_params_[ip++]) {
          case 20: data_[1] = init_params_[ip++]; break;
          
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
    // The gamer is switched only when its data_[14] differs from the requested value.
    if ( Game.gamer_obj_.data_[ 14 ] != data_[1] )
      GamerSwitch();
    Destroy();
  }
  
  /////////////////////////////////////////////////////
  private void PlatformInit()
  {
    data_ = new int[9];
    
    type_ = 300;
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
          case 0: 
          case 7: 
          data_[1] = init_params_[ip++]; 
          break; 
          case 6: 
          data_[4] = init_params_[ip++]; 
          break;
          case 4: 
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
    // A platform with no path stays still; data_[8] lets it move only on every data_[8]th tick.
    if ((data_[1] == -1) || (Game.ticks_ % data_[8] != 0)) return;

    int xx,yy;
    
    xx = data_[6] + Location.routes[ data_[1] ][ data_[2] ][ 0 ];
    yy = data_[7] + Location.routes[ data_[1] ][ data_[2] ][ 1 ];
    
    data_[3] = x_;
    // A null result means the target point is within one step, so the platform snaps onto it and
    // moves on to the next route point.
    int[] res = MyUtils.getBresLinePoint( x_, y_, xx, yy, data_[4] );
    if (res == null) 
    {
      x_ = xx;
      y_ = yy;
      data_[2]++;
      
      // At the end of the route a one-shot platform (id 4) is destroyed, and any other platform
      // loops back to point 0.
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
    // The test box is raised 4 pixels so it catches riders standing on top; they get this tick's x
    // change so they move along with the platform.
    Collider.Prepare( this, GetBoxX(), GetBoxY()-4, GetBoxW(), GetBoxH() );
    
    while( (obj = Collider.GetNextObject()) != null )
      if ( !obj.ignored_ )
        if ( Collider.side_ == 1 )  // тот, кто 'на плаформе'
          obj.SetX( obj.x_ + ( x_ - data_[3] ) );
  }
  
  /////////////////////////////////////////////////////
  private void baloon_init()
  {
    data_ = new int[5];
    
    type_ = 300;
    data_[0] = 302;
    // data_[2] is the rest height, data_[3] the sag height, and data_[4] the bob offset, kept
    // between 0 and BALOON_MAX_DY.
    data_[4] = MyUtils.rnd( 1, Ports.BALOON_MAX_DY-1 );
    data_[2] = data_[3] = y_;
  }

  private void baloon_process()
  {
    boolean with_dragon = false;
    boolean with_other = false;
    GameObject obj;
    
    Collider.Prepare( this, GetBoxX(), GetBoxY()-1, GetBoxW(), GetBoxH() );
    
    while( (obj = Collider.GetNextObject()) != null )
      if ( !obj.ignored_ )
        if ( obj.type_ == 0 && Collider.side_ == 1 )
          with_dragon = true;
        else
          with_other = true;

    if (Game.ticks_ % Ports.BALOON_MOVE_DELAY == 0)
    {
      if (with_dragon)
      {
        // The balloon sinks under the dragon only when nothing else is touching it.
        if (!with_other)
        {
          data_[ 3 ]++;
          SetY(data_[3] - data_[4]);
        }
      }
      else
      {
        // Without the dragon the balloon first rises back to its rest height and only then bobs.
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
    DecorationInit();
    data_ = new int[2];
    // The decoration waits a random 50 to 125 ticks between plays, so each copy stays out of step
    // with the others.
    data_[ 0 ] = MyUtils.rnd( 50, 125 );
    animation_.show_ = false;
    animation_.play_ = false;
    animation_.play_once_ = true;
  }
  
  private void decor_periodic_process()
  {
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
    SetCollidable( false ); // выключим коллизию
    
  }
  
  private void DeathProcess()
  {
    GameObject obj;
    Collider.Prepare( this, GetBoxX(), GetBoxY(), GetBoxW(), GetBoxH() );
    while( (obj = Collider.GetNextObject()) != null )
    {
      // Everything in the box is damaged; bonuses are also removed and taken off the level totals,
      // so the totals count only bonuses that can still be collected.
      obj.DAMAGE( 8, 127 );
      if (obj.type_ == 90)
      {
        if (obj.data_[2] == 91)
          Game.level_total_gold_--;
        else
          Game.level_total_crystals_--;
        obj.Destroy();
      }
    }
  }
}
