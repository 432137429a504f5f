/*
 * Deferred call that sets up grouped rewarded videos through AdManager. Any Exception from the
 * call is printed and swallowed, so none leaves run().
 */
package com.calvonia.adplugin;

/**
 * Passes the array to AdManager.initGroupRewardedVideos unchanged, with no splitting.
 */
final class InitGroupRewardedVideosTask implements Runnable {
    final String[] groups;
    InitGroupRewardedVideosTask(String[] groups){
        this.groups = groups;
    }
    @Override
    public void run() {
        try{
            AdManager.getInstance().initGroupRewardedVideos(this.groups);
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
