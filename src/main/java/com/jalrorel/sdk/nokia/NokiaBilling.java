/*
 * Keeps one shared billing object that binds an Activity to an in-app billing service, finds
 * products by id, opens purchase screens and passes results to a listener. The caller first runs
 * connect, which checks its arguments and starts the bind. Android then calls onServiceConnected,
 * which hands the binder to a ServiceConnectedTask thread. purchase and queryPurchases do nothing
 * useful until markInitialized has run. The static helpers let other classes read or set private
 * state. The products vector is locked on its own monitor, while purchase, connect and disconnect
 * lock the instance.
 */
package com.jalrorel.sdk.nokia;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.SystemClock;

import com.jalrorel.sdk.android.BillingListener;
import com.jalrorel.sdk.android.InAppBillingService;
import com.jalrorel.sdk.android.PurchaseResult;
import com.jalrorel.sdk.android.QueryPurchasesTask;
import com.jalrorel.sdk.android.ServiceConnectedTask;

import java.util.Vector;

public class NokiaBilling implements ServiceConnection {

    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static NokiaBilling instance = null;

    /** Activity where to bind service */
    private Activity activity = null;
    /** Billing result listener */
    private BillingListener listener = null;
    /** Known products */
    private final Vector<Product> products = new Vector<Product>();
    /** Bound billing service */
    private InAppBillingService service = null;
    /** Is Nokia Store service bound? */
    private boolean bound = false;
    /**
     * Only markInitialized sets this; until then purchase returns NOT_INITED and queryPurchases
     * does nothing.
     */
    private boolean initialized = false;

    /** Bound service action name */
    private static final String serviceAction = new String(new byte[] {
        0x63, 0x6F, 0x6D, 0x2E, 0x6E, 0x6F, 0x6B, 0x69, 0x61, 0x2E, 0x70, 0x61, 0x79, 0x6D, 0x65,
        0x6E, 0x74, 0x2E, 0x69, 0x61, 0x70, 0x65, 0x6E, 0x61, 0x62, 0x6C, 0x65, 0x72, 0x2E,
        0x49, 0x6E, 0x41, 0x70, 0x70, 0x42, 0x69, 0x6C, 0x6C, 0x69, 0x6E, 0x67, 0x53, 0x65,
        0x72, 0x76, 0x69, 0x63, 0x65, 0x2E, 0x42, 0x49, 0x4E, 0x44 });

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private NokiaBilling() {
    }

    public static InAppBillingService setService(NokiaBilling billing, InAppBillingService service) {
        billing.service = service;
        return service;
    }

    /**
     * Locking on the class means two threads calling this at the same moment still get the same
     * instance.
     */
    public static synchronized NokiaBilling getInstance() {
        if (null == instance)
            instance = new NokiaBilling();
        return instance;
    }

    /**
     * Each call returns a new vector, so the caller can change it without touching the products
     * list.
     */
    public static Vector unconsumedProductsOf(NokiaBilling billing) {
        return billing.getUnconsumedProducts();
    }

    /** Marks the billing as initialized; the flag argument is not consulted. */
    public static boolean markInitialized(NokiaBilling billing, boolean initialized) {
        billing.initialized = true;
        return true;
    }

    public static Activity activityOf(NokiaBilling billing) {
        return billing.activity;
    }

