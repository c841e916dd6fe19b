package com.obrovan.paigowpoker;

import android.util.Log;

import java.util.Arrays;

/**
 * Evaluates Pai Gow hands: a five-card high hand from cards at position 1 and a two-card low hand
 * from positions -1 and -2. compareTo orders by category (hand) first and score second, so a score
 * only ranks hands of the same category.
 */
public class PokerHand implements Comparable<PokerHand> {
	public static final int HIGH_TOP=1;
	public static final int HIGH_PAIR=2;
	public static final int HIGH_TWOPAIR=3;
	public static final int HIGH_TRIPLE=4;
	public static final int HIGH_STRAIGHT=5;
	public static final int HIGH_FLUSH=6;
	public static final int HIGH_FULLHOUSE=7;
	public static final int HIGH_FOUR_OF_A_KIND=8;
	public static final int HIGH_STRAIGHT_FLUSH=9;
	public static final int HIGH_FIVE_ACE=10;
	
	public static final int LOW_TOP=1;
	public static final int LOW_PAIR=2;
	
	/**
	 * Indexed by the HIGH_* constants, so index 0 is a placeholder and the order must match them.
	 */
	public static final String[] HIGH_HAND_NAME={
		"NONE",
		"HighCard",
		"Pair",
		"Two Pairs",
		"Triple",
		"Straight",
		"Flush",
		"Full House",
		"Four of a kind",
		"Straight Flush",
		"FIVE ACES!"};
	
	private String handName;
	private int score;
	private int hand;
	
	// details of hand
	private int pairval1;
	private int pairval2;
	private int tripleval;
	private int fourcardval;
	
	public PokerHand(){
		handName="Nothing";
		score = 0;
	}
	
	public PokerHand(String name, int nScore){
		handName= name;
		score=nScore;
	}
	
	/**
	 * Only the first five position-1 cards are used. Value 1 is an ace and counts as 14 in sums
	 * and scores.
	 */
	public static PokerHand highHand(BJCard[] cards) {
		
		PokerHand hand = new PokerHand();
		int nScore=0;
		int nJoker = -1;
		
		BJCard[] bcCards = new BJCard[5];

		int ii=0;
		for (int i=0; i<cards.length; i++){
			if (cards[i].getPosition() == 1 && ii < 5){
				bcCards[ii] = cards[i];
				if (cards[i].isJoker()){
					nJoker = ii;
					cards[i].setValue(14);	// drop a value an earlier straight check gave it
				}
				ii++;
			}
		}
		
		if (ii != 5){
			Log.d("paigow", "Hicard must 5 cards!");
		}
		
		int nSum=0;
		int smSum=0;
		int smMulti=1;
	
		// sum of values and shapes
		for (int i=0; i<bcCards.length; i++){
			if (bcCards[i].getValue() == 1){
				nSum += 14;
			} else {
				nSum += bcCards[i].getValue();
			}
			smSum += bcCards[i].getShape();
			smMulti *= bcCards[i].getShape();
		}
		
		//check 5 ACES : value 14 x 5
		if (nSum == 70){
			hand.setHand(HIGH_FIVE_ACE);
			hand.setHandName(HIGH_HAND_NAME[HIGH_FIVE_ACE]);
			hand.setScore(0);
			return hand;
		}
		
		// sort
		Log.d("Paigow", "before sort:" + bcCards[0].getValue() + "-" + bcCards[1].getValue() + "-" + bcCards[2].getValue() + "-"
				+ bcCards[3].getValue() + "-" + bcCards[4].getValue());
		// The checks below treat index 4 as the joker's slot after sorting, and treat an ace
		// (value 1) as sorting after a king.
		Arrays.sort(bcCards);
		
		// check Joker position after sort
		if (nJoker >= 0){
			for (int i=0; i<bcCards.length; i++){
				if (bcCards[i].isJoker()){
					nJoker = i;
				}
			}
		}

		Log.d("Paigow", "After sort:" + bcCards[0].getValue() + "-" + bcCards[1].getValue() + "-" + bcCards[2].getValue() + "-"
				+ bcCards[3].getValue() + "-" + bcCards[4].getValue());
		// check FLUSH
		if ((smSum == 0 && nJoker < 0) ||(smSum == -1 && nJoker >= 0) || smMulti == 1 || smMulti == -1  || smMulti == 32 || smMulti == -16 || smMulti == 243 || smMulti== -81  ){
			// check STRAIGHT FLUSH
			if (IsStraight(bcCards, nJoker)){
				Arrays.sort(bcCards);	// the joker took a value inside the run
				hand.setHand(HIGH_STRAIGHT_FLUSH);
				hand.setHandName(HIGH_HAND_NAME[HIGH_STRAIGHT_FLUSH]);
				hand.setScore(CalculateScore(bcCards));
				return hand;
			} else {
				hand.setHand(HIGH_FLUSH);
				hand.setHandName(HIGH_HAND_NAME[HIGH_FLUSH]);
				hand.setScore(CalculateScore(bcCards));
				return hand;
			}
		} else {
			// check STRAIGHT
			if (IsStraight(bcCards, nJoker)){
				Arrays.sort(bcCards);
				hand.setHand(HIGH_STRAIGHT);
				hand.setHandName(HIGH_HAND_NAME[HIGH_STRAIGHT]);
				hand.setScore(CalculateScore(bcCards));
				return hand;
			}
		}
		
		// A joker that completes no straight or flush plays as an ace. This writes into the
		// caller's card object.
		if (nJoker > 0){
			bcCards[4].setValue(1);
		}
		int kind = hand.kindCheck(bcCards);
		hand.setHand(kind);
		hand.setHandName(HIGH_HAND_NAME[kind]);
		
		// A pair's value times 10000 outweighs its kickers, whose most is 14+140+1400 = 1554.
		switch (kind){
		case HIGH_TOP:
			nScore = CalculateScore(bcCards);
			break;
		case HIGH_PAIR:
			nScore = hand.pairval1 * 10000;
			nScore += CalculateScore(bcCards, hand.pairval1);
			break;
		case HIGH_TWOPAIR:
			// The cards are scanned in ascending order, so pairval2 is the higher pair. The pair
			// weights outweigh the whole-hand score, whose most is 155554.
			nScore = hand.pairval2 * 100000000 + hand.pairval1 * 1000000;
			nScore += CalculateScore(bcCards);
			break;
		case HIGH_TRIPLE:
			nScore = hand.tripleval;
			break;
		case HIGH_FULLHOUSE:
			// For example, three 9s with two 4s score 904.
			nScore = hand.tripleval * 100 + hand.pairval1;
			break;
		case HIGH_FOUR_OF_A_KIND:
			nScore = hand.fourcardval;
		}
		hand.setScore(nScore);

		return hand;
	}

