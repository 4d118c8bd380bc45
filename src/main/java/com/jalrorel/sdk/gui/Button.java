package com.jalrorel.sdk.gui;

/** A button of a library window; it is the result handed to the window's callback. */
public class Button {

	public final String title;
	public String ID;

	/** icon and extra are not used by this GUI. */
	public Button(String title, String id, Object icon, Object extra) {
		this.title = title;
		// Not final: showMessageBox fills a null ID with the button index.
		this.ID = id;
	}
}
