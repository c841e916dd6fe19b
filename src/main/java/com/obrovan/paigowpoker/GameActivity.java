/*
 * Hosts PaigowView and adds interstitial ads, Play Games sign-in and achievements, and the yes
 * answers from the shared dialog. onCreate loads the layout, starts the first ad load, wires the
 * sign-in button and prepares SoundManager. Yes answers branch on the dialog kind that paigowView
 * reports. unlockAchievement uses the client stored by onSignInSucceeded.
 */
package com.obrovan.paigowpoker;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

public class GameActivity extends BaseGameActivity
implements PaigowDialogListener{
	private PaigowView paigowView;
	private InterstitialAd interstitial;
	private static final String ADID = "ca-app-pub-0000000000000000/0000000000";
	private SignInButton _btnSignIn;
	
	/**
	 * Set only in onSignInSucceeded; unlockAchievement reads it after checking isSignedIn.
	 */
	public GoogleApiClient apiClient;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game);
		paigowView = findViewById(R.id.viewPaigow);

		AdRequest adRequest = new AdRequest.Builder()
	    .build();

	    // Create an ad.
	    interstitial = new InterstitialAd(this);
	    interstitial.setAdUnitId(ADID);

	    // Begin loading your interstitial.
	    interstitial.loadAd(adRequest);
	    // Sign-in button
	    _btnSignIn = findViewById(R.id.btn_sign_in);
		_btnSignIn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				beginUserInitiatedSignIn();
			}
		});
	    
	    SoundManager.createSounds(getApplicationContext());
	    SoundManager.setPreferences(getApplicationContext());
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	/**
	 * Shows the ad if it is loaded and starts loading the next one. Otherwise it may show a
	 * store-link dialog instead. The "bjshowed" flag is committed before the dialog appears, so
	 * the dialog shows at most once whichever button is pressed.
	 */
	public void displayInterstitial(){
		if (interstitial.isLoaded()) {
			interstitial.show();
			// Each ad shows once, so the next one starts loading now.
			interstitial.loadAd(new AdRequest.Builder().build());
		}else{
			 // This is a separate "preference" file, not the default preferences that ChipManager
			 // uses.
			 SharedPreferences sp = getApplicationContext().getSharedPreferences("preference", MODE_MULTI_PROCESS);
			 if(!sp.getBoolean("bjshowed", false)){
				 SharedPreferences.Editor editor = sp.edit();
				 editor.putBoolean("bjshowed", true);
				 editor.commit();
				 AlertDialog.Builder builder = new AlertDialog.Builder(this);
             	builder.setMessage(R.string.dialog_content_bjv);
             	builder.setPositiveButton(getResources().getString(R.string.dialog_confirm_bjv),
                 		new DialogInterface.OnClickListener() {
                 	@Override
                 	public void onClick(DialogInterface dialog, int which) {
                 		Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.obrovan.bjvariety"));   
                        startActivity(in);
                 	}
             	});
             	builder.setNegativeButton(getResources().getString(R.string.dialog_cancel_bjv),
                 		new DialogInterface.OnClickListener() {
                 	@Override
                 	public void onClick(DialogInterface dialog, int which) {
                 		Toast.makeText(GameActivity.this.getApplicationContext(),
                 				getResources().getString(R.string.dialog_toast_bjv), Toast.LENGTH_SHORT).show();
                 	}
             	});
             	AlertDialog alertDialog = builder.create();
             	alertDialog.setIcon(R.drawable.ic_launcher);
             	alertDialog.setTitle(getResources().getString(R.string.dialog_title_bjv));
            	alertDialog.show();
			 }
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClickDialogYes(Bundle b) {
	}

	@Override
	public void onClickDialogYes() {
		// Exit ends the activity. Purchase ends it and opens BillingActivity. Other kinds do
		// nothing here.
		if(paigowView.getM_dialogKind() == PaigowDialogFragment.DIALOG_YESNO_EXIT)	
			finish();
		else if(paigowView.getM_dialogKind() == PaigowDialogFragment.DIALOG_YESNO_PURCHASE){
			finish();	
			startActivity(new Intent(getApplicationContext(), BillingActivity.class));
		}
	}

	@Override
	public void onClickDialogNo() {
	}

	@Override
	public void onSignInFailed() {
		// The button is hidden after either outcome, so it is never offered again in this session.
		_btnSignIn.setVisibility(View.GONE);
	}

	@Override
	public void onSignInSucceeded() {
		_btnSignIn.setVisibility(View.GONE);
		
		apiClient = getApiClient();
	}
	/**
	 * res is the string resource id that holds the achievement id; the call does nothing when not
	 * signed in.
	 */
	public void unlockAchievement(int res){
		if(isSignedIn()==true){
			Games.Achievements.unlock(apiClient, getResources().getString(res));
		}
	}
}
