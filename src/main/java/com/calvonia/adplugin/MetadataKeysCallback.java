/*
 * Reads the keys of the keysJson object, ignoring their values, and builds a new JSON object that
 * maps each key to the stored custom metadata value, or to "0" when none is stored. It passes the
 * resulting string to AdPlugIn.dispatchFirebaseMetaData. If keysJson cannot be parsed, it calls
 * notifyMetaDataFailed instead.
 */
package com.calvonia.adplugin;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.StorageMetadata;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

final class MetadataKeysCallback
        implements OnSuccessListener {
    final String keysJson;

    MetadataKeysCallback(String keysJson) {
        this.keysJson = keysJson;
    }

    public void handleMetadata(StorageMetadata metadata) {
        Log.i("AdPlugInLog", "getmatadata get metadata success");
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject keysObj = new JSONObject(keysJson);
            Iterator<String> keys = keysObj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Example: with keysJson {"level":1,"coins":1} and metadata holding only level
                // "7", the result holds level "7" and coins "0".
                if (metadata.getCustomMetadata(key) != null) {
                    jsonObject.put(key, metadata.getCustomMetadata(key));
                } else {
                    jsonObject.put(key, String.valueOf(0));
                }
            }

            AdPlugIn.dispatchFirebaseMetaData(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            AdPlugIn.notifyMetaDataFailed();
        }
    }

    @Override
    public void onSuccess(Object result) {
        handleMetadata((StorageMetadata) result);
    }
}
