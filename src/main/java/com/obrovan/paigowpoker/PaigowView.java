/*
 * Runs one Pai Gow poker table as a custom Android View. It draws the deck, chips, buttons and
 * both seven-card hands, turns touches into bets, card flips and card drags, and plays each step
 * through ValueAnimator runs. A single int, gameStatus, drives everything: onDraw picks what to
 * show from it, onTouchEvent acts only on gestures valid in it, and each animation's update
 * listener sets the next state when its value reaches the end. A round goes from IDLE to DEAL,
 * PREPARE, PLAYER_CARD_FLIP, CHOICE (optionally via HOUSEWAY_MOVE), FLIP_BANKER, SORT_CARDS and
 * OPEN_HANDS, and a new bet and deal can start from OPEN_HANDS. Layout is measured lazily on the
 * first draw, so the bitmaps must already be loaded by onAttachedToWindow.
 */
package com.obrovan.paigowpoker;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Toast;

import java.util.Arrays;

public class PaigowView extends View {
	/**
	 * Round states held in gameStatus. Their numeric order matters because onDraw draws cards
	 * whenever gameStatus is at least STATUS_DEAL, and that includes STATUS_HOUSEWAY_MOVE at 100.
	 */
	public  static final int STATUS_IDLE = 0;
	public  static final int STATUS_DEAL = 1;
	public  static final int STATUS_PREPARE = 2;
	public  static final int STATUS_PLAYER_CARD_FLIP = 3;
	public  static final int STATUS_CHOICE = 4;			// in this state, user arranges cards into low and high hand.
	public  static final int STATUS_FLIP_BANKER = 5;
	public  static final int STATUS_SORT_CARDS = 6;
	public  static final int STATUS_OPEN_HANDS = 7;		// result screen of cards
	public  static final int STATUS_HOUSEWAY_MOVE = 100;
	/**
	 * Durations of the ValueAnimator runs. The deal run covers player cards in its first half and
	 * banker cards in its second, so each side moves for 1000 ms.
	 */
	public static final int CARD_DEAL_TIME_MILLI = 2000;
	public static final int CARD_SORT_TIME_MILLI = 1000;
	public static final int CARD_FLIP_TIME_ALL_MILLI = 1000;	// 0 ~ 1 : disappear, 1 ~ 2 : appear open
	public static final int CARD_FLIP_TIME_SINGLE_MILLI = 200;	// 0 ~ 1 : disappear, 1 ~ 2 : appear open

	/**
	 * Passed to the static ValueAnimator.setFrameDelay before each animation. It asks for a frame
	 * about every 24 ms for all animators in the process, not just this view's.
	 */
	public static final long FRAME_DELAY = 24;

	/**
	 * Current round state, one of the STATUS_ constants. Touch handling and the animation
	 * listeners write it when a step finishes.
	 */
	private int gameStatus;
	/**
	 * Overall round result and the separate high-hand and low-hand results. Each is compared
	 * against RESULT_WIN, RESULT_PUSH or RESULT_LOSE, set in gameResult and shown by onDraw in
	 * STATUS_OPEN_HANDS.
	 */
	private int mResult;
	private int hiResult;
	private int lowResult;
	/**
	 * Hands built when the player confirms. onDraw reads them only in STATUS_OPEN_HANDS, after
	 * they have been set.
	 */
	private PokerHand playerHighHand;
	private PokerHand playerLowHand;
	private PokerHand bankerHighHand;
	private PokerHand bankerLowHand;
	/**
	 * Kind, title and message handed to the shared dialog fragment by showDialog. Callers set all
	 * three before calling it.
	 */
	private int m_dialogKind;
	private String m_dialogTitle;
	private String m_dialogMsg;



	public static final int RESULT_WIN = 1;
	public static final int RESULT_PUSH = 0;
	public static final int RESULT_LOSE = -1;

	/**
	 * Set once initMaterialSize has run. Layout is computed on the first draw, when getWidth and
	 * getHeight are known, and not again.
	 */
	boolean bmeasured = false;

	private Resources mResources;

	/**
	 * Card positions, seven slots per side, filled by initMaterialSize. Index i holds the top-left
	 * corner where card i lands when dealt.
	 */
	public BJCardDeck deck;
	private int [] pCardx;
	private int [] pCardy;
	private int [] bCardx;
	private int [] bCardy;
	/**
	 * Seven cards per side, null until deal fills them. onDraw and the touch code index them only
	 * in states reached after a deal.
	 */
	private BJCard [] playerCards;
	private BJCard [] bankerCards;
	private int cardWidth;
	private int cardHeight;
	/**
	 * Source rect spanning the whole deck bitmap, also passed when drawing every card.
	 */
	private Rect cardBitmapRect;
	/**
	 * Outlines of the two low-hand seats for the player (above player slots 3 and 4) and for the
	 * banker (below banker slots 0 and 1). A player card dropped over a seat's center snaps into
	 * it.
	 */
	private RectF lowSeatRect1;
	private RectF lowSeatRect2;
	private RectF lowSeatRectBanker1;
	private RectF lowSeatRectBanker2;

	/**
	 * Index into playerCards of the card that flipCard animates. The listener reads it on every
	 * frame.
	 */
	private int flippedCard;

	private ChipManager cm;
	private StatisticsManager sm;
	private GameButton buttonDeal;
	private GameButton buttonOpenAll;
	private GameButton buttonConfirm;
	private GameButton buttonHouseWay;
	private GameButton buttonRebet;
	private GameButton buttonExit;
	private Rect buttonBitmapRect;
	private Rect buttonRebetBitmapRect;
	/**
	 * Index of the card being dragged in STATUS_CHOICE, or -1 when none. holdedChip is likewise an
	 * index into cm.betChipsRects, or -1.
	 */
	private int holdedCard;
	private int holdedChip;	// handle holded chips.
	/**
	 * sx and sy record the ACTION_DOWN point. Drags move a card or chip by the move or up point
	 * minus this start point.
	 */
	private int sx;		// for start touch
	private int sy;
	private int mx;		// for touch move
	private int my;
	private int ex;		// for end touch
	private int ey;
	private Paint textPaint;
	private Paint linePaint;

