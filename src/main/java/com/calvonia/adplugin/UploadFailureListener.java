/*
 * Logs a failed Firebase Storage upload and its stack trace; on this path no retry is made and no
 * version is saved.
 */
package com.calvonia.adplugin;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

class UploadFailureListener implements OnFailureListener {

	final UploadGameFileThread uploadThread;

	UploadFailureListener(UploadGameFileThread uploadThread) {
		this.uploadThread = uploadThread;
	}

	@Override
	public void onFailure(Exception e) {
		e.printStackTrace();
		Log.e("AdPlugInLog", "uploadGameFile failed");
	}
}
