package com.calvonia.adplugin;

final class ArrayDispatchTask implements Runnable {
    ArrayDispatchTask(String[] paths) {
        this.paths = paths;
    }

    public void run() {
        // An exception from setInterstitialGroups is printed and never propagates out of run().
        try {
            AdManager.getInstance().setInterstitialGroups(this.paths);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    final String[] paths;
}
