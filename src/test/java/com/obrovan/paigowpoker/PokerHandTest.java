/*
 * Scores seven-card deals with PokerHand. hand() leaves the first five cards at BJCard's default
 * position 1 and puts the last two in seats -1 and -2; highHand and lowHand split the cards by
 * these positions. Covers each high hand category's name, the joker playing as an ace or filling a
 * straight or flush, the ranking by category and then score, and the names and order of low hands.
 */
package com.obrovan.paigowpoker;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PokerHandTest {
	/** The first five cards form the high hand, the last two the low seats. */
	private static BJCard[] hand(String spec) {
		BJCard[] c = Table.cards(spec);
		c[5].setPosition(-1);
		c[6].setPosition(-2);
		return c;
	}
	private static PokerHand high(String spec) {
		return PokerHand.highHand(hand(spec));
	}
	private static void assertHigh(int kind, String spec) {
		// The name is looked up in HIGH_HAND_NAME by the expected category, so a wrong category
		// shows up as a wrong name.
		assertEquals(spec, PokerHand.HIGH_HAND_NAME[kind], high(spec).getHandName());
	}

	@Test
	public void highHandCategories() {
		assertHigh(PokerHand.HIGH_TOP, "2s 5h 9d Jc Ks 3h 4d");
		assertHigh(PokerHand.HIGH_PAIR, "2s 2h 9d Jc Ks 3h 4d");
		assertHigh(PokerHand.HIGH_TWOPAIR, "2s 2h 9d 9c Ks 3h 4d");
		assertHigh(PokerHand.HIGH_TRIPLE, "9s 2h 9d 9c Ks 3h 4d");
		assertHigh(PokerHand.HIGH_STRAIGHT, "5s 6h 7d 8c 9s 3h 4d");
		// An ace plays low in A 2 3 4 5 and high in 10 J Q K A; both count as straights.
		assertHigh(PokerHand.HIGH_STRAIGHT, "As 2h 3d 4c 5s 9h Kd");
		assertHigh(PokerHand.HIGH_STRAIGHT, "Ts Jh Qd Kc As 3h 4d");
		assertHigh(PokerHand.HIGH_FLUSH, "2h 5h 9h Jh Kh 3s 4d");
		assertHigh(PokerHand.HIGH_FULLHOUSE, "9s 9h 9d Kc Ks 3h 4d");
		assertHigh(PokerHand.HIGH_FOUR_OF_A_KIND, "9s 9h 9d 9c Ks 3h 4d");
		assertHigh(PokerHand.HIGH_STRAIGHT_FLUSH, "5c 6c 7c 8c 9c 3h 4d");
		// Four aces and the joker make their own top category.
		assertHigh(PokerHand.HIGH_FIVE_ACE, "As Ah Ad Ac X 3h 4d");
	}

	@Test
	public void jokerPlaysAsAceOrFillsStraightOrFlush() {
		// With no straight or flush to fill, the joker plays as an ace, so A and X make a pair of
		// aces, which beats a pair of kings.
		PokerHand acePair = high("As 5h 8d Jc X 3h 4d");
		assertEquals(PokerHand.HIGH_PAIR, acePair.getHand());
		assertEquals(1, acePair.compareTo(high("Ks Kh 8d Jc Qs 3h 4d")));
		assertHigh(PokerHand.HIGH_STRAIGHT, "5s 6h 8d 9c X 3h 4d");
		assertHigh(PokerHand.HIGH_STRAIGHT, "2s 3h 4d 5c X 9h Kd");
		assertHigh(PokerHand.HIGH_STRAIGHT, "Ts Jh Qd Kc X 3h 4d");
		assertHigh(PokerHand.HIGH_FLUSH, "2h 5h 9h Jh X 3s 4d");
		// A flush the joker can't make a straight keeps it as an ace.
		assertEquals(1, high("2h 4h 9h Kh X 3s 4d").compareTo(high("2h 5h 9h Kh Qh 3s 4d")));
	}

	@Test
	public void jokerStraightsScoreAsTheStraightTheyMake() {
		// A joker straight scores the same as the natural straight it completes, whether the joker
		// fills the top, the bottom or a gap.
		assertEquals(0, high("As 2h 3d 4c X 9h Kd").compareTo(high("As 2h 3d 4c 5s 9h Kd")));
		assertEquals(0, high("As 3h 4d 5c X 9h Kd").compareTo(high("As 2h 3d 4c 5s 9h Kd")));
		assertEquals(0, high("2s 3h 4d 5c X 9h Kd").compareTo(high("2s 3h 4d 5c 6s 9h Kd")));
		assertEquals(0, high("Js Qh Kd Ac X 3h 4d").compareTo(high("Ts Jh Qd Kc As 3h 4d")));
		assertEquals(0, high("Ts Jh Qd Ac X 3h 4d").compareTo(high("Ts Jh Qd Kc As 3h 4d")));
	}

	@Test
	public void jokerValueLeftFromTheHouseWayIsNotKept() {
		BJCard[] c = hand("4s 5h X 7d Kc 8h Qd");
		// A value left on the joker by the house way is ignored, and the hand is scored from the
		// cards again.
		c[2].setValue(6);
		assertEquals(PokerHand.HIGH_TOP, PokerHand.highHand(c).getHand());
		c = hand("2s 5h 8d Jc Ks X Qh");
		// The joker in a low seat with a value of 5 still plays as an ace, so the low hand is
		// ace-high.
		c[5].setValue(5);
		assertEquals("A HighCard", PokerHand.lowHand(c).getHandName());
	}

	@Test
	public void setsOutrankKickersInTwoPairsAndFullHouses() {
		// Pairs of 6 and 5 beat pairs of 6 and 2 even though the latter has a king kicker, so the
		// second pair counts before the kicker.
		assertEquals(-1, high("6s 6h 2d 2c Ks 3h 4d").compareTo(high("6d 6c 5s 5h 3c 3h 4d")));
		// 9 9 9 K K loses to 10 10 10 2 2: in a full house the triple decides before the pair.
		assertEquals(-1, high("9s 9h 9d Kc Ks 3h 4d").compareTo(high("Ts Th Td 2c 2s 3h 4d")));
	}

	@Test
	public void lowHandsNameAndRankPairsAboveHighCards() {
		PokerHand acePair = PokerHand.lowHand(hand("2s 5h 8d Jc Ks As Ah"));
		PokerHand kingHigh = PokerHand.lowHand(hand("2s 5h 8d Jc Ks Kh 9d"));
		PokerHand twoPair = PokerHand.lowHand(hand("As 5h 8d Jc Ks 2h 2d"));
		assertEquals("A Pair", acePair.getHandName());
		assertEquals("K HighCard", kingHigh.getHandName());
		assertEquals(139000, kingHigh.getScore());
		// In low hands a pair of 2s beats king-high, and a pair of aces beats the pair of 2s.
		assertEquals(1, twoPair.compareTo(kingHigh));
		assertEquals(1, acePair.compareTo(twoPair));
	}

	@Test
	public void compareToRanksCategoryThenScore() {
		// A flush beats a straight, even one that runs to the ace.
		assertEquals(1, high("2h 5h 9h Jh Kh 3s 4d").compareTo(high("Ts Jh Qd Kc As 3h 4d")));
		assertEquals(-1, high("2s 2h 9d Jc Ks 3h 4d").compareTo(high("3s 3h 9d Jc Ks 3h 4d")));
		assertEquals(1, high("As Ah 9d Jc 2s 3h 4d").compareTo(high("Ks Kh 9d Jc Qs 3h 4d")));
		// The same ranks in other suits tie, so suits don't count toward the score.
		assertEquals(0, high("2s 5h 9d Jc Ks 3h 4d").compareTo(high("2h 5d 9c Js Kh 3s 4c")));
	}
}
