import com.jalrorel.sdk.HCLib;
import com.jalrorel.sdk.Utils;

import java.io.DataInputStream;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MidletAppConfig;

public class Game implements Const, CommandListener
{
	static boolean		paused					= false;
	public static 	Animation 	animation_get_crystal_ 	= null;
	private static 	int 		crystal_x_=0, crystal_y_=0;
	private static 	int 		gold_x_=0, gold_y_=0;
	private static 	int 		lives_x_=0, lives_y_=0;
	private static 	int 		target_icon_x_=0, target_icon_y_=0, target_icon_dy_=0;
	private static 	int 		arrow_h_=0;
	public  static 	int[] 		target_icons_= new int[2];
	public  static 	int			level_total_fans_=0;
	public  static 	int			level_total_butterflies_=0;
	public  static 	int			level_total_hiddenblocks_=0;
	public  static 	int			level_hiddenblocks_on_=0;
	public  static 	boolean		count_fans_=false;								/* special options for index 2 target: count fans, count butterflies... */
	public  static 	boolean		count_butterflies_=false;
	public  static 	boolean		count_crabs_;
	public  static 	boolean		hit_by_pot_, hit_by_armour_, hit_by_hole_;
	public  static 	int			level_total_ninjas_=0;
	public  static 	int			level_total_robbers_=0;
	public  static 	int			level_total_gorillas_=0;
	public  static 	int			level_total_mushrooms_=0;
	public  static 	int			level_total_cybers_=0;
	public  static 	int			level_total_phoneboxes_=0;
	public  static 	int			level_total_armadillos_=0;
	public  static 	int			level_total_mummies_=0;
	public  static 	int			level_hydrant_kill_=0;
	public  static 	int			level_superactions_=0;
	public  static 	int			current_level_;
	public  static 	int 	  	tip_timer_;
	public  static 	int 	  	level_timer_;
	public  static 	boolean	lasers_should_be_on_;
	public  static 	int 	  	level_crystals_;
	public  static 	int 	  	level_total_crystals_;
	public  static 	int 	  	level_gold_;
	public  static 	int 	  	level_total_gold_;
	public  static 	int 	  	level_total_enemies_;
	public  static 	int 	  	level_killed_;
	public  static 	int 	  	level_amulets_;
	public  static 	int 	  	level_total_amulets_;
	public  static 	int 	  	level_tables_;
	public  static 	int 	  	level_total_tables_;
	public  static 	int 	  	level_total_stones_;
	public  static 	int 	  	level_active_lasers_;
	public  static 	int 	  	level_broken_boxes_;
	public  static 	int 	  	level_total_boxes_;
	public  static 	int 	  	level_broken_flowers_;
	public  static 	int 	  	level_total_flowers_;
	public  static 	int 	  	level_broken_radios_;
	public  static 	int 	  	level_total_radios_;
	public  static 	int			level_total_lasers_;

	public  static 	int 	  	num_charges_;
	public  static 	boolean	step_back_;
	public  static 	boolean	damaged_in_level_;
	public  static 	int 	  	curr_crystal_set_;

	public  static 	int			level_total_crabs_;

	public  static 	int   		gold_to_collect_ = 0;
	public  static 	int   		crystals_to_collect_ = 0;
	public  static 	int  		start_line_ = 0;
	public  static 	int   		current_line_ = 0;
	public  static 		int   		view_w_;
	public  static 		boolean 	is_fire_ = false;
	public  static 		boolean 	is_fire_long_ = false;
	private static 		boolean 	fire_pressed_ = false;
	private static 		int 	  	fire_time_ = 0;
	public  static 		boolean 	use_screen_keys_;
	public  static 		boolean 	menu_button_available_;


	private static int baloon_x_, baloon_y_, baloon_h_ ;
	public  static int ticks_ = 0;
	private static int baloon_direction_ =0;                  /* direction of the balloon bouncing effect */
	private static int baloon_delta_ =0;
	private static int baloon_limit_;
	public  static int baloon_current_x_;
	public  static int baloon_text_x_, baloon_text_w_, baloon_last_char_=0, baloon_corner_;
	public  static int baloon_tail_dx_, baloon_tail_dy_;

