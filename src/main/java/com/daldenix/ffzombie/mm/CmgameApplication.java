/*
 * Starts the OneSignal push SDK once, when the app process is created.
 */
package com.daldenix.ffzombie.mm;

import android.app.Application;

import com.onesignal.OneSignal;

public class CmgameApplication extends Application {

	public void onCreate(){
		super.onCreate();
		OneSignal.startInit(this).init();
	}

}
