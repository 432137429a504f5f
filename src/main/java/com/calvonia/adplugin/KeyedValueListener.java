/*
 * A Firebase database listener that stores a key and takes no action when the data changes or the
 * listen is cancelled.
 */
package com.calvonia.adplugin;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

final class KeyedValueListener implements ValueEventListener {
    KeyedValueListener(String key) {
        this.key = key;
    }

    public void onDataChange(DataSnapshot snapshot) {
    }

    public void onCancelled(DatabaseError error) {
    }

    final String key;
}
