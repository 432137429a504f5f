/*
 * Holds an array of names and, when run, passes that same array to AdManager's
 * initQueuedInterstitials.
 */
package com.calvonia.adplugin;

/**
 * Initializes interstitials; any exception is printed and never leaves run().
 */
final class InitQueuedInterstitialsTask implements Runnable {
    final String[] names;

    InitQueuedInterstitialsTask(String[] names) {
        this.names = names;
    }

    @Override
    public void run() {
        try {
            AdManager.getInstance().initQueuedInterstitials(names);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
