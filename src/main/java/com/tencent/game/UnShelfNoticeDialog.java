/*
 * Shows a full-screen notice whose single button dismisses it and, when it was created from an
 * Activity, also finishes that Activity. The constructor sets a no-title full-screen theme on the
 * dialog's context and then inflates a layout that fills the window. The show override only calls
 * the base show.
 */
package com.tencent.game;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.pro.appmodulegame.R;
import com.tencent.bible.amc.annotation.ModuleApi;
import com.tencent.mtgp.app.base.dialog.BaseDialog;

@ModuleApi public class UnShelfNoticeDialog extends BaseDialog
{

	private Context context;

	public UnShelfNoticeDialog(Context context)
	{
		this(context, 0);
	}

	public UnShelfNoticeDialog(Context context, int theme)
	{
		super(context, theme);
		// The theme is applied to the context from getContext(), before initViews inflates the
		// layout.
		getContext().setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		this.context = context;
		initViews();
	}

	private void initViews()
	{
		View view = View.inflate(context, R.layout.dlg_shelf_notice, null);
		setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		findViewById(R.id.back_home_btn).setOnClickListener(new View.OnClickListener()
		{
			@Override public void onClick(View v)
			{
				dismiss();
				// Finishing applies only when the dialog was built with an Activity; any other
				// context only dismisses.
				if (context instanceof Activity)
				{
					((Activity) context).finish();
				}
			}
		});
	}

	@Override @ModuleApi public void show()
	{
		super.show();
	}
}
