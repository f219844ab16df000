/*
 * A scrollable rich-text editor built on a RecyclerView whose RichTextAdapter holds an ordered
 * list of items: Text entries plus non-text entries such as images and videos. Edits go through
 * insert, which uses the cursor item and the caret offset inside it to decide whether to merge,
 * split or simply place the new item, then refreshes the adapter. Editing state, preview mode,
 * cursor index, font, image size, hint and listeners are all stored as fields on the adapter, so
 * this view mostly reads and writes that shared state. While the view is attached, a data observer
 * keeps the non-text count and scroll-to-cursor in step. Touch, scroll and size events restore
 * focus to the cursor item.
 */
package com.tencent.mtgp.richtext;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.bible.ui.widget.recyclerView.FriendlyRecyclerViewAdapter;
import com.tencent.bible.utils.Tools;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.mtgp.richtext.base.AbsRichText;
import com.tencent.mtgp.richtext.base.AbsRichTextViewHolder;
import com.tencent.mtgp.richtext.base.NonText;
import com.tencent.mtgp.richtext.image.Image;
import com.tencent.mtgp.richtext.listener.OnContentChangedListser;
import com.tencent.mtgp.richtext.listener.OnCursorViewChangedListener;
import com.tencent.mtgp.richtext.listener.OnRichTextItemClickListener;
import com.tencent.mtgp.richtext.text.Text;
import com.tencent.mtgp.richtext.text.TextViewHolder;
import com.tencent.mtgp.richtext.uploadvideo.UploadVideoInfo;
import com.lanvevan.qqface.FaceInputEditText;

import java.util.ArrayList;
import java.util.List;

public class RichTextEditorView extends RecyclerView implements View.OnLayoutChangeListener {

	/**
	 * Assigned only through setAdapter, which accepts only RichTextAdapter instances; init
	 * installs one from every constructor, so the other methods use it without null checks.
	 */
	protected RichTextAdapter adapter;

	/**
	 * Registered on attach and removed on detach. After any data change it performs a pending
	 * scroll to the cursor, then recounts non-text items so the content listener hears about
	 * changes.
	 */
	RecyclerView.AdapterDataObserver dataObserver = new AdapterDataObserver() {
		// The flag is cleared before scrolling so that one request causes at most one scroll; the
		// header count is added because cursorPosition indexes data items, not adapter positions.
		void syncCursor(){
			if (adapter.scrollToCursorPending){
				adapter.scrollToCursorPending = false;
				RichTextEditorView.this.smoothScrollToPosition(adapter.cursorPosition + adapter.getHeaderCount());
			}
		}

		@Override
		public void onChanged() {
			super.onChanged();
			syncCursor();
			updateNonTextCount();
		}

		@Override
		public void onItemRangeChanged(int positionStart, int itemCount) {
			super.onItemRangeChanged(positionStart, itemCount);
			syncCursor();
			updateNonTextCount();
		}

		@Override
		public void onItemRangeInserted(int positionStart, int itemCount) {
			super.onItemRangeInserted(positionStart, itemCount);
			syncCursor();
			updateNonTextCount();
		}

		@Override
		public void onItemRangeRemoved(int fromPosition, int toPosition) {
			super.onItemRangeRemoved(fromPosition, toPosition);
			syncCursor();
			updateNonTextCount();
		}
		
	};


	/**
	 * Keeps a Text item as the last data entry, so there is a place to type after a trailing image
	 * or video; adapter exceptions are swallowed.
	 */
	protected void ensureTrailingText(){
	    try {
            if (adapter.isDataEmpty()) {
                adapter.addItem(new Text());
            } else if (!(adapter.getItem(adapter.getDataCount() - 1) instanceof Text)){
                adapter.addItem(new Text());
            }
        } catch (Exception e){}
	}

	/**
	 * Screen width minus horizontal padding, measured once in init and used as the starting image
	 * width and height.
	 */
	private int viewWidth;

