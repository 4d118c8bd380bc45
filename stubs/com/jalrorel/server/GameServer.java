// Small stand-in for the maker's game server, for runs and tests on this machine: HTTP on
// loopback, everything kept in memory. Speaks the protocol of com.jalrorel.sdk.Connector: GET
// ?cmd=<command>&<params>, answer UTF-8 text, "OK" then the data lines, or an error line.
// Scores, tables, profile copies, ranks and accounts come from what was sent to it;
// articles from addArticle. The ad service has no ads.
package com.jalrorel.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

public final class GameServer implements HttpHandler {

	private final HttpServer http;
	/** table to Vector of String[] { player, name, score, time sent }, best first. */
	private final Hashtable tables = new Hashtable();
	/** player to String[] { version, hex }. */
	private final Hashtable profiles = new Hashtable();
	/** player to Long achievement bits. */
	private final Hashtable ranks = new Hashtable();
	/** login to String[] { password, account id }. */
	private final Hashtable accounts = new Hashtable();
	private final Vector articles = new Vector();
	private final Random random = new Random();

	private GameServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this);
		http.start();
	}

	public static GameServer start(int port) throws IOException {
		return new GameServer(port);
	}

	public void stop() {
		http.stop(0);
	}

	public synchronized void addArticle(String text) {
		articles.addElement(text.replace('\n', ' '));
	}

	public void handle(HttpExchange ex) throws IOException {
		Hashtable p = new Hashtable();
		String q = ex.getRequestURI().getRawQuery();
		String[] pairs = q == null ? new String[0] : q.split("&");
		for (int i = 0; i < pairs.length; i++) {
			int e = pairs[i].indexOf('=');
			if (e > 0)
				p.put(pairs[i].substring(0, e), URLDecoder.decode(pairs[i].substring(e + 1), "UTF-8"));
		}
		String text;
		try {
			text = answer(p);
		} catch (RuntimeException e) {
			text = "ERR " + e;
		}
		byte[] b = text.getBytes("UTF-8");
		ex.getResponseHeaders().set("Content-Type",
				"scores".equals(p.get("cmd")) ? "text/html; charset=utf-8" : "text/plain; charset=utf-8");
		ex.sendResponseHeaders(200, b.length);
		OutputStream os = ex.getResponseBody();
		os.write(b);
		os.close();
	}

	private static String get(Hashtable p, String name) {
		String v = (String) p.get(name);
		return v == null ? "" : v;
	}

	private static int num(Hashtable p, String name) {
		try {
			return Integer.parseInt(get(p, name));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	synchronized String answer(Hashtable p) {
		String cmd = get(p, "cmd");
		// a logged-in account, else the device's profile
		String player = num(p, "account") >= 0 && get(p, "account").length() > 0 ? "a" + get(p, "account")
				: get(p, "device") + "/" + get(p, "profile");
		StringBuffer sb = new StringBuffer("OK\n");
		if (cmd.equals("score")) {
			Vector t = table(get(p, "table"));
			int i = find(t, player), score = num(p, "score");
			if (i >= 0) {
				String[] r = (String[]) t.elementAt(i);
				score = Math.max(score, Integer.parseInt(r[2]));
				t.removeElementAt(i);
			}
			int at = 0;
			while (at < t.size() && Integer.parseInt(((String[]) t.elementAt(at))[2]) >= score)
				at++;
			t.insertElementAt(new String[] { player, get(p, "name"), "" + score, "" + System.currentTimeMillis() }, at);
			// kept score, then the places among the scores sent today, this week, ever
			sb.append(score + " " + place(t, at, 86400000L) + " " + place(t, at, 7 * 86400000L) + " " + (at + 1));
		} else if (cmd.equals("table") || cmd.equals("scores")) {
			Vector t = table(get(p, "table"));
			boolean html = cmd.equals("scores");
			// the web page shows the whole table
			int me = html ? -1 : find(t, player), start = num(p, "start"), top = html ? t.size() : num(p, "top");
			if (html)
				sb = new StringBuffer("<html><body><table>\n");
			for (int i = 0; i < t.size(); i++) {
				if ((i < start || i >= start + top)
						&& (me < 0 || i < me - num(p, "above") || i > me + num(p, "below")))
					continue;
				String[] r = (String[]) t.elementAt(i);
				if (html)
					sb.append("<tr><td>" + (i + 1) + "</td><td>" + r[1].replace("<", "&lt;") + "</td><td>" + r[2]
							+ "</td></tr>\n");
				else
					sb.append((i + 1) + "\t" + r[1] + "\t" + r[2] + "\t" + (i == me ? "*" : "") + "\n");
			}
			if (html)
				sb.append("</table></body></html>\n");
		} else if (cmd.equals("register")) {
			String login = "u" + (accounts.size() + 1), password = Long.toString(random.nextLong() & 0xFFFFFFFFL, 36);
			accounts.put(login, new String[] { password, "" + accounts.size() });
			sb.append(login + "\n" + password);
		} else if (cmd.equals("login")) {
			String[] a = (String[]) accounts.get(get(p, "login"));
			if (a == null || !a[0].equals(get(p, "password")))
				return "ERR login";
			sb.append(a[1]);
		} else if (cmd.equals("sync")) {
			// answers the copy held before, keeps the one sent
			String[] old = (String[]) profiles.get(player);
			profiles.put(player, new String[] { get(p, "version"), get(p, "data") });
			if (old != null)
				sb.append(old[0] + "\n" + old[1]);
		} else if (cmd.equals("ranks")) {
			Long old = (Long) ranks.get(player);
			long bits = Long.parseLong(get(p, "ranks")) | (old == null ? 0 : old.longValue());
			ranks.put(player, new Long(bits));
			sb.append(bits);
		} else if (cmd.equals("articles")) {
			for (Enumeration e = articles.elements(); e.hasMoreElements();)
				sb.append(e.nextElement() + "\n");
		} else if (cmd.equals("ad")) {
			// no ad
		} else {
			return "ERR unknown command " + cmd;
		}
		return sb.toString();
	}

	private Vector table(String name) {
		Vector t = (Vector) tables.get(name);
		if (t == null)
			tables.put(name, t = new Vector());
		return t;
	}

	private static int place(Vector t, int at, long period) {
		int n = 1;
		for (int i = 0; i < at; i++)
			if (Long.parseLong(((String[]) t.elementAt(i))[3]) > System.currentTimeMillis() - period)
				n++;
		return n;
	}

	private static int find(Vector t, String player) {
		for (int i = 0; i < t.size(); i++)
			if (((String[]) t.elementAt(i))[0].equals(player))
				return i;
		return -1;
	}
}
