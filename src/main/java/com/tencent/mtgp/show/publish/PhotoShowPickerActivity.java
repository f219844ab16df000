/*
 * Media picker for a new show. launchPicker turns route parameters into a PhotoShowPbParame and
 * opens the picker in a preset mode. When the user chooses pictures or a video, it opens
 * PhotoShowPBActivity with that media and the same parameters, then lets the base picker continue.
 */
package com.tencent.mtgp.show.publish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.bible.router.annotation.Router;
import com.tencent.bible.utils.ImageUtil;
import com.tencent.mtgp.media.MediaPickerActivity;
import com.tencent.mtgp.media.photo.view.Picture;
import com.tencent.mtgp.media.video.VideoInfo;

import java.util.ArrayList;

//进入相册选照片
public class PhotoShowPickerActivity extends MediaPickerActivity {

	public PhotoShowPbParame params;

	/**
	 * A missing bundle leaves PhotoShowPbParame at its defaults. Missing keys give 0 for show_id
	 * and algorithmId and "" for the game name.
	 */
	@Router(longParams = {"show_id", "algorithmId"},
			stringParams = {"show_game_name"},
			value = "photo_show_publish")
	public static void launchPicker(Context context, Bundle params) {
		if (context != null) {
			PhotoShowPbParame paramsRes = new PhotoShowPbParame();
			if(params != null) {
				paramsRes.showId = params.getLong("show_id",0);
				paramsRes.gameName = params.getString("show_game_name","");
				paramsRes.algorithmId = params.getLong("algorithmId",0);
			}
			final Intent intent = new Intent(context, PhotoShowPickerActivity.class);
			intent.putExtra("launch_mode", 1);
			intent.putStringArrayListExtra("multi_have_chosen", null);
			// At most 9 pictures can be chosen, and the camera capture option is off.
			intent.putExtra("multi_max_pic_num", 9);
			intent.putExtra("show_capture", false);
			intent.putExtra("PHOTO_SHOW_PB_PARAME", paramsRes);
			// 15 * 1000 gives 15000 for the video cut time.
			intent.putExtra("video_cut_time", 15 * 1000);
			context.startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// params stays null if the intent has no PHOTO_SHOW_PB_PARAME extra, and it is then passed
		// on as null.
		params = getIntent().getParcelableExtra("PHOTO_SHOW_PB_PARAME");
	}

	@Override
	protected void onPicturesChosen(int nextLaunchMode, ArrayList<Picture> chosenPictures) {
		if (chosenPictures != null) {
	        for(Picture p : chosenPictures) {
                // Width and height are replaced only when decoding gives a non-zero size. A
                // picture with an empty path or an unreadable file keeps its current size.
                if (p != null && !TextUtils.isEmpty(p.path)) {
                    ImageUtil.Size size = ImageUtil.decodeImageSize(p.path);
                    if (size != null && size.width != 0 && size.height != 0) {
                        p.width = size.width;
                        p.height = size.height;
                    }
                }
            }
			PhotoShowPBActivity.start(this, chosenPictures, null, params);
		}

		// The base handler still runs after the publish screen has been started.
		super.onPicturesChosen(nextLaunchMode, chosenPictures);
	}

	@Override
	protected ArrayList<VideoInfo> toVideoList(VideoInfo videoInfo) {
		// Only a video with a non-empty path opens the publish screen; the base conversion runs
		// either way.
		if (videoInfo != null && !TextUtils.isEmpty(videoInfo.path)) {
			PhotoShowPBActivity.start(this, null, videoInfo, params);
		}

		return super.toVideoList(videoInfo);
	}

	@Override
	public String getReportPageName() {
		return "SHOW_PHOTO_SELECTPIC_PAGE";
	}
}
