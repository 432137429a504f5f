/*
 * Fetches an app-wall description from a URL and gets each listed app's image onto local storage,
 * then launches one of two activities with the wall as a serializable extra. loadAppWall's
 * AppWallLoader callback hands the wall to onAppWallLoaded. That method reuses an image recorded
 * in Utils.packname2imageinfomap_appwall unless the wall's version is newer, and otherwise starts
 * a PhotoLoader. The PhotoLoader's results reach the caller's Listener from its worker thread.
 */
package com.calvonia.appwall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.calvonia.promotion.PhotoLoader;
import com.calvonia.promotion.SaveImageInfo;
import com.calvonia.promotion.Utils;

public class PromotionAppWall
{
	public static final boolean DEBUG_LOG = true;
	
	Activity activity;
	Listener listener;
	/**
	 * Orientation passed unchanged as the "oritention" extra to both activities; it is 0 until
	 * setOritention is called.
	 */
	int nLandScape;
	
	AppWall appwall;
	/**
	 * Non-null while a load is in flight; both loader callbacks set it back to null, which lets
	 * requestLoad start another.
	 */
	AppWallLoader appwallloader;
	String url;
	
	public PromotionAppWall(Activity activity)
	{
	    this.activity = activity;
	    this.listener = null;
	    this.appwall = null;
	    this.appwallloader = null;
	}
	
	public void setOritention(int nOritention)
	{
		nLandScape = nOritention;
	}
	
	public void setListener(Listener l)
	{
	    this.listener = l;
	}
	
	public interface Listener
	{
	    public void onPromotionAppWallLoaded(PromotionAppWall p);
	    public void onPromotionAppWallFailedToLoad(PromotionAppWall p, int nErr);
	}
	
	/**
	 * False for a missing or empty wall, or at the first unfinished app. A failed download is also
	 * marked finished, with a null path, so true means every attempt ended, not that each
	 * succeeded.
	 */
	public boolean ifSucFetchAppWall()
	{
		if (null == appwall || appwall.getApps().size() <= 0)
			return false;
		
		for (int i=0; i<appwall.getApps().size(); i++)
		{
			if (!appwall.getApps().get(i).getIsLoadFinish())
			{
				Log.d("Promotion", "appwall not fectch:"+i+appwall.getApps().get(i).getPackageName());
				return false;
			}
		}
		
		Log.d("Promotion", "success fetch appwall");
		return true;
	}
	
	public void showAppWall()
	{
		Intent i = new Intent(activity.getApplicationContext(), AppWallActivity.class);
		Bundle bd = new Bundle();
	    bd.putSerializable("appwall", appwall);
	    i.putExtras(bd);
	    i.putExtra("oritention", nLandScape);
		activity.startActivity(i);
	}
	
	/**
	 * Shows the loaded wall as the exit wall (ExitActivity), with showAppWall's extras.
	 */
	public void display()
	{
		Intent i = new Intent(activity.getApplicationContext(), ExitActivity.class);
		Bundle bd = new Bundle();
		bd.putSerializable("appwall", appwall);
		i.putExtras(bd);
		i.putExtra("oritention", nLandScape);
		activity.startActivity(i);
	}
	
	/**
	 * Loads the last URL again, unless a load is still running.
	 */
	public void requestLoad()
	{
		if (null == appwallloader)
			loadAppWall(url);
	}
	
	public void loadAppWall(String sUrl)
	{
	    url = sUrl;
	    appwallloader = new AppWallLoader(activity, sUrl, new AppWallLoader.Listener()
	    {
	        @Override
	        public void onAppWallLoaded(AppWall d)
	        {
	        	Log.d("Promotion", "onCampaignLoaded");
	        	PromotionAppWall.this.onAppWallLoaded(d);
	        	appwallloader = null;
	        }

	        @Override
	        public void onAppWallFailedToLoad(int nErr)
	        {
	            appwallloader = null;
	            if (null != PromotionAppWall.this.listener)
	            {
	            	PromotionAppWall.this.listener.onPromotionAppWallFailedToLoad(PromotionAppWall.this, nErr);
	            }
	        }
	    });
	    appwallloader.load();
	}
	
	private void onAppWallLoaded(AppWall appwall)
	{
	    this.appwall = appwall;
		for (int i=0; i<appwall.getApps().size(); i++)
		{
			AppWall.Img img = appwall.getApps().get(i);
			// Filled by save2DiscAppWall or Utils.getAppWallImageInfoInFiles; while it is empty,
			// every image is downloaded.
			SaveImageInfo tmpsi	 = Utils.packname2imageinfomap_appwall.get(img.getPackageName());
			boolean ifneeddownload = false;
			if (null == tmpsi)
			{
				ifneeddownload = true;
			}
			else
			{
				// Example: a saved version 3 with wall version 4 downloads again, while 3 and 3
				// reuses the file.
				if (img.getVersion() > tmpsi.version)
				{
					ifneeddownload = true;
				}
			}
			
			if (ifneeddownload)
			{
			    String imgUrl = img.getSmallImageUrl();
			    if (0 == i)
			    {
			    	imgUrl = img.getImageUrl();
			    }
			    PhotoLoader photoLoader = new PhotoLoader(activity, imgUrl, new PhotoLoader.Listener()
			    {
			        @Override
			        public void onPhotoLoaded(String url, String iconPath)
			        {
			        	Log.d("Promotion", "onPhotoLoaded - " + iconPath);
			            if (null != PromotionAppWall.this.listener)
			            {
			            	// Fires once per downloaded image, and never when every image was
			            	// already on disk.
			            	PromotionAppWall.this.listener.onPromotionAppWallLoaded(PromotionAppWall.this);
			            }
			        }

			        @Override
			        public void onPhotoFailedToLoad(String url, int nErr)
			        {
			        	Log.d("Promotion", "onPhotoLoaded");
			            if (null != PromotionAppWall.this.listener)
			            {
			            	PromotionAppWall.this.listener.onPromotionAppWallFailedToLoad(PromotionAppWall.this, 2);
			            }
			        }
			    });
			    // ifsave is false, so the file stays in the cache dir and the map gets no entry.
			    photoLoader.loadAppWall(img, false, img.getPackageName(), img.getVersion());
			}
			else
			{
				// The saved file is resolved in the files dir, where save2DiscAppWall writes; no
				// listener call is made on this path.
				String path = activity.getApplicationContext().getFilesDir().getAbsolutePath()+"/"+tmpsi.filename;
				img.setLocalImgPath(path);
				img.setIsLoadFinish(true);
			}
		}
	}
}
