/*
 * Connects the purchase flow to the Amazon in-app purchase wrapper. init reads the product and
 * demo product lists and hands the non-null product IDs to AmazonIAP, with this object as state
 * listener. It also registers an activity listener, which destroy removes. start only submits a
 * request; the outcome arrives later through onPurchase, onRefund or onError. Each of these maps
 * the store SKU to a library product ID and reports it through PurchaseResults with provider value
 * 4. onGotSkuDetails turns the store's price and name data into an array indexed by that product
 * ID.
 */
package com.jalrorel.sdk;

import android.os.SystemClock;

import com.jalrorel.sdk.amazon.AmazonIAP;
import com.jalrorel.sdk.android.AppCtrl;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.AndroidUtils;

class AmazonPurchaser extends MonetizationProvider.BasePurchaser implements AmazonIAP.StateListener
{

	/**
	 * Built once with this purchaser; init registers it only after AmazonIAP.init returns without
	 * throwing, and destroy removes it again.
	 */
	private final AndroidUtils.ActivityEventListener l = new AmazonActivityListener(this);

	@Override
	public void destroy()
	{
		AndroidUtils.removeActivityStatusListener(l);
	}

	@Override
	public void init()
	{
		boolean hasProducts = parseProducts("AMAZONPRDCTS");
		boolean hasDemoProduct = parseDemoProduct("AMAZONPRDCTS_DMO");

		if (hasProducts || hasDemoProduct) {
			try {
				final String[] array = getProducts();
				final Vector<String> list = new Vector<String>();
				if (array != null) {
					for (String p : array) {
						if (p != null) {
							list.add(p);
						}
					}
				}
				final String gamename = Strings.getProperty("");
				AmazonIAP.getInstance().init(list, AppCtrl.context, this, false, ""
						+ HCLib.getAppID(), gamename);

				SystemClock.sleep(10);
				AndroidUtils.addActivityStatusListener(l);
			} catch (final Exception e) {
				e.printStackTrace();
				// Both product lists are reset when setup throws, the same step onInited takes
				// when the store reports a failed init.
				resetProducts();
				resetDemoProduct();
			}
		}
	}

	@Override
	public String getName()
	{
		return Strings.getProperty(Strings.TXT_AMAZON_NAME);
	}

	@Override
	public void onError(final String messageSecret, AmazonIAP.Error error)
	{
		// Status is 3, or 5 when the store says the user cancelled. The error code is sent as an
		// absolute value, so -7 is reported as 7, and 118 is used when no error object arrives.
		int status = 3;
		if (error != null && error.isUserCanceled()) {
			status = 5;
		}
		final int productLIBID = getProductLIBID(messageSecret);
		final int errorCode = Math.abs(error == null
				? 118 : error.getCode());

		if (error != null && error.isOnlineVerifyFailed()) {
			// should make the call from gui thread
			final Runnable r = new AmazonVerifyFailedTask(this, status, productLIBID, errorCode);
			AppCtrl.context.runOnUiThread(r);
		} else {
			PurchaseResults.report(status, productLIBID,
					-1, -1,
					4, errorCode);
		}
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
			PurchaseResults.report(0, productLIBID,
					-1, -1,
					4, -1);
		}
	}

	@Override
	public void onRefund(final String productID)
	{
		final int productLIBID = getProductLIBID(productID);
		if (productLIBID >= 0) {
			PurchaseResults.report(2, productLIBID,
					-1, -1,
					4, -1);
		}
	}

	@Override
	public boolean start(final int productID,
			final YourCraftProfile profile, final String customData)
	{
		boolean result = false;

		if (isProductSupported(productID)) {
			try {
				AmazonIAP.PurchaseResponseCode status = null;
				status = AmazonIAP.getInstance().purchase(getProduct(productID));
				// A success status only means the request was accepted: true is returned here, and
				// the purchase itself is reported later by onPurchase or onError. A null status
				// throws and is caught below, giving false.
				if (status.isSuccess()) {
					setMessage(null);
					result = true;
				} else {
					setMessage(Strings.getProperty(Strings.TXT_ERROR) + ": " + status);
				}
			} catch (final Throwable e) {
				e.printStackTrace();
				result = false;
			}
		}

		return result;
	}

	@Override
	public void onGotSkuDetails(AmazonIAP.ProductInfo[] details)
	{
		ProductDetails[] designProductDetails = null;
		if (details != null) {
			Hashtable designDetailsTable = new Hashtable();
			int maxProductID = -1;

			for (int i = 0; i < details.length; i++) {
				final int productID;
				if (details[i] == null) {
					productID = -1;
				} else {
					productID = getProductLIBID(details[i].sku);
				}
				if (productID >= 0) {
					ProductDetails nMarketDetails = new ProductDetails(
							details[i].sku, details[i].price, details[i].name,
							details[i].description, null, null);
					designDetailsTable.put(new Integer(productID), nMarketDetails);
					maxProductID = Math.max(maxProductID, productID);
				}
			}
			if (maxProductID >= 0) {
				// The array is sized by the highest matched ID, so SKUs mapping to IDs 0 and 3
				// give length 4, with slots 1 and 2 left null; SKUs that map to a negative ID are
				// dropped.
				designProductDetails = new ProductDetails[maxProductID + 1];
				final Enumeration keys = designDetailsTable.keys();
				while (keys.hasMoreElements()) {
					try {
						final Integer key = (Integer) keys.nextElement();
						final ProductDetails details2 =
								(ProductDetails) designDetailsTable.get(key);
						designProductDetails[key.intValue()] = details2;
					} catch (final Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		// Null is passed when details is null or no SKU matched a known product.
		setProductsDetails(designProductDetails, 4);
	}

}
