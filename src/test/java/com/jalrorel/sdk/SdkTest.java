package com.jalrorel.sdk;

import static org.junit.Assert.*;

import com.jalrorel.sdk.android.GameRunner;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Rules of the library core that the jobs rest on. */
@RunWith(GameRunner.class)
public class SdkTest {

	@Test
	public void textHelpers() {
		// every separator splits, empty pieces stay (the game's "name:score|" lists count on it)
		assertEquals(Arrays.asList("a", "", "b", ""), Arrays.asList(Utils.splitString("a||b|", '|')));
		// An empty text gives one empty piece, not an empty array.
		assertEquals(Arrays.asList(""), Arrays.asList(Utils.splitString("", '|')));
		// an empty what changes nothing (and does not loop); matches do not overlap
		assertEquals("abc", Utils.stringReplace("abc", "", "x"));
		// After "aa" matches, the search resumes past it, so "aaa" gives "b" plus the leftover
		// "a".
		assertEquals("ba", Utils.stringReplace("aaa", "aa", "b"));
		// A space must encode as %20, not '+'.
		assertEquals("x?url=a%20b", Utils.stringReplace("x?url=[url]", "[url]", Utils.urlEncode("a b")));
		// str2int: spaces allowed, anything else gives the default
		assertEquals(12, Utils.str2int(" 12 ", -1));
		assertEquals(-1, Utils.str2int(null, -1));
		assertEquals(-1, Utils.str2int("", -1));
		assertEquals(-1, Utils.str2int("1x", -1));
	}

	@Test
	public void noKeyIsValid() {
		// Any key, even null, must give a nonzero result.
		assertNotEquals(0, SdkUtils.checkKey("1234-5678-9012", "1234-5678-9012".getBytes()).get());
		assertNotEquals(0, SdkUtils.checkKey(null, new byte[0]).get());
	}

	/** Answers every request with the body of the test's choice, keeping the last query. */
	static final class Answer implements HttpHandler {
		String body = "OK\n", query;
		int code = 200;

		public void handle(HttpExchange x) throws java.io.IOException {
			// The raw query is kept so the test sees the encoding exactly as sent.
			query = x.getRequestURI().getRawQuery();
			byte[] b = body.getBytes("UTF-8");
			x.sendResponseHeaders(code, b.length);
			OutputStream os = x.getResponseBody();
			os.write(b);
			os.close();
		}
	}

	@Test
	public void connectorFailsWithoutServerOrOnError() throws Exception {
		// An empty URL means there is no server. Every entry point must refuse without trying a
		// connection.
		Strings.setRawProperty("lib.server_url", "");
		assertFalse(Connector.isServer());
		assertFails("no server");
		assertFalse(Connector.request(0, "sync", "x"));
		assertNull(Connector.openInputStream("news"));

		Answer a = new Answer();
		// Port 0 takes any free port, bound to loopback only.
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/", a);
		http.start();
		String url = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
		Strings.setRawProperty("lib.server_url", url);
		try {
			// OK: the data lines, CR dropped, inner empty lines kept, trailing ones dropped
			a.body = "OK\r\nfirst\r\n\r\nthird\r\n\r\n";
			assertEquals(Arrays.asList("first", "", "third"), Arrays.asList(Connector.call("score", new String[] { "name", "a b&c" })));
			// "cmd" comes first, and both the space and the '&' inside a value are
			// percent-encoded.
			assertEquals("cmd=score&name=a%20b%26c", a.query);
			a.body = "OK";
			// A bare "OK" with no newline still gives an empty array.
			assertEquals(0, Connector.call("ranks", null).length);
			// an error line, an empty answer or an HTTP error is a failure
			a.body = "ERR busy\n";
			assertFails("server: ERR busy");
			a.body = "";
			assertFails("server: ");
			a.body = "OK\n";
			a.code = 500;
			// An HTTP error must fail even when the body reads OK.
			assertFails("connection: ");
		} finally {
			http.stop(0);
		}
		// nobody listening
		assertFails("connection: ");
		// Other tests in the same run must not see this URL.
		Strings.setRawProperty("lib.server_url", null);
	}

	/**
	 * Messages carry detail after the prefix, so only the prefix is compared.
	 */
	private static void assertFails(String message) {
		try {
			Connector.call("score", new String[0]);
			fail("no failure");
		} catch (YourCraftException e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith(message));
		}
	}
}
