/*
 * Relays ad events from the core listener interface to static methods of AdPlugIn, one call per
 * callback, and keeps no state of its own. Callbacks without an id go to the matching notify*
 * method, while the WithId variants pass their string unchanged to a dispatch* method.
 */
package com.calvonia.adplugin;

import com.calvonia.adplugincore.AdEventListener;

/**
 * Has no fields, so any number of instances behave the same. Each callback returns when the
 * AdPlugIn call returns, and none of them checks the id, including for null.
 */
final class AdCoreImpl implements AdEventListener {

    @Override
    public void onPushAdVideoClick() {
        AdPlugIn.notifyPushAdVideoClick();
    }

    @Override
    public void onPushAdVideoStartWithId(String str) {
        AdPlugIn.dispatchPushAdVideoStart(str);
    }

    @Override
    public void onPushAdVideoClose() {
        AdPlugIn.notifyPushAdVideoClose();
    }

    @Override
    public void onPushAdVideoClickWithId(String str) {
        AdPlugIn.dispatchPushAdVideoClick(str);
    }

    @Override
    public void onAppWallExit() {
        AdPlugIn.notifyAppWallExit();
    }

    @Override
    public void onPushAdStartWithId(String str) {
        AdPlugIn.dispatchPushAdStart(str);
    }

    @Override
    public void onPushAdClick() {
        AdPlugIn.notifyPushAdClick();
    }

    @Override
    public void onPushAdClickWithId(String str) {
        AdPlugIn.dispatchPushAdClick(str);
    }

    @Override
    public void onPushAdClose() {
        AdPlugIn.notifyPushAdClose();
    }

    @Override
    public void onAppWallClickWithId(String str) {
        AdPlugIn.dispatchAppWallClick(str);
    }

    @Override
    public void onLocalVideoClose() {
        AdPlugIn.notifyLocalVideoClose();
    }

    @Override
    public void onPushAdStart() {
        AdPlugIn.notifyPushAdStart();
    }

    @Override
    public void onPushAdVideoStart() {
        AdPlugIn.notifyPushAdVideoStart();
    }

    @Override
    public void onAppWallClose() {
        AdPlugIn.notifyAppWallClose();
    }
}
