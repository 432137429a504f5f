package com.calvonia.adplugin;

import com.google.firebase.auth.AuthResult;

final class AuthShowRetryCallback implements c.d.b.c.d.c_2<AuthResult> {
    AuthShowRetryCallback(String firstArg, String secondArg, String thirdArg) {
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    public void a(c.d.b.c.d.h_2<AuthResult> task) {
        // Success uploads with true as the fourth argument. Failure makes one more attempt through
        // AuthRetryCallback2, which reuses this object's arguments.
        AdPlugIn.firebaseLoggedIn = task.e();
        if (AdPlugIn.firebaseLoggedIn) {
            AdPlugIn.uploadFile(this.firstArg, this.secondArg, this.thirdArg, true);
        } else {
            AdPlugIn.firebaseAuth.c().a(new AuthRetryCallback2(this));
        }

    }

    final String firstArg;
    final String secondArg;
    final String thirdArg;
}
