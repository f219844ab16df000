/*
 * A base screen for composing a forum post, with an optional title header, a rich text body, and a
 * toolbar hosted inside the smiley keyboard panel. Edits to the title or body re-evaluate the post
 * button and schedule the draft manager's clock; when the clock fires, a draft is saved on a
 * background thread. The draft manager is created and the draft is loaded 100 ms after onCreate,
 * and the keyboard is shown after 500 ms. Picker screens report back through onActivityResult
 * using request codes 1 (photos), 2 (videos), 3 (game) and 100 (item removal). Subclasses supply
 * the draft id, title, forum name and the publish action.
 */
package com.tencent.mtgp.richtext.base;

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
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.bible.ui.widget.PreventFastDoubleClickListener;
import com.tencent.bible.utils.StringUtils;
import com.tencent.bible.utils.Tools;
import com.tencent.bible.utils.UITools;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.mtgp.app.base.ActionBar;
import com.tencent.mtgp.app.base.ActionBarActivity;
import com.tencent.mtgp.app.base.dialog.OperateDialog;
import com.tencent.mtgp.app.base.widget.comment.SmileyKeyboardPanel;
import com.tencent.mtgp.cache.db.ProtocolCacheManager;
import com.tencent.mtgp.media.photo.PhotoPickerActivity;
import com.tencent.mtgp.media.video.VideoInfo;
import com.tencent.mtgp.media.video.VideoPickerActivity;
import com.tencent.mtgp.richtext.DraftData;
import com.tencent.mtgp.richtext.ForumDraftManager;
import com.tencent.mtgp.richtext.PublishReportHelper;
import com.tencent.mtgp.richtext.R;
import com.tencent.mtgp.richtext.RichTextEditorView;
import com.tencent.mtgp.richtext.RichTextUtils;
import com.tencent.mtgp.richtext.image.Image;
import com.tencent.mtgp.richtext.listener.OnContentChangedListser;
import com.tencent.mtgp.richtext.listener.OnCursorViewChangedListener;
import com.tencent.mtgp.richtext.listener.OnRichTextItemClickListener;
import com.tencent.mtgp.richtext.outlink.Outlink;
import com.tencent.mtgp.richtext.outlink.PublishOutlinkDialog;
import com.tencent.mtgp.richtext.text.Text;
import com.tencent.mtgp.richtext.uploadvideo.UploadVideoInfo;
import com.tencent.mtgp.richtext.widget.LimitedEditText;
import com.tencent.mtgp.schema.Schemas;
import com.lanvevan.qqface.FaceInputEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布帖子页
 */
public abstract class PublishBaseActivity extends ActionBarActivity {

	/**
	 * Created lazily by showExitMenu on the first exit attempt that has content, then reused.
	 */
	private OperateDialog menuDialog;
	private PublishOutlinkDialog outlinkDialog;
	/**
	 * Stays null until the runnable posted 100 ms after onCreate runs, so callbacks that can fire
	 * earlier check it before use.
	 */
	private ForumDraftManager draftManager;

	/**
	 * Set only when hasTitle() is true, because it is inflated as the editor's header view;
	 * otherwise it stays null.
	 */
	protected LimitedEditText titleEditor;
	protected TextView postButton;

    private View toolbarView;
	private ImageView addPicButton;
    @BindView(R.id.rich_text_edit) protected RichTextEditorView richTextEditorView;
	private ImageView smileyButton;
    @BindView(R.id.smiley_keyboard_panel) SmileyKeyboardPanel smileyKeyboardPanel;
	private ImageView outlinkButton;
	private ImageView addVideoButton;

    private View selectGameButton;
    private View clearGameButton;
    private TextView selectGameNameView;

	/**
	 * 0 together with an empty gameName means no game is selected; setSelectedGame and
	 * clearSelectedGame keep both values and the toolbar views in step.
	 */
	private long gameId = 0;
	private String gameName = "";

	/**
	 * Set to 12 dp converted to pixels in onCreate, and passed as the spacing when a smiley is
	 * inserted into a FaceInputEditText.
	 */
	private int faceSize = 0;

