/*
 * Key listener for the purchase error dialog that consumes every key event, so Back or any other
 * key cannot close it.
 */
package com.jalrorel.sdk;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BlockingKeyListener implements DialogInterface.OnKeyListener {

	final PurchaseErrorDialog owner;

	BlockingKeyListener(PurchaseErrorDialog owner) {
		this.owner = owner;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return true;
	}

}
