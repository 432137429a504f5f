/*
 * Turns a successful top-scores result into a JSON array and sends it to
 * GameCenterManager.sendScoresToEngine with status 1. If any step throws, it sends status 0 with
 * an empty string. Each entry holds "score", "name" and "rank" values read from the score at that
 * index.
 */
package com.calvonia.adplugin;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TopScoresCallback implements OnSuccessListener {
    TopScoresCallback(GameCenterManager games, String label) {
        this.games = games;
        this.label = label;
    }

    public void handleTopScores(com.google.android.gms.games.a_2<com.google.android.gms.games.g_2.a_2> result) {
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

            Log.d(this.games.logTag, "getTopScores onSuccess:" + this.label);
            // The scores are sent before release(). If release() throws, the catch makes a second
            // call with status 0.
            this.games.sendScoresToEngine(1, scores.toString());
            result.a().release();
        } catch (Exception e) {
            this.games.sendScoresToEngine(0, "");
        }

    }

    /**
     * The cast is outside the handler's try block, so a result that is not an a_2 throws here
     * instead of sending status 0.
     */
    public void onSuccess(Object result) {
        this.handleTopScores((com.google.android.gms.games.a_2<com.google.android.gms.games.g_2.a_2>) result);
    }

    final GameCenterManager games;
    final String label;
}
