package com.jalrorel.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jalrorel.sdk.android.AppCtrl;
import com.jalrorel.sdk.gui.GUI;
import com.jalrorel.yourcraft.lib.core.JalroRelGUI;

import java.io.ByteArrayOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.AndroidCanvas;
import javax.microedition.lcdui.AndroidUtils;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/** The library facade: start-up, per-tick hooks, the library overlay and the global properties. */
public final class HCLib {

	/** Key codes the runtime delivers for the volume keys. */
	public static int volumeUpKeyCode = AndroidCanvas.KEY_VOLUME_UP;
	public static int volumeDownKeyCode = AndroidCanvas.KEY_VOLUME_DOWN;

	public static int screenWidth, screenHeight;
	public static final XInt productId = new XInt(0);
	public static byte[] keyBytes = new byte[] {};
	public static boolean smsEnabled = true;
	public static boolean standalone = false;

	private static final String STORAGE_PREFIX = "hc";

	private static boolean initialized = false;
	private static int appId, providerId;
	private static GUI gui = null;
	private static HCMIDlet midlet = null;
	private static boolean debugDefence = false;
	private static int delay1, delay2;
	/** The global properties: String key to String value. */
	private static final Hashtable globals = new Hashtable();

	private HCLib() {
	}

	public static void init(int w, int h, Object a3, boolean a4, int appId, int providerId, int product, Class profileClass) {
		init(w, h, a3, a4, appId, providerId, product, profileClass, null);
	}

	public static synchronized void init(int w, int h, Object a3, boolean a4, int appId, int providerId, int product,
			Class profileClass, GUI aGui) {
		// A second call is ignored entirely, including a new GUI or screen size.
		if (initialized)
			return;
		screenWidth = w;
		screenHeight = h;
		HCLib.appId = appId;
		HCLib.providerId = providerId;
		productId.set(product);
		// aGui replaces any GUI set so far. Null keeps it, or leaves getGUI to create the default.
		if (aGui != null)
			gui = aGui;
		getGUI().setScreenSize(w, h);
		Strings.getStrings();
		loadGlobalProperties();
		ProfileManager.initialize(profileClass);
		// Set before the platform layer starts, so a startLib on the other thread already sees it.
		initialized = true;
		// the platform layer starts once the Activity lets it; it waits off this thread if it must
		if (AppCtrl.isLibCanStart()) {
			SdkUtils.startLib();
		} else {
			new Thread() {
				public void run() {
					SdkUtils.startLib();
				}
			}.start();
		}
		// Runs at once, even while startLib is still waiting on its thread.
		SdkUtils.initGraphics();
	}

	public static boolean isInitialized() {
		return initialized;
	}

	/** Never null: the touch GUI is the default. */
	public static synchronized GUI getGUI() {
		// Synchronized so concurrent first calls create only one JalroRelGUI.
		if (gui == null)
			gui = new JalroRelGUI();
		return gui;
	}

	public static void setMIDlet(HCMIDlet m) {
		midlet = m;
	}

	/** Asks the game's MIDlet for a frame, so the overlay is drawn while the game thread waits. */
	static void redraw() {
		// Anything the MIDlet throws is swallowed, so the library's caller keeps running.
		try {
			if (midlet != null)
				midlet.forceRedraw();
		} catch (Throwable e) {
		}
	}

	public static String getStoragePrefix() {
		return STORAGE_PREFIX;
	}

	public static void setDelay(int d1, int d2) {
		delay1 = d1;
		delay2 = d2;
	}

	public static void setDebugDefenceEnabled(boolean enabled) {
		debugDefence = enabled;
	}

	public static boolean isDefUp() {
		return debugDefence;
	}

	public static int getPlatform() {
		return 1;
	}

	public static String getAppVersion() {
		// Falls back to the runtime's MIDlet when setMIDlet was not called. Gives "" when there is
		// none or the property is missing.
		MIDlet m = midlet != null ? (MIDlet) midlet : AndroidUtils.midlet;
		String v = m != null ? m.getAppProperty("MIDlet-Version") : null;
		return v != null ? v : "";
	}

	public static int getProviderID() {
		return providerId;
	}

