/*
 * Passes the SponsorPay offer wall intent for a coin request to AppCtrl.getActivityResult. After
 * one second it posts the request to the UI thread, where the request queries new coins.
 * Exceptions end the task silently.
 */
package com.jalrorel.sdk;

import android.content.Intent;

import com.jalrorel.sdk.android.AppCtrl;
import com.sponsorpay.sdk.android.publisher.SponsorPayPublisher;

class OfferWallLauncher implements Runnable
{

	final SponsorPayEarner.CoinRequest coinRequest;

	OfferWallLauncher(final SponsorPayEarner.CoinRequest coinRequest)
	{
		super();
		this.coinRequest = coinRequest;
	}

	@Override
	public void run()
	{
		try {
			Intent data =
					SponsorPayPublisher.getIntentForOfferWallActivity(
							AppCtrl.context, "" + coinRequest.userId, true,
							coinRequest.productId);
			AppCtrl.getActivityResult(data);
			Utils.sleep(1000);
			coinRequest.postToUiThread();
		} catch (final Exception e) {
		}
	}

}
