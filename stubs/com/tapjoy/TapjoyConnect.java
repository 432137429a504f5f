package com.tapjoy;

import android.content.Context;
import android.util.Log;

import java.util.Hashtable;

/**
 * Stand-in for the Tapjoy SDK's connect call: it keeps the request and answers connect failed,
 * since no Tapjoy server can be reached.
 */
public class TapjoyConnect {
	public static String requestedAppId = null;

	public static void requestTapjoyConnect(Context context, String appId, String secretKey,
			Hashtable<String, String> flags, TapjoyConnectNotifier notifier) {
		requestedAppId = appId;
		Log.i("TapjoyConnect", "connect requested for " + appId);
		if (notifier != null) {
			notifier.connectFail();
		}
	}
}
