import static org.junit.Assert.*;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.jalrorel.sdk.HCLib;

import org.junit.Test;

/**
 * Level 1 and 2 played through the Activity: a jump held through its landing, a tip, the talk,
 * the level statistics and the next level opened on the map; then the in-game menu and abort.
 */
public class PlayTest extends PlayDriver {

	@Test
	public void levelOneThenMenu() throws Exception {
		toMenu();
		toMap();
		tap(96, 170); // level 1
		waitState(101, 5000);
		key(KeyEvent.KEYCODE_SOFT_RIGHT); // tips wanted
		toGame();

		// jump held through the landing: the next jump starts with its pre-jump (8), as from standing
		Game.GetArea(17); // the jump button
		// The centre of the jump area, taken as x + width/2 and y + height/2. For example, x 200
		// and width 60 give 230.
		float jx = Game.area_rect_[0] + Game.area_rect_[2] / 2, jy = Game.area_rect_[1] + Game.area_rect_[3] / 2;
		touch(MotionEvent.ACTION_DOWN, jx, jy);
		int last = -1, afterLand = -1;
		for (long end = System.currentTimeMillis() + 10000; afterLand == -1 && System.currentTimeMillis() < end; idle(10)) {
			int s = Game.gamer_obj_.state_;
			// This records the first hero state after 9 is left, which is the state the landing
			// led to.
			if (last == 9 && s != 9)
				afterLand = s;
			last = s;
		}
		touch(MotionEvent.ACTION_UP, jx, jy);
		// The hero has to be standing (0) before walking on. The assertion on afterLand comes
		// after the release, so the finger is never left down.
		for (long end = System.currentTimeMillis() + 5000; Game.gamer_obj_.state_ != 0 && System.currentTimeMillis() < end;)
			idle(20); // landed: a hero in the air would pass over the tip
		assertEquals(8, afterLand);

		// a tip text (TIP1, or TIP1j with the joystick)
		walkRight();
		for (long end = System.currentTimeMillis() + 20000; Game.tip_timer_ == 0; idle(20))
			assertTrue("no tip", System.currentTimeMillis() < end);
		assertTrue(shown(Game.dialog_).contains("fire button"));

		// the talk slides in (12): the hero says STR1 (13), the other answers STR2, it slides out (58)
		waitState(12, 20000);
		stopWalking();
		waitState(13, 5000);
		assertTrue(shown(Game.dialog2_).contains("way home"));
		next("exit is to the right");
		next(null);
		waitState(6, 5000);
		assertNull(Game.phrases_);
		assertNull(Engine.FindObjectByType(671)); // the talker is gone

		// the exit: statistics, then the map with level 2 open; the hero's own gold gone too, the
		// level has neither gold nor enemies: nothing missed
		Game.level_total_gold_ = 0;
		finishLevel();
		assertEquals(100, Profile.active.level_info_[0][1]);
		key(KeyEvent.KEYCODE_SOFT_LEFT); // skip the counting
		idle(500);
		key(KeyEvent.KEYCODE_SOFT_LEFT);
		waitState(48, 5000);
		assertEquals(1, Profile.active.last_done_level_);
		tap(160, 170); // level 2
		toGame();

		// the in-game menu
		key(KeyEvent.KEYCODE_SOFT_LEFT);
		waitState(41, 5000);
		pick(4); // TARGET
		waitState(98, 5000);
		assertTrue(shown(Game.dialog2_).contains("armadillos"));
		key(KeyEvent.KEYCODE_SOFT_RIGHT);
		waitState(41, 5000);
		pick(5); // HELP
		waitState(99, 5000);
		assertTrue(shown(Game.dialog2_).contains("reach the exit"));
		key(KeyEvent.KEYCODE_SOFT_RIGHT);
		waitState(41, 5000);
		pick(6); // tips
		// Each pick toggles an item and stays in the menu (41), so the next pick can follow
		// straight away.
		assertFalse(Game.needHint);
		assertTrue(shown(Game.dialog2_).contains("Tips: off"));
		pick(1); // sound
		assertFalse(Game.volumeOn);
		assertTrue(shown(Game.dialog2_).contains("Sound: off"));
		// The sound choice is also kept as the global property soundNN, 0 when off.
		assertEquals(0, HCLib.getGlobalProperty("soundNN", -1));
		// The vibration setting is read first, not assumed, since the test checks that it flips.
		boolean vibra = SoundManager.VibraIsOn;
		pick(2); // vibration
		assertEquals(!vibra, SoundManager.VibraIsOn);
		assertTrue(shown(Game.dialog2_).contains(vibra ? "Vibration: off" : "Vibration: on"));
		pick(0); // ABORT
		waitState(42, 5000);
		key(KeyEvent.KEYCODE_SOFT_LEFT);
		waitState(1, 10000);
	}
}
