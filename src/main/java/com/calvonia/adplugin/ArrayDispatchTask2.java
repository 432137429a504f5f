package com.calvonia.adplugin;

/**
 * Passes the array to AdManager.initGroupRewardedVideos unchanged, with no splitting.
 */
final class ArrayDispatchTask2 implements Runnable {
    final String[] tasks;
    ArrayDispatchTask2(String[] strArr){
        tasks = strArr;
    }
    @Override
    public void run() {
        try{
            AdManager.getInstance().initGroupRewardedVideos(this.tasks);
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
