/*
 * Shows a topic's content as rows in a RecyclerView, with each row drawn by its own holder class:
 * divider, author header, one of several body kinds, bottom counters, or a fallback. The
 * constructor attaches one FeedsVideoPlayHelper to the list and screen container, then registers
 * each int view type with a holder class. The base adapter creates the holders, and
 * onViewHolderCreated hands the shared video helper or comment helper to those that need it. Most
 * body holders extend BaseViewHolder, which inflates a shared container that subclasses fill with
 * their own views. The public video methods forward the host's lifecycle events to the single
 * helper.
 */
package com.lanvevan.appfeeds.feeddetail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.bible.utils.DensityUtil;
import com.tencent.bible.utils.UITools;
import com.tencent.mtg.ui.ptr.PullToRefreshRecyclerView;
import com.tencent.mtgp.app.base.BaseViewTypeAdapter;
import com.tencent.mtgp.app.base.widget.common.GridLayout;
import com.tencent.mtgp.app.base.widget.image.AvatarImageView;
import com.tencent.mtgp.app.base.widget.image.MTGPAsyncImageView;
import com.tencent.mtgp.app.base.widget.richcelltextview.RichCellTextView;
import com.tencent.mtgp.media.photo.view.Picture;
import com.tencent.mtgp.schema.Schemas;
import com.lanvevan.appfeeds.R;
import com.lanvevan.appfeeds.feeddetail.data.BaseFeedContentData;
import com.lanvevan.appfeeds.feeddetail.data.DividerData;
import com.lanvevan.appfeeds.feeddetail.data.TopicData;
import com.lanvevan.appfeeds.feeddetail.helper.CommentActionHelper;
import com.lanvevan.appfeeds.feeddetail.helper.ReportHelper;
import com.lanvevan.appfeeds.feedsvideoplayer.FeedsVideoPlayHelper;
import com.lanvevan.appfeeds.model.Feed;
import com.lanvevan.appfeeds.model.Topic;
import com.lanvevan.appfeeds.model.TopicBase;
import com.lanvevan.appfeeds.model.TopicExtra;
import com.lanvevan.appfeeds.util.DateUtil;
import com.lanvevan.appfeeds.util.ImagePreviewActivity;
import com.lanvevan.appfeeds.util.UserAuthTitleSetHelper;
import com.lanvevan.appfeeds.views.GridImagesView;
import com.lanvevan.appfeeds.views.TopicForumRepasteView;
import com.lanvevan.appfeeds.views.TopicVideoTopicRepasteView;
import com.lanvevan.appfeeds.views.TopicVideoView;

import java.util.ArrayList;
import java.util.List;

public class FeedContentAdapter extends BaseViewTypeAdapter<BaseFeedContentData>{

    /**
     * One helper for the whole adapter. Video holders and video-repaste holders are all given this
     * same instance in onViewHolderCreated, so a lifecycle call here reaches the player they
     * share.
     */
    private FeedsVideoPlayHelper videoPlayHelper = new FeedsVideoPlayHelper();

    /**
     * Shared by every TextViewHolder for its copy menu. It is built in the constructor from the
     * context alone, with the other four arguments null.
     */
    private CommentActionHelper commentHelper;

    public FeedContentAdapter(Context context, List<BaseFeedContentData> data, PullToRefreshRecyclerView rv,
                              ViewGroup screenContainer) {
        super(context,data);
        videoPlayHelper.attachTo(getContext(),rv,screenContainer,this, R.id.video_player_placeholder);
        // getVideoPlayer may return null, and detail mode is only switched on when a player
        // exists.
        if (videoPlayHelper.getVideoPlayer() != null) {
            videoPlayHelper.getVideoPlayer().enableDetailMode();
        }
        commentHelper = new CommentActionHelper(getContext(),null,null,null,null);
        initViewTypes();
    }


