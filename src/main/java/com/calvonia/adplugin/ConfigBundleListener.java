package com.calvonia.adplugin;

final class ConfigBundleListener
        implements c.d.b.c.d.e_2 {
    /**
     * Picks two entries by item.c() and ignores all others. Install status is reported for any
     * non-null config, even if neither entry is present.
     */
    public void applyConfigBundle(com.google.firebase.firestore.B config) {
        if (config != null) {
            for (com.google.firebase.firestore.i_2 item : config.a()) {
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
    public void onSuccess(Object o) {
        applyConfigBundle((com.google.firebase.firestore.B) o);
    }
}
