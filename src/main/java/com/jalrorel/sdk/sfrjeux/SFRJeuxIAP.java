/*
 * Wraps the PXInapp payment library as a singleton in-app purchase service. init stores the
 * activity, consumable table and listener, loads the persisted list of owned non-consumable SKUs
 * and posts library setup to the UI thread. purchase starts one payment at a time, tracked by
 * pendingPurchaseId. The library's onPayment callback hands the outcome to a worker thread, which
 * either clears a consumable or records and persists a non-consumable, and reports through the
 * StateListener. checkPendingPayments collects paid SKUs and reconciles them with the stored list
 * on another thread, reporting new purchases and refunds; every change to that list synchronizes
 * on the purchasedSkus vector.
 */
package com.jalrorel.sdk.sfrjeux;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import fr.pixtel.pxinapp.PXInapp;
import fr.pixtel.pxinapp.PXInappProduct;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Implements PXInapp.PaymentCallback so the library can report payment outcomes through onPayment.
 */
public final class SFRJeuxIAP implements PXInapp.PaymentCallback
{
    /**
     * Prefix for the console log lines from this class and PaymentResultThread.
     */
    static final String logTag = new String( new byte[] { 'S', 'J', '_', 'I' } );

    /**
     * Synchronous result of purchase(). OK only means the payment was started; the outcome arrives
     * later through the listener.
     */
    public enum PurchaseResponseCode
    {
        OK,
        PRODUCT_NOT_SUPPORTED,
        NOT_INITED,
        GENERAL_ERROR,
        IN_PROGRESS;

        public final boolean isSuccess() {
            return this == OK;
        }
    }

    // ########################################
    public interface StateListener
    {
        void onInited( boolean supported );

        void onPurchase( String productSKU );

        void onRefund( String productSKU );

        /**
         * From this class the SKU may be the pending purchase id when the library gave no product.
         * The Error carries either the library's negative code or 102 when clearing a consumable
         * threw.
         */
        void onError( String productSKU, Error error );

        /**
         * Gets one entry per catalog SKU the library knows. It gets null if building the array
         * threw.
         */
        void onGotSkuDetails( ProductInfo [] products );
    }

    // ########################################
    public static final class Error
    {
        private int code = Integer.MIN_VALUE;
        private String message = null;

        /**
         * The message comes from getErrorText, so a code without library text still gets a fixed
         * name or "Error <code>".
         */
        private Error( int _code ) {
            this( _code, getErrorText( _code ) );
        }

        private Error( int _code, String _message ) {
            code = _code;
            message = _message;
        }

        public int getCode() { return code; }

        public String getMessage() { return message; }

        /**
         * Always false: this class does not classify any code as a user cancellation.
         */
        public boolean isUserCanceled() { return false; }
    }

    // ########################################
    private static final String prefsName = new String( new byte[] { 's', 'n', '8', 'p', 'S', 'F', 'R', 'J', '_', 'F', 'F', '2', '0', '1', '4', '1', '1' } );

    /**
     * Created lazily by getInstance under the class lock. It is volatile so other threads see the
     * published instance.
     */
    private static volatile SFRJeuxIAP instance = null;

    private Activity activity = null;

    /**
     * Set by init and called from the worker threads as well as from callers' threads.
     */
    StateListener stateListener = null;

    /**
     * Owned non-consumable SKUs, persisted by savePurchases. Its monitor guards every read, change
     * and save of the list.
     */
    private final Vector< String > purchasedSkus = new Vector< String >();

    /**
     * The caller's table mapping SKU strings to a consumable flag, kept by reference. It also
     * serves as the catalog that checkPendingPayments and fetchSkuDetails iterate.
     */
    private Hashtable< String, Boolean > consumableFlags = null;

    private boolean initialized = false;

    /**
     * isReady needs this flag together with initialized. onPause, onResume and onDestroy reach the
     * library only when it is set.
     */
    boolean supported = false;

    boolean debug = false;

    /**
     * Decimal SKU of the payment started by purchase and not yet answered by onPayment. While it
     * is non-null, purchase returns IN_PROGRESS.
     */
    private String pendingPurchaseId = null;

    private SFRJeuxIAP() {}

