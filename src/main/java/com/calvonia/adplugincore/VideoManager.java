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
  private String appName;
  private int videoWidth;
  private int videoHeight;
  public int status = 0;
  public MediaPlayer player = null;
  public boolean prepared = false;

  public static VideoManager getInstance()
  {
    if (instance == null)
      instance = new VideoManager();
    return instance;
  }

  public void loadAssetVideo(Activity paramActivity, String paramString, int paramInt1, int paramInt2)
  {
    this.activity = paramActivity;
    this.videoWidth = paramInt1;
    this.videoHeight = paramInt2;
    this.player = new MediaPlayer();
    this.player.setLooping(true);
    try
    {
      AssetFileDescriptor localDescriptor = this.activity.getAssets().openFd(paramString);
      this.player.setDataSource(localDescriptor.getFileDescriptor(), localDescriptor.getStartOffset(), localDescriptor.getLength());
      localDescriptor.close();
      this.player.setOnPreparedListener(new LocalVideoPreparedListener(this));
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

  public void loadUrlVideo(Activity paramActivity, String paramString1, String paramString2, int paramInt1, int paramInt2)
  {
    this.activity = paramActivity;
    this.appName = paramString1;
    this.videoWidth = paramInt1;
    this.videoHeight = paramInt2;
    this.player = new MediaPlayer();
    this.player.setLooping(true);
    try
    {
      this.player.setDataSource(paramString2);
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

  public void loadNamedAssetVideo(Activity paramActivity, String paramString1, String paramString2, int paramInt1, int paramInt2)
  {
    this.activity = paramActivity;
    this.appName = paramString1;
    this.videoWidth = paramInt1;
    this.videoHeight = paramInt2;
    this.player = new MediaPlayer();
    this.player.setLooping(true);
    try
    {
      AssetFileDescriptor localDescriptor = this.activity.getAssets().openFd(paramString2);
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
