// Replacement of the MIDP platform layer: lcdui Canvas. An Android View shows a back Bitmap that
// serviceRepaints paints on the calling thread; keys and touches come from AppCtrl.
package javax.microedition.lcdui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

public abstract class Canvas extends Displayable {

	public static final int UP = 1, DOWN = 6, LEFT = 2, RIGHT = 5, FIRE = 8;
	public static final int KEY_NUM0 = 48, KEY_NUM1 = 49, KEY_NUM2 = 50, KEY_NUM3 = 51, KEY_NUM4 = 52,
			KEY_NUM5 = 53, KEY_NUM6 = 54, KEY_NUM7 = 55, KEY_NUM8 = 56, KEY_NUM9 = 57, KEY_STAR = 42, KEY_POUND = 35;

	/** The last Canvas made current (test hook). */
	private static volatile Canvas last;

	final Object lock = new Object();
	private Bitmap back;
	private Graphics g;
	private int w, h;
	private boolean waited;
	volatile boolean shown;
	private volatile boolean dirty, posted;
	private final Handler ui = new Handler(Looper.getMainLooper());

	protected Canvas() {
	}

	public static Canvas current() {
		return last;
	}

	static void setLast(Canvas c) {
		last = c;
		c.shown = true;
	}

	/** View size; before the first layout waits once for it off the UI thread, else the window size. */
	private int size(int i) {
		synchronized (lock) {
			if (w <= 0 && shown && !waited && Looper.myLooper() != Looper.getMainLooper()) {
				waited = true;
				long end = SystemClock.uptimeMillis() + 2000;
				try {
					for (long t = 2000; w <= 0 && t > 0; t = end - SystemClock.uptimeMillis())
						lock.wait(t);
				} catch (InterruptedException e) {
				}
			}
			if (w > 0)
				return i == 0 ? w : h;
		}
		return AndroidUtils.screenSize()[i];
	}

	public int getWidth() {
		return size(0);
	}

	public int getHeight() {
		return size(1);
	}

	public void setFullScreenMode(final boolean mode) {
		AndroidUtils.runOnUi(new Runnable() {
			public void run() {
				if (mode)
					AndroidUtils.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
				else
					AndroidUtils.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}
		});
	}

	/** Codes of the runtime's keys, as dispatchKeyEvent maps them: D-pad -1..-5, soft keys -6/-7. */
	public int getGameAction(int keyCode) {
		switch (keyCode) {
		case -1: case KEY_NUM2: return UP;
		case -2: case KEY_NUM8: return DOWN;
		case -3: case KEY_NUM4: return LEFT;
		case -4: case KEY_NUM6: return RIGHT;
		case -5: case KEY_NUM5: return FIRE;
		// Codes with no match give 0 here, whereas MIDP getGameAction throws
		// IllegalArgumentException for a key code that is not valid.
		default: return 0;
		}
	}

	public final void repaint() {
		dirty = true;
		if (!posted) {
			posted = true;
			ui.post(new Runnable() {
				public void run() {
					posted = false;
					if (dirty)
						serviceRepaints();
				}
			});
		}
	}

	/** Paints into the back Bitmap on the calling thread and returns when paint has finished. */
	public final void serviceRepaints() {
		synchronized (lock) {
			// This paints even when no repaint is pending, whereas MIDP serviceRepaints returns
			// without calling paint in that case.
			dirty = false;
			if (back == null)
				newBack(getWidth(), getHeight());
			g.reset();
			try {
				paint(g);
			} catch (Throwable e) {
				AndroidUtils.log(e);
			}
		}
		View v = view;
		if (v != null)
			v.postInvalidate();
	}

	protected abstract void paint(Graphics g);

	protected void keyPressed(int keyCode) {
	}

	protected void keyReleased(int keyCode) {
	}

	protected void pointerPressed(int x, int y) {
	}

	protected void pointerReleased(int x, int y) {
	}

	protected void pointerDragged(int x, int y) {
	}

	protected void showNotify() {
	}

	protected void hideNotify() {
	}

	/** A copy of the last painted frame (test hook). */
	public Bitmap copyFrame() {
		synchronized (lock) {
			return back == null ? null : back.copy(Bitmap.Config.ARGB_8888, false);
		}
	}

	/** showNotify / hideNotify, called by Display and AppCtrl. */
	public final void notifyVisible(boolean visible) {
		try {
			if (visible)
				showNotify();
			else
				hideNotify();
		} catch (Throwable e) {
			AndroidUtils.log(e);
		}
	}

