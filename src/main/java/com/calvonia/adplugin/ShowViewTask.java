package com.calvonia.adplugin;

import android.view.View;

final class ShowViewTask implements Runnable {
    ShowViewTask() {
        super();
        return;
    }

    @Override
    public void run() {
        AdPlugIn.adView.setVisibility(View.VISIBLE);
        return;
    }
}
