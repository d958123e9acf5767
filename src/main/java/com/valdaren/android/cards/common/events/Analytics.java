/*
 * Wraps Flurry analytics in static methods that do nothing unless init found a non-empty app key.
 */
package com.valdaren.android.cards.common.events;

import android.content.Context;
import android.os.Build;

import com.valdaren.android.cards.common.R;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;

public class Analytics {

	/**
	 * Flurry continues a session that resumes within 30 seconds.
	 */
	private static final long SESSION_TIMEOUT = 30*1000; // in ms
	
	private static String flurryAppKey = null;
	
	public static void init(Context context) {
		// Flurry is only set up above Froyo, so on older devices the key stays null and every call
		// is skipped.
		if(Build.VERSION.SDK_INT  > Build.VERSION_CODES.FROYO) {
			flurryAppKey = context.getString(R.string.flurry_app_key);		
			if ("".equals(flurryAppKey))
				flurryAppKey = null;
			else {				
				FlurryAgent.setContinueSessionMillis(SESSION_TIMEOUT);
				FlurryAgent.init(context, flurryAppKey);				
			}
		}
	}
	
	public static void onStartSession(Context context) { if (flurryAppKey != null) FlurryAgent.onStartSession(context); }
	public static void onEndSession(Context context) { if (flurryAppKey != null) FlurryAgent.onEndSession(context); }
	
	public static void logEvent(String event, HashMap<String, String> parameters) {		
		if (flurryAppKey != null) {			
			// A null or empty parameter map logs the event by name alone.
			if(parameters != null && parameters.size() != 0)
				FlurryAgent.logEvent(event, parameters);
			else
				FlurryAgent.logEvent(event);
		}
	}	
}
