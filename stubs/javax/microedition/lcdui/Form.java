// Replacement of the MIDP platform layer: lcdui Form as a scrolling Android layout; its commands
// become buttons that fire the listener.
package javax.microedition.lcdui;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Vector;

public class Form extends Displayable {

	private final String title;
	private final Vector items = new Vector();

	public Form(String title) {
		this.title = title;
	}

	public int append(Item item) {
		items.addElement(item);
		return items.size() - 1;
	}

	/**
	 * This runs only once, because getView caches the view, so items appended later never show,
	 * whereas a MIDP Form shows them.
	 */
	View createView(Activity a) {
		LinearLayout l = new LinearLayout(a);
		l.setOrientation(LinearLayout.VERTICAL);
		if (title != null) {
			TextView t = new TextView(a);
			t.setText(title);
			l.addView(t);
		}
		for (int i = 0; i < items.size(); i++)
			((Item) items.elementAt(i)).addViews(a, l);
		for (int i = 0; i < commands.size(); i++) {
			final Command c = (Command) commands.elementAt(i);
			Button b = new Button(a);
			b.setText(c.label);
			b.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					fireCommand(c);
				}
			});
			l.addView(b);
		}
		ScrollView s = new ScrollView(a);
		s.addView(l);
		return s;
	}
}
