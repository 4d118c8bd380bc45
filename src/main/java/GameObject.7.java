import javax.microedition.lcdui.Graphics;

public class GameObject implements Const {
	public int id_;

	// паспорт объекта
	public int type_;
	public int x_;
	public int y_;
	public short lives_;
	public int state_;
	private Animation animation_;
	public int[] data_;

	public boolean always_draw_;
	public boolean on_the_screen_;
	public boolean ignored_;

	private static short init_params_[];

	private void LevelLasersInit() {
		SetCollidable(false);
		ignored_=true;
		Game.level_checkers_[4]=0;
		data_=new int[3];
		
		Game.lasers_should_be_on_=false;

		if (init_params_ != null) {
			for (int ip = 0; ip < init_params_.length; ) {
				switch (init_params_[ip++]) {
					case 12:
						int val=init_params_[ip++];
						if (val!=0) {
							Game.lasers_should_be_on_=true;
						}
						break;
					case 17:
						data_[0]=1;
						break;
					default:
						out("UNKNOWN INITPARAM: objType="+type_+" param="+init_params_[ip-1]);
				}
			}
			init_params_=null;
		}
		// The icon goes into the first free target slot; a second laser object takes slot 1.
		if (Game.target_icons_[0]==-1) {
			Game.target_icons_[0]=5;
		} else {
			Game.target_icons_[1]=5;
		}
	}
	
	private void LevelLasersProcess() {
		// Nothing is checked during the first 25 ticks of the level or once the level flag is set.
		if (Game.level_time_<25 || Game.level_flag_!=0) return;
		
		// true when the lasers are in the state the level asks for
		boolean lasers_in_place=false;
		if (Game.lasers_should_be_on_) {
			if (Game.level_active_lasers_==Game.level_total_lasers_) {
				lasers_in_place=true;
			} 
		} else {
			if (Game.level_active_lasers_==0) {
				lasers_in_place=true;
			} 
		}

		if (lasers_in_place) {
			if (Game.level_gold_>0) {
				Game.level_checkers_[4]=1;
				// The level is finished only when all four level checkers are set; index 4 is set
				// by this object.
				if (Game.level_checkers_[0]==0 || Game.level_checkers_[1]==0 || Game.level_checkers_[2]==0 || Game.level_checkers_[3]==0) {
					return;
				}
				if (data_[0]==0) {
					if (!Animation.IsLoaded(12)) {
						Game.SetLevelDone();							
					} else {
						GameObject final_talk=Engine.FindObject(999);
						GameObject boss=Engine.FindObjectByType(352);
						// This assumes an object of type 352 exists whenever animation 12 is
						// loaded, because boss is not null-checked.
						boss.BossRobberSetInactive();
						if (final_talk==null) {
							Game.SetLevelDone();							
							Game.level_end_timer_=30;
						} else {
							final_talk.state_=0;
						}							
					}
				} else {
					Game.level_flag_=2;
					Game.level_end_timer_=15;
				}
			}
		}
	}
	
	private boolean boss_check_condition() {
		switch (data_[5]) {
			case 30019:
				// Health as a percent of data_[3]; with lives_ 30 and data_[3] 120 this gives 25.
				// data_[3] must not be zero.
				int boss_health=(lives_*100)/data_[3];
				if (boss_health < data_[6]) {
					return false;
				}
				break;

			case 30020:
				if (Game.level_killed_>=data_[6]) {
					return false;
				}
				break;
				
			case 30021:
				// This condition counts down one step on every call and turns false once data_[6]
				// reaches zero.
				data_[6]--;
				if (data_[6]<=0) {
					return false;
				}
				break;
		}
		
		return true;
	}

//////////////////////////////////////////////
//
// TRIGGER
//
// states: 0 - off, 1 - on, 2 - switching, 3 - delay before the camera move,
//         4 - switch on at start

