import com.jalrorel.sdk.HCLib;
import com.jalrorel.sdk.OnResultListener;
import com.jalrorel.sdk.ServerAd;
import com.jalrorel.sdk.Strings;
import com.jalrorel.sdk.Utils;
import com.jalrorel.sdk.YourCraftProfile;

import java.io.DataInputStream;
import java.io.IOException;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MidletAppConfig;

public class Game implements Const, CommandListener {
	private final static int[][][] blocksNorm = {
		{ {1, 2, 3}, {4, 5, 6}, {7}      },
		{ {8, 9, 10}, {11, 12, 13} },
		{ {14, 15, 16}, {17, 18, 19}        }
	};
	private final static int[][][] blocksDemo = {
		{ {1, 2, 3},  {4, 5}      }
	};

	public static Animation animation_ = null;
	private static VectorAnimation vector_animation_clock_ = null;
	public static PackFont font_dialog_ = null;
	public static PackFont font_indicator_ = null;
	private static PackFont font_standart_ = null;
	private static PackFont font_gray_ = null;
	public static Dialog dialog_ = null;
	public static Dialog dialog2_ = null;
	public static int menu_item_h_ = 0;
	public static int ticks_ = 0;
	public static int vibro_click_delay_;
	public static int current_level_ = 0;

	private static boolean multi_sound_ = false;
	private static boolean only_music_ = false;
	private static Image image_back_ = null;
	private static Image imgage_splash_;

	private static String[] names;
	private static int[] scores;
	private static int[] places;

	public static long[] areas_ = null;
    public static int notOnline = 0;
    public static int iLastSizeChangingW;
	public static int iLastSizeChangingH;
	public static String izik = null;
	public static SoundManager soundManager = null;
    public static int state_ = -1;
	
	public static int view_w_ = 0;
	public static int view_h_ = 0;
	public static int soft_w_ = 0;
	public static int soft_h_ = 0;
	public static boolean has_stylus_ = false;
	private static boolean has_ranks_ = false;
	public static int kNumRealRanks = 41;
	public static boolean isDF = false;
	public static boolean NEALL = false;

	private static Animation animation_perk_button_ = null;

	private static boolean isToFriend = false;
	private static Image imgLock = null;
	private static Image imgCamera = null;
	private static Image title1 = null;
	private static Image title2 = null;

	public static boolean volumeOn = false;

	public static int lastMusic = -1;
	public static boolean needMusic = false;

    static boolean paused = false;
    static int TickBeforeSound = 0;
    public static int nNotRotate = 0;
    public static boolean bWrongOrient = false;
    public static int iSizeChangedW = -1;
    public static int iSizeChangedH = -1;
    public static boolean supportEnabled = false;
    public static boolean isMoreGame = false;
    public static byte vibraOn = 1;
    public boolean startMusic = false;

    private static int[][][] blocks;

