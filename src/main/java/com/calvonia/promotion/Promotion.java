/*
 * Loads a single push-ad campaign in two steps and shows it. loadCampaign fetches the campaign
 * with AppWallLoader and passes its first app to loadImage, which reuses a saved image from Utils'
 * map when that version is new enough, else downloads one with PhotoLoader. Either way onImage
 * stores the app, path and temporary flag and calls the listener, after which hasPromotion is
 * true. setListener must be called before loadCampaign, as every outcome calls listener without a
 * null check.
 */
package com.calvonia.promotion;

import android.app.Activity;
import android.content.Intent;

import com.calvonia.adplugincore.AdCallbackHolder;
import com.calvonia.adplugincore.AdPlugInCore;
import com.calvonia.adplugincore.ResUtils;
import com.calvonia.appwall.AppWall;
import com.calvonia.appwall.AppWallLoader;

/**
 * One push-ad campaign: loads the campaign XML (the app-wall format; its first app not installed)
 * and that app's image on worker threads, then shows it in PromotionActivity. The listener is
 * called on the worker threads.
 */
public class Promotion
{
	Activity activity;
	Listener listener;
	AppWall.Img app;
	/**
	 * Null until onImage runs; hasPromotion is true exactly when this is set.
	 */
	String imagePath;
	/**
	 * True for a downloaded image and false for a saved one; show passes it on, so
	 * PromotionActivity deletes only downloaded files.
	 */
	boolean tmpImage;

	public Promotion(Activity activity)
	{
		this.activity = activity;
	}

	/**
	 * Failure codes: 1 download, 2 parse (AppWallLoader's), 3 no app left to promote; PhotoLoader's
	 * 1 for the image.
	 */
	public interface Listener
	{
		public void onPromotionLoaded(Promotion p);
		public void onPromotionFailedToLoad(Promotion p, int nErr);
	}

	public void setListener(Listener l)
	{
		this.listener = l;
	}

	/**
	 * Drops the campaign loaded before, so hasPromotion is false until this one is loaded.
	 */
	public void loadCampaign(String url)
	{
		imagePath = null;
		new AppWallLoader(activity, url, new AppWallLoader.Listener()
		{
			@Override
			public void onAppWallLoaded(AppWall campaign)
			{
				if (campaign.getApps().isEmpty())
					listener.onPromotionFailedToLoad(Promotion.this, 3);
				else
					loadImage(campaign.getApps().get(0));
			}

			@Override
			public void onAppWallFailedToLoad(int nErr)
			{
				listener.onPromotionFailedToLoad(Promotion.this, nErr);
			}
		}).load();
	}

	/**
	 * A saved image of at least the campaign's version is used as it is; otherwise the image is
	 * downloaded to the cache dir (a temporary file) and, when the campaign says save 1, kept.
	 */
	private void loadImage(final AppWall.Img img)
	{
		SaveImageInfo tmpsi = Utils.packname2imageinfomap.get(img.getPackageName());
		// Example: with saved version 4, a campaign at version 3 or 4 reuses the file and version
		// 5 downloads again; a package with no entry always downloads.
		if (null != tmpsi && tmpsi.version >= img.getVersion())
		{
			// The saved file lives in the app's files dir under tmpsi.filename; tmp false keeps
			// PromotionActivity from deleting it.
			onImage(img, activity.getFilesDir().getAbsolutePath() + "/" + tmpsi.filename, false);
			return;
		}
		new PhotoLoader(activity, img.getImageUrl(), new PhotoLoader.Listener()
		{
			@Override
			public void onPhotoLoaded(String url, String path)
			{
				onImage(img, path, true);
			}

			@Override
			public void onPhotoFailedToLoad(String url, int nErr)
			{
				listener.onPromotionFailedToLoad(Promotion.this, nErr);
			}
		}).load(img.getIfSave2Disc() == 1, img.getPackageName(), img.getVersion());
	}

	private void onImage(AppWall.Img img, String path, boolean tmp)
	{
		app = img;
		tmpImage = tmp;
		imagePath = path;
		// For a saved image this runs synchronously inside the AppWallLoader callback, so the
		// listener runs on that loader's thread.
		listener.onPromotionLoaded(this);
	}

	public boolean hasPromotion()
	{
		return imagePath != null;
	}

	/**
	 * Call on the UI thread. The campaign's type is the install-animation switch.
	 */
	public void show()
	{
		Intent i = new Intent(activity.getApplicationContext(), PromotionActivity.class);
		// These extra keys must match the ones PromotionActivity reads in onCreate.
		i.putExtra("com.calvonia.EXTRA_TMP_IMAGE_PATH", imagePath);
		i.putExtra("com.calvonia.EXTRA_PACKAGE_NAME", app.getPackageName());
		i.putExtra("com.calvonia.EXTRA_IFNEEDDELETEFILE", tmpImage ? 1 : 0);
		i.putExtra("com.calvonia.EXTRA_SHOWINSTALLANIMATION", app.getType());
		activity.startActivity(i);
		// fade_in is looked up in the host app's R; if missing, the id is 0 and the activity opens
		// with no enter animation.
		activity.overridePendingTransition(ResUtils.getResourseIdByName(activity.getApplicationContext().getPackageName(), "anim", "fade_in"), 0);
		// The start is reported right after startActivity, before the activity appears on screen.
		if (AdPlugInCore.callbackinterface != null)
			AdPlugInCore.callbackinterface.onPushAdStartListener();
		if (AdCallbackHolder.callback != null)
		{
			AdCallbackHolder.callback.onPushAdStart();
			AdCallbackHolder.callback.onPushAdStartWithId(app.getPackageName());
		}
	}
}
