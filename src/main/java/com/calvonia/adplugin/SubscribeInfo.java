/*
 * Plain holder pairing a SubscribeType with name and value strings.
 */
package com.calvonia.adplugin;

public class SubscribeInfo
{
	public SubscribeType type;
	public String name;
	public String value;
}
