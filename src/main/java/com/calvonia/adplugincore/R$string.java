/*
 * Generated resource id constant for the app_name string.
 */
package com.calvonia.adplugincore;

public final class R$string
{
  public static final int app_name = 2131623966;

  private R$string()
  {
  }
}