    /**
     * Ten ids, 0 through 9, each map to one holder class. Types 2, 3, 4, 5, 7 and 9 use holders
     * built on the BaseViewHolder container, while 0, 1, 6 and 8 inflate or create their own
     * views.
     */
    private void initViewTypes() {
        registerViewType(2, TextViewHolder.class);
        registerViewType(3, PicViewHolder.class);
        registerViewType(4, VideoViewHolder.class);
        registerViewType(0, DividerViewHolder.class);
        registerViewType(1, HeaderViewHolder.class);
        registerViewType(6, BottomViewholder.class);
        registerViewType(5, OutLinkViewHolder.class);
        registerViewType(7, ForumRepasteViewHolder.class);
        registerViewType(9, TopicVideoRepasteViewHolder.class);
        registerViewType(8, UnknowTypeViewHolder.class);
    }

    @Override
    protected void onViewHolderCreated(ViewTypeViewHolder holder) {
        super.onViewHolderCreated(holder);
        if (holder instanceof VideoViewHolder){
            ((VideoViewHolder) holder).setVideoPlayHelper(videoPlayHelper);
        }else if (holder instanceof TextViewHolder){
            ((TextViewHolder) holder).setCommentHelper(commentHelper);
        }else if (holder instanceof TopicVideoRepasteViewHolder){
            ((TopicVideoRepasteViewHolder) holder).setVideoPlayHelper(videoPlayHelper);
        }
    }

    /**
     * Each of these lifecycle hooks forwards to the one shared helper, so a single call affects
     * the player used by every video row.
     */
    public void releaseVideo(){
        if (videoPlayHelper != null) {
            videoPlayHelper.releasePlay();
        }
    }

    public void pauseVideo(){
        if (videoPlayHelper != null) {
            videoPlayHelper.pause();
        }
    }

    public void stopVideo(){
        if (videoPlayHelper != null) {
            videoPlayHelper.checkPlayer();
        }
    }

    public void resumeVideo(){
        if (videoPlayHelper != null) {
            videoPlayHelper.resume();
        }
    }


    /**
     * Base for body rows. It inflates feed_content_container, whose LinearLayout is bound to
     * container. Subclasses call super.onCreate() before adding their own views, because container
     * is only set once this runs.
     */
    public static abstract class BaseViewHolder extends ViewTypeViewHolder<BaseFeedContentData> {

        @BindView(R.id.feed_content_container) LinearLayout container;

        @Override
        protected void onCreate() {
            super.onCreate();
            inflateView(R.layout.feed_content_container);
        }
    }


    /**
     * A divider is a plain View with height 1dp by default, full width.
     */
    public static class DividerViewHolder extends ViewTypeViewHolder<BaseFeedContentData>{

        /**
         * Created in code rather than inflated, so it has no ButterKnife binder.
         */
        View divider;

