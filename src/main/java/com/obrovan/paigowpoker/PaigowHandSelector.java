package com.obrovan.paigowpoker;

import java.util.Arrays;

/**
 * A class to determine the best set of cards to play in paigow poker, based on known strategy
 */
public class PaigowHandSelector {
	// Numbers to correspond with the hands
	public final static int NoPairs = 1;
	public final static int OnePair = 2;
	public final static int TwoPair = 3;
	public final static int ThreePair = 4;
	public final static int Triple = 5;
	public final static int TwoTriple = 6;
	public final static int Straight = 7;
	public final static int Flush = 8;
	public final static int FullHouse = 9;
	public final static int FourCard = 10;
	public final static int StraightFlush = 11;
	public final static int RoyalFlush = 12;
	public final static int FiveAce = 13;
	
	/**
	 * Results of the last straightCheck and kindCheck calls pass through these shared fields, so
	 * makeHand reads them right after the call that set them, and two hands must not be worked on
	 * at once. An index of -1 means nothing was found.
	 */
	private static int startIndex = -1, endIndex = -1;
	private static int startVal, endVal;
	private static int tripleval1, tripleval2;
	private static int fourcardval;
	private static int pairval1, pairval2, pairval3;
	private static int midSameIndex1 = -1, midSameIndex2 = -1;
	
