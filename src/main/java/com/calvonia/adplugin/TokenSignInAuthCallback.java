/*
 * Stores the Firebase sign-in result in AdPlugIn.firebaseLoggedIn. It then calls
 * checkRemoteVersion with the held email on success, or notifyNeedUpdate(0) on failure, without
 * retrying.
 */
package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

final class TokenSignInAuthCallback implements OnCompleteListener<AuthResult> {
    TokenSignInAuthCallback(String email) {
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