    public void init()
        throws IOException
    {
		// ORIENT 1 demands portrait and 2 landscape; 0 means any orientation is accepted and the
		// wait loop below is skipped.
		nNotRotate = StringManager.getProperty("ORIENT", 0);

		ScreenCanvas.width    = Main.libCanvas.getWidth();
		ScreenCanvas.height    = Main.libCanvas.getHeight();

        // Only the start-up size is checked here; bWrongOrient is never cleared in this method, so
        // the wait loop later relies on it being reset from outside.
        if (nNotRotate == 1 && ScreenCanvas.width>ScreenCanvas.height ||
            nNotRotate == 2 && ScreenCanvas.width<ScreenCanvas.height)
        {
            bWrongOrient = true;
        }
        // -1 in both fields means no pending resize; the flush after the wait loop runs only when
        // both have been set.
        iSizeChangedH = -1;
        iSizeChangedW = -1;
        iLastSizeChangingW = ScreenCanvas.width;
		iLastSizeChangingH = ScreenCanvas.height;

        { // splash
            // PNG is tried first and JPG as the fallback; if both are missing the splash is
            // skipped instead of failing init.
            try { imgage_splash_ = Image.createImage("/prov.png"); } catch(IOException ioe) {try { imgage_splash_ = Image.createImage("/prov.jpg"); } catch(IOException ioe2) { System.out.println("prov - image not found"); }   }
            if(imgage_splash_ != null)
            {
                // State 7 is the splash draw state, so imgage_splash_ has to be set before the
                // redraw and cleared afterwards.
                state_ = 7;
                Main.libCanvas.redraw();
                Utils.sleep(1000);
            }
            // Cleared so that a missing prov2 image does not show prov a second time.
            imgage_splash_ = null;
            try { imgage_splash_ = Image.createImage("/prov2.png"); } catch(IOException ioe) {try { imgage_splash_ = Image.createImage("/prov2.jpg"); } catch(IOException ioe2) { System.out.println("prov2 - image not found"); }  }
            if(imgage_splash_ != null)
            {
                state_ = 7;
                Main.libCanvas.redraw();
                Utils.sleep(1000);
            }
            imgage_splash_ = null;
        }
		// Leave the splash state before waiting for orientation, so the canvas stops drawing a
		// splash image that is now null.
		state_ = 0;

        if(nNotRotate != 0)
        {
            // wait until the screen has the required orientation
            while (bWrongOrient)
			{
				// Errors are swallowed so the loop keeps polling until the orientation flag is
				// cleared.
				try
				{
					Main.libCanvas.redraw();
					Utils.sleep(10);
				}
				catch (Throwable t)
				{
				}
			}

			//очищаем накопившийся resize

			if (iSizeChangedW != -1 && iSizeChangedH != -1)
			{
				// Size changes that arrived while waiting are applied once, after the final
				// orientation is reached.
				processSizeChanging();
			}
        }

        { // splash
            try { imgage_splash_ = Image.createImage("/graphics/logo.png"); } catch(IOException ioe) { System.out.println("logo - image not found"); }
            if(imgage_splash_ != null)
            {
                // The logo is shown with ProvColor forced to 0 for the rest of the run.
                StringManager.setProperty("ProvColor", "0");
                state_ = 7;

                // 40 redraws of 50 ms each, so the logo stays up for about 2 seconds.
                for(int ii=0; ii<2000; ii+=50)
                {
                    Main.libCanvas.redraw();
                    Utils.sleep(50);
                }
            }
            imgage_splash_ = null;
        }
        System.gc();

        ticks_ = 0;
        long lastTick = System.currentTimeMillis();

        try {
			// Engine.Init and VectorAnimation.init read the same stream one after the other, so
			// their order has to match the layout of common.dat.
			DataInputStream dis = new DataInputStream(Utils.getResourceAsStream("/graphics/common.dat"));
			Engine.Init(dis);
			VectorAnimation.init(dis);
			Utils.closeInputStream(dis);
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}

        if (MidletAppConfig.ENABLE_OPENGL) {

            { // splash
                try { imgage_splash_ = Image.createImage("/graphics/L.png"); } catch(IOException ioe) { System.out.println("logo - image not found"); }
                if(imgage_splash_ != null)
                {
                    StringManager.setProperty("ProvColor", "0");
                    state_ = 7;

                    for(int ii=0; ii<2000; ii+=50)
                    {
                        Main.libCanvas.redraw();
                        Utils.sleep(50);
                    }
                }
                imgage_splash_ = null;
            }
            System.gc();

            vector_animation_clock_ = new VectorAnimation(335);
            state_ = 57;
            // state_ is set both before and after Animation.Init, so the canvas shows the loading
            // state during the load and after it.
            Animation.Init("/graphics/anims", 0);
            state_ = 57;
            Main.libCanvas.redraw();
        } else {

            vector_animation_clock_ = new VectorAnimation(335);
            state_ = 57;
            Animation.Init("/graphics/anims", 0);
            state_ = 57;
            Main.libCanvas.redraw();

            try {
                // splash animation pack, played once
                Animation.Init("/graphics/anims", 6);
                // Pack 6 holds only the intro animation; it is unloaded right after playback to
                // free memory.
                animation_ = new Animation(6144);

                animation_.play_once_ = true;
                state_ = 44;
                // play_once_ makes play_ turn false at the end, which ends this loop.
                while (animation_.play_)
                {
                    Main.libCanvas.redraw();
                    // Each frame lasts at least 30 ms. lastTick is reused here, so the 1.5 s
                    // minimum below is measured from the last intro frame, not from the start of
                    // init.
                    lastTick = System.currentTimeMillis() - lastTick;
                    if (lastTick < 30) {
                        try { Thread.sleep(30 - lastTick); } catch (Exception e) {}
                    }
                    lastTick = System.currentTimeMillis();
                }

                animation_ = null;
                Animation.UnloadPackage(6);
            } catch (Exception e) { e.printStackTrace(); }

        }

        if (MidletAppConfig.ENABLE_OPENGL) {
            try { image_back_ = Image.createImage("/graphics/back.png"); } catch (IOException ioe) {}
        }

        try {
			title1 = Image.createImage("/graphics/title.png");
			title2 = Image.createImage("/graphics/title2.png");
		} catch (IOException ioe) {}
        try { imgLock = Image.createImage("/graphics/lock.png"); } catch (IOException 	ioe) {}
        try { imgCamera = Image.createImage("/graphics/camera.png"); } catch (IOException 	ioe) {}

        // The two arguments are passed through unchanged; this method does not interpret them.
        HCLib.setDelay(585231, 601172);
        HCLib.setDebugDefenceEnabled(StringManager.getProperty("DBGDEF", false));
        isDF = StringManager.getProperty("DBGDEF", false);
        if (StringManager.getProperty("DFVAL", 0) == 1) {
            // Only the DFVAL path passes Profile.class to HCLib; the other path initialises the
            // library through ScreenCanvas.
            HCLib.init(ScreenCanvas.width, ScreenCanvas.height, null, false, 41, 2, 52, Profile.class);
        } else {
            ScreenCanvas.initLIB();
        }

        // Two extra ranks are counted only when billing and product 0 are both supported.
        if (YourCraftProfile.isBillingSupported() && YourCraftProfile.isProductSupported(0)) {
            kNumRealRanks = 41;
        } else {
            kNumRealRanks = 39;
        }

		has_stylus_  = Strings.getProperty("TS", false);
        supportEnabled = Strings.getProperty("SPRT", false);

		Main.version = HCLib.getAppVersion();
		Main.version += " (" + HCLib.getProviderID() +")";
		
		Kbd.KEY_LEFTSOFT =  Strings.getProperty("LSK1", -6);
		Kbd.KEY_LEFTSOFT2 =  Strings.getProperty("LSK2", -6);
		Kbd.KEY_RIGHTSOFT = Strings.getProperty("RSK1", -7);
		Kbd.KEY_RIGHTSOFT2 = Strings.getProperty("RSK2", -7);
		Kbd.KEY_MIDDLESOFT = StringManager.getProperty("MSK", 0);

		// In command-listener mode the soft keys go back to the -6/-7 defaults, overriding
		// LSK/RSK/MSK.
		if (Strings.getProperty("CMDLSTNR", 0) == 1) {
			Kbd.KEY_LEFTSOFT = -6;
			Kbd.KEY_RIGHTSOFT = -7;
			Kbd.KEY_MIDDLESOFT = 0;
			Main.libCanvas.enableCommandListener();
		}

        if (ZeeCtrl.FyberBuild)
        {
            ZeeCtrl.initFyber();
        }

		resetScores();

		// sound_names_ is dropped right after this call, so init must run only once.
		soundManager = new SoundManager(Main.self, Main.libCanvas, sound_names_, StringManager.getProperty("SMTYPE", 0), false);
		soundManager.setPriority(StringManager.getProperty("SOUND_PRIORITY"));
		SoundManager.SoundIsOn = true;
		sound_names_ = null;

		vibro_click_delay_ = StringManager.getProperty("VCLCK", 50);

		// vibraOn -1 means vibration is unavailable. The stored preference is not read, and the
		// options menu leaves out the vibra item.
		if (StringManager.getProperty("VIBRA", 0) == 0) {
			vibraOn = -1;
			SoundManager.VibraIsOn = false;
		}

		if (vibraOn != -1){
			vibraOn = (byte) HCLib.getGlobalProperty("vibraOn", 0);
			if(vibraOn == 1){
				SoundManager.VibraIsOn = true;
			}
		}

        try { LoadCommon(); } catch (Exception e) { e.printStackTrace(); }

		// keep the loading screen up for at least 1.5 seconds
		lastTick = System.currentTimeMillis() - lastTick;
		if (lastTick < 1500) {
			try { Thread.sleep(1500 - lastTick); } catch (InterruptedException ie) {}
		}
		System.gc();

        // font_standart_ must already exist, so initFont has to run before init.
        menu_item_h_ = font_standart_.getHeight() * 3 / 2;
		dialog_ = new Dialog();
		dialog2_ = new Dialog();
		areas_ = new long[32];

        animation_perk_button_ = new Animation(0);

        LoadBack();

        if (HCLib.isDemoVersion()) {
            supportEnabled = false;
        }

        // The demo build gets the smaller blocks table, with a single group of 5 entries.
        if (HCLib.isDemoVersion()) {
            blocks = blocksDemo;
        } else {
            blocks = blocksNorm;
        }

        ServerAd.init(0, 0, 2, 10L, 1L, 1, 5, false, true, 0, 0);

        OnResultListener orl = new OnResultListener() {
            @Override
            public void onResult(Object data) {
                try {
                    // The callback runs outside normal flow, so any exception is caught here
                    // instead of reaching the SDK.
                    onFullscreenBannerStateChanged(data == ServerAd.ON_BANNER_SHOW);
                } catch (Throwable t) { t.printStackTrace(); }
            }
        };
        ServerAd.init(1, 2, 2, 300L, 1L, 50, 10, false, false, 0, 0, orl);

        SetWindow(0, ScreenCanvas.height / 4,
                  ScreenCanvas.width, ScreenCanvas.height / 2);
    }

