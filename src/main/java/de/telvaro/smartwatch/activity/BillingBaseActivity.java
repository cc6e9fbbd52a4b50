package de.telvaro.smartwatch.activity;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.WindowManager;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;

import de.telvaro.smartwatch.SmartwatchApplication;
import de.telvaro.smartwatch.preferences.AppPreferences;
import de.telvaro.smartwatch.scroll.ClockCollection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity base class that contains all connection logic to handle the in-app billing connection with Google Play.
 */
public class BillingBaseActivity extends app.dialog.BaseDialogActivity {
	public static final String SUNRISE_ID = "de.telvaro.smartwatch.sunrise";
	public static final String SOLARSYSTEM_ID = "de.telvaro.smartwatch.solarsystem";
	public static final String MOONPHASES_ID = "de.telvaro.smartwatch.moonphases";
	public static final String TIMER_ID = "de.telvaro.smartwatch.timer";
	public static final String ALARM_ID = "de.telvaro.smartwatch.alarm";
	public static final String DATE_ID = "de.telvaro.smartwatch.date";

	IInAppBillingService billingService;
	private String publicKey = "YOUR_LICENSE_KEY_PART";
	ServiceConnection billingConnection = new BillingServiceConnection(this);
	private SmartwatchApplication app;

	/**
	 * Queries the in-app billing API for the purchased items and enables them in the given collection.
	 * 
	 * @param clockCollection
	 *            The collection to enable the purchased items in.
	 * @return The purchases bundle.
	 */
	protected Bundle queryPurchases(ClockCollection clockCollection) {
		Bundle purchasedItems = null;
		try {
			purchasedItems = billingService.getPurchases(3, getPackageName(), "inapp", null);
			int response = purchasedItems.getInt("RESPONSE_CODE");
			if (response == 0) {
				ArrayList<String> ownedSkus = purchasedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
				ArrayList<String> purchaseDataList = purchasedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
				ArrayList<String> signatureList = purchasedItems.getStringArrayList("INAPP_DATA_SIGNATURE");
				String continuationToken = purchasedItems.getString("INAPP_CONTINUATION_TOKEN");
				ArrayList<String> enabledFeatures = new ArrayList<String>();
				for (int i = 0; i < purchaseDataList.size(); ++i) {
					String purchaseData = purchaseDataList.get(i);
					String sku = ownedSkus.get(i);
					enabledFeatures.add(sku);
				}
				clockCollection.enableSelectedFeatures(enabledFeatures);
			}
		} catch (RemoteException e) {
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
		return purchasedItems;
	}

	/**
	 * Query Google Play for the prices of each supported inapp product.
	 * 
	 * @param clockCollection
	 *            The collection to obtain to adjust item prices for.
	 */
	protected void loadPrices(ClockCollection clockCollection) {
		// List of item IDs
		List<String> skuList = new ArrayList<String>();
		skuList.add(ALARM_ID);
		skuList.add(DATE_ID);
		skuList.add(MOONPHASES_ID);
		skuList.add(SOLARSYSTEM_ID);
		skuList.add(SUNRISE_ID);
		skuList.add(TIMER_ID);
		Bundle querySkus = new Bundle();
		querySkus.putStringArrayList("ITEM_ID_LIST", (ArrayList<String>) skuList);
		// Query
		try {
			Bundle skuDetails = billingService.getSkuDetails(3, getPackageName(), "inapp", querySkus);
			int response = skuDetails.getInt("RESPONSE_CODE");
			if (response == 0) {
				ArrayList<String> responseList = skuDetails.getStringArrayList("DETAILS_LIST");
				HashMap<String, String> texts = new HashMap<String, String>();
				for (String thisResponse : responseList) {
					JSONObject object = new JSONObject(thisResponse);
					String sku = object.getString("productId");
					String price = object.getString("price");
					texts.put(sku, price);
				}
				clockCollection.applyClockTexts(texts);
				onPricesLoaded();
			}
		} catch (RemoteException e) {
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		} catch (JSONException e) {
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1001 && data != null) {
			int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
			String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
			String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
			if (resultCode == RESULT_OK) {
				try {
					JSONObject jo = new JSONObject(purchaseData);
					String sku = jo.getString("productId");
					Toast.makeText(this, "You have bought the " + sku + ".", Toast.LENGTH_SHORT).show();
					grantPurchase(sku);
					onPurchaseCompleted();
				} catch (JSONException e) {
					Toast.makeText(this, "Failed to parse purchase data.", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		app = (SmartwatchApplication) getApplication();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (billingService != null) {
			unbindService(billingConnection);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		app.setActivity(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		app.clearActivity(this);
	}

	/**
	 * Called once the in-app billing service is connected; can be overridden to apply billing actions.
	 */
	public void onBillingConnected() {

	}

	/**
	 * Called once the prices have been loaded; can be overridden to reflect them in the user interface.
	 */
	public void onPricesLoaded() {

	}

	/**
	 * Can be overridden to apply additional actions once a purchase has been completed (successfully).
	 */
	public void onPurchaseCompleted() {

	}
	
	/**
	 * Enables the preferences that belong to the given bought item.
	 * @param itemId the id which has been bought and needs to be activated.
	 */
	private void grantPurchase(String itemId) {
		if (ALARM_ID.equals(itemId)) {
			AppPreferences.setAlarm(true, this);
		}
		if (MOONPHASES_ID.equals(itemId)) {
			AppPreferences.setMoonphases(true, this);
		}
		if (SOLARSYSTEM_ID.equals(itemId)) {
			AppPreferences.setSolarsystem(true, this);
		}
		if (SUNRISE_ID.equals(itemId)) {
			AppPreferences.setSunrise(true, this);
		}
		if (TIMER_ID.equals(itemId)) {
			AppPreferences.setTimer(true, this);
		}
		if (DATE_ID.equals(itemId)) {
			AppPreferences.setDate(true, this);
			AppPreferences.setDateActivated(true, this);
		}
	}

	/**
	 * Bind to the in-app billing service.
	 */
	public void bindBillingService() {
		bindService(new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"), billingConnection,
				Context.BIND_AUTO_CREATE);
	}

	/**
	 * Launch the buy flow for the given item.
	 * 
	 * @param sku
	 *            the id of the item that should be purchased.
	 */
	protected void launchPurchaseFlow(String sku) {
		Bundle buyIntentBundle;
		try {
			buyIntentBundle = billingService.getBuyIntent(3, getPackageName(), sku, "inapp", null);
			PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
			startIntentSenderForResult(pendingIntent.getIntentSender(), 1001, new Intent(), Integer.valueOf(0),
					Integer.valueOf(0), Integer.valueOf(0));
		} catch (RemoteException e) {
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		} catch (IntentSender.SendIntentException e) {
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}

	}

	/**
	 * Retrieve the billing service.
	 * 
	 * @return The current in-app billing service.
	 */
	protected IInAppBillingService getBillingService() {
		return billingService;
	}

}
