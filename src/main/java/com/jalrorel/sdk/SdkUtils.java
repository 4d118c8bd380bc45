/*
 * Android back end for the library's platform services, mostly thin wrappers over intents, system
 * services and other library classes. startInit runs LibStarter on its own thread and waits up to
 * two seconds for HCLib.init. startLib then waits until AppCtrl lets the library start, decides
 * whether SMS can be used and applies the resource configuration. Unless the library is
 * standalone, it also registers the purchase providers and analytics agents. The shared static
 * state is the Graphics object, which initGraphics sets and drawFrame reads, and the SMS lock,
 * which serialises sends.
 */
package com.jalrorel.sdk;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.ClipboardManager;

import com.jalrorel.sdk.android.AppCtrl;
import com.jalrorel.sdk.gui.TextValidator;

import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.khronos.opengles.GL11;
import javax.microedition.lcdui.AndroidCanvas;
import javax.microedition.lcdui.AndroidUtils;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.GraphicsOGL;
import javax.microedition.lcdui.StringItem;
import javax.microedition.midlet.MidletAppConfig;
import javax.microedition.midlet._DMIDlet_;

final class SdkUtils {

	/**
	 * wildcardMark and emptyBytes are the search and replacement text applied to each resource
	 * mask in applyResourceConfig. escapeChars lists the characters that get a backslash there.
	 */
	private static final byte[] wildcardMark = new byte[] {(byte) '*'};
	private static final byte[] emptyBytes = new byte[] {};
	private static final byte[] escapeChars = new byte[] {};

	/**
	 * Held for a whole sendAndWait call, so only one SMS is sent and awaited at a time.
	 */
	private static final Object smsLock = new Object();

	/**
	 * Set only by initGraphics; drawFrame renders through it only when it is non-null.
	 */
	private static Graphics graphics = null;

	/**
	 * Preference keys under which saveCredentials and loadSavedCredentials store the two
	 * credential values.
	 */
	private static final byte[] sharedKeyName1 = new byte[] {};
	private static final byte[] sharedKeyName2 = new byte[] {};

	static final String emptyStringA = new String(new byte[] {});
	static final String emptyStringB = new String(new byte[] {});
	static final String emptyStringC = new String(new byte[] {});
	static final String emptyStringD = new String(new byte[] {});
	static final String emptyStringE = new String(new byte[] {});
	static final String emptyStringF = new String(new byte[] {});

	static final boolean isSupported() {
		return true;
	}

	static final boolean isAvailable() {
		return true;
	}

	static final boolean isInternetAvailable() {
	    return HCLib.isInternetEnabled();
    }

	static final String getDeviceName() {
		String name = null;
		try {
			name = Build.MANUFACTURER + ' ' + Build.MODEL;
		} catch (Exception e) { /*ignore*/ }
		return name;
	}

	static final String hashToHex(final String input) {
		String hex = "";
		try {
			// Digests with the algorithm named by this string. An unknown name is caught below,
			// and the method then returns the initial "" value.
			MessageDigest digest = MessageDigest.getInstance(new String(
					new byte[] {}));
			digest.update(input.getBytes());
			byte[] hashed = digest.digest();

			StringBuffer hexString = new StringBuffer();
			for (int i = 0; i < hashed.length; i++) {
				// Masking with 0xFF maps a negative byte into 0..255, and the loop left-pads to
				// two digits. For example, 0x0A becomes "0a" and -1 becomes "ff".
				String digit = Integer.toHexString(0xFF & hashed[i]);
				while (digit.length() < 2)
					digit = '0' + digit;
				hexString.append(digit);
			}
			hex = hexString.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return hex;
	}

	static final void initHook() {
	}

	static final void saveCredentials(String[] credentials) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		// A null array writes the library's delete marker under both keys; otherwise the array
		// must hold at least two entries.
		params.put(Utils.utfBytes2String(sharedKeyName1, false), credentials == null ? AndroidUtils.sharedPropertiesDeleteKey : credentials[0]);
		params.put(Utils.utfBytes2String(sharedKeyName2, false), credentials == null ? AndroidUtils.sharedPropertiesDeleteKey : credentials[1]);
		AndroidUtils.sharedProperties(0, params);
	}

