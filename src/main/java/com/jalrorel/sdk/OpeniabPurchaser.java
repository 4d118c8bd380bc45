/*
 * Connects the shared purchaser base class to the OpenIAP singleton. It does nothing unless a
 * store ID property is set. Otherwise init reads the products, the demo product and the consumable
 * flags, and fills an OpenIAP.Options with them, a key from a property and this object as state
 * listener. It then starts the library and registers for activity results. The library's SKU-based
 * callbacks map each SKU to its library ID with getProductLIBID and report to PurchaseReporter
 * with provider 13; activity results are forwarded only while isSupported holds.
 */
package com.jalrorel.sdk;

import android.content.Intent;
import android.os.SystemClock;

import com.jalrorel.sdk.android.AppCtrl;
import com.jalrorel.sdk.openiab.OpenIAP;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.AndroidUtils;

public class OpeniabPurchaser extends MonetizationProvider.BasePurchaser implements OpenIAP.StateListener,
		AndroidUtils.ActivityResultListener {

	private static final String PURCHASER_TAG = new String(new byte[]{79, 95,
		73, 66, 95, 80, 117, 114, 99, 104, 97, 115, 101, 114});

	public void destroy() {
		OpenIAP.getInstance().deinit();
		AndroidUtils.removeActivityResultListener(this);
	}

	public String getName() {
		return "OpenIAB";
	}

	public void init() {
		final String storeId = Strings.getProperty("OIABSTOREID");

		// A missing or blank store ID returns before any product is parsed.
		if (storeId == null || storeId.trim().length() == 0)
			return;

		final boolean parseProducts = parseProducts("OIABPRDCTS");
		// Both parses are stored before the check, so the demo product is read even when the
		// regular list is empty.
		final boolean parseDemo = parseDemoProduct("OIABPRDCTS_DMO");

		if (parseProducts || parseDemo) {
			try {
				Hashtable consumableFlags = new Hashtable();
				final String consumables[] = parseProductsString("OIABPRDCTS_CNSMBL");
				// Flags line up with products by index and are applied only when the regular list
				// parsed.
				if (consumables != null && consumables.length > 0 && parseProducts) {
					final String[] products = getProducts();
					for (int i = 0; i < products.length; i++) {
						if (products[i] != null && products[i].length() > 0) {
							boolean consumable;
							try {
								// Only "1" marks a product consumable; with products a,b,c and
								// flags 1,0, product c has no flag, hits the catch and is
								// non-consumable.
								consumable = "1".equals(consumables[i]);
							} catch (Exception e) {
								// fewer consumable flags than products
								consumable = false;
							}
							consumableFlags.put(products[i], consumable);
						}
					}
				}

				final OpenIAP.Options options = new OpenIAP.Options();
				options.storeId = storeId;
				options.consumableFlags = consumableFlags;
				options.b64k = Strings.getProperty("OIABB64K");
				options.stateListener = this;

				OpenIAP.getInstance().init(AppCtrl.context, options, false);
				SystemClock.sleep(10);
				AndroidUtils.addActivityResultListener(this);
			} catch (Exception e) {
				// Clearing both product sources on failure leaves the purchaser unsupported.
				e.printStackTrace();
				resetProducts();
				resetDemoProduct();
			}
		}
	}

	public void onActivityResult(int i, int i1, Intent intent) {
		// isSupported looks only at the regular product list, so with just a demo product
		// configured, results are not forwarded.
		if (isSupported()) {
			try {
				OpenIAP.getInstance().onActivityResult(i, i1, intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void onError(String sku, OpenIAP.Error e) {
		// Reason 5 is used for user cancellation and 3 otherwise; a null error gives code 118.
		final int reason = (e != null && e.isUserCanceled() ? 5 : 3);
		final int libId = getProductLIBID(sku);
		final int errCode = Math.abs(e == null ? 118 : e.getCode());
		// Online verification failures are shown through PurchaseErrorDialog on the UI thread;
		// other errors are reported directly.
		if (e != null && e.isOnlineVerifyFailed()) {
			AppCtrl.context.runOnUiThread(new PurchaseErrorDialog(
					this, reason, libId, errCode));
		} else {
			PurchaseReporter.report(reason, libId, -1, -1, 13, errCode);
		}
	}

	public void onGotSkuDetails(OpenIAP.ProductInfo[] products) {
		ProductDetails[] productDetailses = null;
		if (products != null) {
			int highestIndex = -1;
			final Hashtable details = new Hashtable();
			for (int i = 0; i < products.length; i++) {
				final int libId = products[i] == null ? -1 : getProductLIBID(products[i].sku);
				if (libId >= 0) {
					final ProductDetails productDetails = new ProductDetails(
							products[i].sku, products[i].price, products[i].name,
							products[i].description, null, null);
					details.put(new Integer(libId), productDetails);
					highestIndex = Math.max(highestIndex, libId);
				}
			}
			if (highestIndex >= 0) {
				// Sized by the highest library ID, so unmatched IDs below it stay null, and the
				// demo ID 9999 makes the array 10000 long.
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

		// Receives null when no SKU matched.
		setProductsDetails(productDetailses, 13);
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
			PurchaseReporter.report(0,
					libId, -1, -1, 13, -1);
	}

	public void onRefund(String sku) {
		final int libId = getProductLIBID(sku);
		if (libId >= 0)
			PurchaseReporter.report(2,
					libId, -1, -1, 13, -1);
	}

	public boolean start(int product, YourCraftProfile profile, String extraInfo) {
		boolean result = false;
		if (isProductSupported(product)) {
			try {
				final OpenIAP.PurchaseResponseCode code = OpenIAP.getInstance().purchase(getProduct(product), null);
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