    public void initSubmenu() {

		// state_ is held at -1 while localization and HCLib.ready run, so the canvas does not draw
		// a screen that is only half set up; the old state is restored afterwards.
		int qqq = state_;
		state_ = -1;
		
		Strings.activateLocalization(-1);
		HCLib.ready();
		state_ = qqq;

		InitDimensions();

		int IconMenu_Option_anim = has_stylus_ ? -1 : 8196;
        IconMenu.Reset(soft_w_, 0, view_w_ - soft_w_*2, view_h_ - soft_h_/3, 8193, IconMenu_Option_anim);

        IconMenu.AddItem(0, 0);
        IconMenu.AddItem(1, 1);
        IconMenu.AddItem(2, 2);

        // notOnline is 0 or 1. It shifts the options menu index from 4 to 3, and initMultiLang
        // uses 4-notOnline for the same item, so the two must stay in step.
        notOnline = needOnline() ? 0 : 1;
        if(notOnline == 0) {
            IconMenu.AddItem(3, 3);
        }
        
		IconMenu.AddItem(4, 4);

        IconMenu.AddSubItem(0, 7, 6);
        IconMenu.AddSubItem(0, 6, 24);

        if(has_ranks_) {
            IconMenu.AddSubItem(1, 20, 7);
            IconMenu.AddSubItem(1, 8, 8);
        }

        isMoreGame = Profile.active.isMoreGamesURLAvailable();
        if (!has_stylus_) {
            if (isMoreGame)
            {
                IconMenu.AddSubItem(0, 14, 23);
            }
        } else
        {
            {
				// touch areas for the corner buttons
				int[] rect = Animation.GetRect(8193, 14);
				// Touch areas 29 and 30 are sized from the menu animation frames, so they follow
				// the artwork size.
				Game.AddArea(29, 0, 0, rect[2], rect[3]);
				if (isMoreGame)
				{
					rect = Animation.GetRect(8193, 15);
					Game.AddArea(30, ScreenCanvas.width - rect[2], 0, rect[2], rect[3]);
				}
            }
        }
        
        if (notOnline == 0) {
			// The friend item needs both SMS support and the FRIEND property set to 1.
			isToFriend = HCLib.isSMSEnabled() && StringManager.getProperty("FRIEND", 0) == 1 ? true : false;
			if (isToFriend){
				IconMenu.AddSubItem(3, 9, 9);
			}
			if (HCLib.isInternetEnabled() && Profile.active.isExternalNetworkURLAvailable(2)) {
                IconMenu.AddSubItem(3, 10, 10);
            }
            if (HCLib.isInternetEnabled() && Profile.active.isExternalNetworkURLAvailable(1)) {
                IconMenu.AddSubItem(3, 11, 11);
            }

            if (HCLib.isInternetEnabled() && YourCraftProfile.isFeatureSupported(256L))
            {
                IconMenu.AddSubItem(3, 12, 12);
            }
        }

        // This must point at the last top-level item, which moves down by one when item 3 is left
        // out.
        int MenuItem_Options_id = notOnline==0 ? 4 : 3;
        IconMenu.AddSubItem(MenuItem_Options_id, 15, 16);
        if (vibraOn != -1){
            IconMenu.AddSubItem(MenuItem_Options_id, 16, 18);
        }
		IconMenu.AddSubItem(MenuItem_Options_id, 17, 20);
		if (Profile.active.needBu) {
			IconMenu.AddSubItem(MenuItem_Options_id, 18, 21);
		}
    }

