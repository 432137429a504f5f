/*
 * Runnable that initializes interstitials from a comma-separated id string, unless a non-empty
 * AdPlugIn.mopubInterId overrides it; exceptions are printed rather than rethrown.
 */
package com.calvonia.adplugin;

final class AdIdStringTask implements Runnable {

    final String adIds;

    AdIdStringTask(final String ids) {
        this.adIds = ids;
    }

    @Override
    public void run() {
        try {
            if (AdPlugIn.mopubInterId.isEmpty()) {
                // For example "a,b," splits to {"a","b"}, because split drops trailing empty
                // strings.
                String[] interstitialIds = this.adIds.split(",");
                AdManager.getInstance().initInterstitials(interstitialIds);
            } else {
                String[] interstitialIds = AdPlugIn.mopubInterId.split(",");
                AdManager.getInstance().initInterstitials(interstitialIds);
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
}
