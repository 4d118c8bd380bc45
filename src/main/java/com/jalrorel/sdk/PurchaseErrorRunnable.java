/*
 * When run, it builds and shows a dialog that cannot be cancelled. It is also that dialog's OK
 * listener, so PurchaseReporter is told of the failure only after the user presses OK.
 */
package com.jalrorel.sdk;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.jalrorel.sdk.android.AppCtrl;

/**
 * Failed online verification: a dialog on the UI thread; its OK button reports the result.
 */
class PurchaseErrorRunnable implements Runnable, DialogInterface.OnClickListener {

	final int reason;
	final int libId;
	final int errCode;
	final int provider;

	/**
	 * The purchaser argument is not stored; this form fixes provider 2.
	 */
	PurchaseErrorRunnable(GooglePlayPurchaser purchaser, int reason, int libId, int errCode) {
		this(reason, libId, errCode, 2);
	}

	PurchaseErrorRunnable(int reason, int libId, int errCode, int provider) {
		this.reason = reason;
		this.libId = libId;
		this.errCode = errCode;
		this.provider = provider;
	}

	@Override
	public void run() {
		AlertDialog.Builder b = new AlertDialog.Builder(AppCtrl.context);
		b.setTitle("");
		b.setMessage(Strings.getProperty(Strings.TXT_PURCHASE_ERROR));
		b.setCancelable(false);
		b.setPositiveButton(Strings.getProperty(Strings.TXT_OK), this);
		b.create().show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Amount -1; profile id -1 makes PurchaseReporter use the active profile.
		PurchaseReporter.report(reason, libId, -1, -1, provider, errCode);
	}
}
