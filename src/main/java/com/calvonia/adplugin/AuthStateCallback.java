/*
 * Finishes the retry that AuthCheckCallback starts. It stores whether that attempt succeeded in
 * AdPlugIn.firebaseLoggedIn and takes no other action on either outcome.
 */
package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

class AuthStateCallback implements OnCompleteListener<AuthResult> {
    AuthStateCallback(AuthCheckCallback owner) {
        this.owner = owner;
    }

    public void onComplete(Task<AuthResult> task) {
        AdPlugIn.firebaseLoggedIn = task.isSuccessful();
    }

    final AuthCheckCallback owner;
}
