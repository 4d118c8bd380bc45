import com.jalrorel.sdk.HCLib;
import com.jalrorel.sdk.ProfileManager;
import com.jalrorel.sdk.Utils;
import com.jalrorel.sdk.YourCraftProfile;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextField;

public class Game implements Const, CommandListener
{
	public static Animation animation_;
	private static int arrow_h_;
	private static boolean back_to_menu_;
	private static int bank_;
	public static int current_level_;
	private static int current_medal_;
	private static int current_stat_line_;
	public static Dialog dialog2_;
	public static Dialog dialog_;
	private static int first_stat_line_;
	public static String gamer_name_;
	private static boolean has_ranks_;
	private static int last_stat_line_;
	private static int max_statistics_lines_;
	public static int menu_item_h_;
	private static int online_from_;
	private static int profile_to_delete_;
	private static int profiles_delete_x_;
	private static int rank_cols_;
	private static boolean rank_first_time_;
	private static int rank_frame_;
	private static int rank_interval_;
	private static int rank_rows_;
	private static int rank_space_;
	private static int rank_start_x_;
	private static int rank_start_y_;
	private static int rank_step_;
	private static int rank_x_;
	private static int rank_y_;
	private static String rank_zag_;
	private static int rank_zag_y_;
	private static int selected_rank_;
	public static int soft_h_;
	public static SoundManager soundManager;
	private static String[] stat_strings_;
	private static int statistics_bonus_crystal_;
	private static int statistics_bonus_enemies_;
	private static int statistics_bonus_gold_;
	private static int statistics_h_;
	private static int[] statistics_icons_;
	private static boolean statistics_is_shown_;
	private static String[] statistics_names_;
	private static int statistics_x2_;
	private static int statistics_x_;
	private static int statistics_y_;
	private static String string_phone_;
	private static int thing_price_;
	private static int treasury_rank_y_;
	public static int view_h_;
	public static int view_w_;
	public static int view_y_;
	private static int window_h_;
	private static int window_part_w_;
	private static int window_tab_;
	private static int window_w_;
	private static int window_x_;
	private static int window_y_;
	public static int notOnline = 0;
	public static int kNumRealRanks = 41;
	private static int currentProfileIndInDialod = -1;
	private static boolean isToFriend = false;

	/**
	 * by this var you can get/set the current state of the game
	 */
	public static int state_ = -1;

	/**
	 * results of the current level
	 */
	public static int level_time_;
	public static int level_total_gold_;
	public static int level_gold_;
	public static int level_total_crystals_;
	public static int level_crystals_;
	public static int level_total_enemies_;
	public static int level_killed_;
	public static int level_superactions_;

	// utility arrays

	/**
	 * used to store ranks after the level complete
	 */
	private static byte[] ranks_after_level_ = new byte[41];

	public static boolean[] keys_ = new boolean[9];
	private static int[] prices_ = new int[6];

	private static int statEffect = -1;
	// menu 
	public static boolean volumeOn = false;
	public static byte vibraOn = 1;

	private Command cmd_cancel_;
	private Command cmd_ok_;
	private TextField field_phone_;
	private Form form_;
	private boolean form_is_active_;
	private boolean form_ok_;


	private static void SetLoadingScreen()
	{
		SetWindow(0, 0, ScreenCanvas.width, ScreenCanvas.height);
		String s = StringManager.getProperty("TARGET" + current_level_);
		if (ScreenCanvas.width < 130)
		{
			dialog_.Set(GetWindowTextX(window_x_), GetWindowTextY(window_y_) + GetWindowTextH(window_h_) / 3, GetWindowTextW(window_w_), ScreenCanvas.height - GetWindowTextH(window_h_) / 3 - soft_h_, s, 1, font_standart_, font_standart_);
		}
		else
		{
			dialog_.Set(GetWindowTextX(window_x_), GetWindowTextY(window_y_) + GetWindowTextH(window_h_) / 2, GetWindowTextW(window_w_), GetWindowTextH(window_h_) / 2 - soft_h_, s, 1, font_standart_, font_standart_);
		}
		Animation.load_factor_ = 0;
	}

