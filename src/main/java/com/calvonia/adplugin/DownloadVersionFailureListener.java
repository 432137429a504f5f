/*
 * Logs a failed fetch of the version metadata and reports download status 2, the same code a
 * failed sign-in sends.
 */
package com.calvonia.adplugin;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

final class DownloadVersionFailureListener implements OnFailureListener
{
    @Override
    public void onFailure(Exception exception)
    {
        // Handle any errors
        Log.e("AdPlugInLog", "downloadGameFile get metadata version failed:" + exception.getMessage());
        AdPlugIn.dispatchNeedDownloadFile(2);
    }
}
