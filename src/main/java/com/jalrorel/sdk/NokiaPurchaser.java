/*
 * Purchase provider for the NokiaIAP billing library, registered under id 11 in SdkUtils.startLib.
 * init parses the configured products and optional demo product, builds a map from product to
 * subscription flag, initialises NokiaIAP with it and subscribes to activity results. start asks
 * NokiaIAP to buy one product. NokiaIAP then calls onPurchase, onError or onRefund, and each
 * becomes a PurchaseReporter.report call carrying the value 11, matching the registration id. Any
 * init failure resets the product and demo lists.
 */
package com.jalrorel.sdk;

import android.content.Intent;
import android.os.Build;

import com.jalrorel.sdk.android.AppCtrl;
import com.jalrorel.sdk.nokia.NokiaIAP;

import java.util.Hashtable;

import javax.microedition.lcdui.AndroidUtils;

class NokiaPurchaser extends MonetizationProvider.BasePurchaser implements NokiaIAP.StateListener, AndroidUtils.ActivityResultListener {

	@Override
	public boolean start(int slot, YourCraftProfile profile, String info) {
		boolean started = false;
		// Unsupported slots return false without touching NokiaIAP. A non-OK response code is kept
		// as the error message, and exceptions are only logged.
		if (isProductSupported(slot)) {
			try {
				NokiaIAP purchaser = NokiaIAP.getInstance();
				NokiaIAP.PurchaseResponseCode code = purchaser.purchase(getProduct(slot));
				if (code == NokiaIAP.PurchaseResponseCode.OK) {
					setMessage(null);
					started = true;
				} else {
					setMessage(Strings.getProperty(Strings.TXT_ERROR) + ": " + code);
				}
			} catch (Exception e) { e.printStackTrace(); }
		}
		return started;
	}

	@Override
	public void init() {
		// Below API level 16 the provider stays uninitialised; destroy and onActivityResult return
		// early in the same way.
		if (Build.VERSION.SDK_INT < 16) return;
		final boolean paygProsuctsUsed = parseProducts("");
		final boolean replacementEnabled = parseDemoProduct("");
		if (paygProsuctsUsed || replacementEnabled) try {
			final Hashtable<String, Boolean> productMap = new Hashtable<String, Boolean>();
			if (paygProsuctsUsed) {
				final String[] prods = getProducts();
				final String[] subsProds = parseProductsString("");
				// Subscription flags are read by position: entry i of the second list applies to
				// product i. A missing or short entry leaves the product as a one-time purchase.
				for (int i = 0; i < prods.length; i++) {
					String prod = prods[i];
					if (prod == null || prod.length() <= 0) continue;
					boolean subs = false;
					try {
						subs = "1".equals(subsProds[i]);
					} catch (Exception e) { /* ignore */ }
					productMap.put(prod, subs);
				}
			}
			// The demo product is always registered as a one-time purchase.
			if (replacementEnabled) productMap.put(demoProduct, false);
			boolean inited = NokiaIAP.getInstance().init(productMap, AppCtrl.context, this, false);
			// A refused init jumps to the catch below, which clears the product and demo lists and
			// skips adding the activity-result listener.
			if (!inited) throw new Exception("N_B init err");
			AndroidUtils.addActivityResultListener(this);
		} catch (Exception e) {
			resetProducts();
			resetDemoProduct();
			e.printStackTrace();
		}
	}

	@Override
	public void destroy() {
		if (Build.VERSION.SDK_INT < 16) return;
		try {
			NokiaIAP.getInstance().deinit();
		} catch (Exception e) { e.printStackTrace(); }
		AndroidUtils.removeActivityResultListener(this);
	}

	@Override
	public String getName() {
		return new String(new byte[] {});
	}

	@Override
	public void onInited(boolean ok) {
		// A failed asynchronous init is handled like a failed synchronous one, by clearing both
		// product lists.
		if (!ok) {
			resetProducts();
			resetDemoProduct();
		}
	}

	@Override
	public void onPurchase(String sku) {
		// SKUs that map to a negative id are not reported.
		int id = getProductLIBID(sku);
		if (id >= 0) {
			PurchaseReporter.report(0,
					id,
					-1, -1,
					11,
					-1);
		}
	}

	@Override
	public void onError(String sku, NokiaIAP.Error err) {
		// A user cancel reports status 5 and any other error reports 3. Without an error object
		// the code falls back to 118, and the code is made non-negative.
		final int status = (err != null && err.isUserCanceled())
				? 5
				: 3;
		PurchaseReporter.report(status,
				getProductLIBID(sku),
				-1, -1,
				11,
				Math.abs(err != null ? err.getCode() : 118));
	}

	@Override
	public void onRefund(String sku) {
		int id = getProductLIBID(sku);
		if (id >= 0) {
			PurchaseReporter.report(2,
					id,
					-1, -1,
					11,
					-1);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (Build.VERSION.SDK_INT < 16) return;
		try {
			NokiaIAP.getInstance().onActivityResult(requestCode, resultCode, data);
		} catch (Exception e) { e.printStackTrace(); }
	}
}
