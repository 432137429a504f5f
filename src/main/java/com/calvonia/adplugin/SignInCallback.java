package com.calvonia.adplugin;

import com.google.firebase.auth.AuthResult;

final class SignInCallback implements c.d.b.c.d.c_2<AuthResult>
{

	final String email;
	final String password;

	SignInCallback(String email, String password)
	{
		this.email = email;
		this.password = password;
	}

	@Override
	public void a(c.d.b.c.d.h_2<AuthResult> task)
	{
		// firebaseLoggedIn is overwritten with task.e() on every call, false included, before
		// branching.
		AdPlugIn.firebaseLoggedIn = task.e();
		if (AdPlugIn.firebaseLoggedIn)
		{
			AdPlugIn.checkFileUpdate(email, password);
		}
		else
		{
			AdPlugIn.dispatchNeedDownloadFile(2);
		}

	}

}
