package com.calvonia.adplugin;

/**
 * Any success counts as shared, whatever the result holds; cancel and error both report failure.
 */
final class FacebookShareCallback implements com.facebook.q {
    public void handleShareResult(com.facebook.share.d_2.a_2 result) {
        AdPlugIn.notifyShareSuccess();
    }

    @Override
    public void onCancel() {
        AdPlugIn.notifyShareFailed();
    }

    @Override
    public void onSuccess(Object o) {
        handleShareResult((com.facebook.share.d_2.a_2) o);
    }

    @Override
    public void a(com.facebook.u e) {
        AdPlugIn.notifyShareFailed();
    }
}
