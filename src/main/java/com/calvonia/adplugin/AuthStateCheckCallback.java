package com.calvonia.adplugin;

import com.google.firebase.auth.AuthResult;

class AuthStateCheckCallback implements c.d.b.c.d.c_2<AuthResult> {
    AuthStateCheckCallback(AdPlugInInitTask fetcher) {
        this.fetcher = fetcher;
    }

    public void a(c.d.b.c.d.h_2<AuthResult> task) {
        // Only stores the result in firebaseLoggedIn; neither outcome triggers further work.
        AdPlugIn.firebaseLoggedIn = task.e();
    }

    final AdPlugInInitTask fetcher;
}
