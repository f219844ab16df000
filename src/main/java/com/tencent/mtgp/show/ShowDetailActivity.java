/*
 * Image preview screen for a show feed, plus static helpers that turn feed models into
 * ImagePreviewActivity.Picture items. start opens the preview directly for a single video.
 * onCreate reads the intent and, for a positive feed id, shows loading and asks PhotoShowManager
 * for the feed. The reply comes back through the callback field, which converts it with
 * buildPictures and hands the list to setPictures.
 */
package com.tencent.mtgp.show;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.tencent.bible.utils.UITools;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.show.photoshow.PhotoShowManager;
import com.tencent.mtgp.show.photoshow.ShowFeedsInfo;
import com.lanvevan.appfeeds.model.ImageShow;
import com.lanvevan.appfeeds.model.TopicVideo;
import com.lanvevan.appfeeds.util.ImagePreviewActivity;

import java.util.ArrayList;
import java.util.Iterator;

public class ShowDetailActivity extends ImagePreviewActivity {
    private long showId;
    /**
     * Stays 0 when there is no intent, and a present intent without feed_id gives -1; in both
     * cases onCreate makes no request.
     */
    private long feedId = 0L;
    private String showTitleName;
    private PhotoShowManager photoShowManager;

    /**
     * Needs video.cover to be non-null, unlike buildPictures, which falls back to an empty URL.
     * videoType 2 maps to video mode 1 and every other type to 0, the same mapping buildPictures
     * uses.
     */
    public static void start(@NonNull Context context, TopicVideo video) {
        int videoLayer = 0;
        if (video.videoType == 2) {
            videoLayer = 1;
        }
        ImagePreviewActivity.Picture pictuer = ImagePreviewActivity.Picture.fromUrl(video.cover.url)
                .setType(1)
                .setVideoMode(videoLayer)
                .setVideoUrl(video.videoUrl)
                .setVideoId(video.videoId);
        ImagePreviewActivity.startPreview(context, pictuer);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run after super.onCreate and before the feedId check, which reads the values it
        // sets.
        this.parseIntent();
        if (this.feedId > 0L) {
            showLoading();
            // The manager is created only when a request is made; otherwise it stays null.
            this.photoShowManager = new PhotoShowManager();
            this.photoShowManager.requestShowFeeds(this.feedId, this.callback);
        }
    }

    private void parseIntent() {
        Intent intent = this.getIntent();
        if (intent != null) {
            this.showId = intent.getLongExtra("show_id", -1L);
            this.feedId = intent.getLongExtra("feed_id", -1L);
            this.showTitleName = intent.getStringExtra("show_title_name");
        }
    }

    /**
     * Returns null when imageShow is null or has neither list; otherwise all pictures come first,
     * then all videos, each in list order. Example: two pictures, the second animated, plus one
     * video give three items with types 0, 2 and 1.
     */
    public static ArrayList<ImagePreviewActivity.Picture> buildPictures(ImageShow imageShow) {
        ArrayList<ImagePreviewActivity.Picture> picturesList;
        if (imageShow != null && (imageShow.pictures != null || imageShow.videos != null)) {
            picturesList = new ArrayList<>();
            int pictureLayer;
            if (imageShow.pictures != null) {
                Iterator pictureIterator = imageShow.pictures.iterator();

                while (pictureIterator.hasNext()) {
                    com.lanvevan.appfeeds.model.Picture feedPicture = (com.lanvevan.appfeeds.model.Picture) pictureIterator.next();
                    ImagePreviewActivity.Picture previewPicture = ImagePreviewActivity.Picture.fromUrl(feedPicture.url);
                    // isAnimated is checked on the built preview Picture to choose type 2 over
                    // type 0.
                    if (previewPicture.isAnimated()) {
                        pictureLayer = 2;
                        previewPicture.setType(pictureLayer);
                    } else {
                        pictureLayer = 0;
                        previewPicture.setType(pictureLayer);
                    }

                    picturesList.add(previewPicture);
                }
            }

            if (imageShow.videos != null) {
                Iterator videoIterator = imageShow.videos.iterator();

                while (videoIterator.hasNext()) {
                    TopicVideo topicVideo = (TopicVideo) videoIterator.next();
                    // A video without a cover still gets an entry, with an empty image URL.
                    ImagePreviewActivity.Picture videoPicture = ImagePreviewActivity.Picture.fromUrl(topicVideo.cover != null ? topicVideo.cover.url : "");
                    pictureLayer = 1;
                    videoPicture.setType(pictureLayer);
                    videoPicture.setVideoId(topicVideo.videoId);
                    videoPicture.setVideoUrl(topicVideo.videoUrl);
                    videoPicture.setTitle(topicVideo.title);
                    byte videoLayer = 0;
                    if (topicVideo.videoType == 2) {
                        videoLayer = 1;
                    }

                    videoPicture.setVideoMode(videoLayer);
                    picturesList.add(videoPicture);
                }
            }
        } else {
            picturesList = null;
        }

        return picturesList;
    }

    /**
     * Assigned by a field initializer, so it already exists when onCreate passes it to
     * requestShowFeeds.
     */
    private UIManagerCallback callback = new UIManagerCallback(this) {
        @Override
        protected void onRequestSucceed(int code, RequestType type, Object result, Object... others) {
            // Only code 1143 is handled; a success with any other code leaves the loading
            // indicator showing.
            if (code == 1143) {
                ShowDetailActivity.this.hideLoading();
                ShowFeedsInfo feedsInfo = (ShowFeedsInfo) result;
                // A null result, or a null list from buildPictures, leaves the current pictures
                // unchanged.
                if (feedsInfo != null) {
                    ArrayList list = ShowDetailActivity.buildPictures(feedsInfo.getImageShow());
                    if (list != null) {
                        ShowDetailActivity.this.setPictures(list);
                    }
                }
            }

        }

        @Override
        protected void onRequestFailed(int code, RequestType type, int errorCode, String errorMsg, Object... others) {
            // The base handling runs first, then the loading view is hidden and the error message
            // is shown as a toast.
            super.onRequestFailed(code, type, errorCode, errorMsg, others);
            ShowDetailActivity.this.hideLoading();
            UITools.showToast(errorMsg);
        }
    };

}
