package com.mopub.common;

import com.mopub.common.logging.MoPubLog;

/** Stand-in for MoPub's SDK configuration; the stand-in SDK reads none of its settings. */
public class SdkConfiguration {

	/** Builds a configuration for one ad unit id. */
	public static class Builder {

		public Builder(String adUnitId) {
		}

		public Builder withLogLevel(MoPubLog.LogLevel logLevel) {
			return this;
		}

		public SdkConfiguration build() {
			return new SdkConfiguration();
		}
	}
}
