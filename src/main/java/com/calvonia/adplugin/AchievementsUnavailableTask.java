/*
 * Runnable that passes the manager's activity and the achievements_not_available string to a_2.a
 * and calls show on what it returns.
 */
package com.calvonia.adplugin;

class AchievementsUnavailableTask implements Runnable {

	final GameCenterManager gameHelper;

	AchievementsUnavailableTask(GameCenterManager gameHelper) {
		this.gameHelper = gameHelper;
	}

	@Override
	public void run() {
		com.google.example.games.basegameutils.a_2.a(gameHelper.activity, gameHelper.getStringResource(R.string.achievements_not_available)).show();
	}
}
