package com.calvonia.adplugin;

import android.util.Log;

class PlayerCenteredScoresCanceledCallback implements c.d.b.c.d.b_2 {
    PlayerCenteredScoresCanceledCallback(GameCenterManager games) {
        this.games = games;
    }

    public void onCanceled() {
        // Cancellation answers the engine the same way as a failure: status 0 and an empty string.
        Log.d(this.games.logTag, "getPlayerCenteredScores onCanceled:");
        this.games.sendScoresToEngine(0, "");
    }

    final GameCenterManager games;
}
