/*
 * Singleton that runs push ads in one of two modes, fixed by the first call. Add mode loads and
 * shows an ad at once, while fetch mode loads in advance and shows on demand. current_type starts
 * at init; addPushAd moves it to add, and every fetch-mode method moves it to fetch, after which
 * calls of the other mode do nothing. In fetch mode initPushAd must come before fetchPushAd, which
 * loads through the Promotion that initPushAd creates. A loaded ad is kept in get_pushadpro until
 * it is shown.
 */
package com.calvonia.adplugincore;

import android.app.Activity;

import com.calvonia.adplugin.AdPlugIn;
import com.calvonia.promotion.Promotion;
import com.calvonia.promotion.Utils;

public class PushAdClass {

	private static PushAdClass instance = null;
	private Activity currentactivity = null;
	
	private static int PUSHAD_TYPE_INIT = 0;
	private static int PUSHAD_TYPE_ADD = 1;
	private static int PUSHAD_TYPE_INITFETCH = 2;
	
	private Promotion promotion = null;
	private int current_type = PUSHAD_TYPE_INIT;
	
	
	private Promotion get_pushadpro = null;
	/**
	 * Blocks overlapping fetches; the load callbacks clear it so the next fetchPushAd can start a
	 * new load.
	 */
	private boolean if_have_start_fetch = false;
	
	public static PushAdClass getInstance() {
		if (instance == null) {
			instance = new PushAdClass();
		}
		return instance;
	}
	
	public void setMainActivity(Activity activity) {
		currentactivity = activity;
		Utils.getImageInfoInFiles(activity.getApplicationContext());
	}

	/********************* PushAd Start*************************/
	public void addPushAd(String appname, int linkaddr) {
		if (current_type == PUSHAD_TYPE_INIT || PUSHAD_TYPE_ADD == current_type) {
			current_type = PUSHAD_TYPE_ADD;
			// Each call makes a new Promotion, so repeated adds start independent loads and
			// overwrite this field.
			promotion = new Promotion(currentactivity);
			promotion.setListener(new Promotion.Listener() {
				@Override
				public void onPromotionLoaded(final Promotion pro) {
					// Shown on the UI thread only if the campaign has content; the field is
					// cleared either way.
					currentactivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (pro.hasPromotion())
								pro.show();
							promotion = null;
						}
					});
				}
				@Override
				public void onPromotionFailedToLoad(Promotion pro, int code) {
					promotion = null;
				}
			});
			
			String url = "";
			// linkaddr 2 treats appname itself as the full URL; 1 and every other value wrap
			// appname as a query parameter into a server URL.
			if (1 == linkaddr)
				url = AdPlugIn.serverUrl(String.format("http://ads.example/iphone/pushnotification/interstitiel_android.php?app=%s", appname));
			else if (2 == linkaddr)
				url = appname;
			else
				url = AdPlugIn.serverUrl(String.format("http://203.0.113.10:12345/interstitiel_android?app=%s", appname));
			promotion.loadCampaign(url);
		}
	}

	public void initPushAd() {
		if (current_type == PUSHAD_TYPE_INIT || PUSHAD_TYPE_INITFETCH == current_type) {
			current_type = PUSHAD_TYPE_INITFETCH;
			// Built once and reused by every later fetch.
			if (promotion == null) {
				promotion = new Promotion(currentactivity);
				promotion.setListener(new Promotion.Listener() {
					@Override
					public void onPromotionLoaded(final Promotion pro) {
						get_pushadpro = pro;
						if_have_start_fetch = false;
					}

					@Override
					public void onPromotionFailedToLoad(Promotion pro, int code) {
						if_have_start_fetch = false;
						get_pushadpro = null;
					}
				});
			}
		}
	}
	
	public void fetchPushAd(String appname, int linkaddr) {
		if (current_type == PUSHAD_TYPE_INIT || PUSHAD_TYPE_INITFETCH == current_type) {
			current_type = PUSHAD_TYPE_INITFETCH;
			if (!if_have_start_fetch) {
				// Set before loading, so a second fetch made before a callback fires does nothing.
				if_have_start_fetch = true;
			
				String url = "";
				if (1 == linkaddr)
					url = AdPlugIn.serverUrl(String.format("http://ads.example/iphone/pushnotification/interstitiel_android.php?app=%s", appname));
				else if (2 == linkaddr)
					url = appname;
				else
					url = AdPlugIn.serverUrl(String.format("http://203.0.113.10:12345/interstitiel_android?app=%s", appname));
				// initPushAd must have run first, or promotion is still null here.
				promotion.loadCampaign(url);
			}
		}
	}

	public boolean ifSucFetchPushAd() {
		boolean ifsuc = false;
		// Also switches an idle instance into fetch mode, so polling alone locks out addPushAd.
		if (current_type == PUSHAD_TYPE_INIT || PUSHAD_TYPE_INITFETCH == current_type) {
			current_type = PUSHAD_TYPE_INITFETCH;
			if (get_pushadpro != null) {
				ifsuc = get_pushadpro.hasPromotion();
			}
		}
			
		return ifsuc;
	}
	
	public void showPushAd() {
		if (current_type == PUSHAD_TYPE_INIT || PUSHAD_TYPE_INITFETCH == current_type) {
			current_type = PUSHAD_TYPE_INITFETCH;
			// The check is repeated on the UI thread; showing consumes the ad, so another show
			// needs a new fetch.
			currentactivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (ifSucFetchPushAd()) {
						get_pushadpro.show();
						get_pushadpro = null;
					}
				}
			});
		}
	}
	/********************* PushAd End*************************/
}
