/*
 * Downloads app-wall XML on a background thread, parses it into an AppWall, saves it to
 * preferences and reports the result to a listener. load hands one task to a single-thread
 * executor and then shuts that executor down, so each loader can load only once. The listener is
 * called on that worker thread, not on the UI thread.
 */
package com.calvonia.appwall;

import android.app.Activity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class AppWallLoader {


	/**
	 * The Activity is also held strongly below, so activity.get() stays non-null while this loader
	 * is reachable.
	 */
	WeakReference<Activity> activity;
	String url;
	Listener listener;
	Activity original_test_activity;

	ExecutorService executorService;

	public interface Listener {
		void onAppWallLoaded(AppWall appwall);	
		void onAppWallFailedToLoad(int code);
	}


	public AppWallLoader(
			Activity activity,
			String url,
			Listener listener){
		this.activity = new WeakReference<Activity>(activity);
		original_test_activity = activity;
		this.url = url;
		this.listener = listener;
		// A single worker thread runs the load and ends after it.
		this.executorService = Executors.newFixedThreadPool(1);
	}


	public void load() {
		executorService.submit(new Runnable() {
			@Override
			public void run() {
				String content = null;
				// Up to 10 attempts with no delay between them; downloadText returns null on any
				// exception.
				for (int nTryCount = 10; nTryCount>0; nTryCount--) {
					content = downloadText(url);
					if (content != null)
						break;
				}
				if (content != null) {
					AppWallParser appwallparse = new AppWallParser(activity.get(), content);
					AppWall appwall = appwallparse.parse();
					
					if (appwall != null) {
						appwall.synchronizeWithPreferences(activity.get());
						listener.onAppWallLoaded(appwall);
					} else {
						// parse failed
						listener.onAppWallFailedToLoad(2);
					}
				} else {
					// download failed
					listener.onAppWallFailedToLoad(1);
				}
			}
		});
		// Already submitted work still runs after shutdown, but a later load call is rejected.
		executorService.shutdown();
	}


	private String downloadText(String url) {
		HttpClient httpclient = new DefaultHttpClient();
		try {
			HttpGet httpget = new HttpGet(url);
			HttpResponse response = httpclient.execute(httpget);
			HttpEntity entity = response.getEntity();
			InputStream is = entity.getContent();
			// Adds a newline after each line read, so the result ends with one even if the body
			// did not.
			BufferedReader reader = new BufferedReader(new InputStreamReader(is, "utf-8"), 8);
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
			is.close();
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Releases the client's connections whether the read succeeded or threw.
			httpclient.getConnectionManager().shutdown();
		}
		return null;
	}

}
