import com.jalrorel.sdk.HCLib;
import com.jalrorel.sdk.ProfileManager;
import com.jalrorel.sdk.ServerAd;
import com.jalrorel.sdk.Utils;
import com.jalrorel.sdk.YourCraftException;
import com.jalrorel.sdk.YourCraftProfile;
import javax.microedition.lcdui.CommandListener;

public class Game implements Const, CommandListener 
{
	private static int LVL_BUTTON_INTERVAL;
	private static int LVL_BUTTON_X;
	private static int LVL_BUTTON_Y;
	private static boolean after_victory_;
	private static String alphabet_;
	private static int alphabet_x_;
	private static int alphabet_y_;
	public static Animation animation_;
	public static Animation animation_current_talk_;
	public static Animation animation_left_talk_;
	public static Animation animation_right_talk_;
	private static int arrow_h_;
	private static boolean back_to_menu_;
	private static boolean back_to_profiles_;
	public static int baloon_corner_;
	public static int baloon_current_x_;
	private static int baloon_delta_;
	private static int baloon_direction_;
	public static int baloon_last_char_;
	private static int baloon_limit_;
	private static int baloon_x_;
	private static int[][][] blocks;
	private static int cell_h_;
	private static int cell_w_;
	private static int cell_x_;
	private static int cell_y_;
	public static int checkpoint_id_;
	private static int currLvlBlock;
	public static int current_level_;
	public static int current_line_;
	private static int current_stat_line_;
	private static int cursorPos;
	public static Dialog dialog2_;
	public static Dialog dialog_;
	private static boolean draw_done_;
	private static int final_text_y_;
	private static boolean fire_pressed_;
	private static int fire_time_;
	public static PackFont font_dialog_;
	private static PackFont font_gray_;
	private static PackFont font_standart_;
	public static String gamer_name_;
	public static GameObject gamer_obj_;
	private static String[] globalNames;
	private static int[] globalPlaces;
	private static int[] globalScores;
	private static boolean has_ranks_;
	public static boolean has_stylus_;
	public static boolean is_fire_;
	public static boolean is_fire_long_;
	private static int last_row_max_x_;
	private static int last_stat_line_;
	public static int level_end_timer_;
	public static byte level_flag_;
	public static int level_time_;
	private static int max_baloon_limit_;
	private static int max_statistics_lines_;
	private static int menuClickX;
	private static int menuClickY;
	private static int menuDX;
	private static boolean menuDragged;
	public static boolean menu_button_available_;
	public static int menu_item_h_;
	private static boolean multi_sound_;
	private static boolean name_entered_;
	public static int num_charges_;
	private static int num_columns_;
	private static int num_rows_;
	public static boolean perk_is_ready_;
	private static int phrase_pnt_;
	public static int[] phrases_;
	private static int places_x_;
	private static int previous_state_;
	private static long process_time_;
	private static int profile_to_delete_;
	private static int profiles_delete_w_;
	private static int profiles_delete_x_;
	private static int rank_cols_;
	private static boolean rank_confirmed_;
	private static boolean rank_first_time_;
	private static int rank_frame_;
	private static int rank_interval_;
	private static int rank_rows_;
	private static int rank_space_;
	private static int rank_start_x_;
	private static int rank_start_y_;
	private static int rank_x_;
	private static int rank_y_;
	public static int respawn_count_;
	private static int[] score_info_;
	private static int scores_x_;
	private static int selected_rank_;
	public static boolean show_marked_keys_;
	public static int soft_h_;
	public static int soft_w_;
	public static SoundManager soundManager;
	private static int[] star_coords_;
	private static VectorAnimation[] stars_;
	public static int start_line_;
	private static String[] stat_strings_;
	private static int statistics_bonus_gold_;
	private static int statistics_bonus_icon_;
	private static String statistics_bonus_string_;
	private static int statistics_bonus_x_;
	private static int statistics_bonus_y_;
	private static int statistics_h_;
	private static int statistics_icon_w_;
	private static boolean statistics_is_shown_;
	private static int statistics_x2_;
	private static int statistics_x_;
	private static int statistics_y_;
	private static long stopTime;
	private static String string_phone_;
	private static int stylus_previous_x_;
	public static int ticks_;
	public static boolean use_screen_keys_;
	public static int view_h_;
	public static int view_w_;
	private static int window_h_;
	private static int window_part_w_;
	private static int window_tab_;
	private static int window_w_;
	private static int window_x_;
	private static int window_y_;
	private static int counter = 6;
	private static boolean buttOk = false;
	public static boolean needHint = true;
	public static int jstKeyTipDelay = -1;
	public static int kNumRealRanks = 41;
	private static int currentProfileInd = -1;
	private static int currentProfileIndInDialod = -1;
	private static boolean isToFriend = false;
	private static boolean defAbout = false;
	private static boolean defAboutLeft = false;
	private static String[] defTxt = null;
	public static boolean bWaitForMarket = false;
	public static int state_ = -1;
	public static boolean[] keys_ = new boolean[9];
	public static boolean[] marked_keys_ = new boolean[9];
	private static int smallHintNom = 2;
	private static int smallContrNom = -1;
	private static int smallSoundNom = -1;
	private static int smallVibroNom = -1;
	public static boolean needSync = false;
	public static boolean volumeOn = false;
	public static int lastMusic = -1;
	public static boolean needMusic = false;
	static boolean paused = false;

