/**
 * Rewarded video and interstitial stand-in with no ad service: no video is ever ready or watched,
 * so nothing is granted. Also counts the rewarded videos offered per level.
 */
public class fyberSP {
	/** Rewarded videos a level may offer for each kind (1 super action, 2 respawn). */
	private static final int kMaxRV = 3;
	/**
	 * Indexed by kind; a kind outside 0..2 throws.
	 */
	private static int[] rvCnt = new int[3];

	public static void clearRVcnt() {
		// A new array resets every count at once.
		rvCnt = new int[3];
	}

	public static boolean enabledRV(int kind) {
		return rvCnt[kind] < kMaxRV;
	}

	public void requestRW() {
	}

	public void requestFyberInt() {
	}

	public void showFyberInt() {
	}

	public boolean isVideo() {
		return false;
	}

	/** Plays a rewarded video of the kind; none is watched here, so nothing is granted. */
	public void showRW(int kind) {
		rvCnt[kind]++;
		// Cleared at once, because no video result will follow.
		Game.bWaitForMarket = false;
	}

	/** Shows msg in the dialog of the respawn / buy screen that asked for the video. */
	public void showErr(String msg) {
		Game.bWaitForMarket = false;
		Game.SetRespawnDialog(msg);
	}
}
