/*
 * A screen where the user rates a game with stars and writes a comment. onCreate loads the layout,
 * binds views through ButterKnife and reads the game id, icon and name that start put in the
 * intent. It then sets up the views and asks GameDscManager for the user's existing rating, which
 * ratingCallback uses to fill in the stars and text. The action bar button sends the text and
 * whole-star rating through publishRate. On success publishCallback posts event 1 on the
 * GameDetailComment observable and closes the screen.
 */
package com.tencent.game.detail.gamedsc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pro.appmodulegame.R;
import com.tencent.bible.event.Observable;
import com.tencent.bible.utils.UITools;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.game.detail.gamedsc.business.GameDscManager;
import com.tencent.mtgp.app.base.ActionBar;
import com.tencent.mtgp.app.base.ActionBarActivity;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.widget.comment.FaceKeyBordPanel;
import com.tencent.mtgp.app.base.widget.image.MTGPGameImageView;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.proto.tgpmobile_proto.UserGameRRInfo;
import com.lanvevan.qqface.FaceInputEditText;

public class GameCommentPbActivity extends ActionBarActivity {
    private static final String logTag = GameCommentPbActivity.class.getSimpleName();

    @BindView(R.id.game_icon)
    MTGPGameImageView mGameIconView;
    @BindView(R.id.game_name)
    TextView mGameNameTxt;
    @BindView(R.id.ratingbar_game)
    RatingBar mRatingBar;
    @BindView(R.id.comment_hint_txt)
    TextView mCommentHint;
    @BindView(R.id.comment_panel)
    FaceKeyBordPanel mCommentPanel;
    @BindView(R.id.comment_edit)
    FaceInputEditText mCommentEdit;

    private ActionBar actionBar;

    private GameDscManager dscManager = new GameDscManager();
    private CommentObservable commentObservable = new CommentObservable();

    private long gameId;
    private String iconUrl;
    private String gameName;

    /**
     * Maps a star value to the label shown next to the rating bar; NONE, with an empty label,
     * covers anything under one star.
     */
    private enum RatingRank {
        NONE(0) {
            @Override
            public String getLabel() {
                return "";
            }
        },
        ONE(1) {
            @Override
            public String getLabel() {
                return "辣鸡";
            }
        },
        TWO(2) {
            @Override
            public String getLabel() {
                return "不喜欢";
            }
        },
        THREE(3) {
            @Override
            public String getLabel() {
                return "一般般";
            }
        },
        FOUR(4) {
            @Override
            public String getLabel() {
                return "很不错";
            }
        },
        FIVE(5) {
            @Override
            public String getLabel() {
                return "炒鸡好玩";
            }
        };

        private int mRatingRank;
        RatingRank(int rating) {
            this.mRatingRank = rating;
        }

        public int getValue() {
            return this.mRatingRank;
        }

        public abstract String getLabel();
    }

    /**
     * Events go out under the name GameDetailComment; the postEvent override only forwards to the
     * base class.
     */
    private static class CommentObservable extends Observable {
        public CommentObservable() {
            super("GameDetailComment");
        }

        @Override
        public void postEvent(int what, Object... args) {
            super.postEvent(what, args);
        }
    }

    /**
     * Only a success for command 1205 is acted on. Any coded failure shows the failure toast and
     * keeps the screen open.
     */
    private UIManagerCallback publishCallback = new UIManagerCallback(this) {
        @Override
        protected void onResult(int cmdId, RequestType requestType, Object resultData, Object... extrasFromPost) {
            switch (cmdId) {
                case 1205: {
                    UITools.showToast("评论发表成功！");
                    // The event is posted before finish so listeners learn of the new comment.
                    commentObservable.postEvent(1);
                    finish();
                    break;
                }
            }
        }

        @Override
        protected void onCodedResult(int cmdId, RequestType requestType, int resultCode, String resultMsg, Object... extrasFromPost) {
            UITools.showToast("评论发表失败！");
        }
    };

    private UIManagerCallback<UserGameRRInfo> ratingCallback = new UIManagerCallback<UserGameRRInfo>(this) {
        @Override
        protected void onResult(int cmdId, RequestType requestType, UserGameRRInfo resultData, Object... params) {
            switch (cmdId) {
                case 1204: {
                    bindUserRating(mCommentHint, mRatingBar, mCommentEdit, resultData);
                    break;
                }
            }
        }

        // If loading the old rating fails, nothing is prefilled and no hint is set.
        @Override
        protected void onCodedResult(int cmdId, RequestType requestType, int resultCode, String resultMsg, Object... extrasFromPost) {}
    };

    public static void start(Context context, long gameId, String iconUrl, String gameName) {
        // A null context starts nothing; the extra keys come from GameDscConstant so onCreate can
        // read them back.
        if (context != null) {
            Intent intent = new Intent(context, GameCommentPbActivity.class);
            intent.putExtra(GameDscConstant.gameIdKey, gameId);
            intent.putExtra(GameDscConstant.gameIconKey, iconUrl);
            intent.putExtra(GameDscConstant.gameNameKey, gameName);

            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.game_dsc_comment_publish);
        // Binding must follow setContentView, since the bound views are looked up in that layout.
        ButterKnife.bind(this);

        readIntentExtras(getIntent());
        initViews();
        requestUserRate();
    }

    private void requestUserRate() {
        // The old rating is fetched for the currently logged-in user.
        dscManager.requestUserRate(gameId, LoginManager.getInstance().getCurrentUserId(), ratingCallback);
    }

    private void readIntentExtras(Intent i) {
        if (i != null) {
            // A missing id leaves gameId at 0.
            gameId = i.getLongExtra(GameDscConstant.gameIdKey, 0L);
            iconUrl = i.getStringExtra(GameDscConstant.gameIconKey);
            gameName = i.getStringExtra(GameDscConstant.gameNameKey);
        }
    }

