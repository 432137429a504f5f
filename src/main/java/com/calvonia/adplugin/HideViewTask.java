/*
 * Runnable that sets the shared AdPlugIn.adView to GONE, freeing its layout space.
 */
package com.calvonia.adplugin;

import android.view.View;

final class HideViewTask implements Runnable {
    @Override
    public void run() {
        AdPlugIn.adView.setVisibility(View.GONE);
    }
}
