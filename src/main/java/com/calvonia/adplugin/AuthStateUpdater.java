package com.calvonia.adplugin;

import com.google.firebase.auth.AuthResult;

class AuthStateUpdater implements c.d.b.c.d.c_2<AuthResult> {
    AuthStateUpdater(AdPlugInInitTask fetcher) {
        this.fetcher = fetcher;
    }

    public void a(c.d.b.c.d.h_2<AuthResult> task) {
        // Only records the result in firebaseLoggedIn; nothing is retried.
        AdPlugIn.firebaseLoggedIn = task.e();
    }

    final AdPlugInInitTask fetcher;
}
