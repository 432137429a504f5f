package com.calvonia.adplugin;

final class AdIdArrayTask2 implements Runnable {

    final String[] adIds;

    AdIdArrayTask2(final String[] ids) {
        super();
        this.adIds = ids;
        return;
    }

    @Override
    public void run() {
        try {
            AdManager.getInstance().initBanners(this.adIds);
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        return;
    }
}
