/*
 * EditText whose single input filter rejects or trims typed and pasted input so the text stays
 * within a count limit. The limit comes from the maxTextCount attribute or is set later, and
 * setLimiteTextCount keeps the view's copy and the filter's copy in step.
 */
package com.tencent.mtgp.forum.publish.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

import com.tencent.mtgp.forum.R;
import com.lanvevan.qqface.FaceUtil;

public class LimitedEditText extends EditText{
	private int maxTextCount = Integer.MAX_VALUE;
	
	private TextCountFilter filter;
	
	/**
	 * This constructor creates the filter with no limit until setLimiteTextCount is called.
	 */
	public LimitedEditText(Context context) {
		super(context);
		filter = new TextCountFilter(maxTextCount);
		setFilters(new InputFilter[]{filter});
	}
	
	public LimitedEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initFromAttributes(attrs);
	}

	public LimitedEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initFromAttributes(attrs);
	}

	public int getLimiteTextCount() {
		return maxTextCount;
	}

	public void setLimiteTextCount(int maxTextCount) {
		this.maxTextCount = maxTextCount;
		// The filter holds its own copy of the limit, so it must be updated here for the change to
		// affect new input.
		filter.maxCount = maxTextCount;
	}

	private void initFromAttributes(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.LimitedEditText);
        // Without the attribute the limit defaults to Integer.MAX_VALUE.
        int limiteCount = ta.getInt(R.styleable.LimitedEditText_maxTextCount, Integer.MAX_VALUE);
        ta.recycle();
		filter = new TextCountFilter(limiteCount);
		setFilters(new InputFilter[]{filter});
		setLimiteTextCount(limiteCount);
    }
	
	private static class TextCountFilter implements InputFilter {
		private int maxCount = 0;
		
		public TextCountFilter(int limiteCount) {
			this.maxCount = limiteCount;
		}

		/**
		 * Counts the text as it would be after removing the replaced range dstart..dend, measured
		 * with FaceUtil.getTextLength. Returns "" when no room is left, a prefix when the input is
		 * too long, and null to accept it unchanged. Example: limit 10, count 8, replacing 2 chars
		 * leaves 6, so 4 are free, and typing 6 chars keeps the first 4.
		 */
		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			if (source == null)
				return null;
			int beforeCount = FaceUtil.getTextLength(dest);
			int removeCount = dend - dstart;
			int afterCount = beforeCount - removeCount;
			int replaceCount = end - start;

			int leftCount = maxCount - afterCount;
			if (leftCount <= 0)
				return "";

			boolean isNeedCut = leftCount < replaceCount;
			// input containing faces is never cut
			if(isNeedCut && !FaceUtil.hasFace(source)) {
				CharSequence result = source.subSequence(start, start + leftCount);
				// do not split a surrogate pair
				if(Character.isHighSurrogate(result.charAt(leftCount - 1))) {
					// Dropping one char ends the prefix before the pair; with only one free slot
					// the result becomes empty.
					leftCount--;
					if(leftCount == 0) {
						result = "";
					} else {
						result = source.subSequence(start, start + leftCount);
					}
				}
				return result;
			}
			
			return null;
		}
	} 
}
