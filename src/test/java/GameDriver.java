import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.android.internal.telephony.ISms;
import com.jalrorel.sdk.android.Application;
import com.jalrorel.sdk.android.GameRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import javax.microedition.lcdui.Canvas;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;

/** Starts the game's Activity and feeds it time, keys and taps as a user would. */
@RunWith(GameRunner.class)
public abstract class GameDriver {
	protected ActivityController<Application> activity;
	protected Application app;
	private long downTime;
	/** Set by startPhone: idle plays the phone's carrier; cleared, the carrier never answers. */
	protected static boolean carrier;
	/** Address and text of the last SMS the carrier reported sent, or null. */
	protected static String lastSms;

	protected void start() {
		// setup() runs the Activity through create, start and resume, so the MIDlet thread starts
		// here.
		activity = Robolectric.buildActivity(Application.class).setup();
		app = activity.get();
	}

	/** Starts the game on a phone that may send SMS: the permission, a GSM phone with this number, its SMS service. */
	protected void startPhone(String number) {
		// Built without setup, so the permission, phone and SMS service are in place before
		// onCreate.
		activity = Robolectric.buildActivity(Application.class);
		app = activity.get();
		shadowOf(app.getApplication()).grantPermissions("android.permission.SEND_SMS");
		TelephonyManager t = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(t).setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
		shadowOf(t).setLine1Number(number);
		// SmsManager looks up the "isms" binder service; Sms answers what it asks.
		ShadowServiceManager.addBinderService("isms", ISms.class, new Sms());
		carrier = true;
		activity.setup();
	}

	/** The phone's SMS service, as far as SmsManager asks it before sending. */
	public static final class Sms implements IInterface {
		public int getPreferredSmsSubscription() {
			return 1;
		}

		public IBinder asBinder() {
			return new Binder();
		}
	}

	/** The carrier: reports each part of an SMS sent as sent, and prints the SMS. */
	private static void carry() {
		ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
		ShadowSmsManager.TextMultipartParams p = sms.getLastSentMultipartTextMessageParams();
		if (p == null)
			return;
		// Cleared so each SMS is reported once.
		sms.clearLastSentMultipartTextMessageParams();
		lastSms = p.getDestinationAddress() + " " + String.join("", p.getParts());
		System.out.println("sms: " + lastSms);
		// Every part's sent intent is broadcast with RESULT_OK, as a carrier reports a sent SMS.
		for (PendingIntent sent : p.getSentIntents())
			RuntimeEnvironment.getApplication().sendOrderedBroadcast(shadowOf(sent).getSavedIntent(), null, null, null,
					Activity.RESULT_OK, null, null);
	}

	@After
	public void finish() throws InterruptedException {
		if (activity != null) {
			// The full teardown runs onDestroy, which ends the MIDlet; the idle lets posted
			// main-looper work run.
			activity.pause().stop().destroy();
			idle(200);
			activity = null;
		}
	}

	/** Runs the main looper in step with real time while the game thread works. */
	protected static void idle(long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		do {
			// The main looper advances 10 ms per step while the game thread gets real time by the
			// sleep. idle(350) is about 35 steps.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			if (carrier)
				carry();
			Thread.sleep(10);
		} while (System.currentTimeMillis() < end);
	}

	/** First run: English on the language screen, the sound question answered, the main menu. */
	protected void firstRun(boolean sound) throws InterruptedException {
		// Up to 90 s for the first load to reach the language screen.
		waitState(71, 90000);
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		waitState(43, 20000);
		// Right soft answers sound on, left soft sound off.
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
		// Held 350 ms, so at least one game tick sees the key down.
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
			// Ten moves 40 ms apart on a straight line; k = 5 is the midpoint.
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
		// Null before any frame was painted.
		return Canvas.current() == null ? null : Canvas.current().copyFrame();
	}

	protected static void shot(String name) throws Exception {
		Bitmap b = frame();
		if (b == null) {
			System.out.println("shot " + name + ": no frame yet");
			return;
		}
		File out = new File("target/screens/" + name + ".png");
		// Creates the directory; a shot of the same name is overwritten.
		out.getParentFile().mkdirs();
		FileOutputStream o = new FileOutputStream(out);
		b.compress(Bitmap.CompressFormat.PNG, 100, o);
		o.close();
		System.out.println("shot " + out + " " + b.getWidth() + "x" + b.getHeight());
	}
}
