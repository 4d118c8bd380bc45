// Replacement of the MIDP platform layer: the empty MIDlet the library uses when it starts alone.
package javax.microedition.midlet;

public class _DMIDlet_ extends MIDlet {

	public _DMIDlet_() {
	}

	protected void startApp() {
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}
}
