package com.calvonia.adplugin;

import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;

final class FacebookRequestCallbackB implements GraphRequest.b_2 {
    @Override
    public void a(com.facebook.N response) {
        FacebookRequestError requestError = response.a();
        // Only a response without an error is dispatched, as the string form of response.b().
        if (requestError == null) {
            AdPlugIn.dispatchFacebookGameFriends(response.b().toString());
        } else {
            AdPlugIn.notifyGameFriendsFailed();
        }
    }
}
