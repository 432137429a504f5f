/*
 * Adapts the V.b_2 callback to FacebookBridge by passing each result given to a() straight to
 * owner.handleResult.
 */
package com.calvonia.adplugin;

import com.facebook.internal.V;
import com.facebook.internal.W;

class FacebookResultAdapter implements V.b_2 {
    final FacebookBridge owner;
    FacebookResultAdapter(FacebookBridge facebookBridge){
        owner = facebookBridge;
    }
    @Override
    public void a(W result) {
        owner.handleResult(result);
    }
}
