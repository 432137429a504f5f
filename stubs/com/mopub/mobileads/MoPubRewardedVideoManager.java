package com.mopub.mobileads;

/** Stand-in for the play status the game's MoPub fork keeps per rewarded unit. */
public class MoPubRewardedVideoManager {
	/** Whether a unit is idle: not loading, loaded or playing. */
	public static boolean isCanFetch(String adUnitId) {
		return !MoPubRewardedVideos.states.containsKey(adUnitId);
	}

	/** Ends the playing status of every unit. */
	public static void resetPlayStatus() {
		MoPubRewardedVideos.states.values().removeIf("playing"::equals);
	}
}
