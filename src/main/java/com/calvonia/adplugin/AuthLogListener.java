package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

/**
 * Only records the task.isSuccessful() result in firebaseLoggedIn; it makes no further call.
 */
final class AuthLogListener implements OnCompleteListener<AuthResult> {

    @Override
    public void onComplete(Task<AuthResult> task) {
        AdPlugIn.firebaseLoggedIn = task.isSuccessful();
    }
}
