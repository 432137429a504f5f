/*
 * Handles a failed Firebase Storage metadata request. With error code -13010 it copies every key
 * of the given metadata JSON with the value "0" and dispatches that, so {"a":"5","b":"7"} becomes
 * {"a":"0","b":"0"}. Any other code, or JSON that won't parse, reports a metadata failure.
 */
package com.calvonia.adplugin;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.storage.StorageException;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

final class MetadataFailureListener implements OnFailureListener
{
	final String metadataJson;

	MetadataFailureListener(String metadataJson)
	{
		this.metadataJson = metadataJson;
	}

	@Override
	public void onFailure(Exception exception)
	{
		Log.e("AdPlugInLog", "getmatadata get metadata failed:" + exception.getMessage());

		// The cast requires the failure to be a StorageException.
		if(-13010 == ((StorageException)exception).getErrorCode())
		{
			try
			{
				JSONObject newMetadata = new JSONObject();
				JSONObject oldMetadata = new JSONObject(this.metadataJson);
				for(Iterator<String> iter = oldMetadata.keys(); iter.hasNext();)
				{
					String key = iter.next();

					newMetadata.put(key, String.valueOf(0));
				}
				AdPlugIn.dispatchFirebaseMetaData(newMetadata.toString());
			} catch (JSONException e)
			{
				e.printStackTrace();

				AdPlugIn.notifyMetaDataFailed();
				return;
			}

		}
		else
		{
			AdPlugIn.notifyMetaDataFailed();
		}
	}
}
