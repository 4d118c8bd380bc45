import com.jalrorel.sdk.HCLib;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Graphics;

public class Game implements Const, CommandListener
{
	public static int state_ = -1;
	public static int current_level_;
	public static Dialog dialog2_;
	public static Dialog dialog_;
	public static boolean hit_by_armour_;
	public static boolean hit_by_hole_;
	public static boolean hit_by_pot_;
	public static int level_active_lasers_;
	public static int level_crystals_;
	public static int level_gold_;
	public static int level_hiddenblocks_on_;
	public static int level_hydrant_kill_;
	public static int level_killed_;
	public static int level_superactions_;
	public static int level_time_;
	public static int level_total_armadillos_;
	public static int level_total_butterflies_;
	public static int level_total_crabs_;
	public static int level_total_crystals_;
	public static int level_total_cybers_;
	public static int level_total_fans_;
	public static int level_total_gold_;
	public static int level_total_gorillas_;
	public static int level_total_hiddenblocks_;
	public static int level_total_mummies_;
	public static int level_total_mushrooms_;
	public static int level_total_ninjas_;
	public static int level_total_phoneboxes_;
	public static int level_total_robbers_;
	public static int level_total_stones_;
	public static int soft_h_;
	public static short[] killed_ = new short[22];
	private static int statEffect = -1;
	//----------------------------------------------------------------------------------------
	// about
	private static boolean defAbout = false;
	private static boolean defAboutLeft = false;
	private static String[] defTxt = null;
    public static void setStateDefAbout(String tittle, String text, String sms_num, String sms_text, String url)
    {
		defAbout = true;
    	defTxt = null;
    	defAboutLeft = false;
    	defTxt = new String[4];
    	defTxt[0] = text;
    	defTxt[1] = sms_num;
    	defTxt[2] = sms_text;
    	defTxt[3] = url;
    	
    	// The left option is enabled only when both the SMS number and the SMS text are present.
    	defAboutLeft = (sms_num != null && sms_text != null);
    	
    	supportEnabled = false;
        
        // When no text is given, the localized ABOUTTEXT property is used instead. The version
        // string gets a leading "." only in the demo build.
        String txt = text != null ? text : StringManager.getProperty("ABOUTTEXT");
    	txt = PackFont.format (txt, new Object [] { (HCLib.isDemoVersion() ? "." : "") + Main.version + "." });
        
    	
        int x,y,w,h;
    	w = ScreenCanvas.width;
        // The window spans the full width and the height above the soft-key bar.
        h = ScreenCanvas.height - soft_h_;
        x = 0;y=0;
        
        SetWindow (x, y, w, h);
        SetWindowDialog (dialog2_, txt);
		
        // The state is switched only after the window and dialog are set up.
        state_ = 4;
    }
	
