package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Firebase Analytics: events and user properties are logged and kept in memory
 * instead of being sent.
 */
public class FirebaseAnalytics {
	private static FirebaseAnalytics instance;
	public final List<String> events = new ArrayList<>();
	public final Map<String, String> userProperties = new HashMap<>();

	public static synchronized FirebaseAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new FirebaseAnalytics();
		}
		return instance;
	}

	public synchronized void logEvent(String name, Bundle params) {
		// No event name or parameter checks here, unlike Firebase, which drops invalid events.
		events.add(name);
		Log.i("FirebaseAnalytics", name + " " + params);
	}

	public synchronized void setUserProperty(String name, String value) {
		userProperties.put(name, value);
	}
}
