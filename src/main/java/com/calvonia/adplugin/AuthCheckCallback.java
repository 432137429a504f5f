package com.calvonia.adplugin;

import com.google.firebase.auth.AuthResult;

class AuthCheckCallback implements c.d.b.c.d.c_2<AuthResult> {
    AuthCheckCallback(AdPlugInInitTask fetcher) {
        this.fetcher = fetcher;
    }

    public void a(c.d.b.c.d.h_2<AuthResult> task) {
        AdPlugIn.firebaseLoggedIn = task.e();
        // Only a failed result starts another attempt, and AuthStateCallback just records that
        // attempt's outcome.
        if (!task.e()) {
            AdPlugIn.firebaseAuth.c().a(new AuthStateCallback(this));
        }

    }

    final AdPlugInInitTask fetcher;
}
