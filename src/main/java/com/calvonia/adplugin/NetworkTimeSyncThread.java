/*
 * Keeps AdPlugIn.lastSyncTime as a network-based clock in seconds. When adStatus is 0 it reads the
 * Date header of an HTTP response; between fetches it adds one per one-second sleep. adStatus
 * counts ticks since the last fetch and wraps to 0 at 60, so a fetch happens about once a minute.
 * A successful fetch also records first-run user properties and the first launch time. On errors
 * it moves to the next host and waits ten seconds.
 */
package com.calvonia.adplugin;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

final class NetworkTimeSyncThread extends Thread {
	public void run() {
		// Hosts are tried in turn: hostIndex advances after each connect and after each error, and
		// wraps to 0 past the last host.
		String[] timeHosts = new String[]{"https://nist.time.gov", "https://www.time.gov", "http://www.time.gov.bd"};
		int hostIndex = 0;

		while (true) {
			// The default one-second step matches the +1 added to lastSyncTime per tick; the error
			// paths use 10000 and add 10 instead.
			long nextSleep = 1000;
			HttpURLConnection urlConnection = null;

			try {
				if (AdPlugIn.adStatus == 0) {
					URL url = new URL(AdPlugIn.serverUrl(timeHosts[hostIndex]));
					Resources resource = AdPlugIn.activity.getResources();
					Locale locale = resource.getConfiguration().locale;
					String country = locale.getCountry();

					//此时国家应该为CN
					if (country.contentEquals("CN")) {
						// For a CN locale this fixed URL replaces the rotating host, but hostIndex
						// still advances below.
						url = new URL(AdPlugIn.serverUrl("http://www.hko.gov.hk/contentc.htm"));
					}
					
					// The connection is wrapped by Firebase Performance instrumentation, and the
					// finally block disconnects it whenever it was opened.
					urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
					urlConnection.connect();

					hostIndex++;
					if (hostIndex >= timeHosts.length) {
						hostIndex = 0;
					}

					// getDate gives the Date header in milliseconds, or 0 when the header is
					// missing. Dividing by 1000 stores seconds, so 123456789 becomes 123456.
					long serverTime = urlConnection.getDate();
					if (0 != serverTime) {
						AdPlugIn.lastSyncTime = serverTime;
						AdPlugIn.lastSyncTime = AdPlugIn.lastSyncTime / 1000;
						// adStatus moves from 0 to 1, so the next 59 passes only tick the clock
						// before adStatus wraps to 0 and a new fetch starts.
						AdPlugIn.adStatus += 1;

						// The server time is formatted as a UTC yyyy-MM-dd day for the firsttime
						// property.
						Date currentDate = new Date(urlConnection.getDate());
						DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
						dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
						String firstTime = dateFormat.format(currentDate);

						JSONObject userProps = new JSONObject();
						userProps.put("firsttime", firstTime);

						// A non-empty IP country takes priority over the device locale country.
						String localCountry = AdPlugIn.getNetCountry();
						if (localCountry.isEmpty()) {
							localCountry = locale.getCountry();
						}
						userProps.put("country", localCountry);
						userProps.put("platform", "android");
						userProps.put("device", Build.BRAND + " " + Build.MODEL);
						userProps.put("os", "Android OS " + Build.VERSION.RELEASE + " / API-" + Build.VERSION.SDK_INT + " / " + Build.CPU_ABI);
						AdPlugIn.setTGARoiUserPropertiesOnce(userProps);

						// A firstLaunchTime2 of 0 means no first launch is stored yet. It takes
						// the first synced time in seconds, which is also saved under firsttime in
						// userinfo_local.
						if (0 == AdPlugIn.firstLaunchTime2) {
							AdPlugIn.firstLaunchTime2 = AdPlugIn.lastSyncTime;

							SharedPreferences logPrefs = AdPlugIn.activity.getSharedPreferences("userinfo_local", Context.MODE_PRIVATE);
							SharedPreferences.Editor logEditor = logPrefs.edit();
							logEditor.putLong("firsttime", AdPlugIn.lastSyncTime);
							logEditor.apply();
						}

						Log.d("adpluginlog", "real get net time success!");
					} else {
						// The reply had no Date header. If the clock was already set, this pass
						// counts as a normal one-second tick, and because adStatus leaves 0, the
						// next fetch waits a full cycle.
						if (0 != AdPlugIn.lastSyncTime) {
							AdPlugIn.lastSyncTime += 1;

							AdPlugIn.adStatus += 1;
							if (AdPlugIn.adStatus >= 60) {
								AdPlugIn.adStatus = 0;
							}
						} else {
							if (0 != AdPlugIn.lastSyncTime) {
								AdPlugIn.lastSyncTime += 10;
							}
							nextSleep = 10000;
						}
					}
				} else {
					// Between fetches the clock gains one per loop; time spent outside the sleep
					// makes this approximate.
					AdPlugIn.lastSyncTime += 1;

					AdPlugIn.adStatus += 1;
					if (AdPlugIn.adStatus >= 60) {
						AdPlugIn.adStatus = 0;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();

				Log.e("adpluginlog", "real get net time failed!");

				hostIndex++;
				if (hostIndex >= timeHosts.length) {
					hostIndex = 0;
				}

				// An already-set clock gains ten for the longer sleep, while an unset clock stays
				// 0. adStatus is left as it is, so from 0 the next pass fetches again from the
				// next host.
				if (0 != AdPlugIn.lastSyncTime) {
					AdPlugIn.lastSyncTime += 10;
				}
				nextSleep = 10000;
			} finally {
				if (urlConnection != null) {
					urlConnection.disconnect();
				}
			}

			try {
				Thread.sleep(nextSleep);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
