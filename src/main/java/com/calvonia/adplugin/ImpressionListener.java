package com.calvonia.adplugin;

import com.mopub.network.ImpressionData;
import com.mopub.network.ImpressionListener;

class ImpressionDataListener implements ImpressionListener {
    final AdvertiseClass owner;

    ImpressionDataListener(AdvertiseClass owner) {
        this.owner = owner;
    }

    @Override
    public void onImpression(String adUnitId, ImpressionData impressionData) {
        // Impressions without data are skipped; revenue is tracked from the JSON form of the data.
        if (null != impressionData) {
            owner.trackRevenue(impressionData.getJsonRepresentation());
        }
    }
}
