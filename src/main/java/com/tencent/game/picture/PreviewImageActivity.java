/*
 * Shows a list of pictures full screen in a ViewPager, with a "current/total" title and page dots,
 * and hands the possibly edited list back as the activity result. Callers use start, which packs
 * the list and a clamped start position into an ImageGalleryData extra. In editable mode a
 * title-bar action deletes the current picture after a confirm dialog, and taps slide the title
 * bar away and back; otherwise a tap closes the screen. Deletion and the picker result edit
 * galleryData's list in place, then push it to the gallery adapter.
 */
package com.tencent.game.picture;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pro.appmodulegame.R;
import com.tencent.bible.photo.view.DotView;
import com.tencent.bible.photo.view.ImageGalleryData;
import com.tencent.bible.photo.view.Picture;
import com.tencent.bible.photo.view.PreviewImageGalleryAdapter;
import com.tencent.bible.ui.widget.PreventFastDoubleClickListener;
import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.ActionBarActivity;
import com.tencent.mtgp.app.base.dialog.AlertDialog;

import java.util.ArrayList;

public class PreviewImageActivity extends ActionBarActivity {
    private static final String logTag = PreviewImageActivity.class.getSimpleName();

    private ImageGalleryData galleryData;
    private boolean editable = true;
    private boolean selectMode = false;
    private boolean noTitle = false;
    private View.OnClickListener navClickListener;
    private PreviewImageGalleryAdapter galleryAdapter;
    private ViewPager viewPager;
    protected TextView deleteButton;
    private ImageView selectButton;
    private DotView dotView;
    /**
     * Does nothing for a null or empty list. An out-of-range position falls back to 0: for 3
     * pictures, position 5 or -1 opens the first one. The screen is started only when the context
     * is an Activity, since startActivityForResult needs one; any other context launches nothing.
     */
    public static void start(Context context, int requestCode, ArrayList<Picture> dataList, int position) {
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        int correctPosition;
        if (position < 0 || position >= dataList.size()) {
            correctPosition = 0;
        } else {
            correctPosition = position;
        }
        ImageGalleryData galleryData = new ImageGalleryData(correctPosition, dataList);
        Intent intent = new Intent(context, PreviewImageActivity.class);
        intent.putExtra("ImageGalleryData", galleryData);
        intent.putExtra("request_code", requestCode);
        intent.putExtra("editable", true);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Finishes when there is no intent, or when the gallery extra is missing or of another type.
     * Any exception while reading is printed and swallowed, which leaves earlier field values in
     * place.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        try {
            Parcelable data = intent.getParcelableExtra("ImageGalleryData");
            if (data == null || !(data instanceof ImageGalleryData)) {
                finish();
                return;
            } else {
                galleryData = (ImageGalleryData) data;
            }

            // Missing flags default to editable, not in select mode, and with a title.
            this.editable = intent.getBooleanExtra("editable", true);
            selectMode = intent.getBooleanExtra("select_image_flag", false);
            noTitle = intent.getBooleanExtra("request_no_title",false);
            // Runs after the setContentMode(2) call in onCreate, so it replaces that mode for
            // previews without a title.
            if (noTitle) {
                setContentMode(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        // parseIntent must run before setupViews, which reads editable, selectMode and
        // galleryData. setupViews must run before refreshGallery, which needs the pager, the
        // adapter and the dot view.
        setContentMode(2);
        parseIntent();

        setContentView(R.layout.activity_preview_image);
        ButterKnife.bind(this);
        setupViews();
        refreshGallery();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that parseIntent reads it. The views are not rebuilt, so a
        // changed editable or select flag does not alter the buttons already set up.
        setIntent(intent);
        parseIntent();
        refreshGallery();
    }

    private void setupViews() {
        if (editable) {
            // The same debounced listener is passed to the action and also set on the returned
            // view.
            deleteButton = addTextAction(getString(R.string.delete_btn), deleteClickListener);
            deleteButton.setTextColor(ContextCompat.getColor(this, R.color.C0));
            deleteButton.setOnClickListener(deleteClickListener);
            navClickListener = new ToggleBarClickListener();
        } else {
            navClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            };
            // The back button is hidden. With a single picture the whole title bar is hidden as
            // well.
            getTitleBar().getLeftImageButton().setVisibility(View.INVISIBLE);
            if (galleryData.pictures.size() == 1) {
                getTitleBar().setVisibility(View.INVISIBLE);
            }
        }
        getTitleBar().getTitleView().setTextColor(0xffb2b2b2);
        viewPager = (ViewPager) findViewById(R.id.vpg_gallery);
        galleryAdapter = new PreviewImageGalleryAdapter(this, navClickListener);
        viewPager.setAdapter(galleryAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
        selectButton = (ImageView) findViewById(R.id.select_image);
        selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 100 is the one onActivityResult handles.
                PublishPicPickerActivity.launch(PreviewImageActivity.this,100);
            }
        });
        if (selectMode) {
            selectButton.setVisibility(View.VISIBLE);
        } else {
            selectButton.setVisibility(View.GONE);
        }
        dotView = (DotView) findViewById(R.id.dot_view);
        dotView.setDotDrawable(R.drawable.gallery_dot);
    }

    /**
     * Does nothing until galleryData is set. Dots are shown for previews without a title, but are
     * then hidden whenever there is at most one picture, so a single picture never shows dots.
     */
    private void refreshGallery() {
        if (galleryData != null) {
            galleryAdapter.setGalleryData(galleryData);
            viewPager.setCurrentItem(galleryData.position);
            updateTitle(viewPager.getCurrentItem());
            if (noTitle) {
                dotView.setVisibility(View.VISIBLE);
            }
            if (galleryData.pictures.size() <= 1) {
                dotView.setVisibility(View.GONE);
            }
            dotView.setDotCount(galleryData.pictures.size());
            dotView.setCurrentDot(viewPager.getCurrentItem());
        }
    }

