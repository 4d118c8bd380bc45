public class GameObject implements Const
{
	// -- Objects ---------------------------------------------------
	
	public short lives_;
	public boolean always_draw_;
	public boolean ignored_;
	public int x_;
	public int y_;
	public int type_;
	public int state_;
	public boolean on_the_screen_;
	public int[] data_;
	
	private int vis_x1_, palette_;
	private Animation animation_;
	private static short[] init_params_;
	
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
		// -2 means facing left; any other value picks the right-facing animation.
		if(data_[FARHOA_DIR_IDX] == -2)
			SetAnimation(FARHOA_F_STAND);
		else
			SetAnimation(FARHOA_B_STAND);
		always_draw_ = false;
		state_ = 0;
	}
	
	final private void FanUpdate()
	{
		// Face the gamer
		
		boolean ld;
		GameObject go = Game.gamer_obj_;
		// When the gamer is at the same x, the fan faces left.
		if(go.x_ <= x_)
		{
			data_[FARHOA_DIR_IDX] = -2;
			SetAnimation(FARHOA_F_STAND);
			ld = true;
		}
		else
		{
			data_[FARHOA_DIR_IDX] = 2;
			SetAnimation(FARHOA_B_STAND);
			ld = false;
		}
		
		// Handle the temporary freeze, attack when it's time
		
		if(data_[FARHOA_ATTACK_TIME_IDX] > 0)
			data_[FARHOA_ATTACK_TIME_IDX] --;
		else
		{
			go = EnemyZoneCheck(data_[FARHOA_ZONE_IDX]);
			if(go != null)
			{
				if(ld)
					SetAnimation(FARHOA_F_ATTACK);
				else
					SetAnimation(FARHOA_B_ATTACK);
				animation_.play_once_ = true;
				always_draw_ = true;
				state_ = 3;
			}
		}
	}
	
	final private void FanHooliganAttack()
	{
		// Finish the attack, setting the next interaction moment
		
		if (!animation_.play_)
			if(type_ == 680)
			{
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
		// 0xFFF means the current frame has no collision rectangle, so no projectile is created on
		// that frame.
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
			go.Init(150);
			go.palette_ = FARHO_HYDRANT_BLUBB_CLUT;
			GameObject gamer = Game.gamer_obj_;
			if(data_[FARHOA_DIR_IDX] == -2)
				go.data_[0] = -100;
			else
				go.data_[0] = 100;
			// Vertical offset from the spawn point to the middle of the gamer's box, which aims
			// the shot at the gamer's centre.
			go.data_[1] = gamer.GetBoxY() + gamer.GetBoxH() / 2 - go.y_;
			go.data_[3] = 13318;
			go.data_[4] = Ports.kBallStep;
			go.data_[5] = 2;
			go.data_[6] = 10;
			go.data_[7] = 1;
			go.data_[2] = 125;
		}
	}
	
	final private void FanKicked()
	{
		// The fan goes back to its standing logic only once FallableProcess returns an object.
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
	private static final int BOSH_TEMP_A_IDX = 11;
			// current disturbance point
	private static final int BOSH_TEMP_IDX = 12;
			// disturbance time left
	private static final int BOSH_HOME_X_IDX = 14;
	private static final int BOSH_HOME_Y_IDX = 15;
			// initial position, origin of the call zone
	private static final int BOSH_REPEAT_IDX = 17;
			// value set by OP_SET_REPEAT
	private static final int BOSH_FRY_HOOLIGAN_RECT_IDX = 18;
			// number of type 130 fries to call
	private static final int BOSH_FRY_LEADER_RECT_IDX = 19;
			// number of type 131 fries to call
	private static final int BOSH_CURRENT_SCR_IDX = 20;
			// current script instruction offset
	private static final int BOSH_TEMP_B_IDX = 21;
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
		// Picks one of the five fixed points around the gamer handled in BossButterflyDisturb,
		// cases 0 to 4.
		data_[BOSH_TEMP_A_IDX] = MyUtils.rnd(0, 4);
		data_[BOSH_TEMP_B_IDX] = MyUtils.rnd(BOSH_DISTURB_TIME_MIN, BOSH_DISTURB_TIME_MAX);
	}
	
	final private void BossButterflyZoneWait()
	{
		GameObject go = EnemyZoneCheck(data_[BOSH_ZONE_ALARM_IDX]);
		if (go != null)
			// continue the script
			BossButterflyInterpret();
	}
	
	final private void BossButterflyDisturb()
	{
		int x = 0;
		int y = 0;
		
		// The timer is decreased before the test, so a disturbance time of N lasts N-1 moving
		// frames; a value of 0 or less never reaches 0 and does not end this way.
		data_[BOSH_TEMP_IDX] --;
		if (data_[BOSH_TEMP_IDX] == 0)
			// disturbance is over, continue the script
			BossButterflyInterpret();
		else
		{
			// determine move point
			
			GameObject gamer = Game.gamer_obj_;
			switch (data_[BOSH_TEMP_A_IDX])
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
			
			data_[BOSH_TEMP_B_IDX] --;
			// When the countdown runs out, a new point is picked for the next frame; this frame
			// still moves toward the old one.
			if (data_[BOSH_TEMP_B_IDX] == 0)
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
			// A null result is taken as "target reached": the boss snaps onto it and picks a new
			// point at once.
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
			
			for (int i = 0; i < data_[BOSH_FRY_HOOLIGAN_RECT_IDX]; i ++)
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
				go.Init (130);
				go.data_[6] = 14;
				go.state_ = 4;
			}
			
			// create type 131 fries
			
			for (int i = 0; i < data_[BOSH_FRY_LEADER_RECT_IDX]; i ++)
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
				go.Init (131);
				go.data_[6] = 14;
				go.state_ = 4;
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
		
		// The test band is one step wide on each side, so a single step can never overshoot and
		// cause back-and-forth jitter; e.g. a step of 4 stops once y_ is within 3 of the target.
		if (y_ <= y - Ports.kBossButterflyStep)
			y_ += Ports.kBossButterflyStep;
		else if (y_ >= y + Ports.kBossButterflyStep)
			y_ -= Ports.kBossButterflyStep;
		else
			yok = true;

		// The boss stops anywhere within five gamer box widths of the gamer horizontally, not at
		// one exact spot.
		if (x_ <= gamer.x_ - gamer.GetBoxW () * 5)
			x_ += Ports.kBossButterflyStep;
		else if (x_ >= gamer.x_ + gamer.GetBoxW () * 5)
			x_ -= Ports.kBossButterflyStep;
		else
			xok = true;
		
		// The script goes on only after both axes are in range, which may take several frames.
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
			GameObject tornado = Engine.CreateObject ();
			if (data_[FARHOA_DIR_IDX] == -2)
				tornado.SetAnimation (BOSH_TORNADO_LEFT);
			else
				tornado.SetAnimation (BOSH_TORNADO_RIGHT);
			tornado.SetXY (x_, y_);
			tornado.Init (800);
			
			// These calls act on the boss itself and not on the tornado.
			SetBox (BOSH_TORNADO_BOX);
			SetVisBox (BOSH_TORNADO_BOX);
			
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
			// Type 999 is looked up after the boss leaves the screen: if none exists the level
			// ends, otherwise that object's state is reset to 0.
			GameObject go = Engine.FindObject(999);
			if(go == null)
				Game.SetLevelDone();
			else
				go.state_ = 0;
			Destroy();
		}
		else
		{
			x_ += Ports.kBossButterflyStep;
			y_ -= Ports.kBossButterflyStep;
			SetXY(x_, y_);
		}
	}
	
	final private void BossButterflyInterpret()
	{
		int repeats = 1;
		int si = data_[BOSH_CURRENT_SCR_IDX];
		
		// Opcodes that only set a value leave repeats at 1 and fall through to the next
		// instruction in the same frame; opcodes that enter a mode stop the loop, so each frame
		// runs at most one mode-setting opcode.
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
				data_[BOSH_FRY_HOOLIGAN_RECT_IDX] = data_[si ++];
				data_[BOSH_FRY_LEADER_RECT_IDX] = data_[si ++];
				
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
				data_[BOSH_TEMP_IDX] = data_[si ++];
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
					int len = (int) init_params_[i++];
					// allocate boss script length
					data_ = new int[len + BOSH_DATA_LEN];
					for(int j = 0; j < len; j ++)
						// copy the script itself
						data_[j + BOSH_DATA_LEN] = (int) init_params_[i ++];
					// Execution starts at the first script word.
					data_[BOSH_CURRENT_SCR_IDX] = BOSH_DATA_LEN;
					break;
				default:
					out("UNKNOWN INITPARAM: objType=" + type_ +  " param=" + (int) init_params_[i - 1]);
					break;
				}
			}
			
			// The parameters belong to this one object; clearing them keeps the next boss from
			// reading them again.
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
			// The escape offset also becomes the new loop start, so a later OP_LOOP goes back to
			// the escape branch and not to the old loop.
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
				
				if (go.type_ == 0 && go.data_[3] == -1)
				{
					go.DAMAGE (0, 1);
					
					// The push only happens while the level gold count is above zero.
					if (Game.level_gold_ > 0)
					{
						// gamer starts falling around
						
						// Set gamer fall parameters
						
						go.GamerSetFall ();
						
						int px, py;
						px = py = 0;
						
						// Push types outside 1 to 5 leave both push values at 0.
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
						
						// The gamer is pushed in the tornado's direction, and the key for the
						// opposite direction is cleared so held input can't cancel the push.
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
		Game.target_icons_[0] = 6;
	}
	
	private final static int FLOWER_NORMAL_STATE = 0;
	private final static int FLOWER_BROKEN_STATE = 1;
	private final static int FLOWER_BONUS_STATE = 2;
	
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
				
				if(go.type_ == 0)
				{
					SetAnimation (2053);
					animation_.play_once_ = true;
					Game.playSound (Ports.kSndBonus);
					state_ = FLOWER_BROKEN_STATE;
					break;
				}
			}
			break;
		case FLOWER_BROKEN_STATE:
			// wait until the animation ends
			
			if (animation_.play_ == false || on_the_screen_ == false)
			{
				// increment the number
				
				Game.level_broken_flowers_ ++;
				
				// if gamer has broken all flowers, the boss leaves
				
				if(Game.level_broken_flowers_ == Game.level_total_flowers_)
				{
					// Assumes a type 350 object is present on the level.
					GameObject boss = Engine.FindObjectByType(350);
					boss.BossButterflySetFlyAway();
				}
				
				// just leave
				
				state_ = FLOWER_BONUS_STATE;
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
			go.Init(150);
			go.palette_ = CRABH_HYDRANT_CLUT;
			GameObject gamer = Game.gamer_obj_;
			if(data_[FARHOA_DIR_IDX] == -2)
				go.data_[0] = -100;
			else
				go.data_[0] = 100;
			// Unlike the hooligan's shot, this aims at the difference between the two objects' y_
			// values, not at the centre of the gamer's box.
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
		// Attack distance comes from the object's visual box offset and not from a tuning
		// constant.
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
}
