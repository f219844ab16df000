/*
 * Binds AbsRichText items to RecyclerView rows of a rich-text editor and tracks which row holds
 * the cursor. Rows are created per item type and bound with the configured padding, media width
 * and font. Only the row at cursorPosition is put into editing, and a change of the editing
 * EditText is reported to the cursor listener. Each row's EditText gets the shared lengthFilters,
 * which sums the length of all Text items, trims input beyond maxLength and reports the total to
 * the content listener.
 */
package com.tencent.mtgp.richtext;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.tencent.bible.utils.UITools;
import com.tencent.bible.utils.log.XLog;
import com.tencent.mtgp.richtext.base.AbsRichText;
import com.tencent.mtgp.richtext.base.AbsRichTextViewHolder;
import com.tencent.mtgp.richtext.base.BaseRichTextAdapter;
import com.tencent.mtgp.richtext.image.Image;
import com.tencent.mtgp.richtext.image.ImageViewHolder;
import com.tencent.mtgp.richtext.listener.OnContentChangedListser;
import com.tencent.mtgp.richtext.listener.OnCursorViewChangedListener;
import com.tencent.mtgp.richtext.listener.OnRichTextItemClickListener;
import com.tencent.mtgp.richtext.listener.OnWordCountOverLimitListener;
import com.tencent.mtgp.richtext.outlink.Outlink;
import com.tencent.mtgp.richtext.outlink.OutlinkViewHolder;
import com.tencent.mtgp.richtext.text.Text;
import com.tencent.mtgp.richtext.text.TextViewHolder;
import com.tencent.mtgp.richtext.uploadvideo.UploadVideoHolder;
import com.tencent.mtgp.richtext.uploadvideo.UploadVideoInfo;
import com.lanvevan.qqface.FaceInputEditText;
import com.lanvevan.qqface.FaceUtil;

public class RichTextAdapter extends BaseRichTextAdapter{

    OnCursorViewChangedListener cursorChangedListener;
    OnRichTextItemClickListener itemClickListener;
    OnContentChangedListser contentChangedListener;
    OnWordCountOverLimitListener wordCountListener;
    protected RichTextEditorView.Padding padding;
    protected RichTextEditorView.ImageSize imageSize;
    protected RichTextEditorView.FontProperty fontProperty;

    public RichTextAdapter(Context context) {
        super(context);
    }

    protected boolean editable = true;
    /**
     * When either readOnly is set or editable is cleared, every row is bound out of editing;
     * readOnly also disables each row's view.
     */
    protected boolean readOnly = false;
    protected boolean previewMode = false;
    boolean scrollToCursorPending = false;
    
    /**
     * The EditText of the row that last entered editing, and the one before it. Binding compares
     * against currentEditText so the cursor listener fires only when the editing field really
     * changes.
     */
    EditText previousEditText;
    EditText currentEditText;
    /**
     * Data position, headers excluded, of the row that should edit. It is clamped into the data
     * range on each editable bind and in focusCursorItem.
     */
    public int cursorPosition;

    @Override
    public int getDataViewType(int position) {
        return getItem(position).getType();
    }

    public void setInEditing(boolean inEditing){
        this.inEditing = inEditing;
    }

    /**
     * Asks the editor to scroll to the cursor row after the next change of the data.
     */
    public void setInEditing2(boolean scrollToCursor){
        this.scrollToCursorPending = scrollToCursor;
    }

    /**
     * Rebinds one row, by data position.
     */
    public void refreshItem(int position){
        notifyItemChanged(position + getHeaderCount());
    }

    /**
     * Rebinds itemCount rows from an adapter position (header rows included).
     */
    public void refreshRange(int positionStart, int itemCount){
        notifyItemRangeChanged(positionStart, itemCount);
    }

    public void refreshItems(){
        notifyDataSetChanged();
    }

    public int getContentCount(){
        return getDataCount();
    }

    public int getExtraCount(){
        return getHeaderCount() + getFooterCount();
    }

