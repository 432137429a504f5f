package com.google.android.gms.ads;

/** Stand-in for AdMob's ad request (AdRequest), under the names the code uses. */
public class d_2 {
	d_2() {
	}

	/** Builds a request (AdRequest.Builder; a() is build()). */
	public static class a_2 {
		public d_2 a() {
			return new d_2();
		}
	}
}
