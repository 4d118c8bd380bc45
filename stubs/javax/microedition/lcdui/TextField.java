// Replacement of the MIDP platform layer: lcdui TextField as an Android EditText.
package javax.microedition.lcdui;

import android.app.Activity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;

public class TextField extends Item {

	public static final int PHONENUMBER = 3;

	private volatile String text;
	private final int maxSize, constraints;

	public TextField(String label, String text, int maxSize, int constraints) {
		this.label = label;
		this.text = text == null ? "" : text;
		this.maxSize = maxSize;
		this.constraints = constraints;
	}

	public String getString() {
		return text;
	}

	void addViews(Activity a, LinearLayout l) {
		super.addViews(a, l);
		EditText e = new EditText(a);
		e.setInputType(constraints == PHONENUMBER ? InputType.TYPE_CLASS_PHONE : InputType.TYPE_CLASS_TEXT);
		// MIDP's TextField constructor rejects a maxSize of zero or less with
		// IllegalArgumentException; this stub accepts it and then sets no length limit.
		if (maxSize > 0)
			e.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxSize)});
		e.setText(text);
		e.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				text = s.toString();
			}
		});
		l.addView(e);
	}
}