	/** 至少需要插入多少张图片、外链或视频 **/
	private int minMediaCount = 0;
	/**最多图片插入数**/
	private int maxImageCount = 20;
    /**最少图片插入数**/
    private int minImageCount = 0;

    /** 每帖最多视频插入数 */
    private int maxVideoCount = 1;

    /** 每帖最少视频插入数 */
    private int minVideoCount = 0;

	/**
	 * The panel calls getFocusView each time it needs it, so it always gets the editor's current
	 * cursor text view rather than a fixed view.
	 */
	private SmileyKeyboardPanel.CustomViewHost customViewHost = new SmileyKeyboardPanel.CustomViewHost() {

        @Override
        public View getSwitchButton() {
            return smileyButton;
        }

        @Override
        public View getFocusView() {
            return richTextEditorView.getCursorTextView();
        }
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ButterKnife.bind must run after setContentView and before the init methods, because
		// those methods dereference richTextEditorView and smileyKeyboardPanel.
		setSwipeBackEnabled(false);
		setContentView(R.layout.publish_forum_topic);
		ButterKnife.bind(this);

		initActionBar();
        initRichTextEditor();
        initToolbar();

        faceSize = UITools.dpToPxDefault(12.0F);

		//延迟加载草稿
		postDelayed(new Runnable() {
			@Override
			public void run() {
				//初始化草稿管理
				initDraftManager();
				loadDraft();
			}
		}, 100);

        //延迟弹出键盘
        postDelayed(new Runnable() {

			@Override
			public void run() {
                // Screens with a title start typing in the title; other screens start in the
                // body's cursor text view.
                View focusView = hasTitle() ? titleEditor : richTextEditorView.getCursorTextView();
				if(focusView != null) {
					focusView.requestFocus();
					Tools.showSoftInput(PublishBaseActivity.this, focusView);
				}
			}
		}, 500);
	}

	private void initDraftManager(){
        // The draft id and forum name come from the subclass; getDraftId is used again in
        // loadDraft, so both calls refer to the same draft.
        draftManager = new ForumDraftManager(getDraftId(),getForumName());
		draftManager.setOnClockArriveListener(new ForumDraftManager.OnclockArriveListener(){
			@Override
			public void onClockArrive() {
				saveDraftAsync();
			}
		});
	}

