/*
 * Robolectric tests that click BillingActivity's buttons with BillingClient's paid flag off, then
 * on, and check the ChipManager balance, the "noad" default preference, the latest toast and the
 * activity started next. In the paid test the flag is set after setupActivity, and it still takes
 * effect because the flag is static.
 */
package com.obrovan.paigowpoker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;

import com.android.billingclient.api.BillingClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BillingActivityTest {
	/**
	 * setPaidForTest is static and outlives a test, so resetting it here keeps a paid state from
	 * leaking into the next test, which may assume it starts unpaid.
	 */
	@After
	public void unpaid() {
		BillingClient.setPaidForTest(false);
	}

	@Test
	public void unpaidPurchaseCreditsNothingAndSaysSo() {
		BillingActivity a = Robolectric.setupActivity(BillingActivity.class);
		a.findViewById(R.id.buttonBuyChips).performClick();
		a.findViewById(R.id.buttonRemoveAds).performClick();
		// 1000 is the balance a fresh store reports, so an unpaid buy left it untouched.
		assertEquals(1000, ChipManager.getCurrentChips(a));
		assertFalse(PreferenceManager.getDefaultSharedPreferences(a).getBoolean("noad", false));
		assertEquals(a.getString(R.string.toast_purchase_failed), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void paidPurchasesCreditChipsAndRemoveAdsThenBackToGame() {
		BillingActivity a = Robolectric.setupActivity(BillingActivity.class);
		BillingClient.setPaidForTest(true);
		a.findViewById(R.id.buttonBuyChips).performClick();
		a.findViewById(R.id.buttonRemoveAds).performClick();
		assertEquals(1000 + BillingActivity.CHIP_PACK, ChipManager.getCurrentChips(a));
		assertTrue(PreferenceManager.getDefaultSharedPreferences(a).getBoolean("noad", false));

		// A paid purchase doesn't leave the screen; only the back button finishes it and starts
		// GameActivity.
		a.findViewById(R.id.buttonBackToGame).performClick();
		assertTrue(a.isFinishing());
		assertEquals(GameActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
