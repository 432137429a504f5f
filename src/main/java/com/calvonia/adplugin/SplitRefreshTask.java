package com.calvonia.adplugin;

/**
 * Splits a '#'-separated command and passes the parts to AdManager.initGroupRewardedVideos.
 */
final class SplitRefreshTask implements Runnable {
    final String command;

    SplitRefreshTask(String str) {
        command = str;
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
