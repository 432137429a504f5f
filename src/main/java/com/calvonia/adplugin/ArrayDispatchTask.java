package com.calvonia.adplugin;

final class ArrayDispatchTask implements Runnable {
    ArrayDispatchTask(String[] groups) {
        this.groups = groups;
    }

    public void run() {
        // An exception from initInterstitialGroups is printed and never propagates out of run().
        try {
            AdManager.getInstance().initInterstitialGroups(this.groups);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    final String[] groups;
}
