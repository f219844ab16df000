/*
 * Shows one Outlink item in a CursorImageView using one of two layouts. Video links get a title
 * bar, a cover image and a play button; other links get a single non-focusable text line with a
 * link icon. bindData picks the layout from isVideo and sizes the parts from the link's width.
 * Clicking any visible part opens PublishOutlinkDialog on the bound link. On confirm, the dialog's
 * result is copied into the bound object, the holder rebinds itself and the adapter refreshes that
 * row.
 */
package com.tencent.mtgp.richtext.outlink;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.bible.utils.Tools;
import com.tencent.bible.utils.log.RLog;
import com.tencent.mtgp.richtext.CursorImageView;
import com.tencent.mtgp.richtext.FriendlyEditText;
import com.tencent.mtgp.richtext.R;
import com.tencent.mtgp.richtext.base.AbsRichText;
import com.tencent.mtgp.richtext.base.BaseNotTextViewHolder;
import com.lanvevan.qqface.FaceInputEditText;

public class OutlinkViewHolder extends BaseNotTextViewHolder<CursorImageView, Outlink> {

    /**
     * Single text line used for non-video links; visible only when isVideo is false.
     */
    private FriendlyEditText titleEdit;
    private TextView titleView;
    private ImageView playButton;
    private Outlink outlink;
    private CursorImageView container;
    /**
     * Opens the edit dialog for the bound link and does nothing before bindData has set one.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (outlink != null) {
                PublishOutlinkDialog dialog = new PublishOutlinkDialog(context, outlink);
                dialog.setOnOkClickListener(new PublishOutlinkDialog.OnOkClickListener() {
                    @Override
                    public void onOk(Outlink outlink) {
                        if (outlink != null) {
                            // The position is looked up with the bound object before any field
                            // changes. The object is then updated in place instead of being
                            // replaced, so the adapter keeps the same instance, and width and
                            // selected keep their values because they are not copied.
                            int position = OutlinkViewHolder.this.adapter.indexOfItem(OutlinkViewHolder.this.outlink);
                            if (OutlinkViewHolder.this.outlink != null) {
                                OutlinkViewHolder.this.outlink.url = outlink.url;
                                OutlinkViewHolder.this.outlink.title = outlink.title;
                                OutlinkViewHolder.this.outlink.subType = outlink.subType;
                                OutlinkViewHolder.this.outlink.type = outlink.type;
                                OutlinkViewHolder.this.outlink.description = outlink.description;
                                OutlinkViewHolder.this.outlink.imageUrl = outlink.imageUrl;
                                OutlinkViewHolder.this.outlink.imageHeight = outlink.imageHeight;
                                OutlinkViewHolder.this.outlink.imageWidth = outlink.imageWidth;

                                // Rebinding pushes the updated fields into this holder's views
                                // before the row refresh.
                                OutlinkViewHolder.this.bindData(OutlinkViewHolder.this.outlink);
                            }
                            OutlinkViewHolder.this.adapter.refreshItem(position);
                        }
                    }
                });
                dialog.show();
            }
        }
    };
    private Context context;

    @Override
    public AbsRichText getRichText() {
        return getOutlink();
    }

    /**
     * Stacks children in the frame: the text line at the top, a 40dp title bar, a 184dp cover
     * image with a 40dp top margin so it sits under the bar, and a play button centered and
     * shifted 20dp down.
     */
    public OutlinkViewHolder(final Context context) {
        super(new CursorImageView(context));
        this.context = context;
        container = (CursorImageView) itemView;
        titleEdit = new FriendlyEditText(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        titleEdit.setOnClickListener(clickListener);
        titleEdit.setOnTouchListener(this);
        titleEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        // Not focusable, so a tap reaches the click listener that opens the dialog instead of
        // editing the text in place.
        titleEdit.setFocusable(false);
        titleEdit.setHintTextColor(context.getResources().getColor(R.color.CT3));
        // If the link icon fails to load, the error is only logged and the line is shown without
        // the icon.
        try {
            titleEdit.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.toolbar_outline), null, null, null);
        } catch (Exception e) {
            RLog.debug("OutlinkViewHolder", e.toString());
        }
        titleEdit.setCompoundDrawablePadding(Tools.dpToPx(4, getItemView().getContext()));
        titleEdit.setGravity(Gravity.TOP);
        container.addView(titleEdit, lp);

