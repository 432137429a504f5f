/*
 * The UI-thread hop is needed because Promotion calls its listener on worker threads, while show
 * starts an activity. owner.promotion is cleared after showing and on failure, so no loaded
 * promotion is kept past its one use.
 */
package com.calvonia.adplugincore;

import com.calvonia.promotion.Promotion;

/**
 * Direct mode of PromotionManager.loadPromotion: shows the promotion on the UI thread once it is
 * loaded, then drops it.
 */
class PromotionListener implements Promotion.Listener {
	final PromotionManager owner;

	PromotionListener(PromotionManager owner) {
		this.owner = owner;
	}

	@Override
	public void onPromotionLoaded(final Promotion pro) {
		owner.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (pro.hasPromotion())
					pro.show();
				owner.promotion = null;
			}
		});
	}

	@Override
	public void onPromotionFailedToLoad(Promotion pro, int code) {
		owner.promotion = null;
	}
}
