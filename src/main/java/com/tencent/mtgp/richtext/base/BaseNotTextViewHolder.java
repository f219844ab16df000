/*
 * Drives editing around a non-text item whose CursorImageView shows a cursor before or after it,
 * with an edit box that catches typing and the delete key. A touch picks the cursor side from
 * where it lands, stores the item's data index as the adapter's cursorPosition and starts
 * listening on the edit box. Typed characters then move into the neighbouring Text item or into a
 * new one, and delete removes this item or the one before it. Each edit changes the adapter's list
 * and cursorPosition directly and ends with a full refresh. The item's selected flag follows
 * whether the cursor is after the item.
 */
package com.tencent.mtgp.richtext.base;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.tencent.bible.ui.widget.drawable.BackgroundDrawable;
import com.tencent.bible.utils.Tools;
import com.tencent.mtgp.app.base.dialog.AlertDialog;
import com.tencent.mtgp.richtext.CursorImageView;
import com.tencent.mtgp.richtext.text.Text;
import com.lanvevan.qqface.FaceInputEditText;

public abstract class BaseNotTextViewHolder<V extends View, T extends NonText> extends AbsRichTextViewHolder<View, AbsRichText> {

    /** The row's view under the holder's own view type. */
    protected V contentView;

    /**
     * The cast is unchecked, so a mismatched V fails only where contentView is used as V.
     */
    @SuppressWarnings("unchecked")
    public BaseNotTextViewHolder(View itemView) {
        super(itemView);
        contentView = (V) itemView;
    }

    /**
     * Always detaches this watcher first so that it is never registered twice. When editing
     * starts, the box is emptied before the watcher is added again, so the clearing does not count
     * as typing.
     */
    @Override
    public void setEditing(boolean editing) {
        FaceInputEditText editText = getEditText();
        if(editText != null) {
            editText.removeTextChangedListener(this);
            if (editing) {
                editText.setText(null);
                editText.addTextChangedListener(this);
                editText.setOnKeyListener(this);
                // selected becomes true when the cursor is after the item.
                AbsRichText item = getRichText();
                if (item != null && item instanceof NonText && getCursorView() != null) {
                    ((NonText)item).selected = getCursorView().isCursorAtEndPosition();
                }
            }
        }
    }

    public abstract CursorImageView getCursorView();