    /**
     * Toggles the title bar on taps in the pager. toolbarVisible mirrors the bar's state, which is
     * why the constructor forces the bar visible.
     */
    private class ToggleBarClickListener implements View.OnClickListener {
        private boolean toolbarVisible = true;
        private long lastClickTime = 0;
        private final View toolbar;

        private ToggleBarClickListener() {
            this.toolbar = getTitleBar();
            toolbar.setVisibility(View.VISIBLE);
            toolbarVisible = true;
        }

        @Override
        public void onClick(View v) {
            // taps within 600 ms of the last toggle are ignored
            if (!isDoubleClick()) {
                if (toolbarVisible) {
                    hideToolbar();
                } else {
                    showToolbar();
                }
                // The flag and the timestamp change only when a toggle happens, so ignored taps do
                // not extend the 600 ms window.
                toolbarVisible = !toolbarVisible;
                lastClickTime = System.currentTimeMillis();
            }
        }

        private boolean isDoubleClick() {
            return System.currentTimeMillis() - lastClickTime < 600;
        }

        private void showToolbar() {
            toolbar.setVisibility(View.VISIBLE);
            toolbar.startAnimation(AnimationUtils.loadAnimation(PreviewImageActivity.this, R.anim.preview_picture_move_down));
        }

        private void hideToolbar() {
            // The bar is set GONE only when the slide-up animation ends, so it stays visible while
            // the animation plays.
            Animation animation = AnimationUtils.loadAnimation(PreviewImageActivity.this, R.anim.preview_picture_move_up_top);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    toolbar.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            toolbar.startAnimation(animation);
        }
    }

    private void updateTitle(int index) {
        // Pages are numbered from one: index 0 of 5 gives "1/5". Without a list the total is 0.
        int total = (galleryData != null && galleryData.pictures != null) ? galleryData.pictures.size() : 0;
        setActionBarTitle(String.format("%d/%d", index + 1, total));
    }


    /**
     * Debounced by PreventFastDoubleClickListener. The identity check ignores clicks from any view
     * other than the delete action.
     */
    private View.OnClickListener deleteClickListener = new PreventFastDoubleClickListener(){
        @Override
        public void onDebouncedClick(View clickedView) {
            if (clickedView == deleteButton) {
                showDeleteDialog();
            }
        }
    };

    private void showDeleteDialog(){
        AlertDialog.Builder builder;
        // Deleting the only picture uses its own message and closes the screen after the removal,
        // so the result carries an empty list.
        if(galleryData.pictures.size() == 1) {
            builder = new AlertDialog.Builder(PreviewImageActivity.this).setCancelable(true).setMessage(R.string.preview_image_del_message_loseall).setPositiveButton(R.string.preview_image_del_sure, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    deletePicture(viewPager.getCurrentItem());
                    finish();
                }
            }).setNegativeButton(R.string.photo_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
        }else{
            builder = new AlertDialog.Builder(PreviewImageActivity.this).setCancelable(true).setMessage(R.string.preview_image_del_message).setPositiveButton(R.string.photo_sure, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    deletePicture(viewPager.getCurrentItem());
                }
            }).setNegativeButton(R.string.photo_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
        }
        builder.create().show();
    }

    private void deletePicture(int index) {
        // Removes from the shared list in place, so the adapter and the result set in finish both
        // see the shortened list.
        Picture deleted = galleryData.pictures.remove(index);
        if (deleted != null) {
            // The page keeps its index unless the removed picture was the last one. With 3
            // pictures, deleting index 2 moves to index 1, while deleting index 0 stays at 0.
            galleryData.position = index >= galleryData.pictures.size() ? galleryData.pictures.size() - 1 : index;
            galleryAdapter.setGalleryData(galleryData);
            // Jumps without a scroll animation because the pager's data has just been replaced.
            viewPager.setCurrentItem(galleryData.position, false);
            updateTitle(viewPager.getCurrentItem());
        }
    }

    /**
     * onPageScrolled also refreshes the title, so the title follows the drag instead of changing
     * only once a page settles.
     */
    final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            updateTitle(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageSelected(int position) {
            updateTitle(position);
            dotView.setCurrentDot(position);
        }
    };

    @Override
    public void finish() {
        Intent intent = new Intent();
        // The result is always RESULT_OK, even on back, and carries the current list when there is one.
        if (galleryData != null) {
            intent.putExtra("SelectedUrls", galleryData.pictures);
        }
        setResult(Activity.RESULT_OK, intent);
        super.finish();
        // Only the read-only preview uses the scale-out exit animation.
        if (!editable) {
            overridePendingTransition(0, R.anim.activity_scale_out);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results from the select button, which uses request code 100, are handled.
        if (resultCode == RESULT_OK & requestCode == 100) {
            DLog.info(logTag, "onActivityResult");
            ArrayList<String> picturePathList = data.getStringArrayListExtra("picture_array");
            // Only the first returned path is used. It replaces every current picture, is built
            // with fixed size arguments, and the pager returns to the first page.
            if (picturePathList != null && !picturePathList.isEmpty() && galleryData != null && galleryData.pictures != null) {
                galleryData.position = 0;
                galleryData.pictures.clear();
                Picture picture = new Picture(picturePathList.get(0),200,200);
                galleryData.pictures.add(picture);
                refreshGallery();
            }
        }
    }
}