	private static void drawMultiLang(Graphics g)
	{
		dialog_.Draw(g);
		DrawWindow(g);
		
		DrawMenuSelector(g, dialog_);

		// The dialog is drawn a second time after the window and selector, so it stays on top of
		// them. The arrows are drawn last.
		dialog_.Draw(g);
		DrawDialogArrows(g, dialog_);
	}
	
    
    // Updates the per-level statistics of the active profile and grants the achievements earned so far
    private static void CheckRanks()
    {
    	// Every flag below is only ever set to 1 and never cleared, so a criterion met on any
    	// earlier play of the level stays met. Row index current_level_ - 1 means current_level_
    	// must be 1-based and at least 1. Level 0 would index row -1 and throw.
    	if(level_gold_ == level_total_gold_)
    		Profile.active.level_info_[current_level_ - 1][2] = 1;
    	if(level_crystals_ == level_total_crystals_)
    		Profile.active.level_info_[current_level_ - 1][3] = 1;
    	// Several killed_ kinds are counted in two slots that are summed and compared with one
    	// level total. An equality test means the total has to be hit exactly. A level with a
    	// total of 0 and no kills passes immediately.
    	if(killed_[0] + killed_[1] == level_total_butterflies_)
    		Profile.active.level_info_[current_level_ - 1][4] = 1;
    	if(killed_[2] + killed_[3] == level_total_armadillos_)
    		Profile.active.level_info_[current_level_ - 1][5] = 1;
    	if(killed_[4] + killed_[5] == level_total_mushrooms_)
    		Profile.active.level_info_[current_level_ - 1][6] = 1;
    	if(killed_[6] == level_total_gorillas_)
			Profile.active.level_info_[current_level_ - 1][10] = 1;
		if(killed_[9] + killed_[10] == level_total_cybers_)
			Profile.active.level_info_[current_level_ - 1][12] = 1;
		if(killed_[15] + killed_[16] == level_total_crabs_)
			Profile.active.level_info_[current_level_ - 1][17] = 1;
		if(killed_[11] + killed_[12] == level_total_robbers_)
			Profile.active.level_info_[current_level_ - 1][16] = 1;
		if(killed_[13] == level_total_ninjas_)
			Profile.active.level_info_[current_level_ - 1][18] = 1;
		if(killed_[17] == level_total_stones_)
			Profile.active.level_info_[current_level_ - 1][7] = 1;
		if(killed_[7] + killed_[8] == level_total_fans_)
			Profile.active.level_info_[current_level_ - 1][11] = 1;
		if(killed_[20] == level_total_mummies_)
			Profile.active.level_info_[current_level_ - 1][21] = 1;
		if(killed_[19] == level_total_phoneboxes_)
			Profile.active.level_info_[current_level_ - 1][13] = 1;
		if(level_hiddenblocks_on_ == level_total_hiddenblocks_)
			Profile.active.level_info_[current_level_ - 1][20] = 1;
		// Here the flag is set when no lasers remain active, not by comparing against a total.
		if(level_active_lasers_ == 0)
			Profile.active.level_info_[current_level_ - 1][19] = 1;
		// These three flags are set when the matching hit never happened during the run.
		if(!hit_by_hole_)
			Profile.active.level_info_[current_level_ - 1][8] = 1;
		if(!hit_by_armour_)
			Profile.active.level_info_[current_level_ - 1][22] = 1;
		if(!hit_by_pot_)
			Profile.active.level_info_[current_level_ - 1][14] = 1;
		
		// Column 9 accumulates across replays, because each finished run adds its
		// level_superactions_. Column 15 keeps the maximum level_hydrant_kill_ seen for the level.
		Profile.active.level_info_[current_level_ - 1][9] += level_superactions_;
		if (level_hydrant_kill_ > Profile.active.level_info_[current_level_ - 1][15])
			Profile.active.level_info_[current_level_ - 1][15] = level_hydrant_kill_;
		
		// Each block below follows the same shape: it grants an achievement once, only when it is
		// not yet owned. It also marks it in ranks_after_level_, so only achievements newly earned
		// on this run are flagged there.
		if(!Profile.active.getAchievement(0) && Profile.active.level_info_[0][2] == 1 && Profile.active.level_info_[1][2] == 1 && Profile.active.level_info_[2][2] == 1 && Profile.active.level_info_[3][2] == 1 && Profile.active.level_info_[4][2] == 1 && Profile.active.level_info_[5][2] == 1 && Profile.active.level_info_[6][2] == 1)
		{
			Profile.active.addAchievement(0);
			ranks_after_level_[0] = 1;
		}
		if(!Profile.active.getAchievement(1) && Profile.active.level_info_[0][3] == 1 && Profile.active.level_info_[1][3] == 1 && Profile.active.level_info_[2][3] == 1 && Profile.active.level_info_[3][3] == 1 && Profile.active.level_info_[4][3] == 1 && Profile.active.level_info_[5][3] == 1 && Profile.active.level_info_[6][3] == 1)
		{
			Profile.active.addAchievement(1);
			ranks_after_level_[1] = 1;
		}
		if(!Profile.active.getAchievement(2) && Profile.active.level_info_[7][2] == 1 && Profile.active.level_info_[8][2] == 1 && Profile.active.level_info_[9][2] == 1 && Profile.active.level_info_[10][2] == 1 && Profile.active.level_info_[11][2] == 1 && Profile.active.level_info_[12][2] == 1)
		{
			Profile.active.addAchievement(2);
			ranks_after_level_[2] = 1;
		}
		if(!Profile.active.getAchievement(3) && Profile.active.level_info_[7][3] == 1 && Profile.active.level_info_[8][3] == 1 && Profile.active.level_info_[9][3] == 1 && Profile.active.level_info_[10][3] == 1 && Profile.active.level_info_[11][3] == 1 && Profile.active.level_info_[12][3] == 1)
		{
			Profile.active.addAchievement(3);
			ranks_after_level_[3] = 1;
		}
		if(!Profile.active.getAchievement(4) && Profile.active.level_info_[13][2] == 1 && Profile.active.level_info_[14][2] == 1 && Profile.active.level_info_[15][2] == 1 && Profile.active.level_info_[16][2] == 1 && Profile.active.level_info_[17][2] == 1 && Profile.active.level_info_[18][2] == 1)
		{
			Profile.active.addAchievement(4);
			ranks_after_level_[4] = 1;
		}
		if(!Profile.active.getAchievement(5) && Profile.active.level_info_[13][3] == 1 && Profile.active.level_info_[14][3] == 1 && Profile.active.level_info_[15][3] == 1 && Profile.active.level_info_[16][3] == 1 && Profile.active.level_info_[17][3] == 1 && Profile.active.level_info_[18][3] == 1)
		{
			Profile.active.addAchievement(5);
			ranks_after_level_[5] = 1;
		}
		if(!Profile.active.getAchievement(6) && Profile.active.level_info_[1][4] == 1 && Profile.active.level_info_[2][4] == 1 && Profile.active.level_info_[3][4] == 1 && Profile.active.level_info_[4][4] == 1 && Profile.active.level_info_[5][4] == 1)
		{
			Profile.active.addAchievement(6);
			ranks_after_level_[6] = 1;
		}
		if(!Profile.active.getAchievement(7) && Profile.active.level_info_[1][5] == 1 && Profile.active.level_info_[2][5] == 1 && Profile.active.level_info_[3][5] == 1 && Profile.active.level_info_[4][5] == 1 && Profile.active.level_info_[5][5] == 1 && Profile.active.level_info_[6][5] == 1)
		{
			Profile.active.addAchievement(7);
			ranks_after_level_[7] = 1;
		}
		if(!Profile.active.getAchievement(8) && Profile.active.level_info_[4][6] == 1 && Profile.active.level_info_[5][6] == 1 && Profile.active.level_info_[6][6] == 1)
		{
			Profile.active.addAchievement(8);
			ranks_after_level_[8] = 1;
		}
		if(!Profile.active.getAchievement(9) && Profile.active.level_info_[0][7] == 1 && Profile.active.level_info_[1][7] == 1 && Profile.active.level_info_[2][7] == 1 && Profile.active.level_info_[3][7] == 1 && Profile.active.level_info_[4][7] == 1 && Profile.active.level_info_[5][7] == 1 && Profile.active.level_info_[6][7] == 1)
		{
			Profile.active.addAchievement(9);
			ranks_after_level_[9] = 1;
		}
		// These four timed achievements depend on this run only: the level number, the medal
		// derived from statEffect, and level_time_. Each limit is an exclusive upper bound, so for
		// example level 4 needs level_time_ of at most 8249.
		if(!Profile.active.getAchievement(10) && current_level_ == 4 && GetMedal(statEffect) == 3 && level_time_ < 8250)
		{
			Profile.active.addAchievement(10);
			ranks_after_level_[10] = 1;
		}
		if(!Profile.active.getAchievement(20) && current_level_ == 9 && GetMedal(statEffect) == 3 && level_time_ < 7500)
		{
			Profile.active.addAchievement(20);
			ranks_after_level_[20] = 1;
		}
		if(!Profile.active.getAchievement(21) && current_level_ == 12 && GetMedal(statEffect) == 3 && level_time_ < 12000)
		{
			Profile.active.addAchievement(21);
			ranks_after_level_[21] = 1;
		}
		if(!Profile.active.getAchievement(29) && current_level_ == 15 && GetMedal(statEffect) == 3 && level_time_ < 7500)
		{
			Profile.active.addAchievement(29);
			ranks_after_level_[29] = 1;
		}
		
		
		if(!Profile.active.getAchievement(11) && Profile.active.level_info_[2][8] == 1 && Profile.active.level_info_[3][8] == 1 && Profile.active.level_info_[4][8] == 1 && Profile.active.level_info_[5][8] == 1)
		{
			Profile.active.addAchievement(11);
			ranks_after_level_[11] = 1;
		}
		if(!Profile.active.getAchievement(12) && current_level_ == 7 && level_killed_ == 0)
		{
			Profile.active.addAchievement(12);
			ranks_after_level_[12] = 1;
		}
		if(!Profile.active.getAchievement(14) && Profile.active.level_info_[9][10] == 1 && Profile.active.level_info_[10][10] == 1 && Profile.active.level_info_[11][10] == 1 && Profile.active.level_info_[12][10] == 1)
		{
			Profile.active.addAchievement(14);
			ranks_after_level_[14] = 1;
		}
		if(!Profile.active.getAchievement(15) && Profile.active.level_info_[7][11] == 1 && Profile.active.level_info_[8][11] == 1 && Profile.active.level_info_[9][11] == 1 && Profile.active.level_info_[10][11] == 1)
		{
			Profile.active.addAchievement(15);
			ranks_after_level_[15] = 1;
		}
		if(!Profile.active.getAchievement(16) && Profile.active.level_info_[8][12] == 1 && Profile.active.level_info_[9][12] == 1 && Profile.active.level_info_[10][12] == 1 && Profile.active.level_info_[11][12] == 1 && Profile.active.level_info_[12][12] == 1)
		{
			Profile.active.addAchievement(16);
			ranks_after_level_[16] = 1;
		}
		if(!Profile.active.getAchievement(17) && Profile.active.level_info_[7][13] == 1 && Profile.active.level_info_[8][13] == 1 && Profile.active.level_info_[9][13] == 1 && Profile.active.level_info_[10][13] == 1 && Profile.active.level_info_[11][13] == 1)
		{
			Profile.active.addAchievement(17);
			ranks_after_level_[17] = 1;
		}
		if(!Profile.active.getAchievement(18) && Profile.active.level_info_[7][14] == 1 && Profile.active.level_info_[8][14] == 1 && Profile.active.level_info_[9][14] == 1 && Profile.active.level_info_[11][14] == 1)
		{
			Profile.active.addAchievement(18);
			ranks_after_level_[18] = 1;
		}
		// This is a sum over levels 7 to 12 of the best per-level column-15 value, so repeated
		// runs only help by beating a level's own best.
		if(!Profile.active.getAchievement(19) && Profile.active.level_info_[7][15] + Profile.active.level_info_[8][15] + Profile.active.level_info_[9][15] + Profile.active.level_info_[10][15] + Profile.active.level_info_[11][15] + Profile.active.level_info_[12][15] >= 10)
		{
			Profile.active.addAchievement(19);
			ranks_after_level_[19] = 1;
		}
		
		// The ">= 0" checks on column 1 of each level in the range require that every level in it
		// has a stored non-negative value. Column 9 is then summed over the same levels and
		// compared against 10, 15 or 20.
		if(!Profile.active.getAchievement(13) && Profile.active.level_info_[0][1] >= 0 && Profile.active.level_info_[1][1] >= 0 && Profile.active.level_info_[2][1] >= 0 && Profile.active.level_info_[3][1] >= 0 && Profile.active.level_info_[4][1] >= 0 && Profile.active.level_info_[5][1] >= 0 && Profile.active.level_info_[6][1] >= 0 && Profile.active.level_info_[0][9] + Profile.active.level_info_[1][9] + Profile.active.level_info_[2][9] + Profile.active.level_info_[3][9] + Profile.active.level_info_[4][9] + Profile.active.level_info_[5][9] + Profile.active.level_info_[6][9] >= 10)
		{
			Profile.active.addAchievement(13);
			ranks_after_level_[13] = 1;
		}
		if(!Profile.active.getAchievement(22) && Profile.active.level_info_[7][1] >= 0 && Profile.active.level_info_[8][1] >= 0 && Profile.active.level_info_[9][1] >= 0 && Profile.active.level_info_[10][1] >= 0 && Profile.active.level_info_[11][1] >= 0 && Profile.active.level_info_[12][1] >= 0 && Profile.active.level_info_[7][9] + Profile.active.level_info_[8][9] + Profile.active.level_info_[9][9] + Profile.active.level_info_[10][9] + Profile.active.level_info_[11][9] + Profile.active.level_info_[12][9] >= 15)
		{
			Profile.active.addAchievement(22);
			ranks_after_level_[22] = 1;
		}
		if(!Profile.active.getAchievement(31) && Profile.active.level_info_[13][1] >= 0 && Profile.active.level_info_[14][1] >= 0 && Profile.active.level_info_[15][1] >= 0 && Profile.active.level_info_[16][1] >= 0 && Profile.active.level_info_[17][1] >= 0 && Profile.active.level_info_[18][1] >= 0 && Profile.active.level_info_[13][9] + Profile.active.level_info_[14][9] + Profile.active.level_info_[15][9] + Profile.active.level_info_[16][9] + Profile.active.level_info_[17][9] + Profile.active.level_info_[18][9] >= 20)
		{
			Profile.active.addAchievement(31);
			ranks_after_level_[31] = 1;
		}
		
		if(!Profile.active.getAchievement(23) && Profile.active.level_info_[13][16] == 1 && Profile.active.level_info_[14][16] == 1 && Profile.active.level_info_[15][16] == 1 && Profile.active.level_info_[16][16] == 1)
		{
			Profile.active.addAchievement(23);
			ranks_after_level_[23] = 1;
		}
		if(!Profile.active.getAchievement(24) && Profile.active.level_info_[15][17] == 1 && Profile.active.level_info_[16][17] == 1 && Profile.active.level_info_[17][17] == 1 && Profile.active.level_info_[18][17] == 1)
		{
			Profile.active.addAchievement(24);
			ranks_after_level_[24] = 1;
		}
		if(!Profile.active.getAchievement(25) && Profile.active.level_info_[16][18] == 1 && Profile.active.level_info_[17][18] == 1 && Profile.active.level_info_[18][18] == 1)
		{
			Profile.active.addAchievement(25);
			ranks_after_level_[25] = 1;
		}
		if(!Profile.active.getAchievement(26) && Profile.active.last_done_level_ == 19 && Profile.active.level_info_[13][19] == 1 && Profile.active.level_info_[14][19] == 1 && Profile.active.level_info_[15][19] == 1 && Profile.active.level_info_[16][19] == 1  && Profile.active.level_info_[17][19] == 1)
		{
			Profile.active.addAchievement(26);
			ranks_after_level_[26] = 1;
		}
		if(!Profile.active.getAchievement(27) && Profile.active.level_info_[13][20] == 1 && Profile.active.level_info_[14][20] == 1 && Profile.active.level_info_[15][20] == 1 && Profile.active.level_info_[16][20] == 1  && Profile.active.level_info_[17][20] == 1)
		{
			Profile.active.addAchievement(27);
			ranks_after_level_[27] = 1;
		}
		if(!Profile.active.getAchievement(28) && Profile.active.level_info_[14][21] == 1 && Profile.active.level_info_[15][21] == 1 && Profile.active.level_info_[16][21] == 1 && Profile.active.level_info_[17][21] == 1)
		{
			Profile.active.addAchievement(28);
			ranks_after_level_[28] = 1;
		}
		if(!Profile.active.getAchievement(30) && Profile.active.level_info_[13][22] == 1 && Profile.active.level_info_[14][22] == 1 && Profile.active.level_info_[15][22] == 1 && Profile.active.level_info_[17][22] == 1)
		{
			Profile.active.addAchievement(30);
			ranks_after_level_[30] = 1;
		}
		
		// Looks at the stored value of the level just played rather than this run's statEffect. It
		// is skipped when current_level_ is 1, so the first level never grants it.
		if(!Profile.active.getAchievement(33) && current_level_ > 1 && GetMedal(Profile.active.level_info_[current_level_ - 1][1]) == 3)
		{
			Profile.active.addAchievement(33);
			ranks_after_level_[33] = 1;
		}
		if(!Profile.active.getAchievement(35) && GetMedal(Profile.active.level_info_[0][1]) == 3 && GetMedal(Profile.active.level_info_[1][1]) == 3 && GetMedal(Profile.active.level_info_[2][1]) == 3 && GetMedal(Profile.active.level_info_[3][1]) == 3 && GetMedal(Profile.active.level_info_[4][1]) == 3 && GetMedal(Profile.active.level_info_[5][1]) == 3 && GetMedal(Profile.active.level_info_[6][1]) == 3)
		{
			Profile.active.addAchievement(35);
			ranks_after_level_[35] = 1;
		}
		if(!Profile.active.getAchievement(36) && GetMedal(Profile.active.level_info_[7][1]) == 3 && GetMedal(Profile.active.level_info_[8][1]) == 3 && GetMedal(Profile.active.level_info_[9][1]) == 3 && GetMedal(Profile.active.level_info_[10][1]) == 3 && GetMedal(Profile.active.level_info_[11][1]) == 3 && GetMedal(Profile.active.level_info_[12][1]) == 3)
		{
			Profile.active.addAchievement(36);
			ranks_after_level_[36] = 1;
		}
		if(!Profile.active.getAchievement(37) && GetMedal(Profile.active.level_info_[13][1]) == 3 && GetMedal(Profile.active.level_info_[14][1]) == 3 && GetMedal(Profile.active.level_info_[15][1]) == 3 && GetMedal(Profile.active.level_info_[16][1]) == 3 && GetMedal(Profile.active.level_info_[17][1]) == 3 && GetMedal(Profile.active.level_info_[18][1]) == 3)
		{
			Profile.active.addAchievement(37);
			ranks_after_level_[37] = 1;
		}
		// This must come after the checks for 35, 36 and 37, so that granting the last of them on
		// this same run also grants 38.
		if(!Profile.active.getAchievement(38) && Profile.active.getAchievement(35) && Profile.active.getAchievement(36) && Profile.active.getAchievement(37))
		{
			Profile.active.addAchievement(38);
			ranks_after_level_[38] = 1;
		}
		// Scans the stored per-level results of levels 1 to 18 and skips level 0. The counter
		// resets on any level without medal 3, so only a run of three adjacent levels grants it.
		// The loop stops at the first such run.
		if(!Profile.active.getAchievement(34))
		{
			// three gold medals on consecutive levels
			int last = 0;
			for(int i = 1; i < 19; ++i)
			{
				if(GetMedal(Profile.active.level_info_[i][1]) == 3)
					last++;
				else
					last = 0;
				if(last == 3)
				{
					Profile.active.addAchievement(34);
					ranks_after_level_[34] = 1;
					break;
				}
			}
		}
		if(!Profile.active.getAchievement(39) && Profile.active.num_boughts_ >= 5)
		{
			Profile.active.addAchievement(39);
			ranks_after_level_[39] = 1;
		}
		if(!Profile.active.getAchievement(40) && Profile.active.num_boughts_ >= 15)
		{
			Profile.active.addAchievement(40);
			ranks_after_level_[40] = 1;
		}
		// This check is kept last so that every achievement granted earlier in this call is
		// already counted.
		if(!Profile.active.getAchievement(32))
		{
			// granted once every other achievement is owned
			int numt = 0;
			// Counts every owned achievement among indices 0 to kNumRealRanks - 1, including this
			// one's own index, which is known to be unowned here. Reaching kNumRealRanks - 1
			// therefore means all the others are owned. Adding an achievement requires raising
			// kNumRealRanks and enlarging ranks_after_level_ together, or this rule breaks.
			for(int i = 0; i < kNumRealRanks; ++i)
			{
				if(Profile.active.getAchievement(i))
					numt++;
			}
			if(numt == kNumRealRanks - 1)
			{
				Profile.active.addAchievement(32);
				ranks_after_level_[32] = 1;
			}
		}
    }
    
    /**
     * Holds one slot per achievement index, 0 to 40. A slot is set to 1 when that achievement is
     * granted during CheckRanks, and nothing in this class resets it.
     */
    private static byte[] ranks_after_level_ = new byte[41];
    public static int kNumRealRanks = 41;
    
    
    public static boolean supportEnabled = false;
}
