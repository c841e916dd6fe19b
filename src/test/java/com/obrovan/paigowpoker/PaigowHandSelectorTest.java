package com.obrovan.paigowpoker;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PaigowHandSelectorTest {
	/**
	 * Sets the hand the house way and checks which two cards it puts low, one in each seat, and
	 * that the high hand beats the low one.
	 */
	private static void houseWay(String hand, String low) {
		String[] names = hand.split(" ");
		BJCard[] c = Table.cards(hand);
		BJCard[] dealt = c.clone();
		PaigowHandSelector.makeHand(c);
		String lows = "";
		int seats = 0;
		for (int i = 0; i < dealt.length; i++) {
			if (dealt[i].getPosition() < 0)
				lows += (lows.isEmpty() ? "" : " ") + names[i];
			seats += dealt[i].getPosition() == -1 ? 1 : dealt[i].getPosition() == -2 ? 10 : 0;
		}
		assertEquals(hand, low, lows);
		assertEquals(hand, 11, seats);
		assertEquals(hand, 1, PokerHand.highHand(c).compareTo(PokerHand.lowHand(c)));
	}

	@Test
	public void eachKindLeavesTwoLowCardsBelowTheHighHand() {
		houseWay("2s 4h 6d 8c Ts Qh Kd", "Ts Qh");		// no pair
		houseWay("2s 2h 6d 8c Ts Qh Kd", "Qh Kd");		// pair
		houseWay("Ks Kh Qd Qc 3s 5h 7d", "Qd Qc");		// two pair, high: split
		houseWay("2s 2h 3d 3c 7s 9h Jd", "9h Jd");		// two pair, low: kept
		houseWay("2s 2h 5d 5c 9s 9h Kd", "9s 9h");		// three pairs
		houseWay("7s 7h 7d 2c 4s 9h Kd", "9h Kd");		// triple
		houseWay("As Ah Ad 2c 4s 9h Kd", "Ad Kd");		// triple aces
		houseWay("8s 8h 8d 4c 4s 9h Kd", "4c 4s");		// full house
		houseWay("4s 5h 6d 7c 8s Jh Kd", "Jh Kd");		// straight
		houseWay("2h 5h 8h Jh Kh 3s 4d", "3s 4d");		// flush
		houseWay("4s 4h 4d 4c 9s Jh Kd", "Jh Kd");		// low four of a kind
		houseWay("5s 6h 8d 9c X Qh Kd", "Qh Kd");		// joker fills a straight
		houseWay("2h 5h 8h Jh X 3s 4d", "3s 4d");		// joker fills a flush
		houseWay("As 7h 8d 9c X 2h 4d", "8d 9c");		// joker as an ace
	}

	@Test
	public void straightsBesidePairsAndAcesKeepTwoLowCards() {
		houseWay("2s 2h 5d 6c 7s 8h 9d", "2s 2h");		// pair below a straight
		houseWay("2s 4h 5d 9c As Ah X", "9c As");		// joker completes A 2 3 4 5
		houseWay("2s 3h 4d 5c Ts Ah Ad", "Ts Ah");		// A 2 3 4 5 with a pair of aces
		houseWay("2s 4h Td Jc Qs Qh X", "Jc X");		// no straight: 10 J Q Q and a joker
		houseWay("9s Jh Qd Qc Qs Kh X", "Qd Qc");		// joker straight beside three queens
		houseWay("5s Jh Qd Kc As Ah X", "5s As");		// joker straight to the ace, aces left over
		houseWay("7s 8h 8d Tc Js Qh X", "7s 8h");		// joker straight from a pair to the top
		houseWay("2s 4h 5d 9c Js Ah X", "9c Js");		// joker fills A 2 _ 4 5, one ace
		houseWay("5s 6h 7d 9c Ks Kh X", "Ks Kh");		// joker in the gap under a pair
		houseWay("5s 6h 7d 7c 9s 9h X", "7d 9s");		// joker in the gap after a pair
		houseWay("3s 4h 6d 7c 7s 9h X", "7c 9h");		// joker joins two runs under a pair
		houseWay("4s 6h 6d 7c 7s 8h X", "6h 7c");		// joker below a run that starts on a pair
	}
}
