package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

/**
 * When task.isSuccessful() is false, issues one more call through firebaseAuth.c(); its listener
 * does not retry, so there is no loop.
 */
final class AuthCheckListener implements OnCompleteListener<AuthResult> {

    @Override
    public void onComplete(Task<AuthResult> task) {
        AdPlugIn.firebaseLoggedIn = task.isSuccessful();
        if (!task.isSuccessful()) {
            AdPlugIn.firebaseAuth.c().addOnCompleteListener(new NestedAuthListener(this));
        }
    }
}
