package com.calvonia.adplugin;

final class AdIdArrayTask3 implements Runnable {

    final String[] adIds;

    AdIdArrayTask3(final String[] ids) {
        super();
        this.adIds = ids;
        return;
    }

    @Override
    public void run() {
        try {
            AdManager.getInstance().initRewardedVideos(this.adIds);
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        return;
    }
}