	public  static 	byte  		level_checkers_[]	= new byte[5];
	public  static 	short  		killed_[] 			= new short[22];
	public 	static 		byte		level_flag_;
	public	static boolean	only_fire_kill_;
	public 	static 		int			level_end_timer_;

	private static boolean	bPerenos = false;
	private static int		perenosX = 0;
	private static int		perenosY = 0;

	public  static PackFont 	font_indicator_;								/* timer, kills, crystals, gems, etc */
	public  static PackFont 	font_dialog_;

	public  static SoundManager   soundManager;
	public  static Dialog 		dialog2_;
	public 	static int	      lastMusic = -1;

	public static int state_= -1;
	public static boolean NEALL=false;
	/**
	 * Does nothing once the game has ended or is already paused, so sound is stopped only once.
	 * From state 6 it switches to the pause menu unless the app is exiting.
	 */
	public void Paused()
	{
		if(theEnd)
			return;
		if(paused)
		    	return;
		if(Game.soundManager != null)
 		{
 			// Music is stopped by id only when a track is known and NEALL is false; the general
 			// stop() then runs anyway.
 			if(lastMusic != -1 && !Game.NEALL)
 	 		{
 				Game.soundManager.stop(lastMusic);
 	 		}
 			Game.soundManager.stop();
 		}
		paused = true;
		if (state_==6)
              {
            	  if (!Main.exiting)
            	  {
            	  Kbd.releaseKeys(); 
            	  Game.SetSmallMenu();
  	           	  Game.state_ = 41; //pause
  	           	  // lastMusic is cleared so that resuming does not take the old track as still
  	           	  // playing.
  	           	  Game.lastMusic=-1;
            	  }
              }
	}

	public  static GameObject  gamer_obj_;
	public  static GameObject gamer0_;
	public  static GameObject gamer1_;

	public static boolean theEnd=false;

	public static Animation animation_;
	public static Animation animation_left_talk_;
	public static Animation animation_right_talk_;
	public static Animation animation_current_talk_;

	/**
	 * Tries name.png, then name.jpg; returns null when neither can be created, so callers must
	 * check for null.
	 */
	public static Image LoadImage( String file_name)
	{
		Image img = null;
		try
		{
			img = Image.createImage(file_name + ".png");
		} catch(Exception e) 
		{
			try
			{
				img = Image.createImage(file_name + ".jpg");
			}
			catch(Exception e1) 
			{
			}
		}
		return img;		
	}

	private static void out( String s)
	{
	}

	public static void DrawScrollBar(Graphics g, Dialog dialog)
	{
		int x,y,w,h,tl,vl,vy;
		if (dialog.full_h_ > dialog.visible_h_)					/*	text is scrolled? draw scrollbar on the right */
		{
			x  = dialog.x_ + dialog.w_;
			y  = dialog.y_ + arrow_h_;
			w  = arrow_h_ / 2;
			h  = dialog.visible_h_ - 2 * arrow_h_;
			tl = dialog.full_h_;
			vl = dialog.visible_h_;
			vy = dialog.visible_y_;

			g.setColor( 0x3D630E );
			g.drawLine(x, y+1, x, y+h-1);							// left  vertical line
			g.drawLine(x+w, y+1, x+w, y+h-1);						// right vertical line
			g.drawLine(x+1, y, x+w-1, y);							// top horizontal line
			g.drawLine(x+1, y+h, x+w-1, y+h);						// bottom horizontal line

			// Thumb position and length scale the track height by the visible share of the text:
			// with h=100, full_h_=400, visible_h_=100 and visible_y_=200 the thumb starts 50 down
			// and is 25 tall.
			int sy = y + h * vy / tl;
			int sh = h * vl / tl;

			int r = 0xDE;
			int gr = 0xF7;
			int b = 0x7B;
			int nr=0,ng=0,nb=0;
			if (w > 1)
			{
				// Per-column colour steps spread a fixed drop over the selector width; with w=6
				// red falls by 30 per column. Integer division truncates, so narrow bars never
				// reach the full drop; w of 1 or less skips this and keeps the start colour.
				nr = -154 / (w-1);
				ng = -171 / (w-1);
				nb =  -85 / (w-1);
			}

			// Loop draws w-1 columns, so the gradient fills the inside of the frame and leaves
			// both vertical border lines untouched.
			for(int k=0; k<w-1; k++)								/* draw the selector with a color gradient */
			{
				g.setColor( r<<16|gr<<8|b );
				g.drawLine(k+x+1, sy+1, k+x+1, sy+sh);
				r  += nr;
				gr += ng;
				b  += nb;
			}
		}
	}