	private static void gotoFullStat(boolean checkRanks){
		statistics_is_shown_ = true;
		int numLines = 7;
		
		setFakeDlg(dialog_, statistics_x_, statistics_y_, statistics_x2_ - statistics_x_, max_statistics_lines_ * statistics_h_, numLines, true, font_dialog_);
		if(checkRanks){
			rank_frame_ = getRankFrame();
			if(rank_frame_ > -1){
				SetNewRankScreen();
				state_ = 36;
			}
		}
	}

	//
	// other menus
	//

	private static void SetTreasury()
	{
		int w, h;
		
		rank_zag_ = StringManager.getProperty("ACHI");
		state_ = 57;
		Animation.Init("/graphics/anims", 14);
		w = Animation.GetWidth(14336, 41); //width of one medal
		rank_interval_ = w * 70 / 100;
		rank_space_ = rank_interval_ + w;
		//vars for orientation by the whole height
		w = view_w_ - window_tab_*2 - arrow_h_*2;
		h = view_h_ - soft_h_ - window_tab_*2 - (font_dialog_.getHeight() << 1) + rank_interval_;
		rank_cols_ = w/rank_space_;
		rank_rows_ = h/rank_space_;
		
		// If the grid that fits on screen cannot hold every rank, the row count is kept and
		// columns are added so the grid scrolls horizontally. Otherwise rows are recomputed to the
		// minimum needed. For example, 41 ranks in 5 rows gives 9 columns.
		if(rank_cols_ * rank_rows_ < kNumRealRanks)
		{
			// rank_rows_ of 0, on a screen shorter than one medal plus spacing, would make this
			// throw ArithmeticException. The same applies to rank_cols_ in the else branch.
			rank_cols_ = kNumRealRanks/rank_rows_;
			if(kNumRealRanks%rank_rows_ > 0) rank_cols_++;
		}
		else
		{
			rank_rows_ = kNumRealRanks/rank_cols_;
			if(kNumRealRanks%rank_cols_ > 0) rank_rows_++;
		}
		
		// Centres the visible columns, not all rank_cols_. The trailing gap after the last medal
		// is excluded.
		rank_start_x_ = view_w_/2 - ((w/rank_space_)*rank_space_ - rank_interval_)/2;
		rank_start_y_ = window_tab_ + font_dialog_.getHeight() + (h - rank_interval_)/2 - (rank_rows_*rank_space_ - rank_interval_)/2;
		rank_zag_y_ = view_y_ + window_tab_;
				
		// select the first achieved rank
		selected_rank_ = 0;
		for (int i = 0; i < kNumRealRanks; i++)
		{
			if ( Profile.active.getAchievement(i) )
			{
				selected_rank_ = i;
				break;
			}
		}
		// Scrolls so that the selected rank's column sits at the left edge. AlignTreasury then
		// clamps the position so the grid does not scroll past either end.
		rank_x_ = rank_start_x_ - selected_rank_%rank_cols_ * rank_space_;
		AlignTreasury();
		AlignByGrid();
		setRankText();
	}

	private static void AlignTreasury()
	{
		if (rank_x_ > rank_start_x_)
		{
			rank_x_ = rank_start_x_;
		}
		else
		if (rank_x_ + rank_cols_ * rank_space_ < view_w_ - rank_start_x_)
		{
			rank_x_ = view_w_ - rank_start_x_ - rank_cols_ * rank_space_;
		}
	}

	private static void AlignByGrid()
	{
		// The distance scrolled, modulo one cell. Snaps to the nearer cell boundary, so the grid
		// always rests on whole columns.
		int mod = (rank_start_x_ - rank_x_) % rank_space_;
		if (mod != 0)
		{
			if (mod >= rank_space_ / 2)
			{
				rank_x_ -= rank_space_ - mod;
			}
			else
			{
				rank_x_ += mod;
			}
		}
	}

