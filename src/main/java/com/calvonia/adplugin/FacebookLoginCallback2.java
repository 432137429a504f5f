package com.calvonia.adplugin;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

final class FacebookLoginCallback2 implements FacebookCallback {
    public void handleLoginResult(LoginResult loginResult) {
        // A result without loginResult.getAccessToken() counts as a failure. On success the user id
        // is stored before notifying, and then the profile is requested.
        if (loginResult.getAccessToken() != null) {
            AdPlugIn.facebookUserId = loginResult.getAccessToken().getUserId();
            AdPlugIn.notifyLoginSuccess();
            AdPlugIn.requestFacebookMe();
        } else {
            AdPlugIn.notifyLoginFailed();
        }
    }

    @Override
    public void onCancel() {
        AdPlugIn.notifyLoginFailed();
    }

    @Override
    public void onSuccess(Object result) {
        handleLoginResult((LoginResult) result);
    }

    /**
     * Error and cancel both end in the same failure notice.
     */
    @Override
    public void onError(FacebookException e) {
        AdPlugIn.notifyLoginFailed();
    }
}
