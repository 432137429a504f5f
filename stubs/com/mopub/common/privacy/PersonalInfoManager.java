package com.mopub.common.privacy;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for MoPub's GDPR consent manager: GDPR applies, consent starts unknown, and granting or
 * revoking it tells the subscribed listeners. The consent dialog always loads; the user's answer is
 * a call to grantConsent or revokeConsent.
 */
public class PersonalInfoManager {
	private final List<ConsentStatusChangeListener> listeners = new CopyOnWriteArrayList<>();
	private volatile ConsentStatus status = ConsentStatus.UNKNOWN;
	private volatile boolean dialogLoaded = false;

	public Boolean gdprApplies() {
		// Always true here, where MoPub answers null until it knows whether GDPR applies.
		return Boolean.TRUE;
	}

	public void subscribeConsentStatusChangeListener(ConsentStatusChangeListener listener) {
		listeners.add(listener);
	}

	public ConsentData getConsentData() {
		return new ConsentData();
	}

	public void grantConsent() {
		setStatus(ConsentStatus.EXPLICIT_YES);
	}

	public void revokeConsent() {
		setStatus(ConsentStatus.EXPLICIT_NO);
	}

	public boolean shouldShowConsentDialog() {
		return ConsentStatus.UNKNOWN == status;
	}

	/** Reports the dialog loaded on the main looper. */
	public void loadConsentDialog(final ConsentDialogListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				dialogLoaded = true;
				if (null != listener) {
					listener.onConsentDialogLoaded();
				}
			}
		});
	}

	/** Shows a loaded dialog; false when none was loaded. */
	public boolean showConsentDialog() {
		// Nothing is shown here; MoPub's manager starts its consent activity.
		return dialogLoaded;
	}

	public boolean canCollectPersonalInformation() {
		return ConsentStatus.EXPLICIT_YES == status;
	}

	private void setStatus(ConsentStatus newStatus) {
		ConsentStatus oldStatus = status;
		status = newStatus;
		if (oldStatus != newStatus) {
			for (ConsentStatusChangeListener listener : listeners) {
				listener.onConsentStateChange(oldStatus, newStatus, canCollectPersonalInformation());
			}
		}
	}
}
