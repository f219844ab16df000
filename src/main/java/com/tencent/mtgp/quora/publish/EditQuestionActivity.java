/*
 * Edits an existing question. loadInitialData reads the question id from the intent and asks
 * PublishQuestionManager for the current data, which loadCallback writes into the shared form.
 * Tapping the title opens a separate title editor whose result comes back here. publish splits the
 * photos into server and local ones and hands everything to editQuestion. publishCallback closes
 * the screen and posts an EditQuestionResult on success.
 */
package com.tencent.mtgp.quora.publish;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;

import com.tencent.bible.event.EventCenter;
import com.tencent.bible.router.annotation.Router;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.media.photo.view.Picture;
import com.tencent.mtgp.quora.R;
import com.tencent.mtgp.quora.question.data.QuestionInfo;

import java.util.ArrayList;
import java.util.List;

@Router(value = "edit_question", longParams = "question_id")
public class EditQuestionActivity extends BasePublishQuestionActivity {
    /**
     * Kept apart from the base class codes 2, 4 and 8 so that onActivityResult here can claim it
     * first.
     */
    private static final int REQUEST_OPEN_INPUT_QUESTIONNAME = 16;

    private long questionId;
    private PublishQuestionManager publishManager = new PublishQuestionManager();
    /**
     * Fills the title, body, game and photos from the loaded question. The game is set only when
     * the question has one; otherwise the row keeps its hint.
     */
    private UIManagerCallback<QuestionInfo> loadCallback = new UIManagerCallback<QuestionInfo>(this) {
        @Override
        protected void onResult(int requestType, RequestType requestRoute, QuestionInfo data, Object... extras) {
            titleTV.setText(data.title);
            contentEditor.setText(data.content);
            if (data.gameInfo != null) {
                setGame(data.gameInfo.name, data.gameInfo.id);
            }

            setSelectedPhotos(convertPictures(data.pictures));
        }

        @Override
        protected void onCodedResult(int requestType, RequestType requestRoute, int resultCode, String msg, Object... extras) {
            // On a coded error only the message is shown, and the form stays as it was.
            showToast(msg);
        }
    };

    /**
     * Loading is dismissed on both outcomes. On success the screen finishes and the posted event
     * carries questionId with success true. On failure the form stays open so the user can send
     * again.
     */
    private UIManagerCallback publishCallback = new UIManagerCallback(this) {
        @Override
        protected void onResult(int requestType, RequestType requestRoute, Object data, Object... extras) {
            //edit success
            dismissLoading();
            showToast("发表成功");

            finish();

            EditQuestionResult result = new EditQuestionResult();
            result.questionId = questionId;
            result.success = true;
            EventCenter.getInstance().post(result);
        }

        @Override
        protected void onCodedResult(int requestType, RequestType requestRoute, int resultCode, String msg, Object... extras) {
            dismissLoading();
            showToast(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate has already bound the views and called loadInitialData, so titleTV is
        // non-null here.
        super.onCreate(savedInstanceState);

        // 修改问题标题
        titleTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current title and the exit animation to the editor.
                // overridePendingTransition then sets the entry animation for this launch.
                InputQuestionNameActivity.launch(EditQuestionActivity.this, titleTV.getText().toString(), R.anim.activity_bottom_out, REQUEST_OPEN_INPUT_QUESTIONNAME);
                overridePendingTransition(R.anim.activity_bottom_in, 0);
            }
        });
    }

    @Override
    protected void loadInitialData() {
        // Defaults to 0 when the extra is absent. The value is kept for both the edit request and
        // the success event.
        questionId = getIntent().getLongExtra("question_id", 0);
        publishManager.loadQuestionInfo(questionId, loadCallback);
    }

    /**
     * Maps feed pictures to photo pictures, using the URL as the path. A null list yields an empty
     * one, which then clears the strip.
     */
    private static ArrayList<Picture> convertPictures(List<com.lanvevan.appfeeds.model.Picture> pictures) {
        ArrayList<Picture> ret = new ArrayList<>();
        if (pictures != null) {
            for (com.lanvevan.appfeeds.model.Picture pic : pictures) {
                Picture selectPhoto = new Picture();
                selectPhoto.width = pic.width;
                selectPhoto.height = pic.height;
                selectPhoto.path = pic.url;
                ret.add(selectPhoto);
            }
        }
        return ret;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_OPEN_INPUT_QUESTIONNAME && resultCode == RESULT_OK) {
            String title = data.getStringExtra("__result_question_name__");
            // setQuestionTitle adds the closing question mark if the returned name lacks one.
            setQuestionTitle(title);

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void publish(View v, String content) {
        // publishCallback dismisses this loading view on either outcome.
        showDefaultLoading();

        ArrayList<Picture> selectedPhotos = selectedPhotoViews.getSelectedPhotos();

        ArrayList<String> localPhotos = new ArrayList<>();
        ArrayList<Picture> networkPhotos = new ArrayList<>();
        if (selectedPhotos != null) {
            for (Picture photo : selectedPhotos) {
                // Empty paths are dropped. Network URLs go on as Picture objects with their sizes,
                // and local paths go on as strings. Example: one server photo and one local file
                // give one entry in each list.
                if (!TextUtils.isEmpty(photo.path)) {
                    if (URLUtil.isNetworkUrl(photo.path)) {
                        networkPhotos.add(photo);
                    } else {
                        localPhotos.add(photo.path);
                    }
                }
            }
        }

        // gameId and gameName come from the base class fields written by setGame.
        publishManager.editQuestion(this, questionId, titleTV.getText().toString(), content, localPhotos, networkPhotos, gameId, gameName, publishCallback);
    }
}
