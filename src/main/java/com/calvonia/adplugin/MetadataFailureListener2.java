package com.calvonia.adplugin;

import android.util.Log;

final class MetadataFailureListener2 implements c.d.b.c.d.d_2 {
    public void onFailure(Exception e) {
        // A metadata failure ends the download with notifyDownloadFailed(0); the message is only
        // logged.
        Log.e("AdPlugInLog", "downloadGameFile get metadata failed:" + e.getMessage());
        AdPlugIn.notifyDownloadFailed(0);
    }
}
