package com.calvonia.adplugin;

import com.google.firebase.auth.AuthResult;

class TokenAuthRetryCallback implements c.d.b.c.d.c_2<AuthResult> {
    TokenAuthRetryCallback(TokenSignInCallback owner) {
        this.owner = owner;
    }

    public void a(c.d.b.c.d.h_2<AuthResult> task) {
        // Retry for TokenSignInCallback: success checks the version with the owner's email, and
        // failure reports notifyNeedUpdate(0).
        AdPlugIn.firebaseLoggedIn = task.e();
        if (AdPlugIn.firebaseLoggedIn) {
            AdPlugIn.checkRemoteVersion(this.owner.email);
        } else {
            AdPlugIn.notifyNeedUpdate(0);
        }

    }

    final TokenSignInCallback owner;
}