	static final String[] loadSavedCredentials() {
		int fVer = 0;
		// Reads store 0, the same one saveCredentials writes.
		Hashtable<String, String> params = AndroidUtils.sharedProperties(fVer, null);
		String k1 = params.get(Utils.utfBytes2String(sharedKeyName1, false));
		String k2 = params.get(Utils.utfBytes2String(sharedKeyName2, false));
		// Each value must pass its validator, type 3 for the first and type 4 for the second. A
		// non-null validate result rejects the pair, and the method returns null.
		TextValidator v = TextValidator.getTextValidator(3, true);
		if (v.validate(k1) != null)
			return null;
		v = TextValidator.getTextValidator(4, true);
		if (v.validate(k2) != null)
			return null;
		return new String[] {k1, k2};
	}

	static boolean isMidpLayerMode() {
		return AndroidUtils.bMIDPLayerMode;
	}

	static final void initGraphics() {
		// OpenGL is used only outside MIDP layer mode, when the GUI draws graphics and the
		// lib.gl_use property allows it.
		if (!isMidpLayerMode() && HCLib.getGUI().isUseGraphics() && Strings.getProperty("lib.gl_use", true)) {
			MidletAppConfig.ENABLE_OPENGL = true;
			GraphicsOGL.setScreenSize_LIB(HCLib.screenWidth, HCLib.screenHeight, Strings.getProperty("lib.gl_initframe", true));
			graphics = new GraphicsOGL();
			// The status listener lets GraphicsOGL follow app start and stop. bStateReady is set
			// last, after the screen size and the Graphics object exist.
			AppCtrl.addApplicationStatusListener(new GraphicsStateListener());
			GraphicsOGL.bStateReady = true;
		}
	}

	static final void releaseGraphics(Graphics g) {
	}

	static final void sendEmail(String address, String subject, String text) {
		try {
			// Null parts become empty strings, and each part is URL-encoded so that '&' or '?' in
			// the text cannot break the mailto query.
			String xAddress = address == null ? "" : Utils.urlEncode(address);
			String xSubject = subject == null ? "" : Utils.urlEncode(subject);
			String xText = text == null ? "" : Utils.urlEncode(text);
			String uri = "mailto:";
			uri += xAddress;
			uri += "?subject=";
			uri += xSubject;
			uri += "&body=";
			uri += xText;

			Intent i = new Intent();
			i.setAction(Intent.ACTION_VIEW);
			i.addCategory(Intent.CATEGORY_BROWSABLE);
			i.setData(Uri.parse(uri));
			AppCtrl.context.startActivity(i);
			Utils.sleep(15L);
		} catch (Throwable e) { e.printStackTrace(); }
	}

	static final void copyToClipboard(String text) {
		try {
			// Uses the legacy text ClipboardManager; a null text is stored as "", and any failure
			// is only logged.
			ClipboardManager clipboard = (ClipboardManager)AppCtrl.context.getSystemService(Context.CLIPBOARD_SERVICE); 
			clipboard.setText(text == null ? "" : text); 
		} catch (Throwable e) { e.printStackTrace(); }
	}

	static final void showToast(String message, boolean longDuration) {
	    AndroidUtils.showToast(message, longDuration);
    }

	static final boolean sendSms(String telNo, String text) {
		return SmsSender.sendAndWait(telNo, text);
	}

	static final void cleanup() {
		Connector.cleanup();
	}

	static final void resume() {
		Connector.resume();
	}

	static final void logEvent(String id) {
	}

	static final int getBackKeyCode() {
		return AndroidCanvas.KEY_BACK;
	}

	static final void pause(long ms) {
	}

	static final void drawFrame(Object obj) {
		if (graphics != null && obj != null) {
			// The library draws only if the GL frame could begin. Outside MIDP layer mode, the GL
			// is then handed to the app's onSetupFrame. When graphics are not used at all, drawLib
			// gets null instead.
			if (GraphicsOGL.beginGLFrame_NoMIDPLayerMode((GL11) obj)) {
				Utils.drawLib(graphics);
				GraphicsOGL.endGLFrame_NoMIDPLayerMode();
				if (!AndroidUtils.bMIDPLayerMode) AndroidUtils.hcApp.onSetupFrame((GL11) obj);
			}
		} else if (!HCLib.getGUI().isUseGraphics()) Utils.drawLib(null);
	}