	/**
	 * Builds only the non-drawing state: bitmaps are loaded in onAttachedToWindow and sizes in
	 * initMaterialSize. The two-argument form lets the view be inflated from a layout.
	 */
	public PaigowView(Context context, AttributeSet attr) {
		super(context, attr);

		mResources = context.getResources();

		//Here is how to add a background resource to your view:
		Drawable backgroundImage = mResources.getDrawable(R.drawable.casino2_pattern);
		this.setBackground(backgroundImage);

		cm = new ChipManager(context);
		sm = new StatisticsManager(context);

		deck = new BJCardDeck();
		deck.shuffleDeck(1);//shuffle it one time

		buttonDeal = new GameButton();
		buttonOpenAll = new GameButton();
		buttonConfirm = new GameButton();
		buttonHouseWay = new GameButton();
		buttonRebet = new GameButton();
		buttonExit = new GameButton();
		textPaint = new Paint();

		linePaint = new Paint();
		linePaint.setColor(Color.YELLOW);
		linePaint.setStrokeWidth(3);
		linePaint.setStyle(Paint.Style.STROKE);

		gameStatus = STATUS_IDLE;
		holdedCard = -1;
		holdedChip = -1;

		// Both sides get seven cards, so every per-card loop in this class runs over seven
		// entries.
		pCardx = new int[7];
		bCardx = new int[7];
		pCardy = new int[7];
		bCardy = new int[7];
		playerCards = new BJCard[7]; // card is later set by deal.
		bankerCards = new BJCard[7];
	}
	/**
	 * Loads stored statistics and decodes a bitmap only when none is set yet, so reattaching keeps
	 * the ones already decoded. It must run before the first onDraw, because initMaterialSize
	 * reads these bitmaps' sizes.
	 */
	@Override
	protected void onAttachedToWindow(){
		super.onAttachedToWindow();

		sm.loadFromPreferences();

		if (deck.getBitmap() == null) {
			deck.setBitmap(BitmapFactory.decodeResource(mResources, R.drawable.cardback4));
		}

		// One decoded bitmap is shared by the Deal, Open All, Confirm and HouseWay buttons.
		Bitmap bmpButton = BitmapFactory.decodeResource(mResources,R.drawable.glossy_button_blank_black_rectangle);
		if(buttonDeal.getBitmap() == null){
			buttonDeal.setBitmap(bmpButton);
		}
		if(buttonOpenAll.getBitmap() == null){
			buttonOpenAll.setBitmap(bmpButton);
		}
		if(buttonConfirm.getBitmap() == null){
			buttonConfirm.setBitmap(bmpButton);
		}
		if(buttonHouseWay.getBitmap() == null){
			buttonHouseWay.setBitmap(bmpButton);
		}
		if(buttonRebet.getBitmap() == null){
			buttonRebet.setBitmap(BitmapFactory.decodeResource(mResources,R.drawable.rebet));
		}
		if(buttonExit.getBitmap() == null){
			buttonExit.setBitmap(BitmapFactory.decodeResource(mResources,R.drawable.exit256));
		}
		if (cm.getBitmapChip100() == null) {
			cm.setBitmapChip100(BitmapFactory.decodeResource(mResources, R.drawable.chip100));
		}
		if (cm.getBitmapChip500() == null) {
			cm.setBitmapChip500(BitmapFactory.decodeResource(mResources,R.drawable.chip500));
		}

	}

