/*
 * Displays one comment in the feed_comment_item layout and keeps its views in step with a
 * CommentData. onCreate inflates and binds the views, then setupViews attaches the click handlers
 * and, if a comment came through the constructor, runs bindData. bindData stores the data and fans
 * out to bindUser, bindPraise, bindContent, bindImage and bindPraiseUsers. The same bindData is
 * the success path of requestCallback, so a request result redraws the item, while commentData is
 * the state every click handler reads. A listener set through setRequestListener hears onSuccess
 * once after the next bind, or onError for a coded failure.
 */
package com.lanvevan.appfeeds.feeddetail.base.commentdetail;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.bible.ui.widget.image.ExtendImageView;
import com.tencent.bible.utils.UITools;
import com.tencent.mtgp.app.base.BaseRefreshableViewController;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.manager.UIRequester;
import com.tencent.mtgp.app.base.widget.image.AvatarImageView;
import com.tencent.mtgp.app.base.widget.image.MTGPAsyncImageView;
import com.tencent.mtgp.app.base.widget.richcelltextview.RichCellTextView;
import com.tencent.mtgp.media.photo.view.Picture;
import com.tencent.mtgp.schema.Schemas;
import com.lanvevan.appfeeds.R;
import com.lanvevan.appfeeds.feeddetail.base.CommentListHelper;
import com.lanvevan.appfeeds.feeddetail.data.CommentData;
import com.lanvevan.appfeeds.feeddetail.helper.CommentActionHelper;
import com.lanvevan.appfeeds.util.DateUtil;
import com.lanvevan.appfeeds.util.ImagePreviewActivity;
import com.lanvevan.appfeeds.util.UserAuthTitleSetHelper;

import java.util.ArrayList;

/**
 * Shows one comment item: binds author, praise state, text, image and the first praising user,
 * and reports the outcome of a comment request to a one-shot listener.
 */
public class BaseCommentContentController extends BaseRefreshableViewController implements UIRequester {

    @BindView(R.id.channel_comment_item)
    RelativeLayout commentItem;
    @BindView(R.id.detail_list_avatar)
    AvatarImageView userIcon;
    @BindView(R.id.detail_comment_nick)
    TextView nickName;
    @BindView(R.id.ll_replay_list)
    LinearLayout replayList;
    @BindView(R.id.detail_time)
    TextView time;
    @BindView(R.id.detail_comment)
    RichCellTextView comment;
    @BindView(R.id.detail_commenter_id)
    ExtendImageView commentFlag;
    @BindView(R.id.more_reply_text)
    TextView moreReply;
    @BindView(R.id.bottom_divider)
    View bottomDivder;
    @BindView(R.id.comment_pic)
    MTGPAsyncImageView imgComment;
    @BindView(R.id.comment_praise_icon)
    public ImageView praiseIcon;
    @BindView(R.id.detail_comment_praise_num)
    TextView praiseCount;
    @BindView(R.id.praise_icon_layout)
    LinearLayout praiseIconLayout;
    @BindView(R.id.user_flag_text)
    TextView userRole;
    @BindView(R.id.writer_praise_layout)
    public LinearLayout praiseLayout;
    @BindView(R.id.praise_user)
    TextView praiseUser;

    /**
     * Last comment drawn; replaced on each non-null bindData and read by the click listeners,
     * which do nothing while it is null.
     */
    protected CommentData commentData;
    /**
     * Cleared after the first onSuccess; the onError path leaves it set.
     */
    protected OnRequestCommentListener requestListener;
    /**
     * Only forwarded to onPraiseChanged; nothing else here reads it.
     */
    protected long feedId;
    /**
     * Built in setupViews, the same place the long-click listener is attached.
     */
    private CommentActionHelper actionHelper;

    /**
     * A result goes through bindData, so a null result changes nothing and does not notify the
     * listener.
     */
    protected UIManagerCallback<CommentData> requestCallback = new UIManagerCallback<CommentData>(this) {
        @Override
        protected void onResult(int key, RequestType type, CommentData data, Object... param) {
            bindData(data);
        }

        @Override
        protected void onCodedResult(int key, RequestType type, int retCode, String message, Object... param) {
            // The base handling runs first, then either the listener or a toast reports the
            // message, never both.
            super.onCodedResult(key, type, retCode, message, param);
            if (requestListener != null) {
                requestListener.onError(retCode, message);
            } else {
                UITools.showToast(message);
            }
        }
    };

    /**
     * Only stores state; the views do not exist until onCreate, so data given here is drawn there.
     */
    public BaseCommentContentController(long feedId, CommentData data) {
        this.feedId = feedId;
        this.commentData = data;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        inflateView(R.layout.feed_comment_item);
        // Binding must follow inflateView because the lookups search the inflated content, and
        // setupViews then relies on the bound fields.
        ButterKnife.bind(this, (View) getContent());
        setupViews();
    }

    private void setupViews() {
        // Only the Activity is supplied and the other four arguments are null; this class calls
        // only showCopyMenu on it.
        actionHelper = new CommentActionHelper(getActivity(), null, null, null, null);
        if (commentData != null) {
            bindData(commentData);
        }
        userIcon.setAsyncDefaultImage(com.tencent.mtgp.foundataion.R.drawable.user_default_img);
        // The transparent background and hidden divider are set once here, not on each bind.
        commentItem.setBackgroundColor(Color.TRANSPARENT);
        bottomDivder.setVisibility(View.GONE);
        praiseIconLayout.setOnClickListener(praiseClickListener);
        userIcon.setOnClickListener(personClickListener);
        nickName.setOnClickListener(personClickListener);
        commentItem.setOnLongClickListener(longClickListener);
        imgComment.setOnClickListener(imageClickListener);
    }

