/*
 * Handles the second sign-in attempt that TokenSignInCallback starts. On success it calls
 * checkRemoteVersion with the owner's email; otherwise it calls notifyNeedUpdate(0) and retries no
 * further.
 */
package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

class TokenAuthRetryCallback implements OnCompleteListener<AuthResult> {
    TokenAuthRetryCallback(TokenSignInCallback owner) {
        this.owner = owner;
    }

    public void onComplete(Task<AuthResult> task) {
        AdPlugIn.firebaseLoggedIn = task.isSuccessful();
        if (AdPlugIn.firebaseLoggedIn) {
            // The email is read from the callback that started the retry, so it matches the first
            // attempt.
            AdPlugIn.checkRemoteVersion(this.owner.email);
        } else {
            AdPlugIn.notifyNeedUpdate(0);
        }

    }

    final TokenSignInCallback owner;
}
