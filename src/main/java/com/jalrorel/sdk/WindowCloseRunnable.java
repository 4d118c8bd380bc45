/*
 * Holds a window controller and closes that window when run, so the close can be passed wherever a
 * Runnable is accepted.
 */
package com.jalrorel.sdk;

import com.jalrorel.sdk.gui.WindowController;

/** Closes a library window. */
final class WindowCloseRunnable implements Runnable {

	private final HCExtAct owner;
	private final WindowController wc;

	WindowCloseRunnable(HCExtAct owner, WindowController wc) {
		this.owner = owner;
		this.wc = wc;
	}

	public void run() {
		wc.close();
	}
}
