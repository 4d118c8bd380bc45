import javax.microedition.lcdui.Graphics;

public class GameObject implements Const
{
//{{{ fields
	public int x_;
	public int y_;

	public int type_;

	public short lives_;

	public boolean collidable_;
	public boolean on_the_screen_;

	public boolean dynamic_;
	public boolean movable_;
	public boolean ignored_;

	private int palette_;

	public int id_;
	public int state_;

	public int[] data_;
	private Animation animation_;
	private VectorAnimation vector_animation_;
//}}}

//{{{ GAMER
//GAMER -----------------------------------------------------------------------

	private void GamerInit()
	{
		type_					= 0;
		data_					= new int[44];
		data_[0]				= 0;
		data_[1]				= 0;
		data_[2]				= 2;	// facing: 2 = right, -2 = left
		data_[3]				= -1;	// damage blink timer
		id_						= 0;
		data_[35]				= 0;
		data_[36]				= 1;
		// The first gamer created becomes gamer0_ and starts the level holding 12 gold, also added
		// to the level total.
		if (Game.gamer0_ == null)
		{
			Game.gamer0_ = this;
			Game.level_gold_ = 12;
			Game.level_total_gold_ += 12;
		}
		else
		{
			Game.gamer1_ = this;
		}
		SetFocus();
		Game.gamer_obj_ = this;
		// The camera is centred on the gamer, with the vertical fix point at four fifths of the
		// view height above it.
		Location.x = x_ - Game.view_w_/2;
		Location.y = y_ - Game.view_h_/2;
		Location.fixY = y_ - Game.view_h_*4/5;
		Location.recalcMapCoords();
		lives_ = 1;
	}

	private void GamerProcess()
	{
		// Deactivated (13) and off (14) gamers do no processing at all.
		switch (state_)
		{
		case 13:
		case 14:
			return;
		default:break;
		}
		if (Game.level_flag_ == 1)
		{
			if (collidable_) SetCollidable(false);
			//stop playing near the end of the level
			if (Game.level_end_timer_initial_-Game.level_end_timer_ > 15)
			{
				Kbd.releaseKeys();
				Game.is_fire_long_ = false;
				Game.is_fire_ = false;
			}
		}
		if (data_[3]>-1) data_[3]--;

		if (Kbd.down)
			Location.linkType = data_[36];
		else Location.linkType = data_[35];

		if ((Kbd.left) || (Kbd.upLeft))
		{
			Game.step_back_ = true;
		}

		switch (state_)
		{
		case 9:
			GamerLand(); break;
		case 0:
			GamerStand(); break;
		case 1:
			GamerFall(); break;
		case 7:
			GamerIdle(); break;
		case 2:
			GamerDie(); break;
		case 8:
			GamerPreJump(); break;
		default: break;
		}
		// vehicle-specific processing
		switch (data_[14])
		{
		case 1: NyushaProcess(); break;
		case 2: BarashProcess(); break;
		case 3: LucienProcess(); break;
		case 4: KroshProcess(); break;
		case 5: PinProcess(); break;
		case 6: YozhikProcess(); break;
		default: break;
		}
	}//end of GamerProcess

	private void GamerSetAnim(int anim_state_id)
	{
		// Animation ids sit at data_[21 + state]; the right-facing variant is the next id, and -1
		// means the vehicle has no animation for that state.
		int anim_id = data_[anim_state_id + 21];
		if (anim_id != -1)
		{
			if (data_[2] == 2) anim_id++;
			SetAnimation(anim_id);
		}
	}

	private void GamerSetPreJump()
	{
		GamerSetAnim(8);
		animation_.play_once_ = true;
		state_ = 8;
	}

	private void GamerPreJump()
	{
		if (!animation_.play_)
		{
			data_[1] = -data_[18];
			GamerSetAnim(9);//"jump"
			animation_.play_once_ = true;
			state_ = 1;
		}
		else
		if (Kbd.upLeft) data_[2] = -2;
		else if (Kbd.upRight) data_[2] = 2;
		GamerInertia();
		GamerCollision();
	}

