/*
 * Stores the Firebase sign-in outcome in AdPlugIn.firebaseLoggedIn. On success it calls uploadFile
 * with the three saved arguments and true; on failure it calls notifyDownloadFailed(0) and makes
 * no further attempt.
 */
package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

final class AuthShowFallbackCallback implements OnCompleteListener<AuthResult> {
    AuthShowFallbackCallback(String firstArg, String secondArg, String thirdArg) {
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    public void onComplete(Task<AuthResult> task) {
        // The flag is set before the branch, so it reflects this task on both paths and overwrites
        // any earlier value.
        AdPlugIn.firebaseLoggedIn = task.isSuccessful();
        if (AdPlugIn.firebaseLoggedIn) {
            AdPlugIn.uploadFile(this.firstArg, this.secondArg, this.thirdArg, true);
        } else {
            AdPlugIn.notifyDownloadFailed(0);
        }

    }

    final String firstArg;
    final String secondArg;
    final String thirdArg;
}