	private void TriggerInit() {
		int ip;

		this.data_=new int[3];
		this.ignored_=true;

		this.data_[0]=this.animation_.id_;
		// The trigger rests on the last frame of its "off" animation, which has id data_[0]; the
		// "on" animation is data_[0]+1.
		this.animation_.current_frame_=Animation.GetFrameCount(this.animation_.id_)-1;

		for (ip=0; this.init_params_!=null && ip<this.init_params_.length;) {
			switch (this.init_params_[ip++]) {
				case 1:
					this.data_[1]=this.init_params_[ip++];
					break;
				case 12:
					// 0 - the trigger starts off, otherwise it starts on
					if (this.init_params_[ip++]==0) {
						this.state_=0;
					} else {
						this.state_=4;
					}
					break;
				default:
					out("UNKNOWN INITPARAM: objType="+this.type_+" param="+this.init_params_[ip-1]);
			}
		}
		this.init_params_=null;

		// анимация не должна проигрываться
		this.animation_.play_=false;
	}
	
	private void TriggerProcess() {
		int hb_timer, rect[];
		GameObject obj;
		
		switch (this.state_) {
			case 2:
			if (this.animation_.play_ && this.on_the_screen_) break;
			// Switching has ended. Back on the off animation means the trigger turned off, and the
			// blocks in its rect are toggled at once. Otherwise a 25-tick delay comes before the
			// camera move.
			if (this.animation_.id_==this.data_[0]) {
				this.state_=0;
			} else {
				this.data_[2]=25;
				this.state_=3;
				break;
			}
			
			rect=Engine.GetRect(this.data_[1]);
			Collider.Prepare(this, this.x_+rect[0], this.y_+rect[1], rect[2], rect[3]);

			// Hidden blocks in the rect switch off one after another, 5 ticks apart, for a
			// cascading effect.
			for (hb_timer=0; (obj=Collider.GetNextObject())!=null;) {
				switch (obj.type_) {
					case 420:
						obj.HiddenBlockOff(hb_timer);
						hb_timer+=5;
						break;
					case 820:
						obj.LaserOn();
						break;
				}
			}
			break;
			
			case 3:
			this.data_[2]--;
			if (this.data_[2]==0) {
				// With no gold collected, the camera move is skipped and state 0 is entered.
				if (Game.level_gold_==0) {
					this.state_=0;
					break;
				}
				Game.gamer_obj_.GamerSetDeactivated();
				obj=Engine.CreateObject();
				obj.Init(340);
				obj.x_=Location.x;
				obj.y_=Location.y;
				rect=Engine.GetRect(this.data_[1]);
				// The camera target centres the view on the middle of the trigger's rect.
				obj.data_[1]=this.x_+rect[0]+rect[2]/2-Game.view_w_/2;
				obj.data_[2]=this.y_+rect[1]+rect[3]/2-Game.view_h_/2;
				obj.data_[3]=Location.x;
				obj.data_[4]=Location.y;
				obj.data_[5]=this.id_;
				obj.SetFocus();
				// The camera leaves the gamer and follows the focus object created above; the old
				// view position is kept in data_[3] and data_[4].
				Location.linkType=3;
				Location.smoothScroll=false;
				Location.recalcMapCoords();
				this.state_=1;
			}
			break;

			case 4:
			// This is a start-on trigger: it jumps straight to the last frame of the on animation
			// and shows its blocks without playing the switch.
			this.SetAnimation(this.data_[0]+1);
			this.animation_.current_frame_=Animation.GetFrameCount(this.animation_.id_)-1;
			this.animation_.play_=false;
			SwitchableBlocksOn(this.id_);
			this.state_=1;
			break;
		}
	}
	
	private void TriggerSwitch() {
		switch (this.state_) {
			case 0:
			this.SetAnimation(this.data_[0]+1);
			this.state_=2;
			this.animation_.play_=this.animation_.play_once_=true;
			break;
			
			case 1:
			this.SetAnimation(this.data_[0]);
			this.state_=2;
			this.animation_.play_=this.animation_.play_once_=true;
			break;
		}
	}

//////////////////////////////////////////////
//
// HIDDEN BLOCK
//
// states: 0 - hidden, 1 - shown, 2 - waiting to change

	private void HiddenBlockInit() {
		this.data_=new int[2];

		this.animation_.play_=false;
		this.animation_.show_=false;
		this.ignored_=true;

		Game.level_total_hiddenblocks_++;
	}
	
