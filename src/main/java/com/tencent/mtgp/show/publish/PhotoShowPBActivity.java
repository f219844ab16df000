/*
 * Publish screen for a new show post, opened from the picker with pictures, a video or neither,
 * plus a PhotoShowPbParame. It uses the shared base screen and submits through
 * publishHelper.publish, passing algorithmId as well as the usual fields.
 */
package com.tencent.mtgp.show.publish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mtgp.media.photo.view.Picture;
import com.tencent.mtgp.media.video.VideoInfo;

import java.util.ArrayList;

public class PhotoShowPBActivity extends PhotoShowBasePBActivity {
    /**
     * A null context does nothing. The picker passes either the picture list or the video and sets
     * the other to null.
     */
    public static void start(Context context,
                                ArrayList<Picture> arrayList,
			                     VideoInfo videoInfo,
	                             PhotoShowPbParame parame) {
        if (context != null) {
            Intent intent = new Intent(context, PhotoShowPBActivity.class);
            intent.putParcelableArrayListExtra("show_pic", arrayList);
            intent.putExtra("show_video", videoInfo);
            intent.putExtra("PHOTO_SHOW_PB_PARAME", parame);

            context.startActivity(intent);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
	@Override
	public void publish() {
		String content = contentEditor.getText().toString();

		//上传发帖
		boolean result = publishHelper.publish(this, showId, showName, gameName, gameId, content, pictures, algorithmId, getVideoList(), getExtraInfo(), publishCallback);
		// When publish returns false, the failure path runs right away instead of waiting for the
		// callback.
		if (!result) {
			onPublishFailed();
		}
	}
	@Override
	public String getReportPageName() {
		return "SHOW_PHOTO_PUBLISH_PAGE";
	}
	

}
