// A small stand-in for the store's billing service, written for this project: it prices the ids of
// a catalogue handed to it, owns nothing unless a test marks an id owned, and its buy intent
// completes no purchase. The host (start example, tests) binds it; the app never marks anything.
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class StoreStandIn extends IInAppBillingService.Stub {
	private final Context context;
	private final Map<String, String> catalogue;
	private final Set<String> owned = new LinkedHashSet<String>();

	/**
	 * @param catalogue product id to price text, e.g. "de.telvaro.smartwatch.timer" to "0,99 €".
	 */
	public StoreStandIn(Context context, Map<String, String> catalogue) {
		this.context = context;
		this.catalogue = new LinkedHashMap<String, String>(catalogue);
	}

	/** Marks the id owned, as after a purchase; for tests only. */
	public synchronized void markOwned(String id) {
		owned.add(id);
	}

	@Override
	public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
		ArrayList<String> details = new ArrayList<String>();
		ArrayList<String> asked = skusBundle.getStringArrayList("ITEM_ID_LIST");
		if (asked != null) {
			for (String id : asked) {
				String price = catalogue.get(id);
				if (price != null) {
					Map<String, String> detail = new LinkedHashMap<String, String>();
					detail.put("productId", id);
					detail.put("price", price);
					details.add(new JSONObject(detail).toString());
				}
			}
		}
		Bundle answer = new Bundle();
		answer.putInt("RESPONSE_CODE", 0);
		answer.putStringArrayList("DETAILS_LIST", details);
		return answer;
	}

	@Override
	public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
		ArrayList<String> items = new ArrayList<String>();
		ArrayList<String> data = new ArrayList<String>();
		for (String id : owned) {
			Map<String, String> purchase = new LinkedHashMap<String, String>();
			purchase.put("packageName", packageName);
			purchase.put("productId", id);
			items.add(id);
			data.add(new JSONObject(purchase).toString());
		}
		Bundle answer = new Bundle();
		answer.putInt("RESPONSE_CODE", 0);
		answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", items);
		answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
		return answer;
	}

	@Override
	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
		// An intent no screen of the app answers: starting it buys nothing and returns no purchase data.
		Intent purchase = new Intent("com.android.vending.billing.PURCHASE").putExtra("ITEM_ID", sku);
		Bundle answer = new Bundle();
		answer.putInt("RESPONSE_CODE", 0);
		answer.putParcelable("BUY_INTENT",
				PendingIntent.getActivity(context, 0, purchase,
						PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
		return answer;
	}
}
