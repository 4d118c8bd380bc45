/**
 * Ad controller. This build has no ad service: no interstitials and no rewarded videos; fyber is
 * a stand-in that never has a video.
 */
public class ZeeCtrl {
	public static boolean FyberBuild = false;
	/**
	 * initFyber replaces this with a fresh instance.
	 */
	public static fyberSP fyber = new fyberSP();
	public static boolean zvonokTut = false;	// a phone call is in progress: no sounds

	public static void initFyber() {
		fyber = new fyberSP();
	}

	/** Other interstitial provider: none here. */
	public static void showCB() {
	}

	/** True when an ad overlay took the Back key: there is none. */
	public static boolean onBackPressed() {
		// False leaves the Back key to the game.
		return false;
	}
}