	private static void setNewRankWindow(boolean init)
	{
		int [] rect = Animation.GetRect(14336, 41);

		dialog2_.Set(window_tab_, 0, ScreenCanvas.width-window_tab_*2, ScreenCanvas.height, StringManager.getProperty("ACHIP")+"^"+StringManager.getProperty("RANK"+ rank_frame_), 1, font_dialog_, font_dialog_);
		// The dialog height is shrunk to its text first, because the window height and the medal
		// position below are derived from it.
		int h = dialog2_.num_lines_ * dialog2_.line_h_;
		dialog2_.h_ = h;

		h += window_tab_*3 + rect[3] + window_part_w_;
		
		//really set window parameters
		SetWindow(0, ScreenCanvas.height, ScreenCanvas.width, h);
		dialog2_.y_ = window_y_+window_tab_;
		rank_x_ = ScreenCanvas.width/2 - rect[0] - rect[2]/2;
		rank_y_ = dialog2_.y_ + dialog2_.h_ + window_tab_ - rect[1];

		if(init) {
			InitStars(10, 136, rect[0], rect[1] - rect[3] / 2, rect[0] + rect[2], rect[1] - rect[3] / 2 + rect[3] * 2);
			rank_step_ = -1;
			treasury_rank_y_ = 0;
		}
	}
	
	private static int getRankFrame(){
		for (int frame=0; frame<kNumRealRanks; frame++)
		{
			// Consumes the first pending rank flag and clears it, so repeated calls return each
			// new rank once, then -1.
			if (ranks_after_level_[frame] == 1){
				ranks_after_level_[frame] = 0;
				return frame;
			}
		}
		return -1;
	}
	
	//
	//  prepare menus
	//

	public static void SetMenuMain()
	{
		IconMenu.CloseAll();
		int frame = -1;

		// sound&vibro
		if (volumeOn)
		{
			frame = 16;
		}
		else
		{
			frame = 17;
		}
		IconMenu.SetFrameId(15, frame);

		// A vibraOn value of -1 means there is no vibration menu item, so frame 16 is left
		// untouched.
		if (vibraOn == -1)
		{
			return;
		}
		SoundManager soundManager= Game.soundManager;
		if (SoundManager.VibraIsOn)
		{
			frame = 18;
		}
		else
		{
			frame = 19;
		}
		IconMenu.SetFrameId(16, frame);
	}
	private static void resetMenuOnlineItems()
	{
		if (notOnline == 0)
		{
			// The tell-friend item requires both SMS support and a FRIEND config value of 1.
			isToFriend = HCLib.isSMSEnabled() && StringManager.getProperty("FRIEND", 0) == 1 ? true: false;
			// Rebuilds the online submenu from scratch so that only the currently available
			// networks appear.
			IconMenu.DeleteItem(3);
			if(isToFriend)IconMenu.AddSubItem(3, 9, 9);
			if(Profile.active.isExternalNetworkURLAvailable(2))IconMenu.AddSubItem(3, 10, 10);
			if(Profile.active.isExternalNetworkURLAvailable(1))IconMenu.AddSubItem(3, 11, 11);
			if(YourCraftProfile.isFeatureSupported(256L))IconMenu.AddSubItem(3, 12, 12);
		}
	}
	public static void ResetMenuOptions()
	{
		// Adds or removes item 18 only when its presence differs from needBu. The menu index
		// shifts down by one when notOnline is 1.
		if(Profile.active.needBu !=  IconMenu.EstTakoiPunkt(4 - notOnline, 18))
			if(Profile.active.needBu) IconMenu.AddSubItem(4 - notOnline, 18, 21);
			else IconMenu.DelSubItem(4 - notOnline, 18);
	}