	/**
	 * One tick of the game loop. The checks are in priority order. A wrong orientation only
	 * sleeps, so no input or state work runs. A pending size change is handled alone. A tick that
	 * HCLib.update() takes for itself also skips all game logic.
	 */
	public void Process() 
	{
		if (bWrongOrient) 
		{
			try 
			{
				Thread.sleep(100L);
			} 
			catch (Throwable e) 
			{
			}
		} 
		else if (iSizeChangedW != -1 && iSizeChangedH != -1) 
		{
			processSizeChanging();
		} 
		else if (HCLib.update()) 
		{
			Utils.sleep(5L);
		} 
		else 
		{
			// Counts only ticks that reach game logic. Wrong-orientation, resize and
			// library-update ticks do not advance it, so tick-based timers pause during them.
			ticks_++;
			// restart the pending music once the sound delay has run out
			if (startMusic && !paused) 
			{
				// TickBeforeSound counts ticks down to zero. Only at zero is the pending music
				// restarted. The flag is then cleared even when nothing was played.
				if (TickBeforeSound == 0) 
				{
					if (soundManager != null && needMusic && lastMusic != -1) 
					{
						// The track id is kept in a local before stopMusic, so the same track is
						// started again. The short sleeps between stop and play give the player
						// time to settle.
						int ii = lastMusic;
						stopMusic(lastMusic);
						Utils.sleep(100L);
						playMusic(ii, -1);
						Utils.sleep(100L);
					}
					startMusic = false;
				} 
				else if (TickBeforeSound > 0) 
				{
					TickBeforeSound--;
				}
			}
			// The ad plays only in the main menu. State 59 leaves it as it is. Every other state
			// stops it.
			if (state_ == 1) 
			{
				ServerAd.play(0);
				ServerAd.play(1);
			} 
			else if (state_ == 6) 
			{
				ServerAd.stop(0, false);
			} 
			else if (state_ != 59) 
			{
				ServerAd.stop(0, false);
			}
			// Keyboard state is cleared before the state handler runs, so each handler sees only
			// this tick's input.
			ScreenCanvas.clearKbd();
			// The label lets the inner menu switch leave the whole state switch with "break
			// stateSwitch". A plain "break" inside the inner switch only leaves that switch, and
			// then runs the code after it that opens the scores.
			stateSwitch: switch (state_) 
			{
			case 1:
				// main menu
				if (!Kbd.softRight && (!StylusPressedIn(1) || HCLib.getPlatform() == 1)) 
				{
					if (has_stylus_ && isMoreGame && stylusClickedIn(30)) 
					{
						MenuClick();
						GotoMoreGames();
						break;
					}
					IconMenu.Process();
					if (IconMenu.selected_item_key_ != -1) 
					{
						MenuClick();
						switch (IconMenu.selected_item_key_) 
						{
						// With ranks this item does nothing. Without ranks the plain break drops
						// out of the inner switch and opens the scores dialog instead.
						case 1:
							if (!has_ranks_) 
							{
								break;
							}
							break stateSwitch;
						case 2:
						case 5:
							needSync = true;
							// The first Play with no name entered goes to name entry first. The
							// level map is only shown once a name exists.
							if (!name_entered_) 
							{
								cell_y_ = 0;
								cell_x_ = 0;
								state_ = 8;
								break stateSwitch;
							}
							// The map opens on the level after the last completed one.
							SetMenuSelectLevel(Profile.active.last_done_level_ + 1);
							back_to_menu_ = true;
							SetMapTitle();
							state_ = 48;
							break stateSwitch;
						case 6:
							SetWindow(0, 0, ScreenCanvas.width, ScreenCanvas.height - soft_h_);
							// The help text variant depends on both DJ flags, so it matches the
							// control scheme now in use.
							if (ScreenCanvas.DJ && ScreenCanvas.DJnow) 
							{
								SetWindowDialog(dialog2_, StringManager.getProperty("HELPTEXTj"));
							} 
							else 
							{
								SetWindowDialog(dialog2_, StringManager.getProperty("HELPTEXT"));
							}
							state_ = 2;
							break stateSwitch;
						case 7:
							// On 240-pixel-wide screens the about window is 6 pixels wider than
							// the screen.
							SetWindow(0, 0, ScreenCanvas.width + (ScreenCanvas.width == 240 ? 6 : 0), 
									ScreenCanvas.height - soft_h_);
							SetWindowDialog(dialog2_, 
									PackFont.format(StringManager.getProperty("ABOUTTEXT"), 
									new Object[] { (HCLib.isDemoVersion() ? "." : "") + Main.version 
									+ (HCLib.isDefUp() ? "." : "") }));
							// The support option is turned off for this visit when a support URL
							// is already available.
							if (supportEnabled && Profile.active.isSupportURLAvailable()) 
							{
								supportEnabled = false;
							}
							state_ = 4;
							break stateSwitch;
						// Item 8 uses a plain break, so it always opens the scores dialog.
						case 8:
							break;
						case 9:
							if (isToFriend) 
							{
								SetWindow(0, ScreenCanvas.height / 4, ScreenCanvas.width, ScreenCanvas.height / 2);
								SetWindowDialog(dialog2_, StringManager.getProperty("TFQ"));
								state_ = 91;
							}
							break stateSwitch;
						case 10:
							Profile.active.openExternalNetworkURL(2);
							break stateSwitch;
						case 11:
							Profile.active.openExternalNetworkURL(1);
							break stateSwitch;
						case 12:
							Profile.active.openDiscussionURL();
							break stateSwitch;
						case 14:
							if (isMoreGame) 
							{
								GotoMoreGames();
							}
							break stateSwitch;
						case 15:
							// The sound setting is saved to global properties right away, so it
							// survives a restart. Turning it on restarts the menu music from a
							// stopped manager.
							volumeOn = !volumeOn;
							if (volumeOn) 
							{
								IconMenu.SetFrameId(15, 16);
								soundManager.stop();
								playMusic(Ports.kSndMenu, -1);
								HCLib.setGlobalProperty("soundNN", 1);
							} 
							else 
							{
								IconMenu.SetFrameId(15, 17);
								StopSounds();
								HCLib.setGlobalProperty("soundNN", 0);
							}
							HCLib.saveGlobalProperties();
							break stateSwitch;
						case 16:
							// A vibraOn of -1 marks vibration as unavailable, and the item then
							// does nothing.
							if (vibraOn != -1) 
							{
								SoundManager.VibraIsOn = !SoundManager.VibraIsOn;
								vibraOn = (byte) (SoundManager.VibraIsOn ? 1 : 0);
								if (SoundManager.VibraIsOn) 
								{
									IconMenu.SetFrameId(16, 18);
								} 
								else 
								{
									IconMenu.SetFrameId(16, 19);
								}
								HCLib.setGlobalProperty("vibraOn", vibraOn);
								HCLib.saveGlobalProperties();
							}
							break stateSwitch;
						case 17:
							if (name_entered_) 
							{
								SetMenuProfiles();
								state_ = 49;
								break stateSwitch;
							}
							cell_y_ = 0;
							cell_x_ = 0;
							back_to_profiles_ = true;
							state_ = 8;
							break stateSwitch;
						case 18:
							SetWindow(0, view_h_ / 4, view_w_, view_h_ / 2);
							SetWindowDialog(dialog2_, StringManager.getProperty("CLEAR_Q"));
							state_ = 96;
							break stateSwitch;
						case 19:
							setMenuMultiLang();
							state_ = 71;
							break stateSwitch;
						case 20:
							back_to_menu_ = true;
							SetTreasury();
							state_ = 20;
							break stateSwitch;
						default:
							break stateSwitch;
						}
						// items that break out of the inner switch open the scores
						back_to_menu_ = true;
						SetScoresDlg(false);
						state_ = 15;
					}
					break;
				}
				Kbd.softRight = false;
				Kbd.stylus = 0;
				MenuClick();
				SetWindow(0, ScreenCanvas.height / 4, ScreenCanvas.width, ScreenCanvas.height / 2);
				// When sync is pending and the online profile is on, the sync question comes
				// before the exit question.
				if (needSync && YourCraftProfile.isEnabled()) 
				{
					SetWindowDialog(dialog_, StringManager.getProperty("SYNC_Q"));
					dialog_.Set(window_tab_ >> 1, 0, ScreenCanvas.width - window_tab_, ScreenCanvas.height, 
							StringManager.getProperty("SYNC_Q"), 1, font_standart_, font_gray_);
					dialog_.CenterH();
					state_ = 97;
					break;
				}
				SetWindowDialog(dialog_, StringManager.getProperty("EXITQ"));
				dialog_.Set(0, 0, ScreenCanvas.width, ScreenCanvas.height, StringManager.getProperty("EXITQ"), 1, 
						font_standart_, font_gray_);
				dialog_.CenterH();
				state_ = 3;
				break;
			case 2:
				dialog2_.Process();
				if (!Kbd.softRight && !StylusPressedIn(1)) 
				{
					break;
				}
				Kbd.releaseKeys();
				Kbd.stylus = 0;
				MenuClick();
				SetMenuMain();
				IconMenu.SetSelector(6);
				state_ = 1;
				break;
			case 3:
				if (!Kbd.softLeft && !StylusPressedIn(0)) 
				{
					if (!Kbd.softRight && !StylusPressedIn(1)) 
					{
						break;
					}
					Kbd.releaseKeys();
					Kbd.stylus = 0;
					MenuClick();
					state_ = 1;
					break;
				}
				Kbd.releaseKeys();
				Kbd.stylus = 0;
				MenuClick();
				Main.self.destroyApp(true);
				break;
			case 4:
				dialog2_.Process();
				if (!Kbd.softLeft && !StylusPressedIn(0)) 
				{
					if (!Kbd.softRight && !StylusPressedIn(1)) 
					{
						break;
					}
					Kbd.releaseKeys();
					Kbd.stylus = 0;
					MenuClick();
					// In the defAbout mode, the right key opens the optional URL in defTxt[3] and
					// then closes the app instead of going back to the menu.
					if (defAbout) 
					{
						if (defTxt[3] != null) 
						{
							Utils.openBrowser(defTxt[3]);
						}
						Main.self.destroyApp(true);
						return;
					}
					SetMenuMain();
					IconMenu.SetSelector(7);
					state_ = 1;
					break;
				}
				Kbd.releaseKeys();
				Kbd.stylus = 0;
				// When support is enabled, the left key opens the support page and exits the app.
				// If no URL is available, support is only switched off.
				if (supportEnabled) 
				{
					if (Profile.active.isSupportURLAvailable()) 
					{
						Profile.active.openSupportURL();
						Main.isActive = false;
						Main.self.destroyApp(true);
						return;
					}
					supportEnabled = false;
					break;
				}
				// In the defAbout mode, the left key sends the SMS from defTxt[1] and defTxt[2]. A
				// send failure is ignored, and the app still opens the URL and exits.
				if (defAbout && defAboutLeft) 
				{
					try 
					{
						Utils.sendSMS(defTxt[1], defTxt[2]);
					} 
					catch (Exception e) 
					{
					}
					if (defTxt[3] != null) 
					{
						Utils.openBrowser(defTxt[3]);
					}
					Main.self.destroyApp(true);
					return;
				}
				break;
			case 6:
				// in-game
				if (draw_done__()) 
				{
					draw_done_ = false;
					long time = System.currentTimeMillis();
					// The joystick key tip counts down once per drawn frame. It is also dropped at
					// once if joystick mode is off.
					if (jstKeyTipDelay > 0) 
					{
						jstKeyTipDelay--;
						if (jstKeyTipDelay == 0 || !ScreenCanvas.DJ || !ScreenCanvas.DJnow) 
						{
							jstKeyTipDelay = -1;
							for (int ii = 0; ii < marked_keys_.length; ii++) 
							{
								marked_keys_[ii] = false;
							}
							show_marked_keys_ = false;
						}
					}
					// The perk counts as ready while earned charges plus bought charges is above
					// zero.
					if (num_charges_ + Profile.active.num_bought_charges_ > 0) 
					{
						perk_is_ready_ = true;
					} 
					else 
					{
						perk_is_ready_ = false;
					}
					// With on-screen keys, a held stylus (state 1 or 2) maps each touch zone to a
					// direction every frame. Release (-1) clears all six keys together. A
					// vibration fires only on the frame a zone first becomes pressed.
					if (use_screen_keys_) 
					{
						if (ScreenCanvas.DJ && ScreenCanvas.DJnow) 
						{
							ScreenCanvas.djProcess();
						} 
						else if (Kbd.stylus != 1 && Kbd.stylus != 2) 
						{
							if (Kbd.stylus == -1) 
							{
								keys_[5] = keys_[4] = keys_[1] = keys_[0] = keys_[3] = keys_[2] = false;
								Kbd.releaseKeys();
								Kbd.stylus = 0;
							}
						} 
						else 
						{
							if (Kbd.stylusIn(19)) 
							{
								if (!keys_[2]) 
								{
									VibrateIfStylus();
								}
								keys_[2] = true;
								Kbd.anyKey = true;
								Kbd.left = true;
							} 
							else 
							{
								keys_[2] = false;
								Kbd.left = false;
							}
							if (Kbd.stylusIn(20)) 
							{
								if (!keys_[3]) 
								{
									VibrateIfStylus();
								}
								keys_[3] = true;
								Kbd.anyKey = true;
								Kbd.right = true;
							} 
							else 
							{
								keys_[3] = false;
								Kbd.right = false;
							}
							if (Kbd.stylusIn(17)) 
							{
								if (!keys_[0]) 
								{
									VibrateIfStylus();
								}
								keys_[0] = true;
								Kbd.anyKey = true;
								Kbd.up = true;
							} 
							else 
							{
								keys_[0] = false;
								Kbd.up = false;
							}
							if (Kbd.stylusIn(18)) 
							{
								if (!keys_[1]) 
								{
									VibrateIfStylus();
								}
								keys_[1] = true;
								Kbd.anyKey = true;
								Kbd.down = true;
							} 
							else 
							{
								keys_[1] = false;
								Kbd.down = false;
							}
							if (Kbd.stylusIn(21)) 
							{
								if (!keys_[4]) 
								{
									VibrateIfStylus();
								}
								keys_[4] = true;
								Kbd.anyKey = true;
								Kbd.upLeft = true;
							} 
							else 
							{
								keys_[4] = false;
								Kbd.upLeft = false;
							}
							if (Kbd.stylusIn(22)) 
							{
								if (!keys_[5]) 
								{
									VibrateIfStylus();
								}
								keys_[5] = true;
								Kbd.anyKey = true;
								Kbd.upRight = true;
							} 
							else 
							{
								keys_[5] = false;
								Kbd.upRight = false;
							}
						}
					}
					if (!ScreenCanvas.DJ || !ScreenCanvas.DJnow) 
					{
						if (HCLib.getPlatform() != 1 && StylusPressedIn(0)) 
						{
							Kbd.stylus = 0;
							Kbd.anyKey = true;
							Kbd.softLeft = true;
						} 
						else 
						{
							// A tap on the player's own bounding box, in screen coordinates, acts
							// like the right soft key.
							if (Kbd.stylus == 1 && Kbd.stylusInRect(gamer_obj_.GetBoxX() - Location.x, 
									gamer_obj_.GetBoxY() - Location.y, gamer_obj_.GetBoxW(), gamer_obj_.GetBoxH())) 
							{
								Kbd.stylus = 0;
								Kbd.anyKey = true;
								Kbd.softRight = true;
							}
							// Without stylus support, the right soft zone still maps to the right
							// soft key.
							if (!has_stylus_ && StylusPressedIn(1)) 
							{
								Kbd.stylus = 0;
								Kbd.anyKey = true;
								Kbd.softRight = true;
							}
						}
						if (StylusPressedIn(23)) 
						{
							VibrateIfStylus();
							Kbd.stylus = 0;
							is_fire_ = true;
						} 
						else if (StylusPressedIn(24)) 
						{
							// A tap on the long-action zone vibrates only if the action can run or
							// be bought. The long press is flagged either way.
							if (perk_is_ready_ || YourCraftProfile.isBillingSupported() 
									&& YourCraftProfile.isProductSupported(0)) 
							{
								VibrateIfStylus();
							}
							Kbd.stylus = 0;
							is_fire_long_ = true;
						} 
						else if (!Kbd.fire) 
						{
							// A normal fire is reported on release, not on press. This lets a long
							// hold become a long press instead.
							if (fire_pressed_) 
							{
								is_fire_ = true;
								fire_pressed_ = false;
							}
						} 
						else if (!fire_pressed_) 
						{
							fire_pressed_ = true;
							fire_time_ = ticks_;
						} 
						else if (Math.abs(ticks_ - fire_time_) > Ports.kFireLongDelay) 
						{
							// fire held long enough counts as a long press
							is_fire_long_ = true;
							fire_pressed_ = false;
							Kbd.fire = false;
						}
					}
					// When the focused object has type 0, the right soft key switches the
					// controlled character instead of doing anything else.
					if (Kbd.softRight && Engine.focused_obj_ != null && Engine.focused_obj_.type_ == 0) 
					{
						Kbd.softRight = false;
						GameObject.GamerSwitch();
					}
					// A long press with no charges left opens the purchase dialog when billing
					// supports product 0. The break skips Engine.Process for this tick.
					if (is_fire_long_ && !perk_is_ready_ && YourCraftProfile.isBillingSupported() 
							&& YourCraftProfile.isProductSupported(0)) 
					{
						is_fire_long_ = false;
						SetBuySuperActionDlg();
						state_ = 93;
						break;
					}
					Engine.Process();
					// Both fire flags are cleared after the engine has seen them, so each press
					// acts on exactly one engine tick.
					is_fire_long_ = false;
					is_fire_ = false;
					if (Kbd.softLeft && menu_button_available_) 
					{
						Kbd.releaseKeys();
						SetSmallMenu();
						StopSounds();
						state_ = 41;
					}
					// level_end_timer_ counts down to zero and then stays there. The level-end
					// handling below runs once the count reaches zero.
					if (level_end_timer_ > 0) 
					{
						level_end_timer_--;
					}
					if (level_end_timer_ == 0) 
					{
						statistics_is_shown_ = false;
						if (level_flag_ == 1) 
						{
							// state_ is 0 while the statistics and sounds are prepared. The final
							// state is set only after that work is done.
							state_ = 0;
							PrepareStatOk();
							StopSounds();
							soundManager.setToStart(Ports.kSndMenu);
							playMusic(Ports.kSndMenu, -1);
							state_ = 29;
							// The interstitial is shown only after levels above 1, and only while
							// the global "needInter" property is 1.
							if (current_level_ > 1 && HCLib.getGlobalProperty("needInter", 1) == 1) 
							{
								startReklama();
							}
						} 
						else if (level_flag_ == -1) 
						{
							// The bought-respawn flags are indexed by current_level_ - 1, so
							// levels are numbered from 1. A bought respawn on this level always
							// wins over the free ones.
							if (checkpoint_id_ > -1 && Profile.active.pokupRespawnLevels[current_level_ - 1]) 
							{
								SetRespawnDialog(StringManager.getProperty("RESPAWNKUP"));
								state_ = 67;
							} 
							else if (checkpoint_id_ > -1 && respawn_count_ < 2) 
							{
								respawn_count_++;
								SetRespawnDialog(StringManager.getProperty("RESPAWN") + " " 
										+ (2 - respawn_count_ + 1));
								state_ = 65;
							} 
							else 
							{
								// After the free respawns are used, a paid respawn is offered when
								// billing supports product 1. The rewarded-video variant requests
								// a video ahead of time.
								if (checkpoint_id_ > -1 && YourCraftProfile.isBillingSupported() 
										&& YourCraftProfile.isProductSupported(1)) 
								{
									if (YourCraftProfile.isBillingTypeSupported(2)) 
									{
										SetRespawnDialog(StringManager.getProperty("RESPAWN_AM") + "^^" 
												+ StringManager.getProperty("TXTRV2"));
										ZeeCtrl.fyber.requestRW();
									} 
									else 
									{
										SetRespawnDialog(StringManager.getProperty("RESPAWN_SMS"));
									}
									state_ = 66;
									// Returns rather than breaks, so Kbd.stylusPressedFlag is not
									// cleared on this tick.
									return;
								}
								state_ = 0;
								PrepareStatGameOver();
								StopSounds();
								soundManager.setToStart(Ports.kSndMenu);
								playMusic(Ports.kSndMenu, -1);
								state_ = 34;
							}
						} 
						else if (level_flag_ == 2) 
						{
							// state_ is 57 while the next level is set up, and then goes straight
							// back to in-game.
							state_ = 57;
							SetLevelNext();
							ReleaseScreenKeys();
							state_ = 6;
						}
					}
					// process_time_ holds how many milliseconds this frame's game logic took.
					process_time_ = Math.abs(System.currentTimeMillis() - time);
					level_time_++;
				}
				break;
			case 8:
				// name entry
				if (Kbd.right) 
				{
					Kbd.right = false;
					cell_x_++;
					// The last row is shorter. Moving right past last_row_max_x_ wraps to the
					// first cell of the grid. In other rows, going past the end moves to the start
					// of the next row.
					if (cell_y_ == num_rows_ - 1) 
					{
						if (cell_x_ > last_row_max_x_) 
						{
							cell_y_ = 0;
							cell_x_ = 0;
						}
						break;
					}
					if (cell_x_ > num_columns_ - 1) 
					{
						cell_x_ = 0;
						cell_y_++;
					}
					break;
				}
				if (Kbd.left) 
				{
					Kbd.left = false;
					cell_x_--;
					// Moving left from the first row's start wraps to the last cell of the short
					// last row.
					if (cell_y_ == 0) 
					{
						if (cell_x_ < 0) 
						{
							cell_x_ = last_row_max_x_;
							cell_y_ = num_rows_ - 1;
						}
						break;
					}
					if (cell_x_ < 0) 
					{
						cell_x_ = num_columns_ - 1;
						cell_y_--;
					}
					break;
				}
				if (Kbd.up) 
				{
					Kbd.up = false;
					cell_y_--;
					// Going up from the top lands on the last row, clamped to its shorter length.
					if (cell_y_ < 0) 
					{
						cell_y_ = num_rows_ - 1;
						if (cell_x_ > last_row_max_x_) 
						{
							cell_x_ = last_row_max_x_;
						}
					}
					break;
				}
				if (Kbd.down) 
				{
					Kbd.down = false;
					cell_y_++;
					// Going down into the last row clamps the column to its length. Going past it
					// wraps to the top.
					if (cell_y_ == num_rows_ - 1) 
					{
						if (cell_x_ > last_row_max_x_) 
						{
							cell_x_ = last_row_max_x_;
						}
						break;
					}
					if (cell_y_ > num_rows_ - 1) 
					{
						cell_y_ = 0;
					}
					break;
				}
				if (!Kbd.softRight && !StylusPressedIn(1)) 
				{
					if (Kbd.fire) 
					{
						Kbd.fire = false;
						MenuClick();
						// the last cell of the last row erases a character
						if (cell_y_ == num_rows_ - 1 && cell_x_ == last_row_max_x_) 
						{
							if (gamer_name_.length() > 0) 
							{
								gamer_name_ = gamer_name_.substring(0, gamer_name_.length() - 1);
							}
							break;
						}
						// Names are capped at 8 characters, and further letters are ignored. The
						// letter index is row * columns + column: with 10 columns, row 2 column 3
						// picks character 23.
						if (gamer_name_.length() < 8) 
						{
							gamer_name_ = gamer_name_ + alphabet_.substring(cell_y_ * num_columns_ + cell_x_, 
									cell_y_ * num_columns_ + cell_x_ + 1);
						}
						break;
					}
					if (!Kbd.softLeft && !StylusPressedIn(0)) 
					{
						if (StylusPressedIn(4)) 
						{
							Kbd.stylus = 0;
							MenuClick();
							// Integer division turns the tap into a cell. For example, a tap 45
							// pixels right of alphabet_x_ with 20-pixel cells gives column 2. A
							// tap beyond the short last row is ignored.
							int clickedX = (Kbd.stylusX - alphabet_x_) / cell_w_;
							int clickedY = (Kbd.stylusY - alphabet_y_) / cell_h_;
							if (clickedY == num_rows_ - 1 && clickedX > last_row_max_x_) 
							{
								break;
							}
							cell_x_ = clickedX;
							cell_y_ = clickedY;
							if (cell_y_ == num_rows_ - 1 && cell_x_ == last_row_max_x_) 
							{
								if (gamer_name_.length() > 0) 
								{
									gamer_name_ = gamer_name_.substring(0, gamer_name_.length() - 1);
								}
								break;
							}
							if (gamer_name_.length() < 8) 
							{
								gamer_name_ = gamer_name_ + alphabet_.substring(cell_y_ * num_columns_ + cell_x_, 
										cell_y_ * num_columns_ + cell_x_ + 1);
							}
						}
						break;
					}
					Kbd.softLeft = false;
					Kbd.stylus = 0;
					MenuClick();
					// Confirming an empty name does nothing.
					if (gamer_name_.length() != 0) 
					{
						// A clash with an existing name only stops creating a new profile. When
						// name_entered_ is false, no profile is renamed, yet the flow still goes
						// on as if the name was accepted.
						if (ProfileManager.nameExists(gamer_name_)) 
						{
							if (name_entered_) 
							{
								int h = menu_item_h_ * 3 + window_part_w_ * 2;
								int y = (ScreenCanvas.height - soft_h_) / 2 - h / 2;
								SetWindow(0, y, ScreenCanvas.width, h);
								dialog2_.Set(GetWindowTextX(window_x_), GetWindowTextY(window_y_), 
										GetWindowTextW(window_w_), GetWindowTextH(window_h_), 
										StringManager.getProperty("PROFILE_EXIST"), 1, font_standart_, font_gray_);
								dialog2_.CenterH();
								state_ = 94;
								return;
							}
						} 
						else if (name_entered_) 
						{
							ProfileManager.newProfile(gamer_name_);
							currentProfileInd = ProfileManager.getActiveProfileIndex();
							SaveCommon();
						} 
						else 
						{
							ProfileManager.renameActiveProfile(gamer_name_);
							currentProfileInd = ProfileManager.getActiveProfileIndex();
							SaveCommon();
						}
						name_entered_ = true;
						if (back_to_profiles_) 
						{
							back_to_profiles_ = false;
							SetMenuProfiles();
							state_ = 49;
							break;
						}
						SetMenuSelectLevel(1);
						back_to_menu_ = true;
						SetMapTitle();
						state_ = 48;
					}
					break;
				}
				Kbd.softRight = false;
				Kbd.stylus = 0;
				MenuClick();
				// Cancel on first entry keeps the default name and counts it as entered. Cancel
				// later restores the active profile's name.
				if (!name_entered_) 
				{
					gamer_name_ = StringManager.getProperty("DEFNAME", "PLAYER");
					name_entered_ = true;
					SaveCommon();
				} 
				else 
				{
					gamer_name_ = Profile.active.getProfileName();
				}
				if (back_to_profiles_) 
				{
					back_to_profiles_ = false;
					SetMenuProfiles();
					state_ = 49;
					break;
				}
				SetMenuSelectLevel(1);
				back_to_menu_ = true;
				SetMapTitle();
				state_ = 48;
				break;
			case 9:
				if (!Kbd.softLeft && !StylusPressedIn(0)) 
				{
					break;
				}
				Kbd.releaseKeys();
				Kbd.stylus = 0;
				ReleaseScreenKeys();
				MenuClick();
				// Goes back to the state saved before the pause. In-game gets its music back. The
				// listed states keep whatever music they had, and all others restart the menu
				// music.
				state_ = previous_state_;
				if (state_ == 6) 
				{
					StartIngameMusic();
					break;
				}
				if (state_ != 41 && state_ != 11 && state_ != 59 && state_ != 44 && state_ != 7 && state_ != 0 
						&& state_ != 42 && state_ != 98 && state_ != 99 && state_ != 43 && state_ != 93 
						&& state_ != 65 && state_ != 66 && state_ != 67 && state_ != 12 && state_ != 13 
						&& state_ != 58) 
				{
					playMusic(Ports.kSndMenu, -1);
				}
				break;
			case 11:
				// level loading
				ZeeCtrl.fyber.requestFyberInt();
				ZeeCtrl.fyber.requestRW();
				fyberSP.clearRVcnt();
				UnloadBack();
				LoadLevel();
				Animation.load_factor_ = Ports.kMaxLoadFactor;
				// Several redraws are forced before leaving the loading state.
				for (int i = 0; i < 10; i++) 
				{
					Main.libCanvas.redraw();
				}
				state_ = 59;
				// The deadline is counter seconds ahead: 6 gives 6000 ms.
				stopTime = System.currentTimeMillis() + counter * 1000;
				buttOk = false;
				break;
			case 12:
				// talk balloon slides in
				if (draw_done__()) 
				{
					draw_done_ = false;
					// The balloon slides 1/20 of the view width per drawn frame. For example, a
					// 240-pixel view moves 12 pixels. The slide stops exactly at baloon_x_.
					baloon_current_x_ -= view_w_ / 20;
					if (baloon_current_x_ <= baloon_x_) 
					{
						baloon_current_x_ = baloon_x_;
						// phrases_ holds pairs of entries. Talking starts at index 2 and moves 2
						// per phrase.
						phrase_pnt_ = 2;
						SetCurrentPhrase();
						baloon_delta_ = 0;
						baloon_direction_ = 0;
						baloon_limit_ = max_baloon_limit_;
						playSoundKakMusic(Ports.kSndText, -1);
						state_ = 13;
					}
				}
				break;
			case 13:
				// talking
				if (draw_done__()) 
				{
					draw_done_ = false;
					int last_char = ((String) dialog2_.text_.elementAt(start_line_ + current_line_)).length() - 1;
					if (baloon_last_char_ < last_char) 
					{
						// Text appears 8 characters per frame, clamped to the end of the line.
						baloon_last_char_ += 8;
						if (baloon_last_char_ >= last_char) 
						{
							baloon_last_char_ = last_char;
						}
					} 
					else if (current_line_ == 2) 
					{
						soundManager.stop(Ports.kSndText);
						animation_current_talk_.play_ = false;
						animation_current_talk_.current_frame_ = 0;
					} 
					else if (start_line_ + current_line_ + 1 < dialog2_.num_lines_) 
					{
						current_line_++;
						baloon_last_char_ = 0;
					} 
					else 
					{
						soundManager.stop(Ports.kSndText);
						animation_current_talk_.play_ = false;
						animation_current_talk_.current_frame_ = 0;
					}
					if (!Kbd.softLeft && !StylusPressedIn(3)) 
					{
						if (!Kbd.softRight && !Kbd.down && !Kbd.right && !Kbd.fire && !StylusPressedIn(2)) 
						{
							break;
						}
						Kbd.fire = false;
						Kbd.right = false;
						Kbd.down = false;
						Kbd.softRight = false;
						Kbd.stylus = 0;
						MenuClick();
						// Advancing shows the next three-line page. After the last page comes the
						// next phrase. After the last phrase pair the balloon slides out.
						if (start_line_ + 3 < dialog2_.num_lines_) 
						{
							start_line_ += 3;
							current_line_ = 0;
							baloon_last_char_ = 0;
							animation_current_talk_.play_ = true;
							playSoundKakMusic(Ports.kSndText, -1);
							break;
						}
						if (phrase_pnt_ == phrases_.length - 2) 
						{
							animation_current_talk_.play_ = false;
							animation_current_talk_.current_frame_ = 0;
							soundManager.stop(Ports.kSndText);
							state_ = 58;
							break;
						}
						phrase_pnt_ += 2;
						SetCurrentPhrase();
						playSoundKakMusic(Ports.kSndText, -1);
						break;
					}
					// The left key skips the whole conversation and returns to play at once.
					Kbd.softLeft = false;
					Kbd.stylus = 0;
					soundManager.stop(Ports.kSndText);
					MenuClick();
					animation_current_talk_ = null;
					animation_right_talk_ = null;
					animation_left_talk_ = null;
					StopTalking();
					ReleaseScreenKeys();
					state_ = 6;
				}
				break;
			case 15:
				// scores
				dialog2_.Process();
				if (YourCraftProfile.isEnabled() && (Kbd.softLeft || StylusPressedIn(0))) 
				{
					Kbd.softLeft = false;
					Kbd.stylus = 0;
					MenuClick();
					int h = menu_item_h_ * 4;
					SetWindow(0, ScreenCanvas.height / 2 - h / 2, ScreenCanvas.width, h);
					dialog_.Set(GetWindowTextX(window_x_), GetWindowTextY(window_y_), GetWindowTextW(window_w_), 
							GetWindowTextH(window_h_), null, 1, font_standart_, font_gray_);
					dialog_.AddMenuItem(StringManager.getProperty("SEND"), 0);
					dialog_.AddMenuItem(StringManager.getProperty("GLOBAL_SCORES"), 1);
					dialog_.CenterH();
					// With a zero score, Send is disabled and the global list is preselected.
					if (GetScore() == 0) 
					{
						dialog_.SetStatus(0, false);
						dialog_.SetCurrentItem(1);
					}
					state_ = 16;
					break;
				}
				if (!Kbd.softRight && !StylusPressedIn(1)) 
				{
					break;
				}
				Kbd.softRight = false;
				Kbd.stylus = 0;
				MenuClick();
				if (after_victory_) 
				{
					after_victory_ = false;
					SetMenuMain();
					IconMenu.SetSelector(2);
					state_ = 1;
					break;
				}
				if (back_to_menu_) 
				{
					SetMenuMain();
					IconMenu.SetSelector(1);
					state_ = 1;
					break;
				}
				SetMenuSelectLevel(Profile.active.last_done_level_ + 1);
				back_to_menu_ = false;
				SetMapTitle();
				state_ = 48;
				break;
			case 16:
				// online scores menu
				if (!Kbd.softRight && !StylusPressedIn(1)) 
				{
					dialog_.Process();
					if (dialog_.selected_item_ != -1) 
					{
						MenuClick();
						switch (dialog_.selected_item_) 
						{
						case 0:
							SetSendingDialog();
							try 
							{
								Profile.active.setScore("smeshariki", GetScore());
								score_info_ = Profile.active.submitServerScores("smeshariki");
								SetWindow(0, 0, ScreenCanvas.width, ScreenCanvas.height - soft_h_);
								dialog_.Set(places_x_, window_tab_, scores_x_ - places_x_, 
										(window_h_ >> 1) - window_tab_, StringManager.getProperty("SCORE_INFO"), 
										1, font_standart_, font_gray_);
								state_ = 40;
							} 
							catch (YourCraftException e) 
							{
								SetScoresDlg(false);
								state_ = 15;
							}
							break;
						case 1:
							if (YourCraftProfile.isFeatureSupported(2L)) 
							{
								// Modes 0 and 2 open the scores web page, and this returns without
								// changing state. Mode 1 fetches the table inside the game. Any
								// other mode does nothing.
								if (YourCraftProfile.getMode() != 0 && YourCraftProfile.getMode() != 2) 
								{
									if (YourCraftProfile.getMode() == 1) 
									{
										SetSendingDialog();
										Profile.active.setScore("smeshariki", GetScore());
										// The score is submitted first if it has not been, so the
										// fetched table can include it. A failed submit is
										// ignored.
										if (GetScore() > 0 && !Profile.active.isScoreSubmitted("smeshariki")) 
										{
											try 
											{
												Profile.active.submitServerScores("smeshariki");
											} 
											catch (YourCraftException e) 
											{
											}
										}
										globalNames = new String[10];
										globalScores = new int[10];
										globalPlaces = new int[10];
										try 
										{
											String[][] res;
											// With a score, the query asks for a window around the
											// player. Without one, it asks for the top 10. At most
											// 10 rows are kept, and missing rows are filled with
											// blanks.
											if (GetScore() > 0) 
											{
												res = Profile.active.getServerScores("smeshariki", 0, 3, 3, 3);
											} 
											else 
											{
												res = Profile.active.getServerScores("smeshariki", 0, 10, 0, 0);
											}
											for (int ii = 0; ii < res.length && ii < 10; ii++) 
											{
												globalPlaces[ii] = Integer.parseInt(res[ii][0]);
												globalNames[ii] = res[ii][1];
												globalScores[ii] = Integer.parseInt(res[ii][2]);
												// a marked row is stored as a negative score
												if (res[ii][3].equals("*")) 
												{
													globalScores[ii] = -globalScores[ii];
												}
											}
											if (res.length < 10) 
											{
												for (int ii = res.length; ii < 10; ii++) 
												{
													globalPlaces[ii] = 0;
													globalNames[ii] = " ";
													globalScores[ii] = 0;
												}
											}
											SetScoresDlg(true);
											state_ = 68;
										} 
										catch (YourCraftException e) 
										{
											// On a fetch error the tables are dropped and the
											// local scores are shown instead.
											globalPlaces = null;
											globalNames = null;
											globalScores = null;
											SetScoresDlg(false);
											state_ = 15;
										}
									}
									break;
								}
								Profile.active.openScoresURL("smeshariki", 0, 3, 3, 3);
								return;
							}
							break;
						default:
							break;
						}
					}
					break;
				}
				Kbd.softRight = false;
				Kbd.stylus = 0;
				MenuClick();
				SetScoresDlg(false);
				state_ = 15;
				break;
			case 19:
			case 40:
				if (!Kbd.softRight && !StylusPressedIn(1)) 
				{
					break;
				}
				Kbd.softRight = false;
				Kbd.stylus = 0;
				MenuClick();
				SetScoresDlg(false);
				state_ = 15;
				break;
			case 20:
				// treasury (ranks)
				if (!Kbd.softRight && !StylusPressedIn(1)) 
				{
					if ((!Kbd.softLeft && !StylusPressedIn(0)) || !YourCraftProfile.isEnabled()) 
					{
						// Taps in the side margins scroll the ranks by one column step and then
						// snap to the grid.
						if (Kbd.stylus == 1 && Kbd.stylusInRect(0, 0, rank_start_x_, view_h_)) 
						{
							Kbd.stylus = 0;
							rank_x_ += rank_space_;
							AlignTreasury();
							AlignByGrid();
							break;
						}
						if (Kbd.stylus == 1 && Kbd.stylusInRect(view_w_ - rank_start_x_, 0, rank_start_x_, view_h_)) 
						{
							Kbd.stylus = 0;
							rank_x_ -= rank_space_;
							AlignTreasury();
							AlignByGrid();
							break;
						}
						if (Kbd.left) 
						{
							Kbd.releaseKeys();
							// Ranks form a grid: index = row * rank_cols_ + col. Left and right
							// stay within the current row.
							int col = selected_rank_ % rank_cols_;
							if (col > 0) 
							{
								selected_rank_--;
								setRankText();
							}
							// Scrolls only when the selected column leaves the visible band
							// between rank_start_x_ and view_w_ - rank_start_x_. Going left, the
							// column is aligned to the left edge.
							if (rank_x_ + selected_rank_ % rank_cols_ * rank_space_ >= rank_start_x_ 
									&& rank_x_ + selected_rank_ % rank_cols_ * rank_space_ < view_w_ - rank_start_x_) 
							{
								break;
							}
							rank_x_ = rank_start_x_ - selected_rank_ % rank_cols_ * rank_space_;
							AlignTreasury();
							AlignByGrid();
							break;
						}
						if (Kbd.right) 
						{
							Kbd.releaseKeys();
							int col = selected_rank_ % rank_cols_;
							if (col < rank_cols_ - 1) 
							{
								selected_rank_++;
								// Only kNumRealRanks (41) cells exist, so the last row may be
								// short. Stepping right past rank 40 moves up one row: with 9
								// columns, 40 becomes 41 and then 32.
								if (selected_rank_ > kNumRealRanks - 1) 
								{
									selected_rank_ -= rank_cols_;
								}
								setRankText();
							}
							if (rank_x_ + selected_rank_ % rank_cols_ * rank_space_ >= rank_start_x_ 
									&& rank_x_ + selected_rank_ % rank_cols_ * rank_space_ < view_w_ - rank_start_x_) 
							{
								break;
							}
							// Going right, the column's right edge (one step minus the gap) is
							// aligned to the right edge of the band.
							rank_x_ = view_w_ - rank_start_x_ 
									- (selected_rank_ % rank_cols_ * rank_space_ + rank_space_ - rank_interval_);
							AlignTreasury();
							AlignByGrid();
							break;
						}
						if (Kbd.up) 
						{
							Kbd.releaseKeys();
							int row = selected_rank_ / rank_cols_;
							if (row > 0) 
							{
								selected_rank_ -= rank_cols_;
								setRankText();
							}
							break;
						}
						if (Kbd.down) 
						{
							Kbd.releaseKeys();
							int row = selected_rank_ / rank_cols_;
							if (row < rank_rows_ - 1) 
							{
								selected_rank_ += rank_cols_;
								// Going down into the short last row clamps to the last real rank.
								// The view scrolls if that column is off to the left.
								if (selected_rank_ >= kNumRealRanks) 
								{
									selected_rank_ = kNumRealRanks - 1;
									if (rank_x_ + selected_rank_ % rank_cols_ * rank_space_ < rank_start_x_) 
									{
										rank_x_ = rank_start_x_ - selected_rank_ % rank_cols_ * rank_space_;
										AlignTreasury();
										AlignByGrid();
									}
								}
								setRankText();
							}
							break;
						}
						if (Kbd.stylus == 1) 
						{
							stylus_previous_x_ = Kbd.stylusX;
							Kbd.stylus = 2;
							VibrateIfStylus();
							if (Kbd.stylusInRect(rank_start_x_, 0, view_w_ - rank_start_x_ * 2, view_h_ - soft_h_)) 
							{
								// A tap picks row and column by integer division. Taps above the
								// grid count as row 0, and indices past the last rank are clamped
								// to it.
								int row = (Kbd.stylusY - rank_start_y_) / rank_space_;
								if (row < 0) 
								{
									row = 0;
								}
								int col = (Kbd.stylusX - rank_x_) / rank_space_;
								selected_rank_ = rank_cols_ * row + col;
								if (selected_rank_ >= kNumRealRanks) 
								{
									selected_rank_ = kNumRealRanks - 1;
								}
								setRankText();
							}
							break;
						}
						if (Kbd.stylus == 2) 
						{
							// dragging scrolls the ranks horizontally
							int r = Kbd.stylusX - stylus_previous_x_;
							// Each move of the drag is added to rank_x_. Snapping to the grid
							// happens only on release.
							if (Math.abs(r) > 0) 
							{
								rank_x_ += r;
								AlignTreasury();
								stylus_previous_x_ = Kbd.stylusX;
							}
							break;
						}
						if (Kbd.stylus == -1) 
						{
							Kbd.stylus = 0;
							AlignTreasury();
							AlignByGrid();
						}
						break;
					}
					Kbd.softLeft = false;
					Kbd.stylus = 0;
					SetWindow(0, ScreenCanvas.height >> 2, ScreenCanvas.width, ScreenCanvas.height >> 1);
					SetWindowDialog(dialog_, StringManager.getProperty("SYNC_RANKS_Q"));
					state_ = 100;
					break;
				}
				Kbd.softRight = false;
				Kbd.stylus = 0;
				// Leaving the treasury frees the rank graphics and star effects.
				Animation.UnloadPackage(14);
				stars_ = null;
				star_coords_ = null;
				if (back_to_menu_) 
				{
					SetMenuMain();
					IconMenu.SetSelector(20);
					state_ = 1;
					break;
				}
				gotoFullStat(false);
				state_ = 29;
				break;
			case 29:
				// level statistics
				if (!statistics_is_shown_) 
				{
					// A key or tap skips the counting animation and jumps to the full statistics.
					if (!Kbd.down && !Kbd.fire && !Kbd.softLeft && Kbd.stylus != 1) 
					{
						if (!animation_.play_) 
						{
							if (multi_sound_) 
							{
								playSound(Ports.kSndPoints);
							}
							if (current_stat_line_ < last_stat_line_) 
							{
								// After the first statistics line, any bonus gold first flies up
								// in state 33, and only then does the next line count.
								if (current_stat_line_ == 1 && statistics_bonus_gold_ > 0) 
								{
									statistics_bonus_y_ = statistics_y_ + current_stat_line_ * statistics_h_;
									statistics_bonus_string_ = "+" + statistics_bonus_gold_;
									statistics_bonus_x_ = statistics_x2_ 
											- font_standart_.stringWidth(statistics_bonus_string_) 
											- statistics_icon_w_;
									statistics_bonus_icon_ = 13;
									state_ = 33;
									break;
								}
								current_stat_line_++;
								calcFirstStatLine();
								animation_.Reset();
								animation_.play_once_ = true;
								break;
							}
							gotoFullStat(true);
						}
						break;
					}
					Kbd.softLeft = false;
					Kbd.fire = false;
					Kbd.down = false;
					Kbd.stylus = 0;
					MenuClick();
					VibrateIfStylus();
					animation_.play_ = false;
					gotoFullStat(true);
					break;
				}
				dialog_.Process();
				if (!Kbd.softLeft && !StylusPressedIn(0)) 
				{
					break;
				}
				Kbd.softLeft = false;
				Kbd.stylus = 0;
				MenuClick();
				animation_ = null;
				stat_strings_ = null;
				// Level 19 is the last one. It shows the final text plus the credits instead of
				// the map.
				if (current_level_ == 19) 
				{
					dialog_.Set(0, 0, view_w_, view_h_, 
							PackFont.format(StringManager.getProperty("FINAL") 
							+ StringManager.getProperty("ABOUTTEXT"), new Object[] { Main.version }), 1, 
							font_standart_, font_standart_);
					final_text_y_ = view_h_ - soft_h_;
					state_ = 46;
					break;
				}
				if (HCLib.isDemoVersion()) 
				{
					SetMenuSelectLevel(Profile.active.last_done_level_ + 1);
					back_to_menu_ = false;
					SetMapTitle();
					state_ = 48;
					break;
				}
				// the last level of a block shows its closing text
				if (current_level_ == blocks[0][blocks[0].length - 1][blocks[0][blocks[0].length - 1].length - 1]) 
				{
					SetAfterLevelText(0);
					state_ = 95;
					break;
				}
				if (current_level_ == blocks[1][blocks[1].length - 1][blocks[1][blocks[1].length - 1].length - 1]) 
				{
					SetAfterLevelText(1);
					state_ = 95;
					break;
				}
				SetMenuSelectLevel(Profile.active.last_done_level_ + 1);
				back_to_menu_ = false;
				SetMapTitle();
				state_ = 48;
				break;
			case 33:
				// bonus gold flies up
				if (!Kbd.down && !Kbd.fire && !Kbd.softLeft && Kbd.stylus != 1) 
				{
					// The bonus moves up by Ports.kStatBonusStep per tick until it reaches the
					// top. Then counting goes on with the next line.
					if (statistics_bonus_y_ > 0) 
					{
						statistics_bonus_y_ -= Ports.kStatBonusStep;
						break;
					}
					current_stat_line_++;
					calcFirstStatLine();
					animation_.Reset();
					animation_.play_once_ = true;
					state_ = 29;
					break;
				}
				Kbd.softLeft = false;
				Kbd.fire = false;
				Kbd.down = false;
				Kbd.stylus = 0;
				MenuClick();
				VibrateIfStylus();
				animation_.play_ = false;
				gotoFullStat(true);
				break;
			case 34:
				// game over statistics
				if (!statistics_is_shown_) 
				{
					if (!Kbd.fire && !Kbd.down && Kbd.stylus != 1) 
					{
						if (!animation_.play_) 
						{
							if (multi_sound_) 
							{
								playSound(Ports.kSndPoints);
							}
							if (current_stat_line_ < last_stat_line_) 
							{
								current_stat_line_++;
								calcFirstStatLine();
								animation_.Reset();
								animation_.play_once_ = true;
								break;
							}
							statistics_is_shown_ = true;
							setFakeDlg(dialog_, statistics_x_, statistics_y_, statistics_x2_ - statistics_x_, 
									max_statistics_lines_ * statistics_h_, 4, true, font_dialog_);
						}
						break;
					}
					Kbd.down = false;
					Kbd.fire = false;
					Kbd.stylus = 0;
					MenuClick();
					VibrateIfStylus();
					// Skipping jumps straight to the last line and shows the full summary in the
					// same tick.
					current_stat_line_ = last_stat_line_;
					calcFirstStatLine();
					statistics_is_shown_ = true;
					setFakeDlg(dialog_, statistics_x_, statistics_y_, statistics_x2_ - statistics_x_, 
							max_statistics_lines_ * statistics_h_, 4, true, font_dialog_);
					animation_.play_ = false;
					break;
				}
				dialog_.Process();
				if (!Kbd.fire && !Kbd.softLeft && !StylusPressedIn(0)) 
				{
					break;
				}
				Kbd.softLeft = false;
				Kbd.stylus = 0;
				MenuClick();
				animation_ = null;
				stat_strings_ = null;
				back_to_menu_ = false;
				SetScoresDlg(false);
				state_ = 15;
				break;
			case 36:
			case 89:
				// new rank window slides in, waits for confirmation, then slides out
				if (window_y_ > ScreenCanvas.height / 2 - window_h_ / 2) 
				{
					int dy = font_standart_.getHeight();
					window_y_ -= dy;
					dialog2_.y_ -= dy;
					rank_y_ -= dy;
					break;
				}
				if (!rank_confirmed_) 
				{
					WiggleRanks();
					if (!Kbd.softLeft && !StylusPressedIn(0)) 
					{
						break;
					}
					Kbd.softLeft = false;
					Kbd.stylus = 0;
					// A frame of -1 means there are no more new ranks to show. Any other value
					// shows the next rank, so the window repeats for each rank earned.
					int newRankFrame = getRankFrame();
					if (newRankFrame == -1) 
					{
						rank_confirmed_ = true;
						break;
					}
					rank_frame_ = newRankFrame;
					setNewRankWindow(false);
					break;
				}
				// After confirmation the window slides up until it is fully off screen.
				if (window_y_ + window_h_ > 0) 
				{
					int dy = font_standart_.getHeight();
					window_y_ -= dy;
					dialog2_.y_ -= dy;
					rank_y_ -= dy;
					break;
				}
				Animation.UnloadPackage(14);
				stars_ = null;
				star_coords_ = null;
				// The first rank ever earned leads to the treasury, and leaving it returns to the
				// statistics.
				if (rank_first_time_) 
				{
					SetTreasury();
					back_to_menu_ = false;
					state_ = 20;
					break;
				}
				gotoFullStat(false);
				state_ = 29;
				break;
			case 41:
				// in-game menu
				if (draw_done__()) 
				{
					draw_done_ = false;
					if (!Kbd.softRight && !StylusPressedIn(1)) 
					{
						dialog2_.Process();
						if (dialog2_.selected_item_ > -1) 
						{
							MenuClick();
							switch (dialog2_.GetKey(dialog2_.selected_item_)) 
							{
							case 0:
								SetWindow(0, ScreenCanvas.height / 4, ScreenCanvas.width, ScreenCanvas.height / 2);
								SetWindowDialog(dialog2_, StringManager.getProperty("ABORTQ"));
								state_ = 42;
								break;
							case 1:
							{
								volumeOn = !volumeOn;
								String s;
								if (volumeOn) 
								{
									s = StringManager.getProperty("SOUND_ON");
									HCLib.setGlobalProperty("soundNN", 1);
								} 
								else 
								{
									s = StringManager.getProperty("SOUND_OFF");
									StopSounds();
									HCLib.setGlobalProperty("soundNN", 0);
								}
								HCLib.saveGlobalProperties();
								// smallSoundNom, smallVibroNom, smallHintNom and smallContrNom are
								// the line indices of those items in the small menu. The label is
								// rewritten in place.
								dialog2_.text_.setElementAt(s, smallSoundNom);
								if (volumeOn) 
								{
									soundManager.stop();
									break;
								}
								soundManager.stop();
								break;
							}
							case 2:
								if (vibraOn != -1) 
								{
									SoundManager.VibraIsOn = !SoundManager.VibraIsOn;
									vibraOn = (byte) (SoundManager.VibraIsOn ? 1 : 0);
									String s;
									if (SoundManager.VibraIsOn) 
									{
										s = StringManager.getProperty("VIBRA_ON");
									} 
									else 
									{
										s = StringManager.getProperty("VIBRA_OFF");
									}
									dialog2_.text_.setElementAt(s, smallVibroNom);
									HCLib.setGlobalProperty("vibraOn", vibraOn);
									HCLib.saveGlobalProperties();
								}
								break;
							case 3:
								SetBuySuperActionDlg();
								state_ = 93;
								break;
							case 4:
								SetWindow(0, 0, ScreenCanvas.width, ScreenCanvas.height - soft_h_);
								SetWindowDialog(dialog2_, 
										StringManager.getProperty("LEVEL") + " " + current_level_ + "^" 
										+ StringManager.getProperty("TARGET" + current_level_));
								state_ = 98;
								break;
							case 5:
								SetWindow(0, 0, ScreenCanvas.width, ScreenCanvas.height - soft_h_);
								if (ScreenCanvas.DJ && ScreenCanvas.DJnow) 
								{
									SetWindowDialog(dialog2_, StringManager.getProperty("HELPTEXTj"));
								} 
								else 
								{
									SetWindowDialog(dialog2_, StringManager.getProperty("HELPTEXT"));
								}
								state_ = 99;
								break;
							case 6:
								needHint = !needHint;
								SaveCommon();
								dialog2_.text_.setElementAt(needHint ? StringManager.getProperty("TIPS_ON") 
										: StringManager.getProperty("TIPS_OFF"), smallHintNom);
								break;
							case 7:
								// The control mode can only be switched when DJ is available. The
								// layout is recalculated for the new mode and saved.
								if (ScreenCanvas.DJ) 
								{
									ScreenCanvas.DJnow = !ScreenCanvas.DJnow;
									reInitDimensions(ScreenCanvas.DJnow);
									SaveCommon();
									dialog2_.text_.setElementAt(ScreenCanvas.DJnow 
											? StringManager.getProperty("JST_ON") 
											: StringManager.getProperty("ZONE_ON"), smallContrNom);
								}
								break;
							default:
								break;
							}
						}
						break;
					}
					Kbd.softRight = false;
					Kbd.stylus = 0;
					ReleaseScreenKeys();
					MenuClick();
					StartIngameMusic();
					state_ = 6;
				}
				break;
			case 42:
				// abort level question
				if (draw_done__()) 
				{
					draw_done_ = false;
					if (!Kbd.softLeft && !StylusPressedIn(0)) 
					{
						if (!Kbd.softRight && !StylusPressedIn(1)) 
						{
							break;
						}
						Kbd.softRight = false;
						Kbd.stylus = 0;
						MenuClick();
						SetSmallMenu();
						state_ = 41;
						break;
					}
					Kbd.softLeft = false;
					Kbd.stylus = 0;
					MenuClick();
					// Aborting frees the level and reloads the menu background before the menu is
					// shown.
					UnloadLevel();
					LoadBack();
					SetMenuMain();
					IconMenu.SetSelector(2);
					soundManager.setToStart(Ports.kSndMenu);
					playMusic(Ports.kSndMenu, -1);
					state_ = 1;
				}
				break;
			case 43:
				// sound on/off question
				if (!Kbd.softLeft && !StylusPressedIn(0)) 
				{
					if (!Kbd.softRight && !StylusPressedIn(1)) 
					{
						break;
					}
					Kbd.softRight = false;
					Kbd.stylus = 0;
					// "Yes" also turns vibration on where it exists. Both answers are saved and go
					// to the main menu.
					volumeOn = true;
					if (vibraOn != -1) 
					{
						vibraOn = 1;
						SoundManager.VibraIsOn = true;
					}
					HCLib.setGlobalProperty("vibraOn", vibraOn);
					HCLib.setGlobalProperty("soundNN", 1);
					HCLib.saveGlobalProperties();
					MenuClick();
					playMusic(Ports.kSndMenu, -1);
					SetMenuMain();
					IconMenu.SetSelector(2);
					state_ = 1;
					break;
				}
				Kbd.softLeft = false;
				Kbd.stylus = 0;
				volumeOn = false;
				if (vibraOn != -1) 
				{
					vibraOn = 0;
					SoundManager.VibraIsOn = false;
				}
				HCLib.setGlobalProperty("vibraOn", vibraOn);
				HCLib.setGlobalProperty("soundNN", 0);
				HCLib.saveGlobalProperties();
				SetMenuMain();
				IconMenu.SetSelector(2);
				state_ = 1;
				break;
			case 46:
				// final text scrolling
				if (ticks_ % Ports.kFinalTextTick == 0 && final_text_y_ > -dialog_.num_lines_ * dialog_.line_h_) 
				{
					final_text_y_--;
				}
				if (!Kbd.softLeft && !StylusPressedIn(0)) 
				{
					break;
				}
				Kbd.releaseKeys();
				Kbd.stylus = 0;
				MenuClick();
				after_victory_ = true;
				SetScoresDlg(false);
				state_ = 15;
				break;
			case 48:
				// level map
				if (!has_stylus_) 
				{
					int cx = 0;
					int cy = 0;
					// find the cursor's cell in the current block
					search: for (int i = 0; i < blocks[currLvlBlock].length; i++) 
					{
						for (int j = 0; j < blocks[currLvlBlock][i].length; j++) 
						{
							if (blocks[currLvlBlock][i][j] == cursorPos) 
							{
								cx = j;
								cy = i;
								break search;
							}
						}
					}
					if (Kbd.left) 
					{
						Kbd.releaseKeys();
						// Moving left past the first column goes to the previous block. The row is
						// clamped to that block's height, and the cursor lands on the row's last
						// column.
						if (--cx < 0) 
						{
							if (currLvlBlock > 0) 
							{
								currLvlBlock--;
								SetMapTitle();
								if (cy > blocks[currLvlBlock].length - 1) 
								{
									cy = blocks[currLvlBlock].length - 1;
								}
								cx = blocks[currLvlBlock][cy].length - 1;
							} 
							else 
							{
								cx = 0;
							}
						}
					} 
					else if (Kbd.right) 
					{
						Kbd.releaseKeys();
						// The cursor does not move right from level 19 or above.
						if (cursorPos < 19) 
						{
							cx++;
						}
						// Moving right past the row end goes to the next block's first column. In
						// the last block it stays on the last column.
						if (cx == blocks[currLvlBlock][cy].length) 
						{
							if (currLvlBlock < blocks.length - 1) 
							{
								currLvlBlock++;
								SetMapTitle();
								cx = 0;
								if (cy > blocks[currLvlBlock].length - 1) 
								{
									cy = blocks[currLvlBlock].length - 1;
								}
							} 
							else 
							{
								cx = blocks[currLvlBlock][cy].length - 1;
							}
						}
					} 
					else if (Kbd.up) 
					{
						Kbd.releaseKeys();
						if (--cy < 0) 
						{
							// Wrapping up lands on the last row only if that row is long enough
							// for this column. Otherwise it lands on the row before it.
							if (cx < blocks[currLvlBlock][blocks[currLvlBlock].length - 1].length) 
							{
								cy = blocks[currLvlBlock].length - 1;
							} 
							else 
							{
								cy = blocks[currLvlBlock].length - 2;
							}
						}
					} 
					else if (Kbd.down) 
					{
						Kbd.releaseKeys();
						cy++;
						if (cy == blocks[currLvlBlock].length) 
						{
							cy = 0;
						} 
						else if (cx >= blocks[currLvlBlock][cy].length) 
						{
							cy = 0;
						}
					}
					cursorPos = blocks[currLvlBlock][cy][cx];
					if (Kbd.softLeft || Kbd.fire) 
					{
						Kbd.releaseKeys();
						// Level 1 asks the hints question first, and the level starts from there.
						if (cursorPos == 1) 
						{
							toStateHintNeed();
						} 
						else 
						{
							processLevelSelect(cursorPos);
						}
					}
				}
				if (!Kbd.softRight && !StylusPressedIn(1)) 
				{
					// Taps in the left or right margin switch blocks directly. menuClickX is reset
					// so a pending tap is not also handled as a level tap.
					if (stylusClickedIn(0, 0, soft_w_, ScreenCanvas.height - soft_h_)) 
					{
						menuClickX = -1;
						MenuClick();
						if (currLvlBlock > 0) 
						{
							currLvlBlock--;
							SetMapTitle();
						}
						break;
					}
					if (stylusClickedIn(ScreenCanvas.width - soft_w_, 0, soft_w_, ScreenCanvas.height - soft_h_)) 
					{
						menuClickX = -1;
						MenuClick();
						if (currLvlBlock < blocks.length - 1) 
						{
							currLvlBlock++;
							SetMapTitle();
						}
						break;
					}
					// The hit grid starts half an interval left of and above the first button's
					// centre. Each cell is one interval wide.
					int xx = LVL_BUTTON_X - LVL_BUTTON_INTERVAL / 2;
					int yy = LVL_BUTTON_Y - LVL_BUTTON_INTERVAL / 2;
					if (Kbd.stylus == 1) 
					{
						Kbd.stylus = 0;
						if (Kbd.stylusInRect(soft_w_, 0, view_w_ - soft_w_ * 2, view_h_)) 
						{
							menuClickX = Kbd.stylusX;
							menuClickY = Kbd.stylusY;
							menuDragged = false;
						}
						break;
					}
					if (Kbd.stylus == -1 && menuClickX > -1) 
					{
						Kbd.stylus = 0;
						// a short tap selects a level, a swipe changes the block
						if (Math.abs(Kbd.stylusX - menuClickX) <= Ports.MENU_TOUCH_DELTA 
								&& Math.abs(Kbd.stylusY - menuClickY) <= Ports.MENU_TOUCH_DELTA && !menuDragged) 
						{
							int cellX = (Kbd.stylusX - xx) / LVL_BUTTON_INTERVAL;
							int cellY = (Kbd.stylusY - yy) / LVL_BUTTON_INTERVAL;
							if (cellX >= 0 && cellY >= 0 && cellY < blocks[currLvlBlock].length 
									&& cellX < blocks[currLvlBlock][cellY].length) 
							{
								int ii = blocks[currLvlBlock][cellY][cellX];
								if (ii == 1) 
								{
									toStateHintNeed();
								} 
								else 
								{
									processLevelSelect(ii);
								}
							}
						} 
						else if (Math.abs(Kbd.stylusX - menuClickX) > LVL_BUTTON_INTERVAL / 2) 
						{
							if (Kbd.stylusX > menuClickX) 
							{
								if (currLvlBlock > 0) 
								{
									currLvlBlock--;
									SetMapTitle();
								}
							} 
							else if (currLvlBlock < blocks.length - 1) 
							{
								currLvlBlock++;
								SetMapTitle();
							}
							menuDX = 0;
						} 
						else 
						{
							menuDX = 0;
						}
						menuClickX = -1;
						break;
					}
					// Dragging is tracked only toward a block that exists, so there is no offset
					// at either end of the map.
					if (Kbd.stylus == 2 && menuClickX > -1 && ((Kbd.stylusX - menuClickX > Ports.MENU_TOUCH_DELTA 
							&& currLvlBlock > 0) 
							|| (menuClickX - Kbd.stylusX > Ports.MENU_TOUCH_DELTA && currLvlBlock < blocks.length - 1))) 
					{
						menuDX = Kbd.stylusX - menuClickX;
						menuDragged = true;
					}
					break;
				}
				Kbd.releaseKeys();
				Kbd.stylus = 0;
				MenuClick();
				SetMenuMain();
				ResetMenuOptions();
				IconMenu.SetSelector(2);
				state_ = 1;
				break;
			case 49:
			{
				// profiles
				if (!Kbd.softLeft && !StylusPressedIn(0)) 
				{
					if (!Kbd.softRight && !StylusPressedIn(1)) 
					{
						// The delete column is only hit-tested when more than one profile exists,
						// so the last profile cannot be deleted this way.
						if (has_stylus_ && ProfileManager.getProfileQty() > 1 && Kbd.stylus == 1 
								&& Kbd.stylusInRect(profiles_delete_x_, dialog_.y_, profiles_delete_w_, dialog_.h_)) 
						{
							Kbd.stylus = 0;
							MenuClick();
							int item = -1;
							// Finds which visible row the tap falls in. Taps between rows select
							// nothing.
							for (int i = dialog_.GetFirstVisibleLine(); i < ProfileManager.getProfileQty(); i++) 
							{
								int y = dialog_.GetItemY(i);
								if (Kbd.stylusY >= y && Kbd.stylusY < dialog_.line_h_ + y) 
								{
									item = i;
									break;
								}
							}
							if (item > -1) 
							{
								profile_to_delete_ = ProfileManager.getIndexByName(dialog_.getText(item));
								SetProfileDeleteDialog();
								state_ = 51;
							}
							break;
						}
						if (Kbd.stylus == 1 && Kbd.stylusInRect(ScreenCanvas.width / 2 - arrow_h_, 
								dialog_.y_ - arrow_h_ * 3 / 2, arrow_h_ * 2, arrow_h_) && dialog_.align_y_ == -1) 
						{
							dialog_.Scroll(-1);
							MenuClick();
							VibrateIfStylus();
						} 
						else if (Kbd.stylus == 1 && Kbd.stylusInRect(ScreenCanvas.width / 2 - arrow_h_, 
								dialog_.y_ + dialog_.visible_h_ + arrow_h_ / 2, arrow_h_ * 2, arrow_h_) 
								&& dialog_.align_y_ == -1) 
						{
							dialog_.Scroll(1);
							MenuClick();
							VibrateIfStylus();
						}
						dialog_.Process();
						if (dialog_.selected_item_ != -1) 
						{
							MenuClick();
							// Picking the profile that is already active does nothing. Switching
							// loads that profile's language if it differs.
							if (dialog_.selected_item_ != currentProfileIndInDialod) 
							{
								gamer_name_ = dialog_.getText(dialog_.selected_item_);
								ProfileManager.activateProfile(ProfileManager.getIndexByName(gamer_name_));
								currentProfileInd = ProfileManager.getActiveProfileIndex();
								currentProfileIndInDialod = dialog_.selected_item_;
								if (Main.curLangIdx != Profile.active.curLangIdx && Main.curLangIdx != -1) 
								{
									Main.curLangIdx = Profile.active.curLangIdx;
									loadStrings(1);
								}
								SaveCommon();
							}
						}
						break;
					}
					Kbd.softRight = false;
					Kbd.stylus = 0;
					MenuClick();
					SetMenuMain();
					ResetMenuOptions();
					IconMenu.SetSelector(17);
					state_ = 1;
					break;
				}
				Kbd.softLeft = false;
				Kbd.stylus = 0;
				MenuClick();
				if (has_stylus_) 
				{
					// At most 5 profiles can be created. The second test never limits anything
					// below 5.
					if (ProfileManager.getProfileQty() < 5 && ProfileManager.getProfileQty() < 20) 
					{
						gamer_name_ = StringManager.getProperty("DEFNAME", "PLAYER");
						cell_y_ = 0;
						cell_x_ = 0;
						back_to_profiles_ = true;
						state_ = 8;
					}
					break;
				}
				int h = menu_item_h_ * 2 + window_part_w_ * 2;
				int y = (ScreenCanvas.height - soft_h_) / 2 - h / 2;
				SetWindow(0, y, ScreenCanvas.width, h);
				dialog2_.Set(GetWindowTextX(window_x_), GetWindowTextY(window_y_), GetWindowTextW(window_w_), 
						GetWindowTextH(window_h_), null, 1, font_standart_, font_gray_);
				dialog2_.AddMenuItem(StringManager.getProperty("ADDPROFILE"), 0);
				dialog2_.AddMenuItem(StringManager.getProperty("DELPROFILE"), 1);
				// At 5 profiles Add is disabled. With a single profile Delete is disabled.
				if (ProfileManager.getProfileQty() == 5 && ProfileManager.getProfileQty() < 20) 
				{
					dialog2_.SetStatus(0, false);
					dialog2_.SetCurrentItem(1);
				}
				if (ProfileManager.getProfileQty() == 1) 
				{
					dialog2_.SetStatus(1, false);
				}
				dialog2_.CenterH();
				state_ = 50;
				break;
			}
			case 50:
				// profile actions
				if (!Kbd.softRight && !StylusPressedIn(1)) 
				{
					dialog2_.Process();
					if (dialog2_.selected_item_ != -1) 
					{
						MenuClick();
						switch (dialog2_.selected_item_) 
						{
						case 0:
							gamer_name_ = StringManager.getProperty("DEFNAME", "PLAYER");
							cell_y_ = 0;
							cell_x_ = 0;
							back_to_profiles_ = true;
							state_ = 8;
							break;
						case 1:
							// The profile to delete is the one highlighted in the profile list
							// (dialog_), not in this action menu.
							profile_to_delete_ = ProfileManager.getIndexByName(dialog_.getText(dialog_.current_item_));
							SetProfileDeleteDialog();
							state_ = 51;
							break;
						default:
							break;
						}
					}
					break;
				}
				Kbd.softRight = false;
				Kbd.stylus = 0;
				MenuClick();
				SetMenuProfiles();
				state_ = 49;
				break;
			case 51:
				// delete profile question
				if (!Kbd.softLeft && !StylusPressedIn(0)) 
				{
					if (!Kbd.softRight && !StylusPressedIn(1)) 
					{
						break;
					}
					Kbd.softRight = false;
					Kbd.stylus = 0;
					MenuClick();
					SetMenuProfiles();
					state_ = 49;
					break;
				}
				Kbd.softLeft = false;
				Kbd.stylus = 0;
				MenuClick();
				DeleteProfile(profile_to_delete_);
				SetMenuProfiles();
				state_ = 49;
				break;
			case 58:
				// talk balloon slides out
				if (draw_done__()) 
				{
					draw_done_ = false;
					baloon_current_x_ += view_w_ / 20;
					if (baloon_current_x_ >= view_w_ / 2 - baloon_corner_) 
					{
						animation_current_talk_ = null;
						animation_right_talk_ = null;
						animation_left_talk_ = null;
						StopTalking();
						ReleaseScreenKeys();
						state_ = 6;
					}
				}
				break;
			case 59:
				if (!Kbd.softLeft && !StylusPressedIn(0)) 
				{
					break;
				}
				Kbd.softLeft = false;
				Kbd.stylus = 0;
				MenuClick();
				StartIngameMusic();
				level_time_ = 0;
				ReleaseScreenKeys();
				state_ = 6;
				break;
			case 65:
				// free respawn
				if (draw_done__()) 
				{
					draw_done_ = false;
					dialog2_.Process();
					if (!Kbd.softLeft && !StylusPressedIn(0)) 
					{
						if (!Kbd.softRight && !StylusPressedIn(1)) 
						{
							break;
						}
						Kbd.releaseKeys();
						Kbd.stylus = 0;
						MenuClick();
						state_ = 0;
						PrepareStatGameOver();
						StopSounds();
						soundManager.setToStart(Ports.kSndMenu);
						playMusic(Ports.kSndMenu, -1);
						state_ = 34;
						break;
					}
					Kbd.releaseKeys();
					Kbd.stylus = 0;
					MenuClick();
					Respawn();
					ReleaseScreenKeys();
					state_ = 6;
				}
				break;
			case 66:
				// paid respawn
				if (draw_done__()) 
				{
					draw_done_ = false;
					dialog2_.Process();
					if (!Kbd.softLeft && !StylusPressedIn(0)) 
					{
						if (!Kbd.softRight && !StylusPressedIn(1)) 
						{
							if (StylusPressedIn(31)) 
							{
								Kbd.releaseKeys();
								Kbd.stylus = 0;
								MenuClick();
								bWaitForMarket = true;
								if (ZeeCtrl.fyber.isVideo() && fyberSP.enabledRV(2)) 
								{
									SetRespawnDialog(StringManager.getProperty("WAIT"));
									ReleaseScreenKeys();
									state_ = 103;
									ZeeCtrl.fyber.showRW(2);
									break;
								}
								ZeeCtrl.fyber.showErr(StringManager.getProperty("TXTRVNET"));
								ReleaseScreenKeys();
							}
							break;
						}
						Kbd.releaseKeys();
						Kbd.stylus = 0;
						MenuClick();
						state_ = 0;
						PrepareStatGameOver();
						StopSounds();
						soundManager.setToStart(Ports.kSndMenu);
						playMusic(Ports.kSndMenu, -1);
						state_ = 34;
						break;
					}
					Kbd.releaseKeys();
					Kbd.stylus = 0;
					MenuClick();
					// Stored respawn credits are spent before a purchase is attempted. Using one
					// also marks this level's respawn as bought.
					if (HCLib.getGlobalProperty("respCNT", 0) > 0) 
					{
						HCLib.setGlobalProperty("respCNT", HCLib.getGlobalProperty("respCNT", 0) - 1);
						HCLib.saveGlobalProperties();
						Profile.active.pokupRespawnLevels[current_level_ - 1] = true;
						Respawn();
						// The bought-checkpoint count stops at 127.
						if (Profile.active.num_bought_checkpoints_ < 127) 
						{
							Profile.active.num_bought_checkpoints_++;
						}
						Profile.active.save();
						ReleaseScreenKeys();
						StartIngameMusic();
						state_ = 6;
						break;
					}
					bWaitForMarket = true;
					// After a successful purchase request the game waits in state 103. A refused
					// request goes straight to game over.
					if (Profile.active.purchaseProduct(1)) 
					{
						SetRespawnDialog(StringManager.getProperty("WAIT"));
						ReleaseScreenKeys();
						state_ = 103;
						break;
					}
					bWaitForMarket = false;
					state_ = 0;
					PrepareStatGameOver();
					StopSounds();
					soundManager.setToStart(Ports.kSndMenu);
					playMusic(Ports.kSndMenu, -1);
					state_ = 34;
				}
				break;
			case 67:
				// already bought respawn
				if (draw_done__()) 
				{
					draw_done_ = false;
					dialog2_.Process();
					if (!Kbd.softLeft && !StylusPressedIn(0)) 
					{
						if (!Kbd.softRight && !StylusPressedIn(1)) 
						{
							break;
						}
						Kbd.releaseKeys();
						Kbd.stylus = 0;
						MenuClick();
						state_ = 0;
						PrepareStatGameOver();
						StopSounds();
						soundManager.setToStart(Ports.kSndMenu);
						playMusic(Ports.kSndMenu, -1);
						state_ = 34;
						break;
					}
					Kbd.releaseKeys();
					Kbd.stylus = 0;
					MenuClick();
					Respawn();
					ReleaseScreenKeys();
					StartIngameMusic();
					state_ = 6;
				}
				break;
			case 68:
				// global scores
				dialog2_.Process();
				if (!Kbd.softLeft && !StylusPressedIn(0)) 
				{
					break;
				}
				Kbd.softLeft = false;
				Kbd.stylus = 0;
				MenuClick();
				globalPlaces = null;
				globalNames = null;
				globalScores = null;
				SetScoresDlg(false);
				state_ = 15;
				break;
			case 70:
				SetSendingDialog();
				try 
				{
					Profile.active.authorizationForm();
					processRegLoginAuthOk();
				} 
				catch (YourCraftException e) 
				{
					processRegLoginAuthFail();
				}
				break;
			case 71:
				// language selection
				dialog_.Process();
				// curLangIdx -1 means no language has been chosen yet. In that case the screen
				// cannot be cancelled, and choosing a language leads on to the sound question.
				if (Main.curLangIdx > -1 && (Kbd.softRight || StylusPressedIn(1))) 
				{
					Kbd.softRight = false;
					Kbd.stylus = 0;
					SetMenuMain();
					IconMenu.SetSelector(4);
					state_ = 1;
					break;
				}
				if (dialog_.selected_item_ > -1) 
				{
					int tmp = Main.curLangIdx;
					Profile.active.curLangIdx = Main.curLangIdx = dialog_.selected_item_;
					loadStrings(1);
					SaveCommon();
					Profile.active.save();
					// first start goes on to the sound question
					if (tmp == -1) 
					{
						toSoundQ();
						break;
					}
					state_ = 1;
				}
				break;
			case 91:
				// tell a friend
				dialog2_.Process();
				if (!Kbd.softLeft && !StylusPressedIn(0)) 
				{
					if (!Kbd.softRight && !StylusPressedIn(1)) 
					{
						break;
					}
					Kbd.releaseKeys();
					Kbd.stylus = 0;
					MenuClick();
					state_ = 1;
					break;
				}
				Kbd.releaseKeys();
				Kbd.stylus = 0;
				MenuClick();
				// The tell-a-friend form is shown from a new Game instance. The invitation count
				// rises only if the SMS was sent.
				if (new Game().ShowTellFriendForm()) 
				{
					SetSendingDialog2();
					String message = StringManager.getProperty("TFT");
					if (Utils.sendSMS(string_phone_, message)) 
					{
						Profile.active.num_invitations_++;
						SetWindowDialog(dialog2_, StringManager.getProperty("SMS_OK"));
						state_ = 92;
						break;
					}
					SetWindowDialog(dialog2_, StringManager.getProperty("SMS_ERR"));
					state_ = 92;
					break;
				}
				state_ = 1;
				break;
			case 92:
				dialog2_.Process();
				if (!Kbd.softRight && !StylusPressedIn(1)) 
				{
					break;
				}
				Kbd.softRight = false;
				Kbd.stylus = 0;
				MenuClick();
				state_ = 1;
				break;
			case 93:
				// buy super action
				if (draw_done__()) 
				{
					draw_done_ = false;
					dialog2_.Process();
					if (!Kbd.softLeft && !StylusPressedIn(0)) 
					{
						if (!Kbd.softRight && !StylusPressedIn(1)) 
						{
							if (StylusPressedIn(31)) 
							{
								Kbd.releaseKeys();
								Kbd.stylus = 0;
								MenuClick();
								bWaitForMarket = true;
								if (ZeeCtrl.fyber.isVideo() && fyberSP.enabledRV(1)) 
								{
									SetRespawnDialog(StringManager.getProperty("WAIT"));
									ReleaseScreenKeys();
									state_ = 102;
									ZeeCtrl.fyber.showRW(1);
									break;
								}
								ZeeCtrl.fyber.showErr(StringManager.getProperty("TXTRVNET"));
								ReleaseScreenKeys();
							}
							break;
						}
						Kbd.releaseKeys();
						Kbd.stylus = 0;
						MenuClick();
						StartIngameMusic();
						ReleaseScreenKeys();
						state_ = 6;
						break;
					}
					Kbd.releaseKeys();
					Kbd.stylus = 0;
					MenuClick();
					bWaitForMarket = true;
					if (Profile.active.purchaseProduct(0)) 
					{
						SetRespawnDialog(StringManager.getProperty("WAIT"));
						ReleaseScreenKeys();
						state_ = 102;
						break;
					}
					bWaitForMarket = false;
					StartIngameMusic();
					ReleaseScreenKeys();
					state_ = 6;
				}
				break;
			case 94:
				// profile already exists
				dialog2_.Process();
				if (!Kbd.softRight && !StylusPressedIn(1)) 
				{
					break;
				}
				Kbd.softRight = false;
				Kbd.stylus = 0;
				MenuClick();
				state_ = 8;
				break;
			case 95:
				// text after the last level of a block
				dialog_.Process();
				if (!Kbd.softLeft && !StylusPressedIn(0)) 
				{
					break;
				}
				Kbd.stylus = 0;
				Kbd.releaseKeys();
				MenuClick();
				SetMenuSelectLevel(Profile.active.last_done_level_ + 1);
				back_to_menu_ = false;
				SetMapTitle();
				state_ = 48;
				break;
			case 96:
				// clear profile data question
				dialog2_.Process();
				if (!Kbd.softLeft && !StylusPressedIn(0)) 
				{
					if (!Kbd.softRight && !StylusPressedIn(1)) 
					{
						break;
					}
					Kbd.releaseKeys();
					Kbd.stylus = 0;
					MenuClick();
					state_ = 1;
					break;
				}
				Kbd.releaseKeys();
				Kbd.stylus = 0;
				MenuClick();
				// Clearing the data saves the profile, removes its record and then saves the
				// common data, in that order.
				Profile.active.ClearProfileData(false);
				Profile.active.save();
				deleteRecord(gamer_name_);
				SaveCommon();
				ResetMenuOptions();
				IconMenu.SetSelector(2);
				state_ = 1;
				break;
			case 97:
				// sync before exit question
				if (!Kbd.softLeft && !StylusPressedIn(0)) 
				{
					if (!Kbd.softRight && !StylusPressedIn(1)) 
					{
						break;
					}
					Kbd.releaseKeys();
					Kbd.stylus = 0;
					SetWindowDialog(dialog_, StringManager.getProperty("EXITQ"));
					dialog_.Set(0, 0, ScreenCanvas.width, ScreenCanvas.height, StringManager.getProperty("EXITQ"), 
							1, font_standart_, font_gray_);
					dialog_.CenterH();
					state_ = 3;
					break;
				}
				Kbd.releaseKeys();
				Kbd.stylus = 0;
				MenuClick();
				SetSendingDialog();
				try 
				{
					Profile.active.syncToServer();
				} 
				catch (YourCraftException e) 
				{
				}
				SetWindowDialog(dialog_, StringManager.getProperty("EXITQ"));
				dialog_.Set(0, 0, ScreenCanvas.width, ScreenCanvas.height, StringManager.getProperty("EXITQ"), 1, 
						font_standart_, font_gray_);
				dialog_.CenterH();
				state_ = 3;
				break;
			case 98:
			case 99:
				// level info / help from the in-game menu
				if (draw_done__()) 
				{
					draw_done_ = false;
					dialog2_.Process();
					if (!Kbd.softRight && !StylusPressedIn(1)) 
					{
						break;
					}
					Kbd.softRight = false;
					Kbd.stylus = 0;
					MenuClick();
					SetSmallMenu();
					state_ = 41;
				}
				break;
			case 100:
				// sync ranks question
				if (!Kbd.softLeft && !StylusPressedIn(0)) 
				{
					if (!Kbd.softRight && !StylusPressedIn(1)) 
					{
						break;
					}
					Kbd.softRight = false;
					Kbd.stylus = 0;
					state_ = 20;
					break;
				}
				Kbd.softLeft = false;
				Kbd.stylus = 0;
				MenuClick();
				SetSendingDialog();
				try 
				{
					if (!Profile.active.isAchievementsSynchronized()) 
					{
						Profile.active.syncAchievements();
					}
				} 
				catch (YourCraftException e) 
				{
				}
				state_ = 20;
				break;
			case 101:
				// hints question before the first level
				dialog2_.Process();
				if (!Kbd.softLeft && !StylusPressedIn(0)) 
				{
					if (!Kbd.softRight && !StylusPressedIn(1)) 
					{
						break;
					}
					Kbd.releaseKeys();
					Kbd.stylus = 0;
					MenuClick();
					needHint = true;
					// Both answers are saved before level 1 starts.
					SaveCommon();
					processLevelSelect(1);
					break;
				}
				Kbd.releaseKeys();
				Kbd.stylus = 0;
				MenuClick();
				needHint = false;
				SaveCommon();
				processLevelSelect(1);
				break;
			case 102:
				// waiting for the super action purchase
				if (draw_done__()) 
				{
					draw_done_ = false;
					// When the market flag is cleared, the wait ends and play resumes.
					if (!bWaitForMarket) 
					{
						ReleaseScreenKeys();
						StartIngameMusic();
						state_ = 6;
						break;
					}
					dialog2_.Process();
					if (!Kbd.softLeft && !StylusPressedIn(0)) 
					{
						break;
					}
					Kbd.releaseKeys();
					Kbd.stylus = 0;
					MenuClick();
					bWaitForMarket = false;
					ReleaseScreenKeys();
					StartIngameMusic();
					state_ = 6;
				}
				break;
			case 103:
				// waiting for the respawn purchase
				if (draw_done__()) 
				{
					draw_done_ = false;
					if (!bWaitForMarket) 
					{
						// When the wait ends without a purchase, the player respawns while free
						// respawns are left and each use counts one. Otherwise the game is over. A
						// bought respawn for this level always lets the player respawn.
						if (!Profile.active.pokupRespawnLevels[current_level_ - 1] && respawn_count_ >= 2) 
						{
							state_ = 0;
							PrepareStatGameOver();
							StopSounds();
							soundManager.setToStart(Ports.kSndMenu);
							playMusic(Ports.kSndMenu, -1);
							state_ = 34;
							break;
						}
						if (!Profile.active.pokupRespawnLevels[current_level_ - 1] && respawn_count_ < 2) 
						{
							respawn_count_++;
						}
						Respawn();
						ReleaseScreenKeys();
						StartIngameMusic();
						state_ = 6;
						break;
					}
					dialog2_.Process();
					if (!Kbd.softLeft && !StylusPressedIn(0)) 
					{
						break;
					}
					Kbd.releaseKeys();
					Kbd.stylus = 0;
					MenuClick();
					// Cancelling the wait is handled like a finished wait without a purchase.
					bWaitForMarket = false;
					if (!Profile.active.pokupRespawnLevels[current_level_ - 1] && respawn_count_ >= 2) 
					{
						state_ = 0;
						PrepareStatGameOver();
						StopSounds();
						soundManager.setToStart(Ports.kSndMenu);
						playMusic(Ports.kSndMenu, -1);
						state_ = 34;
						break;
					}
					if (!Profile.active.pokupRespawnLevels[current_level_ - 1] && respawn_count_ < 2) 
					{
						respawn_count_++;
					}
					Respawn();
					ReleaseScreenKeys();
					StartIngameMusic();
					state_ = 6;
				}
				break;
			default:
				break;
			}
			// Reset at the end of every tick that reaches here. Branches that return early leave
			// the flag set until a later tick.
			Kbd.stylusPressedFlag = false;
		}
	}
}
