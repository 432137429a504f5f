/*
 * Completion callback for a Facebook Graph request: it forwards the response body to AdPlugIn or
 * reports failure, and keeps no state of its own.
 */
package com.calvonia.adplugin;

import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

final class FacebookFriendsScoreCallback implements GraphRequest.Callback {
    @Override
    public void onCompleted(GraphResponse response) {
        FacebookRequestError requestError = response.getError();
        // Only a response without an error is dispatched, as the string form of
        // response.getJSONObject().
        if (requestError == null) {
            AdPlugIn.dispatchFacebookFriendsScore(response.getJSONObject().toString());
        } else {
            // The error's details are dropped, since the failure call takes no arguments.
            AdPlugIn.notifyGetFriendsScoreFailed();
        }
    }
}