	public static int getAppID() {
		return appId;
	}

	public static boolean isSMSEnabled() {
		return smsEnabled;
	}

	public static boolean isInternetEnabled() {
		try {
			// Any failure, such as a missing context or permission, reads as offline.
			ConnectivityManager cm = (ConnectivityManager) AppCtrl.context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo ni = cm.getActiveNetworkInfo();
			return ni != null && ni.isConnected();
		} catch (Throwable e) {
			return false;
		}
	}

	/** A demo build is set by the product property lib.demo. */
	public static boolean isDemoVersion() {
		return Strings.getProperty("lib.demo", false);
	}

	/** In a demo build: the active profile shows the demo-end dialog (texts from lib.demo_*). */
	public static void demoEnd() {
		YourCraftProfile p = ProfileManager.getActiveProfile();
		// Does nothing outside a demo build or without an active profile.
		if (isDemoVersion() && p != null)
			p.onDemoDialog(Strings.getProperty("lib.demo_title"), Strings.getProperty("lib.demo_text"), null, null,
					Strings.getProperty("lib.demo_url"));
	}

	/** The game is set up. Nothing of this library waits for it: its requests start on demand. */
	public static void ready() {
	}

	/** True while the library overlay is up: the game skips this tick. */
	public static boolean update() {
		return getGUI().isActive();
	}

	public static boolean isScreenBlocked() {
		return getGUI().isActive();
	}

	public static void draw(Graphics g) {
		Utils.drawLib(g);
	}

	/** type 0 press, 1 release. True when the library took the key. */
	public static boolean keyEvent(int type, int keyCode) {
		return getGUI().keyEvent(type, keyCode);
	}

	/** type 0 press, 1 release, 2 drag. True when the library took the event. */
	public static boolean pointerEvent(int type, int x, int y) {
		// ServerArticles sees the event only when the GUI did not take it.
		return getGUI().pointerEvent(type, x, y) || ServerArticles.pointerEvent(type, x, y);
	}

	public static int getGlobalProperty(String key, int def) {
		// Values are stored as strings. A missing or unreadable value gives def.
		return Utils.str2int((String) globals.get(key), def);
	}

	public static String getGlobalProperty(String key, String def) {
		String v = (String) globals.get(key);
		return v != null ? v : def;
	}

	public static boolean getGlobalProperty(String key, boolean def) {
		String v = (String) globals.get(key);
		// Only exactly "true" is true; "TRUE" or "1" read as false.
		return v != null ? "true".equals(v) : def;
	}

	public static void setGlobalProperty(String key, int value) {
		globals.put(key, "" + value);
	}

	public static void setGlobalProperty(String key, String value) {
		// Null removes the key, so no null value is ever saved.
		if (value == null)
			globals.remove(key);
		else
			globals.put(key, value);
	}

	public static void setGlobalProperty(String key, boolean value) {
		// Stored as "true" or "false", which the boolean getter reads back.
		globals.put(key, "" + value);
	}

	/** Record: int count, then count x (XUTF key, XUTF value). */
	public static void saveGlobalProperties() {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			DataOutputStreamEx dos = new DataOutputStreamEx(bos);
			// Hashtable locks on itself, so holding it keeps the count and entries consistent
			// while another thread sets a property.
			synchronized (globals) {
				dos.writeInt(globals.size());
				for (Enumeration e = globals.keys(); e.hasMoreElements();) {
					String k = (String) e.nextElement();
					dos.writeXUTF(k);
					dos.writeXUTF((String) globals.get(k));
				}
			}
			Utils.closeOutputStream(dos);
			// Record name "hc_global".
			Utils.saveData(STORAGE_PREFIX + "_global", bos.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void loadGlobalProperties() {
		try {
			DataInputStreamEx dis = Utils.loadData(STORAGE_PREFIX + "_global");
			// A missing or truncated record throws. Entries read before the failure stay in
			// globals.
			for (int n = dis.readInt(); n > 0; n--)
				globals.put(dis.readXUTF(), dis.readXUTF());
			Utils.closeInputStream(dis);
		} catch (Exception e) {
			// none saved yet
		}
	}
}