	private void GamerLand()
	{
		if (!animation_.play_)
		{
			if (Kbd.up)
			{
				GamerPreJump();
			}
			else
			if (Kbd.upLeft)
			{
				data_[2] = -2;
				GamerPreJump();
			}
			else
			if (Kbd.upRight)
			{
				data_[2] = 2;
				GamerPreJump();
			}
			else
			GamerSetStand();
		}
		GamerInertia();
		GamerCollision();
	}

	private void GamerFall()
	{
		// top of the jump has just been passed
		if ((data_[8] <= 0) && (data_[1] >= 0))
		{
			GamerSetAnim(4);//"fall"
			animation_.play_once_ = true;
			data_[12] = 0;
			if ((data_[14] == 1) && (data_[38] == 1))
			{
				NyushaSetDive();
				data_[38] = 0;
				return;
			}
			if ((data_[14] == 4) && (data_[41] == 1))
			{
				if (data_[2] == -2)
					SetAnimation(5128);
				else
					SetAnimation(5129);
				animation_.play_once_ = true;
			}
		}
		data_[8] = data_[1];
		if (data_[1] > 0)
		{
			// After more than 20 ticks of falling with no jump key, the camera switches to the
			// link type used when looking down.
			data_[12]++;
			if (data_[12]>20 && !Kbd.up
				&& !Kbd.upLeft && !Kbd.upRight)
			{
				Location.linkType = data_[36];
			}
		}

		if ((data_[14] == 1) && Game.is_fire_)
		{
			NyushaSetDive();
		}
		else
		{
			// look for a hook spot above to swing on
			if ((data_[14] == 4) && (Game.is_fire_ || (data_[41] == 1)))
			{
				Collider.Prepare(this, GetBoxX(), GetBoxY() - GetBoxH()/2, GetBoxW(), GetBoxH()/2);
				GameObject hook_spot;
				do
				{
					hook_spot = Collider.GetNextObject();
				} while ((hook_spot != null) && (hook_spot.type_ != 180));
				if (hook_spot != null)
				{
					KroshSetSwing(hook_spot);
					return;
				}
			}

			// air control
			if (Kbd.left || Kbd.upLeft)
			{
				data_[2] = -2;
				data_[0] = 0;
				SetX(x_ - data_[17]);
				GamerSetAnim(4);//"fall"
				animation_.play_once_ = true;
			}
			else
			if (Kbd.right || Kbd.upRight)
			{
				data_[2] = 2;
				data_[0] = 0;
				SetX(x_ + data_[17]);
				GamerSetAnim(4);//"fall"
				animation_.play_once_ = true;
			}
			GamerInertia();
			GamerCollision();
		}
	}


	public void GamerSetStand()
	{
		state_ = 0;
		data_[0] = 0;
		data_[1] = Ports.kGamerStandDy;
		GamerSetAnim(1);//"stand"
		data_[6] = 100;
	}

	private void GamerSetLand()
	{
		state_ = 9;
		data_[0] = 0;
		data_[1] = Ports.kGamerStandDy;
		data_[11] = -1;
		GamerSetAnim(5);//"land"
		animation_.play_once_ = true;
		if (data_[14] == 4)
		{
			data_[41] = 0;
		}
	}


	private void GamerSetFall()
	{
		state_ = 1;
		data_[1] = 0;
		GamerSetAnim(4);//fall
	}

