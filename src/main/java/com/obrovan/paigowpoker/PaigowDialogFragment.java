/*
 * Builds a dialog that cannot be cancelled and takes its kind, title, message and button labels
 * from the arguments bundle. newInstance hands out one static fragment and one static bundle, so
 * each call overwrites the previous kind. For kinds 0–2 the yes button calls the host's
 * onClickDialogYes and then dismisses. All other buttons only dismiss. The host activity must
 * implement PaigowDialogListener, or the cast on yes fails.
 */
package com.obrovan.paigowpoker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

public class PaigowDialogFragment extends DialogFragment{
	 /**
	  * A single shared instance that newInstance creates on the first call and returns afterwards.
	  */
	 static PaigowDialogFragment frag;
	 /**
	  * Public and shared, so callers can put "title" and "msg" here for onCreateDialog to read.
	  */
	 public static Bundle args;
	 public static final int DIALOG_YESNO_EXIT = 0;
	 public static final int DIALOG_YESNO_PURCHASE = 1;
	 public static final int DIALOG_YESNO_INITSTATS = 2;
	 public static final int DIALOG_YESNONEUTRAL = 3;
	 
	 /**
	  * Each call replaces "kind" but keeps any labels, title or message left in the bundle by
	  * earlier calls.
	  */
	 public static PaigowDialogFragment newInstance(int kind){
		 // args
		 if(frag == null)
			 frag = new PaigowDialogFragment();
		 
		 if(args == null)
			 args = new Bundle();
		 
		 args.putInt("kind", kind);
		 // set args from out
		 frag.setArguments(args);
		 return frag;
	 }
	 /**
	  * Needs newInstance to have run first, since getArguments is null until setArguments is
	  * called.
	  */
	 public void setDialogKind(int kind){
		 getArguments().putInt("kind", kind);
	 }
	 /**
	  * A missing or null label falls back to "OK", "Cancel" or "Neutral" in onCreateDialog.
	  */
	 public void setButtonTexts(String yes, String no, String neutral){
		 getArguments().putString("yes", yes);
		 getArguments().putString("no",no);
		 getArguments().putString("neutral",neutral);
		 
	 }
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// An absent kind reads as 0, which builds the exit dialog.
		int kind = getArguments().getInt("kind");
		String yes = getArguments().getString("yes", "OK");
		String no = getArguments().getString("no", "Cancel");
		String neutral = getArguments().getString("neutral", "Neutral");
		
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		
        switch(kind) {
            case DIALOG_YESNO_EXIT:
            	builder.setTitle(getArguments().getString("title"))
            	.setMessage(getArguments().getString("msg"))
            	.setCancelable(false)
            	.setPositiveButton(yes,
                		new DialogInterface.OnClickListener() {
                    	public void onClick(DialogInterface dialog, int id) {
                    		((PaigowDialogListener)getActivity()).onClickDialogYes();
                    		PaigowDialogFragment.this.dismiss();
                    	}
                	}).setNegativeButton(no, new DialogInterface.OnClickListener(){
                		@Override
                		public void onClick(DialogInterface dialog, int which) {
                			PaigowDialogFragment.this.dismiss();
                		}                		
                	});
            	break;
            case DIALOG_YESNO_PURCHASE:
            	builder.setTitle(getArguments().getString("title"))
            	.setMessage(getArguments().getString("msg"))
            	.setCancelable(false)
            	.setPositiveButton(yes,
                		new DialogInterface.OnClickListener() {
                    	public void onClick(DialogInterface dialog, int id) {
                    		((PaigowDialogListener)getActivity()).onClickDialogYes();
                    		PaigowDialogFragment.this.dismiss();
                    	}
                	}).setNegativeButton(no, new DialogInterface.OnClickListener(){
                		@Override
                		public void onClick(DialogInterface dialog, int which) {
                			PaigowDialogFragment.this.dismiss();
                		}                		
                	});
            	break;
            case DIALOG_YESNO_INITSTATS:
            	builder.setTitle(getArguments().getString("title"))
            	.setMessage(getArguments().getString("msg"))
            	.setCancelable(false)
            	.setPositiveButton(yes,
                		new DialogInterface.OnClickListener() {
                    	public void onClick(DialogInterface dialog, int id) {
                    		((PaigowDialogListener)getActivity()).onClickDialogYes();
                    		PaigowDialogFragment.this.dismiss();
                    	}
                	}).setNegativeButton(no, new DialogInterface.OnClickListener(){
                		@Override
                		public void onClick(DialogInterface dialog, int which) {
                			PaigowDialogFragment.this.dismiss();
                		}                		
                	});
            	break;
            	
            // This kind never calls the listener, so its buttons only close the dialog.
            case DIALOG_YESNONEUTRAL:
            	builder.setTitle(getArguments().getString("title"))
            	.setMessage(getArguments().getString("msg"))
            	.setCancelable(false)
            	.setPositiveButton(yes,
                		new DialogInterface.OnClickListener() {
                    	public void onClick(DialogInterface dialog, int id) {
                    		PaigowDialogFragment.this.dismiss();
                    	}
                	}).setNeutralButton(neutral, new DialogInterface.OnClickListener(){
                		@Override
                		public void onClick(DialogInterface dialog, int which) {
                			PaigowDialogFragment.this.dismiss();
                		}                		
                	}).setNegativeButton(no, new DialogInterface.OnClickListener(){
                		@Override
                		public void onClick(DialogInterface dialog, int which) {
                			PaigowDialogFragment.this.dismiss();
                		}                		
                	});
            	break;
        }
        
        AlertDialog dialog = builder.create();
        
        // Neither outside taps nor back close the dialog, only its buttons. The fragment's own flag
        // is set, since the fragment gives it to the dialog when it starts.
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);
        
        return dialog;
	}
}
