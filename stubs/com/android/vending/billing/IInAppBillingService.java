// A small stand-in for the store's in-app billing service interface, written for this project:
// the three calls the app makes, and a Stub that hands an in-process service to its callers.
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IInAppBillingService extends IInterface {

	/** Answers RESPONSE_CODE and DETAILS_LIST for the ids in skusBundle's ITEM_ID_LIST. */
	Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException;

	/** Answers RESPONSE_CODE and the owned INAPP_PURCHASE_ITEM_LIST and INAPP_PURCHASE_DATA_LIST. */
	Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
			throws RemoteException;

	/** Answers RESPONSE_CODE and the BUY_INTENT PendingIntent that starts the store's buy flow. */
	Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload)
			throws RemoteException;

	abstract static class Stub extends Binder implements IInAppBillingService {
		private static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		/**
		 * The service behind the binder when it lives in this process (as the stand-in store does);
		 * null otherwise, since the stand-in has no cross-process proxy.
		 */
		public static IInAppBillingService asInterface(IBinder binder) {
			if (binder == null) {
				return null;
			}
			return (IInAppBillingService) binder.queryLocalInterface(DESCRIPTOR);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
