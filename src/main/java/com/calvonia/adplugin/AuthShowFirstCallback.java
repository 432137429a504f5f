package com.calvonia.adplugin;

import com.google.firebase.auth.AuthResult;

final class AuthShowFirstCallback implements c.d.b.c.d.c_2<AuthResult> {
    AuthShowFirstCallback(String firstArg, String secondArg, String thirdArg) {
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    public void a(c.d.b.c.d.h_2<AuthResult> task) {
        // No retry on failure: it reports notifyDownloadFailed(0) at once. On success, uploadFile
        // gets false as its fourth argument, while the retry variants pass true.
        AdPlugIn.firebaseLoggedIn = task.e();
        if (AdPlugIn.firebaseLoggedIn) {
            AdPlugIn.uploadFile(this.firstArg, this.secondArg, this.thirdArg, false);
        } else {
            AdPlugIn.notifyDownloadFailed(0);
        }

    }

    final String firstArg;
    final String secondArg;
    final String thirdArg;
}
