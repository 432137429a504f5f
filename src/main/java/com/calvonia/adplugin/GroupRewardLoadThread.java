/*
 * Rewarded-video counterpart to the grouped interstitial loader. Each group is an ordered list of
 * ad unit ids. AdManager keeps the group's next position in rewardGroupNextIndex and the start
 * time of its current pass in rewardGroupLoadTime. loadNext, run on the UI thread, requests one
 * unit and moves that position on.
 */
package com.calvonia.adplugin;

import com.mopub.mobileads.MoPubRewardedVideos;

import java.util.ArrayList;

/**
 * Reward twin of GroupInterstitialLoadThread: once per second each group that may fetch loads its
 * next unit on the UI thread, and a timed-out loading view is hidden.
 */
class GroupRewardLoadThread extends Thread {
	final AdManager owner;

	GroupRewardLoadThread(AdManager owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		super.run();
		while (true) {
			try {
				if (AdPlugIn.isNetworkConnected() != 0 && owner.sdkReady) {
					for (int i = 0, j = owner.rewardIdGroups.size(); i < j; i++) {
						// ids is final so the anonymous Runnable can capture it. The same list
						// object is the key into both group maps.
						final ArrayList<String> ids = owner.rewardIdGroups.get(i);
						if (owner.canFetchRewardGroup(ids)) {
							owner.activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									loadNext(ids);
								}
							});
						}
					}
				}
				if (0 < owner.loadingStartTime &&
						(System.currentTimeMillis() - owner.loadingStartTime) > owner.loadingViewTimeoutMs) {
					owner.hideLoadingView();
				}
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Loads the unit at the group's position and moves the position on, wrapping to 0; position
	 * 0 stamps the start of a pass.
	 */
	private void loadNext(ArrayList<String> ids) {
		int position = owner.rewardGroupNextIndex.get(ids);
		if (0 == position) {
			owner.rewardGroupLoadTime.put(ids, System.currentTimeMillis());
		}
		if (position < ids.size()) {
			MoPubRewardedVideos.loadRewardedVideo(ids.get(position));
			// Example: with three ids the position goes 0, 1, 2, then back to 0, so the load after
			// the last unit starts a new pass and restamps the time.
			owner.rewardGroupNextIndex.put(ids, position + 1 >= ids.size() ? 0 : position + 1);
		}
	}
}
