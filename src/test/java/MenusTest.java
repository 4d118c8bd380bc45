import static android.view.KeyEvent.KEYCODE_SOFT_LEFT;
import static android.view.KeyEvent.KEYCODE_SOFT_RIGHT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.jalrorel.sdk.HCLib;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;

/**
 * The screens out of a level, through one session: start, help, about, achievements, local
 * scores, options (sound, vibra, language, clear data), pause and resume, and the settings as the
 * game loads them again. Main menu columns (80 px icons, see IconMenu): x 20 game (about, help),
 * 80 achievements (treasury, scores), 160 play, 300 options (sound, vibra, profiles, language,
 * clear); sub-item rows at y 317, 225, 133, 41, and 45 for clear (it fills the column, so its
 * top lies off screen and under the more-games corner).
 */
public class MenusTest extends GameDriver {

	@Test
	public void screensOutOfLevel() throws Exception {
		// start: splash and logo (7), intro (44), language (71), sound question (43), menu (1)
		start();
		Vector seen = new Vector();
		long end = System.currentTimeMillis() + 30000;
		// Only presence is checked, not order: every state seen before the language screen must
		// include 7 and 44.
		while (Game.state_ != 71 && System.currentTimeMillis() < end) {
			Integer s = Integer.valueOf(Game.state_);
			if (!seen.contains(s))
				seen.add(s);
			idle(20);
		}
		shot("menus-language");
		assertTrue("states " + seen, seen.contains(Integer.valueOf(7)) && seen.contains(Integer.valueOf(44)));
		tap(160, 189);	// English
		waitState(43, 5000);
		assertEquals(0, Main.curLangIdx);
		shot("menus-soundq");
		key(KEYCODE_SOFT_RIGHT);	// play with sound
		waitState(1, 5000);
		idle(500);
		shot("menus-main");
		assertEquals(1, HCLib.getGlobalProperty("soundNN", -1));
		assertTrue(Game.volumeOn);
		Bitmap f = frame();
		// Two points that are the same on the bare background differ once the icons are drawn.
		assertNotEquals("menu icons drawn over the back", f.getPixel(160, 408), f.getPixel(160, 250));

		// pause and resume: the game and its sound manager pause; after resume the game runs on and
		// restarts the music
		activity.pause();
		assertTrue(Game.paused);
		assertTrue((Boolean) field(SoundManager.class, "bPause"));
		assertTrue(Main.currentGame.startMusic);
		activity.resume();
		// Up to 5 s for the game thread to restart the music.
		for (int i = 0; i < 50 && Main.currentGame.startMusic; i++)
			idle(100);
		assertFalse(Game.paused);
		assertFalse((Boolean) field(SoundManager.class, "bPause"));
		assertFalse(Main.currentGame.startMusic);

		// help: its text, right soft goes back
		item(0, 2);
		waitState(2, 5000);
		idle(300);
		Bitmap help = frame();
		shot("menus-help");
		assertTrue(Game.dialog2_.text_.size() > 1);
		key(KEYCODE_SOFT_RIGHT);
		waitState(1, 5000);

		// about, with the support icon at the left soft key (help has none there)
		item(0, 1);
		waitState(4, 5000);
		idle(300);
		shot("menus-about");
		// Only about shows the support icon, so this pixel differs from help.
		assertNotEquals(help.getPixel(20, 450), frame().getPixel(20, 450));
		key(KEYCODE_SOFT_RIGHT);
		waitState(1, 5000);

		// achievements: treasury and back, then the local score table and back
		item(1, 1);
		waitState(20, 10000);
		idle(500);
		shot("menus-treasury");
		key(KEYCODE_SOFT_RIGHT);
		waitState(1, 5000);
		item(1, 2);
		waitState(15, 5000);
		idle(300);
		shot("menus-scores");
		key(KEYCODE_SOFT_RIGHT);
		waitState(1, 5000);

		// options: sound and vibra off, saved as global properties
		item(4, 1);
		// The toggle applies on the game thread; poll up to 3 s.
		for (int i = 0; i < 30 && Game.volumeOn; i++)
			idle(100);
		assertFalse(Game.volumeOn);
		assertEquals(0, HCLib.getGlobalProperty("soundNN", -1));
		item(4, 2);
		for (int i = 0; i < 30 && Game.vibraOn != 0; i++)
			idle(100);
		assertEquals(0, Game.vibraOn);
		assertEquals(0, HCLib.getGlobalProperty("vibraOn", -1));

		// language: the current one is disabled, Russian is taken and kept in the profile
		item(4, 4);
		waitState(71, 5000);
		idle(300);
		shot("menus-language2");
		// The current language is disabled: the tap is ignored and state 71 stays.
		tap(160, 189);	// English again: disabled
		idle(300);
		assertEquals(71, Game.state_);
		tap(160, 217);	// Russian
		waitState(1, 5000);
		assertEquals(1, Main.curLangIdx);
		assertEquals("ru", Game.izik);
		idle(300);
		shot("menus-main-ru");

		// clear data: the item shows once a level is done (set here: playing is another test's);
		// Play, keep the default name, leave the map, then clear
		Profile.active.last_done_level_ = 1;
		// Progress needed for the clear item to appear.
		Profile.active.level_info_[0][1] = 1;
		Profile.active.needBu = true;
		item(2, 0);
		waitState(8, 5000);
		key(KEYCODE_SOFT_RIGHT);
		waitState(48, 5000);
		key(KEYCODE_SOFT_RIGHT);
		waitState(1, 5000);
		// Checked before and after clearing: clearing must take the item away again.
		assertTrue(IconMenu.EstTakoiPunkt(4, 18));
		item(4, 5);
		waitState(96, 5000);
		idle(300);
		shot("menus-clear");
		// Left soft confirms; progress resets and needBu is cleared.
		key(KEYCODE_SOFT_LEFT);
		waitState(1, 5000);
		assertEquals(0, Profile.active.last_done_level_);
		assertFalse(Profile.active.needBu);
		assertFalse(IconMenu.EstTakoiPunkt(4, 18));

		// the settings as the game loads them at its next start: global properties from storage,
		// then LoadCommon (a second Activity cannot start in this JVM: Main keeps its thread)
		Main.curLangIdx = -1;
		((Hashtable) field(HCLib.class, "globals")).clear();
		call(HCLib.class, "loadGlobalProperties");
		call(Game.class, "LoadCommon");
		assertEquals(0, HCLib.getGlobalProperty("soundNN", -1));
		assertEquals(0, HCLib.getGlobalProperty("vibraOn", -1));
		assertEquals(1, Main.curLangIdx);
		assertEquals(0, Profile.active.last_done_level_);
	}

	/** Taps a main menu item (row 0: the base icon; icons 38x52, 26 apart), first opening its column when it is closed. */
	private void item(int column, int row) throws Exception {
		// Column 2 gives x 160. Rows 1 to 5 give y 345, 267, 189, 111, 33.
		int x = 84 + 38 * column;
		// The column is tapped open only when another column, or none, is open.
		if (row > 0 && ((Integer) field(IconMenu.class, "opened_item_")).intValue() != column) {
			tap(x, 423);
			idle(500);
		}
		tap(x, row == 0 ? 423 : 345 - 78 * (row - 1));
		idle(200);
	}

	private static Object field(Class c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		// Static fields only.
		return f.get(null);
	}

	private static void call(Class c, String name) throws Exception {
		Method m = c.getDeclaredMethod(name);
		m.setAccessible(true);
		// Static, no-argument methods only.
		m.invoke(null);
	}
}