	private void HiddenBlockProcess() {
		switch (this.state_) {
			case 0:
			if (!this.animation_.play_) {
				this.always_draw_=false;
				this.animation_.show_=false;
			}
			break;
			
			case 1:
			if (!this.animation_.play_) {
				this.always_draw_=false;
			}
			break;
			
			case 2:
			this.data_[0]--;
			if (this.data_[0]<=0) {
				// data_[1] holds the target state set by HiddenBlockOn or HiddenBlockOff; the
				// block turns solid only when shown.
				this.state_=this.data_[1];
				if (this.state_==1) {
					this.SetAnimation(9241);
					this.ignored_=false;
					this.animation_.show_=true;
					this.animation_.play_once_=true;
					this.animation_.play_=true;
				} else {
					this.SetAnimation(9240);
					this.ignored_=true;
					this.animation_.play_once_=true;
					this.animation_.play_=true;
				}
				this.always_draw_=true;
				// No sound plays during the first 75 ticks, so blocks switched at level start stay
				// silent.
				if (Game.level_time_>75) {
					Game.playSound(Ports.kSndHiddenBlock);
				}
			}
			break;
		}
	}
	
	private void HiddenBlockOn(int timer) {
		this.data_[1]=1;
		this.data_[0]=timer;
		this.state_=2;
		// The on and off counters are not guarded, so repeated calls move them past the real block
		// count.
		Game.level_hiddenblocks_on_++;
	}
	
	private void HiddenBlockOff(int timer) {
		this.data_[1]=0;
		this.data_[0]=timer;
		this.state_=2;
		Game.level_hiddenblocks_on_--;
	}

//////////////////////////////////////////////
//
// EFFECT
//
// 8 particles; each one keeps x,y and dx,dy in two ints,
// every value in a 16-bit half offset by 32000

	// Эффект брызгов лавы
	private void effect_init() {
		data_=new int[17];
		effect_reset();
	}

	private void effect_reset() {
		data_[0]=MyUtils.rnd(25,125);
		int i, k;
		for (i=0, k=1; i<8; i++, k+=2) {
			// x=0, y=0
			data_[k]=2097184000;
			int dx=MyUtils.rnd(-1, 1);
			int dy=MyUtils.rnd(Ports.LAVA_EFFECT_MIN_DY, Ports.LAVA_EFFECT_MAX_DY);
			// Packs dx into the low 16 bits and dy into the high 16 bits, each offset by 32000 so
			// small negatives stay positive; dx=-1, dy=-5 gives 31999 | (31995<<16).
			data_[k+1]=((dx+32000)|(dy+32000<<16));
		}
		state_=0;
	}

	private void effect_process() {
		if (state_==0) {
			data_[0]--;
			if (data_[0]<0) {
				// Each burst starts at a fresh random x inside the view, offset by the scroll
				// value in Location.lx[5].
				this.x_=MyUtils.rnd(0, Game.view_w_)+Location.lx[5];
				state_=1;
			}
		} else {
			int i, k=1;
			boolean has_particles=false;
			for (i=0; i<8; i++) {
				// The (short) cast sign-extends the unpacked half; values stay far inside the
				// 16-bit range because of the 32000 offset.
				int x=(short)((data_[k]&0xFFFF)-32000);
				int y=(short)(((data_[k]>>16)&0xFFFF)-32000);
				int dx=(short)((data_[k+1]&0xFFFF)-32000);
				int dy=(short)(((data_[k+1]>>16)&0xFFFF)-32000);
				// x equal to -1000 marks a particle as finished; it is neither moved nor drawn.
				if (x==-1000) {
				} else {
					has_particles=true;
					x+=dx;
					y+=dy;
					dy++;
					if (dy>Ports.kMaxGSpeed) {
						dy=Ports.kMaxGSpeed;
					}
					// Particles start at y=0 and rise with negative dy; once gravity brings them
					// back below the start line they are retired.
					if (y>0) {
						x=-1000;
					}
					data_[k]=((x+32000)|(y+32000<<16));
					data_[k+1]=((dx+32000)|(dy+32000<<16));
				}
				k+=2;
			}
			// All eight particles finished, so a new random delay starts and the burst restarts in
			// state 0.
			if (!has_particles) {
				effect_reset();
			}
		}
	}

