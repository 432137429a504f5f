/*
 * A background thread that sends one request to a URL through Firebase Performance instrumentation
 * and discards the response; any failure, including a malformed URL, is only printed.
 */
package com.calvonia.adplugin;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.net.HttpURLConnection;
import java.net.URL;

final class UrlPingThread extends Thread {
    final String url;

    UrlPingThread(String url) {
        this.url = url;
    }

    @Override
    public void run() {
        try {
            // Sends the request through an instrumented connection and closes it once answered
            URL url = new URL(this.url);
            HttpURLConnection
                    connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            // getResponseCode makes the request go out and waits for the status, while the body is
            // never read.
            connection.getResponseCode();
            connection.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
