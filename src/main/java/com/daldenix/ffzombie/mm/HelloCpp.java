/*
 * Starts the plug-in stack at launch, then forwards each lifecycle stage to AdManager and each
 * activity result to PurchaseManager.
 */
package com.daldenix.ffzombie.mm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.calvonia.adplugin.AdManager;
import com.calvonia.adplugin.AdPlugIn;
import com.calvonia.adplugin.PurchaseManager;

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
		// Runs on every create, so a recreated activity calls startService again.
		startService(new Intent(this, ServerPushService.class));
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Each super call runs before AdManager hears of the stage.
		AdManager.getInstance().onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AdManager.getInstance().onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		AdManager.getInstance().onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		AdManager.getInstance().onStop();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every activity result goes to PurchaseManager unfiltered, whatever its request code.
		PurchaseManager.getInstance().onActivityResult(requestCode, resultCode, data);
	}

}
