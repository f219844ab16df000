/*
 * Screen for writing a forum topic: a title field sits as a header inside a rich-text editor, a
 * toolbar with photo and smiley buttons is attached to a smiley keyboard panel, and a publish
 * button sits in the action bar. Title and body listeners both call updatePublishButton, which
 * enables publishing only when the title and the body are non-empty. Publishing passes the title,
 * the local image paths and all rich-text items to PublishForumTopicManager. With images the
 * screen closes at once while the upload runs as a queued task; without images it waits for the
 * server and closes only on success. A picture chosen in the photo picker returns through
 * onActivityResult and is inserted at the editor cursor.
 */
package com.tencent.mtgp.forum.publish;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.bible.photo.PhotoPickerActivity;
import com.tencent.bible.richtext.RichTextEditorView;
import com.tencent.bible.router.annotation.Router;
import com.tencent.bible.utils.Tools;
import com.tencent.mtgp.app.base.ActionBarActivity;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.widget.comment.SmileyKeyboardPanel;
import com.tencent.mtgp.forum.R;
import com.tencent.mtgp.forum.publish.widget.LimitedEditText;
import com.lanvevan.qqface.FaceInputEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * The route parameter forum_id is declared as a long, matching the extra key read in onCreate.
 */
@Router(value = "post", longParams = "forum_id")
public class PublishForumTopicActivity extends ActionBarActivity {

    /**
     * Forum to post into, read from the forum_id intent extra; it is 0 when the extra is absent.
     */
    private long forumId;
    private LimitedEditText titleEditor;
    /**
     * Filled by the generated view binder during ButterKnife.bind; these fields are
     * package-private so the binder can assign them.
     */
    @BindView(R.id.rich_text_edit)
    RichTextEditorView richTextEditorView;

    @BindView(R.id.smiley_keyboard_panel)
    SmileyKeyboardPanel smileyKeyboardPanel;

    private View toolbarView;
    private ImageView addPicButton;
    private ImageView smileyButton;
    private TextView publishButton;