	private void effect_draw(Graphics g, int x, int y) {
		if (state_==1) {
			int i, k=1;
			for (i=0; i<8; i++) {
				int ix=(short)((data_[k]&0xFFFF)-32000);
				int iy=(short)(((data_[k]>>16)&0xFFFF)-32000);
				int idy=(short)(((data_[k+1]>>16)&0xFFFF)-32000);
				if (ix!=-1000) {
					// Colour follows vertical speed: rising particles, slow falling particles and
					// fast falling particles each get their own colour.
					if (idy<0) {
						g.setColor(0xFEE542);
					} else if (idy<Ports.kMaxGSpeed/2) {
						g.setColor(0xEFAB3E);
					} else {
						g.setColor(0xE56B3B);
					}
					g.fillRect(x+ix, y+iy, 2, 2);
				}
				k+=2;
			}
		}
	}

	private void boom_init() {
		data_=new int[26];
		animation_=new Animation(17);
		boom_reset();
		always_draw_=true;
		SetCollidable(false);
	}

//////////////////////////////////////////////
//
// BOOMS
//

	private void boom_process() {
		if (data_[0]==0) {
			if (!animation_.play_) {
				boom_reset();
			}
		} else {
			data_[0]--;
			if (data_[0]==0) {
				animation_.show_=true;
				animation_.play_=true;
			}
		}
	}

	private void boom_reset() {
		animation_.Reset();
		animation_.play_once_=true;
		animation_.show_=false;
		animation_.play_=false;
		data_[0]=MyUtils.rnd(1, 10);
		x_=Location.x+MyUtils.rnd(0, Game.view_w_);
		y_=Location.y+MyUtils.rnd(Game.soft_h_, Game.view_h_);		
	}

	private void talk_init() {
		int ip;
		SetCollidable(false);
		int num_phrases=0;

		if (init_params_==null) {
		} else {
			for (ip=0; ip<init_params_.length;) {
				switch (init_params_[ip++]) {
					case 16:
					int k=init_params_[ip++];
					int phrases[]=new int[k*2];
					int curr=0;
					for (int i1=0; i1<k; i1++) {
						int person_id=init_params_[ip++];
						int str_id=init_params_[ip++];
						// only phrases that have a text
						if (StringManager.getProperty("STR"+str_id).length()>0 &&
								!StringManager.getProperty("STR"+str_id).equals("STR"+str_id)) {
							phrases[curr++]=person_id;
							phrases[curr++]=str_id;
						}
					}
					num_phrases=k=curr/2;
					// data_[0] and data_[1] are reserved; the phrases follow as person/string
					// pairs. If a code-16 param is absent, data_ is never allocated here, so
					// data_[0] is read from what was set before.
					data_=new int[k*2+2];
					System.arraycopy(phrases, 0, data_, 2, curr);
					break;
					case 19:
						out("here");
						data_[0]=1;
						break;
					case 3:
						id_=init_params_[ip++];
						out("talk_id: "+id_);
						break;
					default:
						out("UNKNOWN INITPARAM: objType="+type_+" param="+init_params_[ip-1]);
				}
			}
			init_params_=null;
		}

		if (num_phrases==0) {
			// With no usable phrases, a talk flagged by param 19 becomes a level finish object of
			// type 370 unless it is the final talk 999; any other talk is destroyed.
			if (data_[0]!=0 && this.id_!=999) {
				data_=null;
				animation_=null;
				type_=370;
				LevelFinishInit();
			} else {
				Destroy();
			}
		} else {
			if (animation_!=null) {
				// When more than one talk object of types 671, 672 or 673 exists, a talk with an
				// animation starts inactive in state 1.
				if (Engine.GetObjectsCount(672)+Engine.GetObjectsCount(673)+Engine.GetObjectsCount(671)>1) {
					state_=1;					
				}
			}
			if (id_==999) {
				state_=1;									
			}
		}
	}

