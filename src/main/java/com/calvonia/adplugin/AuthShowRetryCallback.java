/*
 * Records the sign-in outcome and, on success, calls uploadFile with its three arguments and true.
 * On failure it starts one more attempt through firebaseAuth.c() and hands itself to
 * AuthRetryCallback2, which reuses the same arguments.
 */
package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

final class AuthShowRetryCallback implements OnCompleteListener<AuthResult> {
    AuthShowRetryCallback(String firstArg, String secondArg, String thirdArg) {
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    public void onComplete(Task<AuthResult> task) {
        AdPlugIn.firebaseLoggedIn = task.isSuccessful();
        if (AdPlugIn.firebaseLoggedIn) {
            AdPlugIn.uploadFile(this.firstArg, this.secondArg, this.thirdArg, true);
        } else {
            // Only one retry happens, because AuthRetryCallback2 reports notifyDownloadFailed(0)
            // instead of trying again.
            AdPlugIn.firebaseAuth.c().addOnCompleteListener(new AuthRetryCallback2(this));
        }

    }

    final String firstArg;
    final String secondArg;
    final String thirdArg;
}
