/*
 * Lets a user write a reply of up to 300 characters, with optional pictures, to the topic whose id
 * arrives as the "topicId" extra, and returns a PublishReplyEventHandler to the caller in the
 * result intent. Text and pictures are autosaved as a PicTextDraft through DraftManager whenever
 * the text changes, a picture is deleted or a picker or preview returns. The draft is loaded
 * lazily, the first time the draft listener's getDraftLength runs. Pictures sit in a
 * PictureAdapter on a four-column grid, and the picker (request 2) and preview (request 4) results
 * come back through onActivityResult. On publish, the text and picture paths become a rich text
 * list sent by PublishReplayManager, and each exit after publishing deletes the draft.
 */
package com.tencent.mtgp.forum.publish.publishreply;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.bible.router.annotation.Router;
import com.tencent.bible.ui.widget.recyclerView.FriendlyRecyclerView;
import com.tencent.bible.utils.ImageUtil;
import com.tencent.bible.utils.log.XLog;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.mtgp.app.base.dialog.AlertDialog;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.widget.publish.BasePublishActivity;
import com.tencent.mtgp.app.base.widget.publish.PublishUtil;
import com.tencent.mtgp.forum.R;
import com.tencent.mtgp.media.photo.PhotoPickerActivity;
import com.tencent.mtgp.media.photo.PhotoPreviewActivity;
import com.tencent.mtgp.media.photo.view.Picture;
import com.tencent.mtgp.richtext.PublishReportHelper;
import com.tencent.mtgp.richtext.base.AbsRichText;
import com.tencent.mtgp.richtext.image.Image;
import com.tencent.mtgp.richtext.text.Text;
import com.tencent.mtgp.statistics.report.ReportManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：发表评论
 */
@Router(value = "replyTopic", longParams = {"topicId"})
public class PublishReplyActivityV2 extends BasePublishActivity {

    // Created in createExtraView; onPublish, deletePicture and the draft loader use it without a
    // null check, while onActivityResult checks it first.
    private PictureAdapter pictureAdapter;

    // Stays null until getDraftLength loads it; saveDraft saves nothing while it is null.
    private PicTextDraft draft;

    private PublishReplayManager replayManager;
    // JavaScript callback name from the "callback" extra, handed back unchanged in every result
    // intent built by onPublish.
    private String callbackName;

    // A delete tap only opens a confirmation dialog; a picture tap opens either the picker (on the
    // add cell) or the preview.
    private PictureAdapter.IPicClickListener picClickListener = new PictureAdapter.IPicClickListener() {

        @Override
        public void onPictureDelete(View view, List<Picture> pictures, int position) {
            showDeleteConfirm(activity, position);
        }

        @Override
        public void onPictureClick(View view, List<Picture> pictures, int position) {
            // The position indexes the display list, which can hold the add cell; the real picture
            // list is passed separately so the picker can be given only real paths.
            showPicture(pictureAdapter.getDisplayPictures(), pictureAdapter.getPictures(), position);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() != null) {
            // A missing extra yields 0 as the id used for publishing and for keying the draft.
            gameId = getIntent().getLongExtra("topicId", 0);
            callbackName = getIntent().getStringExtra("callback");
        } else {
            finish();
        }

        setActionBarTitle("发表评论");

        setInputHeight(125);
        inputEdit.setHint("写评论，300字以内");
        setMaxLength(300);

        setDraftListener(draftListener);

        // The sync-to-game option offered by the base page is hidden for replies.
        syncToGameView.setVisibility(View.GONE);


        replayManager = new PublishReplayManager();
    }

