package com.mopub.common.logging;

/** Stand-in for MoPub's logger: only its log levels are used. */
public class MoPubLog {
	/** Log levels the SDK can be configured with. */
	public enum LogLevel {
		INFO
	}
}
