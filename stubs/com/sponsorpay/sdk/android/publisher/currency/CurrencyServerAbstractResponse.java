/*
 * Stand-in for the SponsorPay SDK's currency server response: the stand-in only answers that the
 * server could not be reached.
 */
package com.sponsorpay.sdk.android.publisher.currency;

public class CurrencyServerAbstractResponse {

	public enum RequestErrorType {
		ERROR_NO_INTERNET_CONNECTION
	}

	public RequestErrorType getErrorType() {
		return RequestErrorType.ERROR_NO_INTERNET_CONNECTION;
	}
}