    // ########################################
    private static final int parseIntOrDefault( String _text, int _default )
    {
        // Returns _default on any parse failure, including null input. For example "12" gives 12,
        // and "abc" gives -1 when the caller passes -1.
        int result = _default;
        try {
            result = Integer.parseInt( _text );
        } catch ( Exception excp ) {
            excp.printStackTrace();
        }
        return result;
    }

    /**
     * Routes a successful payment: consumable SKUs are cleared with the library and reported,
     * others are added to the owned list and persisted. Does nothing unless isReady.
     */
    final void handleProduct( PXInappProduct _product )
    {
        if ( debug ) {
            System.out.println( logTag + " pP: " + _product );
        }

        try {
            if ( isReady() ) {
                // Uses the decimal form of the library product id, the same form purchase stores.
                // Id 7 gives "7", so a catalog key "07" would not count as consumable here.
                final String sku = "" + _product.id;
                if ( isConsumable( sku ) ) {
                    processConsumable( sku, true );
                } else {
                    recordPurchase( sku );
                }
            }
        } catch ( Exception excp ) {
            excp.printStackTrace();
        }
    }

    /**
     * Only negative codes reach the listener; a non-negative code does nothing. Whenever a product
     * is given, its id wins over productId.
     */
    final void reportProductError( PXInappProduct _product, int code, String productId ) {
        try {
            String sku = null;
            if ( code < 0 )
            {
                if ( _product != null ) {
                    sku = "" + _product.id;
                }
                if ( sku == null ) {
                    sku = productId;
                }
                final Error err = new Error( code );
                stateListener.onError( sku, err );
            }
        } catch ( Exception excp ) {
            excp.printStackTrace();
        }
    }

    /**
     * Adds, notifies and saves while holding the list lock. The finally block persists even if the
     * listener throws, and savePurchases re-enters the same monitor.
     */
    private final void recordPurchase( String sku )
    {
        // sync on pending purchases
        synchronized ( purchasedSkus ) {
            try {
                purchasedSkus.add( sku );
                stateListener.onPurchase( sku );
            } catch ( Exception excp ) {
                excp.printStackTrace();
            }
            finally {
                savePurchases();
            }
        }
    }

    /**
     * Calls PXInapp.clearPayment for the SKU's numeric id, then reports onPurchase. Only an
     * exception creates an Error (code 102), which reaches the listener only when reportError is
     * set. A negative clearPayment result is logged, and the SKU is still reported as purchased.
     */
    private final void processConsumable( String sku, boolean reportError )
    {
        if ( debug ) {
            System.out.println( logTag + " processConsumablePurchase(" + sku + ", " + reportError + ")" );
        }

        if ( isReady() ) {
            Error err = null;
            int result = 0;
            try {
                // A non-numeric SKU is passed to the library as -1.
                result = PXInapp.clearPayment( parseIntOrDefault( sku, -1) );
                if ( result < 0 ) {
                    System.out.println( "... " + logTag + " ppp cons err1: " + result );
                }
            } catch ( Exception ex ) {
                System.out.println( "... " + logTag + " ppp cons err2: " + ex );
                ex.printStackTrace();
                err = new Error( 102, null );
            }
            if ( err != null ) {
                if ( reportError ) {
                    stateListener.onError( sku, err );
                }
            }
            else {
                // report success
                stateListener.onPurchase( sku );
            }
        }
    }

    /**
     * Runs syncPurchases on a new PurchaseListThread. The yield gives that thread a chance to
     * start before the caller continues.
     */
    private final void startPurchaseSync( List< String > skus )
    {
        new PurchaseListThread( this, skus ).start();
        Thread.yield();
    }