	/**
	 * makeHand
	 * Marks the 5 card and 2 card hands in the provided set of cards, assigning the best hands based on known strategy.
	 * Does not return any values, just sets the position of each card.
	 * @param c (BJCard[]) The set of cards to assign.
	 */
	public static void makeHand(BJCard[] c){
		// Sort cards
		Arrays.sort(c);
		
		// Find the joker
		int jokerIndex = -1;
		// Keeps the index of the last joker found, or -1 when the hand has none.
		for(int i = 0; i < c.length; i++){
			if(c[i].isJoker()){
				jokerIndex = i;
			}
		}
		
		// flushCheck already marks cards when it returns Flush or TwoPair. Flush goes on below,
		// TwoPair ends here, and -1 falls through to straights and pairs.
		int flush = flushCheck(c, jokerIndex);
		
		// Flush
		if(flush == Flush){
			// Check for an A 5 that would be lower than 2 pair
			PokerHand h = PokerHand.lowHand(c);
			// A one-pair low hand leaves the marks flushCheck made.
			if(h.getHand() == PokerHand.LOW_PAIR){
				return;
			}
			else if(h.getHand() == PokerHand.LOW_TOP && h.getScore() > 130000)
				return;
			
			// Check for straight in cards to see if it's an A 5 that would mess things up.
			int straightcheck = straightCheck(c, jokerIndex);
			if(straightcheck == Straight){
				// straightCheck may have given the joker a new value, so sort again before marking
				// cards by index.
				Arrays.sort(c);
				// With startIndex 0 the straight is c[0..4] and c[5], c[6] are left over. The
				// straight is played when those two pair up or either is above 12.
				if(startIndex == 0){
					// Pair or high card left over -- play the straight instead
					if(c[5].getValue() == c[6].getValue() || c[5].getValue() > 12 || c[6].getValue() > 12){
						// Marks: 1 keeps a card in the five-card hand, and -1 and -2 are the two
						// cards of the two-card hand.
						c[0].setPosition(1);
						c[1].setPosition(1);
						c[2].setPosition(1);
						c[3].setPosition(1);
						c[4].setPosition(1);
						c[5].setPosition(-1);
						c[6].setPosition(-2);
						return;
					}
				}
				else if(startIndex == 1){
					// Pair or high card left over -- play the straight instead
					if(c[0].getValue() == c[6].getValue() || c[0].getValue() > 12 || c[6].getValue() > 12){
						c[0].setPosition(-1);
						c[1].setPosition(1);
						c[2].setPosition(1);
						c[3].setPosition(1);
						c[4].setPosition(1);
						c[5].setPosition(1);
						c[6].setPosition(-2);
						return;
					}
				}
				else if(startIndex == 2){
					// Pair or high card left over -- play the straight instead
					if(c[0].getValue() == c[1].getValue() || c[0].getValue() > 12 || c[1].getValue() > 12){
						c[0].setPosition(-1);
						c[1].setPosition(-2);
						c[2].setPosition(1);
						c[3].setPosition(1);
						c[4].setPosition(1);
						c[5].setPosition(1);
						c[6].setPosition(1);
						return;
					}
					
				}
			}
			return;
		}
		else if(flush > 0){
			return;
		}
		
		// Check for straights
		if(straightCheck(c, jokerIndex) == Straight){
			// Deal with jokers (since numbering is different)
			int jokerValue = 0;
			// The joker counts as 14 so kindCheck can pair it with an ace. Its value is put back
			// below.
			if(c[6].isJoker()){
				jokerValue = c[6].getValue();
				c[6].setValue(14);
			}
			
			// Check for 2 pair
			if(kindCheck(c) == TwoPair){
				// If an ace, or both cards are higher than a 10 and the lowest is higher than a 6, go with 2 pair.
				if(Math.max(pairval1, pairval2) == 14 ||
						(Math.max(pairval1, pairval2) > 10 && Math.min(pairval1, pairval2) > 6)){
					// Keep Higher Pair
					int cut = 0;
					// The lower pair's two cards become -1 and -2, and the return after the second
					// leaves the higher pair in the five-card hand.
					for(int i = 0; i < c.length; i++){
						if(c[i].getValue() == Math.min(pairval1, pairval2)){
							// Second only
							if(cut != 0){
								c[i].setPosition(-2);
								return;
							}
							c[i].setPosition(-1);
							cut++;
						}
					}
				}
			}
			
			// Reset jokers (even though they match, just put back)
			if(c[6].isJoker())
				c[6].setValue(jokerValue);
			
			// Sort again because the joker's value may have changed.
			Arrays.sort(c);
			
			// Two duplicate neighbours inside the straight: those cards fill the two-card hand and
			// the straight stays.
			if(midSameIndex1 >= 0 && midSameIndex2 >= 0){
				// 3 pairs -- just keep a straight
				c[midSameIndex1].setPosition(-1);
				c[midSameIndex2].setPosition(-2);
				return;
			}
			else if(midSameIndex1 >= 0 && midSameIndex2 < 0){
				// Pair in middle
				c[midSameIndex1].setPosition(-1);
				
				// Pair at the low end of the straight
				if(c[midSameIndex1].getValue() == c[startIndex].getValue()){
					if(endIndex-startIndex == 4){
						// Check for a card extending the straight
						if(endIndex < 6){
							if(c[endIndex+1].getValue() - c[endIndex].getValue() == 1){
								c[midSameIndex1].setPosition(-1);
								c[midSameIndex1+1].setPosition(-2);
							}
						}
						// A straight that reaches c[6] leaves c[0] over.
						c[endIndex < 6 ? endIndex+1 : 0].setPosition(-2);
						return;
					}
				}

				// 5 card straight
				if(startIndex == 0){
					c[c.length-1].setPosition(-2);
					return;
				}
				else if(startIndex == 1){
					c[0].setPosition(-2);
					return;
				}
				else if(startIndex == 2){
					c[0].setPosition(-1);
					c[1].setPosition(-2);
					return;
				}
				else if(startIndex >= 3){
					c[5].setPosition(-2);
					return;
				}
				else{
					c[midSameIndex1+1].setPosition(-2);
					return;
				}

			}
			else if(startIndex == 0){
				c[0].setPosition(1);
				c[1].setPosition(1);
				c[2].setPosition(1);
				c[3].setPosition(1);
				c[4].setPosition(1);
				c[5].setPosition(-1);
				c[6].setPosition(-2);
				return;
			}
			else if(startIndex == 1){
				// When the run reaches c[6] and c[0], c[1] are a pair, that pair goes to the
				// two-card hand.
				if(endIndex == 6 && c[0].getValue() == c[1].getValue()){
					c[0].setPosition(-1);
					c[1].setPosition(-2);
					c[6].setPosition(1);
					c[2].setPosition(1);
					c[3].setPosition(1);
					c[4].setPosition(1);
					c[5].setPosition(1);
				}
				else{
					c[0].setPosition(-1);
					c[1].setPosition(1);
					c[6].setPosition(-2);
					c[2].setPosition(1);
					c[3].setPosition(1);
					c[4].setPosition(1);
					c[5].setPosition(1);
				}	
				return;
			}
			else if(startIndex == 2){
				c[0].setPosition(-1);
				c[1].setPosition(-2);
				c[2].setPosition(1);
				c[3].setPosition(1);
				c[4].setPosition(1);
				c[5].setPosition(1);
				c[6].setPosition(1);
				return;
			}
			else if(startIndex >= 3){
				c[0].setPosition(1);
				c[1].setPosition(1);
				c[2].setPosition(1);
				c[3].setPosition(1);
				int cut = 0;
				// Two high cards
				for(int i = 4; i < 7; i++){
					if(startIndex == i)
						c[i].setPosition(1);
					else{
						if(cut == 0){
							c[i].setPosition(-1);
							cut++;
						}
						else{
							c[i].setPosition(-2);
						}
					}
				}
				return;
			}
		}
		
		// Check for multiples (2 cards at least)
		int hand = kindCheck(c);
		
		// Sorted low to high, so c[6] stays as the top card of the five-card hand.
		if(hand == NoPairs){
			// Cut two highest cards
			c[4].setPosition(-1);
			c[5].setPosition(-2);
			return;
		}
		// Pair
		else if(hand == OnePair){
			int cut = 0;
			for(int i = c.length-1; i > -1; i--){
				// Not Highest pair
				if(c[i].getValue() != pairval1 && (c[i].getValue() != 1 || pairval1 != 14)){
					if(cut != 0){
						c[i].setPosition(-2);
						return;
					}
					else{
						c[i].setPosition(-1);
						cut++;
					}
				}
			}
		}
		// 2 Pair
		else if(hand == TwoPair){
			
			if(pairval2 == 14){
				// Two aces -- go with lowest
				for(int i = 0; i < c.length; i++){
					if(c[i].getValue() == pairval1){
						c[i].setPosition(-1);
						// Sorted order puts the pair's partner at c[i+1].
						c[i+1].setPosition(-2);
						return;
					}
				}
			}
			else if(pairval2 > 10){
				// Check for Aces
				if(pairval1 < 6 && (c[c.length-1].getValue() == 1 || c[c.length-1].getValue() == 14)){
					// K-Q A 2 2 - separate aces (if there is a possible plasma)
					c[c.length-1].setPosition(-1);
					// Finds the highest card outside both pairs to go with the ace.
					for(int i = c.length-2; i > -1; i--){
						if(c[i].getValue() != pairval1 &&
								c[i].getValue() != pairval2){
							c[i].setPosition(-2);
							return;
						}
					}
				}
				// Keep lowest
				for(int i = 0; i < c.length; i++){
					if(c[i].getValue() == pairval1){
						c[i].setPosition(-1);
						c[i+1].setPosition(-2);
						return;
					}
				}
			}
			else if(pairval2 < 7 && pairval1 < 7){
				// Lowest pairs are useless, cut all but highest
				int cut = 0;
				for(int i = c.length-1; i > -1; i--){
					// Not Highest pair or two highest pairs
					if(c[i].getValue() != pairval1 && c[i].getValue() != pairval2){
						if(cut != 0){
							c[i].setPosition(-2);
							return;
						}
						else{
							c[i].setPosition(-1);
							cut++;
						}
					}
				}
				return;
			}
			else if(c[c.length-1].getValue() == 1 || c[c.length-1].getValue() == 14){
				// K-Q A 2 2 - separate aces (if there is a possible plasma)
				c[c.length-1].setPosition(-1);
				for(int i = c.length-2; i > -1; i--){
					if(c[i].getValue() != pairval1 &&
							c[i].getValue() != pairval2){
						c[i].setPosition(-2);
						return;
					}
				}
			}
			else{
				// Keep lowest
				for(int i = 0; i < c.length; i++){
					if(c[i].getValue() == pairval1){
						c[i].setPosition(-1);
						c[i+1].setPosition(-2);
						return;
					}
				}
			}
			
		}
		// 3 Pair
		else if(hand == ThreePair){
			// Don't even bother saving pairs
			for(int i = c.length-1; i > -1; i--){
				// pairval3 is the last and highest pair found. An ace stored as 1 matches pairval3
				// - 13, since 14 - 13 = 1.
				if(c[i].getValue() == pairval3 || c[i].getValue() == pairval3 -13){
					c[i].setPosition(-1);
					c[i-1].setPosition(-2);
					return;
				}
			}
		}
		// Triple
		else if(hand == Triple){
			if(tripleval1 == 14){
				// Save last two cards
				for(int i = c.length-1; i > -1; i--){
					if(c[i].getValue() == tripleval1 || c[i].getValue() == tripleval1 - 13){
						c[i].setPosition(-1);
						// With aces at c[4..6], i is 6 and c[3] is the highest non-ace. One ace
						// and that card are cut.
						c[i-3].setPosition(-2);
						return;
					}
				}
			
			}
			else{
				// Save pair
				int cut = 0;
				for(int i = c.length-1; i > -1; i--){
					if(c[i].getValue() != tripleval1 && c[i].getValue() != tripleval1 - 13){
						if(cut != 0){
							c[i].setPosition(-2);
							return;
						}
						else{
							c[i].setPosition(-1);
							cut++;
						}
					}
				}
			}
		}
		// Two Triples
		else if(hand == TwoTriple){
			// Save Pair
			for(int i = c.length-1; i > -1; i--){
				if(c[i].getValue() == tripleval2 || c[i].getValue() == tripleval2 - 13){
					c[i].setPosition(-1);
					c[i-1].setPosition(-2);
					return;
				}
			}
		}

		// Full House
		else if(hand == FullHouse){
			
			// A pair of twos with a triple below a king: when the two top cards are aces or kings,
			// they go to the two-card hand.
			if(pairval1 == 2 && tripleval1 < 13){
				if((c[c.length-1].getValue() == 1 ||
						c[c.length-1].getValue() == 13 ||
						c[c.length-1].getValue() == 14) &&
					(c[c.length-2].getValue() == 1 ||
						c[c.length-2].getValue() == 13 ||
						c[c.length-2].getValue() == 14)){
					// Keep Aces and Cut Twos
					c[6].setPosition(-1);
					c[5].setPosition(-2);
					return;
				}
			}
			

			// 4 card or 2 pair
			for(int i = 0; i < c.length-1; i++){
				// The loop stops one short of the end, so c[i+1] stays in range.
				if(c[i].getValue() == pairval1 || c[i].getValue() == pairval1 - 13){
					c[i].setPosition(-1);
					c[i+1].setPosition(-2);
					return;
				}
			}
		}
		// 4 card
		else if(hand == FourCard){
			
			// 4 low cards -- keep lowest
			if(fourcardval <= 6){
				// Four of a kind at 6 or lower: the two highest other cards are cut.
				int cut = 0;
				for(int i = c.length-1; i>-1; i--){
					if(c[i].getValue() != fourcardval){
						if(cut != 0){
							// keep lowest
							c[i].setPosition(-2);
							return;
						}
						else{
							c[i].setPosition(-1);
							cut++;
						}
					}
					
				}
			}
			else{
				// Have a pair? Keep lowest
				if(pairval1 > 0){
					for(int i = 0; i < c.length-1; i++){
						if(c[i].getValue() == pairval1 || c[i].getValue() == pairval1 - 13){
							c[i].setPosition(-1);
							c[i+1].setPosition(-2);
							return;
						}
					}
				}
				
				// Cut lowest pair in 4 card
				for(int i = 0; i < c.length-1; i++){
					if(c[i].getValue() == fourcardval || c[i].getValue() == fourcardval-13){
						c[i].setPosition(-1);
						c[i+1].setPosition(-2);
						return;
					}
				}
			}
		}
		// 5 ace
		else if(hand == FiveAce){
			// Have 2 pair? Keep lowest
			if(pairval1 == 13){
				c[0].setPosition(-1);
				c[1].setPosition(-2);
				return;
			}
					
			// Cut lowest pair in 4 card
			for(int i = 0; i < c.length-1; i++){
				if(c[i].getValue() == 1 || c[i].getValue() == 14){
					c[i].setPosition(-1);
					c[i+1].setPosition(-2);
					return;
				}
			}
		}
	}
	
