/*
 * Puts the given text on the system clipboard as a plain-text clip labelled "clip label". It
 * reaches the clipboard service through the shared AdPlugIn.activity.
 */
package com.calvonia.adplugin;

import android.content.ClipData;
import android.content.ClipboardManager;

final class ClipboardCopyTask implements Runnable {
    ClipboardCopyTask(String text) {
        this.text = text;
    }

    public void run() {
        ((ClipboardManager) AdPlugIn.activity.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("clip label", this.text));
    }

    final String text;
}
