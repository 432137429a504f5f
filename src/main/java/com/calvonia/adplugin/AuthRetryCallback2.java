/*
 * Handles the second attempt that AuthShowRetryCallback starts after its own sign-in failed. It
 * stores the outcome, then either uploads or reports notifyDownloadFailed(0) with no further
 * retry.
 */
package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

class AuthRetryCallback2 implements OnCompleteListener<AuthResult> {
    AuthRetryCallback2(AuthShowRetryCallback pending) {
        this.pending = pending;
    }

    public void onComplete(Task<AuthResult> task) {
        AdPlugIn.firebaseLoggedIn = task.isSuccessful();
        if (AdPlugIn.firebaseLoggedIn) {
            // The three arguments come from the callback that started this retry, so the upload
            // matches the first attempt, with true as the last argument.
            AdPlugIn.uploadFile(this.pending.firstArg, this.pending.secondArg, this.pending.thirdArg, true);
        } else {
            AdPlugIn.notifyDownloadFailed(0);
        }

    }

    final AuthShowRetryCallback pending;
}
