/*
 * Shows a full-screen, swipeable gallery of pictures and returns the remaining list when it
 * closes. The static launchers pack an ImageGalleryData parcel and mode flags into an Intent.
 * onCreate reads them in loadIntentData, builds the title bar and ViewPager in initViews, then
 * binds the pictures in bindData. When per-picture thumbnail bounds (Info) are supplied, the
 * current PhotoView grows from its thumbnail on entry and shrinks back to it in finish, while the
 * black background fades over 300 ms. In editable mode a delete button removes the current
 * picture, and finish hands the list back under "SelectedUrls", which getSelectedUrls reads.
 */
package com.tencent.bible.photo;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.rallerel.gallery2.appbasephoto.R;
import com.tencent.mtgp.media.photo.library.Info;
import com.tencent.mtgp.media.photo.library.PhotoView;
import com.tencent.bible.photo.view.DotView;
import com.tencent.bible.photo.view.ImageGalleryData;
import com.tencent.bible.photo.view.Picture;
import com.tencent.bible.photo.view.PreviewImageGalleryAdapter;
import com.tencent.bible.ui.widget.PreventFastDoubleClickListener;
import com.tencent.bible.utils.log.DLog;
import com.tencent.bible.utils.log.XLog;
import com.tencent.mtgp.app.base.ActionBarActivity;
import com.tencent.mtgp.app.base.dialog.AlertDialog;

import java.util.ArrayList;
import java.util.List;

public class PhotoPreviewActivity extends ActionBarActivity {
    private static final String TAG = PhotoPreviewActivity.class.getSimpleName();
    private ImageGalleryData galleryData;
    private ViewPager viewPager;
    // 是否编辑模式：有删除按钮等
    private boolean editable = true;
    /**
     * loadIntentData replaces this list with the intent extra, so it can become null; index i
     * holds the on-screen bounds of the thumbnail for picture i.
     */
    private List<Info> thumbnailInfoList = new ArrayList<Info>();//表示缩略图的位置大小信息
    private View.OnClickListener backClickListener;
    private PreviewImageGalleryAdapter galleryAdapter;
    protected ImageButton deleteButton;
    private ImageView selectImageView;
    private DotView dotView;
    /**
     * 是否支持选择图片
     */
    private boolean selectImageFlag = false;

    /**
     * 是否请求无标题模式
     */
    private boolean requestNoTitle = false;
    /**
     * Debounced by its base class, and it reacts only to taps on the delete button.
     */
    private View.OnClickListener deleteClickListener = new PreventFastDoubleClickListener() {
        @Override
        public void onDebouncedClick(View view) {
            if (view == deleteButton) {
                showDeleteDialog();
            }
        }
    };


