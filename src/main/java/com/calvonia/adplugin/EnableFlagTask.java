/*
 * Holds only its SdkInitListener, whose owner is the manager; it sets sdkReady and never clears
 * it.
 */
package com.calvonia.adplugin;

/**
 * Posted 2 s after the SDK init finishes: sets the ready flag that every load thread waits for.
 */
class EnableFlagTask implements Runnable {
	final SdkInitListener owner;

	EnableFlagTask(SdkInitListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.owner.sdkReady = true;
	}
}