    private View.OnClickListener personClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The author check matters because bindUser also accepts comments that have no author.
            if (commentData != null && commentData.author != null) {
                Schemas.Person.openGuestPersonCenter(getActivity(), commentData.author.uid);
            }
        }
    };

    private View.OnClickListener imageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (commentData != null) {
                ArrayList<Picture> previewPictures = new ArrayList<>();
                // The preview shows the same picture bindImage loads.
                previewPictures.add(new Picture(commentData.picUrl));
                ImagePreviewActivity.start(getActivity(), ImagePreviewActivity.toPreviewPictures(previewPictures), 0);
            }
        }
    };

    private View.OnClickListener praiseClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (commentData != null) {
                // The toggle target is the inverse of isPraised, which bindPraise also uses for the
                // red or gray icon.
                onPraiseChanged(feedId, !commentData.isPraised);
            }
        }
    };

    /**
     * Empty hook for subclasses; isAdd is true when the comment is currently not praised.
     */
    protected void onPraiseChanged(long feedId, boolean isAdd) {

    }

    private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (actionHelper != null && commentData != null) {
                actionHelper.showCopyMenu(getActivity(), commentData.content);
            }

            // Returning true consumes the long press even when no menu is shown, so no click
            // follows it.
            return true;
        }
    };

    public void bindData(CommentData commentData) {
        if (commentData != null) {
            // Null input is ignored entirely, leaving the previous comment on screen.
            this.commentData = commentData;

            // Hidden on every bind, so whatever an earlier bind showed in these views is reset.
            commentFlag.setVisibility(View.GONE);
            replayList.setVisibility(View.GONE);
            // The tag holds the comment id and a state code: 1 when isPraised is false, 2 when it is
            // true.
            praiseIconLayout.setTag(new Object[]{commentData.commentId, !commentData.isPraised ? 1 : 2});

            bindUser(commentData);
            bindPraise(commentData);
            bindContent(commentData);
            bindImage(commentData);
            bindPraiseUsers(commentData);

            // Emptying replayList after the binders drops any reply rows left from an earlier
            // comment; the view also stays hidden from above.
            replayList.removeAllViews();

            // The listener is told only after all views are drawn, then dropped, so it hears at
            // most one success.
            if (requestListener != null) {
                requestListener.onSuccess(commentData);
                requestListener = null;
            }

        }
    }

    protected void bindUser(CommentData data) {
        if (data != null) {
            if (data.author != null) {
                userIcon.setAsyncImageUrl(data.author.avatarUrl);
                userIcon.setTag(data.author.uid);
                nickName.setText(data.author.nickName);
                nickName.setTag(data.author.uid);
                // createTime is treated as seconds and the L suffix makes the product long, e.g.
                // 1500 becomes 1500000 milliseconds.
                time.setText(DateUtil.formatTime(data.createTime * 1000L));
                UserAuthTitleSetHelper.setUserAuthTitle(userRole, data.author.userType, data.author.authTitle);
            } else {
                userIcon.setAsyncImageUrl(null);
                // Without an author the avatar tag becomes -1 and the name shows the literal text
                // "null"; the time is still drawn.
                userIcon.setTag(-1l);
                nickName.setText("null");
                time.setText(DateUtil.formatTime(data.createTime * 1000L));
                userRole.setVisibility(View.GONE);
            }
        }
    }

    protected void bindContent(CommentData data) {
        if (data != null && data.content != null) {
            // Surrounding whitespace is trimmed first; a null content leaves the earlier text in
            // place.
            String commentContent = data.content.trim();
            comment.setRichTextWithOptions(commentContent, true, getActivity().getResources().getColor(R.color.CT0));
        }
    }

    protected void bindPraise(CommentData data) {
        if (data != null) {
            if (data.isPraised) {
                praiseIcon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_feed_like_red));
            } else {
                praiseIcon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_feed_like_gray));
            }
            // A zero or negative praiseCount hides the count instead of showing "0".
            if (data.praiseCount > 0) {
                praiseCount.setVisibility(View.VISIBLE);
                praiseCount.setText("" + data.praiseCount);
            } else {
                praiseCount.setVisibility(View.GONE);
            }
        }

    }

    protected void bindPraiseUsers(CommentData data) {
        if (data == null) {
            praiseLayout.setVisibility(View.GONE);
        } else {
            // Only the first entry of praiseUsers is shown; a null or empty list hides the
            // whole row.
            if (data.praiseUsers != null && data.praiseUsers.size() > 0) {
                praiseLayout.setVisibility(View.VISIBLE);
                praiseUser.setText(data.praiseUsers.get(0).nickName);
            } else {
                praiseLayout.setVisibility(View.GONE);
            }

        }
    }

    protected void bindImage(CommentData data) {
        if (data != null) {
            if (!TextUtils.isEmpty(data.picUrl)) {
                imgComment.setVisibility(View.VISIBLE);
                // The view is sized from picWidth and picHeight before the URL is set; an empty or
                // null picUrl hides it instead.
                CommentListHelper.fitImageSize(imgComment, data.picWidth, data.picHeight);
                imgComment.setAsyncImageUrl(data.picUrl);
                // The URL is also kept as the view's tag.
                imgComment.setTag(data.picUrl);
            } else {
                imgComment.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Replaces any earlier listener; it has to be set before the result arrives to be notified.
     */
    public void setRequestListener(OnRequestCommentListener listener) {
        this.requestListener = listener;
    }

    public interface OnRequestCommentListener {
        void onError(int code, String msg);
        void onSuccess(CommentData data);
    }
}
