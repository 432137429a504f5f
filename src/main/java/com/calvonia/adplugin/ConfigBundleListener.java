/*
 * On a successful task, it scans the returned items, copies matching values into AdPlugIn's static
 * remoteConfig and eventParams, and then reports install status.
 */
package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnSuccessListener;

final class ConfigBundleListener
        implements OnSuccessListener {
    public void applyConfigBundle(com.google.firebase.firestore.B config) {
        // A null result changes nothing and skips reportInstallStatus.
        if (config != null) {
            for (com.google.firebase.firestore.i_2 item : config.a()) {
                // Matching is exact. Items that match neither key are ignored, and if two items
                // match the same key, the one iterated last wins.
                if (item.c().contentEquals("bundle_android")) {
                    AdPlugIn.remoteConfig = item.b();
                } else if (item.c().contentEquals("cfg_android")) {
                    AdPlugIn.eventParams = item.b();
                }
            }
            AdPlugIn.reportInstallStatus();
        }
    }

    @Override
    public void onSuccess(Object result) {
        applyConfigBundle((com.google.firebase.firestore.B) result);
    }
}
