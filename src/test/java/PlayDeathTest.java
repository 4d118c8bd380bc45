import static org.junit.Assert.*;

import android.view.KeyEvent;

import com.jalrorel.sdk.google.GooglePlayIAP;

import org.junit.Test;

/**
 * Level 3: the checkpoint, the free respawns (65), the paid one (66, bought through the store's
 * stand-in), the bought one (67), game over (34) and the local scores (15).
 */
public class PlayDeathTest extends PlayDriver {

	@Test
	public void checkpointRespawnsAndGameOver() throws Exception {
		toMenu();
		// Levels 1 and 2 done, as the profile keeps it (playing them is a play-through of its own).
		Profile.active.last_done_level_ = 2;
		// Both done levels get this entry, the same as PlayEndTest does for its levels.
		Profile.active.level_info_[0][1] = Profile.active.level_info_[1][1] = 0;
		toMap();
		tap(224, 170); // level 3
		toGame();

		walkRight();
		// checkpoint_id_ stays -1 until a checkpoint is reached, and this fails after 30 seconds.
		for (long end = System.currentTimeMillis() + 30000; Game.checkpoint_id_ == -1; idle(20))
			assertTrue("no checkpoint", System.currentTimeMillis() < end);
		// The hero keeps walking a second past the checkpoint, so that passed lies beyond it and
		// back < passed has a meaning.
		idle(1000);
		stopWalking();
		int passed = Game.gamer_obj_.x_;

		kill();
		waitState(65, 10000);
		assertTrue(shown(Game.dialog2_).contains("Tries left: 2"));
		key(KeyEvent.KEYCODE_SOFT_LEFT);
		waitState(6, 5000);
		int back = Game.gamer_obj_.x_;
		assertTrue(back < passed && back > 500); // at the checkpoint (x 640), not at the start (x 128)

		kill();
		waitState(65, 10000);
		assertTrue(shown(Game.dialog2_).contains("Tries left: 1"));
		key(KeyEvent.KEYCODE_SOFT_LEFT);
		waitState(6, 5000);

		kill();
		waitState(66, 10000);
		assertTrue(shown(Game.dialog2_).contains("Buy an extra life"));
		// The store is set to paid before the purchase is confirmed, so it answers paid.
		GooglePlayIAP.setPaid(true);
		key(KeyEvent.KEYCODE_SOFT_LEFT);
		waitState(6, 10000);
		assertTrue(Profile.active.pokupRespawnLevels[2]);
		// The paid respawn puts the hero back at the same checkpoint as the free one.
		assertEquals(back, Game.gamer_obj_.x_);

		kill();
		waitState(67, 10000);
		assertTrue(shown(Game.dialog2_).contains("bought extra life"));
		key(KeyEvent.KEYCODE_SOFT_RIGHT);
		waitState(34, 5000);
		key(KeyEvent.KEYCODE_DPAD_CENTER); // skip the counting
		idle(300);
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		waitState(15, 5000);
	}
}
