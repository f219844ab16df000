/*
 * Turns a list of rich-text editor items into the picture and video arrays of a publish-answer
 * request. Both static methods walk the list in order, skip null items and items of other types,
 * and copy fields into new proto objects. The private constructor keeps the class from being
 * created, and it holds no state.
 */
package com.tencent.mtgp.quora.answer;

import android.text.TextUtils;

import com.tencent.mtgp.proto.tgpmobile_proto.TPicItem;
import com.tencent.mtgp.proto.tgpmobile_proto.TPublishAnswerReq;
import com.tencent.mtgp.richtext.base.AbsRichText;
import com.tencent.mtgp.richtext.image.Image;
import com.tencent.mtgp.richtext.uploadvideo.UploadVideoInfo;
import com.tencent.mtgp.upload.photo.PhotoUploadTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RichTextContentHelper {

    private RichTextContentHelper() {
    }

    public static final TPicItem[] buildPicItems(List<AbsRichText> richTextItems, HashMap<String, PhotoUploadTask.UploadPhotoResult> photoUploadResultItems) {
        TPicItem[] picItems = null;
        // Returns null, not an empty array, when either input is null; otherwise the result is an
        // array, possibly of length zero.
        if (null == richTextItems || null == photoUploadResultItems) {
            return picItems;
        }
        List<TPicItem> tempList = new ArrayList<>();
        for (int i = 0; i < richTextItems.size(); i++) {
            AbsRichText richTextItem = richTextItems.get(i);
            // Only items of type 1 are kept, and they are cast to Image; a type-1 item of another
            // class would throw ClassCastException.
            if (null == richTextItem || richTextItem.getType() != 1) {
                continue;
            }
            String imgPath = ((Image) richTextItem).getLocalPath();
            if (TextUtils.isEmpty(imgPath) || null == photoUploadResultItems) {
                continue;
            }
            // Upload results are keyed by the image's local path. An image with an empty path or
            // no matching result is dropped, so three images with one not yet in the map give two
            // entries, in list order.
            PhotoUploadTask.UploadPhotoResult uploadPhotoResult = photoUploadResultItems.get(imgPath);
            if (null == uploadPhotoResult) {
                continue;
            }
            TPicItem picItem = new TPicItem();
            picItem.url = uploadPhotoResult.photoUrl;
            picItem.width = uploadPhotoResult.photoWidth;
            picItem.height = uploadPhotoResult.photoHeight;
            tempList.add(picItem);
        }
        picItems = new TPicItem[tempList.size()];
        tempList.toArray(picItems);

        return picItems;
    }

    public static final TPublishAnswerReq.VideoItem[] buildVideoItems(List<AbsRichText> richTextItems) {
        TPublishAnswerReq.VideoItem[] videoItems = null;
        // A null list gives null; an empty list gives an empty array.
        if (null == richTextItems) {
            return videoItems;
        }
        List<TPublishAnswerReq.VideoItem> tempList = new ArrayList<>();
        for (int i = 0; i < richTextItems.size(); i++) {
            AbsRichText richTextItem = richTextItems.get(i);
            // Items of type 3 are cast to UploadVideoInfo; the video's thumbnail, width and height
            // become the cover picture.
            if (null == richTextItem || richTextItem.getType() != 3) {
                continue;
            }
            UploadVideoInfo videoInfo = (UploadVideoInfo) richTextItem;
            TPublishAnswerReq.VideoItem videoItem = new TPublishAnswerReq.VideoItem();
            videoItem.videoId = videoInfo.videoId;
            videoItem.coverPic = new TPicItem();
            videoItem.coverPic.url = videoInfo.thumbnail;
            videoItem.coverPic.width = videoInfo.width;
            videoItem.coverPic.height = videoInfo.height;
            tempList.add(videoItem);
        }
        videoItems = new TPublishAnswerReq.VideoItem[tempList.size()];
        tempList.toArray(videoItems);

        return videoItems;
    }
}