	private void talk_process() {
		if (this.state_==0) {
			GameObject obj;
			Collider.Prepare(this, GetBoxX(), GetBoxY(), GetBoxW(), GetBoxH());
			do {
				obj=Collider.GetNextObject();
				if (obj==null) return;
			} while (obj.type_!=0);
			Kbd.releaseKeys();
			// The dialogue reads data_ directly, with data_[1] carrying the talk id.
			data_[1]=this.id_;
			Game.phrases_=data_;
			Game.baloon_current_x_=Game.view_w_/2-(Game.baloon_corner_);
			Game.state_=12;
			if (type_==673) {
				Game.animation_right_talk_=new Animation(28);
				Game.talk_pal_=4;
			} else if (type_==672) {
				Game.animation_right_talk_=new Animation(31);
				Game.talk_pal_=5;
			} else if (type_==671) {
				Game.animation_right_talk_=new Animation(25);
				Game.talk_pal_=2;
			}
		}
	}

	private static void level_fill(Graphics g, int deep) {
		int step, R=0, G=0, B=0;
		int step_count=Game.view_h_/8;
		// The stripe length grows with deep. With view_h_ 160, step_count is 20, and the screen
		// turns fully white at deep 20.
		int dx=Game.view_w_/step_count*deep;

		if (deep<step_count) {
			step=255/step_count;
			// This keeps the colour ramp moving when the view is taller than 2040 pixels.
			if (step==0) step=1;
			R+=step*deep; if (R>255) R=255;
			step=255/step_count;
			if (step==0) step=1;
			G+=step*deep; if (G>255) G=255;
			step=255/step_count;
			if (step==0) step=1;
			B+=step*deep; if (B>255) B=255;
			g.setColor(R, G, B);

			int i, y=Game.view_h_/16;
			for (i=0; i<8; i++) {
				int y1=y-deep/2;
				// Stripes alternate: even ones grow from the left edge and odd ones from the
				// right, each ending in a triangle point.
				if (i%2==0) {
					g.fillRect(0, y1, dx, deep);
					g.fillTriangle(dx, y1, dx+deep, y1, dx, y1+deep);
				} else {
					g.fillRect(Game.view_w_-dx, y1, dx, deep);
					g.fillTriangle(Game.view_w_-dx, y1, Game.view_w_-dx-deep, y1+deep, Game.view_w_-dx, y1+deep);
				}
				y+=step_count;
			}
		} else {
			g.setColor(0x00FFFFFF);
			g.fillRect(0, 0, Game.view_w_, Game.view_h_);
		}
		Game.DrawStars(g, 0, 0);
	}

//////////////////////////////////////////////
//
// LUSTERS
//
// states: 0 - waiting for the gamer, 1 - falling, 2 - breaking,
//         3 - animation that hurts the gamer, 4 - done

	private void luster_init() {
		int ip;

		this.data_=new int[3];
		this.ignored_=true;

		for (ip=0; this.init_params_!=null && ip<this.init_params_.length;) {
			switch (this.init_params_[ip++]) {
				case 1:
					this.data_[1]=this.init_params_[ip++];
					break;
				case 4:
					this.data_[2]=1;
					break;
				default:
					out("UNKNOWN INITPARAM: objType="+this.type_+" param="+this.init_params_[ip-1]);
			}
		}
		this.init_params_=null;

		// анимация не должна проигрываться
		this.animation_.play_=false;
	}

