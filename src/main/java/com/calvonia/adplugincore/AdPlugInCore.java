/*
 * A process-wide facade that forwards host calls to the push-ad and app-wall singletons and holds
 * the host's callback. The host must pass its Activity through setMainActivity first, because both
 * singletons build their views and downloads on it. Push ads are then prepared, fetched, polled
 * and shown in that order, and the app wall is loaded, polled and shown; each step only delegates,
 * so all state lives in the two singletons.
 */
package com.calvonia.adplugincore;

import android.app.Activity;
import android.os.Handler;

public class AdPlugInCore {

	/**
	 * Created when this class first loads, bound to that thread's looper; the constructor throws
	 * if that thread has none.
	 */
	public static Handler handle = new Handler();
	/**
	 * Read by the app-wall grid adapter when a cell is tapped; it may stay null, so every reader
	 * checks it before calling.
	 */
	public static CallBackInterface callbackinterface = null;

	private static AdPlugInCore instance = null;
	
	public void DeBugFunction() {
		System.out.println("=====Java==========" + Thread.currentThread().getStackTrace()[1].getMethodName());
	}
	
	/**
	 * Lazily created without locking, so the first call should come from a single thread.
	 */
	public static AdPlugInCore getInstance() {
		if (instance == null) {
			instance = new AdPlugInCore();
		}
		return instance;
	}
	
	public String getAdPlugInCoreVersion() {
		return "2.0";
	}

	public void setMainActivity(Activity activity) {
		PushAdClass.getInstance().setMainActivity(activity);
		AppWallClass.getInstance().setMainActivity(activity);
	}

	public void addPushAd(String appname, int linkaddr) {
		PushAdClass.getInstance().addPushAd(appname, linkaddr);
	}
	
	/**
	 * Only the first non-null callback is kept; later calls are ignored while one is set, and
	 * passing null leaves the slot open.
	 */
	public void setCallBack(CallBackInterface cbfunc) {
		if (callbackinterface == null) {
			callbackinterface = cbfunc;
		}
	}

	/********************* PushAd Start*************************/
	public void initPushAd() {
		PushAdClass.getInstance().initPushAd();
	}
	
	public void fetchPushAd(String appname, int linkaddr) {
		PushAdClass.getInstance().fetchPushAd(appname, linkaddr);
	}

	public boolean ifSucFetchPushAd() {
		return PushAdClass.getInstance().ifSucFetchPushAd();
	}

	public void showPushAd() {
		PushAdClass.getInstance().showPushAd();
	}
	/********************* PushAd End *************************/
	
	/********************* AppWall Start*************************/
	public void initAppWall(final int nIsLandScape) {
		AppWallClass.getInstance().initAppWall(nIsLandScape);
	}

	public boolean ifSucFetchAppWall() {
		return AppWallClass.getInstance().ifSucFetchAppWall();
	}

	public void showAppAll() {
		AppWallClass.getInstance().showAppAll();
	}
	/********************* AppWall End *************************/
}
