/*
 * Stand-in for the Amazon In-App Purchasing SDK's ProductDataResponse: no store, so its product
 * data (sku to product) is empty.
 */
package com.amazon.device.iap.model;

import java.util.HashMap;
import java.util.Map;

public class ProductDataResponse {

	private final Map productData = new HashMap();

	public Map getProductData() {
		return productData;
	}
}
