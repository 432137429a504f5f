/*
 * Shared static state: the handler exists from class load, while callback stays null until
 * assigned, so the shown callers check it before use.
 */
package com.calvonia.adplugincore;

import android.os.Handler;
import android.os.Looper;

/**
 * The main-thread handler the ad code posts to, and the listener that core ad events reach the
 * host through (set by AdPlugIn.setMainActivity).
 */
public class AdCallbackHolder {
	public static Handler handler = new Handler(Looper.getMainLooper());
	public static AdEventListener callback = null;
}
