/*
 * Declares the callbacks a host implements to receive ad show and hide requests, lifecycle hooks,
 * purchase and price results, configuration updates, and many numbered or lettered string and int
 * events. Only signatures are given here, so which thread calls them and in what order is set by
 * the callers. Two names are overloaded and need both forms implemented: onPurchaseResult, with a
 * four-argument VIP form and a six-argument form, and onShare, with and without a key.
 */
package com.calvonia.adplugin;

public interface AdCallbackApi {
	public      void        showBanner();
	public      void        hideBanner();
	public      void        showInterstitial();
	public      void        hideInterstitial();
	public      void        showRewardedVideo();
	public      void        hideRewardedVideo();
	public      void        showOfferWall();
	public      void        onStart();
	public      void        onStringEvent(String name);
	/**
	 * Unlike the six-argument overload below, this form takes no success flag, signature or
	 * restore flag, only two purchase strings, a currency and a primitive VIP flag.
	 */
	public      void        onPurchaseResult(String purchase, String purchaseDefault, String currency, boolean hasVip);
	/**
	 * Purchase answer: product id, ok, currency, purchase json, signature (with the order id), restore.
	 */
	public      void        onPurchaseResult(String id, Boolean ok, String currency, String purchaseJson, String signature, Boolean restore);
	/**
	 * Takes the same values as the six-argument onPurchaseResult plus a separate orderId between
	 * signature and restore. ok and restore are boxed Boolean, so they can be null and must be
	 * checked before unboxing.
	 */
	public      void        onPurchaseResultWithInfo(String id, Boolean ok, String currency, String purchaseJson, String signature, String orderId, Boolean restore);
	public      void        onGetProductPrice(String id, String price, String currency, boolean subs);
	/**
	 * JS answers: the subscribed function id, then the value.
	 */
	public      void        sendPurchaseResult(String subscribeId, String result);
	/**
	 * Counterpart of sendPurchaseResult for price queries, taking the same subscribed function id
	 * first and then the result string.
	 */
	public      void        sendPriceResult(String subscribeId, String result);
	public      void        onStringStringEvent(String name, String value);
	public      void        onStringStringEventB(String name, String value);
	public      void        onStringStringEventC(String name, String value);
	public      void        onStringStringEventE(String name, String value);
	/**
	 * Differs from onConfigUpdate only by the added eventParams string between extraParams and
	 * apkPath, so passing one method's argument order to the other shifts every later string.
	 */
	public      void        onFullConfigUpdate(String remoteConfig, boolean nativeLogin, String advertData,
                                               String extraParams, String eventParams, String apkPath, boolean adevent);
	public      void        onConfigUpdate(String remoteConfig, boolean nativeLogin, String advertData,
                                           String extraParams, String apkPath, boolean adevent);
	/**
	 * onIntEvent, onIntStringEvent and onIntStringStringEvent carry a numeric id with zero, one or
	 * two extra strings.
	 */
	public      void        onIntEvent(int id);
	public      void        onIntStringEvent(int id, String extras);
	public      void        onIntStringStringEvent(int id, String subId, String extras);
	public      void        onPause();
	public      void        onStringEventB(String name);
	public      void        onIntEventB(int id);
	public      void        onResume();
	public      void        onStringEventC(String name);
	public      void        onIntEventC(int id);
	public      void        onDestroy();
	public      void        onStringEventD(String name);
	public      void        onIntEventD(int id);
	public      void        onLogin();
	public      void        onStringEventE(String name);
	public      void        onIntEventE(int id);
	public      void        onLogout();
	public      void        onStringEventF(String name);
	public      void        onSignIn();
	public      void        onStringEventG(String name);
	public      void        onSignOut();
	public      void        onStringEventH(String name);
	public      void        onShare();
	/**
	 * A second onShare taking a key string; implementers must provide both this and the
	 * no-argument form.
	 */
	public      void        onShare(String key);
	public      void        onStringEventI(String name);
	public      void        onInvite();
	public      void        onStringEventJ(String name);
	public      void        onScoreSubmit();
	public      void        onStringEventK(String name);
	public      void        onLevelStart();
	public      void        onStringEventL(String name);
	public      void        onLevelEnd();
	public      void        onStringEventM(String name);
	public      void        onAchievement();
	public      void        onStringEventN(String name);
	public      void        onTutorial();
	public      void        onStringEventO(String name);
	/**
	 * These ad-state notifications take no arguments, so the call alone does not say which ad
	 * format it refers to.
	 */
	public      void        onAdClosed();
	public      void        onAdOpened();
	public      void        onAdLoaded();
	public      void        onAdFailed();
	public      void        onAdClicked();
	public      void        onAdImpression();
	public      void        onRewardEarned();
	public      void        onRewardFailed();
	public      void        onConsentChanged();
	public      void        onNetworkChanged();
	public      void        onLowMemory();
	public      void        onBackPressed();
}
