package com.jalrorel.sdk;

/** Starts the active profile's server log-in in the background: 8 first log-in, 9 log in again. */
final class CloudSyncBridge {

	private CloudSyncBridge() {
	}

	static void request(final byte code, Object arg) {
		final YourCraftProfile profile = ProfileManager.getActiveProfile();
		// Without an active profile, no thread starts.
		if (profile == null)
			return;
		new Thread() {
			public void run() {
				try {
					// Any code other than 8 resumes the log-in. arg is unused and failures are
					// dropped.
					if (code == 8)
						profile.authorizationForm();
					else
						profile.resumeLogin();
				} catch (YourCraftException e) {
				}
			}
		}.start();
	}
}
