package com.tapjoy;

/** Stand-in for the Tapjoy SDK's event listener. */
public interface TJEventCallback {
	void contentIsReady(TJEvent event, int areaCode);
	void contentDidShow(TJEvent event);
	void contentDidDisappear(TJEvent event);
	void sendEventCompleted(TJEvent event, boolean success);
	void sendEventFail(TJEvent event, TJError error);
	void didRequestAction(TJEvent event, TJEventRequest request);
}
