/*
 * After a successful remote config fetch, it schedules DelayedRefreshTask to call
 * fetchRemoteConfig(0L) 100 ms later on the current thread's Handler. It then calls f().b() on the
 * remote config class.
 */
package com.calvonia.adplugin;

import android.os.Handler;

import com.google.android.gms.tasks.OnSuccessListener;

class RemoteConfigFetchSuccessListener implements OnSuccessListener {
    RemoteConfigFetchSuccessListener(AdPlugInInitTask fetcher) {
        this.fetcher = fetcher;
    }

    public void handleFetchSuccess(Void result) {
        (new Handler()).postDelayed(new DelayedRefreshTask(this), 100L);
        com.google.firebase.remoteconfig.a_2.f().b();
    }

    public void onSuccess(Object result) {
        this.handleFetchSuccess((Void) result);
    }

    final AdPlugInInitTask fetcher;
}
