package com.calvonia.adplugin;

final class StringArrayRunnable implements Runnable
{
    final String[] args;

    StringArrayRunnable(String[] args)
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