        titleView = new TextView(context);
        lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Tools.dpToPx(40, getItemView().getContext()));
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        int padding = Tools.dpToPx(12, getItemView().getContext());
        titleView.setPadding(padding, 0, padding, 0);
        titleView.setTextColor(context.getResources().getColor(R.color.CT1));
        titleView.setMaxLines(1);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setBackgroundColor(context.getResources().getColor(R.color.C5));
        titleView.setOnClickListener(clickListener);
        container.addView(titleView, lp);
        lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Tools.dpToPx(184, getItemView().getContext()));
        lp.topMargin = Tools.dpToPx(40, getItemView().getContext());
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        container.imageView.setLayoutParams(lp);
        container.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        container.imageView.setForeground(new ColorDrawable(0));
        container.imageView.setOnTouchListener(this);
        titleEdit.setOnTouchListener(this);
        container.imageView.setOnClickListener(clickListener);

        playButton = new ImageView(context);
        lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        lp.topMargin = Tools.dpToPx(20, getItemView().getContext());
        playButton.setOnClickListener(this.clickListener);
        playButton.setImageResource(R.drawable.icon_play);
        container.addView(playButton, lp);
    }

    @Override
    public void bindData(AbsRichText richText) {
        // Other item types are ignored, and the previous binding stays in place.
        if (richText == null || !(richText instanceof Outlink)) {
            return;
        }
        this.outlink = (Outlink) richText;

        // Editable rows lose 15dp from the link's width; e.g. width 1080 at density 3 with zero
        // item padding gives 1035px for both the image and the title bar.
        int padding = adapter.isReadOnly() ? 0 : Tools.dpToPx(15,
                getItemView().getContext());
        final int containerWidth = this.outlink.width - padding - itemView
                .getPaddingRight() - (itemView).getPaddingRight();
        // Cursor placement follows the item's selected flag.
        container.setCursorAtEndPosition(outlink.selected);
        this.container.imageView.getLayoutParams().width = containerWidth;
        this.titleView.getLayoutParams().width = containerWidth;
        // A fresh view has no params yet, so they are created with the link width and a
        // wrap_content height.
        if (itemView.getLayoutParams() == null) {
            itemView.setLayoutParams(new FrameLayout.LayoutParams(this.outlink.width, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            itemView.getLayoutParams().width = this.outlink.width;
        }
        // Video links hide the text line, show getDisplayName in the title bar and load the cover
        // from imageUrl.
        if (this.outlink.isVideo()) {
            container.imageView.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
            titleEdit.setVisibility(View.GONE);


            titleView.setText(this.outlink.getDisplayName());
            container.imageView.setAsyncImageUrl(this.outlink.imageUrl);
        } else {
            // Non-video links hide the image, play button and title bar and show the display name
            // in the text line.
            container.imageView.setVisibility(View.GONE);
            playButton.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
            titleEdit.setVisibility(View.VISIBLE);
            titleEdit.setText(this.outlink.getDisplayName());
            // Places the cursor after the last character of the display name.
            titleEdit.setSelection(titleEdit.getText().length());
            titleEdit.setTextColor(context.getResources().getColor(R.color.CT0));
        }
        // Makes the CursorImageView's own editor fill the row height in both layouts.
        container.editText.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;

    }

    @Override
    public View getItemView() {
        return container;
    }

    @Override
    public FaceInputEditText getEditText() {
        return container.editText;
    }

    public Outlink getOutlink() {
        return outlink;
    }

    /**
     * Cursor visibility follows the editing state before the base class handles the change.
     */
    @Override
    public void setEditing(boolean editing) {
        container.setCursorVisible(editing);
        super.setEditing(editing);
    }

    @Override
    public CursorImageView getCursorView() {
        return container;
    }
}
