package com.calvonia.adplugin;

import com.google.firebase.auth.AuthResult;

class AuthRetryCallback2 implements c.d.b.c.d.c_2<AuthResult> {
    AuthRetryCallback2(AuthShowRetryCallback pending) {
        this.pending = pending;
    }

    public void a(c.d.b.c.d.h_2<AuthResult> task) {
        // Second attempt for AuthShowRetryCallback. The upload arguments come from that pending
        // request, and a second failure ends in notifyDownloadFailed(0).
        AdPlugIn.firebaseLoggedIn = task.e();
        if (AdPlugIn.firebaseLoggedIn) {
            AuthShowRetryCallback request = this.pending;
            AdPlugIn.uploadFile(request.firstArg, request.secondArg, request.thirdArg, true);
        } else {
            AdPlugIn.notifyDownloadFailed(0);
        }

    }

    final AuthShowRetryCallback pending;
}
