/*
 * Shared editing screen for a question. It binds its views and wires up the smiley panel, the
 * photo strip and the game picker. It then asks the subclass for initial data through
 * loadInitialData and leaves the send step to publish. State lives in the bound views plus gameId
 * and gameName, which setGame keeps in step with the game row. The photo picker, the photo preview
 * and the game chooser all return through onActivityResult, keyed by the request codes at the end
 * of the class. Subclasses handle their own codes first and pass the rest up. The publish action
 * checks the title, then the body, before publish runs.
 */
package com.tencent.mtgp.quora.publish;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.bible.ui.widget.PreventFastDoubleClickListener;
import com.tencent.bible.utils.ImageUtil;
import com.tencent.bible.utils.StringUtils;
import com.tencent.bible.utils.Tools;
import com.tencent.bible.utils.UITools;
import com.tencent.mtgp.app.base.ActionBarActivity;
import com.tencent.mtgp.app.base.widget.comment.SmileyKeyboardPanel;
import com.tencent.mtgp.media.photo.PhotoPickerActivity;
import com.tencent.mtgp.media.photo.PhotoPreviewActivity;
import com.tencent.mtgp.media.photo.view.Picture;
import com.tencent.mtgp.quora.R;
import com.tencent.mtgp.quora.publish.widget.SelectedPhotoViews;
import com.tencent.mtgp.schema.Schemas;
import com.lanvevan.qqface.FaceInputEditText;

import java.util.ArrayList;

/**
 * Shared screen for writing a question. It holds the title, the body with smileys, up to three
 * photos and an optional game. Subclasses supply the initial data in loadInitialData and
 * the send action in publish.
 */
public abstract class BasePublishQuestionActivity extends ActionBarActivity {


    @BindView(R.id.question_title)
    TextView titleTV;
    @BindView(R.id.content_editor)
    FaceInputEditText contentEditor;

    @BindView(R.id.selected_photos_views)
    SelectedPhotoViews selectedPhotoViews;

    @BindView(R.id.selected_game_container)
    View selectedGameContainer;
    @BindView(R.id.delete_game_btn)
    ImageView deleteGameBtn;
    @BindView(R.id.game_name_tv)
    TextView gameNameTV;

    @BindView(R.id.smiley_keyboard_panel)
    SmileyKeyboardPanel smileyKeyboardPanel;
    @BindView(R.id.smiley_btn)
    ImageView smileyBtn;

    @BindView(R.id.scrollview)
    ScrollView scrollContainer;

    /**
     * Smiley size in pixels, converted once from 12dp when the activity object is built. It is
     * passed to every smiley insert.
     */
    private int faceSize = UITools.dpToPxDefault(12);

    /**
     * Zero while no game is chosen. setGame writes it together with gameName.
     */
    protected long gameId;

