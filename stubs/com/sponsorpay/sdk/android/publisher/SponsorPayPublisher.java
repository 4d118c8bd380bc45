/*
 * Stand-in for the SponsorPay publisher SDK: no offer wall and no currency server; a coin request
 * is answered with a server error.
 */
package com.sponsorpay.sdk.android.publisher;

import android.content.Context;
import android.content.Intent;

import com.sponsorpay.sdk.android.publisher.currency.CurrencyServerAbstractResponse;
import com.sponsorpay.sdk.android.publisher.currency.SPCurrencyServerListener;

public final class SponsorPayPublisher {

	public static void requestNewCoins(Context context, String userId, SPCurrencyServerListener listener,
			String transactionId, String securityToken, String appId) {
		listener.onSPCurrencyServerError(new CurrencyServerAbstractResponse());
	}

	public static Intent getIntentForOfferWallActivity(Context context, String userId, boolean stayOpen,
			String appId) {
		return null;
	}
}