	private void GamerInertia()
	{
		// Horizontal drift decays by one unit every 6 ticks toward zero; gravity adds kGStep per
		// tick up to kMaxGSpeed.
		if (Game.ticks_%6 == 0)
		{
			if (data_[0]>0) data_[0]--;
			else if (data_[0]<0) data_[0]++;
		}
		if (data_[1] < Ports.kMaxGSpeed)
			data_[1] += Ports.kGStep;
		else
			data_[1] = Ports.kMaxGSpeed;
		SetXY(x_ + data_[0], y_ + data_[1]);

		Collider.Prepare(this, GetBoxX(), GetBoxY(), GetBoxW(), GetBoxH());
		GameObject floor_obj = null;
		int depth = 0;
		int max_depth = 0;
		boolean basement_collision = false;
		while (true)
		{
			GameObject obj = Collider.GetNextObject();
			if (obj == null) break;

			if (obj.ignored_) continue;

			if (obj.type_ == 300)
			{
				if (data_[1] >= 0)
				{
					// For type 300 floors the depth is measured from the box bottom; only overlaps
					// up to half the box height count, so the gamer can pass up through such
					// platforms from below.
					depth = GetBoxBottom() -
						obj.GetBoxY() + 1;
					// The deepest floor contact wins, so with overlapping floors the gamer is
					// pushed out of the one it sank into most.
					if ((depth <= GetBoxH()/2) && (depth > max_depth))
					{
						floor_obj = obj;
						max_depth = depth;
						basement_collision = true;
					}
				}
				continue;
			}

			if ((Collider.side_ == -1) &&
				 (Collider.depth_ > max_depth))
			{
				floor_obj = obj;
				max_depth = Collider.depth_;
				basement_collision = false;
			}
		}//while
		if (floor_obj != null)
		{
			if ((data_[1] >= Ports.kGDamageSpeed) &&
				 (floor_obj.lives_ > 0) && (floor_obj.id_ != data_[11]))
			{
				// A fast landing on a breakable object bounces the gamer up at 70% of the jump
				// speed; data_[11] holds an id that is excluded, so that object is not broken this
				// way.
				data_[1] = -data_[18]*70/100;
				floor_obj.DAMAGE(100, data_[15]);
				if (floor_obj.type_ != 630)
					Game.playSound(Ports.kSndBreak);
			}//if big speed
			else
			{
				if (state_ == 1)
				{
					if (data_[1] >= Ports.kGamerLandDy)
						GamerSetLand();
					else
						GamerSetStand();
				}
				data_[1] = Ports.kGamerStandDy;
			}//if small speed
			
			if (basement_collision)
			{
				// Type 300 floors are resolved by lifting the gamer directly by the overlap depth
				// rather than through Collider.Back.
				SetY(y_ - (GetBoxBottom() - floor_obj.GetBoxY() + 1));
			}
			else
				Collider.Back(this, floor_obj, -1, max_depth);
		}//if collision with floor object
		else if (((state_ != 0) && (state_ != 101) &&
					 (state_ != 300) && (state_ != 301))
		)
		{
			if (state_ == 200)
			{
				if (data_[2] == -2)
					data_[0] = -Ports.kBarashStrikeStep;
				else
					data_[0] = Ports.kBarashStrikeStep;
				GamerSetFall();
			}
			else
			if (state_ == 600)
			{
				YozhikExitRoll();
				GamerSetFall();
			}
		}//if just free falling
		else
		{
			GamerSetFall();
		}
	}//end of GamerInertia

