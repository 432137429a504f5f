/*
 * Passes MoPub impression callbacks into AdManager's revenue tracking. The ad unit id is ignored,
 * and only the impression data's JSON form is passed on.
 */
package com.calvonia.adplugin;

import com.mopub.network.ImpressionData;

class ImpressionListener implements com.mopub.network.ImpressionListener {
    final AdManager owner;

    ImpressionListener(AdManager owner) {
        this.owner = owner;
    }

    @Override
    public void onImpression(String adUnitId, ImpressionData impressionData) {
        // Impressions without data are skipped; revenue is tracked from the JSON form of the data.
        if (null != impressionData) {
            owner.recordImpressionRevenue(impressionData.getJsonRepresentation());
        }
    }
}
