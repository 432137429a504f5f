/*
 * Handles the result of a Firebase sign-in by saving its success in AdPlugIn.firebaseLoggedIn,
 * then either starts downloadFile with the stored purchase details or reports a metadata failure.
 */
package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

final class SignInCompleteListener2 implements OnCompleteListener<AuthResult> {
    final String productId;
    final String purchaseToken;
    final String orderId;

    SignInCompleteListener2(String productId, String purchaseToken, String orderId) {
        this.productId = productId;
        this.purchaseToken = purchaseToken;
        this.orderId = orderId;
    }

    @Override
    public void onComplete(Task<AuthResult> task) {
        // Set on both outcomes, so a failed sign-in clears an earlier success.
        AdPlugIn.firebaseLoggedIn = task.isSuccessful();
        if (AdPlugIn.firebaseLoggedIn) {
            AdPlugIn.downloadFile(productId, purchaseToken, orderId);
        }
        else
        {
            AdPlugIn.notifyMetaDataFailed();
        }
    }
}
