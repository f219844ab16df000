/*
 * Publishing screen for a post made of text plus an outside link. The user enters a URL; checkUrl
 * validates it and turns publishing on or off, and after a delay a clock asks PublishManager to
 * parse the link so the result can be shown in titleView. If the intent carries a topic, the
 * screen edits that topic's text instead of creating a new outlink post. A draft of type 3 is
 * loaded on a worker thread the first time getDraftLength runs and is saved on each content
 * change. onResume pre-fills the URL from the clipboard when it holds a network URL.
 */
package com.tencent.game.publish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.TextView;

import com.pro.appmodulegame.R;
import com.tencent.bible.router.annotation.Router;
import com.tencent.bible.ui.widget.DefaultTextWatcher;
import com.tencent.bible.utils.UITools;
import com.tencent.bible.utils.clock.Clock;
import com.tencent.bible.utils.clock.OnClockListener;
import com.tencent.bible.utils.clock.SimpleClock;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.game.detail.topicpublishconfig.PublishConfigUtil;
import com.tencent.game.publish.business.PublishManager;
import com.tencent.game.publish.draft.DraftManager;
import com.tencent.game.publish.draft.OutlinkDraft;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.widget.publish.BasePublishActivity;
import com.lanvevan.appfeeds.model.Topic;

@Router(value = {"edit_topic_outlink"})
public class PublishOutlinkActivity extends BasePublishActivity implements View.OnClickListener {

    private static final String TAG = PublishOutlinkActivity.class.getSimpleName();
    protected EditText urlEdit;
    protected TextView hintView;
    protected TextView titleView;
    private Topic topicInfo; //编辑时为非空
    private OutlinkDraft draft;
    // Timer for the delayed link parse. scheduleTitleParse replaces it only when it is null or
    // stopped, so typing during a pending parse does not start a second one.
    private SimpleClock parseClock;
    protected View clearButton;

    // No "topic_info" extra is added here, so readTopic leaves allowEmpty as the base class set
    // it.
    public static void start(Context context, long gameId) {
        Intent intent = new Intent(context, PublishOutlinkActivity.class);
        intent.putExtra("game_id", gameId);
        context.startActivity(intent);
    }

    // On success it shows a toast, hides the loading state and closes the screen. On a coded
    // failure it only toasts and hides the loading state, so the user can retry.
    private UIManagerCallback<Integer> publishCallback = new UIManagerCallback<Integer>(PublishOutlinkActivity.this) {
        @Override
        protected void onResult(int reqCode, RequestType type, Integer result, Object... cookie) {
            UITools.showToastRes(R.string.publish_succuss);
            PublishOutlinkActivity.this.dismissLoading();
            finishDirectly();
        }

        @Override
        protected void onCodedResult(int reqCode, RequestType type, int resultCode, String codedMsg, Object... cookie) {
            UITools.showToastRes(R.string.publish_failed);
            PublishOutlinkActivity.this.dismissLoading();
        }
    };

    private OnClockListener clockListener = new OnClockListener() {
        @Override
        public boolean onClockTick(Clock clock) {
            // Each tick sends the current URL for parsing; empty text sends nothing.
            if (urlEdit != null && !TextUtils.isEmpty(urlEdit.getText().toString())) {
                PublishManager.getInstance().parseOutlink(urlEdit.getText().toString(), parseCallback);
            }

            return false;
        }
    };
    private UIManagerCallback<PublishManager.ParseOutlinkResult> parseCallback = new UIManagerCallback<PublishManager.ParseOutlinkResult>(null) {
        @Override
        protected void onResult(int seq, RequestType type, PublishManager.ParseOutlinkResult result, Object... cookie) {
            // cookie[0] holds the URL that was parsed. The clock is cancelled after any reply
            // carrying a cookie, even when that reply is stale and its title is discarded.
            if (result != null && cookie != null) {
                String requestUrl = (String) cookie[0];
                if (requestUrl.equals(urlEdit.getText().toString())) {//只处理当前输入的URL的解析结果
                    showTitle(result.url);
                }
                parseClock.cancel();
            }
        }

        @Override
        protected void onCodedResult(int seq, RequestType type, int resultCode, String codedMsg, Object... cookie) {
            if (cookie != null) {
                String requestUrl = (String) cookie[0];

                UITools.showDebugToastWithDuration("解析URL失败，errorCode:", resultCode);

                // On failure the title is cleared only when the failed URL equals the draft's
                // saved link, not the current field.
                if (draft != null && requestUrl.equals(draft.getOutlink())) {
                    showTitle(null);
                }
                parseClock.cancel();
            }
        }
    };

