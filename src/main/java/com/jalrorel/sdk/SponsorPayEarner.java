/*
 * Earns coins through the SponsorPay offer wall. init reads lists of product IDs and security
 * tokens and keeps the IDs as products only when both lists are non-empty and equal in length. It
 * then posts a silent balance check for each product, and start opens the offer wall for one
 * product. Each CoinRequest queries the currency server on the UI thread and reports any positive
 * coin delta through PurchaseResults with provider value 100.
 */
package com.jalrorel.sdk;

import com.jalrorel.sdk.android.AppCtrl;
import com.sponsorpay.sdk.android.publisher.SponsorPayPublisher;
import com.sponsorpay.sdk.android.publisher.currency.CurrencyServerAbstractResponse;
import com.sponsorpay.sdk.android.publisher.currency.CurrencyServerDeltaOfCoinsResponse;
import com.sponsorpay.sdk.android.publisher.currency.SPCurrencyServerListener;

class SponsorPayEarner extends MonetizationProvider.BaseEarner
{
	private String userId;
	private String[] tokens;

	public SponsorPayEarner()
	{
		userId = null;
		tokens = null;
	}

	@Override
	public String getName()
	{
		return Strings.getProperty(Strings.TXT_SPONSORPAY_NAME);
	}

	@Override
	public void destroy()
	{
		// do nothing
	}

	@Override
	public void init()
	{
		String[] IDs = parseProductsString("SPPAYEID");
		tokens = parseProductsString("SPPAYESTOK");

		if (IDs != null && IDs.length > 0 && tokens != null
				&& tokens.length > 0 && IDs.length == tokens.length) {
			// Product index i pairs with tokens[i], which start relies on when it passes
			// tokens[productID].
			products = IDs;
			userId = Utils.getDeviceID();

			// check balance
			for (int i = 0; i < products.length; i++) {
				new CoinRequest(userId, products[i], tokens[i], true)
						.postToUiThread();
			}
		}
	}

	@Override
	public synchronized boolean start(final int productID,
			final YourCraftProfile profile, final String customData)
	{
		boolean result = false;

		if (isProductSupported(productID)) {
			new CoinRequest(userId, getProduct(productID), tokens[productID],
					false).openOfferWall();
			result = true;
		}

		return result;
	}

	/**
	 * As an inner class it calls the outer earner's getProductLIBID and isSupported.
	 */
	final class CoinRequest implements SPCurrencyServerListener, Runnable
	{

		String userId = null;
		String productId = null;
		private String secretKey = null;
		/**
		 * Set for init's balance checks; it suppresses error reports, but deltas are still
		 * reported.
		 */
		private boolean silent = false;

		public CoinRequest(final String userId, final String productId,
				final String secretKey, final boolean silent)
		{
			super();
			this.userId = userId;
			this.productId = productId;
			this.secretKey = secretKey;
			this.silent = silent;
		}

		final void postToUiThread()
		{
			AppCtrl.context.runOnUiThread(this);
			Thread.yield();
		}

		public synchronized void openOfferWall()
		{
			final OfferWallLauncher r = new OfferWallLauncher(this);
			new Thread(r).start();
			Thread.yield();
		}

		@Override
		public void onSPCurrencyDeltaReceived(
				final CurrencyServerDeltaOfCoinsResponse response)
		{
			int val = 0;

			try {
				// The delta is cast to int, and a zero or negative delta reports nothing.
				val = (int) response.getDeltaOfCoins();
				if (val > 0) {
					final int coinsNumber = Math.max(val, 0);
					PurchaseResults.report(4,
							getProductLIBID(productId),
							coinsNumber, -1,
							100,
							-1);
				}
			} catch (final Exception e) {
			}
		}

		@Override
		public void onSPCurrencyServerError(
				final CurrencyServerAbstractResponse response)
		{
			int errorCode = 499;
			try {
				// The error code is the ordinal of the server's error type, or 499 if it cannot be
				// read.
				errorCode = response.getErrorType().ordinal();
			} catch (final Exception e) {
				e.printStackTrace();
			}
			if (!silent) {
				PurchaseResults.report(3, getProductLIBID(productId),
						-1, -1,
						100, errorCode);
			}
		}

		@Override
		public synchronized void run()
		{
			if (isSupported()) {
				try {
					SponsorPayPublisher.requestNewCoins(AppCtrl.context,
							"" + userId, this, null, secretKey, productId);
				} catch (final Exception e) {
				}
			}
		}
	}

}
