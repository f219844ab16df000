/*
 * Shows pictures in a full-screen pager, either for viewing only (a tap closes the screen) or for
 * picking, where the chosen pictures are sent back to the caller. The static launch methods pass
 * the picture lists through MediaPickerManager.DataTransferUnit and the options through intent
 * extras. parseIntent takes the lists back and builds galleryData, then initViews and refreshView
 * bind the pager, dots, title and buttons. In picking mode, selectedPictures is one shared list:
 * the title-bar button adds or removes the current page's picture, the badge shows its 1-based
 * place in the list, and the done button shows the count. finish() returns the list and a done
 * flag, first zooming back to a thumbnail when thumbnail Info is present.
 */
package com.tencent.mtgp.media.photo;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.bible.ui.widget.PreventFastDoubleClickListener;
import com.tencent.bible.utils.log.DLog;
import com.tencent.bible.utils.log.XLog;
import com.tencent.mtgp.app.base.ActionBarActivity;
import com.tencent.mtgp.media.R;
import com.tencent.mtgp.media.photo.library.Info;
import com.tencent.mtgp.media.photo.library.PhotoView;
import com.tencent.bible.photo.view.DotView;
import com.tencent.mtgp.media.photo.view.ImageGalleryData;
import com.tencent.mtgp.media.photo.view.MediaPickerManager;
import com.tencent.mtgp.media.photo.view.Picture;
import com.tencent.mtgp.media.photo.view.PreviewImageGalleryAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选取图片界面和预览图片界面
 */
public class PhotoPreviewActivity extends ActionBarActivity
{

    private static final String TAG = PhotoPreviewActivity.class.getSimpleName();

    /*标题栏上的选择按钮*/
    protected TextView selectButton;

    /**
     * Handles a tap on a page image; initViews makes it toggle the title bar in editable mode and
     * close the screen otherwise.
     */
    private View.OnClickListener imageClickListener;
    private PreviewImageGalleryAdapter galleryAdapter;
    private ViewPager galleryPager;
    private ImageView selectImageView;
    private DotView dotView;
    private ImageGalleryData galleryData;

    /**
     * Per-page thumbnail geometry for the zoom-in and zoom-out animations; parseIntent replaces it
     * with the "thumbnail_info_list" extra, so it becomes null when that extra is absent, and
     * getInfoAt then returns null for every page.
     */
    private List<Info> thumbnailInfoList = new ArrayList<Info>();

    /**
     * Mutated in place by toggleSelection and placed in the result by finish; its order gives each
     * picture's badge number through findSelectedIndex.
     */
    private ArrayList<Picture> selectedPictures; //最后回传的照片列表
    /**
     * Set to false by launch and true by startForResult; decides in initViews whether a select
     * button exists and what an image tap does.
     */
    private boolean editable = true;
    private boolean selectImageFlag = false;     // 是否显示选择标志（勾或者空心）
    private boolean requestNoTitle = false;
    /**
     * Set only by the done button, so the result tells the caller whether the user confirmed or
     * just left.
     */
    private boolean photoSelectDone = false;     //点击"完成"跳转页面
    /**
     * toggleSelection refuses to add once selectedPictures.size() reaches this value, so 0 blocks
     * every addition.
     */
    private int     maxNum          = 0;         //最多可选择的数量

    private TextView previewButton;
    private TextView doneButton;

    /**
     * Debounced so a fast double tap cannot toggle twice; it ignores any view other than
     * selectButton.
     */
    private View.OnClickListener selectButtonListener = new PreventFastDoubleClickListener() {
        @Override
        public void onDebouncedClick(View view)
        {
            if(view == selectButton) {
                toggleSelection();
            }
        }
    };

