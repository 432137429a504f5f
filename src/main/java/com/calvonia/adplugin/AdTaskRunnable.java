/*
 * Shows AdManager's full-screen ad when run, catching and printing any exception rather than
 * letting it escape run.
 */
package com.calvonia.adplugin;

final class AdTaskRunnable implements Runnable
{
	AdTaskRunnable()
	{
	}
	@Override
	public void run()
	{
        try
        {
            AdManager.getInstance().showAdMobFullscreen();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
	}
}
