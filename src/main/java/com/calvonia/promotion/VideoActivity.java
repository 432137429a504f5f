/*
 * Builds its whole screen in code: a black frame holding a centred surface sized from the intent
 * extras, and a close button at the top right. Playback begins only once the surface exists,
 * because the shared VideoManager player needs a display holder before it can start. Closing, by
 * button or by the back key, always goes through onVideoClose, which pauses the shared player,
 * resets VideoManager.status to 0 and finishes the activity.
 */
package com.calvonia.promotion;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.calvonia.adplugincore.AdCallbackHolder;
import com.calvonia.adplugincore.VideoManager;

/**
 * Plays VideoManager's prepared player on a surface of the given size, with a close control. A tap
 * on a store video (not a local one) opens the app's store page; taps and the close are reported
 * to the host.
 */
public class VideoActivity extends Activity implements SurfaceHolder.Callback
{
	boolean localVideo;
	String appName;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// Missing extras read as false and null, so an intent without them plays as a store video
		// with a null app name.
		localVideo = intent.getBooleanExtra("LocalVideo", false);
		appName = intent.getStringExtra("appname");

		FrameLayout root = new FrameLayout(this);
		root.setBackgroundColor(Color.BLACK);
		SurfaceView surface = new SurfaceView(this);
		surface.getHolder().addCallback(this);
		// Local videos get no tap listener, so tapping them does nothing; only the close paths
		// react.
		if (!localVideo)
		{
			surface.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View view)
				{
					onVideoClick();
				}
			});
		}
		// Both sizes default to 0, so an intent without videowidth and videoheight gives a
		// zero-sized, invisible surface.
		root.addView(surface, new FrameLayout.LayoutParams(intent.getIntExtra("videowidth", 0), intent.getIntExtra("videoheight", 0), Gravity.CENTER));
		Button close = new Button(this);
		close.setText("X");
		close.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				onVideoClose();
			}
		});
		root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
		setContentView(root);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		// Runs again whenever the surface is recreated, so the player is started again on the new
		// holder; surfaceChanged does no resizing.
		MediaPlayer player = VideoManager.getInstance().player;
		player.setDisplay(holder);
		player.start();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
	}

	void onVideoClick()
	{
		Utils.openStore(this, appName);
		if (AdCallbackHolder.callback != null)
		{
			AdCallbackHolder.callback.onPushAdVideoClick();
			AdCallbackHolder.callback.onPushAdVideoClickWithId(appName);
		}
	}

	/**
	 * Pauses the player (it stays prepared for the next play), clears VideoManager's ready status
	 * and reports the close.
	 */
	void onVideoClose()
	{
		VideoManager manager = VideoManager.getInstance();
		if (manager.player.isPlaying())
			manager.player.pause();
		manager.status = 0;
		if (AdCallbackHolder.callback != null)
		{
			if (localVideo)
				AdCallbackHolder.callback.onLocalVideoClose();
			else
				AdCallbackHolder.callback.onPushAdVideoClose();
		}
		finish();
	}

	@Override
	public void onBackPressed()
	{
		onVideoClose();
	}
}
