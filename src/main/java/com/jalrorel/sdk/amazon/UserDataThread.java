/*
 * Runs AmazonIAP.processUserData for one user data response on its own thread, holding the
 * callback's lock so it takes turns with other handlers locking that callback.
 */
package com.jalrorel.sdk.amazon;

import com.amazon.device.iap.model.UserDataResponse;

/**
 * internal use only!
 */
class UserDataThread extends Thread {

    final UserDataResponse response;
    final AmazonIAP.IapCallback listener;

    UserDataThread(AmazonIAP.IapCallback listener, UserDataResponse response) {
        this.listener = listener;
        this.response = response;
    }

    @Override
    public void run() {
        synchronized (listener.lock) {
            AmazonIAP.processUserData(listener.iap, response);
        }
    }
}
