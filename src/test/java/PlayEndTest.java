import static org.junit.Assert.*;

import android.view.KeyEvent;

import org.junit.Test;

/**
 * The ends of the episodes: level 7 earns the first rank (36, then the treasury) and shows the
 * after-level text (95); level 19 ends in the victory text (46) and the local scores.
 */
public class PlayEndTest extends PlayDriver {

	@Test
	public void rankAfterTextAndVictory() throws Exception {
		toMenu();
		// Levels 1 to 6 done, as the profile keeps it (playing them is a play-through of its own).
		Profile.active.last_done_level_ = 6;
		// Indices 0 to 5 are levels 1 to 6.
		for (int i = 0; i < 6; i++)
			Profile.active.level_info_[i][1] = 0;
		toMap();
		tap(96, 298); // level 7
		toGame();
		finishLevel();
		key(KeyEvent.KEYCODE_SOFT_LEFT); // skip the counting: a rank is new (past the boss, no kill)
		waitState(36, 5000);
		assertTrue(Profile.active.getAchievement(12));
		confirmRanks();
		waitState(20, 10000); // the first rank ever opens the treasury
		key(KeyEvent.KEYCODE_SOFT_RIGHT);
		waitState(29, 5000);
		key(KeyEvent.KEYCODE_SOFT_LEFT);
		waitState(95, 5000);
		assertTrue(shown(Game.dialog_).contains("Episode 1 is complete"));
		key(KeyEvent.KEYCODE_SOFT_LEFT);
		waitState(48, 5000);
		assertEquals(7, Profile.active.last_done_level_);

		// Levels 8 to 18 done the same way; the map opens on the block of level 19.
		Profile.active.last_done_level_ = 18;
		for (int i = 7; i < 18; i++)
			Profile.active.level_info_[i][1] = 0;
		key(KeyEvent.KEYCODE_SOFT_RIGHT);
		waitState(1, 5000);
		tap(160, 408);
		waitState(48, 5000);
		tap(224, 234); // level 19
		toGame();
		finishLevel();
		key(KeyEvent.KEYCODE_SOFT_LEFT);
		// This is a fixed wait instead of a waitState, because rank windows may or may not come.
		idle(500);
		confirmRanks();
		waitState(29, 5000);
		key(KeyEvent.KEYCODE_SOFT_LEFT);
		waitState(46, 5000);
		assertTrue(shown(Game.dialog_).contains("Congratulations"));
		key(KeyEvent.KEYCODE_SOFT_LEFT);
		waitState(15, 5000);
	}

	/** Confirms each new rank window (one a rank) once it has slid in. */
	private void confirmRanks() throws InterruptedException {
		// At most 5 windows are confirmed. Each gets 1.5 seconds to slide in, since a key pressed
		// earlier is not counted.
		for (int i = 0; i < 5 && Game.state_ == 36; i++) {
			idle(1500);
			if (Game.state_ == 36)
				key(KeyEvent.KEYCODE_SOFT_LEFT);
		}
	}
}
