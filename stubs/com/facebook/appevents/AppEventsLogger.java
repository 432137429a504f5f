package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

/**
 * Stand-in for Facebook app events: events, purchases and user properties are logged and kept
 * in memory instead of being sent.
 */
public class AppEventsLogger {
	public static final List<String> events = new ArrayList<>();
	public static Bundle userProperties = null;

	public static AppEventsLogger newLogger(Context context) {
		return new AppEventsLogger();
	}

	public static synchronized void updateUserProperties(Bundle properties) {
		userProperties = properties;
	}

	public void logEvent(String name, Bundle params) {
		synchronized (AppEventsLogger.class) {
			events.add(name);
		}
		Log.i("AppEventsLogger", name + " " + params);
	}

	public void logPurchase(BigDecimal amount, Currency currency) {
		// No parameters here; Facebook's SDK sends the amount as the value to sum and the currency
		// as a parameter.
		logEvent("fb_mobile_purchase", null);
		Log.i("AppEventsLogger", "purchase " + amount + " " + currency);
	}
}
