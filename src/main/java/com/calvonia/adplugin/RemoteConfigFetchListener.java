package com.calvonia.adplugin;

import android.util.Log;

final class RemoteConfigFetchListener implements c.d.b.c.d.e_2 {

    public void onFetchSucceeded(Void aVoid) {
        Log.d("AdPlugInLog", "Fetch Succeeded");
        com.google.firebase.remoteconfig.a_2.f().b();
        AdPlugIn.bannerPosition = 1;
        AdPlugIn.syncMopubIds();
    }

    @Override
    public void onSuccess(Object result) {
        onFetchSucceeded((Void) result);
    }
}
