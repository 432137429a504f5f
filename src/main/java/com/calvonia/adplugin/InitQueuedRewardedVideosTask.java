/*
 * Deferred call that sets up queued rewarded videos in AdManager. Exceptions from the call are
 * printed instead of leaving run().
 */
package com.calvonia.adplugin;

/**
 * Passes the array unchanged to AdManager.initQueuedRewardedVideos.
 */
final class InitQueuedRewardedVideosTask implements Runnable {
    final String[] ids;
    InitQueuedRewardedVideosTask(String[] ids){
        this.ids = ids;
    }
    @Override
    public void run() {
        try{
            AdManager.getInstance().initQueuedRewardedVideos(this.ids);
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
