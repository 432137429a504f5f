/*
 * Background thread that sleeps in five-second steps. Once timeoutSeconds have passed, it calls
 * AdPlugIn.onAppStart once and then, on each later step, flushes three shared queues: Tenjin
 * pending events, the Facebook queue and the Firebase event queue. Each queue is read and cleared
 * under its own lock, and only while its SDK flag is true, so events stay queued until that SDK is
 * ready. Entries are JSON objects whose type key picks the call, and entries of an unknown type
 * are dropped along with the rest of the queue. The thread stops after a pass in which all three
 * flags are true.
 */
package com.calvonia.adplugin;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

final class EventQueueThread extends Thread {
	
	final int timeoutSeconds;

	EventQueueThread(int timeoutSeconds) {
		this.timeoutSeconds = timeoutSeconds;
	}

	public void run() {
		super.run();

		// Time is counted in five-second steps. A timeoutSeconds of 12 is reached on the third
		// sleep, at 15; a value of 0 or less is reached after the first sleep.
		int waitSeconds = 0;
		boolean done = false;
		boolean onAppStartCalled = false;

		while (!done) {
			try {
				Thread.sleep(5000);
				waitSeconds += 5;

				if (waitSeconds >= timeoutSeconds) {
					// Call onAppStart once
					if (!onAppStartCalled) {
						AdPlugIn.onAppStart();
						onAppStartCalled = true;
					}

					// Send tenjin pending events
					if (AdPlugIn.useTenjinSdk) {
						// The lock is held across both the loop and the clear, so the list is
						// emptied only after every entry in it was handled in this pass.
						AdPlugIn.cacheLock.lock();
						try {
							if (!AdPlugIn.pendingEvents.isEmpty()) {
								for (JSONObject event : AdPlugIn.pendingEvents) {
									String eventType = event.getString("type");
									if (eventType.contentEquals("purchase")) {
										// A purchase entry needs all six keys. A missing key
										// throws JSONException, which ends the thread.
										AdPlugIn.tenjinPurchaseEvent(event.getString("productid"), event.getString("currency"), event.getInt("quantity"), event.getDouble("price"), event.getString("purchasedata"), event.getString("signature"));
									} else if (eventType.contentEquals("track")) {
										String eventName = event.getString("event");

										if (!event.has("value")) {
											AdPlugIn.tenjinEvent(eventName);
										} else {
											AdPlugIn.tenjinEventWithValue(eventName, event.getInt("value"));
										}
									}
								}
								AdPlugIn.pendingEvents.clear();
							}
						} finally {
							AdPlugIn.cacheLock.unlock();
						}
					}

					// Send facebook pending events
					if (AdPlugIn.facebookLoggedIn) {
						AdPlugIn.eventLock.lock();
						try {
							if (!AdPlugIn.facebookQueue.isEmpty()) {
								for (JSONObject event : AdPlugIn.facebookQueue) {
									// Check event type
									String type = event.getString("type");
									if (type.contentEquals("track")) {
										String eventName = event.getString("event");
										if (!event.has("property")) {
											AdPlugIn.facebookLogEvent(eventName);
										} else {
											// The property value and the setuser data value must
											// be Bundle objects stored directly in the JSONObject
											// for these casts to succeed.
											AdPlugIn.FacebookEventWithBundle(eventName, (Bundle) event.get("property"));
										}
									} else if (type.contentEquals("setuser")) {
										AdPlugIn.setFacebookUserProperties((Bundle) event.get("data"));
									} else if (type.contentEquals("purchase")) {
										Double price = event.getDouble("price");
										String currency = event.getString("currency");
										AdPlugIn.FacebookLogPurchase(price, currency);
									}
								}
								AdPlugIn.facebookQueue.clear();
							}
						} finally {
							AdPlugIn.eventLock.unlock();
						}
					}

					if (AdPlugIn.firebaseReady) {
						AdPlugIn.eventQueueLock.lock();
						try {
							if (!AdPlugIn.eventQueue.isEmpty()) {
								for (JSONObject event : AdPlugIn.eventQueue) {
									// Check event type
									String type = event.getString("type");
									if (type.contentEquals("track")) {
										String eventName = event.getString("event");
										if (!event.has("property")) {
											AdPlugIn.firebaseEvent(eventName);
										} else {
											AdPlugIn.firebaseEvent(eventName, (Bundle) event.get("property"));
										}
									} else if (type.contentEquals("setuser")) {
										AdPlugIn.firebaseSetUserProperty(event.getString("name"), event.getString("data"));
									}
								}
								AdPlugIn.eventQueue.clear();
							}
						} finally {
							AdPlugIn.eventQueueLock.unlock();
						}
					}

					// Stop thread once all three SDKs are ready
					done = (AdPlugIn.useTenjinSdk && AdPlugIn.facebookLoggedIn && AdPlugIn.firebaseReady);
				}
			} catch (InterruptedException e) {
				// An interrupt or a malformed entry ends the thread. A queue that was being
				// flushed when the JSON error hit is not cleared, and the finally block still
				// releases its lock.
				e.printStackTrace();
				break;
			} catch (JSONException e) {
				e.printStackTrace();
				break;
			}
		}
	}
}
