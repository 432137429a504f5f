package com.calvonia.adplugin;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdResponse;

class AmazonAdCallback implements DTBAdCallback
{
    final AmazonBannerLoadTask dtbLoader;


    /**
     * 初始化 Amazon 回调包装。
     * @param loader 任务载体引用
     */
    AmazonAdCallback(AmazonBannerLoadTask loader)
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
     * Success is ignored too, and dtbLoader is stored but never read here.
     */
    @Override
    public void onSuccess (DTBAdResponse dtbAdResponse)
    {
    }
}
