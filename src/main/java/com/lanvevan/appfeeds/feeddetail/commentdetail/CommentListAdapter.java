/*
 * Lists the replies under one comment in a RecyclerView, each row a rich text view built from the
 * reply and its parent comment. bindDataViewHolder hands each row to CommentListVH.bindData, which
 * fills a ReplyData that a tap on the row later passes to CommentActionHelper to show the comment
 * menu. A delete started from that menu reports back through deleteCallback, which drops the row
 * at the request's "reply_position" extra and redraws the list. Tapping a user-name cell opens
 * that user's page. Row padding and the divider depend on whether the row is first or last.
 */
package com.lanvevan.appfeeds.feeddetail.commentdetail;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.bible.ui.widget.recyclerView.FriendlyRecyclerViewAdapter;
import com.tencent.bible.utils.UITools;
import com.tencent.mtgp.app.base.CommonControlActivity;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.manager.UIRequester;
import com.tencent.mtgp.app.base.widget.richcelltextview.RichCellTextView;
import com.tencent.mtgp.app.base.widget.richcelltextview.RichTextCellBuildHelper;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.schema.Schemas;
import com.lanvevan.appfeeds.R;
import com.lanvevan.appfeeds.feeddetail.base.CommentListHelper;
import com.lanvevan.appfeeds.feeddetail.data.CommentData;
import com.lanvevan.appfeeds.feeddetail.data.ReplyData;
import com.lanvevan.appfeeds.feeddetail.data.TopicDetailRoleInfo;
import com.lanvevan.appfeeds.feeddetail.helper.CommentActionHelper;
import com.lanvevan.appfeeds.feeddetail.helper.ReportHelper;
import com.lanvevan.appfeeds.feeddetail.manager.FeedCommentManager;
import com.lanvevan.appfeeds.model.Topic;
import com.lanvevan.celltextview.CellTextView;
import com.lanvevan.celltextview.TextCell;
import com.lanvevan.celltextview.UserNameCell;

import java.util.ArrayList;

