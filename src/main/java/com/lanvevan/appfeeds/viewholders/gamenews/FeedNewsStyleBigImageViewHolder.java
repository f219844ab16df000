/*
 * News holder for the big-image layout. onCreate inflates the layout. onViewCreated then attaches
 * a click handler to the bound root view that shows a short "click" toast. bindData only delegates
 * to the empty base implementation.
 */
package com.lanvevan.appfeeds.viewholders.gamenews;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.tencent.mtgp.app.base.widget.image.MTGPAsyncImageView;
import com.lanvevan.appfeeds.R;
import com.lanvevan.appfeeds.model.Feed;

public class FeedNewsStyleBigImageViewHolder extends FeedNewsBaseViewHolder {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.iv_image)
    MTGPAsyncImageView ivIcon;

    @Override
    protected void onCreate() {
        super.onCreate();
        // Inflation happens in onCreate so the bound views exist before onViewCreated attaches the
        // listener.
        inflateView(R.layout.list_item_feed_news_style_big_image);
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        // root is filled by the binder; the handler ignores the bound Feed entirely.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getContext(), "click", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void bindData(int viewType, Feed data) {
        super.bindData(viewType, data);
    }
}
