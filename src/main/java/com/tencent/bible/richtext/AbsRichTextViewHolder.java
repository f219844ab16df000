/*
 * Recycler view holders for a rich text editor whose items are text blocks and images held in
 * RichTextEditorView.RAdapter. Each holder binds one item, then turns touches, key presses and
 * text changes into edits on the adapter's item list and its shared cursorPosition, the index of
 * the item being edited counted after the header rows. The image holder fakes a cursor with a
 * hidden edit text under the image, and moves anything typed there into a neighbouring or new text
 * item. The text holder mirrors its edit text into its Text item, and merges or removes items when
 * delete is pressed at its start.
 */
package com.tencent.bible.richtext;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.bible.image.dependence.AsyncImageable;
import com.tencent.bible.ui.widget.drawable.BackgroundDrawable;
import com.tencent.bible.ui.widget.image.AsyncImageView;
import com.tencent.bible.utils.Tools;
import com.tencent.bible.utils.UITools;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.mtgp.forum.R;
import com.lanvevan.qqface.FaceInputEditText;

/**
 * V is the view type getView returns and T the item type bind takes. The holder is its own text
 * watcher, key listener and touch listener, and each subclass decides which views it is registered
 * on.
 */
public abstract class AbsRichTextViewHolder<V extends View, T extends RichTextEditorView.AbsRichText> extends RecyclerView.ViewHolder implements TextWatcher, View.OnKeyListener, View.OnTouchListener {
    /**
     * Never assigned in this class, yet bindImage and every handler dereference it, so it has to
     * be set before bind or any event runs.
     */
    protected RichTextEditorView.RAdapter adapter;

    public AbsRichTextViewHolder(View itemView) {
        super(itemView);

    }

    public abstract void bind(T richAbsClass);

    /**
     * The cast is unchecked, so a view that is not a V only fails where the result is used.
     */
    public V getView() {
        return (V) itemView;

    }

    /**
     * Does nothing by default; both holders below override it to show or hide their own cursor.
     */
    public void setCursorVisible(boolean visible) {

    }

    /**
     * Assumes itemView itself is the edit text; the image holder overrides this to return the
     * hidden edit text inside its CursorImageView.
     */
    public FaceInputEditText getEditText() {
        return (FaceInputEditText) getView();
    }

    /**
     * Only afterTextChanged, left to the subclasses, reacts to edits; this callback and the next
     * are empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }


    /**
     * Holder for an Image item, shown in a CursorImageView whose transparent edit text takes the
     * touches and key input, so a cursor can sit before or after the picture. It also listens for
     * the async load so the height can be recomputed once the real bitmap arrives.
     */
    public static class ImageViewHolder extends AbsRichTextViewHolder implements AsyncImageable.AsyncImageListener {
        /**
         * The item bound last; the remove button, the delete key and adjustHeight act on it.
         */
        RichTextEditorView.Image image;
        ImageView removeButton;

        @Override
        public void bind(RichTextEditorView.AbsRichText richAbsClass) {
            bindImage((RichTextEditorView.Image) richAbsClass);

        }

        @Override
        public View getView() {
            return getImageView();
        }

