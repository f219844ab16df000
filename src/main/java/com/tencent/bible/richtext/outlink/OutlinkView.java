/*
 * Draws one outlink in one of two forms: a card with a title over a cover image, or a line of blue
 * link text in an editable field. The layout is inflated into this vertical LinearLayout once, and
 * its views are kept in public fields that OutlinkViewHolder reads and resizes.
 */
package com.tencent.bible.richtext.outlink;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.bible.richtext.FriendlyEditText;
import com.tencent.mtgp.app.base.widget.image.MTGPAsyncImageView;
import com.tencent.mtgp.forum.R;

public class OutlinkView extends LinearLayout{

	public View outlinkLayout;
	public TextView titleView;
	public MTGPAsyncImageView coverView;
	public FriendlyEditText editText;




	public OutlinkView(Context context) {
		this(context, null);
	}

	public OutlinkView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public OutlinkView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	private void initView(Context context) {
		setOrientation(LinearLayout.VERTICAL);
		// Inflating with this as parent attaches the layout's views directly, so the findViewById
		// calls below resolve inside them.
		LayoutInflater.from(getContext()).inflate(R.layout.view_outlink_layout, this);
		editText = (FriendlyEditText) findViewById(R.id.edit_view);
		outlinkLayout = findViewById(R.id.outlink_layout);
		titleView = (TextView) findViewById(R.id.tv_title);
		coverView = (MTGPAsyncImageView) findViewById(R.id.iv_cover);
	}

	public void setOutlink(Outlink outlink) {
		// A null outlink leaves the view showing whatever it last showed.
		if (outlink != null) {
			if (outlink.isCard()) {
				outlinkLayout.setVisibility(VISIBLE);
				editText.setVisibility(GONE);
				titleView.setText(outlink.getDisplayText());
				coverView.setForeground(new ColorDrawable(Color.TRANSPARENT));
				coverView.loadImage(outlink.coverUrl);
				coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			} else {
				outlinkLayout.setVisibility(GONE);
				editText.setVisibility(VISIBLE);
				editText.setText(outlink.getDisplayText());
				// The selection is moved to the end of the text so the caret sits after the link.
				editText.setSelection(editText.getText().length());
				editText.setTextColor(0xff4cbeff);
			}
		}
	}

}
