/*
 * Database value listener that takes no action on a data change or on a cancellation.
 */
package com.calvonia.adplugin;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

final class EmptyValueListener2 implements ValueEventListener {

	@Override
	public void onDataChange(DataSnapshot dataSnapshot) {
	}

	@Override
	public void onCancelled(DatabaseError databaseError) {
	}
}
