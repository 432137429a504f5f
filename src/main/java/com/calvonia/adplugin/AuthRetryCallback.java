/*
 * Handles the second sign-in attempt that AuthFallbackCallback starts. On success it uploads with
 * the parent's stored userId, email and displayName.
 */
package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

class AuthRetryCallback implements OnCompleteListener<AuthResult> {

	final AuthFallbackCallback parent;

	AuthRetryCallback(AuthFallbackCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onComplete(Task<AuthResult> task) {
		AdPlugIn.firebaseLoggedIn = task.isSuccessful();
		if (AdPlugIn.firebaseLoggedIn) {
			AdPlugIn.uploadFile(parent.userId, parent.email, parent.displayName, false);
		} else {
			// No further retry follows, so the fallback chain stops here after two failed
			// attempts.
			AdPlugIn.notifyDownloadFailed(0);
		}
	}
}
