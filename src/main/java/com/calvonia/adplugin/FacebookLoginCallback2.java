package com.calvonia.adplugin;

final class FacebookLoginCallback2 implements com.facebook.q {
    public void handleLoginResult(com.facebook.login.E loginResult) {
        // A result without loginResult.a() counts as a failure. On success the user id is stored
        // before notifying, and then the profile is requested.
        if (loginResult.a() != null) {
            AdPlugIn.facebookUserId = loginResult.a().getUserId();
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
    public void onSuccess(Object o) {
        handleLoginResult((com.facebook.login.E) o);
    }

    /**
     * Error and cancel both end in the same failure notice.
     */
    @Override
    public void a(com.facebook.u e) {
        AdPlugIn.notifyLoginFailed();
    }
}
