package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

final class EmailSignInCallback implements OnCompleteListener<AuthResult> {
    EmailSignInCallback(String email, String password) {
        this.email = email;
        this.password = password;
    }

    public void onComplete(Task<AuthResult> task) {
        // firebaseLoggedIn is written before branching, so it holds task.isSuccessful() even when
        // the retry path runs.
        AdPlugIn.firebaseLoggedIn = task.isSuccessful();
        if (AdPlugIn.firebaseLoggedIn) {
            AdPlugIn.writeScoreToDatabase(this.email, this.password);
        } else {
            // Sign-in failed: retry once through the auth client before giving up
            AdPlugIn.firebaseAuth.c().addOnCompleteListener(new AuthGameCallback(this));
        }

    }

    final String email;
    final String password;
}
