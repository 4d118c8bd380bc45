import android.view.KeyEvent;

import com.jalrorel.server.GameServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * The start: runs the game's Activity and follows the steps of -Dscript (a file, or steps split
 * by ';'): wait MS, key CODE (KeyEvent name without KEYCODE_, e.g. 5, DPAD_LEFT, MENU, or a
 * number), tap X Y, drag X0 Y0 X1 Y1, back, shot NAME (target/screens/NAME.png). The game
 * server's stand-in runs on the port that lib.properties' lib.server_url names; -Darticle=TEXT puts
 * that article on it. -Dphone=NUMBER starts the game on a phone with that number that may send
 * SMS, and plays its carrier: each SMS is reported sent and printed as "sms: ADDRESS TEXT".
 */
public class Start extends GameDriver {

	@Test
	public void run() throws Exception {
		String script = System.getProperty("script", "wait 5000;shot start");
		File f = new File(script);
		// If the property names an existing file, that file's UTF-8 text supplies the steps;
		// otherwise the property itself does. Either ';' or a newline ends a step.
		String[] steps = (f.isFile() ? new String(Files.readAllBytes(f.toPath()), "UTF-8") : script).split("[;\n]");
		// The server is started before the game, so it is already up when the game begins.
		GameServer server = GameServer.start(18080);
		if (System.getProperty("article") != null)
			server.addArticle(System.getProperty("article"));
		if (System.getProperty("phone") != null)
			startPhone(System.getProperty("phone"));
		else
			start();
		for (int i = 0; i < steps.length; i++) {
			// A blank step trims to "", so a[0] is empty and the step is skipped below. Lines
			// starting with '#' are skipped too.
			String[] a = steps[i].trim().split("\\s+");
			if (a[0].length() == 0 || a[0].startsWith("#"))
				continue;
			System.out.println("step: " + steps[i].trim() + " (state " + Game.state_ + ")");
			if (a[0].equals("wait")) {
				idle(Integer.parseInt(a[1]));
			} else if (a[0].equals("key")) {
				// "key 5" presses KEYCODE_5, not code 5. Only a word that names no key is read as
				// a number.
				int code = KeyEvent.keyCodeFromString("KEYCODE_" + a[1]);
				key(code == KeyEvent.KEYCODE_UNKNOWN ? Integer.parseInt(a[1]) : code);
			} else if (a[0].equals("tap")) {
				tap(Float.parseFloat(a[1]), Float.parseFloat(a[2]));
			} else if (a[0].equals("drag")) {
				drag(Float.parseFloat(a[1]), Float.parseFloat(a[2]), Float.parseFloat(a[3]), Float.parseFloat(a[4]));
			} else if (a[0].equals("back")) {
				app.onBackPressed();
				idle(120);
			} else if (a[0].equals("shot")) {
				shot(a[1]);
			} else {
				// An unknown step stops the run before finish() and server.stop().
				throw new IllegalArgumentException("unknown step: " + steps[i]);
			}
		}
		finish();
		server.stop();
	}
}
