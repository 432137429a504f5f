package com.tapjoy;

/** Stand-in for the Tapjoy SDK's connect listener. */
public interface TapjoyConnectNotifier {
	void connectSuccess();
	void connectFail();
}
