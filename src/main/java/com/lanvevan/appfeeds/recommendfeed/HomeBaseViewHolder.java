/*
 * Supplies the common frame for recommend-feed rows. It inflates a base layout with user info, a
 * read-count and game line, a more button and a divider; subclasses insert their own content into
 * rootLayout and bind it after calling super.bindData. bindData fills the user and game info and
 * stores position and feed, which the click listeners and onItemClick read later. A click opens
 * the feed's jumpUrl with algorithmId appended, reports a FEED_CLICK event and marks the item
 * read, which bumps readCount and refreshes the row through the adapter.
 */
package com.lanvevan.appfeeds.recommendfeed;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.bible.utils.DensityUtil;
import com.tencent.bible.utils.Tools;
import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.BaseViewTypeAdapter;
import com.tencent.mtgp.app.base.util.ViewUtils;
import com.tencent.mtgp.app.base.widget.image.AvatarImageView;
import com.tencent.mtgp.schema.Jumper;
import com.tencent.mtgp.schema.Schemas;
import com.lanvevan.appfeeds.R;
import com.lanvevan.appfeeds.model.Feed;
import com.lanvevan.appfeeds.model.TopicBase;
import com.lanvevan.appfeeds.model.TopicExtra;
import com.lanvevan.appfeeds.model.TopicGame;
import com.lanvevan.appfeeds.model.TopicUserInfo;
import com.lanvevan.appfeeds.util.FeedReportHelper;
import com.lanvevan.appfeeds.util.UserAuthTitleSetHelper;
import com.lanvevan.appfeeds.util.ViewNumFormatUtil;

import java.util.Locale;

/**
 * 发现页内容类型 base class
 *
 */
public abstract class HomeBaseViewHolder extends BaseViewTypeAdapter.ViewTypeViewHolder<Feed> {
    static final String TAG = HomeBaseViewHolder.class.getSimpleName();

    /**
     * 根布局
     */
    protected ViewGroup rootLayout;


    /**
     * 布局中的控件
     */
    private View userInfoLayout;
    private AvatarImageView avatarView;
    private TextView usernameView;
    private TextView authNameView;
    /**
     * Package-private so subclasses in this package can show it and set its label; this class only
     * binds it.
     */
    TextView actionView;

    TextView readCountView;//阅读数量
    TextView gameView;//游戏名称
    /**
     * Fills the third slot of textViews; only setTexts writes to it.
     */
    TextView extraView;

    private View divider;
    /**
     * Set by bindData and read by the click listeners at click time, so both describe the most
     * recently bound item.
     */
    protected int position;
    protected Feed feed;

    private OnClickItemMoreBtnListener moreBtnListener;
    /**
     * Three slots, filled in bindViews with readCountView, gameView and extraView in that order;
     * setTexts writes through them.
     */
    private TextView[] textViews = new TextView[3];
    private View moreMenuView;//更多按钮

    /**
     * Defaults to true, so updateTitleColor recolours titles unless setShowAuthTitle(false) is
     * called.
     */
    private boolean showAuthTitle = true;

    @Override
    protected void onCreate() {
        super.onCreate();
        // The base layout must be inflated and bound before any subclass calls addContentView,
        // which inserts into rootLayout.
        inflateView(R.layout.list_item_home_recommend_base);
        bindViews();
        // Widens the more button's touch area by 20dp on each side, converted to pixels for the
        // screen density.
        int padding = DensityUtil.dip2px(getContext(), 20);
        ViewUtils.expandClickArea(moreMenuView, padding, padding, padding, padding);
        moreMenuView.setOnClickListener(moreClickListener);
        userInfoLayout.setOnClickListener(userClickListener);
    }

    @Override
    protected void onRecycled() {
        super.onRecycled();
        if (moreBtnListener != null) {
            ViewUtils.show(moreMenuView);
        } else {
            ViewUtils.hide(moreMenuView);
        }
    }

    void setMoreBtnListener(OnClickItemMoreBtnListener moreBtnListener) {
        this.moreBtnListener = moreBtnListener;
    }

    private void bindViews() {
        rootLayout = findView(R.id.root);
        divider = findView(R.id.iv_divider);
        userInfoLayout = findView(R.id.ll_user_info);
        avatarView = findView(R.id.iv_user_icon);
        usernameView = findView(R.id.tv_username);
        authNameView = findView(R.id.tv_auth_name);
        actionView = findView(R.id.tv_action);
        readCountView = findView(R.id.text1);
        gameView = findView(R.id.text2);
        extraView = findView(R.id.text3);
        moreMenuView = findView(R.id.btn_more_menu);

        textViews[0] = readCountView;
        textViews[1] = gameView;
        textViews[2] = extraView;
        moreMenuView = findView(R.id.btn_more_menu);
    }

    public Feed getFeed() {
        return feed;
    }

