/*
 * Receives MoPub rewarded-video events for the queued path. Loaded unit ids are appended to
 * rewardedVideoQueue, and both load failures and playback errors clear rewardQueueTime. Click,
 * completion and close follow the same AdManager bookkeeping as GroupRewardedVideoListener. Start
 * and playback error send opposite show/hide and audio notices.
 */
package com.calvonia.adplugin;

import android.util.Log;

import com.mopub.common.MoPubReward;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideoListener;

import java.util.Set;

class QueuedRewardedVideoListener implements MoPubRewardedVideoListener {

    final AdManager adManager;

    QueuedRewardedVideoListener(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public void onRewardedVideoClicked(String adUnitId) {
        Log.d("AdvertiseClassLog", "onRewardedVideoClicked:" + adUnitId);
        // The lifetime click total is updated first, followed by the daily send and click calls,
        // in that fixed order.
        this.adManager.addRewardVideoClick();
        this.adManager.getTodayRewardClickSend();
        this.adManager.addTodayRewardClick();
        this.adManager.getTodayRewardVideo();
    }

    @Override
    public void onRewardedVideoClosed(String adUnitId) {
        this.adManager.onRewardedVideoClosed(adUnitId);
    }

    @Override
    public void onRewardedVideoCompleted(Set<String> adUnitIds, MoPubReward reward) {
        Log.d("AdvertiseClassLog", "onRewardedVideoCompleted:" + reward.isSuccessful() + ":" + reward.getLabel() + ":" + reward.getAmount());
        // Only the completion is recorded. The reward's label and amount are logged but not passed
        // on.
        this.adManager.rewardCompleted = true;
    }

    @Override
    public void onRewardedVideoLoadFailure(String adUnitId, MoPubErrorCode errorCode) {
        Log.e("AdvertiseClassLog", "load rewardvideo failed:" + adUnitId + ":" + errorCode);
        // This path keeps no retry counter, so clearing the queue time is the only reaction to a
        // failed load.
        this.adManager.rewardQueueTime = 0L;
    }

    @Override
    public void onRewardedVideoLoadSuccess(String adUnitId) {
        Log.d("AdvertiseClassLog", "onRewardedVideoLoadSuccess:" + adUnitId);
        this.adManager.rewardedVideoQueue.add(adUnitId);
    }

    @Override
    public void onRewardedVideoPlaybackError(String adUnitId, MoPubErrorCode errorCode) {
        Log.e("AdvertiseClassLog", "show rewardvideo failed:" + adUnitId + ":" + errorCode);
        this.adManager.rewardQueueTime = 0L;
        if(AdPlugIn.getIsUseGA()) {
            AdPlugIn.setIsGASNoEnd(false);
        }

        this.adManager.notifyNotFinishReward(adUnitId);
        this.adManager.notifyFinishAudio();
        this.adManager.notifyHideAd();
    }

    @Override
    public void onRewardedVideoStarted(String adUnitId) {
        Log.d("AdvertiseClassLog", "onRewardedVideoStarted:" + adUnitId);
        // Unlike the grouped listener, starting playback neither hides the loading view nor
        // changes loadingViewTimeoutMs.
        if(AdPlugIn.getIsUseGA()) {
            AdPlugIn.setIsGASNoEnd(true);
        }

        this.adManager.notifyShowAd();
        this.adManager.notifyStartAudio();
    }
}
