/*
 * Tests StatisticsActivity: the zeros shown on a fresh start, the figures after one winning hand
 * played on the table, the reset dialog's two answers and the back button. start() clears both
 * static dialog fragment references before launching, so a fragment left from an earlier test is
 * not reused. A reset zeroes the statistics but keeps the chip balance and the "noad" flag.
 */
package com.obrovan.paigowpoker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.AlertDialog;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StatisticsActivityTest {
	private static String text(StatisticsActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
	private static StatisticsActivity start() {
		StatisticsActivity.g_dialogFragment = null;
		PaigowDialogFragment.frag = null;
		return Robolectric.setupActivity(StatisticsActivity.class);
	}
	/**
	 * Idles after the click so the dialog shows, and again after the answer so the answer is
	 * applied before the figures are read.
	 */
	private static void answerReset(Table t, StatisticsActivity a, int button) {
		a.findViewById(R.id.buttonInitStatistics).performClick();
		t.idle();
		Table.dialog().getButton(button).performClick();
		t.idle();
	}

	@Test
	public void freshStartShowsZeroTotals() {
		StatisticsActivity a = start();
		assertEquals("0", text(a, R.id.textTotalPlayCount));
		assertEquals("NONE", text(a, R.id.textMaxHandName));
	}

	@Test
	public void showsPlayedHandAndResetClearsOnlyStatistics() {
		Table t = new Table();
		t.playWinningHand();
		StatisticsManager.buyNoAd(t.activity);
		StatisticsActivity a = start();
		assertEquals("1", text(a, R.id.textTotalPlayCount));
		assertEquals("1", text(a, R.id.textTotalWinCount));
		assertEquals("300", text(a, R.id.textTotalBetPlaced));
		assertEquals("Pair", text(a, R.id.textMaxHandName));
		// The best hand's card images are set from the card names stored with it.
		assertNotNull(((ImageView) a.findViewById(R.id.maxhand5)).getDrawable());

		// Answering no keeps the figures.
		answerReset(t, a, AlertDialog.BUTTON_NEGATIVE);
		assertEquals("1", text(a, R.id.textTotalPlayCount));
		answerReset(t, a, AlertDialog.BUTTON_POSITIVE);
		assertEquals("0", text(a, R.id.textTotalPlayCount));
		assertEquals("NONE", text(a, R.id.textMaxHandName));
		// 1285 is the balance left by the winning hand (1000 - 300 + 600 - 15), kept through the
		// reset.
		assertEquals(1285, ChipManager.getCurrentChips(a));
		assertEquals(true, PreferenceManager.getDefaultSharedPreferences(a).getBoolean("noad", false));

		a.findViewById(R.id.buttonBack).performClick();
		assertEquals(true, a.isFinishing());
	}
}
