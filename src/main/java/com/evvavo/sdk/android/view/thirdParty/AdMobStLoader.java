/*
 * An abstract AsyncTask that takes AdRequest parameters and produces an AdView, with empty bodies
 * for its helper and post-execute methods.
 */
package com.evvavo.sdk.android.view.thirdParty;

import android.os.AsyncTask;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public abstract class AdMobStLoader extends AsyncTask<AdRequest, Void, AdView> {
	protected void doInBackground(AdRequest request) {

	}

	protected void onProgressUpdate() {
	}

	@Override
	protected void onPostExecute(AdView stAdView) {
	}

}