	private void GamerCollision()
	{
		Collider.Prepare(this, GetBoxX(), GetBoxY(), GetBoxW(), GetBoxH());
		while (true)
		{
			GameObject obj = Collider.GetNextObject();
			if (obj == null) break;

			// While bashing, a side hit damages solid objects or enemies and throws the gamer back
			// away from the facing direction.
			if ((state_ == 200) &&
				 ((Collider.side_ == -2)||
				  (Collider.side_ == 2)) &&
				 ((!obj.ignored_)||(obj.IsEnemy())))
			{
				obj.DAMAGE(300, 20);
				data_[0] = Ports.kBarashReJumpDx;
				data_[1] = -Ports.kBarashReJumpDy;
				if (data_[2] == 2)
				{
					data_[0] *= -1;
					SetAnimation(1041);
				}
				else
					SetAnimation(1040);
				animation_.play_once_ = true;
				state_ = 1;
			}//bashing

			else if (obj.ignored_ && (Game.level_gold_>0))
			{
				if (obj.type_ == 90)
				{
					Game.playSound(Ports.kSndBonus);
					switch(obj.data_[2])
					{
					case 91:
						Game.level_gold_++;
						if (Game.animation_ != null)
						{
							if (!Game.animation_.play_)
							{
								Game.animation_.play_ = true;
								Game.animation_.current_frame_ = 0;
							}
						}
						obj.SetAnimation(14);
						obj.animation_.play_once_ = true;
						obj.SetCollidable(false);
						obj.state_ = 4;
						break;

					case 92:
						Game.level_crystals_++;
						Game.curr_crystal_set_++;
						// Every fifth crystal grants a charge, first paying back a negative
						// bought-charges balance.
						if (Game.curr_crystal_set_ == 5)
						{
							Game.curr_crystal_set_ = 0;
							if (Profile.active.num_bought_charges_<0) Profile.active.num_bought_charges_++;
							else Game.num_charges_++;
						}
						if (!Game.animation_get_crystal_.play_)
						{
							Game.animation_get_crystal_.play_ = true;
							Game.animation_get_crystal_.current_frame_ = 0;
						}
						obj.SetAnimation(9);
						obj.animation_.play_once_ = true;
						obj.SetCollidable(false);
						obj.state_ = 4;
						break;

					default: break;
					}
				}
				else
				if (obj.type_ == 200)
				{
					obj.TipActivate();
				}
				else
				if (obj.type_ == 590)
				{
					if (Game.checkpoint_id_ > -1) Game.playSound(Ports.kSndCheckpoint);
					Game.checkpoint_id_ = obj.id_;
					out("checkpoint: " + Game.checkpoint_id_);
					// The checkpoint snapshot copies every counter needed to restore the level;
					// dynamic objects are cloned since they change, static ones are shared by
					// reference.
					Engine.saved_objects_ = new GameObject[Engine.obj_count_];
					Game.saved_gold_ = Game.level_gold_;
					Game.saved_killed_ = Game.level_killed_;
					Game.saved_crystals_ = Game.level_crystals_;
					Game.saved_level_timer_ = Game.level_timer_;
					Game.saved_gamer_obj_id_ = Game.gamer_obj_.id_;
					Game.saved_total_gold_ = Game.level_total_gold_;
					Game.saved_total_crystals_ = Game.level_total_crystals_;
					Game.saved_total_enemies_ = Game.level_total_enemies_;
					Game.saved_active_lasers_ = Game.level_active_lasers_;
					Game.saved_broken_boxes_ = Game.level_broken_boxes_;
					Game.saved_broken_flowers_ = Game.level_broken_flowers_;
					Game.saved_broken_radios_ = Game.level_broken_radios_;
					Game.saved_crystal_set_ = Game.curr_crystal_set_;
					Game.saved_charges_ = Game.num_charges_;
					Game.saved_hiddenblocks_on_ = Game.level_hiddenblocks_on_;
					Game.saved_hit_by_armour_ = Game.hit_by_armour_;
					Game.saved_hit_by_pot_ = Game.hit_by_pot_;
					Game.saved_hit_by_hole_ = Game.hit_by_hole_;
					Game.saved_hydrant_kill_ = Game.level_hydrant_kill_;
					
					if (Engine.focused_obj_ != null) Game.saved_focused_obj_id_ = Engine.focused_obj_.id_;
					else Game.saved_focused_obj_id_ = -1;
					if (Game.gamer0_ != null) Game.saved_gamer0_id_ = Game.gamer0_.id_;
					else Game.saved_gamer0_id_ = -1;
					if (Game.gamer1_ != null) Game.saved_gamer1_id_ = Game.gamer1_.id_;
					else Game.saved_gamer1_id_ = -1;
					Game.saved_link_type_ = Location.linkType;
					Game.saved_loc_x_ = Location.x;
					Game.saved_loc_y_ = Location.y;
					for (int i=0; i<Engine.obj_count_; i++)
					{
						if (Engine.objects_[i].dynamic_)
							Engine.saved_objects_[i] = Engine.objects_[i].Clone();
						else
							Engine.saved_objects_[i] = Engine.objects_[i];
					}
					// Exactly 22 kill counters are copied, so both arrays must hold at least 22
					// entries.
					System.arraycopy(Game.killed_, 0, Game.saved_killed_arr_, 0, 22);
					if (obj.animation_ != null)
					{
						obj.SetAnimation(16);
						obj.animation_.play_once_ = true;
					}
					obj.SetCollidable(false);
				}
				else
				if (obj.lives_ > 0)
				{
					// Falling on an object counts as a stomp only when fast and when the overlap
					// is under a third of the box height; deeper overlaps are side contacts.
					if ((data_[1] > Ports.kGDamageSpeed) &&
						((GetBoxBottom() - obj.GetBoxY()) < GetBoxH()/3) &&
						(obj.id_ != data_[11]))
					{
						data_[1] = -data_[18]*70/100;
						obj.DAMAGE(100, data_[15]);
						if (obj.type_ != 630)
							Game.playSound(Ports.kSndBreak);
						if (state_ == 100)
						{
							Location.quakeTimer = 12;
							SoundManager.vibrate(120);
						}
					}
					else
					if (obj.IsEnemy() && 
						 !((data_[14] == 3) && (state_ == 302)) &&
						 !((data_[14] == 2) && (state_ == 200)) &&
						 !((data_[14] == 6)&&(data_[43]>0))&&
						 (obj.data_[25] == 0) &&
						 (data_[1] >= 0)) //contact damage unless moving up
					{
						DAMAGE(0, obj.data_[18]);
					}
				}
			}//if collision with ignored obj and gold > 0
			else if (obj.type_ != 300)//collision with obstacles
			{
				if (obj.movable_)
				{
					if ((Collider.side_ == -2) ||
						 (Collider.side_ == 2))
					if (state_ != 101)
						Collider.Push(this, obj, Collider.side_, Collider.depth_, false);
				}
				else if (((obj.type_ == 610) || (obj.type_ == 620)) && (state_ == 301))
				{
					Collider.Push(this, obj, Collider.side_, Collider.depth_, false);
				}//if collision with lift in certain state
				else
				{
					// In state 101 only type 62 obstacles push the gamer back.
					if ((state_ != 101) || (obj.type_ == 62))
						Collider.Back(this, obj, Collider.side_, Collider.depth_);
				}
				// Hitting a ceiling stops horizontal drift and starts a slow downward speed.
				if (Collider.side_ == 1)
				{
					data_[0] = 0;
					data_[1] = 1;
				}
			}//if collision with obstacles
		}//while
	}//end of GamerCollision