    /**
     * @param pics 图片数据列表
     * @param position 图片位置下标
     */
    public static void launch(Context context, ArrayList<Picture> pics, int position) {
        // Nothing to show, so no screen is started.
        if(pics == null || pics.isEmpty()) {
            return;
        }

        // An out-of-range start page falls back to the first; e.g. position 5 with 3 pictures
        // opens page 0.
        if (position < 0 || position >= pics.size()) {
            position = 0;
        }

        Intent intent = new Intent(context, PhotoPreviewActivity.class);
        // Pictures go through the static transfer unit rather than the intent extras; the new
        // screen takes them back in parseIntent.
        MediaPickerManager.DataTransferUnit.setPictures(pics);
        // Read-only mode: no select button, and a tap on the image closes the screen.
        intent.putExtra("editable", false);
        intent.putExtra("pra_image_position", position);

        context.startActivity(intent);
        // The scale-in transition is applied only when the caller is an Activity.
        if (context instanceof Activity) {
            ((Activity)context).overridePendingTransition(R.anim.activity_scale_in, 0);
        }
    }

    /**
     * 图片预览，且每张图片都有选中按钮
     * @param requestCode 请求标识
     * @param pics 准备预览的图片
     * @param position 预览第一张图片下标
     */
    public static void launchForResult(Context context, int requestCode, ArrayList<Picture> pics, int position) {
        // With no gallery list, the given pictures become both the pages and the initial
        // selection, and maxNum 0 becomes their count in startForResult.
        startForResult(context, requestCode, null, pics, position, 0);
    }

    /**
     * 图片预览，且每张图片都有选中按钮，最后将选中的图片经intent data回传
     * @param requestCode 请求标识
     * @param galleryPics 准备预览的图片
     * @param selectedPics 选中的图片
     * @param position 预览第一张图片下标
     * @param maxNum 最多可选择的数量
     */
    public static void launchForResultWithSelection(Context context, int requestCode, ArrayList<Picture> galleryPics, ArrayList<Picture> selectedPics, int position, int maxNum) {
        startForResult(context, requestCode, galleryPics, selectedPics, position, maxNum);
    }

    /**
     * 图片预览，且每张图片都有选中按钮
     * @param requestCode 请求标识
     * @param galleryPics 图片显示列表
     * @param selectedPics 选中图片列表
     * @param position 预览第一张图片下标
     */
    private static void startForResult(Context context, int requestCode, ArrayList<Picture> galleryPics, ArrayList<Picture> selectedPics, int position, int maxNum) {
        // At least one list is needed to build pages.
        if(selectedPics == null && galleryPics == null) {
            return;
        }

        // The page count comes from the gallery list when given, since parseIntent builds the
        // pages from it; e.g. 10 gallery pictures and 2 selected keep position 7 as is.
        int count = 0;
        if(galleryPics != null) {
            count = galleryPics.size();
        } else if(selectedPics != null) {
            count = selectedPics.size();
        }

        if (position < 0 || position >= count) {
            position = 0;
        }

        // A limit of 0 means "as many as already selected"; e.g. 4 selected pictures give maxNum
        // 4.
        if(maxNum == 0 && selectedPics != null) {
            maxNum = selectedPics.size();
        }

        Intent intent = new Intent(context, PhotoPreviewActivity.class);
        // The selection goes through setPictures and the gallery through setVideoPictures;
        // parseIntent reads them back in that same pairing.
        MediaPickerManager.DataTransferUnit.setPictures(selectedPics);
        intent.putExtra("request_code", requestCode);
        intent.putExtra("editable", true);
        MediaPickerManager.DataTransferUnit.setVideoPictures(galleryPics);
        intent.putExtra("pra_image_position", position);
        intent.putExtra("pra_image_max_num", maxNum);

        // Only an Activity can receive the result, so with any other context no screen is started.
        if (context instanceof Activity) {
            ((Activity)context).startActivityForResult(intent, requestCode);
            ((Activity)context).overridePendingTransition(R.anim.activity_scale_in, 0);
        }
    }

