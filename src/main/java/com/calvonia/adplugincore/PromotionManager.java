/*
 * Lazily created singleton that loads and shows promotions in one of two modes held in state. The
 * first mode used wins, and calls that belong to the other mode are then ignored. loadPromotion
 * uses direct loading with a PromotionListener. prepare, preloadPromotion, isPromotionReady and
 * showPromotion use preload mode, and prepare must run before preloadPromotion because that call
 * uses the promotion created by prepare.
 */
package com.calvonia.adplugincore;

import android.app.Activity;

import com.calvonia.adplugin.AdPlugIn;
import com.calvonia.promotion.Promotion;
import com.calvonia.promotion.Utils;

public class PromotionManager
{
  private static PromotionManager instance = null;
  Activity activity = null;
  Promotion promotion = null;
  // 0 = unused, 1 = direct load mode, 2 = preload mode
  private int state = 0;
  Promotion fallbackPromotion = null;
  /**
   * Set by the first preload request; while it stays true, further preloadPromotion calls send
   * nothing.
   */
  boolean requested = false;

  public static PromotionManager getInstance()
  {
    if (instance == null)
      instance = new PromotionManager();
    return instance;
  }

  public void init(Activity activity)
  {
    this.activity = activity;
    Utils.getImageInfoInFiles(activity.getApplicationContext());
  }

  public void launchPromotionActivity(String imagePath, String packageName, int showInstallAnimation)
  {
    this.activity.runOnUiThread(new PromotionLauncher(this, imagePath, packageName, showInstallAnimation));
  }

  public void loadPromotion(String appOrUrl, int linkType)
  {
    if (this.state == 0 || 1 == this.state)
    {
      this.state = 1;
      this.promotion = new Promotion(this.activity);
      this.promotion.setListener(new PromotionListener(this));
      // type 2 passes the given url unchanged
      if (1 == linkType)
        appOrUrl = AdPlugIn.serverUrl(String.format("http://promo-host.example/iphone/pushnotification/interstitiel_android.php?app=%s", appOrUrl));
      else if (2 != linkType)
        appOrUrl = AdPlugIn.serverUrl(String.format("http://203.0.113.10:12345/interstitiel_android?app=%s", appOrUrl));
      this.promotion.loadCampaign(appOrUrl);
    }
  }

  public void prepare()
  {
    if (this.state == 0 || 2 == this.state)
    {
      this.state = 2;
      // An existing promotion is kept, so calling prepare again neither replaces it nor resets its
      // listener.
      if (this.promotion == null)
      {
        this.promotion = new Promotion(this.activity);
        this.promotion.setListener(new PromotionLoadListener(this));
      }
    }
  }

  public void preloadPromotion(String appOrUrl, int linkType)
  {
    if (this.state == 0 || 2 == this.state)
    {
      this.state = 2;
      if (!this.requested)
      {
        this.requested = true;
        if (1 == linkType)
          appOrUrl = AdPlugIn.serverUrl(String.format("http://promo-host.example/iphone/pushnotification/interstitiel_android.php?app=%s", appOrUrl));
        else if (2 != linkType)
          appOrUrl = AdPlugIn.serverUrl(String.format("http://203.0.113.10:12345/interstitiel_android?app=%s", appOrUrl));
        this.promotion.loadCampaign(appOrUrl);
      }
    }
  }

  public boolean isPromotionReady()
  {
    if ((this.state != 0) && (2 != this.state))
      return false;
    this.state = 2;
    if (2 == VideoManager.getInstance().status)
      return true;
    if (this.fallbackPromotion == null)
      return false;
    return this.fallbackPromotion.hasPromotion();
  }

  public void showPromotion()
  {
    if (this.state == 0 || 2 == this.state)
    {
      this.state = 2;
      // Showing happens on the UI thread through a PromotionShowRunnable.
      this.activity.runOnUiThread(new PromotionShowRunnable(this));
    }
  }
}