	private void GamerDamage(int weapon, int val)
	{
		// Damage applies only while the level-end timer is not running and the gamer still holds
		// gold; weapon 8 ignores the blink timer and takes all gold at once.
		if ((Game.level_end_timer_ <= 0) && ((data_[3] <= 0) || (weapon == 8)) &&
			 (Game.level_gold_ != 0))
		{
			if (weapon == 5) Game.hit_by_hole_ = true;
			else if (weapon == 14) Game.hit_by_pot_ = true;
			else if (weapon == 15) Game.hit_by_armour_ = true;
			Game.playSound(Ports.kSndGamerDamage);
			int decrement;
			if (weapon == 8)
			{
				decrement = Game.level_gold_;
			}
			else
			{
				// Other hits take a quarter of the gold, at least 3 and never more than is held:
				// 40 gold loses 10, 8 gold loses 3, 2 gold loses 2.
				decrement = Game.level_gold_/4;
				if (decrement<3) decrement = 3;
				if (decrement > Game.level_gold_)
					decrement = Game.level_gold_;
			}
			Game.level_gold_ -= decrement;
			Game.damaged_in_level_ = true;
			if (Game.level_gold_<=0)
			{
				Game.level_gold_ = 0;
				SetAnimation(17);
				animation_.play_once_ = true;
				state_ = 2;
			}
			else
			{
				// A surviving gamer gets 75 ticks of blink timer, during which further non-8 hits
				// are ignored.
				data_[3] = 75;
				if (state_ == 7)
					GamerSetStand();
			}
			// Weapon 8 can drain a large amount, so at most 10 coins are scattered; the rest are
			// simply lost.
			if ((weapon == 8) && (decrement>10)) decrement =10;
			// scatter the lost gold around the gamer
			for (int i=0; i<decrement; i++)
			{
				GameObject obj = Engine.CreateObject();
				obj.SetBox(6);
				obj.SetVisBox(5);
				obj.x_ = x_;
				obj.y_ = y_ - GetBoxH();
				obj.Init(91);
				obj.data_[3] = 75;
				// Each scattered coin is created as a new gold object, so it is taken off the
				// level total to keep the collected-to-total ratio from exceeding the real count.
				Game.level_total_gold_--;
				obj.data_[5] = 1;
				int dx = MyUtils.rnd(15, 30);
				if (MyUtils.rnd(0,1) == 0) dx *= -1;
				int dy = 70;
				obj.data_[0] = Ports.kNyushaJumpDy*dx/100;
				obj.data_[1] = -Ports.kNyushaJumpDy*dy/100;
			}
		}
	}//end of GamerDamage

