/*
 * Receives sign-in results from the games helper and relays them to GameCenterManager. The
 * manager's signInPending flag decides whether a success posts SignInSucceededUiTask to the
 * activity's UI thread or is reported through notifySignInFailed.
 */
package com.calvonia.adplugin;

class GamesSignInListener implements com.google.example.games.basegameutils.GameHelper.GameHelperListener {
    GamesSignInListener(GameCenterManager games) {
        this.games = games;
    }

    public void onSignInFailed() {
        System.out.println("<============>onSignInFailed");
        // Clearing the flag means a later onSignInSucceeded() does not post SignInSucceededUiTask.
        this.games.signInPending = false;
    }

    public void onSignInSucceeded() {
        System.out.println("<=============>onSignInSucceeded");
        if (this.games.signInPending) {
            this.games.activity.runOnUiThread(new SignInSucceededUiTask(this));
            this.games.signInPending = true;
        } else {
            // A success that arrives while signInPending is false is reported as a failure.
            this.games.notifySignInFailed();
        }
    }

    final GameCenterManager games;
}
