/*
 * Runs in the background as a timer for session-play analytics. Each tick advances the manager's
 * today and total play counters, then fires Firebase and ThinkingAnalytics events when those
 * counters or the tick count hit fixed values. All the play state lives in the AdManager, and the
 * thread keeps only its tick count. Each event needs its service switch on and the manager's allow
 * check, so one service can report while the other stays silent.
 */
package com.calvonia.adplugin;

/**
 * Ticks every 30 s and reports play-time milestones, stopping after the 60th tick.
 */
class AdPollThread extends Thread{

	/**
	 * Supplies the play counters and the allow checks; every read goes through it.
	 */
	final AdManager stats;

	AdPollThread(AdManager stats)
	{
		this.stats = stats;
	}
	@Override
	public void run()
	{
		// Set only at tick 60, the loop's sole exit, so the thread runs for about 30 minutes.
		Boolean finished = false;
		int times = 0;
		while (!finished)
		{
			try
			{
				// An interrupt is printed and the tick still counts, so it arrives early.
				Thread.sleep(30000);
			} catch (InterruptedException e)
			{
				e.printStackTrace();
			}
			times++;
			// Both counters advance on every tick before any check, whether or not an event fires,
			// and the values they return are what gets compared below.
			int session = this.stats.addTodaySessionPlay();
			int totaltime = this.stats.addTotalSessionPlay();
			// Events fire only on exact equality, so a counter that skips a threshold never
			// reports it. Only the TGA events checked with isWithinFirstWeek are limited to new
			// users.
			if (5 == session)
			{
				if(AdPlugIn.getIsUseTG() && this.stats.isTgaAllowed() && this.stats.isWithinFirstWeek())
					AdPlugIn.TGAAdEvent("tga" +"_s2_5_17");
				if (AdPlugIn.getIsUseFiA() && this.stats.isFirebaseAllowed())
					AdPlugIn.firebaseEvent("mt" +"_s2_5_17");
			}
			else if (7 == session)
			{
				if(AdPlugIn.getIsUseTG() && this.stats.isTgaAllowed() && this.stats.isWithinFirstWeek())
					AdPlugIn.TGAAdEvent("tga" +"_s3_5_17");
				if (AdPlugIn.getIsUseFiA() && this.stats.isFirebaseAllowed())
					AdPlugIn.firebaseEvent("mt" +"_s3_5_17");
			}
			// This chain is separate from the session chain, so one tick can fire a session event,
			// a total-time event and a tick event together.
			if (120 == totaltime)
			{
				if(AdPlugIn.getIsUseTG() && this.stats.isTgaAllowed())
					AdPlugIn.TGAAdEvent("tga" +"_sa60_18");
				if (AdPlugIn.getIsUseFiA() && this.stats.isFirebaseAllowed())
					AdPlugIn.firebaseEvent("mt" +"_sa60_18");
			}
			else if (480 == totaltime)
			{
				if(AdPlugIn.getIsUseTG() && this.stats.isTgaAllowed())
					AdPlugIn.TGAAdEvent("tga" +"_sa240_18");
				if (AdPlugIn.getIsUseFiA() && this.stats.isFirebaseAllowed())
					AdPlugIn.firebaseEvent("mt" +"_sa240_18");
			}
			else if (2400 == totaltime)
			{
				if(AdPlugIn.getIsUseTG() && this.stats.isTgaAllowed())
					AdPlugIn.TGAAdEvent("tga" +"_sa1200_18");
				if (AdPlugIn.getIsUseFiA() && this.stats.isFirebaseAllowed())
					AdPlugIn.firebaseEvent("mt" +"_sa1200_18");
			}
			// At 30 s per tick, ticks 10, 20, 30, 40 and 60 fall about 5, 10, 15, 20 and 30
			// minutes after the thread starts.
			if (times == 10)
			{
				if(AdPlugIn.getIsUseTG() && this.stats.isTgaAllowed() && this.stats.isWithinFirstWeek())
					AdPlugIn.TGAAdEvent("tga" +"_s5_17");
				if (AdPlugIn.getIsUseFiA() && this.stats.isFirebaseAllowed())
					AdPlugIn.firebaseEvent("mt" +"_s5_17");
			}
			else if (times == 20)
			{
				if(AdPlugIn.getIsUseTG() && this.stats.isTgaAllowed() && this.stats.isWithinFirstWeek())
					AdPlugIn.TGAAdEvent("tga" +"_s10_17");
				if (AdPlugIn.getIsUseFiA() && this.stats.isFirebaseAllowed())
					AdPlugIn.firebaseEvent("mt" +"_s10_17");
			}
			else if (times == 30)
			{
				if(AdPlugIn.getIsUseTG() && this.stats.isTgaAllowed() && this.stats.isWithinFirstWeek())
					AdPlugIn.TGAAdEvent("tga" +"_s15_17");
				if (AdPlugIn.getIsUseFiA() && this.stats.isFirebaseAllowed())
					AdPlugIn.firebaseEvent("mt" +"_s15_17");
			}
			else if (times == 40)
			{
				if(AdPlugIn.getIsUseTG() && this.stats.isTgaAllowed() && this.stats.isWithinFirstWeek())
					AdPlugIn.TGAAdEvent("tga" +"_s20_17");
				if (AdPlugIn.getIsUseFiA() && this.stats.isFirebaseAllowed())
					AdPlugIn.firebaseEvent("mt" +"_s20_17");
			}
			else if (times == 60)
			{
				if(AdPlugIn.getIsUseTG() && this.stats.isTgaAllowed() && this.stats.isWithinFirstWeek())
					AdPlugIn.TGAAdEvent("tga" +"_s30_17");
				if (AdPlugIn.getIsUseFiA() && this.stats.isFirebaseAllowed())
					AdPlugIn.firebaseEvent("mt" +"_s30_17");
				finished = true;
			}
		}
	}
}
