// Replacement of the MIDP platform layer: lcdui Displayable, shown as an Android View.
package javax.microedition.lcdui;

import android.app.Activity;
import android.view.View;

import java.util.Vector;

public abstract class Displayable {

	final Vector commands = new Vector();
	CommandListener listener;
	View view;

	public void addCommand(Command c) {
		if (!commands.contains(c))
			commands.addElement(c);
	}

	public void setCommandListener(CommandListener l) {
		listener = l;
	}

	public int getWidth() {
		return view != null && view.getWidth() > 0 ? view.getWidth() : AndroidUtils.screenSize()[0];
	}

	public int getHeight() {
		return view != null && view.getHeight() > 0 ? view.getHeight() : AndroidUtils.screenSize()[1];
	}

	protected void sizeChanged(int w, int h) {
	}

	/** Builds the View; runs on the UI thread. */
	abstract View createView(Activity a);

	final View getView(Activity a) {
		if (view == null)
			view = createView(a);
		return view;
	}

	final void fireCommand(Command c) {
		try {
			if (listener != null)
				listener.commandAction(c, this);
		} catch (Throwable e) {
			AndroidUtils.log(e);
		}
	}
}
