/*
 * Implements a scrollable rich-text editor on RecyclerView. The content is a list of Text and
 * Image items held by the inner adapter, and each item is shown by a text or image view holder,
 * with optional header and footer views around the data rows. Edits go through insertRichText,
 * which picks the real position from the cursor item and its cursorOffset, splitting or merging
 * Text items, and then rebinds the data rows. The adapter holds the shared state: cursor index,
 * editing and preview flags, font, image size, padding, text length and non-text count. Binding
 * decides which holder owns the cursor, and a data observer and an input filter report counts to
 * the content listener, while touch handling moves the cursor to the trailing text when the user
 * taps below the content.
 */
package com.tencent.bible.richtext;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.bible.ui.widget.recyclerView.FriendlyRecyclerViewAdapter;
import com.tencent.bible.utils.Tools;
import com.tencent.bible.utils.UITools;
import com.tencent.bible.utils.thread.ThreadPool;
import com.lanvevan.qqface.FaceInputEditText;

import java.util.ArrayList;
import java.util.List;

public class RichTextEditorView extends RecyclerView implements View.OnLayoutChangeListener {
    /**
     * Assigned only through setAdapter, which accepts only RAdapter; init sets it first, and
     * nearly every method here reads its state from it.
     */
    protected RAdapter adapter;
    /**
     * The text holder that last received the hint, remembered so updateHint can clear it once more
     * than one data item exists.
     */
    AbsRichTextViewHolder hintViewHolder;
    /**
     * Optional title editor: touching it leaves editing mode, and it regains focus when scrolling
     * settles while editing is off.
     */
    View editTitleView;

    /**
     * Has no methods; the view only stores and returns an instance through its getter and setter.
     */
    public interface IRichTextParser {

    }

    /**
     * Called from bindDataViewHolder when the editor that holds the cursor changes; currentView is
     * null once editing stops or preview mode is on.
     */
    public interface OnCursorViewChangedListener {
        void onCursorViewChanged(EditText oldView, EditText currentView);
    }

    /**
     * Gets the first chance both at taps on items and at taps below the content; returning true
     * skips entering editing, the image-click route and showing the soft keyboard.
     */
    public interface OnRichTextItemClickListener {
        /**
         *
         * @param position non-header
         * @param view non-header
         * @return true if intercept
         */
        boolean onItemClick(int position, AbsRichText data, RichTextEditorView view);
    }

    /**
     * textLength is the total character count of Text items as computed by the input filter;
     * nonTextCount counts items whose type is not TYPE_TEXT.
     */
    public interface OnContentChangedListser {
        public void onContentChanged(int textLength, int nonTextCount);
    }

    /**
     * The width is copied into every Image item on bind; init sets both sides to the content
     * width.
     */
    public static class ImageSize {
        public int width;
        public int height;
    }

    /**
     * Horizontal padding put on every data item view at bind time; top and bottom keep each view's
     * own values.
     */
    static class ContentPadding {
        public int left;
        public int right;
    }

    public static class FontProperty {
        public int textColor;
        public Typeface typeface;
        /**
         * Replaces a null typeface with Typeface.DEFAULT, so equals and hashCode can always
         * compare styles.
         */
        public Typeface getTypeface(){
            if(typeface == null)
                typeface = Typeface.DEFAULT;
            return typeface;
        }

        public float textSize;
        // 行间距 For API16+
        public float lineSpacing;

        @Override
        public boolean equals(Object o) {
            // Typefaces are compared by style only, so two families with the same style count as
            // equal; setFontProperty relies on this to skip refreshing rows.
            if(o != null && o instanceof FontProperty){
                FontProperty font = (FontProperty)o;
                if(textColor == font.textColor
                        && textSize == font.textSize
                        && getTypeface().getStyle() == font.getTypeface().getStyle()
                        && lineSpacing == font.lineSpacing){
                    return true;
                }
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Uses only color and style, both of which equals compares, so equal objects always
            // hash the same.
            return textColor + getTypeface().getStyle();
        }
        /**
         * Size is read in pixels; line spacing is read only on API 16+, so on older devices it
         * stays 0.
         */
        public static FontProperty fromTextView(TextView textView){
            FontProperty fp = new FontProperty();
            fp.typeface = textView.getTypeface();
            fp.textColor = textView.getCurrentTextColor();
            fp.textSize = textView.getTextSize();
            if (Build.VERSION.SDK_INT >= 16) {
                fp.lineSpacing = textView.getLineSpacingExtra();
            }
            return fp;
        }
        /**
         * Size is applied in raw pixels, matching what fromTextView read, and line spacing keeps
         * the view's existing multiplier; a null argument makes this a no-op.
         */
        public static void applyTo(FontProperty fontProperty, TextView textView){
            if(fontProperty != null && textView != null){
                textView.setTextColor(fontProperty.textColor);
                textView.setTypeface(fontProperty.typeface);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontProperty.textSize);
                if (Build.VERSION.SDK_INT >= 16) {
                    textView.setLineSpacing(fontProperty.lineSpacing, textView.getLineSpacingMultiplier());
                }
            }
        }
    }

    /**
     * Hook run after entering preview mode and resizing images; it is empty here so subclasses can
     * override it.
     */
    protected void onPreviewEntered(){ }

