/*
 * Limits an EditText by a weighted character count: a character that encodes to one UTF-8 byte
 * counts as 1, and any other character counts as 2. Every constructor installs one
 * ByteLengthFilter as the view's only input filter. setLimiteTextCount changes that filter's
 * maxBytes in place, and setLimitTips sets the toast message it shows when input is refused. The
 * limit comes from the maxTextCount attribute when inflated from XML and otherwise stays
 * Integer.MAX_VALUE, which leaves input effectively unlimited.
 */
package com.tencent.mtgp.app.base.widget.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.Toast;

import com.tencent.mtgp.foundataion.R;

import java.io.UnsupportedEncodingException;

public class LimitedEditText extends EditText {
    private int limitTextCount = Integer.MAX_VALUE;
    private ByteLengthFilter lengthFilter;

    public LimitedEditText(Context context) {
        super(context);
        lengthFilter = new ByteLengthFilter(context, limitTextCount);
        setFilters(new InputFilter[]{lengthFilter});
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
        return limitTextCount;
    }

    public void setLimiteTextCount(int limitTextCount) {
        // Changing the limit does not re-check text already in the field; only later edits are
        // measured against it.
        this.limitTextCount = limitTextCount;

        // lengthFilter is created by every constructor, either directly or through
        // initFromAttributes.
        this.lengthFilter.maxBytes = limitTextCount;
    }

    private void initFromAttributes(AttributeSet attrs) {
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.LimitedEditText);
        limitTextCount = array.getInt(R.styleable.LimitedEditText_maxTextCount, Integer.MAX_VALUE);
        array.recycle();

        lengthFilter = new ByteLengthFilter(getContext(), limitTextCount);
        // setFilters replaces the whole filter array, so a filter installed by the superclass
        // constructor, such as one from android:maxLength, is dropped.
        setFilters(new InputFilter[]{lengthFilter});
        // The filter already received this value in its constructor; the setter call only stores
        // it again.
        setLimiteTextCount(limitTextCount);
    }

    public void setLimitTips(String tips) {
        lengthFilter.tips = tips;
    }

    private static class ByteLengthFilter implements InputFilter {

        private int maxBytes = 0; // 能输入的最大字节数

        public ByteLengthFilter(Context context, int maxBytes) {
            this.context = context;
            this.maxBytes = maxBytes;
        }

        private Context context;

        /**
         * Message shown when input is refused; null or empty means no toast.
         */
        private String tips;

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The text is rebuilt as it would be after the edit: dest without the replaced range
            // [dstart, dend) plus the new source span, so the whole result is counted and not only
            // the insertion; the order of the pieces does not affect the count.
            String currentText = dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length()).toString();
            String increaseText = source.subSequence(start, end).toString();
            String newText = currentText + increaseText;
            char[] tempChars = newText.toCharArray();
            int currentBytes = 0; // 存储已经存在的字节数
            int tempCharLength;

            for (char tempChar : tempChars) {
                try {
                    // If UTF-8 were unsupported, the length would stay 0 and fall into the 2-unit
                    // branch below.
                    tempCharLength = String.valueOf(tempChar).getBytes("UTF-8").length;
                } catch (UnsupportedEncodingException e) {
                    tempCharLength = 0;
                    e.printStackTrace();
                }

                // With maxBytes 10, for example, "abc" plus four CJK characters counts 3 + 4 * 2 =
                // 11 and is refused.
                if (tempCharLength == 1) {
                    currentBytes += 1;
                } else {
                    currentBytes += 2;
                }
            }

            // Returning null accepts the source unchanged; an empty string drops the entire
            // insertion, even when part of it would have fitted.
            String result = null;
            if (currentBytes > maxBytes) {
                result = "";
                if (!TextUtils.isEmpty(tips)) {
                    Toast toast = Toast.makeText(context, tips, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }

            return result;
        }
    }
}
