package com.jalrorel.sdk;

import com.jalrorel.sdk.gui.Button;

/** Runs callbacks[i] when the button with id "i" is pressed; missing entries do nothing. */
final class ButtonCallbacks implements OnResultListener {

	private final HCExtAct owner;
	private final Runnable[] callbacks;

	ButtonCallbacks(HCExtAct owner, Runnable[] callbacks) {
		this.owner = owner;
		this.callbacks = callbacks;
	}

	public void onResult(Object data) {
		// A non-Button result, or an ID that str2int cannot read, gives -1 and is ignored.
		int i = data instanceof Button ? Utils.str2int(((Button) data).ID, -1) : -1;
		if (callbacks != null && i >= 0 && i < callbacks.length && callbacks[i] != null)
			callbacks[i].run();
	}
}
