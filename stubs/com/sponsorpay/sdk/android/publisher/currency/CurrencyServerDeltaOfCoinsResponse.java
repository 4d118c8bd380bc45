/*
 * Stand-in for the SponsorPay SDK's coin balance response: no server, so no coins.
 */
package com.sponsorpay.sdk.android.publisher.currency;

public class CurrencyServerDeltaOfCoinsResponse extends CurrencyServerAbstractResponse {

	public double getDeltaOfCoins() {
		return 0;
	}
}