public class CommentListAdapter extends FriendlyRecyclerViewAdapter<CommentListAdapter.CommentListVH,CommentData> implements
        UIRequester {

    /**
     * Parent comment: its commentId becomes replyId for every row, and it is passed into cell
     * building alongside each reply.
     */
    private CommentData mComment;
    private CommentActionHelper mActionHelper;
    /**
     * One configuration is shared by all rows: URLs are recognised and drawn in colour CT0.
     */
    private RichTextCellBuildHelper.TextConfiguration mTextConfig;
    private Topic topic;
    private TopicDetailRoleInfo roleInfo;
    private ShowInputListener showInputListener;

    public CommentListAdapter(Context context, CommentData commentData, ShowInputListener showInputListener,
            Topic topic, TopicDetailRoleInfo roleInfo) {
        super(context);
        mComment = commentData;
        this.topic = topic;
        this.roleInfo = roleInfo;
        this.showInputListener = showInputListener;
        mTextConfig = new RichTextCellBuildHelper.TextConfiguration();
        mTextConfig.needUrlSupport = true;
        mTextConfig.urlTextColor = getContext().getResources().getColor(R.color.CT0);

        FeedCommentManager feedCommentManager = new FeedCommentManager(getContext());
        // deleteCallback is declared further down, but Java runs field initializers before the
        // constructor body, so it is already set when passed here.
        mActionHelper = new CommentActionHelper(getContext(), null, feedCommentManager,null,deleteCallback);
    }

    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, and viewType is ignored.
        return new CommentListVH(LayoutInflater.from(getContext()).inflate(R.layout.sub_comment_item_layout, null));
    }

    /**
     * Inner, not static, so it can read the adapter's items, mComment, mActionHelper and the topic
     * data.
     */
    public class CommentListVH extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.sub_comment)
        public RichCellTextView cellTextView;

        @BindView(R.id.divider)
        View dividerView;

        private ReplyData replyData;
        private int position;

        public CommentListVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            cellTextView.setTextColorLink(Color.TRANSPARENT);
            cellTextView.setTextColorLinkBackground(Color.TRANSPARENT);

            // A tap on the row text opens the action menu; taps on individual cells go to
            // cellClickListener instead.
            cellTextView.setOnClickListener(this);

            cellTextView.setOnCellClickListener(cellClickListener);
        }

        public void bindData(int position) {
            this.position = position;
            CommentData reply = getItem(position);
            // A fresh ReplyData on every bind means a recycled holder never keeps the previous
            // row's targetUserId or hint.
            replyData = new ReplyData();
            replyData.replyId = mComment.commentId;
            // userId is the reply's author (0 without one); targetUserId and the "回复" hint in
            // content are set only when the reply has a replyTo user. type carries the row.
            replyData.userId = reply.author != null ? reply.author.uid : 0;
            replyData.type = position;

            if (reply.replyTo != null) {
                replyData.targetUserId = reply.replyTo.uid;
                replyData.content = "回复" + reply.replyTo.nickName;
            }

            // Empty or null content is normalised to "", so later code never receives null.
            if(!TextUtils.isEmpty(reply.content)) {
                replyData.quoteContent = reply.content;
            }else {
                replyData.quoteContent = "";
            }

            setItemPadding(cellTextView, position);
            // Cells are built from the same item as reply plus the parent comment; setText is
            // skipped when the list is null or empty.
            ArrayList<TextCell> cells = CommentListHelper.buildCommentCells(getItem
                    (position),mComment, getContext(),mTextConfig);
            if(cells != null && cells.size() > 0) {
                cellTextView.setText(cells);
            }
            // Only the last row shows a divider; with 3 replies, only position 2 does.
            if(position == getDataCount() - 1) {
                dividerView.setVisibility(View.VISIBLE);

            }else {
                dividerView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            // Uses the replyData captured at the last bind, so the menu acts on the reply this
            // holder currently shows.
            mActionHelper.showCommentMenu(getContext(), replyData, true,
                    topic, roleInfo,showInputListener);
        }
    }

    /**
     * Horizontal padding is always 12dp; top is 9dp for the first row, else 3dp, and bottom is 9dp
     * for the last row, else 3dp. With 3 rows: row 0 gets 9/3, row 1 gets 3/3, row 2 gets 3/9, and
     * a single row gets 9/9.
     */
    private void setItemPadding(RichCellTextView cellTextView, int position) {
        if(position == 0) {
            if(position == getDataCount() - 1) {
                cellTextView.setPadding(UITools.dpToPxDefault(12.0F), UITools.dpToPxDefault(9.0F),
                        UITools.dpToPxDefault(12.0F), UITools.dpToPxDefault(9.0F));
            }else {
                cellTextView.setPadding(UITools.dpToPxDefault(12.0F), UITools.dpToPxDefault(9.0F),
                        UITools.dpToPxDefault(12.0F), UITools.dpToPxDefault(3.0F));
            }
        }else {
            if(position == getDataCount() - 1) {
                cellTextView.setPadding(UITools.dpToPxDefault(12.0F), UITools.dpToPxDefault(3.0F),
                        UITools.dpToPxDefault(12.0F), UITools.dpToPxDefault(9.0F));
            }else {
                cellTextView.setPadding(UITools.dpToPxDefault(12.0F), UITools.dpToPxDefault(3.0F),
                        UITools.dpToPxDefault(12.0F), UITools.dpToPxDefault(3.0F));
            }
        }
    }


    @Override
    public void bindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders of any other type are left untouched.
        if(holder instanceof CommentListVH){
            ((CommentListVH)holder).bindData(position);
        }
    }

    @Override
    public boolean isFinishing() {
        // A context that is not a CommonControlActivity is reported as finishing.
        if (getContext() instanceof CommonControlActivity) {
            return ((CommonControlActivity) getContext()).isFinishing();
        }
        return true;
    }

    /**
     * Runs after a delete request. The (int) casts make remove pick the index overload rather than
     * remove(Object), and the range check skips removal for a position outside 0..count-1, e.g. 4
     * with 4 items. The success toast is shown even when nothing was removed.
     */
    private UIManagerCallback<ProtocolRequest> deleteCallback = new UIManagerCallback<ProtocolRequest>(this) {
        @Override
        protected void onResult(int requestCode, RequestType requestType, ProtocolRequest protocolRequest, Object... results) {
            if (protocolRequest != null) {
                if ((int) protocolRequest.getExtra("reply_position") >= 0 && (int) protocolRequest.getExtra("reply_position") < getDataCount()) {
                    items.remove((int) protocolRequest.getExtra("reply_position"));
                    notifyDataSetChanged();
                }
            }

            UITools.showToast("删除成功");
        }

        @Override
        protected void onCodedResult(int requestCode, RequestType requestType, int code, String
                errorMsg, Object... results) {
            // The error message from the result is shown as is.
            UITools.showToast(errorMsg);
        }
    };

    private CellTextView.OnCellClickListener cellClickListener = new CellTextView.OnCellClickListener() {

        @Override
        public void onCellClick(TextCell cell, View dragView) {
            // Only user-name cells react; any other cell is ignored.
            if (cell instanceof UserNameCell) {
                Schemas.Person.openGuestPersonCenter(getContext(), ((UserNameCell)cell).getUin());
                // The event needs the game id and topic id, so it is reported only when all of
                // that nested topic data is present.
                if (topic != null && topic.base != null && topic.extra != null && topic.extra.game != null) {
                    ReportHelper.reportEventWithUid(getContext(), "FEED_DETAIL_USER_CLICK",
                            topic.extra.game.id, topic.base.topicId, ((UserNameCell)cell).getUin());
                }
            }
        }

        @Override
        public boolean onTextOperation(View dragView, CellTextView.OnTextOperator operator) {
            return false;
        }
    };
}
