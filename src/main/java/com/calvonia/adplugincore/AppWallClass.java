/*
 * Singleton that owns the current app-wall download and shows it once the download has parsed.
 * setMainActivity must run first, since initAppWall builds the wall on the stored Activity. The
 * show step proceeds only when the wall reports a successful fetch, and otherwise only logs an
 * error.
 */
package com.calvonia.adplugincore;

import android.app.Activity;
import android.util.Log;

import com.calvonia.adplugin.AdPlugIn;
import com.calvonia.appwall.PromotionAppWall;
import com.calvonia.promotion.Utils;

public class AppWallClass {

	private static AppWallClass instance = null;
	private Activity currentactivity = null;

	private PromotionAppWall promotion = null;
	private static String APPWALL_PROMOTE_URL = "http://192.168.5.114:12222/interstitiel_android";

	public static AppWallClass getInstance() {
		if (instance == null) {
			instance = new AppWallClass();
		}
		return instance;
	}

	public void setMainActivity(Activity activity) {
		currentactivity = activity;
		Utils.getAppWallImageInfoInFiles(activity.getApplicationContext());
	}

	public void initAppWall(final int nIsLandScape) {

		// Each call replaces the previous wall object, so the fetch status of an earlier call is
		// dropped.
		promotion = new PromotionAppWall(currentactivity);
		promotion.setListener(new PromotionAppWall.Listener() {
			@Override
			public void onPromotionAppWallLoaded(final PromotionAppWall pro) {
			}

			@Override
			public void onPromotionAppWallFailedToLoad(PromotionAppWall pro, int code) {
			}
		});
		String strurl = "";
		// 0 picks the portrait endpoint; any other value appends _landscape and sets orientation
		// 1, so 2 behaves like 1.
		if (nIsLandScape == 0)
			strurl = String.format("%s", APPWALL_PROMOTE_URL);
		else
			strurl = APPWALL_PROMOTE_URL + "_landscape";
		promotion.loadAppWall(AdPlugIn.serverUrl(strurl));
		promotion.setOritention((nIsLandScape==0) ? 0 : 1);
	}

	public boolean ifSucFetchAppWall() {
		boolean ifsuc = false;
		// Stays false until initAppWall has created the wall.
		if (promotion != null) {
			ifsuc = promotion.ifSucFetchAppWall();
		}

		return ifsuc;
	}

	public void showAppAll() {
		if (ifSucFetchAppWall()) {
			promotion.showAppWall();
		} else {
			Log.e("AppWall", "app wall fetch not finished, cannot show, please try again later");
		}
	}
}
