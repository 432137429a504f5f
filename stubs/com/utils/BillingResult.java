package com.utils;

/**
 * Stand-in for the billing helper's result: a Play billing response code (0 ok, 1 cancelled,
 * 7 already owned, 8 not owned) and its message.
 */
public class BillingResult {
	private final int responseCode;
	private final String message;

	public BillingResult(int responseCode, String message) {
		this.responseCode = responseCode;
		this.message = message;
	}

	public boolean isSuccess() {
		return responseCode == 0;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	public int getResponseCode() {
		return responseCode;
	}

	public String getMessage() {
		return message;
	}
}