	private void luster_process() {
		GameObject obj;
		int rect[];

		switch (this.state_) {
			case 0:
			rect=Engine.GetRect(this.data_[1]);
			Collider.Prepare(this, this.x_+rect[0], this.y_+rect[1], rect[2], rect[3]);
			do {
				obj=Collider.GetNextObject();
				if (obj==null) break;
			} while (obj.type_!=0);
			if (obj!=null) {
				// Lusters with param 4 fall when the gamer enters the rect; the others play a hit
				// animation in place.
				if (this.data_[2]==1) {
					this.state_=1;
					break;
				}
				this.animation_.play_=this.animation_.play_once_=true;
				this.always_draw_=true;
				this.state_=3;
			}
			break;
			
			case 1:
			if (this.data_[0]<Ports.kMaxGSpeed) {
		   		this.data_[0]+=Ports.kGStep;
			} else { 
		   		this.data_[0]=Ports.kMaxGSpeed;
			}
			int y=this.y_+this.data_[0];
			this.SetY(y);
			Collider.Prepare(this, this.GetBoxX(), this.GetBoxY(), this.GetBoxW(), this.GetBoxH());
			for (;;) {
				obj=Collider.GetNextObject();
				if (obj==null) break;
				
				if (obj.ignored_) continue;

				if (obj.type_==60 || obj.type_==62 || obj.type_==0) {
					// Side -1 is taken as landing from above; the luster is pushed back out of the
					// solid or the gamer, and it then breaks.
					if (Collider.side_==-1) {
						Collider.Back(this, obj, Collider.side_, Collider.depth_);
						this.data_[0]=Ports.kGamerStandDy;
						break;
					}
					if (obj.type_==0) {
						break;
					}
				}
			}
			if (obj!=null) {
				if (obj.type_==0) {
					// The damage kind depends on the luster's animation; other animations hit
					// without damage.
					if (this.animation_.id_==13338 || this.animation_.id_==13339) {
						obj.DAMAGE(14, 20);
					} else if (this.animation_.id_==9216) {
						obj.DAMAGE(15, 20);
					}
				}
				this.SetCollidable(false);
				this.animation_.play_=this.animation_.play_once_=true;
				this.state_=2;
				Game.playSound(Ports.kSndBreak);
			}
			break;

			case 2:
			// Destruction waits for the break animation, unless the luster is off screen.
			if (this.animation_.play_&&this.on_the_screen_) return;
			this.Destroy();
			break;

			case 3:
			if (!this.animation_.play_) {
				this.always_draw_=false;
				Collider.Prepare(this, this.GetBoxX(), this.GetBoxY(), this.GetBoxW(), this.GetBoxH());
				for (;;) {
					obj=Collider.GetNextObject();
					if (obj==null) break;
					if (obj.type_==0) {
						obj.DAMAGE(0, 20);
						break;
					}
				}
				this.SetCollidable(false);
				this.state_=4;
			}
		}
	}
	
//////////////////////////////////////////////
//
// NAILS
//

	private void nails_init() {
		this.data_=new int[1];
		this.SetCollidable(false);
		this.animation_.play_=false;
		this.animation_.show_=false;
	}

	private void nails_process() {
	}

//////////////////////////////////////////////
//
// BARS
//

	private void bars_init() {
		this.animation_.play_=false;
	}

	private void bars_process() {
	}

	private void bars_on() {
		this.animation_.play_=this.animation_.play_once_=true;
		this.state_=3;
		this.ignored_=true;
	}
	
	private void bars_off() {
		this.animation_.play_=this.animation_.play_once_=true;
		this.state_=1;
	}

//////////////////////////////////////////////
//
// BASEMENT
//
// data_[0]: 301 - plate, 302 - balloon, 303 - platform

	private void basement_process() {
		if (data_!=null) {
			switch (data_[0]) {
				case 301:
					plate_process();
					break;
				case 302:
					baloon_process();
					break;
				case 303:
					PlatformProcess();
					break;
			}
		}
	}

	private void plate_init() {
		data_=new int[3];
		type_=300;
		data_[0]=301;
		data_[2]=-1; 
	}

	private void plate_process() {
		if (Game.ticks_%3==0) {
			// data_[2] is the direction: -1 moves down until PLATE_MAX_DY, and 1 moves back up to
			// 0. There is one pixel of movement every third tick.
			if (data_[2]==-1) {
				this.SetY(this.y_+1);
				data_[1]++;
				if (data_[1]==Ports.PLATE_MAX_DY) {
					data_[2]=1;
				}
				} else {
				this.SetY(this.y_-1);
				data_[1]--;
				if (data_[1]==0) {
					data_[2]=-1;
				}
			}
		}
	}

}
