public class GameObject implements Const {
	public int id_;
	public int type_;
	public boolean ignored_;
	public int x_;
	public int y_;
	public int state_;
	public short lives_;
	public boolean on_the_screen_;
	public int[] data_;

	private Animation animation_;

	private void NyushaInit() {
		
		GamerInit();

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

		data_[15] = 10;

		GamerSetFall();

		// When this object is gamer1_, the other gamer is turned off so that only one is active.
		if(Game.gamer1_ == this)
			Game.gamer0_.GamerSetOff();
		
		// Every gamer init sets the same gold per perk.
		Game.gold_per_perk_ = 10;
	}

	private void NyushaProcess() {
		switch(state_) {
			case 100:
				NyushaDive();
				break;
			case 101:
				NyushaSlide();
				break;
		}
	}

	private void NyushaSetDive() {
		if(data_[2] == -2) //left
			SetAnimation(10240 + 2);
		else
			SetAnimation(10240 + 3);
		// Horizontal speed is cleared so the dive drops straight down until the player steers.
		data_[0] = 0;
		Game.playSound(Ports.kSndAction);
		state_ = 100;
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
		if(Kbd.down)
			data_[0] = 0;

		//gravity
		if(data_[1] < Ports.kMaxGSpeed) data_[1] += Ports.kNyushaDiveYStep;
		else data_[1] = Ports.kNyushaMaxDiveSpeed;
		y_ += data_[1];
		SetXY(x_,y_);

		// Only an overlap reported with side -1 ends the dive; other overlaps fall through to
		// GamerCollision after the loop.
		Collider.Prepare(this,GetBoxX(),GetBoxY(),GetBoxW(),GetBoxH());
		GameObject obj;
		while((obj = Collider.GetNextObject()) != null) {
			if(obj.ignored_ == false && Collider.side_ == -1) {
				Collider.Back(this,obj,Collider.side_,Collider.depth_);
				// A dive counts as a smash only at 80% or more of kMaxGSpeed and only on an object
				// with lives left; the rebound is 70% of kMaxGSpeed upward.
				if(data_[1] >= Ports.kMaxGSpeed*80/100 && obj.lives_ > 0) {
					data_[1] = -Ports.kMaxGSpeed*70/100;
					obj.DAMAGE(100,100);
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
				// Returning here skips GamerCollision for this tick, since Collider.Back has
				// already pushed the gamer out of the hit object.
				return;
			}
		}
		GamerCollision();
	}

	private void NyushaSetSlide() {
		int anim_id = 14 + 10240;
		if(data_[2] == 2)
			anim_id++;
		SetAnimation(anim_id);
		data_[37] = 75;
		state_ = 101;
	}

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
				if(obj.type_ == 60) {
					break;
				}
			}
			// Both branches do the same thing: on a type 60 overlap the gamer is only pushed
			// sideways, never onto its top.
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
	 * Pushes the gamer out of the first type 60 object along the shortest allowed way. The side
	 * faced is excluded, so a gamer facing left is pushed right and the reverse; 99999 takes an
	 * axis out of the choice.
	 */
	private void NyushaYozhikUncollide(boolean top_allowed) {
		Collider.Prepare(this,GetBoxX(),GetBoxY(),GetBoxW(),GetBoxH());
		GameObject obj;
		while((obj = Collider.GetNextObject()) != null) {
			if(obj.type_ == 60) {
				int d1 = GetBoxRight() - obj.GetBoxX();
				int d2 = obj.GetBoxRight() - GetBoxX();
				int d3 = GetBoxBottom() - obj.GetBoxY();
				if(top_allowed == false)
					d3 = 99999;
				if(data_[2] == -2) //left
					d1 = 99999;
				else
					d2 = 99999;
				// On equal depths the horizontal push wins over the upward one.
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
		// A long fire with a ready perk takes priority over a short fire in the same tick. Perk 3
		// draws no charge here, because LucienPrePush uses it only once a pushable object is
		// found. Perk 4 starts no new run while data_[40] is still counting down.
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
		// Perks 1 and 4 set a flag in data_[38] or data_[41] and go on into a pre-jump, so the
		// idle countdown below still runs this tick; the others change state and return.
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
		// Any input resets the idle countdown to 100 ticks; with no input it counts down, and idle
		// starts when it reaches zero.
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

	private void BarashProcess() {
		switch(state_) {
			case 200:
				BarashStrike();
				break;
			case 201:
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
		state_ = 200;
	}

	private void BarashStrike() {
		if(animation_.play_ == false)
			GamerSetStand();
		else {
			// 4095 means the current frame has no collision rect; the strike moves forward only on
			// those frames.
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
		data_[39] = 100;
		state_ = 201;
	}

	private void BarashFly() {
		// Leaving the screen also ends the take-off animation early, so the flying pose is shown
		// at once.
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

		// The flight lasts 100 ticks from BarashSetFly and can be ended sooner with down.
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

	private void LucienProcess() {
		switch(state_) {
			case 300:
				LucienPrePush();
				break;
			case 301:
				LucienPush();
				break;
			case 302:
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
		state_ = 300;
	}

	private void LucienPrePush() {
		// Being off screen skips the wait, so the push check runs at once.
		if(animation_.play_ == false || on_the_screen_ == false) {
			GameObject obj;
			// With nothing to push the perk charge is kept and the gamer returns to standing.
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
			state_ = 301;
		}
		GamerCollision();
		GamerInertia();
	}

	/**
	 * Probes a strip 3 wide just outside the facing side, covering the middle fifth of the box
	 * height (from 2/5 to 3/5), and returns the first type 610 or 620 object there, or null.
	 */
	private GameObject LucienPushCheck() {
		GameObject obj;
		int x;
		if(data_[2] == -2) //left
			x = GetBoxX() - 3;
		else
			x = GetBoxRight();
		Collider.Prepare(this,x,GetBoxY() + GetBoxH()*2/5,3,GetBoxH()/5);
		while((obj = Collider.GetNextObject()) != null) {
			if(obj.type_ == 610 || obj.type_ == 620)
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
			if(Game.soundManager.isPlayed(Ports.kSndMove) == false)
				Game.playSound(Ports.kSndMove);
			if(data_[2] == -2) { //left
				// The pushed object's box is tested at its next position. Any solid object, enemy,
				// or type 650 or 630 blocks it; both gamer and object move only when that spot is
				// free.
				Collider.Prepare(obj,obj.GetBoxX() - Ports.kLucienStep,obj.GetBoxY(),obj.GetBoxW(),obj.GetBoxH());
				GameObject next_obj;
				while((next_obj = Collider.GetNextObject()) != null) {
					if(next_obj.ignored_ == false ||
							next_obj.IsEnemy() ||
							next_obj.type_ == 650 ||
							next_obj.type_ == 630
					  )
						break;
				}
				if(next_obj == null) {
					SetX(x_ - Ports.kLucienStep);
					obj.SetX(obj.x_ - Ports.kLucienStep);
					// For type 620 the frame steps every second tick, wrapping over the frame
					// count of animation 13*1024 + 2, so it rolls backwards when pushed left and
					// forwards when pushed right.
					if(obj.type_ == 620) {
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
				// Pressing the opposite direction stops the push and its sound.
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
							next_obj.type_ == 650 ||
							next_obj.type_ == 630
					  )
						break;
				}
				if(next_obj == null) {
					SetX(x_ + Ports.kLucienStep);
					obj.SetX(obj.x_ + Ports.kLucienStep);
					if(obj.type_ == 620) {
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
		state_ = 302;
	}

	private void LucienKick() {
		if(animation_.play_ == false)
			GamerSetStand();
		else {
			int rectId = animation_.GetCollisionRectId();
			// Damage is dealt only on frames that have a collision rect; the rect is relative to
			// x_, y_. Only types 610 and 640 are hit, and every one found this frame is hit, not
			// just the first.
			if(rectId != 4095) {
				int rect[] = Engine.GetRect(rectId);
				Collider.Prepare(this,x_ + rect[0],y_ + rect[1],rect[2],rect[3]);
				GameObject obj;
				while((obj = Collider.GetNextObject()) != null) {
					if(obj.type_ == 610 || obj.type_ == 640)
						obj.DAMAGE(200,5);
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

	private void KroshProcess() {
		// The run timer counts down in every state, so a run ends after 125 ticks even in mid-jump
		// or mid-swing.
		if(data_[40] > 0) {
			data_[40]--;
			if(data_[40] == 0)
				KroshExitRun();
		}
		switch(state_) {
			case 400:
				KroshSwing();
				break;
		}
	}

	/**
	 * A run changes only the walk animation in data_[23] and the step in data_[16]; KroshExitRun
	 * restores the defaults set in KroshInit.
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
		int rect[] = Engine.GetRect(Animation.GetCollisionRectId(animation_.id_,0));
		// Places the gamer so that the collision rect of the first swing frame sits on the hook
		// spot.
		SetXY(hook_spot.x_ - rect[0],hook_spot.y_ - rect[1]);
		Game.playSound(Ports.kSndAction);
		state_ = 400;
	}

	private void KroshSwing() {
		if(animation_.play_ == false) {
			// At the end of the swing the gamer is moved by the last frame's rect offset so that
			// the jump starts where the animation left it.
			int rect[] = Engine.GetRect(Animation.GetCollisionRectId(
					animation_.id_, Animation.GetFrameCount(animation_.id_)-1));
			SetXY(x_ + rect[0], y_ + rect[1]);
			GamerSetAnim(9);
			animation_.play_once_ = true;
			data_[1] = Ports.kKroshJumpDy;
			if(data_[2] == -2) //left
				data_[0] = -Ports.kKroshJumpDx;
			else
				data_[0] = Ports.kKroshJumpDx;
			// State 1 hands control back to the shared gamer code, here with a jump velocity
			// already set.
			state_ = 1;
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
			case 500:
				PinPreFly();
				break;
			case 501:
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
		state_ = 500;
	}

	private void PinPreFly() {
		if(animation_.play_ == false) {
			data_[1] = -Ports.kPinFlyDy;
			if(data_[2] == -2) //left
				SetAnimation(11*1024 + 2);
			else
				SetAnimation(11*1024 + 3);
			state_ = 1;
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
		state_ = 501;
	}

	private void PinSwitch() {
		if(animation_.play_ == false) {
			Collider.Prepare(this,GetBoxX(),GetBoxY(),GetBoxW(),GetBoxH());
			GameObject obj;
			// Only the first type 410 object overlapped is triggered, and only once the animation
			// has finished.
			while((obj = Collider.GetNextObject()) != null) {
				if(obj.type_ == 410) {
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
		if(data_[43] > 0) {
			data_[43]--;
			if(data_[43] == 0)
				YozhikExitInvis();
		}
		// Invisibility is not started again while data_[43] is still counting down; it lasts 125
		// ticks.
		if(Game.is_fire_long_ && Game.perk_is_ready_) {
			if(data_[43] == 0) {
				Game.UseCharge();
				data_[43] = 125;
				Game.yozhik_invis_anim_ = new Animation(15*1024 + 6);
			}
		}
		switch(state_) {
			case 600:
				YozhikRoll();
				break;
			case 601:
				YozhikNoRoll();
				break;
		}
	}

	private void YozhikExitInvis() {
		data_[43] = 0;
		Game.yozhik_invis_anim_ = null;
	}

	private void YozhikSetRoll() {
		// Anything but 21 means there is no room to roll. The same animation then plays once in
		// state 601, without changing the box or playing a sound.
		if(YozhikRollCheck() != 21) {
			//no room to roll
			if(data_[2] == -2) //left
				SetAnimation(15*1024 + 13);
			else
				SetAnimation(15*1024 + 14);
			animation_.play_once_ = true;
			state_ = 601;
			return;
		}
		if(data_[2] == -2) //left
			SetAnimation(15*1024 + 13);
		else
			SetAnimation(15*1024 + 14);
		// The gamer's box is switched to box 21 only after YozhikRollCheck has found room for it.
		SetBox(21);
		Game.playSound(Ports.kSndAction);
		state_ = 600;
	}

}
