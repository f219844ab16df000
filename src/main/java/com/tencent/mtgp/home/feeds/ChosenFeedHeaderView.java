/*
 * A LinearLayout header that inflates the feeds divider layout into itself and labels it with the
 * fixed text "为你精选". All three constructors run the same setup.
 */
package com.tencent.mtgp.home.feeds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.tgpmobile.R;

@Deprecated
public class ChosenFeedHeaderView extends LinearLayout {

    public ChosenFeedHeaderView(Context context) {
        super(context);
        initView();
    }

    public ChosenFeedHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ChosenFeedHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // attachToRoot is true, so the divider views become children of this layout and
        // findViewById can reach them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_feeds_divider, this, true);
        TextView dividerView = (TextView) findViewById(R.id.divider_name);
        dividerView.setText("为你精选");
    }


}
