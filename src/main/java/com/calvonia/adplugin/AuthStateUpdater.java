/*
 * Copies whether a Firebase sign-in task succeeded into the shared AdPlugIn.firebaseLoggedIn flag,
 * replacing the previous value. No further work happens on either outcome.
 */
package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

class AuthStateUpdater implements OnCompleteListener<AuthResult> {
    AuthStateUpdater(AdPlugInInitTask fetcher) {
        this.fetcher = fetcher;
    }

    public void onComplete(Task<AuthResult> task) {
        AdPlugIn.firebaseLoggedIn = task.isSuccessful();
    }

    final AdPlugInInitTask fetcher;
}