    // ########################################
    final void syncPurchases( List< String > skus )
    {
        if ( debug ) {
            System.out.println( logTag + " pIP:" + skus );
        }

        Vector< String > regularSkus = null, consumableSkus = null;
        try {
            // prepare lists of sku's
            consumableSkus = new Vector< String >();
            regularSkus = new Vector< String >();
            splitSkus( skus, consumableSkus, regularSkus );

            // sync on pending purchases
            boolean saveRequired = false;
            // Example: stored {"1","2"} and paid regular {"2","3"}. "3" is added with onPurchase,
            // "1" is removed with onRefund, "2" is left alone, and a single save follows.
            synchronized ( purchasedSkus ) {
                try {
                    // check non-consumables
                    for ( String sku : regularSkus ) {
                        // check if this purchase is known
                        if ( !purchasedSkus.contains( sku ) ) {
                            purchasedSkus.add( sku );
                            saveRequired = true;
                            stateListener.onPurchase( sku );
                        }
                    }
                    // check refunds
                    for ( Iterator< String > itr = purchasedSkus.iterator(); itr.hasNext(); ) {
                        final String sku = itr.next();
                        if ( !regularSkus.contains( sku ) ) {
                            if ( debug ) {
                                System.out.println( "..." + logTag + " pIP rfnd: " + sku );
                            }
                            // remove from known products
                            itr.remove();
                            saveRequired = true;
                            stateListener.onRefund( sku );
                        }
                    }
                } catch ( Exception ex ) {
                    System.out.println( "..." + logTag + " pIP NC exc: " + ex );
                    ex.printStackTrace();
                } finally {
                    // Saves once after both passes. It still saves when a listener call threw
                    // midway, so the changes made so far are persisted.
                    if ( saveRequired ) {
                        savePurchases();
                    }
                }
            } // sync on pending purchases

            // handle consumable products
            for ( String sku : consumableSkus ) {
                processConsumable( sku, false );
            }
        } catch ( Exception excp ) {
            excp.printStackTrace();
        }
    }

    // ########################################
    // context
    final boolean isReady() {
        // initialized is set by init and cleared by deinit; supported gates library access.
        return( supported && initialized );
    }

    /**
     * A missing SKU, a null table or a null SKU all end in a caught exception, so the result is
     * false: unknown SKUs count as non-consumable.
     */
    private boolean isConsumable( String sku ) {
        boolean result = false;
        try {
            result = ( consumableFlags.get( sku ) ).booleanValue();
        } catch ( Exception exc ) {}
        return result;
    }

    // ########################################
    // PXInapp
    final void checkPendingPayments()
    {
        // Checks each catalog SKU with a numeric id against the library, and passes every SKU
        // whose check returns a non-negative value to a background sync. With a null or empty
        // catalog no sync starts, so no refunds are detected.
        try {
            // list of sku's are valid
            List< String > skus = null;

            // clear previously bought consumables
            if ( consumableFlags != null && consumableFlags.size() > 0 ) {
                // create list of purchases
                skus = new ArrayList< String >();
                int n = 0, v = 0;
                String sku = null;
                final Enumeration< String > e = consumableFlags.keys();
                while ( e.hasMoreElements() ) {
                    sku = e.nextElement();
                    if ( !( sku == null || sku.length() == 0 ) ) {
                        if ( debug ) {
                            System.out.println( logTag + " qPS:  mS.a(" + sku + ")" );
                        }
                        // Keys that fail to parse, or that parse to a negative number, are logged
                        // as bogus and skipped.
                        n = parseIntOrDefault( sku, -1 );
                        if ( n >= 0 ) {
                            v = PXInapp.checkPayment( n );
                            // The SKU is re-added as the decimal form of n, so a key "07" is
                            // synced as "7".
                            if ( v >= 0 ) {
                                // payment ok
                                skus.add( "" + n );
                            } else {
                                // payment not ok
                                if ( debug ) {
                                    System.out.println( "... " + logTag + " qPS ('" + sku + "') FALSE : " + v + " / " + getErrorText( v ) );
                                }
                            }
                        } else {
                            System.out.println( "... " + logTag + " qPS err: bogus sku '" + sku + "'" );
                        }
                    }
                }
            }

            // report success
            if ( skus != null ) {
                startPurchaseSync( skus );
            }
        } catch ( Exception excp ) {
            excp.printStackTrace();
        }
    }

