/*
 * Success listener whose handler casts the result to Void and then does nothing.
 */
package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnSuccessListener;

final class VoidSuccessListener
        implements OnSuccessListener {
    @Override
    public void onSuccess(Object result) {
        onVoidSuccess((Void) result);
    }

    public void onVoidSuccess(Void aVoid) {}
}
