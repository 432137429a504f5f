package com.calvonia.adplugin;

/**
 * Passes the array unchanged to AdManager.initQueuedRewardedVideos.
 */
final class ArrayCommandTask implements Runnable {
    final String[] tasks;
    ArrayCommandTask(String[] strArr){
        tasks = strArr;
    }
    @Override
    public void run() {
        try{
            AdManager.getInstance().initQueuedRewardedVideos(this.tasks);
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
