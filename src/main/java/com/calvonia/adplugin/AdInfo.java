/*
 * Public mutable ad record whose strings default to empty and whose type defaults to zero.
 */
package com.calvonia.adplugin;

public class AdInfo {
    public String title = "";
    public String message = "";
    public String link = "";
    public int type = 0;
}
