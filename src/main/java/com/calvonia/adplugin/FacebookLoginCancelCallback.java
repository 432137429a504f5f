package com.calvonia.adplugin;

/**
 * Result of the publish permission request: any success triggers the native callback, while cancel
 * and error both report failure.
 */
final class FacebookLoginCancelCallback implements com.facebook.q {
    public void handleLoginResult(com.facebook.login.E loginResult) {
        AdPlugIn.notifyNativeCallback();
    }

    @Override
    public void onCancel() {
        AdPlugIn.notifyReqPublishPermissionFailed();
    }

    @Override
    public void onSuccess(Object o) {
        handleLoginResult((com.facebook.login.E) o);
    }

    @Override
    public void a(com.facebook.u e) {
        AdPlugIn.notifyReqPublishPermissionFailed();
    }
}
