package com.calvonia.adplugin;

final class AdIdStringTask implements Runnable {

    final String adIds;

    AdIdStringTask(final String ids) {
        super();
        this.adIds = ids;
        return;
    }

    @Override
    public void run() {
        try {
            if (AdPlugIn.mopubInterId.isEmpty()) {
                String[] bannerIds = this.adIds.split(",");
                AdManager.getInstance().initInterstitials(bannerIds);
            } else {
                String[] bannerIds = AdPlugIn.mopubInterId.split(",");
                AdManager.getInstance().initInterstitials(bannerIds);
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        return;
    }
}
