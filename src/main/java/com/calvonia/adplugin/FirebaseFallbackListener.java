/*
 * Completion listener for a Firebase sign-in that carries id, url and tag. It records success in
 * AdPlugIn.firebaseLoggedIn and, only on success, resumes through continueAfterSignIn with a final
 * argument of false. A failure stops here without a retry.
 */
package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

final class FirebaseFallbackListener implements OnCompleteListener<AuthResult> {
    final String id;
    final String url;
    final String tag;
    FirebaseFallbackListener(String id,String url,String tag){
        this.id = id;
        this.url = url;
        this.tag = tag;
    }

    @Override
    public void onComplete(Task<AuthResult> task) {
        AdPlugIn.firebaseLoggedIn = task.isSuccessful();
        if (AdPlugIn.firebaseLoggedIn) {
            AdPlugIn.continueAfterSignIn(id, url,tag,false);
        }
    }
}
