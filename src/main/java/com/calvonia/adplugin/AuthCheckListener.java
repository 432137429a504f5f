package com.calvonia.adplugin;

import com.google.firebase.auth.AuthResult;

/**
 * When task.e() is false, issues one more call through firebaseAuth.c(); its listener does not
 * retry, so there is no loop.
 */
final class AuthCheckListener implements c.d.b.c.d.c_2<AuthResult> {

    @Override
    public void a(c.d.b.c.d.h_2<AuthResult> task) {
        AdPlugIn.firebaseLoggedIn = task.e();
        if (!task.e()) {
            AdPlugIn.firebaseAuth.c().a(new NestedAuthListener(this));
        }
    }
}
