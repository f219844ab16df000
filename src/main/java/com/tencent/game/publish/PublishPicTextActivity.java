/*
 * Composes a picture-and-text post, either as a new post for a game or as an edit of an existing
 * topic passed in the intent. readTopic decides the mode: a topic with a base sets allowEmpty,
 * which seeds the screen from that topic and publishes through publishTopic; otherwise the post is
 * new, publishes through publishPictext and keeps a draft that draftListener loads lazily. The
 * picture list lives in PictureAdapter and changes through the photo picker (request 2), the
 * preview (request 4) and delete confirmations. After each change the publish state is refreshed
 * and saveDraft writes the text and pictures back.
 */
package com.tencent.game.publish;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.pro.appmodulegame.R;
import com.tencent.bible.router.annotation.Router;
import com.tencent.bible.ui.widget.recyclerView.FriendlyRecyclerView;
import com.tencent.bible.utils.ImageUtil;
import com.tencent.bible.utils.UITools;
import com.tencent.bible.utils.log.DLog;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.game.detail.topicpublishconfig.PublishConfigUtil;
import com.tencent.game.publish.business.PublishManager;
import com.tencent.game.publish.draft.DraftManager;
import com.tencent.game.publish.draft.PicTextDraft;
import com.tencent.mtgp.app.base.dialog.AlertDialog;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.widget.publish.BasePublishActivity;
import com.tencent.mtgp.media.photo.PhotoPickerActivity;
import com.tencent.mtgp.media.photo.PhotoPreviewActivity;
import com.tencent.mtgp.media.photo.view.Picture;
import com.lanvevan.appfeeds.model.Topic;

import java.util.ArrayList;
import java.util.List;

@Router("edit_topic_pic")
public class PublishPicTextActivity extends BasePublishActivity {

    private static final String TAG11 = PublishPicTextActivity.class.getSimpleName();


    /**
     * Built in createExtraView; fillTopicContent, the click listeners and onActivityResult all
     * dereference it, so it must exist before onCreate reaches fillTopicContent.
     */
    private PictureAdapter pictureAdapter;
    /**
     * Only assigned in the draft listener's UI-thread callback. In edit mode that listener is
     * never registered, so draft stays null and every saveDraft call does nothing.
     */
    private PicTextDraft draft;

    /**
     * Read from the "topic_info" extra; when it and its base are non-null the screen runs in edit
     * mode.
     */
    private Topic topic;

