/*
 * Tracks one live instance in a static shown, cleared in onDestroy only while it points at this
 * instance, as AppWallActivity does. Exit sends only onAppWallExit to AdCallbackHolder, with no
 * close and nothing to AdPlugInCore, then finishes. Cancel and Back go through
 * AppWallActivity.onWallClose, so they report onAppWallClose to both callbacks.
 */
package com.calvonia.appwall;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.calvonia.adplugincore.AdCallbackHolder;

/**
 * The exit wall: the app wall (AppWallActivity's extras) with Exit and Cancel. Exit tells the host
 * to quit the game; Cancel reports a wall close.
 */
public class ExitActivity extends Activity {

	private static ExitActivity shown = null;

	/**
	 * Closes the exit wall on show, if any, without reporting a close.
	 */
	public static void closeExitActivity() {
		if (shown != null)
			shown.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		shown = this;
		Button exit = new Button(this);
		exit.setText("Exit");
		exit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (AdCallbackHolder.callback != null)
					AdCallbackHolder.callback.onAppWallExit();
				finish();
			}
		});
		Button cancel = new Button(this);
		cancel.setText("Cancel");
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				AppWallActivity.onWallClose(ExitActivity.this);
			}
		});
		// Buttons are passed in order, so Exit sits left of Cancel, each taking half the bar.
		setContentView(AppWallActivity.buildWall(this, exit, cancel));
	}

	@Override
	public void onBackPressed() {
		AppWallActivity.onWallClose(this);
	}

	@Override
	protected void onDestroy() {
		if (shown == this)
			shown = null;
		super.onDestroy();
	}
}
