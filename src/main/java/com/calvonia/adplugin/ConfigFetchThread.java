/*
 * Loads saved test values and groups from the "fire_test" preferences into AdPlugIn, then polls
 * once a second until the banner position, country fetch status and ad count are known. Next it
 * takes a country code and a '#'-separated test spec, from AdPlugIn.appName or from the
 * "ad_firebaseTest_androiod" config string, picks the group whose country list matches, and passes
 * key, version and group to AdPlugIn.updateTestGroup. The thread ends after one pass through this
 * parsing.
 */
package com.calvonia.adplugin;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;
import java.util.List;

final class ConfigFetchThread extends Thread {

	@Override
	public void run()
	{
		super.run();
		String FiATest = "";
		String FiAGroup = "";
		SharedPreferences sharedPref = AdPlugIn.activity.getSharedPreferences( "fire_test", Context.MODE_PRIVATE);
		FiATest = sharedPref.getString("configdata", "");
		FiAGroup = sharedPref.getString("group", "");
		AdPlugIn.firebaseTestValues = FiATest;
		AdPlugIn.firebaseTestGroups = FiAGroup;

		// Only the waiting branches loop back; every path that reaches the country lookup ends in
		// a return, so the spec is parsed at most once.
		while (AdPlugIn.fiCEnabled || !AdPlugIn.appName.isEmpty())
		{
			// With no appName, a bannerPosition of 0 ends the thread and -1 waits a second and
			// checks again; only a position of 1 lets the config path go on.
			if (1 != AdPlugIn.bannerPosition && AdPlugIn.appName.isEmpty())
			{
				if(0 == AdPlugIn.bannerPosition)
					return;
				if(-1 == AdPlugIn.bannerPosition)
				{
					try
					{
						Thread.sleep(1000);
					} catch (InterruptedException e)
					{
						e.printStackTrace();
						return ;
					}
				}

				continue;
			}

			if(-1 == AdPlugIn.countryFetchStatus)
			{
				try
				{
					Thread.sleep(1000);
				} catch (InterruptedException e)
				{
					e.printStackTrace();
					return ;
				}
				continue;
			}

			if(-1 == AdPlugIn.adCount)
			{
				try
				{
					Thread.sleep(1000);
				} catch (InterruptedException e)
				{
					e.printStackTrace();
					return ;
				}
				continue;
			}

			String country = null;

			// A status of 1 means a stored key is used as the country; otherwise, or when that key
			// is null or empty, the device locale's country is used.
			if(1 == AdPlugIn.countryFetchStatus)
				country = AdPlugIn.getStoredKey();
			else
				country = AdPlugIn.activity.getResources().getConfiguration().locale.getCountry();
			if(null == country || 0 >= country.length())
			{
				country = AdPlugIn.activity.getResources().getConfiguration().locale.getCountry();
			}
			country = country.toUpperCase();
			String FiATestKey = "ad_firebaseTest_androiod";
			if (!AdPlugIn.appName.isEmpty())
			{
				FiATestKey = AdPlugIn.appName;
			}
			else
			{
				FiATestKey = AdPlugIn.getFrieBaseCfgString(FiATestKey);
			}

			if (null != FiATestKey && 0 < FiATestKey.length())
			{
				// Layout is key#version#group#countries#group#countries... For example, with
				// "exp#v2#A#US,CA#B#ALL", country CA gets group A and DE gets B through ALL. An
				// OTHER match is only kept as a fallback, and a later exact or ALL pair replaces
				// it.
				String[] tokens = FiATestKey.split("#");
				if (3 <= tokens.length)
				{
					String abtstringKey = tokens[0];
					String abtstringVersion = tokens[1];
					String abtGroup = "";

					for (int i = 2; i < tokens.length; i += 2)
					{
						// A group with no country list after it ends the thread without updating
						// anything.
						if (1 + i >= tokens.length)
							return;

						List<String> countryList = Arrays.asList(tokens[i + 1].toUpperCase().split(","));
						if (countryList.contains(country))
						{
							abtGroup = tokens[i];
							break;
						}
						else if (countryList.contains("ALL"))
						{
							abtGroup = tokens[i];
							break;
						}
						else if (countryList.contains("OTHER"))
							abtGroup = tokens[i];
					}

					// When no pair matches, the group stays empty and nothing is updated.
					if (abtGroup.isEmpty())
					{
						return;
					}
					AdPlugIn.updateTestGroup(abtstringKey, abtstringVersion, abtGroup);
				}
			}
			return;
		}

	}
}
