/*
 * Reports installed apps for the given index and retries every 10 seconds on failure, until a
 * report succeeds or AdPlugIn's shared retry count reaches 5.
 */
package com.calvonia.adplugin;

final class RetryThread extends Thread {
    final int index;

    RetryThread(int index) {
        this.index = index;
    }

    @Override
    public void run() {
        // 上报失败时每10秒重试，共享的重试计数最多到5
        while (!AdPlugIn.reportInstalledApps(index) && AdPlugIn.reportRetryCount < 5){
            AdPlugIn.reportRetryCount++;

            try {
                Thread.sleep(10000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
