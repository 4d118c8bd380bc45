/*
 * Carries out a button press from the promo code screen on its own thread. The result is cast to
 * Button, and its ID picks copying the promo code, activating it, mailing it, or sharing its URL
 * to external network 2, 0 or 1. Any Throwable, including a failed cast, is printed and the thread
 * ends.
 */
package com.jalrorel.sdk;

import com.jalrorel.sdk.gui.Button;

class ButtonActionThread extends Thread
{
	final ButtonClickCallback owner;
	final Object result;

	ButtonActionThread(final ButtonClickCallback owner, final Object result)
	{
		super();
		this.owner = owner;
		this.result = result;
	}

	@Override
	public void run()
	{
		try {
			if (result != null) {
				Button b = (Button) result;
				if ("bCopy".equals(b.ID)) {
					if (SdkUtils.isAvailable()) {
						SdkUtils.copyToClipboard(owner.promoCode);
						Utils.showMessage(Strings
								.getProperty(Strings.TXT_PCODE_TITLE), Strings
								.getProperty(Strings.TXT_PCODE_COPIED), Strings
								.getProperty(Strings.TXT_OK));
					}
				} else if ("bECode".equals(b.ID)) {
					try {
						// The confirmation message is shown only if activation does not throw; a
						// YourCraftException is dropped without feedback.
						owner.profile.activatePromoCode(null);
						Utils.showMessage(
								Strings.getProperty(Strings.TXT_PCODE_TITLE), Strings
										.getProperty(Strings.TXT_PCODE_APPLIED), Strings
										.getProperty(Strings.TXT_OK));
					} catch (final YourCraftException e) {
					}
				} else if ("bMail".equals(b.ID)) {
					// send by email
					if (SdkUtils.isInternetAvailable()) {
						Utils.track("email", "pcode");
						final String str = Strings.getProperty("LIB_PCODE_EML_TXT",
								Strings
										.getProperty(Strings.TXT_PCODE_EMAIL));
						// The [pcode] marker in the mail text is replaced by owner.code, while the
						// copy and share branches use owner.promoCode.
						SdkUtils.sendEmail(null, Strings
								.getProperty(Strings.TXT_PCODE_TITLE), Utils
								.stringReplace(str, "[pcode]",
										owner.code));
					}
				} else if ("2".equals(b.ID)) {
					// Each share branch first checks that the network accepts shared URLs, so an
					// unavailable network does nothing.
					if (owner.profile.isExternalNetworkShareURLAvailable(2)) {
						owner.profile.shareURLToExternalNetwork(
								2,
										Utils.getPromoCodeURL(owner.promoCode), "pcode");
					}
				} else if ("0".equals(b.ID)) {
					if (owner.profile.isExternalNetworkShareURLAvailable(0)) {
						owner.profile.shareURLToExternalNetwork(
								0,
										Utils.getPromoCodeURL(owner.promoCode), "pcode");
					}
				} else if ("1".equals(b.ID)) {
					if (owner.profile.isExternalNetworkShareURLAvailable(1)) {
						owner.profile.shareURLToExternalNetwork(1, 
									Utils.getPromoCodeURL(owner.promoCode), "pcode");
					}
				}
			}
		} catch (final Throwable e) {
			e.printStackTrace();
		}
	}

}
