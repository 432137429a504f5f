/*
 * Handles the single retry that AuthCheckListener issues after a failed sign-in. It stores that
 * retry's success in AdPlugIn.firebaseLoggedIn and starts nothing further.
 */
package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

class NestedAuthListener implements OnCompleteListener<AuthResult> {
    final AuthCheckListener owner;
    NestedAuthListener(AuthCheckListener authCheckListener){
        owner = authCheckListener;
    }
    @Override
    public void onComplete(Task<AuthResult> task) {
        AdPlugIn.firebaseLoggedIn = task.isSuccessful();
    }
}
