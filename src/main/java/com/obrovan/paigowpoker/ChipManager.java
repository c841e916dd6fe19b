/*
 * Keeps the player's chip balance as the "chips" int in the default SharedPreferences, which reads
 * as 1000 when absent, along with the chips placed in the current bet, and draws the pot, the two
 * chip denominations and both totals. A round runs like this: addBet and rebet build the bet, deal
 * takes the bet out of the stored balance, and resultOf pays back according to the outcome and
 * moves the bet into preBettedAmount for the next rebet. setChipPot, both bitmaps and the unit
 * rects must be set before draw, rebet or onChipPot run.
 */
package com.obrovan.paigowpoker;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Random;

public class ChipManager {
	
	private Paint paint = new Paint();
	private Bitmap bitmapChip100;
	private Bitmap bitmapChip500;
	public Rect unit100Rect;
	public Rect unit500Rect;
	public Rect chipBitmapRect;
	/**
	 * Parallel lists, where index i of each describes one chip in the pot; draw uses the 100
	 * bitmap for an amount of exactly 100 and the 500 bitmap for any other value.
	 */
	public ArrayList<Rect> betChipsRects;
	public ArrayList<Integer> betChipsAmount;
	private float chipPotRadius;
	private float chipPotX;
	private float chipPotY;
	private Context mContext;
	
	private int bettedAmount;
	/**
	 * The last settled bet, copied by resultOf so that rebet can rebuild the same stake.
	 */
	private int preBettedAmount;
	/**
	 * The paint is shared by draw, which resets its colour, stroke width and text size on every
	 * call.
	 */
	public ChipManager(Context context){
		paint.setColor(Color.MAGENTA);
		paint.setStyle(Style.STROKE);
		paint.setStrokeWidth(5);
		paint.setTextSize(20);
		paint.setTypeface(Typeface.createFromAsset(context.getResources().getAssets(),"fonts/lcd.ttf"));
		paint.setTextAlign(Paint.Align.LEFT);
		
		mContext = context;
		
		betChipsRects = new ArrayList<>();
		betChipsAmount = new ArrayList<>();
		
		setBettedAmount(0);
		preBettedAmount = 0;
	}
	
	/**
	 * The house cut on a winning bet; for example, a 300 bet gives a fee of 15.
	 */
	public static final float FEE = 0.05f;
	
	public static int getCurrentChips(Context context){
		return PreferenceManager.getDefaultSharedPreferences(context).getInt("chips", 1000);
	}
	
	/**
	 * Reads, adds and writes back synchronously with commit; a negative argument lowers the
	 * balance.
	 */
	public static void buyChips(Context context , int chips_to_add){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sp.edit();
		int current_chips = sp.getInt("chips", 1000);
		current_chips += chips_to_add;
		editor.putInt("chips", current_chips);
		editor.commit();
	}
	/**
	 * Takes the whole current bet off the stored balance once, when the hand is dealt; the
	 * in-memory bet is left as it is for resultOf.
	 */
	public void deal(){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
		int chips = sp.getInt("chips", 1000);
		SharedPreferences.Editor editor = sp.edit();
		chips -= getBettedAmount();
		editor.putInt("chips", chips);
		editor.commit();
	}
	/**
	 * A positive status returns twice the stake minus the truncated fee: a 300 bet adds 600 - 15 =
	 * 585. Zero returns the stake. A negative status adds nothing, so the stake taken by deal
	 * stays lost.
	 */
	public void resultOf(int status){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
		int chips = sp.getInt("chips", 1000);
		SharedPreferences.Editor editor = sp.edit();
		if(status > 0){
			chips += getBettedAmount() * 2;
			float fee = getBettedAmount() * FEE;
			chips -= (int)(fee);
			editor.putInt("chips", chips);
		}else if(status == 0){
			chips += getBettedAmount();
			editor.putInt("chips", chips);
		}
		editor.commit();
		
		//add for next bet.
		betChipsAmount.clear();
		betChipsRects.clear();
		// The bet must be copied before it is zeroed, or rebet would rebuild nothing.
		setPreBettedAmount(getBettedAmount());
		setBettedAmount(0);
	}
	
