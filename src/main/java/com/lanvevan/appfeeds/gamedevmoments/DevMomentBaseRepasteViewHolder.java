/*
 * A repost variant of the dev-moment holder that keeps all of the base binding but pulls the
 * comment area 1dp upward.
 */
package com.lanvevan.appfeeds.gamedevmoments;

import android.view.ViewGroup;

import com.tencent.bible.utils.DensityUtil;
import com.lanvevan.appfeeds.model.Feed;

/**
 * 游戏开发圈转发贴ViewHolder。
 * <p/>
 * 在DevMomentBaseViewHolder基础上，调整抢先评论区的上边距。
 */
public final class DevMomentBaseRepasteViewHolder extends DevMomentBaseViewHolder {

    @Override
    protected void onCreate() {
        super.onCreate();
        ViewGroup.MarginLayoutParams commentParams = (ViewGroup.MarginLayoutParams) commentList
                .getLayoutParams();
        // This has to run after super.onCreate, because commentList is looked up there; the
        // negative margin moves the comment list up by 1dp.
        commentParams.topMargin = DensityUtil.dip2px(getContext(), -1);
    }

    @Override
    public void bindData(int position, Feed feed) {
        // Binding is left entirely to the base class.
        super.bindData(position, feed);
    }
}
