package com.calvonia.adplugin;

/**
 * Passes the array unchanged to AdManager.handleCommand.
 */
final class ArrayCommandTask implements Runnable {
    final String[] tasks;
    ArrayCommandTask(String[] strArr){
        tasks = strArr;
    }
    @Override
    public void run() {
        try{
            AdManager.getInstance().handleCommand(this.tasks);
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
