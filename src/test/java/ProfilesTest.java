import static android.view.KeyEvent.*;
import static org.junit.Assert.*;

import com.jalrorel.sdk.HCLib;
import com.jalrorel.sdk.ProfileManager;
import com.jalrorel.sdk.Strings;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import android.content.res.AssetManager;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Test;

/**
 * Profiles through the game's own screens (name entry 8, profiles 49, profile menu 50, delete
 * question 51), the language screen (71) and its text loader, the demo check, and what is kept:
 * the saved records read back through the library's own load path, as at the next start (a
 * second start in this JVM cannot run the game again: Main, Game and HCLib keep their statics).
 */
public class ProfilesTest extends GameDriver {

	/**
	 * The exit question in each language shows which text set is loaded.
	 */
	private static final String EXITQ_EN = "Exit the game?", EXITQ_RU = "Выйти из игры?";

	@Test
	public void profilesAndLanguageAreKept() throws Exception {
		start();
		firstRun(false);
		assertEquals(EXITQ_EN, StringManager.getProperty("EXITQ"));
		assertEquals("OK", Strings.getProperty("TXT_OK"));
		assertEquals(Arrays.asList("PLAYER"), names());

		// options, profile: no name yet, so name entry renames the first profile
		tap(236, 423);
		// This waits for the options to open before tapping the profile entry.
		idle(800);
		tap(236, 189);
		waitState(8, 5000);
		key(KEYCODE_DPAD_LEFT);	// to the erase cell
		// Six erases clear the default name PLAYER, which has 6 letters.
		for (int i = 0; i < 6; i++)
			key(KEYCODE_DPAD_CENTER);
		key(KEYCODE_DPAD_RIGHT);	// A
		key(KEYCODE_DPAD_CENTER);
		key(KEYCODE_DPAD_RIGHT);	// B
		key(KEYCODE_DPAD_CENTER);
		key(KEYCODE_SOFT_LEFT);
		waitState(49, 5000);
		assertEquals(Arrays.asList("AB"), names());

		// add PLAYER; adding it again is refused (94); PLAYE is added
		tap(30, 440);
		// The first add keeps the default PLAYER. The second add uses the same name and is refused
		// (94).
		waitState(8, 5000);
		key(KEYCODE_SOFT_LEFT);
		waitState(49, 5000);
		tap(30, 440);
		waitState(8, 5000);
		key(KEYCODE_SOFT_LEFT);
		waitState(94, 5000);
		key(KEYCODE_SOFT_RIGHT);
		waitState(8, 5000);
		// One erase turns PLAYER into PLAYE.
		key(KEYCODE_DPAD_LEFT);
		key(KEYCODE_DPAD_CENTER);
		key(KEYCODE_SOFT_LEFT);
		waitState(49, 5000);
		assertEquals(Arrays.asList("AB", "PLAYER", "PLAYE"), names());
		assertEquals("PLAYE", Profile.active.getProfileName());

		// the delete icon of PLAYER, yes: the previous profile becomes active
		int[] icons = deleteIcons();
		// Halfway between the top and the bottom of the three icons is the middle row, PLAYER. For
		// example, top 100 and bottom 220 give 160.
		tap(icons[0], icons[1] + (icons[2] - icons[1]) * 3 / 6);
		waitState(51, 5000);
		tap(30, 440);
		waitState(49, 5000);
		assertEquals(Arrays.asList("AB", "PLAYE"), names());
		assertEquals("AB", Profile.active.getProfileName());

		// the keypad build (TS=false) reaches delete through the profile menu; no keeps both
		setStylus(false);
		// Without a stylus, the profile screen is driven by keys. The stylus is turned back on
		// afterwards, so the taps that follow still work.
		key(KEYCODE_SOFT_LEFT);
		waitState(50, 5000);
		key(KEYCODE_DPAD_DOWN);
		key(KEYCODE_DPAD_CENTER);
		waitState(51, 5000);
		key(KEYCODE_SOFT_RIGHT);
		waitState(49, 5000);
		setStylus(true);
		assertEquals(Arrays.asList("AB", "PLAYE"), names());

		// language screen from the options: Russian for AB
		key(KEYCODE_SOFT_RIGHT);
		waitState(1, 5000);
		idle(800);
		tap(236, 111);
		waitState(71, 5000);
		key(KEYCODE_DPAD_DOWN);	// past English, the current one
		key(KEYCODE_DPAD_CENTER);
		waitState(1, 5000);
		assertEquals(EXITQ_RU, StringManager.getProperty("EXITQ"));
		assertEquals("ОК", Strings.getProperty("TXT_OK"));
		assertEquals(1, Profile.active.curLangIdx);

		// switch to PLAYE: its language (English) comes back
		tap(236, 189);
		// Choosing a profile reloads its language. The loop below gives the texts up to 5 seconds
		// to switch.
		waitState(49, 5000);
		key(KEYCODE_DPAD_DOWN);
		key(KEYCODE_DPAD_CENTER);
		for (long end = System.currentTimeMillis() + 5000; !EXITQ_EN.equals(StringManager.getProperty("EXITQ"))
				&& System.currentTimeMillis() < end;)
			idle(50);
		assertEquals("PLAYE", Profile.active.getProfileName());
		assertEquals(EXITQ_EN, StringManager.getProperty("EXITQ"));

		// a text record ending at the delimiter is an empty text, in both of the loader's modes
		// (the record is added to the app's assets as a zip)
		File f = File.createTempFile("dict", ".zip");
		// writeUTF writes a two-byte length and then the text, and nothing follows the ':'.
		f.deleteOnExit();
		ZipOutputStream z = new ZipOutputStream(new FileOutputStream(f));
		z.putNextEntry(new ZipEntry("assets/dict"));
		DataOutputStream d = new DataOutputStream(z);
		d.writeUTF("EMPTY_en:");
		d.flush();
		z.close();
		// This is called through reflection because addAssetPath is not in the public SDK. The
		// zip's assets/dict entry becomes the asset dict.
		AssetManager.class.getMethod("addAssetPath", String.class).invoke(app.getAssets(), f.getPath());
		StringManager.init("/dict", 0, true);
		// In this mode the key is looked up without its language suffix. In the mode below it is
		// looked up with the suffix.
		assertEquals("", StringManager.getProperty("EMPTY"));
		StringManager.init("/dict", true);
		assertEquals("", StringManager.getProperty("EMPTY_en"));

		// the demo check stays in force: this build is no demo, so its end shows nothing
		assertFalse(HCLib.isDemoVersion());
		HCLib.demoEnd();
		idle(300);
		// The state is still the profile list (49), so the demo end showed nothing.
		assertEquals(49, Game.state_);

		// restart: read the records back as HCLib.init does
		finish();
		((Vector) sdk(ProfileManager.class, "profiles")).removeAllElements();
		((Hashtable) sdk(HCLib.class, "globals")).clear();
		// The profiles, the globals and the active profile are all emptied. Everything asserted
		// next then comes only from the saved records.
		Field active = ProfileManager.class.getDeclaredField("activeProfile");
		active.setAccessible(true);
		active.set(null, null);
		call(HCLib.class, "loadGlobalProperties");
		Method init = ProfileManager.class.getDeclaredMethod("initialize", Class.class);
		init.setAccessible(true);
		init.invoke(null, Profile.class);
		assertEquals(Arrays.asList("AB", "PLAYE"), names());
		// PLAYE was active last, so index 1 is restored.
		assertEquals(1, ProfileManager.getActiveProfileIndex());
		assertEquals("PLAYE", Profile.active.getProfileName());
		assertEquals(1, HCLib.getGlobalProperty("currentProfileInd", -1));
		assertTrue(HCLib.getGlobalProperty("nameEntered", false));
		assertEquals(0, HCLib.getGlobalProperty("soundNN", -1));
		ProfileManager.activateProfile(0);
		assertEquals("AB", Profile.active.getProfileName());
		// AB's Russian (1) survives the reload.
		assertEquals(1, Profile.active.curLangIdx);

		// PLAYE deleted while AB is active: the next start has AB alone
		ProfileManager.deleteProfile(1);
		((Vector) sdk(ProfileManager.class, "profiles")).removeAllElements();
		// The reset is repeated, so the next initialize reads the records written after the
		// delete.
		active.set(null, null);
		init.invoke(null, Profile.class);
		assertEquals(Arrays.asList("AB"), names());
	}

