/*
 * The first step of a sign-in with two attempts. Success calls checkRemoteVersion with the held
 * email, and failure starts one more attempt through firebaseAuth.c(), which
 * TokenAuthRetryCallback handles.
 */
package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

final class TokenSignInCallback implements OnCompleteListener<AuthResult> {
    TokenSignInCallback(String email) {
        this.email = email;
    }

    public void onComplete(Task<AuthResult> task) {
        AdPlugIn.firebaseLoggedIn = task.isSuccessful();
        if (AdPlugIn.firebaseLoggedIn) {
            AdPlugIn.checkRemoteVersion(this.email);
        } else {
            // Passing this lets the retry read the same email field.
            AdPlugIn.firebaseAuth.c().addOnCompleteListener(new TokenAuthRetryCallback(this));
        }

    }

    final String email;
}
