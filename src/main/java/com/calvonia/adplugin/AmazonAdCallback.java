package com.calvonia.adplugin;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdResponse;

class AmazonAdCallback implements DTBAdCallback
{
    final AmazonBannerRunnable dtbLoader;


    /**
     * 初始化 Amazon 回调包装。
     * @param loader 任务载体引用
     */
    AmazonAdCallback(AmazonBannerRunnable loader)
    {
        this.dtbLoader = loader;
    }

    /**
     * 竞价失败：不做处理。
     */
    @Override
    public void onFailure (AdError adError)
    {
    }

    /**
     * A won bid hands its MoPub keywords to the banners; the banner listener clears them after a
     * load.
     */
    @Override
    public void onSuccess (DTBAdResponse dtbAdResponse)
    {
        dtbLoader.manager.setBannerKeywords(dtbAdResponse.getMoPubKeywords());
    }
}
