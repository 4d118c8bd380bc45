/*
 * Passes one result from the thread calling onResult to a thread blocked in waitResult; both
 * methods synchronize on this object.
 */
package com.jalrorel.sdk;

/** One-shot latch: waitResult blocks until onResult or the timeout. */
final class CallbackWaiter implements OnResultListener {

	private boolean done = false;
	private Object result = null;

	synchronized Object waitResult(long timeoutMs) {
		long end = System.currentTimeMillis() + timeoutMs;
		long left;
		while (!done && (left = end - System.currentTimeMillis()) > 0) {
			try {
				wait(left);
			} catch (InterruptedException e) {
				break;
			}
		}
		// Null on a timeout or an interrupt if onResult has not run yet.
		return result;
	}

	public synchronized void onResult(Object data) {
		result = data;
		done = true;
		notifyAll();
	}
}
