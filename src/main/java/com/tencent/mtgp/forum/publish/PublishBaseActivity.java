/*
 * Base screen for composing a forum post, made of a rich text editor with an optional title, a
 * toolbar for pictures, smileys and outlinks, and a draft box. onCreate builds the action bar,
 * editor and toolbar, then posts two delayed steps. At 100 ms it creates the draft manager and
 * loads the draft, whose result reaches fillDraft through runOnUi, and at 500 ms it focuses the
 * first field and refreshes the post button. Every title or body edit re-evaluates the post button
 * and marks the draft changed, and leaving with content offers to save or discard. Subclasses
 * supply submit, the title flag, the title text, the publish type and the topic id.
 */
package com.tencent.mtgp.forum.publish;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.bible.photo.PhotoPickerActivity;
import com.tencent.bible.richtext.RichTextEditorView;
import com.tencent.bible.richtext.outlink.Outlink;
import com.tencent.bible.utils.StringUtils;
import com.tencent.bible.utils.Tools;
import com.tencent.bible.utils.UITools;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.mtgp.app.base.ActionBar;
import com.tencent.mtgp.app.base.ActionBarActivity;
import com.tencent.mtgp.app.base.dialog.OperateDialog;
import com.tencent.mtgp.app.base.widget.comment.SmileyKeyboardPanel;
import com.tencent.mtgp.cache.db.ProtocolCacheManager;
import com.tencent.mtgp.forum.R;
import com.tencent.mtgp.forum.publish.widget.LimitedEditText;
import com.lanvevan.qqface.FaceInputEditText;

import java.util.ArrayList;
import java.util.List;

public abstract class PublishBaseActivity extends ActionBarActivity {

	@BindView(R.id.rich_text_edit)
	RichTextEditorView richTextEditorView;

	@BindView(R.id.smiley_keyboard_panel)
	SmileyKeyboardPanel smileyKeyboardPanel;

