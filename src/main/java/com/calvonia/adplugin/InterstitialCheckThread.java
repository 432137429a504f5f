/*
 * Non-group twin of GroupInterstitialCheckThread. Every 100 ms it hides the loading view once more
 * than 500 ms have passed since lastInterstitialDismiss, and it clears the timestamp first so each
 * dismissal hides the view only once.
 */
package com.calvonia.adplugin;

class InterstitialCheckThread extends Thread {

    final AdManager adManager;

    InterstitialCheckThread(final AdManager manager) {
        this.adManager = manager;
    }

    @Override
    public void run() {
        super.run();
        while(true) {
            try {
                // The inner loop runs until an interrupt. The outer loop then prints the exception
                // and starts the inner loop again.
                while(true) {
                    if(0L < this.adManager.lastInterstitialDismiss && System.currentTimeMillis() - this.adManager.lastInterstitialDismiss > 500L) {
                        this.adManager.lastInterstitialDismiss = 0L;
                        this.adManager.hideLoadingView();
                    }
                    Thread.sleep(100L);
                }
            }
            catch(InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