	/**
	 * straightCheck
	 * Checks for straights or near straights in the provided hand.
	 * Sets various static variables to indicate what's been found.
	 * @param c (BJCard[]) The hand to check.
	 * @param jokerIndex (int) The index in c of the joker. -1 if no joker exists.
	 * @return (int) Straight if a straight, -1 otherwise.
	 */
	public static int straightCheck(BJCard[] c, int jokerIndex){
		// Every call starts from cleared results, so values from an earlier hand never leak in.
		startVal = 0;
		endVal = 0;
		startIndex = -1;
		endIndex = -1;
		midSameIndex1 = -1;
		midSameIndex2 = -1;
		
		// With a joker the scan stops one card earlier, leaving the last card out of the run
		// count.
		int limit;
		if(jokerIndex > 0)
			limit = c.length - 2;
		else
			limit = c.length - 1;
		
		// dups counts duplicate neighbours, runDups those since the current run began.
		int dups = 0, steps = 0, maxSteps = 0, runDups = 0;
		
		for(int i = 0; i < limit; i++){
			if(c[i].getValue() == c[i+1].getValue()){
				// Same card -- leave steps alone
				if(dups == 0)
					midSameIndex1 = i;
				else
					midSameIndex2 = i;
				dups++;
				runDups++;
				
			}
			else if(c[i].getValue() + 1 == c[i+1].getValue() || (c[i+1].getValue() == 1 && c[i].getValue() == 13)){
				// Consecutive (A <- -> K)
				steps++;
				// A longer run was found, so its ends and indices are recorded.
				if(maxSteps < Math.max(steps,maxSteps)){
					maxSteps = Math.max(steps, maxSteps);
					if(c[i+1].getValue() == 1){
						// Ace keeps shifting -- high end card is always Ace
						startVal = 14-maxSteps; // Low Ace
						endVal = c[i+1].getValue(); // High Ace (1 = 14)
						endIndex = i+1;
						// Duplicates inside the run push its start back. For 4 5 5 6 7 8, endIndex
						// = 5, maxSteps = 4 and runDups = 1, which gives startIndex 0.
						startIndex = endIndex - maxSteps - runDups;
					}
					else{
						startVal = c[i+1].getValue()-maxSteps;
						endVal = c[i+1].getValue();
						endIndex = i+1;
						startIndex = endIndex - maxSteps - runDups;
					}
				}
			}
			else
			{
				// Not Consecutive, reset consecutive and duplicate counters to 0
				steps = 0;
				runDups = 0;
			}
			
			// Check to break for plasma since cards are sorted
			if(maxSteps >= 3 && startVal == 2 && c[limit].getValue() == 1){
				// 2 A A A, separate aces for plasma
				startVal = 1; // Separate Ace for plasma
				
				// Plasma case: the run starts at 2 and the last scanned card is an ace.
				if(dups > 0){
					if(midSameIndex1 > 3){
						// [0-2] Pair, A, K Q J
						endVal = c[maxSteps].getValue();
						endIndex = maxSteps;
					}
					else{
						// Pair Pair A K Q [J]
						endVal = c[maxSteps+dups].getValue();
						endIndex = maxSteps+dups;
					}
				}
				else{
					// Joker Ace Ace Ace
					endVal = c[maxSteps+dups].getValue();
					endIndex = maxSteps+dups;
				}
				startIndex = limit;
				return Straight;
			}
			
			// 4 steps between cards means five cards in a row.
			if(maxSteps >= 4){
				return Straight;
			}
		}
		
		// Check for joker straights
		if(jokerIndex > 0){
			
			// A four-card run (three steps) that the joker completes, at the top, the bottom or
			// above the high end.
			if(maxSteps == 3){
				if(endVal == 1){
					// Jx AKQJ -- end at A (10 - A = 3)
					c[jokerIndex].setValue(10); // Make low joker a 10
					startVal = 10;
					// The joker takes the J's index, startIndex, and the cards from there move up
					if(midSameIndex1 >= startIndex)
						midSameIndex1++;
					if(midSameIndex2 >= startIndex)
						midSameIndex2++;
					endIndex = endIndex+1;
				}
				else if(endVal == 5){
					// Joker backdoor straight (E-A-2-3-4)
					c[jokerIndex].setValue(1); // Make low joker an Ace
					startVal = 1;		// Make A the lower end card
					startIndex = 6;
					endIndex = 3;
				}
				else{
					if(midSameIndex1 > endIndex)
						midSameIndex1++;
					c[jokerIndex].setValue(endVal+1); // Make low joker a (highend)+1 card
					endVal = endVal+1;
					endIndex = endIndex+1;
				}
				return Straight;
			}
			else if (maxSteps == 2){
				// One non-duplicate gap
				if(endIndex != 5){
					// One missing value above the run. For 5 6 7 _ 9 the joker becomes 8 and
					// endVal becomes 7 + 2 = 9.
					if(c[endIndex+1].getValue()-c[endIndex].getValue() == 2 || // X Y[Z]X
					(c[endIndex+1].getValue() == 1 && c[endIndex].getValue() == 12) // One-Gappers
					)
					{
						// The joker sorts in above c[endIndex], and the cards there move up
						if(midSameIndex1 > endIndex)
							midSameIndex1++;
						if(midSameIndex2 > endIndex)
							midSameIndex2++;
						c[jokerIndex].setValue(endVal+1); // High end card middle Joker
						endVal = endVal+2; // Make gap tallied joker
						endIndex = endIndex+2;
						return Straight;
					}
					else if (c[endIndex+1].getValue() == c[endIndex].getValue() && endIndex < 4){
						if(c[endIndex+2].getValue()-c[endIndex].getValue() == 2 || // X[X]YZ
								(c[endIndex+2].getValue() == 1 && c[endIndex].getValue() == 12) // One-Gappers
								)
						{
							if(midSameIndex2 > endIndex+1)
								midSameIndex2++;
							c[jokerIndex].setValue(endVal+1); // High end card middle Joker
							endVal = endVal+2; // Make gap tallied joker
							endIndex = endIndex+3;
							return Straight;
						}
						
					}
				}
				if(startIndex != 0){
					if((c[startIndex].getValue()-c[startIndex-1].getValue() == 2) // X Y[Z]X
							|| ((c[startIndex].getValue() == 3 && c[5].getValue() == 1)) // JA [X] 2 3 one gapper
					)
					{
						// One missing value below the run. For 3 _ 5 6 7 the joker becomes 4 and
						// startVal becomes 5 - 2 = 3.
						c[jokerIndex].setValue(startVal-1); // 1Low end card middle Joker
						startVal = startVal-2; // Make gap tallied joker
						endIndex = endIndex+1;
						// The joker sorts in below c[startIndex], and the cards from there move up
						if(midSameIndex1 >= startIndex)
							midSameIndex1++;
						if(midSameIndex2 >= startIndex)
							midSameIndex2++;
						startIndex = startIndex-1;
						return Straight;
					}
				}
			}
			else if (maxSteps == 1){
				if(endIndex < 4){
					if((
						// One non-duplicate gap followed by two consecutive
						(c[endIndex+1].getValue()-c[endIndex].getValue() == 2
							&& c[endIndex+2].getValue() - c[endIndex+1].getValue() == 1
						) ||
						(
								// One Gapper at End
								c[endIndex+1].getValue()-c[endIndex].getValue() == 2
								&& c[endIndex+2].getValue() - c[endIndex+1].getValue() == -12
								)
							)
					)
					{
						// For 6 7 _ 9 10 the joker becomes 8 and endVal becomes 7 + 3 = 10.
						if(midSameIndex1 > endIndex)
							midSameIndex1++;
						if(midSameIndex2 > endIndex)
							midSameIndex2++;
						c[jokerIndex].setValue(endVal+1);
						endVal = endVal+3;
						endIndex = endIndex+3;
						return Straight;
					}
				}
				// Check for 2 avail slots on low side
				if(startIndex > 1){
					// One gap below the low card followed by a consecutive card, put Joker in the gap
					if(c[startIndex].getValue()-c[startIndex-1].getValue() == 2 &&
							c[startIndex-1].getValue() - c[startIndex-2].getValue() == 1)
					{
						// For 4 5 _ 7 8 the joker becomes 6 and startVal becomes 7 - 3 = 4.
						c[jokerIndex].setValue(startVal-1); // 1 Less than low card
						startVal = startVal-3; // Low card is 3 less as a result
						if(midSameIndex1 >= startIndex)
							midSameIndex1++;
						startIndex = startIndex-2;
						endIndex = endIndex+1;
						return Straight;
					}
				}
				// Check for a low gap with a 2 and an Ace
				else if(startIndex == 1){
					if(c[startIndex].getValue()-c[startIndex-1].getValue() == 2 // X Y[Z]X
							&& c[startIndex-1].getValue() == 2 // Card below the gap is a 2
							&& c[5].getValue() == 1) // Ace available to extend the low end
					{
						c[jokerIndex].setValue(startVal-1); // 1Low end card middle Joker
						startVal = startVal-3; // Make gap tallied joker
						startIndex = 6; // the ace, last once the joker sorts in, is the low end
						return Straight;
					}
				}
			}
		}
		return -1;
	}
	
