/*
 * Initializes the Play Games SDK once when the application process starts.
 */
package com.talrevo.crossroads;

import com.google.android.gms.games.PlayGamesSdk;

public class Application extends android.app.Application
{
	@Override
	public void onCreate() {
		super.onCreate();
		PlayGamesSdk.initialize(this);
	}
}
