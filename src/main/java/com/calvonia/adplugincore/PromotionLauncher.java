package com.calvonia.adplugincore;

import android.content.Intent;

import com.calvonia.promotion.PromotionActivity;

class PromotionLauncher
implements Runnable
{
  final PromotionManager owner;
  final String imagePath;
  final String packageName;
  final int showInstallAnimation;

  PromotionLauncher(PromotionManager paramPromotionManager, String paramString1, String paramString2, int paramInt)
  {
    this.owner = paramPromotionManager;
    this.imagePath = paramString1;
    this.packageName = paramString2;
    this.showInstallAnimation = paramInt;
  }

  @Override
  public void run()
  {
    Intent localIntent = new Intent(this.owner.activity.getApplicationContext(), PromotionActivity.class);
    localIntent.putExtra("com.calvonia.EXTRA_TMP_IMAGE_PATH", this.imagePath);
    localIntent.putExtra("com.calvonia.EXTRA_PACKAGE_NAME", this.packageName);
    localIntent.putExtra("com.calvonia.EXTRA_IFNEEDDELETEFILE", 0);
    localIntent.putExtra("com.calvonia.EXTRA_SHOWINSTALLANIMATION", this.showInstallAnimation);
    this.owner.activity.startActivity(localIntent);
    int i = ResUtils.getResourseIdByName(this.owner.activity.getApplicationContext().getPackageName(), "anim", "fade_in");
    this.owner.activity.overridePendingTransition(i, 0);
    if (AdCallbackHolder.callback != null)
    {
      AdCallbackHolder.callback.onPushAdStart();
      AdCallbackHolder.callback.onPushAdStartWithId(this.packageName);
    }
  }
}
