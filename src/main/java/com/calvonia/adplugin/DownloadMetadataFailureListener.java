/*
 * OnFailureListener for a metadata task; it keeps no state and does the same thing for every
 * exception.
 */
package com.calvonia.adplugin;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

final class DownloadMetadataFailureListener implements OnFailureListener {
    public void onFailure(Exception e) {
        // A metadata failure ends the download with notifyDownloadFailed(0); the message is only
        // logged.
        Log.e("AdPlugInLog", "downloadGameFile get metadata failed:" + e.getMessage());
        AdPlugIn.notifyDownloadFailed(0);
    }
}