	/**
	 *
	 * @param inEditing set the specify state
     */
	public void setInEditing(boolean inEditing){
	    // Acts only on a real change. The title view stays focusable in touch mode but is made
	    // non-focusable while the body is being edited, and only the cursor row, at header count
	    // plus cursorPosition, is redrawn.
	    if (inEditing != adapter.inEditing) {
			if (editTitleView != null){
				editTitleView.setFocusableInTouchMode(true);
				editTitleView.setFocusable(!inEditing);
			}
			adapter.inEditing = inEditing;
			adapter.refreshRange(getHeaderViewsCount() + adapter.cursorPosition, 1);
		}
	}

	/**
	 *
	 * @return true is in editing
     */
	public boolean isInEditing(){
	    return adapter.inEditing;
	}

	/**
	 *
	 * @param isPreviewMode true is in read mode
     */
	public void setIsPreviewMode(boolean isPreviewMode){
	    // Both branches recompute image width from screen width, padding and any margins, writing
	    // into the shared ImageSize object; for example, screen 1080, padding 20+20 and margins
	    // 10+10 give 1020. Leaving preview also appends a trailing Text for typing.
	    if (isPreviewMode != adapter.previewMode){
            adapter.previewMode = isPreviewMode;
            if (adapter.previewMode) {
                getImageSize().width = Tools.getScreenWidth(getContext()) - getPaddingLeft() - getPaddingRight();
				if (getLayoutParams() != null && getLayoutParams() instanceof ViewGroup.MarginLayoutParams){
					getImageSize().width -= ((ViewGroup.MarginLayoutParams) getLayoutParams()).leftMargin + ((ViewGroup.MarginLayoutParams) getLayoutParams()).rightMargin;
				}
            } else {
                getImageSize().width = Tools.getScreenWidth(getContext()) - getPaddingLeft() - getPaddingRight();
				if (getLayoutParams() != null && getLayoutParams() instanceof ViewGroup.MarginLayoutParams){
					getImageSize().width -= ((ViewGroup.MarginLayoutParams) getLayoutParams()).leftMargin + ((ViewGroup.MarginLayoutParams) getLayoutParams()).rightMargin;
				}
                ensureTrailingText();
            }
            // Redraws every data row, skipping headers, so each row rebinds with the new mode and
            // width.
            adapter.refreshRange(adapter.getHeaderCount(), adapter.getDataCount());
        }
    }

	/**
	 *
	 * @return the read mode state
     */
	public boolean isPreviewMode(){
	    return adapter.previewMode;
    }

    public RichTextEditorView(Context context) {
		this(context, null);
	}

