/*
 * Screen for posting one video, either to a game keyed by gameId or to a topic when comeFrom is 1,
 * or for editing an existing topic passed in as a parcel. onCreate reads the intent extras through
 * initViews. Unless editing, it then loads or creates a draft keyed by topicId or gameId and may
 * open the video picker. Picker and preview results arrive in onActivityResult, which replaces the
 * adapter's single slot and writes the draft back. onPublish uses only the adapter's first item
 * and sends its path and thumbnail through PublishManager, and uploadCallback turns the outcome
 * into a toast. draftListener saves the draft whenever the base class reports a content change.
 */
package com.tencent.game.publish;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.pro.appmodulegame.R;
import com.tencent.bible.router.annotation.Router;
import com.tencent.bible.ui.widget.recyclerView.FriendlyRecyclerView;
import com.tencent.bible.utils.UITools;
import com.tencent.bible.utils.log.DLog;
import com.tencent.game.GameReportHelper;
import com.tencent.game.detail.topicpublishconfig.PublishConfigUtil;
import com.tencent.game.publish.business.PublishManager;
import com.tencent.game.publish.draft.DraftManager;
import com.tencent.game.publish.draft.VideoDraft;
import com.tencent.mtgp.app.base.dialog.AlertDialog;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.widget.publish.BasePublishActivity;
import com.tencent.mtgp.media.video.VideoInfo;
import com.tencent.mtgp.media.video.VideoPickerActivity;
import com.tencent.mtgp.media.video.VideoPreviewActivity;
import com.lanvevan.appfeeds.model.Topic;

import java.util.ArrayList;
import java.util.List;

@Router(value = "publish_video",
        intParams = "come_from", longParams = "topic_id", stringParams = "topic_name")
public class PublishVideoActivity extends BasePublishActivity {
    private static final String TAG = PublishVideoActivity.class.getSimpleName();

    private PublishVideoAdapter adapter;
    /**
     * Starts empty; initViews adds one TYPE_ADD placeholder so the grid shows an add tile before
     * any video is chosen.
     */
    private List<VideoEntity> videos = new ArrayList<>();
    /**
     * comeFrom, topicId and topicName are overwritten from intent extras in initViews, where -1
     * means the extra was absent.
     */
    private int comeFrom = -1;
    private long topicId = -1;
    /**
     * This can become null after initViews, because getStringExtra returns null for a missing
     * extra.
     */
    private String topicName = "";
    /**
     * Set only when the intent carries a "topic_info" parcel; a non-null base turns on allowEmpty,
     * which the rest of this class treats as edit mode.
     */
    private Topic topic;
    /**
     * 发帖后上传状态回调
     */
    private UIManagerCallback<Integer> uploadCallback = new UIManagerCallback<Integer>(this) {

        // Success hides the loading indicator, returns RESULT_OK to the caller and closes the
        // screen.
        @Override
        protected void onResult(int i, RequestType requestType, Integer integer, Object... objects) {
            UITools.showToastRes(R.string.publish_succuss);
            dismissLoading();
            setResult(RESULT_OK);
            finishDirectly();
        }

        // Failure only shows a toast and hides loading; nothing here closes the screen.
        @Override
        protected void onCodedResult(int requestId, RequestType requestType, int code, String message, Object... objects) {
            UITools.showToastRes(R.string.publish_failed);
            dismissLoading();
        }
    };

    /**
     * Holds the post text and the first grid item; saveDraft persists it under the id stored in
     * its gameId field.
     */
    private VideoDraft draft;

