package com.mopub.mobileads;

import android.os.Handler;
import android.os.Looper;

import com.mopub.common.MoPubReward;
import com.mopub.network.AdLoader;
import com.mopub.network.ImpressionsEmitter;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for MoPub's rewarded videos: a load fills a non-empty unit id and fails an empty one;
 * show starts a loaded video (its impression sent). click, complete and close act as the user on
 * the playing video. The listener is told on the main looper.
 */
public class MoPubRewardedVideos {
	private static volatile MoPubRewardedVideoListener listener;
	/** Per unit id: "loading", "ready" or "playing"; absent when idle. */
	static final Map<String, String> states = new ConcurrentHashMap<>();

	public static void setRewardedVideoListener(MoPubRewardedVideoListener rewardedVideoListener) {
		listener = rewardedVideoListener;
	}

	public static boolean hasRewardedVideo(String adUnitId) {
		return "ready".equals(states.get(adUnitId));
	}

	/**
	 * The load is settled from the unit id alone in one main-looper step, unlike MoPub, which
	 * requests the video from its ad server.
	 */
	public static void loadRewardedVideo(final String adUnitId) {
		String state = states.get(adUnitId);
		if ("loading".equals(state) || "playing".equals(state)) {
			return;
		}
		states.put(adUnitId, "loading");
		post(new Runnable() {
			@Override
			public void run() {
				if (!adUnitId.isEmpty()) {
					AdLoader.recordFill(adUnitId, "Rewarded Video");
					states.put(adUnitId, "ready");
					if (null != listener) {
						listener.onRewardedVideoLoadSuccess(adUnitId);
					}
				} else {
					states.remove(adUnitId);
					if (null != listener) {
						listener.onRewardedVideoLoadFailure(adUnitId, MoPubErrorCode.NETWORK_NO_FILL);
					}
				}
			}
		});
	}

	public static void showRewardedVideo(final String adUnitId) {
		final boolean ready = hasRewardedVideo(adUnitId);
		if (ready) {
			states.put(adUnitId, "playing");
		}
		post(new Runnable() {
			@Override
			public void run() {
				if (null == listener) {
					return;
				}
				if (ready) {
					listener.onRewardedVideoStarted(adUnitId);
					ImpressionsEmitter.send(adUnitId, AdLoader.getMapAdPrice().get(adUnitId));
				} else {
					listener.onRewardedVideoPlaybackError(adUnitId, MoPubErrorCode.VIDEO_NOT_AVAILABLE);
				}
			}
		});
	}

	/** Test hook: the user clicks the playing video. */
	public static void click(final String adUnitId) {
		post(new Runnable() {
			@Override
			public void run() {
				if (null != listener) {
					listener.onRewardedVideoClicked(adUnitId);
				}
			}
		});
	}

	/** Test hook: the video plays to its end and earns the reward; then the user closes it. */
	public static void complete(final String adUnitId, final MoPubReward reward) {
		post(new Runnable() {
			@Override
			public void run() {
				if (null != listener) {
					listener.onRewardedVideoCompleted(Collections.singleton(adUnitId), reward);
				}
			}
		});
		close(adUnitId);
	}

	/** Test hook: the user closes the video (before its end unless complete was called). */
	public static void close(final String adUnitId) {
		post(new Runnable() {
			@Override
			public void run() {
				states.remove(adUnitId, "playing");
				if (null != listener) {
					listener.onRewardedVideoClosed(adUnitId);
				}
			}
		});
	}

	private static void post(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}
}
