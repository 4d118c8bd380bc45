/*
 * Handles the OK button of the purchase error dialog by reporting the failed purchase with the
 * dialog's category, product id and result code.
 */
package com.jalrorel.sdk;

import android.content.DialogInterface;

class DialogClickListener implements DialogInterface.OnClickListener {

	final PurchaseErrorDialog owner;

	DialogClickListener(PurchaseErrorDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		PurchaseReporter.report(owner.category, owner.productId, -1, -1, 13, owner.resultCode);
	}
}
