package com.calvonia.adplugin;

import android.os.Handler;

import com.mopub.common.SdkInitializationListener;
import com.mopub.common.privacy.PersonalInfoManager;

class SdkInitListener implements SdkInitializationListener {
    final AdManager owner;

    SdkInitListener(AdManager owner) {
        this.owner = owner;
    }

    @Override
    public void onInitializationFinished() {
        // new Handler() binds to the calling thread's Looper, so this callback must arrive on a
        // thread that has one.
        new Handler().postDelayed(new EnableFlagTask(this), 2000L);
        PersonalInfoManager mgr = owner.personalInfoManager;
        if ((mgr != null && mgr.shouldShowConsentDialog()) || AdPlugIn.getIsUseOwnGDPRDialogTestMode()) {
            if (AdPlugIn.getIsUseOwnGDPRDialog()) {
                owner.showGdprDialog(true);
            } else if (mgr != null) {
                owner.personalInfoManager.loadConsentDialog(new ConsentDialogCallback(this));
            }
        } else {
            owner.updateInMobiConsent();
            if (AdPlugIn.getIsUseOwnGDPRDialog()) {
                owner.showGdprDialog(false);
            }
        }
    }
}
