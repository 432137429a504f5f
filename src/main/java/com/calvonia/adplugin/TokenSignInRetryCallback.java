/*
 * Records the sign-in outcome in AdPlugIn.firebaseLoggedIn. It then calls checkRemoteVersion with
 * the stored email on success, or notifyNeedUpdate(0) on failure, and starts no new attempt.
 */
package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

final class TokenSignInRetryCallback implements OnCompleteListener<AuthResult> {
    TokenSignInRetryCallback(String email) {
        this.email = email;
    }

    public void onComplete(Task<AuthResult> task) {
        AdPlugIn.firebaseLoggedIn = task.isSuccessful();
        if (AdPlugIn.firebaseLoggedIn) {
            AdPlugIn.checkRemoteVersion(this.email);
        } else {
            AdPlugIn.notifyNeedUpdate(0);
        }

    }

    final String email;
}
