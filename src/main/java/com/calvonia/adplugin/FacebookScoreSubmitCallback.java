package com.calvonia.adplugin;

import android.util.Log;

import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;

/**
 * Any request error is logged and its code passed on. Only a response without an error counts as
 * submitted.
 */
final class FacebookScoreSubmitCallback implements GraphRequest.b_2 {
    @Override
    public void a(com.facebook.N response) {
        FacebookRequestError requestError = response.a();
        if (requestError != null) {
            Log.e("AdPlugInLog", "FacebookSubmitScore error:" + requestError.getErrorMessage());
            AdPlugIn.notifyScoreFailed(requestError.getErrorCode());
        } else {
            AdPlugIn.notifySubmitScoreSuccess();
        }
    }
}
