/*
 * Full-screen pager that previews a list of pictures, some of which can be video covers. The
 * static start methods check the list and pack it into the intent with the start index, indicator
 * style and game id. onCreate reads them back, picks a text or dot indicator, and builds
 * MyAdapter, which inflates an image page or a video page for each Picture. A single
 * FeedVideoPlayerHelper owned by the adapter plays video into the shared videoContainer. On each
 * page change the activity saves the current playback position keyed by page index and, on WIFI,
 * starts playback for the new page after a short delay; lifecycle callbacks pause, resume and
 * release that one player.
 */
package com.lanvevan.appfeeds.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.bible.ui.widget.image.AsyncImageView;
import com.tencent.bible.utils.NetworkUtil;
import com.tencent.bible.utils.Tools;
import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.ActionBarActivity;
import com.tencent.mtgp.app.base.util.ViewUtils;
import com.tencent.mtgp.media.photo.library.PhotoView;
import com.tencent.bible.photo.view.DotView;
import com.tencent.mtgp.media.photo.view.SavePicHelper;
import com.tencent.mtgp.media.video.player.base.IMediaPlayer;
import com.tencent.mtgp.media.video.player.base.VideoPlayerLayout;
import com.lanvevan.appfeeds.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ImagePreviewActivity extends ActionBarActivity implements VideoPlayerLayout.OnVideoViewFullScreenChangedListener {

    static final String TAG42 = ImagePreviewActivity.class.getSimpleName();

    private ViewPager viewPager;
    private FrameLayout videoContainer;
    private MyAdapter adapter;
    /**
     * Page to open at. start clamps it into range, and selectFirstPageIfNeeded fires the first
     * selection only when it is 0.
     */
    private int initIndex;
    private TextView indicatorText;
    private DotView dotView;
    private View indicatorView;
    private ArrayList<Picture> pictures;
    /**
     * Total shown in the "n/total" indicator text.
     */
    private int pictureCount;

    /**
     * Stays -1 when the caller passes none; it is forwarded to the video player.
     */
    private long gameId = -1;

    static class Params {
        public static class IndicatorStyle {
        }
    }

    /**
     * Wraps plain URLs as image-type Pictures. A null list becomes null, which makes start do
     * nothing.
     */
    public static void start(@NonNull Context context, List<String> pictureUrls, int initIndex) {
        start(context, toPictures(pictureUrls), initIndex, 0, -1);
    }

    /**
     * Each URL becomes a Picture with the default PIC_TYPE_IMAGE type and no cache URL.
     */
    private static ArrayList<Picture> toPictures(List<String> pictureUrls) {
        ArrayList<Picture> list = null;
        if (pictureUrls != null) {
            list = new ArrayList<>();
            for (int i = 0; i < pictureUrls.size(); i++) {
                Picture picture = new Picture();
                picture.url = pictureUrls.get(i);
                list.add(picture);
            }
        }
        return list;
    }

    public static void start(@NonNull Context context, ArrayList<Picture> pictureUrls, int initIndex) {
        start(context, pictureUrls, initIndex, 0, -1);
    }

    public static void start(@NonNull Context context, ArrayList<Picture> pictureUrls, int initIndex, long gameId) {
        start(context, pictureUrls, initIndex, 0, gameId);
    }

    /**
     * A null or empty list starts nothing. An out-of-range initIndex falls back to 0: index 5 with
     * 3 pictures opens page 0. indicatorStyle 0 selects the text indicator, and any other value
     * selects the dots.
     */
    public static void start(@NonNull Context context, ArrayList<Picture> pictureUrls, int initIndex, int indicatorStyle, long gameId) {
        if (pictureUrls != null && !pictureUrls.isEmpty()) {
            if (initIndex < 0 || initIndex >= pictureUrls.size()) {
                initIndex = 0;
            }
            Intent intent = new Intent(context, ImagePreviewActivity.class);
            // The list travels as a Serializable extra, so every Picture field must stay
            // serializable.
            intent.putExtra("pictures", pictureUrls);
            intent.putExtra("init_index", initIndex);
            intent.putExtra("indicatorStyle", indicatorStyle);
            intent.putExtra("game_id", gameId);
            context.startActivity(intent);
            // The scale-in transition is applied only when the caller is an Activity; other
            // contexts get no override.
            if (context instanceof Activity) {
                ((Activity) context).overridePendingTransition(R.anim.activity_scale_in, 0);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image_preview);

        setContentMode(CONTENT_MODE_NO_ACTION_BAR);

        // Unchecked cast of the extra written by start. A missing extra leaves pictures null, and
        // initPictures then skips all setup.
        pictures = (ArrayList<Picture>) getIntent().getSerializableExtra("pictures");
        initIndex = getIntent().getIntExtra("init_index", 0);
        gameId = getIntent().getLongExtra("game_id", -1);

        videoContainer = (FrameLayout) findViewById(R.id.video_container);

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // Must run before initPictures, which shows or hides the indicatorView chosen here.
        initIndicatorView();

        // Registered before initPictures so that setCurrentItem with a non-zero initIndex reaches
        // onPageSelected.
        viewPager.addOnPageChangeListener(pageChangeListener);
        initPictures();
    }

    private void initIndicatorView() {
        dotView = (DotView) findViewById(R.id.dot_view);
        dotView.setDotDrawable(R.drawable.gallery_dot);
        indicatorText = (TextView) findViewById(R.id.tv_indicator);
        int indicatorStyle = getIntent().getIntExtra("indicatorStyle", 0);
        if (indicatorStyle == 0) {
            indicatorView = indicatorText;
        } else {
            indicatorView = dotView;
        }
        indicatorView.setVisibility(View.VISIBLE);
    }

    private void initPictures() {
        if (pictures != null) {
            pictureCount = pictures.size();
            dotView.setDotCount(pictures.size());
            adapter = new MyAdapter(this, pictures, videoContainer, gameId);
            adapter.setOnImageClickListener(new MyAdapter.OnImageClickListener() {
                @Override
                public void onImageClick(Picture picture, View itemView) {
                    finish();
                }
            });
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(initIndex);
            // A single picture needs no position indicator.
            if (pictures.size() == 1) {
                ViewUtils.hide(indicatorView);
            } else {
                ViewUtils.show(indicatorView);
            }
            selectFirstPageIfNeeded();
        }
    }

    // the pager does not report a selection for the first page, so trigger it manually
    private void selectFirstPageIfNeeded() {
        // Posted rather than called directly, so the selection runs after onCreate has finished
        // setting up the pager.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (initIndex == 0) {
                    pageChangeListener.onPageSelected(0);
                }
            }
        }, 0);
    }

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float fraction, int offset) {
        }

        @Override
        public void onPageSelected(final int position) {
            DLog.debug(TAG42, "onPageSelected position:" + position);
            // Before the new page is handled, the playback position of whatever the shared player
            // was playing is stored under that item's key. The key is the page index as a string,
            // set when play was called.
            IMediaPlayer videoPlayer = adapter.videoController.getVideoPlayer().getVideoPlayer();
            if (videoPlayer != null) {
                long savePos = videoPlayer.getCurrentPosition();
                DLog.debug(TAG42, "savePos:" + savePos);
                String itemKey = adapter.videoController.getItemKey();
                if (!TextUtils.isEmpty(itemKey)) {
                    try {
                        // Keys that do not parse as integers are skipped.
                        int index = Integer.parseInt(itemKey);
                        adapter.savedPositions.put(index, savePos);
                    } catch (Exception e) {}
                }
            }

            dotView.setCurrentDot(position);
            // Shows a 1-based position: position 2 of 5 pictures reads 3/5.
            indicatorText.setText(String.format(Locale.getDefault(), "%d/%d", position + 1, pictureCount));

            // Auto-play happens only when the network type is WIFI. playVideoIfPositionIsVideo
            // does nothing until itemViews holds the page's view, so the call is delayed 100 ms
            // instead of being made at once.
            if ("WIFI".equals(NetworkUtil.getNetworkType(ImagePreviewActivity.this))) {
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.playVideoIfPositionIsVideo(position);
                    }
                }, 100);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Builds one page per Picture and owns the single video player shared by all video pages.
     * itemViews maps page index to the live page view: it is filled in instantiateItem and cleared
     * in destroyItem. savedPositions maps page index to the last playback position saved by
     * onPageSelected.
     */
    private static class MyAdapter extends PagerAdapter {

        private ArrayList<Picture> pictures;
        private OnImageClickListener clickListener;
        SparseArray<View> itemViews = new SparseArray<>();
        final FeedVideoPlayerHelper videoController;
        private LayoutInflater inflater;
        private int screenWidth;
        private int screenHeight;
        private SparseArray<Long> savedPositions = new SparseArray<>();
        private Handler handler = new Handler(Looper.getMainLooper());

        MyAdapter(Context context, ArrayList<Picture> pictures, ViewGroup videoContainer, long gameId) {
            this.pictures = pictures;
            // Images are decoded at 1.3 times the screen in each dimension: a 1080x1920 screen
            // gives 1404x2496.
            screenWidth = (int) (Tools.getScreenWidth(context) * 1.3);
            screenHeight = (int) (Tools.getScreenHeight(context) * 1.3);

            videoController = new FeedVideoPlayerHelper();
            videoController.init(context, videoContainer);
            videoController.getVideoPlayer().setGameId(gameId);
            // Gesture mode is turned on only when the whole list is one video cover.
            if (isSingleVideo(pictures)) {
                videoController.videoPlayer.updateGestureMode(true);
            } else {
                videoController.videoPlayer.updateGestureMode(false);
            }

            inflater = LayoutInflater.from(context);
        }

        private static boolean isSingleVideo(ArrayList<Picture> pictures) {
            return pictures != null && pictures.size() == 1 && pictures.get(0).picType == Picture.PIC_TYPE_VIDEO_COVER;
        }

        @Override
        public int getCount() {
            return pictures != null ? pictures.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            DLog.debug(TAG42, "instantieateItem:" + position);
            final int index = position;

            final View view;

            final Picture picture = pictures.get(position);
            // Video covers get the video layout with a cover and a state overlay; every other
            // picType gets the zoomable image layout.
            if (picture.picType == Picture.PIC_TYPE_VIDEO_COVER) {
                view = inflater.inflate(R.layout.view_pager_item_image_preview_video, container, false);
                AsyncImageView coverView = (AsyncImageView) view.findViewById(R.id.iv_cover);
                View stateContainer = view.findViewById(R.id.ll_video_state_container);
                TextView stateText = (TextView) view.findViewById(R.id.tv_video_state);
                bindVideoItem(coverView, stateContainer, stateText, picture, position);

                View itemContainer = view.findViewById(R.id.item_container);
                itemContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View itemView) {
                        // Closes the preview through the activity's listener, if one is set, 50 ms
                        // after a tap on the video item.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (clickListener != null) {
                                    clickListener.onImageClick(picture, itemView);
                                }
                            }
                        }, 50);
                    }
                });
            } else {
                view = inflater.inflate(com.lanvevan.appfeeds.R.layout.view_pager_item_image_preview_image, container, false);
                PhotoView photoView = (PhotoView) view.findViewById(R.id.photo_view);
                ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
                bindImageItem(photoView, progressBar, picture);
            }
            // Recorded so playVideoIfPositionIsVideo can find the cover view for this page.
            itemViews.put(index, view);
            container.addView(view);
            return view;
        }

        /**
         * videoState 0 makes the cover tappable to start playback and hides the state overlay. Any
         * other value shows a status text, and disables the cover and its children. Unknown values
         * use the same text as state 1.
         */
        private void bindVideoItem(AsyncImageView coverView, final View stateContainer, TextView stateText, final Picture picture, final int position) {
            coverView.setAsyncImageUrl(picture.url);
            if (picture.videoState == 0) {
                coverView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        playVideoIfPositionIsVideo(position);
                    }
                });
                ViewUtils.hide(stateContainer);
                ViewUtils.setEnabledRecursive(coverView, true);
            } else {
                switch (picture.videoState) {
                    case 1:
                        stateText.setText("视频转码中...");
                        break;

                    case 3:
                        stateText.setText("视频转码失败");
                        break;

                    case 4:
                        stateText.setText("视频审核中...");
                        break;

                    case 5:
                        stateText.setText("视频审核失败");
                        break;

                    case 6:
                        stateText.setText("视频已经删除");
                        break;

                    default:
                        stateText.setText("视频转码中...");
                        break;
                }
                ViewUtils.show(stateContainer);
                ViewUtils.setEnabledRecursive(coverView, false);
            }
        }

        /**
         * Plays only video covers whose videoState is 0 and whose page view is present. If the
         * shared player is already bound to this page, because its item key equals the position,
         * the action depends on the player's state code: 7 starts play again, 3 resumes, and 2
         * only calls isPlaying. Otherwise playback starts fresh for this page and then seeks to
         * the position saved for it, if any.
         */
        void playVideoIfPositionIsVideo(int position) {
            Picture picture = pictures.get(position);
            if (picture.picType == Picture.PIC_TYPE_VIDEO_COVER) {
                if (picture.videoState != 0) {
                    DLog.debug(TAG42, "视频状态不正确， 不能播放：" + picture.videoState);
                    return;
                }
                View itemView = itemViews.get(position);
                DLog.debug(TAG42, "playVideoIfPositionIsVideo: itemView" + itemView);
                if (itemView != null) {
                    AsyncImageView holderView = (AsyncImageView) itemView.findViewById(R.id.iv_cover);
                    DLog.debug(TAG42, "playVideoIfPositionIsVideo:" + holderView);
                    if (holderView != null) {
                        String itemKey = videoController.getItemKey();
                        if (!TextUtils.isEmpty(itemKey) && itemKey.equals(String.valueOf(position))) {
                            if (videoController.getVideoPlayer().getState() == 2) {
                                videoController.isPlaying();
                            } else if (videoController.getVideoPlayer().getState() == 7) {
                                videoController.play(picture.url, picture.videoUrl, picture.txVideoId, String.valueOf(position), holderView);
                            } else if (videoController.getVideoPlayer().getState() == 3) {
                                videoController.resume();
                            }
                        } else {
                            // The position string becomes the item key that onPageSelected later
                            // parses back to save the playback position.
                            videoController.play(picture.url, picture.videoUrl, picture.txVideoId, String.valueOf(position), holderView);
                            Long lastPos = savedPositions.get(position);
                            DLog.debug(TAG42, "lastPos:" + lastPos);
                            if (lastPos != null) {
                                videoController.getVideoPlayer().seekTo(lastPos.intValue());
                            }
                        }
                    }
                }
            }
        }

        private void bindImageItem(PhotoView photoView, ProgressBar progressBar, final Picture picture) {
            photoView.reset();
            // Limits the loaded image to the enlarged screen size computed in the constructor.
            photoView.setImageSize(screenWidth, screenHeight);
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onImageClick(picture, v);
                    }
                }
            });
            photoView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    SavePicHelper helper = new SavePicHelper();
                    helper.showSaveMenu(v.getContext(), picture.url);
                    // Returning false leaves the long press unconsumed after the save menu is
                    // shown.
                    return false;
                }
            });
            // A new helper for each page, so each page's loads are checked against that page's own
            // latest URL.
            ImageLoaderHelper imageLoaderHelper = new ImageLoaderHelper(photoView, progressBar);
            imageLoaderHelper.loadImage(picture.url, picture.cacheUrl);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            DLog.debug(TAG42, "destroyItem:" + position);
            View itemView = (View) object;
            // Only video pages contain iv_cover. If the shared player is attached to this page's
            // cover, it is reset before the page is dropped.
            View holderView = itemView.findViewById(R.id.iv_cover);
            if (null != holderView) {
                if (videoController.getHolderView() == holderView) {
                    videoController.reset();
                }
            }
            itemViews.remove(position);
            container.removeView(itemView);
        }

        public void setOnImageClickListener(OnImageClickListener listener) {
            clickListener = listener;
        }

        public interface OnImageClickListener {
            void onImageClick(Picture picture, View v);
        }
    }

    /**
     * Serializable so a list of these can be passed through the intent. picType chooses the page
     * layout. url is the image or the video cover, and cacheUrl is an optional thumbnail shown
     * while url loads. videoState 0 is the only state in which playback can start.
     */
    public static class Picture implements Serializable {
        public static final int PIC_TYPE_IMAGE = 0;
        public static final int PIC_TYPE_VIDEO_COVER = 1;
        public static final int VIDEO_TYPE_NORMAL = 1;
        public static final int VIDEO_TYPE_TX = 0;
        public String url;
        public int picType = PIC_TYPE_IMAGE;
        public String cacheUrl;
        public String videoUrl;
        public String txVideoId;
        public int videoType;
        public int videoState;

        public interface VideoState {
        }
    }

    @Override
    public String getPageName() {
        return "IMAGE_PREVIEW";
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adapter != null) {
            // The one shared player follows the activity lifecycle.
            adapter.videoController.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.videoController.resume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            // The player is released and then destroyed, in that order, when the activity ends.
            adapter.videoController.release();
            adapter.videoController.destroy();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Pairs with the scale-in transition applied by start.
        overridePendingTransition(0, R.anim.activity_scale_out);
    }

    @Override
    public void onFullScreenChanged(boolean fullScreen) {
        // Paging is locked while the video is full screen.
        viewPager.setEnabled(!fullScreen);
    }

    /**
     * Copies each source picture's path into url; other fields keep their defaults. The list must
     * not be null, since size() is called on it.
     */
    public static ArrayList<Picture> toPreviewPictures(List<com.tencent.mtgp.media.photo.view.Picture> pictures) {
        ArrayList<Picture> list = new ArrayList<>();
        for (int i = 0; i < pictures.size(); i++) {
            Picture picture = new Picture();
            picture.url = pictures.get(i).path;
            list.add(picture);
        }
        return list;
    }
}
