/*
 * Shows one Image item of a rich-text list inside a CursorImageView, with a remove button overlaid
 * at its top right. bindData sizes the row from the image's width, loads the picture from the
 * drawable or asynchronously from url plus suffix, and sets the row height. When an async load
 * succeeds, onLoadSuccess calls refreshHeight to recompute the height from the view's actual
 * width. Every height change goes through setViewHeight, which updates both layout params and
 * posts an adapter refresh from this row to the end of the list.
 */
package com.tencent.mtgp.richtext.image;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.bible.image.dependence.AsyncImageable;
import com.tencent.bible.ui.widget.image.AsyncImageView;
import com.tencent.bible.utils.Tools;
import com.tencent.bible.utils.UITools;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.mtgp.richtext.CursorImageView;
import com.tencent.mtgp.richtext.R;
import com.tencent.mtgp.richtext.base.AbsRichText;
import com.tencent.mtgp.richtext.base.BaseNotTextViewHolder;
import com.lanvevan.qqface.FaceInputEditText;

public class ImageViewHolder extends BaseNotTextViewHolder<AsyncImageView, Image>
        implements AsyncImageable.AsyncImageListener {
    /**
     * Item set by the latest bindData call; it is null before that, which refreshHeight checks.
     */
    Image image;
    ImageView removeButton;

    @Override
    public View getItemView() {
        return getContentView();
    }

    @Override
    public AbsRichText getRichText() {
        return getImage();
    }

    /**
     * Registers this holder as the image's load listener and the editor's touch listener. The
     * remove button is overlaid right-aligned with 10dp padding on each side and asks for
     * confirmation before deleting.
     */
    public ImageViewHolder(final Context context) {
        super(new CursorImageView(context));

        getContentView().setAsyncImageListener(this);
        ((CursorImageView) itemView).editText.setOnTouchListener(this);
        getContentView().setScaleType(ImageView.ScaleType.CENTER_CROP);
        removeButton = new ImageView(context);
        getContentView().setForeground(0);
        removeButton.setImageResource(R.drawable.icon_remove_pic);
        final int padding = UITools.dpToPxDefault(10.0F);
        removeButton.setPadding(padding, padding, padding, padding);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.RIGHT;
        ((CursorImageView) itemView).addView(removeButton, params);
        removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDeleteDialog(context, "是否删除该图片？");
            }
        });
    }

    public AsyncImageView getContentView() {
        return ((CursorImageView) itemView).imageView;
    }

    @Override
    public FaceInputEditText getEditText() {
        return ((CursorImageView) itemView).editText;
    }


    @Override
    public void onLoadStart(AsyncImageable asyncImageable) {

    }


    /**
     * Only a successful load changes layout, because the loaded picture can give a different
     * height.
     */
    @Override
    public void onLoadSuccess(AsyncImageable asyncImageable) {
        refreshHeight((ImageView) getContentView());
    }


    @Override
    public void onLoadFail(AsyncImageable asyncImageable) {

    }

    public Image getImage() {
        return image;
    }

    @Override
    public void setEditing(boolean editing) {
        ((CursorImageView) itemView).setCursorVisible(editing);
        super.setEditing(editing);
    }

    /**
     * Recomputes the height for the view's current width and applies it only when it differs from
     * both the measured height and the layout param. This way a height that is already requested
     * does not post another adapter refresh.
     */
    void refreshHeight(ImageView imageView) {
        if (imageView == null || getImage() == null || getCursorView() == null) {
            return;
        }
        int rawHeight = calcImageHeight(imageView, imageView.getWidth());
        if (rawHeight != imageView.getHeight() && rawHeight != imageView.getLayoutParams().height) {
            setViewHeight(imageView, rawHeight);
        }

    }

    /**
     * Sets the same height on the row and the image, then posts the range refresh so it runs after
     * the current call returns instead of during it.
     */
    private void setViewHeight(ImageView imageView, int rawHeight) {
        itemView.getLayoutParams().height = rawHeight;
        imageView.getLayoutParams().height = rawHeight;
        itemView.post(new Runnable() {
            @Override
            public void run() {
                // re-lay out the rows from this position on
                adapter.refreshRange(getLayoutPosition(), adapter.getContentCount() + adapter.getExtraCount());
            }
        });
    }

    @Override
    public CursorImageView getCursorView() {
        return (CursorImageView) itemView;
    }

    @Override
    public void bindData(AbsRichText richText) {
        if (richText instanceof Image) {
            this.image = (Image) richText;
            final AsyncImageView imageView = getContentView();
            // Read-only rows use the full width, while editable rows lose 15dp; e.g. image.width
            // 1080 at density 3 with zero item padding leaves 1080 - 45 = 1035px.
            int padding = adapter.isReadOnly() ? 0 : Tools.dpToPx(15.0F,
                    getContentView().getContext());
            // Touch handling on the image is attached only in editable mode and removed again for
            // read-only binds.
            if (adapter.isReadOnly()) {
                ((CursorImageView) itemView).imageView.setOnTouchListener(null);
            } else {
                ((CursorImageView) itemView).imageView.setOnTouchListener(this);

            }
            ((CursorImageView) itemView).setCursorAtEndPosition(image.selected);
            final int containerWidth = image.width - padding - itemView
                    .getPaddingRight() - (itemView).getPaddingRight();
            // A width change forces setViewHeight below even when the height param is unchanged,
            // so the adapter refresh still runs.
            boolean reLayout = imageView.getLayoutParams().width != containerWidth;
            imageView.getLayoutParams().width = containerWidth;
            // A fresh view has no params yet, so they are created with the item width and a
            // wrap_content height.
            if (itemView.getLayoutParams() == null) {
                itemView.setLayoutParams(new RecyclerView.LayoutParams(image.width, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                itemView.getLayoutParams().width = image.width;
            }

            // An empty url means a locally supplied drawable; otherwise getText, the url plus
            // suffix, is loaded asynchronously.
            if (TextUtils.isEmpty(image.getUrl())) {
                imageView.setImageDrawable(image.getDrawable());
            } else {
                imageView.setAsyncImageUrl(richText.getText());
            }

            int rawHeight = calcImageHeight(imageView, containerWidth);
            if (rawHeight != imageView.getLayoutParams().height || reLayout) {
                setViewHeight(imageView, rawHeight);
            }
        }
    }
}
