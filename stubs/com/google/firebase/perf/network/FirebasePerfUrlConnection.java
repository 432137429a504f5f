package com.google.firebase.perf.network;

import java.io.IOException;

/**
 * Stand-in for Firebase Performance's URL connection wrapper: the connection is handed back
 * unchanged.
 */
public class FirebasePerfUrlConnection {
	public static Object instrument(Object connection) throws IOException {
		return connection;
	}
}