	/**
	 * Resets all per-level state before reading the file; the statistics must be cleared first
	 * because LoadLocationData fills the totals.
	 */
	private static void LoadLevel()
	{
	    level_end_timer_=-1;
	    ClearStatistics();
	    use_screen_keys_ = true;
		for(int i=0; i<5; i++)
			level_checkers_[i] = -1;

		for(int i=0; i<killed_.length; i++)
			killed_[i] = 0;

		tip_timer_ = 0;

		gamer1_ = null;
		gamer0_ = null;
		gamer_obj_ = null;

		Engine.Reset();
	    // Levels past 4 call HCLib.demoEnd before loading.
	    if (current_level_ > 4)
	    	HCLib.demoEnd();

		try
		{
			String	s = "/graphics/level" + current_level_;
			out("Loading level: " + s);
			DataInputStream dis = new DataInputStream( Utils.getResourceAsStream(s + ".dat") );
			// File layout: a byte count, then one byte per cached animation id, then the location
			// data. Ids already loaded are skipped.
			int num_cached_anims = dis.readByte();			/* load some cached animations for current level */
			for(int i=0; i<num_cached_anims; i++)
			{
				int id = dis.readByte();
				if (!Animation.IsLoaded(id) )
					Animation.Init("/graphics/anims", id);
			}
			LoadLocationData( dis );
			dis.close();
		} catch(Exception e) { e.printStackTrace(); }

		out("gold: " + level_total_gold_);
		out("crystal: " + level_total_crystals_);
		out("enemies: " + level_total_enemies_);
		animation_ = new Animation(21);
		animation_.play_ = false;
		animation_.play_once_ = true;

		animation_get_crystal_ = new Animation( 20 );
		animation_get_crystal_.play_ = false;
		animation_get_crystal_.play_once_ = true;

		menu_button_available_ = true;

		is_fire_ = is_fire_long_ = false;
		fire_pressed_ = false;
		fire_time_ = 0;
		level_flag_=0;
	}

	private static void ClearStatistics()
	{
	    level_total_stones_ = level_total_amulets_ = level_amulets_ = 0;
	    level_total_tables_ = level_tables_ = level_total_enemies_ = 0;
	    level_total_crystals_ = level_total_gold_ = level_crystals_ = 0;
	    level_killed_ = level_gold_ = level_active_lasers_ = 0;
	    level_total_lasers_ = level_broken_boxes_ = level_total_boxes_ = 0;
	    level_broken_flowers_ = level_total_flowers_ = level_broken_radios_ = 0;
	    level_total_radios_ =                       num_charges_ = 0;
	    curr_crystal_set_ = 0;
	    damaged_in_level_ = step_back_ = false;
	    // only_fire_kill_ starts true for each level.
	    only_fire_kill_ = true;
	    level_total_crabs_=0;
	    level_total_fans_=0;
	    level_total_butterflies_=0;
	    count_crabs_=false;
	    count_fans_=false;
	    count_butterflies_=false;
	    level_total_mummies_=0;
	    level_total_hiddenblocks_=0;
	    level_total_ninjas_=0;
	    level_total_robbers_=0;
	    level_total_phoneboxes_=0;
	    level_total_cybers_=0;
	    level_total_gorillas_=0;
	    level_total_mushrooms_=0;
	    level_total_armadillos_=0;
	    level_hydrant_kill_=0;
	    level_superactions_=0;
	    level_hiddenblocks_on_=0;
	    hit_by_hole_ = false;
	    hit_by_pot_ = false;
	    hit_by_armour_= false;
	}

	/**
	 * bit_value 0 clears the bit and any other value sets it: SetBit(5, 1, 1) gives 7, and
	 * SetBit(7, 0, 0) gives 6.
	 */
	public static int SetBit(int value, int bit_id, int bit_value)
	{
	    return (bit_value == 0) ? value &~(1<<bit_id) : value | (1<<bit_id);
	}

	public static boolean GetBit(int value, int bit_id)
	{
	    return  ((value>>bit_id) & 1) == 1;
	}

