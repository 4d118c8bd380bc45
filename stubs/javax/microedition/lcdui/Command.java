// Replacement of the MIDP platform layer: lcdui Command.
package javax.microedition.lcdui;

public class Command {

	public static final int SCREEN = 1, BACK = 2, CANCEL = 3, OK = 4, HELP = 5, STOP = 6, EXIT = 7, ITEM = 8;

	final String label;
	final int type, priority;

	public Command(String label, int commandType, int priority) {
		this.label = label;
		this.type = commandType;
		this.priority = priority;
	}
}
