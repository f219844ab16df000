/*
 * Feeds message-center entries to a RecyclerView, choosing a holder layout for each message from
 * its msgType and whether it has a title, pictures or video covers. The data comes from the base
 * adapter's items, and getDataViewType and onCreateDataViewHolder must agree on the view-type
 * numbers. Holders derived from BaseMsgViewHolder fill in the shared avatar, name and time views.
 * Their subclasses then add the system title, rich content, source label, title prefix or picture
 * strip. The long-click listener is attached only while a message holder is on screen, and avatar
 * or name clicks open the sender's person page.
 */
package com.tencent.mtgp.msgcenter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.bible.ui.widget.recyclerView.FriendlyRecyclerViewAdapter;
import com.tencent.bible.utils.UITools;
import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.widget.image.AvatarImageView;
import com.tencent.mtgp.app.base.widget.image.MTGPMarkImageView;
import com.tencent.mtgp.app.base.widget.richcelltextview.RichCellTextView;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.login.UserInfo;
import com.tencent.mtgp.schema.Schemas;
import com.lanvevan.appfeeds.util.DateUtil;
import com.lanvevan.qqface.FineImageSpan;

import java.util.ArrayList;
import java.util.List;

class MsgListAdapter extends FriendlyRecyclerViewAdapter<MsgListAdapter.AbstractMsgHolder, MsgInfo> {
    /**
     * Current user's nickname, read once at construction; it stays null when no user info is
     * available and is copied into each new holder.
     */
    private String nickName;
    private static final String TAG = MsgListAdapter.class.getSimpleName();
    private View.OnLongClickListener longClickListener;

    MsgListAdapter(Context context, View.OnLongClickListener longClickListener) {
        super(context);
        UserInfo userInfo = LoginManager.getInstance().getCurrentUserInfo();
        if (userInfo != null) {
            this.nickName = userInfo.nickName;
        }
        this.longClickListener = longClickListener;
    }

    // view types: 0 title, 1 system message, 2 praise, 3 picture list, 39321 divider
    @Override
    public int getDataViewType(int position) {
        MsgInfo msg = getItem(position);
        // Type 3 always maps to 2; types 0 and 2 map to 3 only when the title is empty and some
        // picture or video cover exists, otherwise 0. Type 1 maps to 1, and any other type maps to
        // 39321. E.g. type 2 with an empty title and one picture gives 3, and type 0 with title
        // "x" gives 0.
        return msg.msgType == 3 ? 2
                : (msg.msgType == 2 || msg.msgType == 0 || msg.msgType == 3)
                // 有图片，没标题
                ? (TextUtils.isEmpty(msg.title) && (!isListEmpty(msg.videoCoverList) || !isListEmpty(msg.picList))) ? 3 : 0
                : (msg.msgType == 1) ? 1
                : 39321;
    }

    /**
     * Treats null and an empty list alike, so callers need no separate null check.
     */
    static boolean isListEmpty(ArrayList list) {
        return list == null || list.isEmpty();
    }