	public void initFont() {
        if (StringManager.getProperty("DFVAL", 0) == 1) {
            font_standart_ = new PackFont("/fonts/fontstd_", false, 2);
            font_standart_.fontColor = 0xffff00;
            font_standart_.borderColor = 0x000000;
            font_standart_.fDefaultFont = true;

            font_gray_ = new PackFont("/fonts/fontstd_", false, 1);
            font_gray_.fontColor = 0xa2a2a2;
            font_gray_.borderColor = 0x000000;
            font_gray_.fDefaultFont = true;

            font_dialog_ = new PackFont("/fonts/fontdlg_", false, 0);
            font_dialog_.fontColor = 0xd5004b;
            font_dialog_.borderColor = 0xffffff;
            font_dialog_.fDefaultFont = true;

            font_indicator_ = new PackFont("/fonts/fontdlg_");
            font_indicator_.fontColor = 0xd5004b;
            font_indicator_.borderColor = 0xffffff;
            font_indicator_.fDefaultFont = false;
        } else {
            //font_standart_
		    font_standart_ = new PackFont("/fonts/fontstd_", 0);

		    //font_gray_
		    font_gray_ = new PackFont("/fonts/fontstd_", 1);

		    //font_dialog_
		    font_dialog_ = new PackFont("/fonts/fontdlg_");

		    font_indicator_ = font_dialog_;
        }
	}

