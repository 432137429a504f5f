/*
 * Forwards MoPub interstitial events to its AdManager and keeps a count per interstitial in the
 * manager's interstitialRetryCount map. A load resets the count and refreshes states before
 * notifying success. A failure clears interstitialQueueTime and raises the count before notifying
 * failure. Click, show and dismiss events pass straight through.
 */
package com.calvonia.adplugin;

import android.util.Log;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

class InterstitialListener implements MoPubInterstitial.InterstitialAdListener {
    final AdManager owner;

    InterstitialListener(AdManager owner) {
        this.owner = owner;
    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial interstitial) {
        owner.onInterstitialClicked();
    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        owner.onInterstitialDismissed();
    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
        Log.e("AdvertiseClassLog", "load interstitial failed:" + errorCode);
        owner.interstitialQueueTime = 0L;
        // Only interstitials already in the map are counted, for example 2 becomes 3. One with no
        // entry stays absent, which also keeps get() from unboxing null.
        if (owner.interstitialRetryCount.containsKey(interstitial)) {
            owner.interstitialRetryCount.put(interstitial,
                    owner.interstitialRetryCount.get(interstitial) + 1);
        }

        owner.notifyFetchFailedAd();
    }

    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
        Log.d("AdvertiseClassLog", "onInterstitialLoaded");
        // This also adds the interstitial to the map, so its later failures are counted.
        owner.interstitialRetryCount.put(interstitial, 0);
        // States are refreshed before the success notice, so handlers of that notice run after the
        // refresh.
        owner.refreshInterstitialStates();
        owner.notifyFetchSucceededAd();
    }

    @Override
    public void onInterstitialShown(MoPubInterstitial interstitial) {
        owner.onInterstitialShown();
    }
}
