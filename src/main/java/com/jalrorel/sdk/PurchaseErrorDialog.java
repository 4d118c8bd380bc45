/*
 * Runnable that shows a modal purchase-error alert for an Openiab purchase and holds the category,
 * product id and result code that the alert reports. It sets the alert as not cancelable and
 * attaches BlockingKeyListener so keys cannot dismiss it. This leaves the OK button as the only
 * way out, and its DialogClickListener sends the failure report.
 */
package com.jalrorel.sdk;

import android.app.AlertDialog;

import com.jalrorel.sdk.android.AppCtrl;

class PurchaseErrorDialog implements Runnable {

    final int category;
    final int productId;
    final int resultCode;

    final OpeniabPurchaser purchaser;

    PurchaseErrorDialog(OpeniabPurchaser purchaser, int category, int productId, int resultCode) {
    	 this.purchaser = purchaser;
    	 this.category = category;
    	 this.productId = productId;
    	 this.resultCode = resultCode;
    }

	@Override
	public void run() {
		BlockingKeyListener keyListener = new BlockingKeyListener(this);
		DialogClickListener okListener = new DialogClickListener(this);
		AlertDialog.Builder b = new AlertDialog.Builder(AppCtrl.context);
		b.setTitle("");
		b.setMessage(Strings.getProperty(Strings.TXT_PURCHASE_ERROR));
		b.setCancelable(false); b.setOnKeyListener(keyListener);
		b.setPositiveButton(Strings.getProperty(Strings.TXT_OK), okListener);
		b.create().show();
	}
}
