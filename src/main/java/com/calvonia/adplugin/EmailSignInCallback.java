package com.calvonia.adplugin;

import com.google.firebase.auth.AuthResult;

final class EmailSignInCallback implements c.d.b.c.d.c_2<AuthResult> {
    EmailSignInCallback(String email, String password) {
        this.email = email;
        this.password = password;
    }

    public void a(c.d.b.c.d.h_2<AuthResult> task) {
        // firebaseLoggedIn is written before branching, so it holds task.e() even when the retry
        // path runs.
        AdPlugIn.firebaseLoggedIn = task.e();
        if (AdPlugIn.firebaseLoggedIn) {
            AdPlugIn.writeScoreToDatabase(this.email, this.password);
        } else {
            // Sign-in failed: retry once through the auth client before giving up
            AdPlugIn.firebaseAuth.c().a(new AuthGameCallback(this));
        }

    }

    final String email;
    final String password;
}
