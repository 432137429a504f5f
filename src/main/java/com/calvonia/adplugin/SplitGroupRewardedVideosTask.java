/*
 * Splits the same way as SplitGroupInterstitialsTask: trailing empty parts are dropped, inner
 * empty ones kept, and a null command only prints an exception.
 */
package com.calvonia.adplugin;

/**
 * Splits a '#'-separated command and passes the parts to AdManager.initGroupRewardedVideos.
 */
final class SplitGroupRewardedVideosTask implements Runnable {
    final String command;

    SplitGroupRewardedVideosTask(String command) {
        this.command = command;
    }

    @Override
    public void run() {
        try {
            final String[] parts = this.command.split("#");
            AdManager.getInstance().initGroupRewardedVideos(parts);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