    /**
     * Tells the smiley panel which button toggles it and which view gets input; getInputView asks
     * the editor on every call, so it follows the cursor from one text item to another.
     */
    private SmileyKeyboardPanel.CustomViewHost viewHost = new SmileyKeyboardPanel.CustomViewHost() {

        @Override
        public View getSmileyButton() {
            return smileyButton;
        }

        @Override
        public View getInputView() {
            return richTextEditorView.getCursorTextView();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publish_forum_topic);
        // Binding must happen after setContentView and before any use of richTextEditorView or
        // smileyKeyboardPanel below, since both are null until bound.
        ButterKnife.bind(this);
        setTitle(R.string.forum_post_title);

        publishButton = addRightButton(getString(R.string.forum_post_btn), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                publish();
            }
        });

        publishButton.setTextColor(getResources().getColorStateList(R.color.forum_publish_btn_color));
        // Starts disabled because the title is empty at this point; updatePublishButton enables it
        // later.
        publishButton.setEnabled(false);
        forumId = getIntent().getLongExtra("forum_id", 0L);

        // Inflated with no parent and added as an editor header, so the title scrolls together
        // with the body.
        View titleView = LayoutInflater.from(this).inflate(R.layout.publish_forum_topic_title, null);

        titleEditor = (LimitedEditText) titleView.findViewById(R.id.topic_title_editor);
        richTextEditorView.addHeaderView(titleView);
        richTextEditorView.setOnRichTextItemClickListener(new RichTextEditorView.OnRichTextItemClickListener() {
            @Override
            public boolean onItemClick(int position, RichTextEditorView.AbsRichText richText, RichTextEditorView editorView) {
                richTextEditorView.setInEditing(true);
                // Header rows come before the editor items, so a click hits the cursor item only
                // when its position equals header count plus cursor index; with one header and the
                // cursor at 2, a click at position 3 shows the keyboard.
                if (position == richTextEditorView.getHeaderViewsCount() + richTextEditorView.getCursorPostion()) {
                    Tools.showSoftInput(PublishForumTopicActivity.this, richTextEditorView.getCursorTextView());
                }
                return false;
            }
        });
        richTextEditorView.setInEditing(false);
        // Seeds the body with one empty text item before the hint is set.
        richTextEditorView.appendText("");
        richTextEditorView.setHint("正文");

        richTextEditorView.setEditTitltView(titleEditor);
        richTextEditorView.setMaxInputLength(10000);
        richTextEditorView.setContentPadding(getResources().getDimensionPixelSize(R.dimen.D0), getResources().getDimensionPixelSize(R.dimen.D0));
        // Any body change, text or non-text, re-evaluates whether publishing is allowed.
        richTextEditorView.setContentChangedListser(new RichTextEditorView.OnContentChangedListser() {
            @Override
            public void onContentChanged(int i, int i1) {
                updatePublishButton();
            }
        });

        titleEditor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updatePublishButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Smileys are disabled while the title has focus, so faces go only into the body; losing
        // focus enables them again.
        titleEditor.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focused) {
                if (focused) {
                    smileyKeyboardPanel.disableSmiley();
                } else {
                    smileyKeyboardPanel.enableSmiley();
                }
            }
        });

        // Runs 200 ms after creation to focus the title and show the soft keyboard on it.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                titleEditor.requestFocus();
                Tools.showSoftInput(PublishForumTopicActivity.this, titleEditor);
            }
        }, 200);

        // Called last because it relies on the bound panel and editor configured above.
        initToolbar();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open smiley panel; only a press with the panel already hidden
        // leaves the screen.
        if (smileyKeyboardPanel.isPanelHidden()) {
            super.onBackPressed();
        } else {
            smileyKeyboardPanel.hidePanel();
        }
    }

    private void initToolbar() {
        toolbarView = LayoutInflater.from(this).inflate(R.layout.publish_forum_topic_toolbar, null);
        addPicButton = (ImageView) toolbarView.findViewById(R.id.toolbar_add_pic);
        // smileyButton must be assigned before setToolbar, since viewHost returns this field to
        // the panel.
        smileyButton = (ImageView) toolbarView.findViewById(R.id.toolbar_smiley);

        smileyKeyboardPanel.setToolbar(toolbarView, viewHost);

        richTextEditorView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Touching the body re-enables smileys that title focus disabled; returning false
                // leaves the touch unconsumed so the editor still handles it.
                smileyKeyboardPanel.enableSmiley();
                return false;
            }
        });

        richTextEditorView.setOnCursorViewChangedListener(new RichTextEditorView.OnCursorViewChangedListener() {
            @Override
            public void onCursorViewChanged(EditText oldCursorEditText, EditText newCursorEditText) {
                // Re-attaching the toolbar on each cursor change makes the panel fetch the new
                // input view from viewHost.
                smileyKeyboardPanel.setToolbar(toolbarView, viewHost);
            }
        });

        smileyKeyboardPanel.setSmileyKeyboardPanelListener(new SmileyKeyboardPanel.SmileyKeyboardPanelListener() {
            @Override
            public void onSmileyClick(int id, String tag, Drawable drawable) {
                View cursorView = richTextEditorView.getCursorTextView();
                // Without an EditText at the cursor the smiley tag is appended as text; a
                // face-capable edit text inserts the face with its drawable, and a plain EditText
                // gets the tag inserted at its selection start.
                if (cursorView == null || !(cursorView instanceof EditText)) {
                    richTextEditorView.appendText(tag);
                } else {
                    if (cursorView instanceof FaceInputEditText) {
                        ((FaceInputEditText) cursorView).insertFace(id, tag, drawable);
                    } else {
                        ((EditText) cursorView).getText().insert(((EditText) cursorView).getSelectionStart(), tag);
                    }
                }
            }

            @Override
            public void onDeleteClick() {
                View cursorView = richTextEditorView.getCursorTextView();
                // Delete acts only on a face-capable edit text; for any other cursor view it does
                // nothing.
                if (cursorView != null && cursorView instanceof FaceInputEditText) {
                    ((FaceInputEditText) cursorView).deleteFace();
                }
            }

            @Override
            public void onSmileyStateChanged(boolean sel) {
                if (sel) {
                    smileyButton.setImageResource(R.drawable.face_hide);
                } else {
                    smileyButton.setImageResource(R.drawable.face_show);
                }
            }

            @Override
            public void onPanelStateChanged(boolean show) {
                // Only showing the panel changes the icon here; the icon on hide is left to
                // onSmileyStateChanged.
                if (show) {
                    smileyButton.setImageResource(R.drawable.face_hide);
                }
            }
        });

        addPicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhotoPickerActivity.startMultiPicker(PublishForumTopicActivity.this, 1, 1);
            }
        });
    }

    // 标题和正文都不为空时才可发表
    private void updatePublishButton() {
        // Enabled when the title is non-empty and the body has text or a non-text item. Example:
        // title "a" with a single image and no body text enables the button, while an empty title
        // disables it whatever the body holds.
        int textLength = richTextEditorView.getTextLength();
        int nonTextItemCount = richTextEditorView.getNonTextItemCount();
        boolean empty = titleEditor.getText().length() == 0 || (textLength == 0 && nonTextItemCount == 0);
        if (empty) {
            publishButton.setEnabled(false);
        } else {
            publishButton.setEnabled(true);
        }
    }

    private void publish() {
        String title = titleEditor.getText().toString();
        List<String> imageList = richTextEditorView.getLocalImageUrls();
        boolean hasImageToUpload = imageList != null && imageList.size() > 0;

        // With images, no UI callback is passed and the screen finishes immediately; the outcome
        // comes back only through the manager's upload task callback and its success event.
        if (hasImageToUpload) {
            PublishForumTopicManager.getInstance().publish(PublishForumTopicActivity.this, forumId, title, imageList,
                    richTextEditorView.getAllRichText(), null);
            finish();
        } else {
            // Without images the loading view stays until the server replies; success closes the
            // screen, while failure hides loading and toasts the message, keeping the draft on
            // screen.
            showLoading();
            PublishForumTopicManager.getInstance().publish(PublishForumTopicActivity.this, forumId, title, imageList,
                    richTextEditorView.getAllRichText(), new UIManagerCallback(PublishForumTopicActivity.this) {

                        @Override
                        protected void onSuccess(int i, RequestType requestType, Object o, Object... objects) {
                            hideLoading();
                            finish();
                        }

                        @Override
                        protected void onFailure(int i, RequestType requestType, int i1, String s, Object... objects) {
                            hideLoading();
                            PublishForumTopicActivity.this.showToast(s);
                        }
                    });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1 with RESULT_OK is handled, and only the first returned picture is
        // used.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            ArrayList<String> pictureUrlList = data.getStringArrayListExtra("picture_array");
            if (pictureUrlList != null && !pictureUrlList.isEmpty()) {
                richTextEditorView.insertImage(pictureUrlList.get(0), richTextEditorView.getCursorPostion());
                // The cursor position is read again after insertImage, so the empty text item goes
                // where the cursor is once the image has been added.
                richTextEditorView.insertText("", richTextEditorView.getCursorPostion());
            }
        }
    }
}
