package com.calvonia.adplugin;

import com.google.firebase.auth.AuthResult;

final class TokenSignInCallback implements c.d.b.c.d.c_2<AuthResult> {
    TokenSignInCallback(String email) {
        this.email = email;
    }

    public void a(c.d.b.c.d.h_2<AuthResult> task) {
        // First token attempt. A failure starts one retry through TokenAuthRetryCallback, which
        // reads email from this object.
        AdPlugIn.firebaseLoggedIn = task.e();
        if (AdPlugIn.firebaseLoggedIn) {
            AdPlugIn.checkRemoteVersion(this.email);
        } else {
            AdPlugIn.firebaseAuth.c().a(new TokenAuthRetryCallback(this));
        }

    }

    final String email;
}
