package com.google.firebase.remoteconfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Remote Config: values are the defaults set here (none fetched); an unset
 * key reads 0 or "".
 */
public class FirebaseRemoteConfig {
	private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();
	private final Map<String, String> values = new HashMap<>();

	public static FirebaseRemoteConfig getInstance() {
		return instance;
	}

	public synchronized void setDefaults(Map<String, String> defaults) {
		values.clear();
		values.putAll(defaults);
	}

	public synchronized String getString(String key) {
		String value = values.get(key);
		return value == null ? "" : value;
	}

	public synchronized long getLong(String key) {
		try {
			return Long.parseLong(getString(key).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
