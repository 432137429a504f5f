/*
 * Registers the app with the Tapjoy SDK once, using the application context of a HelloCpp activity
 * passed in from outside. initTapJoy stores that activity in a static field before building a
 * single shared instance, and init reads the field, so the activity must be set first. Logging is
 * requested through the connect flags. Every callback, including connect success and failure, is
 * empty, so results are neither handled nor reported.
 */
package com.daldenix.ffzombie.mm;

import android.app.Activity;
import android.view.View;

import com.tapjoy.TJError;
import com.tapjoy.TJEvent;
import com.tapjoy.TJEventCallback;
import com.tapjoy.TJEventRequest;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyConnectNotifier;
import com.tapjoy.TapjoyNotifier;

import java.util.Hashtable;

/**
 * Connects to Tapjoy; all listener callbacks are no-ops.
 */
public class Tapjoy extends Activity implements TapjoyNotifier, TJEventCallback, View.OnClickListener {

    public static Tapjoy tj = null;
    public static HelloCpp activity = null;

    public static void initTapJoy(HelloCpp activity_){
    	activity = activity_;
    	// Only the first call creates and connects an instance; later calls just replace the
    	// stored activity.
    	if(tj == null){
    		tj = new Tapjoy();
    		tj.init();
    	}
    }

    public void init() {
        String tapjoyAppID = "YOUR_TAPJOY_APP_ID";
        String tapjoySecretKey = "YOUR_TAPJOY_SECRET_KEY";
        Hashtable<String, String> connectFlags = new Hashtable<String, String>();
        // Connect flags map names to string values, so logging is switched on with the text
        // "true".
        connectFlags.put("enable_logging", "true");

        TapjoyConnect.requestTapjoyConnect(activity.getApplicationContext(), tapjoyAppID, tapjoySecretKey, connectFlags,
                new TapjoyConnectNotifier() {

                    public void connectSuccess() {
                    }
                    public void connectFail() {
                    }
                });
    }


	/**
	 * Tapjoy Override Methods:
	 * 
	 */
	
	@Override
	public void getUpdatePoints(String currencyName, int pointTotal)
	{
	}


	@Override
	public void getUpdatePointsFailed(String error)
	{
	}


	@Override
	public void onClick(View v)
	{
	}

	@Override
	public void contentIsReady(TJEvent event, int areaCode) {

	}

	@Override
	public void contentDidShow(TJEvent event) {

	}

	@Override
	public void contentDidDisappear(TJEvent event) {

	}

	@Override
	public void sendEventCompleted(TJEvent event, boolean success) {

	}

	@Override
	public void sendEventFail(TJEvent event, TJError error) {

	}

	@Override
	public void didRequestAction(TJEvent event, TJEventRequest request) {

	}
}
