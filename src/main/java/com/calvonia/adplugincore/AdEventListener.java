/*
 * In the shown callers each WithId id is the promoted app's package name, and where both forms are
 * sent the plain call comes first, as in Promotion.show and PromotionActivity.onAdClick.
 */
package com.calvonia.adplugincore;

/**
 * Push ad, app wall and video events of the cross-promotion, relayed to the host.
 */
public interface AdEventListener {
	void onPushAdStart();
	void onPushAdStartWithId(String id);
	void onPushAdClick();
	void onPushAdClickWithId(String id);
	void onPushAdClose();
	void onPushAdVideoStart();
	void onPushAdVideoStartWithId(String id);
	void onPushAdVideoClick();
	void onPushAdVideoClickWithId(String id);
	void onPushAdVideoClose();
	void onLocalVideoClose();
	void onAppWallClickWithId(String id);
	void onAppWallClose();
	void onAppWallExit();
}