	private static void SetMenuProfiles()
	{
		int maxW = 0;
		int currW;
		int kolvo = ProfileManager.getProfileQty();
		SetMenuDialog(kolvo);
		String[] str = ProfileManager.getProfileNames();
		for (int i=0; i<kolvo; i++)
		{			
			dialog_.AddMenuItem(str[i], i);			
			if ((currW=font_standart_.stringWidth(str[i])) > maxW )
			{
				maxW = currW;
			}
			
			// If no profile name matches gamer_name_, the index kept from the previous call, or
			// -1, is used as the selection.
			if(str[i].equals(Game.gamer_name_)) Game.currentProfileIndInDialod = i;
		}
		// Places the delete marker just right of the widest centred profile name.
		profiles_delete_x_ = dialog_.x_ + dialog_.w_/2 + maxW/2 + arrow_h_;
		dialog_.SetCurrentItem(currentProfileIndInDialod);
		dialog_.CenterH();
	}
	private static void SetMenuDialog(int num_items)
	{
		int x = 0;
		int w = ScreenCanvas.width;
		int h = menu_item_h_ * num_items + window_part_w_*2;
		int y = 0;
		int freeH = ScreenCanvas.height - soft_h_;
		// Centres the window in the space above the soft keys when it fits there; otherwise its
		// height is cut to that space.
		if( freeH > h ) y = freeH/2 - h/2;
		else 
			if( h > (freeH) ) h = freeH; 
		SetWindow(x, y, w, h);

		final int textX = GetWindowTextX(window_x_);
		final int textY = GetWindowTextY(window_y_);
		final int textW = GetWindowTextW(window_w_);
		final int textH = GetWindowTextH(window_h_);
		dialog_.Set(textX, textY, textW, textH, null, 1, font_standart_, font_gray_);
	}
	/**
	 * set up menu with yes/no
	 */
	private static void SetProfileDeleteDialog()
	{
		int h = menu_item_h_ * 3 + window_part_w_*2;
		int y = (ScreenCanvas.height - soft_h_) / 2 - h / 2;
		SetWindow(0, y, ScreenCanvas.width, h);
		dialog2_.Set(GetWindowTextX(window_x_), GetWindowTextY(window_y_), GetWindowTextW(window_w_), GetWindowTextH(window_h_), StringManager.getProperty("DELPROFILEQ")+" \""+ProfileManager.getNameByIndex(profile_to_delete_)+"\"?", 1, font_standart_, font_gray_);
		dialog2_.CenterH();
	}

	private static PackFont font_standart_;
	private static PackFont font_gray_;
	public static PackFont font_dialog_;
	/**
	 * flag showing that selected rank was confirmed
	 */
	private static boolean rank_confirmed_;
	
	/**
	 * setup window with string on it
	 * @param s
	 */
	public static void SetRespawnDialog(String s)
	{
		int h = window_part_w_*4;
		if ( h > ScreenCanvas.height ) h = ScreenCanvas.height;
		SetWindow(0, ScreenCanvas.height/2 - h/2, ScreenCanvas.width, h);
		SetWindowDialog(dialog2_, s);
	}
	
	private static void processRegLoginAuthFail()
	{
		// online_from_ records which screen started the online flow. Both the success and failure
		// paths return there; any other value leaves the state unchanged.
		switch (online_from_)
		{
			case 0: //select level (standalone)
				Game.SetMenuSelectLevel(1);
				back_to_menu_ = true;
				SetMapTitle();
				Game.state_ = 48;
				break;
			case 1: //set profile
				Game.SetMenuProfiles();
				Game.state_ = 49;
				break;
		}		
	}
	
	private static void processRegLoginAuthOk(){
		switch (online_from_)
		{
			case 0: //select level (standalone)
				Game.SetMenuSelectLevel(1);
				back_to_menu_ = true;
				SetMapTitle();
				Game.state_ = 48;
				break;
			case 1: //set profile
				Game.SetMenuProfiles();
				Game.state_ = 49;
				break;
		}
	}
	
	private static int getLevelInfo(int info){
		int summa = 0;
		// Sums column info over levels 1..last_done_level_. level_info_ is zero-based, so level i
		// is at index i-1.
		for (int i = 1; i<=Profile.active.last_done_level_; i++){
			summa += Profile.active.level_info_[i-1][info];
		}
		return summa;
	}

	private static int Gold2Hrubles(int gold_amount)
	{
		// Integer division truncates toward zero, so an odd positive amount loses its half unit: 7
		// gold gives 3.
		return gold_amount * 1 / 2;
	}
	
