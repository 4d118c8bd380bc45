import java.util.Random;

/** Static helpers of the game objects. */
public class MyUtils {
	private static final Random random = new Random();

	/** Random int in [min, max], both inclusive. */
	public static int rnd(int min, int max) {
		// An empty or reversed range gives min, so nextInt never gets a bound of 0 or less.
		if (max <= min)
			return min;
		return min + random.nextInt(max - min + 1);
	}

	public static void pause(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
		}
	}

	/**
	 * The point {x, y} reached after step Bresenham steps from (x0, y0) toward (x1, y1), or null
	 * when the target is within step steps.
	 */
	public static int[] getBresLinePoint(int x0, int y0, int x1, int y1, int step) {
		int dx = Math.abs(x1 - x0), sx = x0 < x1 ? 1 : -1;
		int dy = -Math.abs(y1 - y0), sy = y0 < y1 ? 1 : -1;
		// Chebyshev distance: target (5, 3) from (0, 0) with step 5 gives null, and with step 4
		// gives a point.
		if (Math.max(dx, -dy) <= step)
			return null;
		int err = dx + dy;
		for (int i = 0; i < step; i++) {
			// The doubled error decides whether x, y or both advance in this step.
			int e2 = 2 * err;
			if (e2 >= dy) {
				err += dy;
				x0 += sx;
			}
			if (e2 <= dx) {
				err += dx;
				y0 += sy;
			}
		}
		return new int[] { x0, y0 };
	}
}