        @Override
        protected void onCreate() {
            super.onCreate();
            divider = new View(getContext());
            // Starts at full width and 1dp high. bindData may replace the height for each item.
            divider.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, UITools.dpToPxDefault(1)));
            setContentView(divider);
        }

        @Override
        public void bindData(int position, BaseFeedContentData data) {
            // Items that are not DividerData leave the background and height from the last bind in
            // place.
            if (data instanceof DividerData){
                divider.setBackgroundResource(((DividerData) data).backgroundRes);
                ((RecyclerView.LayoutParams) divider.getLayoutParams()).height = ((DividerData) data).height;
            }
        }
    }


    /**
     * Author row showing avatar, nickname, publish time, the top flag image and role text. Tapping
     * the avatar or the name opens that user's page.
     */
    public static class HeaderViewHolder extends ViewTypeViewHolder<BaseFeedContentData> implements View.OnClickListener{

        @BindView(R.id.user_icon) AvatarImageView userIcon;
        @BindView(R.id.user_name) TextView userName;
        @BindView(R.id.time) TextView time;
        @BindView(R.id.iv_top_flag) ImageView topImg;
        @BindView(R.id.user_flag_text) TextView userRole;
        /**
         * Kept from the last bindData so that onClick can read the user, topic and game ids.
         */
        private Topic topic;

        @Override
        protected void onCreate() {
            super.onCreate();
            inflateView(R.layout.feed_content_header);
        }

        @Override
        public void bindData(int position, BaseFeedContentData data) {
            if(data instanceof TopicData) {
                topic = ((TopicData) data).topic;
                // Nothing is updated unless topic, base and userInfo are all present. Otherwise
                // the views keep the previous item's values.
                if (topic != null && topic.base != null && topic.base.userInfo != null) {
                    // publishTime is treated as seconds and scaled to milliseconds. The long
                    // literal makes the product long, so an int value such as 1,500,000,000 gives
                    // 1,500,000,000,000 instead of overflowing.
                    time.setText(DateUtil.formatTime(topic.base.publishTime * 1000L));
                    userName.setText(topic.base.userInfo.nickname);
                    userIcon.loadAvatar(topic.base.userInfo.avatarUrl);
                    // Both views use this holder as their listener, so either tap takes the same
                    // path through onClick.
                    userIcon.setOnClickListener(this);
                    userName.setOnClickListener(this);
                    // When extra is null, topImg keeps whatever visibility it had before.
                    if (topic.extra != null){
                        if (topic.extra.isTop){
                            topImg.setVisibility(View.VISIBLE);
                        }else{
                            topImg.setVisibility(View.GONE);
                        }
                    }

                    //添加角色信息
                    UserAuthTitleSetHelper.setUserAuthTitle(userRole,
                            topic.base.userInfo.userType,
                            topic.base.userInfo.signature);
                }
            }
        }

        @Override
        public void onClick(View v) {
            // Opening the profile needs only userInfo, but the report also needs extra.game. A
            // topic without a game therefore still navigates but sends no event.
            if (topic != null && topic.base != null && topic.base.userInfo != null) {
                Schemas.Person.openGuestPersonCenter(getContext(), topic.base.userInfo.userId);

                if (topic != null && topic.base != null && topic.extra != null && topic.extra.game != null){
                    ReportHelper.reportEventWithUid(getContext(),
                            "FEED_DETAIL_USER_CLICK", topic.extra.game.id,
                            topic.base.topicId,
                            topic.base.userInfo.userId);
                }
            }
        }
    }


    /**
     * Shows the praise and comment counts, each followed by fixed suffix text.
     */
    public static class BottomViewholder extends ViewTypeViewHolder<BaseFeedContentData>{


        @BindView(R.id.comment_parise) TextView parise;
        @BindView(R.id.comment_count) TextView comments;

        @Override
        protected void onCreate() {
            super.onCreate();
            inflateView(R.layout.feed_content_bottom);
        }

        @Override
        public void bindData(int position, BaseFeedContentData data) {
            // If the item is not TopicData, or topic or extra is missing, both texts from the
            // previous bind stay on screen.
            if (data instanceof TopicData){
                Topic topic = ((TopicData) data).topic;
                if (topic != null && topic.extra != null) {
                    // String concatenation turns the int count into text, so a count of 12 appears
                    // as 12 followed by the suffix.
                    parise.setText(topic.extra.praiseCount + "个赞");
                    comments.setText(topic.extra.commentCount + "评论");
                }
            }
        }

    }


    /**
     * Shows the text chosen by the topic's type in a RichCellTextView added to the shared
     * container, and offers a copy menu on long press.
     */
    public static class TextViewHolder extends BaseViewHolder{

        RichCellTextView textView;

        /**
         * Set by the adapter in onViewHolderCreated. While it is null, a long press shows no menu.
         */
        CommentActionHelper commentHelper;

        @Override
        protected void onCreate() {
            super.onCreate();
            textView = new RichCellTextView(getContext());
            textView.setTextSize(DensityUtil.dip2px(getContext(),16));
            textView.setTextColor(getContext().getResources().getColor(R.color.CT1));
            textView.setLineSpacing(UITools.dpToPxDefault(9));
            container.addView(textView);
            // The listener is attached to the container, not the text view. The text is read from
            // the container's tag, which bindData keeps in step with what is shown.
            container.setOnLongClickListener(longClickListener);
        }

        public void setCommentHelper(CommentActionHelper commentHelper) {
            this.commentHelper = commentHelper;
        }

        @Override
        public void bindData(int position, BaseFeedContentData data) {
            // Clearing both text and tag first means a recycled holder never keeps the previous
            // topic's text. Types with no case below end up showing nothing.
            textView.setRichText("");
            container.setTag("");
            if (data instanceof TopicData){
                Topic topic = ((TopicData) data).topic;
                if (topic != null && topic.base != null) {
                    // The topic type picks where the text comes from: 3 uses the outlink title, 2
                    // the pictext title, 4 and 6 video.videoId, 7 getTitle(), and 5 the
                    // forumRepaste text. Each is trimmed, and the same trimmed string is stored as
                    // the tag, so a copy matches what is shown.
                    switch (topic.base.type) {
                        case 3:
                            if(topic.base.outlink != null && !TextUtils.isEmpty(topic.base.outlink.title)) {
                                textView.setRichTextWithOptions(topic.base.outlink.title.trim(), true, getContext().getResources().getColor(R.color.CT0));
                                container.setTag(topic.base.outlink.title.trim());
                            }
                            break;
                        case 2:
                            if (topic.base.pictext != null && !TextUtils.isEmpty(topic.base.pictext.title)) {
                                textView.setRichTextWithOptions(topic.base.pictext.title.trim(), true, getContext().getResources().getColor(R.color.CT0));
                                container.setTag(topic.base.pictext.title.trim());
                            }
                            break;
                        case 4:
                        case 6:
                            if(topic.base.video != null && !TextUtils.isEmpty(topic.base.video.videoId)) {
                                textView.setRichTextWithOptions(topic.base.video.videoId.trim(), true, getContext().getResources().getColor(R.color.CT0));
                                container.setTag(topic.base.video.videoId.trim());
                            }
                            break;
                        case 7:
                            if (!TextUtils.isEmpty(topic.base.getTitle())) {
                                // Type 7 uses plain setRichText, without the options and CT0
                                // colour that the other cases pass.
                                textView.setRichText(topic.base.getTitle().trim());
                                container.setTag(topic.base.getTitle().trim());
                            }
                            break;
                        case 5:
                            if (topic.base.forumRepaste != null && !TextUtils.isEmpty(topic.base.forumRepaste.text)) {
                                textView.setRichTextWithOptions(topic.base.forumRepaste.text.trim(), true, getContext().getResources().getColor(R.color.CT0));
                                container.setTag(topic.base.forumRepaste.text.trim());
                            }
                            break;
                    }
                }
            }
        }

        /**
         * Reads the string from the pressed view's tag and shows the copy menu. It returns true in
         * every case, so the long press is consumed even when no menu appears.
         */
        private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if ((v.getTag() instanceof String) && TextViewHolder.this.commentHelper != null){
                    TextViewHolder.this.commentHelper.showCopyMenu(TextViewHolder.this.getContext(), (String) v.getTag());
                }
                return true;
            }
        };


    }


    /**
     * Shows the topic's pictures in a GridImagesView inside the container. onClick opens an image
     * preview at the index taken from the tapped view's tag.
     */
    public static class PicViewHolder extends BaseViewHolder implements View.OnClickListener {

        private Topic topic;
        GridImagesView imagesView;

        /**
         * Bound by the binder from mul_img_container as a required view, so the container layout
         * must contain that id.
         */
        @BindView(R.id.mul_img_container) GridLayout gridLayout;

        @Override
        protected void onCreate() {
            super.onCreate();
            initView();
        }

        private void initView() {
            imagesView = new GridImagesView(getContext());
            container.addView(imagesView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }

        @Override
        public void bindData(int position, BaseFeedContentData data) {
            if (data instanceof TopicData && imagesView != null) {

                topic = ((TopicData) data).topic;
                // The topic is wrapped in a Feed here only to reach its base and extra.
                Feed feed = new Feed();
                feed.topic = topic;
                TopicBase base = feed.topic.base;
                TopicExtra extra = feed.topic.extra;
                // Pictures are set only when base, extra, pictext and game are all present.
                // Otherwise the grid keeps what it showed before.
                if (base != null && extra != null
                        && base.pictext != null
                        && extra.game != null) {
                    imagesView.setData(base.pictext.pictures, base.topicId, extra.game.id);
                }
            }
        }

        @Override
        public void onClick(View v) {
            // The Integer tag is the start index for the preview. For example, tag 2 over five
            // pictures opens the preview on the third picture.
            if(v.getTag() instanceof Integer) {
                if (topic != null && topic.base != null && topic.base.pictext != null
                        && topic.base.pictext.pictures != null && topic.extra != null && topic.extra.game != null) {
                    ArrayList<Picture> pictures = new ArrayList<>();
                    // Copies each url into a new Picture in list order, so the tag index still
                    // points at the same picture.
                    for (int i = 0;i < topic.base.pictext.pictures.size(); ++i){
                        Picture picture = new Picture(topic.base.pictext.pictures.get(i).url);
                        pictures.add(picture);
                    }
                    ImagePreviewActivity.start(getContext(),
                            ImagePreviewActivity.toPreviewPictures(pictures),
                            (int)v.getTag());

                    ReportHelper.reportEvent(getContext(), "PIC_CLICK", topic.extra.game.id, topic.base.topicId);
                }
            }
        }
    }


    /**
     * Hands the topic, wrapped in a Feed, to a TopicVideoView that plays through the shared
     * helper.
     */
    public static class VideoViewHolder extends BaseViewHolder{

        TopicVideoView videoView;

        private TopicData topicData;

        @Override
        protected void onCreate() {
            super.onCreate();
            initView();
        }

        private void initView() {
            videoView = new TopicVideoView(getContext());
            container.addView(videoView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }

        /**
         * Dereferences videoView, so it must run after onCreate has built it. The adapter calls it
         * from onViewHolderCreated.
         */
        public void setVideoPlayHelper(FeedsVideoPlayHelper helper){
            videoView.setVideoPlayHelper(helper);
        }


        @Override
        public void bindData(int position, BaseFeedContentData data) {
            if (data instanceof TopicData){
                topicData = (TopicData) data;
                Feed feed = new Feed();
                feed.topic = topicData.topic;
                videoView.bindData(position,feed);
            }
        }
    }


    /**
     * Link card with a 48dp cover icon beside a two-line title. Tapping anywhere on the container
     * opens the link url in a web view and reports the click.
     */
    public static class OutLinkViewHolder extends BaseViewHolder implements View.OnClickListener{

        private Topic topic;

        MTGPAsyncImageView icon;
        TextView titleView;

        @Override
        protected void onCreate() {
            super.onCreate();
            initView();

        }

        private void initView() {
            // Turns the shared container itself into the card: a horizontal row with its own
            // background colour.
            container.setBackgroundColor(getContext().getResources().getColor(R.color.game_detail_followed));
            container.setOrientation(LinearLayout.HORIZONTAL);
            icon = new MTGPAsyncImageView(getContext());
            icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(
                    UITools.dpToPxDefault(48),
                    UITools.dpToPxDefault(48)
            );

            titleView = new TextView(getContext());
            titleView.setLines(2);
            titleView.setGravity(Gravity.CENTER_VERTICAL);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. The title takes the width left after
            // the 48dp icon and its margins, and its height wraps its two lines.
            LinearLayout.LayoutParams childLp = new LinearLayout.LayoutParams(
                    -1, -2
            );
            childLp.leftMargin = UITools.dpToPxDefault(12);
            childLp.rightMargin = UITools.dpToPxDefault(8);
            // setTextSize with a single argument uses sp units.
            titleView.setTextSize(16);
            titleView.setTextColor(getContext().getResources().getColor(R.color.CT1));
            childLp.gravity = Gravity.CENTER_VERTICAL;
            container.addView(icon,iconLp);
            container.addView(titleView,childLp);

            container.setOnClickListener(this);
        }

        @Override
        public void bindData(int position, BaseFeedContentData data) {
            if (data instanceof TopicData) {
                topic = ((TopicData) data).topic;
                // The default and fail images are set on every bind, before any url, so a load
                // that fails shows ic_default_link.
                icon.setAsyncDefaultImage(R.drawable.ic_default_link);
                icon.setAsyncFailImage(R.drawable.ic_default_link);
                if (topic != null && topic.base != null && topic.base.outlink != null) {
                    if(topic.base.outlink.cover != null) {
                        icon.setAsyncImageUrl(topic.base.outlink.cover.url);
                    }
                    titleView.setText(topic.base.outlink.description);
                }
            }
        }

        @Override
        public void onClick(View v) {
            // Both navigation and reporting need extra.game, so a tap on a topic without a game
            // does nothing.
            if (topic != null && topic.base != null && topic.base.outlink != null
                    && topic.extra != null && topic.extra.game != null) {
                Schemas.WebView.openCommonWebView(getContext(), topic.base.outlink.url);
                ReportHelper.reportEvent(getContext(), "OUTLINK_CLICK", topic.extra.game.id, topic.base.topicId);
            }
        }
    }


    /**
     * Shows a forum repaste view across the full width of the container.
     */
    public static class ForumRepasteViewHolder extends BaseViewHolder{

        private TopicData topicData;

        private TopicForumRepasteView forumView;

        @Override
        protected void onCreate() {
            super.onCreate();
            initView();
        }

        private void initView() {
            forumView = new TopicForumRepasteView(getContext());
            container.addView(forumView,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
            // Zeroes the container's side margins so the repaste view runs edge to edge. Passing
            // the same params back to setLayoutParams makes the layout pick up the change. This
            // step is skipped when the params carry no margins.
            if (container.getLayoutParams() instanceof ViewGroup.MarginLayoutParams){
                ((ViewGroup.MarginLayoutParams) container.getLayoutParams()).leftMargin = 0;
                ((ViewGroup.MarginLayoutParams) container.getLayoutParams()).rightMargin = 0;
                container.setLayoutParams(container.getLayoutParams());
            }
        }


        @Override
        public void bindData(int position, BaseFeedContentData data) {
            if (data instanceof TopicData){
                topicData = (TopicData) data;
                Topic topic = topicData.topic;
                if (topic != null && topic.base != null && topic.base.forumRepaste != null) {
                    // Only the repaste and base.topicId come from the topic, and the last argument
                    // is always 0L.
                    forumView.setRepaste(topic.base.forumRepaste, topic.base.topicId,0L);
                }
            }
        }
    }


    /**
     * Works like ForumRepasteViewHolder, with the same edge-to-edge container, but binds a
     * video-topic repaste view that plays through the shared helper.
     */
    public static class TopicVideoRepasteViewHolder extends BaseViewHolder{

        private TopicData topicData;

        private TopicVideoTopicRepasteView repasteView;

        @Override
        protected void onCreate() {
            super.onCreate();
            initView();
        }

        private void initView() {
            repasteView = new TopicVideoTopicRepasteView(getContext());
            container.addView(repasteView,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
            if (container.getLayoutParams() instanceof ViewGroup.MarginLayoutParams){
                ((ViewGroup.MarginLayoutParams) container.getLayoutParams()).leftMargin = 0;
                ((ViewGroup.MarginLayoutParams) container.getLayoutParams()).rightMargin = 0;
                container.setLayoutParams(container.getLayoutParams());
            }
        }

        /**
         * Dereferences repasteView, so it must run after onCreate has built it. The adapter calls
         * it from onViewHolderCreated.
         */
        public void setVideoPlayHelper(FeedsVideoPlayHelper helper){
            repasteView.setVideoPlayHelper(helper);
        }

        @Override
        public void bindData(int position, BaseFeedContentData data) {
            if (data instanceof TopicData){
                topicData = (TopicData) data;
                Feed feed = new Feed();
                feed.topic = topicData.topic;
                // The topic is wrapped in a Feed, and position is passed through unchanged.
                repasteView.bindData(position,feed);
            }
        }
    }


    /**
     * Fallback row for type 8. It inflates its own layout and sets a fixed message once, in
     * onCreate.
     */
    public static class UnknowTypeViewHolder extends ViewTypeViewHolder<BaseFeedContentData>{

        @BindView(R.id.unkonw_text)
        TextView textView;

        @Override
        protected void onCreate() {
            super.onCreate();
            inflateView(R.layout.feed_content_unkown_layout);
            textView.setText("当前版本过低，不支持该内容\n请升级到最新版本后查看");
        }

        /**
         * Nothing depends on the item, so every row of this type shows the same text.
         */
        @Override
        public void bindData(int position, BaseFeedContentData data) {
        }
    }

}