	/**
	 * preparing to show STAT OK (level result panel)
	 */
	private static void PrepareStatOk()
	{
		statEffect = -1;
		//first completion of this level: it becomes the last done level
		if( Profile.active.level_info_[current_level_-1][1] == -1 ) Profile.active.last_done_level_ = current_level_;
		
		Profile.active.needBu = true;
		
		UnloadLevel();

		current_stat_line_ = 0;
		first_stat_line_ = 0;
		last_stat_line_ = 6;

		animation_ = new Animation(32);
		animation_.play_once_ = true;

		int goldPercent = 0;
		int enemyPercent = 0;
		int tmp;
		int div = 2;
		statistics_bonus_enemies_ = 0;
		statistics_bonus_crystal_ = 0;
		statistics_bonus_gold_ = 0;
		
		// Clears the flags so that getRankFrame only reports ranks newly set by CheckRanks during
		// this level.
		for (int i=0; i < 41; ++i)
		{
			ranks_after_level_[i] = 0;
		}
		
		rank_first_time_ = true;
		// rank_first_time_ stays true only when no real achievement has been earned yet.
		for (int i=0; i < kNumRealRanks; ++i) //don't go through bonus achievements
		{
			if ( Profile.active.getAchievement(i) ) 
			{
				rank_first_time_ = false;
				break;
			}
		}
		
		int statScore = level_gold_;
		
		if ( level_total_gold_ > 0)
		{
			// A percentage in 0..100 when collected never exceeds the total. For example, 45 of 50
			// gold gives 90 and earns the bonus.
			goldPercent = level_gold_ * 100 / level_total_gold_;
			if ( goldPercent >= 90 )
			{
				// bonus for collecting at least 90% of the gold
				statistics_bonus_gold_ = level_gold_;
				statScore += statistics_bonus_gold_;
			}
		}
		else
		{
			--div;
		}
		
		if ( level_total_enemies_ > 0)
		{
			enemyPercent = level_killed_ * 100 / level_total_enemies_;
		}
		else
		{
			--div;
		}
		
		// div starts at 2 and drops by one for each category with no total, so the effect is the
		// mean of the percentages that exist. If the level has neither gold nor enemies, div
		// reaches 0 and this division throws ArithmeticException.
		statEffect = (goldPercent + enemyPercent) / div ;
		
		// Maps the medal value from GetMedal onto an animation frame index: 3 maps to 31, 4 to 32.
		current_medal_ = GetMedal(statEffect) - 3 + 31; 
		
		// level_info_[..][1] holds the best effect percentage and only ever rises. Before the
		// first completion it is -1, which is what the earlier check relies on, so this line must
		// run after that check.
		if ( statEffect > Profile.active.level_info_[current_level_-1][1] )
		{
			Profile.active.level_info_[current_level_-1][1] = statEffect;
		}
		
		// level_info_[..][0] holds the best score for the level and is only raised, never lowered.
		if (statScore > Profile.active.level_info_[current_level_-1][0] )
		{
			Profile.active.level_info_[current_level_-1][0] = statScore;
		}



		statistics_names_ = kStatOkName;
		statistics_icons_ = kStatOkIcons;

		stat_strings_ = new String[7];

		int hour, min, sec;
		// level_time_ counts ticks at 25 per second. For example, 94125 ticks is 3765 seconds,
		// which formats as 1:02:45.
		tmp = level_time_ / 25;
		hour = tmp / 3600;
		tmp %= 3600;
		min = tmp / 60;
		sec = tmp % 60;
		stat_strings_[0] = hour + ":";
		if ( min < 10 )
		{
			stat_strings_[0] += "0";
		}
		stat_strings_[0] += min + ":";
		if ( sec < 10 )
		{
			stat_strings_[0] += "0";
		}
		stat_strings_[0] += sec;

		if ( has_ranks_ )
		{
			CheckRanks();
		}

		stat_strings_[1] = level_gold_ + "/" + level_total_gold_;
		stat_strings_[2] = level_crystals_ + "/" + level_total_crystals_;
		stat_strings_[3] = level_killed_ + "/" + level_total_enemies_;

		stat_strings_[4] = statScore + "";
		stat_strings_[5] = statEffect + "%";
		stat_strings_[6] = Game.GetScore() + "";  //score

		final int score = Game.GetScore();
		Game.addRecord(Game.gamer_name_, score);
		
		LoadBack();

		SaveCommon();
		
		Profile.active.save();
	}

	/**
	 * preparing to show STAT GO (death panel)
	 */
	private static void PrepareStatGameOver()
	{
		UnloadLevel();

		statistics_names_ = kStatGameOverName;
		statistics_icons_ = kStatGameOverIcons;

		stat_strings_ = new String[4];

		current_stat_line_ = 0;
		first_stat_line_ = 0;
		last_stat_line_ = 3;

		animation_ = new Animation(32);
		animation_.play_once_ = true;

		stat_strings_[0] = level_gold_ + "/" + level_total_gold_;
		stat_strings_[1] = level_crystals_ + "/" + level_total_crystals_;
		stat_strings_[2] = level_killed_ + "/" + level_total_enemies_;
		stat_strings_[3] = Game.GetScore() + "";
		
		// plus superactions
		Profile.active.level_info_[current_level_-1][9] += level_superactions_;
	
		
		Profile.active.save();
		
		LoadBack();
	}

