package com.tencent.mtgp.show.viewholder;

import android.support.v4.util.LongSparseArray;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.bible.utils.DensityUtil;
import com.tencent.mtgp.app.base.BaseViewTypeAdapter;
import com.tencent.mtgp.app.base.util.ViewUtils;
import com.tencent.mtgp.app.base.widget.image.AvatarImageView;
import com.tencent.mtgp.schema.Schemas;
import com.tencent.mtgp.show.R;
import com.tencent.mtgp.show.photoshow.ShowFeedsInfo;
import com.lanvevan.appfeeds.model.Feed;
import com.lanvevan.appfeeds.model.ImageShow;
import com.lanvevan.appfeeds.model.TopicBase;
import com.lanvevan.appfeeds.model.TopicExtra;
import com.lanvevan.appfeeds.model.TopicUserInfo;
import com.lanvevan.appfeeds.util.DateUtil;
import com.lanvevan.appfeeds.util.PraiseAnimHelper;
import com.lanvevan.appfeeds.util.UserAuthTitleSetHelper;
import com.lanvevan.appfeeds.util.ViewNumFormatUtil;
import com.lanvevan.appfeeds.views.CollapsibleTextView;

import java.util.Locale;

/**
 * Show ListItem的基础ViewHolder。
 * <br/>
 * 包含了注册事件，显示用户头像信息名字操作内容，图片。
 * 多出下面的交互栏
 */
public abstract class ShowBaseViewHolder extends BaseViewTypeAdapter.ViewTypeViewHolder<ShowFeedsInfo> {
    /**
     * Base holder for show feed items: a user header, content with an image, and a bottom action
     * bar. Subclasses add their own layout through a(int).
     */
    static final String TAG = ShowBaseViewHolder.class.getSimpleName();

    protected long feedId;
    protected ViewGroup root;

    private View divider;
    private View userInfoLayout;
    private AvatarImageView avatarView;
    private TextView usernameView;
    private TextView authNameView;
    private CollapsibleTextView contentText;

    private RelativeLayout bottomContainer;
    private TextView readCountView;
    private TextView dateView;
    protected View moreMenuButton;

    private View likeButton;
    private ImageView heartIcon;
    private TextView praiseCountView;
    private TextView commentCountView;

    private LongSparseArray<Integer> imageSizeCache;

    private OnFeedActionClickListener actionListener;

    /**
     * Layout, then views, then the action bar, in that order. The views must exist before
     * listeners and the bottom container can be used. The more-menu touch area grows by 20 dp on
     * each side.
     */
    @Override
    protected void a() {
        super.a();
        super.a(R.layout.list_item_show_base);

        initViews();
        initActionBar();

        final int p = DensityUtil.a(d(), 20.0F);
        ViewUtils.a(moreMenuButton, p, p, p, p);
    }

    public void setImageSizeCache(LongSparseArray<Integer> imageSizeCache) {
        this.imageSizeCache = imageSizeCache;
    }

    private void initViews() {
        root = b(R.id.root);

        divider = b(R.id.iv_divider);
        userInfoLayout = b(R.id.ll_user_info);
        avatarView = b(R.id.iv_user_icon);
        usernameView = b(R.id.tv_username);
        authNameView = b(R.id.tv_auth_name);
        contentText = b(R.id.tv_content_text);
        bottomContainer = b(R.id.ll_bottom_container);
        readCountView = b(R.id.text1);
        dateView = b(R.id.text2);
        moreMenuButton =  b(R.id.btn_more_menu);
        moreMenuButton.setVisibility(View.VISIBLE);
        moreMenuButton.setOnClickListener(actionClickListener);
        userInfoLayout.setOnClickListener(userInfoClickListener);
    }

    private void initActionBar() {
        final LayoutInflater inflater = LayoutInflater.from(d());
        // The action bar is inflated into bottomContainer, so it must run after initViews has
        // assigned that container.
        inflater.inflate(R.layout.list_item_action_bar, bottomContainer);

        likeButton = b(R.id.fl_like);
        heartIcon = b(R.id.iv_heart);
        praiseCountView = b(R.id.tv_praise_count);
        commentCountView = b(R.id.tv_comment);

        likeButton.setOnClickListener(actionClickListener);
        commentCountView.setOnClickListener(actionClickListener);
    }

    private void updateLikeIcon(int iconRes) {
        heartIcon.setImageResource(iconRes);
        PraiseAnimHelper.a(heartIcon);
    }

    CollapsibleTextView getContentText() {
        return contentText;
    }

    /**
     * Subclass content is inserted at child index 4 of root, so it lands at a fixed spot among the
     * base layout's children. Reordering the base layout moves it.
     */
    @Override
    public void a(int layoutId) {
        final LayoutInflater inflater = LayoutInflater.from(d());
        View child = inflater.inflate(layoutId, root, false);
        root.addView(child, 4);
    }

    @Override
    protected void a(int position, ShowFeedsInfo data) {
        bindFeed(position, data.feed);
    }

