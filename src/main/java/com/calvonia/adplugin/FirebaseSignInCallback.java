package com.calvonia.adplugin;

import com.google.firebase.auth.AuthResult;

/**
 * Keeps the credentials so the upload can run once sign-in finishes.
 */
final class FirebaseSignInCallback
        implements c.d.b.c.d.c_2<AuthResult> {
    final String email;
    final String password;
    final String name;

    FirebaseSignInCallback(String email,
                                  String password,
                                  String name) {
        this.email = email;
        this.password = password;
        this.name = name;
    }

    @Override
    public void a(c.d.b.c.d.h_2<AuthResult> task) {
        AdPlugIn.firebaseLoggedIn = task.e();
        if (AdPlugIn.firebaseLoggedIn) {
            AdPlugIn.uploadGameFile(email, password, name, false);
        } else {
            // On failure, a fallback callback is attached to the task from firebaseAuth.c(). It
            // reads these same credentials through its source reference.
            FirebaseSignInFallback
                    callbackFallback = new FirebaseSignInFallback(this);
            AdPlugIn.firebaseAuth.c()
                    .a(callbackFallback);
        }
    }
}
