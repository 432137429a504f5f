/*
 * Handles an attribution callback from the Tenjin library through a_2, and acts only on a call
 * where both flags are true. On such a call it copies four known map entries, under new key names,
 * into a bundle for AdPlugIn.firebaseEvent and into a JSON object for the TGA calls. Each of the
 * two is sent only when its AdPlugIn switch is on. A deferred deep link URL in the map is then
 * passed to AdPlugIn.dispatchTenjinDeeplink.
 */
package com.calvonia.adplugin;

import android.os.Bundle;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class AttributionSourceListener implements com.tenjin.android.a_2 {
    AttributionSourceListener() {
    }

    @Override
    public void a(boolean isFirstLaunch, boolean isFirstAttribution, Map<String, String> map) {
        // Any other combination of the two flags makes the call do nothing at all.
        if (isFirstLaunch && isFirstAttribution) {
            if (AdPlugIn.eventsEnabled) {
                Bundle bundle = new Bundle();
                // Keys are copied only when present, so absent fields are left out rather than
                // stored as null; advertising_id goes out as "advertiseid" here but as "idfa" on
                // the TGA side below.
                if (map.containsKey("advertising_id")) {
                    bundle.putString("advertiseid", map.get("advertising_id"));
                }
                if (map.containsKey("campaign_id")) {
                    bundle.putString("campaignidclient", map.get("campaign_id"));
                }
                if (map.containsKey("ad_network")) {
                    bundle.putString("adnetwork", map.get("ad_network"));
                }
                if (map.containsKey("referrer")) {
                    bundle.putString("source", map.get("referrer"));
                }
                AdPlugIn.firebaseEvent("UserSource", bundle);
            }
            if (AdPlugIn.tgaEnabled) {
                JSONObject userSource = new JSONObject();
                try {
                    if (map.containsKey("advertising_id")) {
                        userSource.put("idfa", map.get("advertising_id"));
                    }
                    if (map.containsKey("campaign_id")) {
                        userSource.put("campaignidclient", map.get("campaign_id"));
                    }
                    if (map.containsKey("ad_network")) {
                        userSource.put("adnetwork", map.get("ad_network"));
                    }
                    if (map.containsKey("referrer")) {
                        userSource.put("source", map.get("referrer"));
                    }
                    // deviceid is added only on the TGA side; the bundle never carries it.
                    userSource.put("deviceid", AdPlugIn.getTenjinReferenceId());
                    AdPlugIn.TGAAdEvent("UserSource", userSource);
                    // The same object serves as the event data and the once-only user properties;
                    // a JSONException from any put above skips both calls.
                    AdPlugIn.setTGARoiUserPropertiesOnce(userSource);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Checked whatever the two switches are set to.
            if (map.containsKey("deferred_deeplink_url")) {
                AdPlugIn.dispatchTenjinDeeplink(map.get("deferred_deeplink_url"));
            }
        }
    }
}
