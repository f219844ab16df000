/*
 * Provides an abstract compose-and-publish screen that subclasses finish by supplying onPublish
 * and createExtraView. onCreate reads the game id and current user, adds a publish action that
 * starts disabled, and wires the input field, a remaining-count label, a sync-to-game toggle and a
 * save/discard menu. Every edit passes through inputWatcher, which re-evaluates the publish button
 * when the text switches between empty and non-empty and updates the counter, cutting input that
 * goes over the limit. When isDraftEnabled returns true, it also starts a clock that reports the
 * text to the DraftListener. finish() hands the text to the listener, then either closes or shows
 * the draft menu.
 */
package com.tencent.mtgp.app.base.widget.publish;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.bible.ui.widget.DefaultTextWatcher;
import com.tencent.bible.utils.DensityUtil;
import com.tencent.bible.utils.StringUtils;
import com.tencent.bible.utils.UITools;
import com.tencent.bible.utils.ViewUtil;
import com.tencent.bible.utils.clock.Clock;
import com.tencent.bible.utils.clock.OnClockListener;
import com.tencent.bible.utils.clock.SimpleClock;
import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.ActionBarActivity;
import com.tencent.mtgp.app.base.dialog.OperateDialog;
import com.tencent.mtgp.app.base.widget.comment.FaceKeyBordPanel;
import com.tencent.mtgp.foundataion.R;
import com.tencent.mtgp.login.LoginManager;
import com.lanvevan.qqface.FaceInputEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑-发表 页
 */
public abstract class BasePublishActivity extends ActionBarActivity {
    private static final String TAG9 = BasePublishActivity.class.getSimpleName();

    /**
     * Limit shown to the user. countLength weighs ASCII letters and digits as 1 and every other
     * char as 2, so the real budget in weight units is maxLength * 2 (600 for the default 300).
     */
    private int maxLength = 300;
    protected TextView publishBtn;
    private LinearLayout otherContainer;
    private OperateDialog menuDialog;
    private TextView numberText;
    protected FaceInputEditText inputEdit;
    protected TextView syncToGameView;
    private FaceKeyBordPanel keyBoard;
    /**
     * Set to this in initUser and used as the Context for colors, density and keyboard calls.
     */
    protected Activity activity;

    /**
     * -1 when the intent lacks "game_id"; stays 0 when there is no intent at all.
     */
    protected long gameId;
    protected long userId;

    //同步到游戏的标志
    protected boolean syncToGame = false;

    /**
     * Ensures the first-focus keyboard, fade-in and getDraftLength call happen only once.
     */
    private boolean hasFocused;

    protected boolean allowEmpty = false;

    private DraftListener draftListener;
    private SimpleClock clock;

    /**
     * Trimmed text after the previous change. It starts empty, so the first non-blank input flips
     * the publish state, and diffLength measures each edit against it.
     */
    private String lastText = "";

    /**
     * Flag a subclass passes to updatePublishState; when true the button stays enabled even with
     * an empty field.
     */
    protected boolean publishable;

