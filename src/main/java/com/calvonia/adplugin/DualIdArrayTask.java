package com.calvonia.adplugin;

final class DualIdArrayTask implements Runnable {

    final String[] adNetworkIds;

    final String[] mopubInterstitialIds;

    DualIdArrayTask(final String[] networkIds, final String[] interstitialIds) {
        super();
        this.adNetworkIds = networkIds;
        this.mopubInterstitialIds = interstitialIds;
        return;
    }

    @Override
    public void run() {
        try {
            AdManager.getInstance().initInterstitialUnits(this.adNetworkIds, this.mopubInterstitialIds);
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        return;
    }
}
