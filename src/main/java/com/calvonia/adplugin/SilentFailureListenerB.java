package com.calvonia.adplugin;

/**
 * Failure callback that ignores the exception; nothing is logged or reported.
 */
final class SilentFailureListenerB
        implements c.d.b.c.d.d_2 {
    @Override
    public void onFailure(Exception exception) {
    }
}
