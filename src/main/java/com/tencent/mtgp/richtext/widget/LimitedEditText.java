/*
 * An EditText built on FaceInputEditText whose input cap comes from the maxTextCount XML
 * attribute, defaulting to Integer.MAX_VALUE when absent. The constructors that receive attributes
 * read the count, and setMaxLength is given twice that value, so maxTextCount 140 becomes 280.
 */
package com.tencent.mtgp.richtext.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.tencent.mtgp.richtext.R;
import com.lanvevan.qqface.FaceInputEditText;

/**
 * 能够限制最长输入字数的 EditText.
 */
public class LimitedEditText extends FaceInputEditText {

    private int limitCount = Integer.MAX_VALUE;      // 最长的有效文字字数

    /**
     * This constructor has no attributes to read, so limitCount keeps its default and setMaxLength
     * is not called here.
     */
    public LimitedEditText(Context context) {
        super(context);
    }

    public LimitedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(attrs);
    }

    public LimitedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFromAttributes(attrs);
    }

    public int getLimiteTextCount() {
        return limitCount;
    }

    private void initFromAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.LimitedEditText);
        limitCount = typedArray.getInt(R.styleable.LimitedEditText_maxTextCount, Integer.MAX_VALUE);
        typedArray.recycle();
        setMaxLength(limitCount * 2);
    }
}
