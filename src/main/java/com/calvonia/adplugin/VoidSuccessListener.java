package com.calvonia.adplugin;

/**
 * Success callback that accepts a Void result and ignores it.
 */
final class VoidSuccessListener
        implements c.d.b.c.d.e_2 {
    @Override
    public void onSuccess(Object o) {
        onVoidSuccess((Void) o);
    }

    public void onVoidSuccess(Void aVoid) {}
}
