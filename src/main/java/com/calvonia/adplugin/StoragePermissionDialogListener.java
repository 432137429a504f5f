/*
 * Any button on the dialog requests write-external-storage permission on AdPlugIn.activity with
 * request code 101, which the permission result callback receives.
 */
package com.calvonia.adplugin;

import android.Manifest;

import androidx.core.app.ActivityCompat;

final class StoragePermissionDialogListener implements android.content.DialogInterface.OnClickListener
{
	@Override
	public void onClick(android.content.DialogInterface dialog, int which)
	{
		ActivityCompat.requestPermissions(AdPlugIn.activity, new String[]
						{Manifest.permission.WRITE_EXTERNAL_STORAGE}
						, 101);
	}
}