    /**
     * 是否根据阅读状态更新标题颜色
     *
     * @param showAuthTitle
     */
    public void setShowAuthTitle(boolean showAuthTitle) {
        this.showAuthTitle = showAuthTitle;
    }

    /**
     * Inserts subclass content at index 1 of rootLayout, right after its first child. rootLayout
     * must already be bound, so subclasses call this only after super.onCreate().
     */
    public void addContentView(int layoutId) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View child = inflater.inflate(layoutId, rootLayout, false);
        // Index 1 places the child after the first child; rootLayout must already have at least
        // one child, or addView throws.
        rootLayout.addView(child, 1);
    }

    @Override
    public void bindData(int index, Feed feed) {
        // Subclasses call this first, so this.feed and position are current when their own binding
        // runs.
        bindUserInfo(feed);
        bindGameInfo(feed);
        this.position = index;
        this.feed = feed;
        updateDivider(index);
    }


    /**
     * 设置用户信息
     *
     * @param feed
     */
    private void bindUserInfo(Feed feed) {
        // Nothing is cleared when the feed has no base or no userInfo, so the views keep whatever
        // they showed before.
        if (Feed.Validator.hasTopicBase(feed)) {
            TopicUserInfo userInfo = feed.topic.base.userInfo;
            if (userInfo != null) {
                avatarView.loadImage(userInfo.avatarUrl);
                usernameView.setText(userInfo.nickname);
                UserAuthTitleSetHelper.setUserAuthTitle(authNameView, userInfo.userType, userInfo.signature);
            }
        }
    }

    /**
     * 设置游戏信息
     *
     * @param feed
     */
    private void bindGameInfo(Feed feed) {
        // A feed that has extra but no game gets its game text cleared; a feed without extra
        // leaves both texts untouched.
        if (Feed.Validator.hasTopicExtra(feed)) {
            TopicGame game = feed.topic.extra.game;
            if (game != null) {
                gameView.setText(String.format(Locale.getDefault(), "%s", game.name));
            } else {
                gameView.setText(null);
            }
            int read = feed.topic.extra.readCount;
            // The count is formatted by ViewNumFormatUtil.format, and the 阅读 suffix is appended.
            readCountView.setText(String.format(Locale.getDefault(), "%s阅读", ViewNumFormatUtil.format(read)));
        }
    }

    public View getUserInfoView() {
        return userInfoLayout;
    }


    private void updateDivider(int index) {
        // The divider is hidden only on the last row. Example: with 5 items, index 4 hides it and
        // indices 0 to 3 show it.
        int last = getAdapter().getDataCount() - 1;
        if (index == last) {
            ViewUtils.hide(divider);
        } else {
            ViewUtils.show(divider);
        }
    }

    @Override
    protected void onItemClick(int position, Feed feed) {
        if (Feed.Validator.hasTopicExtra(feed)) {
            String jumpUrl = feed.topic.extra.jumpUrl;
            if (!TextUtils.isEmpty(jumpUrl)) {
                jumpUrl = buildJumpUrl(feed, jumpUrl);
                DLog.debug(TAG, "jumpUrl:" + jumpUrl);
                Jumper.openSchema(getContext(), jumpUrl);
                reportClick(getContext(), feed, position);
                updateReadState(position, feed);
            }
        }
    }

    /**
     * Changes the shared feed model in place: readCount goes up by one and hasRead becomes true.
     * refreshItem then rebinds the row, so the count and the title colour update. Example: a
     * readCount of 99 becomes 100.
     */
    void updateReadState(int position, Feed feed) {
        if (Feed.Validator.hasTopicExtra(feed)) {
            TopicExtra extra = feed.topic.extra;
            extra.readCount++;
            extra.hasRead = true;
            getAdapter().refreshItem(position);
        }
    }

    /**
     * Appends algorithmId only when jumpUrl is non-empty and the feed has extra; otherwise the URL
     * is returned unchanged. Subclasses can override this to change the URL that onItemClick
     * opens.
     */
    protected String buildJumpUrl(Feed feed, String jumpUrl) {
        if (!TextUtils.isEmpty(jumpUrl) && Feed.Validator.hasTopicExtra(feed)) {
            return appendAlgorithmId(jumpUrl, feed.topic.extra.algorithmId);
        } else {
            return jumpUrl;
        }
    }

    /**
     * 不喜欢/更多 菜单
     */
    private View.OnClickListener moreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reads the field when the click happens, so the listener acts on the last bound feed
            // and position.
            Feed feed = HomeBaseViewHolder.this.feed;
            if (moreBtnListener != null) {
                moreBtnListener.onMoreBtnClick(position, feed, v);
            }
        }
    };

    private View.OnClickListener userClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Feed feed = HomeBaseViewHolder.this.feed;
            // The guest profile opens for info.userId only when the feed has both base and extra
            // and userInfo is non-null.
            if (Feed.Validator.hasTopicBaseAndExtra(feed)) {
                TopicUserInfo info = feed.topic.base.userInfo;
                if (info != null) {
                    Schemas.Person.openGuestPersonCenter(getContext(), info.userId);
                }
            }
        }
    };

    public View getDividerView() {
        return divider;
    }

    /**
     * Writes args into the three text views in order and clears any slot beyond args.length. Extra
     * args are ignored, and a null array leaves all three views unchanged. Example: setTexts("a")
     * sets readCountView to "a" and clears the other two.
     */
    public void setTexts(String... args) {
        if (args != null) {
            for (int i = 0; i < textViews.length; i++) {
                if (i >= args.length) {
                    textViews[i].setText(null);
                } else {
                    textViews[i].setText(args[i]);
                }
            }
        }
    }

    /**
     * Does nothing when showAuthTitle is false or the feed lacks base or extra. Otherwise read
     * items use content_color and unread ones use CT1.
     */
    void updateTitleColor(TextView title, Feed feed) {
        if (showAuthTitle && Feed.Validator.hasTopicBaseAndExtra(feed)) {
            TopicExtra extra = feed.topic.extra;
            if (extra.hasRead) {
                title.setTextColor(title.getContext().getResources().getColor(R.color.content_color));
            } else {
                title.setTextColor(title.getContext().getResources().getColor(R.color.CT1));
            }
        }
    }

    static void reportClick(Context context, Feed feed, int index) {
        if (Feed.Validator.hasTopicBaseAndExtra(feed)) {
            TopicBase base = feed.topic.base;
            TopicExtra extra = feed.topic.extra;
            // gameId stays 0 when extra.game is null. The index is sent as rank.
            long gameId = 0;
            if (extra.game != null) {
                gameId = extra.game.id;
            }
            FeedReportHelper.report(context, "FEED_CLICK", FeedReportHelper.ParamsBuilder.create()
                    .put("topic_id", base.topicId)
                    .put("algorithm_id", extra.algorithmId)
                    .put("rank", index)
                    .put("topic_type", base.type)
                    .put("gameId", gameId)
                    .put("recommendReason", extra.recommendReason)
                    .build());
        }
    }

    /**
     * With a null or empty gameName, source is returned as a plain Spannable. Otherwise gameName
     * plus a middle dot is prefixed, and only that prefix is coloured. Example: gameName "A" and
     * source "B" give "A·B", with the span covering indices 0 to 2, which is "A·".
     */
    static Spanned buildSpanned(String source, String gameName, int color) {
        Spannable spannable;
        if (TextUtils.isEmpty(gameName)) {
            spannable = Spannable.Factory.getInstance().newSpannable(source);
        } else {
            String gameDot = gameName + "·";
            String spanned = gameDot + source;
            spannable = Spannable.Factory.getInstance().newSpannable(spanned);
            ForegroundColorSpan span = new ForegroundColorSpan(color);
            spannable.setSpan(span, 0, gameDot.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * Adds algorithmId only when the URL does not already contain "algorithmId=". It uses ? when
     * the URL has no ? yet, and & otherwise. Example: "page" with 7 becomes "page?algorithmId=7",
     * and "page?x=1" becomes "page?x=1&algorithmId=7".
     */
    static String appendAlgorithmId(String jumpUrl, int algorithmId) {
        if (!TextUtils.isEmpty(jumpUrl)) {
            if (!jumpUrl.contains("algorithmId=")) {
                StringBuilder builder = new StringBuilder(jumpUrl);
                if (!jumpUrl.contains("?")) {
                    builder.append("?");
                } else {
                    builder.append("&");
                }
                builder.append("algorithmId").append("=").append(algorithmId);
                jumpUrl = builder.toString();
            }
        }
        return jumpUrl;
    }

    /**
     * 如果在一行里面显示不完，显示2行
     *
     * @param title
     * @param text
     */
    static void prepareTitle(TextView title, String text) {
        DLog.debug(TAG, "prepareTitle:" + title.getWidth());
        // Empty texts and texts shorter than 10 characters get one line without being measured.
        if (TextUtils.isEmpty(text) || text.length() < 10) {
            title.setMaxLines(1);
        } else {
            // The last two characters are dropped before measuring, so a text that only just
            // overflows still gets one line.
            String newText = text.substring(0, text.length() - 2);
            Paint paint = title.getPaint();
            int width = title.getWidth();
            // The width is 0 before layout, so the screen width minus 32dp is used as an estimate
            // instead.
            if (width == 0) {
                Context context = title.getContext();
                width = Tools.getScreenWidth(context) - DensityUtil.dip2px(context, 32);
            }
            float measureText = paint.measureText(newText);
            if (measureText > width) {
                title.setMaxLines(2);
            } else {
                title.setMaxLines(1);
            }
        }
    }
}
