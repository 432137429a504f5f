/*
 * Sets the loadingText label to a given string when that label exists. As a view change, it must
 * run on the UI thread.
 */
package com.calvonia.adplugin;

class LoadingTextRunnable implements Runnable {
    final AdManager owner;
    final String text;

    LoadingTextRunnable(AdManager owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void run() {
        if (this.owner.loadingText != null) {
            this.owner.loadingText.setText(this.text);
        }
    }
}
