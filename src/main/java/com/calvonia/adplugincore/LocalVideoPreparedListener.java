/*
 * Sets only prepared and leaves status alone, so a prepared asset video never brings status to 2,
 * the value PromotionShowRunnable waits for.
 */
package com.calvonia.adplugincore;

import android.media.MediaPlayer;

/**
 * An asset video is ready for playLocalVideo.
 */
class LocalVideoPreparedListener implements MediaPlayer.OnPreparedListener {
	final VideoManager owner;

	LocalVideoPreparedListener(VideoManager owner) {
		this.owner = owner;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		owner.prepared = true;
	}
}
