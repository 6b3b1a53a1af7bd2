package com.telvato.ui;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A plain progress dialog for downloads.
 */
public class DownloadCircleDialog extends ProgressDialog {
	public DownloadCircleDialog(Context context) {
		super(context);
	}
}
