package com.obrovan.paigowpoker;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * Test helper: starts GameActivity and plays its table the way a player does, with touches at
 * the places PaigowView draws its buttons, chips and cards.
 */
class Table {
	final GameActivity activity;
	final PaigowView view;

	Table() {
		// The dialog fragment is static, so one left from an earlier test is dropped.
		PaigowView.g_dialogFragment = null;
		PaigowDialogFragment.frag = null;
		activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		view = activity.findViewById(R.id.viewPaigow);
		view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
	}

	static Object get(Object o, String name) {
		try {
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static void set(Object o, String name, Object value) {
		try {
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			f.set(o, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
	/**
	 * Cards written as rank and suit, e.g. "As Td 2c", suits in SHAPE_STRING order (spade, heart,
	 * diamond, club); "X" is the joker.
	 */
	static BJCard[] cards(String spec) {
		String[] names = spec.split(" ");
		BJCard[] cards = new BJCard[names.length];
		for (int i = 0; i < names.length; i++)
			cards[i] = names[i].equals("X") ? new BJCard(14, -1)
					: new BJCard("A23456789TJQK".indexOf(names[i].charAt(0)) + 1, "shdc".indexOf(names[i].charAt(1)));
		return cards;
	}
	/** Makes the dealt cards these. */
	static void setCards(BJCard[] dealt, String spec) {
		BJCard[] cards = cards(spec);
		for (int i = 0; i < dealt.length; i++) {
			dealt[i].setValue(cards[i].getValue());
			set(dealt[i], "shape", cards[i].getShape());
			set(dealt[i], "joker", cards[i].isJoker());
		}
	}

	Rect rect(String gameObject) {
		return ((GameObject) get(view, gameObject)).getRect();
	}
	RectF seat(int n) {
		return (RectF) get(view, "lowSeatRect" + n);
	}
	ChipManager chips() {
		return (ChipManager) get(view, "cm");
	}
	BJCard[] player() {
		return (BJCard[]) get(view, "playerCards");
	}
	BJCard[] banker() {
		return (BJCard[]) get(view, "bankerCards");
	}
	int status() {
		return (Integer) get(view, "gameStatus");
	}

	void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}
	/** Runs animations and posted work to their end. */
	void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
	}
	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		idle();
	}
	void tap(Rect r) {
		tap(r.centerX(), r.centerY());
	}
	void drag(Rect from, float x, float y) {
		touch(MotionEvent.ACTION_DOWN, from.centerX(), from.centerY());
		touch(MotionEvent.ACTION_MOVE, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		idle();
	}
	/** Drags one chip of 100 or 500 from its stack onto the pot. */
	void bet(int chip) {
		ChipManager cm = chips();
		drag(chip == 100 ? cm.unit100Rect : cm.unit500Rect, cm.getChipPotX(), cm.getChipPotY());
	}
	/** Bets three 100 chips and deals. */
	void deal300() {
		bet(100);
		bet(100);
		bet(100);
		tap(rect("buttonDeal"));
	}
	void dragToSeat(BJCard card, int seat) {
		drag(new Rect(card.getRect()), seat(seat).centerX(), seat(seat).centerY());
	}
	/**
	 * Deals a 300 bet with player K K 2 5 7 A Q against banker 3 4 6 8 9 10 J, opens all cards and
	 * sets the hand the house way: low A Q, high pair of kings, which beats the banker's.
	 */
	void playToChoice() {
		deal300();
		setCards(player(), "Ks Kh 2d 5c 7s Ah Qd");
		setCards(banker(), "3s 4h 6d 8c 9s Td Jh");
		tap(rect("buttonOpenAll"));
		tap(rect("buttonHouseWay"));
	}
	/** Plays the winning hand of playToChoice to its end. */
	void playWinningHand() {
		playToChoice();
		tap(rect("buttonConfirm"));
	}
	static android.app.AlertDialog dialog() {
		return org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
	}
}
