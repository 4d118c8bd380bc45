/*
 * Runs one in-app purchase for the product id passed in the "nprdct" intent extra, using the
 * service held by the NokiaIAP singleton. On its first start it builds the buy intent on a
 * background thread and launches it for a result. The result is passed, still unhandled, to a new
 * ActivityResultThread. If anything fails before launch, the activity finishes itself.
 */
package com.jalrorel.sdk.nokia;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

public class NokiaBA extends Activity implements Runnable
{
	/**
	 * Tags the launched buy flow so its result can be recognised; NokiaIAP.onActivityResult
	 * accepts only this same value, 1331.
	 */
	private final static int REQUEST_CODE = 1331;
	
	private String sku = null;
	/**
	 * Set on the first onStart so that later restarts of the activity do not launch a second
	 * purchase.
	 */
	private boolean started = false;
	private INokiaIAPService service = null;

	private final void startPurchaseFlow()
	{
		// The service call in run() is made off the main thread.
		new Thread(this).start();
	}
	
	/**
	 * Passes the request code, result code and data to a new ActivityResultThread and returns at
	 * once.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		(new ActivityResultThread (this, requestCode, resultCode, data)).start();
	}

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		try
		{
			service = NokiaIAP.getInstance().getService();
			
			// Without a service, sku stays null and run() ends by finishing the activity.
			if (service != null)
			{
				boolean debug = NokiaIAP.getInstance().isDebug();
				sku = getIntent().getStringExtra("nprdct");
				
				if (debug)
					System.out.println("N_B A oC() s=" + sku);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	protected void onDestroy()
	{
		super.onDestroy();
		service = null;
	}

	protected void onStart()
	{
		super.onStart();
		
		if (!started)
		{
			started = true;
			startPurchaseFlow();
		}
	}
	
	@Override
	public void run()
	{
		try
		{
			if (sku == null)
				throw new IllegalStateException("N_B null sku");

			boolean debug = NokiaIAP.getInstance().isDebug();
			
			if (debug)
				System.out.println("N_B A gBI(3, " + getPackageName() + ", " + sku + ", inapp, '')");
			
			// Uses API version 3, the "inapp" item type and an empty developer payload.
			Bundle buyIntentBundle = service.getBuyIntent(3, getPackageName(), sku, "inapp", "");
			
			if (debug)
				System.out.println("N_B ... A gBI() buyIntentBundle=" + buyIntentBundle);
			
			//Get the PendingIntent
			PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
			// The three zeros are the flags mask, flags values and extra flags for the launch.
			startIntentSenderForResult(pendingIntent.getIntentSender(), REQUEST_CODE, new Intent(), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0));
		}
		catch(Exception e2)
		{
			System.out.println("N_B ... A gBI() exc=" + e2);
			e2.printStackTrace();
			// Waits briefly before closing the activity after a failure.
			SystemClock.sleep(100);
			finish();
		}
	}
}
