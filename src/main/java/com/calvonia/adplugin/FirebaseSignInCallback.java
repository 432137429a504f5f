/*
 * Handles a Firebase sign-in task by storing its outcome in AdPlugIn.firebaseLoggedIn and, on
 * success, uploading the game file with the email, password and name it was built with. On failure
 * it registers a FirebaseSignInFallback, which holds this instance, on the task returned by
 * firebaseAuth.c(), so the upload can still happen if that task succeeds.
 */
package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

final class FirebaseSignInCallback
        implements OnCompleteListener<AuthResult> {
    final String email;
    final String password;
    final String name;

    FirebaseSignInCallback(String email,
                                  String password,
                                  String name) {
        this.email = email;
        this.password = password;
        this.name = name;
    }

    @Override
    public void onComplete(Task<AuthResult> task) {
        // Written before the branch, so the flag is false while the fallback is pending.
        AdPlugIn.firebaseLoggedIn = task.isSuccessful();
        if (AdPlugIn.firebaseLoggedIn) {
            AdPlugIn.uploadGameFile(email, password, name, false);
        } else {
            AdPlugIn.firebaseAuth.c().addOnCompleteListener(new FirebaseSignInFallback(this));
        }
    }
}
