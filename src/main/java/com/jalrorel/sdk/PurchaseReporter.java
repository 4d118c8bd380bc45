package com.jalrorel.sdk;

/**
 * Billing bus: the registered providers by provider id, and their results handed to a profile.
 */
final class PurchaseReporter {

	/** Registered providers, indexed by provider id (1..101). */
	static final MonetizationProvider[] purchasers = new MonetizationProvider[102];

	/** Each provider is set up once, when it is registered; without its properties it stays off. */
	static void registerPurchaser(int provider, MonetizationProvider p) {
		// Registering the same id again replaces the entry and inits the new provider. An id above
		// 101 throws ArrayIndexOutOfBoundsException.
		purchasers[provider] = p;
		p.init();
	}

	/**
	 * state: 0 purchased, 2 refunded, 3 failed, 4 earned (amount = coins), 5 cancelled.
	 * profileRmsId -1 means the active profile.
	 */
	static synchronized void report(int state, int product, int amount, int profileRmsId, int provider, int errorCode) {
		YourCraftProfile profile = profileRmsId == -1 ? ProfileManager.getActiveProfile()
				: ProfileManager.getProfileByRmsId(profileRmsId);
		// Results for an unknown profile, or with no active profile, are dropped.
		if (profile == null)
			return;
		// Only state 4 passes the amount. errorCode never reaches the profile.
		if (state == 4)
			profile.onEarnStateChanged(product, state, provider, amount);
		else
			profile.onPurchaseStateChanged(product, state, provider);
	}

	/** No details (null) reach the profile as an empty array. */
	static synchronized void reportProductDetails(ProductDetails[] details, int provider) {
		YourCraftProfile profile = ProfileManager.getActiveProfile();
		if (profile != null)
			profile.onGotProductsDetails(details == null ? new ProductDetails[0] : details, provider);
	}
}
