/*
 * Sticker editor for show pictures. The back key and the action bar's left button both leave by
 * reopening the show publish route, built from the PhotoShowPbParame passed in. A successful edit
 * is reported before the base sticker handling finishes.
 */
package com.tencent.mtgp.show.publish;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.tencent.mtgp.app.base.ActionBar;
import com.tencent.mtgp.media.photo.view.Picture;
import com.tencent.mtgp.media.sticker.StickerActivity;
import com.tencent.mtgp.schema.Schemas;
import com.tencent.mtgp.show.ReportConstant;

import java.util.ArrayList;

public class PhotoShowStickerActivity extends StickerActivity {
	public PhotoShowPbParame params;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		params = getIntent().getParcelableExtra("PHOTO_SHOW_PB_PARAME");

		setOnLeftButtonClickListener(new ActionBar.OnLeftButtonClickListener() {
			@Override
			public void onLeftButtonClick(ActionBar actionBar, View leftButtonView) {
				exitAndReturn();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isConsume = false;
		// The back key is always consumed here and returns true. Other keys go to the base
		// handler.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			exitAndReturn();
			isConsume = true;
		} else {
			isConsume = super.onKeyDown(keyCode, event);
		}
		return isConsume;
	}

	/**
	 * With null params the route gets show id 0, an empty game name and an empty algorithm id;
	 * otherwise algorithmId is turned into a string.
	 */
	private void exitAndReturn() {
		//跳转回晒秀首页，结束编辑场景
		Schemas.ModuleShow.openPhotoShowPublish(this, params == null ? 0 : params.showId, params == null ? "" : params.gameName, params == null ? "" : String.valueOf(params.algorithmId));
		// finish runs 300 ms after the route is opened, not right away.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				finish();
			}
		}, 300);
	}

	@Override
	protected void finishWithStickers(ArrayList<Picture> editedPictures) {
		if (editedPictures != null && editedPictures.size() > 0) {
			Picture pic = editedPictures.get(0);
		}

		// The success event is reported for every finish, including an empty or null list.
		ReportConstant.report("SHOW_PHOTO_EDITPIC_PAGE", "SUCESS_EDIT");

		super.finishWithStickers(editedPictures);
	}
}