    /**
     * Builds a ProductInfo for each catalog SKU the library returns a product for, using the
     * product's price and description strings and no name. It calls onGotSkuDetails whenever a
     * listener is set.
     */
    final void fetchSkuDetails()
    {
        final Vector< ProductInfo > products = new Vector< ProductInfo >();
        ProductInfo [] result = null;
        try {
            // ask PXInapp for product details
            if ( consumableFlags != null && consumableFlags.size() > 0 ) {
                int n = 0;
                String sku = null;
                final Enumeration< String > e = consumableFlags.keys();
                // Entries follow Hashtable key enumeration order, which need not match the order
                // the keys were inserted.
                while ( e.hasMoreElements() ) {
                    sku = e.nextElement();
                    if ( !( sku == null || sku.length() == 0 ) ) {
                        if ( debug ) {
                            System.out.println( logTag + " qPD:  mS.a(" + sku + ")" );
                        }
                        n = parseIntOrDefault( sku, -1 );
                        if ( n >= 0 ) {
                            // this is the PXInapp product mapped onto sku string
                            final PXInappProduct pxProduct = PXInapp.getInappProduct( n );
                            if (  pxProduct != null ) {
                                // sku found, return per SKU details
                                final ProductInfo pi = new ProductInfo( sku, pxProduct.priceString, null, pxProduct.descriptionString );
                                products.add( pi );
                                // debug
                                if ( debug ) {
                                    System.out.println( logTag + " pSD *** dtls:'" + pi + "'" );
                                }
                            } else {
                                // sku not found
                                System.out.println( "... " + logTag + " qPD ('" + sku + "') err: can't find inapp product - " + n );
                            }
                        } else {
                            System.out.println( "... " + logTag + " qPD err: bogus sku '" + sku + "'" );
                        }
                    }
                }
            }

            // prepare listener params
            result = new ProductInfo[ products.size() ];
            // An empty catalog yields a zero-length array, while an exception earlier leaves
            // result null for the listener.
            for ( int k = 0; k < result.length; ++k ) {
                result[ k ] = products.elementAt( k );
            }
        } catch ( Exception excp ) {
            excp.printStackTrace();
        }

        // report back to the client
        if ( stateListener != null ) {
            stateListener.onGotSkuDetails( result );
        }
    }

    // ########################################
    // parse / preserve
    private final void splitSkus( List< String > buyableSkus, Vector< String > consumable, Vector< String > regular )
    {
        // Does nothing if any argument is null. Null or empty SKUs are logged and dropped; the
        // rest go to consumable or regular according to isConsumable.
        if ( !( buyableSkus == null || consumable == null || regular == null ) ) {
            String sku = null;
            Iterator< String > itr = buyableSkus.iterator();
            while ( itr.hasNext() ) {
                sku = itr.next();
                // split here
                if ( !( sku == null || sku.length() <= 0 ) ) {
                    if ( isConsumable( sku ) ) {
                        consumable.add( sku );
                    } else {
                        regular.add( sku );
                    }
                } else {
                    System.out.println( logTag + " sP bogus sku:" + sku );
                }
            }
        }
    }

    private String getPrefsName() {
        return prefsName;
    }

    /**
     * Serializes the owned list as an int count followed by each SKU in modified UTF-8. It passes
     * the bytes through Codec.encode and commits the string under the prefs key, in a private
     * preferences file of the same name. It needs activity, so before init it fails and only logs.
     */
    private final void savePurchases()
    {
        // sync on pending purchases
        synchronized ( purchasedSkus ) {
            // write all the known purchases data
            try {
                final ByteArrayOutputStream bos = new ByteArrayOutputStream();
                final DataOutputStream dos = new DataOutputStream( bos );
                // For ["5"] the bytes are 00 00 00 01, then length 00 01 and '5': seven bytes
                // before encoding.
                dos.writeInt( purchasedSkus.size() );
                for ( int k = 0; k < purchasedSkus.size(); ++k ) {
                    dos.writeUTF( purchasedSkus.elementAt( k ) );
                }
                String encoded = new String( Codec.encode( bos.toByteArray() ) );
                SharedPreferences prefs = activity.getSharedPreferences( getPrefsName(), Context.MODE_PRIVATE );
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString( getPrefsName(), encoded );
                // commit writes synchronously, and its boolean result is ignored.
                editor.commit();
            } catch ( Exception excp ) {
                if ( debug ) {
                    System.out.println( logTag + " ssp err" );
                }
                excp.printStackTrace();
            }
        }
    }