    /**
     * Makes sure there is a row to hold the cursor, an empty text when there is no data, and
     * rebinds it; the editor scrolls to it on that change.
     */
    public void focusCursorItem(){
        // After this step there is at least one row, so the clamp below always lands on a valid
        // position; for example a cursor of 5 with 3 rows becomes 2.
        if(isDataEmpty()){
            addItem(new Text());
        }
        if(cursorPosition < 0){
            cursorPosition = 0;
        } else if(cursorPosition >= getDataCount()){
            cursorPosition = getDataCount() - 1;
        }
        scrollToCursorPending = true;
        refreshItem(cursorPosition);
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(final ViewGroup parent, int viewType) {
        AbsRichTextViewHolder holder;
        if(viewType == 1){
            holder = new ImageViewHolder(getContext());
        } else if(viewType == 2){
            holder = new OutlinkViewHolder(getContext());
        } else if(viewType == 3) {
            holder = new UploadVideoHolder(getContext());
        } else {
            holder = new TextViewHolder(getContext());
        }

        final RecyclerView.ViewHolder viewHolder = holder;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Header rows, and a holder already removed whose position is NO_POSITION (-1),
                // give a negative data position and are ignored.
                int position = viewHolder.getAdapterPosition() - getHeaderCount();
                if(position < 0){
                    return;
                }
                
                AbsRichText item = getItem(position);
                // A listener returning true consumes the click; otherwise the editor view is
                // switched into editing mode.
                if(itemClickListener == null || !itemClickListener.onItemClick(position, item, (RichTextEditorView) parent)){
                    if(parent instanceof RichTextEditorView){
                        RichTextEditorView editorView = (RichTextEditorView)parent;
                        editorView.setInEditing(true);
                    }

                    if(item.getType() != 0){
                        onItemEdited(position);   
                    }
                }
            }
        });
        return holder;
    }
    
    private void onItemEdited(int position){
    }

    @Override
    public void bindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        AbsRichText item = getItem(position);
        AbsRichTextViewHolder absRichTextViewHolder = (AbsRichTextViewHolder) holder;
        if(padding != null){
            holder.itemView.setPadding(
                    padding.start,holder.itemView.getPaddingTop(),
                    padding.end,holder.itemView.getPaddingBottom());
        }
        
        // Media items receive the configured width; any other item is treated as text and gets the
        // font property on its EditText.
        if(item instanceof Image) {
            Image image = (Image) item;
            image.width = imageSize.width;
        } else if(item instanceof Outlink) {
            Outlink outlink = (Outlink) item;
            outlink.width = imageSize.width;
        } else if(item instanceof UploadVideoInfo) {
            UploadVideoInfo uploadVideoInfo = (UploadVideoInfo) item;
            uploadVideoInfo.containerWidth = imageSize.width;    
        }else{
            RichTextEditorView.FontProperty.apply(fontProperty, absRichTextViewHolder.getEditText());
        }
        holder.itemView.setEnabled(!readOnly);
        absRichTextViewHolder.setAdapter(this);
        absRichTextViewHolder.bindData(item);
        if(absRichTextViewHolder.getEditText() != null){
            absRichTextViewHolder.getEditText().setFilters(lengthFilters);
        }

        // Here no row edits. When a previous field is recorded, the cursor listener is told
        // (previousEditText, null), and both tracked fields are then cleared.
        if(readOnly || !editable){
            currentEditText = null;
            if(cursorChangedListener != null && previousEditText != null){
                cursorChangedListener.onCursorViewChanged(previousEditText, null);
            }
            previousEditText = null;
            absRichTextViewHolder.setEditing(false);
        } else {
            // Each bind clamps the cursor again, so it stays in range after rows are removed.
            if(cursorPosition < 0){
                cursorPosition = 0;
            } else if(cursorPosition >= getDataCount()){
                cursorPosition = getDataCount() - 1;
            }
            
            boolean shouldEdit = position == cursorPosition;

            absRichTextViewHolder.setEditing(shouldEdit);
            if(shouldEdit){
                FaceInputEditText editText = absRichTextViewHolder.getEditText();
                // Rebinding the row whose EditText is already current does not notify again.
                if(editText != currentEditText){
                    previousEditText = currentEditText;
                    currentEditText = editText;

                    if(cursorChangedListener != null){
                        cursorChangedListener.onCursorViewChanged(previousEditText, currentEditText);
                    }
                }
            }
        }

    }
    
    public boolean isReadOnly(){
        return readOnly;
    }

    /**
     * -1 means no limit. It is declared before lengthFilters, so the LengthFilter is built with
     * -1, but the override never calls super.filter; this field, read on every call, sets the
     * actual limit.
     */
    int maxLength = -1;

    boolean inEditing = false;

    /**
     * Passed unchanged to onContentChanged with every length report.
     */
    int wordLimit = 0;
    
    /**
     * Length last reported by the filter; it is set even when the filter throws part-way.
     */
    int lastLength;

    /**
     * One filter array is shared by every row's EditText, so the count always spans all Text items
     * rather than only the field being typed in.
     */
    InputFilter[] lengthFilters = new InputFilter[]{new InputFilter.LengthFilter(maxLength){
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            // Nothing is counted unless a limit or a content listener exists; otherwise the input
            // passes unchanged.
            if(maxLength !=-1||contentChangedListener != null){
                int length = 0;
                int len = 0;
                try{
                    // A deletion, meaning an empty source replacing a non-empty range, is always
                    // accepted. The length computed for the report covers only this field's
                    // remaining text.
                    if(TextUtils.isEmpty(source)&&(dend - dstart) >0){ //判断是否删除
                        if(dest.length()>dend){
                            length = (dstart + FaceUtil.calculateLength(dest)-dend);
                        }else{
                            length = FaceUtil.calculateLength(dest)- FaceUtil.calculateLength(dest.subSequence(dstart, dend));
                        }
                        
                        XLog.log("del length  = ",length);
                        return source;
                    }
                    
                    // Sums the stored text of every Text item, which includes this field's text
                    // before the edit; an item that fails to measure is skipped.
                    for(int i = 0; i < getDataCount(); i ++){
                        AbsRichText temp = getItem(i);
                        
                        if(temp instanceof Text){
                            try{
                                len = FaceUtil.calculateLength(temp.getText())+len;
                                XLog.log("len = ",len);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }

                    if(maxLength == -1){
                        length = len+ FaceUtil.calculateLength(source);
                    }else{
                        // Over the limit, lengthMax is the room left, never below 0. The toast and
                        // the listener both show maxLength / 2.
                        if(FaceUtil.calculateLength(source) + len > maxLength){
                            int lengthMax = Math.max(0, maxLength - len);
                            UITools.showToast(String.format("已达到输入上限%1d字了哟~", (int) (maxLength / 2)));
                            if(wordCountListener != null){
                                wordCountListener.onWordCountOverLimit((int) (maxLength / 2));
                            }
                            XLog.log(" soure = ", source, " maxLenght = ", maxLength, " len = ", len, " leftLength = ", lengthMax, "length max = ", FaceUtil.calculateLength(source) + len);

                            // Trims from the end, each pass cutting half the excess and at least
                            // one character, and a cut longer than the source empties it. Example,
                            // with FaceUtil counting one per character: lengthMax 3 and an
                            // 11-character source get cuts of 4, 2, 1 and 1, leaving 3 characters.
                            while (FaceUtil.calculateLength(source) > lengthMax) { // 按照二分法，删减source长度，直到达到限定长度
                                int subLength = (FaceUtil.calculateLength(source) - lengthMax) / 2;
                                if (subLength == 0) {
                                    subLength = 1;
                                }

                                XLog.log("source.length() =  ", source.length(), " cutLength =  ", subLength, " | subLength =  ", source.length() - subLength);
                                if (source.length() < subLength) {
                                    source = "";
                                } else {
                                    source = source.subSequence(0, source.length() - subLength);
                                }

                                XLog.log(" after cut source = ", source);
                            }

                            XLog.log("source length max end = ", FaceUtil.calculateLength(source));
                        }
                    
                        // The reported length is the existing total plus the input, trimmed or
                        // not.
                        length = len+ FaceUtil.calculateLength(source);
                        XLog.log("length = ", length);
                    }

                }finally {
                    // The finally block reports even after an exception or the early deletion
                    // return; length is then whatever was computed so far, or 0.
                    lastLength = length;
                    XLog.log("finally length  = ", lastLength);
                    if(contentChangedListener != null){
                        contentChangedListener.onContentChanged(length,wordLimit);
                    }
                }
            }

            // Returning source, trimmed or not, makes it the text that is actually inserted.
            return source;
        }
    }};
}