    @Override
    public ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        // The default EmptyViewHolder is a bare View for any viewType not listed here.
        ViewHolder ret = null;
        switch (viewType) {
            case 2: {
                ret = new PraiseViewHolder(getContext());
                break;
            }
            case 0: {
                ret = new TitleViewHolder(getContext());
                break;
            }
            case 3: {
                ret = new PicListViewHolder(getContext());
                break;
            }
            case 1: {
                ret = new SysMsgViewHolder(getContext());
                break;
            }
            case 39321: {
                ret = new DividerViewHolder(getContext());
                break;
            }
            default: {
                ret = new EmptyViewHolder(getContext());
                break;
            }
        }
        // EmptyViewHolder is not an AbstractMsgHolder, so it gets no nickname.
        if (ret instanceof AbstractMsgHolder) {
            ((AbstractMsgHolder) ret).nickName = nickName;
        }
        return ret;
    }

    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Cleared for every holder type, so a recycled view never keeps a listener from an earlier
        // use.
        holder.itemView.setOnLongClickListener(null);
    }

    @Override
    public void onViewAttachedToWindow(ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Only message holders take long clicks; divider and empty holders get none.
        if (holder instanceof BaseMsgViewHolder) {
            holder.itemView.setOnLongClickListener(longClickListener);
        }
    }

    @Override
    public void bindDataViewHolder(ViewHolder holder, int position) {
        // Divider and empty holders have no data to show, so they are skipped.
        if (holder instanceof BaseMsgViewHolder) {
            ((BaseMsgViewHolder) holder).bind(position, getItem(position));
        }
    }

    private static class EmptyViewHolder extends ViewHolder {
        EmptyViewHolder(Context context) {
            super(new View(context));
        }
    }

    public List<MsgInfo> getMsgList() {
        // Returns the base adapter's items list itself, so changes through it affect the adapter's
        // data.
        return items;
    }

    static class SysMsgViewHolder extends BaseMsgViewHolder {
        @BindView(R.id.title)
        TextView title;
        /**
         * 4dp in pixels, used as the left offset of the arrow drawable.
         */
        private int iconPadding = UITools.dpToPxDefault(4.0F);
        private Context context;

        SysMsgViewHolder(Context context) {
            super(View.inflate(context, R.layout.ly_system_msg_item, null));
            this.context = context;
        }

        @Override
        public void bind(int position, MsgInfo data) {
            super.bind(position, data);
            // Only a message with a schema gets the grey " 更多>" suffix; otherwise the title is
            // shown plain.
            if (!TextUtils.isEmpty(data.schema)) {
                SpannableString span = SpannableString.valueOf(" 更多>");
                Drawable drawable = itemView.getResources().getDrawable(R.drawable.icon_more_arraw);

                // The drawable is shifted right by iconPadding to leave a gap before the arrow,
                // while keeping its own size.
                drawable.setBounds(iconPadding, 0, drawable.getIntrinsicWidth() + iconPadding, drawable.getIntrinsicHeight());

                FineImageSpan imageSpan = new FineImageSpan(drawable, 1);
                // The image span covers only the last character, so the ">" is drawn as the arrow
                // icon.
                span.setSpan(imageSpan, span.length() - ">".length(), span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                span.setSpan(new ForegroundColorSpan(0xff969696), 0, span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                SupprtAlignCenterRelativeSizeSpan sizeSpan = new SupprtAlignCenterRelativeSizeSpan(0.85f);
                // The whole suffix is scaled to 0.85 of the title size; the title text itself
                // keeps its size.
                span.setSpan(sizeSpan, 0, span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                SpannableStringBuilder spanTitle = new SpannableStringBuilder();
                spanTitle.append(data.title);
                spanTitle.append(span);

                title.setText(spanTitle);
            } else {
                title.setText(data.title);
            }
        }
    }

    static class MsgViewHolder extends BaseMsgViewHolder {
        @BindView(R.id.content)
        RichCellTextView content;

        @BindView(R.id.autenTitle)
        ImageView autenTitle;

        @BindView(R.id.tv_source)
        TextView tvSource;

        public MsgViewHolder(Context context) {
            super(View.inflate(context, R.layout.ly_msg_item_container, null));
        }

        @Override
        public void bind(int position, MsgInfo msgInfo) {
            super.bind(position, msgInfo);
            content.setRichText(msgInfo.content);

            // 是否认证
            autenTitle.setVisibility((msgInfo.authType == 1 || msgInfo.actionType == 2 || msgInfo.actionType == 2) ? View.VISIBLE : View.GONE);

            // 通知来源
            switch (msgInfo.actionType) {
                case 2:
                    tvSource.setText("晒图");
                    break;

                case 3:
                    tvSource.setText("评论");
                    break;

                case 1:
                    tvSource.setText("回答");
                    break;

                case 4:
                    tvSource.setText("点赞");
                    break;

                default:
                    tvSource.setText("评论");
                    break;

            }
        }
    }

    static class PicListViewHolder extends MsgViewHolder {
        MTGPMarkImageView[] picViews;
        final int imageSize = UITools.dpToPxDefault(15.0F);

        /**
         * The constructor inflates the picture strip's stub once, so picViews has one entry per
         * child of the inflated layout.
         */
        public PicListViewHolder(Context context) {
            super(context);
            ViewStub picListViewStub = (ViewStub) itemView.findViewById(R.id.piclist);
            ViewGroup vg = (ViewGroup) picListViewStub.inflate();

            picViews = new MTGPMarkImageView[vg.getChildCount()];
            for (int i = 0; i < picViews.length; i++) {
                MTGPMarkImageView imageView = (MTGPMarkImageView) vg.getChildAt(i);
                picViews[i] = imageView;
                imageView.setMarkerSize(imageSize, imageSize);

                // Each child gets a 15dp marker; bind later sets whether the marker shows and
                // which drawable it uses.
                imageView.setMarkerPosition(1);
                imageView.setMarkerVisible(true);
            }
        }

        @Override
        public void bind(int position, MsgInfo msgInfo) {
            super.bind(position, msgInfo);

            // vi and pi walk the video and picture lists separately, because view slots fill
            // videos first and then pictures.
            int vi = 0;
            int pi = 0;

            int videoSize = msgInfo.videoCoverList == null ? 0 : msgInfo.videoCoverList.size();
            int picSize = msgInfo.picList == null ? 0 : msgInfo.picList.size();

            // video covers first, then pictures
            for (int i = 0; i < picViews.length; i++) {
                MTGPMarkImageView markImageView = picViews[i];
                // Slots past the combined count are hidden; media beyond the slot count is not
                // shown. E.g. 2 videos, 1 picture and 4 slots give slots 0 and 1 as videos with
                // the play marker, slot 2 as a picture without a marker, and slot 3 hidden.
                if (i >= videoSize + picSize) {
                    markImageView.setVisibility(View.GONE);
                } else {
                    markImageView.setVisibility(View.VISIBLE);
                    if (i >= videoSize) {
                        markImageView.setMarkerVisible(false);
                        markImageView.loadImage(msgInfo.picList.get(pi++).url);
                    } else {
                        markImageView.setMarkerVisible(true);
                        markImageView.setMarker(R.drawable.icon_play);
                        markImageView.loadImage(msgInfo.videoCoverList.get(vi++).url);
                    }
                }
            }
        }
    }

    static class TitleViewHolder extends MsgViewHolder {
        RichCellTextView titleView;

        public TitleViewHolder(Context context) {
            super(context);
            // The title stub is inflated once per holder and the resulting view is kept in
            // titleView.
            ViewStub stub = (ViewStub) itemView.findViewById(R.id.title);
            titleView = (RichCellTextView) stub.inflate();
        }

        @Override
        public void bind(int position, MsgInfo msgInfo) {
            super.bind(position, msgInfo);
            String titleText = msgInfo.title;

            // 标题里含有图片或者视频的话，前面添加文字
            if (!isListEmpty(msgInfo.picList)) {
                titleText = String.format("[图片] %s", titleText);
            }

            // The video prefix is applied after the picture prefix, so a title with both reads
            // "[视频] [图片] title".
            if (!isListEmpty(msgInfo.videoCoverList)) {
                titleText = String.format("[视频] %s", titleText);
            }

            titleView.setRichText(titleText);
        }
    }

    static class PraiseViewHolder extends MsgViewHolder {
        public PraiseViewHolder(Context context) {
            super(context);
            ((ViewStub) itemView.findViewById(R.id.praise)).inflate();
        }

        @Override
        public void bind(int position, MsgInfo msgInfo) {
            super.bind(position, msgInfo);
            // Overrides the source label that MsgViewHolder.bind set from actionType.
            tvSource.setText("点赞");
        }
    }

    static class DividerViewHolder extends AbstractMsgHolder {
        DividerViewHolder(Context context) {
            // Has no bind step, so the divider layout is shown as it is.
            super(View.inflate(context, R.layout.ly_new_old_msg_divider_item, null));
        }
    }

    static class BaseMsgViewHolder extends AbstractMsgHolder {
        @BindView(R.id.icon)
        AvatarImageView icon;

        @BindView(R.id.name)
        TextView name;

        @BindView(R.id.time)
        TextView time;

        private MsgInfo msgInfo;

        BaseMsgViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The 12dp vertical and 16dp horizontal padding are applied in code to every message
            // row.
            int vPadding = UITools.dpToPxDefault(12.0F);
            int hPadding = UITools.dpToPxDefault(16.0F);

            view.setPadding(hPadding, vPadding, hPadding, vPadding);

            // clickListener is already set here, because field initializers run after super(view)
            // and before the rest of the constructor.
            icon.setOnClickListener(clickListener);
            name.setOnClickListener(clickListener);
        }

        void bind(int position, MsgInfo msgInfo) {
            // The message is kept for the click handler and set as the view's tag, where the
            // long-click listener can read it.
            this.msgInfo = msgInfo;
            itemView.setTag(msgInfo);
            name.setText(msgInfo.userName);
            // timeStamp holds seconds, so it is multiplied by 1000 to get the milliseconds that
            // formatTime receives.
            time.setText(DateUtil.formatTime(msgInfo.timeStamp * 1000L));
            icon.loadImage(msgInfo.userFace);

            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            DLog.debug(TAG, "lp:" + layoutParams);

            // The row is inflated with a null parent and so has no layout params until they are
            // created here.
            if (layoutParams == null) {
                layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                itemView.setLayoutParams(layoutParams);
            }

            // Rows that are followed by a divider get no bottom margin; all other rows get a 1px
            // gap.
            if (msgInfo.msgType == 39321 || msgInfo.tmpNextIsDivider) {
                // 分割条
                layoutParams.bottomMargin = 0;
            } else {
                layoutParams.bottomMargin = 1;
            }
        }

        private View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing before the first bind and for system messages (type 1), which have
                // no sender page to open.
                if (msgInfo == null || msgInfo.msgType == 1) {
                    return;
                }
                Schemas.Person.openGuestPersonCenter(v.getContext(), msgInfo.uid);
                MsgCenterReportHelper.reportUserClick(msgInfo);
            }
        };
    }

    public interface OnItemClickListener {

    }

    abstract static class AbstractMsgHolder extends ViewHolder {
        /**
         * Set from the adapter's nickName when the holder is created.
         */
        String nickName;

        AbstractMsgHolder(View view) {
            super(view);
        }
    }
}
