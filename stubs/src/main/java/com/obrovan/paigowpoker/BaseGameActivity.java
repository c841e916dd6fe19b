// Stand-in for the Play Games base activity: sign-in succeeds at once through a local client,
// since no Play Games service can be reached here.
package com.obrovan.paigowpoker;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;

public abstract class BaseGameActivity extends Activity {
	private GoogleApiClient apiClient;

	public void beginUserInitiatedSignIn() {
		apiClient = new GoogleApiClient();
		onSignInSucceeded();
	}

	public boolean isSignedIn() {
		return apiClient != null;
	}

	public GoogleApiClient getApiClient() {
		return apiClient;
	}

	public abstract void onSignInFailed();

	public abstract void onSignInSucceeded();
}
