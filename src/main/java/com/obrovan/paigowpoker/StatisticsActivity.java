/*
 * Shows the saved play statistics and the best high hand with its five card images, and lets the
 * user reset them after a yes/no dialog. onCreate loads a StatisticsManager from preferences
 * before setValues reads from it. The dialog answers through PaigowDialogListener; a yes resets
 * the stored values and runs setValues again, so the screen shows the reset numbers. The dialog
 * fragment lives in a static field and is reused on every show.
 */
package com.obrovan.paigowpoker;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class StatisticsActivity extends Activity implements PaigowDialogListener {
	private StatisticsManager sm;
	
	private int m_dialogKind;
	private String m_dialogMsg;
	private String m_dialogTitle;

	/**
	 * Static, so it outlives this activity; showDialog creates it once and reuses it afterwards.
	 */
	public static PaigowDialogFragment g_dialogFragment;

	TextView tvTotalPlayed;
	TextView tvTotalWins;
	TextView tvTotalLoses;
	TextView tvTotalPushes;
	TextView tvTotalBetPlaced;
	TextView tvTotalEarned;
	TextView tvTotalLosses;
	TextView tvMaxHandName;
	ImageView[] ivHands;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sm = new StatisticsManager(getApplicationContext());
		sm.loadFromPreferences();
		setContentView(R.layout.activity_statistics);
		setValues();
	}

	public void onClickButton(View v) {
		switch (v.getId()) {
		case R.id.buttonBack:
			finish();
			break;
			
		case R.id.buttonInitStatistics:
			// showDialog reads these three fields, so they must be set before it is called.
			m_dialogKind = PaigowDialogFragment.DIALOG_YESNO_INITSTATS;
			m_dialogMsg = getResources().getString(R.string.dialog_msg_init_stats);
			m_dialogTitle = getResources().getString(R.string.dialog_title_init_stats);
			showDialog();
			break;

		default:
			break;
		}

	}
	
	public void showDialog(){
		if (g_dialogFragment == null){
			// The kind is passed here only on first creation; setDialogKind below updates a reused
			// fragment.
			g_dialogFragment = PaigowDialogFragment.newInstance(m_dialogKind);
		}
		Bundle args = g_dialogFragment.getArguments();
		// The message and title are written into the argument bundle on every show, so a reused
		// fragment displays the current text.
		args.putString("msg", m_dialogMsg);
		args.putString("title", m_dialogTitle);
		g_dialogFragment.setDialogKind(m_dialogKind);

		// The title doubles as the fragment tag.
		g_dialogFragment.show(getFragmentManager(), m_dialogTitle);
	}
	
	/**
	 * Looks the views up on every call, so it can run again after a reset.
	 */
	public void setValues(){
		tvTotalPlayed = findViewById(R.id.textTotalPlayCount);
		tvTotalWins = findViewById(R.id.textTotalWinCount);
		tvTotalLoses = findViewById(R.id.textTotalLoseCount);
		tvTotalPushes = findViewById(R.id.textTotalPushCount);
		tvTotalBetPlaced = findViewById(R.id.textTotalBetPlaced);
		tvTotalEarned = findViewById(R.id.textTotalEarned);
		tvTotalLosses = findViewById(R.id.textTotalLosses);
		tvMaxHandName = findViewById(R.id.textMaxHandName);
		
		ivHands = new ImageView[5];
		ivHands[0] = findViewById(R.id.maxhand1);
		ivHands[1] = findViewById(R.id.maxhand2);
		ivHands[2] = findViewById(R.id.maxhand3);
		ivHands[3] = findViewById(R.id.maxhand4);
		ivHands[4] = findViewById(R.id.maxhand5);
	
		int nResId;
		tvTotalPlayed.setText(String.valueOf(sm.getTotalPlayCount()));
		tvTotalWins.setText(String.valueOf(sm.getTotalWinCount()));
		tvTotalLoses.setText(String.valueOf(sm.getTotalLoseCount()));
		tvTotalPushes.setText(String.valueOf(sm.getTotalPushCount()));
		tvTotalBetPlaced.setText(String.valueOf(sm.getTotalBetPlaced()));
		tvTotalEarned.setText(String.valueOf(sm.getTotalEarned()));
		tvTotalLosses.setText(String.valueOf(sm.getTotalLoss()));
		
		// A negative stored hand shows entry 0, "NONE"; any other value indexes the name table
		// directly, so it must stay within its eleven entries.
		if (sm.getMaxHand() >= 0){
			tvMaxHandName.setText(PokerHand.HIGH_HAND_NAME[sm.getMaxHand()]);
		} else {
			tvMaxHandName.setText(PokerHand.HIGH_HAND_NAME[0]);
		}
		
		for (int i=0; i<ivHands.length; i++){
			// Each stored card entry becomes a drawable id found through the R.drawable class;
			// five entries are read, one per image view.
			nResId = GeneralHadeUtil.getResourceId(sm.getMaxHandCard()[i], R.drawable.class);
			ivHands[i].setImageResource(nResId);
		}
	}

	@Override
	public void onClickDialogYes() {
		// Clears the stored statistics first, then redraws so the views show the cleared values.
		sm.initPreferences();
		setValues();
	}

	@Override
	public void onClickDialogNo() {
	}

	@Override
	public void onClickDialogYes(Bundle args) {
	}
}
