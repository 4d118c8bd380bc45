// Replacement of the MIDP platform layer: configuration of the Android port (static, not final).
package javax.microedition.midlet;

public class MidletAppConfig {

	/** OpenGL drawing path; off for this game (MIDP layer mode). */
	public static boolean ENABLE_OPENGL = false;
	/** Resource-name masks (UTF bytes of anchored regular expressions) and their kind. */
	public static byte[][] XRES = null;
	public static boolean XRES_REGEX = false;
	public static byte DEF_TIME_MIN = 0;
}