    protected void ensureTextAtEnd(){
        // 需要保证尾部一定要有一个可输入文字区域，所以，如果最后一个marker为图片之类的，需要在后面添加一个文字marker出来
        try{
            if(adapter.isDataEmpty()){
                adapter.addItem(new Text());
            }else if(adapter.getItem(adapter.getDataCount() - 1) instanceof Text == false){
                adapter.addItem(new Text());
            }
        }catch (Exception e){
        }
    }

    public void setInEditing(boolean inEditing){
        // Acts only on a real change. The title is focusable only outside editing, so it can take
        // focus back, and rebinding the cursor row lets bindDataViewHolder show or hide the
        // cursor.
        if(inEditing != adapter.inEditing){
            if(editTitleView != null){
                editTitleView.setFocusableInTouchMode(true);
                editTitleView.setFocusable(!inEditing);
            }
            adapter.inEditing = inEditing;

            // Adds the header count because RecyclerView positions include header views; only the
            // cursor row is rebound.
            adapter.notifyItemRangeChanged(getHeaderViewsCount() + adapter.cursorPosition, 1);
        }
    }

    public boolean isInEditing(){
        return adapter.inEditing;
    }

    public void setIsPreviewMode(boolean isPreviewMode){
        // Both branches set the image width to screen width minus this view's padding and
        // horizontal margins. For example, a 1080 px screen with 24 px padding per side and 16 px
        // margins per side gives 1080-48-32 = 1000 px.
        if(isPreviewMode != adapter.previewMode){
            adapter.previewMode = isPreviewMode;
            if(adapter.previewMode){
                getImageSize().width = Tools.getScreenWidth(getContext()) - getPaddingLeft() - getPaddingRight();
                if(getLayoutParams() != null && getLayoutParams() instanceof MarginLayoutParams){
                    getImageSize().width -= ((MarginLayoutParams) getLayoutParams()).leftMargin
                            + ((MarginLayoutParams) getLayoutParams()).rightMargin
                    ;
                }
                onPreviewEntered();
            }else{
                getImageSize().width = Tools.getScreenWidth(getContext()) - getPaddingLeft() - getPaddingRight();
                if(getLayoutParams() != null && getLayoutParams() instanceof MarginLayoutParams){
                    getImageSize().width -= ((MarginLayoutParams) getLayoutParams()).leftMargin
                            + ((MarginLayoutParams) getLayoutParams()).rightMargin
                    ;
                }
                // Leaving preview needs an editable area at the end, so a trailing Text is added
                // if one is missing.
                ensureTextAtEnd();
            }
            // 刷新列表使其效果生效
            adapter.notifyItemRangeChanged(adapter.getHeaderCount(), adapter.getDataCount());
        }
    }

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
     * Order matters: the adapter must be set before the font, image size and observer are stored
     * on it.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Uses padding already applied by the super constructor from attrs; this width becomes the
        // default square image side.
        contentWidth = Tools.getScreenWidth(getContext()) - getPaddingLeft() - getPaddingRight();

        setAdapter(new RAdapter(context));
        adapter.registerAdapterDataObserver(dataObserver);

        setLayoutManager(new LinearLayoutManager(context));

        // 初始化默认样式
        TextView textView = new TextView(context, attrs, defStyleAttr);
        // A throwaway TextView built from the same attrs and style supplies the default font, so
        // text attributes given to this view in XML set the editor's font.
        adapter.fontProperty = FontProperty.fromTextView(textView);

        //图片默认高宽为内容宽度
        ImageSize size = new ImageSize();
        size.width = size.height = contentWidth;
        setImageSize(size);
        // With no item animator, the frequent rebinds of the cursor row and of the whole data
        // range are not animated.
        setItemAnimator(null);

