/*
 * Shows AdPlugIn.debugToastText briefly on AdPlugIn.activity, reading both when run; it must be
 * posted to the UI thread.
 */
package com.calvonia.adplugin;

import android.widget.Toast;

final class ToastRunnable implements Runnable {
    @Override
    public void run() {
        Toast.makeText(AdPlugIn.activity, AdPlugIn.debugToastText, Toast.LENGTH_SHORT).show();
    }
}
