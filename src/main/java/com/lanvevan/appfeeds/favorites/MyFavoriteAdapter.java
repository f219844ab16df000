/*
 * Renders a list of Feed items in a pull-to-refresh list by mapping each item to one of eight view
 * types, each bound to a holder class. The constructor attaches a shared video play helper to the
 * list and content view, starts two feed-change helpers with this adapter, and registers the
 * holder classes. getItemViewType routes each position through getViewType. onViewHolderCreated
 * hands the play helper to video holders and a style argument to headline holders. pauseVideo and
 * releaseVideo only forward to that helper.
 */
package com.lanvevan.appfeeds.favorites;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.tencent.mtg.ui.ptr.PullToRefreshRecyclerView;
import com.tencent.mtgp.app.base.BaseViewTypeAdapter;
import com.lanvevan.appfeeds.R;
import com.lanvevan.appfeeds.feedsvideoplayer.FeedsVideoPlayHelper;
import com.lanvevan.appfeeds.forum.ForumFeedsChangedEventHandler;
import com.lanvevan.appfeeds.forum.ForumImageTextViewHolder;
import com.lanvevan.appfeeds.gamedevmoments.DevMomentFeedsChangeListenerHelper;
import com.lanvevan.appfeeds.gamedevmoments.DevMomentForumRepasteViewHolder;
import com.lanvevan.appfeeds.gamedevmoments.DevMomentImageTextViewHolder;
import com.lanvevan.appfeeds.gamedevmoments.DevMomentOutlinkViewHolder;
import com.lanvevan.appfeeds.gamedevmoments.DevMomentVideoTopicRepasteViewHolder;
import com.lanvevan.appfeeds.gamedevmoments.DevMomentVideoViewHolder;
import com.lanvevan.appfeeds.gameheadline.GameHeadlineBaseViewHolder;
import com.lanvevan.appfeeds.gameheadline.GameHeadlineMultiImageViewHolder;
import com.lanvevan.appfeeds.gameheadline.GameHeadlineSingleImageViewHolder;
import com.lanvevan.appfeeds.model.Feed;
import com.lanvevan.appfeeds.model.ForumPicture;

import java.util.List;

public class MyFavoriteAdapter extends BaseViewTypeAdapter<Feed> {

    /**
     * A single helper instance is shared by every video holder of this adapter. It exists before
     * the constructor body runs, so attachTo can use it there.
     */
    private FeedsVideoPlayHelper videoPlayHelper = new FeedsVideoPlayHelper();


    public MyFavoriteAdapter(Context ctx, List<Feed> data, PullToRefreshRecyclerView ptr, ViewGroup contentViewGroup) {
        super(ctx, data);
        videoPlayHelper.attachTo(getContext(), ptr, contentViewGroup, this, R.id.video_player_placeholder);

        // Both helpers get this adapter, but the adapter keeps no reference to either of them.
        new DevMomentFeedsChangeListenerHelper(getContext(), this).start();
        new ForumFeedsChangedEventHandler(getContext(), this).register();


        // Registration happens in the constructor, before any binding, because every type number
        // getViewType returns must already have a holder class.
        registerViewHolders();
    }

    /**
     * Registers all eight type constants, so each type getViewType can return other than -1 has a
     * holder. How -1 is handled is left to the base adapter.
     */
    private void registerViewHolders() {
        //动态纯文本,动态图文
        registerViewType(TYPE_IMAGE_TEXT, DevMomentImageTextViewHolder.class);
        //动态视频
        registerViewType(TYPE_VIDEO, DevMomentVideoViewHolder.class);

        //动态外链
        registerViewType(TYPE_OUTLINK, DevMomentOutlinkViewHolder.class);

        //动态转帖
        registerViewType(TYPE_FORUM_REPASTE, DevMomentForumRepasteViewHolder.class);


        //论坛发帖
        registerViewType(TYPE_FORUM_IMAGE_TEXT, ForumImageTextViewHolder.class);
        //游戏头条 单图
        registerViewType(TYPE_GAME_HEADLINE_SINGLE, GameHeadlineSingleImageViewHolder.class);
        //游戏头条 多图
        registerViewType(TYPE_GAME_HEADLINE_MULTI, GameHeadlineMultiImageViewHolder.class);

        //动态转发
        registerViewType(TYPE_VIDEO_TOPIC_REPASTE, DevMomentVideoTopicRepasteViewHolder.class);
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on the item's content, not its position; a null or unmatched item
        // yields -1.
        return getViewType(getItem(position));
    }

    @Override
    protected void onViewHolderCreated(final ViewTypeViewHolder holder) {
        super.onViewHolderCreated(holder);
        // This setup runs once per created holder, not on each bind, so a recycled holder keeps
        // the play helper or style argument for later items of the same type.
        if(holder instanceof DevMomentVideoViewHolder){
            ((DevMomentVideoViewHolder) holder).setPlayHelper(videoPlayHelper);
        }

        // Only headline holders receive arguments, and every one of them gets the same style
        // value, 1.
        if (holder instanceof GameHeadlineBaseViewHolder) {
            Bundle extras = new Bundle();
            extras.putInt("style", 1);
            holder.setArguments(extras);
        }
    }

