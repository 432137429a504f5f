/*
 * When the player-centred scores request is cancelled, it logs under the manager's log tag and
 * sends status 0 with an empty string, the same as the failure path.
 */
package com.calvonia.adplugin;

import android.util.Log;

import com.google.android.gms.tasks.OnCanceledListener;

class PlayerCenteredScoresCanceledCallback implements OnCanceledListener {
    PlayerCenteredScoresCanceledCallback(GameCenterManager games) {
        this.games = games;
    }

    public void onCanceled() {
        Log.d(this.games.logTag, "getPlayerCenteredScores onCanceled:");
        this.games.sendScoresToEngine(0, "");
    }

    final GameCenterManager games;
}
