/*
 * Runnable that initializes interstitials through AdManager. A non-empty AdPlugIn.mopubInterId,
 * split on commas, overrides the ids given at construction, and exceptions are printed rather than
 * rethrown.
 */
package com.calvonia.adplugin;

final class AdIdArrayTask implements Runnable {

    final String[] adIds;

    AdIdArrayTask(final String[] ids) {
        this.adIds = ids;
    }

    @Override
    public void run() {
        try {
            if (AdPlugIn.mopubInterId.isEmpty()) {
                AdManager.getInstance().initInterstitials(this.adIds);
            } else {
                AdManager.getInstance().initInterstitials(AdPlugIn.mopubInterId.split(","));
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
}
