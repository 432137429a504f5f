package com.calvonia.adplugin;

import com.google.firebase.auth.AuthResult;

/**
 * Continues with the stored id, url and tag, without the final flag, only if firebaseLoggedIn is
 * true; otherwise it only records the flag.
 */
final class FirebaseUserListener implements c.d.b.c.d.c_2<AuthResult> {
    final String id;
    final String url;
    final String tag;
    FirebaseUserListener(String p_id,String p_url,String p_tag){
        super();
        id = p_id;
        url = p_url;
        tag = p_tag;
    }

    @Override
    public void a(c.d.b.c.d.h_2<AuthResult> task) {
        AdPlugIn.firebaseLoggedIn = task.e();
        if (AdPlugIn.firebaseLoggedIn) {
            AdPlugIn.continueAfterSignIn(id, url,tag,false);
        }
    }
}
