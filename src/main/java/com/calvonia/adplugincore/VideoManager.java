/*
 * Lazily created singleton that prepares a looping MediaPlayer from a bundled asset or a URL, then
 * opens VideoActivity to show it. Each load method stores the activity and video size, creates a
 * new player and starts an asynchronous prepare with its own prepared listener. The play methods
 * act only while prepared is true, and they pass the size and app name as intent extras. The
 * public status field is also read by PromotionManager.isPromotionReady, which treats 2 as ready.
 */
package com.calvonia.adplugincore;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.calvonia.promotion.VideoActivity;

import java.io.IOException;

public class VideoManager
{
  private static VideoManager instance = null;
  Activity activity;
  /**
   * Set by the URL and named-asset loads only, so launching after loadAssetVideo uses whatever
   * name an earlier load left, or null.
   */
  private String appName;
  private int videoWidth;
  private int videoHeight;
  public int status = 0;
  public MediaPlayer player = null;
  /**
   * Gate for playLocalVideo and playPreparedVideo; both do nothing while it is false.
   */
  public boolean prepared = false;

  public static VideoManager getInstance()
  {
    if (instance == null)
      instance = new VideoManager();
    return instance;
  }

  public void loadAssetVideo(Activity activity, String assetName, int width, int height)
  {
    this.activity = activity;
    this.videoWidth = width;
    this.videoHeight = height;
    this.player = new MediaPlayer();
    // Looping is set before the data source, so it applies to whichever source is loaded next.
    this.player.setLooping(true);
    try
    {
      AssetFileDescriptor localDescriptor = this.activity.getAssets().openFd(assetName);
      this.player.setDataSource(localDescriptor.getFileDescriptor(), localDescriptor.getStartOffset(), localDescriptor.getLength());
      // Closing right after setDataSource is allowed, because MediaPlayer keeps its own reference
      // to the data once the call returns.
      localDescriptor.close();
      this.player.setOnPreparedListener(new LocalVideoPreparedListener(this));
      // prepareAsync returns at once; the listener runs when preparation finishes.
      this.player.prepareAsync();
    }
    catch (IllegalArgumentException localException)
    {
      // Every load failure is only printed, so no prepared callback follows and the play methods
      // stay blocked by prepared.
      localException.printStackTrace();
    }
    catch (SecurityException localException)
    {
      localException.printStackTrace();
    }
    catch (IllegalStateException localException)
    {
      localException.printStackTrace();
    }
    catch (IOException localException)
    {
      localException.printStackTrace();
    }
  }

  public void loadUrlVideo(Activity activity, String appName, String videoUrl, int width, int height)
  {
    this.activity = activity;
    this.appName = appName;
    this.videoWidth = width;
    this.videoHeight = height;
    this.player = new MediaPlayer();
    this.player.setLooping(true);
    try
    {
      // setDataSource(String) accepts a network URL as well as a file path.
      this.player.setDataSource(videoUrl);
      this.player.setOnPreparedListener(new UrlVideoPreparedListener(this));
      this.player.prepareAsync();
    }
    catch (IllegalArgumentException localException)
    {
      localException.printStackTrace();
    }
    catch (SecurityException localException)
    {
      localException.printStackTrace();
    }
    catch (IllegalStateException localException)
    {
      localException.printStackTrace();
    }
    catch (IOException localException)
    {
      localException.printStackTrace();
    }
  }

  public void launchVideo()
  {
    Intent localIntent = new Intent(this.activity.getApplicationContext(), VideoActivity.class);
    localIntent.putExtra("LocalVideo", false);
    localIntent.putExtra("appname", this.appName);
    localIntent.putExtra("videowidth", this.videoWidth);
    localIntent.putExtra("videoheight", this.videoHeight);
    this.activity.startActivity(localIntent);
    if (AdCallbackHolder.callback != null)
    {
      AdCallbackHolder.callback.onPushAdVideoStart();
      AdCallbackHolder.callback.onPushAdVideoStartWithId(this.appName);
    }
  }

  public void loadNamedAssetVideo(Activity activity, String appName, String assetName, int width, int height)
  {
    this.activity = activity;
    this.appName = appName;
    this.videoWidth = width;
    this.videoHeight = height;
    this.player = new MediaPlayer();
    this.player.setLooping(true);
    try
    {
      AssetFileDescriptor localDescriptor = this.activity.getAssets().openFd(assetName);
      this.player.setDataSource(localDescriptor.getFileDescriptor(), localDescriptor.getStartOffset(), localDescriptor.getLength());
      localDescriptor.close();
      this.player.setOnPreparedListener(new NamedVideoPreparedListener(this));
      this.player.prepareAsync();
    }
    catch (IllegalArgumentException localException)
    {
      localException.printStackTrace();
    }
    catch (SecurityException localException)
    {
      localException.printStackTrace();
    }
    catch (IllegalStateException localException)
    {
      localException.printStackTrace();
    }
    catch (IOException localException)
    {
      localException.printStackTrace();
    }
  }

  public void playLocalVideo()
  {
    if (this.prepared)
    {
      Intent localIntent = new Intent(this.activity.getApplicationContext(), VideoActivity.class);
      // The local variant sends no appname extra and fires no start callbacks.
      localIntent.putExtra("LocalVideo", true);
      localIntent.putExtra("videowidth", this.videoWidth);
      localIntent.putExtra("videoheight", this.videoHeight);
      this.activity.startActivity(localIntent);
    }
  }

  public void playPreparedVideo()
  {
    if (this.prepared)
    {
      Intent localIntent = new Intent(this.activity.getApplicationContext(), VideoActivity.class);
      localIntent.putExtra("LocalVideo", false);
      localIntent.putExtra("appname", this.appName);
      localIntent.putExtra("videowidth", this.videoWidth);
      localIntent.putExtra("videoheight", this.videoHeight);
      this.activity.startActivity(localIntent);
      if (AdCallbackHolder.callback != null)
      {
        AdCallbackHolder.callback.onPushAdVideoStart();
        AdCallbackHolder.callback.onPushAdVideoStartWithId(this.appName);
      }
    }
  }
}
