/*
 * Builds its layout in code from the extras that Promotion.show sets: image path, package name,
 * delete flag and install-animation switch. A black FrameLayout holds the full-screen image, an
 * optional pulsing Install button at the bottom and an X button at top right. The image and
 * Install share one click listener, so both count as an ad click; X and Back both go through
 * onAdClose.
 */
package com.calvonia.promotion;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calvonia.adplugincore.AdCallbackHolder;
import com.calvonia.adplugincore.AdPlugInCore;

import java.io.File;

/**
 * The push ad: the campaign image full screen and a close control. A tap opens the app's store
 * page; tap and close are reported to both hosts' callbacks, each when set.
 */
public class PromotionActivity extends Activity
{
	String imagePath;
	String packageName;
	int ifNeedDeleteFile;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		imagePath = intent.getStringExtra("com.calvonia.EXTRA_TMP_IMAGE_PATH");
		packageName = intent.getStringExtra("com.calvonia.EXTRA_PACKAGE_NAME");
		// Default 0 keeps the file when the extra is missing.
		ifNeedDeleteFile = intent.getIntExtra("com.calvonia.EXTRA_IFNEEDDELETEFILE", 0);

		FrameLayout root = new FrameLayout(this);
		root.setBackgroundColor(Color.BLACK);
		View.OnClickListener click = new View.OnClickListener()
		{
			public void onClick(View view)
			{
				onAdClick();
			}
		};
		ImageView image = new ImageView(this);
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		image.setImageBitmap(Utils.getBitmap(imagePath));
		image.setOnClickListener(click);
		root.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// Any nonzero value, not only 1, adds the Install button.
		if (intent.getIntExtra("com.calvonia.EXTRA_SHOWINSTALLANIMATION", 0) != 0)
		{
			Button install = new Button(this);
			install.setText("Install");
			install.setOnClickListener(click);
			// Scales from 1.0 to 1.15 around the button's centre; with REVERSE and INFINITE, each
			// 500 ms half grows then shrinks, a 1 s pulse that never stops.
			ScaleAnimation pulse = new ScaleAnimation(1f, 1.15f, 1f, 1.15f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			pulse.setDuration(500);
			pulse.setRepeatCount(Animation.INFINITE);
			pulse.setRepeatMode(Animation.REVERSE);
			root.addView(install, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
			install.startAnimation(pulse);
		}
		Button close = new Button(this);
		close.setText("X");
		close.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				onAdClose();
			}
		});
		// Added last, so the close button is drawn above the image and the Install button.
		root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
		setContentView(root);
	}

	void onAdClick()
	{
		// The store opens before the callbacks run, and the activity stays open after a click.
		Utils.openStore(this, packageName);
		if (AdPlugInCore.callbackinterface != null)
			AdPlugInCore.callbackinterface.onPushAdClickListener();
		if (AdCallbackHolder.callback != null)
		{
			AdCallbackHolder.callback.onPushAdClick();
			AdCallbackHolder.callback.onPushAdClickWithId(packageName);
		}
	}

	/**
	 * Deletes a temporary image, reports the close and finishes.
	 */
	void onAdClose()
	{
		// Only the exact value 1 deletes, and the result of delete is not checked.
		if (ifNeedDeleteFile == 1)
			new File(imagePath).delete();
		if (AdPlugInCore.callbackinterface != null)
			AdPlugInCore.callbackinterface.onPushAdCloseListener();
		if (AdCallbackHolder.callback != null)
			AdCallbackHolder.callback.onPushAdClose();
		finish();
	}

	@Override
	public void onBackPressed()
	{
		// Back acts like the X button, so a temporary image is deleted either way.
		onAdClose();
	}
}
