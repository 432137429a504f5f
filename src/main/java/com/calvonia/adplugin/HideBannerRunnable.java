package com.calvonia.adplugin;

import android.view.View;

class HideBannerRunnable implements Runnable {
    final AdManager adManager;

    HideBannerRunnable(AdManager manager) {
        this.adManager = manager;
    }

    /**
     * 隐藏横幅容器（若存在）。
     */
    @Override
    public void run() {
        // loadingLayout may be null. GONE, unlike INVISIBLE, also frees the space it takes in the
        // layout.
        if (this.adManager.loadingLayout != null) {
            this.adManager.loadingLayout.setVisibility(View.GONE);
        }
    }
}
