/*
 * Maps a Facebook callback to AdPlugIn's invite notifications. Success calls notifyInviteSuccess
 * whatever the result holds, and cancel or error both call notifyInviteFailed with no detail
 * passed on.
 */
package com.calvonia.adplugin;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

final class FacebookShareWidgetCallback implements FacebookCallback {
    public void handleRequestResult(com.facebook.share.widget.d_2.b_2 result) {
        AdPlugIn.notifyInviteSuccess();
    }

    @Override
    public void onCancel() {
        AdPlugIn.notifyInviteFailed();
    }

    @Override
    public void onSuccess(Object result) {
        handleRequestResult((com.facebook.share.widget.d_2.b_2) result);
    }

    @Override
    public void onError(FacebookException e) {
        AdPlugIn.notifyInviteFailed();
    }
}
