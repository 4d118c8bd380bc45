/*
 * Requests wait in one shared Vector guarded by its own monitor. add inserts by priority, wakes a
 * waiter and starts one daemon BackgroundTaskThread on the first add; runNext removes the head and
 * sends it.
 */
package com.jalrorel.sdk;

import java.util.Vector;

/** Background queue of statistics requests to the server (command "stat"), highest priority first. */
final class RequestQueue {

	private static final Vector queue = new Vector();
	private static boolean started = false;

	private RequestQueue() {
	}

	static void add(String statData, OnResultListener notifier, int relPriority, int category) {
		if (!Connector.isServer()) {
			if (notifier != null)
				notifier.onResult(null);
			return;
		}
		synchronized (queue) {
			int i = 0;
			// Skips entries of equal or higher priority, so equal priorities keep their arrival
			// order; with queued priorities 5,3 and a new 3, it goes in at index 2.
			while (i < queue.size() && ((Integer) ((Object[]) queue.elementAt(i))[2]).intValue() >= relPriority)
				i++;
			queue.insertElementAt(new Object[] { statData, notifier, new Integer(relPriority), new Integer(category) }, i);
			queue.notify();
			if (!started) {
				started = true;
				BackgroundTaskThread t = new BackgroundTaskThread();
				t.setDaemon(true);
				t.start();
			}
		}
	}

	/** Waits for the next request and sends it. */
	static void runNext() {
		Object[] r;
		synchronized (queue) {
			while (queue.isEmpty()) {
				try {
					queue.wait();
				} catch (InterruptedException e) {
				}
			}
			r = (Object[]) queue.elementAt(0);
			queue.removeElementAt(0);
		}
		// Sent after leaving the lock, so add never waits on HTTP; on failure the notifier gets
		// null.
		String[] res = null;
		try {
			res = Connector.call("stat", new String[] { "data", (String) r[0], "category", "" + r[3] });
		} catch (YourCraftException e) {
		}
		if (r[1] != null)
			((OnResultListener) r[1]).onResult(res);
	}
}
