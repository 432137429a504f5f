/*
 * When AdPlugIn.advertisingId is set and differs from the all-zero id, queries Firestore for
 * "commoncfg" and for the "userandroid" document named by that id; otherwise it does nothing.
 */
package com.calvonia.adplugin;

final class UserIdUploadTask implements Runnable{

	@Override
	public void run()
	{
		if(!AdPlugIn.advertisingId.isEmpty() && !AdPlugIn.advertisingId.contentEquals("00000000-0000-0000-0000-000000000000"))
		{
			AdPlugIn.queryFirestore("commoncfg");
			AdPlugIn.queryFirestoreDocument("userandroid", AdPlugIn.advertisingId);
		}
	}

}
