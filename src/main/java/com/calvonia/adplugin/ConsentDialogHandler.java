/*
 * Handles the MoPub consent dialog. If the dialog fails to load, the error is logged and
 * updateInMobiConsent runs on the object reached through owner.owner. If it loads, the dialog is
 * shown through that object's personalInfoManager.
 */
package com.calvonia.adplugin;

import android.util.Log;

import com.mopub.common.privacy.ConsentDialogListener;
import com.mopub.common.privacy.PersonalInfoManager;
import com.mopub.mobileads.MoPubErrorCode;

class ConsentDialogHandler implements ConsentDialogListener {

    final ConsentChangeListener owner;

    ConsentDialogHandler(ConsentChangeListener owner) {
        this.owner = owner;
    }

    @Override
    public void onConsentDialogLoadFailed(MoPubErrorCode moPubErrorCode) {
        Log.e("AdvertiseClassLog", "onConsentDialogLoadFailed " + moPubErrorCode.toString());
        this.owner.owner.updateInMobiConsent();
    }

    @Override
    public void onConsentDialogLoaded() {
        PersonalInfoManager personalInfoManager = this.owner.owner.personalInfoManager;
        // If no manager is set, the loaded dialog is simply not shown.
        if (personalInfoManager != null) {
            personalInfoManager.showConsentDialog();
        }
    }
}
