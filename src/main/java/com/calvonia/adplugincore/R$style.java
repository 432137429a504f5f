/*
 * Generated resource id constants for the two app themes.
 */
package com.calvonia.adplugincore;

public final class R$style
{
  public static final int AppBaseTheme = 2131689477;
  public static final int AppTheme = 2131689478;

  private R$style()
  {
  }
}
