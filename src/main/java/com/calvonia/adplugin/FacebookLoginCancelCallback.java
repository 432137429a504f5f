/*
 * On success it calls AdPlugIn.notifyNativeCallback without inspecting the LoginResult. Cancel and
 * error both call notifyReqPublishPermissionFailed, so AdPlugIn cannot tell the two failure causes
 * apart.
 */
package com.calvonia.adplugin;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

final class FacebookLoginCancelCallback implements FacebookCallback {
    public void handleLoginResult(LoginResult loginResult) {
        AdPlugIn.notifyNativeCallback();
    }

    @Override
    public void onCancel() {
        AdPlugIn.notifyReqPublishPermissionFailed();
    }

    @Override
    public void onSuccess(Object result) {
        handleLoginResult((LoginResult) result);
    }

    @Override
    public void onError(FacebookException e) {
        AdPlugIn.notifyReqPublishPermissionFailed();
    }
}
