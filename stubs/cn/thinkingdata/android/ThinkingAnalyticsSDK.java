package cn.thinkingdata.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Stand-in for the ThinkingData SDK: one instance per app id; events and user properties are
 * logged and kept in memory instead of being sent.
 */
public class ThinkingAnalyticsSDK {
	private static final Map<String, ThinkingAnalyticsSDK> instances = new HashMap<>();
	/**
	 * A new random id per instance and per process, whereas the SDK keeps its distinct id across
	 * launches.
	 */
	private final String distinctId = UUID.randomUUID().toString();
	public final List<String> events = new ArrayList<>();
	public final JSONObject userProperties = new JSONObject();

	public static synchronized ThinkingAnalyticsSDK sharedInstance(Context context, String appId) {
		ThinkingAnalyticsSDK sdk = instances.get(appId);
		if (sdk == null) {
			sdk = new ThinkingAnalyticsSDK();
			instances.put(appId, sdk);
		}
		return sdk;
	}

	public String getDistinctId() {
		return distinctId;
	}

	public synchronized void track(String name, JSONObject properties) {
		events.add(name);
		Log.i("ThinkingAnalytics", name + " " + properties);
	}

	public synchronized void track(String name, JSONObject properties, Date time, TimeZone timeZone) {
		// The event time and time zone are dropped here, where the SDK stamps the event with them.
		track(name, properties);
	}

	public synchronized void user_set(JSONObject properties) {
		copy(properties, false, false);
	}

	public synchronized void user_setOnce(JSONObject properties) {
		copy(properties, true, false);
	}

	public synchronized void user_add(JSONObject properties) {
		copy(properties, false, true);
	}

	private void copy(JSONObject properties, boolean once, boolean add) {
		for (java.util.Iterator<String> keys = properties.keys(); keys.hasNext(); ) {
			String key = keys.next();
			try {
				if (once && userProperties.has(key)) {
					continue;
				}
				if (add) {
					userProperties.put(key, userProperties.optDouble(key, 0) + properties.getDouble(key));
				} else {
					userProperties.put(key, properties.get(key));
				}
			} catch (org.json.JSONException e) {
				Log.e("ThinkingAnalytics", "bad property " + key);
			}
		}
	}
}
