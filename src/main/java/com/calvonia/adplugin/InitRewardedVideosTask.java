/*
 * Runnable that passes its rewarded-video ad ids to AdManager's initRewardedVideos, printing any
 * exception instead of throwing it.
 */
package com.calvonia.adplugin;

final class InitRewardedVideosTask implements Runnable {

    final String[] adIds;

    InitRewardedVideosTask(final String[] ids) {
        this.adIds = ids;
    }

    @Override
    public void run() {
        try {
            AdManager.getInstance().initRewardedVideos(this.adIds);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
}
