/*
 * Stand-in for the SponsorPay advertiser SDK: the install is not registered anywhere.
 */
package com.sponsorpay.sdk.android.advertiser;

import android.content.Context;

public final class SponsorPayAdvertiser {

	public static void register(Context context, String appId) {
	}
}
