import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.SmsManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.jalrorel.sdk.ServerArticles;
import com.jalrorel.sdk.YourCraftProfile;
import com.jalrorel.sdk.android.Application;
import com.jalrorel.server.GameServer;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSmsManager;

/**
 * The online jobs against the game server stand-in on the port of lib.server_url: news, scores
 * sent and the global table, the server unreachable, tell a friend, the links, sync before exit.
 * The game runs on its own thread; the test presses keys and taps through the Activity.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineTest {
	private static final int PORT = 18080;
	private static final String SERVER = "http://127.0.0.1:" + PORT + "/";

	private GameServer server;
	private ActivityController<Application> controller;
	private Application app;

	@After
	public void tearDown() throws Exception {
		if (controller != null)
			controller.pause().stop().destroy();
		if (server != null)
			server.stop();
	}

	@Test
	public void onlineJobs() throws Exception {
		server = GameServer.start(PORT);
		server.addArticle("Two new levels");
		controller = Robolectric.buildActivity(Application.class).setup();
		app = controller.get();
		toMainMenu();
		assertTrue("lib.server_url must point at " + SERVER, YourCraftProfile.isEnabled());

		// news button: the articles come from the server
		for (int i = 0; i < 100 && !ServerArticles.isButtonShown(0); i++)
			idle(50);
		assertTrue(ServerArticles.isButtonShown(0));
		assertEquals(1, ServerArticles.getArticlesQty(0, false));

		// a finished level gives the profile a score, as the level-done screen leaves it
		Profile.active.level_info_[0][0] = 1234;
		Profile.active.last_done_level_ = 1;
		String player = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
		player = "device=" + (player == null ? "0" : player) + "&profile=" + Profile.active.getProfileRMSID()
				+ "&account=-1";

		// scores: send, the server's answer, then the global table with this player marked
		menuTap(8);
		waitState(15);
		key(KeyEvent.KEYCODE_SOFT_LEFT);
		waitState(16);
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		waitState(40);
		assertTrue(get("cmd=table&table=smeshariki&start=0&top=10&above=0&below=0&" + player)
				.contains("1\t" + Profile.active.getProfileName() + "\t1234\t*"));
		key(KeyEvent.KEYCODE_SOFT_RIGHT);
		waitState(15);
		get("cmd=score&table=smeshariki&device=other&profile=1&account=-1&name=RIVAL&score=2000");
		key(KeyEvent.KEYCODE_SOFT_LEFT);
		waitState(16);
		key(KeyEvent.KEYCODE_DPAD_DOWN);
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		waitState(68);
		assertArrayEquals(new String[] { "RIVAL", Profile.active.getProfileName() },
				new String[] { ((String[]) field("globalNames"))[0], ((String[]) field("globalNames"))[1] });
		assertArrayEquals(new int[] { 2000, -1234 }, new int[] { ((int[]) field("globalScores"))[0],
				((int[]) field("globalScores"))[1] });
		key(KeyEvent.KEYCODE_SOFT_LEFT);
		waitState(15);

		// server unreachable: sending fails back to the local table
		server.stop();
		key(KeyEvent.KEYCODE_SOFT_LEFT);
		waitState(16);
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		waitState(15);
		server = GameServer.start(PORT);
		key(KeyEvent.KEYCODE_SOFT_RIGHT);
		waitState(1);

		// tell a friend: an empty number keeps the form, a number sends the SMS
		menuTap(9);
		waitState(91);
		key(KeyEvent.KEYCODE_SOFT_LEFT);
		View form = waitForm();
		click(form, "OK");
		assertEquals(91, Game.state_);
		assertNotNull(find(app.findViewById(android.R.id.content), EditText.class, null));
		ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
		assertNull(sms.getLastSentMultipartTextMessageParams());
		((EditText) find(form, EditText.class, null)).setText("5550100");
		click(form, "OK");
		for (int i = 0; i < 100 && sms.getLastSentMultipartTextMessageParams() == null; i++)
			idle(50);
		ShadowSmsManager.TextMultipartParams p = sms.getLastSentMultipartTextMessageParams();
		assertEquals("5550100", p.getDestinationAddress());
		// the carrier reports the part sent
		Intent sent = shadowOf(p.getSentIntents().get(0)).getSavedIntent();
		app.sendOrderedBroadcast(sent, null, null, null, Activity.RESULT_OK, null, null);
		waitState(92);
		key(KeyEvent.KEYCODE_SOFT_RIGHT);
		waitState(1);

		// links open the browser with their URLs
		assertLink(14, "lib.more_games_url");
		assertLink(10, "lib.net_url_2");
		assertLink(11, "lib.net_url_1");
		assertLink(12, "lib.discussion_url");

		// sync before exit: Play marks the profile for sync, the exit asks first
		menuTap(2);
		for (int i = 0; i < 3 && Game.state_ != 1; i++) {
			// name entry keeps the default name, the map goes back to the menu
			idle(300);
			key(KeyEvent.KEYCODE_SOFT_RIGHT);
		}
		waitState(1);
		key(KeyEvent.KEYCODE_SOFT_RIGHT);
		waitState(97);
		key(KeyEvent.KEYCODE_SOFT_LEFT);
		waitState(3);
		// the server holds the profile copy: syncing again answers it
		String held = get("cmd=sync&version=2&data=00&" + player);
		assertTrue(held, held.split("\n").length == 3 && held.split("\n")[2].length() > 2);
		key(KeyEvent.KEYCODE_SOFT_RIGHT);
		waitState(1);

		// the support link in About opens its URL and ends the game
		menuTap(7);
		waitState(4);
		key(KeyEvent.KEYCODE_SOFT_LEFT);
		idle(500);
		assertEquals(prop("lib.support_url"), nextUrl());
	}

	private void assertLink(int item, String property) throws Exception {
		assertTrue(property + " is not set", prop(property).length() > 0);
		menuTap(item);
		idle(300);
		assertEquals(property, prop(property), nextUrl());
	}

	private String nextUrl() {
		Intent i = shadowOf(app).getNextStartedActivity();
		while (i != null && !Intent.ACTION_VIEW.equals(i.getAction()))
			i = shadowOf(app).getNextStartedActivity();
		return i == null ? null : i.getDataString();
	}

	private static String prop(String name) throws Exception {
		Method m = Class.forName("com.jalrorel.sdk.Strings").getMethod("getProperty", String.class, String.class);
		return (String) m.invoke(null, name, "");
	}

	private static String get(String query) throws Exception {
		InputStream in = new URL(SERVER + "?" + query).openStream();
		Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A");
		String res = s.hasNext() ? s.next() : "";
		in.close();
		return res;
	}

	/** First run: language, then the sound question (no sound), then the main menu. */
	private void toMainMenu() throws Exception {
		for (int i = 0; i < 1200 && Game.state_ != 1; i++) {
			idle(50);
			if (Game.state_ == 71)
				key(KeyEvent.KEYCODE_DPAD_CENTER);
			else if (Game.state_ == 43)
				key(KeyEvent.KEYCODE_SOFT_LEFT);
		}
		assertEquals(1, Game.state_);
		idle(500);
	}

	private static void waitState(int s) throws Exception {
		for (int i = 0; i < 300 && Game.state_ != s; i++)
			idle(50);
		assertEquals(s, Game.state_);
	}

	private View waitForm() throws Exception {
		for (int i = 0; i < 100; i++) {
			idle(50);
			View v = app.findViewById(android.R.id.content);
			if (find(v, EditText.class, null) != null)
				return v;
		}
		fail("no form");
		return null;
	}

	private static void click(View root, String label) throws Exception {
		find(root, Button.class, label).performClick();
		idle(300);
	}

	private static View find(View v, Class c, String text) {
		if (c.isInstance(v) && (text == null || text.contentEquals(((android.widget.TextView) v).getText())))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View r = find(((ViewGroup) v).getChildAt(i), c, text);
				if (r != null)
					return r;
			}
		return null;
	}

	private void key(int code) throws Exception {
		app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		idle(150);
		app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		idle(150);
	}

	private void tap(int x, int y) throws Exception {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
		app.dispatchTouchEvent(e);
		e.recycle();
		idle(150);
		e = MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0);
		app.dispatchTouchEvent(e);
		e.recycle();
		idle(300);
	}

	/** Taps the main-menu icon of this key, opening its column first, at IconMenu's own layout. */
	private void menuTap(int key) throws Exception {
		long[][] items = (long[][]) staticField(IconMenu.class, "items_");
		int x = intField("start_x_"), base = intField("base_y_"), dx = intField("dx_"), dy = intField("dy_");
		for (int i = 0; i < items.length; i++) {
			int w = menu("GetW", i, 0), h = menu("GetH", i, 0);
			for (int j = 0; j < items[i].length; j++) {
				if (menu("GetKey", i, j) != key)
					continue;
				if (j > 0 && IconMenu.opened_item_ != i)
					tap(x + w / 2, base);
				int y = base - h / 2 - dy;
				for (int k = 1; k <= j; k++) {
					y -= menu("GetH", i, k);
					if (k < j)
						y -= dy;
				}
				tap(x + w / 2, j == 0 ? base : y + menu("GetH", i, j) / 2);
				return;
			}
			x += w + dx;
		}
		fail("menu item " + key + " is not in the menu");
	}

	private static int menu(String name, int column, int row) throws Exception {
		Method m = IconMenu.class.getDeclaredMethod(name, int.class, int.class);
		m.setAccessible(true);
		return ((Integer) m.invoke(null, column, row)).intValue();
	}

	private static int intField(String name) throws Exception {
		return ((Integer) staticField(IconMenu.class, name)).intValue();
	}

	private static Object field(String name) throws Exception {
		return staticField(Game.class, name);
	}

	private static Object staticField(Class c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(null);
	}

	/** Runs the main looper in step with real time while the game thread works. */
	private static void idle(long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		do {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(10);
		} while (System.currentTimeMillis() < end);
	}
}
