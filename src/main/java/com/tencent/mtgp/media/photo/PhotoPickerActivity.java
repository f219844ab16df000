/*
 * An Android activity that lets the user pick local pictures. It can pick several when the maximum
 * count is above one, or a single picture that is returned directly or sent to cropping. The
 * static launchers put extras on an intent, and onCreate reads them back. On first resume the
 * media is loaded through MediaPickerManager, and a synthetic "all pictures" album is placed
 * first, optionally headed by a camera tile. Grid taps change the shared chosenPaths list, which
 * the done and preview buttons reflect. Sub-activities are told apart by request code (101
 * capture, 102 preview, 103 crop, 104 album list), and every successful pick ends in
 * finishWithResult.
 */
package com.tencent.mtgp.media.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.bible.amc.annotation.ModuleApi;
import com.tencent.bible.utils.DensityUtil;
import com.tencent.bible.utils.Tools;
import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.ActionBar;
import com.tencent.mtgp.app.base.ActionBarActivity;
import com.tencent.mtgp.media.R;
import com.tencent.mtgp.media.photo.view.MediaPickerManager;
import com.tencent.mtgp.media.photo.view.Picture;
import com.tencent.mtgp.media.photo.view.PictureGridAdapter;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 本地图片选取界面
 */
@ModuleApi
public class PhotoPickerActivity extends ActionBarActivity implements View.OnClickListener {

    public static final String TAG = PhotoPickerActivity.class.getSimpleName();

    /**
     * Key under which finishWithResult stores the result path list; getFirstPicture and
     * getPictureArray read the same key.
     */
    @ModuleApi
    public static final String EXTRA_NAME_PICTURE_ARRAY = "picture_array";

    /** 多选模式激活标志 **/
    private boolean multiSelect = false;
    /**
     * The cancel button lives in the action bar; the done and preview buttons are in the bottom
     * bar and are only wired up in multi-select mode.
     */
    private TextView cancelButton;
    private TextView doneButton;
    private TextView previewButton;

    /** 图片列表 **/
    private GridView gridView;
    /**
     * Holds the pictures of the album currently shown; both grid listeners look pictures up in it
     * by grid position.
     */
    private PictureGridAdapter pictureAdapter;

    /** 工作模式 **/
    private int launchMode = 1;

    private List<Map.Entry<String, List<Picture>>> albums = new ArrayList<Map.Entry<String, List<Picture>>>();
    /**
     * Filled once by buildAlbumList and handed to AlbumListActivity; it is appended to and never
     * cleared.
     */
    private ArrayList<AlbumInfo> albumInfos = new ArrayList<AlbumInfo>();
    public int currentAlbumIndex = 0;

    /** 最多可选图片数量 **/
    private int maxPicNum = 0;
    /**
     * When true, a "#capture" placeholder picture is put at position 0 of the all-pictures album,
     * and its tap opens the camera.
     */
    private boolean showCapture = false;

    /** 入口传入的请求标志 */
    private int requestFlag = 0;

    /** 选中的图片路径 **/
    private List<String> chosenPaths = new ArrayList<String>(6);

    /**
     * Routes the selector badge tap to onPictureToggled and a tap on the rest of the cell to
     * onPictureClicked.
     */
    final PictureGridAdapter.OnPictureClickListener pictureClickListener = new PictureGridAdapter.OnPictureClickListener() {
        @Override
        public void onSelectClick(int position, View view) {
            onPictureToggled(position, view);
        }

        @Override
        public void onItemClick(int position, View view) {
            onPictureClicked(position, view);
        }
    };

    /**
     * No preselection and the camera tile shown; multi-select is on only when maxPicNum is above
     * 1.
     */
    @ModuleApi
    public static final void showForChoosePicture(Activity activity, int maxPicNum, int requestCode)
    {
        launchWithChosen(activity, null, maxPicNum, requestCode);
    }

    public static final void launchWithChosen(Activity activity, ArrayList<String> chosenPaths, int maxPicNum, int requestCode)
    {
        launchPicker(activity, chosenPaths, maxPicNum, true, requestCode);
    }

