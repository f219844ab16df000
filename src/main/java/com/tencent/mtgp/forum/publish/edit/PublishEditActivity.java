/*
 * Screen for editing an existing forum topic, opened through the "editTopic" route with a topicId.
 * It fills the base rich-text editor from the server copy of the topic, or restores a local draft.
 * It keeps the topic's picture records in a map keyed by picUrl, which is saved beside the draft
 * and passed along when publishing. Publishing with local media hands the caller an event handler
 * and closes at once. Publishing without media waits for the server reply first.
 */
package com.tencent.mtgp.forum.publish.edit;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.bible.event.EventCenter;
import com.tencent.bible.router.annotation.Router;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.cache.db.ProtocolCacheManager;
import com.tencent.mtgp.forum.R;
import com.tencent.mtgp.forum.publish.publishreply.PublishReplyEventHandler;
import com.tencent.mtgp.proto.tgpmobile_proto.TBBSPicture;
import com.tencent.mtgp.richtext.RichContentAnalysisTool;
import com.tencent.mtgp.richtext.TopicData;
import com.tencent.mtgp.richtext.base.AbsRichText;
import com.tencent.mtgp.richtext.base.EditBaseActivity;
import com.lanvevan.appfeeds.event.ForumEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Router(value = "editTopic", longParams = "topicId")
public class PublishEditActivity extends EditBaseActivity {

  private long topicId;
  private EditTopicManager editTopicManager;
  /**
   * Stays null when the topic has no pictures, and both saving and publishing handle that case.
   */
  private HashMap<String, TBBSPicture> pictures = null;
  private String callbackKey ;
  private ProtocolCacheManager<BBSPictureData> draftCache;

