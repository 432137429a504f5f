/*
 * Runnable that passes its array of banner ad ids to AdManager's initBanners, printing any
 * exception instead of throwing it.
 */
package com.calvonia.adplugin;

final class InitBannersTask implements Runnable {

    final String[] adIds;

    InitBannersTask(final String[] ids) {
        this.adIds = ids;
    }

    @Override
    public void run() {
        try {
            AdManager.getInstance().initBanners(this.adIds);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
}
