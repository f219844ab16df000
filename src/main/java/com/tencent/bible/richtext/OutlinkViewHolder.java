/*
 * Shows one outlink as a row in the rich text editor's list. The row is a FrameLayout holding a
 * transparent InnerEditText under an OutlinkView. bindRichText casts the item to Outlink, and
 * bindOutlink sizes the row and card from its width before handing it to the OutlinkView. Clicking
 * the link opens PublishOutlinkDialog, whose result is copied into the bound Outlink before the
 * row is rebound and notified. Touches place the editor's cursor on this row, left or right, and a
 * delete key released on the hidden edit text removes the outlink from the editor.
 */
package com.tencent.bible.richtext;

import android.content.Context;
import android.text.Editable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.bible.richtext.outlink.Outlink;
import com.tencent.bible.richtext.outlink.OutlinkView;
import com.tencent.bible.utils.Tools;
import com.tencent.mtgp.forum.publish.PublishOutlinkDialog;
import com.lanvevan.qqface.FaceInputEditText;

public class OutlinkViewHolder extends AbsRichTextViewHolder{

	private OutlinkView outlinkView;
	private Context context;
	/**
	 * The outlink last passed to bindOutlink. The dialog edits this same object in place rather
	 * than replacing it.
	 */
	private Outlink currentOutlink;
	private CursorImageView.InnerEditText editText;

	@Override
	public void bindRichText(RichTextEditorView.AbsRichText richText) {
		bindOutlink((Outlink) richText);
	}

	@Override
	public View getRootView() {
		return getOutlinkView();
	}

	public OutlinkViewHolder(Context context) {
		super(new FrameLayout(context));
		this.context = context;

		// The edit text fills the row with a transparent background and transparent text. It is
		// not seen, but it can take focus, draw the cursor and receive the delete key handled in
		// onKey.
		editText = new CursorImageView.InnerEditText(context);
		editText.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		editText.setBackgroundColor(0);
		((FrameLayout) itemView).addView(editText);
		editText.setTextColor(0);
		editText.setMaxLines(2);

		outlinkView = new OutlinkView(context);
		outlinkView.setGravity(Gravity.CENTER);
		outlinkView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		((FrameLayout.LayoutParams) outlinkView.getLayoutParams()).gravity = Gravity.CENTER;
		((FrameLayout) itemView).addView(outlinkView);

		getOutlinkView().setBackgroundColor(0);
		getOutlinkView().setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		// Both the card and the plain-text edit view open the edit dialog.
		outlinkView.setOnClickListener(outlinkClickListener);
		outlinkView.editText.setOnClickListener(outlinkClickListener);

		// The holder is both the touch listener for the row and the key listener for the hidden
		// edit text.
		itemView.setOnTouchListener(this);
		editText.setOnKeyListener(this);
	}


	public OutlinkView getOutlinkView() {
		return outlinkView;
	}

	private View.OnClickListener outlinkClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (currentOutlink != null) {
				final PublishOutlinkDialog dialog = new PublishOutlinkDialog(context, currentOutlink);
				dialog.setOnOkClickListener(new PublishOutlinkDialog.OnOkClickListener() {
					@Override
					public void onOkClick(Outlink outlink) {
						if (outlink != null) {
							// The position is looked up before the fields are copied and used
							// afterwards to redraw that row.
							int index = editor.indexOf(currentOutlink);
							if (currentOutlink != null) {
								// Fields are copied one by one so the Outlink instance found by
								// editor.indexOf stays the same object.
								currentOutlink.id = outlink.id;
								currentOutlink.url = outlink.url;
								currentOutlink.title = outlink.title;
								currentOutlink.summary = outlink.summary;
								currentOutlink.source = outlink.source;
								currentOutlink.coverUrl = outlink.coverUrl;
								currentOutlink.type = outlink.type;
								currentOutlink.extra = outlink.extra;
								bindOutlink(currentOutlink);
							}
							editor.notifyItemChanged(index);
						}
					}
				});
				dialog.show();
			}
		}
	};

	@Override
	public FaceInputEditText getEditText() {
		return outlinkView.editText;
	}

	public Outlink getOutlink() {
		return currentOutlink;
	}

	public void bindOutlink(Outlink richText) {
		currentOutlink = richText;
		// In full-width mode there is no right inset; otherwise 15 dp, converted to pixels, is
		// taken off the link width.
		int rightPadding = editor.fullWidth ? 0 : Tools.dpToPx(15.0F, getOutlinkView().getContext());
		int itemWidth = (richText.width) - rightPadding - itemView.getPaddingRight() - itemView.getPaddingRight();
		if (outlinkView.coverView.getLayoutParams().width != itemWidth) {
		}
		outlinkView.outlinkLayout.getLayoutParams().width = itemWidth;
		// A newly built row has no layout params yet, so they are created; later binds only change
		// the width.
		if (itemView.getLayoutParams() == null) {
			itemView.setLayoutParams(new FrameLayout.LayoutParams(richText.width, FrameLayout.LayoutParams.WRAP_CONTENT));
		} else {
			itemView.getLayoutParams().width = richText.width;
		}
		// The hidden edit text is shown only for cards, so plain-text links do not get its cursor
		// or key handling.
		if (richText.isCard()) {
			editText.setVisibility(View.VISIBLE);
		} else {
			editText.setVisibility(View.GONE);
		}
		outlinkView.setOutlink(richText);
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		try {
			// On key-up of delete, the outlink is dropped, the editor cursor moves back one item
			// and the editor refreshes. Returning false lets the edit text still handle the key.
			if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_UP) {
				editor.remove(getOutlink());
				editor.cursorIndex--;
				editor.refresh();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (getOutlinkView() != null) {
				// The cursor index is this row's adapter position minus the header rows; for
				// example, position 5 with 1 header gives 4. A release at raw x 600 on a
				// 1000-pixel-wide row is past 500, so the cursor goes right. All content rows are
				// then notified.
				editor.cursorIndex = getLayoutPosition() - editor.getHeaderCount();
				setCursorOnRight(event.getRawX() > itemView.getWidth() / 2.0f);
				editor.notifyRangeChanged(editor.getHeaderCount(), editor.getContentCount());
				setEditFocus(true);
			}
		}
		return false;
	}

	@Override
	public void setEditFocus(boolean hasFocus) {
		editText.setCursorVisible(hasFocus);
		if (hasFocus) {
			editText.requestFocus();
		} else {
			editText.clearFocus();
		}
		editText.invalidate();
	}

	public void setCursorOnRight(boolean onRight) {
		try {
			editText.cursorOnRight = onRight;
			editText.invalidate();
		} catch (Exception e) {

		}
	}
}
