import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.jalrorel.sdk.HCExtAct;
import com.jalrorel.sdk.YourCraftProfile;
import com.jalrorel.sdk.google.GooglePlayIAP;

import java.lang.reflect.Method;
import java.util.Hashtable;

import org.junit.Test;

/**
 * Both products through the game's dialogs and the configured store (Google Play stand-in): the
 * super action (5 charges) from the in-game menu, unpaid, through the rewarded video (none) and
 * paid; the paid respawn after the free ones, unpaid and through the video; what is bought is kept
 * in the profile's saved record.
 */
public class PurchaseTest extends GameDriver {

	@Test
	public void buysSuperActionAndRespawn() throws Exception {
		start();
		// The first start can take a while to reach the language screen.
		waitState(71, 60000);
		tapTo(160, 189, 43);		// English
		tapTo(290, 440, 1);		// sound on
		tapTo(160, 410, 8);		// Play
		tapTo(30, 440, 48);		// keep the default name
		tapTo(96, 171, 101);		// level 1
		// leave() is used here and not tapTo: play() waits for the loading screen itself.
		leave(30, 440);			// no hints
		play();

		// super action: in-game menu, BUY_ACTION (the last item)
		Profile p = Profile.active;
		buyActionDialog();
		tapTo(30, 440, 6);		// buy: the store answers cancelled
		// Nothing is charged while the store answers cancelled.
		assertEquals(0, p.num_bought_charges_);
		buyActionDialog();
		tap(160, 440);			// watch a video: there is none
		idle(500);
		// When there is no video, the game stays on the buy dialog.
		assertEquals(93, Game.state_);
		// The dialog's first line must be the start of the no-video text. startsWith is used
		// because that text may wrap over several lines.
		assertTrue(text("TXTRVNET").startsWith((String) Game.dialog2_.text_.firstElement()));
		GooglePlayIAP.setPaid(true);
		tapTo(30, 440, 6);
		assertEquals(5, p.num_bought_charges_);
		assertEquals(1, p.num_boughts_);
		// The store goes back to unpaid, so the respawn purchase below is cancelled.
		GooglePlayIAP.setPaid(false);

		// respawn: level 3 has a checkpoint (a player who has finished levels 1 and 2)
		smallMenu(0, 42);		// ABORT
		// Confirming the abort returns to the main menu.
		tapTo(30, 440, 1);
		// This is set at the menu, so the map shows level 3 open.
		p.last_done_level_ = 2;
		level3();
		die(65);
		tapTo(30, 440, 6);		// free respawn 1
		die(65);
		tapTo(30, 440, 6);		// free respawn 2
		die(66);
		tap(160, 440);			// video: none
		idle(500);
		assertEquals(66, Game.state_);
		assertTrue(text("TXTRVNET").startsWith((String) Game.dialog2_.text_.firstElement()));
		tapTo(30, 440, 34);		// buy: cancelled, game over
		// A cancelled purchase neither flags the level's respawn nor counts it.
		assertFalse(p.pokupRespawnLevels[2]);
		assertEquals(0, p.num_bought_checkpoints_);

		// what the game saved: the profile's record read back as the game loads it
		Profile saved = new Profile();
		// load takes the record id and the name as strings. A 5 read back proves the charges were
		// saved.
		Method load = YourCraftProfile.class.getDeclaredMethod("load", String[].class);
		load.setAccessible(true);
		assertTrue((Boolean) load.invoke(saved, (Object) new String[] { "" + p.getProfileRMSID(), p.getProfileName() }));
		assertEquals(5, saved.num_bought_charges_);

		// the demo unlock (product 9999) is refused: this is no demo build
		assertEquals(Boolean.FALSE, app.act(HCExtAct.DEMO_UNLOCK, new Hashtable()));
	}

	/**
	 * The hero walks right for up to 30 seconds, and the finger is lifted before asserting.
	 */
	private void level3() throws Exception {
		tapTo(160, 410, 48);		// Play
		leave(224, 171);		// level 3
		play();
		long end = System.currentTimeMillis() + 30000;
		touch(MotionEvent.ACTION_DOWN, 160, 405);	// the right button
		while (Game.checkpoint_id_ < 0 && System.currentTimeMillis() < end)
			idle(100);
		touch(MotionEvent.ACTION_UP, 160, 405);
		idle(200);
		assertTrue(Game.checkpoint_id_ >= 0);
	}

	/** The hero dies as the game registers it (no enemy or hole on the level). */
	private void die(int dialog) throws Exception {
		// SetGameOver(0) stands in for a death here.
		Game.SetGameOver(0);
		waitState(dialog, 5000);
		idle(300);
	}

	/**
	 * This waits for the loading screen, then taps into the level.
	 */
	private void play() throws Exception {
		waitState(59, 30000);
		tapTo(30, 440, 6);
		idle(500);
	}

	private void buyActionDialog() throws Exception {
		smallMenu(3, 93);		// BUY_ACTION
	}

	/** Opens the in-game menu and picks the item with the key by the arrow keys and fire. */
	private void smallMenu(int item, int next) throws Exception {
		// Up to 10 presses of up bring the cursor to the item. Fire then waits until the list
		// stands still.
		press(KeyEvent.KEYCODE_SOFT_LEFT, 41, -1);
		Dialog d = Game.dialog2_;
		for (int i = 0; i < 10 && d.GetKey(d.current_item_) != item; i++)
			press(KeyEvent.KEYCODE_DPAD_UP, 41, d.current_item_);
		for (long end = System.currentTimeMillis() + 10000; d.align_y_ >= 0; idle(50))
			assertTrue("menu moving", System.currentTimeMillis() < end);
		press(KeyEvent.KEYCODE_DPAD_CENTER, next, -1);
		idle(300);
	}

	/** Holds the key until the game is in the state and, unless it is -1, off the menu item. */
	private void press(int code, int state, int item) throws Exception {
		// The key stays down until the state is reached and the cursor has left item. An item of
		// -1 matches no index, so then only the state counts.
		app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		long end = System.currentTimeMillis() + 5000;
		while ((Game.state_ != state || Game.dialog2_.current_item_ == item) && System.currentTimeMillis() < end)
			idle(20);
		app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		waitState(state, 100);
		idle(100);
	}

	/** Taps until the game leaves its state (a tap may be lost or first end an animation). */
	private void leave(float x, float y) throws Exception {
		// This taps at most 10 times, waiting up to 2 seconds after each tap.
		int from = Game.state_;
		for (int i = 0; i < 10 && Game.state_ == from; i++) {
			tap(x, y);
			long end = System.currentTimeMillis() + 2000;
			while (Game.state_ == from && System.currentTimeMillis() < end)
				idle(50);
		}
	}

	/**
	 * leave() does not fail by itself, so the waitState here is the check.
	 */
	private void tapTo(float x, float y, int state) throws Exception {
		leave(x, y);
		waitState(state, 10000);
		idle(200);
	}

	private static String text(String key) {
		return StringManager.getProperty(key);
	}
}
