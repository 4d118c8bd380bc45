import static org.junit.Assert.*;

import android.view.KeyEvent;
import android.view.MotionEvent;

import java.lang.reflect.Method;

/** Steps through the game that the play tests share. */
abstract class PlayDriver extends GameDriver {

	/** First run: English, sound on, main menu. */
	void toMenu() throws InterruptedException {
		start();
		firstRun(true);
	}

	/** Play, keep the default name: the level map. */
	void toMap() throws InterruptedException {
		tap(160, 408);
		waitState(8, 5000);
		key(KeyEvent.KEYCODE_SOFT_RIGHT);
		waitState(48, 5000);
	}

	/** From the loading screen into the level. */
	void toGame() throws InterruptedException {
		waitState(59, 30000);
		key(KeyEvent.KEYCODE_SOFT_LEFT);
		waitState(6, 5000);
	}

	/** Walks right to the exit; the finger is lifted before the statistics, where a touch skips. */
	void finishLevel() throws InterruptedException {
		walkRight();
		// The loop ends on level_flag_ 1 or after 60 seconds with no assertion. The waitState for
		// 29 then reports the failure.
		for (long end = System.currentTimeMillis() + 60000; Game.level_flag_ != 1 && System.currentTimeMillis() < end;)
			idle(20);
		stopWalking();
		waitState(29, 10000);
	}

	/** Takes all the hero's gold with the game's own hit (weapon 8): the hero dies. */
	static void kill() throws Exception {
		Method m = GameObject.class.getDeclaredMethod("GamerDamage", int.class, int.class);
		m.setAccessible(true);
		// The damage is applied to the hero object, through the game's private method.
		m.invoke(Game.gamer_obj_, 8, 0);
	}

	/** Holds a finger on the on-screen right button, off the hero (a press on the hero is a soft key). */
	void walkRight() {
		touch(MotionEvent.ACTION_DOWN, 186, 430);
	}

	void stopWalking() throws InterruptedException {
		touch(MotionEvent.ACTION_UP, 186, 430);
		idle(100);
	}

	/** Pages the balloon on until it shows this text, or until it closes (null). */
	void next(String text) throws InterruptedException {
		// This shows at most 6 pages, and only while the balloon (13) is open.
		for (int i = 0; i < 6 && Game.state_ == 13; i++) {
			key(KeyEvent.KEYCODE_SOFT_RIGHT);
			if (text != null && shown(Game.dialog2_).contains(text))
				return;
		}
		// Getting here with a text means the text was never shown, so the assertion fails.
		assertNull(text);
	}

	/** Moves the small menu's cursor to the item with this key and selects it. */
	void pick(int itemKey) throws InterruptedException {
		Dialog d = Game.dialog2_;
		int row = 0;
		// The key must be in the menu, because this search has no limit of its own.
		while (d.GetKey(row) != itemKey)
			row++;
		long end = System.currentTimeMillis() + 20000;
		// The loop fails after 20 seconds if the cursor never settles on the row.
		while (d.current_item_ != row || d.align_y_ >= 0) { // keys count only once the list stands still
			assertTrue("menu item " + itemKey, System.currentTimeMillis() < end);
			if (d.align_y_ >= 0)
				idle(40);
			else
				key(KeyEvent.KEYCODE_DPAD_DOWN);
		}
		key(KeyEvent.KEYCODE_DPAD_CENTER);
	}

	static String shown(Dialog d) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < d.text_.size(); i++)
			s.append(d.text_.elementAt(i)).append(' ');
		return s.toString();
	}
}
