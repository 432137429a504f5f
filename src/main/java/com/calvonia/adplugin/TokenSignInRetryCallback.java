package com.calvonia.adplugin;

import com.google.firebase.auth.AuthResult;

final class TokenSignInRetryCallback implements c.d.b.c.d.c_2<AuthResult> {
    TokenSignInRetryCallback(String email) {
        this.email = email;
    }

    public void a(c.d.b.c.d.h_2<AuthResult> task) {
        // Success checks the remote version for email. Failure reports notifyNeedUpdate(0) and
        // starts no new attempt.
        AdPlugIn.firebaseLoggedIn = task.e();
        if (AdPlugIn.firebaseLoggedIn) {
            AdPlugIn.checkRemoteVersion(this.email);
        } else {
            AdPlugIn.notifyNeedUpdate(0);
        }

    }

    final String email;
}