	/**
	 * Draws in layers: deck, chips and the exit button first, then the buttons valid in the
	 * current state, the result text, the cards, and last the seat outlines. Later layers cover
	 * earlier ones.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Reset on each frame because the result branch below enlarges the same paint for the big
		// result word.
		textPaint.setTextSize(30);
		if(!bmeasured)
			initMaterialSize();

		deck.draw(canvas, cardBitmapRect);
		cm.draw(canvas);
		buttonExit.draw(canvas, buttonRebetBitmapRect);

		// Deal is offered both before the first round and on the result screen, so a new round can
		// start straight from the results.
		if((gameStatus == STATUS_IDLE)||(gameStatus == STATUS_OPEN_HANDS)) {
			buttonDeal.draw(canvas, buttonBitmapRect);
			buttonDeal.drawText(canvas, "DEAL", textPaint);

			// show rebet button when nothing is betted but there was a previous bet
			if((cm.getBettedAmount() == 0) && (cm.getPreBettedAmount() > 0))
				buttonRebet.draw(canvas, buttonRebetBitmapRect);
		}

		if(gameStatus == STATUS_PREPARE){ // prepare state : show open all button
			buttonOpenAll.draw(canvas, buttonBitmapRect);
			buttonOpenAll.drawText(canvas, "Open All", textPaint);
		}

		if(gameStatus == STATUS_CHOICE){ // choice state : show confirm button
			buttonConfirm.draw(canvas, buttonBitmapRect);
			buttonConfirm.drawText(canvas, "Confirm", textPaint);
		}

		if(gameStatus == STATUS_CHOICE){
			// HouseWay shows only while no low-hand card has been placed.
			if(countOfLowHandSelected() == 0){
				buttonHouseWay.draw(canvas, buttonBitmapRect);
				buttonHouseWay.drawText(canvas, "HouseWay", textPaint);
			}
		}

		// Text positions hang off the card size. The player's hand names sit above the player row,
		// the banker's below the banker row, and the per-hand results above the low seats.
		if(gameStatus == STATUS_OPEN_HANDS) {
			// show player's two hands ( low and high )
			canvas.drawText("Low-"+playerLowHand.getHandName(), cardWidth*2, getHeight()-cardHeight*1.3f-textPaint.getTextSize()*2, textPaint);
			canvas.drawText("High-"+playerHighHand.getHandName(), cardWidth*2, getHeight()-cardHeight*1.3f, textPaint);

			// show banker's two hands ( low and high )
			canvas.drawText("Low-"+bankerLowHand.getHandName(), cardWidth*4, cardHeight*1.5f-textPaint.getTextSize()*2, textPaint);
			canvas.drawText("High-"+bankerHighHand.getHandName(), cardWidth*4, cardHeight*1.5f, textPaint);

			// hiResult and lowResult come from compareTo, so any value other than 1 or 0 reads as
			// LOSE.
			String result = mResult == RESULT_WIN? "WIN": mResult == RESULT_PUSH? "PUSH":"LOSE";
			String hiResultStr = hiResult == RESULT_WIN? "WIN": hiResult == RESULT_PUSH? "PUSH":"LOSE";
			String lowResultStr = lowResult == RESULT_WIN? "WIN": lowResult == RESULT_PUSH? "PUSH":"LOSE";
			canvas.drawText("Low - "+lowResultStr, lowSeatRect2.right+cardWidth, lowSeatRect1.top -cardHeight/2-60, textPaint);
			canvas.drawText("High - "+hiResultStr, lowSeatRect2.right+cardWidth, lowSeatRect1.top -cardHeight/2-30, textPaint);

			// making big font showing result
			textPaint.setTextSize(cardHeight/2);
			canvas.drawText(result, lowSeatRect2.right+cardWidth, lowSeatRect1.top, textPaint);
		}

		// draw player's card and banker's card.
		if(gameStatus >= STATUS_DEAL) {
			for (int i = 0 ; i < playerCards.length ; i++) {
				playerCards[i].draw(canvas, cardBitmapRect);
				bankerCards[i].draw(canvas, cardBitmapRect);
			}
		}

		// draw rounded rect for low hand
		canvas.drawRoundRect(lowSeatRect1, 5, 5, linePaint);
		canvas.drawRoundRect(lowSeatRect2, 5, 5, linePaint);
		canvas.drawRoundRect(lowSeatRectBanker1, 5, 5, linePaint);
		canvas.drawRoundRect(lowSeatRectBanker2, 5, 5, linePaint);
	}

	/**
	 * Derives all geometry from the view size: a card is a tenth of the width and 1.4 times as
	 * tall. For example, a 1000x600 view gives 100x140 cards, a deck rect from (800,230) to
	 * (900,370), player slots at y 446 and banker slots at y 14.
	 */
	private void initMaterialSize(){
		cardWidth = this.getWidth()/10;
		cardHeight = (int)(cardWidth*1.4f);
		int deckBitmapWidth = deck.getBitmap().getWidth();
		int deckBitmapHeight = deck.getBitmap().getHeight();
		cardBitmapRect = new Rect(0, 0, deckBitmapWidth, deckBitmapHeight);

		int btnBitmapWidth = buttonDeal.getBitmap().getWidth();
		int btnBitmapHeight = buttonDeal.getBitmap().getHeight();
		buttonBitmapRect = new Rect(0, 0, btnBitmapWidth, btnBitmapHeight);

		int btnBitmapWidthRebet = buttonRebet.getBitmap().getWidth();
		int btnBitmapHeightRebet = buttonRebet.getBitmap().getHeight();
		buttonRebetBitmapRect = new Rect(0, 0, btnBitmapWidthRebet, btnBitmapHeightRebet);

		// Buttons stack in the deck's column below it. For a 600-high view, Deal spans y 390 to
		// 430.
		deck.setRect(new Rect(cardWidth * 8, (getHeight() - cardHeight) / 2, cardWidth * 9, (getHeight() + cardHeight) / 2));
		buttonDeal.setRect(new Rect(cardWidth * 8, (getHeight() + cardHeight) / 2 + getHeight() / 30,
				cardWidth * 9, (getHeight() + cardHeight) / 2 + getHeight() / 10));
		buttonOpenAll.setRect(new Rect(cardWidth * 8, (getHeight() + cardHeight) / 2 + getHeight() / 10,
				cardWidth * 9, (getHeight() + cardHeight) / 2 + getHeight() / 5));
		buttonHouseWay.setRect(new Rect(cardWidth * 8, (getHeight() + cardHeight) / 2 + getHeight() / 10,
				cardWidth * 9, (getHeight() + cardHeight) / 2 + getHeight() / 5));
		buttonConfirm.setRect(new Rect(cardWidth * 8, (getHeight() + cardHeight) / 2 + (int)(getHeight() * 0.25f),
				cardWidth * 9, (getHeight() + cardHeight) / 2 + (int)(getHeight() * 0.35f)));

		// Each slot is one card width plus a gap of a tenth of a width, so slot i starts at
		// cardWidth*i + gap*(i+1). With 100 px cards that gives x 10, 120, 230 and so on.
		for(int i = 0 ; i < pCardx.length; i++){
			pCardx[i] = cardWidth*i+(cardWidth/10)*(i+1);
			pCardy[i] = getHeight()- cardHeight*11/10;  // the bottom of this screen
		}
		for(int i = 0; i < bCardx.length; i++){
			bCardx[i] = cardWidth*i+(cardWidth/10)*(i+1);
			bCardy[i] = cardHeight/10;  // the top of this screen
		}

		// Seats are padded 5 px on each side of a card. Player seats sit one card height plus
		// margins above the player row, and banker seats sit just below the banker row. For
		// 1000x600 the first player seat runs from (335,276) to (445,421), and cards snap to its
		// left+5, top+5.
		lowSeatRect1 = new RectF(pCardx[3]-5, pCardy[2]-cardHeight-30, pCardx[3]+cardWidth+5, pCardy[2]-25);
		lowSeatRect2 = new RectF(pCardx[4]-5, pCardy[3]-cardHeight-30, pCardx[4]+cardWidth+5, pCardy[3]-25);
		lowSeatRectBanker1 = new RectF(bCardx[0]-5, bCardy[0]+cardHeight+25, bCardx[0]+cardWidth+5, bCardy[0]+cardHeight*2+30);
		lowSeatRectBanker2 = new RectF(bCardx[1]-5, bCardy[0]+cardHeight+25, bCardx[1]+cardWidth+5, bCardy[0]+cardHeight*2+30);

		// Chip sources: the 100 and 500 chips sit side by side in the bottom right, each half a
		// card wide.
		cm.unit100Rect = new Rect(cardWidth * 8, getHeight() - cardWidth/2-5, cardWidth * 8 + cardWidth/2, getHeight()-5);
		cm.unit500Rect = new Rect((int)(cardWidth * 8.6), getHeight() - cardWidth/2-5, (int)(cardWidth * 8.6) + cardWidth/2, getHeight()-5);

		int bwidth = cm.getBitmapChip100().getWidth();
		int bheight = cm.getBitmapChip100().getHeight();
		cm.chipBitmapRect = new Rect(0, 0, bwidth, bheight);

		// The pot is placed to the right of the second low seat. A chip dropped so that its rect
		// covers the pot center counts as a bet.
		cm.setChipPot(lowSeatRect2.right+cardWidth, lowSeatRect1.top + cardWidth/2, cardWidth/3);

		buttonRebet.setRect(new Rect((int)(lowSeatRect2.right+(int)(cardWidth*1.5f)), (int)(lowSeatRect1.top+cardWidth/10),
				(int)(lowSeatRect2.right+(int)(cardWidth*1.5f)+cardWidth/4*3), (int)(lowSeatRect1.top+cardWidth/10+cardWidth/4*3)));

		// Exit sits in the top-right corner, one card width square.
		buttonExit.setRect(new Rect(getWidth()-cardWidth, 5, getWidth(), 5+cardWidth));


		bmeasured = true;
	}

