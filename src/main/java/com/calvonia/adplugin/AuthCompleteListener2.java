/*
 * Carries a key, value and group through a Firebase sign-in; when the sign-in finishes, it starts
 * AdPlugIn.downloadFile with them or reports a metadata failure.
 */
package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

final class AuthCompleteListener2 implements OnCompleteListener<AuthResult>
{
	final String key;
	final String value;
	final String group;

	AuthCompleteListener2(String key,String value,String group)
	{
		this.key = key;
		this.value = value;
		this.group=group;
	}

	@Override
	public void onComplete(Task<AuthResult> task)
	{
		// The flag is stored before branching, so AdPlugIn also records a failed sign-in as logged
		// out.
		AdPlugIn.firebaseLoggedIn = task.isSuccessful();
		if (AdPlugIn.firebaseLoggedIn)
		{
			AdPlugIn.downloadFile(this.key, this.value,this.group);
		}
		else
		{
			AdPlugIn.notifyMetaDataFailed();
		}
	}
}
