/*
 * Failure listener that drops the exception, so a failed task produces no callback or log.
 */
package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnFailureListener;

final class SilentFailureListener
        implements OnFailureListener {
    @Override
    public void onFailure(Exception exception) {
    }
}
