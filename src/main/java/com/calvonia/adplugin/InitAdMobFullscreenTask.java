/*
 * Runnable that keeps an app id and an ad unit id and later passes both to initAdMobFullscreen. It
 * prints any exception instead of throwing it.
 */
package com.calvonia.adplugin;

final class InitAdMobFullscreenTask implements Runnable {
    final String appId;
    final String adUnitId;

    InitAdMobFullscreenTask(String appId, String adUnitId) {
        this.appId = appId;
        this.adUnitId = adUnitId;
    }

    @Override
    public void run() {
        try {
            AdManager.getInstance().initAdMobFullscreen(this.appId, this.adUnitId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