    /**
     * Replaces the in-memory list with the stored one, reading the count-then-UTF layout that
     * savePurchases writes. A missing entry leaves the list empty. On a read error the SKUs read
     * so far stay, and the error is logged only in debug mode.
     */
    private final void loadPurchases()
    {
        // sync on pending purchases
        synchronized ( purchasedSkus ) {
            try {
                // reset known purchases
                purchasedSkus.clear();
                // load purchase data
                SharedPreferences prefs = activity.getSharedPreferences( getPrefsName(), Context.MODE_PRIVATE );
                String encoded = prefs.getString( getPrefsName(), null );
                if ( encoded != null ) {
                    byte [] state = Codec.decode( encoded );
                    if ( !( state == null || state.length <= 0 ) ) {
                        final DataInputStream dis = new DataInputStream( new ByteArrayInputStream( state ) );
                        int n = dis.readInt();
                        // Reads exactly n entries, so a count of 0 reads nothing.
                        while ( --n >= 0 ) {
                            String sku = dis.readUTF();
                            purchasedSkus.addElement( sku );
                        }
                    }
                }
            } catch ( Exception excp ) {
                if ( debug ) {
                    System.out.println( logTag + " lpp err" );
                }
            }
        }
    }

    // ########################################
    public static synchronized SFRJeuxIAP getInstance()
    {
        // Creation happens under the class lock, so concurrent first calls still get one instance.
        if ( instance == null ) {
            instance = new SFRJeuxIAP();
        }
        return instance;
    }

    /**
     * Empties the owned list and persists the empty state under one lock.
     */
    final void clearPurchases()
    {
        // sync on pending purchases
        synchronized ( purchasedSkus ) {
            purchasedSkus.clear();
            savePurchases();
        }
    }

    // ########################################
    public synchronized void deinit()
    {
        // Only clears the ready flag. activity stays set, so a later init call throws
        // IllegalStateException.
        initialized = false;
    }

    /**
     * Validates every argument before changing any state, so a failed call leaves the instance
     * untouched. It can succeed only once per instance, since activity is never reset.
     */
    public synchronized void init( Activity _activity, Options _options, boolean _debug )
    {
        if ( activity != null ) {
            throw new IllegalStateException( logTag + " inited" );
        }
        if ( _options == null ) {
            throw new NullPointerException( logTag + " null options" );
        }
        if ( _activity == null ) {
            throw new NullPointerException( logTag + " null cntxt" );
        }
        // A blank key is rejected like a null one, with NullPointerException.
        if ( _options.key == null || _options.key.trim().length() == 0 ) {
            throw new NullPointerException( logTag + " null key" );
        }
        if ( _options.stateListener == null ) {
            throw new NullPointerException( logTag + " null lst" );
        }

        // preserve arguments
        activity = _activity;
        debug = _debug;
        consumableFlags = _options.consumableFlags;
        // Fields are stored and initialized is set before loadPurchases, which needs activity, and
        // before library setup is posted to the UI thread. isReady stays false until supported is
        // also set.
        stateListener = _options.stateListener;

        // SFRJeuxIAP now initialized
        initialized = true;

        // load all known purchases
        loadPurchases();

        // init PXInapp
        activity.runOnUiThread( new InitTask( this, debug, _options, _activity) );

        // let the other thread work to avoid contention
        Thread.yield();
    }

    // ########################################
    public void onDestroy()
    {
        // These lifecycle pass-throughs reach the library only when supported is set.
        if ( supported ) {
            PXInapp.destroy();
        }
    }

    public void onPause()
    {
        if ( supported ) {
            PXInapp.pause();
        }
    }

    /**
     * Takes the pending purchase id and clears it at once, so a new purchase may start. The
     * outcome is then handled on a PaymentResultThread, off the calling thread.
     */
    public void onPayment( PXInappProduct _product, int _result )
    {
        final String pendingPurchase = pendingPurchaseId;
        pendingPurchaseId = null;
        final Thread t = new PaymentResultThread( this, _product, _result, pendingPurchase );
        t.start();
    }

    public void onResume()
    {
        if ( supported ) {
            PXInapp.resume();
        }
    }

