package com.dorravia.dartscricket;

import android.app.Application;

import java.util.HashMap;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * The app's Application, named in the manifest. Both screens send their screen views through the
 * tracker it hands out, one per TrackerName, created on first use.
 */
public class MyApplication extends Application
{
	public enum TrackerName
	{
		APP_TRACKER
	}

	private HashMap<TrackerName, Tracker> trackers = new HashMap<TrackerName, Tracker>();

	public synchronized Tracker getTracker(TrackerName trackerId)
	{
		if (!trackers.containsKey(trackerId))
		{
			trackers.put(trackerId, GoogleAnalytics.getInstance(this).newTracker(trackerId.name()));
		}
		return trackers.get(trackerId);
	}
}
