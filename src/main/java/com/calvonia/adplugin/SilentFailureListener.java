package com.calvonia.adplugin;

/**
 * Failure callback that ignores the exception; nothing is logged or reported.
 */
final class SilentFailureListener
        implements c.d.b.c.d.d_2 {
    @Override
    public void onFailure(Exception exception) {
    }
}
