// Stand-in for the legacy market billing receiver of the MIDP platform layer: the in-app billing
// v2 service it relayed to no longer exists, so broadcasts are only logged.
package javax.microedition.marketbilling;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class BillingReceiver extends BroadcastReceiver {

	public BillingReceiver() {
	}

	public void onReceive(Context context, Intent intent) {
		Log.i("BillingReceiver", "ignored " + intent.getAction());
	}
}
