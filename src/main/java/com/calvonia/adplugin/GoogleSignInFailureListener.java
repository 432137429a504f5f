/*
 * Logs a failed silent Google sign-in with the exception message under the manager's log tag;
 * nothing else happens on failure.
 */
package com.calvonia.adplugin;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

class GoogleSignInFailureListener implements OnFailureListener {

	final GoogleSignInTask signInTask;

	GoogleSignInFailureListener(GoogleSignInTask signInTask) {
		this.signInTask = signInTask;
	}

	@Override
	public void onFailure(Exception e) {
		Log.d(signInTask.gameHelper.logTag, "GoogleSignIn failed:" + e.getMessage());
	}
}
