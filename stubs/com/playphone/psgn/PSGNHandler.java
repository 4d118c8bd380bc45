/*
 * Stand-in for the PlayPhone SDK's result handler type.
 */
package com.playphone.psgn;

import java.util.HashMap;

public abstract class PSGNHandler {

	public abstract void onComplete(HashMap<String, Object> data);

	public abstract void onFail(HashMap<String, Object> data);
}