    private void bindFeed(int position, Feed feed) {
        // Feeds that fail validation are skipped entirely, leaving the views bound to their
        // previous data.
        if (!Feed.Validator.d(feed)) return;

        //数据填充
        TopicBase topic = feed.topic.b;
        TopicExtra extra = feed.topic.c;
        ImageShow imageShow = topic.k;

        bindUserInfo(topic.c);
        bindImage(topic.b, imageShow);
        bindTopicInfo(topic, extra);
        bindPraise(extra);

        updateDividerVisibility(position);
    }

    private void bindUserInfo(TopicUserInfo info) {
        if (info != null) {
            avatarView.a(info.c);
            usernameView.setText(info.b);
            UserAuthTitleSetHelper.a(authNameView, info.d, info.e);
        }
    }

    /**
     * With no image URL the content text is hidden through ViewUtils.b. imageSizeCache, shared by
     * setImageSizeCache, is keyed by this feedId.
     */
    private void bindImage(long feedId, ImageShow imageShow) {
        if (imageShow != null && !TextUtils.isEmpty(imageShow.a)) {
            String url = imageShow.a;
            contentText.a(url, imageSizeCache, feedId);
            ViewUtils.a(contentText);
        } else {
            ViewUtils.b(contentText);
        }
    }

    private void bindTopicInfo(TopicBase topic, TopicExtra extra) {
        // 阅读数
        if (extra != null) {
            int viewNum = extra.c;
            readCountView.setText(String.format(Locale.getDefault(), "%s阅读", ViewNumFormatUtil.a(viewNum)));
        }

        // 发表时间
        if (topic != null) {
            // topic.d is in seconds; DateUtil expects milliseconds, so 1,700,000,000 becomes
            // 1,700,000,000,000.
            dateView.setText(DateUtil.a(topic.d * 1000L));
        }
    }

    private void bindPraise(TopicExtra extra) {
        if (extra != null) {
            if (extra.f) {
                heartIcon.setImageResource(R.drawable.ic_feed_like_red_v2);
            } else {
                heartIcon.setImageResource(R.drawable.ic_feed_like_gray_v2);
            }

            int comment = extra.b;
            int praise = extra.a;
            commentCountView.setText(String.valueOf(comment));
            praiseCountView.setText(String.valueOf(praise));
        }
    }

    /**
     * The first item hides its top divider; every other item shows it.
     */
    private void updateDividerVisibility(int position) {
        if (position == 0) {
            ViewUtils.b(divider);
        } else {
            ViewUtils.a(divider);
        }
    }

    public interface OnFeedActionClickListener {

        /**
         * 点击评论数时回调此方法
         */
        void onCommentClick(int position, Feed feed, View commentCountText,
                            RecyclerView.Adapter adapter);

        /**
         * 点击点赞区域并切换点赞状态后回调此方法
         */
        void onLikeClick(boolean newState, int position, Feed feed, ImageView heartImageView,
                         View likeArea, RecyclerView.Adapter adapter);

        /**
         * 点击更多操作Icon时回调此方法
         */
        void onMoreMenuClick(int position, Feed feed, View menuBtn, RecyclerView.Adapter adapter);
    }

    public void setActionListener(OnFeedActionClickListener actionListener) {
        this.actionListener = actionListener;
    }

    private View.OnClickListener actionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final Feed feed = g().feed;
            final int position = h();
            final RecyclerView.Adapter adapter = f();

            if (v == moreMenuButton) {
                if (actionListener != null) {
                    actionListener.onMoreMenuClick(position, feed, v, adapter);
                }

            } else if (v == likeButton) {
                // The like state and count are flipped locally before the listener is called, so
                // the UI updates at once. Example: count 5 unliked becomes 6 liked. The adapter is
                // then told to refresh this position.
                if (Feed.Validator.d(feed)) {
                    TopicExtra extra = feed.topic.c;

                    boolean newState = !extra.f;
                    extra.f = newState;

                    if (newState) {
                        extra.a = extra.a + 1;
                        updateLikeIcon(R.drawable.ic_feed_like_red_v2);
                    } else {
                        extra.a = extra.a - 1;
                        updateLikeIcon(R.drawable.ic_feed_like_gray_v2);
                    }

                    f().c(position);
                    if (actionListener != null) {
                        actionListener.onLikeClick(newState, position, feed, heartIcon, v, adapter);
                    }
                }

            } else if (v == commentCountView) {
                if (actionListener != null) {
                    actionListener.onCommentClick(position, feed, v, adapter);
                }
            }
        }
    };

    private View.OnClickListener userInfoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ShowFeedsInfo data = g();
            // Only valid feeds with user info open a profile; otherwise the tap does nothing.
            if (Feed.Validator.d(data.feed)) {
                TopicUserInfo info = data.feed.topic.b.c;
                if (info != null) {
                    Schemas.Person.a(d(), info.a);
                }

            }
        }
    };
}
