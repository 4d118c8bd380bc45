/*
 * Stand-in for the Nokia billing service's purchase record: read from its JSON purchase data.
 */
package com.jalrorel.sdk.nokia;

import org.json.JSONException;
import org.json.JSONObject;

final class Purchase {

	private final String json;
	private final String productId;
	private final String token;

	Purchase(String json) throws JSONException {
		JSONObject o = new JSONObject(json);
		this.json = json;
		productId = o.optString("productId");
		token = o.optString("purchaseToken");
	}

	String getProductId() {
		return productId;
	}

	String getToken() {
		return token;
	}

	public String toString() {
		return json;
	}
}
