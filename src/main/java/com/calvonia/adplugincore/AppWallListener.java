/*
 * Both callbacks are empty, so neither a load nor a failure code changes any AppWallManager state.
 */
package com.calvonia.adplugincore;

import com.calvonia.appwall.PromotionAppWall;

/**
 * AppWallManager's wall listener; the manager polls isAppWallReady instead.
 */
class AppWallListener implements PromotionAppWall.Listener {
	final AppWallManager owner;

	AppWallListener(AppWallManager owner) {
		this.owner = owner;
	}

	@Override
	public void onPromotionAppWallLoaded(PromotionAppWall pro) {
	}

	@Override
	public void onPromotionAppWallFailedToLoad(PromotionAppWall pro, int code) {
	}
}