    /**
     * Linear search while holding the products lock, returning the first product whose non-null id
     * equals the argument; no match or any exception gives null.
     */
    private Product findProduct(String aProductId) {
        Product product = null;
        try {
            synchronized (products) {
                for (int i = 0; i < products.size(); i++) {
                    product = products.elementAt(i);
                    if ((null != product.productId) && product.productId.equals(aProductId)) {
                        return product;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static InAppBillingService serviceOf(NokiaBilling billing) {
        return billing.service;
    }

    public static BillingListener listenerOf(NokiaBilling billing) {
        return billing.listener;
    }

    /**
     * Copies the products not marked consumed while holding the lock, so a change on another
     * thread cannot interleave with the copy.
     */
    private Vector<Product> getUnconsumedProducts() {
        Vector<Product> unconsumedProducts = new Vector<Product>();
        if (null != products) {
            synchronized(products) {
                for (int i = 0, iCount = products.size(); i < iCount; ++i) {
                   Product product = products.elementAt(i);
                   if (! product.consumed) {
                      unconsumedProducts.add(product);
                   }
                }
            }
        }
        return unconsumedProducts;
    }

    /**
     * OK only means the purchase screen was started; the outcome arrives later through onResult.
     */
    public synchronized PurchaseResult purchase(String aProductId) {
        if (!initialized)
            return PurchaseResult.NOT_INITED;

        final Product product = findProduct(aProductId);
        if (null == product || !product.hasProductId())
            return PurchaseResult.PRODUCT_NOT_SUPPORTED;

        // Opens NokiaBA with the product id in the "nprdct" extra, using the Activity saved by
        // connect.
        final Intent purchaseIntent = new Intent(activity, NokiaBA.class);
        purchaseIntent.putExtra("nprdct", product.productId);
        activity.startActivity(purchaseIntent);
        Thread.yield();
        return PurchaseResult.OK;
    }

    /**
     * The listener is told first, whatever the code; the consume step only follows a result code
     * of 0 for a product flagged consumed.
     */
    public final void onResult(int aResultCode, String aProductId) {
        if (listener != null) {
            listener.onResult(aResultCode, aProductId);
        }
        final Product product = findProduct(aProductId);
        if (null != product && product.consumed && (0 == aResultCode)) {
            try {
               // If the service was cleared by a disconnection, the exception thrown here is only
               // printed.
               service.consumePurchase(3, activity.getPackageName(), aProductId, null);
            } catch (Exception e) {
               e.printStackTrace();
            }
        }
    }

    /**
     * aSubscriptionIds is accepted but not read here.
     */
    public synchronized boolean connect(Vector<String> aProductIds, Vector<String> aSubscriptionIds, Activity anActivity,
            BillingListener aListener) {
        if (aProductIds == null) {
            throw new NullPointerException("N_B null prdcts");
        }
        if (anActivity == null) {
            throw new NullPointerException("N_B null cntxt");
        }
        if (aListener == null) {
            throw new NullPointerException("N_B null lst");
        }

        // Only a fresh bind reports success; an existing binding yields false
        boolean result = false;
        // Binding happens only when not already bound and at least one product id is given; an
        // empty list returns false and stores neither the Activity nor the listener.
        if (!bound) {
            final int iCount = aProductIds.size();
            if (iCount > 0) {
                this.activity = anActivity;
                listener = aListener;

                // Bind to the billing service
                Intent intent = new Intent(serviceAction);
                // bindService only reports whether binding started; the service object comes later
                // through onServiceConnected.
                bound = this.activity.bindService(intent, this, Context.BIND_AUTO_CREATE);
                result = bound;
            }
        }
        return result;
    }

    public synchronized void disconnect() {
        if (bound) {
            // The flag is cleared before unbinding, so a later connect can bind again.
            bound = false;
            activity.unbindService(this);
            Thread.yield();
        }
    }

    /**
     * Before initialization this returns quietly with no task started.
     */
    public void queryPurchases() {
        if (initialized) {
            QueryPurchasesTask task = new QueryPurchasesTask(this);
            task.start();
            Thread.yield();
        }
    }

    final InAppBillingService getBoundService() {
        return service;
    }

    /** Connects to In App Billing service. */
    @Override
    public void onServiceConnected(ComponentName className, IBinder iBinder) {
        // The binder is handled on its own thread; the 10 ms sleep gives that thread a head start,
        // but this method does not wait for it to finish.
        ServiceConnectedTask serviceConnectedTask = new ServiceConnectedTask(this, iBinder);
        serviceConnectedTask.start();
        SystemClock.sleep(10L);
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
        // bound stays true here, so connect will not bind again until disconnect has run.
        service = null;
    }
}
