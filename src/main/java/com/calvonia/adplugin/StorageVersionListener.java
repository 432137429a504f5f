/*
 * Compares the remote file's "version" custom metadata with the version stored per user in the
 * firebase_storage preferences. It tells AdPlugIn whether a download is needed: 1 when the remote
 * version is newer, otherwise 0.
 */
package com.calvonia.adplugin;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.StorageMetadata;

final class StorageVersionListener
        implements OnSuccessListener {
    public void onVersionMetadata(StorageMetadata metadata) {
        Log.i("AdPlugInLog", "downloadGameFile get metadata version success");
        SharedPreferences preferences = AdPlugIn.activity.getSharedPreferences("firebase_storage",
                Context.MODE_PRIVATE);
        // The key is the user identifier with "version" appended, and it defaults to 0, so a user
        // with nothing stored is told to download any positive remote version.
        long oldVersion = preferences.getLong(AdPlugIn.getUserIdentifier() + "version", 0);
        // Example: stored 3 with remote "3" gives 0, and remote "4" gives 1. A missing or
        // non-numeric version makes parseLong throw NumberFormatException.
        if (Long.parseLong(metadata.getCustomMetadata("version")) <= oldVersion) {
            AdPlugIn.dispatchNeedDownloadFile(0);
        } else {
            AdPlugIn.dispatchNeedDownloadFile(1);
        }
    }

    @Override
    public void onSuccess(Object result) {
        onVersionMetadata((StorageMetadata) result);
    }
}
