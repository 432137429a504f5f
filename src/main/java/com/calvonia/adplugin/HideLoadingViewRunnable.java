/*
 * Runnable that hides AdManager's loadingLayout overlay. It changes a view, so it must run on the
 * UI thread, and it does nothing while the layout does not exist.
 */
package com.calvonia.adplugin;

import android.view.View;

class HideLoadingViewRunnable implements Runnable {
    final AdManager adManager;

    HideLoadingViewRunnable(AdManager manager) {
        this.adManager = manager;
    }

    /**
     * 隐藏加载遮罩（若存在）。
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
