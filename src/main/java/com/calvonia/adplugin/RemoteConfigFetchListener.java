/*
 * Handles a successful Firebase Remote Config fetch. It logs, calls b() on
 * com.google.firebase.remoteconfig.a_2.f(), sets AdPlugIn.bannerPosition to 1 and then calls
 * syncMopubIds.
 */
package com.calvonia.adplugin;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;

final class RemoteConfigFetchListener implements OnSuccessListener {

    public void onFetchSucceeded(Void aVoid) {
        Log.d("AdPlugInLog", "Fetch Succeeded");
        com.google.firebase.remoteconfig.a_2.f().b();
        AdPlugIn.bannerPosition = 1;
        AdPlugIn.syncMopubIds();
    }

    @Override
    public void onSuccess(Object result) {
        // The listener is declared with a raw type, so the result arrives as Object. Casting it to
        // Void succeeds only when it is null.
        onFetchSucceeded((Void) result);
    }
}
