package com.obrovan.paigowpoker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * A playing card. value is 1 (ace) to 13 (king); the joker is dealt with value 14 and shape -1.
 * position 1 keeps the card in the high hand, -1 and -2 are the two low seats.
 */
public class BJCard extends GameObject implements Comparable<BJCard> {
	/**
	 * Indexed by shape. With the value it names the face drawable, e.g. "spade1".
	 */
	public static final String[] SHAPE_STRING = {"spade", "heart", "diamond", "club"};
	/**
	 * Indexed by value; 14 is an ace held high (or the joker).
	 */
	public static final String[] VALUE_STRING = {"", "A", "2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K", "A"};

	private int value;
	private int shape;
	private boolean joker;
	private int position;
	private boolean opened;
	private int dragX;		// drag origin
	private int dragY;
	private Bitmap bitmap;		// face
	private Bitmap bitmapBack;

	public BJCard(int value, int shape){
		super();
		this.value = value;
		this.shape = shape;
		joker = shape < 0;
		position = 1;
		opened = false;
	}

	/**
	 * Shows the face once opened, else the back. src is the bitmaps' source rect.
	 */
	public void draw(Canvas canvas, Rect src){
		canvas.drawBitmap(isOpened() ? bitmap : bitmapBack, src, getRect(), null);
	}
	/**
	 * Saves the rect's corner so initDrag can put the card back there.
	 */
	public void startDrag(){
		setDragX(rect.left);
		setDragY(rect.top);
	}
	public void initDrag(){
		rect.offsetTo(getDragX(), getDragY());
	}

	/**
	 * An ace held as 1 sorts right after the king, and a 14 sorts last.
	 */
	private int rank(){
		return value == 1 ? 27 : value * 2;
	}
	@Override
	public int compareTo(BJCard o) {
		return Integer.compare(rank(), o.rank());
	}

	public int getValue() {
		return value;
	}
	public void setValue(int value) {
		this.value = value;
	}
	public int getShape() {
		return shape;
	}
	public boolean isJoker() {
		return joker;
	}
	public int getPosition() {
		return position;
	}
	public void setPosition(int position) {
		this.position = position;
	}
	public boolean isOpened() {
		return opened;
	}
	public void setOpened(boolean opened) {
		this.opened = opened;
	}
	public int getDragX() {
		return dragX;
	}
	public void setDragX(int dragX) {
		this.dragX = dragX;
	}
	public int getDragY() {
		return dragY;
	}
	public void setDragY(int dragY) {
		this.dragY = dragY;
	}
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	public void setBitmapBack(Bitmap bitmapBack) {
		this.bitmapBack = bitmapBack;
	}
}
