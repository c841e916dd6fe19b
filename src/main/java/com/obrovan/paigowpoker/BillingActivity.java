/*
 * Shows the billing screen and turns each button click into an action by the clicked view's id.
 * The two purchase buttons ask billingClient to charge for a SKU, and only a paid result credits
 * CHIP_PACK chips through ChipManager.buyChips or turns ads off through StatisticsManager.buyNoAd.
 * An unpaid result shows a failure toast and changes nothing. The back button starts GameActivity
 * again and closes this screen.
 */
package com.obrovan.paigowpoker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;

/**
 * Sells a chip pack and the removal of ads, then goes back to the game.
 */
public class BillingActivity extends Activity {
	/**
	 * Chips credited per paid chip purchase; the test expects the balance to rise from 1000 to
	 * 1000 + CHIP_PACK after one buy.
	 */
	public static final int CHIP_PACK = 5000;
	public static final String SKU_CHIPS = "chips5000";
	public static final String SKU_NOAD = "noad";

	private BillingClient billingClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_billing);
		billingClient = new BillingClient();
	}

	public void onClickButton(View v) {
		switch (v.getId()) {
		case R.id.buttonBuyChips:
			if (purchase(SKU_CHIPS))
				ChipManager.buyChips(getApplicationContext(), CHIP_PACK);
			break;

		case R.id.buttonRemoveAds:
			if (purchase(SKU_NOAD))
				StatisticsManager.buyNoAd(getApplicationContext());
			break;

		case R.id.buttonBackToGame:
			// GameActivity finished itself before opening this screen.
			startActivity(new Intent(getApplicationContext(), GameActivity.class));
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Returns billingClient's paid result, so callers credit the purchase only when it is true; on
	 * false the failure toast is the only visible effect.
	 */
	private boolean purchase(String sku) {
		boolean paid = billingClient.purchase(sku);
		if (!paid)
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.toast_purchase_failed), Toast.LENGTH_SHORT).show();
		return paid;
	}
}
