/*
 * An EditText that installs the shared face-parsing Editable factory and can cap its content by
 * the length FaceUtil.getTextLength measures, not by character count. setMaxLength swaps in the
 * inner LengthFilter. On each edit, that filter recomputes currentLength from the destination and
 * trims inserted text from its end until it fits, then shows limitText and calls the limit
 * listener. onSelectionChanged widens a selection that cuts into a bracketed face code so the
 * whole code is selected.
 */
package com.lanvevan.qqface;

import android.content.Context;
import android.os.Build;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;

public class FaceInputEditText extends SupportFaceEditText {
    static final String TAG = FaceInputEditText.class.getSimpleName();


    private int maxInputType = 0;
    private int inputUnitSize = 0;

    private int currentLength = 0;
    private boolean hasMaxLength = false;

    private String limitText = "";
    private AutoParseFaceEditableFactory editableFactory;
    public FaceInputEditText(Context context) {
        super(context);
        initFaceEditable(null);
    }

    public FaceInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFaceEditable(attrs);
    }

    public FaceInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFaceEditable(attrs);
    }




    private void initFaceEditable(AttributeSet attrs) {
        int lineSpace = 0;
        // getLineSpacingExtra exists only from API 16, so older devices use a line space of 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            lineSpace = (int) this.getLineSpacingExtra();
        }
        // The factory is a shared instance, so the line space passed here also applies to other
        // fields using it.
        editableFactory = AutoParseFaceEditableFactory.obtain(getContext(),lineSpace);
        setEditableFactory(editableFactory);
		hasMaxLength = false;
    }
    
    public void setLineSpace(int lineSpace){
        if (editableFactory != null) {
            editableFactory.setLineSpace(lineSpace);
        }
    }

    /**
     * @param length
     * @param unitSize 为 1 时超长截取按每次 2 个单位计算
     */
    public void setMaxLengthAndUnit(int length,int unitSize) {
        inputUnitSize = unitSize;
        setMaxLength(length);
    }
    
    public void setMaxLength(int length) {
        // setFilters replaces every filter already set on this view.
        InputFilter[] inputFilters = {new LengthFilter(length)};
        this.setFilters(inputFilters);
		hasMaxLength = true;
    }
    
    private OnTextLimitListerner limitListener;
    public void setOnTextLimitListerner(OnTextLimitListerner listerner) {
        this.limitListener = listerner;
    }
    
    public void setMaxIputType(int maxInputType) {
        this.maxInputType = maxInputType;
    }
    
    public int getCurrentLength() {
		// Until setMaxLength has run, currentLength is not recomputed and keeps its last value,
		// which is 0 at first.
		if (hasMaxLength) {
			currentLength = FaceUtil.getTextLength(getText().toString());
		}
		Log.d("getDestLength","length = "+currentLength);
        return currentLength;
    }
    
    public void setLimitText(String text) {
        // A null or empty text is ignored and the previous message is kept; with the initial empty
        // message no toast is shown.
        if (!TextUtils.isEmpty(text)) {
            this.limitText = text;
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        if (selEnd < selStart) {
            return;
        } else if (selStart <= 0 && selEnd >= getText().length()) {
            super.onSelectionChanged(0, getText().length());
            return;
        } else if (selEnd == selStart) {
            super.onSelectionChanged(selStart, selEnd);
            return;
        }
        try {
            CharSequence source = getText();
            CharSequence selT = source.subSequence(selStart, selEnd);
            // Face offsets from findFaces are relative to selStart, because only the selected
            // substring is searched.
            ArrayList<FaceUtil.FaceElement> imgInfo = FaceUtil.findFaces(getContext(), new StringBuilder(selT));
            int faceStart = 0;
            int faceEnd = 0;
            if (imgInfo != null && !imgInfo.isEmpty()) {
                faceStart = imgInfo.get(0).start;
                faceEnd = imgInfo.get(imgInfo.size() - 1).end ;
            }
            // The selection is left alone when it begins at its first face and ends at its last. A
            // selection with no faces gives 0 and 0, so it goes on to the bracket search.
            if (faceStart == 0 & faceEnd == selT.length()) {
                super.onSelectionChanged(selStart, selEnd);
                return;
            }
            // 选区截断表情时，扩展到完整的 "[" ... "]"
            boolean isEmoj = false;
            // Scans left from selStart, including that index, for the nearest "[" and moves the
            // start there; the scan can run back to index 0.
            if (faceStart != 0) {
                String t = null;
                for (int i = selStart; i >= 0; i--) {
                    t = source.subSequence(i, i + 1).toString();
                    if ("[".equals(t.toString())) {
                        selStart = i;
                        isEmoj = true;
                        break;
                    }
                }
            }

            // Scans right for the next "]" and stops at a "[" so the end is not carried into a
            // later code; for example, a "]" at selEnd 6 moves the end to 7.
            if (faceEnd != selT.length()) {
                String t = null;
                for (int i = selEnd; i < source.length(); i++) {
                    t = source.subSequence(i, i + 1).toString();
                    if ("]".equals(t.toString())) {
                        selEnd = (i + 1);
                        isEmoj = true;
                        break;
                    }
                    if ("[".equals(t)) {
                        break;
                    }
                }
            }

            if (isEmoj) {
                // setSelection leads back into this method with the widened range, so super is not
                // called on this pass.
                setSelection(selStart, selEnd);
                return;
            }

        } catch (Exception e) {
            // On any exception the selection as it stands is still passed to super below.
            e.printStackTrace();
        }
        super.onSelectionChanged(selStart, selEnd);
    }
    
    public interface OnTextLimitListerner {
        public void onTextLimit();
    }
    
    public class LengthFilter implements InputFilter {
	        private int maxLength = Integer.MAX_VALUE;

	        public LengthFilter(int max) {
                maxLength = max;
            }
	        
	        @Override
	        public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
	                int dstart, int dend) {
	        	// Returning null tells the framework to keep the input as typed.
	        	if (source == null) {
					return null;
				}
        		Log.d(TAG, " source = " + source +" start = "+ start + " end = "+ end + " dest = "+ dest + " dstart = "+ dstart + "dend"+ dend);
                currentLength = FaceUtil.getTextLength(dest);
                // This is a deletion: an empty source replacing a non-empty range. When text
                // remains after the range, the deleted part is counted by chars; for example,
                // measured length 10 with chars 2 to 4 deleted gives 10 + 2 - 4 = 8. Otherwise its
                // measured length is subtracted.
                if (TextUtils.isEmpty(source) && (dend - dstart) > 0) {
                    if (dest.length() > dend) {
                        currentLength = FaceUtil.getTextLength(dest) + dstart - dend;
                    }else{
                        currentLength = FaceUtil.getTextLength(dest) - FaceUtil.getTextLength(dest.subSequence(dstart, dend));
                    }
                    Log.d(TAG,"del length  = " + currentLength);
	                
                }else {
                    // For an insert or replace, the replaced range's measured length is taken off
                    // before the new text is compared with maxLength.
                    currentLength -= FaceUtil.getTextLength(dest.subSequence(dstart, dend));
                    int curlength = FaceUtil.getTextLength(source);
	                
                    if ((currentLength + curlength) > maxLength) {
                        // The room left never goes below 0, even when the existing text already
                        // exceeds the maximum.
                        int leftLength = Math.max(0, maxLength - currentLength);
                        if (!TextUtils.isEmpty(limitText)) {
                            Toast.makeText(getContext(), limitText, Toast.LENGTH_SHORT).show();
                        }
                        if (limitListener != null) {
                            limitListener.onTextLimit();
                        }
                        Log.d(TAG," soure = "+ source + " maxLenght = "+ maxLength + " curlength = "+ currentLength + " leftLength = "+ leftLength + "length max = " + (curlength + currentLength));
                        // Each pass cuts the excess divided by step characters from the end, at
                        // least 1. For example, with room 3, a source measuring 8 and unit size 1,
                        // step 2 cuts 2 chars, and the loop repeats until the measured length is 3
                        // or less.
                        while (FaceUtil.getTextLength(source) > leftLength) {
                            int step = (inputUnitSize == 1) ? 2 : 1;
                            
                            int cutLength = (FaceUtil.getTextLength(source) - leftLength) / step;
                            cutLength = (cutLength == 0) ? 1 : cutLength;// 防止死循环
                            
                            Log.d(TAG, "source.length() =  " + source.length() + " cutLength =  " + cutLength + " | subLength =  " +(source.length() - cutLength));
                            // If the cut exceeds the source's char count, the source becomes
                            // empty.
                            CharSequence subSource = source.length() < cutLength ? "" : source.subSequence(0, source.length() - cutLength);
                            source = subSource;
                            Log.d(TAG," after cut source = " + subSource);
						}
                        Log.d(TAG,"source length max end = " + FaceUtil.getTextLength(source));
                    }
					// currentLength ends as the measured length after the edit.
					currentLength += FaceUtil.getTextLength(source);
	               
					Log.d(TAG,"final length  = "+currentLength);
                }
	            return source;
	        }
	    }
}
