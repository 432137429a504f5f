/*
 * Watches for dismissed interstitials in the grouped path. It reads the dismissal timestamp that
 * AdManager keeps in lastInterstitialDismiss and hides the loading view shortly after an
 * interstitial closes.
 */
package com.calvonia.adplugin;

/**
 * Polls every 100 ms and hides the loading view once more than 500 ms have passed since an
 * interstitial was dismissed.
 */
class GroupInterstitialCheckThread extends Thread {
    final AdManager owner;

    GroupInterstitialCheckThread(AdManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        super.run();

        while (true) {
            try {
                if (0L < owner.lastInterstitialDismiss &&
                        System.currentTimeMillis() - owner.lastInterstitialDismiss > 500L) {
                    // The timestamp is cleared before hiding, so the view is hidden once per
                    // dismissal. Example: dismissed at 1,000 ms, hidden on the first tick after
                    // 1,500 ms.
                    owner.lastInterstitialDismiss = 0L;
                    owner.hideLoadingView();
                }

                Thread.sleep(100);
            } catch (InterruptedException e) {
                // An interrupt does not stop the loop: it is printed, and polling starts again on
                // the next pass.
                e.printStackTrace();
            }
        }
    }
}
