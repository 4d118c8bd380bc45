/*
 * Connects the shared purchaser base class to the GooglePlayIAP singleton. init reads the product
 * IDs, an optional demo product and per-product consumable flags from string properties. It then
 * starts the billing library with this object as its state listener and registers for activity
 * results, which it forwards to the library. The library reports back through onInited,
 * onGotSkuDetails, onPurchase, onRefund and onError; the SKU-based callbacks map the SKU to its
 * library ID with getProductLIBID and pass results to PurchaseReporter with provider 2. destroy
 * undoes both the library start and the activity-result registration.
 */
package com.jalrorel.sdk;

import android.content.Intent;
import android.os.SystemClock;

import com.jalrorel.sdk.android.AppCtrl;
import com.jalrorel.sdk.google.GooglePlayIAP;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.AndroidUtils;

public class GooglePlayPurchaser extends MonetizationProvider.BasePurchaser implements GooglePlayIAP.StateListener,
		AndroidUtils.ActivityResultListener {

	public void destroy() {
		GooglePlayIAP.getInstance().deinit();
		AndroidUtils.removeActivityResultListener(this);
	}

	public String getName() {
		return Strings.getProperty(Strings.TXT_GOOGLE_PLAY);
	}

	public void init() {
		// Both parses are stored before the check, so the demo product is read even when the
		// regular product list is empty.
		final boolean parseProducts = parseProducts("AMPRDCTS");
		final boolean parseDemo = parseDemoProduct("AMPRDCTS_DMO");

		if (parseProducts || parseDemo) {
			try {
				Hashtable consumableFlags = new Hashtable();
				final String consumables[] = parseProductsString("AMPRDCTS_CNSMBL");
				// Flags line up with products by index and are applied only when the regular list
				// parsed, so a demo-only setup passes an empty table.
				if (consumables != null && consumables.length > 0 && parseProducts) {
					final String[] products = getProducts();
					for (int i = 0; i < products.length; i++) {
						if (products[i] != null && products[i].length() > 0) {
							boolean consumable;
							try {
								// Only the exact string "1" marks a product consumable; for
								// products a,b,c and flags 1,0, product c has no flag, lands in
								// the catch and is non-consumable.
								consumable = "1".equals(consumables[i]);
							} catch (Exception e) {
								// fewer consumable flags than products
								consumable = false;
							}
							consumableFlags.put(products[i], consumable);
						}
					}
				}

				final String vrfUrl = Strings.getProperty("AMVRFYURL");
				GooglePlayIAP.getInstance().init(consumableFlags, AppCtrl.context, AndroidUtils.getAM_BASE64_PUBLIC_KEY(),
						this, false, HCLib.getAppID() + "", vrfUrl);
				SystemClock.sleep(10);
				AndroidUtils.addActivityResultListener(this);
			} catch (Exception e) {
				// Clearing both product sources on failure makes isSupported and
				// isProductSupported answer false afterwards.
				e.printStackTrace();
				resetProducts();
				resetDemoProduct();
			}
		}
	}

	public void onActivityResult(int i, int i1, Intent intent) {
		try {
			GooglePlayIAP.getInstance().onActivityResult(i, i1, intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onError(String sku, GooglePlayIAP.Error e) {
		// Reason 5 is used for user cancellation and 3 for every other error; a null error gives
		// reason 3 with code 118.
		int reason = (e != null && e.isUserCanceled() ? 5 : 3);

		final int libId = getProductLIBID(sku);
		final int errCode = Math.abs(e == null ? 118 : e.getCode());
		// Online verification failures are handed to PurchaseErrorRunnable on the UI thread; all
		// other errors are reported directly.
		if (e != null && e.isOnlineVerifyFailed()) {
			AppCtrl.context.runOnUiThread(new PurchaseErrorRunnable(this, reason, libId, errCode));
		} else {
			PurchaseReporter.report(reason, libId, -1, -1, 2, errCode);
		}
	}

	public void onGotSkuDetails(GooglePlayIAP.ProductInfo[] products) {
		ProductDetails[] productDetailses = null;
		if (products != null) {
			int highestIndex = -1;
			final Hashtable details = new Hashtable();
			for (int i = 0; i < products.length; i++) {
				// Null entries and SKUs not configured here get -1 and are skipped.
				final int libId = products[i] == null ? -1 : getProductLIBID(products[i].sku);
				if (libId >= 0) {
					final ProductDetails productDetails = new ProductDetails(
							products[i].sku, products[i].price, products[i].name, products[i].description,
							products[i].priceAmount, products[i].priceCurrencyCode);
					details.put(new Integer(libId), productDetails);
					highestIndex = Math.max(highestIndex, libId);
				}
			}
			if (highestIndex >= 0) {
				// The array is indexed by library ID, so it can have gaps: IDs 0 and 3 give length
				// 4 with slots 1 and 2 null, and the demo ID 9999 makes it 10000 long.
				productDetailses = new ProductDetails[highestIndex + 1];

				Enumeration keys = details.keys();
				while (keys.hasMoreElements()) {
					try {
						final Integer key = (Integer) keys.nextElement();
						final ProductDetails productDetails = (ProductDetails) details.get(key);
						productDetailses[key.intValue()] = productDetails;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}

		// When no SKU matched, null is passed here.
		setProductsDetails(productDetailses, 2);
	}

	public void onInited(boolean success) {
		// A failed library start disables this purchaser by clearing both product sources.
		if (!success) {
			resetProducts();
			resetDemoProduct();
		}
	}

	public void onPurchase(String sku, String verifyInfo) {
		final int libId = getProductLIBID(sku);
		if (libId >= 0)
			PurchaseReporter.report(0, libId, -1, -1, 2, -1);
	}

	public void onRefund(String sku) {
		final int libId = getProductLIBID(sku);
		if (libId >= 0)
			PurchaseReporter.report(2, libId, -1, -1, 2, -1);
	}

	public boolean start(int product, YourCraftProfile profile, String extraInfo) {
		boolean result = false;
		if (isProductSupported(product)) {
			try {
				final GooglePlayIAP.PurchaseResponseCode code = GooglePlayIAP.getInstance().purchase(getProduct(product), null);
				// Success clears the previous message; otherwise getMessage returns the error text
				// followed by the response code.
				if (code.isSuccess()) {
					setMessage(null);
					result = true;
				} else {
					setMessage(Strings.getProperty(Strings.TXT_ERROR) + ": " + code);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
}
