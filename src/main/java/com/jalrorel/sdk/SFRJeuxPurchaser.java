/*
 * Adapts an in-app purchase library to the MonetizationProvider purchaser interface. init reads
 * the configured key and product lists and builds a map from product id to a consumable flag. It
 * passes this map, with itself as the state listener, to the library singleton and registers for
 * activity lifecycle events. Library callbacks are turned into product details and
 * PurchaseReporter reports keyed by the library product index. If setup fails, the product lists
 * are reset, which leaves no products on offer.
 */
package com.jalrorel.sdk;

import android.os.SystemClock;

import com.jalrorel.sdk.android.AppCtrl;
import com.jalrorel.sdk.sfrjeux.SFRJeuxIAP;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.AndroidUtils;

public class SFRJeuxPurchaser extends MonetizationProvider.BasePurchaser
    implements SFRJeuxIAP.StateListener, AndroidUtils.ActivityEventListener
{
    private static final String placeholderKey = new String(new byte[]{});

    public String getName()
    {
        return "";
    }

    public void init()
    {
        String key = Strings.getProperty("");
        // Without a non-blank key, the library is never initialised.
        if (key == null || key.trim().length() == 0)
        {
            return;
        }
        boolean hasProducts = parseProducts("");
        boolean hasDemo = parseDemoProduct("");
        if (!hasProducts && !hasDemo)
        {
            return;
        }

        try
        {
            Hashtable consumables = new Hashtable();
            // The flags line up by position with getProducts(). An entry of "1" marks that product
            // consumable; a missing entry makes the lookup throw, which is caught and leaves the
            // product non-consumable.
            String[] productsFakeStr = parseProductsString("");
            if (productsFakeStr != null && productsFakeStr.length > 0 && hasProducts)
            {
                String[] libids = getProducts();
                for (int i = 0; i < libids.length; ++i)
                {
                    String pid = libids[i]; // Product ID
                    if (pid != null && pid.length() > 0)
                    {
                        boolean consumable = false;
                        try
                        {
                            consumable = "1".equals(productsFakeStr[i]);
                        }
                        catch (Exception ex) { }
                        consumables.put(pid, consumable);
                    }
                }
            }

            final SFRJeuxIAP.Options options = new SFRJeuxIAP.Options();
            options.key = key;
            options.consumableFlags = consumables;
            options.stateListener = this;
            options.test = Strings.getProperty("", false);
            SFRJeuxIAP.getInstance().init(AppCtrl.context, options, false);
            SystemClock.sleep(10);
            AndroidUtils.addActivityStatusListener(this);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            resetProducts();
            resetDemoProduct();
        }
    }

    public void destroy()
    {
        SFRJeuxIAP.getInstance().deinit();
        AndroidUtils.removeActivityStatusListener(this);
    }

    /**
     * Forwards lifecycle events to the library: 1 to onDestroy, 2 to onPause, 3 to onResume. Other
     * codes are ignored.
     */
    public void onActivityEvent(int event)
    {
        if (!isSupported())
        {
            return;
        }
        try
        {
            switch (event)
            {
                case 1:
                    SFRJeuxIAP.getInstance().onDestroy();
                    break;

                case 2:
                    SFRJeuxIAP.getInstance().onPause();
                    break;

                case 3:
                    SFRJeuxIAP.getInstance().onResume();
                    break;
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public boolean start(int productIndex, YourCraftProfile profile, String disabledVKYCProfileName)
    {
        boolean ok = false;
        if (isProductSupported(productIndex))
        {
            try
            {
                String id = getProduct(productIndex);
                // A successful code clears any earlier message, a failed code stores the error
                // text with the code for display, and an exception leaves the message as it was
                // and returns false.
                SFRJeuxIAP.PurchaseResponseCode code = SFRJeuxIAP.getInstance().purchase(id, null);
                if (code.isSuccess())
                {
                    ok = true;
                    setMessage(null);
                }
                else
                {
                    setMessage(Strings.getProperty(Strings.TXT_ERROR) + ": " + code);
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
        return ok;
    }

    /**
     * A failed initialisation clears the products, so later isProductSupported checks fail.
     */
    public void onInited(boolean success)
    {
        if (!success)
        {
            resetProducts();
            resetDemoProduct();
        }
    }

    /**
     * Builds an array indexed by library product index and sized to the largest matched index plus
     * one. Skus that match no product are dropped, and gaps stay null. Example: matches at indexes
     * 0 and 3 give length 4, with slots 1 and 2 null. With no details or no matches, null is
     * passed on.
     */
    public void onGotSkuDetails(SFRJeuxIAP.ProductInfo[] details)
    {
        ProductDetails[] result = null;
        if (details != null)
        {
            int maxI = -1;
            Hashtable resTable = new Hashtable();
            for (int i = 0; i < details.length; ++i)
            {
                if (details[i] == null)
                {
                    continue;
                }
                int index = getProductLIBID(details[i].sku);
                if (index >= 0)
                {
                    maxI = Math.max(maxI, index);
                    ProductDetails dest = new ProductDetails(details[i].sku, details[i].price, details[i].name, details[i].description, null, null);
                    resTable.put(new Integer(index), dest);
                }
            }
            if (maxI >= 0)
            {
                result = new ProductDetails[maxI + 1];
                Enumeration keys = resTable.keys();
                while (keys.hasMoreElements())
                {
                    try
                    {
                        Integer i = (Integer)keys.nextElement();
                        ProductDetails pd = (ProductDetails)resTable.get(i);
                        result[i.intValue()] = pd;
                    }
                    catch (Exception ex) { ex.printStackTrace(); }
                }
            }
        }
        setProductsDetails(result, 14);
    }

    public void onPurchase(String productId)
    {
        // Unknown product ids are not reported.
        int index = getProductLIBID(productId);
        if (index >= 0)
        {
            PurchaseReporter.report(0, index, -1, -1, 14, -1);
        }
    }

    public void onError(String productId, SFRJeuxIAP.Error error)
    {
        // User cancellation is reported as type 5 and any other failure as type 3. When error is
        // null the code is 118, and the code is made non-negative. Unlike purchase and refund,
        // this reports even when the product index is -1.
        int type = (error != null && error.isUserCanceled()) ? 5 : 3;
        int pIndex = getProductLIBID(productId);
        int code = Math.abs(error == null ? 118 : error.getCode());
        PurchaseReporter.report(type, pIndex, -1, -1, 14, code);
    }

    public void onRefund(String productId)
    {
        // Refunds are reported as type 2, and only for known products.
        int index = getProductLIBID(productId);
        if (index >= 0)
        {
            PurchaseReporter.report(2, index, -1, -1, 14, -1);
        }
    }
}
