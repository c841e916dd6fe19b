/*
 * The base for on-screen objects placed by a public Rect, giving size getters, an overlap test and
 * a label drawn centred in the rect.
 */
package com.obrovan.paigowpoker;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;

public abstract class GameObject {
	public Rect rect;			// rectangle to hold x,y,width,height
	
	/**
	 * Overwrites the given paint's colour, alignment and size. The size is a third of the height
	 * and the baseline sits 5/8 of the way down.
	 */
	public void drawText(Canvas canvas, String text, Paint paint){
		paint.setColor(Color.WHITE);
		paint.setTextAlign(Align.CENTER);
		paint.setTextSize(getHeight()/3);
		canvas.drawText(text, 
				getRect().left + getWidth()/2,
				getRect().top + getHeight()*5f/8f, paint);
	}
	/**
	 * Rect.intersects ignores rects that only share an edge.
	 */
	public boolean isCollisionWith(GameObject o) {	
		if(Rect.intersects(this.getRect(), o.getRect())==true) return true;
		else return false;
	}
	/*--getter functions--*/
	public int getWidth(){
		return getRect().right - getRect().left;
	}
	public float getHeight(){
		return getRect().bottom - getRect().top;
	}
	public Rect getRect() {
		return rect;
	}
	public void setRect(Rect rect) {
		this.rect = rect;
	}
}
