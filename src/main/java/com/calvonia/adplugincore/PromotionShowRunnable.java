/*
 * A store video at status 2 wins over the promotion. Status is set back to 0 and fallbackPromotion
 * to null after use, so each item is shown at most once per preparation or preload.
 */
package com.calvonia.adplugincore;

/**
 * Shows what PromotionManager has ready: a prepared store video first, else the preloaded
 * promotion, each once.
 */
class PromotionShowRunnable implements Runnable {
	final PromotionManager owner;

	PromotionShowRunnable(PromotionManager owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (VideoManager.getInstance().status == 2) {
			VideoManager.getInstance().launchVideo();
			VideoManager.getInstance().status = 0;
		} else if (owner.fallbackPromotion != null && owner.fallbackPromotion.hasPromotion()) {
			owner.fallbackPromotion.show();
			owner.fallbackPromotion = null;
		}
	}
}
