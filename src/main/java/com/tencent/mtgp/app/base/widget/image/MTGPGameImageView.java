/*
 * Game-icon counterpart of AvatarImageView: the same asynchronous image view, but with 8dp rounded
 * corners instead of a circle and the default game icon as placeholder and failure image. initView
 * sets these up except in the layout editor.
 */
package com.tencent.mtgp.app.base.widget.image;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.bible.ui.widget.image.RoundingConfig;
import com.tencent.bible.utils.Tools;
import com.tencent.mtgp.foundataion.R;

public class MTGPGameImageView extends MTGPMarkImageView{
    private static final int defaultGameIconRes = R.drawable.default_game_icon;

    private int defaultIconId;

    public MTGPGameImageView(Context context) {
        super(context);
        initView(context, null);
    }

    public MTGPGameImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public MTGPGameImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        if(this.isInEditMode()) return;

        // 圆角图标
        setRoundingConfig(RoundingConfig.roundCorner(Tools.dpToPx(8f, context)));

        // 设置默认图片
        setDefaultAvatar(defaultGameIconRes);
        // 设置图片加载失败时显示的图片
        setAsyncFailImage(defaultGameIconRes);
    }

    public void setRoundCornerRadius(float r) {
        // A radius of zero or less is ignored, keeping the 8dp rounding or whatever replaced it.
        if (r > 0) {
            setRoundingConfig(RoundingConfig.roundCorner(r));
        }
    }

    /**
     * Uses the same caching as AvatarImageView: defaultIconId starts at 0, a repeated id returns
     * early, and 0 goes to the int overload instead of being resolved as a drawable.
     */
    public void setDefaultAvatar(int iconRes) {
        if (defaultIconId != iconRes) {
            if (iconRes != 0) {
                setAsyncDefaultImage(getResources().getDrawable(iconRes));
            } else {
                setAsyncDefaultImage(iconRes);
            }
            defaultIconId = iconRes;
        }
    }

}
