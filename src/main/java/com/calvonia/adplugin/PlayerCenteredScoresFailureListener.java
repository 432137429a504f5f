/*
 * When the player-centred scores request fails, it logs the exception message under the manager's
 * tag and sends status 0 with an empty payload through sendScoresToEngine.
 */
package com.calvonia.adplugin;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

class PlayerCenteredScoresFailureListener implements OnFailureListener {
    PlayerCenteredScoresFailureListener(GameCenterManager games) {
        this.games = games;
    }

    public void onFailure(Exception e) {
        Log.d(this.games.logTag, "getPlayerCenteredScores failed:" + e.getMessage());
        this.games.sendScoresToEngine(0, "");
    }

    final GameCenterManager games;
}
