import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.lang.reflect.Method;

import org.junit.Test;

/** Every level file loads with a player and a finish; a two-part level is played to its end. */
public class LevelsTest extends GameDriver {

	@Test
	public void levels() throws Exception {
		start();
		firstRun(true);

		// each file through the game's own readers: LoadLevel (state 11) and SetLevelNext (level_flag_ 2)
		Method load = Game.class.getDeclaredMethod("LoadLevel"), next = Game.class.getDeclaredMethod("SetLevelNext");
		load.setAccessible(true);
		next.setAccessible(true);
		// A "b" file shares its base level's number and is read by SetLevelNext instead of
		// LoadLevel.
		for (String f : "1 2 3 4 5 6 7 8 9 10 10b 11 11b 12 13 14 15 15b 16 17 18 19".split(" ")) {
			Game.current_level_ = Integer.parseInt(f.replace("b", ""));
			(f.endsWith("b") ? next : load).invoke(null);
			// Object type 0 is the player, 370 the finish.
			assertTrue("level" + f + " player", has(0));
			assertTrue("level" + f + " finish", has(370) || f.matches("10|11|15")); // these finish in their b part
		}

		Profile.active.last_done_level_ = 9; // the map opens at the second block
		tap(160, 410); // Play
		waitState(8, 5000); // name entry: keep the default name
		key(KeyEvent.KEYCODE_SOFT_RIGHT);
		waitState(48, 5000);
		tap(224, 170); // level 10, in two parts: the hero walks on in level10b
		play(10, 0xffffffff); // Barash: white
	}

	/** Loading, then walk right on the touch arrow (talks paged on) until the level-done statistics. */
	private void play(int level, int hero) throws Exception {
		waitState(59, 30000);
		key(KeyEvent.KEYCODE_SOFT_LEFT);
		waitState(6, 5000);
		idle(300);
		shot("level" + level);
		Bitmap b = frame(); // placeholder art: sky tiles, the soil floor, the hero (and its HUD face)
		// Pixel counts of opaque ARGB colours; the thresholds only show the sky, floor and hero
		// are on screen.
		assertTrue(count(b, 0xff90d0ff) > 20000 && count(b, 0xff402000) > 2000 && count(b, hero) > 1000);
		Game.GetArea(20);
		// Center of area 20, the touch arrow.
		float x = Game.area_rect_[0] + Game.area_rect_[2] / 2, y = Game.area_rect_[1] + Game.area_rect_[3] / 2;
		long end = System.currentTimeMillis() + 40000;
		// level_flag_ 1 ends the level. State 6 is play, and 12 or 13 a talk paged on with down.
		while (Game.level_flag_ != 1 && System.currentTimeMillis() < end) {
			touch(MotionEvent.ACTION_DOWN, x, y);
			// The arrow stays held while in play and the level flag is still 0.
			while (Game.state_ == 6 && Game.level_flag_ == 0 && System.currentTimeMillis() < end)
				idle(100);
			touch(MotionEvent.ACTION_UP, x, y);
			if (Game.state_ == 12 || Game.state_ == 13) {
				shot("level" + level + "-talk");
				while (Game.state_ != 6 && System.currentTimeMillis() < end)
					key(KeyEvent.KEYCODE_DPAD_DOWN);
			}
			idle(100); // level_flag_ 2: the next part loads
		}
		waitState(29, 20000);
		shot("level" + level + "-done");
	}

	private static boolean has(int type) {
		// Only the first obj_count_ entries are live.
		for (int i = 0; i < Engine.obj_count_; i++)
			if (Engine.objects_[i].type_ == type)
				return true;
		return false;
	}

	private static int count(Bitmap b, int argb) {
		int n = 0;
		for (int y = 0; y < b.getHeight(); y++)
			for (int x = 0; x < b.getWidth(); x++)
				if (b.getPixel(x, y) == argb)
					n++;
		return n;
	}
}
