/*
 * Receives MoPub rewarded-video events for units loaded in groups and feeds them back into
 * AdManager. Load results update the per-unit group retry and pending counters and refresh reward
 * states. Click, completion and close go to the reward bookkeeping. Start and playback error
 * switch the loading view, the GA in-progress flag, the show/hide notices and the audio notices in
 * opposite directions.
 */
package com.calvonia.adplugin;

import android.util.Log;

import com.mopub.common.MoPubReward;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideoListener;

import java.util.Set;

/**
 * Like RewardedVideoUnitListener, but keeps load results in per-unit group counters, not a retry
 * map.
 */
class GroupRewardedVideoListener implements MoPubRewardedVideoListener {
    final AdManager manager;
    GroupRewardedVideoListener(AdManager adManager){
        manager = adManager;
    }
    @Override
    public void onRewardedVideoClicked(String adUnitId) {
        Log.d("AdvertiseClassLog", "onRewardedVideoClicked:" + adUnitId);
        // Click bookkeeping runs in this order: total clicks, then the daily click send and count
        // calls.
        manager.addRewardVideoClick();
        manager.getTodayRewardClickSend();
        manager.addTodayRewardClick();
        manager.getTodayRewardVideo();
    }

    @Override
    public void onRewardedVideoClosed(String adUnitId) {
        manager.onRewardedVideoClosed(adUnitId);
    }

    @Override
    public void onRewardedVideoCompleted(Set<String> adUnitIds, MoPubReward reward) {
        Log.d("AdvertiseClassLog", "onRewardedVideoCompleted:" + reward.isSuccessful() + ":" + reward.getLabel() + ":" + reward.getAmount());
        // Completion only sets rewardCompleted; other reward handling happens in the close
        // callback.
        manager.rewardCompleted = true;
    }

    @Override
    public void onRewardedVideoLoadFailure(String adUnitId, MoPubErrorCode errorCode) {
        Log.e("AdvertiseClassLog", "load rewardvideo failed:" + adUnitId + ":" + errorCode);
        // A failure counts against the unit only when isLastInRewardGroup holds for it.
        if(manager.isLastInRewardGroup(adUnitId)){
            // Each counted failure adds exactly 1. The next success for the unit sets the count
            // back to 0 in onRewardedVideoLoadSuccess.
            manager.addRewardGroupRetry(adUnitId,1);
        }
    }

    @Override
    public void onRewardedVideoLoadSuccess(String adUnitId) {
        Log.d("AdvertiseClassLog", "onRewardedVideoLoadSuccess:" + adUnitId);
        // Both the group count and its counter go back to 0 before preloading again.
        manager.setRewardGroupRetry(adUnitId,0);
        manager.setRewardGroupPending(adUnitId,0);
        // Unlike the grouped interstitial listener, no fetch-succeeded notice is sent here; the
        // reward path only refreshes its states.
        manager.refreshRewardStates();
    }

    @Override
    public void onRewardedVideoPlaybackError(String adUnitId, MoPubErrorCode errorCode) {
        Log.e("AdvertiseClassLog", "show rewardvideo failed:" + adUnitId + ":" + errorCode);
        // Playback errors undo the start path: hide the loader, clear the GA flag, mark the reward
        // unfinished, stop audio, report hidden.
        manager.hideLoadingView();
        if (AdPlugIn.getIsUseGA()) {
            AdPlugIn.setIsGASNoEnd(false);
        }
        manager.notifyNotFinishReward(adUnitId);
        manager.notifyFinishAudio();
        manager.notifyHideAd();
    }

    @Override
    public void onRewardedVideoStarted(String adUnitId) {
        Log.d("AdvertiseClassLog", "onRewardedVideoStarted:" + adUnitId);
        // Also raises the loading-view timeout that RewardLoadThread checks to 30 s.
        manager.loadingViewTimeoutMs = 30000L;
        // The loader is hidden as soon as playback starts. The raised timeout matters only to
        // later timeout checks in the load threads.
        manager.hideLoadingView();
        if (AdPlugIn.getIsUseGA()) {
            // Set to true only while GA is in use. The playback error path sets it back to false.
            AdPlugIn.setIsGASNoEnd(true);
        }
        // These show and start-audio notices pair with the hide and finish-audio notices sent on a
        // playback error.
        manager.notifyShowAd();
        manager.notifyStartAudio();
    }
}
