/*
 * Plain record with public mutable fields, no constructor logic and no behaviour of its own.
 */
package com.calvonia.promotion;

/**
 * A cached promotion image: its file name under getFilesDir, the package it shows and the
 * campaign version it was saved for.
 */
public class SaveImageInfo {
	public String filename;
	public String packagename;
	public int version;
}
