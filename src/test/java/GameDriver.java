import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.jalrorel.sdk.android.Application;
import com.jalrorel.sdk.android.GameRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import javax.microedition.lcdui.Canvas;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Starts the game's Activity and feeds it time, keys and taps as a user would. */
@RunWith(GameRunner.class)
public abstract class GameDriver {
	protected ActivityController<Application> activity;
	protected Application app;
	private long downTime;

	protected void start() {
		activity = Robolectric.buildActivity(Application.class).setup();
		app = activity.get();
	}

	@After
	public void finish() throws InterruptedException {
		if (activity != null) {
			activity.pause().stop().destroy();
			idle(200);
			activity = null;
		}
	}

	/** Runs the main looper in step with real time while the game thread works. */
	protected static void idle(long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		do {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(10);
		} while (System.currentTimeMillis() < end);
	}

	/** First run: English on the language screen, the sound question answered, the main menu. */
	protected void firstRun(boolean sound) throws InterruptedException {
		waitState(71, 90000);
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		waitState(43, 20000);
		key(sound ? KeyEvent.KEYCODE_SOFT_RIGHT : KeyEvent.KEYCODE_SOFT_LEFT);
		waitState(1, 20000);
		idle(500);
	}

	/** Idles until the game reaches the state, or fails after the timeout. */
	protected static void waitState(int state, long timeout) throws InterruptedException {
		long end = System.currentTimeMillis() + timeout;
		while (Game.state_ != state) {
			if (System.currentTimeMillis() > end)
				fail("state " + Game.state_ + ", expected " + state);
			idle(20);
		}
	}

	/** A key press held long enough for a game tick on a loaded machine. */
	protected void key(int code) throws InterruptedException {
		app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		idle(350);
		app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		idle(250);
	}

	protected void tap(float x, float y) throws InterruptedException {
		touch(MotionEvent.ACTION_DOWN, x, y);
		idle(350);
		touch(MotionEvent.ACTION_UP, x, y);
		idle(250);
	}

	protected void drag(float x0, float y0, float x1, float y1) throws InterruptedException {
		touch(MotionEvent.ACTION_DOWN, x0, y0);
		for (int k = 1; k <= 10; k++) {
			idle(40);
			touch(MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * k / 10, y0 + (y1 - y0) * k / 10);
		}
		idle(120);
		touch(MotionEvent.ACTION_UP, x1, y1);
		idle(120);
	}

	protected void touch(int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		if (action == MotionEvent.ACTION_DOWN)
			downTime = t;
		MotionEvent e = MotionEvent.obtain(downTime, t, action, x, y, 0);
		app.dispatchTouchEvent(e);
		e.recycle();
	}

	/** The last frame the game painted. */
	protected static Bitmap frame() {
		return Canvas.current() == null ? null : Canvas.current().copyFrame();
	}

	protected static void shot(String name) throws Exception {
		Bitmap b = frame();
		if (b == null) {
			System.out.println("shot " + name + ": no frame yet");
			return;
		}
		File out = new File("target/screens/" + name + ".png");
		out.getParentFile().mkdirs();
		FileOutputStream o = new FileOutputStream(out);
		b.compress(Bitmap.CompressFormat.PNG, 100, o);
		o.close();
		System.out.println("shot " + out + " " + b.getWidth() + "x" + b.getHeight());
	}
}
