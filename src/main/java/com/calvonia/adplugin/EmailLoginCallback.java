/*
 * Stores an email sign-in result in the shared Firebase login flag. On success it checks for a
 * file update with the same credentials; on failure it dispatches need-download code 2.
 */
package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

final class EmailLoginCallback implements OnCompleteListener<AuthResult> {

	final String email;
	final String password;

	EmailLoginCallback(String email, String password) {
		this.email = email;
		this.password = password;
	}

	@Override
	public void onComplete(Task<AuthResult> task) {
		AdPlugIn.firebaseLoggedIn = task.isSuccessful();
		if (AdPlugIn.firebaseLoggedIn) {
			AdPlugIn.checkFileUpdate(email, password);
		} else {
			AdPlugIn.dispatchNeedDownloadFile(2);
		}
	}
}
