/*
 * Shows an answer's detail content in a recycler list, one row per rich-content item. initContent
 * maps each item type code to the holder class that draws it. The header holder inflates its own
 * layout into the holder's container when created, fills in the author's avatar, name, role title
 * and time when bound, and opens that author's guest person center when the avatar, name or role
 * is tapped.
 */
package com.tencent.mtgp.quora.answer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.mtg.ui.ptr.PullToRefreshRecyclerView;
import com.tencent.mtgp.app.base.widget.image.AvatarImageView;
import com.tencent.mtgp.quora.R;
import com.tencent.mtgp.quora.answer.data.AnswerHeaderData;
import com.tencent.mtgp.schema.Schemas;
import com.lanvevan.appfeeds.feeddetail.base.richcontent.BaseContentAdapter;
import com.lanvevan.appfeeds.feeddetail.base.richcontent.BaseRichContentData;
import com.lanvevan.appfeeds.model.TopicUserInfo;
import com.lanvevan.appfeeds.util.DateUtil;
import com.lanvevan.appfeeds.util.UserAuthTitleSetHelper;

import java.util.List;

public class AnswerContentAdapter extends BaseContentAdapter {
    public AnswerContentAdapter(Context context, List<BaseRichContentData> datas, PullToRefreshRecyclerView recyclerView) {
        super(context, datas, recyclerView);

    }

    @Override
    protected void initContent() {
        // Type codes 1 to 5, 7, 0 and 8 each get their own holder class, and each row is drawn by
        // the holder registered for its item's type code.
        registerViewType(1, HeaderViewHolder.class);
        registerViewType(2, TextViewHolder.class);
        registerViewType(3, PicViewHolder.class);
        registerViewType(5, OutLinkViewHolder.class);
        registerViewType(4, VideoViewHolder.class);
        registerViewType(7, OutLinkVideoViewHolder.class);
        registerViewType(0, DividerViewHolder.class);
        registerViewType(8, UnknowTypeViewHolder.class);
    }

    public static class HeaderViewHolder extends BaseContentAdapter.BaseViewHolder implements View.OnClickListener {
        AvatarImageView avatarIcon;
        TextView userName;
        TextView userRole;
        TextView time;
        private TopicUserInfo userInfo;

        @Override
        protected void onCreate() {
            super.onCreate();
            // The header layout is inflated without a parent and then added to the container that
            // the base holder provides.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.answer_detail_hedaer_layout, null);
            avatarIcon = (AvatarImageView) view.findViewById(R.id.user_icon);
            userName = (TextView) view.findViewById(R.id.user_name);
            userRole = (TextView) view.findViewById(R.id.user_role);
            time = (TextView) view.findViewById(R.id.time);
            container.addView(view);
            // The avatar, name and role views all share this holder as their click listener, while
            // the time view has no listener.
            avatarIcon.setOnClickListener(this);
            userName.setOnClickListener(this);
            userRole.setOnClickListener(this);
        }

        @Override
        public void bindData(int position, BaseRichContentData baseRichContentData) {
            // Views are filled only for AnswerHeaderData of type 1 that has user info, so any
            // other data leaves the views and userInfo as an earlier bind left them.
            if (baseRichContentData instanceof AnswerHeaderData) {
                AnswerHeaderData data = (AnswerHeaderData) baseRichContentData;
                if (data != null && data.userInfo != null) {
                    if (data.type == 1) {
                        // The user info is kept here so that onClick knows whose person center to
                        // open, and clicks do nothing until a bind has stored it.
                        userInfo = data.userInfo;
                        avatarIcon.loadAvatar(data.userInfo.avatarUrl);
                        userName.setText(data.userInfo.nickname);
                        UserAuthTitleSetHelper.setUserAuthTitle(userRole, data.userInfo.userType, data.userInfo.signature);
                        // The value is multiplied by 1000L in long arithmetic, so for example
                        // 1600000000 becomes 1600000000000 before formatting.
                        time.setText(DateUtil.formatTime(data.topicId * 1000L));
                    }
                }
            }
        }

        @Override
        public void onClick(View v) {
            if (userInfo != null) {
                Schemas.Person.openGuestPersonCenter(getContext(), userInfo.userId);
            }
        }
    }
}
