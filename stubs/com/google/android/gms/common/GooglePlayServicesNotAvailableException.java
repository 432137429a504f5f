package com.google.android.gms.common;

/** Stand-in for Play services' "not available" exception. */
public class GooglePlayServicesNotAvailableException extends Exception {
	public GooglePlayServicesNotAvailableException(String message) {
		super(message);
	}
}
