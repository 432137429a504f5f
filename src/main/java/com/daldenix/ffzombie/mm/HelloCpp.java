package com.daldenix.ffzombie.mm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.calvonia.adplugin.AdPlugIn;

/**
 * The launcher activity, standing in for the game's cocos2d-x activity: it hands itself to the
 * plug-in, connects Tapjoy, starts the reminder service and forwards its lifecycle.
 */
public class HelloCpp extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AdPlugIn.setMainActivity(this);
		Tapjoy.initTapJoy(this);
		startService(new Intent(this, ServerPushService.class));
	}

}