    @Override
    protected void onPublish(final View publishBtn, final String msg) {
        // The text is read from inputEdit only when the publish button's own text is non-null;
        // otherwise an empty string is sent, so buildContent always receives a non-null string
        // here.
        String text = "";
        if(this.publishBtn.getText()!=null)
        {
             text = inputEdit.getText().toString();
        }

        List<Picture> pictures = pictureAdapter.getPictures();
        List<String> images = getPictureUrls(pictures);
        List<AbsRichText> richTextList = buildContent(text, images);
        // With at least one picture, the request is started without a callback and the page closes
        // at once. The result intent names the event and lists codes {3, 1, 2}, which
        // PublishReplyEventHandler.handleEvent turns into type 2 with resultCode 0, type 1, and
        // type 2 with resultCode 1.
        if(pictures!=null && pictures.size()>0)
        {
            replayManager.publish(this, gameId, images, null, richTextList, null);

            PublishReplyEventHandler handler = new PublishReplyEventHandler();
            // False makes the handler's isWebViewRequired return false.
            handler.setFinishAfterEvent(false);

            Intent intent = new Intent();
            intent.putExtra("callback", callbackName);
            intent.putExtra("EVENT_HANDLE_KEY", handler);
            intent.putExtra("EVENT_NAME_KEY", "PublishReplyEventHandler_EVENT_NAME");
            intent.putExtra("EVENT_WHAT_KEY", new int[]{3, 1, 2});

            dismissLoading();
            setResult(Activity.RESULT_OK, intent);
            exitPage(false);
        }
        else
        {
            // Without pictures, the page stays open until the server answers, and only a
            // successful result closes it.
            replayManager.publish(this, gameId, images, null, richTextList, new UIManagerCallback(this)
            {
                @Override
                protected void onResult(int requestId, RequestType requestType, Object resultData, Object... params)
                {
                    dismissLoading();

                    PublishReplyEventHandler handler = new PublishReplyEventHandler();

                    // True makes isWebViewRequired return true, and onWebViewReady then reports
                    // success (type 2, resultCode 1) to the web callback.
                    handler.setFinishAfterEvent(true);

                    Intent intent = new Intent();
                    intent.putExtra("callback", callbackName);
                    intent.putExtra("EVENT_HANDLE_KEY", handler);
                    setResult(Activity.RESULT_OK, intent);
                    exitPage(false);
                }

                // On a coded failure, the topic id and server description are reported, the
                // description is shown as a toast, and the page and its draft stay as they are so
                // the user can retry.
                @Override
                protected void onCodedResult(int requestId, RequestType requestType, int retCode, String desc, Object... params)
                {
                    dismissLoading();

                    ReportManager.PropertiesBuilder propertiesBuilder = new ReportManager.PropertiesBuilder();
                    propertiesBuilder.putLong("topic_id", gameId);
                    propertiesBuilder.put("reason", desc);

                    PublishReportHelper.reportFailure(getPageName(), propertiesBuilder.build());

                    showToastShort(desc);
                }
            });
        }

    }

    // With true, only the plain finish runs. With false, the draft is deleted, the keyboard is
    // hidden, and closing goes through finishDirectly.
    private void exitPage(boolean needCallback)
    {
        if(needCallback)
        {
            super.finish();
        }
        else
        {
            if(draftListener != null)
            {
                draftListener.onDraftDiscard();
            }
            // The keyboard is hidden before finishDirectly so it does not stay over the previous
            // screen.
            PublishUtil.hideKeyboard(activity, inputEdit, 0);

            finishDirectly();
        }

    }

    @Override
    protected View createExtraView(ViewGroup parent) {
        View root = View.inflate(this, R.layout.publish_pictext_recycler_layout, null);
        final FriendlyRecyclerView recyclerView = (FriendlyRecyclerView) root.findViewById(R.id.recycler_view);

        // Four pictures per row, with 8 as the item spacing passed to SpaceItemDecoration.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        pictureAdapter = new PictureAdapter(activity, picClickListener);
        recyclerView.addItemDecoration(new PictureAdapter.SpaceItemDecoration(8));
        recyclerView.setAdapter(pictureAdapter);
        return root;
    }

    // Puts the text first, then one Image per path in list order; for example "hi" with paths [a,
    // b] gives [Text("hi"), Image(a), Image(b)]. A null text returns null and drops the images,
    // and a null or empty image list gives a text-only list.
    private List<AbsRichText> buildContent(String text, List<String> iamges)
    {
        List<AbsRichText> richTextList = null;
        if (text != null)
        {
            richTextList = new ArrayList<>();
            richTextList.add(new Text(text));
            if(iamges!=null && iamges.size()>0)
            {
                for (int i = 0; i < iamges.size(); i++) {
                    richTextList.add(new Image(iamges.get(i)));
                }
            }
        }
        return richTextList;
    }

    // Collects each picture's local path, skipping null pictures and empty paths. Null or empty
    // input returns null, while input made only of skipped entries returns an empty list; for
    // example [path "a", null, path ""] gives ["a"].
    private List<String> getPictureUrls(List<Picture> pictures) {
        List<String> images = null;
        if (pictures != null && pictures.size() > 0) {
            images = new ArrayList<>();
            for (int i = 0; i < pictures.size(); i++) {
                Picture picture = pictures.get(i);
                if (picture != null && !TextUtils.isEmpty(picture.path)) {
                    XLog.log(" picture.url = ", picture.path);
                    images.add(picture.path);
                }
            }
        }

        return images;
    }

    @Override
    public String getPageName() {
        return "PUBLISH_REPLY_PAGE_V2";
    }

    @Override
    protected boolean isDraftEnabled() {
        return true;
    }

