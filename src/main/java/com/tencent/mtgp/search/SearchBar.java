/*
 * A horizontal bar that holds the search input and the cancel button. It inflates the
 * ly_search_bar layout into itself and centres its children vertically; SearchActivity reads the
 * two child fields directly.
 */
package com.tencent.mtgp.search;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 搜索页面的搜索栏控件。
 */
public class SearchBar extends LinearLayout {
    EditText inputView;
    Button cancelButton;

    /**
     * When the bar is created in code, the framework does not call onFinishInflate, so this
     * constructor calls it to inflate the children; the XML constructors leave that to inflation.
     */
    public SearchBar(Context context) {
        super(context);
        onFinishInflate();
    }

    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setBackground(Drawable background) {
        // setBackground exists only from API 16 on; older versions use the deprecated
        // setBackgroundDrawable.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            super.setBackground(background);
        } else {
            setBackgroundDrawable(background);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        inflate(getContext(), R.layout.ly_search_bar, this);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        inputView = (EditText) findViewById(R.id.input);
        setGravity(Gravity.CENTER_VERTICAL);
    }
}