	/**
	 * Expects the cards sorted so that equal values are adjacent. Fills the pair, triple and
	 * four-card fields and returns a HIGH_* category.
	 */
	private int kindCheck(BJCard[] cards){
		
		int retVal=0;
		int nSame=0;
		pairval1 = 0;
		pairval2 = 0;
		tripleval = 0;
		fourcardval = 0;
		int nPairs = 0;
		
		// nSame counts the equal neighbours in the current run (0 = no run)
		for (int i=0; i<cards.length-1; i++){
			if (cards[i].getValue() == cards[i+1].getValue()){
				if (nSame != 0){
					nSame++;
				} else {
					nSame = 1;
				}
			} else {
				// A run ended. nSame 1 is a pair, 2 a triple and 3 four of a kind.
				switch (nSame){
				case 1:
					if (nPairs  == 0){
						pairval1 = cards[i].getValue();
						nPairs++;
					} else {
						pairval2 = cards[i].getValue();
						nPairs =2;
					}
					break;
				case 2:
					tripleval = cards[i].getValue();
					break;
				case 3:
					fourcardval = cards[i].getValue();
					break;
				}
				nSame = 0;
			}
		}

		// Closes a run that reaches the last card, which the loop never ends.
		switch (nSame){
		case 1:
			if (nPairs  == 0){
				pairval1 = cards[cards.length-1].getValue();
				nPairs++;
			} else {
				pairval2 = cards[cards.length-1].getValue();
				nPairs =2;
			}
			break;
		case 2:
			tripleval = cards[cards.length-1].getValue();
			break;
		case 3:
			fourcardval = cards[cards.length-1].getValue();
			break;
		}
		
		// Aces outrank kings in scores.
		if(pairval1 == 1 ) pairval1 = 14;
		if(pairval2 == 1 ) pairval2 = 14;
		if(tripleval == 1 ) tripleval = 14;
		if(fourcardval == 1 ) fourcardval = 14;
			
		
		if (fourcardval>0) retVal= HIGH_FOUR_OF_A_KIND;
		else if (tripleval > 0 && nPairs >0) retVal= HIGH_FULLHOUSE;
		else if (tripleval > 0) retVal= HIGH_TRIPLE;
		else if (nPairs == 2) retVal= HIGH_TWOPAIR;
		else if (nPairs == 1) retVal = HIGH_PAIR;
		else retVal = HIGH_TOP;
		
		return retVal;
	}	
		
