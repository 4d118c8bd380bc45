/*
 * Base MIDlet that registers itself with HCLib when it is constructed and maps raw key codes to
 * the SDK's small set of key actions; subclasses supply forceRedraw.
 */
package com.jalrorel.sdk;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public abstract class HCMIDlet extends MIDlet {

	public HCMIDlet() {
		// setMe is overridable and runs from the constructor, so an override executes before the
		// subclass's own fields are initialized.
		setMe();
	}

	protected void setMe() {
		HCLib.setMIDlet(this);
	}

	protected abstract void forceRedraw();

	/**
	 * Maps key codes to actions 0-7: directions 0-3, fire 4, volume up 5 and down 6, and the key
	 * equal to SdkUtils.getBackKeyCode() as 7. Volume keys are checked before the number pad.
	 */
	protected int getKeyAction(int keyCode) {
		int keyAction = 0;

		if (keyCode == HCLib.volumeUpKeyCode)
			keyAction = 5;
		else if (keyCode == HCLib.volumeDownKeyCode)
			keyAction = 6;
		else if (keyCode == Canvas.KEY_NUM2)
			keyAction = 0;
		else if (keyCode == Canvas.KEY_NUM8)
			keyAction = 1;
		else if (keyCode == Canvas.KEY_NUM4)
			keyAction = 2;
		else if (keyCode == Canvas.KEY_NUM6)
			keyAction = 3;
		else if (keyCode == Canvas.KEY_NUM5)
			keyAction = 4;
		else if (keyCode == SdkUtils.getBackKeyCode())
			keyAction = 7;
		else {
			// unmapped key
			keyAction = 2013265919;
			// Keys matching no fixed code fall back to the current Canvas's game action; if the
			// current displayable is not a Canvas, the cast throws and the key stays unmapped.
			try {
				switch (((Canvas) Display.getDisplay(this).getCurrent()).getGameAction(keyCode)) {
					case Canvas.UP:
						keyAction = 0;
						break;
					case Canvas.LEFT:
						keyAction = 2;
						break;
					case Canvas.RIGHT:
						keyAction = 3;
						break;
					case Canvas.DOWN:
						keyAction = 1;
						break;
					case Canvas.FIRE:
						keyAction = 4;
						break;
					default:
						keyAction = 2013265919;
						break;
				}
			} catch (Exception ex) {
			}
		}
		return keyAction;
	}
}