    /**
     * 读取intent参数和传递过来的图片数据
     * @param intent 当前界面的intent
     */
    private void parseIntent(Intent intent)
    {
        // Without an intent there are no options to read, so the screen closes.
        if(intent == null) {
            finish();
            return;
        }

        try
        {
            selectedPictures = MediaPickerManager.DataTransferUnit.takePictures();          //已选择的图片
            ArrayList<Picture> allPictures = MediaPickerManager.DataTransferUnit.takeVideoPictures();       //全部图片列表

            // With neither list there is nothing to page through.
            if(selectedPictures == null && allPictures == null) {
                finish();
                return;
            }

            editable = intent.getBooleanExtra("editable", true);
            selectImageFlag = intent.getBooleanExtra("select_image_flag", false);
            int position = intent.getIntExtra("pra_image_position", 0);
            maxNum = intent.getIntExtra("pra_image_max_num", 0);

            // Pages come from the full list when it is non-empty; otherwise from a copy of the
            // selection, so removing a selection in toggleSelection does not remove its page.
            if (allPictures != null && allPictures.size() > 0) {
                galleryData = new ImageGalleryData(position, allPictures);
            } else if (selectedPictures != null) {
                ArrayList<Picture> gallery = new ArrayList<>(selectedPictures);
                galleryData = new ImageGalleryData(position, gallery);
            }

            requestNoTitle = intent.getBooleanExtra("request_no_title", false);
            // Switches away from the overlay mode that onCreate set just before this call.
            if(requestNoTitle){
                setContentMode(CONTENT_MODE_NO_ACTION_BAR);
            }
            thumbnailInfoList = intent.getParcelableArrayListExtra("thumbnail_info_list");
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        // Set before parseIntent so a "request_no_title" extra can replace it.
        setContentMode(CONTENT_MODE_OVERLAY);
        // Must run before initViews, which reads editable, selectImageFlag and
        // galleryData to build the views.
        parseIntent(getIntent());

        setContentView(R.layout.activity_preview_image);
        // This sets up the menu, pager, dots and bottom buttons; it must run
        // after setContentView because it looks up views.
        initViews();
        // Binds the parsed data to the views that initViews just built.
        refreshView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls see it.
        setIntent(intent);
        // Re-reads the lists and options but does not rerun initViews, so the select button and
        // tap behavior chosen at first launch stay as they were.
        parseIntent(intent);
        refreshView();
    }

    /**
     * 初始化图片内容
     */
    private void initViews()
    {
        if(editable) {
            selectButton = (TextView) addMenuLayout(R.layout.local_picpicker_select_button);
            if(selectButton != null) {
                selectButton.setOnClickListener(selectButtonListener);
            }
            imageClickListener = new PreviewToggleListener();
        }else{
            imageClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            };
            // The back button is hidden because a tap on the image closes the screen; with a
            // single picture the whole title bar is hidden too.
            getTitleBar().getLeftImageButton().setVisibility(View.INVISIBLE);
            if(galleryData != null && galleryData.pictures != null && galleryData.pictures.size() == 1){
                getTitleBar().setVisibility(View.INVISIBLE);
            }
        }

        galleryPager = (ViewPager)findViewById(R.id.vpg_gallery);
        galleryAdapter = new PreviewImageGalleryAdapter(this, imageClickListener);
        galleryPager.setAdapter(galleryAdapter);
        galleryPager.addOnPageChangeListener(pageChangeListener);
        selectImageView = (ImageView) findViewById(R.id.select_image);
        selectImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The mark is shown only when the "select_image_flag" extra is true.
        if (selectImageFlag) {
            selectImageView.setVisibility(View.VISIBLE);
        } else {
            selectImageView.setVisibility(View.GONE);
        }
        dotView = (DotView) findViewById(R.id.dot_view);
        dotView.setDotDrawable(R.drawable.gallery_dot);

        previewButton = (TextView) findView(R.id.preview_btn);
        previewButton.setText("退出预览");
        previewButton.setOnClickListener(bottomButtonListener);
        doneButton = (TextView) findView(R.id.done_btn);
        // Starts disabled; updateDoneButton enables it once something is selected.
        doneButton.setEnabled(false);
        doneButton.setOnClickListener(bottomButtonListener);

        // The pager stays hidden until the posted task runs on a later UI-thread message, after
        // this setup and the first refreshView.
        galleryPager.setVisibility(View.INVISIBLE);
        galleryPager.post(new Runnable() {
            @Override
            public void run() {
                galleryPager.setVisibility(View.VISIBLE);
                PhotoView current = galleryAdapter.getCurrentView();

                Info info;
                // Without a current page view, data or thumbnail Info, the zoom is skipped and the
                // background is simply black.
                if (current == null || galleryData == null || (info = getInfoAt(galleryData.position)) == null) {
                    galleryPager.setBackgroundColor(Color.BLACK);
                    return;
                }

                current.animateFrom(info);

                ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.f, 1.f);
                valueAnimator.setDuration(300);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // Maps progress 0..1 to an alpha of 0..255, rounded; e.g. 0.5 gives
                        // (int)(127.5 + 0.5) = 128, and v << 24 yields 0x80000000, black at half
                        // opacity, while 1.0 gives 0xFF000000.
                        int v = (int) (((float) animation.getAnimatedValue()) * 255 + 0.5f);
                        String value = Integer.toHexString(v << 24);
                        XLog.log(new Object[] {"bg:", value});

                        galleryPager.setBackgroundColor(v << 24);
                    }
                });

