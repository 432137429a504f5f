package com.google.android.gms.common;

/** Stand-in for Play services' "not available" exception, under the name the code uses. */
public class d_2 extends Exception {
	public d_2(String message) {
		super(message);
	}
}
