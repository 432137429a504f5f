/*
 * Maps a Facebook share callback to AdPlugIn notifications. Any success calls notifyShareSuccess
 * without reading the result, while cancel and error both call notifyShareFailed.
 */
package com.calvonia.adplugin;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

final class FacebookShareCallback implements FacebookCallback {
    public void handleShareResult(com.facebook.share.d_2.a_2 result) {
        AdPlugIn.notifyShareSuccess();
    }

    @Override
    public void onCancel() {
        AdPlugIn.notifyShareFailed();
    }

    @Override
    public void onSuccess(Object result) {
        handleShareResult((com.facebook.share.d_2.a_2) result);
    }

    @Override
    public void onError(FacebookException e) {
        AdPlugIn.notifyShareFailed();
    }
}
