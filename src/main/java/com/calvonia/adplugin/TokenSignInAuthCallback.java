package com.calvonia.adplugin;

import com.google.firebase.auth.AuthResult;

final class TokenSignInAuthCallback implements c.d.b.c.d.c_2<AuthResult> {
    TokenSignInAuthCallback(String email) {
        this.email = email;
    }

    public void a(c.d.b.c.d.h_2<AuthResult> task) {
        // Single attempt: success checks the remote version for email, and failure reports
        // notifyNeedUpdate(0).
        AdPlugIn.firebaseLoggedIn = task.e();
        if (AdPlugIn.firebaseLoggedIn) {
            AdPlugIn.checkRemoteVersion(this.email);
        } else {
            AdPlugIn.notifyNeedUpdate(0);
        }

    }

    final String email;
}
