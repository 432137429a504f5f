/*
 * When the top-scores request is cancelled, it logs under the manager's tag and sends status 0
 * with an empty string to the engine.
 */
package com.calvonia.adplugin;

import android.util.Log;

import com.google.android.gms.tasks.OnCanceledListener;

class TopScoresCanceledCallback implements OnCanceledListener {
    TopScoresCanceledCallback(GameCenterManager games) {
        this.games = games;
    }

    public void onCanceled() {
        Log.d(this.games.logTag, "getTopScores onCanceled:");
        this.games.sendScoresToEngine(0, "");
    }

    final GameCenterManager games;
}
