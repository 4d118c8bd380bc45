// Replacement of the MIDP platform layer: lcdui CommandListener.
package javax.microedition.lcdui;

public interface CommandListener {
	void commandAction(Command c, Displayable d);
}
