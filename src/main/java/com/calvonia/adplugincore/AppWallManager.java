/*
 * Lazily created singleton that fetches and shows a promotional app wall. init must run first,
 * because loadInterstitial builds the PromotionAppWall from the stored activity. Each
 * loadInterstitial replaces the current wall with a new one, wires it to an AppWallListener and
 * starts its fetch. isAppWallReady asks the current wall whether its fetch succeeded, and the show
 * methods depend on that answer.
 */
package com.calvonia.adplugincore;

import android.app.Activity;
import android.util.Log;

import com.calvonia.adplugin.AdPlugIn;
import com.calvonia.appwall.AppWallActivity;
import com.calvonia.appwall.ExitActivity;
import com.calvonia.appwall.PromotionAppWall;
import com.calvonia.promotion.Utils;

public class AppWallManager
{
  private static AppWallManager instance = null;
  private Activity activity = null;
  private PromotionAppWall appWall = null;

  public static AppWallManager getInstance()
  {
    if (instance == null)
      instance = new AppWallManager();
    return instance;
  }

  /**
   * Static: it closes both wall activities whether or not an instance exists.
   */
  public static void closeAppWalls()
  {
    AppWallActivity.closeAppWall();
    ExitActivity.closeExitActivity();
  }

  public void loadInterstitial(int landscape)
  {
    this.appWall = new PromotionAppWall(this.activity);
    this.appWall.setListener(new AppWallListener(this));
    // Zero selects the portrait address and any other value selects the landscape one; both pass
    // through AdPlugIn.serverUrl.
    String url = AdPlugIn.serverUrl(landscape == 0 ? "http://203.0.113.10:12222/interstitiel_android"
        : "http://203.0.113.10:12222/interstitiel_android_landscape");
    this.appWall.loadAppWall(url);
    // 0 = portrait, 1 = landscape
    this.appWall.setOritention(landscape != 0 ? 1 : 0);
  }

  public void init(Activity activity)
  {
    this.activity = activity;
    Utils.getAppWallImageInfoInFiles(activity.getApplicationContext());
  }

  public boolean isAppWallReady()
  {
    if (this.appWall != null)
      return this.appWall.ifSucFetchAppWall();
    return false;
  }

  public void showAppWall()
  {
    if (isAppWallReady())
    {
      this.appWall.showAppWall();
      return;
    }
    Log.e("AppWall", "app wall fetch not finished, cannot show, please try again later");
  }

  public void showOrLoad()
  {
    if (isAppWallReady())
    {
      this.appWall.display();
      return;
    }
    if (this.appWall != null)
      this.appWall.requestLoad();
  }
}