    // ########################################
    public synchronized PurchaseResponseCode purchase( String productSKU, String developerPayload )
    {
        if ( debug ) {
            System.out.println( logTag + " p(" + productSKU + ", " + developerPayload + ")..." );
        }

        // Each break in the do-while(false) keeps the current result, so a non-numeric SKU such as
        // "gold" returns GENERAL_ERROR.
        PurchaseResponseCode result = PurchaseResponseCode.GENERAL_ERROR;
        do {
            // check context
            if ( !isReady() ) {
                result = PurchaseResponseCode.NOT_INITED;
                break;
            }
            // check arguments
            if ( productSKU == null || productSKU.length() == 0 ) {
                result = PurchaseResponseCode.PRODUCT_NOT_SUPPORTED;
                break;
            }
            // proceed with purchase
            try {
                // Only one payment may be pending; a second call before onPayment returns
                // IN_PROGRESS.
                if ( pendingPurchaseId != null ) {
                    result = PurchaseResponseCode.IN_PROGRESS;
                    break;
                }
                int t = -1;
                try {
                    t = Integer.parseInt( productSKU );
                } catch ( Exception ex ) {
                    ex.printStackTrace();
                    break;
                }
                // A SKU that parses to -1 is treated as invalid and returns GENERAL_ERROR.
                if ( t == -1 ) {
                    break;
                }
                // Set before initiatePayment and cleared again on a negative return or an
                // exception, so it stays set only while the library accepted the payment. Stored
                // in decimal form, so "007" becomes "7".
                pendingPurchaseId = "" + t;
                final int pr = PXInapp.initiatePayment( t );
                if ( pr >= 0 ) {
                    result = PurchaseResponseCode.OK;
                } else {
                    pendingPurchaseId = null;
                    System.out.println( logTag + "  p(" + productSKU + ", " + developerPayload + ") ERROR: " + pr );
                    // On -116 a restore is started and the result stays GENERAL_ERROR. -1 maps to
                    // IN_PROGRESS, and other negative values give GENERAL_ERROR.
                    if ( pr == -116 ) {
                        restorePurchases();
                    } else if ( pr == -1 ) {
                        // purchase in progress
                        result = PurchaseResponseCode.IN_PROGRESS;
                    }
                    // general error if not set
                }
            } catch ( Exception ex ) {
                pendingPurchaseId = null;
                System.out.println( logTag + " p(" + productSKU + ", " + developerPayload + ") exc=" + ex );
                ex.printStackTrace();
            }
        }
        while ( false ); // do-while for break

        if ( debug ) {
            System.out.println( logTag + "  p() result:" + result );
        }
        return result;
    }

    /**
     * Starts a RestoreThread for this instance and returns at once.
     */
    public void restorePurchases()
    {
        ( new RestoreThread( this ) ).start();
    }

    // ########################################
    public static class ProductInfo
    {
        /**
         * fetchSkuDetails fills sku with the catalog key and price and description from the
         * library product, and leaves name null.
         */
        public String sku = null;
        public String price = null;
        public String name = null;
        public String description = null;

        public ProductInfo() {}

        public ProductInfo( String _sku, String _price, String _name, String _description ) {
            sku = _sku;
            price = _price;
            name = _name;
            description = _description;
        }

        public String toString() {
            return( "{PI: '" + sku + "', '" + price + "','" + name + "','" + description + "'}" );
        }
    }

    // ########################################
    public static class Options
    {
        /**
         * init throws unless key is non-blank and stateListener is non-null. consumableFlags is
         * kept by reference, and the whole object is also passed to the UI-thread init task.
         */
        public String key = null;
        public Hashtable< String, Boolean > consumableFlags = null;
        public StateListener stateListener = null;
        public boolean test = false;
    }

    /**
     * Prefers the library's UI text. When that is null or empty, codes -1 to -6 get a fixed name
     * and any other code becomes "Error <code>": -4 gives PAYMENT_TIMEOUT and -9 gives "Error -9".
     */
    private static final String getErrorText( int code ) {
        String text = PXInapp.getUIPaymentErrorText( code );
        if ( text == null || text.length() == 0 ) {
            text = "Error " + code;
            switch ( code ) {
            case -1:
                text = "PAYMENT_IN_PROGRESS";
                break;
            case -2:
                text = "PAYMENT_NOT_CREATED";
                break;
            case -3:
                text = "PAYMENT_ERROR";
                break;
            case -4:
                text = "PAYMENT_TIMEOUT";
                break;
            case -5:
                text = "PAYMENT_INSUFFICIENT_CREDIT";
                break;
            case -6:
                text = "PAYMENT_OFFER_NOT_AVAILABLE";
                break;
            }
        }
        return text;
    }
}
