/*
 * Binds a feed item to a list row that has an author header, image content, a read count, a
 * relative publish time and a like, comment and more bar. onCreate inflates the base layout,
 * caches the child views, inflates the action bar into the bottom container and wires one shared
 * click listener. bindData then fills each section only when the feed has both a topic base and an
 * extra. Clicks read the holder's current data and position when they happen. A like click flips
 * the praise state and count in the Feed model itself, refreshes the row and then tells the
 * optional action listener.
 */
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
     * bar. Subclasses add their own layout through inflateView(int).
     */
    static final String TAG = ShowBaseViewHolder.class.getSimpleName();

    protected long feedId;
    /**
     * The container that subclass layouts join through inflateView. It stays null until onCreate
     * runs initViews, so inflateView works only after super.onCreate().
     */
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

    /**
     * Shared across holders through setImageSizeCache and keyed by topic id, this is handed to the
     * content view on each bind and stays null if never set.
     */
    private LongSparseArray<Integer> imageSizeCache;

    /**
     * Optional; each callback is skipped while this is null.
     */
    private OnFeedActionClickListener actionListener;

    @Override
    protected void onCreate() {
        super.onCreate();
        // The super call is needed because this class overrides inflateView to add views into
        // root, and root is still null at this point.
        super.inflateView(R.layout.list_item_show_base);

        // initViews must run first, because initActionBar inflates into bottomContainer, which
        // initViews looks up.
        initViews();
        initActionBar();

        // Widens the tap area of the more-menu button by 20 dp, converted to pixels, on each side.
        final int p = DensityUtil.dip2px(getContext(), 20.0F);
        ViewUtils.expandClickArea(moreMenuButton, p, p, p, p);
    }

    public void setImageSizeCache(LongSparseArray<Integer> imageSizeCache) {
        this.imageSizeCache = imageSizeCache;
    }

    private void initViews() {
        root = findView(R.id.root);

        divider = findView(R.id.iv_divider);
        userInfoLayout = findView(R.id.ll_user_info);
        avatarView = findView(R.id.iv_user_icon);
        usernameView = findView(R.id.tv_username);
        authNameView = findView(R.id.tv_auth_name);
        contentText = findView(R.id.tv_content_text);
        bottomContainer = findView(R.id.ll_bottom_container);
        readCountView = findView(R.id.text1);
        dateView = findView(R.id.text2);
        moreMenuButton =  findView(R.id.btn_more_menu);
        // The button is forced visible here whatever the layout declares.
        moreMenuButton.setVisibility(View.VISIBLE);
        moreMenuButton.setOnClickListener(actionClickListener);
        userInfoLayout.setOnClickListener(userInfoClickListener);
    }

    private void initActionBar() {
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        // Passing bottomContainer as the parent attaches the action bar to it, which is why
        // findView can reach its views right after.
        inflater.inflate(R.layout.list_item_action_bar, bottomContainer);

        likeButton = findView(R.id.fl_like);
        heartIcon = findView(R.id.iv_heart);
        praiseCountView = findView(R.id.tv_praise_count);
        commentCountView = findView(R.id.tv_comment);

        // All three action views share actionClickListener, which tells them apart by identity.
        likeButton.setOnClickListener(actionClickListener);
        commentCountView.setOnClickListener(actionClickListener);
    }

    /**
     * Used only on a like click; binding sets the icon directly without playing the animation.
     */
    private void updateLikeIcon(int iconRes) {
        heartIcon.setImageResource(iconRes);
        PraiseAnimHelper.playPraiseAnimation(heartIcon);
    }

    CollapsibleTextView getContentText() {
        return contentText;
    }

    /**
     * 底部的点赞、评论操作栏
     */
    View getOperateView() {
        return bottomContainer;
    }

    /**
     * Inflates with root as parent so the child gets root's layout params, then attaches it by
     * hand at child index 4. root must already have at least four children, or addView throws
     * IndexOutOfBoundsException.
     */
    @Override
    public void inflateView(int layoutId) {
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        View child = inflater.inflate(layoutId, root, false);
        root.addView(child, 4);
    }

    @Override
    protected void bindData(int position, ShowFeedsInfo data) {
        // data must be non-null, because its feed is read without a check.
        bindFeed(position, data.feed);
    }

    private void bindFeed(int position, Feed feed) {
        // Nothing is bound, the divider included, unless the feed has both a topic base and an
        // extra.
        if (!Feed.Validator.hasTopicBaseAndExtra(feed)) return;

        //数据填充
        TopicBase topic = feed.topic.base;
        TopicExtra extra = feed.topic.extra;
        ImageShow imageShow = topic.imageShow;

        bindUserInfo(topic.userInfo);
        // The topic id doubles as the key into imageSizeCache.
        bindImage(topic.topicId, imageShow);
        bindTopicInfo(topic, extra);
        bindPraise(extra);

        updateDividerVisibility(position);
    }

    /**
     * A null user info leaves the header views unchanged.
     */
    private void bindUserInfo(TopicUserInfo info) {
        if (info != null) {
            avatarView.loadAvatar(info.avatarUrl);
            usernameView.setText(info.nickname);
            UserAuthTitleSetHelper.setUserAuthTitle(authNameView, info.userType, info.signature);
        }
    }

    /**
     * With no image URL the content text is hidden through ViewUtils.hide. imageSizeCache, shared
     * by setImageSizeCache, is keyed by this feedId.
     */
    private void bindImage(long feedId, ImageShow imageShow) {
        if (imageShow != null && !TextUtils.isEmpty(imageShow.a)) {
            String url = imageShow.a;
            contentText.bind(url, imageSizeCache, feedId);
            ViewUtils.show(contentText);
        } else {
            ViewUtils.hide(contentText);
        }
    }

    private void bindTopicInfo(TopicBase topic, TopicExtra extra) {
        // 阅读数
        if (extra != null) {
            int viewNum = extra.readCount;
            // Formats the count in the device's default locale and appends 阅读 after the formatted
            // number.
            readCountView.setText(String.format(Locale.getDefault(), "%s阅读", ViewNumFormatUtil.format(viewNum)));
        }

        // 发表时间
        if (topic != null) {
            // topic.publishTime is in seconds; DateUtil expects milliseconds, so 1,700,000,000
            // becomes 1,700,000,000,000.
            dateView.setText(DateUtil.formatTimeFromNow(topic.publishTime * 1000L));
        }
    }

    private void bindPraise(TopicExtra extra) {
        if (extra != null) {
            if (extra.praised) {
                heartIcon.setImageResource(R.drawable.ic_feed_like_red_v2);
            } else {
                heartIcon.setImageResource(R.drawable.ic_feed_like_gray_v2);
            }

            int comment = extra.commentCount;
            int praise = extra.praiseCount;
            // Counts are shown as plain numbers, so a praiseCount of 1234 shows "1234", unlike the
            // read count, which goes through ViewNumFormatUtil.
            commentCountView.setText(String.valueOf(comment));
            praiseCountView.setText(String.valueOf(praise));
        }
    }

    private void updateDividerVisibility(int position) {
        // Position 0 hides the divider, and every later position shows it.
        if (position == 0) {
            ViewUtils.hide(divider);
        } else {
            ViewUtils.show(divider);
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

    /**
     * Data, position and adapter are read at click time, not at bind time, so a recycled holder
     * reports the row it currently shows.
     */
    private View.OnClickListener actionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final Feed feed = getData().feed;
            final int position = getPosition();
            final RecyclerView.Adapter adapter = getAdapter();

            if (v == moreMenuButton) {
                if (actionListener != null) {
                    actionListener.onMoreMenuClick(position, feed, v, adapter);
                }

            } else if (v == likeButton) {
                // If the feed lacks a topic base or extra, a like click changes nothing and the
                // listener is not told.
                if (Feed.Validator.hasTopicBaseAndExtra(feed)) {
                    TopicExtra extra = feed.topic.extra;

                    // Mutates the shared Feed model directly. For example, praised false with a
                    // praiseCount of 5 becomes praised true with 6 and the red icon, and a second
                    // tap returns it to false and 5.
                    boolean newState = !extra.praised;
                    extra.praised = newState;

                    if (newState) {
                        extra.praiseCount = extra.praiseCount + 1;
                        updateLikeIcon(R.drawable.ic_feed_like_red_v2);
                    } else {
                        extra.praiseCount = extra.praiseCount - 1;
                        updateLikeIcon(R.drawable.ic_feed_like_gray_v2);
                    }

                    // Rebinding the row makes bindPraise redraw the new count from the model; the
                    // listener hears about the new state only after this local change.
                    getAdapter().notifyItemChanged(position);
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
            ShowFeedsInfo data = getData();
            if (Feed.Validator.hasTopicBaseAndExtra(data.feed)) {
                TopicUserInfo info = data.feed.topic.base.userInfo;
                if (info != null) {
                    Schemas.Person.openGuestPersonCenter(getContext(), info.userId);
                }

            }
        }
    };
}
