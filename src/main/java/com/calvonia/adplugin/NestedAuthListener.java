package com.calvonia.adplugin;

import com.google.firebase.auth.AuthResult;

/**
 * Stores the outcome of the follow-up call made by AuthCheckListener and starts no further call.
 */
class NestedAuthListener implements c.d.b.c.d.c_2<AuthResult> {
    final AuthCheckListener owner;
    NestedAuthListener(AuthCheckListener authCheckListener){
        owner = authCheckListener;
    }
    @Override
    public void a(c.d.b.c.d.h_2<AuthResult> task) {
        AdPlugIn.firebaseLoggedIn = task.e();
    }
}
