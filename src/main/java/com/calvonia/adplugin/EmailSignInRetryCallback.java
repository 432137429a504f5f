package com.calvonia.adplugin;

import com.google.firebase.auth.AuthResult;

final class EmailSignInRetryCallback implements c.d.b.c.d.c_2<AuthResult> {
    EmailSignInRetryCallback(String email, String password) {
        this.email = email;
        this.password = password;
    }

    public void a(c.d.b.c.d.h_2<AuthResult> task) {
        // Same outcome as EmailSignInFallbackCallback: success writes the score, and failure calls
        // dispatchFirebaseScoresFailed with the password field.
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
