package com.calvonia.adplugin;

import com.google.firebase.auth.AuthResult;

class SignInResultCallback implements c.d.b.c.d.c_2<AuthResult>
{
	final SignInCompleteListener loginInfo;

    SignInResultCallback(SignInCompleteListener loginInfo)
    {
		this.loginInfo = loginInfo;
	}

	@Override
	public void a(c.d.b.c.d.h_2<AuthResult> task)
	{
		// firebaseLoggedIn is overwritten on every call. Success passes loginInfo's stored uid,
		// idToken and path.
		AdPlugIn.firebaseLoggedIn = task.e();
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
