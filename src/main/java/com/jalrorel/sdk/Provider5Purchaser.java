package com.jalrorel.sdk;

/** Provider slot 5: its store is not part of this build, so it has no products and stays unsupported. */
final class Provider5Purchaser extends MonetizationProvider.BasePurchaser {

	public void init() {
	}

	public void destroy() {
	}

	public String getName() {
		return "";
	}

	public boolean start(int product, YourCraftProfile profile, String extraInfo) {
		return false;
	}
}
