/*
 * Stand-in for Google Play's in-app billing service interface (version 3), normally generated from
 * its AIDL file. Only in-process binders are served: asInterface takes the service object that the
 * binder hands out locally. The billing service itself is a stand-in too (see the README).
 */
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IInAppBillingService extends IInterface {
	String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

	int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

	Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException;

	Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

	Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

	int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException;

	abstract class Stub extends Binder implements IInAppBillingService {
		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static IInAppBillingService asInterface(IBinder binder) {
			if (binder == null) {
				return null;
			}
			// A binder from another process gives null here, unlike AIDL's generated asInterface,
			// which wraps such a binder in a Proxy.
			IInterface local = binder.queryLocalInterface(DESCRIPTOR);
			return (IInAppBillingService) local;
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
