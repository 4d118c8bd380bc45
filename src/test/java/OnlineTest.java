import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.jalrorel.sdk.HCLib;
import com.jalrorel.sdk.Strings;
import com.jalrorel.sdk.gui.GUI;
import com.jalrorel.sdk.gui.WindowController;
import com.jalrorel.server.GameServer;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Scanner;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;

/**
 * The online jobs against the game server stand-in: news, a score sent and the global table, the
 * server unreachable, tell a friend, the links, sync before exit. One game session walks them all.
 */
public class OnlineTest extends GameDriver {
	/**
	 * The same port is passed to GameServer.start at both starts, and get() reaches the server
	 * through this address.
	 */
	private static final String SERVER = "http://127.0.0.1:18080/";

	private GameServer server;

	/**
	 * The server is replaced when it is restarted mid-test, so this stops whichever one was
	 * started last. It is null only if the first start threw.
	 */
	@After
	public void stopServer() {
		if (server != null)
			server.stop();
	}

	@Test
	public void onlineJobs() throws Exception {
		// The article is added before the phone starts, so the news already holds it when the game
		// asks.
		server = GameServer.start(18080);
		server.addArticle("Two new levels");
		startPhone("5550000");
		firstRun(false);

		// news: the button at the top left opens the server's articles
		for (int i = 0; i < 100 && frameWindow() == null; i++)
			tap(10, 10);
		// The loop above taps at most 100 times. If no window opened, frameWindow() returns null
		// and this line throws rather than failing an assertion.
		assertEquals("Two new levels", frameWindow().text);
		key(KeyEvent.KEYCODE_SOFT_LEFT);
		assertNull(frameWindow());

		// a score, as the level-done screen leaves it; then a rival's score on the server
		Profile.active.level_info_[0][0] = 1234;
		// With the rival's 2000 posted below, this 1234 ranks below it on the server.
		Profile.active.last_done_level_ = 1;
		get("cmd=score&table=smeshariki&device=other&profile=1&account=-1&name=RIVAL&score=2000");

		// send: the server's places are shown
		menuTap(8);
		waitState(15, 5000);
		key(KeyEvent.KEYCODE_SOFT_LEFT);
		waitState(16, 5000);
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		waitState(40, 5000);
		// The first entry is the 1234 sent. The rest are the places the server answered, with the
		// rival's 2000 ahead.
		assertArrayEquals(new int[] { 1234, 2, 2, 2 }, (int[]) field("score_info_"));
		key(KeyEvent.KEYCODE_SOFT_RIGHT);
		waitState(15, 5000);

		// the global table: the rival, then this player marked (negative)
		key(KeyEvent.KEYCODE_SOFT_LEFT);
		waitState(16, 5000);
		key(KeyEvent.KEYCODE_DPAD_DOWN);
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		waitState(68, 5000);
		String[] names = (String[]) field("globalNames");
		int[] scores = (int[]) field("globalScores");
		assertEquals("RIVAL " + Profile.active.getProfileName(), names[0] + " " + names[1]);
		// This player's score comes back negated to mark it. The third slot is 0 because the table
		// holds only the two entries.
		assertArrayEquals(new int[] { 2000, -1234, 0 }, new int[] { scores[0], scores[1], scores[2] });
		key(KeyEvent.KEYCODE_SOFT_LEFT);
		waitState(15, 5000);

		// the server unreachable: sending falls back to the local table
		server.stop();
		// The server is already stopped, so this send fails and the game returns to the local
		// table (15) instead of the places (40).
		key(KeyEvent.KEYCODE_SOFT_LEFT);
		waitState(16, 5000);
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		waitState(15, 5000);
		// The server is restarted before the next steps, which all talk to it.
		server = GameServer.start(18080);
		key(KeyEvent.KEYCODE_SOFT_RIGHT);
		waitState(1, 5000);

		// tell a friend: an empty number keeps the form, a number sends the SMS
		View form = openTellFriendForm();
		Button ok = (Button) find(form.getRootView(), Button.class);
		ok.performClick();
		idle(300);
		// An empty number sends nothing, and the same EditText is still in the content view.
		assertNull(lastSms);
		assertSame(form, find(app.findViewById(android.R.id.content), EditText.class));
		((EditText) form).setText("5550100");
		ok.performClick();
		// the carrier reports it sent
		waitState(92, 5000);
		assertTrue(lastSms.startsWith("5550100 "));
		assertEquals(1, Profile.active.num_invitations_);
		key(KeyEvent.KEYCODE_SOFT_RIGHT);
		waitState(1, 5000);

		// a carrier that never answers: after the wait the error, no invitation counted
		carrier = false;
		// With the carrier not answering, the 75-second wait below gives the game time to give up
		// on the report by itself.
		form = openTellFriendForm();
		((EditText) form).setText("5550100");
		((Button) find(form.getRootView(), Button.class)).performClick();
		waitState(92, 75000);
		// This is still 1 from the first invitation: the unanswered send is not counted.
		assertEquals(1, Profile.active.num_invitations_);
		key(KeyEvent.KEYCODE_SOFT_RIGHT);
		waitState(1, 5000);

		// the links open the browser at their URLs; more games is the top-right corner
		tap(318, 2);
		assertEquals(Strings.getProperty("lib.more_games_url", ""), nextUrl());
		menuTap(10);
		assertEquals(Strings.getProperty("lib.net_url_2", ""), nextUrl());
		menuTap(12);
		assertEquals(Strings.getProperty("lib.discussion_url", ""), nextUrl());

		// sync before exit: Play marks the profile for sync, the exit asks first
		menuTap(2);
		waitState(8, 5000);
		key(KeyEvent.KEYCODE_SOFT_RIGHT);
		waitState(48, 5000);
		key(KeyEvent.KEYCODE_SOFT_RIGHT);
		waitState(1, 5000);
		key(KeyEvent.KEYCODE_SOFT_RIGHT);
		waitState(97, 5000);
		key(KeyEvent.KEYCODE_SOFT_LEFT);
		waitState(3, 5000);
		// the server holds the profile's copy: a second sync gets it back
		String player = "device=" + field(com.jalrorel.sdk.Utils.class, "getDeviceID") + "&profile="
				+ Profile.active.getProfileRMSID() + "&account=-1";
		// A sync that sends "00" gets three lines back. The third is longer than what was sent, so
		// it is the profile's copy from the earlier sync.
		String[] held = get("cmd=sync&version=2&data=00&" + player).split("\n");
		assertTrue(held.length == 3 && held[2].length() > 2);
		key(KeyEvent.KEYCODE_SOFT_RIGHT);
		waitState(1, 5000);

		// sync ranks from the treasury: the server's ranks come down, the local ones go up
		get("cmd=ranks&ranks=8&" + player);
		// The server's ranks were set just before and the local achievement is added now, so the
		// sync must move ranks in both directions.
		Profile.active.addAchievement(5);
		menuTap(20);
		waitState(20, 10000);
		key(KeyEvent.KEYCODE_SOFT_LEFT);
		waitState(100, 5000);
		key(KeyEvent.KEYCODE_SOFT_LEFT);
		waitState(20, 5000);
		assertTrue(Profile.active.getAchievement(3));
		assertEquals("40", get("cmd=ranks&ranks=0&" + player).split("\n")[1].trim());
		key(KeyEvent.KEYCODE_SOFT_RIGHT);
		waitState(1, 5000);

		// the support link in About opens its URL and ends the game
		menuTap(7);
		waitState(4, 5000);
		key(KeyEvent.KEYCODE_SOFT_LEFT);
		assertEquals(Strings.getProperty("lib.support_url", ""), nextUrl());
		assertTrue(Game.theEnd);
	}