    static final void queueRequest(final String statData, final OnResultListener notifier, int relPriority, int category) {
        RequestQueue.add(statData, notifier, relPriority, category);
        // Each queued request blocks the caller for 50 ms afterwards.
        Utils.sleep(50L);
    }

	static final boolean openUrl(String url) {
		try {
			Intent i = new Intent();
			i.setAction(Intent.ACTION_VIEW);
			i.addCategory(Intent.CATEGORY_BROWSABLE);
			i.setData(Uri.parse(url));
			AppCtrl.context.startActivity(i);
			SystemClock.sleep(10L);
		} catch (Exception e) { /* empty */ }
		return false;
	}

	static final void startInit(Object activity, int productIndex, final OnResultListener notifier, OnResultListener initResult, OnResultListener invalidListener) {
		// The invalid-key listener is set before the starter thread exists, so validation results
		// during init can reach it.
		KeyValidator.invalidListener = invalidListener;
		final LibStarter starter = new LibStarter((Activity) activity, productIndex, initResult);
		new Thread(starter).start();
		Thread.yield();
		// Blocks for at most 2000 ms on the starter's waiter. After a timeout, initialisation may
		// still be running on the starter thread.
		starter.waitFor(2000L); 
	}

	static final boolean checkLicense(String key, byte[] data) {
		return false;
	}

	static final XInt checkKey(String key, byte[] data) {
		XInt state;
		// a key equal to the product's stored property is accepted directly
		if (key != null && key.equals(Strings.getRawProperty(HCLib.productId.get() + "-908"))) {
			state = new XInt(0);
		} else {
			// On this path the key argument is not used: the validator is prepared with the
			// library key, fed the decoded data, and its evaluation becomes the state. All three
			// calls use the same product id.
			KeyValidator.prepare(Strings.getStrings(), new String(HCLib.keyBytes), HCLib.productId.get());
			KeyValidator.apply(Strings.getStrings(), Utils.utfBytes2String(data, true), HCLib.productId.get());
			state = new XInt(KeyValidator.evaluate(Strings.getStrings(), Utils.utfBytes2String(data, true), HCLib.productId.get()));
		}
		return state;
	}

	static final InputStream getResourceAsStream(String name) {
		return AndroidUtils.getResourceAsStream(name);
	}

	static final boolean startLib() {
		boolean started;
		try {
			started = true;
			// Polls every 30 ms until AppCtrl reports that the library may start; there is no
			// timeout.
			while (!AppCtrl.isLibCanStart()) {
				Utils.sleep(30L);
			}
			// If the device cannot send, SMS is turned off for the whole library.
			if (!canSendSms()) {
				HCLib.smsEnabled = false;
			}
			applyResourceConfig();
			// refuse to run under a foreign vendor
			if (!AndroidUtils.midlet.getAppProperty("MIDlet-Vendor").equals("ExampleVendor")) {
				throw new RuntimeException(Utils.utfBytes2String(new byte[] {}, true) + "225");
			}
			if (!HCLib.standalone) {
				// Providers are registered by numeric id; the reports each provider sends carry
				// the same id, for example 9 for PlayPhone and 11 for Nokia.
				PurchaseReporter.registerPurchaser(1, new Provider1Purchaser());
				PurchaseReporter.registerPurchaser(2, new GooglePlayPurchaser());
				PurchaseReporter.registerPurchaser(3, new Provider3Purchaser());
				PurchaseReporter.registerPurchaser(4, new Provider4Purchaser());
				PurchaseReporter.registerPurchaser(5, new Provider5Purchaser());
				PurchaseReporter.registerPurchaser(6, new ECapPurchaser());
				PurchaseReporter.registerPurchaser(8, new Provider8Purchaser());
				PurchaseReporter.registerPurchaser(9, new PlayPhonePurchaser());
				PurchaseReporter.registerPurchaser(10, new Provider10Purchaser());
				PurchaseReporter.registerPurchaser(11, new NokiaPurchaser());
				PurchaseReporter.registerPurchaser(12, new BazaarPurchaser());
				PurchaseReporter.registerPurchaser(13, new OpeniabPurchaser());
				PurchaseReporter.registerPurchaser(14, new SFRJeuxPurchaser());
				PurchaseReporter.registerPurchaser(100, new Provider100Purchaser());
				PurchaseReporter.registerPurchaser(101, new Provider101Purchaser());
			}
			if (!HCLib.standalone) {
				String advertiserId = Strings.getProperty("SPPAYEADVERID");
				if (advertiserId != null && advertiserId.length() > 0) {
					// The advertiser registration is posted to the UI thread rather than run on
					// this thread.
					AppCtrl.context.runOnUiThread(new SponsorPayRegistrar(advertiserId));
					Thread.yield();
				}
				Analytics.addAgent(new FirstAnalyticsAgent());
				Analytics.addAgent(new SecondAnalyticsAgent());
				Analytics.addAgent(new ThirdAnalyticsAgent());
			}
		} catch (Throwable e) {
			// Any Throwable, including a failed vendor check, makes startLib return false instead
			// of propagating.
			started = false;
		}
		return started;
	}

