package com.calvonia.adplugin;

import com.google.firebase.auth.AuthResult;

/**
 * Continues with the stored id, url and tag, without the final flag, only if firebaseLoggedIn is
 * true; otherwise it only records the flag.
 */
final class FirebaseFallbackListener implements c.d.b.c.d.c_2<AuthResult> {
    final String id;
    final String url;
    final String tag;
    FirebaseFallbackListener(String _id,String _url,String _tag){
        super();
        id = _id;
        url = _url;
        tag = _tag;
    }

    @Override
    public void a(c.d.b.c.d.h_2<AuthResult> task) {
        AdPlugIn.firebaseLoggedIn = task.e();
        if (AdPlugIn.firebaseLoggedIn) {
            AdPlugIn.continueAfterSignIn(id, url,tag,false);
        }
    }
}
