package com.calvonia.adplugin;

import com.google.firebase.auth.AuthResult;

/**
 * Only records the task.e() result in firebaseLoggedIn; it makes no further call.
 */
final class AuthSimpleListener implements c.d.b.c.d.c_2<AuthResult> {

    @Override
    public void a(c.d.b.c.d.h_2<AuthResult> task) {
        AdPlugIn.firebaseLoggedIn = task.e();
    }
}
