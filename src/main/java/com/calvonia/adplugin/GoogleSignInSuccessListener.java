/*
 * After a successful silent Google sign-in, logs the success. If AdPlugIn has no game center id
 * yet, it asks the manager to load the saved one.
 */
package com.calvonia.adplugin;

import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.OnSuccessListener;

class GoogleSignInSuccessListener implements OnSuccessListener<GoogleSignInAccount> {

	final GoogleSignInTask signInTask;

	GoogleSignInSuccessListener(GoogleSignInTask signInTask) {
		this.signInTask = signInTask;
	}

	@Override
	public void onSuccess(GoogleSignInAccount result) {
		// Account authorized and ready to use.
		Log.d(signInTask.gameHelper.logTag, "GoogleSignIn success:");
		// An id that is already non-empty is kept, so loading runs only when getGCUID returns
		// empty.
		if (AdPlugIn.getGCUID().isEmpty()) {
			signInTask.gameHelper.loadSavedGameCenterId();
		}
	}
}
