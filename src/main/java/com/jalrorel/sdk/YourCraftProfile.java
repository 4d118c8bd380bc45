/*
 * Keeps one player profile: a local record, server features and purchases. save and load write and
 * read a record named after the profile id in a fixed order (version, achievement bits, account,
 * score tables), then hand the stream to the subclass's onSave or onLoad. load or setProfileData
 * must supply the id and name first, since the storage name and every server request derive from
 * them. Server commands go through Connector.call with parameters built by ident, and purchases
 * pick a provider from PurchaseReporter.purchasers.
 */
package com.jalrorel.sdk;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Base of the game's profile: local record (achievements, score tables, online account, then the
 * game's own data), the online features through the server (Connector) and purchases through the
 * registered providers.
 */
public abstract class YourCraftProfile {

	/** Record format version; 1 was the old game layout. */
	private static final int VERSION = 2;

	/**
	 * Id and name; the id is "-1" until set, and getProfileRMSID parses it.
	 */
	private String[] data = { "-1", "" };
	/**
	 * One bit per achievement id. syncedAchievements holds the value the server last confirmed, so
	 * the two differ while local bits wait to be synced.
	 */
	private long achievements = 0, syncedAchievements = 0;
	/**
	 * -1 means not logged in; only a successful log-in sets it.
	 */
	private int accountId = -1;
	private String login = null, password = null;
	/** table name to int[] { score, submitted (1) }. */
	private final Hashtable scores = new Hashtable();

	protected YourCraftProfile() {
	}

	protected abstract void onActivate();

	protected abstract void onDeactivate();

	protected abstract void onLoad(DataInputStreamEx in, int version) throws IOException;

	protected abstract void onSave(DataOutputStreamEx out) throws IOException;

	protected abstract void onLoadFromServer(DataInputStreamEx in, int version) throws IOException;

	protected abstract void onSaveToServer(DataOutputStreamEx out) throws IOException;

	protected abstract void onProfileSynchronization(YourCraftProfile serverCopy);

	protected abstract void onDemoDialog(String title, String text, String smsNumber, String smsText, String url);

	protected abstract void onReceiveBonuses(Hashtable bonuses);

	protected abstract void onGotProductsDetails(ProductDetails[] details, int provider);

	protected abstract void onPurchaseStateChanged(int productId, int state, int provider);

	protected abstract boolean canApplyProduct(int productId);

	protected abstract void onEarnStateChanged(int productId, int state, int provider, int amount);

	protected void onDelete() {
	}

	// ---- local record

	void setProfileData(String[] idAndName) {
		data = idAndName;
	}

	public int getProfileRMSID() {
		return Utils.str2int(data[0], -1);
	}

	public String getProfileName() {
		return data[1];
	}

	private String storageName() {
		return HCLib.getStoragePrefix() + "p" + data[0];
	}

