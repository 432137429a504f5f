/*
 * Handles a failed fetch: it logs "Fetch failed", prints the stack trace and resets the shared
 * AdPlugIn.bannerPosition to 0.
 */
package com.calvonia.adplugin;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

class FetchFailureListener implements OnFailureListener {
    FetchFailureListener(AdPlugInInitTask fetcher) {
        this.fetcher = fetcher;
    }

    public void onFailure(Exception e) {
        Log.d("AdPlugInLog", "Fetch failed");
        e.printStackTrace();
        AdPlugIn.bannerPosition = 0;
    }

    final AdPlugInInitTask fetcher;
}
