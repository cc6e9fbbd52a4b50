/*
 * Connects the billing service to its owning activity. On connect it stores the service interface
 * in the activity's field and calls the activity's connection hook; on disconnect it sets that
 * field back to null.
 */
package de.telvaro.smartwatch.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

/**
 * {@link ServiceConnection} for the {@link IInAppBillingService}.
 */
class BillingServiceConnection implements ServiceConnection {
	final BillingBaseActivity billingActivity;
	
	BillingServiceConnection(BillingBaseActivity billingActivity) {
		this.billingActivity = billingActivity;
	}
	
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		((BillingBaseActivity)billingActivity).billingService = IInAppBillingService.Stub.asInterface(service);
		// The field is assigned first, so an overridden onBillingConnected can already use the
		// service.
		billingActivity.onBillingConnected();
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		((BillingBaseActivity)billingActivity).billingService = null;
	}
}