	final void key(int code, boolean down) {
		try {
			if (down)
				keyPressed(code);
			else
				keyReleased(code);
		} catch (Throwable e) {
			AndroidUtils.log(e);
		}
	}

	/** Maps an Android key to a MIDP code and delivers it; false leaves the event to Android. */
	public boolean dispatchKeyEvent(KeyEvent e) {
		int k = e.getKeyCode(), code;
		if (k >= KeyEvent.KEYCODE_0 && k <= KeyEvent.KEYCODE_9)
			code = KEY_NUM0 + k - KeyEvent.KEYCODE_0;
		else switch (k) {
		case KeyEvent.KEYCODE_STAR: code = KEY_STAR; break;
		case KeyEvent.KEYCODE_POUND: code = KEY_POUND; break;
		case KeyEvent.KEYCODE_DPAD_UP: code = -1; break;
		case KeyEvent.KEYCODE_DPAD_DOWN: code = -2; break;
		case KeyEvent.KEYCODE_DPAD_LEFT: code = -3; break;
		case KeyEvent.KEYCODE_DPAD_RIGHT: code = -4; break;
		case KeyEvent.KEYCODE_DPAD_CENTER: case KeyEvent.KEYCODE_ENTER: code = -5; break;
		case KeyEvent.KEYCODE_SOFT_LEFT: code = -6; break;
		case KeyEvent.KEYCODE_SOFT_RIGHT: code = -7; break;
		case KeyEvent.KEYCODE_MENU: code = AndroidCanvas.KEY_MENU; break;
		case KeyEvent.KEYCODE_VOLUME_UP: code = AndroidCanvas.KEY_VOLUME_UP; break;
		case KeyEvent.KEYCODE_VOLUME_DOWN: code = AndroidCanvas.KEY_VOLUME_DOWN; break;
		default: return false; // Back goes through onBackPressed
		}
		// Auto-repeat presses are dropped here, whereas MIDP reports them through keyRepeated.
		if (e.getAction() == KeyEvent.ACTION_DOWN && e.getRepeatCount() == 0)
			key(code, true);
		else if (e.getAction() == KeyEvent.ACTION_UP)
			key(code, false);
		// volume keys still change the system volume
		return k != KeyEvent.KEYCODE_VOLUME_UP && k != KeyEvent.KEYCODE_VOLUME_DOWN;
	}

	/** Delivers an Activity touch event in view coordinates. */
	public boolean dispatchTouchEvent(MotionEvent e) {
		MotionEvent ev = MotionEvent.obtain(e);
		View v = view;
		if (v != null) {
			int[] loc = new int[2];
			v.getLocationInWindow(loc);
			ev.offsetLocation(-loc[0], -loc[1]);
		}
		try {
			touch(ev);
		} catch (Throwable t) {
			AndroidUtils.log(t);
		}
		ev.recycle();
		return true;
	}

	void touch(MotionEvent e) {
		int x = (int) e.getX(), y = (int) e.getY();
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN: pointerPressed(x, y); break;
		case MotionEvent.ACTION_MOVE: pointerDragged(x, y); break;
		case MotionEvent.ACTION_UP: case MotionEvent.ACTION_CANCEL: pointerReleased(x, y); break;
		}
	}

	private void newBack(int nw, int nh) {
		Bitmap nb = Bitmap.createBitmap(Math.max(nw, 1), Math.max(nh, 1), Bitmap.Config.ARGB_8888);
		nb.eraseColor(0xFF000000);
		if (back != null)
			new android.graphics.Canvas(nb).drawBitmap(back, 0, 0, null);
		back = nb;
		g = new Graphics(nb);
	}

	View createView(Activity a) {
		View v = new View(a) {
			protected void onSizeChanged(int nw, int nh, int ow, int oh) {
				if (nw <= 0 || nh <= 0)
					return;
				boolean changed;
				synchronized (lock) {
					w = nw;
					h = nh;
					changed = back != null && (back.getWidth() != nw || back.getHeight() != nh);
					if (back == null || changed)
						newBack(nw, nh);
					lock.notifyAll();
				}
				if (changed) {
					try {
						sizeChanged(nw, nh);
					} catch (Throwable e) {
						AndroidUtils.log(e);
					}
				}
				invalidate();
			}

			protected void onDraw(android.graphics.Canvas c) {
				synchronized (lock) {
					if (back != null)
						c.drawBitmap(back, 0, 0, null);
				}
			}
		};
		v.setFocusable(true);
		v.setFocusableInTouchMode(true);
		return v;
	}
}