	/**
	 * Counts suits by getShape, which must be 0 to 3; jokers are not counted. Returns Flush or
	 * TwoPair after marking cards, otherwise -1.
	 */
	private static int flushCheck(BJCard[] c, int jokerIndex){
		int[] suits = {0, 0, 0, 0};
		
		for(int i = 0; i < c.length; i++){
			if(!c[i].isJoker()){
				suits[c[i].getShape()]++;		
			}
		}
		
		int top = 0;
		int topsuit = -1;
		for(int i = 0; i < suits.length; i++){
			top = Math.max(top, suits[i]);
			// When suits tie, the later suit becomes topsuit.
			if(top == suits[i])
				topsuit = i;
		}
		
		// The joker counts as one more flush card.
		int flushCards = top + (jokerIndex > 0 ? 1 : 0);
		
		// Five usable flush cards. The two others become the two-card hand unless a strong two
		// pair is kept instead.
		if(flushCards == 5){
			// Exactly 5 cards
			int first = 0;
			
			// Strong two pair beats the flush -- keep the higher pair
			if(kindCheck(c) == TwoPair &&
					(Math.max(pairval1, pairval2) == 14 ||
							(Math.max(pairval1, pairval2) > 10 && Math.min(pairval1, pairval2) > 6))){
				// Keep Higher Pair
				for(int i = 0; i < c.length; i++){
					if(c[i].getValue() == Math.min(pairval1, pairval2)){
						// Second only
						if(first != 0){
							c[i].setPosition(-2);
							return TwoPair;
						}
						c[i].setPosition(-1);
						first++;
					}
						
				}
			}
			
			// Cut non-flush cards
			for(int i = 0; i < c.length; i++){
				if(c[i].getShape() != topsuit && !c[i].isJoker()){
					if(first != 0){
						c[i].setPosition(-2);
						return Flush;
					}
					else{
						c[i].setPosition(-1);
						first++;
						}
				}
			}
		}
		else if(flushCards == 6){
			// Cut the off-suit card
			int offSuit = -1;
			// With six usable flush cards exactly one card is off suit, so offSuit is always set here.
			for(int i = 0; i < c.length; i++){
				if(c[i].getShape() != topsuit && !c[i].isJoker()){
					c[i].setPosition(-1);
					offSuit = i;
				}
			}
			
			// If an ace and a joker available, cut joker for flush
			if(c[offSuit].getValue() == 1 && c[c.length-1].isJoker()){
				c[c.length-1].setPosition(-2);
				return Flush;
			}
			
			// Check for a flush card matching the off-suit card
			for(int i = 0; i < c.length; i++){
				if(c[i].getShape() == topsuit && c[i].getValue() == c[offSuit].getValue()){
					c[i].setPosition(-2);
					return Flush;
				}
			}
			
			// Cut highest flush card
			for(int i = c.length-1; i > -1; i--){
				if(c[i].getShape() == topsuit){
					c[i].setPosition(-2);
					return Flush;
				}
			}
		}
		else if(flushCards == 7){
			// Cut two highest cards
			c[c.length-1].setPosition(-1);
			c[c.length-2].setPosition(-2);
			return Flush;
		}
		
		
							
		return -1;
		
	}
	
