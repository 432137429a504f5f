package com.calvonia.adplugin;

final class ReportEventTask implements Runnable
{
	final String key;
	final String value;

	ReportEventTask(String key, String value)
	{
		this.key = key;
		this.value = value;
	}

	@Override
	public void run()
	{
		// Exceptions are printed so they never escape the thread that runs this task.
		try
		{
			AdManager.getInstance().initAmazon(this.key, this.value);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
