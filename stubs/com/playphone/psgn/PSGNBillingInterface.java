/*
 * Stand-in for the PlayPhone SDK's billing callback interface.
 */
package com.playphone.psgn;

import java.util.HashMap;

public interface PSGNBillingInterface {

	void onSuccess(HashMap<String, Object> message);

	void onFail(HashMap<String, Object> message);

	void onCancel(HashMap<String, Object> message);

	void onRestore(HashMap<String, Object> message);
}