        //缓存大小设置
        int cache = 8;
        // Keeps up to 8 recycled holders of each of the two types.
        getRecycledViewPool().setMaxRecycledViews(RAdapter.TYPE_TEXT, cache);
        getRecycledViewPool().setMaxRecycledViews(RAdapter.TYPE_IMAGE, cache);
    }

    public int getNonTextItemCount(){
        // A cached value that only updateNonTextCount refreshes, and only while a content listener
        // is set.
        return adapter.nonTextCount;
    }

    /**
     * Counts every item whose type differs from TYPE_TEXT, so any non-text item counts, not only
     * Image.
     */
    int countImageItems(){
        int count = 0;
        for(int index = 0; index < adapter.getDataCount(); index ++){
            if(adapter.getItem(index).getType() != RAdapter.TYPE_TEXT){
                count ++;
            }
        }
        return count;
    }
    /**
     * Does nothing without a listener, so nonTextCount stays at its last value (initially 0) until
     * one is set; the listener fires only when the count changes.
     */
    void updateNonTextCount(){
        if(adapter.contentChangedListener != null){
            int count = countImageItems();
            if(count != adapter.nonTextCount){
                adapter.nonTextCount = count;
                adapter.contentChangedListener.onContentChanged(adapter.textLength, adapter.nonTextCount);
            }
        }
    }

    /**
     * Registered in init; every kind of data change rechecks the non-text count.
     */
    AdapterDataObserver dataObserver = new AdapterDataObserver(){

        @Override
        public void onChanged() {
            super.onChanged();
            // needsRefresh is a one-shot flag: the next full data change consumes it and scrolls
            // to cursorPosition.
            if(adapter.needsRefresh){
                adapter.needsRefresh = false;
                RichTextEditorView.this.scrollToPosition(adapter.cursorPosition);
            }
            updateNonTextCount();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            super.onItemRangeChanged(positionStart, itemCount);
            updateNonTextCount();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            updateNonTextCount();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            updateNonTextCount();
        }
    };

    /**
     * Holds all editor state shared with the view. Indices used with getItem and cursorPosition
     * are data indices without headers, while RecyclerView positions include the headers.
     */
    protected static final class RAdapter extends FriendlyRecyclerViewAdapter<AbsRichTextViewHolder, AbsRichText> {

        /**
         * These values match Text.Type and Image.Type, which getDataViewType returns through
         * getType.
         */
        public static final int TYPE_TEXT = 0;
        public static final int TYPE_IMAGE = 1;

        protected FontProperty fontProperty;
        protected ImageSize imageSize;
        protected ContentPadding padding;
        //仅在编辑模式生效，表示是否可以点击生出键盘
        protected boolean inEditing = true;
        protected boolean previewMode = false;
        //可输入的文字的最大长度
        int maxLength = -1;

        /**
         * Total characters across Text items as of the last input-filter call; nothing else
         * recomputes it.
         */
        int textLength;
        int nonTextCount = 0;
        OnContentChangedListser contentChangedListener;
        /**
         * Set to ask for a single scroll to the cursor on the next full data change; the observer
         * clears it.
         */
        boolean needsRefresh = false;
        OnCursorViewChangedListener cursorViewChangedListener;
        //当前光标所在的item位置
        public int cursorPosition;

        private OnRichTextItemClickListener itemClickListener;

        public RAdapter(Context ctx) {
            super(ctx);
        }

        @Override
        public int getDataViewType(int position) {
            // The item's getType picks the holder, so only TYPE_IMAGE yields an image holder.
            return getItem(position).getType();
        }

        @Override
        public RecyclerView.ViewHolder onCreateDataViewHolder(final ViewGroup parent, int viewType) {

            RecyclerView.ViewHolder viewHolder;
            // TYPE_IMAGE gets an image holder and every other type a text holder, and each item
            // view gets its own click handler.
            if(viewType == TYPE_IMAGE){
                viewHolder = new AbsRichTextViewHolder.ImageViewHolder(getContext());
            }else{
                viewHolder = new AbsRichTextViewHolder.TextViewHolder(getContext());
            }

            final RecyclerView.ViewHolder holder = viewHolder;
            holder.itemView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // The adapter position includes headers, so subtracting getHeaderCount gives
                    // the data index; with one header, position 2 is data index 1.
                    final int index = holder.getAdapterPosition() - getHeaderCount();
                    AbsRichText richText = getItem(index);
                    // The listener gets the first chance; if it returns true, none of the default
                    // handling below runs.
                    if(itemClickListener != null && itemClickListener.onItemClick(index, richText, (RichTextEditorView) parent)){
                        // 外部处理掉了这次点击
                    }else{
                        if(parent instanceof RichTextEditorView){
                            ((RichTextEditorView)parent).setInEditing(true);
                        }
                        // Non-text items are also passed by data index to onImageClicked.
                        if(richText.getType() != RAdapter.TYPE_TEXT){
                            onImageClicked(index);
                        }
                    }

                }
            });
            return viewHolder;
        }

        private void onImageClicked(int position){
        }

        @Override
        public void bindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Because the adapter learns the cursor editor only while binding, any cursor move
            // must be followed by rebinding the rows involved.
            AbsRichText marker = getItem(position);
            AbsRichTextViewHolder viewHolder = (AbsRichTextViewHolder)holder;
            // Only left and right are overridden; top and bottom keep the holder's own padding.
            if(padding != null)holder.itemView.setPadding(padding.left, holder.itemView.getPaddingTop(), padding.right, holder.itemView.getPaddingBottom());
            // Non-image items get the shared font, while images get the configured width,
            // overwriting the item's own width on every bind.
            if(marker instanceof Image == false){
                FontProperty.applyTo(fontProperty, viewHolder.getEditText());
            }else{
                // 设置指定的图片大小
                ((Image)marker).width = imageSize.width;
            }
            // Disabled in preview, so the item view's click handler does not fire there.
            holder.itemView.setEnabled(!previewMode);

            // The holder is given this adapter before bind is called.
            viewHolder.adapter = this;
            viewHolder.bind(marker);

            // 设置对应的输入限制
            if(viewHolder.getEditText() != null){
                // The filters go on the Editable, so every text holder shares the single filter
                // array below and its length accounting.
                viewHolder.getEditText().getText().setFilters(inputFilters);
            }

            // 设定更新当前到底哪个view显示光标和可编辑，所有的viewholder来进行检查

            if(!previewMode && inEditing){

                // Clamps a stale cursor: for example, 5 after the list shrank to 3 items becomes 2
                // on the next bind.
                if(cursorPosition < 0){
                    cursorPosition = 0;
                }else if(cursorPosition>= getDataCount()){
                    cursorPosition = getDataCount() - 1;
                }
                // 检查当前光标是不是在自己这里
                boolean cursorHere = position == cursorPosition;
                // Each bound holder shows a cursor only if it is the cursor row; all other rows
                // hide theirs.
                viewHolder.setCursorVisible(cursorHere);
                // 需要记录当前可输入文字的textview
                if(cursorHere) {
                    cursorView = viewHolder.itemView;
                    FaceInputEditText currentEdit = viewHolder.getEditText();
                    // The listener fires only when the editor instance changes, receiving the
                    // previous editor (possibly null) and the new one, which may be null for
                    // holders without an edit text, as the check above allows.
                    if(currentEdit != editText){
                        if(cursorViewChangedListener != null){
                            cursorViewChangedListener.onCursorViewChanged(editText, currentEdit);
                        }
                        editText = currentEdit;
                    }
                }
            }else{
                // Outside editing, or in preview, no holder owns the cursor; the listener hears
                // null once, because editText is cleared right after.
                cursorView = null;
                if(cursorViewChangedListener != null && editText != null){
                    cursorViewChangedListener.onCursorViewChanged(editText, null);
                }
                editText = null;
                viewHolder.setCursorVisible(false);
            }
        }

        /** 当前光标所在的文本框，用于输入 */
        EditText editText;
        /**
         * Item view of the cursor row; getCursorTextView returns it, and it is the target when the
         * soft keyboard is shown.
         */
        View cursorView;

        /**
         * One filter shared by all text editors. The LengthFilter base gets the value maxLength
         * has at construction (-1), but filter is overridden and reads the current maxLength on
         * each call.
         */
        InputFilter[] inputFilters = new InputFilter[]{
                new InputFilter.LengthFilter(maxLength) {
                    //重写过滤方法，超出最大长度的输入会被截断，同时统计当前文字总长度
                    @Override
                    public CharSequence filter(CharSequence source,
                                               int start, int end, Spanned dest,
                                               int dstart, int dend) {

                        // Runs only when there is a limit or a listener; otherwise input passes
                        // through unchanged.
                        if(maxLength != -1 || contentChangedListener != null){
                            int newTextLength = 0;

                            // On every return inside the try, the finally stores newTextLength
                            // into textLength and notifies the listener.
                            try{
                                /** 删除文字时，直接根据删除的长度更新总长度 */
                                if(TextUtils.isEmpty(source) && dend - dstart > 0){
                                    // A deletion adjusts the cached total by the removed span
                                    // without rescanning: deleting 3 characters from a total of 20
                                    // gives 17.
                                    newTextLength = textLength + dstart - dend;
                                    return source;
                                }

                                // 先去计算当前所有可输入文字长度
                                int currentTextLength = 0;
                                // Sums the lengths of all Text items as they are before this edit;
                                // the incoming source is added afterwards.
                                for(int index = 0; index < getDataCount(); index ++){
                                    final AbsRichText content = getItem(index);
                                    if(content instanceof Text){
                                        try{
                                            currentTextLength += content.getText().length();
                                        }catch (Exception ex){
                                            ex.printStackTrace();
                                        }
                                    }
                                }
                                // With no limit, the new total is the existing length plus the
                                // inserted length, and the input is kept whole.
                                if(maxLength == -1){
                                    // 没有限制可输入文字的最大长度，则只统计当前可输入文字总长度
                                    newTextLength = source.length() + currentTextLength;
                                    return source;
                                }
                                // 检测当前新输入的字符长度＋已输入的长度，是否超过最大长度，来决定是否返回截断文字
                                if(source.length() + currentTextLength > maxLength){
                                    UITools.showToast(String.format("输入最大长度限制为%d", maxLength));
                                    // Keeps only the characters that still fit: with a limit of
                                    // 100 and 95 existing, pasting 10 keeps the first 5. If the
                                    // text is already over the limit, Math.max keeps it at empty.
                                    source = source.subSequence(0, Math.max(0, maxLength - currentTextLength));
                                }
                                newTextLength = source.length() + currentTextLength;
                                return source;
                            }finally{
                                textLength = newTextLength;
                                if(contentChangedListener != null){
                                    contentChangedListener.onContentChanged(newTextLength, nonTextCount);
                                }
                            }
                        }

                        return source;
                    }
                }
        };
    }

    public int getHeaderViewsCount() {
        // Header views take up the first RecyclerView positions, so callers add this to data
        // indices.
        return adapter.getHeaderViews().size();
    }

    public int getFirstVisiblePosition(){
        // Returns RecyclerView positions, which include headers and footers; the cast relies on
        // the LinearLayoutManager set in init.
        return ((LinearLayoutManager)getLayoutManager()).findFirstVisibleItemPosition();
    }

    public int getLastVisiblePosition(){
        return ((LinearLayoutManager)getLayoutManager()).findLastVisibleItemPosition();
    }

    public void addHeaderView(View view){
        adapter.addHeaderView(view);
    }

    @Override
    public final void setAdapter(Adapter adapter) {
        // Any adapter other than RAdapter is silently ignored, so the view always keeps an
        // RAdapter; the method is final so subclasses cannot bypass this.
        if (!(adapter instanceof RAdapter)) {
            return;
        }
        this.adapter = (RAdapter)adapter;
        super.setAdapter(adapter);
    }

    public AbsRichText getCursorRichText() {
        AbsRichText mt = null;
        try{
            // An out-of-range cursor index yields null instead of throwing.
            mt = adapter.getItem(adapter.cursorPosition);
        }catch (Exception e){
        }
        return mt;
    }

    public View getCursorTextView(){
        return adapter.cursorView;
    }

    public int getCursorPostion() {
        int position = 0;
        try {
            position = adapter.cursorPosition;
        } catch (Exception e) {
        }
        return position;
    }

    public void appendText(String text){
        appendRichText(new Text(text));
    }

    public void insertText(String text, int position) {
        insertRichText(new Text(text), position);
    }

    public void insertImage(String url, int position) {
        insertRichText(new Image(url), position);
    }

    public void appendRichText(AbsRichText marker){
        addRichText(marker, true);
    }

    /**
     * 在尾部插入内容，实际插入位置会根据光标位置进行修正
     * @param scroll 编辑模式下是否滚动到插入的位置
     */
    public void addRichText(AbsRichText newMarker, boolean scroll) {

        // Asking for the end position still lets insertRichText move a non-text item to the
        // cursor, so the returned index is what scrolling uses.
        int insertPosition = insertRichText(newMarker, adapter.getDataCount());

        if(scroll){
            if(!isPreviewMode()){
                // 编辑模式下，滚动到看到最后
                scrollToPosition(insertPosition + 1);
            }else{
                // 浏览模式下，钉在底部
            }
        }
    }

    /**
     *
     * @param newMarker
     * @param position 小于0时按0处理
     * @return 返回真实插入的位置，返回-1表示没有插入
     */
    public int insertRichText(AbsRichText newMarker, int position){

        // Preview mode rejects every insert and returns -1 before anything changes.
        if(isPreviewMode()){
            return -1;
        }
        // Images force editing mode, so the cursor row is rebound with a visible cursor.
        if(newMarker.getType() == Image.Type){
            // 是图片，需要进入编辑状态
            setInEditing(true);
        }

        try{

            // 新的插入位置
            int insertPostion = 0;

            // Negative positions become 0; positions past the data count are not clamped here.
            if(position >= 0){
                // 传进来的位置
                insertPostion = position;
            }else{
                insertPostion = 0;
            }

            // 修正到合理的范围
            if(adapter.cursorPosition >= adapter.getDataCount()){
                // With empty data this sets -1, and the next check raises it back to 0.
                adapter.cursorPosition = adapter.getDataCount() - 1;
            }
            if(adapter.cursorPosition < 0){
                adapter.cursorPosition = 0;
            }

            /**
             * 修正插入到文字内容的情况
             * 1、如果光标不在文字中，则按指定位置插入
             * 2、如果光标在文字中，则：
             *  2.1 如果光标在尾部，则在下一个位置插入
             *  2.2 如果光标在头部，则在光标所在位置插入
             *  2.3 如果光标在中间，则进行分割，并插入
             */
            // 非文字插入
            if(!(newMarker instanceof Text)
                    && adapter.getDataCount() > 0
                    ){
                // 优先使用插入位置修正为光标位置
                AbsRichText focusMarker = adapter.getItem(adapter.cursorPosition);
                // For non-text inserts, the cursor item's cursorOffset decides the position; if
                // the cursor sits on a non-text item, the requested position is kept.
                if(focusMarker instanceof Text){
                    final String focusContent = ((Text)focusMarker).content;
                    final int insertContentPosition = ((Text)focusMarker).cursorOffset;
                    if(insertContentPosition == 0){
                        // 光标在文字开头，需要插入到光标前面
                        insertPostion = adapter.cursorPosition;
                    }else if(insertContentPosition == focusContent.length()){
                        // 光标在文字末尾，则直接插入到光标后面
                        insertPostion = adapter.cursorPosition + 1;
                    }else if(insertContentPosition > 0 && insertContentPosition < focusContent.length()){
                        // 光标在文字之间插入，需要在中间添加
                        insertPostion = adapter.cursorPosition + 1;
                        // 需要先将原先光标后文字拿到
                        Text rightText = new Text(focusContent.substring(insertContentPosition, focusContent.length()));
                        ((Text)focusMarker).content = focusContent.substring(0, insertContentPosition);

                        // Split example: "hello" with offset 2 at cursor index 3 becomes "he" at
                        // 3, the new item at 4 and "llo" at 5. cursorPosition is not moved, though
                        // the finally block still rebinds the rows.
                        adapter.addItemAt(newMarker, insertPostion);
                        adapter.addItemAt(rightText, insertPostion + 1);
                        return insertPostion;
                    }
                }
            }
            // Merging and reordering look only at the item just before the insert position.
            if(insertPostion > 0){
                // 文字插入特殊情况直接进行合并处理
                AbsRichText lastContent = adapter.getItem(insertPostion - 1);
                // Text after Text adds no item: the new content joins the previous item after a
                // newline, or replaces it when it is empty, and the cursor moves to that item.
                if(lastContent instanceof Text){
                    if(newMarker instanceof Text){

                        // 两个内容都是文字的情况，直接把新的文字接到后面
                        if(TextUtils.isEmpty(((Text)lastContent).content)){
                            ((Text)lastContent).content = ((Text)newMarker).content;
                        }else{
                            ((Text)lastContent).content = ((Text)lastContent).content + "\n" + ((Text)newMarker).content;
                        }

                        // 把光标移动到合并的位置
                        adapter.cursorPosition = insertPostion - 1;
                        return insertPostion;
                    }else{
                        // 前面的文字为空的情况下，插入到该文字之前
                        if(TextUtils.isEmpty(((Text)lastContent).content)){
                            // A non-text item that follows an empty Text goes before it, so the
                            // empty Text stays after it as the editable area and receives the
                            // cursor at insertPostion.
                            adapter.addItemAt(newMarker, insertPostion - 1);
                            adapter.cursorPosition = insertPostion;
                            return insertPostion;
                        }
                    }
                }

            }

            // 其余情况，都可以直接插入在指定位置
            adapter.addItemAt(newMarker, insertPostion);

            // Text inserts take the cursor. Non-text inserts put it on the next index, which may
            // equal the data count; bindDataViewHolder clamps it back into range.
            if(newMarker instanceof Text){
                // 光标放在新插入的文字上
                adapter.cursorPosition = insertPostion;
            }else{
                // 如果是图片，将光标放到后面
                adapter.cursorPosition = insertPostion + 1;
            }
            return insertPostion;
        }finally{
            // Every path, including early returns and exceptions, rebinds all data rows starting
            // after the headers, so content and cursor changes show.
            adapter.notifyItemRangeChanged(adapter.getHeaderCount(), adapter.getDataCount());
        }
    }

    public List<AbsRichText> getAllRichText(){
        // A new list, but it holds the adapter's own item objects, which insertRichText also
        // changes in place, so edits to them change the editor.
        List<AbsRichText> allRichTexts = new ArrayList<AbsRichText>();
        for(int i = 0; i < adapter.getDataCount(); i++){
            allRichTexts.add(adapter.getItem(i));
        }
        return allRichTexts;
    }

    public List<String> getLocalImageUrls(){
        List<String> localUrls = new ArrayList<String>();
        for(int i = 0, total = adapter.getDataCount(); i < total; i++){
            AbsRichText marker = adapter.getItem(i);
            if(marker instanceof Image){
                String imageUrl = ((Image)marker).getUrl();
                // Keeps non-empty URLs that URLUtil does not treat as http or https, meaning local
                // paths; items with an empty URL are skipped.
                if(!TextUtils.isEmpty(imageUrl) && !URLUtil.isNetworkUrl(imageUrl)){
                    localUrls.add(imageUrl);
                }
            }
        }
        return localUrls;
    }

    public List<Image> getAllImage(){
        List<Image> images = new ArrayList<Image>();
        for(int i = 0; i < adapter.getDataCount(); i++){
            AbsRichText richText = adapter.getItem(i);
            if(richText instanceof Image){
                images.add((Image) richText);
            }
        }
        return images;
    }

    private IRichTextParser richTextParser;
    public IRichTextParser getRichTextParser(){
        return richTextParser;
    }
    public void setRichTextParser(IRichTextParser parser){
        this.richTextParser = parser;
    }

    public OnRichTextItemClickListener getOnRichTextItemClickListener(){
        return adapter.itemClickListener;
    }
    public void setOnRichTextItemClickListener(OnRichTextItemClickListener l){
        adapter.itemClickListener = l;
    }

    private int contentWidth;

    /**
     * 设置富文本的显示效果
     */
    public void setFontProperty(FontProperty property){
        // Because of FontProperty.equals, a change of typeface family with the same style does not
        // trigger a refresh.
        if(property != null && !property.equals(adapter.fontProperty)){
            adapter.fontProperty = property;
            adapter.notifyItemRangeChanged(adapter.getHeaderCount(), adapter.getDataCount());
        }
    }

    public FontProperty getFontProperty(){
        return adapter.fontProperty;
    }

    /**
     * 设置左右边距
     */
    public void setContentPadding(int left, int right) {
        // Nothing is rebound here; the padding reaches rows as they are next bound.
        adapter.padding = new ContentPadding();
        adapter.padding.left = left;
        adapter.padding.right = right;
    }

    /**
     * 设置图片的显示大小
     */
    public void setImageSize(ImageSize imageSize) {
        // Stored by reference, and setIsPreviewMode changes its width in place.
        adapter.imageSize = imageSize;
    }
    public ImageSize getImageSize(){
        return adapter.imageSize;
    }

    //////////////////////////////////////////////////////////////////////////////
    //
    //  -- 编辑相关操作
    //
    //////////////////////////////////////////////////////////////////////////////

    private boolean tapEnabled = true;

    /**
     * Runs on each ACTION_UP, but acts only for a tap: no movement past 15 px and not in preview.
     * A tap below the last visible row moves the cursor to a trailing Text, or keeps it in place
     * if the last item is not text, then shows the keyboard.
     */
    private void handleTouchUp(){
        // 保证最后一个view是文字
        try{
            // 没有发生滑动才进入处理
            if(tapEnabled){

                ensureTextAtEnd();

                // Compares the raw screen Y of ACTION_DOWN with the bottom edge of the last
                // visible row in screen coordinates; taps above that edge are left to the item
                // click handlers.
                View lastView = getLayoutManager().findViewByPosition(getLastVisiblePosition());
                int[] location = new int[2];
                lastView.getLocationOnScreen(location);
                if(downY < location[1] + lastView.getHeight()){
                    // 点击在内容中间，不处理
                    return;
                }

                int targetCursorPosition = adapter.getDataCount() - 1;
                AbsRichText target = adapter.getItem(targetCursorPosition);
                if(target.getType() == RAdapter.TYPE_TEXT){
                    // 如果最后一个是文字，则需要让光标跑到文字上

                }else{
                    // 如果最后一个不是文字，则光标保持在当前位置
                    target = getCursorRichText();
                    targetCursorPosition = adapter.cursorPosition;
                }

                // Rebinds the old cursor row and then the new one, so the old holder hides its
                // cursor and the new holder becomes the editor; positions add the header count.
                adapter.notifyItemChanged(adapter.cursorPosition + adapter.getHeaderCount());
                adapter.cursorPosition = targetCursorPosition;
                adapter.notifyItemChanged(adapter.cursorPosition + adapter.getHeaderCount());

                setInEditing(true);
                final AbsRichText cursorText = target;
                ThreadPool.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The listener sees the cursor index and item and can block the soft
                        // keyboard by returning true.
                        if(adapter.itemClickListener == null
                                || !adapter.itemClickListener.onItemClick(adapter.cursorPosition, cursorText, RichTextEditorView.this)){
                            Tools.showSoftInput(getContext(), getCursorTextView());
                        }
                    }
                });
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    private float downX;
    private float downY;
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates keep the move threshold and the later hit test against
                // getLocationOnScreen in the same coordinate space.
                downX = event.getRawX();
                downY = event.getRawY();
                tapEnabled = !isPreviewMode();
                break;
            case MotionEvent.ACTION_UP:
                handleTouchUp();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving more than 15 px on either axis turns the gesture into a scroll, so the
                // following ACTION_UP does not move the cursor.
                if (Math.abs(event.getRawY() - downY) > 15
                        || Math.abs(event.getRawX() - downX) > 15) {
                    tapEnabled = false;
                }
                break;
            default:
                break;
        }
        // The event always reaches RecyclerView, so scrolling still works.
        return super.onTouchEvent(event);
    }

    @Override
    public void onChildDetachedFromWindow(View child) {
        super.onChildDetachedFromWindow(child);
        // 每次有view移除，需要刷新当前的hint状态
        updateHint();
    }

    @Override
    public void onChildAttachedToWindow(View child) {
        super.onChildAttachedToWindow(child);

        // 侦听Footer的布局变化，以调整其高度
        if(getChildViewHolder(child) instanceof FriendlyRecyclerViewAdapter.FooterViewHolder){
            // Removing before adding keeps this listener from being registered twice when the same
            // footer view reattaches.
            child.removeOnLayoutChangeListener(this);
            child.addOnLayoutChangeListener(this);
        }


        // 有attach进来的情况下，尝试刷新当前的hint状态
        updateHint();
    }

    void updateHint(){

        // 只有一个内容时在第一个文字框显示hint，否则清除hint
        try{
            // The hint shows only while there is at most one data item and the first data row is a
            // text holder; otherwise it is cleared from the holder that last showed it.
            if(adapter.getDataCount() <= 1){
                RecyclerView.ViewHolder firstViewholder = findViewHolderForAdapterPosition(getHeaderViewsCount());
                if(firstViewholder instanceof AbsRichTextViewHolder.TextViewHolder){
                    ((AbsRichTextViewHolder.TextViewHolder) firstViewholder).getEditText().setHint(hint);

                    hintViewHolder = (AbsRichTextViewHolder.TextViewHolder) firstViewholder;
                }
            }else{
                if(hintViewHolder != null){
                    hintViewHolder.getEditText().setHint(null);
                    hintViewHolder = null;
                }
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }


    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // 在滑动停止时候，且如果当前不是在浏览模式下的情况，且如果当前不是编辑状态的情况，且如果定义了标题view，则让标题获取焦点
        if(state == RecyclerView.SCROLL_STATE_IDLE && !isPreviewMode() && !isInEditing() && editTitleView != null){
            editTitleView.requestFocus();
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Makes the footer fill the space below the content. If its bottom lies inside this view,
        // its height becomes this view's height minus its top (height 1200, top 900, current
        // height 100 gives 300); if it extends past the bottom, it returns to WRAP_CONTENT.
        int recyclerBottom = getBottom();
        if(bottom > recyclerBottom){
            // 在更新内部view的layoutParams情况下，是不会触发更新的，需要再刷新一次
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            // Already WRAP_CONTENT, so nothing changes and no further refresh is posted.
            if(lp.height == ViewGroup.LayoutParams.WRAP_CONTENT){
                return;
            }

            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }else{
            int expectedHeight = getHeight() - top;
            // Only grows the footer; a footer that is already tall enough is left alone.
            if(expectedHeight <= v.getHeight()){
                return;
            }
            v.getLayoutParams().height = expectedHeight;

            if(v instanceof LinearLayout){
                ((LinearLayout) v).setGravity(Gravity.BOTTOM);
            }
        }

        // 异步刷新footer
        post(new Runnable() {
            @Override
            public void run() {
                // Layout params changed inside a layout callback need another pass, so the footer
                // rows are rebound after the current layout.
                adapter.notifyItemRangeChanged(adapter.getHeaderCount() + adapter.getDataCount(), adapter.getFooterCount());
            }
        });

    }

    public void setHint(String hint) {
        this.hint = hint;
        // Rebinds only when there is no data; otherwise the new hint is applied the next time
        // updateHint runs.
        if (adapter.isDataEmpty()) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setMaxInputLength(int maxLength) {
        // Affects only later input; text already present is not trimmed.
        adapter.maxLength = maxLength;
    }

    String hint = "在这里输入问题描述";

    public int getTextLength(){
        // The value as of the last input-filter call, not a live count.
        return adapter.textLength;
    }

    public void setContentChangedListser(OnContentChangedListser listser){
        adapter.contentChangedListener = listser;
    }

    public void setEditTitltView(View v){
        this.editTitleView = v;
        if(v != null){
            v.setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View arg0, MotionEvent arg1) {
                    // Any ACTION_UP on the title leaves editing mode; returning false lets the
                    // title handle the touch as usual.
                    if(arg1.getAction() == MotionEvent.ACTION_UP){
                        setInEditing(false);
                    }
                    return false;
                }
            });
        }
    }

    public void setOnCursorViewChangedListener(OnCursorViewChangedListener l){
        adapter.cursorViewChangedListener = l;
    }

    //////////////////////////////////////////////////////////////////////////