    /**
     * Sets up the action bar, header, input limits and rating listener.
     */
    private void initViews() {
        actionBar = getTitleBar();
        actionBar.setTitle("添加评论");
        actionBar.addTextAction("发表", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitComment(mCommentEdit, mRatingBar, gameId, dscManager, publishCallback);
            }
        });

        if (!TextUtils.isEmpty(iconUrl)) {
            mGameIconView.loadImage(iconUrl);
        }

        if (!TextUtils.isEmpty(gameName)) {
            mGameNameTxt.setText(gameName);
        }

        mCommentPanel.setEditText(mCommentEdit);

        mCommentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Text that is empty or only whitespace skips the line check.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    int lines = mCommentEdit.getLineCount();
                    if (lines > 10) {
                        UITools.showToast("已达到输入上限了哟!");
                    }

                    // Over ten lines, one character is removed. setText runs this watcher again,
                    // so removal repeats until the text fits.
                    if (lines > 10) {
                        String curCommentTxt = s.toString();
                        int index = mCommentEdit.getSelectionStart();
                        StringBuilder sb = new StringBuilder();
                        // With a collapsed cursor inside the text, the character just before it
                        // goes. For "abcdefg" with the cursor at 5, "abcd" plus "fg" gives
                        // "abcdfg". A cursor at the end or a selection drops the last character
                        // instead.
                        if (index == mCommentEdit.getSelectionEnd()
                                && index < curCommentTxt.length() && index >= 1) {
                            sb.append(curCommentTxt.substring(0, index - 1))
                                    .append(curCommentTxt.substring(index));
                        } else {
                            sb.append(curCommentTxt.substring(0, s.length() - 1));
                        }

                        mCommentEdit.setText(sb.toString());
                        // The cursor moves to the end even if it was mid-text.
                        mCommentEdit.setSelection(mCommentEdit.getText().length());
                    }
                }
            }
        });

        // This also fires when bindUserRating sets the stars from code.
        mRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                updateRatingText(mCommentHint, rating);
            }
        });
    }

    private void submitComment(EditText content, RatingBar rb, long gameId, GameDscManager mgr, UIManagerCallback callback) {
        // The emptiness check does not trim, so whitespace-only text passes.
        if (!TextUtils.isEmpty(content.getText().toString())) {
            // Casting truncates, so 3.5 stars is sent as 3 and 0.5 counts as no rating.
            int rating = (int) rb.getRating();
            if (rating <= 0) {
                UITools.showToast("请选择评星！");
            } else {
                mgr.publishRate(gameId, rating, content.getText().toString(), callback);
            }
        } else {
            UITools.showToast("请填写评论内容！");
        }
    }

    private void updateRatingText(TextView view, float rating) {
        // Each band runs from one value up to the next. 3.5 shows THREE's label, exactly 5 shows
        // FIVE's, and anything below 1 or above 5 shows the empty label.
        if (RatingRank.FIVE.getValue() == rating) {
            view.setText(RatingRank.FIVE.getLabel());
        } else if (RatingRank.FOUR.getValue() <= rating &&
                rating < RatingRank.FIVE.getValue()) {
            view.setText(RatingRank.FOUR.getLabel());
        } else if (RatingRank.THREE.getValue() <= rating &&
                rating < RatingRank.FOUR.getValue()) {
            view.setText(RatingRank.THREE.getLabel());
        } else if (RatingRank.TWO.getValue() <= rating &&
                rating < RatingRank.THREE.getValue()) {
            view.setText(RatingRank.TWO.getLabel());
        } else if (RatingRank.ONE.getValue() <= rating &&
                rating < RatingRank.TWO.getValue()) {
            view.setText(RatingRank.ONE.getLabel());
        } else {
            view.setText(RatingRank.NONE.getLabel());
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // This runs on every focus change, gaining or losing.
        showKeyboard(mCommentEdit);
    }

    // 让Edittext获取焦点弹出输入法
    private void showKeyboard(final EditText editText) {
        editText.setFocusable(true);
        // The synthetic tap is delayed 100 ms.
        ThreadPool.runOnUiThreadDelayed(new Runnable() {

            @Override
            public void run() {
                simulateTouch(editText, 0, 0);

                editText.setVisibility(View.VISIBLE);
                moveCursorToEnd(editText);
            }
        }, 100);
    }

    /**
     * Calls onTouchEvent directly with a down and then an up at the given view coordinates; the up
     * is stamped 1000 ms after the down.
     */
    private static void simulateTouch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now,
                MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now + 1000, now + 1000,
                MotionEvent.ACTION_UP, x, y, 0);
        view.onTouchEvent(down);
        view.onTouchEvent(up);
        // Both events came from the MotionEvent pool, so they are returned after use.
        down.recycle();
        up.recycle();

    }

    private static void moveCursorToEnd(EditText editText) {
        Editable edit = editText.getText();
        Selection.setSelection(edit, edit.length());

    }

    private void bindUserRating(TextView hint, RatingBar ratingBar, EditText commentContent, UserGameRRInfo rateInfo) {
        if (rateInfo != null) {
            // rateInfo.type is used as the star count and rateInfo.name as the previous comment
            // text.
            ratingBar.setRating(rateInfo.type);
            updateRatingText(hint, rateInfo.type);

            if (!TextUtils.isEmpty(rateInfo.name)) {
                commentContent.setText(rateInfo.name);
                moveCursorToEnd(commentContent);
            } else {
                // The hint appears whenever there is no earlier comment text to show.
                commentContent.setHint(R.string.gamedetail_public_hint_comment);
            }

        } else {
            commentContent.setHint(R.string.gamedetail_public_hint_comment);
        }
    }
}
