package com.jalrorel.sdk;

import java.util.Vector;

/** Analytics agents. No remote service is used here: events are only handed to the agents. */
final class Analytics {

	private static final Vector agents = new Vector();

	private Analytics() {
	}

	static void addAgent(Object agent) {
		agents.addElement(agent);
	}

	/** The agents keep nothing. */
	static void track(String what, String params) {
	}
}