//						marker
//////////////////////////////////////////////////////////////////////////
    /**
     * Marker，Text支持换行，也是为了统一进行合并操作，两个同样的marker相接触，合并为一个
     */
    public static abstract class AbsRichText implements Parcelable {

        /**
         * The value is used as the RAdapter view type and decides the holder, whether the font is
         * applied and whether the item counts as non-text.
         */
        public abstract  int getType();

        /** 返回当前RichText的文字表达，  文字（返回文字内容），图片（返回图片URL） */
        public abstract String getText();
    }

    public static class Text extends AbsRichText {

        //用于判断对应的实例
        public static final int Type = 0;

        //游标位置
        public int cursorOffset = 0;
        /**
         * Starts as empty text, so new Text() is the empty editable area that ensureTextAtEnd
         * appends.
         */
        public String content = "";

        public Text() {
        }

        @Override
        public final int getType() {
            return Type;
        }

        /**
         * The cursor starts at the end of the content. Null content keeps offset 0, and getText
         * reports it as "".
         */
        public Text(String content) {
            this.content = content;
            if (content != null) {
                cursorOffset = content.length();
            }
        }

        @Override
        public String getText() {
            return this.content == null ? "" : this.content.toString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

            // The offset is written before the content, and the Parcel constructor reads them in
            // the same order; the two must stay in step.
            dest.writeInt(cursorOffset);
            dest.writeString(this.content == null ? null : this.content.toString());
        }


        protected Text(Parcel in) {
            cursorOffset = in.readInt();
            content = in.readString();
        }

        public static final Parcelable.Creator<Text> CREATOR =
                new Parcelable.Creator<Text>() {
                    @Override
                    public Text createFromParcel(Parcel source) {

                        return new Text(source);
                    }

                    @Override
                    public Text[] newArray(int size) {

                        return new Text[size];
                    }
                };



    }

    public static class Image extends AbsRichText {
        //用于判断对应的实例
        public static final int Type = 1;

        public Image(String url){
            // Width is overwritten from the view's ImageSize on each bind; height and orientation
            // are only stored and parcelled here.
            this.url = url;
        }
        /** 对应的显示图片 */
        private Drawable drawable;
        public Drawable getDrawable(){ return drawable; }
        //图片地址可以是 sdcard路径 or 网络url
        private String url;
        public String getUrl(){ return url; }
        public void setUrl(String url){
            this.url = url;
            this.drawable = null; // 当改变url时，对应的Drawable也要清空
        }
        /** Marker宽高 */
        public int width;
        public int height;

        public int orientation;

        @Override
        public final int getType() {
            return Type;
        }

        /**
         * 返回当前RichText的文字表达，图片返回图片URL
         */
        @Override
        public String getText() {
            return getUrl();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The drawable is not parcelled, so a restored Image has a null drawable; the field
            // order must match the Parcel constructor.
            dest.writeString(url);
            dest.writeInt(width);
            dest.writeInt(height);
            dest.writeInt(orientation);
        }


        protected Image(Parcel in) {
            url = in.readString();
            width = in.readInt();
            height = in.readInt();
            orientation = in.readInt();
        }

        public static final Creator<Image> CREATOR = new Creator<Image>() {
            @Override
            public Image createFromParcel(Parcel source) {
                return new Image(source);
            }

            @Override
            public Image[] newArray(int size) {
                return new Image[size];
            }
        };
    }
}
