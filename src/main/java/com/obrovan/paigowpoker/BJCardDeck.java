package com.obrovan.paigowpoker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.Collections;

/**
 * A 53-card deck: 52 cards and one joker. It is drawn as a face-down stack.
 */
public class BJCardDeck extends GameObject {
	private ArrayList<BJCard> cards = new ArrayList<>();
	private Bitmap bitmap;		// card back

	public BJCardDeck(){
		super();
		changeDeck();
	}

	/**
	 * Builds a fresh, unshuffled deck of new cards.
	 */
	public void changeDeck(){
		cards.clear();
		for(int shape = 0; shape < BJCard.SHAPE_STRING.length; shape++){
			for(int value = 1; value <= 13; value++){
				cards.add(new BJCard(value, shape));
			}
		}
		cards.add(new BJCard(14, -1));	// joker
	}
	public void shuffleDeck(int times){
		for(int i = 0; i < times; i++){
			Collections.shuffle(cards);
		}
	}
	/**
	 * Removes and returns the card at index.
	 */
	public BJCard popCard(int index){
		return cards.remove(index);
	}
	public void draw(Canvas canvas, Rect src){
		canvas.drawBitmap(bitmap, src, getRect(), null);
	}
	public Bitmap getBitmap() {
		return bitmap;
	}
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
