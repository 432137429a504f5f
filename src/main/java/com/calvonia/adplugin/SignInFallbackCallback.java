/*
 * Completes a sign-in whose success leads to AdPlugIn.checkInfobox with the kept email and
 * password and whose failure calls notifyUpdateInfoFailed. The outcome is also stored in
 * firebaseLoggedIn, as in the other sign-in callbacks.
 */
package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

final class SignInFallbackCallback implements OnCompleteListener<AuthResult>
{

	final String password;
	final String email;
	SignInFallbackCallback(String email, String password)
	{
		this.email = email;
		this.password = password;
	}

	@Override
	public void onComplete(Task<AuthResult> task)
	{
		// firebaseLoggedIn is overwritten with task.isSuccessful() on every call, false included,
		// before branching.
		AdPlugIn.firebaseLoggedIn = task.isSuccessful();
		if (AdPlugIn.firebaseLoggedIn)
		{
			AdPlugIn.checkInfobox(email, password);
		}
		else
		{
			AdPlugIn.notifyUpdateInfoFailed();
		}
	}

}
