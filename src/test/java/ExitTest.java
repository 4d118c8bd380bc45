import static android.view.KeyEvent.KEYCODE_SOFT_LEFT;
import static android.view.KeyEvent.KEYCODE_SOFT_RIGHT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalrorel.sdk.HCLib;

import org.junit.Test;

/**
 * Exit from the main menu (after "no" to the sound question): the exit question, "no" back to the
 * menu, "yes" ends the MIDlet and finishes the Activity.
 */
public class ExitTest extends GameDriver {

	@Test
	public void exitDialogFinishesTheActivity() throws Exception {
		start();
		firstRun(false);
		// 0 shows that firstRun(false) answered the sound question with left soft.
		assertEquals(0, HCLib.getGlobalProperty("soundNN", -1));
		// Right soft in the menu opens the exit question (state 3); right soft there answers "no"
		// and goes back to state 1.
		key(KEYCODE_SOFT_RIGHT);
		waitState(3, 5000);
		idle(300);
		shot("exit-question");
		key(KEYCODE_SOFT_RIGHT);
		waitState(1, 5000);
		assertFalse(app.isFinishing());
		key(KEYCODE_SOFT_RIGHT);
		waitState(3, 5000);
		key(KEYCODE_SOFT_LEFT);
		// Waits up to about 5 s, since the MIDlet ends on its own thread.
		for (int i = 0; i < 50 && !app.isFinishing(); i++)
			idle(100);
		assertTrue(Main.exiting);
		assertTrue(app.isFinishing());
	}
}
