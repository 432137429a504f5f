package com.calvonia.adplugin;

final class ArrayDispatchTask implements Runnable {
    ArrayDispatchTask(String[] paths) {
        this.paths = paths;
    }

    public void run() {
        // An exception from initInterstitialGroups is printed and never propagates out of run().
        try {
            AdManager.getInstance().initInterstitialGroups(this.paths);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    final String[] paths;
}