	private static void DrawGame(Graphics g)
	{
		g.setColor(0x000000);
		g.fillRect(0,0, ScreenCanvas.width, ScreenCanvas.height);

		VectorAnimation.primCount = 0;

		// Perspective 0 draws back to front, with planes and engine layers 5, 4, 2, 1 and 0
		// interleaved; changing the order changes what covers what.
		if ( Location.perspectiveType == 0 )
		{
			Location.drawFarPlane(g);
			Engine.Draw(g, 5);
			Location.drawPlane(g, 2);
			Engine.Draw(g, 4);
			Location.drawPlane(g, 1);
			Location.drawPlane(g, 0);
			Engine.Draw(g, 2);
			Location.drawTileMap(g);
			Engine.Draw(g, 1);
			Engine.Draw(g, 0);
		}
		else
		{
			if (MidletAppConfig.ENABLE_OPENGL)
			{
				if ( Location.perspectiveType == 2)
				{
					g.setColor(Location.skyColor);
					g.fillRect(0, 0, ScreenCanvas.width, ScreenCanvas.height);
					Location.drawPlane(g, 0);
				}
				Location.drawTileMap(g);
			}
			else
			{
				Location.drawBackBuffer(g);
			}

			Engine.Draw(g, 1);

			Engine.Draw(g, 0);
		}

		if (gamer_obj_ != null)
		{
			Animation.DrawFrame(g, 0, 0, 23, 0, 1);
			if ( animation_left_talk_ == null && gamer_obj_.lives_>0)
				DrawGamerFaces(g);
			font_indicator_.drawString( g, "" + level_gold_, lives_x_, lives_y_, 65 );		/* draw total gold */
		}

		// target_icons_ is ended by -1; a -1 in the first slot hides the whole target panel, and
		// later slots stop at the first -1.
		if ( target_icons_[0] != -1 )
		{
			String s;
			int y=target_icon_y_;
			for(int k=0; k<target_icons_.length; k++)
			{
				int icon_no = target_icons_[k];
				if (icon_no == -1)
					break;

				Animation.DrawFrame(g, target_icon_x_, y, 22, icon_no, 0);
				switch(icon_no)	{										/* draw statistics */
				case 1:	{
							// level_timer_ counts in 1/25 s steps: 1550 ticks give 62 s, shown as
							// "1:02" with the seconds padded to two digits.
							int secs = level_timer_ / 25;
							int mins = secs / 60 ;
							secs = secs % 60;
							s = "" + mins + ":" + (secs<10?"0":"") + secs;
							font_indicator_.drawString(g, s, target_icon_x_, y, 68);
						}													break;

				case 2: {
							// Only one special count is shown per slot, checked in this order;
							// each sums two killed_ entries against its own level total, otherwise
							// all kills against all enemies.
							if (count_butterflies_)
								s = ((int)killed_[0]+(int)killed_[1]) + "/" + level_total_butterflies_;
							else if (count_fans_)
								s = ((int)killed_[7]+(int)killed_[8]) + "/" + level_total_fans_;
							else if (count_crabs_)
								s = ((int)killed_[15]+(int)killed_[16]) + "/" + level_total_crabs_;
							else
								s = ("" + level_killed_ + "/" + level_total_enemies_);

							font_indicator_.drawString(g, s , target_icon_x_, y, 68);
						}													break;

				case 3:	{	s = ((int)killed_[17]) + "/" + level_total_stones_;
							font_indicator_.drawString(g, s , target_icon_x_, y, 68);
						}													break;

				case 4: {	s = ("" + level_broken_boxes_ + "/" + level_total_boxes_);
							font_indicator_.drawString(g, s, target_icon_x_, y, 68 );
						}													break;

				case 5: {
							int val = 0;
							// With lasers_should_be_on_ the goal is to switch them on, so active
							// ones count; otherwise switched-off ones count: 3 of 5 active shows
							// "2/5".
							if (lasers_should_be_on_)	val = level_active_lasers_;
							else						val = level_total_lasers_ - level_active_lasers_;

							s = ""+ val +"/"+ level_total_lasers_;
							font_indicator_.drawString(g, s, target_icon_x_, y, 68);
						}													break;

				case 6:	{	s = "" + level_broken_flowers_ + "/" + level_total_flowers_;
							font_indicator_.drawString(g, s, target_icon_x_, y, 68);
						}													break;

				case 7:	{	s = "" + level_broken_radios_ + "/" + level_total_radios_;
							font_indicator_.drawString(g, s, target_icon_x_, y, 68);
						}													break;

				}
				y += target_icon_dy_;
		    }
 		}

		if ( animation_right_talk_ != null )								/* draw dialog or side-panel */
		{
			Animation.DrawFrame(g, ScreenCanvas.width, 0, 23, 17, 1);
		}
		else	{

			// With bPerenos the side panel is drawn as two pieces inside a clip of width perenosX,
			// and the clip is restored afterwards so later drawing is not cut off.
			if(bPerenos)
			{
				int tempx = g.getClipX();
				int tempy = g.getClipY();
				int tempx1 = g.getClipWidth();
				int tempy1 = g.getClipHeight();
				// On screens above 1024x600 the lower piece moves one pixel to the right.
				boolean flag = ScreenCanvas.height > 600 &&  ScreenCanvas.width > 1024;
				g.setClip(ScreenCanvas.width - perenosX, 0, perenosX, perenosY*2);
				Animation.DrawFrame(g, ScreenCanvas.width + perenosX, 0, 23, 1, 1);
				Animation.DrawFrame(g, ScreenCanvas.width + (flag?1:0), perenosY, 23, 1, 1);
				g.setClip(tempx, tempy, tempx1, tempy1);
			}
			else
			{
				Animation.DrawFrame(g, ScreenCanvas.width, 0, 23, 1, 1);
			}

			if(bPerenos)
			{
				if (animation_ != null && animation_.play_)
					animation_.Draw(g, ScreenCanvas.width, perenosY, 0);
				if (animation_get_crystal_ != null && animation_get_crystal_.play_)
					animation_get_crystal_.Draw(g, ScreenCanvas.width+perenosX, 0, 0);
			}
			else
			{
				if (animation_ != null && animation_.play_)
					animation_.Draw(g, ScreenCanvas.width, 0, 0);
				if (animation_get_crystal_ != null && animation_get_crystal_.play_)
					animation_get_crystal_.Draw(g, ScreenCanvas.width, 0, 0);
			}

			// A zero goal means the whole level total must be collected; a nonzero goal replaces
			// the total in the display.
			int val = gold_to_collect_==0 ? level_total_gold_ : gold_to_collect_;
			font_indicator_.drawString(g,"" + level_gold_ + "/" + val, gold_x_, gold_y_, 20 );		/* draw total gold */
			val = crystals_to_collect_==0 ? level_total_crystals_ : crystals_to_collect_;
			font_indicator_.drawString(g, ""+level_crystals_ + "/" + val , 	crystal_x_, crystal_y_, 20);
		}
	}	

