/*
 * Both callbacks run on Promotion's worker threads. requested goes back to false on either
 * outcome, and a failure also nulls fallbackPromotion, so showPromotion never finds an earlier
 * promotion after a failed preload.
 */
package com.calvonia.adplugincore;

import com.calvonia.promotion.Promotion;

/**
 * Preload mode of PromotionManager: keeps the loaded promotion for showPromotion and lets the next
 * preload start.
 */
class PromotionLoadListener implements Promotion.Listener {
	final PromotionManager owner;

	PromotionLoadListener(PromotionManager owner) {
		this.owner = owner;
	}

	@Override
	public void onPromotionLoaded(Promotion pro) {
		owner.fallbackPromotion = pro;
		owner.requested = false;
	}

	@Override
	public void onPromotionFailedToLoad(Promotion pro, int code) {
		owner.requested = false;
		owner.fallbackPromotion = null;
	}
}