	/**
	 * Expects sorted cards with aces after kings. With a joker, only the first four cards are
	 * compared and at most one one-value gap may be filled. The value the joker takes in a
	 * straight is written into cards[4].
	 */
	public static boolean IsStraight(BJCard[] cards, int Joker){
		boolean retVal=true;
		
		int nCheck = -1;
		if (Joker >= 0){
			int nCont=0;
			for (int i=0; i<cards.length-2; i++){
				if (cards[i].getValue()+1 != cards[i+1].getValue()){
					if (cards[i].getValue()+2 == cards[i+1].getValue() || (cards[i].getValue() == 12 && cards[i+1].getValue() == 1)){
						nCont++;
						nCheck = cards[i].getValue() + 1;
						if (nCont>1){
							retVal = false;
							break;
						}
					} else if (i == cards.length-3 && cards[i].getValue() - 12 == cards[i+1].getValue()){
						// 10 J Q K A
					} else if (i == cards.length-3 && (cards[i].getValue() == 5 || cards[i].getValue() == 4) && cards[i+1].getValue() == 1){
						// A 2 3 4 5
					} else {
						retVal = false;
						break;
					}
				}
			}
			// Without a straight the joker keeps its value and plays as an ace.
			if (nCont >0 && retVal){
				cards[4].setValue(nCheck);
			} else if (retVal){
				if (cards[3].getValue() == 1){
					if (cards[2].getValue() == 13){
						// joker completes 10 J Q K A
						cards[4].setValue(10);
					} else {
						// joker completes A 2 3 4 5: the 5 after 2 3 4, the 2 before 3 4 5
						cards[4].setValue(cards[0].getValue() == 2 ? 5 : 2);
					}
				} else {
					// joker tops four in a row, as an ace after a king
					cards[4].setValue(cards[3].getValue() + 1);
				}
			}
		} else {
			for (int i=0; i<cards.length-1; i++){
				if (cards[i].getValue()+1 != cards[i+1].getValue()){
					if (i == cards.length-2 && cards[i].getValue() - 12 == cards[i+1].getValue()){
						// 10 J Q K A
					} else if (i == cards.length-2 && cards[i].getValue() == 5 && cards[i+1].getValue() == 1){
						// 1 2 3 4 5 
					} else {
						retVal = false;
						break;
					}
				}
			}			
		}
		
		return retVal;
	}

	/**
	 * Card i is weighted by 10^i, so the last (highest) sorted card weighs most. For example, 2 5
	 * 7 9 K gives 2+50+700+9000+130000 = 139752.
	 */
	public static int CalculateScore(BJCard[] cards){
		
		int nSum=0;
		int nPoint=1;
		for (int i=0; i<cards.length; i++){
			if (cards[i].getValue() == 1){
				nSum += 14*nPoint;
			} else {
				nSum += cards[i].getValue()*nPoint;
			}
			nPoint *= 10;
		}
		
		return nSum;
	}
	
	/**
	 * Skips cards equal to nException without advancing the weight. For example, 3 8 8 10 K with 8
	 * gives 3+100+1300 = 1403.
	 */
	public static int CalculateScore(BJCard[] cards, int nException){
		
		int nSum=0;
		int nPoint=1;
		for (int i=0; i<cards.length; i++){
			if (cards[i].getValue() != nException){
				if (cards[i].getValue() == 1){
					nSum += 14*nPoint;
				} else {
					nSum += cards[i].getValue()*nPoint;
				}
			} else {
				continue;
			}
			nPoint *= 10;
		}
		
		return nSum;
	}
	
//------------------------------------------------------------------------
	public static PokerHand lowHand(BJCard[] cards) { // two-card hand
		BJCard bdFirst = null;
		BJCard bdSecond = null;
		
		// set bdFirst, bdSecond
		bdFirst = cards[0];
		bdSecond = cards[0];
		for (int i=0; i<cards.length; i++){
			if (cards[i].getPosition() == -1){
				bdFirst = cards[i];
			} else if (cards[i].getPosition() == -2){
				bdSecond = cards[i];
			}
		}
		
		PokerHand hand = new PokerHand();
		
		// Writes 14 into the caller's card objects, so later code sees 14 rather than 1. The joker
		// plays as an ace here.
		if (bdFirst.getValue() == 1 || bdFirst.isJoker()) bdFirst.setValue(14);
		if (bdSecond.getValue() == 1 || bdSecond.isJoker()) bdSecond.setValue(14);
		
		if (bdFirst.getValue() == bdSecond.getValue()){
			hand.setHandName(BJCard.VALUE_STRING[bdFirst.getValue()] + " Pair");
			hand.setScore(bdFirst.getValue()*10000);
			hand.setHand(LOW_PAIR);
		} else {
			hand.setHand(LOW_TOP);
			if (bdFirst.getValue() > bdSecond.getValue()){
				hand.setHandName(BJCard.VALUE_STRING[bdFirst.getValue()] + " HighCard");
				// For example, K over 9 gives 130000+9000 = 139000.
				hand.setScore(bdFirst.getValue()*10000 + bdSecond.getValue()*1000);
			}
			if (bdSecond.getValue() > bdFirst.getValue()){
				hand.setHandName(BJCard.VALUE_STRING[bdSecond.getValue()] + " HighCard");
				hand.setScore(bdSecond.getValue()*10000 + bdFirst.getValue()*1000);
			}
		}
		
		return hand;
	}

	//Getter Setter
	public String getHandName() {
		return handName;
	}


	public void setHandName(String handName) {
		this.handName = handName;
	}


	public int getScore() {
		return score;
	}
	
	public void setScore(int nScore){
		this.score = nScore;
	}


	public int getHand() {
		return hand;
	}


	public void setHand(int hand) {
		this.hand = hand;
	}

	@Override
	public int compareTo(PokerHand pkHand2) {
		if (hand > pkHand2.hand) return 1;
		if (hand < pkHand2.hand) return -1;
		
		if (score > pkHand2.getScore()) return 1;
		if (score < pkHand2.getScore()) return -1;
		
		return 0;
	}
}