	public void initMultiLang () {
		if (!Strings.isMultilang()) {
			Main.LANG_NUM = 1;
			// Language -1 makes loadStrings activate localization 0 directly.
			loadStrings(-1);
        }
		else {
            Main.langs = Strings.getLocalizationsShort();
            Main.LANG_NUM = Main.langs.length;
            Main.langMenu = Strings.getLocalizationsFull();

			// When the language is still -1 (unset), strings are loaded only after the user picks
			// one in state 71.
			if (Main.curLangIdx > -1) {
				loadStrings(1);
            }
		}
		if(Main.LANG_NUM > 1) {
			IconMenu.AddSubItem(4-notOnline, 19, 22);
		}

		if (Main.LANG_NUM > 1 && Main.curLangIdx == -1) {
            setMenuMultiLang();
			state_ = 71;
		} else {
			toSoundQ();
		}
	}

	private void toSoundQ() {
		// soundNN is -1 until the user has answered the sound question; 0 means off, and anything
		// above 0 means on.
		int sou = HCLib.getGlobalProperty("soundNN", -1);
		if(sou >=0){
			if(sou == 0){
				volumeOn = false;
				SetMenuMain();
				IconMenu.SetSelector(2);
				state_ = 1;
			} else {
				volumeOn = true;
				playMusic(Ports.kSndMenu, -1);
				SetMenuMain();
				IconMenu.SetSelector(2);
				state_ = 1;
			}
		} else {
			// sound not chosen yet: ask the user
			SetWindow(0, ScreenCanvas.height>>2,  ScreenCanvas.width,  ScreenCanvas.height>>1);
			SetWindowDialog(dialog_, StringManager.getProperty("SOUNDQ") );
			state_ = -1;
			ScreenCanvas.novInit();
			state_ = 43;
		}
	}

    private static void setMenuMultiLang() {
        SetMenuDialog(Main.LANG_NUM);
        for(int i=0; i<Main.LANG_NUM; i++) {
			String s = StringManager.getProperty(Main.langMenu[i]);
            dialog_.AddMenuItem(s, i);

			// The current language is preselected and its item disabled, so choosing it again does
			// nothing.
			if(Main.curLangIdx == i) {
				dialog_.SetCurrentItem(i);
				dialog_.SetStatus(i, false);
            }
        }
		dialog_.CenterH();
    }

	public static void loadStrings(int language) {
        try {
			String name = "/translateloc";

			if (Main.LANG_NUM == 1 && language == -1) {
				StringManager.init(name, true);
				Strings.activateLocalization(0);
				// The exception handler is empty, so a failed load leaves the earlier strings and
				// izik unchanged.
				izik = new String(Strings.getLocalizationsShort()[0]);
            } else if (Main.LANG_NUM != 1) {
				StringManager.init(name, Main.curLangIdx, true);
				String[] langs = Strings.getLocalizationsShort();

				for (int i=0; i<langs.length ; i++) {
					// Lookup is by short name because the list's order may differ from Main.langs;
					// if nothing matches, no localization is switched.
					if (langs[i].equals(Main.langs[Main.curLangIdx])) {
						Strings.activateLocalization(i);
						izik = new String(langs[i]);
						break;
                    }
                }
            }
			resetMenuOnlineItems();
        } catch (Exception ex) {}
    }

	public void start() {
        paused = false;
		// Sound start is delayed by 5 ticks after resume.
		TickBeforeSound = 5;
        startMusic = true;
    }

