/*
 * Hands each result to a new ButtonActionThread that shares this callback's promo code, profile
 * and code, then sleeps 10 ms before returning.
 */
package com.jalrorel.sdk;

final class ButtonClickCallback extends ResultCallback
{
	final String promoCode;
	final YourCraftProfile profile;
	final String code;

	ButtonClickCallback(String pcode, YourCraftProfile aProfile, String pCode)
	{
		super();
		promoCode = pcode;
		profile = aProfile;
		code = pCode;
	}

	@Override
	public void onResult(final Object result)
	{
		new ButtonActionThread(this, result).start();
		Utils.sleep(10);
	}
}
