/*
 * Title bar shown over the topic video player, with a back icon and a more-options icon. Every
 * constructor inflates its layout into the bar and binds both fields through ButterKnife, so they
 * are set once construction returns.
 */
package com.tencent.mtgp.topic.topicdetail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.mtgp.topic.R;

public class VideoTopicTitleBar extends RelativeLayout {
    /**
     * Public so the controller can set listeners and visibility directly. The generated binder
     * fills the field.
     */
    @BindView(value = R.id.btn_exit_fullscreen)
    public ImageView backIcon;
    @BindView(value = R.id.btn_more_opt)
    public ImageView moreOpt;

    public VideoTopicTitleBar(Context context) {
        super(context);
        initView();
    }

    public VideoTopicTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VideoTopicTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        // Inflation must come before bind, because bind looks up both ids among the children added
        // here.
        LayoutInflater.from(getContext()).inflate(R.layout.video_topic_heaer_bar_layout, this);
        ButterKnife.bind(this);
    }

}
