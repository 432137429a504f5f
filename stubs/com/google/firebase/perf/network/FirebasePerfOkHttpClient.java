package com.google.firebase.perf.network;

import okhttp3.Call;
import okhttp3.Callback;

/**
 * Stand-in for Firebase Performance's okhttp wrapper: the call is enqueued unchanged.
 */
public class FirebasePerfOkHttpClient {
	public static void enqueue(Call call, Callback callback) {
		// Unlike Firebase, the callback is not wrapped and no network trace is recorded.
		call.enqueue(callback);
	}
}
