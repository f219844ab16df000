package com.tencent.mtgp.module.personal.comment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.bible.ui.widget.recyclerView.FriendlyRecyclerViewAdapter;
import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.util.ViewUtils;
import com.tencent.mtgp.app.base.widget.image.AvatarImageView;
import com.tencent.mtgp.app.base.widget.richcelltextview.RichCellTextView;
import com.tencent.mtgp.module.personal.R;
import com.tencent.mtgp.proto.tgpmobile_proto.MeUserInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.MyReplyArea;
import com.tencent.mtgp.proto.tgpmobile_proto.MyReplyNode;
import com.tencent.mtgp.proto.tgpmobile_proto.TBriefUserInfo;
import com.lanvevan.appfeeds.util.DateUtil;
import com.lanvevan.appfeeds.util.UserAuthTitleSetHelper;

/**
 * Binds MyReplyArea items; a row click reports its adapter position through PersonCommentItem.
 */
public class PersonalCommentListAdapter extends FriendlyRecyclerViewAdapter<RecyclerView.ViewHolder, MyReplyArea> {

    static final String TAG = PersonalCommentListAdapter.class.getSimpleName();

    public interface PersonCommentItem {
        void onCommentClick(int position);
    }

    public PersonalCommentListAdapter(Context context) {
        super(context);
    }

    private PersonCommentItem listener;

    public void setListener(PersonCommentItem listener) {
        this.listener = listener;
    }

    static class CommentViewHolder extends RecyclerView.ViewHolder {

        TextView nickName;
        TextView timeText;
        TextView roleName;
        TextView comeFromView;
        AvatarImageView avatar;
        RichCellTextView contentView;
        RichCellTextView replyView;


        public CommentViewHolder(View itemView) {
            super(itemView);
            avatar = (AvatarImageView) ViewUtils.findView(itemView, R.id.avatar_image);
            nickName = (TextView) ViewUtils.findView(itemView, R.id.nike_name);
            timeText = (TextView) ViewUtils.findView(itemView, R.id.time_text);
            roleName = (TextView) ViewUtils.findView(itemView, R.id.tv_role_name);
            replyView = (RichCellTextView) ViewUtils.findView(itemView, R.id.comment_reply);
            contentView = (RichCellTextView) ViewUtils.findView(itemView, R.id.comment_content);
            comeFromView = (TextView) ViewUtils.findView(itemView, R.id.come_from_text_view);
        }

        public static CommentViewHolder create(Context context, int resId) {
            // Inflating with a null parent drops the layout params the root declares in XML.
            View itemView = LayoutInflater.from(context).inflate(resId, null);
            return new CommentViewHolder(itemView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        CommentViewHolder viewHolder = CommentViewHolder.create(getContext(), R.layout.personal_comment_list_item);
        // One listener per holder; the current position is read from the view tag, so recycled
        // rows report the item they show now.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag();
                // The tag is unset until the first bind, so a click before binding is ignored.
                if (tag != null && tag instanceof Integer) {
                    int position = (int) tag;
                    if (listener != null) {
                        listener.onCommentClick(position);
                    }
                }
            }
        });
        return viewHolder;
    }

    @Override
    public void bindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CommentViewHolder) {

            CommentViewHolder commentViewHolder = (CommentViewHolder) holder;
            MyReplyArea commentInfo = getItem(position);

            // The header fields are filled only when the reply author is complete; otherwise a
            // recycled row keeps the text of the item it showed before.
            if (commentInfo.replyNode != null && commentInfo.replyNode.userInfo != null && commentInfo.replyNode.userInfo.briefInfo != null) {
                TBriefUserInfo briefUserInfo = commentInfo.replyNode.userInfo.briefInfo;
                commentViewHolder.avatar.loadAvatar(briefUserInfo.avatarUrl);
                commentViewHolder.nickName.setText(briefUserInfo.nickName);

                MeUserInfo infoData = commentInfo.replyNode.userInfo;
                DLog.debug(TAG , "titleType:" + infoData.titleType);
                UserAuthTitleSetHelper.setUserAuthTitle(commentViewHolder.roleName, infoData.titleType, infoData.authDesc);

                // The reply time is in seconds; multiplying by 1000L keeps the product a long in
                // milliseconds, so 1500000000 becomes 1500000000000 instead of overflowing int.
                commentViewHolder.timeText.setText(DateUtil.formatTime(commentInfo.replyNode.time * 1000L));
                commentViewHolder.replyView.setRichText(buildSummary(commentInfo.replyNode));

                // Without a target author the content view is cleared, so no previous item's
                // text shows.
                if (commentInfo.targetNode != null && commentInfo.targetNode.userInfo != null && commentInfo.targetNode.userInfo.briefInfo != null) {
                    TBriefUserInfo targetUserInfo = commentInfo.targetNode.userInfo.briefInfo;
                    commentViewHolder.contentView.setRichText(String.format("%s: %s", targetUserInfo.nickName, buildSummary(commentInfo.targetNode)));
                } else {
                    commentViewHolder.contentView.setRichText("");
                }
                // The source line is hidden when fromName is null or empty, so no bare "来自" prefix
                // shows.
                if (TextUtils.isEmpty(commentInfo.fromName)) {
                    commentViewHolder.comeFromView.setVisibility(View.GONE);
                } else {
                    commentViewHolder.comeFromView.setVisibility(View.VISIBLE);
                    commentViewHolder.comeFromView.setText(String.format("来自%s", commentInfo.fromName));
                }

            }

            // Stored for the click listener set in onCreateDataViewHolder.
            holder.itemView.setTag(position);
        }

    }

    /**
     * Tags come first in a fixed order (video, link, image), then the text; a node with all three
     * flags and content "hi" gives "[视频][链接][图片]hi".
     */
    private static String buildSummary(MyReplyNode replyNode) {
        StringBuffer buffer = new StringBuffer();
        if (replyNode.hasVideo) {
            // 有视频
            buffer.append("[视频]");
        }
        if (replyNode.hasLink) {
            // 有链接
            buffer.append("[链接]");
        }
        if (replyNode.hasImage) {
            // 有图片
            buffer.append("[图片]");
        }
        // A null content is appended as the text "null".
        buffer.append(replyNode.content);
        return buffer.toString();
    }
}
