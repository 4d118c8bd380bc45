/*
 * Stand-in for the Nokia in-app billing service interface (AIDL): the members the project calls.
 */
package com.jalrorel.sdk.nokia;

import android.os.Bundle;
import android.os.RemoteException;

interface INokiaIAPService {

	int consumePurchase(int apiVersion, String packageName, String productId, String token) throws RemoteException;

	Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) throws RemoteException;
}
