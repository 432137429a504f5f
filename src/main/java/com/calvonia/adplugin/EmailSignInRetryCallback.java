/*
 * Records the sign-in result in AdPlugIn.firebaseLoggedIn, then writes the held email and password
 * through writeScoreToDatabase. If sign-in failed, it calls dispatchFirebaseScoresFailed with the
 * password field.
 */
package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

final class EmailSignInRetryCallback implements OnCompleteListener<AuthResult> {
    EmailSignInRetryCallback(String email, String password) {
        this.email = email;
        this.password = password;
    }

    public void onComplete(Task<AuthResult> task) {
        AdPlugIn.firebaseLoggedIn = task.isSuccessful();
        if (AdPlugIn.firebaseLoggedIn) {
            AdPlugIn.writeScoreToDatabase(this.email, this.password);
        } else {
            // This path ends the flow; no further sign-in attempt is started.
            AdPlugIn.dispatchFirebaseScoresFailed(this.password);
        }

    }

    final String email;
    final String password;
}
