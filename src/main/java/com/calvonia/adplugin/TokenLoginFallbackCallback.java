/*
 * Same handling as TokenLoginCallback: the login flag takes the sign-in result, then scores load
 * for the token on success, or a failure is dispatched with an empty string.
 */
package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

final class TokenLoginFallbackCallback implements OnCompleteListener<AuthResult> {

	final String token;

	TokenLoginFallbackCallback(String token) {
		this.token = token;
	}

	@Override
	public void onComplete(Task<AuthResult> task) {
		AdPlugIn.firebaseLoggedIn = task.isSuccessful();
		if (AdPlugIn.firebaseLoggedIn) {
			AdPlugIn.loadFirebaseScores(token);
		} else {
			AdPlugIn.dispatchFirebaseScoresFailed("");
		}
	}
}
