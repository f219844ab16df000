/*
 * Provides a shared compose screen for posting text about a game. On creation it reads the user id
 * and game id, adds a publish button to the action bar that starts disabled, binds the views, and
 * attaches a 300-character counter to the editor. Subclasses supply the extra view and the publish
 * logic. This class calls onPublishReady once, on the first window focus, and calls
 * onContentStateChanged after every text change. Leaving goes through finish(), which either calls
 * publish("") and closes or shows the exit dialog. finishPublish() is what actually ends the
 * activity; it is used by the dialog's exit choice and by publishCallback on success.
 */
package com.tencent.game.publish;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pro.appmodulegame.R;
import com.tencent.bible.ui.widget.DefaultTextWatcher;
import com.tencent.bible.utils.DensityUtil;
import com.tencent.bible.utils.UITools;
import com.tencent.bible.utils.ViewUtil;
import com.tencent.mtgp.app.base.ActionBarActivity;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.widget.comment.FaceKeyBordPanel;
import com.tencent.mtgp.login.LoginManager;
import com.lanvevan.qqface.FaceInputEditText;

public abstract class PublishBaseActivity extends ActionBarActivity {
    protected Activity activity;

    @BindView(R.id.pb_panel)
    FaceKeyBordPanel mKeyBordPanel;
    @BindView(R.id.pb_edit)
    FaceInputEditText mPublishEdit;
    @BindView(R.id.pb_other_container)
    LinearLayout mOtherPublishContainer;
    @BindView(R.id.publish_number_txt)
    TextView mPublishNumTxt;

    protected long gameId; // 游戏的Id
    protected long userId; // 用户的Id

    private PublishExitDialog exitDialog;

