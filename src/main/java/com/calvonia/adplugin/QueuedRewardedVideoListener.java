package com.calvonia.adplugin;

import android.util.Log;

import com.mopub.common.MoPubReward;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideoListener;

import java.util.Set;

class RewardedVideoListener implements MoPubRewardedVideoListener {

    final AdManager adManager;

    RewardedVideoListener(AdManager adManager) {
        super();
        this.adManager = adManager;
        return;
    }

    @Override
    public void onRewardedVideoClicked(String adUnitId) {
        Log.d("AdvertiseClassLog", "onRewardedVideoClicked:" + adUnitId);
        this.adManager.incrementRewardVideoClick();
        this.adManager.getDailyRewardClickSend();
        this.adManager.incrementDailyRewardClick();
        this.adManager.getDailyRewardCount();
        return;
    }

    @Override
    public void onRewardedVideoClosed(String adUnitId) {
        this.adManager.onRewardedVideoClosed(adUnitId);
        return;
    }

    @Override
    public void onRewardedVideoCompleted(Set<String> adUnitIds, MoPubReward reward) {
        Log.d("AdvertiseClassLog", "onRewardedVideoCompleted:" + reward.isSuccessful() + ":" + reward.getLabel() + ":" + reward.getAmount());
        this.adManager.gdprConsentFlag = true;
        return;
    }

    @Override
    public void onRewardedVideoLoadFailure(String adUnitId, MoPubErrorCode errorCode) {
        Log.e("AdvertiseClassLog", "load rewardvideo failed:" + adUnitId + ":" + errorCode);
        this.adManager.rewardQueueTime = 0L;
        return;
    }

    @Override
    public void onRewardedVideoLoadSuccess(String adUnitId) {
        Log.d("AdvertiseClassLog", "onRewardedVideoLoadSuccess:" + adUnitId);
        this.adManager.rewardedVideoQueue.add(adUnitId);
        return;
    }

    @Override
    public void onRewardedVideoPlaybackError(String adUnitId, MoPubErrorCode errorCode) {
        Log.e("AdvertiseClassLog", "show rewardvideo failed:" + adUnitId + ":" + errorCode);
        this.adManager.rewardQueueTime = 0L;
        if(AdPlugIn.getIsUseGA()) {
            AdPlugIn.setIsGASNoEnd(false);
        }

        this.adManager.onRewardNotFinished(adUnitId);
        this.adManager.finishAudio();
        this.adManager.onAdHidden();
        return;
    }

    @Override
    public void onRewardedVideoStarted(String adUnitId) {
        Log.d("AdvertiseClassLog", "onRewardedVideoStarted:" + adUnitId);
        if(AdPlugIn.getIsUseGA()) {
            AdPlugIn.setIsGASNoEnd(true);
        }

        this.adManager.onAdShown();
        this.adManager.startAudio();
        return;
    }
}
