package com.calvonia.adplugin;

import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;

import org.json.JSONObject;

final class FacebookProfileCallback implements GraphRequest.b_2 {
    @Override
    public void a(com.facebook.N response) {
        FacebookRequestError requestError = response.a();
        // On error both fields keep their old values. On success, missing keys still overwrite
        // them, because optString returns a default instead of null.
        if (requestError == null) {
            JSONObject dataObj = response.b();
            String id = dataObj.optString("id");
            AdPlugIn.facebookPrefixedId = dataObj.optString("name");
            AdPlugIn.facebookUserId = id;
        }
    }
}
