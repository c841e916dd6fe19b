/*
 * Plays the game screen through the Table helper, touching where PaigowView draws its buttons,
 * chips and cards, and reads its state by reflection. The hand runs from STATUS_IDLE through
 * STATUS_PREPARE (dealt face down) and STATUS_CHOICE (all cards opened, low seats chosen) to
 * STATUS_OPEN_HANDS after a confirm that passes. The tests also cover betting, settling,
 * rebetting, the exit and purchase dialogs, sign-in achievements and the promotion dialog. Chip
 * balance and statistics are read back from shared preferences.
 */
package com.obrovan.paigowpoker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class GameActivityTest {
	/**
	 * Expected toast texts come from the string resources, so the tests follow any change to the
	 * wording.
	 */
	private static String text(int res) {
		return org.robolectric.RuntimeEnvironment.getApplication().getString(res);
	}
	/**
	 * commit writes synchronously, so the next balance check already sees this value; used to
	 * force a shortage of chips.
	 */
	private static void setChips(Table t, int chips) {
		PreferenceManager.getDefaultSharedPreferences(t.activity).edit().putInt("chips", chips).commit();
	}

	@Test
	public void startShowsTableWithThousandChips() {
		Table t = new Table();
		// 360dp at xxhdpi, three pixels per dp, makes 1080 pixels.
		assertEquals(1080, t.view.getWidth());
		assertEquals(1000, ChipManager.getCurrentChips(t.activity));
		assertEquals(PaigowView.STATUS_IDLE, t.status());
		assertEquals(View.VISIBLE, t.activity.findViewById(R.id.btn_sign_in).getVisibility());
	}

	@Test
	public void betDragsChipsOntoThePotAndDropsOthers() {
		Table t = new Table();
		t.bet(100);
		t.bet(500);
		// Chips dropped off the pot, on the corner or on the deal button, or pressed and then
		// cancelled, add nothing, so only the 100 and 500 dragged onto the pot make the 600.
		t.drag(t.chips().unit100Rect, 20, 20);
		t.drag(t.chips().unit100Rect, t.rect("buttonDeal").centerX(), t.rect("buttonDeal").centerY());
		t.touch(MotionEvent.ACTION_DOWN, t.chips().unit500Rect.centerX(), t.chips().unit500Rect.centerY());
		t.touch(MotionEvent.ACTION_CANCEL, 0, 0);
		assertEquals(600, t.chips().getBettedAmount());
		assertEquals(2, t.chips().betChipsAmount.size());
		assertEquals(PaigowView.STATUS_IDLE, t.status());
	}

	@Test
	public void chipBeyondBalanceToastsAndOffersPurchase() {
		Table t = new Table();
		setChips(t, 50);
		// A balance of 50 can't cover a 100 chip: the chip isn't bet, and a toast plus a yes/no
		// purchase dialog appear.
		t.bet(100);
		assertEquals(0, t.chips().getBettedAmount());
		assertEquals(text(R.string.toast_not_enough_chip), ShadowToast.getTextOfLatestToast());
		assertTrue(Table.dialog().isShowing());
		assertEquals(PaigowDialogFragment.DIALOG_YESNO_PURCHASE, t.view.getM_dialogKind());
	}

	@Test
	public void tapOnPotWithdrawsBet() {
		Table t = new Table();
		t.bet(100);
		// One tap on the pot withdraws the whole bet and its chips.
		t.tap(t.chips().getChipPotX(), t.chips().getChipPotY());
		assertEquals(0, t.chips().getBettedAmount());
		assertTrue(t.chips().betChipsRects.isEmpty());
	}

	@Test
	public void dealNeedsABetThenTakesItAndDealsSevenFaceDown() {
		Table t = new Table();
		t.tap(t.rect("buttonDeal"));
		assertEquals(text(R.string.toast_drag_chips), ShadowToast.getTextOfLatestToast());
		assertEquals(PaigowView.STATUS_IDLE, t.status());

		t.deal300();
		// Dealing takes the 300 bet from the 1000 balance.
		assertEquals(700, ChipManager.getCurrentChips(t.activity));
		assertEquals(PaigowView.STATUS_PREPARE, t.status());
		for (int i = 0; i < 7; i++) {
			assertFalse(t.player()[i].isOpened());
			assertFalse(t.banker()[i].isOpened());
			assertEquals(t.banker()[i].getRect().top, t.banker()[0].getRect().top);
		}
	}

	@Test
	public void tappedCardOpensAloneThenOpenAllLeadsToChoice() {
		Table t = new Table();
		t.deal300();
		// A tap opens only the tapped card; opening all of them is what moves the hand to
		// STATUS_CHOICE.
		t.tap(t.player()[2].getRect());
		for (int i = 0; i < 7; i++)
			assertEquals(i == 2, t.player()[i].isOpened());
		assertEquals(PaigowView.STATUS_PREPARE, t.status());
		t.tap(t.rect("buttonOpenAll"));
		for (BJCard c : t.player())
			assertTrue(c.isOpened());
		assertEquals(PaigowView.STATUS_CHOICE, t.status());
	}

	@Test
	public void settingTheHandSwapsSeatsAndConfirmChecksIt() {
		Table t = new Table();
		t.deal300();
		// Rewrites the dealt cards so the hand is known; their rects stay where they were dealt.
		Table.setCards(t.player(), "2s 3h 4d 6c 8s Ah Kd");
		t.tap(t.rect("buttonOpenAll"));
		BJCard[] p = t.player().clone();
		Rect dealt = new Rect(p[0].getRect());
		t.touch(MotionEvent.ACTION_DOWN, dealt.centerX(), dealt.centerY());
		t.touch(MotionEvent.ACTION_MOVE, t.seat(1).centerX(), t.seat(1).centerY());
		// A card moved over a seat and then cancelled goes back to its dealt rect, with no seat
		// taken.
		t.touch(MotionEvent.ACTION_CANCEL, 0, 0);
		assertEquals(dealt, p[0].getRect());
		// Confirming with no low cards seated is refused with a toast.
		t.tap(t.rect("buttonConfirm"));
		assertEquals(text(R.string.toast_drag_card), ShadowToast.getTextOfLatestToast());

		t.dragToSeat(p[0], 1);
		// p[5]'s place before the drag; when p[5] takes seat 1, p[0] is sent back to the high hand
		// at this x, so the two cards swap places.
		int originX = p[5].getRect().left;
		t.dragToSeat(p[5], 1);
		assertEquals(1, p[0].getPosition());
		assertEquals(originX, p[0].getRect().left);
		assertEquals(-1, p[5].getPosition());
		// A seated card sits 5 pixels in from the seat's left edge.
		assertEquals((int) t.seat(1).left + 5, p[5].getRect().left);
		t.dragToSeat(p[6], 2);
		assertEquals(-2, p[6].getPosition());

		// Low A K beats high 8 6 4 3 2: refused.
		t.tap(t.rect("buttonConfirm"));
		assertEquals("High Hand must be greater than low hand", ShadowToast.getTextOfLatestToast());
		assertEquals(PaigowView.STATUS_CHOICE, t.status());
	}

	@Test
	public void houseWaySeatsTwoLowCardsThatPassConfirm() {
		Table t = new Table();
		t.playToChoice();
		// The house way must fill each low seat with exactly one card, placed 5 pixels below the
		// seat's top.
		int seat1 = 0, seat2 = 0;
		for (BJCard c : t.player()) {
			if (c.getPosition() == -1) {
				seat1++;
				assertEquals((int) t.seat(1).top + 5, c.getRect().top);
			}
			if (c.getPosition() == -2)
				seat2++;
		}
		assertEquals(1, seat1);
		assertEquals(1, seat2);
		t.tap(t.rect("buttonConfirm"));
		// The house way's split passes confirm and opens the hands.
		assertEquals(PaigowView.STATUS_OPEN_HANDS, t.status());
	}

	@Test
	public void settlePaysWinAndRecordsStatistics() {
		Table t = new Table();
		t.playWinningHand();
		assertEquals(PaigowView.RESULT_WIN, Table.get(t.view, "mResult"));
		assertEquals("Pair", ((PokerHand) Table.get(t.view, "playerHighHand")).getHandName());
		assertEquals("A HighCard", ((PokerHand) Table.get(t.view, "playerLowHand")).getHandName());
		for (BJCard c : t.banker())
			assertTrue(c.isOpened());
		// Winning the 300 bet pays 600 less a 15 fee: 1000 - 300 + 600 - 15 = 1285. The 285 earned
		// below is this net gain.
		assertEquals(1000 - 300 + 600 - 15, ChipManager.getCurrentChips(t.activity));
		StatisticsManager sm = new StatisticsManager(t.activity);
		sm.loadFromPreferences();
		assertEquals(1, sm.getTotalWinCount());
		assertEquals(285, sm.getTotalEarned());
		assertEquals(PokerHand.HIGH_PAIR, sm.getMaxHand());
	}

	@Test
	public void rebetPlacesPreviousBetOrOffersPurchase() {
		Table t = new Table();
		// With no previous bet, rebet does nothing, not even a toast.
		t.tap(t.rect("buttonRebet"));
		assertNull(ShadowToast.getTextOfLatestToast());

		t.playWinningHand();
		t.tap(t.rect("buttonRebet"));
		assertEquals(300, t.chips().getBettedAmount());
		// A rebet of 300 is placed as three 100 chips.
		assertEquals(3, t.chips().betChipsRects.size());

		t.tap(t.chips().getChipPotX(), t.chips().getChipPotY());
		setChips(t, 200);
		// 200 chips can't cover the previous 300, so nothing is placed and the purchase dialog is
		// offered.
		t.tap(t.rect("buttonRebet"));
		assertEquals(0, t.chips().getBettedAmount());
		assertEquals(text(R.string.toast_not_enough_chip), ShadowToast.getTextOfLatestToast());
		assertEquals(PaigowDialogFragment.DIALOG_YESNO_PURCHASE, t.view.getM_dialogKind());
	}

	@Test
	public void exitAsksAndOnlyYesCloses() {
		Table t = new Table();
		t.tap(t.rect("buttonExit"));
		// Only the positive button finishes the activity; the negative one leaves the table open.
		Table.dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		t.idle();
		assertFalse(t.activity.isFinishing());
		t.tap(t.rect("buttonExit"));
		Table.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		t.idle();
		assertTrue(t.activity.isFinishing());
	}

	@Test
	public void purchaseDialogYesOpensBilling() {
		Table t = new Table();
		setChips(t, 0);
		t.bet(500);
		Table.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		t.idle();
		// Yes closes the game and opens BillingActivity, whose back button starts GameActivity
		// again.
		assertTrue(t.activity.isFinishing());
		Intent next = shadowOf(t.activity).getNextStartedActivity();
		assertEquals(BillingActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void signedInSettleUnlocksAchievements() {
		Table t = new Table();
		t.playWinningHand();
		// Before sign-in there is no apiClient, so a win unlocks nothing.
		assertNull(t.activity.apiClient);

		t.activity.findViewById(R.id.btn_sign_in).performClick();
		assertEquals(View.GONE, t.activity.findViewById(R.id.btn_sign_in).getVisibility());
		t.playWinningHand();
		// After sign-in, the next win unlocks both achievements, named by their string resources.
		assertTrue(t.activity.apiClient.unlockedAchievements.contains(text(R.string.achievement_welcome)));
		assertTrue(t.activity.apiClient.unlockedAchievements.contains(text(R.string.achievement_first_win)));
	}

	@Test
	public void promotionShowsOnceAndOpensStorePage() {
		Table t = new Table();
		t.activity.displayInterstitial();
		AlertDialog promo = Table.dialog();
		assertTrue(promo.isShowing());
		promo.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		t.idle();
		Intent store = shadowOf(t.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		promo.dismiss();
		t.activity.displayInterstitial();
		// A second call shows no new dialog, so the promotion appears only once.
		assertSame(promo, Table.dialog());
	}
}