    /**
     * Puts only "game_id" in the intent, so readTopic finds no topic and the screen opens in
     * new-post mode.
     */
    public static void start(Context context, long gameId) {

        Intent intent = new Intent(context, PublishPicTextActivity.class);
        intent.putExtra("game_id", gameId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run first, because the allowEmpty checks below and in fillTopicContent depend on
        // the mode it sets.
        readTopic();
        setTitle(R.string.publish_pictext_title);
        setInputHeight(125);
        inputEdit.setHint(R.string.publish_input_pictext_hint);
        // Only new posts keep a draft. An edited topic is seeded from the topic itself in
        // fillTopicContent instead.
        if (!allowEmpty) {
            setDraftListener(draftListener);
        }
        DLog.verbose(TAG11, "hasGameID:" + PublishConfigUtil.isHasGameConfig(gameId));
        // The sync-to-game toggle is shown only when the game has a publish config; the same
        // lookup is logged just above.
        syncToGameView.setVisibility(PublishConfigUtil.isHasGameConfig(gameId) ? View.VISIBLE :
                                     View.GONE);
        fillTopicContent();
    }

    /**
     * Sets allowEmpty to true only when both the topic and its base are present, and never clears
     * it.
     */
    private void readTopic() {
        topic = getIntent().getParcelableExtra("topic_info");
        if (null != topic && null != topic.base) {
            allowEmpty = true;
        }
    }

    /**
     * Copies the topic's title into the input and converts each non-null feed-model picture into a
     * media Picture with its url, width and height. With no pictext, the input gets null text and
     * the adapter is left as it was.
     */
    private void fillTopicContent() {
        if (!allowEmpty) {
            return;
        }
        if (topic == null || topic.base == null) {
            return;
        }
        inputEdit.setText(topic.base.pictext != null ? topic.base.pictext.title : null);
        if (topic.base.pictext != null && topic.base.pictext.pictures != null) {
            List<Picture> pictures = new ArrayList<>(0);
            for (com.lanvevan.appfeeds.model.Picture tmpPic : topic.base.pictext.pictures) {
                if (tmpPic != null) {
                    pictures.add(new Picture(tmpPic.url, tmpPic.width, tmpPic.height));
                }
            }
            pictureAdapter.updatePictures(pictures);
        }
    }

    private final UIManagerCallback<Integer> publishCallback
            = new UIManagerCallback<Integer>(this) {
        @Override
        protected void onResult(int requestId, RequestType type, Integer result, Object... args) {
            // Both callbacks close the loading indicator. Only success also runs
            // finishDirectly.
            UITools.showToastRes(R.string.publish_succuss);

            PublishPicTextActivity.this.dismissLoading();
            PublishPicTextActivity.this.finishDirectly();

        }

        @Override
        protected void onCodedResult(int requestId, RequestType type, int resultCode,
                                     String
                                             desc, Object... args) {
            UITools.showToastRes(R.string.publish_failed);
            PublishPicTextActivity.this.dismissLoading();
        }
    };

    /**
     * In edit mode the boolean from publishTopic is kept; in new-post mode the return value of
     * publishPictext is ignored.
     */
    @Override
    protected void onPublish(View view, String gameName) {

        List<Picture> pictures = pictureAdapter.getPictures();

        boolean success = false;
        if (allowEmpty) {
            success = PublishManager.getInstance().publishTopic(this, topic.base.topicId, topic
                            .base.type,
                    inputEdit.getText().toString(), pictures, null, null, publishCallback);
        } else {
            PublishReport.reportClick(this, "PUBLISH_BTN_CLICK", gameId);
            // syncToGame is sent as 1 when set and 0 otherwise.
            PublishManager.getInstance().publishPictext(this, userId, gameId,
                    inputEdit.getText
                            ().toString(), syncToGame ? 1 : 0, pictures, publishCallback);
        }
        // The screen closes at once when a new post has at least one picture, or when the edit
        // call returned true. Otherwise it stays open and publishCallback dismisses the loading
        // indicator; for example, a new text-only post with no pictures waits for onResult to
        // finish the screen.
        if ((!allowEmpty && (pictures != null && pictures.size() > 0)) || success) {
            dismissLoading();
            finishDirectly();
        }
    }

    /**
     * Builds the picture grid with four columns and 8 spacing, and creates the adapter that the
     * rest of the screen relies on.
     */
    @Override
    protected View createExtraView(ViewGroup container) {
        View root = View.inflate(this, R.layout.publish_pictext_recycler_layout,
                null);
        FriendlyRecyclerView recyclerView = (FriendlyRecyclerView) root
                .findViewById(R.id
                        .recycler_view);
        GridLayoutManager layoutManager = new GridLayoutManager(this,
                4);
        recyclerView.setLayoutManager(layoutManager);
        pictureAdapter = new PictureAdapter(activity, picClickListener);
        recyclerView.addItemDecoration(new PictureAdapter.SpaceItemDecoration(8));
        recyclerView.setAdapter(pictureAdapter);
        return root;
    }

    @Override
    protected boolean isDraftEnabled() {
        // The base screen's draft clock is only started for new posts, the same ones that
        // keep a draft.
        return !allowEmpty;
    }

    /**
     * Delete taps go through a confirmation dialog. Image taps pass both the adapter's display
     * list and its real picture list, because the position refers to the display list.
     */
    private PictureAdapter.IPicClickListener picClickListener
            = new PictureAdapter.IPicClickListener() {

        @Override
        public void onDeleteClick(View v, List<Picture> images, int position) {
            showDeleteDialog(activity, position);
        }

        @Override
        public void onImageClick(View v, List<Picture> images, int position) {
            onPicClick(pictureAdapter.getDisplayPictures(),
                    pictureAdapter.getPictures
                            (), position);
        }
    };

    /**
     * position indexes displayPictures, which may include the add-picture placeholder. An
     * out-of-range position returns before the click is reported.
     */
    public void onPicClick(@NonNull List<Picture> displayPictures,
                           @NonNull List<Picture> pictures, int position) {
        if (position < 0 || position >= displayPictures.size()) {
            return;
        }

        // the add-picture placeholder opens the picker, any other item opens the preview
        if ("#@add-picture".equals(displayPictures.get(position).path)) {
            ArrayList<String> pictureArray = new ArrayList<>();
            for (int i = 0; i < pictures.size(); i++) {
                Picture pic = pictures.get(i);
                pictureArray.add(pic.path);
            }
            // Passes the current paths as already chosen and uses request code 2, the case
            // onActivityResult parses as path strings.
            PhotoPickerActivity.launchWithChosen(activity, pictureArray,
                    9, 2);
        } else {
            // Request code 4 matches the preview branch of onActivityResult, which reads back a
            // list of Picture objects.
            PhotoPreviewActivity.launchForResult(activity, 4, new ArrayList<>(pictures), position);
        }
        PublishReport.reportClick(this, "PUBLISH_PIC_BTN_CLICK", gameId);
    }

    /**
     * The dialog is cancelable; only the positive button deletes, and the negative button just
     * cancels.
     */
    private void showDeleteDialog(@NonNull Context context, final int position) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(true);
        builder.setTitle(R.string.publish_pic_del_title);
        builder.setMessage(R.string.publish_pic_del_msg);
        builder.setPositiveButton(R.string.publish_positive,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deletePicture(position);
                    }
                });

        builder.setNegativeButton(R.string.publish_cancle,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        AlertDialog
                alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Removes the picture and then refreshes the publish state. The draft is saved last so that it
     * holds the list without the removed picture.
     */
    private void deletePicture(final int position) {

        pictureAdapter.removePicture(position);
        updatePublishState(pictureAdapter.hasMultiplePictures());

        saveDraft(inputEdit.getText().toString());

    }

    /**
     * Handles picker and preview results. The refresh at the end runs for every result, including
     * cancelled ones.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2 && resultCode == RESULT_OK) {
            ArrayList<String> pictureArray = data
                    .getStringArrayListExtra("picture_array");
            if (pictureArray == null) {
                return;
            }
            ArrayList<Picture> selectedOriginalUrls = new ArrayList<>();
            for (String p : pictureArray) {
                // Empty paths are skipped. Each remaining path becomes a Picture, sized from the
                // image file when a size can be read.
                if (!TextUtils.isEmpty(p)) {
                    Picture pic = new Picture(p);
                    com.tencent.bible.utils.ImageUtil
                            .Size picSize = ImageUtil
                            .getImageSize(p);
                    // A readable size with zero width or height drops the picture, while an
                    // unreadable (null) size keeps it with no dimensions. For example, from paths
                    // [a, "", b] where b measures 0×100, only a is passed on.
                    if (null != picSize && (picSize.width == 0
                            ||
                            picSize.height == 0)) {
                        continue;
                    }
                    if (null != picSize) {
                        pic.width = picSize.width;
                        pic.height = picSize.height;
                    }
                    selectedOriginalUrls.add(pic);
                }
            }
            pictureAdapter.updatePictures(selectedOriginalUrls);
        } else if (requestCode == 4 && resultCode == RESULT_OK) {
            // The preview returns Picture objects under "SelectedUrls" through an unchecked cast,
            // and a null list leaves the adapter unchanged.
            ArrayList<Picture> mSelectedUrls = (ArrayList<Picture>) data.getSerializableExtra
                    ("SelectedUrls");
            if (null != mSelectedUrls && null != pictureAdapter) {
                pictureAdapter.updatePictures(mSelectedUrls);
            }
        }
        // Runs after any result once the views exist, so the publish button state and the draft
        // follow the adapter's current pictures.
        if (null != pictureAdapter && null != inputEdit) {
            updatePublishState(pictureAdapter.hasMultiplePictures());
            saveDraft(inputEdit.getText().toString());
        }

    }

    /**
     * Registered only for new posts; it loads, saves and discards the draft stored under gameId
     * with type 2.
     */
    private BasePublishActivity.DraftListener draftListener = new DraftListener() {
        @Override
        public int getDraftLength() {
            // The draft loads lazily on the first length query. The load runs off the main thread,
            // and the fields and views are then applied on the UI thread. Until that finishes,
            // draft stays null and saveDraft saves nothing.
            if (null == draft) {
                ThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        final PicTextDraft loaded = (PicTextDraft) DraftManager.getInstance()
                                .getDraft(gameId, 2);

                        ThreadPool.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // If several length queries each started a load before one
                                // finished, the first result to reach the UI thread wins and later
                                // ones are dropped.
                                if (draft != null) {
                                    return;
                                }
                                draft = loaded;
                                if (draft == null) {
                                    // When no draft is stored, an empty one is created so that
                                    // later saves have a target.
                                    draft = new PicTextDraft();
                                }
                                draft.gameId = gameId;

                                pictureAdapter.updatePictures(draft.getImages());
                                // An empty draft text leaves whatever is already typed in the
                                // input.
                                if (!TextUtils.isEmpty(draft.getText())) {
                                    inputEdit.setText(draft.getText());
                                }
                                updatePublishState(pictureAdapter.hasMultiplePictures());
                                PublishUtil.moveCursorToEnd(inputEdit);
                            }
                        });
                    }
                });
            }

            // Returns 2 whether or not the load has finished.
            return 2;
        }

        @Override
        public void onDraftDiscard() {
            // Removes the draft under the same (gameId, 2) key that getDraftLength loads.
            DraftManager.getInstance().removeDraft(gameId, 2);
        }

        @Override
        public void onContentChanged(String content) {
            // Every content change persists the current text and pictures, but only once the draft
            // has loaded.
            saveDraft(content);
        }

        @Override
        public void onMenuDismissed() {
            PublishReport.reportClick(PublishPicTextActivity.this, "PUBLISH_CONTINUE_BTN_CLICK",
                gameId);
        }
    };

    /**
     * Stores the current text and pictures in
     * the draft. A null or empty text is saved as "", and nothing is saved until a draft is
     * loaded.
     */
    private void saveDraft(String content) {
        if (null != draft) {
            draft.setText(TextUtils.isEmpty(content) ? "" : content);
            draft.setImages(pictureAdapter.getPictures());
            DraftManager.getInstance().savePicTextDraft(draft);
        }
    }

}
