/*
 * Turns a successful leaderboard result into a JSON array and sends it to
 * GameCenterManager.sendScoresToEngine with status 1. If any step throws, it sends status 0 with
 * an empty string instead. Each entry holds "score", "name" and "rank" values read from the score
 * at that index.
 */
package com.calvonia.adplugin;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PlayerCenteredScoresCallback implements OnSuccessListener {
    PlayerCenteredScoresCallback(GameCenterManager gamesManager, String label) {
        this.gamesManager = gamesManager;
        this.label = label;
    }

    public void handlePlayerCenteredScores(com.google.android.gms.games.a_2<com.google.android.gms.games.g_2.a_2> result) {
        try {
            JSONArray scores = new JSONArray();
            // A null result, or a null value from a(), throws here and is caught below, which
            // sends status 0.
            int count = result.a().getScores().getCount();

            for (int i = 0; i < count; ++i) {
                JSONObject entry = new JSONObject();
                long rank = result.a().getScores().get(i).O();
                long score = result.a().getScores().get(i).N();
                String name = result.a().getScores().get(i).S();

                try {
                    entry.put("score", score);
                    entry.put("name", name);
                    entry.put("rank", rank);
                    scores.put(entry);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            Log.d(this.gamesManager.logTag, "getPlayerCenteredScores onSuccess:" + this.label);
            // The scores are sent before release(). If release() then throws, the catch makes a
            // second call with status 0 after the status 1 call.
            this.gamesManager.sendScoresToEngine(1, scores.toString());
            result.a().release();
        } catch (Exception e) {
            this.gamesManager.sendScoresToEngine(0, "");
        }

    }

    /**
     * The cast sits outside the handler's try block, so a result that is not an a_2 throws here
     * instead of sending status 0.
     */
    public void onSuccess(Object result) {
        this.handlePlayerCenteredScores((com.google.android.gms.games.a_2<com.google.android.gms.games.g_2.a_2>) result);
    }

    final GameCenterManager gamesManager;
    final String label;
}
