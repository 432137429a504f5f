package com.calvonia.adplugin;

/**
 * Splits a '#'-separated command on the thread that runs it and passes the parts to
 * AdManager.initRewardedVideoGroups.
 */
final class SplitDispatchTask implements Runnable {
    final String command;
    SplitDispatchTask(String command){
        this.command = command;
    }
    @Override
    public void run() {
        try{
            // String.split drops trailing empty parts, so "a#b#" gives ["a","b"].
            final String[] parts = this.command.split("#");
            AdManager.getInstance().initRewardedVideoGroups(parts);
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
