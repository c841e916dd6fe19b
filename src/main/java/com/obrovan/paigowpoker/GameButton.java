/*
 * A sprite button that draws its bitmap into its rect, shifted PUSH_EFFECT pixels right and down
 * while status is STATUS_PUSHED.
 */
package com.obrovan.paigowpoker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public class GameButton extends GameObject{
	public static final int STATUS_IDLE = 0;
	public static final int STATUS_PUSHED = 1;
	public static final int PUSH_EFFECT = 5;
	
	private Bitmap bitmap;		// sprite bitmap
	private int status;
	
	public GameButton(){
		super();
		setStatus(STATUS_IDLE);
	}

	/**
	 * src selects the region of the sprite; any status other than idle or pushed draws nothing.
	 */
	public void draw(Canvas canvas  , Rect src){
		if(getStatus() == STATUS_IDLE){
		    canvas.drawBitmap(bitmap, src, this.getRect(), null);
		}else if(getStatus() == STATUS_PUSHED){
		    canvas.drawBitmap(bitmap, src, getPushedRect(), null);
		}			
	}
	/**
	 * Builds a new rect on each call, for example (10,10,60,40) becomes (15,15,65,45).
	 */
	private Rect getPushedRect(){
		return new Rect(rect.left+PUSH_EFFECT, rect.top+PUSH_EFFECT, rect.right+PUSH_EFFECT, rect.bottom+PUSH_EFFECT);
	}
	public Bitmap getBitmap() {
		return bitmap;
	}
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}

}
