/*
 * Maps the Facebook login outcome onto AdPlugIn. A cancel, an error or a missing access token
 * reports a failed login. A token stores the user id, reports success and then requests the user's
 * profile.
 */
package com.calvonia.adplugin;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

final class FacebookLoginCallback implements FacebookCallback
{

	@Override
	public void onCancel()
	{
		AdPlugIn.notifyLoginFailed();
	}

	@Override
	public void onError(FacebookException error)
	{
		AdPlugIn.notifyLoginFailed();
	}


	public void onLoginResult(LoginResult loginResult)
	{
		if (loginResult.getAccessToken() != null)
		{
			AdPlugIn.facebookUserId = loginResult.getAccessToken().getUserId();
			AdPlugIn.notifyLoginSuccess();
			AdPlugIn.requestFacebookMe();
		}
		else
		{
			AdPlugIn.notifyLoginFailed();
		}
	}

	@Override
	public void onSuccess(Object result)
	{
		// The raw FacebookCallback hands over an Object, and the cast expects it to be a
		// LoginResult.
		onLoginResult((LoginResult) result);
	}

}
