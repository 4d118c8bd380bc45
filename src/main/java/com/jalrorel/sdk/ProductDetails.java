/*
 * Holds one product's store details in final fields; arrayCopy builds a new array that shares the
 * same ProductDetails objects.
 */
package com.jalrorel.sdk;

/** Store details of one product. */
public class ProductDetails {

	public final String sku, price, name, description, currency;
	public final Object amount;

	public ProductDetails(String sku, String price, String name, String description, Object amount, String currency) {
		this.sku = sku;
		this.price = price;
		this.name = name;
		this.description = description;
		this.amount = amount;
		this.currency = currency;
	}

	/**
	 * A shallow copy: null stays null, and an empty array gives a new empty array.
	 */
	static ProductDetails[] arrayCopy(ProductDetails[] src) {
		if (src == null)
			return null;
		ProductDetails[] res = new ProductDetails[src.length];
		System.arraycopy(src, 0, res, 0, src.length);
		return res;
	}
}