    protected String gameName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because ButterKnife.bind looks the views up in
        // it.
        setContentView(R.layout.quora_question_acitivity);
        setTitle(R.string.quora_publish_question);
        // Adds the publish button to the action bar. It runs before
        // initViews, and its listener reads contentEditor only on click, after binding.
        addPublishAction();
        initViews();
        // Runs last so that subclasses fill views that are already bound and wired.
        loadInitialData();
    }

    protected abstract void loadInitialData();

    private void addPublishAction() {
        addTextAction(getString(com.tencent.mtgp.foundataion.R.string.publish_btn_title), new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The title check comes first and shows its own toast, so an empty title stops
                // here before the body is looked at.
                if (checkTitle()) {
                    // Collapses any run of blank or whitespace-only lines to one empty line: "a\n
                    // \n\nb" becomes "a\n\nb". This happens before the blank check and before
                    // publish receives the text.
                    String content = contentEditor.getText().toString().replaceAll("\n\\s*\n", "\n\n");
                    if (StringUtils.isBlank(content)) {
                        UITools.showInputEmptyToast();
                    } else {
                        publish(v, content);
                    }
                }
            }
        });
    }

    /**
     * 检查标题是否已填写，未填写时给出提示
     */
    private boolean checkTitle() {
        boolean success = true;
        // TextUtils.isEmpty only catches length zero, so a title made only of spaces passes.
        boolean empty = TextUtils.isEmpty(titleTV.getText().toString());
        if (empty) {
            success = false;
            showToast("请输入标题");
        }

        return success;
    }

    /**
     * 初始化页面元素
     */
    private void initViews() {
        // Fills the @BindView fields. Every listener set below depends on this.
        ButterKnife.bind(this);
        selectedPhotoViews.setOnAddPhotoClickListener(addPhotoClickListener);
        selectedPhotoViews.setOnSelectedPhotoClickListener(selectedPhotoClickListener);
        // Caps the strip at three photos, the same limit that addPhotoClickListener budgets
        // against.
        selectedPhotoViews.setMaxSelectCount(MAX_IMG_COUNT);

        deleteGameBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setGame(null, 0);
                selectedGameContainer.setSelected(false);
                gameNameTV.setText(R.string.quora_input_game);
            }
        });

        selectedGameContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen game comes back in onActivityResult under REQUEST_CHOSEN_GAME.
                Schemas.Game.openChooseGame(BasePublishQuestionActivity.this, REQUEST_CHOSEN_GAME);
            }
        });

        smileyKeyboardPanel.setCustomViewHost(customViewHost);
        contentEditor.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                smileyKeyboardPanel.show();
                // Returning false lets the editor still handle the touch, so cursor placement and
                // focus work as usual while the panel opens.
                return false;
            }
        });
        contentEditor.setLimitText("最多可输入100字");
        contentEditor.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    smileyBtn.setVisibility(View.VISIBLE);
                }
                smileyKeyboardPanel.setCustomViewHost(customViewHost);

            }
        });
        contentEditor.setMaxLengthAndUnit(200, 1);

        smileyKeyboardPanel.setSmileyKeyboardPanelListener(new SmileyKeyboardPanel.SmileyKeyboardPanelListener() {
            @Override
            public void onFaceClicked(int position, String faceName, Drawable drawable) {
                contentEditor.insertSmileyWithSpacing(position, faceName, drawable, faceSize);
            }

            @Override
            public void onDeleteClicked() {
                contentEditor.deleteBackward();
            }

            @Override
            public void onPanelVisibilityChanged(boolean visible) {
                // The button shows face_show while the panel or the keyboard is up. It switches to
                // keybord_show only when the panel hides.
                if (visible) {
                    smileyBtn.setImageResource(R.drawable.face_show);
                } else {
                    smileyBtn.setImageResource(R.drawable.keybord_show);
                }
            }

            @Override
            public void onKeyboardVisibilityChanged(boolean visible) {
                if (visible) {
                    smileyBtn.setImageResource(R.drawable.face_show);
                }
            }
        });

        scrollContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the scroll area brings up the keyboard for the body editor.
                // Returning false keeps the scrolling working.
                Tools.showSoftInput(BasePublishQuestionActivity.this, contentEditor);
                return false;
            }
        });
        // The screen starts with no game, so the delete button is hidden and the name gets the
        // narrow margin.
        hideGameDelete();
    }

    protected void setQuestionTitle(String title) {
        // Adds a full-width question mark unless the title already ends in an ASCII or full-width
        // one. A title with no mark gets one, "why?" stays as it is, and an empty or null title is
        // set unchanged.
        if (!TextUtils.isEmpty(title) && !title.endsWith("?") && !title.endsWith("？")) {
            title = title + "？";
        }
        titleTV.setText(title);
    }

    @Override
    public void onBackPressed() {
        // The first back press collapses an open smiley panel. Only when the panel is already
        // hidden does back close the keyboard and leave the screen.
        if (smileyKeyboardPanel.isPanelHidden()) {
            Tools.hideSoftInputFromFocus(this);
            super.onBackPressed();
        } else {
            smileyKeyboardPanel.collapse();
        }
    }

    /**
     * Built with the activity, before binding. Its getters read smileyBtn and contentEditor only
     * when called, so they return the bound views once initViews has run.
     */
    private SmileyKeyboardPanel.CustomViewHost customViewHost = new SmileyKeyboardPanel.CustomViewHost() {
        @Override
        public View getSwitchButton() {
            return smileyBtn;
        }

        @Override
        public View getFocusView() {
            return contentEditor;
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 相册选择照片返回
        if (requestCode == REQUEST_PICK_PHOTO && resultCode == Activity.RESULT_OK) {
            ArrayList<String> selectedImages = data.getStringArrayListExtra("picture_array");
            if (selectedImages != null) {
                ArrayList<Picture> previewPhotos = new ArrayList<Picture>();
                // Network photos were never sent to the picker, so they are taken from the strip
                // and placed first. The picked paths follow, and the combined list replaces the
                // whole selection.
                ArrayList<Picture> selectedPictures = selectedPhotoViews.getNetworkPhotos();
                if (selectedPictures != null) {
                    previewPhotos.addAll(selectedPictures);
                }

                for (String tmpPhotoPath : selectedImages) {
                    if (TextUtils.isEmpty(tmpPhotoPath)) {
                        continue;
                    }
                    Picture photo = new Picture(tmpPhotoPath);

                    // A known size with zero width or height drops the photo. If no size comes
                    // back at all, the photo is kept without one.
                    ImageUtil.Size photoSize = ImageUtil.getImageSize(tmpPhotoPath);
                    if (photoSize != null) {
                        if (photoSize.width == 0 || photoSize.height == 0) {
                            continue;
                        }
                        photo.width = photoSize.width;
                        photo.height = photoSize.height;
                    }

                    previewPhotos.add(photo);
                }
                setSelectedPhotos(previewPhotos);
            }
        } else if (requestCode == REQUEST_PREVIEW_PHOTO && resultCode == Activity.RESULT_OK) {  // 预览页面返回
            // The preview returns the whole list it ends with, and that list replaces the current
            // selection.
            ArrayList<Picture> selectedPhotos = (ArrayList<Picture>) data.getSerializableExtra("SelectedUrls");
            if (selectedPhotos != null) {
                setSelectedPhotos(selectedPhotos);
            }
        } else if (requestCode == REQUEST_CHOSEN_GAME) {
            // Reopens the keyboard on the body 50 ms later whatever the result, so cancelling the
            // chooser also returns the user to typing.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    Tools.showSoftInput(BasePublishQuestionActivity.this, contentEditor);
                }
            }, 50);

            // Extras are read only on RESULT_OK, because a cancelled chooser may return null data.
            if (resultCode == Activity.RESULT_OK) {
                String gameName = data.getStringExtra("gameName");
                long gameId = data.getLongExtra("gameId", 0);
                setGame(gameName, gameId);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    private static final int MAX_IMG_COUNT = 3;

    /**
     * 点击添加图片
     */
    private PreventFastDoubleClickListener addPhotoClickListener = new PreventFastDoubleClickListener() {
        @Override
        public void onDebouncedClick(View v) {
            ArrayList<String> selectPhotos = selectedPhotoViews.getSelectedPhotoUrls();

            ArrayList<String> tmpPhotoPaths = new ArrayList<String>();
            int hasSelectCount = 0;
            if (selectPhotos != null && selectPhotos.size() > 0) {
                for (String id : selectPhotos) {
                    // Network URLs are photos already on the server: they count against the limit
                    // but are not passed to the picker. Local paths are handed over as already
                    // chosen.
                    if (URLUtil.isNetworkUrl(id)) {
                        hasSelectCount++;
                    } else {
                        tmpPhotoPaths.add(id);
                    }
                }
            }

            // Example: one network photo and one local path give a budget of 3 - 1 = 2, with the
            // local path preselected. Three network photos give 0, and only the toast is shown.
            int maxSelectCount = MAX_IMG_COUNT - hasSelectCount;
            if (maxSelectCount > 0) {
                PhotoPickerActivity.launchWithChosen(BasePublishQuestionActivity.this, tmpPhotoPaths, maxSelectCount, REQUEST_PICK_PHOTO);
            } else {
                showToast(String.format("最多只能选%d张图片", MAX_IMG_COUNT));
            }
        }
    };

    protected void setSelectedPhotos(ArrayList<Picture> selectedPhotos) {
        // A null list is ignored. Any other list, even an empty one, replaces what the strip
        // shows.
        if (selectedPhotos != null) {
            selectedPhotoViews.setSelectedPhotos(selectedPhotos);
        }
    }

    protected void setGame(String gameName, long gameId) {
        // Both values are stored before the UI update, so the id is kept even when an empty name
        // resets the row to its hint.
        this.gameName = gameName;
        this.gameId = gameId;
        if (!TextUtils.isEmpty(this.gameName)) {
            selectedGameContainer.setSelected(true);
            gameNameTV.setText(this.gameName);
            showGameDelete();
        } else {
            selectedGameContainer.setSelected(false);
            gameNameTV.setText(R.string.quora_input_game);
            hideGameDelete();
        }
    }

    private SelectedPhotoViews.OnSelectedPhotoClickListener selectedPhotoClickListener = new SelectedPhotoViews.OnSelectedPhotoClickListener() {

        @Override
        public void onPhotoClick(View view, int position) {
            // The preview opens at the tapped index with the full selection. Its result comes back
            // under REQUEST_PREVIEW_PHOTO.
            PhotoPreviewActivity.launchForResult(BasePublishQuestionActivity.this, REQUEST_PREVIEW_PHOTO, selectedPhotoViews.getSelectedPhotos(), position);
        }

    };


    private void hideGameDelete() {
        // Uses a 7dp right margin while the delete button is gone. showGameDelete widens it to
        // 30dp when the button is shown.
        deleteGameBtn.setVisibility(View.GONE);
        ((ViewGroup.MarginLayoutParams) gameNameTV.getLayoutParams()).rightMargin = UITools.dpToPxDefault(7);
    }

    private void showGameDelete() {
        deleteGameBtn.setVisibility(View.VISIBLE);
        ((ViewGroup.MarginLayoutParams) gameNameTV.getLayoutParams()).rightMargin = UITools.dpToPxDefault(30);
    }


    /**
     * 点击发布问题按钮
     */
    protected abstract void publish(final View v, String content);


    /**
     * Distinct codes route each result in onActivityResult. EditQuestionActivity adds 16 for the
     * title editor, so any new code must avoid all of these values.
     */
    protected static final int REQUEST_PICK_PHOTO = 2;
    protected static final int REQUEST_PREVIEW_PHOTO = 4;
    protected static final int REQUEST_CHOSEN_GAME = 8;
}
