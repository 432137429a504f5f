/*
 * Same effect as NamedVideoPreparedListener: prepared for direct play, and status 2 for
 * PromotionShowRunnable, which launches the video and resets status.
 */
package com.calvonia.adplugincore;

import android.media.MediaPlayer;

/**
 * A store video is ready: playPreparedVideo, or PromotionManager through status 2.
 */
class UrlVideoPreparedListener implements MediaPlayer.OnPreparedListener {
	final VideoManager owner;

	UrlVideoPreparedListener(VideoManager owner) {
		this.owner = owner;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		owner.prepared = true;
		owner.status = 2;
	}
}
