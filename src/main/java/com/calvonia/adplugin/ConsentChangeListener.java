/*
 * MoPub consent-status listener tied to the AdManager: the manager's personalInfoManager decides
 * whether a dialog is due, and the host's own-dialog switches choose which dialog is shown.
 */
package com.calvonia.adplugin;

import com.mopub.common.privacy.ConsentStatus;
import com.mopub.common.privacy.ConsentStatusChangeListener;

/**
 * Reacts to a consent change by asking for consent again when needed, and otherwise sends the
 * current consent data.
 */
class ConsentChangeListener implements ConsentStatusChangeListener {
    final AdManager owner;

    ConsentChangeListener(AdManager owner) {
        this.owner = owner;
    }

    /**
     * The old and new statuses and canCollectPersonalInfo are not read; the decision comes only
     * from the manager and the switches.
     */
    @Override
    public void onConsentStateChange(ConsentStatus oldConsentStatus,
                                     ConsentStatus newConsentStatus,
                                     boolean canCollectPersonalInfo) {
        // In test mode the dialog branch runs even when the manager says no dialog is needed.
        if ((null != owner.personalInfoManager &&
                owner.personalInfoManager.shouldShowConsentDialog()) ||
                AdPlugIn.getIsUseOwnGDPRDialogTestMode()) {
            // Chooses between the plugin's own dialog and the manager's consent dialog.
            if (AdPlugIn.getIsUseOwnGDPRDialog()) {
                // If test mode is on, the own dialog is off and personalInfoManager is null,
                // neither call runs, so nothing is shown or sent.
                owner.showGdprDialog(true);
            } else if (null != owner.personalInfoManager) {
                owner.personalInfoManager.loadConsentDialog(new ConsentDialogHandler(this));
            }
        } else {
            // No dialog is due, so the current consent goes straight to updateInMobiConsent.
            owner.updateInMobiConsent();
        }
    }
}