	private void initRichTextEditor() {
		richTextEditorView.setOnRichTextItemClickListener(new OnRichTextItemClickListener() {
			@Override
			public boolean onItemClick(int poi, AbsRichText richText, RichTextEditorView editorView) {
                richTextEditorView.setInEditing(true);
				//点击的是光标所在项时强制弹出键盘
				if(poi == richTextEditorView.getHeaderViewsCount()+richTextEditorView.getCursorPostion()) {
					Tools.showSoftInput(PublishBaseActivity.this, richTextEditorView.getCursorTextView());
				}
				return false;
			}
		});
        // Editing starts on only when there is no title, because otherwise the title gets focus
        // first.
        richTextEditorView.setInEditing(!hasTitle());
        richTextEditorView.setSelection(getResources().getDimensionPixelSize(R.dimen.D0), getResources().getDimensionPixelSize(R.dimen.D0));
        richTextEditorView.setContentChangedListser(new OnContentChangedListser() {
			@Override
			public void onContentChanged(int action, int eventPosi) {
				updatePublishButton();
				// RichText内容发生变化时检测一下是否要保存草稿
				if (draftManager != null) {
					draftManager.scheduleClock();
				}
			}
		});

        if(hasTitle()) {
            LayoutInflater inflater = LayoutInflater.from(this);
            // The title is added as a header of the editor, so it scrolls with the body and shifts
            // item positions by one.
            View titleView = inflater.inflate(R.layout.publish_forum_topic_title, null);
            richTextEditorView.addHeaderView(titleView);

            titleEditor = (LimitedEditText) titleView.findViewById(R.id.topic_title_editor);
            titleEditor.setLimitText(getHostContext().getResources().getString(R.string.title_too_long));
            richTextEditorView.setEditTitltView(titleEditor);
            titleEditor.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    updatePublishButton();
                    // RichText内容发生变化时检测一下是否要保存草稿
                    if (draftManager != null) {
                        draftManager.scheduleClock();
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // The smiley panel and toolbar are hidden while the title has focus and shown again
            // when focus leaves it, which keeps smileys and media insertion in the body.
            titleEditor.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if(hasFocus) {
                        smileyKeyboardPanel.hide();
                    } else {
                        smileyKeyboardPanel.show();
                    }
                }
            });
        }
	}

    private void initActionBar() {
		setTitle(getTitleResId());
		setOnLeftButtonClickListener(new ActionBar.OnLeftButtonClickListener() {
			@Override
			public void onLeftButtonClick(ActionBar actionBar, View view) {
				//输入框编辑时去除键盘
				Tools.hideSoftInputFromFocus(PublishBaseActivity.this);
				// The screen closes without asking only when the body and the title are both
				// empty; otherwise the save or discard menu is shown.
				if (isEditorEmpty() && isTitleEmpty()) {
					finish();
				} else {
					showExitMenu();
				}
			}
		});


		// The checks run in order: minimum images, minimum local videos, minimum media, then
		// non-empty content. The first check that fails shows its toast and stops the publish.
		postButton = addTextAction(getString(R.string.forum_post_btn), new PreventFastDoubleClickListener() {
			@Override
			public void onDebouncedClick(View view) {
				String title = "";
				// 图片少于最少数
				if (getImageCount() < minImageCount) {
					showToastShort(String.format("每帖最少需要%d张图片",minImageCount));
					return;
				}

				if(getLocalVideoCount() < minVideoCount) {
                    showToastShort(String.format("每帖最少需要%d个视频",minVideoCount));
                    return;
				}

				// 最少图片、外链、视频不满足
				if(getMediaCount() < minMediaCount){
					showToastShort(String.format("每帖最少需要%d个图片、外链或视频",minMediaCount));
					return;
				}

                if (hasTitle()) {
                    title = titleEditor.getText().toString();
                }

                String bbCodeString = RichTextUtils.toBbcode(richTextEditorView.getAllRichText());

                // Publishing needs non-empty BBCode, and a non-empty title where the screen has
                // one.
                if ((hasTitle() && StringUtils.isEmpty(title)) || StringUtils.isEmpty(bbCodeString)) {
                    UITools.showDefaultToast();
                } else {
                    //删除草稿
                    if (draftManager != null) {
                        // The clock is cancelled before the draft is deleted. Otherwise a pending
                        // clock could run saveDraftAsync and write the draft back after
                        // publishing.
                        draftManager.cancelClock();
                        draftManager.deleteDraft();
                    }
                    Tools.hideSoftInputFromFocus(PublishBaseActivity.this);

					reportLocalVideos();

                    title = hasTitle() ? titleEditor.getText().toString() : "";
                    List<String> photoList = richTextEditorView.getLocalImageUrls();
                    List<String> videoList = richTextEditorView.getLocalVideoUrls();
                    doPublish(title, photoList, videoList, richTextEditorView.getAllRichText());
                    PublishReportHelper.reportPublish(getReportPageName(), null);
                }
			}
		});
		// The button starts disabled and is enabled only by updatePublishButton, which runs after
		// the draft loads or the content changes.
		postButton.setEnabled(false);
	}

	/**
	 * Sums the sizes of the non-null local videos and counts them, then reports the total divided
	 * by 1024 using integer division. For example, sizes 1500 and 2600 report count 2 and
	 * 4100/1024 = 4. When there are no local videos, false, 0 and 0 are reported.
	 */
	private void reportLocalVideos() {
		List<UploadVideoInfo> infoList = richTextEditorView.getAllLocalVideo();
		if(infoList != null && infoList.size() > 0) {
			int count = 0;
			long size = 0;
			for (UploadVideoInfo info : infoList) {
				if(info == null) {
					continue;
				}
				size += info.size;
				count ++;
			}
			PublishReportHelper.reportVideoInfo(this, true, count, (long) (size / 1024));
		} else {
			PublishReportHelper.reportVideoInfo(this, false, 0, (long) (0 / 1024));
		}
	}

	/**
	 * Receives the title ("" on screens without one), the local image and video paths, and the
	 * full list of rich text items. The draft has already been deleted at this point.
	 */
	protected abstract void doPublish(String title, List<String> photoList, List<String> videoList, List<AbsRichText> richTextList);

	/**
	 * 标题是否为空
	 * @return
	 */
	private boolean isTitleEmpty() {
        // Without a title this returns false, so callers that combine it with isEditorEmpty depend
        // only on the body.
        if (hasTitle() && titleEditor.getText().length() == 0) {
            return true;
        }

        return false;
	}

    @Override
    public void onBackPressed() {
        // If the smiley panel is showing, back only collapses it. Otherwise back follows the same
        // close-or-ask logic as the action bar's left button.
        boolean isPanelHidden = smileyKeyboardPanel.isPanelHidden();
        if (isPanelHidden) {
            //输入框编辑时去除键盘
            Tools.hideSoftInputFromFocus(PublishBaseActivity.this);
            if(isEditorEmpty() && isTitleEmpty()){
                super.onBackPressed();
            }else{
                showExitMenu();
            }
        } else {
            smileyKeyboardPanel.collapse();
        }

    }

	/**
	 * Returns null when the editor gives a null list. Otherwise it returns the Image items whose
	 * URL is non-empty and passes URLUtil.isNetworkUrl (http or https), which leaves out local
	 * file paths.
	 */
	protected List<Image> getNetworkImages() {
		List<AbsRichText> allRichText = richTextEditorView.getAllRichText();
		List<Image> networkImageList = null;
		if(allRichText != null) {
			networkImageList = new ArrayList<Image>();
			for (AbsRichText richText : allRichText) {
				if(richText != null && richText instanceof Image) {
					Image image = (Image) richText;
					String url = image.getUrl();
					if(!TextUtils.isEmpty(url) && URLUtil.isNetworkUrl(url)) {
						networkImageList.add(image);
					}
				}
			}
		}

		return networkImageList;
	}

	/**
	 * 获取已有视频ID的视频
	 * @return
	 */
	protected List<UploadVideoInfo> getUploadVideos() {
		List<AbsRichText> allRichText = richTextEditorView.getAllRichText();
		List<UploadVideoInfo> videoList = null;
		if(allRichText != null) {
			videoList = new ArrayList<UploadVideoInfo>();
			for (AbsRichText richText : allRichText) {
				if(richText != null && richText instanceof UploadVideoInfo) {
					UploadVideoInfo videoInfo = (UploadVideoInfo) richText;
					if(!TextUtils.isEmpty(videoInfo.videoId)) {
						videoList.add(videoInfo);
					}
				}
			}
		}

		return videoList;
	}

	private void initToolbar() {
        toolbarView = LayoutInflater.from(this).inflate(R.layout.publish_forum_topic_toolbar, null);
        selectGameButton = toolbarView.findViewById(R.id.select_game_btn);
        clearGameButton = toolbarView.findViewById(R.id.clear_selected_game);
        selectGameNameView = (TextView) toolbarView.findViewById(R.id.select_game_name);
		addPicButton = (ImageView) toolbarView.findViewById(R.id.toolbar_add_pic);
		smileyButton = (ImageView) toolbarView.findViewById(R.id.toolbar_smiley);
		outlinkButton = (ImageView) toolbarView.findViewById(R.id.toolbar_outline);
		addVideoButton = (ImageView) toolbarView.findViewById(R.id.toolbar_add_video);
        // The toolbar is shown inside the smiley panel, so it appears and disappears with the
        // panel. The same call is repeated whenever the cursor moves to another text view.
        smileyKeyboardPanel.setCustomView(toolbarView, customViewHost);

        selectGameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 3 is handled by the game branch of onActivityResult.
                Schemas.Game.openChooseGame(PublishBaseActivity.this, 3);
            }
        });
        clearGameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSelectedGame();
            }
        });

		// Returning false lets the editor still process the touch after the panel is shown and the
		// onEditorTouch hook runs.
		richTextEditorView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
                smileyKeyboardPanel.show();
				onEditorTouch();
				return false;
			}
		});

		richTextEditorView.setOnCursorViewChangedListener(new OnCursorViewChangedListener() {

			@Override
			public void onCursorViewChanged(EditText lastCursorView, EditText newCursorView) {
                smileyKeyboardPanel.setCustomView(toolbarView, customViewHost);
			}

		});

        smileyKeyboardPanel.setSmileyKeyboardPanelListener(new SmileyKeyboardPanel.SmileyKeyboardPanelListener() {
            @Override
            public void onPanelVisibilityChanged(boolean visibility) {
                // The face icon shows while the panel is visible; the keyboard icon shows while it
                // is hidden, marking the button as a switch back to typing.
                if (visibility) {
                    smileyButton.setImageResource(R.drawable.face_show);
                } else {
                    smileyButton.setImageResource(R.drawable.keybord_show);
                }
            }

            @Override
            public void onKeyboardVisibilityChanged(boolean visibility) {
                if (visibility) {
                    smileyButton.setImageResource(R.drawable.face_show);
                }
                onSmileyVisibilityChanged(visibility);
            }

            @Override
            public void onFaceClicked(int faceId, String faceName, Drawable fcae) {
                // A FaceInputEditText inserts the smiley with faceSize spacing, and a plain
                // EditText inserts the face name at the selection start. When the cursor view is
                // not an EditText, the name is appended through addText.
                View focusView = richTextEditorView.getCursorTextView();
                if(focusView != null && focusView instanceof EditText) {
                    EditText editText = (EditText) focusView;
                    if (editText instanceof FaceInputEditText) {
                        ((FaceInputEditText)editText).insertSmileyWithSpacing(faceId, faceName, fcae, faceSize);
                    } else {
                        editText.getText().insert(editText.getSelectionStart(), faceName);
                    }
                } else {
                    richTextEditorView.addText(faceName);
                }
            }

            @Override
            public void onDeleteClicked() {
                View focusView = richTextEditorView.getCursorTextView();
                // Backward delete is supported only for FaceInputEditText; other cursor views
                // ignore the delete key.
                if(focusView != null && focusView instanceof FaceInputEditText) {
                    ((FaceInputEditText) focusView).deleteBackward();
                }
            }
        });

		addPicButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each pick is capped at 10 and at the remaining room. For example, with the
				// default maximum of 20: 17 images leave 3, so the picker allows 3; 5 images leave
				// 15, so it allows 10. The picker's result comes back as request code 1.
				int imageCount = getImageCount();
				if (imageCount == maxImageCount) {
					//限制插入最大图片数
					showToastShort(String.format("每帖最多只能插入%d张图片", maxImageCount));
				} else {
					int PER_PICK = 10;

					if ((maxImageCount - imageCount) <= PER_PICK) {
						PER_PICK = maxImageCount - imageCount;
					}
					PhotoPickerActivity.showForChoosePicture(PublishBaseActivity.this, PER_PICK, 1);
				}
				PublishReportHelper.reportClick(getReportPageName(), "PUBLISH_FORUM_IMAGE_CLICK");
				Tools.hideSoftInputFromFocus(PublishBaseActivity.this);
			}
		});

		outlinkButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is built once and reused, and its OK result is routed to
				// outlinkOkListener.
				if (outlinkDialog == null) {
					outlinkDialog = new PublishOutlinkDialog(PublishBaseActivity.this);
					outlinkDialog.setOnOkClickListener(outlinkOkListener);
				}
				outlinkDialog.show();
				PublishReportHelper.reportClick(getReportPageName(), "PUBLISH_FORUM_LINK_CLICK");
			}
		});

		addVideoButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // Only local videos count toward the limit (default 1); otherwise the video picker
                // opens and replies with request code 2.
                if(getLocalVideoCount() >= maxVideoCount){
                    showToastShort(String.format("单篇帖子仅允许插入%d个视频", maxVideoCount));
                }else{
                    VideoPickerActivity.show(PublishBaseActivity.this, 2);
                }
                PublishReportHelper.reportClick(getReportPageName(), "PUBLISH_FORUM_VIDEO_CLICK");
				Tools.hideSoftInputFromFocus(PublishBaseActivity.this);
			}
		});

        // Game selection appears only on subclasses that override isSelectGameEnabled to return
        // true.
        if (isSelectGameEnabled()) {
            selectGameButton.setVisibility(View.VISIBLE);
        } else {
            selectGameButton.setVisibility(View.GONE);
        }
	}

    protected void onEditorTouch() {

    }

	protected void onSmileyVisibilityChanged(boolean visibility) {

	}

    public void clearSelectedGame() {
        gameId = 0;
        gameName = "";
        clearGameButton.setVisibility(View.GONE);
        selectGameNameView.setText(R.string.enter_game_name);
        selectGameNameView.setTextColor(getResources().getColor(R.color.select_game_color));
        selectGameButton.setBackgroundResource(R.drawable.select_game_btn_bg);
    }

    /**
     * An empty name resets the views to the no-game state but still stores the given id, because
     * the id is assigned after clearSelectedGame sets it to 0.
     */
    public void setSelectedGame(long gameId, String gameName) {
        if (TextUtils.isEmpty(gameName)) {
            clearSelectedGame();
            this.gameId = gameId;
        } else {
            this.gameId = gameId;
            this.gameName = gameName;
            selectGameNameView.setText(gameName);
            selectGameNameView.setTextColor(getResources().getColor(R.color.selected_game_name));
            selectGameButton.setBackgroundResource(R.drawable.game_selected_bg);
            clearGameButton.setVisibility(View.VISIBLE);
        }
    }

	private int getImageCount() {
		// Returns 0 when the editor gives a null image list.
		return richTextEditorView.getAllImage() != null ? richTextEditorView.getAllImage().size() : 0;
	}

	public int getLocalVideoCount() {
		List<UploadVideoInfo> localVideoUrls = richTextEditorView.getAllLocalVideo();
        return localVideoUrls != null ? localVideoUrls.size() : 0;
    }

	/******
	 * 获取插入图片、外链、视频的总数
	 * @return
	 */
	public int getMediaCount(){
		int mediaCount = 0;
		List<AbsRichText> allRichText = richTextEditorView.getAllRichText();
		if (allRichText != null && allRichText.size() > 0) {
			for (AbsRichText richText : allRichText) {
				if(richText instanceof Text){
					// 文本不计数
				} else if (richText instanceof Outlink) {
                    Outlink outlink = (Outlink) richText;
                    if (outlink.isVideo()) {
                        mediaCount++;
                    }
                } else {
					mediaCount++;
				}
			}
		}
		return mediaCount;
	}

	private void updatePublishButton() {
		// The check is posted, so it runs after the current event and reads the content as it
		// stands then. Posting is allowed when the body is non-empty, the title is filled or
		// absent, and, if the subclass disallows empty text, some Text item is non-empty.
		post(new Runnable() {
			@Override
			public void run() {
				// 内容非空、标题非空且文本满足要求时才可发布
				boolean canPost = !isEditorEmpty() && (!isTitleEmpty() || !hasTitle()) && (isEmptyTextAllowed() || !hasOnlyEmptyText()  );
				if (canPost) {
					postButton.setEnabled(true);
				} else {
					postButton.setEnabled(false);
				}
			}
		});
	}

	private boolean isEditorEmpty() {
		int textCount = richTextEditorView.getTextLength();
		// The body counts as empty only when it has no rich items and its text length is 0.
		return richTextEditorView.hasNoRichItem() && textCount == 0;
	}

    /**
     * The default of true makes updatePublishButton skip the hasOnlyEmptyText check.
     */
    protected boolean isEmptyTextAllowed() {
       return true;
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled pickers are ignored. Each request code reads its own extra: "picture_array"
		// paths for 1, serialized VideoInfo for 2, a bundled position for 100 and the game name
		// and id for 3.
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				ArrayList<String> list = data.getStringArrayListExtra("picture_array");
				if (list != null && !list.isEmpty()) {
					for (int i = 0; i < list.size(); i++){
						String path = list.get(i);
						if(!TextUtils.isEmpty(path)) {
							richTextEditorView.addImage(path);
						}
					}
                    //插入后滚动到光标位置
                    richTextEditorView.setAutoScrollToCursorPosotion(true);
				}

			} else if (requestCode == 2) {

				//视频片段
				ArrayList<VideoInfo> videoInfoList = (ArrayList<VideoInfo>) data.getSerializableExtra("video_path");
				if(videoInfoList != null) {
					for (VideoInfo videoInfo : videoInfoList) {
						if(videoInfo != null && !TextUtils.isEmpty(videoInfo.path)) {
                            UploadVideoInfo uploadVideoInfo = UploadVideoInfo.fromVideoInfo(videoInfo);
							richTextEditorView.insertAtCursor(uploadVideoInfo);
						}
					}
					//插入后滚动到光标位置
					richTextEditorView.setAutoScrollToCursorPosotion(true);
				}

			} else if (requestCode == 100) {
                Bundle bundle = data.getBundleExtra("VIDEO_BUNDLE_KEY");
                if (bundle != null) {
                   // -1 marks a missing position, so nothing is removed, but the editor still
                   // scrolls to the cursor.
                   int position = bundle.getInt("VIDEO_BUNDLE_KEY", -1);
                    if (position != -1) {
                       richTextEditorView.removeItem(position);
                    }
					//滚动到光标位置
					richTextEditorView.setAutoScrollToCursorPosotion(true);
                }
            } else if (requestCode == 3) {
				String name = data.getStringExtra("gameName");
				// A missing id defaults to 0, and an empty name sends setSelectedGame down its
				// clearing path.
				long id = data.getLongExtra("gameId", 0);
                setSelectedGame(id, name);
				PublishReportHelper.reportGameSelected(getReportPageName(), id, name);
			}
		}
	}

	/**
	 * 异步加载草稿
	 */
	private void loadDraft() {
		// The listener reposts the result with post, so onDraftLoaded runs through the activity's
		// post queue rather than inside the cache callback.
		draftManager.loadDraft(getDraftId(), draftLoadListener);
	}

	/****
	 * 草稿加载完毕
	 * @param draftDatas
	 */
	protected void onDraftLoaded(List<DraftData> draftDatas) {

        // On titled screens this starts false, so no blank paragraph is added. Without a title, it
        // becomes false only when the draft's first item has non-empty text. If it stays true, a
        // blank text item is added before the draft's items, and another is added after the block
        // below. With no draft at all, that single blank item becomes the starting paragraph.
        boolean invalidAnswer = !hasTitle();

		if (draftDatas != null && draftDatas.size() > 0) {
			final DraftData draftdData = draftDatas.get(0);
			if (draftdData != null) {
                if (draftdData.richTexts != null && !draftdData.richTexts.isEmpty()) {
                    AbsRichText richText = draftdData.richTexts.get(0);
                    if (richText != null && !TextUtils.isEmpty(richText.getText())) {
                        invalidAnswer = false;
                    }
                }

				//避免草稿里面没有文段
				if (invalidAnswer) {
					richTextEditorView.addText("");
				}
				//加载之前保存的内容
				richTextEditorView.addAll(draftdData.richTexts, false);
				if (hasTitle()) {
					titleEditor.setText(draftdData.title);
				}
			}
		}

		if (invalidAnswer) {
			richTextEditorView.addText("");
		}

		// The button is re-evaluated after restoring, so a non-empty draft can enable it right
		// away.
		updatePublishButton();
	}

	//草稿加载完毕通知
	private ProtocolCacheManager.LoadCacheListener<DraftData> draftLoadListener = new ProtocolCacheManager.LoadCacheListener<DraftData>() {
		@Override
		public void onLoaded(final List<DraftData> list) {
			post(new Runnable() {
				@Override
				public void run() {
					onDraftLoaded(list);
				}
			});
		}
	};

	private PublishOutlinkDialog.OnOkClickListener outlinkOkListener = new PublishOutlinkDialog.OnOkClickListener() {
		@Override
		public void onOk(Outlink outlink) {
			// An outlink confirmed while the activity is finishing is dropped instead of being
			// inserted into the editor.
			if(isFinishing()) {
				return;
			}

			if(outlink != null) {
				richTextEditorView.insertAtCursor(outlink);
			}
		}
	};

    private void showExitMenu() {
        if (menuDialog == null) {
            initExitMenu();
        }
        menuDialog.show();
    }

    private void initExitMenu() {
        menuDialog = new OperateDialog(this);
        List<OperateDialog.Menu> menus = new ArrayList<>();

        // Saving cancels the clock first, so only this save runs, then closes the screen. The
        // saved toast shows even when there is no draft manager.
        menus.add(new OperateDialog.Menu(getString(R.string.save_draft_menu), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (draftManager !=  null) {
                    draftManager.cancelClock();
                    saveDraft();
                }
                menuDialog.dismiss();
                showToastRes(R.string.already_save_draft);
                finish();
            }
        }));

        // Discarding deletes the stored draft and closes the screen; this option is drawn in color
        // C3.
        menus.add(new OperateDialog.Menu(getString(R.string.unsave_draft_menu), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (draftManager !=  null) {
                    draftManager.deleteDraft();
                }
                menuDialog.dismiss();
                finish();
            }
        }).setTextColor(ContextCompat.getColor(this, R.color.C3)));


        menuDialog.setMenus(menus, true);
    }


	protected void saveDraft() {
		saveDraftAsync();
	}

	private void saveDraftAsync() {
		// The title and item list are read on the calling thread, and only the draft manager's
		// save runs on the thread pool. The title is "" when the screen has no title editor.
		final String title = titleEditor == null ? "" : titleEditor.getText().toString();
		final List<AbsRichText> richText = richTextEditorView == null ? null : richTextEditorView.getAllRichText();

		ThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				draftManager.saveDraft(title, richText);
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The manager exists only if the 100 ms delayed setup ran before destruction, so it is
		// checked for null first.
		if(draftManager != null) {
			draftManager.release();
		}
	}

    /**
     * Defaults to true; returning false removes the title header, the title checks and the title
     * in drafts.
     */
    protected boolean hasTitle() {
        return true;
    }

	public boolean hasLocalVideos() {
		List<String> localVideoUrls = richTextEditorView.getLocalVideoUrls();
		return localVideoUrls != null && localVideoUrls.size() > 0;
	}

	public boolean hasLocalImages() {
		List<String> localImageUrls = richTextEditorView.getLocalImageUrls();
		return localImageUrls != null && localImageUrls.size() > 0;
	}

    protected boolean isSelectGameEnabled() {
        return false;
    }

	public long getGameId() {
		return gameId;
	}

	public String getGameName() {
		return gameName;
	}

    public void setMaxImageCount(int count) {
        maxImageCount = count;
    }

    public void setMaxVideoCount(int count) {
        maxVideoCount = count;
    }

	public void setMinMediaCount(int count) {
		minMediaCount = count;
	}

    /**
     * Returns true for a null list or when every Text item is empty; non-Text items are ignored.
     * For example, a post with only images still counts as empty text.
     */
    public boolean hasOnlyEmptyText() {
        List<AbsRichText> richTextList = richTextEditorView.getAllRichText();
        if (richTextList == null) {
            return true;
        }
        for (AbsRichText richText : richTextList) {
            if (richText instanceof Text) {
                if (!TextUtils.isEmpty(richText.getText())) {
                    return false;
                }
            }
        }
        return true;
    }

     public View getSelectGameButton() {
         return selectGameButton;
     }

	@Override
	public void finish() {
		super.finish();
		// Cancelling the clock stops a pending autosave from running after the screen closes.
		if (draftManager != null) {
			draftManager.cancelClock();
		}
	}

    /**
     * Identifies the draft, both when the draft manager is built and when the draft is loaded.
     */
    protected abstract long getDraftId();

    protected abstract int getTitleResId();

    protected abstract String getForumName();
}
