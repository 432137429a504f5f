package com.mopub.network;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for MoPub's impression emitter: the ad stand-ins send each shown ad's data here. */
public class ImpressionsEmitter {
	private static final List<ImpressionListener> listeners = new CopyOnWriteArrayList<>();

	public static void addListener(ImpressionListener listener) {
		listeners.add(listener);
	}

	/** Tells every listener of an impression. */
	public static void send(String adUnitId, ImpressionData impressionData) {
		for (ImpressionListener listener : listeners) {
			listener.onImpression(adUnitId, impressionData);
		}
	}
}
