/*
 * Holds global input state as static flags that key and pointer events set and game code polls.
 * setKey maps a raw key code to a single flag (soft keys, directions by game action or number key,
 * fire, diagonals on 1, 3, 7 and 9, change on 0) and records the last code and whether it went
 * down. Stylus fields hold the pointer position and a state code, and the rectangle tests compare
 * that position with half-open bounds. Consumers such as IconMenu.Process clear a flag after
 * acting on it so a press is handled once.
 */
import com.jalrorel.sdk.HCLib;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;

public class Kbd {
    //Stylus states
    public static final byte NONE = 0;
    public static final byte PRESSED = 1;
    public static final byte DRAGGED = 2;
    public static final byte RELEASED = -1;

    public static byte stylus = NONE;
    public static boolean stylusPressedFlag = false;

    public static int stylusPressedX = 0;
    public static int stylusPressedY = 0;

    public static int stylusX = 0;
    public static int stylusY = 0;

    /**
     * Compared only in the platform-specific branch of setKey.
     */
    private static final int KEY_BACK = 0xFFFF0;
    private static final int KEY_MENU = 0xFFFF1;

    //Soft key codes
    public static int KEY_LEFTSOFT = -6;
    public static int KEY_LEFTSOFT2 = 21;
    public static int KEY_RIGHTSOFT = -7;
    public static int KEY_RIGHTSOFT2 = 22;
    public static int KEY_MIDDLESOFT = 0x17;
    public static boolean bInvertCommands = false;
    public static Command Soft1Command = null;
    public static Command Soft2Command = null;

    public static int keyCode = 0;
    public static boolean anyKey = false;
    public static boolean left = false;
    public static boolean right = false;
    public static boolean up = false;
    public static boolean fire = false;
    public static boolean down = false;
    public static boolean change = false;
    public static boolean upRight = false;
    public static boolean upLeft = false;
    public static boolean downRight = false;
    public static boolean downLeft = false;
    public static boolean softLeft = false;
    public static boolean softRight = false;
    private static int currentCodePos = 0;
    public static boolean cheatMode = false;

    public final static void setKey(int keyCode, boolean state,
            Canvas canvas) {
        // anyKey follows only the latest event, so releasing one key clears it even while another
        // is held.
        anyKey = state;
        Kbd.keyCode = keyCode;

        // When getPlatform() returns 1 and a key goes down: during the game state menu and back
        // become a left soft press, elsewhere back becomes a right soft press, and the method
        // returns early.
        if (HCLib.getPlatform() == 1 && state) {
            if (Game.state_ == Game.kStateGame) {
                if ((keyCode == KEY_MENU) ||
                        (keyCode == KEY_BACK)) {
                    Kbd.keyCode = KEY_LEFTSOFT;
                    Kbd.softLeft = state;

                    return;
                }
            } else {
                if (keyCode == KEY_BACK) {
                    Kbd.keyCode = KEY_RIGHTSOFT;
                    Kbd.softRight = state;

                    return;
                }
            }
        }

        // The first matching branch wins, so a code equal to a soft key never reaches the
        // direction checks; each branch sets its flag to state, so a release clears it.
        if ((keyCode == KEY_LEFTSOFT) ||
                (keyCode == KEY_LEFTSOFT2)) {
            Kbd.softLeft = state;
        } else if ((keyCode == KEY_RIGHTSOFT) ||
                (keyCode == KEY_RIGHTSOFT2)) {
            Kbd.softRight = state;
        } else if (canvas.getGameAction(keyCode) == Canvas.UP ||
                keyCode == Canvas.KEY_NUM2) {
            up = state;
        } else if (canvas.getGameAction(keyCode) == Canvas.LEFT ||
                keyCode == Canvas.KEY_NUM4) {
            left = state;
        } else if (canvas.getGameAction(keyCode) == Canvas.RIGHT ||
                keyCode == Canvas.KEY_NUM6) {
            right = state;
        } else if (keyCode == Canvas.KEY_NUM0) {
            change = state;
        } else if (canvas.getGameAction(keyCode) == Canvas.DOWN ||
                keyCode == Canvas.KEY_NUM8) {
            down = state;
        } else if (canvas.getGameAction(keyCode) == Canvas.FIRE ||
                keyCode == Canvas.KEY_NUM5 || keyCode == KEY_MIDDLESOFT) {
            fire = state;
        } else if (keyCode == Canvas.KEY_NUM3) {
        	upRight = state;
        } else if (keyCode == Canvas.KEY_NUM1) {
        	upLeft = state;
        } else if (keyCode == Canvas.KEY_NUM9) {
        	downRight = state;
        } else if (keyCode == Canvas.KEY_NUM7) {
        	downLeft = state;
        }
    }

    public final static void releaseKeys() {
        // Clears every direction, fire, change and soft flag plus anyKey; keyCode and stylus state
        // are left as they are.
        fire = false;
        softRight = false;
        softLeft = false;
        downLeft = false;
        downRight = false;
        upLeft = false;
        upRight = false;
        change = false;
        down = false;
        up = false;
        right = false;
        left = false;
        anyKey = false;
    }    

    public final static void releaseKeys_() {
        // Same as releaseKeys except that softLeft and softRight stay set.
        fire = false;
        downLeft = false;
        downRight = false;
        upLeft = false;
        upRight = false;
        change = false;
        down = false;
        up = false;
        right = false;
        left = false;
        anyKey = false;
    }
    
    public static boolean stylusIn(int id) {
        // GetArea must run first, since it fills the shared Game.area_rect_ with x, y, w and h
        // that the test reads.
        Game.GetArea(id);

        return stylusInRect(Game.area_rect_[0], Game.area_rect_[1],
            Game.area_rect_[2], Game.area_rect_[3]);
    }

    public static boolean stylusInRect(int x, int y, int w, int h) {
        // Bounds are half-open: with x 10 and w 5, stylusX 10 to 14 hits and 15 misses.
        return (stylusX >= x) && (stylusX < x + w) && (stylusY >= y) &&
        (stylusY < y + h);
    }

    public static boolean pointInRect(int px, int py, int x, int y, int w,
        int h) {
        // Same half-open test for an explicit point instead of the stylus position.
        return (px >= x) && (px < x + w) && (py >= y) && (py < y + h);
    }
    
}