    /**
     * Nothing in this adapter calls pauseVideo or releaseVideo itself, so the owner decides when
     * playback is paused or released.
     */
    public void pauseVideo() {
        videoPlayHelper.pause();
    }

    public void releaseVideo(){
        videoPlayHelper.releasePlay();
    }

    /**
     * viewType 分为动态(feedType= 0)、论坛发帖(feedType= 1)、游戏头条(feedType= 3)三类
     * <p/>
     * 其中动态根据消息类型分为图文、视频、外链、转帖、转发
     * <p/>
     * 游戏头条根据图片个数(0-1,1+)分为单图、多图两类
     *
     */

    //动态纯文本,动态图文
    public static final int TYPE_IMAGE_TEXT = 0;
    //动态视频
    public static final int TYPE_VIDEO = 2;
    //动态外链
    public static final int TYPE_OUTLINK = 1;
    //动态转帖
    public static final int TYPE_FORUM_REPASTE = 4;
    //论坛发布
    public static final int TYPE_FORUM_IMAGE_TEXT = 5;
    //游戏头条 单张图片
    public static final int TYPE_GAME_HEADLINE_SINGLE = 6;
    //游戏头条 多张图片
    public static final int TYPE_GAME_HEADLINE_MULTI = 7;
    //动态转发
    private static final int TYPE_VIDEO_TOPIC_REPASTE = 8;

    // 解析数据，生成viewType
    private static int getViewType(Feed data) {
        // Returns -1 for a null item, an unknown feed type, or a topic or forum item whose needed
        // payload is missing. A headline item always gets one of the two headline types.
        if (data != null) {
            if (data.feedType == Feed.FEED_TYPE_GAME_TOPIC) {
                //动态
                if (data.topic == null || data.topic.base == null) {
                    return -1;
                }

                // Maps topic.base.type as follows: 2 gives TYPE_IMAGE_TEXT (0), 3 gives
                // TYPE_OUTLINK (1), 4 and 6 give TYPE_VIDEO (2), 5 gives TYPE_FORUM_REPASTE (4),
                // and 7 gives TYPE_VIDEO_TOPIC_REPASTE (8). Any other value, including 0 and 1,
                // gives -1.
                switch (data.topic.base.type) {
                    case 2: {
                        //动态图文
                        return TYPE_IMAGE_TEXT;
                    }
                    // Case 4 has no return and falls through to case 6, so a base type of 4 ends
                    // at TYPE_VIDEO, as 6 does.
                    case 4:
                        //动态视频
                    case 6:
                        return TYPE_VIDEO;
                    case 3: {
                        //动态外链
                        return TYPE_OUTLINK;
                    }
                    case 5: {
                        //动态转帖
                        return TYPE_FORUM_REPASTE;
                    }
                    case 7: {
                        //动态转发
                        return TYPE_VIDEO_TOPIC_REPASTE;
                    }
                    default:
                        return -1;
                }
            } else if (data.feedType == Feed.FEED_TYPE_FORUM) {
                //论坛发布
                if (data.forumItem == null) {
                    // A forum feed without forumItem gets -1, so no forum holder is chosen for an
                    // item with no forum data.
                    return -1;
                }
                return TYPE_FORUM_IMAGE_TEXT;
            } else if (data.feedType == Feed.FEED_TYPE_GAME_HEADLINE) {
                // 游戏头条
                if (countForumPictures(data) > 1) {
                    // Headline items are split by the count of type-2 pictures in forumItem: two
                    // or more give the multi-image type, and zero or one give single. For example,
                    // pictures of types 2, 1, 2 count as 2 and give TYPE_GAME_HEADLINE_MULTI.
                    return TYPE_GAME_HEADLINE_MULTI;
                } else {
                    return TYPE_GAME_HEADLINE_SINGLE;

                }
            } else {
                // 其他类型
                return -1;
            }
        }
        return -1;
    }

    // 统计类型为2的图片个数
    private static int countForumPictures(Feed feedItem) {
        // A null feed, forumItem or picture list counts as 0, which the caller turns into the
        // single-image type.
        if (feedItem == null || feedItem.forumItem == null || feedItem.forumItem.pictures == null) {
            return 0;
        }
        int pictureCount = 0;
        List<ForumPicture> pictures = feedItem.forumItem.pictures;
        for (ForumPicture picture : pictures) {
            // Only entries whose type is exactly 2 add to the count; every other type is skipped.
            if (picture.type == 2) {
                pictureCount++;
            }
        }
        return pictureCount;
    }


}
