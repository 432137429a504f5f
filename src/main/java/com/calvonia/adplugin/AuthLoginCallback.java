/*
 * When a Firebase sign-in completes, stores the outcome in AdPlugIn.firebaseLoggedIn. It then
 * uploads the user's file with the stored identity, or reports download failure code 0.
 */
package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

final class AuthLoginCallback implements OnCompleteListener<AuthResult> {

	final String userId;
	final String email;
	final String displayName;

	AuthLoginCallback(String userId, String email, String displayName) {
		this.userId = userId;
		this.email = email;
		this.displayName = displayName;
	}

	@Override
	public void onComplete(Task<AuthResult> task) {
		AdPlugIn.firebaseLoggedIn = task.isSuccessful();
		if (AdPlugIn.firebaseLoggedIn) {
			AdPlugIn.uploadFile(userId, email, displayName, false);
		} else {
			// Unlike AuthFallbackCallback, a failure here is final and no second attempt is made.
			AdPlugIn.notifyDownloadFailed(0);
		}
	}
}
