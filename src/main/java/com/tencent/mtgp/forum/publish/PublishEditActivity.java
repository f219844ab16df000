/*
 * Edits an existing forum topic on a titled publish screen opened with a topicId and a callback
 * key in its intent. When the draft loads, a draft with nothing to restore leads straight to
 * fetching the topic, while any other draft asks the user to use it or fetch the topic instead.
 * Fetched content is parsed into rich texts, and its pictures are indexed by url in pictureMap for
 * the edit request. submit sends the title, local image paths, rich texts and pictureMap to
 * EditTopicManager and returns an event handler to the caller.
 */
package com.tencent.mtgp.forum.publish;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tencent.bible.event.EventCenter;
import com.tencent.bible.richtext.RichTextEditorView;
import com.tencent.bible.router.annotation.Router;
import com.tencent.mtgp.app.base.dialog.OperateDialog;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.forum.R;
import com.tencent.mtgp.proto.tgpmobile_proto.TBBSPicture;
import com.lanvevan.appfeeds.event.ForumEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Router(value = "editTopic", longParams = "topicId")
public class PublishEditActivity extends PublishBaseActivity {

    private long topicId;
    private String callbackKey;

    private EditTopicManager topicManager;
    private HashMap<String, TBBSPicture> pictureMap = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            // A missing extra leaves the id at 0. The base class first asks for getTopicId in its
            // delayed draft step.
            topicId = getIntent().getLongExtra("topicId", 0L);
            callbackKey = getIntent().getStringExtra("callback");
        } else {
            finish();
        }

        // The hint text and the input limit both state 5000 characters.
        richTextEditorView.setHint("正文，5000字以内");
        richTextEditorView.setMaxInputLength(5000);

        topicManager = new EditTopicManager();
    }

    @Override
    protected int getPublishType() {
        return 3;
    }

    @Override
    protected int getTitleRes() {
        return R.string.forum_edit_title;
    }

    @Override
    protected long getTopicId() {
        return topicId;
    }

    @Override
    protected boolean hasTitle() {
        return true;
    }

    @Override
    protected void fillDraft(final List<DraftData> draftDatas){
        if(draftDatas!=null && draftDatas.size()>0){
            final DraftData draftData = draftDatas.get(0);
            // The topic is fetched when the draft has no title and null rich texts, or when its
            // rich text list is empty. Any other draft makes the user choose.
            if (TextUtils.isEmpty(draftData.title) && draftData.richTexts == null || draftData.richTexts != null && draftData.richTexts.size() == 0) {
                loadTopicInfo();
            } else {
                final OperateDialog draftDialog = new OperateDialog(this);
                List<OperateDialog.Menu> menus = new ArrayList<OperateDialog.Menu>();
                // The first entry is a prompt row with no click listener.
                menus.add(new OperateDialog.Menu(getString(R.string.is_use_draft), null).setTextColor(getResources().getColor(R.color.CT8)));
                menus.add(new OperateDialog.Menu(getString(R.string.use_draft), new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // 清空正文
                        richTextEditorView.clearContent();
                        // Runs the base class's restore on the cleared editor, bypassing this
                        // override.
                        PublishEditActivity.super.fillDraft(draftDatas);
                        pictureMap = getDraftPictureMap();
                        draftDialog.dismiss();
                    }
                }));

                menus.add(new OperateDialog.Menu(getString(R.string.unuse_draft), new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // Declining the draft fetches the topic from the server through
                        // editCallback.
                        loadTopicInfo();
                        draftDialog.dismiss();
                    }
                }));
                draftDialog.setMenus(menus, false);
                draftDialog.show();
            }
        } else {
            loadTopicInfo();
        }
    }

    public HashMap<String, TBBSPicture> getDraftPictureMap() {
        return null;
    }

    private void loadTopicInfo() {
        topicManager.requestTopicInfo(topicId,editCallback);
    }

    private UIManagerCallback<TopicData> editCallback = new UIManagerCallback<TopicData>(this) {
        @Override
        protected void onSuccess(int taskId, RequestType requestType,
                         TopicData data, Object... args) {
            if (data == null) return;
            // titleEditText is set here because hasTitle returns true for this screen.
            titleEditText.setText(data.title);

            String domain = "";
            // Pictures with a non-empty url are indexed by url. domain ends as the domain of the
            // last such picture and is passed to the parser, so with pictures from two domains the
            // parser gets the later one.
            if (data.pictures != null && data.pictures.length > 0) {
                //图片url转domain
                pictureMap = new HashMap<String, TBBSPicture>();
                for (TBBSPicture item : data.pictures) {
                    if (item != null && !TextUtils.isEmpty(item.url)) {
                        domain = item.domain;
                        pictureMap.put(item.url, item);
                    }
                }
            }
            ArrayList<RichTextEditorView.AbsRichText> richTexts = TopicContentAnalysisTool.parseRichText(data.content,domain);
            // An empty or null parse leaves the editor unchanged.
            if (richTexts != null && richTexts.size() > 0) {
                richTextEditorView.setRichTexts(richTexts,false);
            }
        }

        @Override
        protected void onError(int taskId, RequestType requestType, int errorNo, String errorMsg, Object... args) {
            showMessage(errorMsg);
        }
    };

    @Override
    protected void submit() {
        final String editTitle = titleEditText.getText().toString();
        List<String> localUrls = richTextEditorView.getLocalImageUrls();
        // When local images need uploading, the edit starts without a callback and the screen
        // closes at once. The caller receives a handler marked not completed, plus an event name
        // and what codes.
        if (localUrls!=null && localUrls.size() > 0){
            //有需要上传的图片，发送异步请求，直接关闭界面
            topicManager.publishEditedTopic(this,topicId, editTitle, localUrls, richTextEditorView.getAllRichText(), pictureMap, null);
            PublishReplyEventHandler publishReplyEventHandler = new PublishReplyEventHandler();
            publishReplyEventHandler.setCompleted(false);
            Intent intent = new Intent();
            intent.putExtra("callback", callbackKey);
            intent.putExtra("EVENT_HANDLE_KEY", publishReplyEventHandler);
            intent.putExtra("EVENT_NAME_KEY", "PublishReplyEventHandler_EVENT_NAME");
            intent.putExtra("EVENT_WHAT_KEY", new int[]{3,1, 2});
            setResult(RESULT_OK, intent);
            finish();
        } else {
            //没有需要上传的图片，同步请求，加上shade,请求完后，关闭界面
            showLoading();
            topicManager.publishEditedTopic(this,topicId, editTitle, localUrls, richTextEditorView.getAllRichText(), pictureMap, new UIManagerCallback(this) {
                @Override
                protected void onSuccess(int taskId, RequestType requestType, Object data, Object... args) {
                    hideLoading();
                    PublishReplyEventHandler publishReplyEventHandler = new PublishReplyEventHandler();
                    publishReplyEventHandler.setCompleted(true);
                    Intent intent = new Intent();
                    intent.putExtra("EVENT_HANDLE_KEY", publishReplyEventHandler);
                    intent.putExtra("callback", callbackKey);
                    setResult(RESULT_OK,intent);
                    EventCenter.getInstance().post("forum_feeds_changed_event", ForumEvent.EventType.EDIT_TOPIC.value);
                    finish();
                }

                @Override
                protected void onError(int taskId, RequestType requestType, int errorNo, String errorMsg, Object... args) {
                    hideLoading();
                    showMessage(errorMsg);
                }
            });
        }

    }
}
