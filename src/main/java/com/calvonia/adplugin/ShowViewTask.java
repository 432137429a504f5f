/*
 * Runnable that makes the shared AdPlugIn.adView VISIBLE again.
 */
package com.calvonia.adplugin;

import android.view.View;

final class ShowViewTask implements Runnable {
    @Override
    public void run() {
        AdPlugIn.adView.setVisibility(View.VISIBLE);
    }
}