	private void GamerDraw(Graphics g, int scr_x, int scr_y)
	{
		if (state_ == 14) return;
		int pal = palette_;
		if (state_ == 2) pal = 0;
		// During the blink timer the sprite is hidden every fourth tick, giving a flicker.
		if ((data_[3] > 0) &&
			 (data_[3]%4 != 0))
		{
			animation_.Draw(g, scr_x, scr_y, pal);
			if (vector_animation_ != null) vector_animation_.draw(g, scr_x, scr_y);
		}
		else
		if ((data_[3] > 0) &&
			 (Game.state_ == 6))
		{
			// blink while recovering from damage
			animation_.show_ = false;
			animation_.Draw(g, scr_x, scr_y, pal);
			animation_.show_ = true;
		}
		else
		{
			animation_.Draw(g, scr_x, scr_y, pal);
			if (vector_animation_ != null) vector_animation_.draw(g, scr_x, scr_y);
		}
		if (Game.yozhik_invis_anim_ != null)
			Game.yozhik_invis_anim_.Draw(g, scr_x, scr_y, pal);
	}

	private void GamerSetIdle()
	{
		data_[6] = 100;
		if ((data_[3] <= -1))
		{
			// The random term is always 0, so the idle animation is always data_[21] plus facing.
			int animId = data_[21] + MyUtils.rnd(0, 0)*2;
			if (data_[2] == 2) animId++;
			SetAnimation(animId);
			animation_.play_once_ = true;
			state_ = 7;
		}
	}

	private void GamerIdle()
	{
		if (!animation_.play_ || Kbd.anyKey)
		{
			GamerSetStand();
		}
		GamerCollision();
		GamerInertia();
	}

	private void GamerSetDeactivated()
	{
		data_[4] = state_;
		data_[3] = -1;
		SetCollidable(false);
		state_ = 13;
		animation_.play_ = false;
	}

	private void GamerSetOff()
	{
		id_ = 1;
		data_[3] = -1;
		SetCollidable(false);
		state_ = 14;
	}

	private void GamerDie()
	{
		if (!animation_.play_)
		{
			if (Game.level_flag_ != -1)
			Game.SetGameOver(0);
		}//anim end
	}

