/*
 * Lets the user pick local pictures from a grid grouped by folder, with an optional camera tile,
 * and returns the chosen paths to the caller. Intent extras set the launch mode, paths already
 * chosen, the maximum count (above one turns on multi-select), whether the camera tile appears and
 * an entry flag. Pictures load once, on the first onResume, through PicPickerManager, and folder
 * entry 0, keyed "#@ALL", holds every picture. chosenPaths is the shared selection: grid taps
 * change it, the preview screen's result replaces it, and the confirm button, a single pick, a
 * capture or a crop result end the activity through finishWithResult.
 */
package com.tencent.game.picture;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pro.appmodulegame.R;
import com.tencent.bible.photo.view.PicPickerManager;
import com.tencent.mtgp.media.photo.PhotoCropActivity;
import com.tencent.bible.photo.view.Picture;
import com.tencent.bible.utils.DensityUtil;
import com.tencent.bible.utils.Tools;
import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.ActionBarActivity;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LocalPicPickerActivity extends ActionBarActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    public static final String TAG = LocalPicPickerActivity.class.getSimpleName();
    /**
     * Mode 1 returns picked paths directly and mode 2 sends a single pick to cropping first; with
     * any other value finishWithResult neither sets a result nor finishes, unless requestFlag is
     * 1.
     */
    private int launchMode = 1;

    private TextView confirmButton;
    private Button previewButton;
    private PictureGridAdapter gridAdapter;
    private GridView gridView;
    private ViewGroup changeDirLayout;
    private ListView dirListView;
    private PictureDirListAdapter dirAdapter;
    private Button changeDirButton;
    private ViewGroup dirListLayout;
    private boolean multiMode = false;
    private List<Map.Entry<String, List<Picture>>> dirEntries = new ArrayList<>();
    public int currentDirIndex = 0;
    private int maxPicNum = 0;
    private boolean showCapture = false;
    private int requestFlag = 0;//入口标识

    /**
     * Kept in the order the pictures were chosen; that order fixes the preview indexes and the
     * order of the returned paths.
     */
    private List<String> chosenPaths = new ArrayList<>(6);
    final PictureGridAdapter.OnPictureClickListener pictureClickListener = new PictureGridAdapter.OnPictureClickListener() {
        @Override
        public void onSelectorClick(int position, View v) {
            togglePictureSelection(position, v);
        }

        @Override
        public void onPictureClick(int position, View v) {
            onPictureClicked(position, v);
        }
    };
    /**
     * Set as soon as loading starts rather than in the callback, so later onResume calls, such as
     * returning from the camera or the preview, never start a second load.
     */
    private boolean picturesLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        launchMode = getIntent().getIntExtra("launch_mode", 1);
        List<String> chosen = getIntent().getStringArrayListExtra("multi_have_chosen");
        if (chosen != null) {
            for (String path : chosen) {
                chosenPaths.add(path);
            }
        }
        maxPicNum = getIntent().getIntExtra("multi_max_pic_num", 1);
        showCapture = getIntent().getBooleanExtra("show_capture", true);
        requestFlag = getIntent().getIntExtra("request_flag", 0);

        // With the default max of 1 the picker is single-select, and a tap on a picture ends the
        // selection at once.
        multiMode = maxPicNum > 1;

        setContentView(R.layout.local_picpicker_activity);
        getTitleBar().setTitle(R.string.pic_picker_titie);

        confirmButton = new TextView(this);
        confirmButton.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        confirmButton.setGravity(Gravity.CENTER_VERTICAL);
        confirmButton.setPadding(DensityUtil.dip2px(this, 12.0f), 0, DensityUtil.dip2px(this, 12.0f), 0);
        confirmButton.setTextColor(getResources().getColor(R.color.GBL_UIKIT_PRIMARYCT_DISABLE));
        getTitleBar().addMenuView(confirmButton);
        getTitleBar().setMenuVisible(true);
        confirmButton.setOnClickListener(this);

        updateConfirmText();

        gridView = (GridView) findViewById(R.id.pic_grid);
        gridAdapter = new PictureGridAdapter(this, multiMode);
        gridView.setAdapter(gridAdapter);
        gridAdapter.setOnPictureClickListener(pictureClickListener);
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // While flinging, the grid shows placeholders instead of loading images; once
                // scrolling settles, it redraws with real images.
                if (scrollState == SCROLL_STATE_FLING) { //忙的时候不加载图片
                    gridAdapter.setShowPlaceholder(true);
                } else {
                    gridAdapter.setShowPlaceholder(false);
                    gridAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        changeDirLayout = (ViewGroup) findViewById(R.id.change_dir_layout);
        changeDirButton = (Button) findViewById(R.id.change_dir);
        dirListLayout = (ViewGroup) findViewById(R.id.dir_list_layout);
        dirListView = (ListView) findViewById(R.id.dir_listview);
        previewButton = (Button) findViewById(R.id.btn_preview);
        previewButton.setOnClickListener(this);

        changeDirLayout.setOnClickListener(this);

        dirListLayout.setOnClickListener(this);
        dirAdapter = new PictureDirListAdapter(this);
        dirAdapter.setData(dirEntries);
        dirListView.setAdapter(dirAdapter);
        dirListView.setOnItemClickListener(this);

        changeDirButton.setOnClickListener(this);

        // The folder list starts hidden; changeDirButton slides it in and out.
        dirListLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        // Called before super.onResume, and only the first call does any work.
        loadPictures();
        super.onResume();
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void onClick(View v) {
        if (v == changeDirButton) {
            toggleDirList(!isDirListVisible());
        } else if (dirListLayout == v) {
            toggleDirList(false);
        } else if (confirmButton == v) {
            // Returns a copy of the selection, with 0 as the picture_from value.
            ArrayList<String> result = new ArrayList<>();
            result.addAll(chosenPaths);
            finishWithResult(0, result);
        } else if (v == previewButton) {
            openPreview(0);
        }
    }

    /**
     * 判断目录列表是否可见
     */
    private boolean isDirListVisible() {
        return dirListLayout.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (adapterView == dirListView) {
            // Picking the folder already shown only closes the list; a new folder swaps the grid
            // data, scrolls back to the top and relabels the button.
            if (currentDirIndex != i) {
                Map.Entry<String, List<Picture>> entry = dirEntries.get(i);
                gridAdapter.setData(entry.getValue());
                gridView.setSelection(0);

                currentDirIndex = i;
                changeDirButton.setText("#@ALL".equals(entry.getKey()) ? getString(R.string.pic_picker_all_picture) : PicPickerManager.getDirName(entry.getKey()));
            }
            toggleDirList(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 101 is the capture started by openCapture; mode 1 returns the one new path with
        // picture_from 1, and mode 2 crops it first.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            String path = data.getStringExtra("capture_path");
            switch (launchMode) {
                case 1:
                    ArrayList<String> result = new ArrayList<>();
                    result.add(path);
                    finishWithResult(1, result);
                    break;
                case 2:
                    cropPicture(path);
                    break;
                default:
                    break;
            }
        } else if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            // A RESULT_OK on request 3 carries the cropped file under CROP_IMAGE_URL, and it is
            // returned as a single path.
            String croppedPath = data.getStringExtra("CROP_IMAGE_URL");
            DLog.debug(TAG, "Clipped picture path:" + croppedPath);
            ArrayList<String> result = new ArrayList<>();
            result.add(croppedPath);
            onPicturesChosen(result);
        } else if (requestCode == 102) {
            // The preview result is applied whatever the resultCode is.
            onSelectedPicturesResult(resultCode, data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void onSelectedPicturesResult(int resultCode, Intent data) {
        ArrayList<Picture> result_pics = data.getParcelableArrayListExtra("SelectedUrls");
        // The preview's list replaces the whole selection in the order the preview returns it,
        // then the buttons and grid marks are redrawn.
        chosenPaths.clear();
        for (int i = 0; i < result_pics.size(); i++) {
            String str = result_pics.get(i).path;
            chosenPaths.add(str);
        }
        updateConfirmText();
        updatePreviewButton();
        gridAdapter.notifyDataSetChanged();
    }

    //预览按钮只有在多选模式且已选图片时才会显示
    private void updatePreviewButton() {
        // Besides multi-select and a non-empty selection, this also requires launch mode 1.
        if ((launchMode == 1 && multiMode) && chosenPaths.size() > 0) {
            previewButton.setVisibility(View.VISIBLE);
        } else {
            previewButton.setVisibility(View.GONE);
        }
    }

    private void updateConfirmText() {
        if (multiMode) {
            StringBuffer buf = new StringBuffer("确定");
            // For example, 2 chosen out of a max of 6 reads "确定(2/6)" in the enabled color; with 0
            // chosen the button is disabled and uses the disabled color.
            confirmButton.setText(buf.append("(").append(chosenPaths.size()).append("/").append(maxPicNum).append(")"));
            confirmButton.setEnabled(chosenPaths.size() > 0);
            int color = getResources().getColor(chosenPaths.size() > 0 ?
                    R.color.GBL_UIKIT_PRIMARYCT :
                    R.color.GBL_UIKIT_PRIMARYCT_DISABLE);
            confirmButton.setTextColor(color);
            confirmButton.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so the title bar keeps the button's space in
            // single-select.
            confirmButton.setVisibility(View.INVISIBLE);
        }
    }

    private void cropPicture(String path) {
        // The first size argument is the screen width minus 38dp.
        PhotoCropActivity.startCrop(this, path,
                Tools.getScreenWidth(this) - DensityUtil.dip2px(this, 38.0f),
                0,
                1, 320, 320,
                1, 0, 101);
    }

    private void onPicturesChosen(ArrayList<String> paths) {
        finishWithResult(0, paths);
    }

    private void finishWithResult(int fromCapture, ArrayList<String> paths) {
        // With requestFlag 1 and a non-empty list the activity ends through the base finish,
        // skipping this class's exit animation, with no result intent. Otherwise the paths go back
        // under "picture_array" and the source flag under "picture_from".
        if (requestFlag == 1 && !paths.isEmpty()) {
            ArrayList<Picture> selectedPictures = new ArrayList<>();
            for (int i = 0; i < paths.size(); i++) {
                selectedPictures.add(new Picture(paths.get(i)));
            }
            super.finish();
        } else {
            Intent intent = new Intent();
            intent.putStringArrayListExtra("picture_array", paths);
            intent.putExtra("picture_from", fromCapture);
            // Modes 1 and 2 return the same RESULT_OK intent.
            switch (launchMode) {
                case 1:
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    break;
                case 2:
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Only entries with requestFlag 1 get the slide-out-to-bottom exit animation.
        if (requestFlag == 1) {
            overridePendingTransition(0, R.anim.activity_bottom_out);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open folder list and only leaves the screen when the list is
        // already hidden.
        if (isDirListVisible()) {
            toggleDirList(false);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 切换目录
     */
    private void toggleDirList(boolean show) {
        // Hiding fades the backdrop out over 300 ms and slides the list down by its own height
        // over 200 ms.
        if (show == false) {
            dirListLayout.setVisibility(View.GONE);
            dirListView.setVisibility(View.GONE);
            //背景渐变
            Animation bgAnim = new AlphaAnimation(1.0f, 0.0f);
            bgAnim.setDuration(300);
            dirListLayout.startAnimation(bgAnim);
            //内容排版移动
            Animation listViewAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
            listViewAnim.setDuration(200);
            dirListView.startAnimation(listViewAnim);
        } else {
            // The adapter is pointed at the current dirEntries on every open, because the loader
            // replaces that list object after the adapter was first given it.
            dirAdapter.setData(dirEntries);
            dirListLayout.setVisibility(View.VISIBLE);
            dirListView.setVisibility(View.VISIBLE);
            //背景渐变
            Animation bgAnim = new AlphaAnimation(0.0f, 1.0f);
            bgAnim.setDuration(200);
            dirListLayout.startAnimation(bgAnim);
            //内容排版移动
            Animation listViewAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            listViewAnim.setDuration(200);
            dirListView.startAnimation(listViewAnim);
        }
    }

    private void loadPictures() {
        if (picturesLoaded == false) {
            showLoading(getString(R.string.pic_picker_loading));
            PicPickerManager.loadPictures(new PicPickerManager.OnLoadPictureListener() {
                @Override
                public void onPicturesLoaded(List<Picture> pictureList, List<Map.Entry<String, List<Picture>>> dirList) {
                    dismissLoading();
                    if (showCapture) {
                        // The "#capture" entry becomes grid position 0 of the all-pictures list,
                        // and onPictureClicked opens the camera for it.
                        pictureList.add(0, new Picture("#capture"));
                    }
                    dirEntries = dirList;
                    AbstractMap.SimpleEntry<String, List<Picture>> entry = new AbstractMap.SimpleEntry<>("#@ALL", pictureList);
                    // Folder entry 0 is always all pictures, so currentDirIndex is reset to match
                    // the grid data set just below.
                    dirEntries.add(0, entry);
                    currentDirIndex = 0;
                    gridAdapter.setData(pictureList);
                }
            });
            picturesLoaded = true;
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses the loading dialog in case the activity closes while pictures are still
        // loading.
        dismissLoading();
        super.onDestroy();
    }

    /**
     * 选图校验
     */
    private void onPictureClicked(int position, View v) {
        Picture pic = gridAdapter.getPicture(position);
        //拍照图片的处理
        if ("#capture".equals(pic.path)) {
            openCapture();
        } else if (multiMode) {
            // 1.选择没超过阀值 2.预览已经选择过的图片
            if (chosenPaths.size() < maxPicNum || chosenPaths.contains(pic.path)) {
                if (!chosenPaths.contains(pic.path)) {
                    togglePictureSelection(position, v);
                }
                ArrayList<String> list = new ArrayList<>(chosenPaths);
                int index = list.indexOf(pic.path);
                openPreview(index);
            } else {
                Toast.makeText(this, String.format("你最多只能选择%d张图片", maxPicNum), Toast.LENGTH_SHORT).show();
            }
        } else {
            // In single-select, mode 1 returns the tapped path at once and mode 2 sends it to
            // cropping.
            switch (launchMode) {
                case 1:
                    ArrayList<String> result = new ArrayList<>();
                    result.add(pic.path);
                    onPicturesChosen(result);
                    break;
                case 2:
                    cropPicture(pic.path);
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * 切换图片选中状态
     */
    private void togglePictureSelection(int position, View v) {
        Picture pic = gridAdapter.getPicture(position);
        // Cell views without a selector only change the selection state; the mask is touched only
        // when a selector was found.
        View selector = v.findViewById(R.id.img_selector);
        ImageView mask = (ImageView) v.findViewById(R.id.img_mask);
        if (chosenPaths.contains(pic.path)) {
            chosenPaths.remove(pic.path);
            if (selector != null) {
                selector.setSelected(false);
                mask.setVisibility(View.GONE);
            }
        } else {
            // A new pick beyond maxPicNum is refused with a toast; deselecting is always allowed.
            if (chosenPaths.size() < maxPicNum) {
                chosenPaths.add(pic.path);
                if (selector != null) {
                    selector.setSelected(true);
                    mask.setVisibility(View.VISIBLE);
                }
            } else {
                Toast.makeText(this, "你最多只能选择" + maxPicNum + "张图片", Toast.LENGTH_SHORT).show();
            }
        }
        // Only the tapped cell is updated directly, so the grid is not notified, while the buttons
        // are recomputed from the new count.
        updateConfirmText();
        updatePreviewButton();
    }

    private void openCapture() {
        // The result returns to onActivityResult as request 101.
        CaptureImageActivity.start(this, 101);
    }

    private void openPreview(int index) {
        // The preview receives every chosen picture in selection order, and index picks the one
        // shown first; the preview button always starts at 0.
        ArrayList<Picture> selectPac = new ArrayList<>();
        for (int i = 0; i < chosenPaths.size(); i++) {
            String str = chosenPaths.get(i);
            selectPac.add(new Picture(str));
        }
        PreviewImageActivity.start(this, 102, selectPac, index);

    }

    /**
     * Returns the live selection list rather than a copy, so callers see later changes and their
     * own changes reach this screen.
     */
    public List<String> getChosenPaths() {
        return chosenPaths;
    }
}
