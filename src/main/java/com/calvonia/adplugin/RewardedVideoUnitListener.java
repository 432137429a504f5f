/*
 * Turns MoPub rewarded-video callbacks into AdManager state changes and host notifications. A load
 * success resets the unit's retry count to 0 and calls refreshRewardStates; a load failure raises
 * the count of a unit already known. Start and playback error mirror each other: start hides the
 * loader, sets the GA no-end flag and notifies show and audio start, while an error hides the
 * loader, clears the flag and notifies not-finished, audio end and hide. Completion only records
 * rewardCompleted, and the close is handed whole to AdManager.onRewardedVideoClosed.
 */
package com.calvonia.adplugin;

import android.util.Log;

import com.mopub.common.MoPubReward;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideoListener;

import java.util.Set;

/**
 * Forwards rewarded-video events from MoPub to AdManager, logging each under the
 * "AdvertiseClassLog" tag.
 */
class RewardedVideoUnitListener implements MoPubRewardedVideoListener {
    /**
     * Set once in the constructor; every callback reads or writes this manager's fields and
     * methods.
     */
    final AdManager manager;
    RewardedVideoUnitListener(AdManager adManager){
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
        // Passed on unchanged and, unlike the other callbacks, not logged here.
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
        // Only ad units already in rewardRetryCount are counted, so the first failure of an
        // unknown unit is not recorded.
        if(manager.rewardRetryCount.containsKey(adUnitId)){
            // Example: a unit that loaded once (count 0) and then fails twice reads 2; each put
            // replaces the boxed value.
            manager.rewardRetryCount.put(adUnitId,manager.rewardRetryCount.get(adUnitId) + 1);
        }
    }

    @Override
    public void onRewardedVideoLoadSuccess(String adUnitId) {
        Log.d("AdvertiseClassLog", "onRewardedVideoLoadSuccess:" + adUnitId);
        // A success adds the unit at 0, so later failures for it are counted from there.
        manager.rewardRetryCount.put(adUnitId,0);
        // The count is reset before the refresh, so the unit is already back at 0 when the reward
        // flags are recomputed.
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
        // Audio is ended before hide is reported, the reverse of the start path, which reports
        // show before audio start.
        manager.notifyFinishAudio();
        manager.notifyHideAd();
    }

    @Override
    public void onRewardedVideoStarted(String adUnitId) {
        Log.d("AdvertiseClassLog", "onRewardedVideoStarted:" + adUnitId);
        // Also raises the loading-view timeout that RewardLoadThread checks to 30 s.
        manager.loadingViewTimeoutMs = 30000L;
        manager.hideLoadingView();
        if (AdPlugIn.getIsUseGA()) {
            AdPlugIn.setIsGASNoEnd(true);
        }
        manager.notifyShowAd();
        manager.notifyStartAudio();
    }
}
