package com.talrevo.crossroads;

import startup.AppInitializer;

public class Application extends android.app.Application
{
	@Override
	public void onCreate() {
		// The initializer runs after the framework's own setup, once per process and before any
		// activity is created.
		super.onCreate();
		AppInitializer.initialize(this);
	}
}
