package com.jalrorel.sdk;

/**
 * Provider slot 5, and the base of the other slots whose store is not part of this build: no
 * products, so it stays unsupported.
 */
class Provider5Purchaser extends MonetizationProvider.BasePurchaser {

	public void init() {
	}

	public void destroy() {
	}

	public String getName() {
		// Empty name.
		return "";
	}

	public boolean start(int product, YourCraftProfile profile, String extraInfo) {
		// No purchase is started.
		return false;
	}
}
