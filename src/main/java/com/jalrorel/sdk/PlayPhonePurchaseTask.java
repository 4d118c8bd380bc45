/*
 * Runnable that starts a PlayPhone PSGN purchase for one product index; PlayPhonePurchaser.start
 * posts it to the UI thread. It puts the product's store id under the PSGN item-id key and fires
 * the purchase action, logging any Throwable without rethrowing it.
 */
package com.jalrorel.sdk;

import com.playphone.psgn.PSGN;
import com.playphone.psgn.PSGNConst;

import java.util.HashMap;

class PlayPhonePurchaseTask implements Runnable {

	final PlayPhonePurchaser purchaser;
	final int productIndex;
	
	PlayPhonePurchaseTask(PlayPhonePurchaser purchaser, int productIndex) {
		this.purchaser = purchaser;
		this.productIndex = productIndex;
	}
	
	@Override
	public void run() {
		try {
			HashMap<String, Object> parameters = new HashMap<String, Object>();
			parameters.put(PSGNConst.HASH_VALUES_PURCHASE_PSGN_ITEM_ID,
					purchaser.getProduct(productIndex));
			PSGN.doAction(PSGNConst.PSGN_PURCHASE, parameters);
		} catch (Throwable th) {
			th.printStackTrace();
		}
	}
}
