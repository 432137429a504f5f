/*
 * Turns one '#'-joined string of interstitial ad unit ids into an array and hands it to the
 * AdManager singleton.
 */
package com.calvonia.adplugin;

final class SplitGroupInterstitialsTask implements Runnable {
    final String payload;

    SplitGroupInterstitialsTask(String payload) {
        this.payload = payload;
    }

    @Override
    public void run() {
        try {
            // Ids are separated by '#'. Trailing empty pieces are dropped by split, so "a#b#"
            // gives two ids, but "a##b" keeps an empty id.
            String[] adUnitIds = payload.split("#");
            AdManager.getInstance().initGroupInterstitials(adUnitIds);
        } catch (Exception e) {
            // A null payload throws in split and, like a failing init, is only printed.
            e.printStackTrace();
        }
    }
}
