/*
 * Sells products by SMS. init builds smsProducts from numbered SMS parameter properties and a
 * comma-separated list of 1-based entry IDs. start asks the user to confirm and sends the SMS. It
 * then reports success at once, or, when the product uses a PTAN, starts a second SmsPurchaser on
 * a new thread whose run method polls a server until payment is confirmed or the user gives up.
 * Results go through PurchaseResults with provider value 1.
 */
package com.jalrorel.sdk;

import com.jalrorel.sdk.gui.WindowController;

import java.util.Vector;

/**
 * SMS purchases wrapper
 */
class SmsPurchaser extends MonetizationProvider.BasePurchaser implements Runnable
{

	/**
	 * Indexed by product index, and null where unmapped. Field 1 is the first argument to
	 * Utils.sendSMS, field 2 is the template for its second argument, field 3 is the price and
	 * field 5 is the PTAN flag.
	 */
	private String[][] smsProducts;
	private boolean pending;
	private int taskType;
	private Object[] taskArgs;

	private static final byte[] emptyBytes = {};

	public SmsPurchaser()
	{
		pending = false;
		taskType = 0;
		taskArgs = null;
	}

	private SmsPurchaser(int type, Object[] args)
	{
		this();
		taskType = type;
		taskArgs = args;
	}

	@Override
	public void destroy()
	{
		// nothing to do
	}

	@Override
	public void init()
	{
		synchronized (emptyBytes) {
			if (HCLib.isSMSEnabled()) {
				try {
					final String separator = Utils.getSmsParamsSeparator();
					final String skuSuffix = Strings.getProperty("suffix");

					final Vector tmpV = new Vector();
					// Entries are read from properties "1", "2" and onward until one is missing;
					// an unparsable entry keeps its position through a "NULL" placeholder.
					for (int i = 1;; ++i) {
						final String params = Strings.getProperty("" + i);
						if (params == null)
							break;

						final String[] param = Utils.parseSmsParams(params, separator);
						if (param != null && skuSuffix != null && param[2] != null)
							param[2] += skuSuffix;

						tmpV.addElement(param != null ? (Object) param : "NULL");
					}

					if (tmpV.size() > 0) {
						final String[][] tmp = new String[tmpV.size()][];
						for (int i = 0; i < tmp.length; ++i) {
							Object o = tmpV.elementAt(i);
							tmp[i] = ("NULL".equals(o)) ? null : (String[]) o;
						}

						synchronized (emptyBytes) {
							final String products = Strings.getProperty("");
							if (products != null) {
								final String[] tmp2 = Utils.splitString(products, ',');
								smsProducts = new String[tmp2.length][];
								boolean productsPresent = false;
								for (int i = 0; i < smsProducts.length; ++i) {
									final int id = Utils.str2int(tmp2[i], 0);
									// IDs are 1-based and checked against the parsed entries. With
									// three entries, the list "2,5" maps slot 0 to entry 2 and
									// leaves slot 1 null. If no ID matches, smsProducts is set
									// back to null and isSupported returns false.
									if (id > 0 && id <= tmp.length && tmp[id - 1] != null) {
										smsProducts[i] = tmp[id - 1];
										productsPresent = true;
									}
								}
								if (!productsPresent) {
									smsProducts = null;
								}
							}
						}
					}
				} catch (final Exception e) {
				}
			}
		}
	}

	@Override
	public boolean isSupported()
	{
		return (smsProducts != null);
	}

	@Override
	public String getName()
	{
		return Strings.getText(Strings.TXT_SMS_TITLE);
	}

	@Override
	public String getPrice(final int index)
	{
		String price = null;
		try {
			price = smsProducts[index][3];
		} catch (final Exception e) {
			// probably isSupported() returned false
		}

		return price;
	}

	@Override
	public boolean isProductSupported(int index)
	{
		boolean result = false;
		try {
			// 9999 is the demo product
			if (index == 9999) {
				result = demoProduct != null;
			} else if (smsProducts != null && smsProducts[index] != null) {
				result = true;
			}
		} catch (final Exception e) {
		}
		return result;
	}

	@Override
	public String getMessage()
	{
		return super.getMessage();
	}