	private static void DrawBaloon(Graphics g)
	{
		// The balloon grows outward on every side by baloon_delta_, and its width stays centred in
		// view_w_ around baloon_current_x_.
		int x = baloon_current_x_ - baloon_delta_;
		int y = baloon_y_ - baloon_delta_;
		int w = view_w_ - 2*baloon_current_x_ + 2*baloon_delta_;
		int h = baloon_h_ + 2*baloon_delta_;
		// Tail base spans 25% to 35% of the width: a 200 px balloon gets a base from 50 to 70 px
		// in from the side.
		int dx1 = w * 25 / 100;									/* tail base, in percent of the balloon width */
		int dx2 = w * 35 / 100;

		g.setColor( g.getDisplayColor(Ports.kCloudColor) );
		// The OpenGL path widens both fill rects by one pixel on each edge so they overlap the
		// corner frames with no gap.
		if (MidletAppConfig.ENABLE_OPENGL)
		{
			g.fillRect(x, y+baloon_corner_-1, w, h-2*baloon_corner_+2);
			g.fillRect(x+baloon_corner_-1, y, w-2*baloon_corner_+2, h);
		}
		else
		{
			g.fillRect(x, y+baloon_corner_, w, h-2*baloon_corner_);
			g.fillRect(x+baloon_corner_, y, w-2*baloon_corner_, h);
		}
		Animation.DrawFrame(g, x,   y,   23, 21, 1);			/* corners */
		Animation.DrawFrame(g, x+w, y,   23, 22, 1);
		Animation.DrawFrame(g, x+w, y+h, 23, 23, 1);
		Animation.DrawFrame(g, x,   y+h, 23, 24, 1);

		g.setColor( Ports.kCloudBorderColor );
		g.drawLine(x,   y+baloon_corner_, x,   y+h-baloon_corner_);
		g.drawLine(x+w, y+baloon_corner_, x+w, y+h-baloon_corner_);
		g.drawLine(x+baloon_corner_, y,   x+w-baloon_corner_, y);
		g.drawLine(x+baloon_corner_, y+h, x+w-baloon_corner_, y+h);

		// Bounce state: delta climbs to baloon_limit_, then falls back to 0, then climbs again;
		// both ends are clamped so delta stays within 0..limit.
		if (baloon_direction_ == 0)							/* bouncing: grow up to the limit, then shrink back */
		{
			baloon_delta_++;
			if (baloon_delta_ > baloon_limit_)
			{
				baloon_delta_ = baloon_limit_;
				baloon_direction_ = 1;
			}
		}
		else
		{
			baloon_delta_--;
			if (baloon_delta_ < 0)
			{
				baloon_delta_ = 0;
				baloon_direction_ = 0;
			}
		}
		// Every sixth tick the limit drops by one, so the bounce dies out and stops once the limit
		// reaches 0.
		if (baloon_limit_ > 0 && ticks_ % 6 == 0)
			baloon_limit_--;

		if (animation_current_talk_ == animation_left_talk_)		/* tail points to the current speaker */
		{
			g.setColor( g.getDisplayColor(Ports.kCloudColor) );
			g.fillTriangle(baloon_tail_dx_, baloon_tail_dy_, x+dx1, y+1, x+dx2, y+1);
			g.setColor( Ports.kCloudBorderColor );
			g.drawLine(baloon_tail_dx_, baloon_tail_dy_, x+dx1, y+1);
			g.drawLine(baloon_tail_dx_, baloon_tail_dy_, x+dx2, y+1);
		}
		else
		{
			g.setColor( g.getDisplayColor(Ports.kCloudColor) );
			// A tail for the right-hand speaker mirrors its tip across view_w_ and bases it near
			// the right edge.
			g.fillTriangle(view_w_-baloon_tail_dx_, baloon_tail_dy_, x+w-dx1, y+1, x+w-dx2, y+1);
			g.setColor( Ports.kCloudBorderColor );
			g.drawLine(view_w_-baloon_tail_dx_, baloon_tail_dy_, x+w-dx1, y+1);
			g.drawLine(view_w_-baloon_tail_dx_, baloon_tail_dy_, x+w-dx2, y+1);
		}
	}

