/*
 * Handles a Firebase sign-in result. On success it uploads the user's file; on failure it starts
 * one more attempt through firebaseAuth.c(), whose result AuthRetryCallback handles.
 */
package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

final class AuthFallbackCallback implements OnCompleteListener<AuthResult> {

	final String userId;
	final String email;
	final String displayName;

	AuthFallbackCallback(String userId, String email, String displayName) {
		this.userId = userId;
		this.email = email;
		this.displayName = displayName;
	}

	@Override
	public void onComplete(Task<AuthResult> task) {
		// Each completion overwrites the shared flag, so it holds the outcome of the latest
		// attempt.
		AdPlugIn.firebaseLoggedIn = task.isSuccessful();
		if (AdPlugIn.firebaseLoggedIn) {
			AdPlugIn.uploadFile(userId, email, displayName, false);
		} else {
			// Passing this lets the retry reuse the same three user fields. A second failure ends
			// in notifyDownloadFailed(0), not in another retry.
			AdPlugIn.firebaseAuth.c().addOnCompleteListener(new AuthRetryCallback(this));
		}
	}
}
