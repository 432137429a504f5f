/*
 * Runnable that increments one achievement by the amount that leaderboardScores holds for the same
 * id. It does so only when gameHelper.gameHelper.k() returns true.
 */
package com.calvonia.adplugin;

import com.google.android.gms.games.Games;

class IncrementAchievementTask implements Runnable {

	final GameCenterManager gameHelper;
	final String achievementId;

	IncrementAchievementTask(GameCenterManager gameHelper, String achievementId) {
		this.gameHelper = gameHelper;
		this.achievementId = achievementId;
	}

	@Override
	public void run() {
		if (gameHelper.gameHelper.k()) {
			Games.Achievements.increment(gameHelper.gameHelper.e(), achievementId, gameHelper.leaderboardScores.get(achievementId));
		}
	}
}
