package com.amazon.device.ads;

/** Stand-in for Amazon APS's bid error. */
public class AdError {
	private final String message;

	AdError(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
