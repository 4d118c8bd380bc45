// Replacement of the MIDP platform layer: lcdui Command.
package javax.microedition.lcdui;

public class Command {

	public static final int SCREEN = 1, CANCEL = 3, OK = 4;

	final String label;

	public Command(String label, int commandType, int priority) {
		// Unlike MIDP, type and priority are ignored.
		this.label = label;
	}
}
