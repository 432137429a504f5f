package com.calvonia.adplugin;

class GamesSignInListener implements com.google.example.games.basegameutils.c_2.a_2 {
    GamesSignInListener(GameCenterManager games) {
        this.games = games;
    }

    public void a() {
        System.out.println("<============>onSignInFailed");
        // Clearing the flag means a later b() does not post SignInSucceededUiTask.
        this.games.signInPending = false;
    }

    public void b() {
        System.out.println("<=============>onSignInSucceeded");
        // The UI task is posted only while a sign-in is pending.
        if (this.games.signInPending) {
            this.games.activity.runOnUiThread(new SignInSucceededUiTask(this));
            this.games.signInPending = true;
        } else {
            this.games.notifySignInFailed();
        }
    }

    final GameCenterManager games;
}
