package com.valdaren.android.cards.common;

import android.app.Application;
import android.content.Context;

/**
 * Implements Application.
 */
public abstract class AbstractApp extends Application {
	private final static String TAG = AbstractApp.class.getSimpleName();
	
	/**
	 * This casts the application context, so it works only when the manifest names a subclass of
	 * this class as the application. Otherwise it throws ClassCastException.
	 */
	public static AbstractApp from(Context context) {
		return (AbstractApp) context.getApplicationContext();
	}
	
    /**
     * Called when the application is starting, before any activity, service,
     * or receiver objects (excluding content providers) have been created.
     *
     * Implementations should be as quick as possible (for example using
     * lazy initialisation of state) since the time spent in this function
     * directly impacts the performance of starting the first activity,
     * service, or receiver in a package.
     *
     * If you override this method, be sure to call super.onCreate().
     */
	@Override
	public void onCreate() {
		super.onCreate();
	}

	/**
	 * Checks if this applications was packaged as a "lite" application.
	 * 
	 * The returned value should be used to "lite" parts of the application like ads.
	 *
	 * @return true if "lite" and false otherwise
	 */
	public boolean isLite() { 
		// Only a package name ending in ".full" counts as the full build. For example "x.full"
		// gives false, while "x.lite" and "x" both give true.
		return !getPackageName().endsWith(".full");
	}
}
