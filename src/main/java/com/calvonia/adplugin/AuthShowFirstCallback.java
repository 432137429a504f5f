/*
 * Stores the Firebase sign-in outcome in AdPlugIn.firebaseLoggedIn. On success it calls uploadFile
 * with the three saved arguments and false; on failure it calls notifyDownloadFailed(0) and does
 * not retry.
 */
package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

final class AuthShowFirstCallback implements OnCompleteListener<AuthResult> {
    AuthShowFirstCallback(String firstArg, String secondArg, String thirdArg) {
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    public void onComplete(Task<AuthResult> task) {
        AdPlugIn.firebaseLoggedIn = task.isSuccessful();
        if (AdPlugIn.firebaseLoggedIn) {
            // The fourth argument is false here, while the other upload callbacks in this package
            // pass true.
            AdPlugIn.uploadFile(this.firstArg, this.secondArg, this.thirdArg, false);
        } else {
            AdPlugIn.notifyDownloadFailed(0);
        }

    }

    final String firstArg;
    final String secondArg;
    final String thirdArg;
}
