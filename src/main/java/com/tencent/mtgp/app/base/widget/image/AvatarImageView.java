/*
 * Shows a user avatar through the asynchronous image loading inherited from MTGPMarkImageView,
 * clipped to a circle by default. initView, run by every constructor except in the layout editor,
 * sets the circular rounding, the default and failure images, and a pressed overlay. Callers then
 * pass a URL to loadAvatar. They may also replace the rounding or the default image, or set the
 * VIP marker through the inherited mark and refreshMark.
 */
package com.tencent.mtgp.app.base.widget.image;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.bible.ui.widget.image.RoundingConfig;
import com.tencent.bible.utils.UITools;
import com.tencent.mtgp.foundataion.R;

public class AvatarImageView extends MTGPMarkImageView {
    /**
     * Resource used both as the placeholder and as the failure image.
     */
    private static final int defaultAvatarRes = R.drawable.user_default_img;

    /**
     * Resource id last passed to setDefaultAvatar; it starts at 0, so a first call with 0 changes
     * nothing.
     */
    private int defaultAvatarId;

    public AvatarImageView(Context context) {
        super(context);
        initView(context, null);
    }

    public AvatarImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public AvatarImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // In the layout editor the setup is skipped, so previews show no rounding or default
        // images.
        if(this.isInEditMode()) return;

        setRoundingConfig(RoundingConfig.circle());

        // 设置头像的默认图片
        setDefaultAvatar(defaultAvatarRes);
        // 设置图片加载失败时显示的图片
        setAsyncFailImage(defaultAvatarRes);
        // 设置按压时的覆盖图
        setPressedStateOverlay(getResources().getDrawable(R.drawable.shape_avatar_mask));
    }

    /**
     * Maps a VIP level to marker size and offset in dp: levels 1, 2 and 3 get 16x16 with
     * horizontal offsets of 8, 2 and 2.5; level 6 gets 12x12 and level 7 gets 10x10, both with no
     * offset; any other level gets 16x16 with no offset.
     */
    private void setVipIconSize(int vipLv) {
        int height = 0;
        int width = 0;
        int widthOffset = 0;
        int heightOffset = 0;
        switch (vipLv) {
            case 1:
                width = UITools.dpToPx(16f, getContext());
                height = UITools.dpToPx(16f, getContext());
                widthOffset = UITools.dpToPx(8f, getContext());
                heightOffset = UITools.dpToPx(0f, getContext());
                break;
            case 2:
                width = UITools.dpToPx(16f, getContext());
                height = UITools.dpToPx(16f, getContext());
                widthOffset = UITools.dpToPx(2f, getContext());
                heightOffset = UITools.dpToPx(0f, getContext());
                break;
            case 3:
                width = UITools.dpToPx(16f, getContext());
                height = UITools.dpToPx(16f, getContext());
                widthOffset = UITools.dpToPx(2.5f, getContext());
                heightOffset = UITools.dpToPx(0f, getContext());
                break;
            case 6:
                width = UITools.dpToPx(12f, getContext());
                height = UITools.dpToPx(12f, getContext());
                widthOffset = UITools.dpToPx(0f, getContext());
                heightOffset = UITools.dpToPx(0f, getContext());
                break;
            case 7:
                width = UITools.dpToPx(10f, getContext());
                height = UITools.dpToPx(10f, getContext());
                widthOffset = UITools.dpToPx(0f, getContext());
                heightOffset = UITools.dpToPx(0f, getContext());
                break;
            default:
                width = UITools.dpToPx(16f, getContext());
                height = UITools.dpToPx(16f, getContext());
                widthOffset = UITools.dpToPx(0f, getContext());
                heightOffset = UITools.dpToPx(0f, getContext());
        }
        setMarkerSize(width, height);
        // Offsets are passed negated; level 1, for example, gives a horizontal margin of -8dp in
        // pixels and a vertical margin of 0.
        setMarkerMargin(-widthOffset, -heightOffset);
    }

    public void setRoundCornerRadius(float r) {
        // A radius of zero or less is ignored, so the current rounding stays (the circle from
        // initView unless replaced).
        if (r > 0) {
            setRoundingConfig(RoundingConfig.roundCorner(r));
        }
    }

    public void setVipIcon(int vipLevel, float size) {
        // mark is updated first and refreshMark is called after it, so the new level and size show
        // on this call.
        mark.set(vipLevel,size);
        refreshMark();
    }

    /**
     * 加载头像，url为空时显示默认头像
     */
    public void loadAvatar(String url) {
        setAsyncImageUrl(url);
    }

    public void setDefaultAvatar(int avatarRes) {
        // A repeated call with the same id returns early, so the drawable is not fetched from
        // resources again.
        if (defaultAvatarId != avatarRes) {
            // A non-zero id is resolved to a Drawable here; 0 goes to the int overload instead,
            // because getDrawable(0) would throw Resources.NotFoundException.
            if (avatarRes != 0) {
                setAsyncDefaultImage(getResources().getDrawable(avatarRes));
            } else {
                setAsyncDefaultImage(avatarRes);
            }
            defaultAvatarId = avatarRes;
        }
    }
}
