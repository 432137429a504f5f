/*
 * Stores the outcome of a Firebase sign-in task in the shared AdPlugIn.firebaseLoggedIn flag. When
 * the task failed, it starts one more attempt through firebaseAuth.c(), and AuthStateCallback
 * records that attempt's result.
 */
package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

class AuthCheckCallback implements OnCompleteListener<AuthResult> {
    AuthCheckCallback(AdPlugInInitTask fetcher) {
        this.fetcher = fetcher;
    }

    public void onComplete(Task<AuthResult> task) {
        AdPlugIn.firebaseLoggedIn = task.isSuccessful();
        if (!task.isSuccessful()) {
            // This is the only retry; AuthStateCallback just records the flag and starts nothing
            // further.
            AdPlugIn.firebaseAuth.c().addOnCompleteListener(new AuthStateCallback(this));
        }

    }

    final AdPlugInInitTask fetcher;
}
