/*
 * Generated resource id constant for the ic_launcher drawable.
 */
package com.calvonia.adplugincore;

public final class R$drawable
{
  public static final int ic_launcher = 2131165387;

  private R$drawable()
  {
  }
}
