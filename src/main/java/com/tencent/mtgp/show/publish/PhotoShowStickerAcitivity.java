package com.tencent.mtgp.show.publish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.tencent.mtgp.app.base.ActionBar;
import com.tencent.mtgp.media.photo.view.Picture;
import com.tencent.mtgp.media.sticker.DataTransfer;
import com.tencent.mtgp.media.sticker.StickerActivity;
import com.tencent.mtgp.schema.Schemas;
import com.tencent.mtgp.show.ReportConstant;

import java.util.ArrayList;

/**
 * Sticker step between the picker and the publish form. launch hands the pictures over through
 * DataTransfer and the params through the intent. finishWithStickers forwards the first edited
 * picture with those params to PhotoShowBasePBActivity. The back key and the action-bar left
 * button both call saveAndExit, which reopens the publish route with the held params and finishes
 * after a short delay.
 */
public class PhotoShowStickerAcitivity extends StickerActivity{
    public PhotoShowPbParame pbParams;

    public static void launch(Context context, ArrayList<Picture> pictures, PhotoShowPbParame params) {
        // The pictures are stored before the context check, so they are set even when no activity
        // starts.
        DataTransfer.setPictures(pictures);
        if (context != null) {
            Intent intent = new Intent(context, PhotoShowStickerAcitivity.class);
            // Opens at position 0 of the list just stored.
            intent.putExtra("INDEX", 0);
            intent.putExtra("PHOTO_SHOW_PB_PARAME", params);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pbParams = (PhotoShowPbParame) getIntent().getParcelableExtra("PHOTO_SHOW_PB_PARAME");
        setOnLeftButtonClickListener(new ActionBar.OnLeftButtonClickListener() {
            @Override
            public void onLeftButtonClick(ActionBar titleBar, View leftBtn) {
                saveAndExit();
            }
        });
    }

    @Override
    protected void finishWithStickers(ArrayList<Picture> pictures) {
        // Only the first picture goes on. A null or empty list skips the launch but still reports
        // and finishes.
        if(pictures != null && pictures.size() > 0) {
            PhotoShowBasePBActivity.launch(this, pictures.get(0),pbParams);
        }
        ReportConstant.report("SHOW_PHOTO_EDITPIC_PAGE","SUCESS_EDIT");
        super.finishWithStickers(pictures);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isConsume = false;

        switch (keyCode) {
            // Back is always consumed here; all other keys go to the base class.
            case KeyEvent.KEYCODE_BACK: {
                saveAndExit();
                isConsume = true;
                break;
            }
            default: {
                isConsume = super.onKeyDown(keyCode, event);
                break;
            }
        }
        return isConsume;
    }

    private void saveAndExit() {
        // A null pbParams gives show id 0 and empty strings. algorithmId is passed as its decimal
        // string, so 42 becomes "42".
        Schemas.ModuleShow.openPhotoShowPublish(this,pbParams == null?0:pbParams.showId,pbParams == null? "":pbParams.gameName,pbParams== null? "" : String.valueOf(pbParams.algorithmId));
        // The finish runs 300 ms after the publish route is opened.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 300);
    }

}
