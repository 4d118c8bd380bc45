import com.jalrorel.sdk.HCMIDlet;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

/**
 * The MIDlet: creates the canvas and the game on the first startApp and runs the game thread
 * (init once, then Process and redraw about every 40 ms until exiting).
 */
public class Main extends HCMIDlet implements Runnable {
	public static Main self;
	public static ScreenCanvas libCanvas;
	public static Game currentGame;
	public static int curLangIdx = -1;	// -1: no language chosen yet
	public static int LANG_NUM = 1;
	public static String[] langs;
	public static String[] langMenu;
	public static String version = "";
	public static boolean isActive = true;
	public static boolean exiting = false;

	private static Thread thread;

	public Main() {
		self = this;
	}

	/** Shows d; null shows the game canvas again. */
	public static void setCurrent(Displayable d) {
		Display.getDisplay(self).setCurrent(d != null ? d : libCanvas);
	}

	protected void startApp() {
		// Called again on resume: init runs only once.
		if (thread != null)
			return;
		libCanvas = new ScreenCanvas();
		currentGame = new Game();
		setCurrent(libCanvas);
		thread = new Thread(this);
		thread.start();
	}

	protected void pauseApp() {
		// The canvas's hideNotify pauses the game.
	}

	public void destroyApp(boolean unconditional) {
		// A second destroyApp call returns here, so DeInit and notifyDestroyed run only once.
		if (exiting)
			return;
		exiting = true;
		Game.theEnd = true;
		// From another thread this waits up to 1 s for the current tick to end before DeInit. A
		// call from the game thread itself skips the join.
		if (thread != null && thread != Thread.currentThread()) {
			try {
				thread.join(1000);
			} catch (InterruptedException e) {
			}
		}
		Game.DeInit();
		notifyDestroyed();
	}

	protected void forceRedraw() {
		if (libCanvas != null)
			libCanvas.redraw();
	}

	public void run() {
		try {
			// All init runs on the game thread, so startApp returns before loading is done.
			currentGame.init0();
			currentGame.initFont();
			currentGame.init();
			currentGame.initSubmenu();
			currentGame.initMultiLang();
			while (!exiting) {
				long t = System.currentTimeMillis();
				currentGame.Process();
				libCanvas.redraw();
				// Sleeps for what is left of the 40 ms frame: a 15 ms tick sleeps 25 ms. A tick of
				// 40 ms or more starts the next one at once.
				t = 40 - (System.currentTimeMillis() - t);
				if (t > 0)
					MyUtils.pause(t);
			}
		} catch (Throwable e) {
			// Any throwable ends the game thread. The loop is not restarted.
			e.printStackTrace();
		}
	}
}
