package com.calvonia.adplugin;

import com.google.firebase.auth.AuthResult;

final class SignInCompleteListener2 implements c.d.b.c.d.c_2<AuthResult> {
    final String productId;
    final String purchaseToken;
    final String orderId;

    SignInCompleteListener2(String productId, String purchaseToken, String orderId) {
        this.productId = productId;
        this.purchaseToken = purchaseToken;
        this.orderId = orderId;
    }

    @Override
    public void a(c.d.b.c.d.h_2<AuthResult> task) {
        AdPlugIn.firebaseLoggedIn = task.e();
        if (AdPlugIn.firebaseLoggedIn) {
            AdPlugIn.downloadFile(productId, purchaseToken, orderId);
        }
        else
        {
            AdPlugIn.notifyMetaDataFailed();
        }
    }
}