    /**
     * Launches a game post. No topic extras are set, so topicId stays -1 and come_from alone picks
     * the flow.
     */
    public static void start(Context context, long gameId, int comeFrom) {
        Intent intent = new Intent(context, PublishVideoActivity.class);
        intent.putExtra("game_id", gameId);
        intent.putExtra("come_from", comeFrom);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.publish_video_title);
        initInput();
        setDraftListener(draftListener);
        // initViews must run before loadDraft and the comeFrom check below, because it reads
        // comeFrom, topicId and the edit-mode flag from the intent.
        initViews();
        // In edit mode the draft is never loaded, so draft stays null and saveDraft saves
        // nothing.
        if (!allowEmpty) {
            loadDraft();
        }
        DLog.verbose(TAG, "hasGameID:" + PublishConfigUtil.isHasGameConfig(gameId));
        // comeFrom 为 1 时从话题进入
        if(comeFrom == 1) {
            syncToGameView.setVisibility(View.GONE);
            initTopicInput();
        }else{
            // For game posts, the sync-to-game toggle appears only when the game has a publish
            // config.
            syncToGameView.setVisibility(PublishConfigUtil.isHasGameConfig(gameId) ? View.VISIBLE : View.GONE);
        }
        // Runs after initViews, so topic and allowEmpty are already set when it checks them.
        fillTopicContent();
    }


    /**
     * Drafts use topicId as the key for topic posts and gameId otherwise, always with type 4;
     * onDraftDiscard and onPublish use the same pair when removing them. A draft with no entities,
     * or whose first entity is the add placeholder, counts as having no video and opens the picker
     * with request 8. Cancelling that picker closes the screen.
     */
    private void loadDraft() {
        if(comeFrom == 1) {
            draft = (VideoDraft) DraftManager.getInstance().getDraft(topicId, 4);
        }else{
            draft = (VideoDraft) DraftManager.getInstance().getDraft(gameId, 4);
        }
        if (draft == null) {
            draft = new VideoDraft();
        }

        if(comeFrom == 1) {
            // For topic posts the draft's gameId field holds the topic id, matching the key passed
            // to getDraft above.
            draft.gameId = topicId;
        }else{
            draft.gameId = gameId;
        }

        if (draft.videoEntities.isEmpty()) {
            VideoPickerActivity.show(activity, 8);
        } else {
            // itemType 1 is PublishVideoAdapter.TYPE_ADD, so this is a saved placeholder with no
            // real video.
            if (draft.videoEntities.get(0).itemType == 1) {
                VideoPickerActivity.show(activity, 8);
            } else if(adapter != null) {
                adapter.setData(draft.videoEntities);
            }
        }

        // Restoring text and publish state needs both the adapter and the input view; if either is
        // missing, the draft is loaded but not shown.
        if (adapter == null || inputEdit == null) {
            return;
        }

        if (!TextUtils.isEmpty(draft.getText())) {
            inputEdit.setText(draft.getText());
        }
        // Here publish is enabled only by the presence of a real video; the text is not checked.
        updatePublishState(adapter.hasVideos());
        PublishUtil.moveCursorToEnd(inputEdit);
    }

    /**
     * Defaults for a game post with a 300-character limit; initTopicInput overrides them for topic
     * posts.
     */
    private void initInput() {
        setInputHeight(100);
        if (inputEdit != null) {
            inputEdit.setHint(R.string.publish_input_video_hint);
        }
        setMaxLength(300);
    }

    /**
     * Topic posts get a 30-character limit, and onPublish still requires at least 5 characters
     * after trimming.
     */
    private void initTopicInput() {
        setInputHeight(100);
        if (inputEdit != null) {
            inputEdit.setHint(R.string.publish_input_video_topic_hint);
        }
        setMaxLength(30);
    }

    private void initViews() {
        if(getIntent() != null) {
            comeFrom = getIntent().getIntExtra("come_from", -1);
            topicId = getIntent().getLongExtra("topic_id", -1);
            topicName = getIntent().getStringExtra("topic_name");
            readTopic();
        }
        // The placeholder is added only while the list is empty, so a repeated call does not stack
        // add tiles.
        if (videos.isEmpty()) {
            VideoEntity addBean = new VideoEntity();
            addBean.itemType = PublishVideoAdapter.TYPE_ADD;
            videos.add(addBean);
        }

        // If the adapter does not exist yet, createExtraView later adds this same list with
        // addAll.
        if (adapter != null) {
            adapter.setData(videos);
        }
    }

    /**
     * 读取传入的话题，存在时进入编辑模式
     */
    private void readTopic() {
        topic = getIntent().getParcelableExtra("topic_info");
        if(topic != null && topic.base != null) {
            allowEmpty = true;
        }
    }

    /**
     * In edit mode, copies the existing topic's video title into the input and shows its video as
     * the single grid item. With no cover but a video URL, the thumbnail becomes an empty string
     * and the item is still shown. If both URLs are empty, the method returns early, which leaves
     * the placeholder and also skips hiding the delete button.
     */
    private void fillTopicContent() {
        if(allowEmpty && topic != null && topic.base != null) {
            inputEdit.setText(topic.base.video != null ? topic.base.video.title : null);
            if(topic.base.video != null) {
                VideoEntity addBean = new VideoEntity();
                if(topic.base.video.cover != null && !TextUtils.isEmpty(topic.base.video.cover.url)) {
                    addBean.thumbnail = topic.base.video.cover.url;
                }else {
                    addBean.thumbnail = "";
                }
                addBean.path = topic.base.video.videoUrl;
                if(TextUtils.isEmpty(addBean.thumbnail) && TextUtils.isEmpty(addBean.path)) {
                    return;
                }
                addBean.itemType = PublishVideoAdapter.TYPE_VIDEO;
                List<VideoEntity> list = new ArrayList<>(0);
                list.add(addBean);
                adapter.setData(list);
            }
            // For topics whose base type is 7, the delete button is hidden on video cells.
            if(topic.base.type == 7){
                adapter.setHideDelete(true);
            }
        }
    }

    @Override
    protected void onPublish(View v, String message) {
        if (adapter == null || adapter.getVideos() == null || adapter.isDataEmpty()) {
            return;
        }
        // An add placeholder in slot 0 means no video was picked.
        if (adapter.getVideos().get(0).itemType == 1) {
            UITools.showToast("请选择视频");
            dismissLoading();
            return;
        }
        VideoEntity bean = adapter.getVideos().get(0);
        if(comeFrom == 1 || comeFrom == 3) {
            if (TextUtils.isEmpty(inputEdit.getText().toString())) {
                UITools.showToast("请描述下视频哦");
            } else if (message.trim().length() >= 5) {
                if(allowEmpty && comeFrom == 3){
                    PublishManager.getInstance().publishTopic(this, topic.base.topicId, topic.base.type, inputEdit.getText().toString(), null, null, null, uploadCallback);
                }else{
                    PublishManager.getInstance().publishVideoTopic(activity, topicId, topicName, message, bean.path, bean.thumbnail, uploadCallback);
                    DraftManager.getInstance().removeDraft(comeFrom == 1 ? topicId : gameId, 4);
                    finishDirectly();
                }
            } else {
                UITools.showToast("至少需要五个字以上的描述哦");
            }
            // This report is sent for every attempt in the topic branch, including ones rejected
            // above; the game branch passes 2 here instead of 1.
            GameReportHelper.reportPublishVideo(getHostContext(), topicId, 1, bean.size);
        }else{
            if (TextUtils.isEmpty(inputEdit.getText().toString())) {
                UITools.showToast("请描述下视频哦");
            }else
            if(allowEmpty){
                if (PublishManager.getInstance().publishTopic(this, topic.base.topicId, topic.base.type, inputEdit.getText().toString(),
                        null, bean.path, bean.thumbnail, uploadCallback)) {
                    finishDirectly();
                }
            }else{
                PublishManager.getInstance().publishVideo(activity, gameId, bean.path,
                        bean.thumbnail, message, syncToGame ? 1 : 0, uploadCallback);
                DraftManager.getInstance().removeDraft(gameId, 4);
                finishDirectly();
            }
            GameReportHelper.reportPublishVideo(getHostContext(), gameId, 2, bean.size);
        }
        // Reached by every branch that did not return early, so the loading indicator is hidden
        // even after a validation toast.
        dismissLoading();
    }


    @Override
    protected View createExtraView(ViewGroup parent) {
        View view = View.inflate(this, R.layout.publish_pictext_recycler_layout, null);
        FriendlyRecyclerView recyclerView = (FriendlyRecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new PublishVideoAdapter(activity, videoClickListener);
        recyclerView.setOnItemClickListenner(new FriendlyRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FriendlyRecyclerView view, View itemView, RecyclerView.ViewHolder itemViewHolder, int position) {
                int inputPos = position - adapter.getHeaderCount();
                if (inputPos < 0 || inputPos >= adapter.getDataCount() || adapter.getItem(inputPos) == null)
                    return;
                switch (adapter.getItem(inputPos).itemType) {
                    case PublishVideoAdapter.TYPE_ADD:
                        VideoPickerActivity.show(activity, 2);
                        break;
                    default:
                        break;
                }
            }
        });
        recyclerView.addItemDecoration(new PictureAdapter.SpaceItemDecoration(8));
        recyclerView.setAdapter(adapter);
        // Seeds the adapter with whatever videos holds at this moment.
        adapter.addAll(videos);
        return view;
    }

    /**
     * Delete asks for confirmation first. A cover tap opens the preview with request 4, and a
     * RESULT_OK from it clears the slot in onActivityResult.
     */
    private PublishVideoAdapter.IVideoClickListener videoClickListener = new PublishVideoAdapter.IVideoClickListener() {
        @Override
        public void onDeleteClick(View view, List<VideoEntity> videoInfoList, int position) {
            showDeleteConfirm(activity, position);
        }

        @Override
        public void onCoverClick(View view, List<VideoEntity> videoInfoList, int position) {
            if (videoInfoList.isEmpty() || position >= videoInfoList.size()) return;
            VideoInfo videoInfo = new VideoInfo();
            videoInfo.path = videoInfoList.get(position).path;
            videoInfo.album = videoInfoList.get(position).thumbnail;
            VideoPreviewActivity.startPreview(activity, 4, videoInfo);
        }
    };

    @Override
    protected boolean isDraftEnabled() {
        return true;
    }


    /**
     * 删除确认
     */
    private void showDeleteConfirm(@NonNull Context context, final int position) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setCancelable(true);
        dialogBuilder.setTitle(R.string.publish_video_del_title);
        dialogBuilder.setMessage(R.string.publish_video_del_msg);
        dialogBuilder.setPositiveButton(R.string.publish_positive, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Deletion happens only on the positive button; the negative button just cancels
                // the dialog.
                deleteVideoAt(position);
            }
        });
        dialogBuilder.setNegativeButton(R.string.publish_cancle, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
    }

    /**
     * 删除视频
     */
    private void deleteVideoAt(int position){
        if(adapter != null){
            // resetToPlaceholder clears the whole list, not just this position. Publish then stays
            // disabled until both a video and text exist, and saving the draft persists the
            // removal.
            adapter.resetToPlaceholder(position);
            updatePublishState(adapter.hasVideos() && !TextUtils.isEmpty(inputEdit.getText().toString()));
        }
        if(inputEdit != null){
            saveDraft(inputEdit.getText().toString());
        }
    }

    /**
     * 草稿回调
     */
    private DraftListener draftListener = new DraftListener() {
        @Override
        public void onContentChanged(String content) {
            saveDraft(content);
        }

        @Override
        public int getDraftLength() {
            // Returns the same value, 4, that this class passes as the draft type in every
            // DraftManager call.
            return 4;
        }

        @Override
        public void onDraftDiscard() {
            // Picks the key the same way loadDraft does, so the discarded draft is the one that
            // was loaded.
            if(comeFrom == 1) {
                DraftManager.getInstance().removeDraft(topicId, 4);
            }else{
                DraftManager.getInstance().removeDraft(gameId, 4);
            }
        }

        @Override
        public void onMenuDismissed() {
            if(comeFrom == 1) {
                PublishReport.reportClick(PublishVideoActivity.this, "PUBLISH_CONTINUE_BTN_CLICK", topicId);
            }else{
                PublishReport.reportClick(PublishVideoActivity.this, "PUBLISH_CONTINUE_BTN_CLICK", gameId);
            }
        }
    };



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 2: 点击添加选择视频，8: 进入页面时选择视频
            case 2:
            case 8:
                if (resultCode == RESULT_OK) {
                    // The picker returns a serializable VideoInfo list under "video_path". Entries
                    // without a path are skipped, and setData replaces the slot rather than
                    // appending. If every entry is skipped, the adapter gets an empty list and
                    // hasVideos becomes false.
                    ArrayList<VideoInfo> videoInfos = (ArrayList<VideoInfo>) data.getSerializableExtra("video_path");
                    if (videoInfos == null) {
                        return;
                    }
                    List<VideoEntity> list = new ArrayList<>();
                    for (VideoInfo videoInfo : videoInfos) {
                        if (videoInfo == null || TextUtils.isEmpty(videoInfo.path)) {
                            continue;
                        }
                        VideoEntity videoBean = new VideoEntity();
                        videoBean.thumbnail = videoInfo.getThumbnail();
                        videoBean.path = videoInfo.path;
                        videoBean.itemType = PublishVideoAdapter.TYPE_VIDEO;
                        videoBean.size = videoInfo.size;
                        list.add(videoBean);
                    }
                    if (adapter != null) {
                        adapter.setData(list);
                    }
                }else{
                    // Only cancelling the picker opened on entry closes the screen; cancelling
                    // request 2 keeps it open.
                    if (requestCode == 8) {
                        finish();
                    }
                }

                break;
            // 4: 视频预览
            case 4:
                if (resultCode == RESULT_OK) {
                    if (adapter != null) {
                        // RESULT_OK from the preview clears the video slot back to the add
                        // placeholder.
                        adapter.resetToPlaceholder(0);
                    }
                }
                break;
        }
        // Runs after every request code, including unknown ones.
        if (adapter == null || inputEdit == null) {
            return;
        }
        // Unlike loadDraft, enabling publish here needs both a real video and non-empty input
        // text.
        updatePublishState(adapter.hasVideos() && !TextUtils.isEmpty(inputEdit.getText().toString()));
        saveDraft(inputEdit.getText().toString());
    }

    /**
     * Does nothing while no draft exists. A null or empty message is stored as an empty string.
     * Only the first grid item is kept, and it may be the add placeholder, which loadDraft later
     * treats as no video.
     */
    private void saveDraft(String message) {
        if (draft != null) {
            draft.setText(TextUtils.isEmpty(message) ? "" : message);
            if (adapter != null && adapter.getVideos() != null && !adapter.getVideos().isEmpty()) {
                draft.setVideoEntity(adapter.getVideos().get(0));
            }
            DraftManager.getInstance().saveVideoDraft(draft);
        }
    }
}