    public void showPicture(@NonNull List<Picture> displayList, @NonNull List<Picture> pictures, int pos) {
        // Positions outside the display list are ignored. The add cell is recognised by its marker
        // path, and opens the picker preloaded with the current paths under request code 2.
        if (pos >= 0 && pos < displayList.size()) {
            if ("#@add-picture".equals(displayList.get(pos).path)) {
                ArrayList<String> paths = new ArrayList<String>();
                for (int i = 0; i < pictures.size(); i++) {
                    paths.add(pictures.get(i).path);
                }
                PhotoPickerActivity.launchWithChosen(activity, paths, 3, 2);
            } else {
                // The preview gets a new list of the current pictures and uses request code 4,
                // which is handled in onActivityResult.
                PhotoPreviewActivity.launchForResult(activity, 4, new ArrayList<Picture>(pictures), pos);
            }
        }
    }

    // Only the positive button deletes; cancelling or dismissing leaves the pictures unchanged.
    private void showDeleteConfirm(@NonNull final Context context, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(true);
        builder.setTitle("删除图片");
        builder.setMessage("确认删除该图片吗？");
        builder.setPositiveButton(R.string.publish_positive, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deletePicture(position);
            }
        });
        builder.setNegativeButton(R.string.publish_cancle, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.create().show();
    }

    // After removal, the publish button state and the draft are refreshed at once, so a reopened
    // page does not show the deleted picture.
    private void deletePicture(int position) {
        pictureAdapter.removePicture(position);
        updatePublishState(pictureAdapter.isMultiple());
        saveDraft(inputEdit.getText().toString());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 2:
                if (resultCode != Activity.RESULT_OK) {
                    break;
                }

                // A non-OK picker result skips only this case and still reaches the refresh below,
                // but a missing path list returns early and skips it.
                ArrayList<String> paths = data.getStringArrayListExtra("picture_array");
                if (paths == null) {
                    return;
                }
                ArrayList<Picture> pictures = new ArrayList<>();

                // Empty paths are dropped, and so are images whose measured width or height is 0.
                // When the size cannot be read (null), the picture is kept without dimensions. For
                // example, paths ["a", "", "b"] where b measures 0x300 give only picture a.
                for (String p : paths) {
                    if (!TextUtils.isEmpty(p)) {
                        Picture pic = new Picture(p);
                        ImageUtil.Size size = ImageUtil.getImageSize(p);
                        if (size != null) {
                            if (size.width == 0) {
                                continue;
                            }

                            if (size.height == 0) {
                                continue;
                            }

                            pic.width = size.width;
                            pic.height = size.height;
                        }
                        pictures.add(pic);
                    }
                }
                pictureAdapter.setPictures(pictures);
                break;
            case 4:
                if (resultCode == Activity.RESULT_OK) {
                    // The preview returns the chosen pictures under "SelectedUrls", which replace
                    // the adapter's list as a whole.
                    ArrayList urlsList = (ArrayList) data.getSerializableExtra("SelectedUrls");
                    if (urlsList != null && pictureAdapter != null) {
                        pictureAdapter.setPictures(urlsList);
                    }
                }
                break;
        }

        // Runs after every request code except the picker's early return, so publish state and
        // draft always follow the adapter's current pictures.
        if (pictureAdapter != null && inputEdit != null) {
            updatePublishState(pictureAdapter.isMultiple());
            saveDraft(inputEdit.getText().toString());
        }
    }

    // Does nothing until a draft has been loaded or created; empty or null text is stored as ""
    // and the pictures are taken from the adapter at the time of saving.
    private void saveDraft(String txt) {
        if (draft != null) {
            draft.setText(TextUtils.isEmpty(txt) ? "" : txt);
            draft.setImages(pictureAdapter.getPictures());
            DraftManager.getInstance().save(draft);
        }
    }

    private DraftListener draftListener = new DraftListener() {
        @Override
        public void onContentChanged(String text) {
            saveDraft(text);
        }

        @Override
        public void onMenuDismissed() {

        }

        // Always returns 2, whatever the draft holds. While the draft is null, each call starts a
        // background load; once it is set, calls only return.
        @Override
        public int getDraftLength() {
            if (draft == null) {
                // load the saved draft off the UI thread, then fill the views on the UI thread
                ThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        draft = (PicTextDraft) DraftManager.getInstance().getDraft(gameId);
                        ThreadPool.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // When no draft is saved for this id, a fresh one is made, and the
                                // current id is set on it before any later save.
                                if (draft == null) {
                                    draft = new PicTextDraft();
                                }

                                draft.gameId = gameId;
                                pictureAdapter.setPictures(draft.getImages());

                                // Saved text replaces the input only when non-empty, so an empty
                                // draft leaves the hint visible.
                                if (!TextUtils.isEmpty(draft.getText())) {
                                    inputEdit.setText(draft.getText());
                                }

                                updatePublishState(pictureAdapter.isMultiple());

                                PublishUtil.moveCursorToEnd(inputEdit);
                            }
                        });
                    }
                });
            }

            return 2;
        }

        @Override
        public void onDraftDiscard() {
            // Removes the draft saved under the current id; exitPage calls this on every exit
            // after publishing.
            DraftManager.getInstance().delete(gameId);
        }
    };
}
