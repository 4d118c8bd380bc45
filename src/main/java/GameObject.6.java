import javax.microedition.lcdui.Graphics;

public class GameObject
	implements Const
	{
		//
		// STONE
		//

		private void StoneInit()
		{
			data_ = new int[4];
			FallableInit();
			// The original type is kept in data_[2] before type_ is overwritten with 120, so every
			// stone variant shares one type id.
			data_[2] = type_;
			type_ = 120;
			movable_ = true;
			if(init_params_!=null)
			{
				// Init params are flat key/value pairs; each recognised key consumes the next
				// short as its value, and an unknown key consumes only itself.
				int ip = 0;
				while(ip < init_params_.length)
				{
					switch(init_params_[ip++])
					{
						case 2:
							data_[3] = init_params_[ip++];
							break;
					default:
						out("UNKNOWN INITPARAM: objType=" + type_ + " param=" + init_params_[ip-1]);
						break;
					}
				}
				init_params_ = null;
			}
			// A stone carrying gold (1) or crystals (2) adds to the level totals that the
			// collect-all goal compares against.
			if(data_[3]==1)
			{
				Game.level_total_gold_++;
			}
			else if(data_[3]==2)
			{
				Game.level_total_crystals_++;
			}

			animation_.play_ = false;
			animation_.play_once_ = true;
			// A stone takes 15 points of damage to break; while lives_ stays positive only the
			// cracked frame is shown.
			lives_ = 15;
			Game.level_total_stones_++;
		}
		
		private void StoneDamage(int val)
		{
			lives_ -= val;
			if(lives_ <= 0)
			{
				animation_.play_ = true;
				SetCollidable(false);
				state_ = 1;
				RegisterKill(type_);
				// Damage of exactly 127 drops this stone's gold or crystal from the level totals
				// and clears data_[3], so a stone destroyed that way is never counted as
				// collectable.
				if(val == 127)
				{
					if(data_[3]==1)
					{
						Game.level_total_gold_--;
					}
					else if(data_[3]==2)
					{
						Game.level_total_crystals_--;
					}
					data_[3] = 0;
				}
			}
			else
			{
				animation_.current_frame_ = 1;
			}
		}

		//
		// CAMERA
		//
		
		private void CameraInit()
		{
			SetCollidable(false);
			data_ = new int[8];
			data_[0] = -1;
			always_draw_ = true;
			Game.menu_button_available_ = false;
		}

		private void CameraProcess()
		{
			switch(state_)
			{
				case 0:
					CameraGoto();
					break;
				case 1:
					CameraWait();
					break;
				case 2:
					CameraGoBack();
					break;
			}
		}

		private void CameraGoto()
		{
			// Skipping still switches on the blocks; skipping during the wait or the return skips
			// this call, since by then the blocks were already switched on.
			if(Kbd.softRight || Game.StylusPressedIn(1))
			{
				Kbd.releaseKeys();
				SwitchableBlocksOn(data_[5]);
				CameraOff();
				return;
			}
			
			int tx = data_[1];
			int ty = data_[2];
			
			// getBresLinePoint returns null once the target is reached, so the camera snaps to the
			// exact target and changes state.
			int[] curTarget = MyUtils.getBresLinePoint(x_, y_, tx, ty, Ports.kCameraStep);
			
			if(curTarget == null)
			{
				x_ = tx;
				y_ = ty;
				// When data_[7] is 0 the blocks are switched on here and their staggered delay
				// sets the wait; otherwise a fixed 25 ticks is used. Either way 25 more ticks are
				// added before leaving.
				int timer = data_[7]==0 ? SwitchableBlocksOn(data_[5]) : 25;
				data_[6] = timer + 25;
				state_ = 1;
				return;
			}
			else
			{
				x_ = curTarget[0];
				y_ = curTarget[1];
			}
		}

		private void CameraWait()
		{
			if(Kbd.softRight || Game.StylusPressedIn(1))
			{
				Kbd.releaseKeys();
				CameraOff();
				return;
			}
			
			data_[6]--;
			if(data_[6] == 0)
			{
				// A negative data_[0] means no route, so the camera returns after one wait;
				// otherwise it steps through the route of the trigger object found by data_[5].
				if(data_[0] >= 0)
				{
					GameObject tip = Engine.FindObject(data_[5]);
					int path = tip.data_[1];
					data_[0]++;
					// After the last route point the camera goes back to its stored start in
					// data_[3], data_[4].
					if(data_[0] == Location.routes[path].length)
					{
						state_ = 2;
					}
					else
					{
						// Route points are offsets from the trigger, shifted by half the view so
						// the point ends up centred on screen.
						data_[1] = Location.routes[path][data_[0]][0] + tip.x_ - Game.view_w_/2;
						data_[2] = Location.routes[path][data_[0]][1] + tip.y_ - Game.view_h_/2;
						state_ = 0;
					}
				}
				else
				{
					state_ = 2;
				}
			}
		}

		private void CameraGoBack()
		{
			if(Kbd.softRight || Game.StylusPressedIn(1))
			{
				Kbd.releaseKeys();
				CameraOff();
				return;
			}
			
			int tx = data_[3];
			int ty = data_[4];
			
			int[] curTarget = MyUtils.getBresLinePoint(x_, y_, tx, ty, Ports.kCameraStep);
			
			if(curTarget == null)
			{
				x_ = tx;
				y_ = ty;
				CameraOff();
			}
			else
			{
				x_ = curTarget[0];
				y_ = curTarget[1];
			}
		}
		
		/**
		 * Hidden blocks in the trigger rectangle switch on 5 ticks apart. For example, three
		 * blocks get delays 0, 5 and 10 and the method returns 15. Lasers in the rectangle are
		 * turned off.
		 */
		private static int SwitchableBlocksOn(int camId)
		{
			GameObject cam = Engine.FindObject(camId);
			int[] rect = Engine.GetRect(cam.data_[1]); // trigger rect
			Collider.Prepare(cam, cam.x_ + rect[0], cam.y_ + rect[1], rect[2], rect[3]);
			GameObject obj;
			int timer = 0;
			while((obj = Collider.GetNextObject()) != null)
			{
				if(obj.type_ == 420)
				{
					obj.HiddenBlockOn(timer);
					timer += 5;
				}
				else if(obj.type_ == 820)
				{
					obj.LaserOff();
				}
			}
			return timer;
		}
		
		/**
		 * The player's stored state comes back from data_[4], and focus and collision are restored
		 * before this camera is destroyed. When data_[7] is 1 the trigger object is destroyed as
		 * well.
		 */
		private void CameraOff()
		{
			Game.gamer_obj_.SetCollidable(true);
			Game.gamer_obj_.state_ = Game.gamer_obj_.data_[4];
			Game.gamer_obj_.SetFocus();
			Game.gamer_obj_.animation_.play_ = true;
			Location.linkType = 0;
			Location.recalcMapCoords();
			Location.smoothScroll = true;
			if(data_[7]==1)
			{
				GameObject trigger = Engine.FindObject(data_[5]);
				trigger.Destroy();
			}
			Destroy();
			Game.menu_button_available_ = true;
		}

		private void CameraDraw(Graphics g)
		{
			Animation.DrawFrame(g, ScreenCanvas.width, ScreenCanvas.height, 22, 9, 0);
			// Direction markers appear only while waiting on a route point, blinking with bit 2 of
			// the tick counter, on for 4 ticks and off for 4.
			if((data_[0]<0) || (state_ != 1) || ((Game.ticks_ >> 2) & 1) != 0)
			{
				return;
			}
			int dx = x_ + Game.view_w_/2 - Location.x;
			int dy = y_ + Game.view_h_/2 - Location.y;
			int size = Game.soft_h_;
			
			Animation.DrawFrame(g, dx - size, dy, 3, 0, 0);
			Animation.DrawFrame(g, dx + size, dy, 2, 0, 0);
			Animation.DrawFrame(g, dx, dy + size, 4, 0, 0);
			Animation.DrawFrame(g, dx, dy - size, 1, 0, 0);
		}

		//
		// LEVEL END CONTROL
		//

		private void LevelFinishInit()
		{
			SetCollidable(false);
			ignored_ = true;
			// The slot is reset at init and recalculated every tick, so leaving the finish area
			// clears it again.
			Game.level_checkers_[0] = 0;
			vis_x0_ = box_x0_;
			vis_y0_ = box_y0_;
			vis_x1_ = box_x1_;
			vis_y1_ = box_y1_;
			Game.InitStars(10, 501, vis_x0_, vis_y0_, vis_x1_, vis_y1_);
		}

		private void LevelFinishProcess()
		{
			if(Game.level_flag_ != 0)
			{
				return;
			}
			boolean ok = false;
			GameObject obj;
			Collider.Prepare(this, GetBoxX(), GetBoxY(), GetBoxW(), GetBoxH());
			while((obj = Collider.GetNextObject()) != null)
			{
				if(obj.type_ == 0)
				{
					ok = true;
					break;
				}
			}
			if(ok)
			{
				Game.level_checkers_[0] = 1;
				// The level completes only when all five checker slots are set. Each goal object
				// sets its own slot each tick and then tests the other four.
				if(Game.level_checkers_[1] != 0 && Game.level_checkers_[2] != 0 && Game.level_checkers_[4] != 0 && Game.level_checkers_[3] != 0)
				{
					Game.SetLevelDone();
				}
			}
			else
			{
				Game.level_checkers_[0] = 0;
			}
		}

		private void LevelTimerInit()
		{
			SetCollidable(false);
			ignored_ = true;
			always_draw_ = true;
			if(init_params_!=null)
			{
				int ip = 0;
				while(ip < init_params_.length)
				{
					switch(init_params_[ip++])
					{
						case 5:
							Game.level_timer_ = init_params_[ip++];
							break;
					default:
						out("UNKNOWN INITPARAM: objType=" + type_ + " param=" + init_params_[ip-1]);
						break;
					}
				}
				init_params_ = null;
			}
			// The first goal to initialise takes icon slot 0 and any later one takes slot 1.
			if(Game.target_icons_[0] == -1)
			{
				Game.target_icons_[0] = 1;
			}
			else
			{
				Game.target_icons_[1] = 1;
			}
		}

		private void LevelTimerProcess()
		{
			// A timer of zero or less is inactive. The game is lost only on the tick it reaches
			// exactly 0, and only while the level is still running.
			if(Game.level_timer_ <= 0)
			{
				return;
			}
			Game.level_timer_--;
			if(Game.level_timer_ != 0)
			{
				return;
			}
			if(Game.level_flag_ == 0)
			{
				Game.SetGameOver(0);
			}
		}

		private void LevelKillInit()
		{
			SetCollidable(false);
			ignored_ = true;
			data_ = new int[22];
			if(init_params_!=null)
			{
				int ip = 0;
				while(ip < init_params_.length)
				{
					int param = init_params_[ip++];
					int paramNum = -1;
					switch(param)
					{
						case 100:
							paramNum = 2;
							break;
						case 101:
							paramNum = 3;
							break;
						case 110:
							paramNum = 4;
							break;
						case 111:
							paramNum = 5;
							break;
						case 120:
							paramNum = 17;
							break;
						case 130:
							paramNum = 0;
							break;
						case 131:
							paramNum = 1;
							break;
						case 610:
							paramNum = 19;
							break;
						case 640:
							paramNum = 18;
							break;
						case 660:
							paramNum = 6;
							break;
						case 680:
							paramNum = 7;
							break;
						case 690:
							paramNum = 8;
							break;
						case 700:
							paramNum = 9;
							break;
						case 710:
							paramNum = 10;
							break;
						case 720:
							paramNum = 11;
							break;
						case 730:
							paramNum = 12;
							break;
						case 740:
							paramNum = 13;
							break;
						case 750:
							paramNum = 14;
							break;
						case 760:
							paramNum = 15;
							break;
						case 770:
							paramNum = 16;
							break;
						case 780:
							paramNum = 20;
							break;
						case 790:
							paramNum = 21;
							break;
					}
					if(paramNum != -1)
					{
						// Each kill-type key maps to a fixed index in data_, matching
						// Game.killed_; the target count follows the key.
						data_[paramNum] = init_params_[ip++];
					}
					else
					{
						out("UNKNOWN INITPARAM: objType=" + type_ + " param=" + init_params_[ip-1]);
					}
				}
				init_params_ = null;
			}
			Game.level_checkers_[1] = 0;
			if(data_[17]>0)
			{
				if(Game.target_icons_[0] == -1)
				{
					Game.target_icons_[0] = 3;
				}
				else
				{
					Game.target_icons_[1] = 3;
				}
			}
			// data_[14] and data_[17] through data_[21] are left out here, so those kinds never
			// set icon 2; data_[17] sets icon 3 instead.
			if(
                            (data_[0]>0) ||
                            (data_[1]>0) ||
                            (data_[2]>0) ||
                            (data_[3]>0) ||
                            (data_[4]>0) ||
                            (data_[5]>0) ||
                            (data_[6]>0) ||
                            (data_[7]>0) ||
                            (data_[8]>0) ||
                            (data_[9]>0) ||
                            (data_[10]>0) ||
                            (data_[11]>0) ||
                            (data_[12]>0) ||
                            (data_[13]>0) ||
                            (data_[15]>0) ||
                            (data_[16]>0)
                        )
			{
				if(Game.target_icons_[0] == -1)
				{
					Game.target_icons_[0] = 2;
				}
				else
				{
					Game.target_icons_[1] = 2;
				}
			}
			if(data_[0]>0 || data_[1]>0)
			{
				Game.count_butterflies_ = true;
			}
			if(data_[7]>0 || data_[8]>0)
			{
				Game.count_fans_ = true;
			}
			if(data_[15]>0 || data_[16]>0)
			{
				Game.count_crabs_ = true;
			}
		}

		private void LevelKillProcess()
		{
			if(Game.level_flag_ != 0)
			{
				return;
			}
			boolean ok = true;
			for(int i=0;i<22;i++)
			{
				// A target of 0 or less means no goal for that kind and is skipped.
				if(data_[i] <= 0)
				{
					continue;
				}
				if(Game.killed_[i] < data_[i])
				{
					ok = false;
					break;
				}
			}
			if(!ok)
			{
				return;
			}
			Game.level_checkers_[1] = 1;
			if(Game.level_checkers_[0] == 0 || Game.level_checkers_[2] == 0 || Game.level_checkers_[4] == 0 || Game.level_checkers_[3] == 0)
			{
				return;
			}
			Game.SetLevelDone();
		}

		private void LevelCollectInit()
		{
			SetCollidable(false);
			ignored_ = true;
			Game.level_checkers_[2] = 0;
			data_ = new int[3];
			if(init_params_!=null)
			{
				int ip = 0;
				while(ip < init_params_.length)
				{
					switch(init_params_[ip++])
					{
						case 8:
							data_[1] = init_params_[ip++];
							Game.gold_to_collect_ = data_[1];
							break;
						case 9:
							data_[2] = init_params_[ip++];
							Game.crystals_to_collect_ = data_[2];
							break;
						case 17:
							data_[0] = 1;
							break;
					default:
						out("UNKNOWN INITPARAM: objType=" + type_ + " param=" + init_params_[ip-1]);
						break;
					}
				}
				init_params_ = null;
			}
		}

		private void LevelCollectProcess()
		{
			if(Game.level_flag_ != 0)
			{
				return;
			}
			boolean ok = true;
			if(data_[1]>0)
			{
				// Twelve gold is subtracted from the collected amount before comparing, so the
				// goal needs data_[1] + 12 gold; changing this offset shifts every gold target.
				if((Game.level_gold_ - 12) < data_[1])
				{
					ok = false;
				}
			}
			if(data_[2]>0)
			{
				if(Game.level_crystals_ < data_[2])
				{
					ok = false;
				}
			}
			if(!ok)
			{
				return;
			}
			Game.level_checkers_[2] = 1;
			if(Game.level_checkers_[0] == 0 || Game.level_checkers_[1] == 0 || Game.level_checkers_[4] == 0 || Game.level_checkers_[3] == 0)
			{
				return;
			}
			// Key 17 delays the ending: level_flag_ is set to 2 with a 15-tick timer instead of
			// finishing at once.
			if(data_[0]==0)
			{
				Game.SetLevelDone();
			}
			else
			{
				Game.level_flag_ = 2;
				Game.level_end_timer_ = 15;
			}
		}

		private void LevelCollectAllInit()
		{
			SetCollidable(false);
			ignored_ = true;
			Game.level_checkers_[3] = 0;
			data_ = new int[5];
			if(init_params_!=null)
			{
				int ip = 0;
				while(ip < init_params_.length)
				{
					// the values of these params are skipped, only their presence counts
					switch(init_params_[ip++])
					{
						case 8:
							data_[1] = 1;
							ip++;
							break;
						case 9:
							data_[2] = 1;
							ip++;
							break;
						case 14:
							data_[3] = 1;
							ip++;
							break;
						case 15:
							data_[4] = 1;
							ip++;
							break;
						case 17:
							data_[0] = 1;
							break;
					default:
						out("UNKNOWN INITPARAM: objType=" + type_ + " param=" + init_params_[ip-1]);
						break;
					}
				}
				init_params_ = null;
			}
		}

		private void LevelCollectAllProcess()
		{
			if(Game.level_flag_ != 0)
			{
				return;
			}
			boolean ok = true;
			if(data_[1]==1 && Game.level_gold_ < Game.level_total_gold_)
			{
				ok = false;
			}
			if(data_[2]==1 && Game.level_crystals_ < Game.level_total_crystals_)
			{
				ok = false;
			}
			if(data_[3]==1 && Game.level_tables_ < Game.level_total_tables_)
			{
				ok = false;
			}
			if(data_[4]==1 && Game.level_amulets_ < Game.level_total_amulets_)
			{
				ok = false;
			}
			if(!ok)
			{
				return;
			}
			Game.level_checkers_[3] = 1;
			if(Game.level_checkers_[0] == 0 || Game.level_checkers_[1] == 0 || Game.level_checkers_[4] == 0 || Game.level_checkers_[2] == 0)
			{
				return;
			}
			if(data_[0]==0)
			{
				Game.SetLevelDone();
			}
			else
			{
				Game.level_flag_ = 2;
				Game.level_end_timer_ = 15;
			}
		}

		//==========================================================================================================
		//
		// DATA
		//

		public  int
			x_,
			y_,
			state_,
			type_;
		
		public  short lives_;
		
		public  boolean
			ignored_,
			always_draw_,
			movable_ ;
		
		private int
			box_x0_,
			box_y0_,
			box_x1_,
			box_y1_,
			vis_x0_,
			vis_y0_,
			vis_x1_,
			vis_y1_;
		
		private Animation animation_;
		
		private static short[] init_params_;
		
		public int data_[];

		//
		// BOSS BAT
		//

		private void boss_bat_process() { }

		private void boss_bat_fly() { }

		private void boss_bat_wait()
		{
			data_[12]--;
			if(data_[12] <= 0)
			{
			}
		}

		private void cloud_generator_init()
		{
			SetCollidable(false);

			data_=new int[4];

			// Defaults stay in place unless overridden: step comes from Ports.kPlatformStep and
			// data_[1] is 100. Keys 0 and 7 both write data_[3].
			data_[2]=Ports.kPlatformStep;
			data_[1]=100;

			if(init_params_!=null)
			{
				int ii=0;
				while(ii<init_params_.length)
				{
					switch(init_params_[ii++])
					{
					case 0:
					case 7:
						data_[3]=init_params_[ii++];
						break;
					case 5:
						data_[1]=init_params_[ii++];
						break;
					case 6:
						data_[2]=init_params_[ii++];
						break;
					default:
						out("UNKNOWN INITPARAM: objType="+type_+" param="+init_params_[ii-1]);
							break;
					}
				}
			init_params_=null;
			}
		}

		private void cloud_generator_process()
		{
		}
}
