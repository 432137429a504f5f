/*
 * Completes the sign-in that precedes a file download. On success it calls AdPlugIn.downloadFile
 * and on failure notifyMetaDataFailed. The values are read from loginInfo when the task completes,
 * not when the callback is built.
 */
package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

class SignInResultCallback implements OnCompleteListener<AuthResult>
{
	final SignInCompleteListener loginInfo;

    SignInResultCallback(SignInCompleteListener loginInfo)
    {
		this.loginInfo = loginInfo;
	}

	@Override
	public void onComplete(Task<AuthResult> task)
	{
		// firebaseLoggedIn is overwritten on every call. Success passes loginInfo's stored uid,
		// idToken and path.
		AdPlugIn.firebaseLoggedIn = task.isSuccessful();
		if (AdPlugIn.firebaseLoggedIn)
		{
			AdPlugIn.downloadFile(loginInfo.uid, loginInfo.idToken, loginInfo.path);
		}
		else
		{
            AdPlugIn.notifyMetaDataFailed();
		}
	}
}
