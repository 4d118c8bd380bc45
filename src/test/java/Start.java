import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.jalrorel.sdk.android.Application;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.jalrorel.sdk.android.GameRunner;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The start: runs the game's Activity and follows the steps of -Dscript (a file, or steps split
 * by ';'): wait MS, key CODE (KeyEvent name without KEYCODE_, e.g. 5, DPAD_LEFT, MENU, or a
 * number), tap X Y, drag X0 Y0 X1 Y1, back, shot NAME (target/screens/NAME.png).
 */
@RunWith(GameRunner.class)
public class Start {
	private Application app;
	private long downTime;

	@Test
	public void run() throws Exception {
		String script = System.getProperty("script", "wait 5000;shot start");
		File f = new File(script);
		String[] steps = (f.isFile() ? new String(Files.readAllBytes(f.toPath()), "UTF-8") : script).split("[;\n]");
		ActivityController<Application> c = Robolectric.buildActivity(Application.class).setup();
		app = c.get();
		for (int i = 0; i < steps.length; i++) {
			String[] a = steps[i].trim().split("\\s+");
			if (a[0].length() == 0 || a[0].startsWith("#"))
				continue;
			System.out.println("step: " + steps[i].trim());
			if (a[0].equals("wait")) {
				idle(Integer.parseInt(a[1]));
			} else if (a[0].equals("key")) {
				int code = KeyEvent.keyCodeFromString("KEYCODE_" + a[1]);
				if (code == KeyEvent.KEYCODE_UNKNOWN)
					code = Integer.parseInt(a[1]);
				app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
				idle(120);
				app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
				idle(120);
			} else if (a[0].equals("tap")) {
				touch(MotionEvent.ACTION_DOWN, a[1], a[2]);
				idle(120);
				touch(MotionEvent.ACTION_UP, a[1], a[2]);
				idle(120);
			} else if (a[0].equals("drag")) {
				float x0 = Float.parseFloat(a[1]), y0 = Float.parseFloat(a[2]);
				float x1 = Float.parseFloat(a[3]), y1 = Float.parseFloat(a[4]);
				touch(MotionEvent.ACTION_DOWN, x0, y0);
				for (int k = 1; k <= 10; k++) {
					idle(40);
					touch(MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * k / 10, y0 + (y1 - y0) * k / 10);
				}
				idle(120);
				touch(MotionEvent.ACTION_UP, x1, y1);
				idle(120);
			} else if (a[0].equals("back")) {
				app.onBackPressed();
				idle(120);
			} else if (a[0].equals("shot")) {
				shot(a[1]);
			} else {
				throw new IllegalArgumentException("unknown step: " + steps[i]);
			}
		}
		c.pause().stop().destroy();
		idle(200);
	}

	/** Runs the main looper in step with real time while the game thread works. */
	private static void idle(long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		do {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(10);
		} while (System.currentTimeMillis() < end);
	}

	private void touch(int action, String x, String y) {
		touch(action, Float.parseFloat(x), Float.parseFloat(y));
	}

	private void touch(int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		if (action == MotionEvent.ACTION_DOWN)
			downTime = t;
		MotionEvent e = MotionEvent.obtain(downTime, t, action, x, y, 0);
		app.dispatchTouchEvent(e);
		e.recycle();
	}

	private static void shot(String name) throws Exception {
		Displayable d = Display.getDisplay(null).getCurrent();
		Canvas cv = d instanceof Canvas ? (Canvas) d : Canvas.current();
		Bitmap b = cv == null ? null : cv.copyFrame();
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
