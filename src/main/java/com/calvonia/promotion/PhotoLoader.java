/*
 * Fetches one image per instance over HTTP into a cache file named by the URL's hash, checks that
 * the file size matches the declared Content-Length, and reports the path or error code 1 to its
 * Listener. loadAppWall differs from load by also updating the given AppWall.Img and by saving
 * through save2DiscAppWall rather than save2Disc. The executor is shut down right after the first
 * submit, so each instance runs one load and a second call is rejected.
 */
package com.calvonia.promotion;

import android.app.Activity;
import android.util.Log;

import com.calvonia.appwall.AppWall;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads one URL into the cache dir on its own single-thread executor, which ends after the
 * download. Listener methods are called on that worker thread.
 */
public class PhotoLoader
{
    /**
     * Weak, so the loader does not keep the activity alive; get() then returns null.
     */
    private WeakReference<Activity> activity;
    private Listener listener;
    private String url;
    /**
     * Set only by loadAppWall; load leaves it null.
     */
    private WeakReference<AppWall.Img> app;
    
    ExecutorService executorService;
    
    public PhotoLoader(Activity activity, String url, Listener listener)
    {
        this.activity = new WeakReference<Activity>(activity);
        this.url = url;
        this.listener = listener;
        executorService = Executors.newFixedThreadPool(1);
    }
    
    public interface Listener
    {
        public void onPhotoLoaded(String url, String path);
        public void onPhotoFailedToLoad(String url, int nErr);
    }
    
    void load(final boolean ifsave, final String packagename, final int versioncode)
    {
    	executorService.submit(new Runnable()
    	{
    		@Override
    		public void run() 
    		{
    			//download image
    			int length = downloadImage(url, ifsave, packagename, versioncode);
    			// 0 means downloadImage caught an exception and -1 means no Content-Length header
    			// was sent; both count as failure.
    			if (length > 0)
    			{
    				File f = Utils.getCacheFile(activity.get(), url);
    				long filesize = f.length();
    				// 153600 bytes is 150 KiB; bigger files are logged, not rejected.
    				if (filesize > 153600L)
                    {
                    	Log.e("AdPlugInCore", "file size:"+filesize+"exceed 150k,need clip size");
                    }
                    // A size mismatch means a short or failed copy, since downloadImage does not
                    // use copyStream's result.
                    if (filesize == length)
                    {
            			// The listener runs before the copy into the files dir, so that saved file
            			// does not exist yet.
            			listener.onPhotoLoaded(url, f.getAbsolutePath());
            			//save image
    	            	if (ifsave)
    	    			{
    	            		Utils.save2Disc(activity, f, packagename, versioncode);
    	    			}
                    }
                    else
                    {
                    	Log.e("AdPlugInCore", "origin size: "+length+"recv size: "+filesize);
                    	listener.onPhotoFailedToLoad(url, 1);
                    }
    			}
    			else
    			{
    				Log.e("AdPlugInCore", "size: "+length);
    				listener.onPhotoFailedToLoad(url, 1);
    			}
    	    }
    	});
    	executorService.shutdown();
    }
    
    public void loadAppWall(final AppWall.Img img, final boolean ifsave, final String packagename, final int versioncode)
    {
    	app = new WeakReference<AppWall.Img>(img);
    	executorService.submit(new Runnable()
    	{
    		@Override
    		public void run() 
    		{
    			//download image
    			int length = 0;
    			// One attempt: the loop runs once, and a larger start count would add retries that
    			// stop at the first positive length.
    			int nTryCount = 1;
    			while (nTryCount-- > 0)
    			{
	    			length = downloadImage(url, ifsave, packagename, versioncode);
	    			if (length > 0)
	    			{
	    				break;
	    			}
    			}
    			if (length > 0)
    			{
    				File f = Utils.getCacheFile(activity.get(), url);
    				long filesize = f.length();
    				if (filesize > 153600L)
                    {
                    	Log.e("AdPlugInCore", "file size:"+filesize+"exceed 150k,need clip size");
                    }
                    if (filesize == length)
                    {
                    	// The Img is updated before the listener runs, so ifSucFetchAppWall can
                    	// already count it finished.
                    	app.get().setLocalImgPath(f.getAbsolutePath());
                    	app.get().setIsLoadFinish(true);
            			listener.onPhotoLoaded(url, f.getAbsolutePath());
            			//save image
    	            	if (ifsave)
    	    			{
    	            		Utils.save2DiscAppWall(activity, f, packagename, versioncode);
    	    			}
                    }
                    else
                    {
                    	// A failed download still marks the image finished, only without a local
                    	// path.
                    	app.get().setLocalImgPath(null);
                    	app.get().setIsLoadFinish(true);
                    	Log.e("AdPlugInCore", "origin size: "+length+"recv size: "+filesize);
                    	listener.onPhotoFailedToLoad(url, 1);
                    }
    			}
    			else
    			{
    				app.get().setLocalImgPath(null);
                	app.get().setIsLoadFinish(true);
    				Log.e("AdPlugInCore", "size: "+length);
    				listener.onPhotoFailedToLoad(url, 1);
    			}
    	    }
    	});
    	executorService.shutdown();
    }
    
    /**
     * Returns the declared Content-Length rather than the bytes copied, or 0 if any step throws.
     * The cache file is opened just before the copy, so it is overwritten even if the transfer
     * fails midway.
     */
    private int downloadImage(String url, boolean ifsave, String packagename, int versioncode)
    {
    	int retlength = 0;
    	try
    	{
	    	File f = Utils.getCacheFile(activity.get(), url);
    	    URL imageUrl = new URL(url);
    	    HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
    	    conn.setConnectTimeout(30000);
    	    conn.setReadTimeout(30000);
    	    conn.setInstanceFollowRedirects(true);
    	    retlength = conn.getContentLength();
    	    InputStream is = conn.getInputStream();
    	    OutputStream os = new FileOutputStream(f);
    	    Utils.copyStream(is, os);
    	    os.close();
    	    is.close();
    	}
    	catch (Exception ex)
    	{
    	    ex.printStackTrace();
    	    return 0;
    	}
    	return retlength;
    }
}
