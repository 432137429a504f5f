package com.google.android.gms.common;

/** Stand-in for Play services' "repairable" exception, under the name the code uses. */
public class e_2 extends Exception {
	public e_2(String message) {
		super(message);
	}
}