    /**
     * Opens a read-only preview with the default scale-in transition; a null or empty list starts
     * nothing, and an out-of-range position falls back to 0 (initPosition 5 with 3 pictures opens
     * picture 0).
     */
    public static void launch(Context context, ArrayList<Picture> urls, int initPosition) {
        if (urls == null || urls.isEmpty()) {
            return;
        }

        if (initPosition < 0 || initPosition >= urls.size()) {
            initPosition = 0;
        }

        Intent intent = new Intent(context, PhotoPreviewActivity.class);
        ImageGalleryData galleryData = new ImageGalleryData(initPosition, urls);
        intent.putExtra("ImageGalleryData", galleryData);
        intent.putExtra("editable", false);
        context.startActivity(intent);
        if(context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.activity_scale_in, 0);
        }
    }

    /**
     * Captures each thumbnail view's current bounds so the preview can grow from and shrink back
     * to it; a null thumbnail list sends a null extra and uses the scale-in transition instead.
     */
    public static void launchWithThumbnails(Context context, ArrayList<Picture> urls,
                                            int initPosition, boolean requestNoTitle, List<? extends ImageView> thumbnailViews) {
        if (urls == null || urls.isEmpty()) {
            return;
        }

        if (initPosition < 0 || initPosition >= urls.size()) {
            initPosition = 0;
        }

        ArrayList<Info> thumbnailInfoList = null;

        if (thumbnailViews != null) {
            thumbnailInfoList = new ArrayList<Info>();
            for (ImageView imageView : thumbnailViews) {
                Info info = PhotoView.getImageViewInfo(imageView);
                thumbnailInfoList.add(info);
            }
        }

        Intent intent = new Intent(context, PhotoPreviewActivity.class);
        ImageGalleryData galleryData = new ImageGalleryData(initPosition, urls);
        intent.putExtra("ImageGalleryData", galleryData);
        intent.putExtra("editable", false);
        intent.putExtra("request_no_title", requestNoTitle);
        intent.putParcelableArrayListExtra("thumbnail_info_list", thumbnailInfoList);

        context.startActivity(intent);
        if (context instanceof Activity) {
            // With thumbnails, the PhotoView animation replaces the window transition, so both
            // animations are zero.
            if (thumbnailInfoList != null) {
                ((Activity) context).overridePendingTransition(0, 0);
            } else {
                ((Activity) context).overridePendingTransition(R.anim.activity_scale_in, 0);
            }
        }
    }

    /**
     * Opens in editable mode for a result; it starts nothing unless the context is an Activity,
     * because only an Activity can call startActivityForResult.
     */
    public static void launchForResult(Context context, int requestCode, ArrayList<Picture> urls, int initPosition) {
        if (urls == null || urls.isEmpty()) {
            return;
        }

        if (initPosition < 0 || initPosition >= urls.size()) {
            initPosition = 0;
        }
        Intent intent = new Intent(context, PhotoPreviewActivity.class);
        ImageGalleryData galleryData = new ImageGalleryData(initPosition, urls);
        intent.putExtra("ImageGalleryData", galleryData);
        intent.putExtra("request_code", requestCode);
        intent.putExtra("editable", true);
        if(context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
            ((Activity) context).overridePendingTransition(R.anim.activity_scale_in, 0);
        }
    }

    /**
     * Finishes when there is no intent or no ImageGalleryData parcel; any other exception is
     * printed and swallowed, which leaves the earlier field values in place.
     */
    private void loadIntentData() {
        Intent intent = getIntent();

        if (intent == null) {
            finish();
            return;
        }

        try {
            Parcelable parcelable = intent.getParcelableExtra("ImageGalleryData");

            // 如果没有图片，则不开启预览Activity
            if (parcelable == null || !(parcelable instanceof ImageGalleryData)) {
                finish();
                return;
            }

            this.galleryData = (ImageGalleryData) parcelable;
            editable = intent.getBooleanExtra("editable", true);
            selectImageFlag = intent.getBooleanExtra("select_image_flag", false);
            requestNoTitle = intent.getBooleanExtra("request_no_title", false);
            // This runs inside onCreate before setContentView, so the content mode change is
            // applied before the layout is inflated.
            if (requestNoTitle) {
                setContentMode(1);
            }
            thumbnailInfoList = intent.getParcelableArrayListExtra("thumbnail_info_list");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Set before loadIntentData, which may switch the mode to 1 when no title is requested.
        setContentMode(2);
        // Must run before setContentView and initViews, because both depend on the flags and the
        // gallery data read here.
        loadIntentData();
        setContentView(R.layout.activity_preview_image);
        initViews();
        bindData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that loadIntentData reads the new extras; views are not
        // rebuilt, so only the data is bound again.
        setIntent(intent);
        loadIntentData();
        bindData();
    }

    private void initViews() {
        // 只有编辑模式才需要删除按钮
        if (editable) {
            deleteButton = addTitleBarButton(R.drawable.icon_delete, deleteClickListener);
            deleteButton.setOnClickListener(deleteClickListener);
            // In editable mode the listener handed to the adapter toggles the title bar instead of
            // closing the screen.
            backClickListener = new ToggleBarListener();
        }

        else {
            backClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            };

            getTitleBar().getLeftImageButton().setVisibility(View.INVISIBLE);

            // 只有一张图片的情况下不显示标题栏
            if (galleryData.pictures.size() == 1) {
                getTitleBar().setVisibility(View.INVISIBLE);
            }
        }

        getTitleBar().getTitleView().setTextColor(0xffb2b2b2);

        viewPager = (ViewPager) findViewById(R.id.vpg_gallery);

        // The listener chosen above is handed to the adapter.
        galleryAdapter = new PreviewImageGalleryAdapter(this, backClickListener);

        viewPager.setAdapter(galleryAdapter);

        viewPager.addOnPageChangeListener(pageChangeListener);
        selectImageView = (ImageView) findViewById(R.id.select_image);
        selectImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        if (selectImageFlag) {
            selectImageView.setVisibility(View.VISIBLE);
        } else {
            selectImageView.setVisibility(View.GONE);
        }
        dotView = (DotView) findViewById(R.id.dot_view);
        dotView.setDotDrawable(R.drawable.gallery_dot);

        // Kept hidden until the posted runnable runs, after onCreate has finished and bindData has
        // set the current page, so getCurrentView can return the page to animate.
        viewPager.setVisibility(View.INVISIBLE);

        viewPager.post(new Runnable() {
            @Override
            public void run() {
                viewPager.setVisibility(View.VISIBLE);

                PhotoView currentView = galleryAdapter.getCurrentView();
                Info info = getThumbnailInfo(galleryData.position);

                if (currentView != null && info != null) {
                    currentView.animateFrom(info);

                    ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
                    valueAnimator.setDuration(300L);
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float fraction = (Float) animation.getAnimatedValue();
                            // Rounds to the nearest alpha: a fraction of 0.5 gives 0.5*255+0.5 =
                            // 128, so the color is 0x80000000.
                            int alpha = (int) (fraction * 255f + 0.5f);
                            int color = alpha << 24 | 0x000000;
                            XLog.logWithTag("bg:", Integer.toHexString(color));
                            viewPager.setBackgroundColor(color);
                        }
                    });
                    valueAnimator.start();

                } else {
                    // Without a view or thumbnail bounds the background turns opaque black at
                    // once.
                    viewPager.setBackgroundColor(0xff000000);
                }
            }
        });
    }

    private void bindData() {
        if (galleryData != null) {
            // The adapter must hold the pictures before setCurrentItem, or the requested index
            // would not exist yet.
            galleryAdapter.setGalleryData(galleryData);
            viewPager.setCurrentItem(galleryData.position);
            updateTitle(viewPager.getCurrentItem());
            if(requestNoTitle){
                dotView.setVisibility(View.VISIBLE);
            }
            // Runs after the no-title check, so a single picture hides the dots even in no-title
            // mode.
            if(galleryData.pictures.size() <= 1) {
                dotView.setVisibility(View.GONE);
            }
            dotView.setDotCount(galleryData.pictures.size());
            dotView.setCurrentDot( viewPager.getCurrentItem());
        }
    }

    private void updateTitle(int position) {
        int count = galleryData != null && galleryData.pictures != null ? galleryData.pictures.size() : 0;
        // Converts the 0-based position to 1-based: position 0 of 3 shows "1/3".
        String title = String.format("%d/%d", position + 1, count);
        setActionBarTitle(title);
    }

    /**
     * Returns the bounds for a position, falling back to the first entry when the list is shorter
     * (2 entries and position 4 give entry 0); it returns null for a null or empty list, which
     * turns off both the entry and exit animations.
     */
    private Info getThumbnailInfo(int position) {
        if (thumbnailInfoList != null && !thumbnailInfoList.isEmpty()) {
            Info info;
            if (thumbnailInfoList.size() > position) {
                info = thumbnailInfoList.get(position);
            } else {
                info = thumbnailInfoList.get(0);
            }
            return info;
        }
        return null;
    }

    final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            // Also updates the title while dragging, using the index of the leftmost visible page.
            updateTitle(arg0);

        }

        @Override
        public void onPageSelected(int arg0) {
            updateTitle(arg0);
            dotView.setCurrentDot(arg0);
        }
    };

    /**
     * 删除某一个图片
     */
    private void showDeleteDialog() {
        // Deleting the only picture also closes the screen, so the result carries an empty list.
        if (galleryData.pictures.size() == 1) {
            new AlertDialog.Builder(this).setCancelable(true)
                    .setMessage(R.string.preview_image_del_message_loseall)
                    .setPositiveButton(R.string.preview_image_del_sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deletePicture(viewPager.getCurrentItem());
                            finish();
                        }
                    })
                    .setNegativeButton(R.string.photo_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    }).create().show();
        } else {
            new AlertDialog.Builder(this).setCancelable(true)
                    .setMessage(R.string.preview_image_del_message)
                    .setPositiveButton(R.string.photo_sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deletePicture(viewPager.getCurrentItem());
                        }
                    })
                    .setNegativeButton(R.string.photo_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    }).create().show();
        }

    }

    private void deletePicture(int position) {
        // Uses remove(int), which returns the removed element.
        Picture junkPicture = galleryData.pictures.remove(position);

        if (junkPicture != null) {
            // 删除后新的当前position
            galleryData.position = position >= galleryData.pictures.size() ? galleryData.pictures.size() - 1 : position;
            // 更新适配器数据
            galleryAdapter.setGalleryData(galleryData);
            // 定位到新的当前position
            viewPager.setCurrentItem(galleryData.position, false);
            updateTitle(viewPager.getCurrentItem());
        }
    }

    /**
     * With thumbnail bounds, it shrinks the current photo back to its thumbnail while fading the
     * background from 1 to 0 over 300 ms, and delays the real finish until animateTo's callback
     * runs. Otherwise it finishes at once with a scale-out animation. Both paths return the
     * current pictures as "SelectedUrls".
     */
    @Override
    public void finish() {
        if (getThumbnailInfo(viewPager.getCurrentItem()) != null) {
            final PhotoView currentView = galleryAdapter.getCurrentView();
            Info info = getThumbnailInfo(viewPager.getCurrentItem());

            if (info != null) {
                currentView.animateTo(info, new Runnable() {
                    @Override
                    public void run() {
                        viewPager.setVisibility(View.GONE);

                        Intent intent = new Intent();
                        intent.putExtra("SelectedUrls", galleryData.pictures);
                        setResult(RESULT_OK, intent);
                        // Calls the superclass finish directly, because calling finish() here
                        // would enter this override again and restart the animation.
                        PhotoPreviewActivity.super.finish();
                        overridePendingTransition(0, 0);
                    }
                });

                ValueAnimator valueAnimator = ValueAnimator.ofFloat(1f, 0f);
                valueAnimator.setDuration(300L);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float fraction = (Float) animation.getAnimatedValue();
                        int alpha = (int) (fraction * 255f + 0.5f);
                        int color = alpha << 24 | 0x000000;
                        XLog.logWithTag("bg:", Integer.toHexString(color));
                        viewPager.setBackgroundColor(color);
                    }
                });
                valueAnimator.start();

            }

        } else {
            Intent intent = new Intent();
            intent.putExtra("SelectedUrls", galleryData.pictures);
            setResult(RESULT_OK, intent);
            super.finish();
            overridePendingTransition(0, R.anim.activity_scale_out);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The single & evaluates both conditions; the only effect is a debug log.
        if (requestCode == 100 & resultCode == Activity.RESULT_OK) {
            DLog.debug(TAG, "onActivityResult");
        }
    }

    /**
     * Shows or hides the title bar on each tap, animating it, and ignores taps that come within
     * 600 ms of the last accepted one.
     */
    private class ToggleBarListener implements View.OnClickListener {
        private boolean barVisible = true;
        /**
         * Zero lets the first tap through, because the elapsed time is far above 600 ms.
         */
        private long lastClickTime = 0;
        /**
         * Captured once when the listener is created, in initViews, after the title bar exists.
         */
        private final View bar = getTitleBar();

        private ToggleBarListener() {
            bar.setVisibility(View.VISIBLE);
            barVisible = true;

        }

        @Override
        public void onClick(View v) {
            if (isWithinDebounce()) {
                return;
            }

            if (barVisible) {
                hideBarAnimated();
            } else {
                showBarAnimated();
            }

            // Flips the state at once, without waiting for the animation to finish.
            barVisible = !barVisible;

            lastClickTime = System.currentTimeMillis();
        }

        private boolean isWithinDebounce() {
            return System.currentTimeMillis() - lastClickTime < 600L;
        }

        private void showBarAnimated() {
            bar.setVisibility(View.VISIBLE);
            bar.startAnimation(AnimationUtils.loadAnimation(PhotoPreviewActivity.this, R.anim.preview_picture_move_down));
        }

        /**
         * The bar is set to GONE only when the animation ends, so the slide-up stays visible.
         */
        private void hideBarAnimated() {
            Animation anim = AnimationUtils.loadAnimation(PhotoPreviewActivity.this, R.anim.preview_picture_move_up_top);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    bar.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            bar.startAnimation(anim);
        }
    }

    /**
     * Reads the list that finish stored; null data gives null.
     */
    public static ArrayList<Picture> getSelectedUrls(Intent data) {
        if (data != null) {
            return (ArrayList<Picture>) data.getSerializableExtra("SelectedUrls");
        } else {
            return null;
        }
    }
}
