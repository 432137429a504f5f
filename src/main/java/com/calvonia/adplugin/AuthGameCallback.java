/*
 * Completes a Firebase sign-in for an EmailSignInCallback request. On success it writes the score;
 * on failure it reports with the request's password.
 */
package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

class AuthGameCallback implements OnCompleteListener<AuthResult> {

	final EmailSignInCallback request;

	AuthGameCallback(EmailSignInCallback request) {
		this.request = request;
	}

	@Override
	public void onComplete(Task<AuthResult> task) {
		// The flag is set before branching, so code reading AdPlugIn.firebaseLoggedIn sees this
		// attempt's outcome.
		AdPlugIn.firebaseLoggedIn = task.isSuccessful();
		if (AdPlugIn.firebaseLoggedIn) {
			AdPlugIn.writeScoreToDatabase(request.email, request.password);
		} else {
			AdPlugIn.dispatchFirebaseScoresFailed(request.password);
		}
	}
}
