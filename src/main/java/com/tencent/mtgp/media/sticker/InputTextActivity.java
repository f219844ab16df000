/*
 * A screen for typing a short sticker caption, started for a result with the current text. The
 * done title action or the keyboard's done key runs submitText. That rejects empty text and
 * otherwise asks StickerManager for a dirty-word check. The asynchronous callback either shows a
 * toast or returns the text under "__key_text" with RESULT_OK and finishes. A TextWatcher caps
 * input at 10 characters. Every toast is shown at the top with a per-device offset.
 */
package com.tencent.mtgp.media.sticker;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.bible.utils.UITools;
import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.ActionBarActivity;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.media.R;

public class InputTextActivity extends ActionBarActivity implements View.OnClickListener {
    private static final String TAG = InputTextActivity.class.getSimpleName();
    public String inputText;

    @BindView(R.id.editor)
    EditText editor;
    private TextView doneAction;
    private StickerManager stickerManager = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sticker_activity_input_text);
        // Binding must follow setContentView so that editor exists; editor is used immediately
        // below.
        ButterKnife.bind(this);

        stickerManager = new StickerManager();
        inputText = getIntent().getStringExtra("__key_text");
        if (!TextUtils.isEmpty(inputText)) {
            // The placeholder caption is shown as a hint rather than as text, so the user starts
            // with an empty field.
            if(inputText.equals("~~单击输入文字~~")){
                editor.setHint(inputText);
            }else{
                editor.setText(inputText);
                // This puts the cursor after the existing text.
                editor.setSelection(inputText.length());
            }
        }
        editor.addTextChangedListener(textWatcher);
        editor.setOnEditorActionListener(editorActionListener);
        initTitleBar();
    }


    private void initTitleBar() {
        getTitleBar().setBackgroundColor(getResources().getColor(R.color.sticker_activity_action_bar_bg));
        getTitleBar().getBottomLine().setVisibility(View.GONE);
        doneAction = addTextAction("完成", this);
        setLeftIconRes(R.drawable.ic_back);
    }


    public static void start(Activity activity, String text, int requestCode) {
        if (activity != null) {
            Intent intent = new Intent(activity, InputTextActivity.class);
            intent.putExtra("__key_text", text);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.equals(doneAction)) {
            submitText();
        }
    }

    private void submitText() {
        if (editor != null) {
            inputText = editor.getText().toString();
            if (TextUtils.isEmpty(inputText)) {
                showToast(getResources().getText(R.string.sticker_input_text_empty_tips));
            } else {
                // The result arrives later through dirtyCheckCallback. inputText keeps the
                // submitted text so handleCheckResult can return it.
                stickerManager.checkDirtyWord(inputText, dirtyCheckCallback);
            }
        }
    }

    private void handleCheckResult(boolean dirty) {
        if (dirty) {
            showToast(getResources().getString(R.string.sticker_check_dirty_failed));
        } else {
            Intent data = new Intent();
            // The result uses the same key as the launch extra, so the caller reads it back the
            // same way.
            data.putExtra("__key_text", inputText);
            this.setResult(RESULT_OK, data);
            finish();
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Pasting 12 characters trims the text to its first 10, moves the cursor to 10 and
            // shows a toast. The setText call re-enters this method with length 10, which passes
            // untouched.
            if (s.length() > 10) {
                showToast(String.format(getResources().getString(R.string.sticker_input_text_length_exceed), 10));
                editor.setText(s.toString().substring(0, 10));
                editor.setSelection(10);
            }
            DLog.debug(TAG, "inputWatcher onTextChanged:" + s.toString() + ", len:" + s.length());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Returning false for other actions leaves them to the default handling.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                submitText();
                return true;
            }
            return false;
        }
    };
    private UIManagerCallback dirtyCheckCallback = new UIManagerCallback(this) {
        @Override
        protected void onResult(int dataType, RequestType requestType, Object datas, Object... objects) {
            // The check result is expected as a Boolean in datas; true means the text was
            // rejected.
            boolean dirty = (boolean) datas;
            handleCheckResult(dirty);
        }

        @Override
        protected void onCodedResult(int result, RequestType requestType, int recode, String codeMessage, Object... objects) {
            DLog.debug(TAG, String.format("check dirty fail:%s(%2d:%3d)", codeMessage, result, recode));
            // With no server message, the toast shows the generic failure string followed by the
            // two codes, such as "<failure text>(3:-1)".
            if (TextUtils.isEmpty(codeMessage)) {
                codeMessage = String.format("%1$s(%2$s:%3$s)", getResources().getString(R.string.sticker_check_dirty_failed), result, recode);
            }
            showToast(codeMessage);
        }
    };


    private int getToastYOffset() {
        int topOffset = UITools.dpToPx(50.0f, this);
        // On model M045 at API 17 or below, and on any M351, the status bar height is added to the
        // 50dp offset.
        if (("M045".equals(Build.MODEL) && Build.VERSION.SDK_INT <= 17) ||
                ("M351".equals(Build.MODEL))) {
            topOffset += UITools.getStatusBarHeight(this);
        }
        return topOffset;
    }

    public void showToast(CharSequence text) {
        Toast toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP, 0, getToastYOffset());
        toast.show();
    }
}