	static final boolean sendRequest(int type, String target, String data) {
		return Connector.request(type, target, data);
	}

	static final boolean sendRequest(int type, String target, String data, OnResultListener listener) {
		return Connector.request(type, target, data, listener);
	}

	static final InputStream openStream(String name) {
		return Connector.openInputStream(name);
	}

	// turns the ';'-separated resource masks into anchored regular expressions
	private static final void applyResourceConfig() {
		String masks = Strings.getProperty(Utils.utfBytes2String(new byte[] {}, false));
		if (masks != null && masks.length() > 0) {
			// Each non-empty mask has its special characters escaped and the wildcard text
			// replaced, then is anchored as ^/?mask$ so a leading slash is optional. For example,
			// if nothing in it needs escaping, img/a gives ^/?img/a$.
			String[] parts = Utils.splitString(masks, ';');
			Vector<String> patterns = new Vector<String>();
			String specials = Utils.utfBytes2String(escapeChars, true);
			for (int i = 0; i < parts.length; i++) {
				if (parts[i] != null && parts[i].length() > 0) {
					String pattern = parts[i];
					for (int c = 0; c < specials.length(); c++) {
						pattern = Utils.stringReplace(pattern, "" + specials.charAt(c), "\\" + specials.charAt(c));
					}
					patterns.addElement("^/?" + Utils.stringReplace(pattern, new String(wildcardMark), new String(emptyBytes)) + "$");
				}
			}
			if (patterns.size() > 0) {
				String[] regexes = Utils.vector2strArray(patterns);
				// XRES holds the regexes as UTF byte arrays in the same order as the masks.
				MidletAppConfig.XRES = new byte[regexes.length][];
				for (int i = 0; i < regexes.length; i++) {
					MidletAppConfig.XRES[i] = regexes[i] == null ? null : Utils.string2UtfBytes(regexes[i], true);
				}
			}
			// Regex matching is switched on whenever the mask property is non-empty, even if every
			// mask was empty.
			MidletAppConfig.XRES_REGEX = true;
		}
		// The current DEF_TIME_MIN, read unsigned, is the default. The property value is masked to
		// 0..255 and stored as a byte, so 200 is stored and reads back as -56 when read as signed.
		MidletAppConfig.DEF_TIME_MIN = (byte) (Strings.getProperty(Utils.utfBytes2String(new byte[] {},
				false), MidletAppConfig.DEF_TIME_MIN & 0xff) & 0xff);
		// The same value is mirrored into the second-to-last S_C_CHECK slot.
		StringItem.S_C_CHECK[StringItem.S_C_CHECK.length - 2] = MidletAppConfig.DEF_TIME_MIN;
	}

