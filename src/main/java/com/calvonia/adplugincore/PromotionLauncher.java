/*
 * Runnable that PromotionManager posts to the UI thread. It opens PromotionActivity with the image
 * path, package name and install-animation flag as extras, applies a fade-in enter transition, and
 * then notifies any registered ad callback with the package name.
 */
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

  PromotionLauncher(PromotionManager owner, String imagePath, String packageName, int showInstallAnimation)
  {
    this.owner = owner;
    this.imagePath = imagePath;
    this.packageName = packageName;
    this.showInstallAnimation = showInstallAnimation;
  }

  @Override
  public void run()
  {
    Intent intent = new Intent(this.owner.activity.getApplicationContext(), PromotionActivity.class);
    intent.putExtra("com.calvonia.EXTRA_TMP_IMAGE_PATH", this.imagePath);
    intent.putExtra("com.calvonia.EXTRA_PACKAGE_NAME", this.packageName);
    // The delete-file extra is always 0 from this launcher.
    intent.putExtra("com.calvonia.EXTRA_IFNEEDDELETEFILE", 0);
    intent.putExtra("com.calvonia.EXTRA_SHOWINSTALLANIMATION", this.showInstallAnimation);
    this.owner.activity.startActivity(intent);
    // The fade_in id is looked up by name in the app's own package; 0 means no exit animation.
    int fadeIn = ResUtils.getResourseIdByName(this.owner.activity.getApplicationContext().getPackageName(), "anim", "fade_in");
    this.owner.activity.overridePendingTransition(fadeIn, 0);
    if (AdCallbackHolder.callback != null)
    {
      AdCallbackHolder.callback.onPushAdStart();
      AdCallbackHolder.callback.onPushAdStartWithId(this.packageName);
    }
  }
}