        /**
         * Builds the row in code: the remove button is laid over the top right of the frame, and
         * touches on the hidden edit text are routed to onTouch.
         */
        public ImageViewHolder(Context context) {
            super(new CursorImageView(context));
            getImageView().setAsyncImageListener(this);
            ((CursorImageView) itemView).editText.setOnTouchListener(this);
            getImageView().setScaleType(ImageView.ScaleType.CENTER_CROP);
            removeButton = new ImageView(context);
            getImageView().setForeground(0);
            removeButton.setImageResource(R.drawable.icon_remove_pic);
            int padding = UITools.dpToPxDefault(10);
            removeButton.setPadding(padding, padding, padding, padding);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.RIGHT;
            ((CursorImageView) itemView).addView(removeButton, lp);
            removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index is looked up at click time, since removals or inserts since bind
                    // may have shifted it.
                    int idx = adapter.indexOfItem(image);
                    // If the cursor was on this image, it moves to the previous item (cursor 3
                    // becomes 2), and that row is redrawn before the image is removed.
                    if (idx == adapter.cursorPosition) {
                        adapter.cursorPosition--;
                        adapter.notifyItemChanged(adapter.cursorPosition);
                    }
                    adapter.removeItemAt(idx);
                }
            });

        }

        public AsyncImageView getImageView() {
            return ((CursorImageView) itemView).imageView;
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            //更新数据
            try {
                // When delete is released while the hidden edit text has focus, the image itself
                // is removed, the cursor steps back one item and the whole list is rebound.
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {//删除图片//考虑光标
                        adapter.removeItem(getImage());
                        adapter.cursorPosition--;
                        adapter.notifyDataSetChanged();

                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returning false lets the edit text still handle the key.
            return false;
        }

        @Override
        public FaceInputEditText getEditText() {
            return ((CursorImageView) itemView).editText;
        }

        @Override
        public void afterTextChanged(Editable s) {
            CursorImageView cursorImageView = (CursorImageView) itemView;
            // The watcher is detached on entry, so the text moved out of the hidden edit text
            // below does not re-enter this method. setCursorVisible(true) attaches it again.
            cursorImageView.editText.removeTextChangedListener(this);
            // Input is ignored unless the drawn cursor is showing, that is, unless the user tapped
            // this image to type next to it.
            if (!cursorImageView.isCursorVisible2()) {
                return;
            }
            // The target is the item after the image when the cursor is on its right side,
            // otherwise the item before it, clamped at 0. With no headers and the image at layout
            // position 2, the right side gives 3 and the left side 1; an image at 0 tapped on the
            // left gives 0, the image itself.
            int newCursor = -1;
            if (cursorImageView.isCursorAtEndPosition()) {
                newCursor = getLayoutPosition() - adapter.getHeaderCount() + 1;
            } else {
                newCursor = getLayoutPosition() - adapter.getHeaderCount() - 1 < 0 ? 0 : getLayoutPosition() - adapter.getHeaderCount() - 1;
            }


            RichTextEditorView.AbsRichText newRichText = null;
            // A target out of range, such as past the last item, leaves newRichText null, so a new
            // Text is created below.
            if (newCursor >= 0 && newCursor < adapter.getDataCount()) {
                newRichText = adapter.getItem(newCursor);
            }
            if (newRichText instanceof RichTextEditorView.Text) {// 包含文本
                RichTextEditorView.Text newText = (RichTextEditorView.Text) newRichText;
                // Typed after the image, the text is put before the following Text, with the caret
                // right after it. Typed before, it is added to the end of the preceding Text, with
                // the caret at its end. For example, typing "ab" after the image when the next
                // Text is "cd" gives "abcd" with cursorOffset 2.
                if (cursorImageView.isCursorAtEndPosition()) {
                    newText.content = s.toString() + newText.content;
                    newText.cursorOffset = s.length();
                } else {
                    newText.content = newText.content + s.toString();
                    newText.cursorOffset = newText.content.length();
                }
                adapter.cursorPosition = newCursor;
            } else {
                // With no neighbouring Text, a new Text holding the typed characters is inserted.
                // Before the image it goes at the image's own index, pushing the image one place
                // later; after the image it goes at the image's index plus one.
                RichTextEditorView.Text newText = new RichTextEditorView.Text(s.toString());
                if (!cursorImageView.isCursorAtEndPosition()) {
                    newCursor = getLayoutPosition() - adapter.getHeaderCount();
                }
                adapter.cursorPosition = newCursor;
                adapter.addItemAt(newText, newCursor);
            }
            // Editing now continues in the Text at cursorPosition, so the image's drawn cursor is
            // hidden before the whole list is rebound.
            cursorImageView.setCursorVisible(false);
            adapter.needsRefresh = true;
            adapter.notifyDataSetChanged();

        }

        /**
         * On finger up, this image becomes the cursor item. The side is chosen by comparing the
         * raw screen x with half the view width: in a 1000 px wide view, a tap at rawX 600 puts
         * the cursor after the image.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_UP) {//抬起开始输入文字
                if (getImageView() != null) {
                    CursorImageView cursorImageView = (CursorImageView) itemView;
                    adapter.cursorPosition = getLayoutPosition() - adapter.getHeaderCount();//修改了当前编辑的位置
                    cursorImageView.setCursorAtEndPosition(event.getRawX() > cursorImageView.getWidth() / 2.0f);
                    // All data rows are rebound for the new cursorPosition, then the drawn cursor
                    // is shown and the keyboard opened on the hidden edit text.
                    adapter.notifyItemRangeChanged(adapter.getHeaderCount(), adapter.getDataCount());
                    setCursorVisible(true);
                    Tools.showSoftInput(cursorImageView.getContext(), cursorImageView.editText);
                }
            }
            // Returning false leaves the event to the view's own handling as well.
            return false;
        }

        @Override
        public void onLoadStart(AsyncImageable view) {

        }

        /**
         * Once the real image has loaded, the row height is recomputed from its aspect ratio.
         */
        @Override
        public void onLoadSuccess(AsyncImageable view) {
            adjustHeight((ImageView) getImageView());
        }

        @Override
        public void onLoadFail(AsyncImageable view) {
        }

        public RichTextEditorView.Image getImage() {
            return image;
        }

        @Override
        public void setCursorVisible(boolean visible) {
            CursorImageView cursorImageView = (CursorImageView) itemView;
            cursorImageView.setCursorVisible(visible);
            // The watcher comes off first, so emptying the text fires no afterTextChanged. When
            // shown, the field starts empty with the watcher and key listener attached, so
            // whatever is typed next reaches afterTextChanged whole.
            cursorImageView.editText.removeTextChangedListener(this);
            if (visible) {//光标可见
                cursorImageView.editText.setText("");//默认值
                cursorImageView.editText.addTextChangedListener(this);
                cursorImageView.editText.setOnKeyListener(this);
            }
        }

        /**
         * Sizes the row to image.width, takes the padding (and 15 dp outside preview mode) off the
         * image view, and loads the picture from its URL or from the local drawable. If the height
         * or width changed, it writes the new height to both views and posts a rebind of this row
         * and every row after it.
         */
        public void bindImage(RichTextEditorView.Image image) {
            this.image = image;
            AsyncImageView imageView = getImageView();
            int horizontalPadding = adapter.previewMode ? 0 : Tools.dpToPx(15, getImageView().getContext());//预览模式不需要边间距
            if (adapter.previewMode) {
                ((CursorImageView) itemView).imageView.setOnTouchListener(null);//预览状态不能接收触摸事件
            } else {
                ((CursorImageView) itemView).imageView.setOnTouchListener(this);
            }
            boolean changed = false;
            // For example, with image.width 1080, 15 dp at 3x density (45 px) and no padding, the
            // image view is 1035 px wide while the row stays 1080.
            int width = image.width - horizontalPadding - itemView.getPaddingLeft() - itemView.getPaddingRight();
            if (imageView.getLayoutParams().width != width) {
                changed = true;
            }
            imageView.getLayoutParams().width = width;
            // A freshly built CursorImageView has no RecyclerView layout params until its first
            // bind.
            if (itemView.getLayoutParams() == null) {
                itemView.setLayoutParams(new RecyclerView.LayoutParams(image.width, RecyclerView.LayoutParams.WRAP_CONTENT));
            } else {
                itemView.getLayoutParams().width = image.width;
            }
            if (TextUtils.isEmpty(image.getUrl())) {
                imageView.setImageDrawable(image.getDrawable());
            } else {
                imageView.setAsyncImageUrl(image.getUrl());
            }
            int expectHeight = computeHeight(imageView, width);
            // Checking changed catches a new width even when the drawable is not loaded yet and
            // the fallback height stays the same.
            if (expectHeight != imageView.getLayoutParams().height || changed) {
                itemView.getLayoutParams().height = expectHeight;
                imageView.getLayoutParams().height = expectHeight;

                // Posting defers the notify to a later pass of the UI thread instead of making the
                // call during the current bind.
                ThreadPool.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyItemRangeChanged(getLayoutPosition(), adapter.getDataCount() + adapter.getFooterCount());
                    }
                });
            }

        }


        /**
         * Does the same resize as bindImage, but from the view's laid-out width, after an async
         * load. Returns early when no image is bound yet.
         */
        void adjustHeight(ImageView imageView) {
            if (imageView == null) {
                return;
            }
            if (getImage() == null) {
                return;
            }

            int expectHeight = computeHeight(imageView, imageView.getWidth());
            itemView.getLayoutParams().height = expectHeight;
            imageView.getLayoutParams().height = expectHeight;

            ThreadPool.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyItemRangeChanged(getLayoutPosition(), adapter.getDataCount() + adapter.getFooterCount());
                }
            });
        }

        /**
         * Returns the height that keeps the drawable's aspect ratio at the view's width, or at
         * expectWidth before layout. A BackgroundDrawable is unwrapped to its inner drawable
         * first. A 1035 px width and an 800 x 600 drawable give 1035*600/800 = 776 by integer
         * division. With no drawable, no intrinsic width or a result of 0 or less, it falls back
         * to 100 dp; a null view gives -1.
         */
        public static int computeHeight(ImageView imageView, int expectWidth) {
            int expectHeight = -1;
            if (imageView == null) {
                return expectHeight;
            }
            Drawable imageDrawable = imageView.getDrawable();
            if (imageDrawable instanceof BackgroundDrawable) {
                if (((BackgroundDrawable) imageDrawable).getInnerDrawable() != null) {
                    imageDrawable = ((BackgroundDrawable) imageDrawable).getInnerDrawable();
                }
            }
            if (imageDrawable != null && imageDrawable.getIntrinsicWidth() > 0) {
                int width = imageView.getWidth();
                if (width == 0) {
                    width = expectWidth;
                }
                expectHeight = width * imageDrawable.getIntrinsicHeight()
                        / imageDrawable.getIntrinsicWidth();
                if (expectHeight <= 0) {
                    expectHeight = Tools.dpToPx(100, imageView.getContext());
                }
            } else {
                expectHeight = Tools.dpToPx(100, imageView.getContext());
            }
            return expectHeight;
        }


    }





    /////////////////////////   end ImageViewHolder  ///////////////////////////////////

    public static class TextViewHolder extends AbsRichTextViewHolder<FriendlyEditText, RichTextEditorView.Text> {
        /**
         * The item bound last; afterTextChanged and the touch and key handlers write to it.
         */
        private RichTextEditorView.Text textItem;

        /**
         * The layout is picked by API level, with the lowversion layout below 21. getView casts
         * its root to FriendlyEditText, so both layouts need one as their root.
         */
        public TextViewHolder(Context context) {
            super(View.inflate(context,
                    Build.VERSION.SDK_INT < 21 ?
                            R.layout.default_edittext_lowversion :
                            R.layout.default_edittext
                    , null));
            getView().setBackgroundColor(Color.TRANSPARENT);
            getView().setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        }

        public RichTextEditorView.Text getTextItem() {
            return textItem;
        }

        @Override
        public void bind(RichTextEditorView.Text richAbsClass) {
            this.textItem = richAbsClass;
            FriendlyEditText editText = getView();
            // Watchers are cleared before setText, so a reused holder does not write the new text
            // into its old item, and each bind leaves exactly one watcher from this holder.
            editText.clearTextWatchers();
            editText.setText(richAbsClass.content);
            editText.addTextChangedListener(this);
            editText.setOnTouchListener(this);
            editText.setOnKeyListener(this);
            // Each bind puts the caret at the end of the text; setCursorVisible later moves it to
            // cursorOffset.
            editText.setSelection(editText.getText().length());
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_UP) {//抬起开始输入文字
                if (getView() != null) {
                    // When already editing, only the caret offset is saved. The zero-delay post
                    // runs after the tap has moved the selection.
                    if (getView().isCursorVisible()) {
                        getView().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                textItem.cursorOffset = getView().getSelectionEnd();
                            }
                        }, 0);
                    } else {
                        // Otherwise this item becomes the cursor item. After the tap settles, the
                        // caret is saved and all data rows are rebound for the new cursorPosition.
                        getView().requestFocus();//重新请求焦点
                        getView().setCursorVisible(true);
                        adapter.cursorPosition = getLayoutPosition() - adapter.getHeaderCount();
                        getView().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getView().setCursorVisible(true);
                                textItem.cursorOffset = getView().getSelectionEnd();
                                adapter.notifyItemRangeChanged(adapter.getHeaderCount(), adapter.getDataCount());
                            }
                        }, 0);
                    }
                }
            }
            return false;
        }

        /**
         * Keeps the Text item in step with every edit, so rebinding and merging read the latest
         * content and caret.
         */
        @Override
        public void afterTextChanged(Editable s) {
            getTextItem().content = s.toString();
            getTextItem().cursorOffset = getView().getSelectionEnd();
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            //更新数据
            try {
                if (keyCode == KeyEvent.KEYCODE_DEL) {

                    // Acts on key down, unlike the image holder, which acts on key up. It acts
                    // only when the text is empty or the caret is at its start.
                    if ((event.getAction() == KeyEvent.ACTION_DOWN)) {
                        //删除光标前面的非文本组件:当前位置:非首个组件

                        if (TextUtils.isEmpty(textItem.content) || getView().getSelectionStart() <= 0) {//删除控件前的图片或者文章,当光标在首地
                            int adapterPosition = getLayoutPosition();
                            int currentPosition = adapterPosition - adapter.getHeaderCount();
                            // With an item before this one, the cursor moves back one item. Then
                            // either this text is merged into the earlier text and removed, so
                            // editing moves on there, or the earlier image or article is removed.
                            if (currentPosition > 0) {
                                RichTextEditorView.AbsRichText preRichText = adapter.getItem(currentPosition - 1);
                                adapter.cursorPosition--;
                                if (preRichText instanceof RichTextEditorView.Text) {//删除当前文本
                                    RichTextEditorView.Text preText = (RichTextEditorView.Text) preRichText;
                                    // The offset is taken before the append, so the caret lands at
                                    // the join. Items "ab" and "cd", with the caret at the start
                                    // of "cd", become "abcd" with offset 2, and "cd" is removed.
                                    preText.cursorOffset = preText.content.length();
                                    preText.content = preText.content + getTextItem().content;
                                    adapter.removeItem(getTextItem());
                                } else {//删除图片或者文章
                                    // This text stays and the earlier item is removed. Removing it
                                    // shifts this text back one place, which is where the
                                    // decremented cursor now points.
                                    adapter.removeItem(preRichText);
                                }
                                adapter.notifyItemRangeChanged(adapter.getHeaderCount(), adapter.getDataCount());
                            } else {//本身是第一位
                                if (getTextItem().content.length() == 0 && currentPosition < adapter.getDataCount()) {//删除本文本
                                    if (!(currentPosition == 0)) {//首位,不做任何处理
                                        RichTextEditorView.AbsRichText nextRichText = adapter.getItem(currentPosition + 1);
                                        adapter.cursorPosition--;
                                        if (nextRichText instanceof RichTextEditorView.Text) {
                                            RichTextEditorView.Text nextText = (RichTextEditorView.Text) nextRichText;
                                            adapter.removeItem(getTextItem());
                                            nextText.cursorOffset = 0;
                                        } else {//删除图片或者文章
                                            adapter.removeItem(nextRichText);
                                        }
                                        adapter.notifyItemRangeChanged(adapter.getHeaderCount(), adapter.getDataCount());
                                    }
                                } else {//删除开头的图片
                                    // For a first text that is not empty, only a leading inline
                                    // image span, if there is one, is removed.
                                    deleteLeadingImageSpan(getView().getText());
                                }
                            }

                        }
                        // Returning false lets the edit text still process the delete itself.
                        return false;
                    }

                }
            } catch (Exception e) {
            }

            return false;
        }

        /**
         * 删除开头的图片
         */
        static boolean deleteLeadingImageSpan(Editable slb) {
            // 在这个 text 中找出所有图片
            ImageSpan[] images = slb.getSpans(0, Math.min(10, slb.length()), ImageSpan.class);

            // Only spans within the first 10 characters are fetched. images[0] and the characters
            // it covers are deleted only when it starts at 0, and the result tells whether
            // anything was deleted.
            boolean removed = false;
            if (null != images && images.length > 0) {
                ImageSpan isp = images[0];
                // 图片的起始位置
                int start = slb.getSpanStart(isp);

                // 只处理 start 为 0 的情况，即图片在文本的最前面
                if (start == 0) {
                    removed = true;
                    int spanEnd = slb.getSpanEnd(isp);
                    slb.delete(start, spanEnd);// 删除图片

                }
            }
            return removed;
        }

        /**
         * Showing the cursor restores the caret to cursorOffset: -1 means the end of the text, and
         * larger values are clamped, so "abc" with offset 7 gets 3. Hiding it resets the offset to
         * -1, so the next show starts at the end.
         */
        @Override
        public void setCursorVisible(boolean visible) {
            if (getView() != null) {
                getView().setCursorVisible(visible);
                if (visible) {
                    getView().requestFocus();
                    if (getTextItem().cursorOffset == -1) {
                        getTextItem().cursorOffset = getTextItem().content.length();
                    }
                    getView().setSelection(Math.min(getTextItem().cursorOffset, getTextItem().content.length()));

                } else {
                    getTextItem().cursorOffset = -1;
                    getView().clearFocus();
                }
            }
        }
    }
}