	/**
	 * kindCheck
	 * Determines the type of hand (if any) based on repeated cards in the hand.
	 * Note: Checking for duplicate cards wastes less time than looping through once for each type of hand.
	 * @param c (BJCard[]) The hand to check.
	 * @return The type of multi card hand represented.
	 */
	private static int kindCheck(BJCard[] c){
		// Results go into the shared fields. pairval1 is the first pair found in sorted order.
		pairval1 = 0;
		pairval2 = 0;
		pairval3 = 0;
		tripleval1 = 0;
		tripleval2 = 0;
		fourcardval = 0;
		
		int same = 0, pairs = 0, trips = 0;
		boolean ace = false, consec = false;
		
		// same is the length of the current match run: 1 is a pair, 2 a triple and 3 four of a
		// kind. For 5 5 5 two matching neighbours give same = 2.
		for(int i = 0; i < c.length-1; i++){
			// Check for ace in hand
			if(c[i].getValue() == 14 || c[i+1].getValue() == 14)
				ace = true;
			
			// An ace held as 1 matches one held as 14.
			if((c[i].getValue() == c[i+1].getValue() || (c[i].getValue() == 1 && c[i+1].getValue() == 14)) && consec != true){
				// Matching cards that start a new set
				same = 1;
				consec = true;
			}
			else if(c[i].getValue() == c[i+1].getValue() || (c[i].getValue() == 1 && c[i+1].getValue() == 14)){
				// Matching cards that continue the current set
				same++;
			}
			else{
				// Not two in a row
				consec = false;
				if(same == 1){
					if(pairs == 0){
						pairval1 = c[i].getValue();
						pairs = 1;
					}
					else if(pairs == 1){
						pairval2 = c[i].getValue();
						pairs = 2;
					}
					else{
						pairval3 = c[i].getValue();
						pairs = 3;
					}
					same = 0;
				}
				else if(same == 2){
					if(trips == 0){
						tripleval1 = c[i].getValue();
						trips = 1;
					}
					else{
						tripleval2 = c[i].getValue();
						trips = 2;
					}
					same = 0;
				}
				else if(same == 3){
					fourcardval = c[i].getValue();
					same = 0;
				}
			}
		}
		// Close out a set that runs to the last card
		if(same == 1){
			if(pairs == 0){
				pairval1 = c[c.length-1].getValue();
				pairs = 1;
			}
			else if(pairs == 1){
				pairval2 = c[c.length-1].getValue();
				pairs = 2;
			}
			else{
				pairval3 = c[c.length-1].getValue();
				pairs = 3;
			}
		}
		else if(same == 2){
			if(trips == 0){
				tripleval1 = c[c.length-1].getValue();
			}
			else{
				tripleval2 = c[c.length-1].getValue();
			}
		}
		else if(same >= 3){
			// Four of a kind ending on the last card, or four aces and the joker (same = 4)
			fourcardval = c[c.length-1].getValue();
		}	
		
		// Aces are reported as 14, so callers also test value - 13 to catch an ace stored as 1.
		if(pairval1 == 1)
			pairval1 = 14;
		if(pairval2 == 1)
			pairval2 = 14;
		if(pairval3 == 1)
			pairval3 = 14;
		
		if(tripleval1 == 1)
			tripleval1 = 14;
		if(tripleval2 == 1)
			tripleval2 = 14;
		
		if(fourcardval == 1)
			fourcardval = 14;
		
		// Larger sets are checked first, so a triple with a pair reports FullHouse, not Triple.
		if(fourcardval > 0){
			// Only four aces and the joker run to same = 4; three aces and the joker make four.
			if(fourcardval == 14 && ace == true && same == 4){
				return FiveAce;
			}
			return FourCard;
		}
		
		if(tripleval1 > 0 && pairs > 0){
			return FullHouse;
		}
		
		if(tripleval1 > 0){
			if(tripleval2 > 0)
				return TwoTriple;
			return Triple;
		}
		
		if(pairs == 3)
			return ThreePair;
		
		if(pairs == 2)
			return TwoPair;
		if(pairs == 1)
			return OnePair;
		return NoPairs;
	}

}
