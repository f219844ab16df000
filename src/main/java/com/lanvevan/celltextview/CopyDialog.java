/*
 * Small copy dialog: tapping the copyLayout view reports onCopy to the listener and closes the
 * dialog, while cancelling, including a touch outside, reports onCancel. The static show builds
 * and displays it in one call.
 */
package com.lanvevan.celltextview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

class CopyDialog extends Dialog {

	private CellTextView.OnTextOperator listener;

	public static void show(Context context, CellTextView.OnTextOperator listener) {
		CopyDialog dialog = new CopyDialog(context, listener);
		dialog.show();
	}

	public CopyDialog(Context context, CellTextView.OnTextOperator listener) {
		super(context, R.style.TextCopyDialog);
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_copy_dialog);
		setCanceledOnTouchOutside(true);
		View v = findViewById(R.id.copyLayout);
		if (v != null) {
			v.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					listener.onCopy();
					// This uses dismiss rather than cancel, so the listener does not also get
					// onCancel after a copy.
					dismiss();
				}
			});
		}
		setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				listener.onCancel();
			}
		});
	}

}
