// Replacement of the MIDP platform layer: the Android Canvas extension (multi-touch pointers, Back).
package javax.microedition.lcdui;

import android.view.MotionEvent;

import java.util.Hashtable;

public abstract class AndroidCanvas extends Canvas {

	/** Codes delivered for the Android Back, Menu and volume keys. */
	public static final int KEY_BACK = 0xFFFF0, KEY_MENU = 0xFFFF1, KEY_VOLUME_UP = 0xFFFF2, KEY_VOLUME_DOWN = 0xFFFF3;

	/** One touch point: position now and at the press. */
	public static class Pointer {
		public int id, x, y, down_x, down_y;
	}

	private boolean multiTouch;
	private final Hashtable down = new Hashtable();

	protected void enableMultiTouch() {
		multiTouch = true;
	}

	protected void pointerPressed(Pointer p) {
		pointerPressed(p.x, p.y);
	}

	protected void pointerDragged(Pointer p) {
		pointerDragged(p.x, p.y);
	}

	protected void pointerReleased(Pointer p) {
		pointerReleased(p.x, p.y);
	}

	/** Delivers Back as a key press and release; the runtime consumes Back in any case. */
	public boolean onBackPressed() {
		key(KEY_BACK, true);
		key(KEY_BACK, false);
		return true;
	}

	private Pointer pointer(MotionEvent e, int i) {
		Integer id = Integer.valueOf(e.getPointerId(i));
		Pointer p = (Pointer) down.get(id);
		if (p == null) {
			p = new Pointer();
			p.id = id.intValue();
			p.down_x = (int) e.getX(i);
			p.down_y = (int) e.getY(i);
			down.put(id, p);
		}
		p.x = (int) e.getX(i);
		p.y = (int) e.getY(i);
		return p;
	}

	void touch(MotionEvent e) {
		if (!multiTouch) {
			super.touch(e);
			return;
		}
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			down.clear();
		case MotionEvent.ACTION_POINTER_DOWN:
			pointerPressed(pointer(e, e.getActionIndex()));
			break;
		case MotionEvent.ACTION_MOVE:
			for (int i = 0; i < e.getPointerCount(); i++)
				pointerDragged(pointer(e, i));
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			Pointer p = pointer(e, e.getActionIndex());
			down.remove(Integer.valueOf(p.id));
			pointerReleased(p);
			break;
		case MotionEvent.ACTION_CANCEL:
			Object[] all = down.values().toArray();
			down.clear();
			for (int i = 0; i < all.length; i++)
				pointerReleased((Pointer) all[i]);
			break;
		}
	}
}
