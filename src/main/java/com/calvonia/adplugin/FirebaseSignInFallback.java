/*
 * Second stage after a failed first attempt: it stores the task's outcome in
 * AdPlugIn.firebaseLoggedIn and, on success, uploads the game file with the originating callback's
 * credentials. A failure here ends silently with no further retry.
 */
package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

class FirebaseSignInFallback
        implements OnCompleteListener<AuthResult> {
    final FirebaseSignInCallback source;

    FirebaseSignInFallback(FirebaseSignInCallback source) {
        this.source = source;
    }

    @Override
    public void onComplete(Task<AuthResult> task) {
        AdPlugIn.firebaseLoggedIn = task.isSuccessful();
        if (AdPlugIn.firebaseLoggedIn) {
            AdPlugIn.uploadGameFile(source.email, source.password, source.name, false);
        }
    }
}
