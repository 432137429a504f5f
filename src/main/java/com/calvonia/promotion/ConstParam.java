/*
 * Static constants only. Joined in the order given above, the push-ad file for package p at
 * version 3 would be named pushad--p--3.png.
 */
package com.calvonia.promotion;

/**
 * Parts of the cached image file names: header, separator, package, separator, version, ".png".
 * The separator is two characters long (Utils skips pos+2) and cannot occur in a package name.
 */
public class ConstParam {
	public static final String FileNameParserSeperator = "--";
	public static final String PushAdHeader = "pushad";
	public static final String AppWallHeader = "appwall";
}
