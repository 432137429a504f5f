/*
 * Stores a successful task's value into AdPlugIn.extraParams and then reports install status; a
 * null result does nothing.
 */
package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnSuccessListener;

final class ConfigItemListener
        implements OnSuccessListener {
    public void applyConfigItem(com.google.firebase.firestore.i_2 config) {
        if (config != null) {
            AdPlugIn.extraParams = config.b();
            AdPlugIn.reportInstallStatus();
        }
    }

    @Override
    public void onSuccess(Object result) {
        applyConfigItem((com.google.firebase.firestore.i_2) result);
    }
}