	/** Record: int version, achievements, account, score tables, then the game's onSave data. */
	public void save() {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			DataOutputStreamEx dos = new DataOutputStreamEx(bos);
			dos.writeInt(VERSION);
			dos.writeLong(achievements);
			dos.writeLong(syncedAchievements);
			dos.writeInt(accountId);
			dos.writeXUTF(login);
			dos.writeXUTF(password);
			// The table count and rows are written under the map's lock so that they agree.
			synchronized (scores) {
				dos.writeInt(scores.size());
				for (Enumeration e = scores.keys(); e.hasMoreElements();) {
					String t = (String) e.nextElement();
					int[] s = (int[]) scores.get(t);
					dos.writeXUTF(t);
					dos.writeInt(s[0]);
					dos.writeBoolean(s[1] == 1);
				}
			}
			// The subclass data follows the library's fields, and load reads them in the same
			// order, so a field added here must be added there at the same place.
			onSave(dos);
			Utils.closeOutputStream(dos);
			Utils.saveData(storageName(), bos.toByteArray());
		} catch (Exception e) {
			// Any failure, including one in onSave, is only printed; saveData runs only after the
			// whole record is built.
			e.printStackTrace();
		}
	}

	boolean load(String[] idAndName) {
		data = idAndName;
		try {
			// Throws when no record exists, which ends in false.
			DataInputStreamEx dis = Utils.loadData(storageName());
			int version = dis.readInt();
			achievements = dis.readLong();
			syncedAchievements = dis.readLong();
			accountId = dis.readInt();
			login = dis.readXUTF();
			password = dis.readXUTF();
			for (int n = dis.readInt(); n > 0; n--) {
				String t = dis.readXUTF();
				// Rows are added to the current map without clearing it, so tables missing from
				// the record keep their values.
				scores.put(t, new int[] { dis.readInt(), dis.readBoolean() ? 1 : 0 });
			}
			onLoad(dis, version);
			Utils.closeInputStream(dis);
			return true;
		} catch (Exception e) {
			// Any failure returns false, and fields already read keep their new values.
			return false;
		}
	}

	void deleteData() {
		Utils.deleteData(storageName());
	}

	public boolean getAchievement(int id) {
		// Ids 0 to 63 each map to one bit; Java takes a long shift count mod 64.
		return (achievements & (1L << id)) != 0;
	}

	public void addAchievement(int id) {
		achievements |= 1L << id;
	}

	public int getScore(String table) {
		int[] s = (int[]) scores.get(table);
		return s != null ? s[0] : 0;
	}

	public void setScore(String table, int score) {
		int[] s = (int[]) scores.get(table);
		// A changed score clears the submitted flag; setting the same score keeps it.
		if (s == null || s[0] != score)
			scores.put(table, new int[] { score, 0 });
	}

	public boolean isScoreSubmitted(String table) {
		int[] s = (int[]) scores.get(table);
		return s != null && s[1] == 1;
	}

	// ---- server features (Connector commands)

	private String[] ident(String[] more) {
		// Every request carries these four name/value pairs before the command's own, e.g.
		// {"device", id, "profile", "3", "name", name, "account", "-1", "table", "t1", …}.
		String[] base = { "device", Utils.getDeviceID(), "profile", data[0], "name", data[1], "account", "" + accountId };
		String[] res = new String[base.length + more.length];
		System.arraycopy(base, 0, res, 0, base.length);
		System.arraycopy(more, 0, res, base.length, more.length);
		return res;
	}

	/** Command "score": the answer's first line holds the ints shown (-1000 = none), at least 4. */
	public int[] submitServerScores(String table) throws YourCraftException {
		String[] lines = Connector.call("score", ident(new String[] { "table", table, "score", "" + getScore(table) }));
		// A first answer line "3 120 -5" splits into three fields and is padded to four: {3, 120,
		// -5, -1000}. An unparsable field also becomes -1000.
		String[] f = lines.length > 0 ? Utils.splitString(lines[0].trim(), ' ') : new String[0];
		int[] res = new int[Math.max(4, f.length)];
		for (int i = 0; i < res.length; i++)
			res[i] = i < f.length ? Utils.str2int(f[i], -1000) : -1000;
		// Reached only when the call did not throw, so a failed submission leaves the flag unset.
		int[] s = (int[]) scores.get(table);
		if (s != null)
			s[1] = 1;
		save();
		return res;
	}

	/** Command "table": rows "place\tname\tscore\tmark", mark "*" for this profile. */
	public String[][] getServerScores(String table, int start, int top, int above, int below) throws YourCraftException {
		String[] lines = Connector.call("table", ident(new String[] { "table", table, "start", "" + start, "top",
				"" + top, "above", "" + above, "below", "" + below }));
		String[][] res = new String[lines.length][];
		for (int i = 0; i < lines.length; i++) {
			String[] f = Utils.splitString(lines[i], '\t');
			// Missing fields default to an empty name, score "0" and no mark: "1\tabc\t500" gives
			// {"1", "abc", "500", ""}.
			res[i] = new String[] { f[0], f.length > 1 ? f[1] : "", f.length > 2 ? f[2] : "0",
					f.length > 3 && "*".equals(f[3]) ? "*" : "" };
			// A row whose place is not a non-negative int, or whose score is not an int, fails the
			// whole table.
			if (Utils.str2int(res[i][0], -1) < 0 || Utils.str2int(res[i][2], Integer.MIN_VALUE) == Integer.MIN_VALUE)
				throw new YourCraftException("bad row " + i);
		}
		return res;
	}

	public void openScoresURL(String table, int start, int top, int above, int below) {
		if (Connector.isServer())
			Utils.openBrowser(Strings.getProperty("lib.server_url", "").trim() + "?cmd=scores&table="
					+ Utils.urlEncode(table) + "&profile=" + data[0]);
	}

	/**
	 * Log-in: a profile without an account first registers (command "register", answer: login,
	 * password), then logs in (command "login", answer: account id).
	 */
	public void authorizationForm() throws YourCraftException {
		// Registration happens once; later calls reuse the stored login and password.
		if (login == null) {
			String[] lines = Connector.call("register", ident(new String[0]));
			if (lines.length < 2)
				throw new YourCraftException("register");
			login = lines[0];
			password = lines[1];
		}
		String[] lines = Connector.call("login", ident(new String[] { "login", login, "password", password }));
		int id = lines.length > 0 ? Utils.str2int(lines[0], -1) : -1;
		// A non-numeric or negative id counts as failure, and accountId keeps its old value.
		if (id < 0)
			throw new YourCraftException("login");
		accountId = id;
		// Login, password and account id reach the record only here, after a successful log-in.
		save();
	}

	public boolean isLoggedIn() {
		return accountId >= 0;
	}

	/** Logs in again in the background; a failure keeps the account. */
	public void resumeLogin() {
		// Runs only for profiles that have registered, and only with a server.
		if (login == null || !Connector.isServer())
			return;
		new Thread() {
			public void run() {
				try {
					authorizationForm();
				} catch (YourCraftException e) {
				}
			}
		}.start();
	}

	public String getYourCraftLogin() {
		return login;
	}

	public int getAccountID() {
		return accountId;
	}

	/**
	 * Command "sync" sends the onSaveToServer data as hex; the answer may hold the server copy
	 * (lines: version, hex), which is merged through onProfileSynchronization.
	 */
	public void syncToServer() throws YourCraftException {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			DataOutputStreamEx dos = new DataOutputStreamEx(bos);
			onSaveToServer(dos);
			Utils.closeOutputStream(dos);
			String[] lines = Connector.call("sync", ident(new String[] { "version", "" + VERSION, "data",
					toHex(bos.toByteArray()) }));
			// An answer with fewer than two lines, or an empty second line, carries no server
			// copy, and the local data stays as it is.
			if (lines.length >= 2 && lines[1].length() > 0) {
				// A fresh instance reads the server data, so onProfileSynchronization sees both
				// copies side by side.
				YourCraftProfile copy = ProfileManager.createProfileInstance();
				DataInputStreamEx dis = new DataInputStreamEx(new ByteArrayInputStream(fromHex(lines[1].trim())));
				// An unparsable version line falls back to the current VERSION.
				copy.onLoadFromServer(dis, Utils.str2int(lines[0], VERSION));
				onProfileSynchronization(copy);
				save();
			}
		} catch (IOException e) {
			// Stream and parse failures, including bad hex, surface as YourCraftException.
			throw new YourCraftException("sync: " + e);
		} catch (RuntimeException e) {
			throw new YourCraftException("sync: " + e);
		}
	}

	public boolean isAchievementsSynchronized() {
		return syncedAchievements == achievements;
	}

	/** Command "ranks" with the achievement bits; the answer holds the bits the server keeps. */
	public void syncAchievements() throws YourCraftException {
		String[] a = Connector.call("ranks", ident(new String[] { "ranks", Long.toString(achievements) }));
		if (a.length > 0)
			achievements |= Long.parseLong(a[0].trim());
		syncedAchievements = achievements;
		save();
	}

	/** Command "pcode"; the answer lines "name=value" are the bonuses granted. */
	public void activatePromoCode(String code) throws YourCraftException {
		String[] lines = Connector.call("pcode", ident(new String[] { "code", code == null ? "" : code }));
		Hashtable bonuses = new Hashtable();
		for (int i = 0; i < lines.length; i++) {
			int p = lines[i].indexOf('=');
			// "coins=100" gives key "coins" and value "100". Lines without '=' or starting with it
			// are skipped, and a later duplicate name replaces an earlier one.
			if (p > 0)
				bonuses.put(lines[i].substring(0, p), lines[i].substring(p + 1));
		}
		onReceiveBonuses(bonuses);
	}

	// ---- links (library properties)

	private static boolean open(String key) {
		String url = Strings.getProperty(key, "");
		// An empty property returns false without opening anything.
		return url.length() > 0 && Utils.openBrowser(url);
	}

	public boolean isExternalNetworkURLAvailable(int net) {
		return Strings.getProperty("lib.net_url_" + net, "").length() > 0;
	}

	public void openExternalNetworkURL(int net) {
		open("lib.net_url_" + net);
	}

	public boolean isExternalNetworkShareURLAvailable(int net) {
		return Strings.getProperty("lib.share_url_" + net, "").length() > 0;
	}

	/** The share URL property has [url] and [tag] where the link and tag go. */
	public void shareURLToExternalNetwork(int net, String url, String tag) {
		String s = Strings.getProperty("lib.share_url_" + net, "");
		// With a template "…?u=[url]&t=[tag]", both placeholders receive the URL-encoded values; a
		// null url or tag is sent as "null".
		s = Utils.stringReplace(s, "[url]", Utils.urlEncode("" + url));
		// An empty property opens nothing.
		if (s.length() > 0)
			Utils.openBrowser(Utils.stringReplace(s, "[tag]", Utils.urlEncode("" + tag)));
	}

	public boolean isSupportURLAvailable() {
		return Strings.getProperty("lib.support_url", "").length() > 0;
	}

	public void openSupportURL() {
		open("lib.support_url");
	}

	public boolean isMoreGamesURLAvailable() {
		return Strings.getProperty("lib.more_games_url", "").length() > 0;
	}

	public void openMoreGamesURL() {
		open("lib.more_games_url");
	}

	public void openDiscussionURL() {
		open("lib.discussion_url");
	}

	public String getDefString() {
		// Joins the app id, provider id and profile id with dots, so provider 2 and profile "3"
		// end in ".2.3".
		return HCLib.getAppID() + "." + HCLib.getProviderID() + "." + data[0];
	}

	// ---- purchases

	/** Starts a purchase with the app's provider, else the first registered one that has the product. */
	public boolean purchaseProduct(int productId) {
		MonetizationProvider p = provider(productId);
		// The game's canApplyProduct veto is checked only after a provider is found, and start
		// receives this profile.
		return p != null && canApplyProduct(productId) && p.start(productId, this, null);
	}

	private static MonetizationProvider provider(int productId) {
		MonetizationProvider[] all = PurchaseReporter.purchasers;
		int pref = HCLib.getProviderID();
		// The app's own provider index wins when it supports the product; otherwise array order
		// decides.
		if (pref >= 0 && pref < all.length && supports(all[pref], productId))
			return all[pref];
		for (int i = 0; i < all.length; i++)
			if (supports(all[i], productId))
				return all[i];
		return null;
	}

	private static boolean supports(MonetizationProvider p, int productId) {
		// A negative productId asks only whether the provider works at all, as isBillingSupported
		// does with -1.
		return p != null && p.isSupported() && (productId < 0 || p.isProductSupported(productId));
	}

	public static boolean isBillingSupported() {
		return provider(-1) != null;
	}

	public static boolean isProductSupported(int productId) {
		return provider(productId) != null;
	}

	public static boolean isBillingTypeSupported(int provider) {
		MonetizationProvider[] all = PurchaseReporter.purchasers;
		return provider >= 0 && provider < all.length && supports(all[provider], -1);
	}

	// ---- online service switches (library properties)

	public static boolean isEnabled() {
		return Connector.isServer();
	}

	/** 0/2 web score page, 1 in-game table. */
	public static int getMode() {
		// Defaults to 1 when the property is missing or not an int.
		return Strings.getProperty("lib.yc_mode", 1);
	}

	public static boolean isLoginSuppressed() {
		return Strings.getProperty("lib.yc_no_login", false);
	}

	/** Bits of lib.yc_features (2 online scores, 256 discussion), with a server only. */
	public static boolean isFeatureSupported(long mask) {
		// Every bit of mask must be set: features 258 with mask 2 gives true, with mask 3 false.
		return isEnabled() && (Strings.getProperty("lib.yc_features", 0) & mask) == mask;
	}

	public static boolean isDemo() {
		return HCLib.isDemoVersion();
	}

	private static String toHex(byte[] b) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < b.length; i++)
			sb.append(Integer.toHexString((b[i] & 0xFF) | 0x100).substring(1));
		return sb.toString();
	}

	private static byte[] fromHex(String s) {
		// Two characters make one byte; an odd trailing character is ignored, and a non-hex pair
		// throws NumberFormatException.
		byte[] b = new byte[s.length() / 2];
		for (int i = 0; i < b.length; i++)
			b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
		return b;
	}
}