	@Override
	public boolean start(final int index, final YourCraftProfile profile,
			final String purchaseID)
	{
		boolean success = false;
		String message = null;

		setMessage(null);

		if (!isProductSupported(index) || profile == null) {
			return success;
		}

		String id = "";
		final int accountID = profile.getAccountID();
		if (accountID >= 0)
			id += accountID;

		String number = Utils.stringReplace(smsProducts[index][2], new String(emptyBytes), id);
		String ptan = null;
		if ("1".equals(smsProducts[index][5]))
		// use PTAN
		{
			// The PTAN is the app ID followed by a random number drawn with bounds 10001 and
			// 99999. It is appended to the number and later used to confirm the payment.
			ptan = "" + HCLib.getAppID() + Utils.getRandomInt(10001,
					99999);
			number += ptan;
		}

		final String str = (ptan != null ? " " + Strings.getProperty(Strings.TXT_SMS_PTAN_NOTE) : "");
		String text = Strings.getText(Strings.TXT_SMS_CONFIRM) + str;
		text = Utils.stringReplace(text, "", getPrice(index));

		if (Utils.showConfirm(getName(), text,
				Strings.getText(Strings.TXT_OK), Strings.getText(Strings.TXT_CANCEL))) {
			// True here means the SMS was sent. With a PTAN the purchase is reported only after
			// the confirmation thread finishes; without one it is reported right away with the
			// profile's RMS ID.
			success = Utils.sendSMS(smsProducts[index][1], number);
			if (success) {
				if (ptan != null) {
					new Thread(new SmsPurchaser(2, new java.lang.Object[] { ptan,
							new Integer(index) })).start();
				} else {
					PurchaseResults.report(0, index, -1, profile.getProfileRMSID(),
							1, -1);
				}
			} else {
				message = Strings.getText(Strings.TXT_SMS_ERROR);
				setMessage(message);
			}
		} else {
			success = false;
		}

		return success;
	}

	@Override
	public void run()
	{
		switch (taskType) {
		case 1:
			acknowledge((String) taskArgs[0]);
			break;
		case 2:
			confirmSmsPurchase((String) taskArgs[0], ((Integer) taskArgs[1]).intValue());
			break;
		}
	}

	private final void confirmSmsPurchase(final String ptan, final int index)
	{
		final String url, url2;
		String errorText = null;
		WindowController loader = null;
		Object success = null;
		boolean softError = true;

		try {
			if (Strings.getProperty(SdkUtils.emptyStringB, true)) {
				loader = Utils.showLoader();
			}

			url = Strings.getProperty("");

			url2 = Utils.stringReplace((url != null ? url : new String(new byte[] {})), "",
					ptan);

			// Each round waits one second, then makes up to three GET attempts a second apart. An
			// attempt succeeds when the response parses as a number equal to the client-side CRC32
			// checksum.
			while (success == null) {
				byte[] response = null;
				Utils.sleep(1000);
				for (int i = 0; i < 3; ++i) {
					response = null;
					try {
						Utils.sleep(1000);
						response = Utils.httpRequest(url2, "GET",
								null);
						final long serverCRC = Long.parseLong(new String(response));
						final long clientCRC = Utils.CRC32.calculate(ptan
										+ new String(new byte[] {}));
						if (serverCRC == clientCRC) {
							success = Boolean.TRUE;
							break;
						}
					} catch (final Exception e) {
					}
					// A null response means the request itself failed, giving the connection error
					// text; a response that does not match or parse gives the
					// payment-not-confirmed text.
					softError = response == null;
					StringBuffer sb;
					if (softError) {
						sb = new StringBuffer(Strings.getProperty(Strings.TXT_CONNECTION_ERROR)).append(" ")
								.append(
										Strings
												.getProperty(Strings.TXT_TRY_AGAIN_Q));
					} else {
						sb = new StringBuffer(Strings.getProperty(Strings.TXT_PAYMENT_NOT_CONFIRMED))
								.append(" ").append(
										Strings.getProperty(Strings.TXT_TRY_AGAIN_Q));
					}
					errorText = sb.toString();
				}
				if (success == null) {
					// After three failed attempts the user is asked whether to retry: Cancel ends
					// polling with failure, and OK starts another round.
					if (!Utils.showConfirm(Strings.getText(Strings.TXT_SMS_TITLE), "" + errorText,
							Strings.getProperty(Strings.TXT_OK),
							Strings.getProperty(Strings.TXT_CANCEL))) {
						success = Boolean.FALSE;
					}
				}
			}
		} finally {
			Utils.hideLoader(loader);
			if (success == null) {
				success = Boolean.FALSE;
			}
			// The finally block reports once: status 0 with error -1 on success, and otherwise
			// status 3 with error 1, including when an exception escapes.
			PurchaseResults.report(((Boolean) success).booleanValue()
							? 0 : 3,
					index, -1, -1,
					1,
					((Boolean) success).booleanValue()
							? -1 : 1);
		}
	}

	private final void acknowledge(final String ptan)
	{
	}

}