	/**
	 * Handles gestures in phases. ACTION_DOWN records the start point, marks buttons pushed and
	 * starts a flip or picks up a card or chip; ACTION_MOVE drags what is held; ACTION_UP runs
	 * button actions and drops. Returning false from ACTION_DOWN makes Android send no further
	 * events of that gesture to this view.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event){
		// Touches are ignored while cards are being dealt.
		if(gameStatus == STATUS_DEAL)
			return false;

		switch (event.getAction()){
			case MotionEvent.ACTION_DOWN: {
				sx = (int)event.getX();
				sy = (int)event.getY();
				// Buttons are marked pushed by position alone, even when the current state does
				// not draw them. Whether anything happens is decided on ACTION_UP.
				if(buttonDeal.getRect().contains(sx,sy)) {
					buttonDeal.setStatus(GameButton.STATUS_PUSHED);
					invalidate();
				}
				if(buttonOpenAll.getRect().contains(sx,sy)) {
					buttonOpenAll.setStatus(GameButton.STATUS_PUSHED);
					invalidate();
				}
				if(buttonHouseWay.getRect().contains(sx,sy)) {
					buttonHouseWay.setStatus(GameButton.STATUS_PUSHED);
					invalidate();
				}
				if(buttonRebet.getRect().contains(sx,sy)) {
					buttonRebet.setStatus(GameButton.STATUS_PUSHED);
					invalidate();
				}
				if(buttonExit.getRect().contains(sx,sy)) {
					buttonExit.setStatus(GameButton.STATUS_PUSHED);
					invalidate();
				}
				if(buttonConfirm.getRect().contains(sx,sy)) {
					buttonConfirm.setStatus(GameButton.STATUS_PUSHED);
					invalidate();
				}

				// for flip
				if(gameStatus == STATUS_PREPARE){
					for(int i = 0; i < playerCards.length; i++){
						if(playerCards[i].rect.contains(sx, sy) && playerCards[i].isOpened() == false){
							flippedCard = i;
							gameStatus = STATUS_PLAYER_CARD_FLIP;
							flipCard();
							return true;
						}
					}
				}

				// for holding card
				if(gameStatus == STATUS_CHOICE){
					// The loop does not stop at a hit, so the highest index under the point
					// becomes holdedCard.
					if(holdedCard < 0) {
						for (int i = 0; i < playerCards.length; i++) {
							if (playerCards[i].rect.contains(sx, sy)) {
								playerCards[i].startDrag();
								holdedCard = i;
								SoundManager.playSound(SoundManager.soundCardPick);
							}
						}
					}
				}


				// Betting is open only between rounds. A tap on a chip source adds a new chip
				// entry and holds it; the amount is added to the bet only when the chip is dropped
				// on the pot in ACTION_UP.
				if((gameStatus == STATUS_IDLE) || (gameStatus == STATUS_OPEN_HANDS)) {
					if (cm.unit100Rect.contains(sx, sy)) {
						// When canUseChips refuses, no chip is added and the purchase dialog
						// opens.
						if(cm.canUseChips(100) == false){
							// show Toast() - Not enough chip
							Toast.makeText(getContext(),
									getResources().getString(R.string.toast_not_enough_chip),
									Toast.LENGTH_LONG).show();
							showPurchaseDialog();
							return false;
						}
						// size() before the add is the index the new entry receives, so holdedChip
						// points at it.
						holdedChip = cm.betChipsRects.size();
						cm.betChipsAmount.add(100);
						cm.betChipsRects.add(new Rect(cm.unit100Rect));

						SoundManager.playSound(SoundManager.soundPick);
					} else if (cm.unit500Rect.contains(sx, sy)) {
						if(cm.canUseChips(500) == false){
							// show Toast() - Not enough chip
							Toast.makeText(getContext(),
									getResources().getString(R.string.toast_not_enough_chip),
									Toast.LENGTH_LONG).show();
							showPurchaseDialog();
							return false;
						}
						holdedChip = cm.betChipsRects.size();
						cm.betChipsAmount.add(500);
						cm.betChipsRects.add(new Rect(cm.unit500Rect));

						SoundManager.playSound(SoundManager.soundPick);
					}
				}
			}
			break;
			case MotionEvent.ACTION_UP:{

				ex = (int)event.getX();
				ey = (int)event.getY();

				// A chip dropped on a button is handled as a drop below, not as a tap.
				if(buttonExit.getRect().contains(ex, ey) && holdedChip < 0){
					buttonExit.setStatus(GameButton.STATUS_IDLE);

					// show dialog to confirm exit Paigow game screen.
					this.setM_dialogKind(PaigowDialogFragment.DIALOG_YESNO_EXIT);
					m_dialogMsg = mResources.getString(R.string.dialog_msg_exit_game);
					m_dialogTitle = mResources.getString(R.string.dialog_title_exit_game);
					this.showDialog();
					return true;
				}

				// Deal and Rebet act only between rounds, and only when no chip is being dropped.
				if(((gameStatus == STATUS_IDLE) || (gameStatus == STATUS_OPEN_HANDS)) && holdedChip < 0) {
					if (buttonDeal.getRect().contains(ex, ey)) {
						// A round needs a positive bet on the pot.
						if (cm.getBettedAmount() <= 0) {
							// show Toast() - drag a chip to .. pot area
							Toast.makeText(getContext(),
									mResources.getString(R.string.toast_drag_chips),
									Toast.LENGTH_SHORT).show();
							return false;
						}
						// cm.deal runs before the cards are dealt. The new state then blocks
						// touches until the deal animation sets STATUS_PREPARE.
						cm.deal();
						deal();
						gameStatus = STATUS_DEAL;
						SoundManager.playSound(SoundManager.soundShuffle);
					} else if (buttonRebet.getRect().contains(ex, ey)) { // Rebet button is touched.
						// Rebet only applies while its button shows (nothing bet yet, a previous bet),
						// and only if the previous bet does not exceed the chips now owned.
						if (cm.getBettedAmount() == 0 && cm.getPreBettedAmount() > 0) {
							buttonRebet.setStatus(GameButton.STATUS_IDLE);

							if (cm.getPreBettedAmount() <= ChipManager.getCurrentChips(getContext())) {
								cm.rebet();
								invalidate();
								SoundManager.playSound(SoundManager.soundDrop);
								return true;
							} else {
								// show Toast() - Not enough chip
								Toast.makeText(getContext(),
										getResources().getString(R.string.toast_not_enough_chip),
										Toast.LENGTH_LONG).show();
								showPurchaseDialog();
								return false;
							}
						}
					}
				}

				// Open All animates every player card, including ones already opened, and its
				// listener ends in STATUS_CHOICE.
				if(gameStatus == STATUS_PREPARE){ // prepare state : show open all button
					if(buttonOpenAll.getRect().contains(ex, ey)){
						gameStatus = STATUS_PLAYER_CARD_FLIP;
						flipAllCards();
					}
				}

				if(gameStatus == STATUS_CHOICE){ // choice state : show confirm button
					// HouseWay and Open All share one screen rect. They are told apart only by
					// gameStatus. HouseWay acts only while it shows, before any low card is set.
					if(buttonHouseWay.getRect().contains(ex, ey) && countOfLowHandSelected() == 0) {
						// makeHand arranges the player's cards. moveHouseWay then slides each card
						// whose position makeHand left negative into a low seat.
						PaigowHandSelector.makeHand(playerCards);
						gameStatus = STATUS_HOUSEWAY_MOVE;
						moveHouseWay();
					}
					// Confirm needs two low cards placed. For example, with five cards at position
					// 1, countOfLowHandSelected returns 2.
					if(buttonConfirm.getRect().contains(ex, ey)) {
						// check if there is only 2 low cards
						// if yes and game starts. if no show toast message
						if(countOfLowHandSelected() < 2) {
							// show Toast() - Position card to low seat||high seat
							Toast.makeText(getContext(),
									mResources.getString(R.string.toast_drag_card),
									Toast.LENGTH_LONG).show();
							return false;
						}
						playerHighHand = PokerHand.highHand(playerCards);
						playerLowHand = PokerHand.lowHand(playerCards);

						// The round goes on only when compareTo returns 1, meaning the high hand
						// is stronger. The banker's hands are then set by makeHand, and
						// flipBankerCards leads on to sorting and the result; otherwise the player
						// stays in STATUS_CHOICE to rearrange.
						int compareResult = playerHighHand.compareTo(playerLowHand);
						if(compareResult == 1){ // if highHand is greater than lowhand
							PaigowHandSelector.makeHand(bankerCards);
							invalidate();
							bankerHighHand = PokerHand.highHand(bankerCards);
							bankerLowHand = PokerHand.lowHand(bankerCards);
							gameStatus = STATUS_FLIP_BANKER;	// by this state machine can flip banker's cards.
							flipBankerCards();
						}else{
							Log.d("paigow", "LowHand score:" + playerLowHand.getHand()+"-"+playerLowHand.getScore() +
								"HighHand Score:" + playerHighHand.getHand()+"-"+playerHighHand.getScore());

							Toast.makeText(getContext(),
									"High Hand must be greater than low hand"
									, Toast.LENGTH_LONG).show();
						}
					}

					// A card dropped over a seat's center snaps into that seat. A card already in
					// that seat swaps out: it moves to the held card's drag origin and takes the
					// held card's old position, which must happen before the held card gets the
					// seat's position. Any other drop returns the card to where the drag began.
					if(holdedCard >=0) {
						if(playerCards[holdedCard].rect.contains((int)lowSeatRect1.centerX(), (int)lowSeatRect1.centerY())){
							playerCards[holdedCard].rect.offsetTo((int)lowSeatRect1.left+5, (int)lowSeatRect1.top+5); 	       // snap to lowSeatRect1
							for(int i = 0; i < playerCards.length; i++){
								if(playerCards[i].getPosition() == -1){
									playerCards[i].rect.offsetTo(playerCards[holdedCard].getDragX(), playerCards[holdedCard].getDragY());
									playerCards[i].setPosition(playerCards[holdedCard].getPosition());
								}
							}
							playerCards[holdedCard].setPosition(-1);
						}else if(playerCards[holdedCard].rect.contains((int)lowSeatRect2.centerX(), (int)lowSeatRect2.centerY())){
							playerCards[holdedCard].rect.offsetTo((int)lowSeatRect2.left+5, (int)lowSeatRect2.top+5); 	       // snap to lowSeatRect2
							for(int i = 0; i < playerCards.length; i++){
								if(playerCards[i].getPosition() == -2){
									playerCards[i].rect.offsetTo(playerCards[holdedCard].getDragX(), playerCards[holdedCard].getDragY());
									playerCards[i].setPosition(playerCards[holdedCard].getPosition());
								}
							}
							playerCards[holdedCard].setPosition(-2);
						}else{
							playerCards[holdedCard].initDrag();														  // return to the original position
						}
						SoundManager.playSound(SoundManager.soundCardDrop);
					}
					// Cleared after every up in STATUS_CHOICE, whether or not a card was held.
					holdedCard = -1;
				}
				if((gameStatus == STATUS_IDLE) || (gameStatus == STATUS_OPEN_HANDS)){
					// The index check keeps get() and remove() inside the chip lists.
					if(holdedChip >=0 && holdedChip < cm.betChipsRects.size()){
						if (cm.betChipsRects.get(holdedChip).contains((int) cm.getChipPotX(), (int) cm.getChipPotY())) {
							if (cm.betChipsAmount.get(holdedChip) == 100) {
								// The chip is placed at its source corner plus the finger's total
								// travel, and its amount is added to the bet. A chip that misses
								// the pot is removed instead and nothing is bet.
								cm.betChipsRects.get(holdedChip).offsetTo(cm.unit100Rect.left + ex - sx, cm.unit100Rect.top + ey - sy);
								cm.addBet(100);
							} else if (cm.betChipsAmount.get(holdedChip) == 500) {
								cm.betChipsRects.get(holdedChip).offsetTo(cm.unit500Rect.left + ex - sx, cm.unit500Rect.top + ey - sy);
								cm.addBet(500);
							}
						} else {
							// delete chip from list;
							cm.betChipsRects.remove(holdedChip);
							cm.betChipsAmount.remove(holdedChip);
						}
						SoundManager.playSound(SoundManager.soundDrop);
						holdedChip = -1;
					}else{
						// check , if user cancels betted chip amount.
						if(cm.onChipPot(ex, ey) && cm.getBettedAmount() > 0){
							cm.betChipsAmount.clear();
							cm.betChipsRects.clear();
							cm.setBettedAmount(0);
							invalidate();
							return true;
						}
					}
				}

				// Deal, Open All, Rebet and Exit return to idle after any up that reaches this
				// point.
				buttonDeal.setStatus(GameButton.STATUS_IDLE);
				buttonOpenAll.setStatus(GameButton.STATUS_IDLE);
				buttonRebet.setStatus(GameButton.STATUS_IDLE);
				buttonExit.setStatus(GameButton.STATUS_IDLE);
				invalidate();
			}
			break;
			case MotionEvent.ACTION_MOVE:{
				// Each button shows pushed only while the finger is over it, so sliding off before
				// lifting releases it visually.
				mx = (int)event.getX();
				my = (int)event.getY();
				if(buttonDeal.getRect().contains(mx,my)) {
					buttonDeal.setStatus(GameButton.STATUS_PUSHED);
					invalidate();
				}else{
					buttonDeal.setStatus(GameButton.STATUS_IDLE);
					invalidate();
				}
				if(buttonOpenAll.getRect().contains(mx,my)) {
					buttonOpenAll.setStatus(GameButton.STATUS_PUSHED);
					invalidate();
				}else{
					buttonOpenAll.setStatus(GameButton.STATUS_IDLE);
					invalidate();
				}
				if(buttonHouseWay.getRect().contains(mx,my)) {
					buttonHouseWay.setStatus(GameButton.STATUS_PUSHED);
					invalidate();
				}else{
					buttonHouseWay.setStatus(GameButton.STATUS_IDLE);
					invalidate();
				}
				if(buttonRebet.getRect().contains(mx,my)) {
					buttonRebet.setStatus(GameButton.STATUS_PUSHED);
					invalidate();
				}else{
					buttonRebet.setStatus(GameButton.STATUS_IDLE);
					invalidate();
				}
				if(buttonExit.getRect().contains(mx,my)) {
					buttonExit.setStatus(GameButton.STATUS_PUSHED);
					invalidate();
				}else{
					buttonExit.setStatus(GameButton.STATUS_IDLE);
					invalidate();
				}
				if(buttonConfirm.getRect().contains(mx,my)) {
					buttonConfirm.setStatus(GameButton.STATUS_PUSHED);
					invalidate();
				}else{
					buttonConfirm.setStatus(GameButton.STATUS_IDLE);
					invalidate();
				}
				if(gameStatus == STATUS_CHOICE){
					if(holdedCard >= 0) {
						// The card follows the finger from its drag origin by the distance moved
						// since ACTION_DOWN. For example, origin (120,446), down at (150,500) and
						// move to (170,400) put the card at (140,346).
						playerCards[holdedCard].rect.offsetTo(playerCards[holdedCard].getDragX()+mx-sx, playerCards[holdedCard].getDragY()+my-sy);
					}
				}

				if((gameStatus == STATUS_IDLE) || (gameStatus == STATUS_OPEN_HANDS)) {
					if(holdedChip >= 0) {
						Log.d("paigow","OnMove-added:"+cm.betChipsAmount.size());
						// Chips are positioned from their source rect plus the travel, not from
						// their own rect, so each move recomputes the position from scratch.
						if(holdedChip < cm.betChipsAmount.size()) {
							if (cm.betChipsAmount.get(holdedChip) == 100) {
								cm.betChipsRects.get(holdedChip).offsetTo(cm.unit100Rect.left + mx - sx, cm.unit100Rect.top + my - sy);
							} else if (cm.betChipsAmount.get(holdedChip) == 500) {
								cm.betChipsRects.get(holdedChip).offsetTo(cm.unit500Rect.left + mx - sx, cm.unit500Rect.top + my - sy);
							}
						}
					}
				}
			}
			break;
			// A cancelled gesture is not consumed. A held card goes back and a held chip is dropped.
			case MotionEvent.ACTION_CANCEL:{
				if(holdedCard >= 0)
					playerCards[holdedCard].initDrag();
				holdedCard = -1;
				if(holdedChip >= 0 && holdedChip < cm.betChipsRects.size()){
					cm.betChipsRects.remove(holdedChip);
					cm.betChipsAmount.remove(holdedChip);
				}
				holdedChip = -1;
				invalidate();
				return false;
			}
		}
		return true;
	}


	// ---------------------------------------------------------------//
	// --- Animation arrangement method ------------------------------//
	private void deal(){
		// Renews and shuffles the deck, then takes seven cards per side with popCard(0) and loads
		// each card's face bitmap.
		deck.changeDeck();
		deck.shuffleDeck(1); // shuffle deck before draw cards.
		for(int i = 0 ; i < playerCards.length ; i++) {
			playerCards[i] = deck.popCard(0);
			// Each card gets its own copy of the deck rect, so later offsetTo calls move only that
			// card.
			playerCards[i].setRect(new Rect(deck.getRect()));
			playerCards[i].setBitmapBack(deck.getBitmap());
			setCardBitmap(playerCards[i]);
		}
		for(int i = 0 ; i < bankerCards.length ; i++) {
			bankerCards[i] = deck.popCard(0);
			bankerCards[i].setBitmapBack(deck.getBitmap());
			bankerCards[i].setRect(new Rect(deck.getRect()));
			setCardBitmap(bankerCards[i]);
		}

		//////////////////////////////////////////
		// making animation by ValueAnimator
		//////////////////////////////////////////
		ValueAnimator anim = ValueAnimator.ofFloat(0, 2);
		// Set up the parameters of this animation
		anim.setDuration(CARD_DEAL_TIME_MILLI);			// animation duration.
		anim.setInterpolator(new LinearInterpolator());

		ValueAnimator.setFrameDelay(FRAME_DELAY);// frame time : 24ms

		// register loop
		anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator updatedAnimation) {
				Float animValue = (Float)updatedAnimation.getAnimatedValue();
				// The value runs linearly from 0 to 2 over 2000 ms. At 0.5 a player card sits
				// halfway from the deck to its slot; banker cards start only after 1.0 and use the
				// value minus 1 the same way.
				if(animValue.floatValue() <= 1.0) {// 0 ~ 1 : move player cards from the deck to their slots
					for(int i = 0 ; i < playerCards.length; i++){
						int leftOffset = pCardx[i]-deck.rect.left;
						int topOffset = pCardy[i]-deck.rect.top;
						playerCards[i].rect.offsetTo((int)(deck.rect.left+leftOffset*animValue),
								(int)(deck.rect.top+topOffset*animValue));
					}

				}else if(animValue.floatValue() > 1.0){ // 1 ~ 2 : move banker cards from the deck to their slots
					for(int i = 0 ; i < bankerCards.length; i++){
						int leftOffset = bCardx[i]-deck.rect.left;
						int topOffset = bCardy[i]-deck.rect.top;
						bankerCards[i].rect.offsetTo((int)(deck.rect.left+leftOffset*(animValue-1)),
								(int)(deck.rect.top+topOffset*(animValue-1)));
					}
				}

				// The final frame ends the deal and enables flipping.
				if(animValue >= 2){
					gameStatus = STATUS_PREPARE;
				}
				invalidate();
			}
		});
		anim.start();
	}

	/**
	 * Loads a card's face bitmap by drawable name. Value 14 uses joker2; other cards use the
	 * shape's SHAPE_STRING entry followed by the value, resolved to an id by
	 * GeneralHadeUtil.getResourceId.
	 */
	private void setCardBitmap(BJCard card){
		int shape = card.getShape();
		int value = card.getValue();
		String imgName = value == 14? "joker2" :BJCard.SHAPE_STRING[shape]+value;
		Bitmap bmp = BitmapFactory.decodeResource(mResources,
				GeneralHadeUtil.getResourceId(imgName, R.drawable.class));

		card.setBitmap(bmp);
	}

