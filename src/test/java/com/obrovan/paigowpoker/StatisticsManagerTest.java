/*
 * Checks what StatisticsManager persists. stored() builds a new manager and loads it from
 * preferences, so every read after an update reflects what was saved, not an in-memory copy. A
 * real GameActivity supplies the context.
 */
package com.obrovan.paigowpoker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatisticsManagerTest {
	private static StatisticsManager stored(GameActivity game) {
		StatisticsManager sm = new StatisticsManager(game);
		sm.loadFromPreferences();
		return sm;
	}

	@Test
	public void gameEndCountsWinsPushesAndLosses() {
		GameActivity game = Robolectric.setupActivity(GameActivity.class);
		StatisticsManager sm = stored(game);
		// A result of 1 counts a win, 0 a push and -1 a loss, and each amount adds to the total
		// bet placed: 30 + 100 + 200 = 330.
		sm.updateStatOnGameEnd(1, 30);
		sm.updateStatOnGameEnd(0, 100);
		sm.updateStatOnGameEnd(-1, 200);
		sm = stored(game);
		assertEquals(3, sm.getTotalPlayCount());
		assertEquals(1, sm.getTotalWinCount());
		assertEquals(1, sm.getTotalPushCount());
		assertEquals(1, sm.getTotalLoseCount());
		assertEquals(330, sm.getTotalBetPlaced());
		// The win of 30 earns 29: 5% of 30 is 1.5, and the fee of 1 drops the fraction. The push
		// adds to neither total; only the lost 200 counts as loss.
		assertEquals(29, sm.getTotalEarned());
		assertEquals(200, sm.getTotalLoss());
	}

	@Test
	public void maxHandRecordsOnlyABetterHandWithItsCardNames() {
		GameActivity game = Robolectric.setupActivity(GameActivity.class);
		StatisticsManager sm = stored(game);
		BJCard[] pair = Table.cards("2s 9h 9d X Kc 5h 3d");
		pair[5].setPosition(-1);
		pair[6].setPosition(-2);
		assertTrue(sm.updateMaxHighHand(PokerHand.highHand(pair), pair));
		// Each card is stored under its SHAPE_STRING name followed by its value, e.g. Kc as
		// "club13".
		assertArrayEquals(new String[]{"spade2", "heart9", "diamond9", "joker2", "club13"}, stored(game).getMaxHandCard());

		BJCard[] lowerPair = Table.cards("2s 8h 8d Qc Kc 5h 3d");
		lowerPair[5].setPosition(-1);
		lowerPair[6].setPosition(-2);
		// A pair of 8s doesn't beat the stored pair of 9s, so false is returned and the record
		// stays.
		assertFalse(sm.updateMaxHighHand(PokerHand.highHand(lowerPair), lowerPair));
		assertEquals(PokerHand.HIGH_PAIR, stored(game).getMaxHand());
	}
}
