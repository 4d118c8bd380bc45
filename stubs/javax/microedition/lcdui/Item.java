// Replacement of the MIDP platform layer: lcdui Item, shown in a Form.
package javax.microedition.lcdui;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class Item {

	String label;

	/** Adds the item's views to the Form's layout; runs on the UI thread. */
	void addViews(Activity a, LinearLayout l) {
		if (label != null && label.length() > 0) {
			TextView t = new TextView(a);
			t.setText(label);
			l.addView(t);
		}
	}
}
