/*
 * Reaches the manager through owner.owner, the AdManager held by the SdkInitListener, and so
 * shares its personalInfoManager.
 */
package com.calvonia.adplugin;

import android.util.Log;

import com.mopub.common.privacy.ConsentDialogListener;
import com.mopub.common.privacy.PersonalInfoManager;
import com.mopub.mobileads.MoPubErrorCode;

/**
 * The consent dialog listener of the SDK init: shows the loaded dialog, or sends the consent data
 * when it fails to load.
 */
class ConsentDialogCallback implements ConsentDialogListener {
    final SdkInitListener owner;

    ConsentDialogCallback(SdkInitListener owner) {
        this.owner = owner;
    }

    @Override
    public void onConsentDialogLoadFailed(MoPubErrorCode moPubErrorCode) {
        Log.e("AdvertiseClassLog", "onConsentDialogLoadFailed " + moPubErrorCode.toString());
        // The error code only goes to the log; the consent update runs whatever the code is.
        owner.owner.updateInMobiConsent();
    }

    @Override
    public void onConsentDialogLoaded() {
        PersonalInfoManager personalInfoManager = owner.owner.personalInfoManager;
        // If personalInfoManager is null here, the loaded dialog is never shown.
        if (personalInfoManager != null) {
            personalInfoManager.showConsentDialog();
        }
    }
}
