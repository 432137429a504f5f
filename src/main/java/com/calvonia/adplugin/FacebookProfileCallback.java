/*
 * Copies a successful Graph response's JSON id and name into AdPlugIn's static facebookUserId and
 * facebookPrefixedId; a response with an error leaves both unchanged.
 */
package com.calvonia.adplugin;

import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONObject;

final class FacebookProfileCallback implements GraphRequest.Callback {
    @Override
    public void onCompleted(GraphResponse response) {
        FacebookRequestError requestError = response.getError();
        if (requestError == null) {
            JSONObject dataObj = response.getJSONObject();
            // optString returns an empty string for a missing key, so an absent field overwrites
            // the stored value with empty text instead of failing.
            String id = dataObj.optString("id");
            AdPlugIn.facebookPrefixedId = dataObj.optString("name");
            AdPlugIn.facebookUserId = id;
        }
    }
}
