/*
 * Connects the purchase flow to the Samsung in-app purchase wrapper. init needs both the Samsung
 * app ID property and a product or demo product list before it starts SamsungIAP with this object
 * as listener, and destroy deinitializes it. start only submits purchases; their outcome arrives
 * in onPurchase, onRefund or onError, which report through PurchaseResults with provider value 3.
 */
package com.jalrorel.sdk;

import android.os.SystemClock;

import com.jalrorel.sdk.android.AppCtrl;
import com.jalrorel.sdk.samsung.SamsungIAP;

class SamsungPurchaser extends MonetizationProvider.BasePurchaser implements SamsungIAP.StateListener
{

	@Override
	public void destroy()
	{
		SamsungIAP.getInstance().deinit();
	}

	@Override
	public void init()
	{
		String samsungID = Strings.getProperty("SAMSAPPSID");
		boolean hasProducts = parseProducts("SAPRDCTS");
		boolean hasDemoProduct = parseDemoProduct("SAPRDCTS_DMO");

		if (samsungID != null && (hasProducts || hasDemoProduct)) {
			try {
				SamsungIAP.getInstance().init(samsungID, AppCtrl.context, this, 0);
				SystemClock.sleep(10);
			} catch (final Exception e) {
				e.printStackTrace();
				// Any setup exception clears both product lists, as a failed onInited does.
				resetProducts();
				resetDemoProduct();
			}
		}
	}

	@Override
	public boolean start(final int productID,
			final YourCraftProfile profile, final String customData)
	{
		boolean result = false;

		if (isProductSupported(productID)) {
			try {
				SamsungIAP.PurchaseResponseCode status = null;
				status = SamsungIAP.getInstance().purchase(getProduct(productID));
				// True means the request was accepted and the result arrives later in a callback;
				// on failure the message includes the returned status text.
				if (status.isSuccess()) {
					setMessage(null);
					result = true;
				} else {
					setMessage(Strings.getProperty(Strings.TXT_ERROR) + ": " + status);
					result = false;
				}
			} catch (final Exception e) {
				e.printStackTrace();
				result = false;
			}
		}

		return result;
	}

	@Override
	public String getName()
	{
		return new String(new byte[] {});
	}

	@Override
	public void onError(final String messageSecret, SamsungIAP.Error error)
	{
		int status = 3;
		if (error != null && error.isUserCanceled()) {
			status = 5;
		}
		// Status is 3, or 5 on user cancel; the absolute value of the error code is sent, with 118
		// when error is null.
		PurchaseResults.report(status, getProductLIBID(messageSecret),
				-1, -1,
				3, Math.abs(error == null
						? 118 : error.getCode()));
	}

	@Override
	public void onInited(boolean result)
	{
		if (!result) {
			resetProducts();
			resetDemoProduct();
		}
	}

	@Override
	public void onPurchase(final String messageSecret)
	{
		final int productLIBID = getProductLIBID(messageSecret);
		if (productLIBID >= 0) {
			PurchaseResults.report(0,
					productLIBID, -1,
					-1, 3,
					-1);
		}
	}

	@Override
	public void onRefund(final String messageSecret)
	{
		final int productLIBID = getProductLIBID(messageSecret);
		if (productLIBID >= 0) {
			PurchaseResults.report(2, productLIBID,
					-1, -1,
					3, -1);
		}
	}

}
