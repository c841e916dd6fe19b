/*
 * Keeps the player's lifetime game statistics, best high hand and ad-removal flag in memory,
 * mirrored under fixed keys in the app's default SharedPreferences. loadFromPreferences fills
 * every field from those keys, falling back to defaults. updateStatOnGameEnd and updateMaxHighHand
 * change fields and write the same keys back with a synchronous commit. initPreferences deletes
 * the statistic keys and reloads. The context must be a GameActivity for the methods that unlock
 * achievements, because they cast it. Until a load, the counters hold Java's zero defaults, and
 * the card array holds five nulls.
 */
package com.obrovan.paigowpoker;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class StatisticsManager {
	Context mContext;
	private int totalPlayCount;
	private int totalWinCount;
	private int totalPushCount;
	private int totalLoseCount;
	private int maxHand;
	private int maxScore;
	/**
	 * Names of the best high hand's cards in slot order; "joker2" is both the default for a slot
	 * never written and the name saved for any joker.
	 */
	private String[] maxHandCard;
	private int totalBetPlaced;
	private int totalEarned;
	private int totalLoss;
	/**
	 * Reflects the "noad" key only as of the last loadFromPreferences call.
	 */
	private boolean noad;
	
	public StatisticsManager(Context context) {
		mContext = context;
		// The length of this array, five, fixes how many "mhcard" keys are read, written and
		// removed.
		setMaxHandCard(new String[5]);
	}
	
	public void initPreferences() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		SharedPreferences.Editor editor = prefs.edit();
		
		// Only the statistics are cleared; the chips and the "noad" purchase stay.
		for (String key : new String[]{"totalplaycount", "totalwincount", "totalpushcount", "totallosecount",
				"maxhand", "maxscore", "totalbetplaced", "totalearned", "totalloss"})
			editor.remove(key);
		// Uses the same array length as updateMaxHighHand, so every card key it can write is
		// removed.
		for (int i=0;i<getMaxHandCard().length;i++)
			editor.remove("mhcard" + i);
		editor.commit();
		// Reloading after the clear resets every statistics field to its default value.
		loadFromPreferences();
	}
	
	public void loadFromPreferences() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
	
		setTotalPlayCount(prefs.getInt("totalplaycount", 0));
		setTotalWinCount(prefs.getInt("totalwincount", 0));
		setTotalPushCount(prefs.getInt("totalpushcount", 0));
		setTotalLoseCount(prefs.getInt("totallosecount", 0));
		// Defaults to -1 rather than 0 so that, with no stored record, a first hand of rank zero
		// or more wins the strict comparison in updateMaxHighHand.
		setMaxHand(prefs.getInt("maxhand", -1));
		setMaxScore(prefs.getInt("maxscore", 0));
		for (int i=0;i<getMaxHandCard().length;i++)
			getMaxHandCard()[i] = prefs.getString("mhcard" + i, "joker2");
		setTotalBetPlaced(prefs.getInt("totalbetplaced", 0));
		setTotalEarned(prefs.getInt("totalearned", 0));
		setTotalLoss(prefs.getInt("totalloss", 0));
		// initPreferences never removes this key, so a reset keeps the flag.
		setNoad(prefs.getBoolean("noad", false));
	}
	
	/**
	 * Static, so it needs no instance; an existing instance's noad field changes only after its
	 * next loadFromPreferences.
	 */
	public static void buyNoAd(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		
		editor.putBoolean("noad", true);
		editor.commit();
	}
	
	/**
	 * Each call adds one play and the bet; any myScoreRate other than RESULT_WIN or RESULT_PUSH
	 * counts as a loss.
	 */
	public void updateStatOnGameEnd(int myScoreRate, int betPlaced) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		SharedPreferences.Editor editor = prefs.edit();
		
		setTotalPlayCount(getTotalPlayCount() + 1);
		setTotalBetPlaced(getTotalBetPlaced() + betPlaced);
		editor.putInt("totalplaycount", getTotalPlayCount());
		editor.putInt("totalbetplaced", getTotalBetPlaced());
		if (myScoreRate == PaigowView.RESULT_WIN) {
			setTotalWinCount(getTotalWinCount() + 1);
			// The fee is truncated to int before it is subtracted. For example, if FEE were 0.05
			// on a bet of 30, 30 * 0.05 = 1.5 truncates to 1, so 29 is added.
			setTotalEarned(getTotalEarned() + betPlaced - (int)(betPlaced * ChipManager.FEE));
			editor.putInt("totalwincount", getTotalWinCount());
			editor.putInt("totalearned", getTotalEarned());
		} else if (myScoreRate == PaigowView.RESULT_PUSH) {
			setTotalPushCount(getTotalPushCount() + 1);
			editor.putInt("totalpushcount", getTotalPushCount());
		} else {
			setTotalLoseCount(getTotalLoseCount() + 1);
			setTotalLoss(getTotalLoss() + betPlaced);
			editor.putInt("totallosecount", getTotalLoseCount());
			editor.putInt("totalloss", getTotalLoss());
		}
		// The commit runs before any achievement call, so the counts are stored first.
		editor.commit();
		
        // Thresholds use >=, so once reached, each achievement is requested again on every later
        // game.
        if (getTotalPlayCount() >= 1)
        	((GameActivity)mContext).unlockAchievement(R.string.achievement_welcome);
        if (getTotalWinCount() >= 1) 
        	((GameActivity)mContext).unlockAchievement(R.string.achievement_first_win);
        if (getTotalWinCount() >= 10) 
        	((GameActivity)mContext).unlockAchievement(R.string.achievement_10_wins);
        if (getTotalWinCount() >= 100) 
        	((GameActivity)mContext).unlockAchievement(R.string.achievement_100_wins);
        if (getTotalWinCount() >= 1000) 
        	((GameActivity)mContext).unlockAchievement(R.string.achievement_1000_wins);
        if (getTotalPlayCount() >= 10000) 
        	((GameActivity)mContext).unlockAchievement(R.string.achievement_10000_plays);
        if (getTotalPushCount() >= 100)
        	((GameActivity)mContext).unlockAchievement(R.string.achievement_draw_is_better);
	}
	
	public void checkHandAchievement(PokerHand myPokerHand, PokerHand myPokerHandLow) {
		// Only this exact rank and score pair matches; any other low hand unlocks nothing.
		if (myPokerHandLow.getHand() == PokerHand.LOW_PAIR && myPokerHandLow.getScore() == 140000)
			((GameActivity)mContext).unlockAchievement(R.string.achievement_best_low_hand);
		// Only one achievement fires per hand, with no fall-through between cases. Hands below
		// two pairs unlock nothing here.
		switch(myPokerHand.getHand()) {
		case PokerHand.HIGH_FIVE_ACE:
			((GameActivity)mContext).unlockAchievement(R.string.achievement_incredibly_lucky); 
			break;
        case PokerHand.HIGH_STRAIGHT_FLUSH:
        	((GameActivity)mContext).unlockAchievement(R.string.achievement_gorgeous); 
	        break;
        case PokerHand.HIGH_FOUR_OF_A_KIND:
        	((GameActivity)mContext).unlockAchievement(R.string.achievement_unbeatable_four); 
	        break;
        case PokerHand.HIGH_FULLHOUSE:
        	((GameActivity)mContext).unlockAchievement(R.string.achievement_house_is_full); 
	        break;
        case PokerHand.HIGH_FLUSH:
        	((GameActivity)mContext).unlockAchievement(R.string.achievement_twinkle_twinkle); 
	        break;
        case PokerHand.HIGH_STRAIGHT:
        	((GameActivity)mContext).unlockAchievement(R.string.achievement_choochoo); 
	        break;
        case PokerHand.HIGH_TRIPLE:
        	((GameActivity)mContext).unlockAchievement(R.string.achievement_three_of_a_kind); 
	        break;
        case PokerHand.HIGH_TWOPAIR:
        	((GameActivity)mContext).unlockAchievement(R.string.achievement_two_pairs); 
	        break;
      }
	}

	/**
	 * Records the hand only if its rank is strictly higher, or the rank is equal and the score
	 * strictly higher; an exact tie keeps the old record and returns false.
	 */
	public boolean updateMaxHighHand(PokerHand myPokerHand, BJCard[] cards) {
		if (myPokerHand.getHand() > getMaxHand() || (myPokerHand.getHand() == getMaxHand() && myPokerHand.getScore() > getMaxScore())) {
			setMaxHand(myPokerHand.getHand());
			setMaxScore(myPokerHand.getScore());
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("maxhand", getMaxHand());
			editor.putInt("maxscore", getMaxScore());
			int j=0;
			// i indexes the five slots and j the cards. Decrementing i on a skipped card reuses
			// that slot. For example, with card positions 0, -1, 1, 2, 3, 4, the second card is
			// skipped, and slots 0 to 4 get cards 0, 2, 3, 4 and 5. cards must contain at least
			// five cards with a non-negative position before its end, or j runs past the array.
			for (int i=0;i<getMaxHandCard().length;i++,j++) {
				if (cards[j].getPosition() < 0) {  // card not used
					i--;
				} else {
					String name;
					if (cards[j].isJoker()) {
						name = "joker2";
					} else {
						// The name joins the suit text with the numeric value.
						name = BJCard.SHAPE_STRING[cards[j].getShape()] + cards[j].getValue();
					}
					getMaxHandCard()[i] = name;
					editor.putString("mhcard" + i, name);
				}
			}
			editor.commit();
			return true;
		}
		return false;
	}
	
	public int getTotalPlayCount() {
		return totalPlayCount;
	}

	public void setTotalPlayCount(int totalPlayCount) {
		this.totalPlayCount = totalPlayCount;
	}

	public int getTotalWinCount() {
		return totalWinCount;
	}

	public void setTotalWinCount(int totalWinCount) {
		this.totalWinCount = totalWinCount;
	}

	public int getTotalPushCount() {
		return totalPushCount;
	}

	public void setTotalPushCount(int totalPushCount) {
		this.totalPushCount = totalPushCount;
	}

	public int getTotalLoseCount() {
		return totalLoseCount;
	}

	public void setTotalLoseCount(int totalLoseCount) {
		this.totalLoseCount = totalLoseCount;
	}

	public int getMaxHand() {
		return maxHand;
	}

	public void setMaxHand(int maxHand) {
		this.maxHand = maxHand;
	}

	public int getMaxScore() {
		return maxScore;
	}

	public void setMaxScore(int maxScore) {
		this.maxScore = maxScore;
	}

	public int getTotalBetPlaced() {
		return totalBetPlaced;
	}

	public void setTotalBetPlaced(int totalBetPlaced) {
		this.totalBetPlaced = totalBetPlaced;
	}

	public int getTotalEarned() {
		return totalEarned;
	}

	public void setTotalEarned(int totalEarned) {
		this.totalEarned = totalEarned;
	}

	public int getTotalLoss() {
		return totalLoss;
	}

	public void setTotalLoss(int totalLoss) {
		this.totalLoss = totalLoss;
	}

	/**
	 * Returns the live array rather than a copy, so writes through it change the in-memory record
	 * but not the stored keys.
	 */
	public String[] getMaxHandCard() {
		return maxHandCard;
	}

	public void setMaxHandCard(String[] maxHandCard) {
		this.maxHandCard = maxHandCard;
	}

	public boolean isNoad() {
		return noad;
	}

	public void setNoad(boolean noad) {
		this.noad = noad;
	}
}
