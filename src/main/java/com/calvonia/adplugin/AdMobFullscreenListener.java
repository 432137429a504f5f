/*
 * Relays AdMob interstitial lifecycle callbacks to the AdManager and logs each one under a single
 * tag. Load success and load failure become fetch notifications, and opening becomes a show
 * notification. Closing stamps the show time and drops the held fullscreen ad before notifying
 * hide. Leaving the app is only logged.
 */
package com.calvonia.adplugin;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

class AdMobFullscreenListener extends AdListener
{
    /**
     * Every callback writes to or notifies this manager; it is set once, at construction.
     */
    final AdManager adManager;


    /**
     * 初始化 Admob 插页广告监听器。
     * @param manager AdManager 实例
     */
    AdMobFullscreenListener(AdManager manager)
    {
        this.adManager = manager;
    }

    /**
     * 插页广告已加载：
     * - 通知上层加载成功；
     */
    @Override
    public void onAdLoaded()
    {
        Log.d( "AdvertiseClassLog" , "admob interstitial ad loaded" );

        adManager.notifyFetchSucceededAd();

    }

    /**
     * 插页广告已打开全屏页：
     * - 通知上层进入显示阶段。
     */
    @Override
    public void onAdOpened()
    {
        Log.d( "AdvertiseClassLog", "admob interstitial ad opened" );

        adManager.notifyShowAd();

    }

    /**
     * 插页广告关闭：
     * - 记录最近展示时间；
     * - 释放实例并通知隐藏。
     */
    @Override
    public void onAdClosed()
    {

        Log.d( "AdvertiseClassLog", "admob interstitial ad closed" );

        // The close time is stored in epoch milliseconds, set on close rather than on open.
        adManager.lastInterstitialShow = System.currentTimeMillis();

        // This is cleared before onAdHidden, so that handler already sees no interstitial held.
        adManager.adMobFullscreen = null;
        // Runs after both fields are written, so whatever hide triggers already sees the new stamp
        // and the empty slot.
        adManager.notifyHideAd();

    }

    /**
     * 插页广告加载失败：
     * - 通知上层加载失败。
     */
    @Override
    public void onAdFailedToLoad( int errorcode )
    {

        Log.d( "AdvertiseClassLog" , "admob interstitial ad load failed" );
        // errorcode is ignored, and every load failure goes to onAdFetchFailed.
        adManager.notifyFetchFailedAd();

    }

    /**
     * 离开应用（如跳转商店）：
     * - 仅记录。
     */
    @Override
    public void onAdLeftApplication()
    {
        Log.d( "AdvertiseClassLog" , "admob interstitial ad leftapp" );
    }

}
