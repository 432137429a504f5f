package com.calvonia.adplugin;

import com.google.firebase.auth.AuthResult;

final class EmailSignInFallbackCallback implements c.d.b.c.d.c_2<AuthResult> {
    EmailSignInFallbackCallback(String email, String password) {
        this.email = email;
        this.password = password;
    }

    public void a(c.d.b.c.d.h_2<AuthResult> task) {
        // Unlike EmailSignInCallback, a failure here starts no new sign-in and goes straight to
        // dispatchFirebaseScoresFailed.
        AdPlugIn.firebaseLoggedIn = task.e();
        if (AdPlugIn.firebaseLoggedIn) {
            AdPlugIn.writeScoreToDatabase(this.email, this.password);
        } else {
            AdPlugIn.dispatchFirebaseScoresFailed(this.password);
        }

    }

    final String email;
    final String password;
}
