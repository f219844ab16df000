/*
 * Comment input bar made of a face-capable edit text, a face/keyboard toggle button, a send button
 * and a face panel. A text watcher enables sending only for non-blank text and trims input that
 * passes maxCommentLength. Sending validates the text, stores the send time in preferences, passes
 * the text to CommentPanelListener, collapses and clears. CommentSwitchConflictUtil ties the face
 * panel, button and edit text together, and switchClickListener keeps the button icon in step. A
 * SoftKeyboardStateHelper registered on attach and rebuilt on configuration change drives the icon
 * and an optional collapse, and protected hooks let subclasses change these defaults.
 */
package com.tencent.mtgp.app.base.widget.comment;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.bible.ComponentContext;
import com.tencent.bible.utils.PreferenceUtil;
import com.tencent.bible.utils.StringUtils;
import com.tencent.bible.utils.Tools;
import com.tencent.bible.utils.UITools;
import com.tencent.bible.utils.log.DLog;
import com.tencent.bible.utils.log.XLog;
import com.tencent.mtgp.app.base.widget.comment.kpswitch.CommentSwitchConflictUtil;
import com.tencent.mtgp.app.base.widget.comment.kpswitch.SoftKeyboardStateHelper;
import com.tencent.mtgp.app.base.widget.comment.kpswitch.SoftKeybordLayoutHandler;
import com.tencent.mtgp.foundataion.R;
import com.lanvevan.qqface.FaceInputEditText;

/**
 * 动态评论Panel.
 */
