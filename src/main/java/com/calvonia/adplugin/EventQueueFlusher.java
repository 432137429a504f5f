/*
 * Runs on its own thread and polls once a second until AdPlugIn reports TGA ready and either a
 * nonzero network time or more than ten passes. It then takes AdPlugIn.lock and sends each queued
 * pendingProperties entry through TGAAdEvent or TGAAdEventUTC, chosen by its "type". Once the
 * queue is emptied, the thread ends.
 */
package com.calvonia.adplugin;

import java.util.Date;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

final class EventQueueFlusher extends Thread {
    EventQueueFlusher() {
    }

    // Once TGA is ready and network time is known (or after 10 tries), sends the queued events.
    @Override
    public void run() {
        super.run();
        boolean isFinished = false;
        int timeout = 0;
        while (!isFinished) {
            try {
                // The counter rises before the check, so with no network time the flush comes on
                // the 11th pass, after about ten seconds of sleeps; the wait for tgaReady has no
                // limit.
                timeout += 1;
                if (AdPlugIn.tgaReady && (0 != AdPlugIn.getRealNetUTCTimeSec() || timeout > 10)) {
                    // Set before the flush and passed as the last argument to every queued send.
                    AdPlugIn.enableAds = false;
                    AdPlugIn.lock.lock();
                    if (!AdPlugIn.pendingProperties.isEmpty()) {
                        Iterator iterator = AdPlugIn.pendingProperties.iterator();
                        while (iterator.hasNext()) {
                            JSONObject event = (JSONObject) iterator.next();
                            String eventType = event.getString("type");
                            if (eventType.contentEquals("normal")) {
                                AdPlugIn.TGAAdEvent(event.getString("event"), event.getJSONObject("data"), AdPlugIn.enableAds);
                            } else if (eventType.contentEquals("utc")) {
                                AdPlugIn.TGAAdEventUTC(event.getString("event"), event.getJSONObject("data"), (Date) event.get("date"), AdPlugIn.enableAds);
                            }
                        }
                        // Entries whose type is neither "normal" nor "utc" are dropped here
                        // without being sent.
                        AdPlugIn.pendingProperties.clear();
                    }
                    AdPlugIn.lock.unlock();
                    isFinished = true;
                }
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                // only the sleep is interrupted, and it runs without the lock
                e.printStackTrace();
                return;
            } catch (JSONException e) {
                e.printStackTrace();
                // A malformed entry throws while the lock is held, so the lock is released here
                // and the thread ends with the queue left uncleared.
                AdPlugIn.lock.unlock();
                return;
            }
        }
    }
}
