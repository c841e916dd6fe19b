/*
 * Keeps one shared SoundPool and the ids of eight game sounds in static fields, and plays a sound
 * only while the "sound" preference is on. setPreferences and createSounds must both run before
 * playSound, which uses prefs and soundPool without null checks. On Lollipop and later the pool is
 * built with game audio attributes; on older versions the legacy constructor is used. Calling
 * createSounds again keeps the existing pool but loads every sample again and overwrites the ids.
 */
package com.obrovan.paigowpoker;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.preference.PreferenceManager;

public class SoundManager {
	/**
	 * Set only by setPreferences; playSound reads it directly, so that call must come first.
	 */
	private static SharedPreferences prefs;
	
	public static SoundPool soundPool;
	public static int soundShuffle;
	public static int soundPick;
	public static int soundDrop;
	public static int soundCardPick;
	public static int soundCardDrop;
	public static int soundCardOpenSingle;
	public static int soundCardOpenAll;
	public static int soundWin;
	
	public static void setPreferences(Context context){
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
	}
	
	public static void createSounds(Context context){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			if (soundPool == null){
				AudioAttributes audioAttributes = new AudioAttributes.Builder()
				.setUsage(AudioAttributes.USAGE_GAME)
				.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
				.build();
				
				soundPool = new SoundPool.Builder()
				.setAudioAttributes(audioAttributes)
				.build();
			}
		} else {
			// Legacy constructor: at most five streams play at once, on the music stream.
			if (soundPool == null) soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		}
		
		// Each load returns the sample id that playSound later takes as its argument.
		soundShuffle  = soundPool.load(context, R.raw.shuffle, 1);
		soundPick  = soundPool.load(context, R.raw.pick, 1);
		soundDrop  = soundPool.load(context, R.raw.drop, 1);
		soundCardPick  = soundPool.load(context, R.raw.cardpick, 1);
		soundCardDrop  = soundPool.load(context, R.raw.carddrop, 1);
		soundCardOpenSingle = soundPool.load(context, R.raw.opensingle, 1);
		soundCardOpenAll = soundPool.load(context, R.raw.openall, 1);
		soundWin = soundPool.load(context, R.raw.win, 1);
	}
	
	public static void playSound(int nSoundId){
		// The sound setting counts as on when it has never been saved.
		if (prefs.getBoolean("sound", true)){
			// Full volume on both channels, priority 0, no loop, normal rate.
			soundPool.play(nSoundId, 1, 1, 0, 0, 1);
		}
	}
}
