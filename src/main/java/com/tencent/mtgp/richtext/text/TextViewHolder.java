/*
 * Binds a Text block to an editable FriendlyEditText row in the rich text list and keeps the two
 * in step. bindText fills the field and registers this holder as text, touch and key listener, and
 * afterTextChanged then writes every edit and the caret back into the Text. onTouch and setEditing
 * move focus and the caret between rows through the adapter's shared cursorPosition, while onKey
 * turns a backspace at the start of a row into merging with, or deleting, a neighbouring block.
 */
package com.tencent.mtgp.richtext.text;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.mtgp.richtext.FriendlyEditText;
import com.tencent.mtgp.richtext.R;
import com.tencent.mtgp.richtext.RichTextAdapter;
import com.tencent.mtgp.richtext.base.AbsRichText;
import com.tencent.mtgp.richtext.base.AbsRichTextViewHolder;

/**
 * 文本
 */
public class TextViewHolder extends AbsRichTextViewHolder {
    private Text text;

    @Override
    public void bindData(AbsRichText richText) {
        bindText((Text) richText);
    }

    @Override
    public AbsRichText getRichText() {
        return getText();
    }

    public TextViewHolder(Context context) {
        // Devices below API 21 inflate a separate layout; the view then gets a transparent
        // background and full-width, wrap-content list parameters.
        super(View.inflate(context, Build.VERSION.SDK_INT < 21 ? R.layout.default_edittext_lowversion : R.layout.default_edittext, null));
        ((FriendlyEditText)getItemView()).setBackgroundColor(0);
        ((FriendlyEditText)getItemView()).setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
    }

    public Text getText() {
        return text;
    }

    public void bindText(Text richText) {
        this.text = richText;
        FriendlyEditText editText = ((FriendlyEditText)getItemView());
        // The listeners are attached after setText, so loading the stored text on the first bind
        // does not run this holder's afterTextChanged.
        editText.prepareEditing();
        editText.setText(richText.text);
        editText.addTextChangedListener(this);
        editText.setOnTouchListener(this);
        editText.setOnKeyListener(this);
        // The caret starts at the end of the text on every bind.
        editText.setSelection(editText.getText().length());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only finger-up is handled, and false is returned, so the EditText still processes the
        // touch as usual.
        if (event.getAction() == MotionEvent.ACTION_UP && getItemView() != null) {
            if (((FriendlyEditText) getItemView()).isCursorVisible()) {
                ((FriendlyEditText) getItemView()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Posted so the selection is read after the EditText has moved the caret
                        // for this tap.
                        text.cursorPosition = ((FriendlyEditText) getItemView()).getSelectionEnd();
                    }
                }, 0);
            } else {
                ((FriendlyEditText)getItemView()).requestFocus();
                ((FriendlyEditText)getItemView()).setCursorVisible(true);
                // Not yet editing: this row becomes the adapter's editing row, indexed among data
                // items with header rows excluded.
                adapter.cursorPosition = getLayoutPosition() - adapter.getHeaderCount();
                ((FriendlyEditText)getItemView()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((FriendlyEditText) getItemView()).setCursorVisible(true);
                        text.cursorPosition = ((FriendlyEditText)getItemView()).getSelectionEnd();
                        // Rebinds every data row so each one picks up the new adapter
                        // cursorPosition.
                        adapter.notifyItemRangeChanged(adapter.getHeaderCount(), adapter.getDataCount());
                    }
                }, 0);
            }
        }
        return false;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Mirrors every edit into the model so the stored text and caret survive rebinding.
        getText().text = s.toString();
        getText().cursorPosition = ((FriendlyEditText) getItemView()).getSelectionEnd();
    }

    @Override
    public boolean onKey(View keyView, int keyCode, KeyEvent keyEvent) {
        // Any exception inside the handling is swallowed and the key is left unconsumed.
        try {
            //退格键
            if (keyCode == KeyEvent.KEYCODE_DEL && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {

                //文字内容为空或者正常退格
                if (TextUtils.isEmpty(text.text) || ((FriendlyEditText) getItemView()).getSelectionStart() <= 0) {
                    // Backspace in an empty field or with the caret at offset 0; position is this
                    // row's index among data items.
                    int position = getLayoutPosition() - adapter.getHeaderCount();
                    // With a block above, a non-text block such as an image is deleted, while a
                    // text block absorbs this row: its cursor moves to its old end, this text is
                    // appended and this row is removed. Example: "ab" above and "cd" here give
                    // "abcd" with the cursor at 2.
                    if (0 < position) {
                        AbsRichText item = adapter.getItem(position - 1);
                        adapter.cursorPosition--;
                        if (!(item instanceof Text)) {
                            adapter.removeItem(item);
                        } else {
                            ((Text) item).cursorPosition = ((Text) item).text == null ? 0 :((Text) item).text.length();
                            ((Text) item).text += getText().text;
                            adapter.removeItem(getText());
                        }
                        adapter.refreshItems();
                    } else {
                        if (TextUtils.isEmpty(getText().text) && position < adapter.getDataCount()) {
                            if (position != 0) {
                                AbsRichText item = adapter.getItem(position + 1);
                                adapter.cursorPosition--;
                                if (!(item instanceof Text)) {
                                    adapter.removeItem(item);
                                } else {
                                    adapter.removeItem(getText());
                                    ((Text) item).cursorPosition = 0;
                                }
                                adapter.refreshItems();
                            }
                        } else {
                            // A non-empty first row loses an image span sitting at its very start;
                            // false is returned in both outcomes, so the key still reaches the
                            // EditText.
                            if (!removeLeadingImageSpan(((FriendlyEditText) getItemView()).getText())) {
                                return false;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Looks for ImageSpans within the first ten characters and deletes the first one returned if
     * it begins at offset 0. Example: a span over 0..6 in "[face]abc" leaves "abc" and returns
     * true, while a span starting at 3 leaves the text unchanged and returns false.
     */
    static boolean removeLeadingImageSpan(Editable text) {
        boolean res = false;
        ImageSpan[] last = text.getSpans(0, Math.min(10, text.length()), ImageSpan.class);
        if (last != null && last.length > 0) {
            ImageSpan lastImage = last[0];
            int start = text.getSpanStart(lastImage);
            if (start == 0) {
                text.delete(0, text.getSpanEnd(lastImage));
                res = true;
            }
        }
        return res;
    }

    @Override
    public void setEditing(boolean editMode) {
        if (getItemView() != null) {
            ((FriendlyEditText)getItemView()).setCursorVisible(editMode);
            if (editMode) {
                ((FriendlyEditText) getItemView()).requestFocus();
                // clampCursor turns the -1 left by an earlier exit into the end of the text, and
                // the min keeps a stale cursor inside the current text: cursor 8 on "hello"
                // selects 5.
                getText().clampCursor();
                try {
                    ((FriendlyEditText) getItemView()).setSelection(Math.min(getText().cursorPosition, getText().text.length()));
                } catch (Exception e) { e.getMessage();}
            } else {
                // -1 marks this row as not editing until clampCursor resolves it on re-entry.
                getText().cursorPosition = -1;
                ((FriendlyEditText) getItemView()).clearFocus();
            }
        }
    }
}
