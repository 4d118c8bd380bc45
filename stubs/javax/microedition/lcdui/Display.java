// Replacement of the MIDP platform layer: lcdui Display, one per application.
package javax.microedition.lcdui;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;

import javax.microedition.midlet.MIDlet;

public class Display {

	private static final Display display = new Display();
	private volatile Displayable current;

	public static Display getDisplay(MIDlet m) {
		// The MIDlet argument is ignored, even when null, whereas MIDP throws NullPointerException
		// for null.
		return display;
	}

	public Displayable getCurrent() {
		return current;
	}

	/** Shows d on the UI thread and returns at once; null leaves the screen unchanged. */
	public void setCurrent(final Displayable d) {
		if (d == null)
			return;
		final Displayable old = current;
		current = d;
		if (d instanceof Canvas)
			Canvas.setLast((Canvas) d);
		AndroidUtils.runOnUi(new Runnable() {
			public void run() {
				Activity a = AndroidUtils.getActivity();
				View v = d.getView(a);
				if (v.getParent() != null)
					((ViewGroup) v.getParent()).removeView(v);
				a.setContentView(v);
				v.requestFocus();
				if (old != d) {
					if (old instanceof Canvas)
						((Canvas) old).notifyVisible(false);
					if (d instanceof Canvas)
						((Canvas) d).notifyVisible(true);
				}
			}
		});
	}

	public boolean vibrate(int duration) {
		try {
			Vibrator v = (Vibrator) AndroidUtils.getActivity().getSystemService(Context.VIBRATOR_SERVICE);
			if (v == null || !v.hasVibrator())
				return false;
			// A negative duration stops vibration here, whereas MIDP throws
			// IllegalArgumentException for it.
			if (duration > 0)
				v.vibrate(duration);
			else
				v.cancel();
			return true;
		} catch (Throwable e) {
			return false;
		}
	}
}
