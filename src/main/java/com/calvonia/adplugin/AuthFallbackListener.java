package com.calvonia.adplugin;

import com.google.firebase.auth.AuthResult;

final class AuthFallbackListener implements c.d.b.c.d.c_2<AuthResult> {
    final String key;
    final String value;

    AuthFallbackListener(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public void a(c.d.b.c.d.h_2<AuthResult> task) {
        AdPlugIn.firebaseLoggedIn = task.e();
        if (AdPlugIn.firebaseLoggedIn) {
            AdPlugIn.checkInfobox(this.key, this.value);
        } else {
            AdPlugIn.notifyUpdateInfoFailed();
        }
    }
}
