package com.calvonia.adplugin;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

/**
 * Both data changes and cancellations are ignored, so nothing is read or reported.
 */
final class EmptyValueListener implements ValueEventListener
{
    @Override
    public void onDataChange(DataSnapshot dataSnapshot)
    {
        // This method is called once with the initial value and again
        // whenever data at this location is updated.
    }

    @Override
    public void onCancelled(DatabaseError error)
    {
        // Failed to read value
    }
}