    /**
     * Removes this holder's item. If the item was at the cursor, the cursor steps back one: an
     * item at 3 with cursorPosition 3 leaves the cursor at 2, followed by a full refresh.
     */
    protected void removeCurrent() {
        int positionOfItem = adapter.indexOfItem(getRichText());
        adapter.removeItemAt(positionOfItem);
        if (positionOfItem == adapter.cursorPosition) {
            adapter.cursorPosition--;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Does nothing without a context. The positive button removes this item through removeCurrent,
     * and the negative button only closes the dialog.
     */
    protected void  showDeleteDialog(Context context, String message){
        if (context != null) {
            new AlertDialog.Builder(context)
                    .setMessage(message)
                    .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            removeCurrent();
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
        }
    }

    /**
     * Reacts only to the release of the delete key. Any exception is printed and swallowed, and
     * false is always returned, so the key event is never consumed here.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        try {
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    CursorImageView view = getCursorView();
                    if (view != null) {
                        if (view.isCursorAtEndPosition()) {
                            // Editing stops and the next item's selected flag is cleared only when
                            // an item follows the cursor. The current item is removed either way.
                            if (adapter.cursorPosition + 1 < adapter.getDataCount()) {
                                AbsRichText nextItem = adapter.getItem(adapter.cursorPosition + 1);
                                setEditing(false);
                                if (nextItem instanceof NonText) {
                                    ((NonText) nextItem).selected = false;
                                }
                            }
                            adapter.removeItem(getRichText());
                        } else {
                            // At data index 0 there is nothing before the cursor to delete, so the
                            // key is left to the default handling.
                            if (adapter.cursorPosition == 0) {
                                return false;
                            }
                            AbsRichText previousItem = adapter.getItem(adapter.cursorPosition - 1);
                            setEditing(false);
                            // A Text before the cursor loses its last character, for example "ab"
                            // becomes "a", and it is removed once it is already empty. Any other
                            // previous item is removed whole.
                            if (previousItem instanceof Text) {
                                Text text = (Text) previousItem;
                                if (TextUtils.isEmpty(text.text)) {
                                    adapter.removeItemAt(adapter.cursorPosition - 1);
                                } else {
                                    text.text = text.text.substring(0, text.text.length() - 1);
                                }
                            } else {
                                adapter.removeItemAt(adapter.cursorPosition - 1);
                            }
                        }
                        // Both branches move the cursor back one, for example from 2 to 1, before
                        // the full refresh.
                        adapter.cursorPosition--;
                        adapter.setInEditing2(true);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * On release it sets the cursor side and the adapter cursor. Returning false leaves the touch
     * to other handlers.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getItemView() != null) {
            CursorImageView cursorView = getCursorView();
            if (cursorView != null) {
                // Compares the touch's screen X with half the view's width: the right half puts
                // the cursor after the item.
                cursorView.setCursorAtEndPosition(event.getRawX() > cursorView.getWidth() / 2f);
                ((NonText) getRichText()).selected = cursorView.isCursorAtEndPosition();
                Tools.showSoftInput(cursorView.getContext(), cursorView.editText);
            }
            // Turns the adapter position into a data index by subtracting the header rows.
            adapter.cursorPosition = getLayoutPosition() - adapter.getHeaderCount();
            // Refreshes every data row, starting after the headers.
            adapter.notifyItemRangeChanged(adapter.getHeaderCount(), adapter.getDataCount());
            setEditing(true);
        }
        return false;
    }

    /**
     * Empty text is ignored, so emptying the edit box does not add an item.
     */
    @Override
    public void afterTextChanged(Editable s) {
        CursorImageView view = getCursorView();
        if (view != null && view.isCursorVisible() && s != null && s.length() > 0) {
            // With the cursor after the item the target is the next data index. With the cursor
            // before it, the target is this item's own index, clamped to 0. An index equal to the
            // data count skips the lookup and appends a new Text at the end.
            int cursorNewPosition = -1;
            if (view.isCursorAtEndPosition()) {
                cursorNewPosition = getLayoutPosition() - adapter.getHeaderCount() + 1;
            } else {
                cursorNewPosition = getLayoutPosition() - adapter.getHeaderCount() < 0 ? 0 : getLayoutPosition() - adapter.getHeaderCount();
            }
            AbsRichText previousOrAfterItem = null;
            if(cursorNewPosition >= 0 && cursorNewPosition < adapter.getDataCount() ) {
                previousOrAfterItem = adapter.getItem(cursorNewPosition);
            }
            // Typed characters merge into an existing Text. They are put in front when the cursor
            // was after this item, and appended otherwise. Text.cursorPosition is set to the end
            // of the inserted characters, so typing "x" before "abc" gives "xabc" with
            // cursorPosition 1.
            if (previousOrAfterItem != null && previousOrAfterItem instanceof Text) {
                if (view.isCursorAtEndPosition()) {
                    ((Text)previousOrAfterItem).text = s.toString() + ((Text)previousOrAfterItem).text;
                    ((Text)previousOrAfterItem).cursorPosition = s.length();
                } else {
                    ((Text)previousOrAfterItem).text = ((Text)previousOrAfterItem).text + s.toString();
                    ((Text)previousOrAfterItem).cursorPosition = ((Text)previousOrAfterItem).text.length();
                }
                adapter.cursorPosition = cursorNewPosition;
            } else {
                Text text = new Text(s.toString());
                adapter.cursorPosition = cursorNewPosition;
                adapter.addItemAt(text, cursorNewPosition);
            }
            // The box is cleared and the cursor hidden, because the characters now live in a Text
            // item.
            view.editText.setText(null);
            view.setCursorVisible(false);
            adapter.setInEditing2(true);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns -1 for a null view. Otherwise it returns the height that keeps the drawable's aspect
     * ratio at the view's width. For example, a 400x300 drawable in a 1080-wide view gives
     * 300*1080/400 = 810.
     */
    public static int calcImageHeight(ImageView imageView, int augetWidthAndRequestWidth) {
        int itemHeight;
        if (imageView == null) {
            itemHeight = -1;
        } else {
            Drawable drawable = imageView.getDrawable();
            // A BackgroundDrawable is measured through its inner drawable when it has one.
            if (drawable instanceof BackgroundDrawable && ((BackgroundDrawable) drawable).getInnerDrawable() != null) {
                drawable = ((BackgroundDrawable) drawable).getInnerDrawable();
            }
            if (drawable != null && drawable.getIntrinsicWidth() > 0) {
                int viewWidth = imageView.getWidth();
                // A view not yet laid out reports width 0, so the width passed in is used instead.
                if (viewWidth == 0) {
                    viewWidth = augetWidthAndRequestWidth;
                }
                // Multiplying before dividing keeps integer precision.
                itemHeight = drawable.getIntrinsicHeight() *
                        viewWidth / drawable.getIntrinsicWidth();
                // When there is no drawable, no positive intrinsic width, or a computed height of
                // 0 or less, the height falls back to 100dp.
                if (itemHeight <= 0) {
                    itemHeight = Tools.dpToPx(100f, imageView.getContext());
                }
            } else {
                itemHeight = Tools.dpToPx(100f, imageView.getContext());
            }
        }
        return itemHeight;
    }

}
