package com.obrovan.paigowpoker;

import android.os.Bundle;

/**
 * Callbacks a dialog host implements; the fragment calls only onClickDialogYes().
 */
public interface PaigowDialogListener {
	public void onClickDialogYes();
	public void onClickDialogNo();
	public void onClickDialogYes(Bundle b);
}
