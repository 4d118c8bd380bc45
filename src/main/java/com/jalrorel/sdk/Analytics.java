package com.jalrorel.sdk;

import java.util.Vector;

/** Analytics agents. No remote service is used here: agents are kept, events go nowhere. */
final class Analytics {

	/**
	 * Agents are only collected; nothing in this class reads them.
	 */
	private static final Vector agents = new Vector();

	private Analytics() {
	}

	static void addAgent(Object agent) {
		agents.addElement(agent);
	}

	/** Hands the event to nobody: there is no analytics service. */
	static void track(String what, String params) {
	}
}
