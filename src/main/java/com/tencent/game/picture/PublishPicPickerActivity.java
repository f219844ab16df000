/*
 * Lets the user pick pictures from device folders, preview them with pan and zoom, take a photo,
 * and return or crop the chosen ones, in a mode set by intent extras. On resume it loads folders
 * once through PicPickerManager. It puts an all-pictures entry at the front of the folder list,
 * and that entry's list starts with a capture marker tile; the result feeds the grid and folder
 * adapters. A grid tap goes through onPictureClicked, which previews the picture in the PhotoView
 * and toggles it in chosenPictures. The camera and crop screens report back through
 * onActivityResult. chosenPictures and allClipPictures share ClipPicture objects, so crop state
 * saved while previewing follows a picture into the selection.
 */
package com.tencent.game.picture;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pro.appmodulegame.R;
import com.tencent.bible.event.EventCenter;
import com.tencent.bible.image.dependence.AsyncImageable;
import com.tencent.mtgp.media.photo.PhotoCropActivity;
import com.tencent.bible.photo.view.PicPickerManager;
import com.tencent.bible.photo.view.Picture;
import com.tencent.bible.ui.widget.PreventFastDoubleClickListener;
import com.tencent.bible.ui.widget.adapter.SafeAdapter;
import com.tencent.bible.ui.widget.image.AsyncImageView;
import com.tencent.bible.ui.widget.photoview.PhotoView;
import com.tencent.bible.ui.widget.photoview.PhotoViewAttacher;
import com.tencent.bible.utils.DensityUtil;
import com.tencent.bible.utils.Tools;
import com.tencent.bible.utils.compact.PermissionComp;
import com.tencent.bible.utils.log.DLog;
import com.tencent.bible.utils.log.XLog;
import com.tencent.mtgp.app.base.CommonControlActivity;
import com.tencent.mtgp.app.base.widget.image.MTGPAsyncImageView;

import java.io.File;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * <p> 多图片选择器</p>
 */
