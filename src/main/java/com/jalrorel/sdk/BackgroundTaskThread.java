/*
 * Runs Utils.runBackgroundTask on a separate thread once started.
 */
package com.jalrorel.sdk;

final class BackgroundTaskThread extends Thread
{

	@Override
	public void run()
	{
		Utils.runBackgroundTask();
	}

}
