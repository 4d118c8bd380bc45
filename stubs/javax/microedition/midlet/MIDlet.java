// Replacement of the MIDP platform layer: midlet MIDlet. Properties come from the asset app.jad.
package javax.microedition.midlet;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

import javax.microedition.lcdui.AndroidUtils;

public abstract class MIDlet {

	private static Hashtable props;
	boolean destroyed;

	protected MIDlet() {
		if (AndroidUtils.midlet == null)
			AndroidUtils.midlet = this;
	}

	/** JAD lines "Name: value" of the asset app.jad, read once. */
	static synchronized String property(String key) {
		if (props == null) {
			Hashtable t = new Hashtable();
			InputStream in = AndroidUtils.getResourceAsStream("/app.jad");
			if (in != null) {
				try {
					BufferedReader r = new BufferedReader(new InputStreamReader(in, "UTF-8"));
					for (String s; (s = r.readLine()) != null;) {
						int i = s.indexOf(':');
						if (i > 0)
							t.put(s.substring(0, i).trim(), s.substring(i + 1).trim());
					}
					r.close();
				} catch (Exception e) {
					Log.e("MIDP", "app.jad", e);
				}
			}
			props = t;
		}
		return (String) props.get(key);
	}

	public final String getAppProperty(String key) {
		return property(key);
	}

	/** Opens the URL (http:, sms:, tel:, ...) with an ACTION_VIEW intent; returns false. */
	public final boolean platformRequest(String url) {
		final Activity a = AndroidUtils.getActivity();
		final Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		if (a != null) {
			a.runOnUiThread(new Runnable() {
				public void run() {
					// MIDP declares ConnectionNotFoundException for a URL the platform cannot
					// handle; here a failed start is only logged, later, on the UI thread.
					try {
						a.startActivity(i);
					} catch (Exception e) {
						Log.e("MIDP", "platformRequest", e);
					}
				}
			});
		}
		return false;
	}

	public final void notifyDestroyed() {
		destroyed = true;
		final Activity a = AndroidUtils.getActivity();
		if (a != null) {
			a.runOnUiThread(new Runnable() {
				public void run() {
					a.finish();
				}
			});
		}
	}

	protected abstract void startApp();

	protected abstract void pauseApp();

	protected abstract void destroyApp(boolean unconditional);
}
