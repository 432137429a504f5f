package com.calvonia.adplugin;

final class ConfigItemListener
        implements c.d.b.c.d.e_2 {
    /**
     * A null config changes nothing. Otherwise extraParams is replaced and install status is
     * reported.
     */
    public void applyConfigItem(com.google.firebase.firestore.i_2 config) {
        if (config != null) {
            AdPlugIn.extraParams = config.b();
            AdPlugIn.reportInstallStatus();
        }
    }

    @Override
    public void onSuccess(Object o) {
        applyConfigItem((com.google.firebase.firestore.i_2) o);
    }
}
