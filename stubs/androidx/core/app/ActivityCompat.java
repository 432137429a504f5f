package androidx.core.app;

import android.app.Activity;

/**
 * Stand-in for androidx.core's ActivityCompat: the permission request hands on to the framework's
 * Activity.requestPermissions.
 */
public class ActivityCompat {
	public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
		// Always calls Activity.requestPermissions, which exists only from API 23; androidx
		// answers older devices itself without it.
		activity.requestPermissions(permissions, requestCode);
	}
}
