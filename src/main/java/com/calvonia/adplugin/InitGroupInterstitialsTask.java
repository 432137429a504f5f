/*
 * Deferred call that sets up grouped interstitials in AdManager from a string array. The format of
 * the array is whatever initGroupInterstitials expects.
 */
package com.calvonia.adplugin;

final class InitGroupInterstitialsTask implements Runnable
{
    final String[] args;

    InitGroupInterstitialsTask(String[] args)
    {
        this.args = args;
	}
	@Override
	public void run()
	{
        try
        {
            // args is held by reference, not copied. Exceptions from loading are printed and
            // dropped.
            AdManager.getInstance().initGroupInterstitials(args);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
	}
}
