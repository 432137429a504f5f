/*
 * Runnable that passes the placement keys and interstitial ids kept from construction to
 * AdManager.initInterstitialUnits in one call, and prints any exception instead of rethrowing it.
 */
package com.calvonia.adplugin;

final class DualIdArrayTask implements Runnable {

    final String[] placementKeys;

    final String[] mopubInterstitialIds;

    DualIdArrayTask(final String[] keys, final String[] interstitialIds) {
        this.placementKeys = keys;
        this.mopubInterstitialIds = interstitialIds;
    }

    @Override
    public void run() {
        try {
            AdManager.getInstance().initInterstitialUnits(this.placementKeys, this.mopubInterstitialIds);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
}
