package com.calvonia.adplugin;

import android.net.Uri;
import android.util.Log;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.io.File;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

final class UploadGameFileThread extends Thread {

	/**
	 * May be empty or invalid JSON; in either case only the version key is set.
	 */
	final String metadataJson;
	final String localPath;
	final String remoteFolder;
	/**
	 * Picks the version base: true uses the larger of versionA and versionB, false uses versionA
	 * alone.
	 */
	final boolean useMaxVersion;
	final long versionA;
	final long versionB;

	UploadGameFileThread(String metadataJson, String localPath, String remoteFolder, boolean useMaxVersion, long versionA, long versionB) {
		this.metadataJson = metadataJson;
		this.localPath = localPath;
		this.remoteFolder = remoteFolder;
		this.useMaxVersion = useMaxVersion;
		this.versionA = versionA;
		this.versionB = versionB;
	}

	public void run() {
		super.run();

		StorageReference storageRef = FirebaseStorage.getInstance().getReference();
		JSONObject metadata = null;
		try {
			// On a parse error, metadata stays null and the upload still goes ahead without the
			// extra keys.
			metadata = new JSONObject(metadataJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			File fileSrc = new File(localPath);
			File fileTmp = new File(localPath + ".FirebaseTmp");

			// Check If File Exist
			if (!fileSrc.exists()) {
				Log.e("AdPlugInLog", "uploadGameFile failed, file not exist");
				return;
			}

			if (!fileTmp.exists()) {
				fileTmp.createNewFile();
			}

			Uri file = Uri.fromFile(fileSrc);
			Uri fileDst = Uri.fromFile(fileTmp);

			// Copy file to tmp file, upload this tmp file
			if (!AdPlugIn.copyFile(fileSrc, fileTmp)) {
				return;
			}

			if (AdPlugIn.getUserIdentifier().isEmpty()) {
				return;
			}

			// Create reference to the user's file in storage
			StorageReference gameFileRef = storageRef.child(remoteFolder + "/files/" + AdPlugIn.getUserIdentifier() + "/" + file.getLastPathSegment());

			// Define metadata of this version
			StorageMetadata.Builder builder = new StorageMetadata.Builder();
			// With versionA 3 and versionB 7, the version is 8 when useMaxVersion is set and 4
			// when it is not; UploadSuccessListener stores the same value.
			if (useMaxVersion) {
				builder.setCustomMetadata("version", String.valueOf(Math.max(versionA, versionB) + 1));
			} else {
				builder.setCustomMetadata("version", String.valueOf(versionA + 1));
			}

			if (!metadataJson.isEmpty() && metadata != null) {
				Iterator<String> iterator = metadata.keys();
				while (iterator.hasNext()) {
					String metadataKey = iterator.next();
					// Extra keys are added after version, so a JSON key named version replaces the
					// computed value; optString turns non-string values into text.
					builder.setCustomMetadata(metadataKey, metadata.optString(metadataKey));
				}
			}

			StorageMetadata newVersionMetadata = builder.build();
			// Upload file with metadata
			UploadTask uploadTask = gameFileRef.putFile(fileDst, newVersionMetadata);
			// These listeners run after run() has returned, and both keep this thread so they can
			// read its version fields.
			uploadTask.addOnSuccessListener(new UploadSuccessListener(this));
			uploadTask.addOnFailureListener(new UploadFailureListener(this));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
