/*
 * Handles the outcome of a MoPub native ad request. A failure turns bannerEnabled off, turns
 * tgaUwEnabled on and advances bannerIntervalIndex. A successful load does the reverse, records
 * the time, and swaps the rendered ad view into nativeContainer.
 */
package com.calvonia.adplugin;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.ViewBinder;

class NativeNetworkListener implements MoPubNative.MoPubNativeNetworkListener {
    NativeNetworkListener(AdManager manager) {
        this.manager = manager;
    }

    public void onNativeFail(NativeErrorCode errorCode) {
        Log.d("AdvertiseClassLog", "onNativeFail!" + errorCode.toString());
        this.manager.bannerEnabled = false;
        this.manager.tgaUwEnabled = true;
        // Each failure advances bannerIntervalIndex by one, and a successful load resets it to 0.
        ++this.manager.bannerIntervalIndex;
    }

    public void onNativeLoad(NativeAd nativeAd) {
        Log.d("AdvertiseClassLog", "onNativeLoad!");
        this.manager.bannerEnabled = true;
        this.manager.tgaUwEnabled = false;
        this.manager.bannerIntervalIndex = 0;
        // bannerShownTime is stamped on load, before the view is added.
        this.manager.bannerShownTime = System.currentTimeMillis();
        // Old views are cleared first, so the new ad replaces the previous one instead of
        // stacking.
        this.manager.nativeContainer.removeAllViews();
        AdapterHelper helper = new AdapterHelper(this.manager.activity, 0, 3);
        // A null convertView makes the helper build a new view. The activity's content view is
        // passed as the parent, and the view layout comes from native_ad_list_item.
        View adView = helper.getAdView(null, (ViewGroup) this.manager.activity.findViewById(android.R.id.content), nativeAd, (new ViewBinder.Builder(R.layout.native_ad_list_item)).build());
        this.manager.nativeContainer.addView(adView);
    }

    final AdManager manager;
}
