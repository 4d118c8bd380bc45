/*
 * Keeps one shared billing session: init stores the product table, activity, listener and debug
 * flag, reloads the saved list of purchased product ids, then binds to the in-app billing service.
 * Purchases, purchase-list queries, purchase dispatch and service setup each run on their own
 * worker thread started from here. Results come back through onActivityResult into
 * handlePurchaseResult and are reported to the StateListener. The purchased list is saved to
 * SharedPreferences through Codec, and every read or write of it locks on the list itself.
 */
package com.jalrorel.sdk.nokia;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.SystemClock;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class NokiaIAP implements ServiceConnection
{
	private static NokiaIAP instance = null;
	/**
	 * Used both as the preferences file name and as the key of the one stored entry.
	 */
	private static final String purchasesPrefKey = new String(new byte[]{57, 78, 75, 65, 95, 82, 85, 121, 55, 82, 115, 56, 48, 57, 57});

	Activity activity = null;
	StateListener listener = null;
	INokiaIAPService service = null;
	
	/**
	 * Final so it can act as the lock for loading, saving, recording and clearing.
	 */
	final Vector<String> purchasedProducts = new Vector<String>();
	/**
	 * Maps each product id to whether it is consumable, as read by isConsumable.
	 */
	Hashtable<String, Boolean> productTypes = null;
	
	private boolean bound = false;
	boolean inited = false;
	boolean debug = false;

	//=========================================================================
	
	private final void dispatchPurchase(final Purchase purchase)
	{
		// The Thread.yield gives the new thread a chance to start before this call returns.
		new PurchaseDispatchThread(this, purchase).start();
		Thread.yield();
	}
	
	//=========================================================================
	
	private final void processConsumablePurchase2(Purchase purchase, boolean dispatchPurchase)
	{
		// Does nothing at all while unbound, so neither listener callback fires.
		if (bound)
		{
			if (debug)
				System.out.println("N_B processConsumablePurchase(" + purchase + ", " + dispatchPurchase + ")");
			
    		Error error = null;

    		try
    		{
    			// Consume the purchase
				int response = service.consumePurchase(3, activity.getPackageName(), purchase.getProductId(), purchase.getToken());
				
				if (debug)
					System.out.println("N_B ...processConsumablePurchase() consumePurchase res=" + response);

				if (response != 0)
				{
					error = new Error(response);
				}
    		}
    		catch(Exception e)
    		{
    			if (debug)
    				System.out.println("N_B ...processConsumablePurchase e: " + e);

    			e.printStackTrace();
    			// Any exception during the service call is reported as code 102.
    			error = new Error(102);
    		}

    		if (debug)
    			System.out.println("N_B ...processConsumablePurchase() error=" + error);
    		
    		if (error != null)
    		{
    			// Errors reach the listener only when dispatchPurchase is true, while a successful
    			// consume always calls onPurchase.
    			if (dispatchPurchase)
    			{
    				try
    				{
    					listener.onError(purchase.getProductId(), error);
    				}
    				catch(Exception le)
    				{
    					le.printStackTrace();
    				}
    			}
    			
    			// Returning here means a failed consume never reports onPurchase.
    			return;
    		}
    		
    		try
    		{
    			listener.onPurchase(purchase.getProductId());
    		}
    		catch(Exception le)
    		{
    			le.printStackTrace();
    		}
		}
	}
	
	//=========================================================================
	
	private final void startProductQuery(String productId)
	{
		new PurchaseRequestThread(this, productId).start();
		Thread.yield();
	}
	
	//=========================================================================
	
	private final void notifyError(String productId, int responseCode)
	{
		try
		{
			Error error = new Error(responseCode);
			listener.onError(productId, error);
		}
		catch(Exception le)
		{
			le.printStackTrace();
		}

	}
	
	//=========================================================================
	
	final void savePurchasedProducts()
	{
		synchronized (purchasedProducts)
		{
			try
			{
				ByteArrayOutputStream writer1 = new ByteArrayOutputStream();
				DataOutputStream writer = new DataOutputStream(writer1);
				
				// The saved layout is an int count followed by each id in modified UTF-8, which is
				// the order loadPurchasedProducts reads back. For example, ["a","b"] becomes 2,
				// then "a", then "b".
				writer.writeInt(purchasedProducts.size());
				
				for (int i = 0; i < purchasedProducts.size(); i++)
				{
					String pp = (String) purchasedProducts.elementAt(i);
					writer.writeUTF(pp);
				}
				
				SharedPreferences p = activity.getSharedPreferences(purchasesPrefKey, 0);
				
				// The encoded bytes are stored as a String in the default charset, and loading
				// hands that string to Codec.decode.
				byte[] iwpu = Codec.encode(writer1.toByteArray());
				String lpu = new String(iwpu);
				SharedPreferences.Editor editor = p.edit();
				editor.putString(purchasesPrefKey, lpu);
				// commit writes synchronously and its boolean result is ignored.
				editor.commit();
			}
			catch(Exception e)
			{
				if (debug)
					System.out.println("N_B ssp err");
	
				e.printStackTrace();
			}
		}
	}
	
	//=========================================================================
	
	private final void recordPurchase(Purchase purchase)
	{
		synchronized (purchasedProducts)
		{
			try
			{
				String productId = purchase.getProductId();
				// Vector.add does not check for an existing entry, so an id can be stored twice.
				purchasedProducts.add(productId);
				listener.onPurchase(productId);
			}
			catch (Exception le)
			{
				System.out.println("N_B pNCP() exc=" + le);
				le.printStackTrace();
			}
			finally
			{
				// Runs in finally, so the list is saved even when the listener throws.
				savePurchasedProducts();
			}
		}
	}
	
	//=========================================================================
	
	private boolean isConsumable(String productId)
	{
		boolean consumable = false;
		
		try
		{
			// An id missing from the table makes get return null; the NullPointerException is
			// caught and the product counts as not consumable.
			consumable = productTypes.get(productId).booleanValue();
		}
		catch(Exception e)
		{
		}
		
		return consumable;
	}
	
	//=========================================================================
	
	private final void loadPurchasedProducts()
	{
		synchronized (purchasedProducts)
		{
			try
			{
				// The list is cleared first, so a read that fails partway leaves only the entries
				// read before the failure.
				purchasedProducts.clear();
				
				SharedPreferences p = activity.getSharedPreferences(purchasesPrefKey, 0);
				String lpu = p.getString(purchasesPrefKey, null);
				
				if (lpu != null)
				{
					byte[] iwpu = Codec.decode(lpu);
					
					// A null or empty decode leaves the list empty.
					if (iwpu != null && iwpu.length > 0)
					{
						DataInputStream reader = new DataInputStream(new ByteArrayInputStream(iwpu));
						
						int count = reader.readInt();
						
						for (int i=0; i<count; i++)
						{
							String pp = reader.readUTF();
							purchasedProducts.addElement(pp);
						}
					}
				}
			}
			catch(Exception e)
			{
				if (debug)
					System.out.println("N_B lpp err");
			}
		}
	}
	
	//=========================================================================

	private final void clearPurchasedProducts2()
	{
		synchronized (purchasedProducts)
		{
			if (isDebug())
				System.out.println("N_B clearPurchasedProducts()");
			
			purchasedProducts.clear();
			savePurchasedProducts();
		}
	}
	
	//=========================================================================
	
	public static synchronized NokiaIAP getInstance()
	{
		// Synchronized, so concurrent first calls still create only one instance.
		if (instance == null)
			instance = new NokiaIAP(); 

		return instance;
	}

	//=========================================================================
	
	private NokiaIAP()
	{
	}
	
	//=========================================================================
	
	final INokiaIAPService getService()
	{
		return service;
	}
	
	//=========================================================================
	
	final void handlePurchaseResult(Intent data)
	{
		try
		{
			String productId = null;
			
			if (debug)
				System.out.println("N_B onPurchseResult(" + data + ")");
			
			// Retrieve results
			int responseCode = data.getIntExtra("RESPONSE_CODE", -1);
			
			System.out.println("N_B oPR rc=" + responseCode);
			
			Purchase purchase = null;
			
			try
			{
				// A purchase that cannot be parsed leaves purchase null, so response 0 without
				// data is reported as error 101.
				purchase = new Purchase(data.getStringExtra("INAPP_PURCHASE_DATA"));
				productId = purchase.getProductId();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			
			// An empty product id gives error 102; only a parsed purchase with an id is
			// dispatched.
			if (responseCode == 0)
			{
				if (purchase == null)
				{
					notifyError(null, 101);
				}
				else
				{
					// we should have a valid product ID here
					if (productId == null || productId.length() == 0)
					{
						notifyError(null, 102);
					}
					else
						dispatchPurchase(purchase);
				}
			}
			else
			{
				// For response 7 (already owned), the saved list is wiped and purchases are
				// queried again instead of reporting an error.
				if (responseCode == 7)
				{
					// if item already owned - we clear purchased products list
					clearPurchasedProducts2();
					// and request purchases list again
					requestPurchases();
				}
				else
					notifyError(productId, responseCode);
			}
		}	// try
		catch(Exception e)
		{
			System.out.println("N_B exc1");
			e.printStackTrace();
		}
	}

	//=========================================================================
	
	public synchronized void deinit()
	{
		if (isDebug())
			System.out.println("N_B deinit() bBinded=" + bound);
		
		if (bound)
		{
			// bound is cleared before unbinding, so a repeated deinit call skips the unbind.
			bound = false;
			activity.unbindService(this);
			Thread.yield();
		}
	}
	
	//=========================================================================
	
	public synchronized boolean init(Hashtable<String, Boolean> productTypes, Activity activity, StateListener listener, boolean debug)
	{
		if (productTypes == null)
			throw new NullPointerException("N_B null prdcts");

		if (activity == null)
			throw new NullPointerException("N_B null cntxt");

		if (listener == null)
			throw new NullPointerException("N_B null lst");

		this.productTypes = productTypes;
		this.activity = activity;
		this.listener = listener;
		this.debug = debug;
		
		// A repeat init drops the existing binding before binding again.
		if (bound)
		{
			try
			{
				deinit();
			}
			catch(Exception e2)
			{
				e2.printStackTrace();
			}
		}
		
		if (debug)
		{
			System.out.println("N_B NokiaIAP init() PRODUCTS:");
			Enumeration<String> keys = productTypes.keys();
			
			while (keys.hasMoreElements())
			{
				String pid = (String) keys.nextElement();
				Boolean l = productTypes.get(pid);
				System.out.println("N_B ... '" + pid + "' => " + (l.booleanValue()));
			}
		}
		
		// The saved list is reloaded before binding, replacing any list kept in memory.
		loadPurchasedProducts();

		try
		{
			// bind to the Nokia in-app billing service
			Intent ebs = new Intent("com.nokia.payment.iapenabler.InAppBillingService.BIND");
			ebs.setPackage("com.nokia.payment.iapenabler");
			// bindService returns false when the service cannot be bound; init returns that same
			// value.
			bound = this.activity.bindService(ebs, this, Context.BIND_AUTO_CREATE);
		}
		catch(Exception e2)
		{
			e2.printStackTrace();
		}

		return bound;
	}
	
	//=========================================================================

	public final boolean isDebug()
	{
		return debug;
	}
	
	//=========================================================================

	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Results are handled only when initialised, bound and tagged with NokiaBA's request code;
		// results other than RESULT_OK are ignored.
		if (inited && bound && requestCode == 1331)
		{
			if (resultCode == Activity.RESULT_OK)
			{
				try
				{
					// the purchase result arrived
					handlePurchaseResult(data);
				}
				catch(Throwable te)
				{
					te.printStackTrace();
				}
			}
		}	
	}

	//=========================================================================

	public void onServiceConnected(ComponentName name, IBinder binder)
	{		
		System.out.println("N_B oSC");
		
		// the connection is completed on a separate thread, not on the main thread
		new ServiceConnectionThread(this, binder).start();
		
		// give the new thread a moment to start
		SystemClock.sleep(10);
	}

	//=========================================================================

	public void onServiceDisconnected(ComponentName name)
	{
		// Later callers of getService get null until a connection is made again.
		service = null;
	}

	//=========================================================================

	public synchronized PurchaseResponseCode purchase(String productId)
	{
		if (isDebug())
			System.out.println("N_B purchase(" + productId + ")");
		
		PurchaseResponseCode responseCode =  PurchaseResponseCode.GENERAL_ERROR;
	
		if (!inited)
		{
			responseCode = NokiaIAP.PurchaseResponseCode.NOT_INITED;
		}
		else if(productId == null || productId.length() == 0)
		{
			responseCode = PurchaseResponseCode.PRODUCT_NOT_SUPPORTED;
		}
		else
		{
			// OK only means the query thread has started; the outcome arrives later through the
			// listener.
			startProductQuery(productId);
			responseCode = PurchaseResponseCode.OK;
		}

		return responseCode;
	}
	
	//=========================================================================

	public void requestPurchases()
	{
		if (inited)
		{
			// Does nothing until inited is set.
			new RequestPurchasesThread(this).start();
			Thread.yield();
		}
	}
	
	//=========================================================================

	/** simple error class */
	public final static class Error
	{
		private int code;
		private String message;
		
		private Error(int code)
		{
			this(code, null);
		}
		
		private Error(int code, String message)
		{
			this.code = code;
			
			if (message != null)
				this.message = message;
			else
				this.message = messageForCode(code);
		}

		/**
		 * Get error code
		 * @return error code
		 */
		public int getCode()
		{
			return code;
		}

		/**
		 * Get error message
		 * @return message
		 */
		public String getMessage()
		{
			return message;
		}

		/**
		 * Codes outside this switch, such as 1, 101, 102 or -1, get a null message; for example,
		 * toString then gives "Error (101 / null)".
		 */
		private String messageForCode(int code)
		{
			String msg = null;
			
			switch (code)
			{
			case 9:
				msg = "Billing is not available, because there is no SIM card inserted.";
				break;
				
			case 3:
				msg = "This billing API version is not supported for the type requested or " +
				      "billing is otherwise impossible (for example, there is no SIM card inserted).";
				break;
				
			case 5:
				msg = "Invalid arguments provided to the API.";
				break;
				
			case 6:
				msg = "Fatal error during the API action.";
				break;
				
			case 4:
				msg = "Requested ProductID is not available for purchase.";
				break;
				
			case 7:
				msg = "Failure to purchase since item is already owned.";
				break;
				
			case 8:
				msg = "Failure to consume since item is not owned.";
				break;
			}

			return msg;
		}

		/**
		 * User pressed "cancel" button during purchase operation
		 * @return true if user canceled purchase
		 */
		public boolean isUserCanceled()
		{
			// Response code 1 means the user cancelled the purchase.
			return code == 1;
		}
		
		@Override
		public String toString()
		{
			return "Error (" + getCode() + " / " + getMessage() + ")";
		}
	}
	
	//=========================================================================

	/** response code for purchase method */
	public static enum PurchaseResponseCode
	{
		/** everything is ok */
		OK,
		/** specified product ID is null or empty, or not supported */
		PRODUCT_NOT_SUPPORTED,
		/** NokiaIAP singleton is not yet initialized (init method should be called) */
		NOT_INITED,
		/** general error */
		GENERAL_ERROR,
	}
	
	/**
	 * onError can receive a null product id when the purchase data held no usable id.
	 */
	public interface StateListener
	{
		public void onInited(boolean inited);
		public void onError(String productDetails, Error error);
		public void onPurchase(String productId);
		public void onRefund(String productId);
	}
	
}