	// flip one card when touch the card.
	private void flipCard(){
		//////////////////////////////////////////
		// making animation by ValueAnimator
		//////////////////////////////////////////
		ValueAnimator anim = ValueAnimator.ofFloat(0, 2);
		// Set up the parameters of this animation
		anim.setDuration(CARD_FLIP_TIME_SINGLE_MILLI);			// animation duration.
		anim.setInterpolator(new LinearInterpolator());

		ValueAnimator.setFrameDelay(FRAME_DELAY);// frame time : 24ms

		SoundManager.playSound(SoundManager.soundCardOpenSingle);
		// register loop
		anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator updatedAnimation) {
				Float animValue = (Float)updatedAnimation.getAnimatedValue();
				// The flip squeezes the card's width about its center to zero, marks it open at
				// the midpoint, then widens it again; only left and right change. With a 100 px
				// card at value 0.5 the width is 50, spanning centerx-25 to centerx+25.
				int fCardIdx = flippedCard;
				BJCard fCard = playerCards[fCardIdx];
				int centerx = pCardx[fCardIdx]+cardWidth/2;

				if(animValue.floatValue() <= 1.0) {// 0 ~ 1 : 50% disappear animation
					int leftOffset = (int)(cardWidth*(1-animValue));
					fCard.rect.left = centerx-leftOffset/2;
					fCard.rect.right = centerx+leftOffset/2;
				}else if(animValue.floatValue() > 1.0){ // 1 ~ 2 : 50% appear animation
					if(fCard.isOpened() == false)
						fCard.setOpened(true);
					int leftOffset = (int)(cardWidth*(animValue-1));
					fCard.rect.left = centerx-leftOffset/2;
					fCard.rect.right = centerx+leftOffset/2;
				}

				// Once every player card is open the player may arrange hands; until then more
				// single flips are allowed.
				if(animValue >= 2){
					if(isAllCardOpened())
						gameStatus = STATUS_CHOICE;
					else
						gameStatus = STATUS_PREPARE;
				}
				invalidate();
			}
		});
		anim.start();
	}
	/**
	 * Applies the same squeeze-and-widen flip as flipCard to all seven player cards together over
	 * 1000 ms, ending in STATUS_CHOICE.
	 */
	private void flipAllCards(){
		//////////////////////////////////////////
		// making animation by ValueAnimator
		//////////////////////////////////////////
		ValueAnimator anim = ValueAnimator.ofFloat(0, 2);
		// Set up the parameters of this animation
		anim.setDuration(CARD_FLIP_TIME_ALL_MILLI);			// animation duration.
		anim.setInterpolator(new LinearInterpolator());

		ValueAnimator.setFrameDelay(FRAME_DELAY);// frame time : 24ms
		SoundManager.playSound(SoundManager.soundCardOpenAll);
		// register loop
		anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator updatedAnimation) {
				Float animValue = (Float)updatedAnimation.getAnimatedValue();
				for(int i = 0; i < playerCards.length; i++) {
					BJCard pCard = playerCards[i];
					int centerx = pCardx[i]+cardWidth/2;

					if(animValue.floatValue() <= 1.0) {// 0 ~ 1 : 50% disappear animation
						int leftOffset = (int)(cardWidth*(1-animValue));
						pCard.rect.left = centerx-leftOffset/2;
						pCard.rect.right = centerx+leftOffset/2;
					}else if(animValue.floatValue() > 1.0){ // 1 ~ 2 : 50% appear animation
						if(pCard.isOpened() == false)
							pCard.setOpened(true);
						int leftOffset = (int)(cardWidth*(animValue-1));
						pCard.rect.left = centerx-leftOffset/2;
						pCard.rect.right = centerx+leftOffset/2;
					}
				}

				if(animValue >= 2){
					gameStatus = STATUS_CHOICE;
				}
				invalidate();
			}
		});
		anim.start();
	}

	/**
	 * Flips the seven banker cards the same way. At the end it sets STATUS_SORT_CARDS and starts
	 * moveCards from inside the listener, so sorting follows directly on the flip.
	 */
	private void flipBankerCards(){
		//////////////////////////////////////////
		// making animation by ValueAnimator
		//////////////////////////////////////////
		ValueAnimator anim = ValueAnimator.ofFloat(0, 2);
		// Set up the parameters of this animation
		anim.setDuration(CARD_FLIP_TIME_ALL_MILLI);			// animation duration.
		anim.setInterpolator(new LinearInterpolator());

		ValueAnimator.setFrameDelay(FRAME_DELAY);// frame time : 24ms
		SoundManager.playSound(SoundManager.soundCardOpenAll);
		// register loop
		anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator updatedAnimation) {
				Float animValue = (Float)updatedAnimation.getAnimatedValue();
				for(int i = 0; i < bankerCards.length; i++) {
					BJCard pCard = bankerCards[i];
					int centerx = bCardx[i]+cardWidth/2;

					if(animValue.floatValue() <= 1.0) {// 0 ~ 1 : 50% disappear animation
						int leftOffset = (int)(cardWidth*(1-animValue));
						pCard.rect.left = centerx-leftOffset/2;
						pCard.rect.right = centerx+leftOffset/2;
					}else if(animValue.floatValue() > 1.0){ // 1 ~ 2 : 50% appear animation
						if(pCard.isOpened() == false)
							pCard.setOpened(true);
						int leftOffset = (int)(cardWidth*(animValue-1));
						pCard.rect.left = centerx-leftOffset/2;
						pCard.rect.right = centerx+leftOffset/2;
					}
				}

				if(animValue >= 2){
					gameStatus = STATUS_SORT_CARDS;
					moveCards();
				}
				invalidate();
			}
		});
		anim.start();
	}

	/**
	 * Slides low-hand cards into their seats over 1000 ms: position -1 goes to the first seat and
	 * any other negative position to the second. Current corners are saved as drag origins first
	 * because each frame interpolates from them, and cards with a non-negative position stay put.
	 * The run ends back in STATUS_CHOICE so the player can still adjust and confirm.
	 */
	private void moveHouseWay(){
		//////////////////////////////////////////
		// making animation by ValueAnimator
		//////////////////////////////////////////
		ValueAnimator anim = ValueAnimator.ofFloat(0, 1);
		// Set up the parameters of this animation
		anim.setDuration(CARD_SORT_TIME_MILLI);			// animation duration.
		anim.setInterpolator(new LinearInterpolator());

		ValueAnimator.setFrameDelay(FRAME_DELAY);// frame time : 24ms

		// save current position to dx, dy for dragging
		for(int i = 0; i < playerCards.length; i++) {
			playerCards[i].setDragX(playerCards[i].rect.left);
			playerCards[i].setDragY(playerCards[i].rect.top);
		}

		// register loop
		anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator updatedAnimation) {
				Float animValue = (Float)updatedAnimation.getAnimatedValue();

				for(int i = 0; i < playerCards.length; i++){
					BJCard pCard = playerCards[i];
					int targetx = 0;
					int targety = 0;
					int offsetx = 0;
					int offsety = 0;
					if(pCard.getPosition() < 0){ // only low hand cards move
						if(pCard.getPosition() == -1){
							targetx = (int)lowSeatRect1.left+5;
							targety = (int)lowSeatRect1.top+5;
						}else {
							targetx = (int)lowSeatRect2.left + 5;
							targety = (int)lowSeatRect2.top + 5;
						}
						offsetx = targetx - pCard.getDragX();
						offsety = targety - pCard.getDragY();
						pCard.rect.offsetTo((int)(pCard.getDragX()+offsetx*animValue),(int)(pCard.getDragY()+offsety*animValue));
					}
				}

				if(animValue >= 1){
					gameStatus = STATUS_CHOICE;
				}
				invalidate();
			}
		});
		anim.start();
	}

	/**
	 * Lays out both final hands. Corners are saved as drag origins before Arrays.sort reorders the
	 * arrays; because origins live on the card objects, each card still animates from where it
	 * was. After sorting by BJCard's natural order, the first low card goes to the second seat,
	 * the next to the first seat, and the remaining cards fill slots 0 to 4 in order.
	 */
	private void moveCards(){
		//////////////////////////////////////////
		// making animation by ValueAnimator
		//////////////////////////////////////////
		ValueAnimator anim = ValueAnimator.ofFloat(0, 1);
		// Set up the parameters of this animation
		anim.setDuration(CARD_SORT_TIME_MILLI);			// animation duration.
		anim.setInterpolator(new LinearInterpolator());

		ValueAnimator.setFrameDelay(FRAME_DELAY);// frame time : 24ms

		// save current position to dx, dy for dragging
		for(int i = 0; i < playerCards.length; i++) {
			playerCards[i].setDragX(playerCards[i].rect.left);
			playerCards[i].setDragY(playerCards[i].rect.top);
			bankerCards[i].setDragX(bankerCards[i].rect.left);
			bankerCards[i].setDragY(bankerCards[i].rect.top);
		}
		// sort cards
		Arrays.sort(playerCards);
		Arrays.sort(bankerCards);

		// register loop
		anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator updatedAnimation) {
				Float animValue = (Float)updatedAnimation.getAnimatedValue();
				// The counters restart on each frame. The array order does not change during the
				// run, so each card gets the same target on every frame.
				int pCardNum = 0;
				int pCardLowHand = 0;
				int bCardNum = 0;
				int bCardLowHand = 0;

				for(int i = 0; i < playerCards.length; i++){
					BJCard pCard = playerCards[i];
					int targetx = 0;
					int targety = 0;
					int offsetx = 0;
					int offsety = 0;
					if(pCard.getPosition() < 0){ // low hand card
						if(pCardLowHand == 1){
							targetx = (int)lowSeatRect1.left+5;
							targety = (int)lowSeatRect1.top+5;
						}else {
							targetx = (int)lowSeatRect2.left + 5;
							targety = (int)lowSeatRect2.top + 5;
						}
						offsetx = targetx - pCard.getDragX();
						offsety = targety - pCard.getDragY();
						pCardLowHand++;
					}else{
						targetx = pCardx[pCardNum];
						targety = pCardy[pCardNum];
						offsetx = targetx - pCard.getDragX();
						offsety = targety - pCard.getDragY();
						pCardNum++;
					}
					pCard.rect.offsetTo((int)(pCard.getDragX()+offsetx*animValue),(int)(pCard.getDragY()+offsety*animValue));
				}
				for(int i = 0; i < bankerCards.length; i++){
					BJCard bCard = bankerCards[i];
					int targetx = 0;
					int targety = 0;
					int offsetx = 0;
					int offsety = 0;
					if(bCard.getPosition() < 0){ // low hand card
						if(bCardLowHand == 1){
							targetx = (int)lowSeatRectBanker1.left+5;
							targety = (int)lowSeatRectBanker1.top+5;
						}else {
							targetx = (int)lowSeatRectBanker2.left + 5;
							targety = (int)lowSeatRectBanker2.top + 5;
						}
						offsetx = targetx - bCard.getDragX();
						offsety = targety - bCard.getDragY();
						bCardLowHand++;
					}else {
						targetx = bCardx[bCardNum];
						targety = bCardy[bCardNum];
						offsetx = targetx - bCard.getDragX();
						offsety = targety - bCard.getDragY();
						bCardNum++;
					}
					bCard.rect.offsetTo((int)(bCard.getDragX()+offsetx*animValue),(int)(bCard.getDragY()+offsety*animValue));
				}

				// At the end the result is scored and the statistics and chips settled. An
				// interstitial may show when the no-ad flag is off and the clock in milliseconds
				// leaves remainder 1 modulo 3.
				if(animValue >= 1){
					gameStatus = STATUS_OPEN_HANDS;
					mResult = gameResult(playerHighHand, playerLowHand, bankerHighHand, bankerLowHand);
					sm.updateStatOnGameEnd(mResult, cm.getBettedAmount());
					sm.updateMaxHighHand(playerHighHand, playerCards);
					sm.checkHandAchievement(playerHighHand, playerLowHand);
					cm.resultOf(mResult);
					if(mResult == RESULT_WIN)
						SoundManager.playSound(SoundManager.soundWin);

					if(sm.isNoad() == false && (System.currentTimeMillis()%3) == 1)
						((GameActivity)getContext()).displayInterstitial();
				}

				invalidate();
			}
		});
		anim.start();
	}

	/**
	 * Counts player cards with a negative position, the low-seat markers, and warns by toast
	 * unless there are exactly two.
	 */
	private void confirmCards(){
		int countOfLowHand = 0;
		for(int i = 0; i < playerCards.length; i++){
			if(playerCards[i].getPosition() < 0){
				countOfLowHand++;
			}
		}
		if(countOfLowHand != 2){
			Toast.makeText(getContext(),
					"Choose 2 low cards", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Checks only the player's cards; the banker's are flipped all together.
	 */
	private boolean isAllCardOpened(){
		for(int i = 0; i < playerCards.length; i++) {
			if (playerCards[i].isOpened() == false)
				return false;
		}
		return true;
	}

	/**
	 * Counts player cards at position 1 and maps that count to low cards placed: five means 2, six
	 * means 1, and any other count means 0.
	 */
	private int countOfLowHandSelected(){
		int cnt = 0;
		for(int i = 0 ; i < playerCards.length; i++) {
			if (playerCards[i].getPosition() == 1) {
				cnt++;
			}
		}

		if(cnt == 5) return 2;
		else if(cnt == 6) return 1;
		else return 0;
	}

	/**
	 * Sums the two comparisons. Winning both (1+1) is WIN, a sum of 0 or 1 is PUSH (for example 1
	 * and -1 give 0), and anything lower is LOSE. The parts are kept in hiResult and lowResult for
	 * onDraw.
	 */
	private int gameResult(PokerHand hiHand, PokerHand lowHand, PokerHand bHiHand, PokerHand bLowHand){
		hiResult = hiHand.compareTo(bHiHand);
		lowResult = lowHand.compareTo(bLowHand);

		int result = hiResult + lowResult;
		if(result == 2)
			return RESULT_WIN;
		else if((result == 0) || (result == 1))
			return RESULT_PUSH;
		else
			return RESULT_LOSE;
	}

	/**
	 * One dialog fragment held in a static field. It is created once with the first dialog kind,
	 * then reused, with kind, title and message updated on each show.
	 */
	public static PaigowDialogFragment g_dialogFragment;

	public void showDialog(){
		if(g_dialogFragment == null)
			g_dialogFragment = PaigowDialogFragment.newInstance(this.getM_dialogKind());

		// The arguments bundle is updated in place, so the fragment gets the latest title and
		// message; the title also serves as the fragment tag.
		Bundle args = g_dialogFragment.getArguments();
		args.putString("msg", this.m_dialogMsg);
		args.putString("title", this.m_dialogTitle);

		g_dialogFragment.setDialogKind(this.getM_dialogKind());
		g_dialogFragment.show(((GameActivity) getContext()).getFragmentManager(), this.m_dialogTitle);
	}

	/**
	 * Opened when a chip or a rebet is refused for lack of chips.
	 */
	private void showPurchaseDialog(){
		// show dialog to go to the purchase screen.
		this.setM_dialogKind(PaigowDialogFragment.DIALOG_YESNO_PURCHASE);
		m_dialogMsg = mResources.getString(R.string.dialog_msg_go_purchase);
		m_dialogTitle = mResources.getString(R.string.dialog_title_go_purchase);
		this.showDialog();
	}

	public int getM_dialogKind() {
		return m_dialogKind;
	}

	public void setM_dialogKind(int m_dialogKind) {
		this.m_dialogKind = m_dialogKind;
	}
}
