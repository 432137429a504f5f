/*
 * Turns a Graph score-submit response into one AdPlugIn notification. On error it logs the message
 * and passes Facebook's error code to notifyScoreFailed; otherwise it calls
 * notifySubmitScoreSuccess.
 */
package com.calvonia.adplugin;

import android.util.Log;

import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

final class FacebookScoreSubmitCallback implements GraphRequest.Callback {
    @Override
    public void onCompleted(GraphResponse response) {
        FacebookRequestError requestError = response.getError();
        if (requestError != null) {
            Log.e("AdPlugInLog", "FacebookSubmitScore error:" + requestError.getErrorMessage());
            AdPlugIn.notifyScoreFailed(requestError.getErrorCode());
        } else {
            AdPlugIn.notifySubmitScoreSuccess();
        }
    }
}
