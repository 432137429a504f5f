package com.calvonia.adplugin;

/**
 * Success reports the invite as done; cancel and error both report failure.
 */
final class FacebookShareWidgetCallback implements com.facebook.q {
    public void handleRequestResult(com.facebook.share.widget.d_2.b_2 result) {
        AdPlugIn.notifyInviteSuccess();
    }

    @Override
    public void onCancel() {
        AdPlugIn.notifyInviteFailed();
    }

    @Override
    public void onSuccess(Object o) {
        handleRequestResult((com.facebook.share.widget.d_2.b_2) o);
    }

    @Override
    public void a(com.facebook.u e) {
        AdPlugIn.notifyInviteFailed();
    }
}
