package com.calvonia.adplugin;

import com.google.firebase.auth.AuthResult;

final class SignInCompleteListener implements c.d.b.c.d.c_2<AuthResult> {
    final String uid;
    final String idToken;
    final String path;

    SignInCompleteListener(String uid, String idToken, String path) {
        this.uid = uid;
        this.idToken = idToken;
        this.path = path;
    }

    @Override
    public void a(c.d.b.c.d.h_2<AuthResult> task) {
        // The flag is stored before branching. A download starts only on success. On failure, this
        // listener is handed to SignInResultCallback.
        AdPlugIn.firebaseLoggedIn = task.e();
        if (AdPlugIn.firebaseLoggedIn) {
            AdPlugIn.downloadFile(uid, idToken, path);
        } else {
            AdPlugIn.firebaseAuth.c().a(new SignInResultCallback(this));
        }
    }
}
