package com.jalrorel.sdk;

/** A server, network or authentication failure. */
public class YourCraftException extends Exception {

	/**
	 * Carries only a message; wrapped causes survive as text.
	 */
	public YourCraftException(String message) {
		super(message);
	}
}