    public static final void launchPicker(Activity activity, ArrayList<String> chosenPaths, int maxPicNum, boolean showCapture, int requestCode)
    {
        Intent launchIntent = buildPickerIntent(chosenPaths, maxPicNum, showCapture, activity);
        activity.startActivityForResult(launchIntent, requestCode);
    }

    /**
     * Always uses launch mode 1; a null chosenPaths is allowed because onCreate skips a missing
     * list.
     */
    @NonNull
    private static Intent buildPickerIntent(ArrayList<String> chosenPaths, int maxPicNum, boolean showCapture, Context launchCtx) {
        Intent launchIntent = new Intent(launchCtx, PhotoPickerActivity.class);
        launchIntent.putExtra("launch_mode", 1);
        launchIntent.putStringArrayListExtra("multi_have_chosen", chosenPaths);
        launchIntent.putExtra("multi_max_pic_num", maxPicNum);
        launchIntent.putExtra("show_capture", showCapture);
        return launchIntent;
    }

    /**
     * Sets only launch mode 2, so onCreate falls back to maxPicNum 1 (single select) and
     * showCapture true, and the picked or captured picture goes to cropping.
     */
    public static final void launchSinglePick(Activity activity, int requestCode)
    {
        Intent launchIntent = new Intent(activity, PhotoPickerActivity.class);
        launchIntent.putExtra("launch_mode", 2);
        activity.startActivityForResult(launchIntent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarVisible(true);
        launchMode = getIntent().getIntExtra("launch_mode", 1);
        List<String> havePathList = getIntent().getStringArrayListExtra("multi_have_chosen");
        if (havePathList != null) {
            for (String s : havePathList) {
                chosenPaths.add(s);
            }
        }
        // A missing extra defaults to 1, which gives single-select mode below, e.g. maxPicNum 1
        // makes multiSelect false and 6 makes it true.
        maxPicNum = getIntent().getIntExtra("multi_max_pic_num", 1);
        showCapture = getIntent().getBooleanExtra("show_capture", true);
        requestFlag = getIntent().getIntExtra("request_flag", 0);

        // 多选模式
        multiSelect = maxPicNum > 1;

        setContentView(R.layout.local_picpicker_activity);
        ActionBar bar = getTitleBar();
        if (bar != null) {
            bar.setTitle(R.string.pic_picker_title);
        }

        // Clicking this text action is handled in onClick and ends the picker with
        // RESULT_CANCELED.
        cancelButton = addTextAction("取消", this);
        if (cancelButton != null) {
            cancelButton.setTextColor(getResources().getColor(R.color.CT8));
        }

        // The left button opens the album list with request 104; onBackPressed does the same.
        inflateLeftButton(R.layout.local_picpicker_left_button);
        setOnLeftButtonClickListener(new ActionBar.OnLeftButtonClickListener() {
            @Override
            public void onLeftButtonClick(ActionBar actionBar, View v) {
                // 进入相册列表界面
                AlbumListActivity.start(PhotoPickerActivity.this, 104, albumInfos, currentAlbumIndex);
            }
        });

        gridView = (GridView) findViewById(R.id.pic_grid);
        pictureAdapter = new PictureGridAdapter(this, multiSelect);
        gridView.setAdapter(pictureAdapter);
        pictureAdapter.setListener(pictureClickListener);
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // While flinging, placeholders are drawn instead of images; any other state (idle
                // or touch scroll) turns real images back on and redraws the grid once.
                if (scrollState == SCROLL_STATE_FLING) {
                    // 滑动中显示占位图
                    pictureAdapter.setShowPlaceholder(true);
                } else {
                    // 停止滑动显示图片
                    pictureAdapter.setShowPlaceholder(false);
                    // 刷新一次
                    pictureAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        previewButton = (TextView) findView(R.id.preview_btn);
        doneButton = (TextView) findView(R.id.done_btn);
        // In single mode the bottom bar is hidden, so the done and preview buttons are never
        // clicked.
        if (!multiSelect) {
            findViewById(R.id.bottom_action_bar).setVisibility(View.GONE);
        } else {
            previewButton.setOnClickListener(this);
            // Both buttons start disabled; updateDoneButton and updatePreviewButton enable them
            // once something is chosen.
            previewButton.setEnabled(false);

            doneButton.setEnabled(false);
            doneButton.setOnClickListener(this);
        }
    }

    @Override
    protected void onResume() {
        // onResume runs again after every sub-activity returns, but loadMedia's loadStarted flag
        // makes the load happen only once per instance.
        loadMedia();
        super.onResume();
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // Cancel sets RESULT_CANCELED and finishes at once, discarding chosenPaths.
        if (cancelButton == v) {
            setResult(Activity.RESULT_CANCELED);
            super.finish();
        } else if (v == doneButton) {
            finishWithSelection();
        }else if (v == previewButton){
            previewAll();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            // 用户成功拍摄了照片
            String path = PhotoCaptureActivity.getCapturePath(data);
            switch (launchMode) {
                case 1: {
                    if (multiSelect) {
                        // At the limit the captured path is not added and nothing else changes.
                        if (maxPicNum > chosenPaths.size()) {
                            chosenPaths.add(path);

                            // Before loading finishes the list is a fresh empty one, so the new
                            // picture is not inserted. Otherwise it goes in at index 1, right
                            // after the camera tile at 0, in the all-pictures album.
                            List<Picture> pictures = albums.isEmpty() ? new ArrayList<Picture>() : albums.get(0).getValue();
                            if (pictures.size() > 0 && showCapture){
                                pictures.add(1, new Picture(path));
                            }

                            updateDoneButton();
                            updatePreviewButton();

                            pictureAdapter.setData(pictures);
                        }
                    } else {
                        ArrayList<String> picturePath = new ArrayList<String>();
                        picturePath.add(path);
                        // The only call that passes pictureFrom 1, which marks a picture that came
                        // straight from the camera.
                        finishWithResult(1, picturePath);
                    }
                    break;
                }
                case 2: {
                    // 启动图片裁剪
                    openCrop(path);
                    break;
                }
            }
        } else if (requestCode == 103 && resultCode == Activity.RESULT_OK) {
            // 裁剪完成
            String result = PhotoCropActivity.getCropImageUrl(data);
            DLog.debug(TAG, "Clipped picture path:" + result);

            ArrayList<String> paths = new ArrayList<String>();
            paths.add(result);
            // Crop results are returned like gallery picks, with pictureFrom 0.
            finishWithPictures(paths);
        } else if(requestCode == 102){
            // 多选模式图片预览返回
            onPreviewResult(data);
        } else if(requestCode == 104){
            // Because back press opens the album list, cancelling there ends the whole picker.
            if(resultCode == Activity.RESULT_CANCELED){
                setResult(Activity.RESULT_CANCELED);
                super.finish();
            } else if(resultCode == Activity.RESULT_OK){
                if(data == null) return;
                // A missing extra falls back to the current index, so nothing switches.
                int position = data.getIntExtra("album_list_activity_position", currentAlbumIndex);
                if(currentAlbumIndex != position){
                    // 切换相册
                    Map.Entry<String, List<Picture>> album = albums.get(position);
                    pictureAdapter.setData(album.getValue());
                    // Scrolls the grid to the top of the new album.
                    gridView.setSelection(0);

                    currentAlbumIndex = position;
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 多选模式图片预览返回
     */
    private void onPreviewResult(Intent data) {
        // When the preview returns a list, chosenPaths is replaced wholesale in the returned
        // order; otherwise the current selection is kept.
        ArrayList<Picture> selectedPictures = PhotoPreviewActivity.getSelectedPictures(data);
        if (selectedPictures != null && chosenPaths != null) {
            chosenPaths.clear();
            for (int i = 0; i < selectedPictures.size(); i++) {
                Picture picture = selectedPictures.get(i);
                String path = picture.path;
                chosenPaths.add(path);
            }
        }

        // A null intent or a missing flag means keep picking and just refresh the buttons and
        // grid.
        boolean finish = data != null && data.getBooleanExtra("photo_select_done", false);
        if (finish) {
            // 结束
            finishWithSelection();
        } else {
            updateDoneButton();
            updatePreviewButton();
            // 更新图片列表tag
            pictureAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 底部选中图片状态
     */
    private void updateDoneButton() {
        // 设置完成按钮
        if (doneButton != null && chosenPaths != null) {
            // Shows the count in the label, e.g. three chosen gives "完成(3)"; with none chosen the
            // button is disabled and unclickable.
            String btnText;
            if (chosenPaths.size() > 0) {
                btnText = String.format("完成(%1$s)", chosenPaths.size());
            } else {
                btnText = "完成";
            }
            doneButton.setText(btnText);
            doneButton.setEnabled(chosenPaths.size() > 0);
            doneButton.setClickable(chosenPaths.size() > 0);
        }
    }

    /**
     * 预览按钮可用性
     */
    private void updatePreviewButton() {
        // Shown only in launch mode 1 with multi-select, and enabled only while at least one path
        // is chosen.
        if (previewButton != null) {
            if (launchMode == 1 && multiSelect) {
                previewButton.setVisibility(View.VISIBLE);
                previewButton.setEnabled(chosenPaths != null && chosenPaths.size() > 0);
            } else {
                previewButton.setVisibility(View.GONE);
            }
        }
    }

    private void openCrop(String picturePath) {
        //设定固定裁剪区域
        int cropW = Tools.getScreenWidth(this) - DensityUtil.dip2px(this, 38.0F);
        int cropH = 0;
        //设定生成图片尺寸
        int outputW = 320;
        int outputH = 320;
        PhotoCropActivity.startCrop(this, picturePath, cropW, cropH, 1, outputW, outputH,
                1, 0, 103);
    }

    private void finishWithPictures(ArrayList<String> pictures) {
        finishWithResult(0, pictures);
    }

    /**
     * Modes 1 and 2 behave the same. For any other launch_mode value from the intent, no result is
     * set and the activity stays open.
     */
    protected void finishWithResult(int pictureFrom, ArrayList<String> pictures) {
        Intent result = new Intent();
        result.putStringArrayListExtra(EXTRA_NAME_PICTURE_ARRAY, pictures);
        result.putExtra("picture_from", pictureFrom);
        switch (launchMode) {
            case 1:
                setResult(Activity.RESULT_OK, result);
                finish();
                break;
            case 2:
                setResult(Activity.RESULT_OK, result);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back press does not finish here; it opens the album list, and cancelling that list
        // finishes the picker in onActivityResult.
        AlbumListActivity.start(this, 104, albumInfos, currentAlbumIndex);
    }

    /**
     * Set once the load is started, so later onResume calls do not reload or duplicate albums.
     */
    private boolean loadStarted = false;

    private void loadMedia() {
        if (loadStarted) return;
        showLoading(getString(R.string.pic_picker_loading));
        MediaPickerManager.loadPictures(this, new MediaPickerManager.OnLoadMediaListener<Picture>() {
            @Override
            public void onMediaLoaded(final List<Picture> allMedia,final List<Map.Entry<String, List<Picture>>> allAlbums) {
                dismissLoading();
                // If either list is null, only the loading view is dismissed and the grid stays
                // empty.
                if (allMedia != null && allAlbums != null) {
                    if (showCapture) {
                        // "#capture" is a sentinel path that onPictureClicked checks to open the
                        // camera.
                        Picture capturePicture = new Picture("#capture");
                        allMedia.add(0, capturePicture);
                    }
                    // Keeps the loader's own list object and inserts the all-pictures album at 0.
                    albums = allAlbums;

                    // 全部图片为相册第一位
                    Map.Entry<String, List<Picture>> album = new AbstractMap.SimpleEntry<String, List<Picture>>("#@ALL", allMedia);
                    albums.add(0, album);
                    currentAlbumIndex = 0;

                    // 填入图片列表
                    pictureAdapter.setData(allMedia);
                    // Runs after albums is complete, so each AlbumInfo.index matches a position in
                    // albums.
                    buildAlbumList();
                }
            }
        });
        loadStarted = true;
    }

    @Override
    protected void onDestroy() {
        // Dismisses the loading view in case the activity is destroyed before the load callback
        // arrives.
        dismissLoading();
        super.onDestroy();
    }

    private void onPictureClicked(int position, View view) {
        Picture picture = pictureAdapter.getPicture(position);
        if (picture != null) {
            if ("#capture".equals(picture.path)) {
                // 拍照
                if (chosenPaths.size() >= maxPicNum) {
                    Toast.makeText(this, "你最多只能选择" + maxPicNum + "张图片", Toast.LENGTH_SHORT).show();
                } else {
                    openCamera();
                }
            } else if (multiSelect) {
                // 多选模式点击图片打开图片预览界面
                // 若选择图片数量达到上限，则不可操作(图片已选中除外)
                if (chosenPaths.size() >= maxPicNum
                        && !(chosenPaths.contains(picture.path))) {
                    Toast.makeText(this, String.format("你最多只能选择%d张图片", maxPicNum), Toast.LENGTH_SHORT).show();
                } else {
                    previewSelected(position);
                }
            } else {
                // Single mode: mode 1 returns the picture at once, mode 2 sends it to cropping
                // first.
                switch (launchMode) {
                    case 1:
                        ArrayList<String> pictures = new ArrayList<String>();
                        pictures.add(picture.path);
                        finishWithPictures(pictures);
                        break;
                    case 2:
                        openCrop(picture.path);
                        break;
                }
            }
        }
    }

    /**
     * 图片勾选
     */
    private void onPictureToggled(int position, View view) {
        if (view == null || pictureAdapter == null)
            return;

        Picture picture = pictureAdapter.getPicture(position);
        if (picture == null || chosenPaths == null)
            return;

        // The tag must be the adapter's GridItemHolder; a view without a tag is ignored.
        if(view.getTag() == null){
            return;
        }

        PictureGridAdapter.GridItemHolder gridItemHolder = (PictureGridAdapter.GridItemHolder)view.getTag();

        TextView tvCheck = gridItemHolder.selectorText;
        ImageView ivSelectedMask = gridItemHolder.maskView;

        // Deselecting redraws the whole grid rather than editing only this cell.
        if (chosenPaths.contains(picture.path)) {
            chosenPaths.remove(picture.path);
            if(pictureAdapter != null){
                pictureAdapter.notifyDataSetChanged();
            }
        } else {
            if (chosenPaths.size() >= maxPicNum) {
                // 若选择图片数量达到上限，则不可操作
                Toast.makeText(this, "你最多只能选择" + maxPicNum + "张图片", Toast.LENGTH_SHORT).show();
            } else {
                // Appends at the end and labels the badge with the new size, e.g. two already
                // chosen makes this badge "3"; only this cell is updated directly.
                chosenPaths.add(chosenPaths.size(), picture.path);
                if(tvCheck != null) {
                    tvCheck.setSelected(true);
                    tvCheck.setText("" + chosenPaths.size());
                }
                if(ivSelectedMask != null){
                    ivSelectedMask.setVisibility(View.VISIBLE);
                }
            }
        }
        updateDoneButton();
        updatePreviewButton();
    }

    private void openCamera() {
        // The result comes back as request 101 in onActivityResult.
        PhotoCaptureActivity.start(this, 101);

    }

    /**
     * Builds one AlbumInfo per non-empty album for the album list screen. Entries whose cover path
     * is empty are skipped, and each value is cast to ArrayList.
     */
    private void buildAlbumList() {
        if (albums == null)
            return;

        for (int index = 0; index < albums.size(); index++) {
            Map.Entry<String, List<Picture>> entry = albums.get(index);
            if (entry == null) continue;
            ArrayList<Picture> mediaEntities = (ArrayList<Picture>)entry.getValue();
            if (mediaEntities != null && mediaEntities.size() > 0) {
                Picture mediaEntity = mediaEntities.get(0);
                // For the all-pictures album with more than one item, the cover is taken from
                // index 1 so the camera tile is skipped.
                if ("#@ALL".equals(entry.getKey()) && mediaEntities.size() > 1) {
                    // 全部照片取第二张图片作为相册封面
                    mediaEntity = mediaEntities.get(1);
                }
                if (mediaEntity != null) {
                    if (TextUtils.isEmpty(mediaEntity.path))
                        continue;
                    AlbumInfo albumInfo = new AlbumInfo();
                    albumInfo.name = entry.getKey();
                    albumInfo.count = mediaEntities.size();
                    if ("#@ALL".equals(albumInfo.name)) {
                        // 全部图片
                        albumInfo.name = getString(R.string.pic_picker_all_picture);
                        // The count drops by one for the camera tile, e.g. a tile plus 10 pictures
                        // gives 11 and is shown as 10.
                        albumInfo.count--;
                    } else {
                        // 提取相册名称
                        albumInfo.name = MediaPickerManager.getFileName(albumInfo.name);
                    }

                    albumInfo.path = mediaEntity.path;
                    albumInfo.index = index;
                    albumInfos.add(albumInfo);
                }
            }
        }
    }

    /**
     * 预览相册内图片
     */
    private void previewSelected(int position) {
        // Wraps each chosen path in a new Picture for the preview screen.
        ArrayList<Picture> selectedPicture = new ArrayList<Picture>();
        for (int index  = 0; index < chosenPaths.size(); index++){
            String path = chosenPaths.get(index);
            Picture p = new Picture(path);
            selectedPicture.add(p);
        }

        // The album list is copied so that removing the camera tile below leaves the grid's data
        // untouched.
        Map.Entry<String, List<Picture>> album = albums.get(currentAlbumIndex);
        ArrayList<Picture> allPicture = null;
        if(album != null){
            allPicture = (ArrayList<Picture>)album.getValue();
            if(allPicture != null){
                allPicture = new ArrayList<Picture>(allPicture);
            }
        }

        // 若为“全部”相册，则去除“拍照”
        if(allPicture != null){
            // In album 0 with capture shown, the capture tile is removed and the grid position is
            // shifted by one; for example, tapping grid cell 5 opens picture 4 of the list sent to preview.
            if(currentAlbumIndex == 0 && showCapture) {
                allPicture.remove(0);
                position -= 1;
            }
        }

        // The preview gets the whole album, the current selection, a start position and the limit;
        // its result comes back as request 102.
        PhotoPreviewActivity.launchForResultWithSelection(this, 102, allPicture, selectedPicture, position, maxPicNum);
    }

    /**
     * Previews only the chosen pictures, starting at the first, with no album list passed.
     */
    private void previewAll(){
        ArrayList<Picture> selectedPicture = new ArrayList<Picture>();
        for (int index  = 0; index < chosenPaths.size(); index++){
            String path = chosenPaths.get(index);
            Picture p = new Picture(path);
            selectedPicture.add(p);
        }
        PhotoPreviewActivity.launchForResultWithSelection(this, 102, null, selectedPicture, 0, maxPicNum);
    }

    /**
     * 选择完成
     */
    private void finishWithSelection() {
        // The result is a copy of chosenPaths.
        ArrayList<String> result = new ArrayList<String>();
        if (chosenPaths != null) {
            result.addAll(chosenPaths);
        }
        finishWithResult(0, result);
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<String> getChosenPaths() {
        return chosenPaths;
    }

    /**
     * 入口调用本接口，返回第一张图片地址
     */
    public static String getFirstPicture(Intent data) {
        // Returns null for a null intent or an absent or empty list.
        if (data != null) {
            ArrayList<String> pictures = data.getStringArrayListExtra(EXTRA_NAME_PICTURE_ARRAY);
            if (pictures != null && !pictures.isEmpty()) {
                return pictures.get(0);
            }
        }
        return null;
    }


    /**
     * 获取多图片
     */
    public static ArrayList<String> getPictureArray(Intent data) {
        // Can return null, either for a null intent or when the extra is absent.
        if (data != null) {
            return data.getStringArrayListExtra(EXTRA_NAME_PICTURE_ARRAY);
        }

        return null;
    }
}
