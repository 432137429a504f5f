/*
 * Stores the Firebase sign-in outcome in AdPlugIn.firebaseLoggedIn. On success it passes email and
 * password to writeScoreToDatabase; on failure it calls dispatchFirebaseScoresFailed and makes no
 * new attempt.
 */
package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

final class EmailSignInFallbackCallback implements OnCompleteListener<AuthResult> {
    EmailSignInFallbackCallback(String email, String password) {
        this.email = email;
        this.password = password;
    }

    public void onComplete(Task<AuthResult> task) {
        AdPlugIn.firebaseLoggedIn = task.isSuccessful();
        if (AdPlugIn.firebaseLoggedIn) {
            AdPlugIn.writeScoreToDatabase(this.email, this.password);
        } else {
            // Only the password field is passed on this path; the email is dropped.
            AdPlugIn.dispatchFirebaseScoresFailed(this.password);
        }

    }

    final String email;
    final String password;
}
