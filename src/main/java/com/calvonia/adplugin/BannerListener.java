/*
 * Receives MoPub banner callbacks on behalf of the AdManager. Clicks and loads raise the manager's
 * counters and mirror each new value into Firebase, ThinkingAnalytics ROI and Facebook user
 * properties, each behind its own switch; loads also record the view in bannerViewsAlt. While
 * rvClickTotal is nonzero, both load and failure reset the keyword and Amazon state. Each path
 * ends with the matching notify call, so the host hears of the event last.
 */
package com.calvonia.adplugin;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Banner listener that counts clicks and impressions, copies each count into the user properties
 * of every enabled analytics service, and then informs the owner.
 */
class BannerListener implements MoPubView.BannerAdListener {
    /**
     * All counters, lists and notify calls go through this manager.
     */
    final AdManager owner;

    BannerListener(AdManager owner) {
        this.owner = owner;
    }

    @Override
    public void onBannerClicked(MoPubView moPubView) {
        Log.d("AdvertiseClassLog", "onBannerClicked");
        // The count is incremented once and the same value goes to all services, so they report
        // the same number.
        int clicks = owner.addBannerClick();
        if (AdPlugIn.getIsUseFiA()) {
            // Firebase takes the count as a string, ThinkingAnalytics as a JSON number and
            // Facebook as an int.
            AdPlugIn.firebaseSetUserProperty("mt_sggcn_7", String.valueOf(clicks));
        }
        if (AdPlugIn.getIsUseTG()) {
            JSONObject roiObj = new JSONObject();
            try {
                roiObj.put("tga_sggcn_7", clicks);
                AdPlugIn.setTGARoiAdUserProperties(roiObj);
            } catch (JSONException e) {
                // A JSON error skips only the ThinkingAnalytics update; Facebook and the notify
                // still run.
                e.printStackTrace();
            }
        }
        // Facebook properties also require isFacebookAllowed().
        if (AdPlugIn.getIsUseF() && owner.isFacebookAllowed()) {
            Bundle facebookParams = new Bundle();
            facebookParams.putInt("_sggcn_7", clicks);
            AdPlugIn.setFacebookUserProperties(facebookParams);
        }
        owner.notifyClickBanner();
    }

    @Override
    public void onBannerCollapsed(MoPubView moPubView) {
        // Expansion and collapse are only logged and change no counters.
        Log.d("AdvertiseClassLog", "onBannerCollapsed");

    }

    @Override
    public void onBannerExpanded(MoPubView moPubView) {
        Log.d("AdvertiseClassLog", "onBannerExpanded");

    }

    @Override
    public void onBannerFailed(MoPubView moPubView, MoPubErrorCode errorCode) {
        Log.e("AdvertiseClassLog", "load banner failed:" + errorCode);
        // Cleared on failure, as BannerRemoveRunnable also does when banners are torn down.
        owner.bannerLoadTime = 0L;
        // A nonzero rvClickTotal clears the banner keywords, re-requests the Amazon bid and
        // resets the total. This also runs on load, so it happens once, on whichever outcome comes
        // first.
        if (0 != owner.rvClickTotal) {
            owner.setBannerKeywords("");
            owner.initAmazonBanner();
            owner.rvClickTotal = 0;
        }

        owner.notifyFailedBanner();
    }

    @Override
    public void onBannerLoaded(MoPubView moPubView) {
        Log.d("AdvertiseClassLog", "onBannerLoaded:" + "width:" + moPubView.getAdWidth() + ",height:" + moPubView.getAdHeight());
        // Remember each loaded banner view once, by instance or ad unit id
        boolean exists = false;
        for (MoPubView bannerView : owner.bannerViewsAlt) {
            // Matching by ad unit id as well keeps a second view for the same unit out of the
            // list.
            if (bannerView == moPubView || TextUtils.equals(bannerView.getAdUnitId(), moPubView.getAdUnitId())) {
                exists = true;
                break;
            }
        }

        if (!exists) {
            owner.bannerViewsAlt.add(moPubView);
        }

        // Counted on every load, including reloads of a view that is already in the list.
        int impressions = owner.addBannerImpression();
        if (AdPlugIn.getIsUseFiA()) {
            AdPlugIn.firebaseSetUserProperty("mt_sggzn_7", String.valueOf(impressions));
        }

        if (AdPlugIn.getIsUseTG()) {
            JSONObject roiObj = new JSONObject();
            try {
                roiObj.put("tga_sggzn_7", impressions);
                AdPlugIn.setTGARoiAdUserProperties(roiObj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (AdPlugIn.getIsUseF() && owner.isFacebookAllowed()) {
            Bundle facebookParams = new Bundle();
            facebookParams.putInt("_sggzn_7", impressions);
            AdPlugIn.setFacebookUserProperties(facebookParams);
        }
        // Same reset as on failure; once the total is 0, later events skip it.
        if (0 != owner.rvClickTotal) {
            owner.setBannerKeywords("");
            owner.initAmazonBanner();
            owner.rvClickTotal = 0;
        }
        owner.notifyShowBanner();
    }
}
