package com.amazon.device.ads;

/** Stand-in for an Amazon APS ad slot: its size and slot UUID. */
public class DTBAdSize {
	final int width;
	final int height;
	final String slotUUID;

	public DTBAdSize(int width, int height, String slotUUID) {
		this.width = width;
		this.height = height;
		this.slotUUID = slotUUID;
	}
}
