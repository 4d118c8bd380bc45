public class GameObject implements Const {

	private static short[] init_params_;
	public boolean always_draw_;
	private Animation animation_;
	public boolean collidable_;
	public int[] data_;
	public int id_;
	public boolean ignored_;
	public short lives_;
	public boolean movable_;
	public boolean on_the_screen_;
	private int palette_;
	public int state_;
	public int type_;
	public int x_;
	public int y_;

	////////////////// BONUS ///////////////////

	private void BonusInit() {
		type_ = 90; // BONUS
		data_ = new int[6];
		FallableInit();
		data_[3] = -1; // lifetime counter
		ignored_ = true;
		state_ = 1;
	}
	
	private void BonusProcess() {
		boolean isGold = false;
		if (data_[2] == 91) {
			isGold = true;
		}
		if (data_[5] == 1) {
			FallableProcess(false);
		}
		switch (state_) {
		case 0:
			// data_[3] is the lifetime; -1 means the bonus never expires. In the last 75 ticks the
			// bonus blinks, switching visibility every 4 ticks.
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
					// Off screen there is no vanish animation to wait for, so the bonus is removed
					// at once. The level total is decremented to balance the increment made in the
					// matching Init.
					if (on_the_screen_) {
						if (isGold) {
							SetAnimation(12);
						} else {
							SetAnimation(7);
						}
						animation_.play_once_ = true;
						state_ = 2;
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
				// The idle animation countdown in data_[4] is paused while the bonus blinks, so
				// the idle animation cannot undo the blinking.
				if (data_[3] < 0 || data_[3] > 75) {
					data_[4]--;
					if (data_[4] == 0) {
						switch (data_[2]) {
						case 91: // GOLD
							SetAnimation(13);
							break;
						case 92: // CRYSTAL
							SetAnimation(8);
							break;
						}
						animation_.play_once_ = true;
						state_ = 3;
					}
				}
			}
			break;
			/* INIT = 1 */
		case 1:
			if (data_[3] > 0) {
				data_[3]--;
			}
			// Leaving a play-once state also happens when off screen, because the animation may
			// not advance there.
			if (!animation_.play_ || !on_the_screen_) {
				if (isGold) {
					SetAnimation(10);
				} else {
					SetAnimation(5);
				}
				if (!collidable_) {
					SetCollidable(true);
				}
				state_ = 0;
			}
			break;
			/* DISAPPEAR = 2 */
		case 2:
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
		case 3:
			if (!animation_.play_ || !on_the_screen_) {
				switch (data_[2]) {
				case 91: // GOLD
					SetAnimation(10);
					break;
				case 92: // CRYSTAL
					SetAnimation(5);
					break;
				}				
				// Waits another 25 to 100 ticks before the idle animation plays again.
				data_[4] = MyUtils.rnd(25, 100);
				state_ = 0;
			}
			break;
		case 4:
			if (!animation_.play_ || !on_the_screen_) {
				Destroy();
			}
			break;
		}
	}
	
	private void BonusGoldInit() {
		BonusInit();
		data_[2] = 91;
		data_[4] = MyUtils.rnd(25, 100);
		SetAnimation(11);
		animation_.play_once_ = true;
		SetCollidable(false);
		state_ = 1;
		Game.level_total_gold_++;
	}

	private void BonusCrystalInit() {
		BonusInit();
		data_[2] = 92;
		data_[4] = MyUtils.rnd(25, 100);
		SetAnimation(6);
		animation_.play_once_ = true;
		SetCollidable(false);
		state_ = 1;
		Game.level_total_crystals_++;
	}

	////////////////// ENEMY /////////////////
	
	private void EnemyInit() {
		ignored_ = true;
		data_[20] = -1;
		data_[3] = -1;
		data_[22] = x_;
		data_[23] = y_;
		if (init_params_ != null) {
			// pairs of (param id, value)
			for (int ip = 0; ip < init_params_.length; ) {
				switch (init_params_[ip++]) {
				case 0:
				case 7:
					data_[3] = init_params_[ip++];
					break;
				case 1:
					data_[6] = init_params_[ip++];
					break;
				default:
					out("UNKNOWN INITPARAM: objType=" + type_ + " param=" + init_params_[ip-1]);
					break;
				}
			}
			init_params_ = null;
		}
		data_[15] = -1;
		data_[16] = -1;
		Game.level_total_enemies_++;
	}

	// FOR ALL 
	
	private GameObject EnemyZoneCheck(int zone_id) {
		// The zone rectangle is an offset from the enemy's own x_/y_, so the watched area moves
		// with the enemy.
		int rect[] = Engine.GetRect(zone_id); // {x0, y0, w, h};
		Collider.Prepare(this, x_+rect[0], y_+rect[1], rect[2], rect[3]);
		GameObject obj;
		while ((obj = Collider.GetNextObject()) != null) {
			if (obj.type_ == 0) {
				// a gamer under influence 6 with a running counter is not noticed
				if (obj.data_[14] != 6 || 
					obj.data_[43] <= 0) {
					return obj;
				}				
			}
		}
		return null;
	}

	private GameObject EnemyGo1D() {
		GameObject obj = EnemyZoneCheck(data_[6]);
		if (obj != null && Game.level_gold_ > 0) {			
			return obj;
		}
		// Route points are offsets from the spawn position saved in data_[22] and data_[23].
		int gamer_x = data_[22] + Location.routes[data_[3]][data_[4]][0];
		if (x_ < gamer_x) {
			data_[2] = 2;
			SetAnimation(data_[8]);
			x_ += data_[5];
		} else {
			data_[2] = -2;
			SetAnimation(data_[7]);
			x_ -= data_[5];
		}
		// Within one step of the waypoint the enemy snaps onto it, so it cannot overshoot and
		// oscillate.
		if (Math.abs(gamer_x - x_) < data_[5]) {
			x_ = gamer_x;
			// A one-point route means the enemy stops; otherwise the route index wraps back to 0
			// and loops.
			if (Location.routes[data_[3]].length == 1) {
				EnemySetStay();
			} else {
				data_[4]++;
				if (data_[4] == Location.routes[data_[3]].length) {
					data_[4] = 0;
				}
			}
		}
		SetX(x_); // PLACE INTO BOX
		return null;
	}

	private GameObject EnemyGo2D() {
		GameObject obj = EnemyZoneCheck(data_[6]);
		if (obj != null && Game.level_gold_ > 0) {			
			return obj;
		}
		int gamer_x = data_[22] + Location.routes[data_[3]][data_[4]][0];
		int gamer_y = data_[23] + Location.routes[data_[3]][data_[4]][1];
		if (x_ < gamer_x) {
			data_[2] = 2;
			SetAnimation(data_[8]);
		} else {
			data_[2] = -2;
			SetAnimation(data_[7]);
		}
		int res[] = MyUtils.getBresLinePoint(x_, y_, gamer_x, gamer_y, data_[5]);
		// A null result from the line stepper is treated as the waypoint having been reached.
		if (res == null) {
			x_ = gamer_x;
			y_ = gamer_y;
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

	private void EnemySetStay() {
		if (data_[2] == -2) {
			SetAnimation(data_[13]);
		}  else {
			SetAnimation(data_[14]);
		}		
		animation_.play_once_ = true;
		state_ = 4;
	}

	// 0 - all is good; 1 - lost; 2 - attack
	
	private int EnemyFollow1D() {
		int res = 0;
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
			if (gamer_d <= attack_r) {
				res = 2;
			} else {
				int res_xy[] = MyUtils.getBresLinePoint(x_, y_, obj_c_x, obj_c_y, data_[5]);
				if (res_xy != null) {
					x_ = res_xy[0];
					y_ = res_xy[1];
					SetXY(x_, y_);
					int attack_rad = data_[19];					
					gamer_d = (obj_c_x - my_c_x)*(obj_c_x - my_c_x) + (obj_c_y - my_c_y)*(obj_c_y - my_c_y);
					int limit_d = attack_rad*attack_rad;
					if (gamer_d <= limit_d) {
						res = 2;
					} else {
						res = 0;
					}
				} else {					
					// A null step means the enemy is already at the target, so it attacks.
					res = 2; // nowhere to follow					
				}
			}
		}
		return res;
	}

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
		state_ = 0;
	}

	private void EnemySetFollow(GameObject obj) {
		if (obj.x_ < x_) {
			data_[2] = -2;
			SetAnimation(data_[7]);
		}  else {
			data_[2] = 2;
			SetAnimation(data_[8]);
		}		
		state_ = 2;
	}

	private void EnemyUpdate() {
		GameObject gamer;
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
		// data_[20] is the attack cooldown. -1 means ready; EnemyAttack reloads it from data_[21]
		// when an attack ends.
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
		always_draw_ = true;
		if (type_ == 720 || type_ == 730) {
			Game.playSound(Ports.kSndHit);
		} else if (type_ == 131) {
			Game.playSound(Ports.kSndShot);
		}
		state_ = 3;
	}

	private void EnemyAttack() {
		int attack_rect_id = animation_.GetCollisionRectId();
		// 0xFFF marks an attack frame with no hit rectangle.
		if (attack_rect_id != 0xFFF) {
			int rect[] = Engine.GetRect(attack_rect_id); // {x0, y0, w, h};
			Collider.Prepare(this, x_ + rect[0], y_ + rect[1], rect[2], rect[3]);
			GameObject obj;
			while ((obj = Collider.GetNextObject()) != null) {
				if (obj.type_ == 0) {
					obj.DAMAGE(0, data_[18]);
					// Only the first gamer found in the rectangle takes damage each tick.
					break;
				}
			}
		}
		if (!animation_.play_) {
			always_draw_ = false;
			data_[20] = data_[21];
			GameObject obj = EnemyZoneCheck(data_[6]);
			// With no gold left, enemies stop chasing the gamer.
			if (obj == null || Game.level_gold_ <= 0) {
				EnemySetUsual();
			} else {
				EnemySetFollow(obj);
				animation_.play_once_ = false;
				animation_.play_ = true;
			}
		}		
	}

	private void EnemyDamage(int damage_type, int damage) {
		lives_ -= damage;
		if (damage_type != 6) {
			Game.only_fire_kill_ = false;
		}
		if (lives_ <= 0) {
			lives_ = 0;
			state_ = 1;
			if (damage_type == 12) {
				Game.level_hydrant_kill_++;
			}
			SetAnimation(18);
			palette_ = 0;
			animation_.play_once_ = true;
			SetCollidable(false);
			RegisterKill(type_);
			// No gold is scattered for the kill that clears the level's kill goal, or on level 10
			// once all fans are down.
			if (
				(Game.level_checkers_[1] >= 0 && 
					Game.level_killed_ >= Game.level_total_enemies_) 
				||
				(Game.current_level_ == 10 && 
					Game.killed_[7] + Game.killed_[8] == Game.level_total_fans_)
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
					obj.Init(91);
					// A lifetime of 200 ticks makes scattered gold expire, unlike placed gold,
					// which keeps -1.
					obj.data_[3] = 200;
					int la = i/3;
					obj.data_[5] = 1;
					obj.data_[1] = (-Ports.kNyushaJumpDy*10/100)*(la+7);
					if (i%3 == 0) {
						obj.data_[0] = (Ports.kNyushaJumpDx*10/100)*(la+2); 
					} else if (i%3 == 1) {
						obj.data_[0] = (Ports.kNyushaJumpDx*10/100)*(7-la); 
					} else {
						obj.data_[0] = (-Ports.kNyushaJumpDx*10/100)*(7-la); 
					}
				}
			}
		} else {
			// Hit timer counted down once per tick in EnemyProcess.
			data_[25] = 37;
		}
	}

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
		GameObject obj = EnemyZoneCheck(data_[6]);
		if (
			obj != null && Game.level_gold_ > 0 &&
			(
				data_[26] == 0 || 
				(data_[26] == -2 && obj.x_ >= x_) ||
				(data_[26] == 2 && obj.x_ < x_)
			)
		) {
			// A value of -1 in data_[15] means there is no pre-follow animation, so the enemy goes
			// straight to following.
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
				state_ = 6;				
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
			state_ = 2;
		}
	}

	private void EnemyProcess() {
		if (data_[25] > 0) {
			data_[25]--;
		}
		// In the kicked state FallableProcess already moves the enemy, so inertia and collision
		// are skipped. The enemy returns to its usual behaviour once FallableProcess reports a
		// hit.
		if (state_ == 5) {
			EnemyKicked();
		} else {
			if (data_[17] == 1 && lives_ > 0) {
				EnemyInertia();
			}
			EnemyCollision();
		}
		switch (state_) {
		/* update = 0 */
		case 0:
			EnemyUpdate();
			break;
		/* die = 1 */ 
		case 1:
			EnemyDie();
			break;
		/* follow = 2 */
		case 2:
			switch (type_) {
			case 700: CyberFollow(); break;
			default: EnemyFollow(); break;
			}
			break;
		/* attack = 3 */
		case 3:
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
		case 4:
			EnemyStay();
			break;
		/* prefollow = 6 */
		case 6:
			EnemyPreFollow();
			break;
		}
	}

	private void EnemyCollision() {
		GameObject obj;
		Collider.Prepare(this, GetBoxX(), GetBoxY(), GetBoxW(), GetBoxH());
		// data_[26] records which side an object of type 600 touches this tick. It is reset each
		// tick except for types 351 and 352.
		if (type_ != 351 && type_ != 352) {
			data_[26] = 0;
		}
		while ((obj = Collider.GetNextObject()) != null) {
			if (obj.ignored_) {
				// remember the side touched by an object of type 600
				if (obj.type_ == 600 && type_ != 351 && type_ != 352) {
					data_[26] = Collider.side_;
				}
				continue;					
			} else if (obj.type_ == 0 || obj.type_ == 300 || obj.type_ == 830) {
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
		SetY(y_ + data_[1]);
		// Gravity adds kGStep per tick, up to kMaxGSpeed.
		if (data_[1] < Ports.kMaxGSpeed) {
			data_[1] += Ports.kGStep;
		} else {
			data_[1] = Ports.kMaxGSpeed;
		}
		EnemyHasFloor(true);
	}

	private boolean EnemyHasFloor(boolean for_stand) {
		boolean res = true;
		Collider.Prepare(this, GetBoxX(), GetBoxY(), GetBoxW(), GetBoxH());
		GameObject maxgo = null;
		int depth = 0;
		GameObject obj; 
		boolean haveBasement = false;		
		while ((obj = Collider.GetNextObject()) != null) {
			if (for_stand) {
				if (obj.ignored_ || obj.type_ == 0) {
					continue;
				}
			} else {
				if (obj.ignored_ && !obj.IsEnemy()) {
					continue;
				}
			}
			// platform that can be stood on only from above
			if (obj.type_ == 300) {
				// Type 300 supports the enemy only while it is falling or still, and only if it
				// overlaps the top by at most half its height.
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
				// On such a platform the enemy is placed exactly on the top; other floors push it
				// back by the deepest overlap.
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
		state_ = 5;
	}

	private void EnemyKicked() {
		GameObject obj = FallableProcess(false);
		if (obj != null) {
			EnemySetUsual();
		}
	}

	private void EnemySectorFollow(int varSector) {
		// varSector is the index of the data_ slot holding the chosen side: 0 for none, -2 for
		// left, 2 for right.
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
				// The approach point is 70% of the attack radius away from the gamer; with
				// data_[19] = 100 it is 70 units to the chosen side.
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
			long wrong_diag_rad = (gamer.x_ - x_)*(gamer.x_ - x_) + (gamer.y_ - y_)*(gamer.y_ - y_); 
			long att_rad = data_[19]*data_[19];
			if (wrong_diag_rad <= att_rad) {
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
		data_ = new int[8];
		ignored_ = true;
	}

	private void BulletProcess() {
		switch (state_) {
		/* fly = 0 */
		case 0:
			BulletFly();
			break;
		/* break = 1 */
		case 1:
			BulletBreak();
			break;
		/* fall = 2 */
		case 2:
			BulletFall();
			break;
		}
	}

	private void BulletFly() {
		// data_[2] is the flight time in ticks; at zero the bullet breaks.
		data_[2]--;
		if (data_[2] == 0) {
			// flight time is over
			BulletSetBreak();
			return;
		}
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
			// When the animation id's bits from 10 upward are zero, the gamer (type 0) is never
			// hit. Other ignored objects are hit only if they are enemies or of type 410.
			if ((animation_.id_ >> 10) == 0) {
				// does not hit the gamer
				skip = obj.type_ == 0 || (obj.ignored_ && !obj.IsEnemy() && obj.type_ != 410);
			} else {
				skip = obj.ignored_;
			}
			if (skip) {
				continue;
			}
			obj.DAMAGE(data_[5], data_[6]);
			// A bullet damages one object at most; data_[7] decides whether it then breaks or
			// falls.
			if (data_[7] == 0) {
				BulletSetBreak();
			} else {
				BulletSetFall();
			}
			return;
		}
	}

	private void BulletSetBreak() {
		SetCollidable(false);
		SetAnimation(data_[3]);
		animation_.play_once_ = true;
		state_ = 1;
	}

	private void BulletBreak() {
		if (!animation_.play_ || !on_the_screen_) {
			Destroy();
		}
	}
}