                valueAnimator.start();
            }
        });
    }

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the title, the select badge and the dots in step with each swipe.
            updateTitle(position);
            updateSelectButton(position);
            dotView.setCurrentDot(position);

        }

        @Override
        public void onPageScrollStateChanged(int state) {


        }
    };

    /**
     * 设置字体选择按钮的样式，选中或没选中
     * @param index 当前的position
     */
    private void updateSelectButton(int index) {
        if(selectButton != null) {
            int selectIndex = findSelectedIndex(index);
            // findSelectedIndex returns a 1-based place, so any value above 0 means the picture is
            // selected.
            setSelectState(selectIndex > 0, selectIndex);
        }
    }

    /**
     * 根据flag设置字体选择按钮的样式，选中或没选中
     * @param selected
     */
    private void setSelectState(boolean selected, int index) {
        if(selectButton != null) {
            selectButton.setSelected(selected);
            // The badge shows the 1-based order in the selection, or nothing when the picture is
            // not selected.
            selectButton.setText(selected ?  "" + (index) : "");
            // toggleSelection reads this tag back and subtracts 1 to find the list entry to
            // remove; -1 marks "not selected".
            selectButton.setTag(index);
        }
    }

    /**
     * 根据已选图片数量刷新"完成"按钮
     */
    private void updateDoneButton(){
        // The button text and state follow the live size of selectedPictures.
        if(doneButton != null && selectedPictures != null) {
            String text = "完成";
            if (selectedPictures.size() > 0) {
                // e.g. 3 selected pictures give "完成(3)".
                text = String.format("完成(%1$s)", selectedPictures.size());
            }

            doneButton.setText(text);
            doneButton.setEnabled(selectedPictures.size() > 0);
            doneButton.setClickable(selectedPictures.size() > 0);
        }
    }

    /**
     * 刷新图片数据和界面状态
     */
    private void refreshView() {
        if (galleryData != null) {
            galleryAdapter.setData(galleryData);
            // The page is set first because updateTitle and the dots read the pager's current
            // item.
            galleryPager.setCurrentItem(galleryData.position);
            updateTitle(galleryPager.getCurrentItem());
            updateSelectButton(galleryData.position);
            updateDoneButton();
            if(requestNoTitle) {
                // The check below overrides this whenever the picture list is present.
                dotView.setVisibility(View.VISIBLE);
            }
            if (galleryData.pictures != null) {
                dotView.setDotCount(galleryData.pictures.size());
                // Dots appear only for more than one page.
                dotView.setVisibility(galleryData.pictures.size() > 1 ? View.VISIBLE : View.GONE);
            }
            dotView.setCurrentDot(galleryPager.getCurrentItem());
        }
    }

    /**
     * 设置标题
     */
    private void updateTitle(int position) {
        int count = 0;
        if(galleryData != null && galleryData.pictures != null) {
            count = galleryData.pictures.size();
        }
        // e.g. position 2 of 5 pictures gives "3/5".
        setActionBarTitle(String.format("%d/%d", position + 1, count));
    }

    /**
     * position对应的图片在已选列表中存在时返回其下标+1，不存在返回0
     * @param position
     * @return 已选列表中的序号
     */
    private int findSelectedIndex(int position) {
        if(selectedPictures != null) {
            Picture picture = getPictureAt(position);
            // Pictures are matched by path, so a picture without a path never counts as selected.
            if (picture == null || TextUtils.isEmpty(picture.path)) {
                return 0;
            }
            for(int i = 0; i < selectedPictures.size(); i++) {
                Picture p = selectedPictures.get(i);
                if(p != null && picture.path.equals(p.path)) {
                    // The first match wins; e.g. a path equal to the second entry's gives 2.
                    return i+1;
                }
            }
        }
        return 0;
    }

    private Picture getPictureAt(int position) {
        Picture picture = null;
        // Out-of-range positions give null instead of throwing.
        if(galleryData != null && galleryData.pictures != null && galleryData.pictures.size() > position && position >= 0 ) {
            picture = galleryData.pictures.get(position);
        }
        return picture;
    }

    /**
     * 底部按钮点击事件监听
     */
    private View.OnClickListener bottomButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v == previewButton) {
                finish();
            }else if(v == doneButton) {
                // The flag is set before finish, which writes it into the result.
                photoSelectDone = true;
                finish();
            }
        }
    };

    /**
     * 选择图片
     */
    private void toggleSelection() {
        if (selectButton != null && selectedPictures != null) {

            boolean selected = selectButton.isSelected();
            if(selected) {
                // The tag holds the 1-based place set by setSelectState; e.g. 2 removes entry 1.
                int index = (int)selectButton.getTag() - 1;
                if(selectedPictures != null && selectedPictures.size() > index && index >= 0) {
                    selectedPictures.remove(index);
                    // Later entries shift down one place; their badges are recomputed when their
                    // pages are shown.
                    setSelectState(false, -1);
                }
            } else {
                if(galleryPager != null) {
                    // e.g. with maxNum 9 and 9 selected, a toast is shown and nothing is added.
                    if(selectedPictures.size() >= maxNum) {
                        showToastShort(String.format("你最多只能选择%d张图片", maxNum));
                        return;
                    }
                    int position = galleryPager.getCurrentItem();
                    Picture picture = getPictureAt(position);
                    if (picture != null && selectedPictures != null) {
                        // Appended at the end, so the new badge equals the new list size.
                        selectedPictures.add(selectedPictures.size(), picture);
                        updateSelectButton(position);
                    }
                }
            }

            // Runs after both adding and removing so the count and enabled state stay current.
            updateDoneButton();
        }
    }

    private Info getInfoAt(int position) {
        Info info = null;
        if(thumbnailInfoList != null && !thumbnailInfoList.isEmpty()) {
            // A position past the list falls back to the first entry; e.g. with one Info, page 4
            // zooms to that same thumbnail.
            if(thumbnailInfoList.size() > position) {
                info = thumbnailInfoList.get(position);
            } else {
                info = thumbnailInfoList.get(0);
            }
        }
        return info;
    }

    @Override
    public void finish() {
        // With thumbnail info for the page, the result is set and the screen closed only when the
        // zoom-out ends.
        if(galleryAdapter != null && getInfoAt(galleryPager.getCurrentItem()) != null) {
            // The result is written only in the zoom-out callback, after the animation ends.
            PhotoView current = galleryAdapter.getCurrentView();
            Info info = getInfoAt(galleryPager.getCurrentItem());
            if (info != null) {
                current.animateTo(info, new Runnable() {
                    @Override
                    public void run() {
                        galleryPager.setVisibility(View.GONE);
                        Intent intent = new Intent();
                        intent.putExtra("SelectedUrls", selectedPictures);
                        intent.putExtra("photo_select_done", photoSelectDone);
                        setResult(RESULT_OK, intent);
                        PhotoPreviewActivity.super.finish();
                        // No window transition, since the zoom-out already animated the close.
                        overridePendingTransition(0, 0);
                    }
                });

                // The reverse of the opening fade: the background goes from opaque black to clear
                // over the same 300 ms.
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.f, 0.f);
                valueAnimator.setDuration(300);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int v = (int) (((float) animation.getAnimatedValue()) * 255 + 0.5f);
                        String value = Integer.toHexString(v << 24);
                        XLog.log(new Object[] {"bg:", value});

                        galleryPager.setBackgroundColor(v << 24);
                    }
                });
                valueAnimator.start();
            }
        } else {
            // Without thumbnail Info for the current page, the result is set at once and the
            // screen closes with the scale-out transition.
            Intent intent = new Intent();
            intent.putExtra("SelectedUrls", selectedPictures);
            intent.putExtra("photo_select_done", photoSelectDone);
            // Both exit and done return RESULT_OK; callers tell them apart by "photo_select_done".
            setResult(RESULT_OK, intent);
            super.finish();
            overridePendingTransition(0, R.anim.activity_scale_out);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only logs on an OK result for request code 100.
        if(resultCode == RESULT_OK & requestCode == 100) {
            DLog.verbose(TAG, "onActivityResult");
        }
    }

    /**
     * 获取已选择的图片列表
     * @param data
     * @return
     */
    public static ArrayList<Picture> getSelectedPictures(Intent data)
    {
        // Stays null when there is no intent or no "SelectedUrls" extra.
        ArrayList<Picture> selectedImages = null;

        if(data != null)
            selectedImages = (ArrayList<Picture>)data.getSerializableExtra("SelectedUrls");

        return selectedImages;
    }

    /**
     * 点击预览，上下菜单的动作类
     */
    private class PreviewToggleListener implements View.OnClickListener
    {
        /**
         * True while the title bar is shown; the first tap slides it up.
         */
        private boolean selected = true;
        private long lastClickTime = 0;

        private final View titleBar;

        private PreviewToggleListener()
        {
            // The title bar is shown at construction so it matches selected being true.
            titleBar = getTitleBar();
            titleBar.setVisibility(View.VISIBLE);
            selected = true;
        }

        @Override
        public void onClick(View v)
        {
            // Taps within 600 ms of the last accepted tap are ignored; e.g. a tap at 400 ms does
            // nothing.
            if(isClickTooFrequent()) {
                return;
            }

            if(selected) {
                slideUp();
            } else {
                slideDown();
            }
            selected = !selected;
            // Only accepted taps update the time, so ignored taps do not extend the wait.
            lastClickTime = System.currentTimeMillis();
        }

        private boolean isClickTooFrequent() {
            long time = System.currentTimeMillis() - lastClickTime;
            return time < 600;
        }

        /**
         * 上菜单下移
         */
        private void slideDown()
        {
            titleBar.setVisibility(View.VISIBLE);
            titleBar.startAnimation(AnimationUtils.loadAnimation(PhotoPreviewActivity.this, R.anim.preview_picture_move_down));
        }

        /**
         * 上菜单上移
         */
        private void slideUp()
        {
            // The bar is set to GONE only when the slide ends, so it stays visible while it moves.
            Animation animation = AnimationUtils.loadAnimation(PhotoPreviewActivity.this, R.anim.preview_picture_move_up_top);
            if(animation != null) {
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        titleBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                titleBar.startAnimation(animation);
            }

        }
    }


}