    private DraftListener draftListener = new DraftListener() {
        @Override
        public void onContentChanged(String content) {
            if (draft != null) {
                // Null and empty values are all stored as "". Nothing is saved until the draft has
                // been loaded.
                draft.setText(TextUtils.isEmpty(content) ? "" : content);
                draft.setTitle(TextUtils.isEmpty(titleView.getText().toString()) ? "" : titleView.getText().toString());
                draft.setOutlink(TextUtils.isEmpty(urlEdit.getText().toString()) ? "" : urlEdit.getText().toString());
                DraftManager.getInstance().saveOutlinkDraft(draft);
            }
        }

        @Override
        public int getDraftLength() {
            // The first call only starts loading and still returns 3 at once; the fields arrive
            // later on the UI thread. Calls made before the load finishes each start a load, but
            // the draft != null check keeps only the first result.
            if (draft == null) {
                ThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        // The type 3 here matches the value returned below and the one passed to
                        // removeDraft.
                        final OutlinkDraft loaded = (OutlinkDraft) DraftManager.getInstance().getDraft(gameId, 3);

                        ThreadPool.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (draft != null) {
                                    return;
                                }
                                draft = loaded;
                                // When no draft is stored, a fresh OutlinkDraft is created and
                                // tied to this gameId.
                                if (draft == null) {
                                    draft = new OutlinkDraft();
                                }

                                draft.gameId = gameId;

                                // Only non-empty stored fields overwrite the views, so text typed
                                // meanwhile survives an empty draft field.
                                if (!TextUtils.isEmpty(draft.getText())) {
                                    inputEdit.setText(draft.getText());
                                }

                                if (!TextUtils.isEmpty(draft.getOutlink())) {
                                    urlEdit.setText(draft.getOutlink());
                                }

                                if (!TextUtils.isEmpty(draft.getTitle())) {
                                    titleView.setText(draft.getTitle());
                                }
                                PublishUtil.moveCursorToEnd(inputEdit);
                            }
                        });
                    }
                });
            }
            return 3;
        }

        @Override
        public void onDraftDiscard() {
            DraftManager.getInstance().removeDraft(gameId, 3);
        }

        @Override
        public void onMenuDismissed() {
            PublishReport.reportClick(PublishOutlinkActivity.this, "PUBLISH_CONTINUE_BTN_CLICK", gameId);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before fillTopicContent, which depends on allowEmpty and topicInfo.
        readTopic();
        setTitle(R.string.publish_outlink_title);
        inputEdit.setHint(R.string.publish_input_outlink_hint);
        setDraftListener(draftListener);

        // The sync-to-game option is shown only when PublishConfigUtil reports a config for this
        // game.
        syncToGameView.setVisibility(PublishConfigUtil.isHasGameConfig(this.gameId) ? View.VISIBLE : View.GONE);
        fillTopicContent();
    }

    private void readTopic() {
        // Edit mode is marked by setting allowEmpty. This happens only when the intent carries a
        // topic with a base, and fillTopicContent and onPublish test it later.
        topicInfo = getIntent().getParcelableExtra("topic_info");
        if (topicInfo != null && topicInfo.base != null) {
            allowEmpty = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume. A network URL on the clipboard replaces the field's text, and
        // through the text watcher this clears the title and schedules a parse.
        String copyString = UITools.getClipboardText();
        if (!TextUtils.isEmpty(copyString) && URLUtil.isNetworkUrl(copyString)) {
            urlEdit.setText(copyString);
            PublishUtil.moveCursorToEnd(urlEdit);
            hintView.setVisibility(View.GONE);
        } else {
            hintView.setVisibility(View.VISIBLE);
        }
    }

    private void fillTopicContent() {
        if (allowEmpty && topicInfo != null && topicInfo.base != null) {
            // The topic's title fills the text box, and its outlink URL, when present, fills the
            // URL field.
            inputEdit.setText(topicInfo.base.getTitle());
            if (topicInfo.base.outlink != null) {
                urlEdit.setText(topicInfo.base.outlink.url);
            }
        }
    }

    @Override
    protected void onPublish(View v, String content) {
        if (allowEmpty) {
            // In edit mode only the text is sent with the existing topic id and type; the URL
            // field is not used.
            PublishManager.getInstance().publishTopic(this, topicInfo.base.topicId, topicInfo.base.type, inputEdit.getText().toString(), null, null, null, publishCallback);
        } else {
            // New post: syncToGame is sent as 1 or 0.
            PublishManager.getInstance().publishOuterlink(userId, gameId, inputEdit.getText().toString(), urlEdit.getText().toString(), syncToGame ? 1 : 0, publishCallback);
        }
    }

    protected boolean hasExtraView() {
        return true;
    }

    @Override
    protected View createExtraView(ViewGroup container) {
        View view = View.inflate(this, R.layout.publish_outlink_layout, null);
        urlEdit = (EditText) view.findViewById(R.id.edittext_url);
        hintView = (TextView) view.findViewById(R.id.outlink_hint);
        titleView = (TextView) view.findViewById(R.id.outlink_title);
        clearButton = view.findViewById(R.id.clear_url);
        clearButton.setOnClickListener(this);
        // INVISIBLE rather than GONE keeps the button's layout space while the field is empty.
        clearButton.setVisibility(View.INVISIBLE);

        urlEdit.addTextChangedListener(new DefaultTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                titleView.setText("");
                checkUrl(editable.toString());
                if (TextUtils.isEmpty(editable)) {
                    clearButton.setVisibility(View.INVISIBLE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                }
            }
        });

        urlEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false for go, next and done lets the editor still perform its default
                // action after the recheck.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_GO:
                    case EditorInfo.IME_ACTION_NEXT:
                    case EditorInfo.IME_ACTION_DONE:
                        String content = v.getText().toString().trim();
                        checkUrl(content);
                        break;
                }
                return false;
            }
        });
        titleView.setText("");
        return view;
    }

    private void checkUrl(String content) {
        if (!TextUtils.isEmpty(content) && URLUtil.isNetworkUrl(content)) {
            updatePublishState(true);
            scheduleTitleParse();
        } else {
            // The paste hint shows only when the clipboard holds no network URL.
            hintView.setVisibility(clipboardHasUrl() ? View.GONE : View.VISIBLE);
            urlEdit.setHint(getString(R.string.public_copy_link));
            titleView.setText("");
            updatePublishState(false);
        }
    }

    // Synchronized around the read and replacement of parseClock. The first clock gets 0L where
    // later clocks get delay (1500 ms).
    private synchronized void scheduleTitleParse() {
        long delay = 1500L;
        if (parseClock == null || parseClock.isStopped()) {
            parseClock = SimpleClock.start(1500L, parseClock == null ? 0L : delay, clockListener);
        }
    }

    private boolean clipboardHasUrl() {
        String text = UITools.getClipboardText();
        return !TextUtils.isEmpty(text) && URLUtil.isNetworkUrl(text);
    }

    private void showTitle(String title) {
        // Null and empty titles both clear the view.
        if (TextUtils.isEmpty(title)) {
            titleView.setText("");
        } else {
            titleView.setText(title);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.clear_url) {
            // Setting empty text also runs the watcher, which disables publishing and hides the
            // clear button.
            urlEdit.setText("");
            titleView.setText("");
        }
    }
}
