/*
 * Application class that only runs AbstractApp's own startup.
 */
package com.valdaren.android.cards.rummy;

import com.valdaren.android.cards.common.AbstractApp;

public class App extends AbstractApp {

	@Override
	public void onCreate() {
		super.onCreate();
	}	
}
