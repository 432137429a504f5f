/*
 * Calls AdPlugIn.initTenjin() when run, and holds the DelayedInitTask it was given.
 */
package com.calvonia.adplugin;

class InitTenjinTask implements Runnable {
    InitTenjinTask(DelayedInitTask target) {
        this.target = target;
    }

    public void run() {
        AdPlugIn.initTenjin();
    }

    final DelayedInitTask target;
}
