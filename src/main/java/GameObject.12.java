public class GameObject implements Const {
	private static short[] init_params_;

	public int id_;
	public int type_;
	private Animation animation_;
	public int x_, y_;
	public int state_;
	public int[] data_;
	public short lives_;

	public boolean movable_;
	
	public boolean on_the_screen_;
	
	private int palette_;
	
	public boolean always_draw_;
	
	private int box_y1_;
	
	private void BossGorillaScream() {
		if (!animation_.play_) {
			always_draw_ = false;
			BossGorillaInterpret();
		}
		else {
			int rect_id = animation_.GetCollisionRectId();
			if (rect_id != 0xFFF) {
				Game.playSound(Ports.kSndShot);

				GameObject o = Engine.CreateObject();
				o.Init(800);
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
				
				// The shot goes 100 left or right toward the stored target x, with data_[1] as the
				// y offset to the target.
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
			data_[25]--;
			// data_[26] becomes 1 after the first stamp, so damage applies only from the second
			// repeat on.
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
				Location.quakeTimer += 7;
				SoundManager.vibrate(Game.vibro_click_delay_);
				Game.playSound(Ports.kSndHit);
			}
			
			if (data_[26] == 1) {

				// The gamer is hurt only while the quake runs and only in states 0, 7, 8 or 9.
				if (Location.quakeTimer > 0)
					if (Game.gamer_obj_.state_ == 0 || Game.gamer_obj_.state_ == 7 || Game.gamer_obj_.state_ == 8 || Game.gamer_obj_.state_ == 9)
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
		Game.target_icons_[0] = 7;
	}
	
	private void RadioProcess() {
		//state 0 - moving
		if (state_ == 0) {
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
					if ((obj.type_ == 60) || (obj.type_ == 300)) {
						Collider.Back(this, obj, Collider.side_, Collider.depth_);
						data_[0] = 0;
						data_[1] = Ports.kGamerStandDy;
						break;
					}
				}
			}
			
			// obj stays non-null only when a floor stopped the loop; landing at kGDamageSpeed or
			// faster breaks the radio.
			if ((obj!=null) && (prev_dy >= Ports.kGDamageSpeed))
				DAMAGE(-1, 10);
		}	
		else if (!animation_.play_ || !on_the_screen_) {
			Destroy();

			Game.level_broken_radios_++;
			// When the last radio breaks, a final talk object with id 999 is woken if present;
			// else the level ends.
			if (Game.level_broken_radios_ == Game.level_total_radios_) {
				GameObject final_talk = Engine.FindObject(999);
				if (final_talk == null)
					Game.SetLevelDone();
				else
					final_talk.state_ = 0;
			}
		}
	}
	
	private void RadioDamage(int val) {
		lives_ -= val;
		if (lives_ <= 0) {
			lives_ = 0;
			SetAnimation(3085);
			animation_.play_once_ = true;
			state_ = 1;
		}		
	}
	
	private void PosInit() {
		ignored_ = true;
		
		data_ = new int[2];
		
		if (init_params_ != null) {
			int ip = 0;
			while (ip < init_params_.length) {
				switch (init_params_[ip++]) {
				case 1:
					data_[1] = init_params_[ip++];
					break;
				case 3:
					// Position ids are offset by 100, matching the script command 30000 adding 100
					// to its argument.
					id_ = 100 + init_params_[ip++];
					break;
				default:
					out("UNKNOWN INITPARAM: objType="+type_+" param="+init_params_[ip-1]);
				}
				
			}
			// Params are consumed once, so the next object does not read them again.
			init_params_ = null;
		}
		
		Collider.Prepare(this, GetBoxX(), GetBoxY(), GetBoxW(), GetBoxH());
		GameObject obj;
		do {
			obj = Collider.GetNextObject();
			if (obj != null) {
				if (obj.type_ == 820) {
					break;
				}
			}
		} while (obj != null);
		
		// data_[0] holds the id of the overlapping laser of type 820; with none it stays 0.
		if (obj != null)
			data_[0] = obj.id_;
		else
			out("NO LASER IN POSITION!");
	}
	
	private int PosGetLaserState() {
		GameObject obj = Engine.FindObject(data_[0]);
		return obj.state_;
	}
	
	private void BossRobberInit() {
		ignored_ = true;
		
		int i, ip;
		int next_state_delay = 0, path_id = 0;
		
		if (init_params_ != null) {
			ip = 0;
			while (ip < init_params_.length) {
				switch (init_params_[ip++]) {
				case 1:
					next_state_delay = init_params_[ip++];
					break;
				case 7:
					path_id = init_params_[ip++];
					break;
				case 10:			
					int len = init_params_[ip++];
					data_ = new int[24 + len];
					
					// the script is stored in data_ after 24 state slots
					for (i = 0; i < len; i++)
						data_[24 + i] = init_params_[ip++];
					data_[20] = 24;
					break;
				// The script starts at data_[24]; slots 0..23 hold boss state, so data_[20] is an
				// absolute index into data_ and data_[4] an offset from 24.
				default:
					out("UNKNOWN INITPARAM: objType="+type_+" param="+init_params_[ip-1]);
				}				
			}
			init_params_ = null;
		}
		
		// data_ must already exist here: FallableInit and the stores below write into it, so a
		// boss without a param 10 script has no array to write to.
		FallableInit();
		
		data_[2] = -2;
		data_[14] = x_;
		data_[15] = y_;
		data_[9] = path_id;
		data_[10] = next_state_delay;

		Game.boss_obj_ = this;
		always_draw_ = true;
		
		// Runs the script up to its first command that starts a state, so the boss has a state
		// before its first process tick.
		BossRobberInterpret();
	}
	
	private void BossRobberProcess() {
		// When the boss condition fails, the script jumps to the offset kept in data_[7] by the
		// last 30019..30021 command, and data_[5] is reset to -1.
		if (!boss_check_condition()) {
			data_[4] = data_[7];
			data_[20] = 24 + data_[4];
			data_[5] = -1;
			BossRobberInterpret();
			always_draw_ = false;
		}
		
		switch (state_) {
		case 0:
			BossRobberGo();			
			break;
		case 2:
			BossRobberPreJump();
			break;
		case 3:
			BossRobberJump();
			break;
		case 4:
			BossRobberFall();
			break;
		case 5:
			BossRobberLand();
			break;
		case 6:
			BossRobberPreFall();
			break;
		case 7:
			BossRobberCall();
			break;
		case 8:
			BossRobberWait();
			break;
		case 9:
			BossRobberMagnet();
			break;
		}
		
		BossRobberCollision();
	}
	
	// Runs script commands from data_[20]; commands that only set parameters go on with the next one.
	private void BossRobberInterpret() {
		int ip = data_[20];
		boolean exit_cycle;
		do {
			exit_cycle = false;
			// Commands 30015, 30016, 30018, 30019..30021, 30022 and a 30030 with no target set
			// exit_cycle and read on; the other commands start a state and end this run.
			switch (data_[ip++]) {
			case 30000:
				data_[11] = data_[ip++] + 100;
				GameObject point = Engine.FindObject(data_[11]);
				data_[21] = point.x_;
				data_[22] = point.y_;
				data_[23] = 0;
				state_ = 0;
				break;
			case 30001:
				data_[12] = data_[ip++];
				if (data_[2] == -2)
					SetAnimation(12298);
				else
					SetAnimation(12299);
				state_ = 8;
				break;
				
			case 30007:
				data_[8] = data_[ip++];
				data_[18] = data_[ip++];
				data_[19] = data_[ip++];
				GameObject[] points = Engine.GetObjects(840);
				// Distances are compared squared, so no square root is needed; an empty point list
				// leaves min_dist_id at 0 and points[0] then throws.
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
				state_ = 0;
				break;
			case 30030:
				points = Engine.GetObjects(840);
				min_dist = Long.MAX_VALUE;
				min_dist_id = 0;
				for (int i = 0; i < points.length; i++) {
					// Only positions whose laser state is not 0 count; if none does, the script
					// goes on to the next command instead of moving.
					if (points[i].PosGetLaserState() != 0) {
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
					state_ = 0;
				}
				else
					exit_cycle = true;
				break;
			case 30015:
				data_[2] = -2;
				exit_cycle = true;
				break;
			case 30016:
				data_[2] = 2;
				exit_cycle = true;
				break;
			case 30018:
				// Restarts at the current block offset, e.g. data_[4] = 6 gives ip = 30.
				ip = 24 + data_[4];
				exit_cycle = true;
				break;
		    case 30019:
			case 30020:
			case 30021:
				// data_[ip-1] is the opcode just read, so data_[5] records which of the three
				// variants ran; data_[4] advances by 3 to skip opcode and both arguments.
				data_[5] = data_[ip-1];
				data_[6] = data_[ip++];
				data_[7] = data_[ip++];
				data_[4] += 3;
				exit_cycle = true;
				break;
			case 30022:
				// Sets the block offset and jumps there, so a later 30018 or failed boss check
				// returns to this block.
				data_[4] = data_[ip++];
				ip = 24 + data_[4];
				exit_cycle = true;
				break;
			}
		} while (exit_cycle);
		// Saves the resume point; each call continues where the last one stopped.
		data_[20] = ip;
	}
	
	private void BossRobberGo() {
		int x = data_[21];
		int y = data_[22];
		
		// Target above the box top: jump up; target lower than the bottom plus half the box
		// height: drop down; otherwise walk horizontally.
		if (y < GetBoxY()) {
			if (data_[2] == -2)
				SetAnimation(12304);
			else
				SetAnimation(12305);
			animation_.play_once_ = true;
			state_ = 2;
		}
		else if (y > GetBoxBottom() + GetBoxH() / 2) {
			if (data_[2] == -2)
				SetAnimation(12304);
			else
				SetAnimation(12305);
			animation_.play_once_ = true;
			state_ = 6;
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
			SetX(x);
			// data_[23] says why the boss walked: 0 plain move (30000), 1 call enemies (30007), 2
			// fire the magnet (30030).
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
			
			state_ = 3;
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
			if (obj.type_ == 300 || obj.type_ == 60) {
				// Only a floor whose top is below the middle of the box stops the jump, so
				// platforms the boss passes through from below are ignored.
				if (obj.GetBoxY() > GetBoxY()+GetBoxH()/2) {
					// Puts the box bottom one pixel above the floor, since box_y1_ is the box
					// bottom offset from y_.
					SetY(obj.GetBoxY()-box_y1_-1);
					if (data_[2] == -2)
						SetAnimation(12302);
					else
						SetAnimation(12303);
					animation_.play_once_ = true;
					
					state_ = 5;
					break;
				}
			}
		} while (obj != null); 
	}

	private void BossRobberLand() {
		if (!animation_.play_)
			state_ = 0;
	}

	private void BossRobberPreFall() {
		if (!animation_.play_) {
			if (data_[2] == -2)
				SetAnimation(12294);
			else
				SetAnimation(12295);
			animation_.play_once_ = true;

			// The extra pixel moves the box off the current floor, so the first fall step does not
			// land on it at once.
			SetY(y_ + Ports.kMaxGSpeed + 1);
			state_ = 4;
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
			if (obj.type_ == 300 || obj.type_ == 60) {
				// Only floors within one fall step of the box bottom count, so walls the box
				// overlaps sideways do not stop the fall.
				if (obj.GetBoxY() > GetBoxBottom()-Ports.kMaxGSpeed) {
					SetY(obj.GetBoxY()-box_y1_-1);
					if (data_[2] == -2)
						SetAnimation(12302);
					else
						SetAnimation(12303);
					animation_.play_once_ = true;
					
					state_ = 5;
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
			if (obj.type_ == 0) {
				obj.DAMAGE(0, 1);
				break;
			}
		} while (obj != null); 
	}
	
	private void BossRobberSetCall() {
		GameObject point = Engine.FindObject(data_[11]);
		// A laser in state 1 needs no reinforcement call, so the script moves on.
		if (point.PosGetLaserState() == 1)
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
			
			state_ = 7;			
		}
	}
	
	private void BossRobberCall() {
		if (!animation_.play_) {
			GameObject point = Engine.FindObject(data_[11]);
			if (point.PosGetLaserState() == 1)
				BossRobberInterpret();
			else {
				int rect_id = point.data_[1], i, x, y;
				int rect[];
				// data_[18] and data_[19] come from the 30007 command; each spawn picks a random
				// point inside the position's rect, offset by the position.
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
					e.Init(760);
					e.data_[6] = 14;
					e.state_ = 4;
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
					e.Init(740);
					e.data_[6] = 14;
					e.state_ = 4;
				}
				
				BossRobberInterpret();
			}
		}
	}

	private void BossRobberWait() {
		// data_[12] is set by 30001; a value of 0 on entry goes negative and never resumes the
		// script.
		data_[12]--;
		if (data_[12] == 0)
			BossRobberInterpret();
	}
	
	private void BossRobberSetMagnet() {
		GameObject point = Engine.FindObject(data_[11]);
		if (point.PosGetLaserState() == 0)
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
			
			state_ = 9;			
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

				o.Init(850);
				// The magnet inherits the facing, -2 or 2, as its move direction.
				o.data_[0] = data_[2];
			}
		}			
	}
	
	private void BossRobberSetInactive() {
		if (data_[2] == -2)
			SetAnimation(12298);
		else
			SetAnimation(12299);
		animation_.play_ = false;
		state_ = 10;
	}
	
	private void MagnetInit() {
		SetCollidable(false);
		SetBox(33);
		SetVisBox(34);
		SetAnimation(12288);
		
		data_ = new int[3];
	}
	
	private void MagnetProcess() {
		// State 0 flies; state 1 waits on a switch for data_[1] ticks, 50 after a hit.
		if (state_ == 0)
			if (data_[0] == -2)
				SetX(x_ - Ports.kMagnetStep);
			else
				SetX(x_ + Ports.kMagnetStep);
		
		if (state_ == 0) {
			Collider.Prepare(this, GetBoxX(), GetBoxY(), GetBoxW(), GetBoxH());
			GameObject obj;
			do {
				obj = Collider.GetNextObject();
				if (obj == null)
					break;
				if (obj.type_ == 410) {
					data_[1] = 50;
					data_[2] = obj.id_;
					
					SetX(obj.x_);
					SetAnimation(12289);
					state_ = 1;
					break;
				}
			} while (obj != null); 
		}
		else {
			data_[1]--;
			if (data_[1] == 0) {
				GameObject control = Engine.FindObject(data_[2]);
				// The switch is only triggered if it is still in state 0, so a switch already
				// toggled is left as is.
				if (control.state_ == 0)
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
		Game.target_icons_[0] = 4;
	
	}
	
	private void BoxProcess() {
		if (state_ == 0) {
			Collider.Prepare(this, GetBoxX(), GetBoxY(), GetBoxW(), GetBoxH());
			GameObject obj;
			do {
				obj = Collider.GetNextObject();
				if (obj == null)
					break;
				if (obj.type_ == 0) {
					animation_.play_ = true;
					animation_.play_once_ = true;
					Game.playSound(Ports.kSndBonus);
					
					state_ = 1;
					break;
				}
			} while (obj != null); 
		}
		else if (state_ == 1) {
			if (!animation_.play_ || !on_the_screen_) {
				Game.level_broken_boxes_++;
				// The level ends when every box counted in BoxInit has been broken.
				if (Game.level_broken_boxes_ == Game.level_total_boxes_) {
					Game.SetLevelDone();
				}
				
				Destroy();
			}
		}		
	}
	
	public boolean ignored_;
}