	public void draw(Canvas canvas){
		paint.setColor(Color.MAGENTA);
		paint.setStrokeWidth(5);
		canvas.drawCircle(getChipPotX(), getChipPotY(), chipPotRadius, paint);
		
		canvas.drawBitmap(bitmapChip100, chipBitmapRect, unit100Rect, null);
		canvas.drawBitmap(bitmapChip500, chipBitmapRect, unit500Rect, null);
		for(int i = 0 ; i < betChipsRects.size() ; i ++){
			if(betChipsAmount.get(i) == 100)
				canvas.drawBitmap(bitmapChip100, chipBitmapRect, betChipsRects.get(i), null);
			else
				canvas.drawBitmap(bitmapChip500, chipBitmapRect, betChipsRects.get(i), null);
		}
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(2);
		// The text is two thirds of the chip height, so the balance label lines up beside the 500
		// chip.
		paint.setTextSize(((unit500Rect.bottom - unit500Rect.top) * 2 / 3));
		canvas.drawText(String.valueOf(getCurrentChips(mContext)), unit500Rect.right + 5, unit500Rect.bottom, paint);
		// The bet total shows only while some chips are on the pot.
		if(getBettedAmount() > 0)
		canvas.drawText(String.valueOf(getBettedAmount()),getChipPotX() + chipPotRadius + 5, getChipPotY(), paint);
	}
	/**
	 * Splits the previous bet into 500s first and then 100s: 1300 gives 2 and 3, and any remainder
	 * below 100 is dropped. Each chip is sized like unit100Rect and placed at the top-left of the
	 * pot's bounding box plus a random 0–4 px jitter. Chips are added on top of any current bet
	 * without a canUseChips check.
	 */
	public void rebet(){
		int n500 = getPreBettedAmount() / 500;
		int n100 = (getPreBettedAmount() % 500) / 100;
		
		int cw = unit100Rect.right - unit100Rect.left;
		int ch = unit100Rect.bottom - unit100Rect.top;
		for(int i = 0 ; i < n500 ; i ++){
			Random random = new Random();
			int offsetX = random.nextInt(5);
			int offsetY = random.nextInt(5);
			betChipsAmount.add(500);
			addBet(500);
			betChipsRects.add(new Rect((int)(getChipPotX() - chipPotRadius + offsetX), (int)(getChipPotY() - chipPotRadius + offsetY),
	    			(int)(getChipPotX() - chipPotRadius + cw + offsetX), (int)(getChipPotY() - chipPotRadius + ch + offsetY)));
		}
		for(int i = 0 ; i < n100 ; i ++){
			Random random = new Random();
			int offsetX = random.nextInt(5);
			int offsetY = random.nextInt(5);
			betChipsAmount.add(100);
			addBet(100);
			betChipsRects.add(new Rect((int)(getChipPotX() - chipPotRadius + offsetX), (int)(getChipPotY() - chipPotRadius + offsetY),
	    			(int)(getChipPotX() - chipPotRadius + cw + offsetX), (int)(getChipPotY() - chipPotRadius + ch + offsetY)));
		}
	}
	
	/**
	 * Compares the amount with the stored balance minus the current bet: with 1000 stored and 700
	 * bet, a 500 chip gives 300 < 500, so false.
	 */
	public boolean canUseChips(int amount){
		int totalChips = getCurrentChips(mContext);
		int bettedChips = getBettedAmount();
		int remainedChips = totalChips - bettedChips;
		if(remainedChips >= amount) return true;
		else return false;
	}
	
	public void addBet(int amount){
		setBettedAmount(getBettedAmount() + amount);
	}
	
	public void setChipPot(float x , float y ,float radius){
		setChipPotX(x);
		setChipPotY(y);
		this.chipPotRadius = radius;
	}
	
	/**
	 * Inclusive box test around the drawn pot: radius each way from the pot centre.
	 */
	public boolean onChipPot(int x , int y){
		if(x >= getChipPotX()-chipPotRadius && x <= getChipPotX()+chipPotRadius && y >= getChipPotY()-chipPotRadius && y <= getChipPotY()+chipPotRadius)
		return true;
		else return false;
	}

	public Bitmap getBitmapChip100() {
		return bitmapChip100;
	}

	public void setBitmapChip100(Bitmap chip100) {
		bitmapChip100 = chip100;
	}

	public Bitmap getBitmapChip500() {
		return bitmapChip500;
	}

	public void setBitmapChip500(Bitmap chip500) {
		bitmapChip500 = chip500;
	}

	public float getChipPotX() {
		return chipPotX;
	}

	public void setChipPotX(float chipPotX) {
		this.chipPotX = chipPotX;
	}

	public float getChipPotY() {
		return chipPotY;
	}

	public void setChipPotY(float chipPotY) {
		this.chipPotY = chipPotY;
	}

	public int getBettedAmount() {
		return bettedAmount;
	}

	public void setBettedAmount(int bettedAmount) {
		this.bettedAmount = bettedAmount;
	}

	public int getPreBettedAmount() {
		return preBettedAmount;
	}

	public void setPreBettedAmount(int preBettedAmount) {
		this.preBettedAmount = preBettedAmount;
	}
}
