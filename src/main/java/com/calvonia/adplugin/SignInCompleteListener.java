/*
 * Handles the end of a Firebase sign-in. On success it calls AdPlugIn.downloadFile with the stored
 * uid, token and path. On failure it attaches a SignInResultCallback wrapping this listener to
 * AdPlugIn.firebaseAuth.c().
 */
package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

final class SignInCompleteListener implements OnCompleteListener<AuthResult> {
    final String uid;
    final String idToken;
    final String path;

    SignInCompleteListener(String uid, String idToken, String path) {
        this.uid = uid;
        this.idToken = idToken;
        this.path = path;
    }

    @Override
    public void onComplete(Task<AuthResult> task) {
        // The flag is written on both outcomes, so a failure clears an earlier true.
        AdPlugIn.firebaseLoggedIn = task.isSuccessful();
        if (AdPlugIn.firebaseLoggedIn) {
            AdPlugIn.downloadFile(uid, idToken, path);
        } else {
            AdPlugIn.firebaseAuth.c().addOnCompleteListener(new SignInResultCallback(this));
        }
    }
}
