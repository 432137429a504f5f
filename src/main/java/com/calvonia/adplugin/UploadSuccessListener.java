/*
 * After a successful upload, clears the firebase_storage preferences and stores the uploaded
 * version under the user identifier plus "version". The version is computed the same way as in
 * UploadGameFileThread.
 */
package com.calvonia.adplugin;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.UploadTask;

class UploadSuccessListener implements OnSuccessListener<UploadTask.TaskSnapshot> {

	final UploadGameFileThread uploadThread;

	UploadSuccessListener(UploadGameFileThread uploadThread) {
		this.uploadThread = uploadThread;
	}

	@Override
	public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
		Log.i("AdPlugInLog", "uploadGameFile success");
		SharedPreferences.Editor editor = AdPlugIn.activity.getSharedPreferences("firebase_storage", Context.MODE_PRIVATE).edit();
		// clear removes every other key in this preferences file, including versions saved under
		// other user identifiers, so only this entry remains.
		editor.clear();
		if (uploadThread.useMaxVersion) {
			// The key uses getUserIdentifier as it reads when the upload completes, not when it
			// started.
			editor.putLong(AdPlugIn.getUserIdentifier() + "version", Math.max(uploadThread.versionA, uploadThread.versionB) + 1);
		} else {
			editor.putLong(AdPlugIn.getUserIdentifier() + "version", uploadThread.versionA + 1);
		}
		editor.apply();
	}
}
