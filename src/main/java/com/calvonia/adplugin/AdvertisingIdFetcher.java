/*
 * Fetches the device advertising ID on a background thread and publishes it through static fields
 * on AdPlugIn. When analytics is enabled, it also records the ID once as a user property in one or
 * two ThinkingAnalytics projects. AdPlugIn.advertisingIdFetched is set to true on every handled
 * outcome, including failures, so it means the lookup has finished, not that an ID was obtained.
 */
package com.calvonia.adplugin;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

final class AdvertisingIdFetcher extends Thread {

    @Override
    public void run() {
        try {
            // getAdvertisingIdInfo blocks and may not be called on the main thread, which is why
            // this work runs in a Thread subclass.
            AdPlugIn.advertisingInfo = AdvertisingIdClient.getAdvertisingIdInfo(AdPlugIn.activity);
            if (AdPlugIn.advertisingInfo != null) {
                // The ID is upper-cased before it is stored, so every later reader and both
                // analytics properties see the same form.
                AdPlugIn.advertisingId = AdPlugIn.advertisingInfo.getId().toUpperCase();
                AdPlugIn.advertisingIdFetched = true;
                if (AdPlugIn.tgaEnabled) {
                    try {
                        JSONObject props = new JSONObject();
                        props.put("idfa", AdPlugIn.advertisingId);
                        ThinkingAnalyticsSDK.sharedInstance(AdPlugIn.activity, AdPlugIn.tgaAppId).user_setOnce(props);
                        // The second project is only written when tgaRoiAppId is non-empty. It
                        // gets a fresh object, so it carries only the idfaClient key and not idfa.
                        if (!AdPlugIn.tgaRoiAppId.isEmpty()) {
                            props = new JSONObject();
                            props.put("idfaClient", AdPlugIn.advertisingId);
                            ThinkingAnalyticsSDK.sharedInstance(AdPlugIn.activity, AdPlugIn.tgaRoiAppId).user_setOnce(props);
                        }
                    } catch (JSONException je) {
                        je.printStackTrace();
                    }
                }
            } else {
                // A null info still marks the fetch as finished. advertisingId keeps whatever
                // value it had before.
                AdPlugIn.advertisingIdFetched = true;
            }
        } catch (IOException e) {
            AdPlugIn.advertisingIdFetched = true;
            e.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException e) {
            AdPlugIn.advertisingIdFetched = true;
            e.printStackTrace();
        } catch (GooglePlayServicesRepairableException e) {
            AdPlugIn.advertisingIdFetched = true;
            e.printStackTrace();
        }
    }
}
