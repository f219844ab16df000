/*
 * Lets the user pick local pictures, either as a multi-selection or as a single picture that is
 * returned directly or cropped first. The static starters put launch extras in an Intent, and
 * onCreate reads them into launchMode, chosenPaths, maxPicNum and showCapture. The first onResume
 * starts a picture load, and its callback fills dirEntries and the grid. Grid taps go through
 * onPictureTapped and togglePictureSelected, which change chosenPaths. The camera (101), preview
 * (102) and crop (103) screens report back through onActivityResult, and results leave through
 * finishWithPicturesFrom, for callers to read with getPickedPath or getPickedPathList.
 */
package com.tencent.bible.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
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

import com.rallerel.gallery2.appbasephoto.R;
import com.tencent.bible.photo.view.PicPickerManager;
import com.tencent.mtgp.media.photo.PhotoCropActivity;
import com.tencent.bible.photo.view.Picture;
import com.tencent.bible.photo.view.PictureDirListAdapter;
import com.tencent.bible.photo.view.PictureGridAdapter;
import com.tencent.bible.utils.DensityUtil;
import com.tencent.bible.utils.Tools;
import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.ActionBarActivity;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PhotoPickerActivity extends ActionBarActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	public static final String TAG = PhotoPickerActivity.class.getSimpleName();
	// 1: multi-select picker, 2: single picker followed by crop
	private int launchMode = 1;
	private GridView photoGrid;
	private PictureGridAdapter photoGridAdapter;
	private ViewGroup changeDirLayout;
	private ViewGroup dirListLayout;
	private Button changeDirButton;
	private Button previewButton;
	private ListView dirListView;
	private PictureDirListAdapter dirListAdapter;
	/**
	 * True only when maxPicNum exceeds 1; with launchMode 1 and a limit of 1, a tap returns that
	 * single picture without cropping.
	 */
	private boolean isMultiMode = false;
	private TextView confirmButton;


	private List<Map.Entry<String, List<Picture>>> dirEntries = new ArrayList<>();
	/**
	 * Index into dirEntries of the folder whose pictures the grid shows.
	 */
	public int currentDirIndex = 0;
	private int maxPicNum = 0;
	private boolean showCapture = false;
	private int requestFlag = 0;
	/**
	 * Kept in selection order, which sets both the preview order and the order of the returned
	 * paths.
	 */
	private List<String> chosenPaths = new ArrayList<>(6);
	/**
	 * Tapping the selector toggles the picture, while tapping the picture itself may open the
	 * preview or finish the screen.
	 */
	final PictureGridAdapter.OnPictureClickListener pictureClickListener = new PictureGridAdapter.OnPictureClickListener() {
		@Override
		public void onSelectorClick(int position, View view) {
			PhotoPickerActivity.this.togglePictureSelected(position, view);
		}

		@Override
		public void onPictureClick(int position, View view) {
			PhotoPickerActivity.this.onPictureTapped(position, view);
		}
	};
	/**
	 * Set as soon as the load starts, before its callback fires, so later onResume calls never
	 * start a second load.
	 */
	private boolean picturesLoaded = false;

	/**
	 * 创建多选图片Activity
	 *
	 * @param activity        启动的Activity
	 * @param maxNum          最多选几张图片
	 * @param requestCode     请求码
	 */
	public static final void startMultiPicker(Activity activity, int maxNum, int requestCode) {
		startMultiPickerWithChosen(activity, null, maxNum, requestCode);
	}


	/**
	 * 创建多选图片Activity
	 *
	 * @param activity                 启动的Activity
	 * @param localPathAlreadySelected 已选中的本地图片地址
	 * @param maxNum                   最多选几张图片
	 * @param requestCode              请求码
	 */
	public static final void startMultiPickerWithChosen(Activity activity, ArrayList<String> localPathAlreadySelected, int maxNum, int requestCode) {
		startPicker(activity, localPathAlreadySelected, maxNum, true, requestCode);
	}

	/**
	 * 创建多选图片Activity
	 *
	 * @param activity                 启动的Activity
	 * @param localPathAlreadySelected 已选中的本地图片地址
	 * @param maxNum                   最多选几张图片
	 * @param showCapture              是否显示拍摄图片
	 * @param requestCode              请求码
	 */
	public static final void startPicker(Activity activity, ArrayList<String> localPathAlreadySelected, int maxNum, boolean showCapture, int requestCode) {
		// buildIntent always uses launch mode 1; the chosen list may be null, and onCreate then
		// starts with nothing selected.
		activity.startActivityForResult(buildIntent(localPathAlreadySelected, maxNum, showCapture, activity), requestCode);
	}

	@NonNull
	private static Intent buildIntent(ArrayList<String> localPathAlreadySelected, int maxNum, boolean showCapture, Context context) {
		Intent intent = new Intent(context, PhotoPickerActivity.class);
		intent.putExtra("launch_mode", 1);
		intent.putStringArrayListExtra("multi_have_chosen", localPathAlreadySelected);
		intent.putExtra("multi_max_pic_num", maxNum);
		intent.putExtra("show_capture", showCapture);
		return intent;
	}


	/**
	 * 创建单选图片Activity
	 *
	 * @param activity    启动的Activity
	 * @param requestCode 请求码
	 */
	public static final void startSinglePicker(Activity activity, int requestCode) {
		// Only the mode is set, so onCreate falls back to a limit of 1 (single selection) and
		// shows the capture tile.
		Intent intent = new Intent(activity, PhotoPickerActivity.class);
		intent.putExtra("launch_mode", 2);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		launchMode = getIntent().getIntExtra("launch_mode", 1);
		List list = getIntent().getStringArrayListExtra("multi_have_chosen");
		if (list != null) {
			for (String str : (List<String>) list) {
				chosenPaths.add(str);
			}
		}
		// A missing extra gives 1, e.g. startSinglePicker; a value of 9 gives a multi-select limit
		// of 9.
		maxPicNum = getIntent().getIntExtra("multi_max_pic_num", 1);
		showCapture = getIntent().getBooleanExtra("show_capture", true);
		requestFlag = getIntent().getIntExtra("request_flag", 0);
		isMultiMode = maxPicNum > 1;

		setContentView(R.layout.local_picpicker_activity);
		getTitleBar().setTitle(R.string.pic_picker_titie);
		confirmButton = new TextView(this);
		confirmButton.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		confirmButton.setGravity(Gravity.CENTER_VERTICAL);
		confirmButton.setPadding(DensityUtil.dip2px(this, 12), 0, DensityUtil.dip2px(this, 12), 0);
		// Starts in the disabled colour; updateConfirmButton below sets the real text, colour and
		// state.
		confirmButton.setTextColor(getResources().getColor(R.color.GBL_UIKIT_PRIMARYCT_DISABLE));
		getTitleBar().addMenuView(confirmButton);
		getTitleBar().setMenuVisible(true);
		confirmButton.setOnClickListener(this);
		// Must run after maxPicNum and isMultiMode are read, because the label and visibility
		// depend on them.
		updateConfirmButton();

		photoGrid = (GridView) findViewById(R.id.pic_grid);
		photoGridAdapter = new PictureGridAdapter(this, isMultiMode);
		photoGrid.setAdapter(photoGridAdapter);
		photoGridAdapter.setClickListener(pictureClickListener);
		photoGrid.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// While flinging, the adapter draws placeholders; when scrolling settles it
				// redraws so real thumbnails appear.
				if (scrollState == SCROLL_STATE_FLING) {
					photoGridAdapter.setShowPlaceholder(true);
				} else {
					photoGridAdapter.setShowPlaceholder(false);
					photoGridAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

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

		dirListAdapter = new PictureDirListAdapter(this);
		// The list given here is replaced when pictures load, so setDirListShown hands the adapter
		// the current field again before showing the list.
		dirListAdapter.setData(dirEntries);
		dirListView.setAdapter(dirListAdapter);
		dirListView.setOnItemClickListener(this);
		changeDirButton.setOnClickListener(this);

		dirListLayout.setVisibility(View.GONE);
	}

	@Override
	protected void onResume() {
		// Called before super.onResume; only the first call loads, because loadPictures checks
		// picturesLoaded.
		loadPictures();
		super.onResume();
	}

	@Override
	public String getPageId() {
		return null;
	}

	@Override
	public void onClick(View v) {
		if (v == changeDirButton) {
			setDirListShown(!isDirListVisible());
		} else if (dirListLayout == v) {
			setDirListShown(false);
		} else if (confirmButton == v) {
			// Copies the selection so the result list is separate from chosenPaths; 0 marks the
			// result as picked from the grid.
			ArrayList<String> chosenList = new ArrayList<>();
			for (String path : chosenPaths) {
				chosenList.add(path);
			}
			finishWithPicturesFrom(0, chosenList);
		} else if (v == previewButton) {
			previewPictures(0);
		}
	}

	private boolean isDirListVisible() {
		return dirListLayout.getVisibility() == View.VISIBLE;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (parent == dirListView) {
			// Picking the folder already shown only closes the list.
			if (currentDirIndex != position) {
				Map.Entry<String, List<Picture>> currentEntry = dirEntries.get(position);
				photoGridAdapter.setData(currentEntry.getValue());
				photoGrid.setSelection(0);
				currentDirIndex = position;
				// The "#@ALL" key gets the localized "all pictures" label; other keys are turned
				// into a folder name by PicPickerManager.getDirName.
				changeDirButton.setText("#@ALL".equals(currentEntry.getKey()) ? getString(R.string.pic_picker_all_picture) : PicPickerManager.getDirName(currentEntry.getKey()));
			}
			setDirListShown(false);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Camera result. In multi mode the path is added only while under the limit, and the grid
		// then switches to the all-pictures list.
		if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
			String capturePath = PhotoCaptureActivity.getCapturePath(data);
			switch (launchMode) {
				case 1:
					if (isMultiMode) {
						if (maxPicNum > chosenPaths.size()) {
							chosenPaths.add(capturePath);
							List<Picture> allList = dirEntries.isEmpty() ? new ArrayList<Picture>() : dirEntries.get(0).getValue();
							if (allList.size() > 0) {
								if (showCapture) {
									// Index 1 puts the new shot right after the capture tile at
									// index 0; it is inserted only when that list already has
									// items and the tile is shown.
									allList.add(1, new Picture(capturePath));
								}
							}
							updateConfirmButton();
							updateConfirmVisibility();
							photoGridAdapter.setData(allList);
						}

					} else {
						// A single-select picker in mode 1 returns the captured path at once,
						// marked with source 1.
						ArrayList<String> allList = new ArrayList<>();
						allList.add(capturePath);
						finishWithPicturesFrom(1, allList);
					}
					break;
				case 2:
					cropPicture(capturePath);
					break;
				default:
					break;
			}

		} else if (requestCode == 103 && resultCode == Activity.RESULT_OK) {
			final String croppedPath = PhotoCropActivity.getCropImageUrl(data);
			DLog.debug(TAG, "Clipped picture path:" + croppedPath);
			ArrayList<String> result = new ArrayList<>();
			result.add(croppedPath);
			finishWithPictures(result);
		} else if (requestCode == 102) {
			updateChosenFromPreview(resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void updateChosenFromPreview(int resultCode, Intent data) {
		// A null list keeps chosenPaths as it was; otherwise the list replaces it in preview
		// order, and the UI is refreshed in both cases.
		ArrayList<Picture> selectedUrls = PhotoPreviewActivity.getSelectedUrls(data);
		if (selectedUrls != null) {
			chosenPaths.clear();
			for (int i = 0; i < selectedUrls.size(); i++) {
				Picture picSource = selectedUrls.get(i);
				String path = picSource.path;
				chosenPaths.add(path);
			}
		}
		updateConfirmButton();
		updateConfirmVisibility();
		photoGridAdapter.notifyDataSetChanged();
	}

	private void updateConfirmVisibility() {
		// Preview is offered only for multi-select in mode 1 with at least one picture chosen.
		if (launchMode == 1 && isMultiMode && chosenPaths.size() > 0) {
			previewButton.setVisibility(View.VISIBLE);
		} else {
			previewButton.setVisibility(View.GONE);
		}
	}

	private void updateConfirmButton() {
		if (isMultiMode) {
			// E.g. 3 chosen with a limit of 9 gives "确定(3/9)"; with 0 chosen the button is
			// disabled and drawn in the disabled colour.
			StringBuffer buf = new StringBuffer("确定");
			confirmButton.setText(buf.append("(").append(chosenPaths.size()).append("/").append(maxPicNum).append(")"));
			confirmButton.setEnabled(chosenPaths.size() > 0);
			int grayColor = getResources().getColor(chosenPaths.size() > 0 ? R.color.GBL_UIKIT_PRIMARYCT : R.color.GBL_UIKIT_PRIMARYCT_DISABLE);
			confirmButton.setTextColor(grayColor);
			confirmButton.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE, so the button still takes its space in the title bar.
			confirmButton.setVisibility(View.INVISIBLE);
		}
	}

	private void cropPicture(String picUri) {
		int screenWidth = Tools.getScreenWidth(this);
		// Crop width is the screen width less 38dp; the other numbers are passed through to
		// PhotoCropActivity.startCrop unchanged, and 103 is the request code checked in
		// onActivityResult.
		int picWidth = screenWidth - DensityUtil.dip2px(this, 38);
		int picHeight = 0;
		PhotoCropActivity.startCrop(this, picUri, picWidth, picHeight, 1, 320, 320, 1, 0, 103);
	}

	private void finishWithPictures(ArrayList<String> source) {
		finishWithPicturesFrom(0, source);
	}

	/**
	 * from is 1 only for a photo just captured in a single-select picker, and 0 otherwise; a
	 * launchMode other than 1 or 2 sets no result and does not finish.
	 */
	private void finishWithPicturesFrom(int from, ArrayList<String> source) {
		Intent data = new Intent();
		data.putStringArrayListExtra("picture_array", source);
		data.putExtra("picture_from", from);
		switch (launchMode) {
			case 1:
				setResult(Activity.RESULT_OK, data);
				finish();
				break;
			case 2:
				setResult(Activity.RESULT_OK, data);
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open folder list and leaves the screen only when the list is
		// already closed.
		if (isDirListVisible()) {
			setDirListShown(false);
		} else {
			super.onBackPressed();
		}
	}

	private void setDirListShown(boolean shown) {
		// Hiding sets GONE at once and then plays a 300ms fade on the backdrop and a 200ms slide
		// down by the list's own height.
		if (!shown) {
			dirListLayout.setVisibility(View.GONE);
			dirListView.setVisibility(View.GONE);
			Animation inAlphaAni = new AlphaAnimation(1.0f, 0.0f);
			inAlphaAni.setDuration(300);
			dirListLayout.startAnimation(inAlphaAni);
			TranslateAnimation tranAni = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 1.0f);
			tranAni.setDuration(200);
			dirListView.startAnimation(tranAni);
		} else {
			dirListAdapter.setData(dirEntries);
			dirListLayout.setVisibility(View.VISIBLE);
			dirListView.setVisibility(View.VISIBLE);
			Animation inAlphaAni = new AlphaAnimation(0.0f, 1.0f);
			inAlphaAni.setDuration(200);
			dirListLayout.startAnimation(inAlphaAni);
			TranslateAnimation tranAni = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
					Animation.RELATIVE_TO_SELF, 0.0f);
			tranAni.setDuration(200);
			dirListView.startAnimation(tranAni);
		}
	}

	private void loadPictures() {
		if (!picturesLoaded) {
			showLoading(getString(R.string.pic_picker_loading));
			// The callback puts the capture tile first in the all list, then inserts that list as
			// the "#@ALL" entry at index 0 of dirs, which becomes dirEntries, and shows it.
			PicPickerManager.loadPictures(new PicPickerManager.OnLoadPictureListener() {
				@Override
				public void onPicturesLoaded(List<Picture> allList, List<Map.Entry<String, List<Picture>>> dirs) {
					dismissLoading();
					if (showCapture) {
						allList.add(0, new Picture("#capture"));
					}
					dirEntries = dirs;
					Map.Entry<String, List<Picture>> allimages = new AbstractMap.SimpleEntry<>("#@ALL", allList);
					dirEntries.add(0, allimages);
					currentDirIndex = 0;
					photoGridAdapter.setData(allList);
				}
			});
			picturesLoaded = true;
		}
	}

	@Override
	protected void onDestroy() {
		// Dismisses the loading indicator in case the screen is destroyed before the load callback
		// runs.
		dismissLoading();
		super.onDestroy();
	}

	private void onPictureTapped(int position, View cellView) {
		// A null picture at that position makes the tap do nothing.
		Picture source = photoGridAdapter.getPicture(position);
		if (source != null) {
			if ("#capture".equals(source.path)) {
				// The camera is refused at the limit; e.g. a single-select picker (limit 1) with
				// nothing chosen may open it.
				if (chosenPaths.size() >= maxPicNum) {
					Toast.makeText(this, "你最多只能选择" + (maxPicNum) + "张图片", Toast.LENGTH_SHORT).show();
				} else {
					launchCamera();
				}
			} else if (isMultiMode) {
				// At the limit, only pictures already chosen may be opened; otherwise an unchosen
				// picture is selected first so it appears among the previewed pictures.
				if (chosenPaths.size() >= maxPicNum && !chosenPaths.contains(source.path)) {
					Toast.makeText(this, String.format("你最多只能选择%d张图片", maxPicNum), Toast.LENGTH_SHORT).show();
				} else {
					if (!chosenPaths.contains(source.path)) {
						togglePictureSelected(position, cellView);
					}
					ArrayList<String> chosens = new ArrayList<>(chosenPaths);
					// The preview starts at this picture's index in the selection order.
					int currentPosition = chosens.indexOf(source.path);
					previewPictures(currentPosition);
				}
			} else {
				// Single selection: mode 1 returns the path at once, while mode 2 sends it to the
				// crop screen first.
				switch (launchMode) {
					case 1:
						ArrayList<String> ret = new ArrayList<String>();
						ret.add(source.path);
						finishWithPictures(ret);
						break;
					case 2:
						cropPicture(source.path);
						break;
					default:
						break;
				}

			}
		}

	}

	private void togglePictureSelected(int position, View cellView) {
		Picture source = photoGridAdapter.getPicture(position);
		if (source != null) {
			View maskView = cellView.findViewById(R.id.img_selector);
			// The mask is updated only when a selector view exists in the cell.
			ImageView imgMask = (ImageView) cellView.findViewById(R.id.img_mask);
			if (chosenPaths.contains(source.path)) {
				chosenPaths.remove(source.path);
				if (maskView != null) {
					maskView.setSelected(false);
					imgMask.setVisibility(View.GONE);
				}
			} else {
				// Adding stops at maxPicNum with a toast; removing is always allowed.
				if (chosenPaths.size() >= maxPicNum) {
					Toast.makeText(this, "你最多只能选择" + (maxPicNum) + "张图片", Toast.LENGTH_SHORT).show();
				} else {
					chosenPaths.add(source.path);
					if (maskView != null) {
						maskView.setSelected(true);
						imgMask.setVisibility(View.VISIBLE);
					}
				}
			}
			// Refreshes both the confirm button and the preview button on every branch, including
			// when the limit toast was shown.
			updateConfirmButton();
			updateConfirmVisibility();
		}
	}

	private void launchCamera() {
		PhotoCaptureActivity.start(this, 101);
	}


	/**
	 * Previews only the chosen pictures; position indexes chosenPaths, and onClick passes 0 to
	 * start at the first.
	 */
	private void previewPictures(int position) {
		ArrayList<Picture> picturePreviews = new ArrayList<>();
		for (int i = 0; i < chosenPaths.size(); i++) {
			String path = chosenPaths.get(i);
			picturePreviews.add(new Picture(path));
		}

		PhotoPreviewActivity.launchForResult(this, 102, picturePreviews, position);
	}

	/**
	 * Returns the live list, so changes made by a caller change the selection itself.
	 */
	public List<String> getChosenPaths() {
		return chosenPaths;
	}

	/**
	 * Returns the first returned path, or null when data is null or the list is missing or empty.
	 */
	public static String getPickedPath(Intent data) {
		if (data != null) {
			ArrayList<String> picList = data.getStringArrayListExtra("picture_array");
			if (picList != null && !picList.isEmpty()) {
				return picList.get(0);
			}
		}
		return null;
	}

	/**
	 * Returns the whole list, or null when data is null or the extra is absent.
	 */
	public static ArrayList<String> getPickedPathList(Intent data) {
		if (data != null) {
			return data.getStringArrayListExtra("picture_array");
		}
		return null;
	}

}
