package com.calvonia.adplugin;

import com.google.firebase.auth.AuthResult;

final class SignInFallbackCallback implements c.d.b.c.d.c_2<AuthResult>
{

	final String password;
	final String email;
	SignInFallbackCallback(String email, String password)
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
			AdPlugIn.checkInfobox(email, password);
		}
		else
		{
			AdPlugIn.notifyUpdateInfoFailed();
		}
	}

}