	private static void resetScores() {
        names = new String[10];
        scores = new int[10];
        places = new int[10];
		for (int i=0; i < 10; ++i){
			names[i] = "EMPTY";
			places[i] = i + 1;
			scores[i] = 0;
		}
	}

    public static void addRecord(String nameStr, int score) {
		// A score of 0 is never stored, because 0 marks an EMPTY slot.
		if (score == 0) return;

		int k = -1;
        for (int j = 0; j < scores.length; ++j){
			if (names[j].equals(nameStr)) {
				k = j;
				break;
			}
		}
		// A name already in the table keeps only its best score, and its slot is reused.
		if (k > -1){
			if (scores[k] > score) return;
			scores[k] = score;
		} else {
			// A new name replaces the last (lowest) entry only if its score is at least that
			// entry's. For example, a 50 beats a last-place 50 but not a 60.
			if (scores[scores.length-1] > score) return;

			names[names.length-1] = nameStr;
			scores[scores.length-1] = score;
		}

		// Exchange sort into descending order. Equal scores are not swapped, so an entry that ties
		// keeps its relative position. places is never reordered.
		for (int i=0; i < scores.length - 1; ++i) {
			for (int j=i+1; j < scores.length; ++j){
				if (scores[j] > scores[i]){
					int tmp = scores[i];
					String tmpS = names[i];

					scores[i] = scores[j];
					names[i] = names[j];

					scores[j] = tmp;
					names[j] = tmpS;
				}
			}
		}
	}
	private static void deleteRecord(String nameStr){
        for (int i = 0; i < scores.length; ++i){
			// Only the first matching slot is cleared; sorting then moves the EMPTY/0 slot towards
			// the end.
			if (names[i].equals(nameStr)){
				names[i] = "EMPTY";
				scores[i] = 0;
				sortRecords();
				break;
			}
		}
	}
	private static void sortRecords(){
        for (int i = 0; i < scores.length - 1; ++i) {
			for (int j=i+1; j < scores.length; ++j){
				if (scores[j] > scores[i]){
					int tmp = scores[i];
					String tmpS = names[i];

					scores[i] = scores[j];
					names[i] = names[j];

					scores[j] = tmp;
					names[j] = tmpS;
				}
			}
		}
	}
    
    public static void playMusic(int index, int loop) {
        if (volumeOn) {
			// Only looping tracks (loop -1) are remembered in lastMusic. One-shot tracks reset it
			// to -1, so they are not stopped by the next call.
			needMusic = loop == -1;

			if (!ZeeCtrl.zvonokTut) {
                // Replaying the same track does not stop it first.
                if (lastMusic >= 0 && lastMusic != index) {
                    soundManager.stop(lastMusic);
                }
				// While paused the track is not started, but lastMusic is still updated so the
				// track is known later.
				if (!paused) {
            		soundManager.play(index, loop);
            	}
        	}
        }

		lastMusic = loop != -1 ? -1 : index;
    }

	public static void playSound(int index) {
        if (volumeOn && !ZeeCtrl.zvonokTut) {
            soundManager.play(index, 1);
        }
    }

	public static void StopSounds() {
		// NEALL picks the plain stop instead of stopAll.
		if (NEALL) soundManager.stop();
		else soundManager.stopAll(true);
			
		lastMusic = -1;
		needMusic = false;

		try {
			// A short pause gives the players time to release before the next sound starts.
			Thread.sleep(50);
		} catch(Exception e) {};
	}
    
	private static void MenuClick() {
		if (multi_sound_) { playSound(Ports.kSndClick); }
    }

	private static void StartIngameMusic() {
        // current_level_ counts from 1; 0 would index kLevelMusic at -1.
        int snd = kLevelMusic[current_level_ - 1];
		if (only_music_) snd = Ports.kSndMenu;

        if(multi_sound_ || only_music_)
        {
			// A track that is not already playing is rewound, so the level music starts from the
			// beginning.
			if (!soundManager.isPlayed(snd)) {
				soundManager.setToStart(snd);
            }
            playMusic(snd, -1);
        }
    }

    public static void playSoundKakMusic(int index, int loop) {
        if (volumeOn && !ZeeCtrl.zvonokTut) {
            soundManager.play(index, loop);
        }
    }

	public static void stopMusic(int index) {
        // Negative indexes such as the -1 "no music" value are ignored.
        if(index >= 0) {
            soundManager.stop(index);
			lastMusic = -1;
			needMusic = false;
        }
    }

}
