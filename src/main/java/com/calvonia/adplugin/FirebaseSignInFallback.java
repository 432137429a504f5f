package com.calvonia.adplugin;

import com.google.firebase.auth.AuthResult;

/**
 * Second sign-in attempt. If it also fails, nothing more is tried. The upload uses the credentials
 * kept by source.
 */
class FirebaseSignInFallback
        implements c.d.b.c.d.c_2<AuthResult> {
    final FirebaseSignInCallback source;

    FirebaseSignInFallback(FirebaseSignInCallback source) {
        this.source = source;
    }

    @Override
    public void a(c.d.b.c.d.h_2<AuthResult> task) {
        AdPlugIn.firebaseLoggedIn = task.e();
        if (AdPlugIn.firebaseLoggedIn) {
            AdPlugIn.uploadGameFile(source.email, source.password, source.name, false);
        }
    }
}
