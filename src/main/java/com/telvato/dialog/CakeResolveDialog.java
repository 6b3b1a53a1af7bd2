/*
 * Builds the alert dialog once, in the constructor, with the message and one positive button. It
 * is not cancelable, so back and outside taps leave it open; the button runs
 * OnOkListener.onOkClick, and show may be called any time after construction.
 */
package com.telvato.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Shows a message with one OK button, which calls the listener.
 */
public class CakeResolveDialog {

	public interface OnOkListener {
		void onOkClick();
	}

	private final AlertDialog dialog;

	public CakeResolveDialog(Context context, String message, final OnOkListener listener) {
		dialog = new AlertDialog.Builder(context).setMessage(message).setCancelable(false)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						listener.onOkClick();
					}
				}).create();
	}

	public void show() {
		dialog.show();
	}
}