    /**
     * The flag of if initialized somethings.
     */
    private boolean hasFocused;
    protected boolean publishing;
    protected TextView publishButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before initViews binds views from it.
        setContentView(R.layout.publish_base_activity_layout);
        initUser();
        initGameId();
        initPublishButton();
        initViews();
    }


    private void initUser() {
        activity = this;
        userId = LoginManager.getInstance().getUserId();
    }

    private void initGameId() {
        if (getIntent() != null) {
            // -1 marks an intent without a game id; if there is no intent at all, gameId stays 0.
            gameId = getIntent().getLongExtra("game_id", -1);
        }
    }

    private void initPublishButton() {
        publishButton = addActionBarTextButton(getString(R.string.publish_btn_title), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order on click: checkContent() runs first, then the subclass's onPublishClick,
                // then the click is reported with the game id.
                checkContent();
                onPublishClick(v);
                PublishReport.report(PublishBaseActivity.this, "PUBLISH_BTN_CLICK", gameId);
            }
        });
        // Nothing in this class enables the button again, so it stays greyed out unless other code
        // changes it.
        publishButton.setEnabled(false);
        publishButton.setTextColor(ContextCompat.getColor(this, R.color.C9));
    }

    private void initViews() {
        // Binding has to happen first, because the following lines dereference the bound fields.
        ButterKnife.bind(this);
        mKeyBordPanel.attachEditText(mPublishEdit);
        mPublishEdit.addTextChangedListener(textWatcher);
        // The counter shows how many characters remain, starting at the full 300.
        mPublishNumTxt.setText(String.valueOf(300));

        exitDialog = new PublishExitDialog(activity);
        exitDialog.setExitDialogListener(new PublishExitDialog.PbExitDialogListener() {
            @Override
            public void onExit() {
                // Choosing exit still hands the current editor text to publish() before the
                // activity closes.
                publish(mPublishEdit.getText().toString());
                finishPublish();
                PublishReport.report(PublishBaseActivity.this, "PUBLISH_EXIT_BTN_CLICK", gameId);
            }

            @Override
            public void onContinue() {
                PublishReport.report(PublishBaseActivity.this, "PUBLISH_CONTINUE_BTN_CLICK", gameId);
            }
        });

        if (getExtraView() != null) {
            View extraView = getExtraView();
            // A view can have only one parent, so the extra view is detached from any earlier
            // parent before it goes into the container.
            ViewUtil.removeFromParent(extraView);
            mOtherPublishContainer.addView(extraView);
        }
    }

    /**
     * Set the height of the editor.
     *
     * @param height height
     */
    protected void setEditorHeight(int height) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mPublishEdit.getLayoutParams();
        // The height is taken in dp and converted to pixels. The cast assumes the editor sits
        // inside a RelativeLayout.
        layoutParams.height = DensityUtil.dip2px(activity, height);
        mPublishEdit.setLayoutParams(layoutParams);
    }

    /**
     * On success it shows a toast, hides loading and closes the screen. On failure it shows a
     * toast and hides loading, and the screen stays open with its text.
     */
    protected UIManagerCallback<Integer> publishCallback = new UIManagerCallback<Integer>(this) {
        @Override
        protected void onRequestSucceed(int reqId, RequestType type, Integer data, Object... args) {
            UITools.showToast(R.string.publish_succuss);
            hideLoading();
            finishPublish();
        }

        @Override
        protected void onRequestFailed(int reqId, RequestType type, int code, String message, Object... args) {
            UITools.showToast(R.string.publish_failed);
            hideLoading();
        }
    };


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // hasFocused makes this setup run only the first time the window gains focus, not every
        // time the user returns to it.
        if (hasFocus && !hasFocused) {
            PublishUtil.hideSoftInput(activity, mPublishEdit, 0);
            PublishUtil.requestEditFocus(mPublishEdit);
            onPublishReady();
            // The keyboard panel fades in from transparent over 2000 ms.
            ObjectAnimator oa = ObjectAnimator.ofFloat(mKeyBordPanel, "alpha", 0f, 1f).setDuration(2000);
            oa.start();
            hasFocused = true;
        }
    }

    protected abstract void onPublishClick(View v);

    protected abstract void publish(String content);

    @Override
    public void finish() {
        PublishUtil.hideSoftInput(activity, mPublishEdit, 0);
        // With an empty editor and no publish in progress, the screen calls publish("") and
        // closes; in every other case the exit dialog appears. The emptiness check does not trim,
        // so text made only of spaces also leads to the dialog.
        if (TextUtils.isEmpty(mPublishEdit.getText()) && !publishing) {
            publish("");
            finishPublish();
        } else {
            exitDialog.show();
        }
    }

    protected void finishPublish() {
        // The isFinishing() guard keeps super.finish() from running twice if both the success
        // callback and the exit path call this method.
        if (!isFinishing()) {
            super.finish();
        }
    }

    /**
     * Called whenever the editor text changes.
     *
     * @param publishing the current publishing flag
     */
    protected abstract void onContentStateChanged(boolean publishing);

    /**
     * Hook method, subclass implements functions.
     *
     * @return the view of the publish page extra view.
     */
    protected abstract View getExtraView();

    /**
     * Subclass's implement, while the initialization is complete
     */
    protected abstract void onPublishReady();

    /**
     * Editor text change listener
     */
    private TextWatcher textWatcher = new DefaultTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            // Length is measured on the trimmed text, so leading and trailing spaces do not count
            // toward the limit. The cutting below, however, works on the untrimmed text.
            String text = s.toString().trim();
            if (!TextUtils.isEmpty(text)) {
                int editSize = text.length();
                // At exactly 300 characters only the toast appears; characters are removed only
                // above 300.
                if (editSize >= 300) {
                    UITools.showToast(getString(R.string.publish_edit_max_length));
                }
                // Example: 305 characters cap countSize at 300 and the counter shows 0; 120
                // characters show 180.
                int countSize = editSize >= 300 ? 300 :
                        editSize;
                mPublishNumTxt.setText(String.valueOf(300 - countSize));
                if (editSize > 300) {
                    String editableValue = s.toString();
                    int selEndIndex = mPublishEdit.getSelectionStart();
                    String result;
                    // If the cursor is a single caret strictly inside the text and not at position
                    // 0, the character before the caret is removed. Example: in "abcd" with the
                    // caret at 3, 'c' is dropped, giving "abd". Otherwise the last character is
                    // removed.
                    if (selEndIndex == mPublishEdit.getSelectionEnd()
                            && selEndIndex < editableValue.length() && selEndIndex >= 1) {
                        result = editableValue.substring(0, selEndIndex - 1) + editableValue.substring(selEndIndex);
                    } else {
                        result = editableValue.substring(0, s.length() - 1);
                    }
                    // setText triggers this watcher again, and each nested pass removes one more
                    // character. A paste of 310 trimmed characters is therefore cut back one
                    // character at a time until it reaches 300.
                    mPublishEdit.setText(result);
                    selEndIndex = mPublishEdit.getText().length();
                    mPublishEdit.setSelection(selEndIndex);
                }
            } else
                mPublishNumTxt.setText(String.valueOf(300));

            // This runs after every change, including when the text is empty. It passes the
            // current publishing flag, not anything about the text.
            onContentStateChanged(publishing);
        }
    };
}
