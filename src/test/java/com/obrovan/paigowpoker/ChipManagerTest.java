/*
 * Tests ChipManager in the Robolectric application context: settling a bet by result, splitting a
 * rebet into chips, checking the balance including an unsettled bet, and the pot's touch area.
 * Each test makes a new ChipManager, but the balance is shared through the static
 * getCurrentChips(context), so the first test restores 1000 with buyChips between bets.
 */
package com.obrovan.paigowpoker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChipManagerTest {
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Bets, then deals, the order the table uses before a result. deal takes the bet from the
	 * balance.
	 */
	private ChipManager betOf(int amount) {
		ChipManager cm = new ChipManager(context);
		cm.addBet(amount);
		cm.deal();
		return cm;
	}

	@Test
	public void resultPaysWinLessTruncatedFeeReturnsPushKeepsLoss() {
		betOf(330).resultOf(1);
		// A win of 330 pays 660 back less a fee of 16 (5% of 330 is 16.5, with the fraction
		// dropped): 1000 - 330 + 660 - 16 = 1314.
		assertEquals(1000 - 330 + 660 - 16, ChipManager.getCurrentChips(context));
		// Buys exactly the difference so the next bet starts again from 1000.
		ChipManager.buyChips(context, 1000 - ChipManager.getCurrentChips(context));
		betOf(300).resultOf(0);
		assertEquals(1000, ChipManager.getCurrentChips(context));
		ChipManager cm = betOf(300);
		cm.resultOf(-1);
		assertEquals(700, ChipManager.getCurrentChips(context));
		// A loss clears the current bet but keeps it as the previous bet for a rebet.
		assertEquals(0, cm.getBettedAmount());
		assertEquals(300, cm.getPreBettedAmount());
	}

	@Test
	public void rebetSplitsIntoFiveHundredsAndHundredsOfOneSize() {
		ChipManager cm = new ChipManager(context);
		cm.unit100Rect = new Rect(0, 0, 50, 50);
		cm.setChipPot(300, 300, 40);
		// Rebetting 1350 places 1300 as two 500s and three 100s; the 50 left over has no chip and
		// is dropped. Every rect takes unit100Rect's 50 by 50 size, the 500s included.
		cm.setPreBettedAmount(1350);
		cm.rebet();
		assertEquals(1300, cm.getBettedAmount());
		assertEquals("[500, 500, 100, 100, 100]", cm.betChipsAmount.toString());
		for (Rect r : cm.betChipsRects) {
			assertEquals(50, r.width());
			assertEquals(50, r.height());
		}
	}

	@Test
	public void canUseChipsCountsTheUnsettledBet() {
		ChipManager cm = new ChipManager(context);
		cm.addBet(600);
		// With 600 held in an unsettled bet, only 400 of the 1000 can still be used.
		assertTrue(cm.canUseChips(400));
		assertFalse(cm.canUseChips(500));
	}

	@Test
	public void potTapCoversTheDrawnCircle() {
		ChipManager cm = new ChipManager(context);
		cm.setChipPot(300, 300, 40);
		// (270,270) lies about 42 from the centre, past the radius of 40, yet still counts as on
		// the pot; (350,350), about 71 away, does not.
		assertTrue(cm.onChipPot(270, 270));
		assertTrue(cm.onChipPot(330, 330));
		assertFalse(cm.onChipPot(350, 350));
	}
}