	private static void DrawPhrase(Graphics g)
	{
		// Text block is centred vertically in the balloon and includes the line being typed, so it
		// moves up as more lines appear.
		int strY = baloon_y_ + ((baloon_h_ - (current_line_+1) * font_dialog_.getHeight()) >> 1);
		for(int i=0; i<current_line_; i++)							/* lines already shown in full */
		{
			String s = (String)dialog2_.text_.elementAt(start_line_ + i);
			font_dialog_.drawString(g, s, baloon_text_x_ + baloon_text_w_/2, strY, 17);
			strY += dialog2_.line_h_;
		}

		String currS = (String)dialog2_.text_.elementAt(start_line_ + current_line_);	/* line being typed */
		String partS;
		// Empty lines are handled on their own, because substring(0, baloon_last_char_+1) would go
		// out of range on a zero-length string.
		if (currS.length() == 0)
			partS = "";
		else
			partS = currS.substring(0, baloon_last_char_ + 1);
		font_dialog_.drawString(g, partS, baloon_text_x_ + baloon_text_w_/2, strY, 17);

		// Arrow frames sit half over the bottom border and move with the bounce, so they follow
		// the balloon edges.
		int bw = Animation.GetHeight(22, 26);
		int x = baloon_x_ + baloon_corner_ - baloon_delta_;
		int y = baloon_y_ + baloon_h_ + baloon_delta_ - bw/2;
		Animation.DrawFrame(g, x, y, 22, 26, 0);
		x = view_w_ - baloon_x_ - baloon_corner_ - bw + baloon_delta_;
		Animation.DrawFrame(g, x, y, 22, 27, 0);
	}
}
