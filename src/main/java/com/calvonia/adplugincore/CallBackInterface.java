/*
 * Host callbacks for push-ad start, click and close, and for app-wall click, with the tapped
 * package, and close.
 */
package com.calvonia.adplugincore;

public interface CallBackInterface {
	void onPushAdStartListener();
	void onPushAdClickListener();
	void onPushAdCloseListener();
	void onAppWallClickListener(String pkgname);
	void onAppWallClose();
}
