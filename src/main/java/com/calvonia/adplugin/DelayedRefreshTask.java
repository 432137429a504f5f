/*
 * Calls AdPlugIn.fetchRemoteConfig(0L) when run; RemoteConfigFetchSuccessListener posts it 100 ms
 * after a successful fetch.
 */
package com.calvonia.adplugin;

class DelayedRefreshTask implements Runnable {
    DelayedRefreshTask(RemoteConfigFetchSuccessListener owner) {
        this.owner = owner;
    }

    public void run() {
        AdPlugIn.fetchRemoteConfig(0L);
    }

    final RemoteConfigFetchSuccessListener owner;
}
