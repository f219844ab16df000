/*
 * View holder for a forum post with author, time, title, text, pictures and like and comment
 * counts. onCreate inflates the layout and wires a click on the root view. bindData stores the
 * Feed as the root's tag and fills every field from data.forumItem. The click handler reads that
 * tag back, so clicks depend on bindData having run for the current item.
 */
package com.lanvevan.appfeeds.viewholders.forum;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.mtgp.app.base.widget.image.AvatarImageView;
import com.tencent.mtgp.app.base.widget.richcelltextview.RichCellTextView;
import com.tencent.mtgp.schema.Jumper;
import com.lanvevan.appfeeds.R;
import com.lanvevan.appfeeds.model.Feed;
import com.lanvevan.appfeeds.util.DateUtil;
import com.lanvevan.appfeeds.viewholders.BaseViewHolder;
import com.lanvevan.appfeeds.views.ForumImagesView;
import com.lanvevan.qqface.FaceUtil;

/***
 * 图文帖子ViewHolder
 */
public class ForumImageTextViewHolder extends BaseViewHolder {
    static final String TAG2 = ForumImageTextViewHolder.class.getSimpleName();
    protected View rootView;
    @BindView(R.id.iv_author_icon)
    AvatarImageView ivAuthorIcon;
    @BindView(R.id.tv_author_name)
    TextView tvAuthorName;
    @BindView(R.id.tv_publish_time)
    TextView tvPublishTime;
    @BindView(R.id.tv_title)
    RichCellTextView tvTitle;
    @BindView(R.id.tv_text)
    TextView tvTextContent;
    @BindView(R.id.forum_images_view)
    ForumImagesView forumImagesView;
    @BindView(R.id.tv_like)
    TextView tvLike;
    @BindView(R.id.tv_comment)
    TextView tvComment;


    @Override
    protected void onCreate() {
        super.onCreate();
        // The root must be looked up after inflation, since findView searches the inflated layout.
        inflateView(R.layout.list_item_forum_pictext);
        rootView = findView(R.id.root);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Feed feedData = (Feed) rootView.getTag();
                // Posts with a null or empty link ignore the tap.
                if (!TextUtils.isEmpty(feedData.forumItem.link)) {
                    Jumper.openSchema(getContext(), feedData.forumItem.link);
                }
            }
        });
    }

    @Override
    public void bindData(int viewType, Feed data) {
        this.rootView.setTag(data);
        ivAuthorIcon.loadImage(data.forumItem.user.avatarUrl);
        this.tvAuthorName.setText(data.forumItem.user.nickname);
        // createTime is treated as seconds; multiplying by 1000L yields long milliseconds, e.g.
        // 1700000000 becomes 1700000000000, avoiding int overflow.
        this.tvPublishTime.setText(DateUtil.formatTime(data.forumItem.createTime * 1000L));
        forumImagesView.setData(data.forumItem.pictures);
        this.tvTitle.setText(data.forumItem.title);
        this.tvTextContent.setText(FaceUtil.parseFace(getContext(), data.forumItem.content));
        // A praiseCount of 12 shows "12个赞"; the reply line below shows e.g. "3评论" for 3.
        this.tvLike.setText(String.format("%d个赞", data.forumItem.praiseCount));
        this.tvComment.setText(String.format("%d评论", data.forumItem.replyCount));
    }
}
