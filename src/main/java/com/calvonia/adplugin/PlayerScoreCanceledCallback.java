/*
 * When the player-score request is cancelled, it logs under the manager's log tag and sends status
 * 0 with an empty string to the engine.
 */
package com.calvonia.adplugin;

import android.util.Log;

import com.google.android.gms.tasks.OnCanceledListener;

class PlayerScoreCanceledCallback implements OnCanceledListener {
    PlayerScoreCanceledCallback(GameCenterManager games) {
        this.games = games;
    }

    public void onCanceled() {
        Log.d(this.games.logTag, "getPlayerScore onCanceled:");
        this.games.sendScoresToEngine(0, "");
    }

    final GameCenterManager games;
}
