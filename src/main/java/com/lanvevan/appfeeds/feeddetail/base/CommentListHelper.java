/*
 * Static support routines for comment lists. fitImageSize sizes a comment picture so its longer
 * side is a fixed maximum. buildCommentCells turns a reply into the name, badge, reply-target and
 * text cells shown in a reply row. countAdapterItems finds where a CommentListAdapter's items
 * start inside a RecyclerView whose adapter may be wrapped for headers or merged with others. The
 * only state held is the maximum image side.
 */
package com.lanvevan.appfeeds.feeddetail.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.bible.ui.widget.adapter.AdapterUtils;
import com.tencent.bible.ui.widget.image.AsyncImageView;
import com.tencent.bible.ui.widget.pulltorefresh.PullToRefreshBaseRecyclerView;
import com.tencent.bible.ui.widget.recyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.tencent.bible.ui.widget.recyclerView.RecyclerViewMergeAdapter;
import com.tencent.bible.utils.DensityUtil;
import com.tencent.bible.utils.UITools;
import com.tencent.mtgp.app.base.widget.richcelltextview.RichTextCellBuildHelper;
import com.lanvevan.appfeeds.R;
import com.lanvevan.appfeeds.feeddetail.data.CommentData;
import com.lanvevan.celltextview.DrawableCell;
import com.lanvevan.celltextview.TextCell;
import com.lanvevan.celltextview.UserNameCell;

import java.util.ArrayList;

public class CommentListHelper {

    /**
     * Computed once when the class loads, using the default density.
     */
    private static final int MAX_IMAGE_SIZE = UITools.dpToPxDefault(288.0F);

    /**
     * 按最大边长缩放图片
     * @param asyncImageView 图片控件
     * @param width 原图宽
     * @param height 原图高
     */
    public static void fitImageSize(AsyncImageView asyncImageView, int width, int height) {
        if (asyncImageView == null) {
            return;
        }
        float newWidth;
        float newHeight;
        // Example with MAX_IMAGE_SIZE at 864 px: a 600x400 picture is wider than tall, so its
        // width becomes 864 and its height 400*864/600 = 576. A 300x600 picture becomes 432x864,
        // and a square one becomes an 864 square.
        if (height >= width) {
            newHeight = MAX_IMAGE_SIZE;
            newWidth = width * (((float)MAX_IMAGE_SIZE) / height);
        } else {
            newWidth = MAX_IMAGE_SIZE;
            newHeight = height * (((float)MAX_IMAGE_SIZE) / width);
        }

        ViewGroup.LayoutParams params = asyncImageView.getLayoutParams();
        // When a size is zero, the ratio computed above (which may then be 0 or NaN) is ignored
        // and the view becomes a MAX square with a center crop. Known sizes stretch the picture to
        // exactly the computed box. Either way, the sizes are written into the view's existing
        // LayoutParams.
        if (width == 0 || height == 0) {
            asyncImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            params.height =  MAX_IMAGE_SIZE;
            params.width =  MAX_IMAGE_SIZE;
        } else {
            asyncImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            params.height = (int)newHeight;
            params.width = (int)newWidth;
        }
    }

    public static ArrayList<TextCell> buildCommentCells(CommentData data, CommentData parentComment, Context context, RichTextCellBuildHelper.TextConfiguration configuration) {
        // Returns null if either author or the context is missing; the adapter treats null or
        // empty as no row.
        if (parentComment == null || parentComment.author == null || data == null || data.author == null || context == null) {
            return null;
        }
        int padding = DensityUtil.dip2px(context, 2.0F);
        ArrayList<TextCell> array = new ArrayList<>();
        array.add(createUserNameCell(data.author.nickName, data.author.uid, context));
        // userType 1 and 2 get one badge and userType 3 gets another; other types get none. The
        // reply target below follows the same rule.
        if (data.author.userType == 2 || data.author.userType == 1) {
            array.add(new DrawableCell(context.getResources().getDrawable(R.drawable.ic_author), padding, padding));
        } else if (data.author.userType == 3) {
            array.add(new DrawableCell(context.getResources().getDrawable(R.drawable.ic_core_user), padding, padding));
        }

        if (data.replyTo != null && !TextUtils.isEmpty(data.replyTo.nickName) && (data.author.uid != data.replyTo.uid && data.replyTo.uid != parentComment.author.uid)) { //回复自己和回复楼主就不用显示“回复XXX”
            array.add(new TextCell(0, " 回复 "));
            array.add(createUserNameCell(data.replyTo.nickName, data.replyTo.uid, context));
            if (data.replyTo.userType == 1 || data.replyTo.userType == 2) {
                array.add(new DrawableCell(context.getResources().getDrawable(R.drawable.ic_author), padding, padding));
            } else if (data.replyTo.userType == 3) {
                array.add(new DrawableCell(context.getResources().getDrawable(R.drawable.ic_core_user), padding, padding));
            }
        }
        // The trimmed text is written back into the passed reply. It is then joined after a
        // leading " : " and built at 14dp with the given configuration.
        data.content = data.content.trim();
        array.addAll(RichTextCellBuildHelper.buildCells(context, " : "+data.content, configuration, UITools.dpToPxDefault(14.0F)));
        return array;
    }

    /**
     * Returns null only when context is null.
     */
    public static UserNameCell createUserNameCell(String userName, long userId, Context context) {
        if (context == null) {
            return null;
        }
        UserNameCell userNameCell = new UserNameCell(3, userName);
        userNameCell.setBold(false);
        userNameCell.setUin(userId);
        userNameCell.setTextColor(context.getResources().getColor(R.color.user_name));
        return userNameCell;
    }


    /**
     * RecyclerView对应的CommentListAdapter已经加入到RecyclerViewMergeAdapter以后
     * 调用此方法获取checkAdapter在RecyclerView中的position
     *
     * @param checkAdapter 目标adapter
     * @return checkAdapter的位置，-1:失败
     */
    public static int countAdapterItems(PullToRefreshBaseRecyclerView recyclerView, CommentListAdapter checkAdapter) {
        if (recyclerView == null || checkAdapter == null) {
            return -1;
        }
        // Example: a wrapper with 1 header over a merge adapter where checkAdapter starts at 3,
        // and checkAdapter itself has 0 headers, gives 4. If the inner adapter is not a merge
        // adapter, no start offset is added.
        RecyclerView.Adapter adapter = recyclerView.getInnerRecyclerView().getAdapter();
        int count = 0;
        if (adapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            count = count + ((HeaderAndFooterRecyclerViewAdapter) adapter).getHeaderCount();
            adapter = ((HeaderAndFooterRecyclerViewAdapter) adapter).getWrappedAdapter();
        }
        if (adapter instanceof RecyclerViewMergeAdapter) {
            count = count + AdapterUtils.getAdapterStartPosition((RecyclerViewMergeAdapter) adapter, checkAdapter);
        }
        return count + checkAdapter.getHeaderCount();
    }
}
