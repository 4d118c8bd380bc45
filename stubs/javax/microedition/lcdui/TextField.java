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

	public static final int ANY = 0, EMAILADDR = 1, NUMERIC = 2, PHONENUMBER = 3, URL = 4, DECIMAL = 5;
	public static final int PASSWORD = 0x10000, CONSTRAINT_MASK = 0xFFFF;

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
		int c = constraints & CONSTRAINT_MASK;
		e.setInputType(c == PHONENUMBER ? InputType.TYPE_CLASS_PHONE
				: c == NUMERIC ? InputType.TYPE_CLASS_NUMBER
				: c == DECIMAL ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL
				: c == EMAILADDR ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
				: c == URL ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI
				: InputType.TYPE_CLASS_TEXT);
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