	/** The library window shown over the game, or null. */
	private static WindowController frameWindow() throws Exception {
		// The last element of GUI's windows vector is the window shown on top.
		Field f = GUI.class.getDeclaredField("windows");
		f.setAccessible(true);
		Vector w = (Vector) f.get(HCLib.getGUI());
		return w.isEmpty() ? null : (WindowController) w.lastElement();
	}

	/**
	 * This polls up to 50 times and waits only while nothing was started, so activities that are
	 * not ACTION_VIEW are skipped at once. It returns null if no URL opened, which fails the
	 * caller's equality.
	 */
	private String nextUrl() throws InterruptedException {
		for (int i = 0; i < 50; i++) {
			Intent in = shadowOf(app).getNextStartedActivity();
			if (in != null && Intent.ACTION_VIEW.equals(in.getAction()))
				return in.getDataString();
			if (in == null)
				idle(20);
		}
		return null;
	}

	/**
	 * The "\\A" delimiter reads the whole reply as one token. An empty reply makes next() throw.
	 */
	private static String get(String query) throws Exception {
		InputStream in = new URL(SERVER + "?" + query).openStream();
		String res = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		in.close();
		return res;
	}

	/**
	 * This is a depth-first search that returns the first match in child order, or null.
	 */
	private static View find(View v, Class c) {
		if (c.isInstance(v))
			return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View r = find(((ViewGroup) v).getChildAt(i), c);
			if (r != null)
				return r;
		}
		return null;
	}

	/** Tell a friend from the main menu, its question answered: the form's number field. */
	private View openTellFriendForm() throws Exception {
		menuTap(9);
		waitState(91, 5000);
		key(KeyEvent.KEYCODE_SOFT_LEFT);
		View form = null;
		for (int i = 0; i < 100 && form == null; i++) {
			idle(50);
			form = find(app.findViewById(android.R.id.content), EditText.class);
		}
		return form;
	}

	/** Taps the main-menu icon of this key, opening its column first, at IconMenu's own layout. */
	private void menuTap(int key) throws Exception {
		// The icon positions are recomputed from IconMenu's own fields, so a tap follows any
		// change in its layout.
		long[][] items = (long[][]) field(IconMenu.class, "items_");
		int x = (Integer) field(IconMenu.class, "start_x_"), base = (Integer) field(IconMenu.class, "base_y_");
		int dx = (Integer) field(IconMenu.class, "dx_"), dy = (Integer) field(IconMenu.class, "dy_");
		for (int i = 0; i < items.length; i++) {
			int w = menu("GetW", i, 0), h = menu("GetH", i, 0);
			for (int j = 0; j < items[i].length; j++) {
				if (menu("GetKey", i, j) != key)
					continue;
				if (j > 0 && IconMenu.opened_item_ != i)
					tap(x + w / 2, base);
				// sub-items stack upwards from one gap above the base icon
				int y = base - h / 2 - dy;
				for (int k = 1; k < j; k++)
					y -= menu("GetH", i, k) + dy;
				tap(x + w / 2, j == 0 ? base : y - menu("GetH", i, j) / 2);
				idle(200);
				return;
			}
			x += w + dx;
		}
		// This is reached only when no column holds the key.
		fail("menu item " + key + " is not in the menu");
	}

	private static int menu(String name, int column, int row) throws Exception {
		Method m = IconMenu.class.getDeclaredMethod(name, int.class, int.class);
		m.setAccessible(true);
		return ((Integer) m.invoke(null, column, row)).intValue();
	}

	private static Object field(String name) throws Exception {
		return field(Game.class, name);
	}

	/** A static field, or the value of a static method without arguments. */
	private static Object field(Class c, String name) throws Exception {
		// Both lookups are static, so the receiver is null. A name with no such field falls back
		// to a method without arguments.
		try {
			Field f = c.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(null);
		} catch (NoSuchFieldException e) {
			Method m = c.getDeclaredMethod(name);
			m.setAccessible(true);
			return m.invoke(null);
		}
	}
}
