/*
 * Runnable that stores an app id and a position id and, when run, passes them to AdManager's
 * initAmazon in that order.
 */
package com.calvonia.adplugin;

final class InitAmazonTask implements Runnable
{
	final String appId;
	final String posId;

	InitAmazonTask(String appId, String posId)
	{
		this.appId = appId;
		this.posId = posId;
	}

	@Override
	public void run()
	{
		// Exceptions are printed so they never escape the thread that runs this task.
		try
		{
			AdManager.getInstance().initAmazon(this.appId, this.posId);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
