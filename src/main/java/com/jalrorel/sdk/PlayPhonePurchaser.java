/*
 * Purchase provider for the PlayPhone PSGN SDK, registered under id 9. init reads the product list
 * and demo product from the PLYPHNPRDCTS properties, installs itself as the PSGN billing callback
 * and initialises the controller. start queues a PlayPhonePurchaseTask on the UI thread. PSGN then
 * calls onSuccess, onRestore, onFail or onCancel, and the first three report through
 * PurchaseReporter with the value 9.
 */
package com.jalrorel.sdk;

import com.jalrorel.sdk.android.AppCtrl;
import com.playphone.psgn.PSGN;
import com.playphone.psgn.PSGNBillingInterface;
import com.playphone.psgn.PSGNConst;

import java.util.HashMap;

class PlayPhonePurchaser extends MonetizationProvider.BasePurchaser implements
		PSGNBillingInterface {

	@Override
	public void destroy() {
		// empty
	}

	@Override
	public String getName() {
		return "PlayPhone";
	}

	@Override
	public void init() {
		final boolean productsInited = parseProducts("PLYPHNPRDCTS");
		final boolean demoEnabled = parseDemoProduct("PLYPHNPRDCTS_DMO");
		if (productsInited || demoEnabled) {
			PlayPhoneController controller = PlayPhoneController.getInstance();
			PSGN.setBilling(this);
			PSGN.setProperty(PSGNConst.PROPERTY_ICON_GRAVITY,
					String.valueOf(53),
					AppCtrl.context);
			// If the controller fails to initialise, both product lists are cleared.
			if (!controller.initialize(AppCtrl.context)) {
				resetProducts();
				resetDemoProduct();
			}
		}
	}

	@Override
	public void onCancel(HashMap<String, Object> message) {
		// empty
	}

	@Override
	public void onFail(HashMap<String, Object> message) {
		String pid = null;
		try {
			pid = message.get(PSGNConst.PURCHASE_GAME_ITEM_ID).toString();
		} catch (Exception e) { /* empty */
		}
		// 990 is kept when the error_code entry is missing; 991 is the fallback passed to str2int.
		int eCode = 990;
		try {
			eCode = Utils.str2int(message.get("error_code").toString(),
					991);
		} catch (Exception e) { /* empty */
		}
		PurchaseReporter.report(3,
				getProductLIBID(pid), -1,
				-1,
				9, eCode);
	}

	@Override
	public void onRestore(HashMap<String, Object> message) {
		// Restored purchases are reported exactly like new ones.
		onSuccess(message);
	}

	@Override
	public void onSuccess(HashMap<String, Object> message) {
		String pid = null;
		try {
			pid = message.get(PSGNConst.PURCHASE_GAME_ITEM_ID).toString();
		} catch (Exception e) { /* empty */
		}
		int quant = 0;
		try {
			quant = Utils.str2int(message.get(PSGNConst.PURCHASE_ITEM_QUANTITY)
					.toString(), 0);
		} catch (Exception e) { /* empty */
		}
		int lib = getProductLIBID(pid);
		// One success report is sent per unit of quantity, so a missing quantity leaves 0 and
		// sends none.
		if (lib >= 0)
			for (int i = 0; i < quant; i++)
				PurchaseReporter.report(0,
						lib, -1,
						-1,
						9,
						-1);
	}

	@Override
	public synchronized boolean start(int product, YourCraftProfile user,
			String message) {
		boolean start = false;
		if (isProductSupported(product)) {
			AppCtrl.context.runOnUiThread(new PlayPhonePurchaseTask(this,
					product));
			// true only means the task was queued, not that the purchase went through.
			start = true;
		}
		return start;
	}
}
