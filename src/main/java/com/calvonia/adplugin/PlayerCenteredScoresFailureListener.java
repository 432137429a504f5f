package com.calvonia.adplugin;

import android.util.Log;

class PlayerCenteredScoresFailureListener implements c.d.b.c.d.d_2 {
    PlayerCenteredScoresFailureListener(GameCenterManager games) {
        this.games = games;
    }

    public void onFailure(Exception e) {
        // Status 0 and an empty string, matching the cancel path; the message goes only to the
        // log.
        Log.d(this.games.logTag, "getPlayerCenteredScores failed:" + e.getMessage());
        this.games.sendScoresToEngine(0, "");
    }

    final GameCenterManager games;
}
