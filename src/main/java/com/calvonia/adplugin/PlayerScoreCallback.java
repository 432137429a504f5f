/*
 * Turns one player-score result into a JSON object with "score", "name" and "rank" keys and sends
 * it with status 1 through sendScoresToEngine. An exception anywhere in the handler sends status 0
 * and an empty string instead.
 */
package com.calvonia.adplugin;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;

import org.json.JSONException;
import org.json.JSONObject;

class PlayerScoreCallback implements OnSuccessListener {
    PlayerScoreCallback(GameCenterManager games, String label) {
        this.games = games;
        this.label = label;
    }

    public void handlePlayerScore(com.google.android.gms.games.a_2<com.google.android.gms.games.a.e_2> result) {
        try {
            // A null result or a null a() still counts as success: the engine gets status 1 with
            // an empty string, not status 0.
            if (result == null || result.a() == null) {
                this.games.sendScoresToEngine(1, "");
                return;
            }

            JSONObject entry = new JSONObject();
            long rank = result.a().O();
            long score = result.a().N();
            String name = result.a().S();

            try {
                entry.put("score", score);
                entry.put("name", name);
                entry.put("rank", rank);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Log.d(this.games.logTag, "getPlayerScore onSuccess:" + this.label);
            this.games.sendScoresToEngine(1, entry.toString());
        } catch (Exception e) {
            this.games.sendScoresToEngine(0, "");
        }

    }

    /**
     * The cast is outside the try, so a result of another class throws from onSuccess instead of
     * reaching the status 0 path.
     */
    public void onSuccess(Object result) {
        this.handlePlayerScore((com.google.android.gms.games.a_2<com.google.android.gms.games.a.e_2>) result);
    }

    final GameCenterManager games;
    final String label;
}
