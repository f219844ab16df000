package com.tencent.mtgp.show.publish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.bible.router.annotation.Router;
import com.tencent.bible.utils.ImageUtil;
import com.tencent.mtgp.media.photo.PhotoPickerActivity;
import com.tencent.mtgp.media.photo.view.Picture;

import java.util.ArrayList;

/**
 * Single-photo picker for the photo-show publish flow. launch is registered with the router under
 * "photo_show_publish". It copies the router bundle into a PhotoShowPbParame and starts this
 * picker with one-picture settings. onCreate reads the params back under the same key.
 * finishWithResult sends each usable picked path to the sticker screen with those params before
 * the base class finishes.
 */
public class PhotoShowPickerAcitivity extends PhotoPickerActivity {

    public PhotoShowPbParame pbParams;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key must match the one launch writes; getParcelableExtra returns null when the extra
        // is absent, so pbParams may be null.
        pbParams = (PhotoShowPbParame) getIntent().getParcelableExtra("PHOTO_SHOW_PB_PARAME");
    }

    @Router(value = "photo_show_publish", longParams = {"show_id","algorithmId"}, stringParams = "show_game_name")
    public static void launch(final Context context, Bundle bundle) {
        if (null != context) {
            PhotoShowPbParame params = new PhotoShowPbParame();
            // With a null bundle the params keep their field defaults: ids 0 and gameName null.
            // Missing keys in a present bundle give 0 and "" instead.
            if (bundle != null) {
                params.showId = bundle.getLong("show_id", 0);
                params.gameName = bundle.getString("show_game_name", "");
                params.algorithmId = bundle.getLong("algorithmId", 0);
            }
            Intent intent = new Intent(context, PhotoShowPickerAcitivity.class);

            // multi_have_chosen
            int launchMode = 1;
            ArrayList<String> paths = null;
            int maxPicNum = 1;
            boolean showCapture = true;
            intent.putExtra("launch_mode", launchMode);
            intent.putStringArrayListExtra("multi_have_chosen", paths);
            intent.putExtra("multi_max_pic_num", maxPicNum);
            intent.putExtra("show_capture", showCapture);
            intent.putExtra("PHOTO_SHOW_PB_PARAME", params);
            context.startActivity(intent);
        }
    }

    @Override
    public String getPageName() {
        return "SHOW_PHOTO_SELECTPIC_PAGE";
    }

    @Override
    protected void finishWithResult(int requestCode, ArrayList<String> picturePathList) {
        if (picturePathList != null) {
            //数组内不会有空串，路径依旧不保证，采取预防措施
            for (String picturePath : picturePathList) {
                // Each non-empty path starts its own sticker screen. With the one-picture limit
                // that is normally a single launch.
                if (!TextUtils.isEmpty(picturePath)) {
                    Picture newPic = new Picture(picturePath);
                    //在这里对默认图片进行一次填充
                    ImageUtil.Size size = ImageUtil.getImageSize(picturePath);
                    // A path whose decoded size has a zero side is skipped. A null size keeps the
                    // Picture's default width and height and still launches.
                    if (size != null) {
                        if (size.width == 0 || size.height == 0) {
                            continue;
                        }
                        newPic.width = size.width;
                        newPic.height = size.height;
                    }
                    ArrayList<Picture> pictures = new ArrayList<Picture>(0);
                    pictures.add(newPic);
                    //跳转到贴纸界面
                    PhotoShowStickerAcitivity.launch(this, pictures,pbParams);
                }
            }
        }

        // Runs in every case, including a null list or after a sticker launch.
        super.finishWithResult(requestCode, picturePathList);
    }
}
