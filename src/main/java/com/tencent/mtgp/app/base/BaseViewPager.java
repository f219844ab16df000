/*
 * ViewPager subclass that adds no behaviour, offering only the code and XML-inflation
 * constructors.
 */
package com.tencent.mtgp.app.base;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 应用内使用的ViewPager
 */
public class BaseViewPager extends ViewPager {

    public BaseViewPager(Context context) {
        super(context);
    }

    public BaseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
