/*
 * Defines the contract each payment or earning provider fulfils, plus BasePurchaser, which holds
 * the configured product IDs, the optional demo product, the last error message and the fetched
 * product details. Products are addressed by library ID, an index into the products array, with
 * 9999 reserved for the demo product. getProductLIBID maps a store SKU back to that ID. BaseEarner
 * marks a provider as an earner and turns off demo products.
 */
package com.jalrorel.sdk;

interface MonetizationProvider {
	abstract class BasePurchaser implements MonetizationProvider {
		/**
		 * Indexed by library ID; entries are null where the configured list had empty items.
		 */
		protected String products[] = null;
		protected String demoProduct = null;
		private String message = null;	// changed in start(), used in getMessage()

		private ProductDetails productDetails[] = null;

		public String getMessage() {
			return message;
		}

		public String getPrice(int product) {
			return null;
		}

		protected String getProduct(int product) {
			// Unsupported IDs, including out-of-range ones, give null.
			return isProductSupported(product) ?
					product == 9999 ? demoProduct : products[product]
					: null;
		}

		public ProductDetails getProductDetails(int product) {
			ProductDetails details = null;
			try {
				if (productDetails != null && product >= 0 && product < productDetails.length)
					details = productDetails[product];
			} catch (Exception e) {
				e.printStackTrace();
			}
			return details;
		}

		protected int getProductLIBID(String product) {
			int productLIBID = -1;
			try {
				// The demo product is checked first, so a SKU configured in both places resolves
				// to 9999; a null SKU or a null products list throws inside the loop and yields
				// -1.
				if (demoProduct != null && demoProduct.equals(product))
					productLIBID = 9999;
				else {
					for (int i = 0; i < products.length; i++) {
						if (product.equals(products[i])) {
							productLIBID = i;
							break;
						}
					}
				}
			} catch (Exception e) {
			}
			return productLIBID;
		}

		protected String[] getProducts() {
			return products;
		}

		public boolean isEarner() {
			return false;
		}

		public boolean isProductSupported(int product) {
			try {
				// Negative or out-of-range IDs throw on the array access and are reported as
				// unsupported.
				return product == 9999 ?
						demoProduct != null :
						products != null && products[product] != null;
			} catch (Exception e) {
				return false;
			}
		}

		public boolean isSupported() {
			return products != null;
		}

		protected boolean parseDemoProduct(String adf) {
			demoProduct = Strings.getProperty(adf);
			// An empty property value counts as no demo product.
			if (demoProduct != null && demoProduct.length() == 0)
				demoProduct = null;
			return demoProduct != null;
		}

		protected boolean parseProducts(String adf) {
			products = parseProductsString(adf);
			return products != null;
		}

		protected String[] parseProductsString(String adf) {
			String res[] = null;
			if (adf != null) {
				final String productStr = Strings.getProperty(adf);
				if (productStr != null) {
					try {
						// Empty items are set to null in place rather than removed, so positions
						// still match library IDs.
						res = Utils.splitString(productStr, ',');
						boolean isValid = false;
						for (int i = 0; i < res.length; i++) {
							if (res[i] != null && res[i].length() > 0)
								isValid = true;
							else
								res[i] = null;
						}
						if (!isValid)	// all products are empty or null - not valid
							res = null;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			return res;
		}

		protected void resetDemoProduct() {
			demoProduct = null;
		}

		protected void resetProducts() {
			products = null;
		}

		protected void setMessage(String message) {
			this.message = message;
		}

		protected void setProductsDetails(ProductDetails[] details, int provider) {
			// provider is forwarded with the details so PurchaseReporter can tell which purchaser
			// sent them.
			this.productDetails = ProductDetails.arrayCopy(details);
			PurchaseReporter.reportProductDetails(ProductDetails.arrayCopy(details), provider);
		}
	}

	abstract class BaseEarner extends BasePurchaser {
		public boolean isEarner() {
			return true;
		}

		public boolean isDemoProductSupported() {
			return false;
		}

		public boolean startDemoProduct(String extraInfo) {
			return false;
		}
	}

	/**
	 * These constants are built from byte arrays at class load, decoded with the platform default
	 * charset.
	 */
	public static final String WAIT_DIALOG_KEY = new String(new byte[]{108, 105,
		98, 46, 109, 111, 110, 101, 116, 95, 119, 97, 105, 116, 95, 100, 108, 103});
	public static final String SHOW_ERRORS_KEY = new String(new byte[]{108, 105,
		98, 46, 109, 111, 110, 101, 116, 95, 115, 104, 111, 119, 95, 101, 114, 114,
		111, 114, 115});
	public static final String SHOW_SUCCESS_KEY = new String(new byte[]{108, 105,
		98, 46, 109, 111, 110, 101, 116, 95, 115, 104, 111, 119, 95, 115, 117, 99,
		99, 101, 115, 115});

	public void destroy();

	public String getName();

	public String getMessage();

	public ProductDetails getProductDetails(int product);

	public void init();

	public boolean isEarner();

	public boolean isProductSupported(int product);

	public boolean isSupported();

	public boolean start(int product, YourCraftProfile profile, String extraInfo);
}