	private void GamerSetHang()
	{
		SetCollidable(false);
		GamerSetFall();
		state_ = 15;
	}

	private void GamerSetUnhang()
	{
		SetCollidable(true);
		GamerSetFall();
		Kbd.releaseKeys();
	}

	private void StoneProcess()
	{
		int prevDY = data_[1];
		GameObject obj = FallableProcess(true);
		// A falling stone damages whatever it lands on if it was falling fast, except type 120
		// objects.
		if ((obj != null) && (prevDY >= Ports.kGDamageSpeed) && (lives_ > 0))
		{
			if (obj.type_ != 120)
				obj.DAMAGE(-1, 10);
		}
		if (state_ == 1)
		{
			if (!animation_.play_ || !on_the_screen_)
			{
				// data_[3] selects the loot dropped when the stone breaks: 1 is gold, 2 is a
				// crystal; loot is taken off the level totals like scattered gold.
				if (data_[3] == 1)//gold
				{
					obj = Engine.CreateObject();
					obj.SetBox(6);
					obj.SetVisBox(5);
					obj.x_ = x_;
					obj.y_ = y_ - GetBoxH()/2;
					obj.Init(91);
					obj.data_[3] = 200;
					Game.level_total_gold_--;
					Game.playSound(Ports.kSndStarsOut);
				}
				else if (data_[3] == 2)//crystal
				{
					obj = Engine.CreateObject();
					obj.SetBox(10);
					obj.SetVisBox(11);
					obj.SetAnimation(5);
					obj.x_ = x_;
					obj.y_ = y_ - GetBoxH()/2;
					obj.Init(92);
					Game.level_total_crystals_--;
					Game.playSound(Ports.kSndStarsOut);
				}
				Destroy();
			}
		}
	}//end of StoneProcess

	private void DecorationInit()
	{
		SetCollidable(false);
	}

	private void FallableInit()
	{
		data_[0] = 0;
		data_[1] = 0;
	}

	private GameObject FallableProcess(boolean backSideFromGamer)
	{
		if (Game.ticks_%6 == 0)
		{
			if (data_[0]>0) data_[0]--;
			else if (data_[0]<0) data_[0]++;
		}
		if (data_[1] < Ports.kMaxGSpeed)
			data_[1] += Ports.kGStep;
		else
			data_[1] = Ports.kMaxGSpeed;
		SetXY(x_ + data_[0], y_ + data_[1]);

		Collider.Prepare(this, GetBoxX(), GetBoxY(), GetBoxW(), GetBoxH());
		GameObject obj;
		while (true)
		{
			obj = Collider.GetNextObject();
			if (obj == null) return null;

			if (obj.ignored_) continue;
			// Gold ignores gamers and enemies, and an enemy in state 5 passes through gamers.
			if ((obj.type_ == 0) &&
				 (IsEnemy()) && (state_ == 5))
				continue;
			if ((type_ == 90) &&
				 ((obj.type_ == 0) ||
				  (obj.IsEnemy())))
				continue;

			// The first floor contact ends the scan; side contacts before it are pushed or backed
			// and stop horizontal drift.
			if (Collider.side_ == -1)
			{
				break;
			}//if floor obstacle

			if (((Collider.side_ == -2) ||
				 (Collider.side_ == 2)) && (obj.type_ != 0))
			{
				if (obj.movable_)
					Collider.Push(this, obj, Collider.side_, Collider.depth_, false);
				else
					Collider.Back(this, obj, Collider.side_, Collider.depth_);
				data_[0] = 0;
			}//if side obstacle
		}//while loop
		// The object returned is the floor landed on, or null while still airborne.
		if (!obj.ignored_)
			Collider.Back(this, obj, Collider.side_, Collider.depth_);
		data_[0] = 0;
		data_[1] = Ports.kGamerStandDy;
		return obj;
	}//end of FallableProcess()
//}}}

}//end of class GameObject
