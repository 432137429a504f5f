/*
 * Shared helpers for the promotion code: stream copying, cache file naming, a record of promotion
 * images saved in the app's files dir, bitmap decoding, and opening a store listing. Two static
 * maps keyed by package name hold saved push-ad and app-wall images. getImageInfoInFiles and
 * getAppWallImageInfoInFiles rebuild them by scanning the files dir through traverseFolder.
 * save2Disc and save2DiscAppWall add an entry after writing a file under the name that scan
 * parses. The maps are plain HashMaps, read and written from whatever thread calls in, including
 * PhotoLoader's worker thread.
 */
package com.calvonia.promotion;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Utils
{
	/**
	 * Push-ad images by package name; each value holds the file name and version parsed from disk
	 * or just saved.
	 */
	public static Map<String, SaveImageInfo> packname2imageinfomap = new HashMap<String, SaveImageInfo>();
	/**
	 * App-wall images by package name; PromotionAppWall compares their versions to decide whether
	 * to download again.
	 */
	public static Map<String, SaveImageInfo> packname2imageinfomap_appwall = new HashMap<String, SaveImageInfo>();
	
	private static void showExceptionMsg(Exception ex)
	{
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		ex.printStackTrace(pw);
		String msg = sw.toString();
		Log.e("AdPlugInCore", msg);
	}
	
    /**
     * Copies in 1024-byte chunks until read returns -1 and reports whether that finished without
     * an exception; neither stream is closed here, so callers must close both.
     */
    public static boolean copyStream(InputStream is, OutputStream os)
    {
        try
        {
            byte[] bytes = new byte[1024];
            for (;;)
            {
                int count = is.read(bytes, 0, 1024);
                if (count == -1)
                    break;
                os.write(bytes, 0, count);
            }
        }
        catch (Exception ex)
        {
        	showExceptionMsg(ex);
        	Log.e("AdPlugInCore", "copyStream failed!");
            return false;
        }
        Log.e("AdPlugInCore", "copyStream successfully!");
        return true;
    }

    /**
     * Naming the file by url.hashCode() gives the same URL the same file each time, so a repeat
     * download overwrites it; a negative hash gives a name starting with a minus sign.
     */
    public static File getCacheFile(Context context, String url)
    {
        File cacheDir = context.getCacheDir();
        if (!cacheDir.exists())
        {
            cacheDir.mkdirs();
        }
        
        return new File(cacheDir, String.valueOf(url.hashCode()));
    }
    
    /**
     * Clearing first drops entries for files deleted since the last scan; the scan covers the
     * files dir and all its subfolders.
     */
    public static void getImageInfoInFiles(Context context)
    {
    	Utils.packname2imageinfomap.clear();
    	String path = context.getFilesDir().getAbsolutePath();
    	traverseFolder(path, Utils.packname2imageinfomap);
    }
    
    /**
     * Same rebuild for the app-wall map; traverseFolder's reference checks keep push-ad files out
     * of it.
     */
    public static void getAppWallImageInfoInFiles(Context context)
    {
    	Utils.packname2imageinfomap_appwall.clear();
    	String path = context.getFilesDir().getAbsolutePath();
    	traverseFolder(path, Utils.packname2imageinfomap_appwall);
    }
    
    /**
     * Walks subfolders recursively; the push-ad map takes only push-ad files and the app-wall map
     * only app-wall files. Names are parsed as header, separator, package, separator,
     * version, then a four-character extension. The code skips pos+2 characters, so the separator
     * is taken to be two characters long.
     */
    public static void traverseFolder(String path, Map<String, SaveImageInfo> imagemap)
    {
        File file = new File(path);
        if(file.exists()){
            File[] files = file.listFiles();
            // An empty folder only logs and returns, leaving the map as the caller left it.
            if (files.length == 0)
            {
            	Log.e("AdPlugInCore", "文件夹是空的!");
                return;
            }
            else
            {
            	for(File child : files)
            	{
            		if (child.isDirectory())
            		{
            			Log.e("AdPlugInCore", "文件夹:" + child.getAbsolutePath()+":"+child.getName());
                        // The recursive call fills the same map, so files in subfolders count as
                        // if they were at the top.
                        traverseFolder(child.getAbsolutePath(), imagemap);
            		}
            		else
            		{
            			Log.e("AdPlugInCore", "文件:" + child.getAbsolutePath() +":"+child.getName());
            			String imagepathname = child.getName();
            			int pos = imagepathname.indexOf(ConstParam.FileNameParserSeperator);
            			if (-1 != pos)
            			{
            			    String imageheader = imagepathname.substring(0, pos);
            			    // The map is compared by reference: the push-ad map takes push-ad
            			    // files and the app-wall map app-wall files, while any other map
            			    // passed in takes both.
            			    if (imageheader.equals(ConstParam.PushAdHeader) && imagemap != packname2imageinfomap_appwall)
            			    {
                			    String leftstr = imagepathname.substring(pos+2, imagepathname.length());
                			    pos = leftstr.indexOf(ConstParam.FileNameParserSeperator);
                			    if (-1 != pos)
                			    {
                				    String packname = leftstr.substring(0, pos);
                				    // Example: for header+separator+com.a.b+separator+12.png,
                				    // leftstr is com.a.b+separator+12.png, packname is com.a.b,
                				    // and dropping the last four characters leaves 12. A version
                				    // that is not a number throws NumberFormatException, which is
                				    // not caught here and leaves the scan.
                				    int ver = Integer.parseInt(leftstr.substring(pos+2, leftstr.length()-4));
                    	            SaveImageInfo tmpSI = new SaveImageInfo();
                    	            tmpSI.filename = child.getName();
                    	            tmpSI.packagename = packname;
                    	            tmpSI.version = ver;
                    	            Log.e("AdPlugInCore", "Parse:"+packname+":"+ver);
                    	            // put replaces any earlier entry for the package, so with
                    	            // several versions on disk the last file listed wins, not the
                    	            // highest; listFiles gives no order.
                    	            imagemap.put(tmpSI.packagename, tmpSI);
                    			}
                			}
            			    else if (imageheader.equals(ConstParam.AppWallHeader) && imagemap != packname2imageinfomap)
            			    {
                			    String leftstr = imagepathname.substring(pos+2, imagepathname.length());
                			    pos = leftstr.indexOf(ConstParam.FileNameParserSeperator);
                			    if (-1 != pos)
                			    {
                				    String packname = leftstr.substring(0, pos);
                				    // Same parsing as the push-ad branch; only the map allowed to
                				    // receive the entry differs.
                				    int ver = Integer.parseInt(leftstr.substring(pos+2, leftstr.length()-4));
                    	            SaveImageInfo tmpSI = new SaveImageInfo();
                    	            tmpSI.filename = child.getName();
                    	            tmpSI.packagename = packname;
                    	            tmpSI.version = ver;
                    	            Log.e("AdPlugInCore", "Parse:"+packname+":"+ver);
                    	            imagemap.put(tmpSI.packagename, tmpSI);
                    			}
                			}
            			}
            		}
            	}
            }
        }
        else
        {
        	Log.e("traverseFolder2", "file Not exit!");
        }
    }
    
    /**
     * Writes the file under a name that traverseFolder parses back, so it is found on the next
     * scan. The map entry is added once the copy has succeeded; a failed copy is deleted.
     */
    public static void save2Disc(WeakReference<Activity> activity, File f, String packagename, int versioncode)
    {
    	try
    	{
            // Example: package com.a.b at version 7 is written as header, separator, com.a.b,
            // separator, 7.png, which traverseFolder parses back to com.a.b and 7.
            String name = ConstParam.PushAdHeader+ConstParam.FileNameParserSeperator+packagename+ConstParam.FileNameParserSeperator+versioncode+".png";
        	// openFileOutput writes into the files dir that traverseFolder scans and replaces a
        	// file of the same name; if the weak reference is cleared, get() returns null and the
        	// resulting exception is only logged below.
        	FileOutputStream os = activity.get().openFileOutput(name, Context.MODE_PRIVATE);
    	    InputStream is = new FileInputStream(f);
    	    boolean copied = Utils.copyStream(is, os);
    	    // Both streams are closed here because copyStream leaves them open.
    	    is.close();
    	    os.close();
    	    if (!copied)
    	    {
    	        activity.get().deleteFile(name);
    	        return;
    	    }
            SaveImageInfo tmpSI = new SaveImageInfo();
            tmpSI.filename = name;
            tmpSI.packagename = packagename;
            tmpSI.version = versioncode;
            packname2imageinfomap.put(tmpSI.packagename, tmpSI);
            Log.e("AdPlugInCore", "save file"+tmpSI.filename+"2 disc successfully");
    	}
    	catch (Exception ex)
    	{
    		showExceptionMsg(ex);
    	}
    }
    
    /**
     * Mirror of save2Disc with the app-wall header and map; the entry it adds is what lets
     * PromotionAppWall reuse the file instead of downloading it.
     */
    public static void save2DiscAppWall(WeakReference<Activity> activity, File f, String packagename, int versioncode)
    {
    	try
    	{
            String name = ConstParam.AppWallHeader+ConstParam.FileNameParserSeperator+packagename+ConstParam.FileNameParserSeperator+versioncode+".png";
        	FileOutputStream os = activity.get().openFileOutput(name, Context.MODE_PRIVATE);
    	    InputStream is = new FileInputStream(f);
    	    boolean copied = Utils.copyStream(is, os);
    	    is.close();
    	    os.close();
    	    if (!copied)
    	    {
    	        activity.get().deleteFile(name);
    	        return;
    	    }
            SaveImageInfo tmpSI = new SaveImageInfo();
            tmpSI.filename = name;
            tmpSI.packagename = packagename;
            tmpSI.version = versioncode;
            // The version is part of the name, so an older version's file stays on disk while the
            // map points at the new one.
            packname2imageinfomap_appwall.put(tmpSI.packagename, tmpSI);
            Log.e("AdPlugInCore", "save file"+tmpSI.filename+"2 discappwall successfully");
    	}
    	catch (Exception ex)
    	{
    		showExceptionMsg(ex);
    	}
    }
    
    /**
     * Returns null when the file cannot be decoded or an exception is thrown; default options
     * decode at full size.
     */
    public static Bitmap getBitmap(String path)
    {
    	Bitmap bitmap = null;
    	try
    	{
    		BitmapFactory.Options options = new BitmapFactory.Options();
    		bitmap = BitmapFactory.decodeFile(path, options);
    	}
    	catch (Exception ex)
    	{
    		showExceptionMsg(ex);
    	}
    	
    	return bitmap;
    }
    
    /**
     * Any exception from the lookup counts as not installed; GET_ACTIVITIES only widens what is
     * fetched, so the package's presence alone decides.
     */
    public static boolean isAppInstalled(Context context, String packageName)
    {
        PackageManager pm = context.getPackageManager();
        boolean installed = true;
        try
        {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        }
        catch (Exception e)
        {
            // Exception thrown, package is not installed into the system
            installed = false;
        }
        return installed;
    }

    /**
     * Builds a market details intent, picks the handler from the two store packages below if one
     * is present, else the first resolver, and targets it explicitly. If nothing resolves, the
     * method does nothing.
     */
    public static void openStore(Activity activity, String packageName)
    {
    	try
    	{
    		Intent intent = new Intent();
	    	intent.setAction("android.intent.action.VIEW");
	    	Uri content_url = Uri.parse("market://details?id=" + packageName);
	    	intent.setData(content_url);
    		PackageManager pm = activity.getApplicationContext().getPackageManager();
    		Intent marketintent = new Intent();
        	marketintent.setAction(Intent.ACTION_MAIN);
        	marketintent.addCategory(Intent.CATEGORY_APP_MARKET);
    		List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);
    		if (resolveInfos.size() > 0)
    		{
    			ResolveInfo resolveInfo = null;
    			String GooglePlayStorePackageNameOld = "com.google.market";
    			String GooglePlayStorePackageNameNew = "com.android.vending";
    			// Stops at the first handler from either package in resolver order, so neither
    			// package is preferred over the other.
    			for (int ii=0; ii<resolveInfos.size(); ii++)
    			{
    				String handlerPackage = resolveInfos.get(ii).activityInfo.applicationInfo.packageName;
    				if (handlerPackage.equals(GooglePlayStorePackageNameOld))
    				{
    					resolveInfo = resolveInfos.get(ii);
    					break;
    				}
    				if (handlerPackage.equals(GooglePlayStorePackageNameNew))
    				{
    					resolveInfo = resolveInfos.get(ii);
    					break;
    				}
    			}
    			if (null == resolveInfo)
    			{
    				resolveInfo = resolveInfos.get(0);
    			}
    			
    			String packname = resolveInfo.activityInfo.applicationInfo.packageName;
    			String classname = resolveInfo.activityInfo.name;
    			// An explicit class sends the intent straight to the chosen handler, with no
    			// chooser shown.
    			intent.setClassName(packname, classname);
        		activity.startActivity(intent);
    		}
    	}
    	catch(android.content.ActivityNotFoundException e)
    	{
    		// Only ActivityNotFoundException leads here. The fallback opens the web listing in the
    		// stock browser activity by explicit component, and if that activity is absent the
    		// exception it throws is not caught.
    		Intent intent = new Intent();
	    	intent.setAction("android.intent.action.VIEW");
	    	Uri content_url = Uri.parse("http://play.google.com/store/apps/details?id=" + packageName);
	    	intent.setData(content_url);
	    	intent.setComponent(new ComponentName("com.android.browser","com.android.browser.BrowserActivity"));
    		activity.startActivity(intent);
    	}
    }
    
    /**
     * Same handler choice and browser fallback as openStore, but for a publisher search instead of
     * one app's page.
     */
    public static void openStoreAllApps(Activity activity)
    {
    	try
    	{
    		Intent intent = new Intent();
	    	intent.setAction("android.intent.action.VIEW");
	    	Uri content_url = Uri.parse("market://search?q=pub:Example Studio");
	    	intent.setData(content_url);
    		PackageManager pm = activity.getApplicationContext().getPackageManager();
    		Intent marketintent = new Intent();
        	marketintent.setAction(Intent.ACTION_MAIN);
        	marketintent.addCategory(Intent.CATEGORY_APP_MARKET);
    		List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);
    		if (resolveInfos.size() > 0)
    		{
    			ResolveInfo resolveInfo = null;
    			String GooglePlayStorePackageNameOld = "com.google.market";
    			String GooglePlayStorePackageNameNew = "com.android.vending";
    			for (int ii=0; ii<resolveInfos.size(); ii++)
    			{
    				String handlerPackage = resolveInfos.get(ii).activityInfo.applicationInfo.packageName;
    				if (handlerPackage.equals(GooglePlayStorePackageNameOld))
    				{
    					resolveInfo = resolveInfos.get(ii);
    					break;
    				}
    				if (handlerPackage.equals(GooglePlayStorePackageNameNew))
    				{
    					resolveInfo = resolveInfos.get(ii);
    					break;
    				}
    			}
    			if (null == resolveInfo)
    			{
    				resolveInfo = resolveInfos.get(0);
    			}
    			
    			String packname = resolveInfo.activityInfo.applicationInfo.packageName;
    			String classname = resolveInfo.activityInfo.name;
    			intent.setClassName(packname, classname);
        		activity.startActivity(intent);
    		}
    	}
    	catch(android.content.ActivityNotFoundException e)
    	{
    		Intent intent = new Intent();
	    	intent.setAction("android.intent.action.VIEW");
	    	Uri content_url = Uri.parse("http://play.google.com/store/search?q=pub:Example Studio");
	    	intent.setData(content_url);
	    	intent.setComponent(new ComponentName("com.android.browser","com.android.browser.BrowserActivity"));
    		activity.startActivity(intent);
    	}
    }
}