  /**
   * Fills the title and body from the loaded topic. On failure it only shows the server message
   * and leaves the editor empty.
   */
  private UIManagerCallback<TopicData> loadCallback = new UIManagerCallback<TopicData>(this) {
    @Override
    protected void onResult(int reqId, RequestType requestType, TopicData topicData, Object... reference) {
      if (topicData != null) {
        titleEditor.setText(topicData.title);
        ArrayList<AbsRichText> richTexts;
        String baseUrl = "";
        HashMap<String, Integer> imageSizes = new HashMap<String, Integer>();
        if (topicData.pictures != null && topicData.pictures.length > 0) {
          // Replaced only when the topic has pictures, so pictures restored from a draft are not
          // overwritten by an empty result.
          pictures = new HashMap<String, TBBSPicture>();
          for (TBBSPicture picture : topicData.pictures) {
            if (picture == null || TextUtils.isEmpty(picture.picUrl)) {
              continue;
            }
            // Every kept picture overwrites baseUrl, so the last one wins and is used to resolve
            // relative picture paths in the content.
            baseUrl = picture.baseUrl;
            pictures.put(picture.picUrl, picture);
            if (!TextUtils.isEmpty(picture.imageUrl)) {
              imageSizes.put(picture.imageUrl, picture.imageSize);
            }
          }
        }
        richTexts = RichContentAnalysisTool.parseRichText(topicData.content, baseUrl, imageSizes);
        if ((richTexts != null) && (richTexts.size() > 0)) {
          richTextEditorView.addAll(richTexts, false);
        }
      }
    }

    @Override
    protected void onCodedResult(int requestId, RequestType requestType, int errorCode, String msg, Object... reference) {
      showToast(msg);
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if(getIntent() != null) {
      // A missing extra gives topic id 0.
      this.topicId = getIntent().getLongExtra("topicId", 0L);
      callbackKey = getIntent().getStringExtra("callback");

    } else {
      finish();
    }

    richTextEditorView.setHint("正文，5000字以内");
    richTextEditorView.setMaxInputLength(20000);

    editTopicManager = new EditTopicManager();
    draftCache = new ProtocolCacheManager<BBSPictureData>(BBSPictureData.class);

  }

  @Override
  protected int getTitleResId() {
    return R.string.forum_edit_title;
  }

  @Override
  protected long getDraftId() {
    // Keys the draft by topic id, so each topic keeps its own draft.
    return this.topicId;
  }

  @Override
  protected void startNewDraft() {
    // Starting fresh loads the topic from the server, and loadCallback fills the editor.
    editTopicManager.loadTopic(topicId, loadCallback);
  }

  @Override
  public void restoreDraftExtras() {
    // Restoring a draft takes the picture records from the local cache instead of the server.
    pictures = readDraftPictures();
  }

  @Override
  protected void doPublish(String title, List<String> localImageListPaths, List<String> localVideoListPaths,
      List<AbsRichText> richTextList) {
    // 后台发送
    if(hasLocalImages() || hasLocalVideos()) {

      // Background path: the upload queue keeps working after this screen closes, with a null
      // callback because progress arrives through events.
      editTopicManager.publishEdit(this, topicId, title, localImageListPaths, localVideoListPaths, richTextList, pictures, null);

      // 发布进度通过事件通知发起页面
      PublishReplyEventHandler handler = new PublishReplyEventHandler();
      // The calling page must stay open while uploads run, since it keeps receiving progress
      // events.
      handler.setFinishAfterEvent(false);


      Intent data = new Intent();
      data.putExtra("callback", callbackKey);
      data.putExtra("EVENT_HANDLE_KEY", handler);
      data.putExtra("EVENT_NAME_KEY", "PublishReplyEventHandler_EVENT_NAME");
      // Tells the caller which of publishCallback's codes to watch: 3 error, 1 started, 2 done.
      data.putExtra("EVENT_WHAT_KEY", new int[]{3, 1, 2});
      setResult(RESULT_OK,data);
      finish();
    } else {

      showDefaultLoading();
      // Foreground path: the screen stays open with a loading dialog until the 1518 reply arrives.
      editTopicManager.publishEdit(this, topicId, title, localImageListPaths, localVideoListPaths, richTextList, pictures, new UIManagerCallback(this) {
        @Override
        protected void onResult(int requestId, RequestType requestType, Object result, Object... objects) {
          dismissLoading();

          PublishReplyEventHandler handler = new PublishReplyEventHandler();
          // The edit is already saved here, so the handler may finish the calling page when its
          // event fires.
          handler.setFinishAfterEvent(true);

          Intent data = new Intent();
          data.putExtra("callback", callbackKey);
          data.putExtra("EVENT_HANDLE_KEY", handler);

          setResult(RESULT_OK,data);
          EventCenter.getInstance().post("forum_feeds_changed_event", ForumEvent.EventType.EDIT_TOPIC.value);
          finish();
        }

        @Override
        protected void onCodedResult(int requestId, RequestType requestType, int errorCode, String msg, Object... objects) {
          // On error the screen stays open with its content, so the user can retry.
          dismissLoading();
          showToast(msg);
        }
      });
    }
  }

  @Override
  protected String getForumName() {
    return "FORUM_PUBLISH_EDIT_DRAFT_CATCH";
  }

  @Override
  protected void saveDraft() {
    super.saveDraft();
    // Runs after the base save and keeps the topic's picture records beside the draft.
    saveDraftPictures();
  }

  private void saveDraftPictures() {
    // Nothing is written when there are no pictures, and an earlier record for this topic is left
    // as it was.
    if (pictures != null) {
      ArrayList<TBBSPicture> pictureList = new ArrayList<TBBSPicture>();
      // Map values only; readDraftPictures rebuilds the picUrl keys from each picture.
      pictureList.addAll(pictures.values());
      BBSPictureData bbsPictureData = new BBSPictureData();
      bbsPictureData.topicId = topicId;
      bbsPictureData.tbbsPictures = pictureList;
      this.draftCache.save(bbsPictureData);
    }
  }

  public HashMap<String, TBBSPicture> readDraftPictures() {

    BBSPictureData data = draftCache.findById(topicId);
    HashMap<String, TBBSPicture> pictures = null;
    // Returns null when no record exists or the list is empty, matching the "no pictures" state. A
    // repeated picUrl keeps the later picture.
    if (data != null && data.tbbsPictures != null && data.tbbsPictures.size() > 0) {
      pictures  = new HashMap<String, TBBSPicture>();
      for (TBBSPicture picture : data.tbbsPictures) {
        if (picture != null) {
          pictures.put(picture.picUrl, picture);
        }
      }
    }

    return pictures;
  }

  @Override
  public String getPageId() {
    return "PUBLISH_EDIT_PAGE_ID";
  }
}
