/*
 * Builds, in code, a row with a 40dp image on the left and a close icon on the right, both
 * vertically centred. The image loads asynchronously from the URL given to setContentImageUrl and
 * shows a placeholder until then. The close icon's action is supplied by the caller.
 */
package com.lanvevan.appfeeds.feeddetail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.bible.ui.widget.image.AsyncImageView;
import com.tencent.bible.utils.UITools;
import com.tencent.mtgp.foundataion.R;

public class PanelImgLayout extends RelativeLayout {

    private ImageView closeImage;
    private AsyncImageView contentImage;

    public PanelImgLayout(Context context) {
        super(context);
        initViews();
    }

    public PanelImgLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PanelImgLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        contentImage = new AsyncImageView(getContext());
        contentImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_launcher));
        contentImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // 8dp of padding inside a 40dp box leaves the picture 24dp square.
        contentImage.setPadding(UITools.dpToPxDefault(8), UITools.dpToPxDefault(8), UITools.dpToPxDefault(8), UITools.dpToPxDefault(8));

        closeImage = new ImageView(getContext());
        closeImage.setImageDrawable(getContext().getResources().getDrawable(com.lanvevan.appfeeds.R.drawable.select_pic_cancel));

        LayoutParams closeLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // 16dp of padding on every side makes the close icon's touch area larger than its
        // drawable.
        closeImage.setPadding(UITools.dpToPxDefault(16), UITools.dpToPxDefault(16), UITools.dpToPxDefault(16), UITools.dpToPxDefault(16));

        LayoutParams contentLayoutParams = new LayoutParams(UITools.dpToPxDefault(40), UITools.dpToPxDefault(40));
        contentLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

        // The image is added before the close icon, so the close icon is drawn on top where the
        // two meet.
        addView(contentImage, contentLayoutParams);
        addView(closeImage, closeLayoutParams);
    }

    public void setCloseImgClickListener(OnClickListener clickListener) {
        closeImage.setOnClickListener(clickListener);
    }

    public void setContentImageUrl(String content) {
        contentImage.setAsyncImageUrl(content);
    }

    /**
     * Reads back whatever URL the AsyncImageView holds, so callers can recover the current image
     * from the view itself.
     */
    public String getContentImageUrl() {
        return contentImage.getAsyncImageUrl();
    }
}
