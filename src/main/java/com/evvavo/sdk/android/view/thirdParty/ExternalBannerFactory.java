/*
 * Builds the controller for an ad network by mapping the network name, ignoring case, to an
 * adapter class name and instantiating that class by reflection. An adapter whose class is absent
 * therefore yields null instead of breaking the build or the load. There are three entry points,
 * for video, fullscreen and inline banners. Each one expects a public constructor that takes
 * exactly the arguments it passes. On any reflection failure each returns null, so callers must
 * handle null. For AdColony, an existing controller held in a static "instance" field is reused
 * with the new banner info instead of a second one being built.
 */
package com.evvavo.sdk.android.view.thirdParty;

import android.app.Activity;

import com.evvavo.sdk.android.datasource.dataobjects.ExternalBannerInfo;
import com.evvavo.sdk.android.view.BaseBannerView;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class ExternalBannerFactory {
    public static ExternalVideoBannerController createVideoBannerController(Activity activity, ExternalBannerInfo externalBannerInfo) {
        String bannerClass = "";


        // Names match without regard to case, so "Vungle" and "VUNGLE" both pick the Vungle
        // adapter; a null network throws NullPointerException here.
        if (externalBannerInfo.getNetwork().equalsIgnoreCase("applifier")) {
            bannerClass = "com.evvavo.sdk.android.view.thirdParty.ApplifierBannerController";
        } else if (externalBannerInfo.getNetwork().equalsIgnoreCase("vungle")) {
            bannerClass = "com.evvavo.sdk.android.view.thirdParty.VungleBannerController";
        }
        else if (externalBannerInfo.getNetwork().equalsIgnoreCase("adcolony")) {
            try{
                // reuse the already created AdColony controller, if any
                Object res = Class.forName("com.evvavo.sdk.android.view.thirdParty.AdColonyBannerController").getField("instance").get(null);
                if(res != null){
                    ((AdColonyBannerController)res).setExternalBannerInfo(externalBannerInfo);
                    return (ExternalVideoBannerController) res;
                }
                else
                    bannerClass = "com.evvavo.sdk.android.view.thirdParty.AdColonyBannerController";

            }catch (ClassNotFoundException e){
                e.printStackTrace();
                // Each lookup failure falls back to constructing a new AdColony controller below.
                bannerClass = "com.evvavo.sdk.android.view.thirdParty.AdColonyBannerController";
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
                bannerClass = "com.evvavo.sdk.android.view.thirdParty.AdColonyBannerController";
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                bannerClass = "com.evvavo.sdk.android.view.thirdParty.AdColonyBannerController";
            }
        }

        try {
            Class<?> bannerClazz = Class.forName(bannerClass);
            // getConstructor finds only public constructors, so an adapter without a public
            // (Activity, ExternalBannerInfo) constructor ends in NoSuchMethodException and null.
            Constructor<?> constructor = bannerClazz.getConstructor(Activity.class, ExternalBannerInfo.class);
            return (ExternalVideoBannerController) constructor.newInstance(activity, externalBannerInfo);
        } catch (ClassNotFoundException e) {
            // adapter not available
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            // An exception thrown inside the adapter's constructor arrives here wrapped, and it
            // also yields null.
            e.printStackTrace();
        }
        // Reached on every failure path, including an unmatched network name, so null means no
        // usable adapter for this network.
        return null;
    }

    public static ExternalFullscreenBannerController createFullScreenBannerController(Activity activity, ExternalBannerInfo externalBannerInfo) {
        String bannerClass = "";

        // Only admob maps to a fullscreen adapter; any other network falls through to a failed
        // lookup and null.
        if (externalBannerInfo.getNetwork().equalsIgnoreCase("admob")) {
            bannerClass = "com.evvavo.sdk.android.view.thirdParty.AdmobFullscreenBannerController";
        }
        try {
            Class<?> bannerClazz = Class.forName(bannerClass);
            Constructor<?> constructor = bannerClazz.getConstructor(Activity.class, ExternalBannerInfo.class);
            return (ExternalFullscreenBannerController) constructor.newInstance(activity, externalBannerInfo);
        } catch (ClassNotFoundException e) {
            // adapter not available
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static ExternalBannerController createBannerController(BaseBannerView baseBannerView, ExternalBannerInfo externalBannerInfo) {
        String bannerClass = "";

        // The constant-first comparison returns false for a null network instead of throwing,
        // unlike the two methods above.
        if ("admob".equalsIgnoreCase(externalBannerInfo.getNetwork())) {
            bannerClass = "com.evvavo.sdk.android.view.thirdParty.AdmobBannerController";
        }
        try {
            Class<?> bannerClazz = Class.forName(bannerClass);
            // Inline adapters are built from the hosting BaseBannerView instead of an Activity.
            Constructor<?> constructor = bannerClazz.getConstructor(BaseBannerView.class, ExternalBannerInfo.class);
            return (ExternalBannerController) constructor.newInstance(baseBannerView, externalBannerInfo);
        } catch (ClassNotFoundException e) {
            // Unlike the other two methods, this one also prints a trace for a missing adapter
            // class.
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }
}