	/**
	 * parse the cfg and get prices
	 */
	private static void GetPricesFromCfg()
	{
		int num = 5;
		for (byte i=0; i<num; i++) prices_[i] = StringManager.getProperty("UNLOCK_PRICE"+i, 0);
		thing_price_ = StringManager.getProperty("THING_PRICE", 0);
	}

	/**
	 * this method set local bank - fill current bank_
	 */
	private static void SetLocalBank()
	{
		bank_ = Profile.active.local_money_.get();
	}

	/**
	 * set dialog1 as sending box and redraw the screen
	 */
	private static void SetSendingDialog()
	{
		dialog_.Set(0, 0, ScreenCanvas.width, ScreenCanvas.height, StringManager.getProperty("SENDING"), 1, font_standart_, font_gray_);
		dialog_.CenterH();
		// Any failure while redrawing or sleeping is ignored, so the dialog is still set up but
		// may not be shown yet.
		try
		{
			Main.libCanvas.redraw();
			Utils.sleep(20L);
		}
		catch (Throwable e)
		{
		}
	}

	/**
	 * set dialog2 as sending box and redraw the screen
	 */
	private static void SetSendingDialog2()
	{
		dialog2_.Set(0, 0, ScreenCanvas.width, ScreenCanvas.height, StringManager.getProperty("SENDING"), 1, font_standart_, font_gray_);
		dialog2_.CenterH();
		try
		{
			Main.libCanvas.redraw();
			Utils.sleep(20L);
		}
		catch (Throwable e)
		{
		}
	}
	
	private static void SetNewRankScreen()
	{
		// Loads the medal animations only if they are not already present, so a rank earned
		// outside the treasury can still be drawn.
		if (!Animation.IsLoaded(14))
		{
			state_ = 57;
			Animation.Init("/graphics/anims", 14);
		}
		setNewRankWindow(true);
		rank_confirmed_ = false;
	}

	@Override
	public void commandAction(Command cmd, Displayable parent)
	{
		if (cmd == cmd_cancel_)
		{
			form_is_active_ = false;
			form_ok_ = false;
		}
		else if (cmd == cmd_ok_)
		{
			string_phone_ = field_phone_.getString().trim();
			// An empty or blank number is ignored and the form stays open.
			if (string_phone_.length() ==0) return;
			form_ok_ = true;
			form_is_active_ = false;
		}
	}

	private boolean ShowTellFriendForm()
	{
		form_ = new Form(StringManager.getProperty("TELL_FRIEND"));
		cmd_ok_ = new Command(StringManager.getProperty("OK"), Command.OK, 1);
		cmd_cancel_ = new Command(StringManager.getProperty("CANCEL"), Command.CANCEL, 2);
		form_.addCommand(cmd_ok_);
		form_.addCommand(cmd_cancel_);
		form_.setCommandListener(this);
		field_phone_ = new TextField(StringManager.getProperty("PHONE"), "", 25, TextField.PHONENUMBER);
		form_.append(field_phone_);
		form_is_active_ = true;
		Main.setCurrent(form_);
		// Busy-waits until commandAction clears form_is_active_. This must not be called on the
		// thread that delivers commands, or it never returns.
		while (form_is_active_)
		{
			MyUtils.pause(30L);
		}
		Main.setCurrent(null);
		return form_ok_;
	}


	/**
	 * release all on-screen keys and pointers
	 */
	private static void ReleaseScreenKeys()
	{
		// keys_[7] and keys_[8] are not cleared here.
		keys_[2] = keys_[3] = keys_[0] = keys_[1] = keys_[4] = keys_[5] = keys_[6] = keys_[6] = false;
		ScreenCanvas.clearAllPointers();
		ZeeCtrl.fyber.requestRW();
	}

	private static void DrawDialogArrows(Graphics g, Dialog dialog)
	{
		if (dialog.visible_y_ > 0) DrawArrow(g, ScreenCanvas.width/2, dialog.y_ - arrow_h_/2, 1);
		if (dialog.visible_y_ + dialog.visible_h_ < dialog.full_h_) DrawArrow(g, ScreenCanvas.width/2, dialog.y_ + dialog.visible_h_ - arrow_h_/2, -1);
	}

}