    private TextWatcher inputWatcher = new DefaultTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            String trim = s.toString().trim();
            // Reacts only when the trimmed text crosses between empty and non-empty. It re-applies
            // the stored publishable flag so the button follows the content.
            if ((TextUtils.isEmpty(lastText) && !TextUtils.isEmpty(trim)) || (TextUtils.isEmpty(trim) && !TextUtils.isEmpty(lastText))) {
                updatePublishState(publishable);
            }
            if (!TextUtils.isEmpty(trim)) {
                updateRemainCount(trim);
            } else {
                // Blank input resets the counter to the full limit without counting.
                numberText.setText(String.valueOf(maxLength));
            }
            // Starts the delayed draft callback only when a subclass opts in by overriding
            // isDraftEnabled().
            if (isDraftEnabled()) {
                startDraftClock();
            }
            // Read back from the field rather than reusing trim, because updateRemainCount may
            // have replaced the text through setText during this call.
            lastText = inputEdit.getText().toString().trim();
        }
    };

    /**
     * 输入设置的完成时间监听器
     */
    private OnClockListener clockListener = new OnClockListener() {
        @Override
        public boolean onClockTick(Clock clock) {
            // Skips the draft report once the activity is finishing.
            if (!isFinishing() && draftListener != null) {
                draftListener.onContentChanged(inputEdit.getText().toString());
            }
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentMode(0);
        setContentView(R.layout.publish_base_activity_new_layout);
        DLog.verbose(TAG9, "OnCreate");
        // Order matters: the game id and user come first, and the publish button is created before
        // initViews so publishBtn exists once text changes or the subclass's extra view start
        // touching it.
        initGameId();
        initUser();
        initPublishButton();
        initViews();

    }

    private void initUser() {
        activity = this;
        userId = LoginManager.getInstance().getCurrentUserId();
    }

    private void initGameId() {
        if (getIntent() != null) {
            gameId = getIntent().getLongExtra("game_id", -1);
        }
    }

    private void initPublishButton() {
        // Sends the text through trimContent. A result that is empty after trimming shows a
        // default toast instead of publishing; otherwise the loading indicator is shown and
        // onPublish receives the trimmed text.
        publishBtn = addTextAction(getString(R.string.publish_btn_title), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = inputEdit.getText().toString();
                String result = trimContent(content);
                if (StringUtils.isEmpty(result)) {
                    UITools.showDefaultToast();
                } else {
                    showDefaultLoading();
                    onPublish(view, result);
                }
            }
        });
        // Starts disabled and grey until updatePublishState enables it.
        publishBtn.setEnabled(false);
        publishBtn.setTextColor(ContextCompat.getColor(this, R.color.pb_unenabled_text_color));
    }

    private String trimContent(String content) {
        // The regex collapses a newline, any whitespace (including further newlines) and a newline
        // into one blank line, and trim strips the ends. For example "a\n \n\n b\n" becomes "a\n\n
        // b".
        String result = content.replaceAll("\n\\s*\n", "\n\n").trim();
        while (result.startsWith("\n")) {
            result = result.substring("\n".length());
        }
        while (result.endsWith("\n")) {
            result = result.substring(0, result.lastIndexOf("\n"));
        }
        return result;
    }

    protected void setPublishButtonText(String text) {
        publishBtn.setText(text);
    }

    /**
     * 是否针对内容变化设定后台回调，用于判断内容改变时延迟触发某一回调、比如自动保存.
     *
     * @return true - 启动一个3秒后回调方法
     */
    protected boolean isDraftEnabled() {
        return false;
    }

    private void initViews() {
        keyBoard = (FaceKeyBordPanel) findViewById(R.id.pb_panel);

        inputEdit = (FaceInputEditText) findViewById(R.id.pb_edit);
        otherContainer = (LinearLayout) findViewById(R.id.pb_other_container);
        numberText = (TextView) findViewById(R.id.publish_number_txt);
        syncToGameView = (TextView) findViewById(R.id.sync_to_game);
        syncToGameView.setOnClickListener(syncClickListener);
        // Binds the emoji keyboard panel to the input so it can insert into it.
        keyBoard.setEditText(inputEdit);
        inputEdit.addTextChangedListener(inputWatcher);
        // Resets the label to 300; subclasses can call setMaxLength again afterwards.
        setMaxLength(300);
        View extraView = createExtraView(otherContainer);
        // 子类提供了自定义view
        if (extraView != null) {
            // A View that already has a parent cannot be added to another; Android throws
            // IllegalStateException, so it is detached first.
            ViewUtil.removeFromParent(extraView);
            otherContainer.addView(extraView);
        }
        initMenu();
    }

    protected void setInputHint(String hint) {
        if (!TextUtils.isEmpty(hint)) {
            inputEdit.setHint(hint);
        }
    }

    /**
     * 更新发送按钮的状态，子类请根据需要去选择性调用
     *
     * @param publishable
     */
    protected void updatePublishState(boolean publishable) {
        this.publishable = publishable;
        // Disabled only when the raw, untrimmed field is empty and publishable is false, so
        // whitespace-only text still enables the button here.
        boolean disable = (TextUtils.isEmpty(inputEdit.getText()) && !publishable);
        publishBtn.setTextColor(ContextCompat.getColor(activity, disable
                ? R.color.pb_unenabled_text_color : R.color.C0));
        publishBtn.setEnabled(!disable);
    }

    protected void setMaxLength(int length) {
        maxLength = length;
        // Shows the full limit without recounting the current text.
        numberText.setText(String.valueOf(length));
    }

    /**
     * Builds two entries. "Save" reports the current text through onContentChanged; "discard"
     * calls onDraftDiscard. Both dismiss the menu and close via finishDirectly, which bypasses
     * finish() so the menu is not shown again.
     */
    private void initMenu() {
        List<OperateDialog.Menu> menus = new ArrayList<OperateDialog.Menu>();
        menus.add(new OperateDialog.Menu(getString(R.string.save_draft_menu), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (draftListener != null) {
                    draftListener.onContentChanged(inputEdit.getText().toString());
                }
                menuDialog.dismiss();
                finishDirectly();
            }
        }));
        menus.add(new OperateDialog.Menu(getString(R.string.unsave_draft_menu), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (draftListener != null) {
                    draftListener.onDraftDiscard();
                }
                menuDialog.dismiss();
                finishDirectly();
            }
        }).setTextColor(ContextCompat.getColor(this, R.color.C3)));
        menuDialog = new OperateDialog(this);
        menuDialog.setMenus(menus, true);
        menuDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (draftListener != null) {
                    draftListener.onMenuDismissed();
                }
                dialog.dismiss();
            }
        });
    }

    protected void setInputHeight(int dpHeight) {
        // The cast requires inputEdit's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) inputEdit.getLayoutParams();
        params.height = DensityUtil.dip2px(activity, dpHeight);
        inputEdit.setLayoutParams(params);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // On the first window focus gain only, this shows the keyboard and fades the emoji panel
        // in over 2000 ms. It also calls getDraftLength, whose return value is not used here.
        if (hasFocus && !hasFocused) {
            PublishUtil.showKeyboard(activity, inputEdit, 0);
            ObjectAnimator.ofFloat(keyBoard, "alpha", 0.f, 1.0f).setDuration(2000).start();
            hasFocused = true;
            if (draftListener != null) {
                draftListener.getDraftLength();
            }
        }
    }

    /**
     * Creates a clock only when none exists or the previous one has stopped, so edits made while
     * one is running do not restart it. The first clock gets 0 as its delay argument and later
     * ones get 3000.
     */
    protected synchronized void startDraftClock() {
        long delay;
        if (clock == null || clock.isStopped()) {
            delay = clock == null ? 0 : 3000L;
            clock = SimpleClock.start(3000L, delay,
                    clockListener);
        }
    }

    /**
     * 格式化已经输入的字数
     *
     * @param input
     */
    private void updateRemainCount(@NonNull String input) {
        if (lastText == null) {
            numberText.setText(String.valueOf((maxLength * 2 - countLength(input)) / 2));
        } else {
            // The new weight is the previous text's weight plus the weight of the changed tail.
            // With maxLength 300, lastText "abc" (3) and input "abc你" gives diff 2 and candidate
            // 5. The remain value is then (600 - 5) / 2 = 297 with integer division, clamped at 0.
            int length = countLength(lastText);
            int diff = diffLength(lastText, input);
            int candidate = length + diff;
            int remain = (maxLength * 2 - candidate) / 2;
            if (remain < 0) {
                remain = 0;
            }
            numberText.setText(String.valueOf(remain));
            int limit = maxLength * 2; // 限制输入上限
            if (candidate > limit) {
                UITools.showToast(String.format("已达到输入上限%d字了哟!", maxLength));
                int index = inputEdit.getSelectionStart();
                boolean simpleMethod = false;
                // When the cursor is a single point strictly inside the text, the one char just
                // before it is removed.
                if (index == inputEdit.getSelectionEnd() && index < input.length() && index >= 1) {
                    simpleMethod = true;
                    input = input.substring(0, index - 1) + input.substring(index);
                }
                if (!simpleMethod) {
                    // Otherwise the last char is dropped, and more are dropped from the end until
                    // the weight is no more than the limit.
                    int lengthToTest = input.length() - 1;
                    String t = input.substring(0, lengthToTest);
                    int lengthT = countLength(t);
                    while (lengthT > limit) {
                        t = t.substring(0, t.length() - 1);
                        lengthT = countLength(t);
                    }
                    input = t;
                }
                // lastText is updated before setText because setText re-enters inputWatcher, which
                // then diffs against the cut text and finds no change.
                lastText = input;
                inputEdit.setText(input);
                // setText moves the cursor to the start, so it is put back at the end.
                inputEdit.setSelection(inputEdit.getText().length());
            }
        }
    }

    /**
     * Weighs only the tail beyond the shorter string. Last "ab" and input "ab中c" give
     * +countLength("中c") = 3, while equal lengths give 0 even when chars were replaced.
     */
    private int diffLength(String last, @NonNull String input) {
        int result = 0;
        if (input.length() > last.length()) {
            String extra = input.substring(last.length(), input.length());
            result = countLength(extra);
        } else if (input.length() < last.length()) {
            String less = last.substring(input.length(), last.length());
            result = -countLength(less);
        }
        return result;
    }

    /**
     * Character.isDigit and ASCII letters count 1; spaces, punctuation, CJK and everything else
     * count 2. For example, "a1 中" gives 1+1+2+2 = 6, and an empty or null string gives 0.
     */
    private int countLength(String input) {
        int result = 0;
        if (!TextUtils.isEmpty(input)) {
            char[] chars = input.toCharArray();
            for (char c : chars) {
                if (Character.isDigit(c) || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z') {
                    result += 1;
                } else {
                    result += 2;
                }
            }
        }
        return result;
    }

    @Override
    public void finish() {
        // The listener receives the text on every close attempt, before any menu is shown.
        if (draftListener != null) {
            draftListener.onContentChanged(inputEdit.getText().toString());
        }
        PublishUtil.hideKeyboard(activity, inputEdit, 0);
        // Empty content that is not publishable closes immediately. Otherwise the draft menu
        // appears only when drafts are enabled.
        if (TextUtils.isEmpty(inputEdit.getText()) && !publishable) {
            finishDirectly();
        } else {
            if (isDraftEnabled()) {
                menuDialog.show();
            } else {
                finishDirectly();
            }
        }
    }

    protected void finishDirectly() {
        // Prevents a second super.finish() once the activity is already finishing.
        if (!isFinishing()) {
            super.finish();
        }
    }

    protected void setDraftListener(DraftListener l) {
        this.draftListener = l;
    }

    /**
     * Called after the loading indicator is shown, with content already passed through trimContent
     * and non-empty.
     */
    protected abstract void onPublish(View publishView, String content);

    /**
     * 在输入框的下方创建扩展视图
     *
     * @param parent
     */
    protected abstract View createExtraView(ViewGroup parent);

    /**
     * 自动保存草稿的事件回调
     */
    public interface DraftListener {

        /**
         * 内容发生改变时触发。
         */
        void onContentChanged(String content);

        /**
         * 放弃保存时触发.
         */
        void onDraftDiscard();

        /**
         * 菜单关闭回调方法.
         */
        void onMenuDismissed();

        /**
         * 获取内容的长度
         *
         * @return 内容长度
         */
        int getDraftLength();
    }

    private View.OnClickListener syncClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Toggles syncToGame and swaps the TextView's left drawable to match the new state.
            if (syncToGame) {
                if (view instanceof TextView) {
                    ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.unchoose_sync_to_game), null, null, null);
                }
                syncToGame = false;
            } else {
                if (view instanceof TextView) {
                    ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.choose_syn_to_game), null, null, null);
                }
                syncToGame = true;
            }
        }
    };
}