public class PublishPicPickerActivity extends CommonControlActivity
        implements AdapterView.OnItemClickListener, PhotoViewAttacher.OnMatrixChangedListener {

    /**
     * The binder fills each view field when ButterKnife.bind runs in onCreate and nulls it again
     * on unbind, so none can be used before that call.
     */
    @BindView(R.id.cancel)
    protected Button vCancel;
    @BindView(R.id.next)
    protected Button vNext;
    @BindView(R.id.title)
    protected TextView vTitle;
    @BindView(R.id.pic_grid)
    protected GridView vPicturesGrid;
    @BindView(R.id.pic_holder)
    protected View vPicturesGridHeader;
    @BindView(R.id.dir_list_layout)
    protected ViewGroup lyDirListLayout;
    @BindView(R.id.dir_listview)
    protected ListView lvDirList;
    @BindView(R.id.pic_preview)
    protected PhotoView vPhotoView;
    @BindView(R.id.pic_preview_p)
    protected ViewGroup vPhotoViewParent;

    /**
     * Path of the picture now shown in the preview; the grid draws a border on the cell whose path
     * matches it.
     */
    private String selectedPicUrl;
    private PictureGridAdapter pictureGridAdapter;
    private DirListAdapter dirListAdapter;
    private List<Map.Entry<String, List<Picture>>> dirEntries = new ArrayList<>();
    /**
     * Index into dirEntries of the folder shown in the grid; 0 is the all-pictures entry.
     */
    public int currentDirIndex = 0;
    /**
     * Selection limit, read from "multi_max_pic_num" and 1 when that extra is absent.
     */
    private int maxPicNum = 0;
    private boolean toPublish = false;
    private boolean toClip = false;
    /**
     * CHOSEN_COUNT is only the starting capacity; maxPicNum is the real limit. Order matters,
     * because the grid badge shows each picture's position here plus one.
     */
    private List<ClipPicture> chosenPictures = new ArrayList<>(CHOSEN_COUNT);
    /**
     * Every ClipPicture created so far, found by path through findInAll. chosenPictures refers to
     * the same objects, so crop state saved during preview is the state of the selected picture.
     */
    private List<ClipPicture> allClipPictures = new ArrayList<>();

    private static final int CHOSEN_COUNT = 6;
    /**
     * The selector callback and the image callback both lead to onPictureClicked, so tapping
     * either part of a cell has the same effect.
     */
    final PictureGridAdapter.OnPictureClickListener pictureClickListener = new PictureGridAdapter.OnPictureClickListener() {

        @Override
        public void onSelectorClick(int index, View view) {
            onImageClick(index, view);
        }

        @Override
        public void onImageClick(int index, View view) {
            onPictureClicked(index, view);
        }

    };

    final AsyncImageable.AsyncImageListener asyncImageListener = new AsyncImageable.AsyncImageListener() {

        @Override
        public void onLoadStart(AsyncImageable imageable) {
        }

        @Override
        public void onLoadSuccess(AsyncImageable imageable) {
        }

        @Override
        public void onLoadFail(AsyncImageable imageable) {
        }

    };

    /**
     * One handler serves the title, the folder overlay, and the next and cancel buttons, telling
     * them apart by view identity.
     */
    PreventFastDoubleClickListener preventDoubleClickListener = new PreventFastDoubleClickListener() {
        @Override
        public void onDebouncedClick(View v) {
            // The title opens or closes the folder list, depending on its current visibility.
            if (v == vTitle) {
                toggleDirList(!isDirListShown());
            } else if (lyDirListLayout == v) {
                toggleDirList(false);
            } else if (vNext == v) {
                // Publish mode is checked before clip mode, so when both extras are true the
                // publish branch wins.
                if (toPublish) {
                    XLog.log("onCreate onClick:", System.currentTimeMillis());
                    submitChosen();
                } else if (toClip) {
                    // Only the first chosen picture is cropped; picking in clip mode never keeps
                    // more than one.
                    if (chosenPictures.size() > 0) {
                        ClipPicture clipPicture = chosenPictures.get(0);
                        startCrop(clipPicture.path);
                    }
                } else {
                    // Goes through this class's finish, which puts the chosen paths into the
                    // result.
                    PublishPicPickerActivity.this.finish();
                }
            } else if (vCancel == v) {
                onBackPressed();
            }
        }
    };

    
    /**
     * Opens the picker to choose one picture that is then cropped: the limit is 1 and "to_clip" is
     * set. The caller receives the outcome under requestCode.
     */
    public static final void launch(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, PublishPicPickerActivity.class);
        intent.putExtra("multi_max_pic_num", 1);
        intent.putExtra("to_clip", true);
        activity.startActivityForResult(intent, requestCode);
    } 

    
    /**
     * Opens the picker in multi-select mode, with havechosen already selected and at most
     * maxPicNum picks; the chosen paths come back under "picture_array".
     */
    public static final void launchWithChosen(Activity activity,
                                                     ArrayList<String> havechosen, int maxPicNum, int requestCode) {
        Intent intent = new Intent(activity, PublishPicPickerActivity.class);
        intent.putStringArrayListExtra("multi_have_chosen", havechosen);
        intent.putExtra("multi_max_pic_num", maxPicNum);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before the layout so that updateNextButton, a few lines down, already
        // sees toPublish and maxPicNum.
        readIntentExtras();

        setContentView(R.layout.publish_picpicker_activity);
        // Binding must happen before any view field is touched; everything below depends on it.
        ButterKnife.bind(this);
        updateNextButton();

        pictureGridAdapter = new PictureGridAdapter(this);
        vPicturesGrid.setAdapter(pictureGridAdapter);
        pictureGridAdapter.setOnPictureClickListener(pictureClickListener);
        vPicturesGrid.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // While the grid flings, cells show plain placeholders instead of loading images.
                // When scrolling settles, placeholder mode is cleared and the grid is redrawn so
                // that visible cells load their real images.
                if (scrollState == SCROLL_STATE_FLING) {
                    pictureGridAdapter.setPlaceholderMode(true);
                } else {
                    pictureGridAdapter.setPlaceholderMode(false);
                    pictureGridAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }

        });

        lyDirListLayout.setOnClickListener(preventDoubleClickListener);
        dirListAdapter = new DirListAdapter(this);
        // The adapter gets the current list, still empty here; toggleDirList hands it the loaded
        // list each time the folder list opens.
        dirListAdapter.setData(dirEntries);
        lvDirList.setAdapter(dirListAdapter);
        lvDirList.setOnItemClickListener(this);
        lyDirListLayout.setVisibility(View.GONE);

        // The preview's decode size is capped at the screen width and height.
        vPhotoView.getAsyncOptions().setClipSize(Tools.getScreenWidth(this), Tools.getScreenHeight(this));
        vPhotoView.setAsyncImageListener(asyncImageListener);
        // Registers onMatrixChanged, which records the visible crop region each time the user pans
        // or zooms.
        vPhotoView.setOnMatrixChangeListener(this);
    }

    /**
     * 读取传过来intent参数
     */
    private void readIntentExtras() {
        // Each preselected path becomes one ClipPicture added to both lists, so findInAll and
        // findChosen return the same object for it.
        ArrayList<String> chosen = getIntent().getStringArrayListExtra("multi_have_chosen");
        if (chosen != null) {
            for (String path : chosen) {
                ClipPicture pic = new ClipPicture(path);
                chosenPictures.add(pic);
                allClipPictures.add(pic);
            }
        }
        maxPicNum = getIntent().getIntExtra("multi_max_pic_num", 1);
        toPublish = getIntent().getBooleanExtra("to_publish", false);
        toClip = getIntent().getBooleanExtra("to_clip", false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        // This runs before super on every resume, but loadPictures only queries once for each
        // activity instance.
        loadPictures();
        super.onResume();
    }


    @Override
    public String getPageName() {
        return null;
    }

    /**
     * The overlay's visibility is the only record of whether the folder list is open.
     */
    private boolean isDirListShown() {
        return lyDirListLayout.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only folder-list clicks are handled here; selecting the current folder again just closes
        // the list.
        if (parent == lvDirList) {
            if (currentDirIndex != position) {
                Map.Entry<String, List<Picture>> dir = dirEntries.get(position);
                pictureGridAdapter.setData(dir.getValue());
                vPicturesGrid.setSelection(0);
                currentDirIndex = position;
                // The all-pictures entry gets the localized label instead of a folder name.
                vTitle.setText(!"#@ALL".equals(dir.getKey()) ? PicPickerManager.getDirName(dir.getKey()) : getString(R.string.pic_picker_all_picture));
            }
            toggleDirList(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 11 is the request code that openCamera passes; a successful capture returns its file
        // path under "capture_path".
        if (11 == requestCode && resultCode == RESULT_OK) {
            // With no folders loaded there is no all-pictures list to insert into, so the result
            // only goes to super.
            if (dirEntries.isEmpty()) {
                super.onActivityResult(requestCode, resultCode, data);
                return;
            }
            String path = data.getStringExtra("capture_path");
            if (toClip) {
                startCrop(path);
            } else {
                // The new photo goes in at index 1 of the all-pictures list, right after the
                // capture tile at 0. It is then chosen and previewed, and both adapters are
                // refreshed.
                List<Picture> allPictures = dirEntries.get(0).getValue();
                Picture p = new Picture(path);
                allPictures.add(1, p);
                toggleChosen(p);
                previewPicture(p);
                pictureGridAdapter.setData(allPictures);
                pictureGridAdapter.notifyDataSetChanged();
                dirListAdapter.setData(dirEntries);
                dirListAdapter.notifyDataSetChanged();
            }
        } else if (12 == requestCode && resultCode == RESULT_OK) {
            // A non-empty cropped path replaces the whole selection and ends the activity, so
            // finish returns that single path.
            String path = data.getStringExtra("CROP_IMAGE_URL");
            if (!TextUtils.isEmpty(path)) {
                chosenPictures.clear();
                chosenPictures.add(new ClipPicture(path));
                finish();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Text, enabled state, colour and the three click listeners are set again on every call. In
     * publish mode the label shows count and limit: with 2 chosen and maxPicNum 6 it reads the
     * next string followed by "(2/6)".
     */
    private void updateNextButton() {
        StringBuffer sb = new StringBuffer(getString(R.string.next));
        if (toPublish) {
            sb.append("(").append(chosenPictures.size()).append("/").append(maxPicNum).append(")");
        }
        vNext.setText(sb.toString());
        // Next stays disabled until at least one picture is chosen, and its colour follows the
        // same rule.
        vNext.setEnabled(chosenPictures.size() > 0);
        int color = getResources().getColor(chosenPictures.size() > 0 ? R.color.GBL_UIKIT_PRIMARYCT
                : R.color.GBL_UIKIT_PRIMARYCT_DISABLE);

        vNext.setTextColor(color);
        vNext.setVisibility(View.VISIBLE);
        vNext.setOnClickListener(preventDoubleClickListener);
        vCancel.setOnClickListener(preventDoubleClickListener);
        vTitle.setOnClickListener(preventDoubleClickListener);
    }

    /**
     * Reports RESULT_OK with the chosen paths, in selection order, under "picture_array", even
     * when the list is empty.
     */
    @Override
    public void finish() {
        Intent data = new Intent();
        setResult(RESULT_OK, data);
        ArrayList<String> array = new ArrayList<>();
        for (int i = 0; i < chosenPictures.size(); i++) {
            array.add(chosenPictures.get(i).path);
        }
        data.putStringArrayListExtra("picture_array", array);
        super.finish();
        overridePendingTransition(0, R.anim.activity_bottom_out);
    }

    @Override
    public void onBackPressed() {
        // In clip mode, back cancels. It calls super.finish directly, so this class's finish does
        // not report RESULT_OK with the current selection.
        if (toClip) {
            setResult(RESULT_CANCELED);
            super.finish();
            overridePendingTransition(0, R.anim.activity_bottom_out);
        } else {
            // Outside clip mode, back closes an open folder list before it leaves the screen.
            if (isDirListShown()) {
                toggleDirList(false);
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Shows or hides the folder overlay and list. Visibility is set first and the animations play
     * over it. Hiding fades the overlay out and slides the list up by its own height in 300 ms.
     * Showing fades the overlay in over 200 ms and slides the list down from above. The title's
     * arrow drawable follows the state.
     */
    private void toggleDirList(boolean show) {
        if (!show) {
            lyDirListLayout.setVisibility(View.GONE);
            lvDirList.setVisibility(View.GONE);

            Animation alpha = new AlphaAnimation(1.0f, 0.0f);
            alpha.setDuration(300);
            alpha.setInterpolator(new DecelerateInterpolator());
            lyDirListLayout.startAnimation(alpha);

            Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1.0f);
            slide.setDuration(300);
            slide.setInterpolator(new DecelerateInterpolator());
            lvDirList.startAnimation(slide);

            vTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.publish_picpicker_dir_closed, 0);
        } else {
            // The adapter is given dirEntries again because loadPictures replaces that list object
            // after onCreate.
            dirListAdapter.setData(dirEntries);
            lyDirListLayout.setVisibility(View.VISIBLE);
            lvDirList.setVisibility(View.VISIBLE);

            Animation alpha = new AlphaAnimation(0.0f, 1.0f);
            alpha.setDuration(200);
            alpha.setInterpolator(new AccelerateInterpolator());
            lyDirListLayout.startAnimation(alpha);

            Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0);
            slide.setDuration(300);
            slide.setInterpolator(new AccelerateInterpolator());
            lvDirList.startAnimation(slide);
            vTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.publish_picpicker_dir_openned, 0);
        }
    }

    /**
     * Guards loadPictures so folders are queried only once, even though onResume calls it on every
     * resume.
     */
    private boolean dirsLoaded = false;

    private void loadPictures() {
        if (!dirsLoaded) {
            PicPickerManager.loadPictures(new PicPickerManager.OnLoadPictureListener() {
                @Override
                public void onPicturesLoaded(List<Picture> allPictures, List<Map.Entry<String, List<Picture>>> dirList) {
                    allPictures.add(0, new Picture("#capture"));
                    dirEntries = dirList;

                    Map.Entry<String, List<Picture>> entry = new AbstractMap.SimpleEntry<String, List<Picture>>("#@ALL", allPictures);
                    dirEntries.add(0, entry);
                    currentDirIndex = 0;
                    pictureGridAdapter.setData(allPictures);

                    // A size of 2 or more means at least one real picture follows the capture
                    // tile. The first is previewed, and in clip mode it is also picked so Next is
                    // enabled at once.
                    if (allPictures.size() >= 2) {
                        previewPicture(allPictures.get(1));
                        if (toClip) {
                            onPictureClicked(1, null);
                        }
                    }
                }
            });
            // Set as soon as the request is issued, so later resumes skip it.
            dirsLoaded = true;
            postDelayed(new Runnable() {
                public void run() {
                }
            }, 500);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Routes a tap on grid cell index according to the mode. In publish and plain modes the
     * capture tile opens the camera unless the limit is reached, which shows a toast instead.
     * Other cells are previewed and then toggled in or out of the selection.
     */
    private void onPictureClicked(int index, View areaSelectView) {
        final Picture p = pictureGridAdapter.getPicture(index);
        if (toPublish) {
            if ("#capture".equals(p.path)) {
                if (chosenPictures.size() >= maxPicNum) {
                    this.showMaxCountToast();
                } else {
                    openCamera();
                }
            } else {
                previewPicture(p);
                toggleChosen(p);
            }
        } else {
            if (toClip) {
                // Clearing on every tap keeps at most one picture chosen in clip mode, including
                // when the camera is opened.
                chosenPictures.clear();
                if ("#capture".equals(p.path)) {
                    openCamera();
                } else {
                    previewPicture(p);
                    chosenPictures.add(new ClipPicture(p.path));

                    // Grid and Next button are refreshed by hand here because this path does not
                    // go through toggleChosen.
                    pictureGridAdapter.notifyDataSetChanged();
                    updateNextButton();
                }
            } else if ("#capture".equals(p.path)) {
                if (chosenPictures.size() >= maxPicNum) {
                    this.showMaxCountToast();
                } else {
                    openCamera();
                }
            } else {
                previewPicture(p);
                toggleChosen(p);
            }
        }
    }

    private void showMaxCountToast() {
        showToast(getString(R.string.format_select_pic_max_count_toast, maxPicNum));
    }

    /**
     * Before switching images, the crop state of the image being left is saved into its
     * ClipPicture; one is created and registered if that path was never seen. This must run before
     * setAsyncImageUrl, because saveCropState only stores while the preview still shows that
     * picture. Tapping the picture already shown does nothing.
     */
    private void previewPicture(Picture picture) {
        String olduUrl = vPhotoView.getAsyncImageUrl();
        if (!picture.path.equals(olduUrl)) {

            ClipPicture clipPicture = findInAll(olduUrl);
            if (clipPicture == null && olduUrl != null) {
                clipPicture = new ClipPicture(olduUrl);
                allClipPictures.add(clipPicture);
            }
            if (clipPicture != null) {
                saveCropState(clipPicture);
            }

            selectedPicUrl = picture.path;
            vPhotoView.setAsyncImageUrl(picture.path);
        }
    }

    /**
     * Stores the visible part of the image as fractions of its width and height. rectF is the
     * image's displayed rectangle and the preview parent is the visible window. Example: left
     * -100, right 900, top 0, bottom 600 in an 800×600 parent gives cl 100, cr 900, ct 0, cb 600,
     * w 1000 and h 600, so the crop is 0.1, 0, 0.9, 1.
     */
    @Override
    public void onMatrixChanged(RectF rectF) {
        // 记录预览框内可见区域占图片的比例
        ClipPicture clipPicture = findInAll(vPhotoView.getAsyncImageUrl());
        if (clipPicture != null) {
            int left = (int) rectF.left;
            int right = (int) rectF.right;
            int top = (int) rectF.top;
            int bottom = (int) rectF.bottom;

            int pl = vPhotoViewParent.getRight() - vPhotoViewParent.getLeft();
            int ph = vPhotoViewParent.getBottom() - vPhotoViewParent.getTop();


            // cl and ct are the hidden amounts past the window's left and top; they are 0 when the
            // image starts inside the window.
            int cl = left < 0 ? left * -1 : 0;
            // cr and cb are measured from the image's left and top edges. When the far edge lies
            // inside the window they equal the full width or height, so the ratio becomes 1.
            int cr = right < pl ? right - left : Math.abs(left) + pl;
            int ct = top < 0 ? top * -1 : 0;
            int cb = bottom < ph ? bottom - top : Math.abs(top) + ph;

            int w = right - left;
            int h = bottom - top;
            clipPicture.cropLeft = cl / (float) w;
            clipPicture.cropTop = ct / (float) h;
            clipPicture.cropRight = cr / (float) w;
            clipPicture.cropBottom = cb / (float) h;

            XLog.log(new File(clipPicture.path).getName(), "scale:", vPhotoView.getScale());
        }
    }

    /**
     * Copies the current scale, plus a separate copy of the image matrix, into picture, but only
     * when picture is the one now shown in the preview.
     */
    private void saveCropState(ClipPicture picture) {
        if (picture != null && picture.path != null && picture.path.equals(vPhotoView.getAsyncImageUrl())) {

            picture.scale = vPhotoView.getScale();
            Matrix matrix = vPhotoView.getImageMatrix();
            picture.matrix = new Matrix(matrix);
            float[] values = new float[9];
            matrix.getValues(values);
            XLog.log(new File(picture.path).getName(), "Save scale:", vPhotoView.getScale(), "matrix:", values);
        }
    }

    /**
     * Removes the picture if it is already chosen. Otherwise it adds the picture unless maxPicNum
     * is reached, which shows a toast instead. An existing ClipPicture from allClipPictures is
     * reused, so its saved crop state goes with it. Grid and Next button are refreshed in every
     * case.
     */
    private void toggleChosen(Picture picture) {
        ClipPicture outPic = findChosen(picture.path);
        if (outPic != null) {
            chosenPictures.remove(outPic);
        } else {
            if (chosenPictures.size() >= maxPicNum) {
                showMaxCountToast();
            } else {
                ClipPicture clipPicture = findInAll(picture.path);
                if (clipPicture != null) {
                    chosenPictures.add(clipPicture);
                } else {
                    clipPicture = new ClipPicture(picture.path);
                    chosenPictures.add(clipPicture);
                    allClipPictures.add(clipPicture);
                }
            }
        }
        pictureGridAdapter.notifyDataSetChanged();
        updateNextButton();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request code 1, the camera opens only if the camera permission is now held.
        if (requestCode == 1) {
            if (PermissionComp.hasPermission(this, "android.permission.CAMERA")) {
                openCamera();
            }
        } else if (requestCode == 3) {
            if (PermissionComp.hasPermission(this, "android.permission.READ_EXTERNAL_STORAGE")) {

            }
        }
    }

    /**
     * 从相机拍照
     */


    private void openCamera() {
        // 11 is the request code that onActivityResult checks for a captured photo.
        CaptureImageActivity.start(this, 11);
    }


    /**
     * Collects the chosen paths in selection order and passes them to onPicturesChosen.
     */
    private void submitChosen() {
        final int size = chosenPictures.size();
        ArrayList<String> resultNodeFileNames = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            resultNodeFileNames.add(chosenPictures.get(i).path);
        }
        onPicturesChosen(resultNodeFileNames);
    }

    private void onPicturesChosen(List<String> chosenPictures) {
    }

    public List<ClipPicture> getChosenPictures() {
        return chosenPictures;
    }

    /**
     * Linear search by path, returning null when nothing matches. Each entry's path is
     * dereferenced, so every entry needs a non-null path.
     */
    public ClipPicture findChosen(String path) {
        for (int i = 0; i < chosenPictures.size(); i++) {
            ClipPicture pic = chosenPictures.get(i);
            if (pic.path.equals(path)) {
                return pic;
            }
        }
        return null;
    }

    /**
     * Same search over every ClipPicture created so far. A null path never matches, so
     * previewPicture gets null for an empty preview.
     */
    public ClipPicture findInAll(String path) {
        for (int i = 0; i < allClipPictures.size(); i++) {
            ClipPicture pic = allClipPictures.get(i);
            if (pic.path.equals(path)) {
                return pic;
            }
        }
        return null;
    }

    /**
     * Opens the crop screen for path. The last argument, 12, is the request code onActivityResult
     * checks for the cropped path under "CROP_IMAGE_URL".
     */
    private void startCrop(String path) {
        PhotoCropActivity.startCrop(this, path,
                Tools.getScreenWidth(this) - DensityUtil.dip2px(this, 38), 0, 1,
                320, 320, 2, 0, 12);
    }

    /**
     * Lists folders with a cover thumbnail, a name and a picture count, taken from the entries set
     * through setData.
     */
    private static class DirListAdapter extends SafeAdapter<Map.Entry<String, List<Picture>>> {
        private static final String TAG = DirListAdapter.class.getSimpleName();
        private PublishPicPickerActivity activity;
        private final int thumbWidth = 256;
        private final int thumbHeight = thumbWidth;


        public DirListAdapter(PublishPicPickerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void setData(List<Map.Entry<String, List<Picture>>> list) {
            super.setData(list);
        }

        @Override
        public int getCount() {
            return getData().size();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            DirViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.publish_picpicker_dirlist_item, null);
                holder = new DirViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (DirViewHolder) convertView.getTag();
            }
            final Map.Entry<String, List<Picture>> entry = getData().get(position);

            int picturesCount = entry.getValue().size();
            final String dirKey = entry.getKey();
            String avatarUrl = null;
            final String dirName;
            // The all-pictures list begins with the capture tile, so its count drops by one and
            // its cover comes from index 1. With [capture, a, b] it shows 2 and a's thumbnail.
            // Other folders use their first picture, and an empty folder leaves the cover URL
            // null.
            if ("#@ALL".equals(dirKey)) {
                dirName = activity.getString(R.string.pic_picker_all_picture);
                picturesCount--;
                if (entry.getValue().size() > 1) {
                    avatarUrl = entry.getValue().get(1).path;
                }
            } else {
                dirName = PicPickerManager.getDirName(dirKey);
                if (entry.getValue().size() > 0) {
                    avatarUrl = entry.getValue().get(0).path;
                }
            }

            DLog.debug(TAG, "get dir view dirName:" + dirName + " key:" + dirKey);

            holder.nameView.setText(dirName);
            holder.countView.setText(String.valueOf(picturesCount) + "张");
            holder.avatarView.getAsyncOptions().setClipSize(thumbWidth, thumbHeight);
            holder.avatarView.setAsyncImageUrl(avatarUrl);
            return convertView;
        }

        static class DirViewHolder {
            public AsyncImageView avatarView;
            public TextView nameView;
            public TextView countView;
            public ImageView selectorView;

            public DirViewHolder(View convertView) {
                avatarView = (AsyncImageView) convertView.findViewById(R.id.img_avator);
                avatarView.setPressedStateOverlay(null);
                nameView = (TextView) convertView.findViewById(R.id.dir_name);
                countView = (TextView) convertView.findViewById(R.id.child_count);
                selectorView = (ImageView) convertView.findViewById(R.id.img_selector);
            }
        }

    }

    /**
     * Keeps its own copy of the picture list and reads selection and preview state straight from
     * the activity.
     */
    private static class PictureGridAdapter extends SafeAdapter {
        public interface OnPictureClickListener {
            void onSelectorClick(int position, View empty);

            void onImageClick(int position, View empty);
        }

        private PublishPicPickerActivity activity;
        private List<Picture> pictures;
        private boolean placeholderMode;
        private OnPictureClickListener listener;

        public PictureGridAdapter(PublishPicPickerActivity activity) {
            pictures = new ArrayList<>();
            this.activity = activity;
        }

        @Override
        public void setData(@SuppressWarnings("rawtypes") List data) {
            // Copies the given list, so later changes to the source only appear after another
            // setData, as onActivityResult does.
            pictures.clear();
            pictures.addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public List<Picture> getData() {
            return pictures;
        }

        @Override
        public int getCount() {
            return pictures.size();
        }

        @Override
        public Object getItem(int position) {
            return getPicture(position);
        }

        public Picture getPicture(int position) {
            // Returns null for an empty list; for a non-empty list, an out-of-range position
            // throws.
            return pictures.isEmpty() ? null : pictures.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            GridViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.publish_picpicker_grid_item, null);
                holder = new GridViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (GridViewHolder) convertView.getTag();
            }

            final Picture p = getPicture(position);

            final PublishPicPickerActivity act = activity;

            // The capture tile hides the image, mask, border and selector and shows the capture
            // view. A click on it reports onImageClick, like an image tap.
            if ("#capture".equals(p.path)) {
                holder.selectorText.setVisibility(View.GONE);
                holder.imageView.setVisibility(View.GONE);
                holder.maskView.setVisibility(View.GONE);
                holder.borderView.setVisibility(View.GONE);
                holder.captureView.setVisibility(View.VISIBLE);
                final View view = convertView;
                holder.captureView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onImageClick(position, view);
                        }
                    }
                });
            } else {
                // In placeholder mode the async URL is cleared and a flat colour is shown, so no
                // image load starts during a fling.
                if (placeholderMode) {
                    holder.imageView.setAsyncImageUrl(null);
                    holder.imageView.setImageResource(R.color.CT3);
                } else {
                    holder.imageView.setAsyncImageUrl(p.path);
                }
                // The selector badge is hidden in clip mode, where at most one picture is kept.
                holder.selectorText.setVisibility(activity.toClip ? View.GONE : View.VISIBLE);
                holder.imageView.setVisibility(View.VISIBLE);
                holder.captureView.setVisibility(View.GONE);
                boolean selectedPic = p.path.equals(act.selectedPicUrl);
                holder.borderView.setVisibility(selectedPic ? View.VISIBLE : View.GONE);

                // The picture's position in chosenPictures gives the badge number: the third
                // chosen picture shows "3". A picture that is not chosen shows empty text and no
                // mask.
                int index = -1;
                List<ClipPicture> list = act.getChosenPictures();
                for (int i = 0; i < list.size(); i++) {
                    String path = list.get(i).path;
                    if (path.equals(p.path)) {
                        index = i;
                        break;
                    }
                }

                boolean choice = index != -1;
                holder.selectorText.setSelected(choice);
                String selectorT = "";
                if (choice) {
                    selectorT += String.valueOf(index + 1);
                }
                holder.selectorText.setText(selectorT);

                holder.maskView.setVisibility(choice ? View.VISIBLE : View.GONE);
            }


            // Click listeners are attached again on each bind, so a recycled cell reports its
            // current position.
            final View view = convertView;
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onImageClick(position, view);
                    }
                }
            });

            holder.selectorContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSelectorClick(position, view);
                    }
                }
            });

            return convertView;
        }

        public void setPlaceholderMode(boolean placeholderMode) {
            this.placeholderMode = placeholderMode;
        }

        private static class GridViewHolder {

            public MTGPAsyncImageView imageView;
            public ImageView maskView;
            public TextView selectorText;
            public View captureView;
            public ViewGroup selectorContainer;
            public View borderView;

            /**
             * Looks up the cell's views once, so getView can reuse them through the view tag.
             */
            public GridViewHolder(View convertView) {
                imageView = (MTGPAsyncImageView) convertView.findViewById(R.id.img_avator);
                maskView = (ImageView) convertView.findViewById(R.id.img_mask);
                int asyncSize = Tools.getScreenWidth(convertView.getContext()) / 4;
                imageView.getAsyncOptions().setClipSize(asyncSize, asyncSize);

                selectorText = (TextView) convertView.findViewById(R.id.img_selector);
                captureView = convertView.findViewById(R.id.capture_layout);
                selectorContainer = (ViewGroup) convertView.findViewById(R.id.img_selector_p);
                borderView = convertView.findViewById(R.id.border);
                int bigSize = DensityUtil.dip2px(convertView.getContext(), 160);
                imageView.getAsyncOptions().setClipSize(bigSize, bigSize);
            }
        }

        public void setOnPictureClickListener(OnPictureClickListener listener) {
            this.listener = listener;
        }
    }

    /**
     * Holds one picture path with the visible crop fractions, plus the scale and matrix saved by
     * saveCropState. The crop defaults to the whole image, 0,0 to 1,1.
     */
    private final static class ClipPicture implements Parcelable {
        public String path;
        public float cropLeft;
        public float cropTop;
        public float cropRight = 1;
        public float cropBottom = 1;
        public float scale = 1;
        public Matrix matrix;


        /**
         * Reads fields in the order writeToParcel writes them. Scale and matrix are not in the
         * parcel, so they keep their defaults of 1 and null.
         */
        protected ClipPicture(Parcel in) {
            path = in.readString();
            cropLeft = in.readFloat();
            cropTop = in.readFloat();
            cropRight = in.readFloat();
            cropBottom = in.readFloat();
        }


        public ClipPicture(String path) {
            this.path = path;
        }


        public static final Creator<ClipPicture> CREATOR = new Creator<ClipPicture>() {
            @Override
            public ClipPicture createFromParcel(Parcel in) {
                return new ClipPicture(in);
            }

            @Override
            public ClipPicture[] newArray(int size) {
                return new ClipPicture[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(path);
            dest.writeFloat(cropLeft);
            dest.writeFloat(cropTop);
            dest.writeFloat(cropRight);
            dest.writeFloat(cropBottom);
        }
    }
}
