package com.mopub.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mopub.common.privacy.PersonalInfoManager;

/** Stand-in for the MoPub SDK entry point: initialization and the consent manager. */
public class MoPub {
	private static volatile PersonalInfoManager personalInfoManager;

	/** Creates the consent manager and reports the SDK ready on the main looper. */
	public static void initializeSdk(Context context, SdkConfiguration configuration,
			final SdkInitializationListener listener) {
		synchronized (MoPub.class) {
			if (null == personalInfoManager) {
				personalInfoManager = new PersonalInfoManager();
			}
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (null != listener) {
					listener.onInitializationFinished();
				}
			}
		});
	}

	/** The consent manager, or null before initializeSdk. */
	public static PersonalInfoManager getPersonalInformationManager() {
		return personalInfoManager;
	}

	public static boolean canCollectPersonalInformation() {
		PersonalInfoManager manager = personalInfoManager;
		return null != manager && manager.canCollectPersonalInformation();
	}
}
