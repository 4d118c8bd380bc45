// Replacement of the MIDP platform layer: lcdui StringItem (only its runtime check array is used).
package javax.microedition.lcdui;

public class StringItem extends Item {

	public static byte[] S_C_CHECK = new byte[4];
}
