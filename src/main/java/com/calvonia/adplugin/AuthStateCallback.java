package com.calvonia.adplugin;

import com.google.firebase.auth.AuthResult;

class AuthStateCallback implements c.d.b.c.d.c_2<AuthResult> {
    AuthStateCallback(AuthCheckCallback owner) {
        this.owner = owner;
    }

    public void a(c.d.b.c.d.h_2<AuthResult> task) {
        // Only records the result in firebaseLoggedIn; nothing else follows from either outcome.
        AdPlugIn.firebaseLoggedIn = task.e();
    }

    final AuthCheckCallback owner;
}