	private ImageView addPicButton;
	private ImageView smileyButton;
	private ImageView outlinkButton; 
	protected LimitedEditText titleEditText;
	private TextView postButton;
	private OperateDialog operateDialog;
	private PublishOutlinkDialog outlinkDialog;
	private View toolbarView;
	private ForumDraftManager draftManager;
	/**
	 * Size handed to FaceInputEditText.insertFace for each smiley; it is set from 8 dp in
	 * onCreate.
	 */
	private int faceSize = 0;

	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.publish_forum_topic);

		// Fills the @BindView fields. setupEditor and setupToolbar use richTextEditorView and
		// smileyKeyboardPanel, so binding must come first.
		ButterKnife.bind(this);

		setupActionBar();
		setupEditor();
		setupToolbar();
		faceSize = UITools.dip2px(8.0F);
		// Draft setup runs in this delayed runnable rather than inline, and getTopicId is first
		// called from here. PublishEditActivity sets topicId only after super.onCreate returns.
		runOnUiDelayed(new Runnable() {
			@Override
			public void run() {
				/**
				 * 初始化草箱,并恢复草箱数据
				 */
				initDraftManager();
				loadDraft();
			}
		}, 100);
		runOnUiDelayed(new Runnable() {
			@Override
			public void run() {
				/**
				 * 默认EDIT得到焦点，并弹出键盘
				 */
				View needFocusView = hasTitle()?titleEditText:richTextEditorView.getCursorTextView();
				if(needFocusView!=null){
					needFocusView.requestFocus();
					Tools.showSoftInput(PublishBaseActivity.this, needFocusView);
				}
				/**
				 * 更新发送按钮状态
				 */
				updatePostButton();
			}
		}, 500);
	}

	protected abstract void submit();

	protected abstract boolean hasTitle();

	protected abstract int getTitleRes();

	protected abstract int getPublishType();

	protected abstract long getTopicId();
	/**
	 * The manager receives the title field, which is null when hasTitle is false, along with the
	 * editor. The change listeners call markContentChanged on it, so they rely on this having run.
	 */
	private void initDraftManager(){
		draftManager = new ForumDraftManager(getTopicId(),titleEditText, richTextEditorView,getPublishType());
	}

	private void setupEditor(){
		richTextEditorView.setOnRichTextItemClickListener(new RichTextEditorView.OnRichTextItemClickListener() {
			@Override
			public boolean onItemClick(int position, RichTextEditorView.AbsRichText richText, RichTextEditorView view) {
				richTextEditorView.setInEditing(true);

				// List positions include header views, so the paragraph under the cursor sits at
				// header count plus cursor position, and tapping it reopens the keyboard. Both
				// branches return false.
				if(position == richTextEditorView.getHeaderViewsCount() + richTextEditorView.getCursorPostion()){
					//点击的是当前正在编辑的文本段落，直接弹出输入法
					Tools.showSoftInput(PublishBaseActivity.this, richTextEditorView.getCursorTextView());
					return false;
				}else{
					return false;
				}
			}
		});
		richTextEditorView.setContentPadding(
				getResources().getDimensionPixelSize(R.dimen.D0),
				getResources().getDimensionPixelSize(R.dimen.D0));
		richTextEditorView.setContentChangedListser(new RichTextEditorView.OnContentChangedListser() {
			@Override
			public void onContentChanged(int type, int obj) {
				updatePostButton();
				draftManager.markContentChanged();
			}
		});
		// Only titled screens inflate the title view, so titleEditText stays null otherwise, and
		// title reads in this class go through hasTitle or isTitleEmpty first.
		if(hasTitle()){
			View titleView = LayoutInflater.from(this).inflate(R.layout.publish_forum_topic_title,null);
			richTextEditorView.addTitleView(titleView);
			titleEditText = (LimitedEditText) titleView.findViewById(R.id.topic_title_editor);
			titleEditText.setNoticString(R.string.title_too_long);
			richTextEditorView.setEditTitltView(titleEditText);
			titleEditText.addTextChangedListener(new TextWatcher() {

				@Override
				public void beforeTextChanged(CharSequence s, int start, int before, int count) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					updatePostButton();
					draftManager.markContentChanged();
				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});
			// Smileys are disabled while the title has focus and re-enabled when it loses focus.
			// Touching the editor also re-enables them, which is set up in setupToolbar.
			titleEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if(hasFocus){
						smileyKeyboardPanel.disableSmiley();
					}else{
						smileyKeyboardPanel.enableSmiley();
					}
				}
			});
		}
	}

	private void setupActionBar(){
		setTitle(getTitleRes());
		setOnLeftButtonClickListener(new ActionBar.OnLeftButtonClickListener() {
			@Override
			public void onLeftButtonClick(ActionBar actionBar, View view) {
				Tools.hideSoftInput(PublishBaseActivity.this);
				// The exit dialog appears when either the body (text or images) or the title has
				// content. An untitled screen always counts its title as empty.
				if(!isContentEmpty()||!isTitleEmpty()){
					showExitDialog();
				}else{
					finish();
				}
			}
		});
		postButton = setRightButton(getString(R.string.forum_post_btn), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String title = "";
				if(hasTitle()){
					title = titleEditText.getText().toString();
				}
				String content = RichTextUtils.toContent(richTextEditorView.getAllRichText());
				// Title is "" when there is no title, so the title is only checked on screens
				// with a title field.
				if((hasTitle()&&StringUtils.isEmpty((CharSequence) title))||StringUtils.isEmpty((CharSequence) content)){
					UITools.showEmptyContentTip();
				}else{
					// Once both checks pass, the draft is deleted and the keyboard hidden before
					// control goes to the subclass's submit.
					draftManager.deleteDraft();
					Tools.hideSoftInput(PublishBaseActivity.this);
					submit();
				}
			}
		});
		postButton.setTextColor(getResources().getColorStateList(R.color.forum_publish_btn_color));
		// The button starts disabled, and updatePostButton enables it once the 500 ms step or an
		// edit finds content.
		postButton.setEnabled(false);
	}

	private boolean isTitleEmpty(){
		return !hasTitle()||titleEditText.getText().length()==0;
	}
	@Override
	public void onBackPressed() {
		// Back first closes an open smiley panel. Only when the panel is hidden does back leave,
		// asking to save or discard if anything was entered.
		if(smileyKeyboardPanel.isPanelHidden()){
			Tools.hideSoftInput(this);
			if(!isContentEmpty()||!isTitleEmpty()){
				showExitDialog();
			}else{
				super.onBackPressed();
			}
		}else{
			smileyKeyboardPanel.hidePanel();
		}
	}

	private void setupToolbar() {
		toolbarView = LayoutInflater.from(this).inflate(R.layout.publish_forum_topic_toolbar, null);
		addPicButton = (ImageView) toolbarView.findViewById(R.id.toolbar_add_pic);
		smileyButton = (ImageView) toolbarView.findViewById(R.id.toolbar_smiley);
		outlinkButton = (ImageView) toolbarView.findViewById(R.id.toolbar_outline);
		// The toolbar is attached through customViewHost, and it is attached again whenever the
		// cursor moves to another EditText, because the host's input view is whichever text view
		// holds the cursor.
		smileyKeyboardPanel.attachToolbar(toolbarView, customViewHost);
		richTextEditorView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				smileyKeyboardPanel.enableSmiley();
				return false;
			}
		});
		richTextEditorView.setOnCursorViewChangedListener(new RichTextEditorView.OnCursorViewChangedListener() {
			@Override
			public void onCursorViewChanged(EditText oldEditText, EditText cursorEditText) {
				smileyKeyboardPanel.attachToolbar(toolbarView,customViewHost);
			}
		});
		smileyKeyboardPanel.setSmileyKeyboardPanelListener(new SmileyKeyboardPanel.SmileyKeyboardPanelListener(){
			@Override
			public void onSmileyClick(int index, String text, Drawable drawable) {
				// A FaceInputEditText receives the smiley as a face of faceSize, and a plain
				// EditText gets the text at its selection start. With no EditText under the
				// cursor, a new text item holding the smiley is added.
				View insertTextView = richTextEditorView.getCursorTextView();
				if(insertTextView!=null && insertTextView instanceof EditText){
					if(insertTextView instanceof FaceInputEditText){
						((FaceInputEditText)insertTextView).insertFace(index, text, drawable,faceSize);
					}else{
						((EditText)insertTextView).getText().insert(((EditText)insertTextView).getSelectionStart(), text);
					}
				}else{
					richTextEditorView.addTextItem(text);
				}
			}

			@Override
			public void onDeleteClick() {
				View insertTextView = richTextEditorView.getCursorTextView();
				// Delete acts only on a FaceInputEditText; any other cursor view leaves the click
				// unhandled.
				if(insertTextView!=null && insertTextView instanceof FaceInputEditText){
					((FaceInputEditText)insertTextView).deleteFace();
				}
			}

			@Override
			public void onSmileyPanelVisibilityChanged(boolean expand) {
				if(expand){
					smileyButton.setImageResource(R.drawable.face_hide);
				}else{
					smileyButton.setImageResource(R.drawable.face_show);
				}
			}

			// Only the expanded state swaps the icon here; onSmileyPanelVisibilityChanged restores
			// the collapsed icon.
			@Override
			public void onPanelStateChanged(boolean expand) {
				if(expand){
					smileyButton.setImageResource(R.drawable.face_hide);
				}
			}
		});

		addPicButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// A post allows at most 20 images, with at most 10 per pick. With 13 present the
				// picker opens for 20-13=7, with 5 present it opens for 10, and at exactly 20 a
				// toast is shown instead. Request code 1 is matched in onActivityResult.
				int all_num = 20;
				int haveNum = getImageCount();
				int num;
				if(haveNum == all_num){
					showToast(R.string.pic_reach_max_num);
				}else{
					if(all_num - haveNum <=10)
						num = all_num-haveNum;
					else
						num = 10;
					PhotoPickerActivity.startForResult(PublishBaseActivity.this, num, 1);
				}
				// The click is reported and the keyboard hidden whether or not the picker opened.
				PublishReportHelper.report("PUBLISH_FORUM_IMAGE_CLICK");
				Tools.hideSoftInput(PublishBaseActivity.this);
			}
		});
		outlinkButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The dialog is created on first click and reused, with outlinkOkListener
				// receiving its result.
				if (outlinkDialog == null) {
					outlinkDialog = new PublishOutlinkDialog(PublishBaseActivity.this);
					outlinkDialog.setOnOkClickListener(outlinkOkListener);
				}
				outlinkDialog.show();
				PublishReportHelper.report("PUBLISH_FORUM_LINK_CLICK");
			}

		});
	}


	/**
	 * Tells the smiley panel which view toggles it and which view takes input. getInputView reads
	 * the cursor view at call time, so it follows cursor moves.
	 */
	private SmileyKeyboardPanel.CustomViewHost customViewHost = new SmileyKeyboardPanel.CustomViewHost() {
		@Override
		public View getSmileyTriggerView() {
			return smileyButton;
		}

		@Override
		public View getInputView() {
			return richTextEditorView.getCursorTextView();
		}
	};

	private int getImageCount(){
		// A null image list counts as zero images.
		return (richTextEditorView.getAllImage() !=null)?richTextEditorView.getAllImage().size():0;
	}
	private void updatePostButton() {
		runOnUi(new Runnable() {
			@Override
			public void run() {
				// The post click checks emptiness again, on the serialized content with
				// StringUtils.isEmpty, before submitting.
				if (!isContentEmpty()&&(!isTitleEmpty()||!hasTitle())) {
					/**
					 * 如果正文区和标题都有内容＜可能为空格，制表符等特殊符号＞时，允许点击发送
					 */
					postButton.setEnabled(true);
				} else {
					postButton.setEnabled(false);
				}

			}
		});
	}
	/**
	 * The body counts as empty only when the text length is zero and there are no images, so a
	 * single image alone counts as content.
	 */
	private boolean isContentEmpty(){
		int textlength = richTextEditorView.getTextLength();
		boolean isImageEmpty = richTextEditorView.isImageEmpty();
		return textlength == 0 && isImageEmpty ;
	}
	private PublishOutlinkDialog.OnOkClickListener outlinkOkListener = new PublishOutlinkDialog.OnOkClickListener() {
		@Override
		public void onOkClick(Outlink outlink) {
			// An outlink confirmed while the activity is finishing is dropped.
			if(isFinishing()){
				return;
			}
			if (outlink != null) {
				// After the link, a line break is inserted at the cursor position as read after
				// the link insert.
				richTextEditorView.insertOutlink(outlink);
				richTextEditorView.insertText(
						"\n",
						richTextEditorView.getCursorPostion());
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is the picker started by the add-picture button. Any other request, or a
		// result other than RESULT_OK, is ignored here.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			ArrayList<String> list = data.getStringArrayListExtra("picture_array");
			if (list==null || list.isEmpty()) {
				return;
			}
			for(int i=0; i < list.size();i++) {
				String image_filename = list.get(i);
				// Blank paths are skipped. Each image is inserted at the current cursor followed
				// by a line break, and the cursor is re-read for every insert.
				if (!TextUtils.isEmpty(image_filename)) {
					richTextEditorView.insertImage(image_filename,richTextEditorView.getCursorPostion());
					richTextEditorView.insertText(
							"\n",
							richTextEditorView.getCursorPostion());
				}
			}
		}
	}

	/**
	 * 读取草箱，之前草箱数据恢复
	 */
	private void loadDraft(){
		// The loaded drafts arrive through draftLoadListener.
		draftManager.loadDraft(getTopicId(), draftLoadListener);
	}

	/**
	 * Only the first draft in the list is restored. If the draft has no rich texts, or its first
	 * one is missing or blank, an empty text item is added before the draft's rich texts are set,
	 * and isEmpty ends false. With no draft, or a null first entry, one empty text item is added
	 * as the editable body.
	 */
	protected void fillDraft(List<DraftData> draftDatas){
		boolean isEmpty = true;
		if(draftDatas!=null && draftDatas.size()>0){
			DraftData draftData = draftDatas.get(0);
			if(draftData!=null){
				if(draftData.richTexts!=null&&!draftData.richTexts.isEmpty()){
					RichTextEditorView.AbsRichText richText = draftData.richTexts.get(0);
					if(richText==null || TextUtils.isEmpty(richText.getText())){
						isEmpty = true;
						richTextEditorView.addTextItem("");
					}else{
						//正文中有内容,认为是正常情况
						isEmpty = false;
					}
				}else{
					isEmpty = true;
					richTextEditorView.addTextItem("");
				}
				if(hasTitle()){
					/**
					 * 标题可能是空的
					 */
					titleEditText.setText(draftData.title);
				}
				richTextEditorView.setRichTexts(draftData.richTexts, false);
				isEmpty = false;
			}else{
				isEmpty = true;
			}
		}
		//没有可恢复的草稿时，新建一个空的正文
		if(isEmpty){
			richTextEditorView.addTextItem("");
		}
	}

	private void showExitDialog(){
		// The dialog is built on the first exit attempt and reused afterwards.
		if(operateDialog==null){
			createExitDialog();
		};
		operateDialog.show();
	}

	private void createExitDialog(){
		operateDialog = new OperateDialog(this);
		List<OperateDialog.Menu> menus = new ArrayList<OperateDialog.Menu>();
		menus.add(new OperateDialog.Menu(getString(R.string.save_draft_menu), new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Saving runs on a pool thread while the toast shows and the activity finishes
				// without waiting for it.
				ThreadPool.execute(new Runnable() {
					@Override
					public void run() {
						draftManager.saveDraft();
					}
				});
				operateDialog.dismiss();
				showToast(R.string.already_save_draft);
				finish();
			}
		}));
		menus.add(new OperateDialog.Menu(getString(R.string.unsave_draft_menu), new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Discard deletes the stored draft before closing.
				draftManager.deleteDraft();
				operateDialog.dismiss();
				finish();
			}
		}).setTextColor(ContextCompat.getColor(this, R.color.C3)));

		operateDialog.setMenus(menus, true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// draftManager is still null if the activity is destroyed before the 100 ms setup step
		// ran.
		if (draftManager!=null) {
			draftManager.stopAutoSave();
		}
	}

	private ProtocolCacheManager.LoadCacheListener<DraftData> draftLoadListener = new ProtocolCacheManager.LoadCacheListener<DraftData>() {
		@Override
		public void onLoadCache(final List<DraftData> list) {
			// fillDraft changes views, so it runs through runOnUi. A subclass override of
			// fillDraft, such as PublishEditActivity's, is the one called here.
			runOnUi(new Runnable() {
				@Override
				public void run() {
					fillDraft(list);
				}
			});
		}
	};
}
