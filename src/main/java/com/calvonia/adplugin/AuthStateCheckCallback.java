/*
 * Writes the success of a Firebase sign-in task to AdPlugIn.firebaseLoggedIn, overwriting any
 * earlier value. Neither success nor failure triggers any further call.
 */
package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

class AuthStateCheckCallback implements OnCompleteListener<AuthResult> {
    AuthStateCheckCallback(AdPlugInInitTask fetcher) {
        this.fetcher = fetcher;
    }

    public void onComplete(Task<AuthResult> task) {
        AdPlugIn.firebaseLoggedIn = task.isSuccessful();
    }

    final AdPlugInInitTask fetcher;
}
