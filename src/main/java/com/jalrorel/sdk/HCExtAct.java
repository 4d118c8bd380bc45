/*
 * Lazily created singleton that lets outside code trigger SDK actions by number, with arguments
 * passed in a Hashtable under string keys. act returns null and does nothing until HCLib reports
 * it is initialized. TRACK forwards to Utils.track, and DEMO_UNLOCK purchases product 9999 on the
 * active profile. The two dialog actions show a wait screen or a message box through HCLib's GUI
 * and return a Runnable built around the resulting window controller.
 */
package com.jalrorel.sdk;

import com.jalrorel.sdk.gui.Button;
import com.jalrorel.sdk.gui.GUI;
import com.jalrorel.sdk.gui.Label;
import com.jalrorel.sdk.gui.WindowController;

import java.util.Hashtable;

public class HCExtAct {

	public static final int TRACK					= 0;
	public static final int DEMO_UNLOCK				= 1;
	public static final int SHOW_PROGRESS_DIALOG	= 2;
	public static final int SHOW_MESSAGE_BOX		= 3;

	private static HCExtAct instance = null;

	private HCExtAct() {
	}

	/**
	 * Synchronized so that concurrent first calls still create a single instance.
	 */
	public static final synchronized HCExtAct getInstance() {
		if (instance == null)
			instance = new HCExtAct();
		return instance;
	}

	private Runnable createWindowRunnable(WindowController wc) {
		return new WindowCloseRunnable(this, wc);
	}

	public Object act(int action, Hashtable hash) {
		if (!HCLib.isInitialized()) return null;

		try {
			if (action == TRACK) {
				final String what = (String) hash.get("what");
				final String params = (String) hash.get("params");
				Utils.track(what, params);
			} else if (action == DEMO_UNLOCK) {
				final YourCraftProfile profile = ProfileManager.getActiveProfile();
				// Returns the purchase result only when a profile exists and the demo flag is set;
				// otherwise Boolean.FALSE.
				return (profile != null && YourCraftProfile.isDemo()) ?
						new Boolean(profile.purchaseProduct(9999)) :
						Boolean.FALSE;
			} else if (action == SHOW_PROGRESS_DIALOG) {
				final GUI gui = HCLib.getGUI();
				if (gui != null) {
					final String title = (String) hash.get("title");
					final String text = (String) hash.get("text");
					final WindowController wc = gui.showWaitScreen(new Label(text), null);
					if (wc != null)
						return createWindowRunnable(wc);
				}
			} else if (action == SHOW_MESSAGE_BOX) {
				final GUI gui = HCLib.getGUI();
				if (gui != null) {
					final String title = (String) hash.get("title");
					final String text = (String) hash.get("text");
					final String[] btnTitles = (String[]) hash.get("buttons");
					final Runnable[] btnRunnables = (Runnable[]) hash.get("button_callbacks");
					final Button buttons[];
					final ButtonCallbacks callbacks;
					// Buttons are built only for a non-empty title array, and the callback array
					// is handed to ButtonCallbacks as given.
					if (btnTitles != null && btnTitles.length > 0) {
						buttons = new Button[btnTitles.length];
						for (int i = 0; i < buttons.length; i++)
							buttons[i] = new Button(btnTitles[i], null, null, null);
						callbacks = new ButtonCallbacks(this, btnRunnables);
					} else {
						buttons = null;
						callbacks = null;
					}
					final WindowController wc = gui.showMessageBox(new Label(title), new Label(text), buttons, callbacks);
					if (wc != null)
						return createWindowRunnable(wc);
				}

			}
		} catch (Throwable e) {
		}
		// Any exception inside an action, including a value of the wrong type in the table, ends
		// here with a null result.
		return null;
	}
}