public class SmoothCommentPanel extends BaseCommentPanel implements
        View.OnClickListener, SoftKeyboardStateHelper.SoftKeyboardStateListener {
    private static final String TAG = SmoothCommentPanel.class.getSimpleName();
    /**
     * Compared with editText.getCurrentLength() by both the text watcher and isCommentValid;
     * setMaxLength changes this value and the edit text's own limit together.
     */
    protected int maxCommentLength = 500;

    protected FaceInputEditText editText;
    protected ImageView faceButton;
    protected TextView sendButton;
    protected BackLinearLayout inputContainer;//输入区域

    protected View editContainer;//编辑输入框区域

    protected FacePanelLayout facePanel;// 表情面板
    private View hintLayout;// 底部提示信息区域（含图标和文字）
    private ImageView defaultPanelIcon;
    private TextView defaultPanelText;

    protected SharedPreferences preferences = null;
    protected SoftKeyboardStateHelper keyboardStateHelper;
    protected SoftKeybordLayoutHandler layoutHandler;
    private CommentPanelListener panelListener;
    private OnSimleyBtnClickListener smileyClickListener;
    private OnSendClickListener sendClickListener;
    private OnEditTextOnclikListener editTextClickListener;
    private OnIMMVisibleListener immVisibleListener;
    /**
     * Used for the string lookup in the text watcher's over-limit toast.
     */
    private Context context;

    public SmoothCommentPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.widget_comment_panel, this);
        initUI();
    }

    public SmoothCommentPanel(Context context) {
        this(context, null);
        this.context = context;
    }

    private void initUI() {
        DLog.debug(TAG, "initUI test");
        sendButton = (TextView) findViewById(R.id.sendbutton);
        editText = (FaceInputEditText) findViewById(R.id.editText01);
        inputContainer = (BackLinearLayout) findViewById(R.id.feed_comment_panel_input_container);
        editContainer = findViewById(R.id.feed_comment_panel_edit_container);
        hintLayout = findViewById(R.id.edit_hint_layout);
        defaultPanelIcon = (ImageView) findViewById(R.id.default_panel_icon);
        defaultPanelText = (TextView) findViewById(R.id.default_panel_text);
        facePanel = (FacePanelLayout) findViewById(R.id.panel_extends);
        facePanel.setFaceEditText(editText); // 添加表情面板回调
        faceButton = (ImageView) findViewById(R.id.tweet_detail_foot_face);
        sendButton.setOnClickListener(this);
        // Send starts disabled; the text watcher enables it once the text has non-whitespace
        // content.
        sendButton.setEnabled(false);
        editText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editTextClickListener != null) {
                    editTextClickListener.onEditTextClick(v);
                }

            }
        });
        editText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press is turned into a click so that editTextClickListener also fires;
                // returning false leaves the long press unconsumed for the default handling.
                v.performClick();// 将长按事件转为普通的onClick事件
                return false;
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            // State carried from onTextChanged to afterTextChanged: changeCount is the number of
            // characters just inserted, and currentLength is the edit text's own length count.
            int selectionStart = 0;
            int changeCount = 0;
            private int currentLength = 0;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                currentLength = before + count;
                changeCount = count;
                currentLength = editText.getCurrentLength();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                selectionStart = editText.getSelectionStart();
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = editText.getEditableText().toString();
                if (TextUtils.isEmpty(content.trim())) {
                    sendButton.setEnabled(false);
                } else {
                    sendButton.setEnabled(true);
                }
                XLog.log(" cou = ", currentLength, " maxCommentLength = ",
                        maxCommentLength);
                // Over the limit, characters before the cursor are removed. With a limit of 500, a
                // length of 503 and the cursor at 10, a character other than ']' before the cursor
                // means positions 7 to 10 are deleted; a ']' means the changeCount characters just
                // inserted are deleted. Deleting from s inside afterTextChanged runs this watcher
                // again on the shorter text.
                if (currentLength > maxCommentLength) {
                    selectionStart = editText.getSelectionEnd();
                    // 表情在尾部，则删除表情
                    if (content.charAt(selectionStart - 1) == ']') {// 判断表情可能有bug，比如回复时的超过最大字数的一条信息末尾时一个]
                        s.delete(selectionStart - changeCount, selectionStart);
                    } else {
                        s.delete(selectionStart - (currentLength - maxCommentLength),
                                selectionStart);
                    }
                    UITools.showToast(String.format(
                            context.getString(R.string.comment_limit_number), maxCommentLength));

                    // Subclass hook, called after the truncation and the toast.
                    onTextLimitExceeded();
                }
            }
        });
        inputContainer.setonBackListener(new BackLinearLayout.OnBackListener() {
            @Override
            public void onBack() {
                DLog.debug(TAG, "backlistener onBack");
                // Back while the edit text has focus closes the input; otherwise the press goes to
                // panelListener.
                if (editText.isFocused()) {
                    collapse();
                } else if (panelListener != null) {
                    panelListener.onBackPressed();
                }
            }
        });
        preferences = PreferenceUtil.getDefaultPreferences(context);
        // Both calls are protected and run from the constructor, so a subclass override executes
        // before that subclass's own field initializers.
        initLayoutHandler();
        bindSwitch();
    }

    protected void initLayoutHandler() {
        layoutHandler = new SoftKeybordLayoutHandler(this);
    }

    /**
     * 绑定FacePanel和细节页键盘的切换
     */
    protected void bindSwitch() {
        CommentSwitchConflictUtil.attach(facePanel, faceButton, editText, switchClickListener);
    }

    /**
     * Field initializers run before the constructor body, so this listener exists when initUI
     * calls bindSwitch. forceClosed true shows the keyboard icon with tag 1 and refocuses the edit
     * text; false restores the face icon and clears the tag.
     */
    protected CommentSwitchConflictUtil.SwitchClickListener switchClickListener = new CommentSwitchConflictUtil.SwitchClickListener() {
        @Override
        public void onClickSwitch(boolean forceClosed) {
            if (forceClosed) {
                faceButton.setImageResource(R.drawable.keybord_show);
                faceButton.setTag(1);
                editText.requestFocus();
            } else {
                faceButton.setImageResource(R.drawable.face_show);
                faceButton.setTag(null);
            }
            if (smileyClickListener != null) {
                smileyClickListener.onSmileyToggled(forceClosed);
            }
        }
    };

    /**
     * Puts the button back to the face icon and hides the face panel; collapse uses it.
     */
    private void resetFaceButton() {
        faceButton.setImageResource(R.drawable.face_show);
        faceButton.setTag(null);
        unbindFacePanel();
    }

    protected void unbindFacePanel() {
        CommentSwitchConflictUtil.hidePanel(facePanel);
    }

    @Override
    protected void onCommentModelChanged() {
        // Model 1 hides the face button and pads the edit text by 8 dp on each side. Model 2
        // shrinks the edit container to wrap content and hides the send button and the edit text.
        // Any other value shows the face button again.
        if (getCommentModel() == 1) {
            faceButton.setVisibility(GONE);
            editText.setPadding(UITools.dpToPxDefault(8.0f), 0, UITools.dpToPxDefault(8.0f), 0);
        } else if (getCommentModel() == 2) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) editContainer.getLayoutParams();
            layoutParams.weight = 0;
            layoutParams.width = LayoutParams.WRAP_CONTENT;
            sendButton.setVisibility(GONE);
            editText.setVisibility(GONE);
        } else {
            faceButton.setVisibility(VISIBLE);
        }
    }

    public void setMaxLength(int total) {
        this.maxCommentLength = total;
        editText.setMaxLength(total);
    }

    public int getTextLength(boolean byUtf8Length) {
        int textLength = 0;
        if (editText != null) {
            // true returns the raw character count of the text; false returns getCurrentLength(),
            // the same measure that the limit checks use.
            if (byUtf8Length) {
                textLength = editText.getText().length();
            } else {
                textLength = editText.getCurrentLength();
            }
        }
        return textLength;
    }

    public int getCommentLength() {
        return getTextLength(false);
    }

    public void setHintViewVisibility(int visibility) {
        hintLayout.setVisibility(visibility);
    }

    public void setHintText(String string) {
        defaultPanelText.setText(string);
    }

    public void setSendButtonText(String string) {
        sendButton.setText(string);
    }

    public void collapse() {
        DLog.debug(TAG, "collapse");
        editText.isFocused();
        // Hides the soft input, tells panelListener, then resets the face button and hides the
        // face panel.
        Tools.hideSoftInput(ComponentContext.getAppContext(), editText);
        if (panelListener != null) {
            panelListener.onCollapsed();
        }
        resetFaceButton();
    }

    @Override
    public void onClick(View v) {
        if (v == sendButton) {
            // sendClickListener fires after submitComment whether or not isCommentValid accepted
            // the text.
            if (editText != null && StringUtils.isEmpty(editText.getText())) {
                UITools.showDefaultToast();
            } else {
                submitComment();//回复
                if (sendClickListener != null) {
                    sendClickListener.onSendClick(v);
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The layout handler sees the raw spec sizes before the normal measure pass.
        layoutHandler.handleMeasure(MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.getSize(heightMeasureSpec));
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    /**
     * Order matters: onSend receives the text before clearInput empties it, and collapse runs
     * before the clear.
     */
    protected void submitComment() {
        if (isCommentValid()) {
            recordPublishTime();
            if (panelListener != null) {
                panelListener.onSend(editText.getText().toString());
            }

            if (shouldCollapseOnSend()) {
                collapse();
            }
            clearInput();
        }
    }
    protected boolean isCommentValid() {
        boolean valid = false;
        // Whitespace-only text is rejected with one toast, and text whose getCurrentLength exceeds
        // the limit is rejected with another.
        if (editText.getText().toString().trim().length() == 0) {
            UITools.showToastRes(R.string.comment_cannot_be_empty);
        }  else if (editText.getCurrentLength() > maxCommentLength) {
            UITools.showToast(String.format(
                            getResources().getString(R.string.comment_too_long), maxCommentLength / 2));
        } else {
            valid = true;
        }
        return valid;
    }
    protected void recordPublishTime() {
        // Stores the send time in milliseconds under key_publish_time; commit writes
        // synchronously.
        preferences.edit().putLong("key_publish_time", System.currentTimeMillis()).commit();
    }

    protected void clearInput() {
        editText.setText("");
    }

    /**
     * Subclass hooks: by default a send collapses the panel and a keyboard close does not.
     */
    protected boolean shouldCollapseOnSend() {
        return true;
    }

    protected boolean shouldCollapseOnKeyboardClose() {
        return false;
    }

    protected void onTextLimitExceeded() {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only the listener is registered and removed across attach and detach; the helper itself
        // lives on until a configuration change releases it.
        attachKeyboardHelper();
        DLog.debug("GameBibleCommentPanel", "onAttachedToWindow");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detachKeyboardListener();
        DLog.debug("GameBibleCommentPanel", "onDetachedFromWindow");
    }

    public void attachKeyboardHelper() {
        if (keyboardStateHelper == null) {
            // Built once with the root view present at first call and with facePanel, then reused.
            keyboardStateHelper = new SoftKeyboardStateHelper(getRootView(), facePanel);
        }
        registerKeyboardListener();
    }

    protected void registerKeyboardListener() {
        if (keyboardStateHelper != null) {
            keyboardStateHelper.addSoftKeyboardStateListener(this);
        }
    }

    protected void unregisterKeyboardListener() {
        if (keyboardStateHelper != null) {
            keyboardStateHelper.removeSoftKeyboardStateListener(this);
        }
    }

    public void detachKeyboardListener() {
        unregisterKeyboardListener();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DLog.debug("GameBibleCommentPanel", "onConfigurationChanged= " + newConfig.orientation);
        // The old helper measured the previous configuration; it is released here and rebuilt
        // right away.
        detachKeyboardListener();
        // 释放旧的SoftKeyboardStateHelper，并立即重新创建
        if (keyboardStateHelper != null) {
            keyboardStateHelper.release();
            keyboardStateHelper = null;
        }
        // Here the helper is rebuilt whether or not the panel is visible.
        attachKeyboardHelper();

    }

    /**
     * 点击文字输入框弹出键盘的回调
     */
    @Override
    public void onSoftKeyboardOpened(int softKeybordHeight) {
        // Any keyboard opening makes the panel visible, and the face icon is restored unless the
        // face panel is showing.
        setVisibility(VISIBLE);
        DLog.debug("GameBibleCommentPanel", "onSoftKeyboardOpened...keyboradH=" + softKeybordHeight
                + ",visi=" + facePanel.isPanelVisible());
        if (immVisibleListener != null) {
            immVisibleListener.onIMMVisibilityChanged(true);
        }
        resetFaceIcon();
    }

    /**
     * 隐藏键盘的回调
     */
    @Override
    public void onSoftKeyboardClosed() {
        DLog.debug("GameBibleCommentPanel", "onSoftKeyboardClosed...." + facePanel.isPanelVisible());
        if (immVisibleListener != null) {
            immVisibleListener.onIMMVisibilityChanged(false);
        }
        // With the default shouldCollapseOnKeyboardClose this never collapses; the face panel
        // check keeps a switch to the panel from collapsing.
        collapseOnKeyboardClose();
    }

    private void resetFaceIcon() {
        // In model 1 the face button is hidden, and a visible face panel means the button keeps
        // its keyboard icon.
        if (getCommentModel() != 1 && !facePanel.isPanelVisible()) {
            faceButton.setImageResource(R.drawable.face_show);
            faceButton.setTag(null);
        }
    }

    private void collapseOnKeyboardClose() {
        if (shouldCollapseOnKeyboardClose() && !facePanel.isPanelVisible()) {
            collapse();
        }
    }

    public void setEditText(FaceInputEditText editText) {
        // Rebinds the face panel and the switch to the new view. The click, long-click and text
        // watcher set in initUI stay on the view they were added to.
        this.editText = editText;
        facePanel.setFaceEditText(editText);
        CommentSwitchConflictUtil.attach(facePanel, faceButton, editText, switchClickListener);
    }

    public FaceInputEditText getEditText() {
        return editText;
    }

    public int getIMMHeight() {
        // Returns 0 when facePanel is null.
        return facePanel != null ? facePanel.getIMMsoftHeght() : 0;
    }

    public void setCommentPanelListener(CommentPanelListener listener) {
        this.panelListener = listener;
    }

    public void setOnSimleyBtnClickListener(OnSimleyBtnClickListener listener) {
        this.smileyClickListener = listener;
    }

    public void setOnSendClickListener(OnSendClickListener listener) {
        this.sendClickListener = listener;
    }

    public void setOnEditTextOnclikListener(OnEditTextOnclikListener listener) {
        this.editTextClickListener = listener;
    }

    public void setOnIMMVisibleListener(OnIMMVisibleListener listener) {
        this.immVisibleListener = listener;
    }

    public interface CommentPanelListener {
        void onSend(String content);

        void onCollapsed();

        void onBackPressed();
    }

    public interface OnSimleyBtnClickListener {
        /**
         * Receives the same flag as switchClickListener: true when the button has just switched to
         * the keyboard icon.
         */
        void onSmileyToggled(boolean tag);
    }

    public interface OnSendClickListener {
        void onSendClick(View v);
    }

    public interface OnEditTextOnclikListener {
        void onEditTextClick(View v);
    }

    public interface OnIMMVisibleListener {
        void onIMMVisibilityChanged(boolean imVisibility);
    }

}
