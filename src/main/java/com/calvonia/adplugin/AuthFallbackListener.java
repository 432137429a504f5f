/*
 * Completion handler for a Firebase sign-in that records the outcome in AdPlugIn.firebaseLoggedIn.
 * On success it runs checkInfobox with the stored key and value; on failure it reports the failure
 * through notifyUpdateInfoFailed.
 */
package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

final class AuthFallbackListener implements OnCompleteListener<AuthResult> {
    final String key;
    final String value;

    AuthFallbackListener(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public void onComplete(Task<AuthResult> task) {
        AdPlugIn.firebaseLoggedIn = task.isSuccessful();
        if (AdPlugIn.firebaseLoggedIn) {
            AdPlugIn.checkInfobox(this.key, this.value);
        } else {
            AdPlugIn.notifyUpdateInfoFailed();
        }
    }
}