	public RichTextEditorView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RichTextEditorView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs, defStyleAttr);
	}

	/**
	 * Order matters: setAdapter must run first because the following lines write font and image
	 * size into the adapter. The default font is read from an inflated default_edittext layout,
	 * images start square at viewWidth, item animations are turned off, and the recycled pools for
	 * view types 0, 1 and 2 are capped at 8 each.
	 */
	private void init(Context context, AttributeSet attrs, int defStyleAttr) {
		viewWidth = Tools.getScreenWidth(getContext()) - getPaddingLeft() - getPaddingRight();
		setAdapter(new RichTextAdapter(context));
		setLayoutManager(new LinearLayoutManager(context));
		TextView textView = (TextView) View.inflate(getContext(), R.layout.default_edittext, null);
		adapter.fontProperty = FontProperty.fromTextView(textView);
		ImageSize imageSize = new ImageSize();
		imageSize.width = imageSize.height = viewWidth;
		setImageSize(imageSize);
		setItemAnimator(null);
		getRecycledViewPool().setMaxRecycledViews(0, 8);
		getRecycledViewPool().setMaxRecycledViews(1, 8);
		getRecycledViewPool().setMaxRecycledViews(2, 8);
	}


    /**
     *
     * @return the non text item count
     */
	public int getNonTextItemCount(){
	    // Returns the non-text count that updateNonTextCount stores in the adapter's wordLimit
	    // field; that field is refreshed only while a content listener is set.
	    return adapter.wordLimit;
    }

	/**
	 * Decided only by item 0's getText(): no items, or an empty first text, means empty, whatever
	 * follows.
	 */
	public boolean isEmpty(){
		if (adapter.getDataCount() < 1){ return true; }
		return TextUtils.isEmpty(adapter.getItem(0).getText());
	}

	/**
	 * Counts every item whose type is not 0; focusCursorOnTap also treats type 0 as the typing
	 * target.
	 */
	int countNonTextItems(){
		int cnt = 0;
		for (int i = 0; i < adapter.getDataCount(); i++){
			if (adapter.getItem(i).getType() != 0){
				cnt++;
			}
		}
		return cnt;
	}

	/**
	 * true when the content holds no image, outlink or video
	 */
	public boolean hasNoRichItem(){
		return countNonTextItems() == 0;
	}

	/**
	 * Does nothing without a content listener, and fires it only when the count differs from the
	 * stored one, passing the last text length along with the new count. Example: adding a first
	 * image moves the count from 0 to 1 and fires once; a later change that keeps it at 1 fires
	 * nothing.
	 */
	void updateNonTextCount(){
		if (adapter.contentChangedListener != null){
			int cnt = countNonTextItems();
			if (cnt != adapter.wordLimit) {
                adapter.wordLimit = cnt;
                adapter.contentChangedListener.onContentChanged(adapter.lastLength, adapter.wordLimit);
			}
		}
	}

	/**
	 * Title input above the body; its focusability toggles with the editing state, and it takes
	 * focus when the body is not being edited.
	 */
	View editTitleView;

	public void setEditTitltView(View editView){
		editTitleView = editView;
		if (editTitleView != null){
			// Lifting a finger on the title ends body editing; returning false lets the title
			// handle the touch normally.
			editTitleView.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP){
						setInEditing(false);
					}
					return false;
				}
			});
		}
	}


	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Observer lifetime follows window attachment, so no data callbacks reach a detached view.
		if (adapter != null) {
			adapter.registerAdapterDataObserver(dataObserver);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (adapter != null) {
			adapter.unregisterAdapterDataObserver(dataObserver);
		}
	}

	@Override
	public void onChildDetachedFromWindow(View view) {
		super.onChildDetachedFromWindow(view);
		updateHint();
	}

	@Override
	public void onChildAttachedToWindow(View view) {
		super.onChildAttachedToWindow(view);
		// Only the footer is watched for layout changes; removing before adding keeps a single
		// listener when the same view attaches again.
		if (getChildViewHolder(view) instanceof FriendlyRecyclerViewAdapter.FooterViewHolder){
			view.removeOnLayoutChangeListener(this);
			view.addOnLayoutChangeListener(this);
		}

		updateHint();
	}

	AbsRichTextViewHolder hintHolder;
	/**
	 * Three cases. With no data and a hint set, an empty Text is added so the hint has a row. With
	 * at most one item, the hint goes on the edit text of the child at index header count if it is
	 * a TextViewHolder, and that holder is remembered. With more items, the hint is cleared from
	 * the remembered holder. Exceptions are printed and ignored.
	 */
	void updateHint(){
		try {
			 if (adapter.isDataEmpty() && !TextUtils.isEmpty(hint)) {
				adapter.addItem(new Text());
			} else if (adapter.getDataCount() <= 1) {
				View v = getChildAt(getHeaderViewsCount());
				ViewHolder holder = v == null ? null : getChildViewHolder(v);
				if (holder instanceof TextViewHolder) {
					((TextViewHolder) holder).getEditText().setHint(hint);
					hintHolder = (TextViewHolder) holder;
				}
			} else if (hintHolder != null){
				hintHolder.getEditText().setHint(null);
				hintHolder = null;
			}
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 编辑状态下刷新光标所在的条目以恢复焦点，非编辑状态下让标题输入框获得焦点
	 */
	void refreshCursorFocus(){
		// Nothing happens in preview mode. If the cursor edit text is not shown, the adapter is
		// asked to focus the cursor item; if it is shown but unfocused, only that row is rebound.
		// Exceptions, such as a null cursor view, are printed.
		if (!isPreviewMode()) {
			if (isInEditing()) {
				try {
					if (!getCursorTextView().isShown()){
						adapter.focusCursorItem();
					} else if (getCursorTextView().isShown() && !getCursorTextView().hasFocus()) {
						adapter.refreshItem(adapter.cursorPosition);
					}
				} catch (Exception e){
					e.printStackTrace();
				}
			} else {
				if (editTitleView != null){
					editTitleView.requestFocus();
				}
			}
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Skips the first layout, where the old sizes are 0, and calls that leave the size
		// unchanged; only a real resize after that re-focuses the cursor.
		if (w != 0 && oldw != 0 && h != 0 && oldh != 0 && (w != oldw || h != oldh)) {
			refreshCursorFocus();
		}
	}

	@Override
	public void onScrollStateChanged(int state) {
		super.onScrollStateChanged(state);

		// Focus is restored only once scrolling has stopped.
		if (state == SCROLL_STATE_IDLE){
			refreshCursorFocus();
		}
	}

	@Override
	public void onLayoutChange(final View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		// This runs for the footer view (see onChildAttachedToWindow). If the footer reaches past
		// this view's bottom it goes back to wrap_content. If not, it is stretched to fill the
		// leftover height and its content is pinned to the bottom. Either early return leaves it
		// as it is, so this never loops.
		if (bottom > getBottom()){
			if (v.getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT){ return; }
			v.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
		} else {
			// Example: if this view is 1600 high and the footer top is at 1200, ideal is 400, so a
			// 150-high footer is stretched to 400.
			int ideal = getHeight() - top;
			if (ideal <= v.getHeight()){
				return;
			}
			v.getLayoutParams().height = ideal;
			if (v instanceof LinearLayout){
				((LinearLayout) v).setGravity(Gravity.BOTTOM);
			}
		}
		// The footer row is redrawn in a posted runnable after its new height is set, not inside
		// this layout callback.
		post(new Runnable() {
			@Override
			public void run() {
				// The footer rows start right after headers plus data.
				adapter.refreshRange(adapter.getHeaderCount() + adapter.getDataCount(), adapter.getFooterCount());
			}
		});
	}

	public int getHeaderViewsCount() {
		return adapter.getHeaderViews().size();
	}

	public int getFirstVisiblePosition() {
		return ((LinearLayoutManager)getLayoutManager()).findFirstVisibleItemPosition();
	}

	public int getLastVisiblePosition() {
		return ((LinearLayoutManager)getLayoutManager()).findLastVisibleItemPosition();
	}

	public void addHeaderView(View view) {
		adapter.addHeaderView(view);
	}

	@Override
	final public void setAdapter(Adapter adapter) {
		// Any other adapter, including null, is ignored, which keeps the adapter field a
		// RichTextAdapter.
		if (adapter != null && adapter instanceof RichTextAdapter){
			this.adapter = (RichTextAdapter) adapter;
			super.setAdapter(adapter);
		}
	}

	/**
	 * Returns null when the cursor index is out of range or the lookup throws.
	 */
	public AbsRichText getCursorRichText() {
        AbsRichText richText = null;
		try {
			richText = adapter.getItem(adapter.cursorPosition);
		} catch (Exception e) {}
        return richText;
    }

	/**
	 *
	 * @return the cursor textview
     */
	public View getCursorTextView(){
		return adapter.currentEditText;
	}

	/**
	 *
	 * @return the cursor position in RichTextEditorView.adapter
     */
    public int getCursorPostion(){
		// Falls back to 0 if reading the cursor throws.
		int position = 0;
		try {
			position = adapter.cursorPosition;
		}catch (Exception e)
		{

		}
        return position;
    }

	/**
	 * delete an object, may be an image or a video ...
     */
	public void removeItem(int i) {
		// Indexes outside the data range are ignored. The cursor is adjusted and its new row
		// redrawn before the removal, so it keeps pointing at a surviving item.
		if (i > -1 && i < adapter.getDataCount()) {
			// When the removed item is before the cursor, or is the cursor item past index 0, the
			// cursor moves back one, so it never becomes -1.
			if (i < adapter.cursorPosition || (i == adapter.cursorPosition && i > 0)){
				// Example: with the cursor at 3, removing index 1 leaves the cursor at 2 on the
				// same item; removing index 3 moves it to 2, the item before; removing index 0
				// with the cursor at 0 keeps it at 0.
				adapter.cursorPosition--;
				adapter.refreshItem(adapter.cursorPosition);
			}
			adapter.removeItemAt(i);
		}
	}

	/**
	 * add a text
     */
	public void addText(String str){
		// Appends at the end through add, which also scrolls unless in preview.
		add(new Text(str));
	}

	/**
	 * add a image
	 */
	public int addImage(String url){
		// Places the image relative to the cursor and returns its index, or -1 if insert rejects
		// it.
		return insertAtCursor(new Image(url));
	}

	//////////// add & insert
	public void add(AbsRichText item){ add(item, true); }

	public void addAll(List<AbsRichText> items){
		if (items != null) {
			for (int i = 0; i < items.size(); i++) {
				add(items.get(i));
			}
		}
	}

	/**
	 * Null entries are skipped and only the last item may request a scroll, so a batch causes at
	 * most one scroll.
	 */
	public void addAll(List<AbsRichText> items, boolean scrollToCursor){
		if (items != null) {
			for (int i = 0; i < items.size(); i++) {
				AbsRichText text = items.get(i);
				if (text != null) {
					add(text, scrollToCursor && i == items.size() - 1);
				}
			}
		}
	}

	/**
	 * 将一个item添加到当前的总列表中
	 */
	public int add(AbsRichText item, boolean scroll) {
		// insert may place the item somewhere other than the end, because non-text items follow
		// the cursor; pos + 1 is used as the scroll target.
		int pos = insert(item, adapter.getDataCount());
		if (scroll && !isPreviewMode()){
			smoothScrollToPosition(pos + 1);
		}
		return pos;
	}

	/**
	 * Returns -1 and changes nothing for null or invalid items, or in preview mode. A type 1 item
	 * turns editing on first. The cursor is clamped into 0 to dataCount - 1; with no data it ends
	 * at 0.
	 */
	private int insert(AbsRichText item, int index) {
		if (item == null || !item.isValid() || isPreviewMode()) { return -1; }
		if (item.getType() == 1) {
			setInEditing(true);
		}

		if (adapter.cursorPosition >= adapter.getDataCount()) {
			adapter.cursorPosition = adapter.getDataCount() - 1;
		}
		if (adapter.cursorPosition < 0) {
			adapter.cursorPosition = 0;
		}

		try {
			// A non-text item is placed relative to the cursor, not at the requested index: before
			// a Text whose caret is at offset 0, after it when the caret is at the end, or by
			// splitting the text when the caret is inside.
			if (!(item instanceof Text) && adapter.getDataCount() > 0) {
				AbsRichText preItem = adapter.getItem(adapter.cursorPosition);
				if (preItem instanceof Text) {
					String preText = ((Text) preItem).text;
					int cursorPosition = ((Text) preItem).cursorPosition;
					if (cursorPosition == 0) {//cursor是否在当前文本的开头
						index = adapter.cursorPosition;
					} else if (cursorPosition == preText.length()) {//cursor是否在当前文本的末尾
						index = adapter.cursorPosition + 1;
					} else if (cursorPosition > 0 && cursorPosition < preText.length()) {//cursor位置在中间
						// Example: text "ab\ncd" with the caret at 2 or 3: the item goes at cursor
						// + 1, a new Text "cd" follows it, and the first text becomes "ab" with
						// the newline dropped. The cursor index is not changed on this path; the
						// finally block still refreshes.
						int insertIndex = adapter.cursorPosition + 1;
						Text nextText = new Text(preText.substring(cursorPosition, preText.length()).replaceFirst("^\n", ""));
						String currentText = preText.substring(0, cursorPosition);
						if (currentText.endsWith("\n")) {
							((Text) preItem).text = currentText.substring(0, cursorPosition - 1);
						} else {
							((Text) preItem).text = currentText;
						}
						adapter.addItemAt(item, insertIndex);
						adapter.addItemAt(nextText, insertIndex + 1);
						return insertIndex;
					}
				} else if (preItem instanceof NonText) {
					// Next to a selected non-text item the new item goes after it; otherwise it
					// goes before it.
					index = adapter.cursorPosition + (((NonText) preItem).selected ? 1 : 0);
				}
			}

			// The item before index decides merging. A non-text item, or text longer than
			// maxTextLength, is inserted ahead of an empty Text there, and the cursor moves to
			// index, which is that empty Text. Shorter text is merged into the previous Text
			// instead.
			if (index > 0) { //One or more items in front
				AbsRichText preItem = adapter.getItem(index - 1);
				if (preItem instanceof Text) {
					if (!(item instanceof Text) || ((Text) item).text.length() > maxTextLength) {
						if (TextUtils.isEmpty(((Text) preItem).text)) {
							adapter.addItemAt(item, index - 1);
							adapter.cursorPosition = index;
							return adapter.cursorPosition;
						}
					} else {
						if (TextUtils.isEmpty(((Text) preItem).text)) {
							((Text) preItem).text = ((Text) item).text;
						} else {
							((Text) preItem).text += "\n" + ((Text) item).text;
						}
						// Example: previous "hi" plus new "yo" becomes "hi\nyo"; the cursor moves
						// to that Text and its caret to 5, the end.
						adapter.cursorPosition = index - 1;
						((Text) preItem).cursorPosition = ((Text) preItem).text.length();
						return index;
					}
				}
			}
			// Default path: the item is inserted at index, and the cursor moves to it whether it
			// is text or not.
			adapter.addItemAt(item, index);
			if (item instanceof Text) {
				adapter.cursorPosition = index;
			} else {
				adapter.cursorPosition = index;
			}

		} finally {
			// Runs on every path, including the early returns, so all data rows are rebound after
			// any insert.
			adapter.refreshRange(adapter.getHeaderCount(), adapter.getDataCount());
		}
		return index;
	}

	public int insertAtCursor(AbsRichText item) {
		return insert(item, adapter.cursorPosition);
	}

	public void setAutoScrollToCursorPosotion(boolean enable) {
		if (adapter != null) {
			adapter.setInEditing2(enable);
		}
	}


	/**
	 * The cursor is reset because the old index no longer refers to an item.
	 */
	public void clear() {
		adapter.clearItems();
		adapter.cursorPosition = 0;
	}

	public List<AbsRichText> getAllRichText(){
		// A new list holding the adapter's item objects; changing the list does not change the
		// adapter, but changing an item does.
		List<AbsRichText> ret = new ArrayList<AbsRichText>();
		for (int i = 0; i < adapter.getDataCount(); i++) {
			final AbsRichText item = adapter.getItem(i);
			ret.add(item);
		}
		return ret;
	}

	/**
	 * get all images from RichTextEditorView without image's url is Network url
     */
	public List<String> getLocalImageUrls(){
		List<String> ret = new ArrayList<String>();
		for (int i = 0; i < adapter.getDataCount(); i++) {
			final AbsRichText item = adapter.getItem(i);
			if (item instanceof Image){
				String url = ((Image) item).getUrl();
				// Keeps non-empty Image URLs that URLUtil does not treat as http or https, such as
				// local file paths.
				if (!TextUtils.isEmpty(url) && !URLUtil.isNetworkUrl(url)){
					ret.add(url);
				}
			}
		}
		return ret;
	}

	public List<Image> getAllImage() {
		List<Image> ret = new ArrayList<Image>();
		for (int i = 0; i < adapter.getDataCount(); i++){
			final AbsRichText item = adapter.getItem(i);
			if (item instanceof Image){
				ret.add((Image) item);
			}
		}
		return ret;
	}

	public List<UploadVideoInfo> getAllLocalVideo(){
		List<UploadVideoInfo> ret = new ArrayList<UploadVideoInfo>();
		for (int i = 0; i < adapter.getDataCount(); i++){
			final AbsRichText item = adapter.getItem(i);
			// Type 3 items are cast to UploadVideoInfo; only those with a non-empty path are
			// returned.
			if (item != null  && item.getType() == 3){
				UploadVideoInfo video = (UploadVideoInfo) item;
				if (!TextUtils.isEmpty(video.path)){
					ret.add(video);
				}
			}
		}
		return ret;
	}

	/**
	 * return urls of videos that add from local
     */
	public List<String> getLocalVideoUrls(){
		List<String> ret = new ArrayList<String>();
		for (int i = 0; i < adapter.getDataCount(); i++) {
			final AbsRichText item = adapter.getItem(i);
			if (item != null && item.getType() == 3){
				UploadVideoInfo video = (UploadVideoInfo) item;
				if (!TextUtils.isEmpty(video.path)) {
				 ret.add(video.path);
				}
			}
		}

		return ret;
	}

	public OnRichTextItemClickListener getOnRichTextItemClickListener() {
		return adapter.itemClickListener;
	}

	public void setOnRichTextItemClickListener(OnRichTextItemClickListener richTextItemClickListener) {
		adapter.itemClickListener = richTextItemClickListener;
	}

	public void setFontProperty(FontProperty property) {
		// Null or equal properties are ignored, so setting the same font does not redraw rows;
		// equality compares only the typeface style, not its family.
		if (property != null && !property.equals(adapter.fontProperty)){
			adapter.fontProperty = property;
			adapter.refreshRange(adapter.getHeaderCount(), adapter.getDataCount());
		}
	}

	public FontProperty getFontProperty() {
		return adapter.fontProperty;
	}

	static class Padding{
		public int start;
		public int end;
	}

	public void setSelection(int start, int end){
		// Stores start and end on the adapter; nothing is redrawn here.
		adapter.padding = new Padding();
		adapter.padding.start = start;
		adapter.padding.end = end;
	}

	public void setImageSize(ImageSize imageSize) {
		// Stored by reference, and setIsPreviewMode changes width in place, so a caller holding
		// this object sees those updates.
		adapter.imageSize = imageSize;
	}

	public ImageSize getImageSize() {
		return adapter.imageSize;
	}

	public static class ImageSize{
		public int width;
		public int height;
	}

	public static class FontProperty {
		public int textColor;
		public Typeface typeface;

		public Typeface getTypeface(){
			// A null typeface is replaced by Typeface.DEFAULT and stored, so equals and hashCode
			// never see null.
			if (typeface == null){
				typeface = Typeface.DEFAULT;
			}
			return typeface;
		}

		public float textSize;
		public float lineSpacingExtra;

		@Override
		public boolean equals(Object o) {
			// Compares color, size, style and line spacing; hashCode uses only color plus style,
			// which equal objects share.
			if (o != null && o instanceof FontProperty){
				FontProperty target = (FontProperty) o;
				if (textColor == target.textColor &&
						textSize == target.textSize &&
						getTypeface().getStyle() == target.getTypeface().getStyle() &&
						lineSpacingExtra == target.lineSpacingExtra){
					return true;
				}
			}
			return false;
		}

		@Override
		public int hashCode() {
			return textColor + getTypeface().getStyle();
		}

		/**
		 * Text size comes from getTextSize in pixels, matching apply's COMPLEX_UNIT_PX; line
		 * spacing is read only on API 16 and up, otherwise it stays 0.
		 */
		public static FontProperty fromTextView(TextView pTextView) {
			FontProperty prop = new FontProperty();
			prop.typeface = pTextView.getTypeface();
			prop.textColor = pTextView.getCurrentTextColor();
			prop.textSize = pTextView.getTextSize();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				prop.lineSpacingExtra = pTextView.getLineSpacingExtra();
			}
			return prop;
		}

		/**
		 * On API 16 and up, half of the line spacing extra goes to top and bottom padding; for
		 * example, an extra of 12 gives 6 on each side. Below that, vertical padding is zeroed.
		 */
		public static void apply(FontProperty prop, TextView pTextView) {
			if (prop != null && pTextView != null) {
				pTextView.setTextColor(prop.textColor);
				pTextView.setTypeface(prop.typeface);
				pTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, prop.textSize);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					pTextView.setLineSpacing(prop.lineSpacingExtra, pTextView.getLineSpacingMultiplier());
					if (pTextView instanceof FaceInputEditText) {
						((FaceInputEditText) pTextView).setLineSpace((int)prop.lineSpacingExtra);
					}
					pTextView.setPadding(pTextView.getPaddingLeft(), (int) pTextView.getLineSpacingExtra() / 2, pTextView.getPaddingRight(), (int) pTextView.getLineSpacingExtra() / 2);
				} else {
					pTextView.setPadding(pTextView.getPaddingLeft(), 0, pTextView.getPaddingRight(), 0);
				}
			}
		}
	}

	/**
	 * With no data, the adapter is asked to focus the cursor item so the hint can show; otherwise
	 * the new hint is applied by the next updateHint.
	 */
	public void setHint(String hint) {
		this.hint = hint;
		if (adapter.isDataEmpty()) {
			adapter.focusCursorItem();
		}
	}

	/**
	 * set the max input number
     */
	public void setMaxInputLength(int maxInputLength) {
		adapter.maxLength = maxInputLength;
	}

	/**
	 * get the current input text length
     */
	public int getTextLength(){
		return adapter.lastLength;
	}

	/**
	 * Raw screen coordinates of the last ACTION_DOWN, used for drag detection and for the
	 * below-content tap test.
	 */
	private float downX;
	private float downY;
	/**
	 * Cleared at touch-down in preview mode, or once the finger moves too far, so ACTION_UP then
	 * does nothing.
	 */
	private boolean tapEnabled = true;

	/**
	 * Only taps below the bottom of the last visible row count, compared in screen coordinates.
	 * The last data item becomes the cursor if it has type 0; otherwise the cursor stays. Both the
	 * old and new cursor rows are redrawn and editing starts. On the next UI pass the click
	 * listener may consume the tap; if it does not, the soft keyboard opens on the cursor view.
	 */
	private void focusCursorOnTap() {
		try {
			if (tapEnabled) {
				ensureTrailingText();
				final View v = getLayoutManager().findViewByPosition(getLastVisiblePosition());
				if (v == null){ return; }
				int[] location = new int[2];
				v.getLocationOnScreen(location);
				if (downY < location[1] + v.getHeight()){ return; }

				int pos = adapter.getDataCount() - 1;
				AbsRichText target = adapter.getItem(pos);

				if (target.getType() != 0){
					target = getCursorRichText();
					pos = adapter.cursorPosition;
				}

				this.adapter.refreshItem(this.adapter.cursorPosition);
				this.adapter.cursorPosition = pos;

				adapter.refreshItem(adapter.cursorPosition);
				setInEditing(true);
				final AbsRichText target2 = target;
				ThreadPool.runOnUiThreadDelayed(new Runnable() {
					@Override
					public void run() {
						if (adapter.itemClickListener == null ||
								!adapter.itemClickListener.onItemClick(adapter.cursorPosition, target2, RichTextEditorView.this)) {
							Tools.showSoftInput(getContext(), getCursorTextView());
						}
					}
				}, 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		switch (e.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = e.getRawX();
				downY = e.getRawY();
				tapEnabled = !isPreviewMode();
				break;
				
			case MotionEvent.ACTION_UP:
				focusCursorOnTap();
				break;
				
			case MotionEvent.ACTION_MOVE:
				// A move of more than 15 raw pixels on either axis counts as a drag, so the
				// following ACTION_UP will not place the cursor.
				if (Math.abs(e.getRawY() - downY) > 15 || Math.abs(e.getRawX() - downX) > 15) {
					tapEnabled = false;
				}
				break;
				
		}
		// The event always reaches RecyclerView, so scrolling still works alongside the tap
		// handling.
		return super.onTouchEvent(e);
	}

	/**
	 * Text longer than this is inserted as its own item instead of being merged into the previous
	 * Text; the default puts no length limit on merging.
	 */
	private int maxTextLength = Integer.MAX_VALUE;
	/**
	 * Hint shown in the lone text row while the content has at most one item; setHint replaces it.
	 */
	String hint = "在这里输入问题描述";

	/**
	 * callback for text and non-text item count changed
     */
	public void setContentChangedListser(OnContentChangedListser contentChangedListser) {
		adapter.contentChangedListener = contentChangedListser;
	}


	/**
	 * set the listener for cursor view changed
     */
    public void setOnCursorViewChangedListener(OnCursorViewChangedListener listener){
		adapter.cursorChangedListener = listener;
    }
}