	private static final boolean canSendSms() {
		boolean result;
		try {
			if (AndroidUtils.checkPermission("android.permission.SEND_SMS")) {
				TelephonyManager telephony = (TelephonyManager) AppCtrl.context.getSystemService(Context.TELEPHONY_SERVICE);
				// Requires the SEND_SMS permission, a phone type other than 0 and a line number
				// that is not null.
				if (telephony.getPhoneType() != 0 && telephony.getLine1Number() != null) {
					return true;
				}
				result = false;
			} else {
				result = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// If the check itself throws, sending is treated as possible.
			result = true;
		}
		return result;
	}

	/**
	 * Broadcast receiver that tracks sent-confirmation results for one multipart SMS; a new
	 * instance is created per send.
	 */
	final static class SmsSender extends BroadcastReceiver {

		private static String smsAction = new String(new byte[] {});

		// 0 - sending, 1 - all parts sent, 2 - failed
		private volatile int resultState = 0;

		/**
		 * Number of parts still waiting for a successful sent broadcast; set before the message is
		 * handed to SmsManager.
		 */
		private volatile int pendingParts = 0;

		private static boolean sendAndWait(final String telNo, final String text) {
			synchronized (smsLock) {
				boolean xRes = false;
				SmsSender thisReceiver = new SmsSender();
				Context appContext = AppCtrl.context;
				try {
					// The receiver is registered before sending so that no confirmation broadcast
					// is missed.
					appContext.registerReceiver(thisReceiver,
							new IntentFilter(smsAction));
					PendingIntent sentIntent = PendingIntent.getBroadcast(appContext, 0,
							new Intent(smsAction), 0);

					SmsManager sms = SmsManager.getDefault();
					ArrayList<String> parts = sms.divideMessage(text);
					thisReceiver.pendingParts = parts.size();
					ArrayList<PendingIntent> sentIntents = new ArrayList<PendingIntent>();
					// All parts share one PendingIntent, so each part's result arrives as a
					// separate broadcast on the same action.
					for (int i = 0; i < thisReceiver.pendingParts; i++)
						sentIntents.add(sentIntent);
					sms.sendMultipartTextMessage(telNo, null, parts, sentIntents, null);

					// no result within a minute (no radio, broadcast lost) counts as not sent
					long end = System.currentTimeMillis() + 60000L;
					while (thisReceiver.resultState == 0 && System.currentTimeMillis() < end)
						SystemClock.sleep(40L);
					// If the wait timed out, resultState is still 0 and the send counts as failed.
					appContext.unregisterReceiver(thisReceiver);
					xRes = thisReceiver.resultState == 1;
				} catch (Exception e) {
					try {
						appContext.unregisterReceiver(thisReceiver);
					} catch (Exception ue) { /* empty */ }
					xRes = false;
				}
				return xRes;
			}
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			synchronized (SmsSender.this) {
				switch (getResultCode()) {
				case Activity.RESULT_OK:
					// Success needs as many OK results as there are parts; for example, 3 parts
					// need 3. Any other result code marks failure at once, even after earlier
					// successes.
					if (--pendingParts <= 0) resultState = 1;
					break;
				default:
					resultState = 2;
				}
			}
		}
	}

	/**
	 * AppCtrl subclass whose run initialises the library on the starter thread and then signals
	 * the waiter. destroy forwards a null result to the init listener.
	 */
	private final static class LibStarter extends AppCtrl {

		private final CallbackWaiter waiter = new CallbackWaiter();
		private final int productIndex;
		private final OnResultListener listener;
		
		private LibStarter(Activity app, int productIndex, OnResultListener next) {
			super(app);
			this.productIndex = productIndex;
			this.listener = next;
			setup();
		}

        private final void prepare() {
        }

		public void waitFor(long timeout) {
			waiter.waitResult(timeout);
		}

		@Override
		public void destroy() {
            listener.onResult(null);
		}

		@Override
		public void run() {
		    // The product id is stored before HCLib.init runs with the same index.
		    HCLib.productId.set(productIndex);
		    prepare();
			AndroidUtils.midlet = new _DMIDlet_();
			HCLib.init(400, 300, null, false, 0, 1, productIndex, null);
			Thread.yield();
			// Signals startInit's waitFor only after HCLib.init has returned.
			waiter.onResult(null);
		}
	}
}