	/** x (right part), top and bottom of the column of delete icons the profile list shows, one a row. */
	private static int[] deleteIcons() {
		// This scans the right half and the top four fifths for strongly red pixels. r[1] starts
		// at the height, so the first hit lowers it.
		android.graphics.Bitmap f = frame();
		int[] r = { -1, f.getHeight(), -1 };
		for (int x = f.getWidth() / 2; x < f.getWidth(); x++)
			for (int y = 0; y < f.getHeight() * 4 / 5; y++) {
				int c = f.getPixel(x, y);
				if (android.graphics.Color.red(c) > 180 && android.graphics.Color.green(c) < 80
						&& android.graphics.Color.blue(c) < 80) {
					r[0] = x;
					r[1] = Math.min(r[1], y);
					r[2] = Math.max(r[2], y);
				}
			}
		assertTrue("no delete icons", r[0] >= 0);
		r[0] -= 4;	// the hit area starts at the icon's centre
		return r;
	}

	/**
	 * These are the names in the same order as the profiles.
	 */
	private static java.util.List names() {
		return Arrays.asList(ProfileManager.getProfileNames());
	}

	private static Object sdk(Class c, String field) throws Exception {
		Field f = c.getDeclaredField(field);
		f.setAccessible(true);
		return f.get(null);
	}

	private static void call(Class c, String method) throws Exception {
		Method m = c.getDeclaredMethod(method);
		m.setAccessible(true);
		m.invoke(null);
	}

	private static void setStylus(boolean on) throws Exception {
		// has_stylus_ false selects the keypad handling.
		Field f = Game.class.getDeclaredField("has_stylus_");
		f.setAccessible(true);
		f.setBoolean(null, on);
	}
}
