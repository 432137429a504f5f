/*
 * Attempts a silent Google Games sign-in with the default games options, but only when Play
 * Services reports SUCCESS. The result goes to the success and failure listeners, which are bound
 * to the manager's activity.
 */
package com.calvonia.adplugin;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.Task;

class GoogleSignInTask implements Runnable {

	final GameCenterManager gameHelper;

	GoogleSignInTask(GameCenterManager gameHelper) {
		this.gameHelper = gameHelper;
	}

	@Override
	public void run() {
		try {
			int availability = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(gameHelper.activity);
			// Any other availability code ends the task quietly, with no sign-in and no prompt.
			if (availability == ConnectionResult.SUCCESS) {
				GoogleSignInClient client = GoogleSignIn.getClient(gameHelper.activity, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).build());
				Task<GoogleSignInAccount> task = client.silentSignIn();
				// Listeners registered with an activity are removed when that activity stops, so a
				// result that arrives later is not delivered.
				task.addOnSuccessListener(gameHelper.activity, new GoogleSignInSuccessListener(this));
				task.addOnFailureListener(gameHelper.activity, new GoogleSignInFailureListener(this));
			}
		} catch (Exception e) {
			// Errors from building the client or starting the sign-in are only printed.
			e.printStackTrace();
		}
	}
}
