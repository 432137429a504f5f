/*
 * Runs on its own thread to read network time. It connects to the URL that AdPlugIn.serverUrl
 * builds, using a different base when the locale's country is CN, and stores the response Date
 * header in AdPlugIn.firstLaunchTime. A failure is only logged.
 */
package com.calvonia.adplugin;

import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.net.HttpURLConnection;
import java.net.URL;

final class BackgroundTask extends Thread {
    @Override
    public void run() {
        HttpURLConnection urlConnection = null;
        try {
            URL timeUrl = new URL(AdPlugIn.serverUrl("https://nist.time.gov"));
            if (AdPlugIn.activity.getResources().getConfiguration().locale.getCountry().contentEquals("CN")) {
                timeUrl = new URL(AdPlugIn.serverUrl("http://www.hko.gov.hk/contentc.htm"));
            }
            urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(timeUrl.openConnection());
            // If the Date header is missing, getDate() returns 0, so 0 is stored and the catch
            // block is not reached.
            urlConnection.connect();
            // Network time in seconds, taken from the response's Date header
            AdPlugIn.firstLaunchTime = urlConnection.getDate() / 1000;
            Log.d("adpluginlog", "get net time success!");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("adpluginlog", "get net time failed!");
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }
}
