package com.onesignal;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the OneSignal push SDK: init records that push was set up for the context; no push
 * service is reached.
 */
public class OneSignal {
	public static Context initializedContext = null;

	public static Builder startInit(Context context) {
		return new Builder(context);
	}

	public static class Builder {
		private final Context context;

		Builder(Context context) {
			this.context = context;
		}

		public void init() {
			initializedContext = context;
			Log.i("OneSignal", "init for " + context.getPackageName());
		}
	}
}
